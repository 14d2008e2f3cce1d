// Stand-in for the engine's ImageToggle (com.bralevo.ngm.uicore); a button that flips its selection on click.
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.common.ToggleGroup;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.utils.binding.properties.BooleanProperty;

/** Config key: selected. */
public class ImageToggle extends ImageButton implements Toggle {

    private final Toggle.Helper toggle = new Toggle.Helper() {
        @Override
        public Toggle getOwner() {
            return ImageToggle.this;
        }
    };

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("selected")) {
            setSelected(cfg.getBoolean("selected", false));
        }
    }

    public void toggle() {
        setSelected(!isSelected());
    }

    @Override
    protected void click(InteractionEvent event) {
        toggle();
        super.click(event);
    }

    public boolean isSelected() {
        return toggle.isSelected();
    }

    public void setSelected(boolean selected) {
        toggle.setSelected(selected);
    }

    public BooleanProperty selectedProperty() {
        return toggle.selectedProperty();
    }

    public ToggleGroup getToggleGroup() {
        return toggle.getToggleGroup();
    }

    public void setToggleGroup(ToggleGroup group) {
        toggle.setToggleGroup(group);
    }
}
