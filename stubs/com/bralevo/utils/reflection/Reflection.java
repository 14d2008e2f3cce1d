// Stand-in for the maker's Reflection helpers (com.bralevo.utils.reflection).
package com.bralevo.utils.reflection;

public class Reflection {

    /** Simple class name of the object, "null" for null. */
    public static String simpleName(Object o) {
        return o == null ? "null" : o.getClass().getSimpleName();
    }
}
