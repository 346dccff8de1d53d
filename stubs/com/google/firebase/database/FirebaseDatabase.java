// Stand-in for the Firebase Realtime Database SDK's FirebaseDatabase: one in-memory JSON tree per
// database URL, kept for the life of the process.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();
    final Map<String, Object> root = new TreeMap<>();

    public static synchronized FirebaseDatabase getInstance(String url) {
        FirebaseDatabase db = INSTANCES.get(url);
        // Any key, null included, gets its own instance; the SDK rejects a URL it cannot parse.
        if (db == null) {
            db = new FirebaseDatabase();
            INSTANCES.put(url, db);
        }
        return db;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }
}
