/*
 * Forwards the game's analytics calls to the Facebook app-events logger, Firebase Analytics and
 * Crashlytics custom keys, with static per-backend flags that callers flip through the setters.
 * init must run after AppActivity._activity is set, because it builds both loggers from that
 * activity; before that, the event methods skip the null loggers instead of failing, and
 * getFirebaseAnalytics can create the Firebase instance lazily. Parameterised events arrive as
 * JSON arrays of objects with "key" and "value" fields, which the two Parms methods unpack into
 * one Bundle handed to both backends. Every field is static, so all callers share one set of
 * loggers and flags.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.fineboost.core.utils.CommonUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.qxplay.playcity.bridge.CTLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManager {
   final static String TAG = "AnalyticsManager";
   static private String mCurrentGeo = "";

   static public String GetAdjustID() {
      return "";
   }

   static public void AnalyticEventForAdjust(String eventToken) {
   }

   /**
    * Implemented in native code; if no loaded library provides it, calling it (through
    * setAdjustCampaign) throws UnsatisfiedLinkError.
    */
   public static native void HandleAdjustCampaignCallback(String campaign);

   /**
    * Null until init runs, which is why every Facebook call below is also guarded by a null check.
    */
   static private AppEventsLogger fb_logger_;

   public static boolean is_dev_mode_ = false;
   /**
    * All flags start false, so Facebook events are dropped until setFBAnalyticActive(true) is
    * called; Firebase logging below is gated only by mFirebaseAnalytics being non-null, never by a
    * flag.
    */
   static private boolean is_fb_analytic_active_ = false;
   static private boolean is_umeng_analytic_active_ = false;
   static private boolean is_ga_analytic_active_ = false;
   static private boolean is_adjust_analytic_active_ = false;
   static private boolean is_yunbu_analytic_active_ = false;
   static private boolean is_yifan_eas_pro_analytic_active_ = false;
   static private boolean is_yifan_aliyun_analytic_active_ = false;

   public static void onCreate() {
   }

   public static void onResume() {
   }

   public static void onPause() {
   }

   public static void onDestroy() {
   }

   static private FirebaseAnalytics mFirebaseAnalytics;

   /**
    * Needs AppActivity._activity to be non-null; calling it again replaces both loggers with fresh
    * instances built from the current activity.
    */
   public static void init() {
      FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
      fb_logger_ = AppEventsLogger.newLogger(AppActivity._activity);
      mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppActivity._activity);
      CTLogger.devWithTag(TAG,"init");

      AppActivity._activity.getApplication();
   }

   static public String getGeo() {
      return mCurrentGeo;
   }

   public static void setAdjustCampaign(String camp) {
      HandleAdjustCampaignCallback(camp);
   }

   /**
    * Turns a null ad id into an empty string, so callers always get a non-null value.
    */
   public static String GetGoogleGAID() {
      String id = CommonUtils.getPlayAdId(AppActivity._activity);
      if (id != null)
         return id;
      return "";
   }

   static public void setFBAnalyticActive(boolean is_active) {
      is_fb_analytic_active_ = is_active;
   }

   static public void setUmengAnalyticActive(boolean is_active) {
      is_umeng_analytic_active_ = is_active;
   }

   static public void setAdjustAnalyticActive(boolean is_active) {
      is_adjust_analytic_active_ = is_active;
   }

   static public void setGAAnalyticActive(boolean is_active) {
      is_ga_analytic_active_ = false;
   }

   static public void setYunbuAnalyticActive(boolean is_active) {
      is_yunbu_analytic_active_ = is_active;
   }

   static public void setYiFanEasProAnalyticActive(boolean is_active) {
      is_yifan_eas_pro_analytic_active_ = is_active;
   }

   static public void SetYiFanAliYunAnalyticActive(boolean is_active) {
   }

   /**
    * The SDK debug switch is only ever turned on here, never off: passing false records the flag
    * but leaves Facebook's setting unchanged. setFBAnalyticActive(true) must be called first, or
    * debug mode is not enabled at all.
    */
   static public void setAnalysisDebug(boolean is_dev_mode) {
      is_dev_mode_ = is_dev_mode;
      if (is_dev_mode && is_fb_analytic_active_) {
         FacebookSdk.setIsDebugEnabled(is_dev_mode);
      }
   }

   /**
    * Sends only to Facebook, with no parameters; Firebase never sees events logged this way.
    */
   static public void AnalysisEvent(String event) {
      if (is_fb_analytic_active_ && fb_logger_ != null) {
         fb_logger_.logEvent(event);
      }
   }

   /**
    * Overload resolution picks on the fourth argument: a String extra_json routes to
    * AnalysisParmsEvent, while an int level selects the overloads further down.
    */
   static public void AnalysisLevelStartEvent(String event, String custom_json, String event_id, String extra_json) {
      AnalysisParmsEvent(event, custom_json, event_id, extra_json);
   }

   static public void AnalysisLevelSuccessEvent(String event, String custom_json, String event_id, String extra_json) {
      AnalysisParmsEvent(event, custom_json, event_id, extra_json);
   }

   static public void AnalysisLevelFailedEvent(String event, String custom_json, String event_id, String extra_json) {
      AnalysisParmsEvent(event, custom_json, event_id, extra_json);
   }

   static public void AnalysisLevelStartEvent(String event, String custom_json, String event_id, int level) {
   }

   static public void AnalysisLevelSuccessEvent(String event, String custom_json, String event_id, int level) {
   }

   static public void AnalysisLevelFailedEvent(String event, String custom_json, String event_id, int level) {
   }

   /**
    * Facebook receives size as the event's value to sum.
    */
   static public void AnalysisSumEvent(String event, String custom_json, int size) {
      if (is_fb_analytic_active_ && fb_logger_ != null) {
         fb_logger_.logEvent(event, size);
      }

      if (is_yifan_eas_pro_analytic_active_) {
         HashMap<String, String> params = new HashMap<>();
         params.put("custom_event", event);
      }
   }

   /**
    * Example: custom_json [{"key":"level","value":"3"}] yields a bundle {level:"3"}, logged to
    * Facebook if its flag is set and to Firebase whenever the instance exists. An empty array
    * still sends the bare event name to Firebase but nothing to Facebook. Malformed custom_json
    * logs nothing, but the extra_json block at the end still runs.
    */
   static public void AnalysisParmsEvent(String event, String custom_json, String event_id, String extra_json) {
      try {
         JSONArray customs = new JSONArray(custom_json);
         int size = customs.length();
         if (size > 0) {
            Bundle bundle = new Bundle();
            Map<String, String> parmsMap = new HashMap<>(size);
            ConcurrentHashMap<String, String> easParmsMap = new ConcurrentHashMap<>(size + 1);
            easParmsMap.put("custom_event", event);
            for (int i = 0; i < size; i++) {
               JSONObject item = customs.getJSONObject(i);
               // getJSONObject throws JSONException for an element that is not an object, which
               // abandons the whole loop, so neither backend logs the event.
               if (item == null)
                  continue;
               // optString returns an empty string for a missing field instead of throwing, so
               // incomplete items still reach the bundle; a repeated key keeps the last value.
               String key = item.optString("key");
               String value = item.optString("value");
               bundle.putString(key, value);
               if (is_umeng_analytic_active_) {
                  parmsMap.put(key, value);
               }
               if (is_yunbu_analytic_active_) {

                  parmsMap.put(key, value);
               }
            }

            // Facebook
            if (is_fb_analytic_active_) {
               if (fb_logger_ != null) {
                  fb_logger_.logEvent(event, bundle);
               }
            }

            if (mFirebaseAnalytics != null) {
               // Firebase
               mFirebaseAnalytics.logEvent(event, bundle);
            }
         } else {
            Bundle bundle = new Bundle();
            if (mFirebaseAnalytics != null) {
               // Firebase
               mFirebaseAnalytics.logEvent(event, bundle);
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }
      // extra_json is parsed only when this flag is set, and independently of whether the
      // custom_json part succeeded.
      if (is_yifan_eas_pro_analytic_active_) {
         try {
            JSONArray extras = new JSONArray(extra_json);
            int extraSize = extras.length();
            if (extraSize > 0) {
               Map<String, String> parmsMap = new HashMap<>(extraSize);
               for (int i = 0; i < extraSize; i++) {
                  JSONObject item = extras.getJSONObject(i);
                  if (item == null)
                     continue;
                  parmsMap.put(item.optString("key"), item.optString("value"));
               }
            }
         } catch (JSONException e) {
            e.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Same flow as AnalysisParmsEvent, plus a numeric value. Only JSONException is caught here, so
    * other runtime exceptions reach the caller. Example: size 4.99 with one custom pair gives
    * Facebook the pair plus 4.99 as its value to sum, and gives Firebase the pair plus value=4.99
    * inside the bundle.
    */
   static public void AnalysisSumParmsEvent(String event, String custom_json, String event_id, String extra_json, double size) {
      try {
         JSONArray customs = new JSONArray(custom_json);
         int cusSize = customs.length();
         if (cusSize > 0) {
            Bundle bundle = new Bundle();
            Map<String, String> parmsMap = new HashMap<>(cusSize);
            Map<String, String> easParmsMap = new ConcurrentHashMap<>(cusSize + 1);
            easParmsMap.put("custom_event", event);
            for (int i = 0; i < cusSize; i++) {
               JSONObject item = customs.getJSONObject(i);
               if (item == null)
                  continue;
               String key = item.optString("key");
               String value = item.optString("value");
               bundle.putString(key, value);
               if (is_umeng_analytic_active_) {
                  parmsMap.put(key, value);
               }
               if (is_yunbu_analytic_active_) {
                  parmsMap.put(key, value);
               }
               // Unlike in AnalysisParmsEvent, each pair is also copied into easParmsMap after the
               // "custom_event" entry.
               easParmsMap.put(key, value);
            }

            // Facebook
            if (is_fb_analytic_active_) {
               if (fb_logger_ != null) {
                  fb_logger_.logEvent(event, size, bundle);
               }
            }
            // This is added only after the Facebook call, so Facebook's parameters never include
            // "value" while Firebase's always do.
            bundle.putDouble("value", size);
            if (mFirebaseAnalytics != null) {
               // Firebase
               mFirebaseAnalytics.logEvent(event, bundle);
            }
         } else {
            Bundle bundle = new Bundle();
            // With no custom pairs, Firebase still gets the numeric value and Facebook gets
            // nothing.
            bundle.putDouble("value", size);
            if (mFirebaseAnalytics != null) {
               mFirebaseAnalytics.logEvent(event, bundle);
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
      // As in the first block, only JSONException is caught, so other failures while reading
      // extra_json propagate.
      if (is_yifan_eas_pro_analytic_active_) {
         try {
            JSONArray extras = new JSONArray(extra_json);
            int extraSize = extras.length();
            if (extraSize > 0) {
               Map<String, String> parmsMap = new HashMap<>(extraSize);
               for (int i = 0; i < extraSize; i++) {
                  JSONObject item = extras.getJSONObject(i);
                  if (item == null)
                     continue;
                  String key = item.optString("key");
                  String value = item.optString("value");
                  parmsMap.put(key, value);
               }
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
   }

   static public void AnalyticCoinProduct(int type, int amount) {
   }

   static public void AnalyticResourceConsume(String item, float amount, String itemType, String currency) {
   }

   static public void AnalyticResourceProduct(String item, float amount, String itemType, String currency) {
   }

   static public void AnalyticPropBuy(String propId, int count, double price) {

   }

   static public void AnalyticPropUse(String propId, int count, double price) {
   }

   static public void AnalyticPropReward(String propId, int count, double price, int count2) {
   }

   static public void AnalyticBusinessEvent(String sku, int cost, String cost_currency, String orderId, String stype) {
   }

   /**
    * Logs a "purchase" event with an empty bundle; if init has not run and getFirebaseAnalytics
    * was never called, the event is silently dropped.
    */
   static public void FirebasePurchaseLogEvent() {
      Bundle bundle = new Bundle();
      if (mFirebaseAnalytics != null) {
         // Firebase
         mFirebaseAnalytics.logEvent("purchase", bundle);
      }
   }

   /**
    * Lazy creation lets callers reach Firebase before init, but it still needs
    * AppActivity._activity to be non-null.
    */
   static public FirebaseAnalytics getFirebaseAnalytics() {
      if (mFirebaseAnalytics == null) {
         mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppActivity._activity);
      }
      return mFirebaseAnalytics;
   }

   static public void AnalyticUserLevel(int level) {
   }

   static public void AnalyticParmsEventForGA(String event_name) {
   }

   static public void AnalyticSumParmsEventForGA(String event_name, int value) {
   }

   static public void PerformanceAnalyticInit(String key) {
   }

   static public void PerformanceAnalyticStart(String key) {
   }

   static public void PerformanceAnalyticStep(String key, String label, int step) {
   }

   static public void PerformanceAnalyticEnd(String key) {
   }

   /**
    * Crashlytics' getInstance can throw when Firebase is not initialised; the catch keeps that and
    * any setCustomKey failure from reaching the caller.
    */
   static public void SetCrashlyIntValue(String name, int value) {
      try {
         if (FirebaseCrashlytics.getInstance() != null ) {
            FirebaseCrashlytics.getInstance().setCustomKey(name,value);
         }
      }catch (Exception e){
         e.printStackTrace();
      }
   }

   /**
    * Same guard as SetCrashlyIntValue, for string-valued custom keys.
    */
   static public void SetCrashlyStringValue(String name,String value) {
      try {
         if (FirebaseCrashlytics.getInstance() != null) {
            FirebaseCrashlytics.getInstance().setCustomKey(name, value);
         }
      }catch (Exception e){
         e.printStackTrace();
      }
   }

   static public void SetOrderOnTrackingIo(String reason, String orderId, float value) {

   }

   static public void SetPaymentOnTrackingIo(String reason, String itemId, String currency, float value) {

   }

   static public void SetDimensions01(String dimension01) {

   }

   static public void SetDimensions02(String dimension02) {

   }

   static public void SetDimensions03(String dimension03) {

   }

   static public String getFID() {
      return "";
   }

   static public void SetUserUniqueID() {
      Common.getYiFanUserID();
   }

   /**
    * The raw HashMap is read as String entries, so a non-String key or value throws
    * ClassCastException while it is being read. Nothing is read unless the eas-pro flag is set,
    * and each pair is logged under TAG as it is copied into custom_parm.
    */
   public static void AnalyticSetUserData(HashMap user) {
      if (is_yifan_eas_pro_analytic_active_) {
         HashMap custom_parm = new HashMap();
         Set<HashMap.Entry<String, String>> entries = user.entrySet();
         for (HashMap.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String val = entry.getValue();
            CTLogger.devWithTag(TAG,"AnalyticSetUserData key: " + key + ", val: " + val);
            custom_parm.put(key, val);
         }
      }
   }

   static public void LoginDataAccount(String username, String uid) {
   }
}
