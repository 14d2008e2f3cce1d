// Stand-in for the maker's Observable (com.bralevo.utils.binding).
package com.bralevo.utils.binding;

/** A listener is called with the observable itself, so its type parameter names the observable's type. */
public interface Observable {
}
