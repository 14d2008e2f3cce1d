/*
 * Checks how GameConfiguration reads its JSON: values from the harness's example game, required
 * keys, coin-size clamping and limits, case-insensitive enums, turbo settings gated by GameContext
 * regulations, and tween building in ConfigurationParser. Tests that set a user context or
 * regulations rely on stop() to clear them afterwards.
 */
package com.bralevo.ngm.games.common4.core.model.config;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.UserContext;
import com.bralevo.ngm.games.common4.core.model.Regulations;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.example.GameHarness;
import com.bralevo.ngm.uicore.animation.tween.TweenSet;
import com.bralevo.ngm.uicore.animation.tween.TweenSlide;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ui.device.Orientation;
import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.*;

public class GameConfigurationTest {

    /**
     * The three keys setup() requires. Tests remove one by renaming it, or append extra fields
     * after a comma.
     */
    private static final String REQUIRED = "\"game_code\":\"g\",\"server_type\":\"casino\",\"coin_sizes\":[1,2,5]";

    private GameHarness harness;

    @After
    public void stop() {
        if (harness != null) {
            harness.stop();
        }
        GameContext.setUserContext(null);
        GameContext.setRegulations(null);
    }

    /**
     * Builds a fresh configuration from the given fields wrapped in braces.
     */
    private static GameConfiguration parse(String fields) {
        GameConfiguration config = new GameConfiguration();
        config.setup(JMM.parse("{" + fields + "}"));
        return config;
    }

    @Test
    public void startConfiguresTheGameFromItsConfigWithDefaults() {
        harness = new GameHarness();
        GameConfiguration config = GameContext.config();
        // Values as the example game started by the harness sets them up. Its orientation allows
        // landscape only.
        assertEquals("example", config.getGameCode());
        assertEquals(GameConfiguration.ServerType.CASINO, config.getServerType());
        assertEquals(5000, config.getServerTimeout());
        assertEquals(5000, config.getAwaitingServerDelay());
        assertEquals(".", config.getNumberSeparator());
        assertEquals(",", config.getGroupSeparator());
        assertTrue(config.isSignPrefix() && config.isKeepZeroDecimalNumber() && config.isHelpEnabled());
        assertEquals(5000L, config.getLowBalance());
        assertEquals("../../translations/html/help_template.html", config.getHelpUrl());
        assertNull(config.getGameLoginMessageId());
        assertEquals(Arrays.asList(1, 2, 5, 10, 25), config.getCoinSizes());
        assertEquals(Integer.valueOf(1), config.getCoinSize());
        assertTrue(config.isLandscapeModeSupported());
        assertFalse(config.isPortraitModeSupported());
    }

    @Test
    public void missingRequiredKeysThrowAfterTheCurrencyIsApplied() {
        String[] keys = {"game_code", "server_type", "coin_sizes"};
        for (String key : keys) {
            GameConfiguration config = new GameConfiguration();
            // Renaming the key to "other" leaves the JSON valid but without that key.
            String fields = REQUIRED.replace("\"" + key + "\"", "\"other\"");
            try {
                config.setup(JMM.parse("{" + fields + "}"));
                fail(key);
            } catch (RuntimeException e) {
                assertEquals("Missing \"" + key + "\" property in game configuration", e.getMessage());
            }
            // setup() has already set the demo currency to "usd" before throwing, while the coin
            // sizes stay null.
            assertEquals("usd", config.getDemoCurrencyCode());
            assertNull(config.getCoinSizes());
        }
    }

    @Test
    public void coinSizeClampsPastTheEndAndPrefersLimits() {
        // A fresh user context is set so that GameContext.gameData() has limits to take.
        GameContext.setUserContext(new UserContext());
        // Index 4 is past the end of [1, 2, 5] and clamps to the last size, 5.
        GameConfiguration config = parse(REQUIRED + ",\"coin_size_index\":4");
        assertEquals(Integer.valueOf(5), config.getCoinSize());
        config.setCoinIndex(1);
        assertEquals(Integer.valueOf(2), config.getCoinSize());
        GameLimits limits = new GameLimits();
        limits.setCoinSizes(Arrays.asList(10, 20, 50));
        // Non-empty limit sizes win: index 1 in [10, 20, 50] gives 20. An empty limits list falls
        // back to the config's [1, 2, 5], giving 2.
        GameContext.gameData().setLimits(limits);
        assertEquals(Integer.valueOf(20), config.getCoinSize());
        limits.setCoinSizes(Collections.<Integer>emptyList());
        assertEquals(Integer.valueOf(2), config.getCoinSize());
        // With both lists empty there is no size to pick, and getCoinSize() throws
        // IndexOutOfBoundsException.
        config.setCoinSizes(Collections.<Integer>emptyList());
        try {
            config.getCoinSize();
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void orientationAndServerTypeIgnoreCaseAndRejectOtherValues() {
        // "Portrait" and "GTS" match despite their case. Portrait-only means landscape is
        // unsupported.
        GameConfiguration config = parse(REQUIRED + ",\"supported_orientation\":\"Portrait\",\"server_type\":\"GTS\"");
        assertEquals(GameConfiguration.ServerType.GTS, config.getServerType());
        assertTrue(config.isOrientationSupported(Orientation.PORTRAIT));
        assertFalse(config.isOrientationSupported(Orientation.LANDSCAPE));
        assertFalse(config.isLandscapeModeSupported());
        config = parse(REQUIRED + ",\"supported_orientation\":\"both\"");
        assertTrue(config.isOrientationSupported(Orientation.PORTRAIT) && config.isOrientationSupported(Orientation.LANDSCAPE));
        assertTrue(config.isLandscapeModeSupported() && config.isPortraitModeSupported());
        // Without supported_orientation, portrait is not supported.
        assertFalse(parse(REQUIRED).isOrientationSupported(Orientation.PORTRAIT));
        // Any other value for either key throws IllegalArgumentException during setup.
        for (String bad : new String[]{"\"supported_orientation\":\"square\"", "\"server_type\":\"web\""}) {
            try {
                parse(REQUIRED + "," + bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void turboNeedsTheRegulationsAndOnlyThenReadsTheSuggestion() {
        Regulations regulations = new Regulations();
        // Turbo is offered only when regulations are set. The suggestion defaults to true when
        // turbo is supported, and false in the config turns it off.
        GameContext.setRegulations(regulations);
        String turbo = REQUIRED + ",\"turbo_mode_supported\":true";
        GameConfiguration config = parse(turbo);
        assertTrue(config.isTurboModeSupported() && config.isTurboSuggestionEnabled());
        assertFalse(parse(turbo + ",\"turbo_suggestion_enabled\":false").isTurboSuggestionEnabled());
        // Disabling turbo in the regulations turns off isTurboModeSupported on a config parsed
        // earlier. The suggestion then reads false even when the config asks for it.
        regulations.setTurboModeEnabled(false);
        assertFalse(config.isTurboModeSupported());
        assertFalse(parse(turbo + ",\"turbo_suggestion_enabled\":true").isTurboSuggestionEnabled());
    }

    @Test
    public void parseTweenBuildsObjectsAndLooksUpNamedAnimations() {
        // Starts a bare project so that named animations can be registered under "animations".
        Project.start(null);
        Project.data().put("animations", JMM.parse("{\"fade\":{\"type\":\"set\"}}"));
        JMValue missing = null;
        // An object is built by its "type", and a string names an entry in "animations". An
        // unknown name, a null value, a missing node or an array all give null.
        assertTrue(ConfigurationParser.parseTween(JMM.parse("{\"t\":{\"type\":\"slide\"}}").get("t")) instanceof TweenSlide);
        assertTrue(ConfigurationParser.parseTween(new JMValue("fade")) instanceof TweenSet);
        assertNull(ConfigurationParser.parseTween(new JMValue("unknown")));
        assertNull(ConfigurationParser.parseTween(new JMValue(null)));
        assertNull(ConfigurationParser.parseTween(missing));
        assertNull(ConfigurationParser.parseTween(JMM.parse("{\"t\":[\"fade\"]}").get("t")));
    }
}
