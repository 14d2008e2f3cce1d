// Stand-in for the maker's IntegerProperty (com.bralevo.utils.binding.properties); starts 0.
package com.bralevo.utils.binding.properties;

/** A Property of Number that holds an Integer: setValue(Number) is the one setter, so overrides see every set. */
public class IntegerProperty extends Property<Number> {

    public IntegerProperty() {
        this(0);
    }

    public IntegerProperty(int value) {
        super(value);
    }

    @Override
    public Integer getValue() {
        return (Integer) value;
    }

    @Override
    public void setValue(Number value) {
        super.setValue(value == null ? null : (Number) value.intValue());
    }
}
