/*
 * Holds the server-supplied game limits and lets the bet bounds be read and changed through them.
 * Coin sizes can be overridden locally; otherwise they come from the limits data.
 */
package com.bralevo.ngm.games.common4.core.model.user;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;

import java.util.List;

public class GameLimits {

    protected GameLimitsInfo base;
    protected List<Integer> coinSizes;

    public void initialize(GameLimitsInfo data) {
        base = data;
    }

    public boolean isInitialized() {
        return base != null;
    }

    public GameLimitsInfo get() {
        return base;
    }

    public void clear() {
        base = null;
    }

    public List<Integer> getCoinSizes() {
        // A locally set list takes precedence, even an empty one; only null falls back to the
        // limits data, which must then be initialized.
        return coinSizes == null ? get().getCoinSizes() : coinSizes;
    }

    public void setCoinSizes(List<Integer> coinSizes) {
        this.coinSizes = coinSizes;
    }

    public long getMinBet() {
        return get().getMinBet();
    }

    public void setMinBet(long minBet) {
       get().setMinBet(minBet);
    }

    public long getMaxBet() {
        return get().getMaxBet();
    }

    public void setMaxBet(long maxBet) {
        get().setMaxBet(maxBet);
    }
}
