// Stand-in for the maker's BooleanProperty (com.bralevo.utils.binding.properties); starts false.
package com.bralevo.utils.binding.properties;

public class BooleanProperty extends Property<Boolean> {

    public BooleanProperty() {
        this(false);
    }

    public BooleanProperty(boolean value) {
        super(value);
    }
}
