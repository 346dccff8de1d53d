/*
 * Keeps a first-in, first-out queue of loaded AdMob app-open ads and shows them as splash ads,
 * reporting each outcome to the host through AdsManager.handleSplashAdCallback. load() requests
 * one ad, and its callback either appends the ad to the queue or switches the unit id and
 * schedules another load() with a growing delay that starts from 4000 ms. show() takes the oldest
 * ad, registers full-screen callbacks on the UI thread and then displays it. A dismissal schedules
 * the next load() after 6000 ms and a failed show after 2000 ms, while a successful show schedules
 * none. The failure counters and the current unit id are static, so every instance shares them.
 */
package cn.qx.playcity.channel.adapter.admob;

import android.os.Handler;
import android.widget.Toast;

import cn.qx.playcity.ad.ADAnalyticsHelper;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.qxplay.playcity.bridge.AndroidCommon;
import com.qxplay.playcity.bridge.CTLogger;
import com.qxplay.playcity.bridge.utils.JSONUtils;

import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;

import org.cocos2dx.cpp.AdsManager;
import org.cocos2dx.cpp.Common;

final public class AdMobSplashAdContainer {
    final private static String TAG = "AdMobSplashAdContainer";
    private static final String SPLASH_AD_UNIT_ID_FIRST = "YOUR_SPLASH_AD_UNIT_ID";
    private static final String SPLASH_AD_UNIT_ID_BACKUP = "YOUR_SPLASH_AD_UNIT_ID";

    /**
     * Used as the request unit id and as "adId" in the ADMOB_AD_LOAD event; each load failure
     * switches it between the first id and the backup id.
     */
    private static String mCurrentUnitId = SPLASH_AD_UNIT_ID_FIRST;
    /**
     * Loaded ads waiting to be shown, oldest first: onAdLoaded appends and show() polls. Nothing
     * limits its size, so each successful load adds one more ad.
     */
    final private Queue<ADElement> mQueue;

    /**
     * Delay in milliseconds before the retry that follows a load failure. Each failure adds 5000
     * before the delay is used, so successive retries wait 9000, 14000, 19000 and 24000 ms, and
     * onAdLoaded sets it back to 4000. Each instance has its own delay.
     */
    private int mLoadFailedDelay = 4000;
    /**
     * Consecutive load failures, shared by all instances; load() only sends a request while this
     * is 3 or less. Four failures in a row raise it to 4, so the fifth scheduled load() only logs
     * INTERRUPT. onAdLoaded resets it to 0.
     */
    private static int mLoadedFailedCount = 0;

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the container, and every delayed load() runs on that thread.
     */
    private final Handler mHandler;

    /**
     * Show failures since the last successful show, shared by all instances. Above 3 it blocks
     * load(); onAdShowedFullScreenContent resets it to 0.
     */
    private static int mOpenedFailedCount = 0;

    public AdMobSplashAdContainer() {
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
     * above 3. The result arrives only through the callback, which either queues the ad or
     * schedules the next attempt, so one call can chain into several retries.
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
            AppOpenAd.load(AdMobAdsManager.getContext(), mCurrentUnitId,
                    adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd appOpenAd) {
                            CTLogger.devWithTag(TAG, "SplashAd onAdLoaded class name: " + appOpenAd.getResponseInfo().getMediationAdapterClassName());
                            ADElement adElement = new ADElement();
                            adElement.adInstance = appOpenAd;
                            // The success event, and later the dismiss events, send the score of 0
                            // and the empty currency code set here.
                            adElement.score = 0;
                            adElement.currencyCode = "";
                            // A success clears the backoff, so the next failure chain starts again
                            // from 4000 + 5000 ms.
                            mLoadFailedDelay = 4000;
                            mLoadedFailedCount = 0;
                            ADAnalyticsHelper.dispatchAdmobAdEvent("ADMOB_AD_LOAD_SUCCESS",  appOpenAd.getResponseInfo().getMediationAdapterClassName(),
                                    "splash", appOpenAd.getAdUnitId(),
                                    adElement.currencyCode, adElement.score);

                            if (AndroidCommon.isDev) {
                                Toast.makeText(AndroidCommon.appActivity, "加载开屏广告成功 onAdLoaded()", Toast.LENGTH_SHORT).show();
                            }

                            appOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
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
                                CTLogger.devWithTag(TAG, "SplashAd onAdFailedToLoad className = " + loadAdError.getResponseInfo().getMediationAdapterClassName() + ", error = " + loadAdError.getMessage());
                            } else {
                                CTLogger.devWithTag(TAG, "SplashAd onAdFailedToLoad error = " + loadAdError.getMessage());
                            }

                            // The failure event carries an empty unit id; the adapter class name
                            // is included only when response info exists.
                            ADAnalyticsHelper.dispatchAdmobAdEvent("ADMOB_AD_LOAD_FAILED",
                                    loadAdError.getResponseInfo() != null ? loadAdError.getResponseInfo().getMediationAdapterClassName() : "",
                                    "splash", "",
                                    "", 0);
                            // Picks the other constant for the next attempt whenever the current
                            // value equals the first id.
                            if (Objects.equals(mCurrentUnitId, SPLASH_AD_UNIT_ID_FIRST)) {
                                mCurrentUnitId = SPLASH_AD_UNIT_ID_BACKUP;
                            }else {
                                mCurrentUnitId = SPLASH_AD_UNIT_ID_FIRST;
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
                                Toast.makeText(AndroidCommon.appActivity, "加载开屏广告失败. onAdFailedToLoad() with error: " + error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            CTLogger.devWithTag(TAG, "load INTERRUPT, mLoadedFailedCount = " + mLoadedFailedCount + ", mOpenedFailedCount = " + mOpenedFailedCount);
        }
    }

    /**
     * Removes the oldest ad before any check, so an ad that fails a check is dropped, not put
     * back. The host gets EAdResultCode_Error on every failure path, EAdResultCode_Show on show
     * and EAdResultCode_Close on dismiss.
     */
    public void show() {
        CTLogger.devWithTag(TAG, "showSplashAD");
        if (!mQueue.isEmpty()) {
            final ADElement adElement = mQueue.poll();
            final AppOpenAd adInstance  = adElement.adInstance;
            // The callbacks read these three values again, so the check makes sure they are
            // present before the ad is shown.
            if (adInstance.getAdUnitId() != null && adInstance.getResponseInfo() != null && adInstance.getResponseInfo().getMediationAdapterClassName() != null) {
                CTLogger.devWithTag(TAG, "showSplashAD unitId = " + adInstance.getAdUnitId() + ", platform = " + adInstance.getResponseInfo().getMediationAdapterClassName());
                if (AndroidCommon.appActivity != null) {
                    CTLogger.devWithTag(TAG, "showSplashAD start");
                    // The callback is set before show() is called, both on the UI thread, so the
                    // show and dismiss events reach it.
                    AndroidCommon.appActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adInstance.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    CTLogger.devWithTag(TAG, "SplashAd onAdDismissedFullScreenContent");
                                    //同一个广告不可重复展示，展示结束需要拉取新的广告
                                    AdsManager.handleSplashAdCallback(Common.GetAdPlatformType(AdMobAdsManager.AD_PLATFORM_TYPE_ADMOB), Common.EAdResultCode_Close);
                                    // Refilling happens only after dismissal, 6000 ms later. If
                                    // show() is called again within that time and no other ad is
                                    // queued, the host gets Error from the empty-queue path.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            load();
                                        }
                                    }, 6000);
                                    // The ADMOB_AD_SHOWED analytics event is sent at dismissal,
                                    // after Close has already gone to the host.
                                    ADAnalyticsHelper.dispatchAdmobAdEvent("ADMOB_AD_SHOWED", adInstance.getResponseInfo().getMediationAdapterClassName(),
                                            "splash", adInstance.getAdUnitId(),
                                            adElement.currencyCode, adElement.score);
                                    // Pushes the score stored in the element, which load() sets to
                                    // 0 for every queued ad.
                                    ADAnalyticsHelper.pushFirebaseAdDataForTaichi("Ad_Impression_Revenue", adElement.score);
                                    if (Common.game_is_dev_ && AndroidCommon.appActivity != null) {
                                        Toast.makeText(AndroidCommon.appActivity, "关闭开屏广告", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    CTLogger.devWithTag(TAG, "SplashAd onAdFailedToShowFullScreenContent error = " + adError.getMessage());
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
                                        Toast.makeText(AndroidCommon.appActivity, "开屏广告展示失败", Toast.LENGTH_SHORT).show();
                                    }
                                    // Error is reported after the retry has been scheduled; the
                                    // failed ad has already left the queue and is not put back.
                                    AdsManager.handleSplashAdCallback(Common.GetAdPlatformType(AdMobAdsManager.AD_PLATFORM_TYPE_ADMOB), Common.EAdResultCode_Error);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    CTLogger.devWithTag(TAG, "SplashAd onAdShowedFullScreenContent");
                                    if (AndroidCommon.isDev) {
                                        Toast.makeText(AndroidCommon.appActivity, "展示开屏广告", Toast.LENGTH_SHORT).show();
                                    }
                                    AdsManager.handleSplashAdCallback(Common.GetAdPlatformType(AdMobAdsManager.AD_PLATFORM_TYPE_ADMOB), Common.EAdResultCode_Show);
                                    // Only resets the show-failure count; unlike the interstitial
                                    // container, no load() is posted here, since the dismiss
                                    // handler does that.
                                    mOpenedFailedCount = 0;
                                    // The position is always "main", because show() takes no
                                    // position argument.
                                    ADAnalyticsHelper.pushAdjustAdData(
                                            adInstance.getAdUnitId(),
                                            "splash",
                                            adInstance.getResponseInfo().getMediationAdapterClassName(),
                                            "main"
                                    );
                                }
                            });
                            adInstance.show(AndroidCommon.appActivity);
                        }
                    });
                } else {
                    // Without an activity nothing can be shown, so the host gets Error at once and
                    // no load() is scheduled on this path.
                    CTLogger.devWithTag(TAG, "showSplashAD failed, AndroidCommon.appActivity is null");
                    AdsManager.handleSplashAdCallback(Common.GetAdPlatformType(AdMobAdsManager.AD_PLATFORM_TYPE_ADMOB), Common.EAdResultCode_Error);
                }
            } else {
                CTLogger.devWithTag(TAG, "showSplashAD failed, adInstance has null object");
                AdsManager.handleSplashAdCallback(Common.GetAdPlatformType(AdMobAdsManager.AD_PLATFORM_TYPE_ADMOB), Common.EAdResultCode_Error);
            }
        } else {
            // An empty queue also gives Error without triggering a load(); refilling depends on
            // earlier load() calls, their retries or a previous dismissal.
            CTLogger.devWithTag(TAG, "showSplashAD failed, queue is empty");
            AdsManager.handleSplashAdCallback(Common.GetAdPlatformType(AdMobAdsManager.AD_PLATFORM_TYPE_ADMOB), Common.EAdResultCode_Error);
        }
    }


    /**
     * Holds one loaded app-open ad together with the score and currency code passed to analytics.
     * As a non-static inner class, each element keeps a reference to its container.
     */
    final private class ADElement {
        public double score = 0;
        public String currencyCode = "";
        public AppOpenAd adInstance;
    }
}
