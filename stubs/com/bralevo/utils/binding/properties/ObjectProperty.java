// Stand-in for the maker's ObjectProperty (com.bralevo.utils.binding.properties).
package com.bralevo.utils.binding.properties;

public class ObjectProperty<T> extends Property<T> {

    public ObjectProperty() {
    }

    public ObjectProperty(T value) {
        super(value);
    }
}
