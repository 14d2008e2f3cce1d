// Stand-in for the maker's JSON value node (com.bralevo.jmnode.nodes): a string, number, boolean or null.
package com.bralevo.jmnode.nodes;

import com.bralevo.jmnode.JMNode;

public class JMValue implements JMNode {

    protected final Object value;

    /** value is a String, Number, Boolean or null. */
    public JMValue(Object value) {
        this.value = value;
    }

    @Override
    public Type nodeType() {
        return Type.VALUE;
    }

    public boolean isNull() {
        return value == null;
    }

    public String asText() {
        return value == null ? null : value.toString();
    }

    public String asText(String def) {
        return value == null ? def : value.toString();
    }

    /** The value as a number: numbers as they are, numeric texts parsed; null otherwise. */
    public Number asNumber() {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            try {
                return Long.valueOf(s);
            } catch (NumberFormatException e) {
                try {
                    return Double.valueOf(s);
                } catch (NumberFormatException e2) {
                    return null;
                }
            }
        }
        return null;
    }

    public boolean asBoolean(boolean def) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            if (s.equalsIgnoreCase("true")) {
                return true;
            }
            if (s.equalsIgnoreCase("false")) {
                return false;
            }
        }
        return def;
    }

    /** JSON text of the value. */
    @Override
    public String toString() {
        return value instanceof String ? quote((String) value) : String.valueOf(value);
    }

    public static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }
}
