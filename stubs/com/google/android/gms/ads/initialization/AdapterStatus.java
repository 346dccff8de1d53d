// Stand-in for the AdMob SDK's AdapterStatus: one mediation adapter's state after initialisation.
package com.google.android.gms.ads.initialization;

/**
 * Has no getInitializationState, unlike AdMob's AdapterStatus.
 */
public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
