// Stand-in for the game's bridge library AndroidCommon: the activity the bridges work in, the dev
// flag, and the two native entry points through which Java hands events and results to the game.
package com.qxplay.playcity.bridge;

import android.app.Activity;

public class AndroidCommon {
    public static Activity appActivity;
    public static boolean isDev = false;

    public static native void dispatchEvent(String eventName, String json);

    public static native void callbackCPPFunction(int callbackFuncID, String json);
}
