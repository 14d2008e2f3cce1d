// Stand-in for the maker's Property (com.bralevo.utils.binding.properties): a settable value with listeners.
package com.bralevo.utils.binding.properties;

public class Property<T> extends ReadOnlyProperty<T> {

    public Property() {
    }

    public Property(T value) {
        super(value);
    }

    /** Listeners hear each change; setting an equal value changes nothing. */
    public void setValue(T value) {
        if (value == null ? this.value != null : !value.equals(this.value)) {
            this.value = value;
            invalidate();
        }
    }
}
