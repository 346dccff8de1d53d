// Stand-in for the Facebook SDK's FacebookSdk: debug and logging settings, written to the device
// log (tag "FacebookSdk").
package com.facebook;

import android.util.Log;

/**
 * Both setters only write the call to the device log, whereas the Facebook SDK changes its own
 * settings.
 */
public final class FacebookSdk {
    private static final String TAG = "FacebookSdk";

    private FacebookSdk() {
    }

    public static void setIsDebugEnabled(boolean enabled) {
        Log.i(TAG, "setIsDebugEnabled " + enabled);
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        Log.i(TAG, "addLoggingBehavior " + behavior);
    }
}
