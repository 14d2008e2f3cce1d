// Stand-in for the maker's InvalidationListener (com.bralevo.utils.binding.listeners).
package com.bralevo.utils.binding.listeners;

public interface InvalidationListener<T> {
    /** Called with the observable whose value changed. */
    void invalidated(T observable);
}
