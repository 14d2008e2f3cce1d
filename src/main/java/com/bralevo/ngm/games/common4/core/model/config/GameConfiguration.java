/*
 * Holds one game's parsed settings: setup hands the raw configuration to a new
 * ConfigurationParser, which fills the fields through the setters shown here. Most accessors
 * return stored values, but two mix in runtime state from GameContext: turbo support also needs
 * the current regulations to allow it, and the current coin size prefers the coin sizes from the
 * game limits over the configured list. The orientation helpers interpret the single
 * SupportedOrientation value. Language and brand are never set by the parser and must be set
 * through their setters.
 */
package com.bralevo.ngm.games.common4.core.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.Configurable;

import java.util.List;

public class GameConfiguration implements Configurable<JMObject<JMNode>> {

    public enum SupportedOrientation {
        LANDSCAPE,
        PORTRAIT,
        BOTH
    }

    public enum ServerType {
        CASINO,
        GTS
    }

    private boolean allowDebug;

    private String analyticsId;
    private String numberSeparator;

    private String groupSeparator;

    /**
     * Starts true, matching the parser's default; setup overwrites it in every case.
     */
    private boolean signPrefix = true;

    /**
     * Starts false until setup runs; the parser defaults it to true when the key is absent.
     */
    private boolean keepZeroDecimalNumber;

    private String gameCode;
    private String gameVersion;

    private boolean helpBetLimitsPanelVisible;

    private boolean helpGameInfoVisible;

    private boolean paytableEnabled;

    private boolean turboModeSupported;

    /**
     * Stays false unless turbo mode was supported when setup ran.
     */
    private boolean turboSuggestionEnabled;

    private long demoBalance;

    private long lowBalance;

    private String demoCurrencyCode;

    private String demoCurrencySign;

    private String language;

    private String brand;

    /**
     * Configured coin list, used by getCoinSize only when the game limits supply none.
     */
    private List<Integer> coinSizes;
    /**
     * Index into whichever coin list getCoinSize picks; it is unboxed there, so it must be
     * non-null before that call.
     */
    private Integer coinIndex;

    /**
     * Null until setup or the setter runs; isOrientationSupported switches on it, and a switch on
     * a null enum throws NullPointerException.
     */
    private SupportedOrientation supportedOrientation;
    private boolean jackpotSupported;

    private boolean settingsEnabled;
    private boolean helpEnabled;
    private boolean showPaytableAsScene;
    /**
     * Null when the paytable is disabled or no URL is configured.
     */
    private String paytableUrl;
    /**
     * Null when help is disabled.
     */
    private String helpUrl;
    private ServerType serverType;
    private int awaitingServerDelay;
    private int serverTimeout;
    private boolean singleLoginSessionSupported;
    /**
     * Both message ids stay null when their keys are absent from the configuration.
     */
    private Integer gameLoginMessageId;
    private Integer gameLogoutMessageId;
    private boolean freeSpinsBonusSupported;
    private boolean showPlatformPanel;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // A new parser is built per call; calling setup again overwrites most fields, but values
        // the parser sets only conditionally (message ids, platform panel, turbo suggestion, URLs)
        // keep their earlier values when the condition fails.
        new ConfigurationParser(cfg).parse(this);
    }

    public String getAnalyticsId() {
        return analyticsId;
    }

    public void setAnalyticsId(String analyticsId) {
        this.analyticsId = analyticsId;
    }

    public boolean isAllowDebug() {
        return allowDebug;
    }

    public void setAllowDebug(boolean allowDebug) {
        this.allowDebug = allowDebug;
    }

    public String getNumberSeparator() {
        return numberSeparator;
    }

    public void setNumberSeparator(String numberSeparator) {
        this.numberSeparator = numberSeparator;
    }

    public String getGroupSeparator() {
        return groupSeparator;
    }

    public boolean isSignPrefix() {
        return signPrefix;
    }

    public void setSignPrefix(boolean signPrefix) {
        this.signPrefix = signPrefix;
    }

    public void setGroupSeparator(String groupSeparator) {
        this.groupSeparator = groupSeparator;
    }

    public boolean isKeepZeroDecimalNumber() {
        return keepZeroDecimalNumber;
    }

    public void setKeepZeroDecimalNumber(boolean keepZeroDecimalNumber) {
        this.keepZeroDecimalNumber = keepZeroDecimalNumber;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public boolean isSettingsEnabled() {
        return settingsEnabled;
    }

    public void setSettingsEnabled(boolean settingsEnabled) {
        this.settingsEnabled = settingsEnabled;
    }

    public boolean isHelpEnabled() {
        return helpEnabled;
    }

    public void setHelpEnabled(boolean helpEnabled) {
        this.helpEnabled = helpEnabled;
    }

    public boolean isHelpBetLimitsPanelVisible() {
        return helpBetLimitsPanelVisible;
    }

    public void setHelpBetLimitsPanelVisible(boolean helpBetLimitsPanelVisible) {
        this.helpBetLimitsPanelVisible = helpBetLimitsPanelVisible;
    }

    public boolean isPaytableEnabled() {
        return paytableEnabled;
    }

    public void setPaytableEnabled(boolean paytableEnabled) {
        this.paytableEnabled = paytableEnabled;
    }

    public boolean isTurboModeSupported() {
        // The regulation check runs on every call, so the result can change at runtime while the
        // stored flag stays the same; when the stored flag is false, regulations are never
        // consulted.
        return turboModeSupported && GameContext.regulations().isTurboModeEnabled();
    }

    public void setTurboModeSupported(boolean turboModeSupported) {
        this.turboModeSupported = turboModeSupported;
    }

    public boolean isTurboSuggestionEnabled() {
        return turboSuggestionEnabled;
    }

    public void setTurboSuggestionEnabled(boolean turboSuggestionEnabled) {
        this.turboSuggestionEnabled = turboSuggestionEnabled;
    }

    public long getDemoBalance() {
        return demoBalance;
    }

    public void setDemoBalance(long demoBalance) {
        this.demoBalance = demoBalance;
    }

    public long getLowBalance() {
        return lowBalance;
    }

    public void setLowBalance(long lowBalance) {
        this.lowBalance = lowBalance;
    }

    public String getDemoCurrencyCode() {
        return demoCurrencyCode;
    }

    public void setDemoCurrencyCode(String demoCurrencyCode) {
        this.demoCurrencyCode = demoCurrencyCode;
    }

    public String getDemoCurrencySign() {
        return demoCurrencySign;
    }

    public void setDemoCurrencySign(String demoCurrencySign) {
        this.demoCurrencySign = demoCurrencySign;
    }

    public List<Integer> getCoinSizes() {
        return coinSizes;
    }

    public void setCoinSizes(List<Integer> coinSizes) {
        this.coinSizes = coinSizes;
    }

    public Integer getCoinIndex() {
        return coinIndex;
    }

    public void setCoinIndex(Integer coinIndex) {
        this.coinIndex = coinIndex;
    }

    /**
     * Example: limits give coin sizes [1, 2, 5] and coinIndex is 4; 4 is not below 3, so the last
     * entry, 5, is returned. With no limits or an empty limits list, the configured coinSizes are
     * used instead; an empty chosen list, or a negative index, makes get throw
     * IndexOutOfBoundsException.
     */
    public Integer getCoinSize() {
        GameLimits limits = GameContext.limits();
        List<Integer> coins;
        if (limits != null && !limits.getCoinSizes().isEmpty()) {
            coins = limits.getCoinSizes();
        } else {
            coins = coinSizes;
        }
        return coinIndex < coins.size() ? coins.get(coinIndex) : coins.get(coins.size() - 1);
    }

    public boolean isLandscapeModeSupported() {
        // BOTH counts as supporting landscape; a null orientation gives false here and in the
        // portrait check.
        return supportedOrientation == SupportedOrientation.LANDSCAPE || supportedOrientation == SupportedOrientation.BOTH;
    }

    public boolean isPortraitModeSupported() {
        return supportedOrientation == SupportedOrientation.PORTRAIT || supportedOrientation == SupportedOrientation.BOTH;
    }

    public boolean isOrientationSupported(Orientation orient) {
        boolean orientationSupported;
        switch (supportedOrientation) {
            case LANDSCAPE:
                orientationSupported = orient.isLandscape();
                break;
            case PORTRAIT:
                orientationSupported = orient.isPortrait();
                break;
            // BOTH falls through to this default, so every device orientation is accepted.
            default:
                orientationSupported = true;
                break;
        }
        return orientationSupported;
    }

    public void setSupportedOrientation(SupportedOrientation supportedOrientation) {
        this.supportedOrientation = supportedOrientation;
    }

    public SupportedOrientation getSupportedOrientation() {
        return supportedOrientation;
    }

    public boolean isJackpotSupported() {
        return jackpotSupported;
    }

    public void setJackpotSupported(boolean jackpotSupported) {
        this.jackpotSupported = jackpotSupported;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getPaytableUrl() {
        return paytableUrl;
    }

    public void setPaytableUrl(String paytableUrl) {
        this.paytableUrl = paytableUrl;
    }

    public ServerType getServerType() {
        return serverType;
    }

    public void setServerType(ServerType serverType) {
        this.serverType = serverType;
    }

    public int getAwaitingServerDelay() {
        return awaitingServerDelay;
    }

    public void setAwaitingServerDelay(int awaitingServerDelay) {
        this.awaitingServerDelay = awaitingServerDelay;
    }

    public int getServerTimeout() {
        return serverTimeout;
    }

    public void setServerTimeout(int serverTimeout) {
        this.serverTimeout = serverTimeout;
    }

    public boolean isSingleLoginSessionSupported() {
        return singleLoginSessionSupported;
    }

    public void setSingleLoginSessionSupported(boolean singleLoginSessionSupported) {
        this.singleLoginSessionSupported = singleLoginSessionSupported;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public boolean isShowPaytableAsScene() {
        return showPaytableAsScene;
    }

    public void setShowPaytableAsScene(boolean showPaytableAsScene) {
        this.showPaytableAsScene = showPaytableAsScene;
    }

    public Integer getGameLoginMessageId() {
        return gameLoginMessageId;
    }

    public void setGameLoginMessageId(Integer loginMsgId) {
        this.gameLoginMessageId = loginMsgId;
    }

    public Integer getGameLogoutMessageId() {
        return gameLogoutMessageId;
    }

    public void setGameLogoutMessageId(Integer logoutMsgId) {
        this.gameLogoutMessageId = logoutMsgId;
    }

    public boolean isFreeSpinsBonusSupported() {
        return freeSpinsBonusSupported;
    }

    public void setFreeSpinsBonusSupported(boolean freeSpinsBonusSupported) {
        this.freeSpinsBonusSupported = freeSpinsBonusSupported;
    }

    public boolean isShowPlatformPanel() {
        return showPlatformPanel;
    }

    public void setShowPlatformPanel(boolean showPlatformPanel) {
        this.showPlatformPanel = showPlatformPanel;
    }

    public boolean isHelpGameInfoVisible() {
        return helpGameInfoVisible;
    }

    public void setHelpGameInfoVisible(boolean helpGameInfoVisible) {
        this.helpGameInfoVisible = helpGameInfoVisible;
    }

}
