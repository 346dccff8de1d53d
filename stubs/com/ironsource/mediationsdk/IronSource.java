// Stand-in for the IronSource SDK's IronSource: keeps the consent choice and logs each call (tag "IronSource").
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

public final class IronSource {
    private static final String TAG = "IronSource";
    private static boolean consent;

    private IronSource() {}

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
        Log.i(TAG, "setConsent " + consent);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity.getClass().getName() + " consent=" + consent);
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity.getClass().getName());
    }
}
