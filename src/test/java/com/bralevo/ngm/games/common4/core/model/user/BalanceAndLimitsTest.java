/*
 * Checks Balance arithmetic and its low-balance rule, and what real play reports to the server. It
 * also checks how GameLimits and SelectableGameLimits combine server info with local coin sizes,
 * and what clear() keeps.
 */
package com.bralevo.ngm.games.common4.core.model.user;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.example.GameHarness;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class BalanceAndLimitsTest {

    @Test
    public void realPlayReportsWinsAndTakesTheServerLimits() {
        // Launches with the real=REAL parameter. clear() drops the messages sent so far, so only
        // this test's requests are counted.
        GameHarness harness = new GameHarness(new String[]{"real=REAL"});
        try {
            Balance balance = GameContext.user().getBalance();
            long start = balance.getAmount();
            harness.clear();
            // The net change is 250 - 100 - 50 = +100, but only the positive add of 250 sends a
            // ChangeBalanceRequest; the negative add and remove() send none.
            balance.add(250);
            balance.add(-100);
            balance.remove(50);
            assertEquals(start + 100, balance.getAmount());
            assertEquals(1, harness.count("\"classifier\":\"ChangeBalanceRequest\",\"balanceChangeInCents\":250"));
            assertEquals(1, harness.count("ChangeBalanceRequest"));
            GameLimits limits = GameContext.limits();
            // Coin sizes and the max bet come from the server limits the harness answers with.
            assertEquals(Arrays.asList(1, 2, 5, 10, 20, 50, 100), limits.getCoinSizes());
            assertEquals(10000L, limits.getMaxBet());
        } finally {
            harness.stop();
        }
    }

    @Test
    public void lowBalanceIsStrictlyBelowTheThresholdWithDefault5000() {
        // A threshold argument of 0 falls back to 5000: a balance of exactly 5000 is not low, but
        // 4999 is. -1 behaves the same way.
        Balance balance = new Balance(5000, 0, "usd");
        assertFalse(balance.isLow());
        balance.remove(1);
        assertTrue(balance.isLow());
        balance.init(4999, -1, "eur");
        assertTrue(balance.isLow());
        balance = new Balance();
        balance.init(4999, "usd");
        assertTrue(balance.isLow());
        // init with one argument keeps the earlier threshold of 8000 and the currency, so 7500 is
        // low.
        balance.init(7000, 8000, "usd");
        balance.init(7500);
        assertTrue(balance.isLow());
        assertEquals("usd", balance.getCurrency());
    }

    @Test
    public void limitsPreferTheLocalCoinSizesAndClearKeepsThem() {
        GameLimits limits = new GameLimits();
        assertFalse(limits.isInitialized());
        List<Integer> server = Arrays.asList(1, 5);
        limits.initialize(new GameLimitsInfo(server, 1, 5));
        assertEquals(server, limits.getCoinSizes());
        // setMinBet changes the info returned by get().
        limits.setMinBet(2);
        assertEquals(2L, limits.get().getMinBet());
        List<Integer> local = Arrays.asList(3);
        // Local coin sizes win over the server's and survive clear(), which only resets the
        // initialized state.
        limits.setCoinSizes(local);
        assertEquals(local, limits.getCoinSizes());
        limits.clear();
        assertFalse(limits.isInitialized());
        assertEquals(local, limits.getCoinSizes());
    }

    @Test
    public void selectableLimitsClearOnlyTheSelection() {
        SelectableGameLimits<String> limits = new SelectableGameLimits<String>() {
        };
        // The list is set directly through the field. clear() keeps it but drops the selection,
        // and index 2 is past its two entries.
        limits.list = Arrays.asList("low", "high");
        limits.initialize(new GameLimitsInfo(null, 1, 5));
        limits.setSelectedIndex(1);
        assertEquals("high", limits.getSelected());
        limits.clear();
        assertFalse(limits.isSelected() || limits.isInitialized());
        assertEquals(2, limits.getList().size());
        try {
            limits.setSelectedIndex(2);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
