// Stand-in for the fineboost SDK's DLog: the SDK's own debug log (android.util.Log, tag "fineboost"), off by default.
package com.fineboost.utils;

import android.util.Log;

public class DLog {
    private static boolean debug;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void d(String message) {
        if (debug) {
            Log.d("fineboost", message);
        }
    }
}
