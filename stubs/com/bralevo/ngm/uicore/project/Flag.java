// Stand-in for the engine's Flag (com.bralevo.ngm.uicore); engine switches read from the launch arguments.
package com.bralevo.ngm.uicore.project;

public enum Flag {
    DEBUG("debug");

    private final String arg;

    Flag(String arg) {
        this.arg = arg;
    }

    public boolean isActive() {
        return Project.arg(arg).asBoolean(false);
    }
}
