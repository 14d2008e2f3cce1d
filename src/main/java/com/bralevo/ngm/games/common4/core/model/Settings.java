package com.bralevo.ngm.games.common4.core.model;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Resources;

/**
 * Player settings kept between sessions. The turbo choice is stored in Resources.storage() under
 * the game code followed by "_turbo", as "true" or "false"; nothing stored means off.
 */
public class Settings {

    protected boolean turbo;

    /**
     * Reads the stored choices; needs the game code of GameContext.gameData() to be set.
     */
    public void setup() {
        turbo = Boolean.parseBoolean(Resources.storage().getItem(getTurboKey()));
    }

    public boolean isTurbo() {
        return turbo;
    }

    protected String getTurboKey() {
        return GameContext.gameData().getGameCode() + "_turbo";
    }
}
