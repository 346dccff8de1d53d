// Stand-in for the AdMob SDK's OnAdInspectorClosedListener (error is null when it closed normally).
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
