// Stand-in for the AdMob SDK's ResponseInfo: names the mediation adapter that served the ad.
package com.google.android.gms.ads;

/**
 * Only the adapter name is kept; AdMob's ResponseInfo also has the response id and adapter
 * responses.
 */
public final class ResponseInfo {
    private final String adapterClassName;

    ResponseInfo(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }

    public String getMediationAdapterClassName() {
        return adapterClassName;
    }
}
