/*
 * Static string helpers. They make random alphanumeric strings, join iterables or arrays into
 * comma-separated text, and parse comma-separated text into lists or typed arrays through a
 * converter. They also space characters apart with hair spaces. Parsing reports any failure by
 * returning null rather than throwing.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.utils.Converter;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StringUtils {

    /**
     * Ten digits and 52 letters, each drawn with equal chance by getRandomString.
     */
    private static final String ABC = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private static Random random = new Random();

    /**
     * Shared by listToCSV, arrayToCSV and monospace. Each clears it before use and copies it out
     * with toString before returning.
     */
    private static StringBuilder sb = new StringBuilder();

    public static String getRandomString(int length) {
        // Zero or a negative length returns null rather than an empty string.
        if (length < 1) {
            return null;
        }
        char[] buf = new char[length];
        for (int i = 0; i < length; i++) {
            buf[i] = ABC.charAt(random.nextInt(ABC.length()));
        }
        return new String(buf);
    }

    public static String listToCSV(Iterable<?> params) {
        if (params == null) {
            return "";
        }
        sb.setLength(0);
        boolean first = true;
        for (Object param : params) {
            // The comma goes before every element except the first, even after an empty one. A
            // null element is written as "null", and empty input gives "".
            if (!first) {
                sb.append(",");
            }
            first = false;
            sb.append(param);
        }
        return sb.toString();
    }

    /**
     * Same joining rules as listToCSV, applied to an array. A null array gives "".
     */
    public static String arrayToCSV(Object[] params) {
        if (params == null) {
            return "";
        }
        sb.setLength(0);
        boolean first = true;
        for (Object param : params) {
            if (!first) {
                sb.append(",");
            }
            first = false;
            sb.append(param);
        }
        return sb.toString();
    }

    public static <T> List<T> csvToList(String s, Converter<String, T> converter) {
        List<T> list;
        try {
            list = new ArrayList<T>();
            // Each piece is trimmed and converted, so " 1, 2 ,3" with TO_INT gives [1, 2, 3].
            // split drops trailing empty pieces, so "1,2," gives [1, 2]. Any exception, such as a
            // null s or text the converter rejects, discards the partial list and returns null.
            for (String value : s.split("[,]")) {
                list.add(converter.convert(value.trim()));
            }
        } catch (Exception e) {
            list = null;
        }
        return list;
    }

    /**
     * Values are trimmed and the array takes the first value's class, so TO_INT gives an Integer[].
     * Any failure, including a null s or no values, returns null.
     */
    public static <T> T[] csvToArray(String s, Converter<String, T> converter) {
        T[] array = null;
        try {
            String[] splitted = s.split("[,]");
            Object[] result = new Object[splitted.length];
            for (int i = 0; i < splitted.length; i++) {
                result[i] = converter.convert(splitted[i].trim());
            }
            // A null first value makes getClass throw before array is assigned, so the result is
            // null.
            array = (T[]) Array.newInstance(result[0].getClass(), result.length);
            System.arraycopy(result, 0, array, 0, result.length);
        } catch (Exception e) {}
        return array;
    }

    /**
     * Ready-made converters for csvToList and csvToArray. Each throws NumberFormatException on
     * text it can't parse, which those methods catch.
     */
    public interface StringConverter<T> extends Converter<String, T> {

        StringConverter<Integer> TO_INT = new StringConverter<Integer>() {
            @Override
            public Integer convert(String s) {
                return Integer.valueOf(s);
            }
        };

        StringConverter<Float> TO_FLOAT = new StringConverter<Float>() {
            @Override
            public Float convert(String s) {
                return Float.valueOf(s);
            }
        };

        StringConverter<Double> TO_DOUBLE = new StringConverter<Double>() {
            @Override
            public Double convert(String s) {
                return Double.valueOf(s);
            }
        };
    }

    /**
     * Inserts a HAIR SPACE between each pair of characters
     * @param source Text to be monospaced
     * @return Monospaced text
     */
    public static String monospace(String source) {
        if (source == null || source.isEmpty()) {
            return source;
        }
        int cp;
        sb.setLength(0);
        // Stepping by code point keeps a surrogate pair together, with one space after it and none
        // inside it.
        for (int i = 0; i < source.length(); i += Character.charCount(cp)) {
            cp = source.codePointAt(i);
            sb.appendCodePoint(cp).append('\u200A');
        }
        // Drops the trailing hair space, so "ab" gives a, hair space, b, with no space at either
        // end.
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }

}
