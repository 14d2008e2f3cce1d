// Stand-in for the maker's ReadOnlyProperty (com.bralevo.utils.binding.properties): a value with listeners.
package com.bralevo.utils.binding.properties;

import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.ArrayList;
import java.util.List;

public class ReadOnlyProperty<T> implements Observable {

    protected T value;

    protected final List<InvalidationListener<?>> listeners = new ArrayList<>();

    public ReadOnlyProperty() {
    }

    public ReadOnlyProperty(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void addListener(InvalidationListener<?> listener) {
        listeners.add(listener);
    }

    public void removeListener(InvalidationListener<?> listener) {
        listeners.remove(listener);
    }

    /** Tells every listener (as registered now) that the value changed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void invalidate() {
        for (InvalidationListener listener : new ArrayList<>(listeners)) {
            listener.invalidated(this);
        }
    }
}
