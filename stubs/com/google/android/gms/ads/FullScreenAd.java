// Not an SDK type: the part that the AdMob stand-in's full-screen ads (rewarded, interstitial,
// app-open) share. A load succeeds when the device has a connected network; an ad shows once.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private static final String DOMAIN = "com.google.android.gms.ads";
    private static final String ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter";

    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo(ADAPTER);
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    /**
     * The unit id and request are never checked, so any online load succeeds; AdMob can also fail
     * with no fill.
     */
    protected static <T extends FullScreenAd> void deliver(Context context, T ad, AdLoadCallback<T> loadCallback) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        post(() -> {
            if (online) {
                loadCallback.onAdLoaded(ad);
            } else {
                // 2 is the SDK's network error code.
                loadCallback.onAdFailedToLoad(new LoadAdError(2, "Network error.", DOMAIN, null));
            }
        });
    }

    // Showed, (whileShown, e.g. the reward), dismissed; a second show fails with code 1 (ad reused).
    protected void present(Runnable whileShown) {
        if (shown) {
            post(() -> {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", DOMAIN));
                }
            });
            return;
        }
        shown = true;
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (paidListener != null) {
                paidListener.onPaidEvent(new AdValue());
            }
        });
        if (whileShown != null) {
            post(whileShown);
        }
        post(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
