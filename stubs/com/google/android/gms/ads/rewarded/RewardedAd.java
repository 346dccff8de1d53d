// Stand-in for the AdMob SDK's RewardedAd: loads for a unit id when the device is online; showing
// it grants one reward between showed and dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd extends FullScreenAd {
    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        deliver(context, new RewardedAd(adUnitId), callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // Always grants 1 "reward", unlike AdMob, which grants what the ad unit sets.
        present(() -> listener.onUserEarnedReward(new RewardItem(1, "reward")));
    }
}
