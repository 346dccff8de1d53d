// Stand-in for the fineboost YiFan auth SDK's YFAuthAgent: YiFan users kept in the device's
// SharedPreferences ("yf_auth"); device, social (incl. the device's WeChat/QQ/Google account) and
// user-id logins make a user current, creating it for a new device or social id.
package com.fineboost.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.fineboost.auth.m.SType;
import com.fineboost.auth.m.YFUser;
import com.fineboost.core.utils.CommonUtils;
import com.fineboost.utils.DLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class YFAuthAgent {
    private static final int ERR_EMPTY_ID = 400;
    private static final int ERR_UNKNOWN_USER = 404;
    private static final int ERR_NO_ACCOUNT = 1001;
    private static final String CURRENT = "current";

    public static String getUserid() {
        YFUser user = getCurrentUser();
        return user == null ? "" : user.getUserid();
    }

    public static boolean isUserLogined() {
        return getCurrentUser() != null;
    }

    public static YFUser getCurrentUser() {
        String userid = prefs().getString(CURRENT, null);
        return userid == null ? null : read(userid);
    }

    public static String getIdfa() {
        return CommonUtils.getPlayAdId(app());
    }

    // The device is named by its advertising id, else its Android id, else an id kept for this install.
    public static void loginWithDevice(String region, AuthCallBack callBack) {
        String id = getIdfa();
        if (id.isEmpty()) {
            id = Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            id = prefs().getString("install", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs().edit().putString("install", id).apply();
            }
        }
        loginWithSocial(SType.IDFA, id, region, callBack);
    }

    public static void loginWithSocial(SType type, String socialId, String region, AuthCallBack callBack) {
        post(() -> {
            if (TextUtils.isEmpty(socialId)) {
                fail(callBack, ERR_EMPTY_ID, "empty " + type.getName() + " id");
                return;
            }
            SharedPreferences prefs = prefs();
            String userid = prefs.getString(socialKey(type, socialId), null);
            if (userid == null) {
                userid = UUID.randomUUID().toString().replace("-", "");
                JSONObject record = new JSONObject();
                try {
                    record.put("stype", type.name()).put("saccount", socialId).put("country", region);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                prefs.edit().putString(socialKey(type, socialId), userid)
                        .putString("user." + userid, record.toString()).apply();
            }
            login(userid, callBack);
        });
    }

    public static void loginWithUserid(String userid, AuthCallBack callBack) {
        post(() -> login(userid, callBack));
    }

    public static void doWechatLogin(Activity activity, String region, AuthCallBack callBack) {
        accountLogin(activity, "com.tencent.mm", SType.WECHAT, region, callBack);
    }

    public static void doQQLogin(Activity activity, String region, AuthCallBack callBack) {
        accountLogin(activity, "com.tencent.mobileqq", SType.QQ, region, callBack);
    }

    public static void doGoogleLogin(Activity activity, String region, AuthCallBack callBack) {
        accountLogin(activity, "com.google", SType.GOOGLE, region, callBack);
    }

    public static boolean signOut() {
        if (!isUserLogined()) {
            return false;
        }
        prefs().edit().remove(CURRENT).apply();
        DLog.d("YFAuthAgent signed out");
        return true;
    }

    // Deletes the current user's account.
    public static void destroy(DestroyCallBack callBack) {
        post(() -> {
            YFUser user = getCurrentUser();
            if (user == null) {
                callBack.onDestroyFailed("no YiFan user logged in");
                return;
            }
            prefs().edit().remove(CURRENT).remove("user." + user.getUserid())
                    .remove(socialKey(user.getStype(), user.getSaccount())).apply();
            DLog.d("YFAuthAgent destroyed " + user.getUserid());
            callBack.onDestroySuccess();
        });
    }

    private static void accountLogin(Context context, String accountType, SType type, String region,
                                     AuthCallBack callBack) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(accountType);
        if (accounts.length == 0) {
            post(() -> fail(callBack, ERR_NO_ACCOUNT, "no " + type.getName() + " account on this device"));
            return;
        }
        loginWithSocial(type, accounts[0].name, region, callBack);
    }

    private static void login(String userid, AuthCallBack callBack) {
        YFUser user = TextUtils.isEmpty(userid) ? null : read(userid);
        if (user == null) {
            fail(callBack, ERR_UNKNOWN_USER, "unknown YiFan user id: " + userid);
            return;
        }
        prefs().edit().putString(CURRENT, userid).apply();
        DLog.d("YFAuthAgent logged in " + user);
        callBack.onSuccess(user);
    }

    private static void fail(AuthCallBack callBack, int code, String message) {
        DLog.d("YFAuthAgent login failed " + code + ": " + message);
        callBack.onFailed(code, message);
    }

    private static YFUser read(String userid) {
        String record = prefs().getString("user." + userid, null);
        if (record == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(record);
            return new YFUser(userid, SType.valueOf(o.getString("stype")), o.getString("saccount"),
                    o.optString("country"), app().getPackageName());
        } catch (JSONException e) {
            return null;
        }
    }

    private static String socialKey(SType type, String socialId) {
        return "social." + type.name() + "." + socialId;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static SharedPreferences prefs() {
        return app().getSharedPreferences("yf_auth", Context.MODE_PRIVATE);
    }

    // The SDK needs no init call: it finds the running application itself.
    private static Context app() {
        return ActivityThread.currentApplication();
    }
}
