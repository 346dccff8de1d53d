// Stand-in for the AdMob SDK's AdInspectorError; the stand-in's inspector always closes without one.
package com.google.android.gms.ads;

public final class AdInspectorError extends AdError {
    private AdInspectorError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
