// Stand-in for the Firebase Realtime Database SDK's DataSnapshot: a copy of one node, read at a time.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    /**
     * Children come in plain string order of their keys here, so "10" precedes "9", while Firebase
     * puts integer-like keys first, in numeric order.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        String last = key;
        for (String s : path.split("/")) {
            if (s.isEmpty()) continue;
            node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
            last = s;
        }
        return new DataSnapshot(last, node);
    }
}
