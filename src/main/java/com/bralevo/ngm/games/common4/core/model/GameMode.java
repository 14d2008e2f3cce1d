package com.bralevo.ngm.games.common4.core.model;

/**
 * Game modes. REAL and GAME_BONUS are played against the game server, DEMO and FOR_FUN offline.
 */
public enum GameMode {
    REAL, GAME_BONUS, DEMO, FOR_FUN;

    /**
     * Reads a mode name in any case; "FUN" (the platform's name) gives FOR_FUN, "true" REAL and
     * "false" DEMO (the launch argument "real"). Null or any other text gives defaultMode.
     */
    public static GameMode parse(String text, GameMode defaultMode) {
        if (text == null) {
            return defaultMode;
        }
        String name = text.trim().toUpperCase();
        if ("TRUE".equals(name)) {
            return REAL;
        }
        if ("FALSE".equals(name)) {
            return DEMO;
        }
        if ("FUN".equals(name)) {
            return FOR_FUN;
        }
        for (GameMode mode : values()) {
            if (mode.name().equals(name)) {
                return mode;
            }
        }
        return defaultMode;
    }
}
