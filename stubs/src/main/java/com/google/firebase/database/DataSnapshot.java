/*
 * Stand-in for Firebase Realtime Database (not served by any registry here): an unchanging copy of
 * the data at one location of the local tree kept by FirebaseDatabase.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    /** Part of the tree: null, a leaf value or a sorted map of children. Never changed after creation. */
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    /** The last part of the location's path, or null for the root. */
    public String getKey() {
        return key;
    }

    public boolean exists() {
        return node != null;
    }

    /**
     * The value as Firebase gives it: Map, List (for children keyed 0..n), Long, Double, String,
     * Boolean, or null when nothing is stored here. Each call returns a fresh copy.
     */
    public Object getValue() {
        return ValueMapper.toPlain(node);
    }

    /** The value mapped onto the given class, or null when nothing is stored here. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        // A failed conversion throws IllegalArgumentException here, where Firebase throws
        // DatabaseException.
        return (T) ValueMapper.convert(node, valueType);
    }

    /** The snapshot of a location below this one; the path may hold several parts split by "/". */
    public DataSnapshot child(String path) {
        Object child = node;
        String childKey = key;
        for (String part : ValueMapper.path(path)) {
            child = child instanceof Map ? ((Map<?, ?>) child).get(part) : null;
            childKey = part;
        }
        return new DataSnapshot(childKey, child);
    }

    /** The direct children in Firebase key order; none for a leaf or an empty location. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }
}
