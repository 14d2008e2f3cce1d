// Stand-in for the maker's Supplier (com.bralevo.utils).
package com.bralevo.utils;

public interface Supplier<T> {
    T get();
}
