// Stand-in for the engine's ToggleGroup (com.bralevo.ngm.uicore); at most one of its toggles is selected.
package com.bralevo.ngm.uicore.common;

public class ToggleGroup {

    private Toggle selected;

    public Toggle getSelectedToggle() {
        return selected;
    }

    /** Selects the toggle (null clears) and deselects the one selected before. */
    public void selectToggle(Toggle toggle) {
        if (toggle == selected) {
            return;
        }
        Toggle old = selected;
        selected = toggle;
        if (old != null) {
            old.setSelected(false);
        }
        if (toggle != null) {
            if (toggle.getToggleGroup() != this) {
                toggle.setToggleGroup(this);
            }
            toggle.setSelected(true);
        }
    }
}
