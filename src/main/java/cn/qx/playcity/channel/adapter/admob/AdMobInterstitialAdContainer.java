/*
 * Keeps a first-in, first-out queue of loaded AdMob interstitial ads and shows them on request,
 * reporting each outcome to the host through AdsManager.handlePopAdCallback. load() requests one
 * ad, and its callback either appends the ad to the queue or switches the unit id and schedules
 * another load() with a growing delay. show(type) takes the oldest ad, registers full-screen
 * callbacks on the UI thread and then displays it. Both a successful show and a failed show
 * schedule the next load() after 2000 ms. The failure counters and the current unit id are static,
 * so every instance shares them and shares the retry gate in load().
 */
package cn.qx.playcity.channel.adapter.admob;

import android.os.Handler;
import android.widget.Toast;

import cn.qx.playcity.ad.ADAnalyticsHelper;
import cn.qx.playcity.ad.ADUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.qxplay.playcity.bridge.AndroidCommon;
import com.qxplay.playcity.bridge.CTLogger;
import com.qxplay.playcity.bridge.utils.JSONUtils;

import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;

import org.cocos2dx.cpp.AdsManager;
import org.cocos2dx.cpp.Common;

final public class AdMobInterstitialAdContainer {
    final private static String TAG = "AdMobInterstitialAdContainer";
    private static final String INTERSTITIAL_AD_UNIT_ID_FIRST = "YOUR_INTERSTITIAL_AD_UNIT_ID_FIRST";

    private static final String INTERSTITIAL_AD_UNIT_ID_BACKUP = "YOUR_INTERSTITIAL_AD_UNIT_ID_BACKUP";

    /**
     * Used as the request unit id and as "adId" in the ADMOB_AD_LOAD event; each load failure
     * switches it between the first id and the backup id.
     */
    private static String mCurrentUnitId = INTERSTITIAL_AD_UNIT_ID_FIRST;
    /**
     * Loaded ads waiting to be shown, oldest first: onAdLoaded appends and show() polls. Nothing
     * limits its size, so each successful load adds one more ad.
     */
    final private Queue<ADElement> mQueue;

    /**
     * Delay in milliseconds before the retry that follows a load failure. Each failure adds 5000
     * before the delay is used, so successive retries wait 7000, 12000, 17000 and 22000 ms, and
     * onAdLoaded sets it back to 2000. Unlike the counters, each instance has its own delay.
     */
    private int mLoadFailedDelay = 2000;
    /**
     * Consecutive load failures, shared by all instances; load() only sends a request while this
     * is 3 or less. Starting from 0, four failures in a row raise it to 4, so the fifth scheduled
     * load() only logs INTERRUPT. onAdLoaded resets it to 0.
     */
    private static int mLoadedFailedCount = 0;

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the container, and every delayed load() retry runs on that thread.
     */
    private final Handler mHandler;

    /**
     * Show failures since the last successful show, shared by all instances. Above 3 it blocks
     * load() the same way mLoadedFailedCount does; onAdShowedFullScreenContent resets it to 0.
     */
    private static int mOpenedFailedCount = 0;

    public AdMobInterstitialAdContainer() {
        mHandler = new Handler();
        mQueue = new LinkedList<>();
    }

    /**
     * True when at least one loaded ad is queued, so a caller can check it before show() and avoid
     * the empty-queue error path.
     */
    public boolean isValid() {
        return !mQueue.isEmpty();
    }

    /**
     * Starts one asynchronous request for the current unit id unless either failure counter is
     * above 3. The outcome arrives only through the callback, which either queues the ad or
     * schedules the next attempt, so a single call can chain into several retries.
     */
    public void load() {
        CTLogger.devWithTag(TAG, "load START mCurrentUnitId = " + mCurrentUnitId + ", mLoadedFailedCount = " + mLoadedFailedCount + ", mOpenedFailedCount = " + mOpenedFailedCount);
        if (mLoadedFailedCount <=3 && mOpenedFailedCount <= 3) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("adPlatform", AdMobAdsManager.AD_PLATFORM_TYPE_ADMOB);
            jsonObject.put("adId", mCurrentUnitId);
            // Tells the host about the attempt before the request is made, naming the unit id used
            // for this attempt.
            AndroidCommon.dispatchEvent("ADMOB_AD_LOAD", JSONUtils.toObjectJSONString(jsonObject));
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(AdMobAdsManager.getContext(), mCurrentUnitId,
                    adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            CTLogger.devWithTag(TAG, "InterstitialAd onAdLoaded class name: " +
                                    interstitialAd.getResponseInfo().getMediationAdapterClassName());
                            ADElement adElement = new ADElement();
                            adElement.adInstance = interstitialAd;
                            // The success event, and later the dismiss events, send the score of 0
                            // and the empty currency code set here.
                            adElement.score = 0;
                            adElement.currencyCode = "";

                            // A success clears the backoff, so the next failure chain starts again
                            // from 2000 + 5000 ms.
                            mLoadFailedDelay = 2000;
                            mLoadedFailedCount = 0;
                            ADAnalyticsHelper.dispatchAdmobAdEvent("ADMOB_AD_LOAD_SUCCESS",  interstitialAd.getResponseInfo().getMediationAdapterClassName(),
                                    "interstitial", interstitialAd.getAdUnitId(),
                                    adElement.currencyCode, adElement.score);
                            if (AndroidCommon.isDev) {
                                Toast.makeText(AndroidCommon.appActivity, "加载插屏广告成功 onAdLoaded()", Toast.LENGTH_SHORT).show();
                            }
                            interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                                @Override
                                public void onPaidEvent(AdValue adValue) {

                                }
                            });
                            // The ad is appended last, so isValid() and show() see it only after
                            // the success event has been dispatched.
                            mQueue.add(adElement);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            if (loadAdError != null && loadAdError.getResponseInfo() != null && loadAdError.getResponseInfo().getMediationAdapterClassName() != null) {
                                CTLogger.devWithTag(TAG, "mInterstitialAd onAdFailedToLoad className = " + loadAdError.getResponseInfo().getMediationAdapterClassName() + ", error = " + loadAdError.getMessage());
                            } else {
                                CTLogger.devWithTag(TAG, "mInterstitialAd onAdFailedToLoad error = " + loadAdError.getMessage());
                            }

                            // The failure event carries an empty unit id; the adapter class name
                            // is included only when response info exists.
                            ADAnalyticsHelper.dispatchAdmobAdEvent("ADMOB_AD_LOAD_FAILED",
                                    loadAdError.getResponseInfo() != null ? loadAdError.getResponseInfo().getMediationAdapterClassName() : "",
                                    "interstitial", "",
                                    "", 0);
                            // Picks the other constant for the next attempt, so retries move
                            // between the first id and the backup id.
                            if (Objects.equals(mCurrentUnitId, INTERSTITIAL_AD_UNIT_ID_FIRST)) {
                                mCurrentUnitId = INTERSTITIAL_AD_UNIT_ID_BACKUP;
                            }else {
                                mCurrentUnitId = INTERSTITIAL_AD_UNIT_ID_FIRST;
                            }
                            // The counter rises before the retry is posted, so the retried load()
                            // already sees the new count in its gate.
                            mLoadedFailedCount++;
                            mLoadFailedDelay = mLoadFailedDelay + 5000;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    load();
                                }
                            }, mLoadFailedDelay);
                            String error =
                                    String.format(
                                            "domain: %s, code: %d, message: %s",
                                            loadAdError.getDomain(),
                                            loadAdError.getCode(),
                                            loadAdError.getMessage());
                            if (AndroidCommon.isDev) {
                                Toast.makeText(AndroidCommon.appActivity, "加载插屏广告失败. onAdFailedToLoad() with error: " + error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            CTLogger.devWithTag(TAG, "load INTERRUPT, mLoadedFailedCount = " + mLoadedFailedCount + ", mOpenedFailedCount = " + mOpenedFailedCount);
        }
    }

    /**
     * Removes the oldest ad before any check, so an ad that fails the null checks or finds no
     * activity is dropped, not put back. The host gets EAdResultCode_Error on every failure
     * path, EAdResultCode_Show when the ad shows and EAdResultCode_Close when it is dismissed.
     */
    public void show(int type) {
        CTLogger.devWithTag(TAG, "showPopAD type = " + type);
        if (!mQueue.isEmpty()) {
            final ADElement adElement = mQueue.poll();
            final InterstitialAd adInstance = adElement.adInstance;
            // Converts the numeric position into the string that pushAdjustAdData receives once
            // the ad has actually appeared.
            String popAdPos = ADUtils.GetPopAdPosStr(type);
            // The callbacks read these three values again, so the check makes sure they are
            // present before the ad is shown.
            if (adInstance.getAdUnitId() != null && adInstance.getResponseInfo() != null && adInstance.getResponseInfo().getMediationAdapterClassName() != null) {
                CTLogger.devWithTag(TAG, "showPopAD unitId = " + adInstance.getAdUnitId() + ", platform = " + adInstance.getResponseInfo().getMediationAdapterClassName());
                if (AndroidCommon.appActivity != null) {
                    CTLogger.devWithTag(TAG, "showPopAD start");
                    // The callback is set before show() is called, both on the UI thread, so the
                    // show and dismiss events reach it.
                    AndroidCommon.appActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adInstance.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    CTLogger.devWithTag(TAG, "InterstitialAD onAdDismissedFullScreenContent");
                                    // Close goes to the host before the ADMOB_AD_SHOWED analytics
                                    // event, so this class records the showed event at dismissal
                                    // and not when the ad appears.
                                    AdsManager.handlePopAdCallback(Common.GetAdPlatformType(AdMobAdsManager.AD_PLATFORM_TYPE_ADMOB), Common.EAdResultCode_Close);
                                    ADAnalyticsHelper.dispatchAdmobAdEvent("ADMOB_AD_SHOWED", adInstance.getResponseInfo().getMediationAdapterClassName(),
                                            "interstitial", adInstance.getAdUnitId(),
                                            adElement.currencyCode, adElement.score);
                                    // Pushes the score stored in the element, which load() sets to
                                    // 0 for every queued ad.
                                    ADAnalyticsHelper.pushFirebaseAdDataForTaichi("Ad_Impression_Revenue", adElement.score);
                                    if (Common.game_is_dev_ && AndroidCommon.appActivity != null) {
                                        Toast.makeText(AndroidCommon.appActivity, "关闭插屏广告", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    CTLogger.devWithTag(TAG, "InterstitialAD onAdFailedToShowFullScreenContent error = " + adError.getMessage());
                                    // This failure counts toward the load() gate. Four show
                                    // failures in a row, with no success between them, make the
                                    // retry posted below only log.
                                    mOpenedFailedCount++;
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            load();
                                        }
                                    }, 2000);

                                    if (Common.game_is_dev_ && AndroidCommon.appActivity != null) {
                                        Toast.makeText(AndroidCommon.appActivity, "插屏广告展示失败", Toast.LENGTH_SHORT).show();
                                    }
                                    // Error is reported after the retry has been scheduled; the
                                    // failed ad has already left the queue and is not put back.
                                    AdsManager.handlePopAdCallback(Common.GetAdPlatformType(AdMobAdsManager.AD_PLATFORM_TYPE_ADMOB), Common.EAdResultCode_Error);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    CTLogger.devWithTag(TAG, "InterstitialAD onAdShowedFullScreenContent");
                                    if (AndroidCommon.isDev) {
                                        Toast.makeText(AndroidCommon.appActivity, "展示插屏广告", Toast.LENGTH_SHORT).show();
                                    }
                                    AdsManager.handlePopAdCallback(Common.GetAdPlatformType(AdMobAdsManager.AD_PLATFORM_TYPE_ADMOB), Common.EAdResultCode_Show);
                                    // A successful show resets the show-failure count and posts
                                    // the refill load() after 2000 ms, so the next ad is requested
                                    // while this one is still on screen.
                                    mOpenedFailedCount = 0;
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            load();
                                        }
                                    }, 2000);
                                    ADAnalyticsHelper.pushAdjustAdData(
                                            adInstance.getAdUnitId(),
                                            "interstitial",
                                            adInstance.getResponseInfo().getMediationAdapterClassName(),
                                            popAdPos
                                    );
                                }
                            });
                            adInstance.show(AndroidCommon.appActivity);
                        }
                    });
                } else {
                    // Without an activity nothing can be shown, so the host gets Error at once and
                    // no load() is scheduled on this path.
                    CTLogger.devWithTag(TAG, "showPopAD failed, AndroidCommon.appActivity is null");
                    AdsManager.handlePopAdCallback(Common.GetAdPlatformType(AdMobAdsManager.AD_PLATFORM_TYPE_ADMOB), Common.EAdResultCode_Error);
                }
            } else {
                CTLogger.devWithTag(TAG, "showPopAD failed, adInstance has null object");
                AdsManager.handlePopAdCallback(Common.GetAdPlatformType(AdMobAdsManager.AD_PLATFORM_TYPE_ADMOB), Common.EAdResultCode_Error);
            }
        } else {
            // An empty queue also gives Error without triggering a load(); refilling depends on
            // earlier load() calls and their retries.
            CTLogger.devWithTag(TAG, "showPopAD failed, queue is empty");
            AdsManager.handlePopAdCallback(Common.GetAdPlatformType(AdMobAdsManager.AD_PLATFORM_TYPE_ADMOB), Common.EAdResultCode_Error);
        }
    }


    /**
     * Holds one loaded ad together with the score and currency code passed to analytics. As a
     * non-static inner class, each element keeps a reference to its container.
     */
    final private class ADElement {
        public double score = 0;
        public String currencyCode = "";
        public InterstitialAd adInstance;
    }
}
