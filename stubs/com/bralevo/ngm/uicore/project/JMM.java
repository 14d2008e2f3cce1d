// Stand-in for the engine's JSON helper JMM (com.bralevo.ngm.uicore.project); parsing is playn.core.json's.
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;

import java.util.Collection;

import playn.core.Json;
import playn.core.json.JsonImpl;

public class JMM {

    /** Parses a JSON object text; a bad text throws playn's JsonParserException. */
    public static JMObject<JMNode> parse(String text) {
        return convert(new JsonImpl().parse(text));
    }

    /** toObject(node, true). */
    public static JMObject<JMNode> toObject(JMNode node) {
        return toObject(node, true);
    }

    /**
     * The node itself when it is an object; for a missing or null node an empty object when
     * emptyIfNull, else null. Any other node throws IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public static JMObject<JMNode> toObject(JMNode node, boolean emptyIfNull) {
        if (JMHelper.isObject(node)) {
            return (JMObject<JMNode>) node;
        }
        if (JMHelper.isNull(node)) {
            return emptyIfNull ? new JMBasicObject() : null;
        }
        throw new IllegalArgumentException("JMObject expected, " + node.nodeType() + " found: " + node);
    }

    /** The node itself when it is an array, an empty array for a missing or null node; else throws. */
    @SuppressWarnings("unchecked")
    public static <T extends JMNode> JMArray<T> toArray(JMNode node) {
        if (JMHelper.isArray(node)) {
            return (JMArray<T>) node;
        }
        if (JMHelper.isNull(node)) {
            return new JMArray<>();
        }
        throw new IllegalArgumentException("JMArray expected, " + node.nodeType() + " found: " + node);
    }

    /**
     * Deep merge: each field of source is merged into a target object of the same key when both
     * are objects, otherwise a copy of it replaces the target's field. Returns target.
     */
    public static JMObject<JMNode> merge(JMObject<JMNode> target, JMObject<? extends JMNode> source) {
        if (source != null) {
            for (String key : source.fields()) {
                JMNode from = source.get(key);
                JMNode to = target.get(key);
                if (JMHelper.isObject(from) && JMHelper.isObject(to)) {
                    merge(toObject(to), toObject(from));
                } else {
                    target.put(key, JMHelper.copy(from));
                }
            }
        }
        return target;
    }

    /** Adds the ints of an array node's items (or of a single value node) to target. */
    public static <C extends Collection<Integer>> C intCollection(JMNode node, C target) {
        for (JMValue v : values(node)) {
            Number n = v.asNumber();
            if (n != null) {
                target.add(n.intValue());
            }
        }
        return target;
    }

    /** Adds the texts of an array node's items (or of a single value node) to target. */
    public static <C extends Collection<String>> C stringCollection(JMNode node, C target) {
        for (JMValue v : values(node)) {
            if (!v.isNull()) {
                target.add(v.asText());
            }
        }
        return target;
    }

    /** The enum constant whose name matches the node's text ignoring case; def when none does. */
    public static <E extends Enum<E>> E enumVal(JMNode node, Class<E> type, E def) {
        String text = JMHelper.isValue(node) ? JMHelper.asValue(node).asText() : null;
        if (text != null) {
            for (E e : type.getEnumConstants()) {
                if (e.name().equalsIgnoreCase(text.trim())) {
                    return e;
                }
            }
        }
        return def;
    }

    private static JMArray<JMValue> values(JMNode node) {
        JMArray<JMValue> values = new JMArray<>();
        if (JMHelper.isArray(node)) {
            for (JMNode item : (JMArray<?>) node) {
                if (JMHelper.isValue(item)) {
                    values.add(item);
                }
            }
        } else if (JMHelper.isValue(node)) {
            values.add(node);
        }
        return values;
    }

    private static JMObject<JMNode> convert(Json.Object json) {
        JMObject<JMNode> object = new JMBasicObject();
        for (String key : json.keys()) {
            if (json.isObject(key)) {
                object.put(key, convert(json.getObject(key)));
            } else if (json.isArray(key)) {
                object.put(key, convert(json.getArray(key)));
            } else if (json.isString(key)) {
                object.put(key, json.getString(key));
            } else if (json.isBoolean(key)) {
                object.put(key, json.getBoolean(key));
            } else if (json.isNumber(key)) {
                object.put(key, number(json.getDouble(key), json.getLong(key)));
            } else {
                object.put(key, null);
            }
        }
        return object;
    }

    private static JMArray<JMNode> convert(Json.Array json) {
        JMArray<JMNode> array = new JMArray<>();
        for (int i = 0; i < json.length(); i++) {
            if (json.isObject(i)) {
                array.add(convert(json.getObject(i)));
            } else if (json.isArray(i)) {
                array.add(convert(json.getArray(i)));
            } else if (json.isString(i)) {
                array.add(json.getString(i));
            } else if (json.isBoolean(i)) {
                array.add(json.getBoolean(i));
            } else if (json.isNumber(i)) {
                array.add(number(json.getDouble(i), json.getLong(i)));
            } else {
                array.add(null);
            }
        }
        return array;
    }

    /** Whole numbers become Integer (or Long), others Double, so that texts and JSON read "5", not "5.0". */
    private static Number number(double d, long l) {
        if ((double) l != d) {
            return d;
        }
        return l == (int) l ? (Number) (int) l : (Number) l;
    }
}
