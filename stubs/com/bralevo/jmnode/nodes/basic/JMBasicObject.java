// Stand-in for the maker's plain JSON object (com.bralevo.jmnode.nodes.basic), backed by an ordered map.
package com.bralevo.jmnode.nodes.basic;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class JMBasicObject extends JMObject<JMNode> {

    protected final Map<String, JMNode> map = new LinkedHashMap<>();

    public JMBasicObject() {
    }

    public JMBasicObject(String key, Object value) {
        put(key, value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <N extends JMNode> N get(String key) {
        return (N) find(key);
    }

    @Override
    public boolean contains(String key) {
        return find(key) != null;
    }

    /** As written first; then each dot splits a key of this object from a path in its value. */
    protected JMNode find(String key) {
        JMNode node = map.get(key);
        for (int dot = key.indexOf('.'); node == null && dot > 0; dot = key.indexOf('.', dot + 1)) {
            JMNode head = map.get(key.substring(0, dot));
            if (head instanceof JMObject) {
                node = ((JMObject<?>) head).get(key.substring(dot + 1));
            }
        }
        return node;
    }

    @Override
    public void put(String key, Object value) {
        map.put(key, value instanceof JMNode ? (JMNode) value : new JMValue(value));
    }

    @Override
    public void remove(String key) {
        map.remove(key);
    }

    @Override
    public Set<String> fields() {
        return new LinkedHashSet<>(map.keySet());
    }

    @Override
    public JMBasicObject copy() {
        JMBasicObject copy = new JMBasicObject();
        for (Map.Entry<String, JMNode> e : map.entrySet()) {
            copy.map.put(e.getKey(), JMHelper.copy(e.getValue()));
        }
        return copy;
    }

    /** JSON text. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, JMNode> e : map.entrySet()) {
            sb.append(sb.length() > 1 ? "," : "").append(JMValue.quote(e.getKey())).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
