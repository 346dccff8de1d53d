// Stand-in for the AdMob SDK's AdRequest: a plain request with no targeting.
package com.google.android.gms.ads;

/**
 * The Builder has no targeting setters, unlike the AdMob SDK's.
 */
public final class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
