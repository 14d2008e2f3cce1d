/*
 * Checks money formatting through GameContext and text templates through TextMap, against the
 * "texts" data that start() registers.
 */
package com.bralevo.ngm.games.common4.core.context;

import com.bralevo.ngm.games.common4.example.GameHarness;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class FormattingTest {

    private GameHarness harness;

    @Before
    public void start() {
        harness = new GameHarness();
        Project.data().put("texts", JMM.parse("{\"bet\":\"Bet {0} of {1}, {0} now\",\"plain\":\"Hi\"}"));
    }

    @After
    public void stop() {
        harness.stop();
    }

    @Test
    public void amountsAndTextsFormatAsThePlatformAndProjectSay() {
        // Amounts are in hundredths: 123456 formats as 1 234,56 with grouping and the euro sign.
        // Every {0} in a template is replaced, not just the first.
        assertEquals("1 234,56 €", GameContext.formatAmount(123456L));
        assertEquals("Bet 5 of 10, 5 now", TextMap.format("bet", "5", "10"));
    }

    @Test
    public void amountRulesRoundDoublesAndKeepZeroDecimalsOnRequest() {
        // A double amount is rounded: 1234.6 hundredths is 12.346, shown as 12,35. Passing false
        // drops the zero decimals, so 100 gives "1 €".
        assertEquals("12,35 €", GameContext.formatAmount(1234.6));
        assertEquals("1,00 €", GameContext.formatAmount(100L));
        assertEquals("1 €", GameContext.formatAmount(100L, false));
    }

    @Test
    public void textRulesIgnoreExtraParamsAndUnknownKeys() {
        // Without params the template comes back unchanged. Extra params are ignored, an unknown
        // key gives null, and a null param throws NullPointerException.
        assertEquals("Bet {0} of {1}, {0} now", TextMap.format("bet"));
        assertEquals("Hi", TextMap.format("plain", "x", "y"));
        assertNull(TextMap.format("missing", "x"));
        try {
            TextMap.format("bet", (String) null);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
