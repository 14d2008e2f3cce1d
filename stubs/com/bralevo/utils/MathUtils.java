// Stand-in for the maker's MathUtils (com.bralevo.utils).
package com.bralevo.utils;

public class MathUtils {

    /** Nearest whole number, halves up. */
    public static long round(double value) {
        return Math.round(value);
    }
}
