// Stand-in for the maker's Observable (com.bralevo.utils.binding).
package com.bralevo.utils.binding;

import com.bralevo.utils.binding.listeners.InvalidationListener;

/** A listener is called with the observable itself, so its type parameter names the observable's type. */
public interface Observable {

    void addListener(InvalidationListener<?> listener);

    void removeListener(InvalidationListener<?> listener);
}
