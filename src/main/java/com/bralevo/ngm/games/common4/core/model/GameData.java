package com.bralevo.ngm.games.common4.core.model;

import com.bralevo.ngm.games.common4.core.model.user.GameLimits;

/**
 * Data of the running game: code and version from the config, limits, the broken flag set
 * during login and the first-load flag set from storage.
 */
public class GameData {

    private String gameCode;
    private String gameVersion;
    private GameLimits limits;
    private boolean broken;
    /**
     * Null until the platform's user data has been received.
     */
    private Boolean firstLoad;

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

    public GameLimits getLimits() {
        return limits;
    }

    public void setLimits(GameLimits limits) {
        this.limits = limits;
    }

    public boolean isBroken() {
        return broken;
    }

    public void setBroken(boolean broken) {
        this.broken = broken;
    }

    public Boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(Boolean firstLoad) {
        this.firstLoad = firstLoad;
    }
}
