// Stand-in for the Firebase Realtime Database SDK's DatabaseReference: a path in the in-memory tree.
// Writes apply at once; whole numbers are stored as Long, as the service returns them; null deletes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private final FirebaseDatabase db;
    private final String[] path;

    DatabaseReference(FirebaseDatabase db, String[] path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> p = new ArrayList<>(Arrays.asList(path));
        for (String s : pathString.split("/")) {
            if (!s.isEmpty()) p.add(s);
        }
        return new DatabaseReference(db, p.toArray(new String[0]));
    }

    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object value) {
        Object stored = toStored(value);
        synchronized (db.root) {
            List<Map<String, Object>> nodes = new ArrayList<>();
            Map<String, Object> node = db.root;
            for (int i = 0; i < path.length - 1; i++) {
                nodes.add(node);
                Object next = node.get(path[i]);
                if (!(next instanceof Map)) {
                    next = new TreeMap<String, Object>();
                    node.put(path[i], next);
                }
                node = (Map<String, Object>) next;
            }
            if (path.length == 0) {
                db.root.clear();
            } else if (stored != null) {
                node.put(path[path.length - 1], stored);
            } else {
                node.remove(path[path.length - 1]);
                for (int i = nodes.size() - 1; i >= 0 && node.isEmpty(); i--) {
                    nodes.get(i).remove(path[i]);
                    node = nodes.get(i);
                }
            }
        }
        return Tasks.forResult(null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // onCancelled is never called here, while Firebase calls it when a read is refused, such
        // as by security rules.
        DataSnapshot snapshot = new DataSnapshot(path.length == 0 ? null : path[path.length - 1], read());
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    @SuppressWarnings("unchecked")
    private Object read() {
        synchronized (db.root) {
            Object node = db.root;
            for (String key : path) {
                node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
            }
            return copy(node);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> out = new TreeMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out;
    }

    private static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) return ((Number) value).longValue();
        // Maps, Lists and plain objects throw here, while the real setValue accepts them and
        // stores them as child nodes.
        throw new DatabaseException("Unsupported value type: " + value.getClass().getName());
    }
}
