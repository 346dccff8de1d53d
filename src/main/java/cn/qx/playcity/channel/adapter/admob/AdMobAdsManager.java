/*
 * Connects the game engine to the Google Mobile Ads SDK. initPlugin applies the stored privacy
 * consent and initializes the SDK on the UI thread. After that, loadAdsOnSdk schedules one
 * staggered load each for the rewarded, interstitial and splash ads. Interstitial and splash ads
 * are loaded and shown by two container objects, while the rewarded ad is handled here through
 * static fields that hold the loaded ad and its failure counters. Rewarded-ad lifecycle events go
 * to AdsManager.handleVideoAdCallback as Show, Reward, Close or Error codes, and to
 * ADAnalyticsHelper. onCreate must run before initPlugin, and loadAdsOnSdk does nothing until
 * initialization has completed.
 */
package cn.qx.playcity.channel.adapter.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.qx.playcity.ad.ADAnalyticsHelper;

import com.alibaba.fastjson.JSONObject;
import com.fineboost.admed.ADManager;
import com.fineboost.admed.exit.ExitListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.qxplay.playcity.bridge.AndroidCommon;
import com.qxplay.playcity.bridge.CTLogger;
import com.qxplay.playcity.bridge.utils.JSONUtils;

import java.util.Map;

import org.cocos2dx.cpp.AdsManager;
import org.cocos2dx.cpp.Common;
import org.cocos2dx.cpp.SharedPreferencesUtil;

/**
 * All state is static, so the whole process shares one set of ad slots and counters, and every
 * method is called without an instance.
 */
public class AdMobAdsManager
{
    private static final String TAG = "AdMobAdsManager";
    /**
     * This key is passed to Common.GetAdPlatformType on every video callback, and it is also the
     * adPlatform value in the load request event.
     */
    public static final String AD_PLATFORM_TYPE_ADMOB = "admob";

    /**
     * Set to true just before the first interstitial load is started, and nothing in this class
     * sets it back, so loadAdsOnSdk starts that load at most once per process.
     */
    private static boolean mLoadedInterstitialAd = false;
    private static final AdMobInterstitialAdContainer mInterstitialAdContainer = new AdMobInterstitialAdContainer();

    /**
     * Set to true before the single splash load; like the other load flags, nothing here clears
     * it.
     */
    private static boolean mLoadedSplashAd = false;
    private static final AdMobSplashAdContainer mSplashAdContainer = new AdMobSplashAdContainer();

    /**
     * Guards the first rewarded load started from loadAdsOnSdk. Later reloads come from the ad
     * callbacks, which call loadRewardedAd directly and ignore this flag.
     */
    private static boolean mLoadedRewardedAd = false;
    private static final String REWARD_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String mRewardedAdPage = "main";
    /**
     * Holds the loaded rewarded ad, or null when none is ready. It is set only in onAdLoaded and
     * cleared on a show failure, on dismissal and on a load failure, so canPlayVideo and
     * playVideoAD both key off it.
     */
    private static RewardedAd mRewardedAd = null;
    /**
     * Nothing in this class assigns these two fields after declaration, so every analytics event
     * here reports an empty currency code and a score of 0.
     */
    private static String mRewardedAdCurrencyCode = "";
    private static double mRewardedScore = 0;
    /**
     * Counts consecutive show failures and is reset in onAdShowedFullScreenContent. With
     * MAX_OPENED_FAILED at 3, failures one to three each post a reload; the fourth in a row does
     * not.
     */
    private static int mRewardedOpenedFailedCount = 0;
    /**
     * Counts consecutive load failures and is reset only in onAdLoaded. loadRewardedAd stops once
     * the count exceeds MAX_LOADED_FAILED, so after four failed attempts in a row no further
     * rewarded load starts for the rest of the process.
     */
    private static int mRewardedLoadedFailedCount = 0;
    private static final int MAX_OPENED_FAILED = 3;
    private static final int MAX_LOADED_FAILED = 3;

    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class. All
     * delayed loads and retries run on that thread.
     */
    private static final Handler mHandler = new Handler();

    /**
     * Created in onCreate; it is null until then. Both initPlugin and setPolicyResult use it to
     * persist the consent choice.
     */
    private static SharedPreferencesUtil mShared = null;

    /**
     * Becomes true only in onInitializationComplete. Until then the lifecycle forwards and
     * loadAdsOnSdk do nothing.
     */
    private static boolean mIsInitSuccess = false;

    /**
     * Forwards the activity resume to IronSource, but only after the ad SDK has finished
     * initializing.
     */
    public static void onResume(Activity appActivity)
    {
        if (mIsInitSuccess)
        {
            IronSource.onResume(appActivity);
        }
    }

    public static void onPause(Activity appActivity)
    {
        if (mIsInitSuccess)
        {
            IronSource.onPause(appActivity);
        }
    }

    /**
     * Shows the ADManager exit prompt. Confirming calls ADManager.exit; declining closes nothing
     * and leaves the app running.
     */
    public static void exitAD()
    {
        if (AndroidCommon.appActivity != null)
        {
            ADManager.showExit(AndroidCommon.appActivity, new ExitListener()
            {
                @Override
                public void onExit()
                {
                    ADManager.exit(AndroidCommon.appActivity);
                }

                @Override
                public void onNo()
                {
                }
            });
        }
    }

    /**
     * Loads are staggered: rewarded at 800 ms, interstitial at 10 s and splash at 20 s after this
     * call. Each one checks its flag when it runs, so calling this method again only logs LOADING.
     */
    public static void loadAdsOnSdk()
    {
        CTLogger.devWithTag(TAG, "loadAdsOnSdk");
        if (!mIsInitSuccess)
        {
            CTLogger.devWithTag(TAG, "loadAdsOnSdk NOT INITIALIZE yet");
            return;
        }

        // getContext falls back to the context saved in onCreate, so this returns early only when
        // neither the activity nor that context is available.
        if (getContext() == null)
        {
            CTLogger.devWithTag(TAG, "loadAdsOnSdk Context is null");
            return;
        }

        CTLogger.devWithTag(TAG, "loadAdsOnSdk BEGIN");

        if (mHandler != null)
        {
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (!mLoadedRewardedAd)
                    {
                        CTLogger.devWithTag(TAG, "loadRewardedAd BEGIN");
                        mLoadedRewardedAd = true;
                        loadRewardedAd();
                    }
                    else
                    {
                        CTLogger.devWithTag(TAG, "loadRewardedAd LOADING");
                    }
                }
            }, 800);

            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (!mLoadedInterstitialAd)
                    {
                        CTLogger.devWithTag(TAG, "loadInterstitialAd BEGIN");
                        mLoadedInterstitialAd = true;
                        loadInterstitialAd();
                    }
                    else
                    {
                        CTLogger.devWithTag(TAG, "loadInterstitialAd LOADING");
                    }
                }
            }, 10000);

            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (!mLoadedSplashAd)
                    {
                        CTLogger.devWithTag(TAG, "loadSplashAd BEGIN");
                        mLoadedSplashAd = true;
                        loadSplashAd();
                    }
                    else
                    {
                        CTLogger.devWithTag(TAG, "loadSplashAd LOADING");
                    }
                }
            }, 20000);
        }
    }

    private static void loadInterstitialAd()
    {
        CTLogger.devWithTag(TAG, "loadInterstitialAd");
        mInterstitialAdContainer.load();
    }

    /**
     * The guard checks MAX_LOADED_FAILED only; the show-failure limit is applied by the caller in
     * onAdFailedToShowFullScreenContent. If an ad is already held, the method does nothing, which
     * keeps at most one rewarded ad loaded.
     */
    private static void loadRewardedAd()
    {
        CTLogger.devWithTag(TAG, "loadRewardedAd REWARD_AD_UNIT_ID = " + REWARD_AD_UNIT_ID + ", mRewardedLoadedFailedCount = " + mRewardedLoadedFailedCount + ", mRewardedOpenedFailedCount = " + mRewardedOpenedFailedCount);
        // Example: starting from 0, failures one, two and three raise the count to 3 and each
        // retry passes this check. The fourth failure makes it 4, so the retry after it stops
        // here.
        if (mRewardedLoadedFailedCount > MAX_LOADED_FAILED)
        {
            CTLogger.devWithTag(TAG, "loadRewardedAd INTERRUPT MAX_LOADED_FAILED");
            return;
        }
        if (mRewardedAd == null)
        {
            CTLogger.devWithTag(TAG, "loadRewardedAd START");

            // Before the SDK request, the engine is told about the attempt with a JSON event
            // holding the platform key and ad unit id.
            JSONObject requestParams = new JSONObject();
            requestParams.put("adPlatform", AD_PLATFORM_TYPE_ADMOB);
            requestParams.put("adId", REWARD_AD_UNIT_ID);
            AndroidCommon.dispatchEvent("ADMOB_AD_LOAD", JSONUtils.toObjectJSONString(requestParams));

            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(getContext(), REWARD_AD_UNIT_ID,
                    adRequest, new RewardedAdLoadCallback()
            {
                @Override
                public void onAdLoaded(RewardedAd ad)
                {
                    // The load-failure count is reset only here, so a success lets later failures
                    // start a fresh run of retries.
                    mRewardedAd = ad;
                    mRewardedLoadedFailedCount = 0;
                    CTLogger.devWithTag(TAG, "mRewardedAd onAdLoaded class name: " + mRewardedAd.getResponseInfo().getMediationAdapterClassName());

                    // The adapter class name tells the event which mediated network filled the ad.
                    // The currency code and score are the unchanged defaults.
                    ADAnalyticsHelper.dispatchAdmobAdEvent(
                            "ADMOB_AD_LOAD_SUCCESS",
                            mRewardedAd.getResponseInfo().getMediationAdapterClassName(),
                            "video",
                            mRewardedAd.getAdUnitId(),
                            mRewardedAdCurrencyCode,
                            mRewardedScore);

                    if (Common.game_is_dev_)
                    {
                        if (AndroidCommon.appActivity != null)
                        {
                            Toast.makeText(AndroidCommon.appActivity, "加载激励广告成功 onAdLoaded", Toast.LENGTH_SHORT).show();
                        }
                    }

                    mRewardedAd.setOnPaidEventListener(new OnPaidEventListener()
                    {
                        @Override
                        public void onPaidEvent(AdValue adValue)
                        {
                        }
                    });

                    // This callback is attached to each newly loaded ad. Every reload creates a
                    // new callback bound to the static fields, not to the ad object it was
                    // attached to.
                    mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdShowedFullScreenContent()
                        {
                            CTLogger.devWithTag(TAG, "mRewardedScore onAdShowedFullScreenContent");
                            // A successful show ends any run of show failures, so a later failure
                            // gets the full three reload attempts again.
                            mRewardedOpenedFailedCount = 0;
                            if (Common.game_is_dev_)
                            {
                                if (AndroidCommon.appActivity != null)
                                {
                                    Toast.makeText(AndroidCommon.appActivity, "展示激励广告", Toast.LENGTH_SHORT).show();
                                }
                            }

                            // Show is sent when the ad is shown, Error on a show failure,
                            // Close on dismissal and Reward when a reward is earned.
                            AdsManager.handleVideoAdCallback(Common.GetAdPlatformType(AD_PLATFORM_TYPE_ADMOB), Common.EAdResultCode_Show);

                            // Checked again because mRewardedAd is shared and is only cleared
                            // later, in the dismissal or failure callback.
                            if (mRewardedAd != null)
                            {
                                // The page tag is always "main", taken from mRewardedAdPage.
                                ADAnalyticsHelper.pushAdjustAdData(mRewardedAd.getAdUnitId(), "video", mRewardedAd.getResponseInfo().getMediationAdapterClassName(), mRewardedAdPage);
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError)
                        {
                            CTLogger.devWithTag(TAG, "mRewardedScore onAdFailedToShowFullScreenContent error = " + adError.getMessage());
                            // The ad is dropped before the reload is scheduled; otherwise
                            // loadRewardedAd would see a held ad and skip the request.
                            mRewardedAd = null;
                            mRewardedOpenedFailedCount++;
                            // Example: on the third consecutive failure the count becomes 3, which
                            // is still at most 3, so a reload runs after 1 s. On the fourth the
                            // count is 4 and no reload is scheduled.
                            if (mRewardedOpenedFailedCount <= MAX_OPENED_FAILED)
                            {
                                mHandler.postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        loadRewardedAd();
                                    }
                                }, 1000);
                            }

                            if (Common.game_is_dev_)
                            {
                                if (AndroidCommon.appActivity != null)
                                {
                                    Toast.makeText(AndroidCommon.appActivity, "视频广告展示失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            AdsManager.handleVideoAdCallback(Common.GetAdPlatformType(AD_PLATFORM_TYPE_ADMOB), Common.EAdResultCode_Error);
                        }

                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            CTLogger.devWithTag(TAG, "mRewardedScore onAdDismissedFullScreenContent");
                            // The analytics must be read here, before the field is cleared below;
                            // they are skipped if another callback has already cleared the ad.
                            if (mRewardedAd != null)
                            {
                                ADAnalyticsHelper.dispatchAdmobAdEvent(
                                        "ADMOB_AD_SHOWED",
                                        mRewardedAd.getResponseInfo().getMediationAdapterClassName(),
                                        "video",
                                        mRewardedAd.getAdUnitId(),
                                        mRewardedAdCurrencyCode,
                                        mRewardedScore);

                                // Reports mRewardedScore as the impression revenue, which stays 0
                                // because nothing here changes that field.
                                ADAnalyticsHelper.pushFirebaseAdDataForTaichi(
                                        "Ad_Impression_Revenue",
                                        mRewardedScore);
                            }

                            // Clear the ad and reload after one second so the next rewarded ad is
                            // ready. The video callback with Close is sent after the reload is
                            // posted.
                            mRewardedAd = null;
                            mHandler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    loadRewardedAd();
                                }
                            }, 1000);
                            AdsManager.handleVideoAdCallback(Common.GetAdPlatformType(AD_PLATFORM_TYPE_ADMOB), Common.EAdResultCode_Close);
                            if (Common.game_is_dev_)
                            {
                                if (AndroidCommon.appActivity != null)
                                {
                                    Toast.makeText(AndroidCommon.appActivity, "关闭视频广告", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError)
                {
                    // The adapter class name is logged only when the error carries response info
                    // that names an adapter.
                    if (adError != null && adError.getResponseInfo() != null && adError.getResponseInfo().getMediationAdapterClassName() != null)
                    {
                        CTLogger.devWithTag(TAG, "mRewardedAd onAdFailedToLoad className = " + adError.getResponseInfo().getMediationAdapterClassName() + ", error = " + adError.getMessage());
                    }
                    else
                    {
                        CTLogger.devWithTag(TAG, "mRewardedAd onAdFailedToLoad error = " + adError.getMessage());
                    }

                    // The adapter name falls back to an empty string when there is no response
                    // info, and the unit id, currency and score are sent empty or 0 because no ad
                    // object exists.
                    ADAnalyticsHelper.dispatchAdmobAdEvent(
                            "ADMOB_AD_LOAD_FAILED",
                            adError.getResponseInfo() != null ? adError.getResponseInfo().getMediationAdapterClassName() : "",
                            "video",
                            "",
                            "",
                            0);
                    mRewardedAd = null;
                    // The count is raised before the retry is posted. The retry runs
                    // loadRewardedAd after 3 s, and that call decides whether to continue by
                    // comparing this count with MAX_LOADED_FAILED.
                    mRewardedLoadedFailedCount++;

                    mHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            loadRewardedAd();
                        }
                    }, 3000);

                    if (Common.game_is_dev_)
                    {
                        if (AndroidCommon.appActivity != null)
                        {
                            Toast.makeText(AndroidCommon.appActivity, "加载激励广告失败 onAdFailedToLoad", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    private static void loadSplashAd()
    {
        CTLogger.devWithTag(TAG, "loadSplashAd");
        mSplashAdContainer.load();
    }

    /**
     * Saved by onCreate and returned by getContext only when AndroidCommon.appActivity is null.
     */
    static Context mContext = null;
    /**
     * Must run before initPlugin, because initPlugin reads the consent flag through mShared, which
     * is created here under the preferences name "AdMobAdsManager".
     */
    public static void onCreate(Context ctx)
    {
        mContext = ctx;
        mShared = new SharedPreferencesUtil(mContext , "AdMobAdsManager");
    }

    public static void onDestroy(Activity appActivity)
    {
    }

    /**
     * Defaults to true. initPlugin replaces it with the stored "PolicyAgree" value, which also
     * defaults to true, and setPolicyResult overwrites it and saves it.
     */
    static boolean mPolicyAgree = true;
    /**
     * Initialization runs on the UI thread, and callbackFuncID identifies the engine function to
     * call when it completes. The try block covers only scheduling the runnable, not the work done
     * inside it; nothing runs if there is no activity.
     */
    public static void initPlugin(int callbackFuncID)
    {
        CTLogger.devWithTag(TAG, "initPlugin");
        try
        {
            if (AndroidCommon.appActivity != null)
            {
                AndroidCommon.appActivity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        if (Common.game_is_dev_)
                        {
                            if (AndroidCommon.appActivity != null)
                            {
                                Toast.makeText(AndroidCommon.appActivity, "Admob SDK 初始化", Toast.LENGTH_SHORT).show();
                            }
                        }
                        CTLogger.devWithTag(TAG, "MobileAds.initialize Version: " + MobileAds.getVersion());
                        mPolicyAgree = mShared.getBoolean("PolicyAgree", true);
                        // Consent is applied before MobileAds.initialize, so the SDK starts with
                        // the stored choice already set.
                        AdMobPolicyHelper.setPolicyResult(mPolicyAgree, AndroidCommon.appActivity);
                        MobileAds.initialize(AndroidCommon.appActivity, new OnInitializationCompleteListener()
                        {
                            @Override
                            public void onInitializationComplete(InitializationStatus status)
                            {
                                CTLogger.devWithTag(TAG, "onInitializationComplete");
                                if (Common.game_is_dev_)
                                {
                                    if (AndroidCommon.appActivity != null)
                                    {
                                        Toast.makeText(AndroidCommon.appActivity, "Admob SDK 初始化完成", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                // Only logs each mediation adapter's description and latency;
                                // adapter state does not affect whether initialization counts as
                                // successful.
                                Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();
                                for (String adapterClass : statusMap.keySet())
                                {
                                    AdapterStatus adapterStatus = statusMap.get(adapterClass);
                                    CTLogger.devWithTag(TAG, String.format("Adapter name: %s, Description: %s, Latency: %d", adapterClass, adapterStatus.getDescription(), adapterStatus.getLatency()));
                                }
                                // The engine callback receives an empty JSON object.
                                // mIsInitSuccess becomes true only after this call returns.
                                AndroidCommon.callbackCPPFunction(callbackFuncID, JSONUtils.getEmptyObjectJSONString());
                                mIsInitSuccess = true;
                            }
                        });
                    }
                });
            }
        }
        catch (Exception e)
        {
            CTLogger.devWithTag(TAG, "initPlugin Exception");
            e.printStackTrace();
        }
    }

    /**
     * popType is ignored; the answer depends only on whether the interstitial container holds a
     * valid ad.
     */
    public static boolean CanShowPop(int popType)
    {
        return mInterstitialAdContainer.isValid();
    }

    public static void showPopAD(int popType)
    {
        CTLogger.devWithTag(TAG, "showPopAD type = " + popType);
        mInterstitialAdContainer.show(popType);
    }

    public static boolean hasSplash()
    {
        return mSplashAdContainer.isValid();
    }

    public static void playSplashAD()
    {
        CTLogger.devWithTag(TAG, "playSplashAD");
        mSplashAdContainer.show();
    }

    /**
     * True only while a loaded rewarded ad is held, so it is false after any show failure,
     * dismissal or load failure until a reload succeeds.
     */
    public static boolean canPlayVideo()
    {
        return mRewardedAd != null;
    }

    /**
     * Does nothing when no ad is loaded or there is no activity. Otherwise the ad is shown on the
     * UI thread, and the Show, Close or Error codes come from the FullScreenContentCallback
     * attached in onAdLoaded.
     */
    public static void playVideoAD()
    {
        CTLogger.devWithTag(TAG, "playVideoAD");
        if (mRewardedAd != null && AndroidCommon.appActivity != null)
        {
            CTLogger.devWithTag(TAG, "playVideoAD START case 1");
            AndroidCommon.appActivity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    CTLogger.devWithTag(TAG, "playVideoAD START case 2");
                    // The reward callback is separate from the dismissal callback. Reward marks
                    // the earned reward, and Close follows when the ad is closed.
                    mRewardedAd.show(AndroidCommon.appActivity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // Handle the reward.
                            int rewardAmount = rewardItem.getAmount();
                            String rewardType = rewardItem.getType();
                            if (rewardType != null) {
                                CTLogger.devWithTag(TAG, "onUserEarnedReward rewardAmount = " + rewardAmount + ", rewardType = " + rewardType);
                            } else {
                                CTLogger.devWithTag(TAG, "onUserEarnedReward");
                            }
                            // Reward is sent from this listener, separate from the content
                            // callback. Its Close code follows when the ad is dismissed.
                            AdsManager.handleVideoAdCallback(Common.GetAdPlatformType(AD_PLATFORM_TYPE_ADMOB), Common.EAdResultCode_Reward);
                        }
                    });
                }
            });
        }
    }

    /**
     * The choice is saved only if onCreate has already created mShared, but it is applied to the
     * SDK whenever an activity exists. A saved choice is read back on the next initPlugin.
     */
    public static void setPolicyResult(boolean agree)
    {
        CTLogger.devWithTag(TAG, "setPolicyResult agree = " + agree);
        mPolicyAgree = agree;
        if (mShared != null)
        {
            mShared.putBoolean("PolicyAgree", mPolicyAgree);
        }

        if (AndroidCommon.appActivity != null)
        {
            AndroidCommon.appActivity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        // Any exception thrown while applying consent is caught and logged, so a
                        // failure here does not propagate to the UI thread.
                        AdMobPolicyHelper.setPolicyResult(mPolicyAgree, AndroidCommon.appActivity);
                    }
                    catch (Exception e)
                    {
                        CTLogger.devWithTag(TAG, "setPolicyResult Exception");
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Opens the SDK's ad inspector on the UI thread and only logs the inspector's close error; it
     * does not depend on the ad slots here.
     */
    public static void openAdInspector()
    {
        if (AndroidCommon.appActivity != null)
        {
            AndroidCommon.appActivity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    MobileAds.openAdInspector(AndroidCommon.appActivity, new OnAdInspectorClosedListener()
                    {
                        @Override
                        public void onAdInspectorClosed(AdInspectorError adInspectorError)
                        {
                            CTLogger.devWithTag(TAG, "onAdInspectorClosed error = " + adInspectorError);
                        }
                    });
                }
            });
        }
    }

    /**
     * Prefers the live activity over the context saved in onCreate, and returns null if neither is
     * available.
     */
    static Context getContext()
    {
        if (AndroidCommon.appActivity != null)
        {
            return AndroidCommon.appActivity;
        }
        return mContext;
    }

    /**
     * Returns the SDK's VersionInfo as text, or an empty string when there is no version info or
     * its text is null.
     */
    public static String getVersion()
    {
        String versionString = "";
        VersionInfo versionInfo = MobileAds.getVersion();
        if (versionInfo != null)
        {
            versionString = versionInfo.toString();
            if (versionString != null)
            {
                return versionString;
            }
        }
        return "";
    }
}
