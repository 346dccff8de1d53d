/*
 * Forwards the user's yes or no to IronSource.setConsent; the consent test sees each call logged
 * as "setConsent false".
 */
package cn.qx.playcity.channel.adapter.admob;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;

/**
 * Hands the user's consent choice to the mediated ad networks before they start.
 */
public class AdMobPolicyHelper {

    public static void setPolicyResult(boolean agree, Activity activity) {
        IronSource.setConsent(agree);
    }
}
