package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Platform notification that its main menu is shown (the game pauses) or hidden.
 */
public class MainMenuMoveEvent extends Event {

    private final boolean showMenu;

    public MainMenuMoveEvent(boolean showMenu) {
        this.showMenu = showMenu;
    }

    public boolean getShowMenu() {
        return showMenu;
    }
}
