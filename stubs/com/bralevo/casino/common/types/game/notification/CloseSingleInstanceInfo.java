// Stand-in for the casino protocol type CloseSingleInstanceInfo (com.bralevo.casino.common.types.game.notification).
package com.bralevo.casino.common.types.game.notification;

public class CloseSingleInstanceInfo {
    private final String brokenGameCode;

    public CloseSingleInstanceInfo(String brokenGameCode) {
        this.brokenGameCode = brokenGameCode;
    }

    /** Code of the broken game the closed session held, or null. */
    public String getBrokenGameCode() {
        return brokenGameCode;
    }
}
