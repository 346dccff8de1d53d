// Stand-in for the Facebook SDK's AppEventsLogger: each event is written to the device log
// (tag "AppEventsLogger") as "logEvent <name> [valueToSum=<sum>] [{key=value, ...}]", params sorted by key.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Events reach only the device log and the context is ignored, unlike the Facebook SDK, which
 * queues events for upload to Facebook.
 */
public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i(TAG, "logEvent " + eventName);
    }

    public void logEvent(String eventName, double valueToSum) {
        Log.i(TAG, "logEvent " + eventName + " valueToSum=" + valueToSum);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, "logEvent " + eventName + " " + params(parameters));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.i(TAG, "logEvent " + eventName + " valueToSum=" + valueToSum + " " + params(parameters));
    }

    @SuppressWarnings("deprecation")
    private static Map<String, Object> params(Bundle bundle) {
        Map<String, Object> sorted = new TreeMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) sorted.put(key, bundle.get(key));
        }
        return sorted;
    }
}
