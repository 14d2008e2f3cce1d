// Stand-in for the maker's Batch (com.bralevo.utils.concurrent): futures by key, in insertion order.
package com.bralevo.utils.concurrent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Batch<K, V> {

    protected final Map<K, Future<V>> items = new LinkedHashMap<>();

    public void add(K key, Future<V> item) {
        items.put(key, item);
    }

    public List<K> getKeys() {
        return new ArrayList<>(items.keySet());
    }

    public Future<V> getItem(K key) {
        return items.get(key);
    }
}
