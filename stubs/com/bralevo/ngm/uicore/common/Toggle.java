// Stand-in for the engine's Toggle (com.bralevo.ngm.uicore); something selectable, optionally in a ToggleGroup.
package com.bralevo.ngm.uicore.common;

import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;

public interface Toggle {

    boolean isSelected();

    void setSelected(boolean selected);

    BooleanProperty selectedProperty();

    ToggleGroup getToggleGroup();

    void setToggleGroup(ToggleGroup group);

    /** Selection and group state of a toggle; a selected toggle becomes its group's selected one. */
    abstract class Helper {

        private final BooleanProperty selected = new BooleanProperty(false);
        private final ObjectProperty<ToggleGroup> toggleGroup = new ObjectProperty<>(null);

        public Helper() {
            selected.addListener(new InvalidationListener<BooleanProperty>() {
                @Override
                public void invalidated(BooleanProperty observable) {
                    invalidateSelect();
                }
            });
        }

        public abstract Toggle getOwner();

        /** Called on every change of selection. */
        protected void invalidateSelect() {
            ToggleGroup group = getToggleGroup();
            if (group != null) {
                if (isSelected()) {
                    group.selectToggle(getOwner());
                } else if (group.getSelectedToggle() == getOwner()) {
                    group.selectToggle(null);
                }
            }
        }

        public boolean isSelected() {
            return selected.getValue();
        }

        public void setSelected(boolean selected) {
            this.selected.setValue(selected);
        }

        public BooleanProperty selectedProperty() {
            return selected;
        }

        public ToggleGroup getToggleGroup() {
            return toggleGroup.getValue();
        }

        public void setToggleGroup(ToggleGroup group) {
            toggleGroup.setValue(group);
            if (group != null && isSelected()) {
                group.selectToggle(getOwner());
            }
        }

        public ObjectProperty<ToggleGroup> toggleGroupProperty() {
            return toggleGroup;
        }
    }
}
