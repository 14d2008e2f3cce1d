/*
 * Panel whose visual state is "on" or "off" according to a toggle selection. Selection and group
 * membership live in a Toggle.Helper, and each selection invalidation it reports is mapped to
 * setState, so the state follows the selection. A click inverts the selection through setSelected.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.common.ToggleGroup;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.concurrent.Handler;

public class TogglePanel extends MultistatePanel implements Toggle {

    /**
     * The helper's select invalidation also updates the panel state, keeping the visuals in step
     * with each selection change it reports.
     */
    private Toggle.Helper toggle = new Helper() {
        public Toggle getOwner() {
            return TogglePanel.this;
        }

        @Override
        protected void invalidateSelect() {
            super.invalidateSelect();
            invalidateToggleSelect();
        }
    };

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Re-applies the selection state after config, which may have set a different state.
        invalidateToggleSelect();
    }

    public TogglePanel() {
        addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                setSelected(!isSelected());
            }
        }, true);
    }

    @Override
    public boolean isSelected() {
        return toggle.isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        toggle.setSelected(selected);
    }

    public ToggleGroup getToggleGroup() {
        return toggle.getToggleGroup();
    }

    public void setToggleGroup(ToggleGroup toggleGroup) {
        toggle.setToggleGroup(toggleGroup);
    }

    public ObjectProperty<ToggleGroup> toggleGroupProperty() {
        return toggle.toggleGroupProperty();
    }

    @Override
    public BooleanProperty selectedProperty() {
        return toggle.selectedProperty();
    }

    protected void invalidateToggleSelect() {
        setState(isSelected() ? "on" : "off");
    }
}
