// Stand-in for the AdMob SDK's MobileAds: initialisation reports its adapters as ready, the ad
// inspector closes without error; both answer on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MobileAds {
    private static final String[] ADAPTERS = {
            "com.google.android.gms.ads.MobileAds",
            "com.google.ads.mediation.admob.AdMobAdapter"};

    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        long start = SystemClock.uptimeMillis();
        // Every adapter reports Ready; AdMob initializes each adapter and reports its real state.
        new Handler(Looper.getMainLooper()).post(() -> {
            int latency = (int) (SystemClock.uptimeMillis() - start);
            Map<String, AdapterStatus> statuses = new LinkedHashMap<>();
            for (String adapter : ADAPTERS) {
                statuses.put(adapter, new AdapterStatus() {
                    @Override
                    public String getDescription() {
                        return "Ready";
                    }

                    @Override
                    public int getLatency() {
                        return latency;
                    }
                });
            }
            if (listener != null) {
                listener.onInitializationComplete(() -> statuses);
            }
        });
    }

    public static VersionInfo getVersion() {
        // A fixed version here; AdMob reports its own SDK version.
        return new VersionInfo(23, 6, 0);
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        // Closes at once without opening any screen, unlike AdMob's inspector.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdInspectorClosed(null));
    }
}
