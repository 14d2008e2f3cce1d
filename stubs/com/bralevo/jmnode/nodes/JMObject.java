// Stand-in for the maker's JSON object node (com.bralevo.jmnode.nodes); typed getters over get(key).
package com.bralevo.jmnode.nodes;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;

import java.util.Set;

/**
 * A key with dots ("animation.show") is looked up as written first, then as a path through nested
 * objects. Getters without a default give null for a missing key (or a value of another kind).
 */
public abstract class JMObject<T extends JMNode> implements JMNode {

    public abstract <N extends T> N get(String key);

    public abstract boolean contains(String key);

    /** Stores a node, or wraps a String, Number, Boolean or null into a value node. */
    public abstract void put(String key, Object value);

    public abstract void remove(String key);

    /** The keys, in insertion order (a copy: safe to change the object while iterating). */
    public abstract Set<String> fields();

    /** Deep copy. */
    public abstract JMObject<T> copy();

    @Override
    public Type nodeType() {
        return Type.OBJECT;
    }

    public boolean isValue(String key) {
        return JMHelper.isValue((JMNode) get(key));
    }

    public boolean isObject(String key) {
        return JMHelper.isObject((JMNode) get(key));
    }

    public boolean isArray(String key) {
        return JMHelper.isArray((JMNode) get(key));
    }

    public JMValue getValue(String key) {
        return JMHelper.asValue((JMNode) get(key));
    }

    public String getString(String key) {
        JMValue v = getValue(key);
        return v == null ? null : v.asText();
    }

    public String getString(String key, String def) {
        String s = getString(key);
        return s == null ? def : s;
    }

    public Boolean getBoolean(String key) {
        JMValue v = getValue(key);
        return v == null || v.isNull() ? null : v.asBoolean(false);
    }

    public boolean getBoolean(String key, boolean def) {
        JMValue v = getValue(key);
        return v == null ? def : v.asBoolean(def);
    }

    public Integer getInt(String key) {
        Number n = number(key);
        return n == null ? null : n.intValue();
    }

    public int getInt(String key, int def) {
        Number n = number(key);
        return n == null ? def : n.intValue();
    }

    public long getLong(String key, long def) {
        Number n = number(key);
        return n == null ? def : n.longValue();
    }

    public Float getFloat(String key) {
        Number n = number(key);
        return n == null ? null : n.floatValue();
    }

    public float getFloat(String key, float def) {
        Number n = number(key);
        return n == null ? def : n.floatValue();
    }

    public Double getDouble(String key) {
        Number n = number(key);
        return n == null ? null : n.doubleValue();
    }

    private Number number(String key) {
        JMValue v = getValue(key);
        return v == null ? null : v.asNumber();
    }
}
