// Stand-in for the maker's Converter (com.bralevo.utils).
package com.bralevo.utils;

public interface Converter<F, T> {
    T convert(F from);
}
