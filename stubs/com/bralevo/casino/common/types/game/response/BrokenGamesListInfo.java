// Stand-in for the casino protocol type BrokenGamesListInfo (com.bralevo.casino.common.types.game.response).
package com.bralevo.casino.common.types.game.response;

import java.util.List;

public class BrokenGamesListInfo {
    private final List<String> brokenGames;

    public BrokenGamesListInfo(List<String> brokenGames) {
        this.brokenGames = brokenGames;
    }

    /** Codes of the player's broken games. */
    public List<String> getBrokenGames() {
        return brokenGames;
    }
}
