/*
 * Copies settings from a raw configuration object into a GameConfiguration, filling defaults for
 * optional keys and throwing a RuntimeException when a required key (game code, server type, coin
 * sizes) is absent. parse runs three passes in a fixed order: currency and demo-balance
 * formatting, then feature flags and server settings, then coin sizes. Within the settings pass,
 * the turbo suggestion, help URL and paytable URL are read only after the flags they depend on
 * have been stored on the target. Key holds the property names, and the static parseTween turns a
 * node into an animation.
 */
package com.bralevo.ngm.games.common4.core.model.config;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationParser {

    /**
     * Source object read by every parse step; protected so subclasses can read further keys from
     * it.
     */
    protected JMObject<JMNode> gameConfig;

    public ConfigurationParser(JMObject<JMNode> conf) {
        gameConfig = conf;
    }

    /**
     * Setters run as each value is read, so when a required key is missing the exception leaves
     * the target partly filled: the currency values are already set before a missing game code
     * aborts the settings pass.
     */
    public void parse(GameConfiguration config) {
        parseCurrency(config);
        parseGameSettings(config);
        parseCoinSizes(config);
    }

    private void parseCurrency(GameConfiguration config) {
        String numberSeparator = gameConfig.getString(Key.NUMBER_SEPARATOR);
        // A null result falls back to "." as the decimal separator; the group separator below
        // falls back to an empty string.
        if (numberSeparator == null) {
            numberSeparator = ".";
        }
        config.setNumberSeparator(numberSeparator);

        String groupSeparator = gameConfig.getString(Key.GROUP_SEPARATOR);
        if (groupSeparator == null) {
            groupSeparator = "";
        }
        config.setGroupSeparator(groupSeparator);

        boolean signPrefix;
        // contains is checked first so an absent key yields true, overwriting whatever the target
        // held; keepZeroDecimalNumber in GameConfiguration starts false, so this default changes
        // it.
        if (gameConfig.contains(Key.SIGN_PREFIX)) {
            signPrefix = gameConfig.getBoolean(Key.SIGN_PREFIX);
        } else {
            signPrefix = true;
        }
        config.setSignPrefix(signPrefix);

        boolean keepZeroDecimalNumber;
        if (gameConfig.contains(Key.KEEP_ZERO_DECIMAL_NUMBER)) {
            keepZeroDecimalNumber = gameConfig.getBoolean(Key.KEEP_ZERO_DECIMAL_NUMBER);
        } else {
            keepZeroDecimalNumber = true;
        }
        config.setKeepZeroDecimalNumber(keepZeroDecimalNumber);
        // Absent balances fall back to 100000 and 5000, stored as longs.
        config.setDemoBalance(gameConfig.getLong(Key.DEMO_BALANCE, 100000L));
        config.setLowBalance(gameConfig.getLong(Key.DEMO_LOW_BALANCE, 5000L));
        String currencyCode = gameConfig.getString(Key.DEMO_CURRENCY_CODE);
        if (currencyCode != null) {
            config.setDemoCurrencyCode(currencyCode);
        } else {
            config.setDemoCurrencyCode("usd");
        }
        String currencySign = gameConfig.getString(Key.DEMO_CURRENCY_SIGN);
        if (currencySign != null) {
            config.setDemoCurrencySign(currencySign);
        } else {
            config.setDemoCurrencySign("$");
        }
    }

    private void parseGameSettings(GameConfiguration config) {
        config.setAnalyticsId(gameConfig.getString(Key.ANALYTICS_ID));
        // This key is a literal rather than a Key constant.
        config.setAllowDebug(gameConfig.getBoolean("allow_debug", false));

        String gameCode = gameConfig.getString(Key.GAME_CODE);
        if (gameCode == null) {
            // missingPropertyError throws, so the setter below only ever receives a non-null code.
            missingPropertyError(Key.GAME_CODE);
        }
        config.setGameCode(gameCode);

        config.setGameVersion(gameConfig.getString(Key.GAME_VERSION, "1.0"));
        config.setSettingsEnabled(gameConfig.getBoolean(Key.SETTINGS_ENABLED, false));
        config.setHelpEnabled(gameConfig.getBoolean(Key.HELP_ENABLED, true));
        config.setShowPaytableAsScene(gameConfig.getBoolean(Key.SHOW_PAYTABLE_AS_SCENE, false));
        config.setHelpBetLimitsPanelVisible(gameConfig.getBoolean(Key.HELP_BET_LIMITS_PANEL_VISIBLE, true));
        config.setHelpGameInfoVisible(gameConfig.getBoolean(Key.HELP_GAME_INFO_VISIBLE, true));
        config.setPaytableEnabled(gameConfig.getBoolean(Key.PAYTABLE_ENABLED, true));
        config.setJackpotSupported(gameConfig.getBoolean(Key.JACKPOT_SUPPORTED, false));
        config.setTurboModeSupported(gameConfig.getBoolean(Key.TURBO_MODE_SUPPORTED, false));
        // isTurboModeSupported also checks the current regulations, so the suggestion flag is read
        // only when both allow turbo; otherwise it keeps its prior value, false on a fresh object.
        if (config.isTurboModeSupported()) {
            config.setTurboSuggestionEnabled(gameConfig.getBoolean("turbo_suggestion_enabled", true));
        }
        config.setFreeSpinsBonusSupported(gameConfig.getBoolean(Key.FREE_SPINS_BONUS_SUPPORTED, false));

        // With help disabled, helpUrl is not touched and stays null on a fresh object.
        if (config.isHelpEnabled()) {
            config.setHelpUrl(gameConfig.getString(Key.HELP_URL, "../../translations/html/help_template.html"));
        }
        if (config.isPaytableEnabled()) {
            // No default here, so the paytable URL can be null even when the paytable is enabled.
            config.setPaytableUrl(gameConfig.getString(Key.PAYTABLE_URL));
        }

        String sOrientation = gameConfig.getString(Key.SUPPORTED_ORIENTATION);
        if (sOrientation != null) {
            // The text is upper-cased before valueOf, so "portrait" maps to PORTRAIT and "both" to
            // BOTH; any other text throws IllegalArgumentException.
            GameConfiguration.SupportedOrientation orientation = GameConfiguration.SupportedOrientation.valueOf(sOrientation.toUpperCase());
            config.setSupportedOrientation(orientation);
        } else {
            config.setSupportedOrientation(GameConfiguration.SupportedOrientation.LANDSCAPE);
        }

        String server = gameConfig.getString(Key.SERVER_TYPE);
        if (server == null) {
            missingPropertyError(Key.SERVER_TYPE);
        }
        // A missing key has already thrown above, so toUpperCase is never reached with null; "gts"
        // becomes GTS, unknown text throws IllegalArgumentException.
        config.setServerType(GameConfiguration.ServerType.valueOf(server.toUpperCase()));
        config.setAwaitingServerDelay(gameConfig.getInt(Key.AWAITING_SERVER_DELAY, 5000));
        config.setServerTimeout(gameConfig.getInt(Key.SERVER_TIMEOUT, 30000));
        config.setSingleLoginSessionSupported(gameConfig.getBoolean(Key.SINGLE_LOGIN_SESSION_SUPPORTED, false));

        // Message ids are set only when present, so otherwise the fields keep their existing
        // value, null on a fresh object.
        Integer gameLoginMessageId = gameConfig.getInt(Key.GAME_LOGIN_MGS_ID);
        if (gameLoginMessageId != null) {
            config.setGameLoginMessageId(gameLoginMessageId);
        }
        Integer gameLogoutMessageId = gameConfig.getInt(Key.GAME_LOGOUT_MGS_ID);
        if (gameLogoutMessageId != null) {
            config.setGameLogoutMessageId(gameLogoutMessageId);
        }

        // Set only when the key exists; otherwise showPlatformPanel keeps its current value.
        if (gameConfig.contains(Key.SHOW_PLATFORM_PANEL)) {
            config.setShowPlatformPanel(gameConfig.getBoolean(Key.SHOW_PLATFORM_PANEL, false));
        }
    }

    private void parseCoinSizes(GameConfiguration config) {
        List<Integer> coinSizes = null;
        JMNode coinSizesNode = gameConfig.get(Key.COIN_SIZES);
        if (coinSizesNode != null) {
            // The node is converted into a fresh ArrayList of Integers, which becomes the
            // configured coin list.
            coinSizes = JMM.intCollection(coinSizesNode, new ArrayList<Integer>());
        } else {
            missingPropertyError(Key.COIN_SIZES);
        }
        config.setCoinSizes(coinSizes);
        Integer coinSizeIndex = gameConfig.getInt(Key.COIN_SIZE_INDEX);
        // An absent index defaults to 0; no range check is made here, and
        // GameConfiguration.getCoinSize clamps indexes past the end.
        if (coinSizeIndex == null) {
            coinSizeIndex = 0;
        }
        config.setCoinIndex(coinSizeIndex);
    }

    /**
     * Callers rely on this not returning: an override that returns normally lets parsing continue
     * with nulls, and a null server type then fails with a NullPointerException at toUpperCase.
     */
    protected void missingPropertyError(String property) {
        throw new RuntimeException("Missing \"" + property + "\" property in game configuration");
    }

    /**
     * A null node yields null; an object node is built into a new animation, a value node is
     * looked up as a named animation resource by its text, and any other node kind also yields
     * null.
     */
    public static TweenAnimation parseTween(JMNode node) {
        if (!JMHelper.isNull(node)) {
            if (JMHelper.isObject(node)) {
                return Animations.createAndSetup(JMM.toObject(node));
            }
            if (JMHelper.isValue(node)) {
                return Resources.getAnimation(JMHelper.asValue(node).asText());
            }
        }
        return null;
    }

    /**
     * Property names exactly as they appear in the configuration object; ANALYTICS_ID is the only
     * camelCase name.
     */
    public interface Key {

        String NUMBER_SEPARATOR = "number_separator";
        String GROUP_SEPARATOR = "group_separator";
        String SIGN_PREFIX = "sign_prefix";
        String KEEP_ZERO_DECIMAL_NUMBER = "keep_zero_decimal_number";
        String DEMO_BALANCE = "demo_balance";
        String DEMO_LOW_BALANCE = "demo_low_balance";
        String DEMO_CURRENCY_CODE = "demo_currency_code";
        String DEMO_CURRENCY_SIGN = "demo_currency_sign";

        String ANALYTICS_ID = "googleAnalyticsId";

        String GAME_CODE = "game_code";
        String GAME_VERSION = "game_version";
        String SETTINGS_ENABLED = "settings_enabled";
        String HELP_ENABLED = "help_enabled";
        String SHOW_PAYTABLE_AS_SCENE = "show_paytable_as_scene";
        String HELP_BET_LIMITS_PANEL_VISIBLE = "help_bet_limits_panel_visible";
        String HELP_GAME_INFO_VISIBLE = "help_game_info_visible";
        String PAYTABLE_ENABLED = "paytable_enabled";
        String TURBO_MODE_SUPPORTED = "turbo_mode_supported";
        String AGE_OF_GODS_JACKPOT_SUPPORTED = "age_of_gods_jackpot_supported";
        String MARVEL_JACKPOT_SUPPORTED = "marvel_jackpot_supported";
        String JACKPOT_SUPPORTED = "jackpot_supported";
        String FREE_SPINS_BONUS_SUPPORTED = "free_spins_bonus_supported";

        String SUPPORTED_ORIENTATION = "supported_orientation";

        String HELP_URL = "help_url";
        String PAYTABLE_URL = "paytable_url";
        String MARVEL_URL = "marvel_app_url";

        String SERVER_TYPE = "server_type";
        String AWAITING_SERVER_DELAY = "awaiting_server_delay";
        String SERVER_TIMEOUT = "server_timeout";
        String SINGLE_LOGIN_SESSION_SUPPORTED = "single_login_session_supported";

        String GAME_LOGIN_MGS_ID = "game_login_msg_id";
        String GAME_LOGOUT_MGS_ID = "game_logout_msg_id";

        String COIN_SIZES = "coin_sizes";
        String COIN_SIZE_INDEX = "coin_size_index";

        String SHOW_PLATFORM_PANEL = "show_platform_panel";
    }

}
