// Stand-in for the maker's StrUtils (com.bralevo.utils).
package com.bralevo.utils;

import java.util.Collection;

public class StrUtils {

    /** The items' texts joined with glue, e.g. implode([a, b], ", ") gives "a, b". */
    public static String implode(Collection<?> items, String glue) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            sb.append(sb.length() > 0 ? glue : "").append(item);
        }
        return sb.toString();
    }
}
