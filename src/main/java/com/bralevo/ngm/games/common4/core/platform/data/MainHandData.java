package com.bralevo.ngm.games.common4.core.platform.data;

/**
 * The platform's reply to GameCanSwitchMainHandLayoutRequest: whether the left-hand layout is on;
 * null when the reply does not say.
 */
public class MainHandData {

    private Boolean left;

    public Boolean isLeft() {
        return left;
    }

    public void setLeft(Boolean left) {
        this.left = left;
    }
}
