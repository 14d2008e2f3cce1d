package com.bralevo.ngm.games.common4.core.model;

/**
 * Two-state switch, disabled at first. onEnable and onDisable run only when the state changes,
 * so repeated enable or disable calls have no further effect.
 */
public abstract class Switcher {

    private boolean enabled;

    public void enable() {
        if (!enabled) {
            enabled = true;
            onEnable();
        }
    }

    public void disable() {
        if (enabled) {
            enabled = false;
            onDisable();
        }
    }

    /**
     * Returns to the disabled state without calling onDisable.
     */
    public void reset() {
        enabled = false;
    }

    protected abstract void onEnable();

    protected abstract void onDisable();
}
