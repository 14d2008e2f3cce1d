// Stand-in for the maker's Configurable (com.bralevo.utils).
package com.bralevo.utils;

public interface Configurable<T> {
    void setup(T cfg);
}
