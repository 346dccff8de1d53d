// Stand-in for the Firebase Remote Config SDK's FirebaseRemoteConfig. fetchAndActivate reads a JSON
// object of values from the server named by the system property "firebase.remoteconfig.url"
// (a file: or http:// URL), off the main thread, and activates it; with no server set it fails.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_REMOTE = 2;
    private static final String SERVER_PROPERTY = "firebase.remoteconfig.url";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Settings are ignored and the task has already succeeded; the SDK keeps them and applies
        // them to later fetches.
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Map<String, String> fetched = fetch();
                main.post(() -> source.setResult(activate(fetched)));
            } catch (Exception e) {
                main.post(() -> source.setException(e));
            }
        }, "RemoteConfigFetch").start();
        return source.getTask();
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String value = active.get(key);
        // No in-app defaults exist here, so a missing key always comes back static; the SDK
        // returns a default-source value when a default was set.
        return value == null ? new FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC)
                : new FirebaseRemoteConfigValue(value, VALUE_SOURCE_REMOTE);
    }

    private synchronized boolean activate(Map<String, String> fetched) {
        boolean changed = !fetched.equals(active);
        active = fetched;
        return changed;
    }

    private static Map<String, String> fetch() throws Exception {
        String url = System.getProperty(SERVER_PROPERTY);
        if (url == null || url.isEmpty()) {
            throw new IOException("No Remote Config server: system property " + SERVER_PROPERTY + " is not set");
        }
        String text;
        try (InputStream in = new URL(url).openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject json = new JSONObject(text);
        Map<String, String> values = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, json.get(key).toString());
        }
        return values;
    }
}
