// Stand-in for the game's bridge library CTLogger: device log output only while AndroidCommon.isDev.
package com.qxplay.playcity.bridge;

import android.util.Log;

public class CTLogger {
    private static final String TAG = "CTLogger";

    public static void dev(String message) {
        devWithTag(TAG, message);
    }

    public static void devWithTag(String tag, String message) {
        if (AndroidCommon.isDev) {
            Log.d(tag, message);
        }
    }
}
