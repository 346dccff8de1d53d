/*
 * Turns ad events into two outputs: a JSON event dispatched to the game through AndroidCommon, and
 * Firebase Analytics events carrying a value or an impression's unit, format, source and position.
 * The methods are static and independent. Each builds its payload fresh and shares no state with
 * the others.
 */
package cn.qx.playcity.ad;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.qxplay.playcity.bridge.AndroidCommon;
import com.qxplay.playcity.bridge.utils.JSONUtils;

import org.cocos2dx.cpp.AnalyticsManager;

/**
 * Ad events for the game and for analytics.
 */
public class ADAnalyticsHelper {

    /**
     * Sends the event to the game as JSON, like the ADMOB_AD_LOAD event the ad loaders send.
     */
    public static void dispatchAdmobAdEvent(String event, String adapter, String type, String adUnitId, String currency, double value) {
        JSONObject json = new JSONObject();
        json.put("adPlatform", "admob");
        json.put("adapter", adapter);
        json.put("adType", type);
        json.put("adId", adUnitId);
        json.put("currency", currency);
        // value is stored as a double, so a zero revenue reaches the game as 0.0, as the tests'
        // expected strings show.
        json.put("value", value);
        AndroidCommon.dispatchEvent(event, JSONUtils.toObjectJSONString(json));
    }

    /**
     * Logs the named event to Firebase with a single double parameter named value. The show test
     * sees it as Ad_Impression_Revenue {value=0.0}, logged right after the impression.
     */
    public static void pushFirebaseAdDataForTaichi(String event, double value) {
        Bundle bundle = new Bundle();
        bundle.putDouble("value", value);
        AnalyticsManager.getFirebaseAnalytics().logEvent(event, bundle);
    }

    /**
     * Records a shown ad with its position. Adjust is not part of this build, so the impression
     * goes to Firebase Analytics.
     */
    public static void pushAdjustAdData(String adUnitId, String type, String adapter, String pos) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_unit_id", adUnitId);
        bundle.putString("ad_format", type);
        bundle.putString("ad_source", adapter);
        // pos is a position name such as ADUtils.GetPopAdPosStr returns; the analytics test sees
        // ad_position=switch_in here.
        bundle.putString("ad_position", pos);
        AnalyticsManager.getFirebaseAnalytics().logEvent("ad_impression", bundle);
    }
}
