/*
 * Stands in for the game's native side in Robolectric tests. Each nested class shadows the static
 * callbacks of one bridge class and, instead of reaching native code, records the call in the
 * shared calls list. The one exception, getUsrPhotoPathCallback, answers with photoPath. Both
 * fields are static and shared by every test, and nothing here clears them, so any check that
 * indexes into calls depends on when it was last cleared.
 */
package org.cocos2dx.cpp;

import com.qxplay.playcity.bridge.AndroidCommon;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the game's native side in tests: each shadow records the call it receives, as
 * "name(arg, arg)", in the order it arrives.
 */
public class Game {
    /**
     * Calls are kept in arrival order; tests compare the whole list or read single entries by
     * index.
     */
    public static final List<String> calls = new ArrayList<>();
    /** What the game answers to getUsrPhotoPathCallback. */
    public static String photoPath = "";

    static void record(String name, Object... args) {
        // Produces "name(a, b)": no separator before the first argument and ", " before each later
        // one. Every argument is appended as an object, so null prints as "null" and a call with
        // no arguments gives "name()". For example, record("video", 1, 2) gives "video(1, 2)".
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i == 0 ? "" : ", ").append(args[i]);
        }
        calls.add(call.append(')').toString());
    }

    /** The calls whose text starts with prefix. */
    public static List<String> calls(String prefix) {
        // Scans the whole list and keeps the original order; an empty prefix returns a copy of
        // every call.
        List<String> found = new ArrayList<>();
        for (String call : calls) {
            if (call.startsWith(prefix)) {
                found.add(call);
            }
        }
        return found;
    }

    /**
     * Replaces AndroidCommon's static bridge methods, so events and callbacks sent to the game
     * become entries in calls.
     */
    @Implements(AndroidCommon.class)
    public static class Bridge {
        @Implementation
        protected static void dispatchEvent(String eventName, String json) { record("dispatchEvent", eventName, json); }
        @Implementation
        protected static void callbackCPPFunction(int id, String json) { record("callbackCPPFunction", id, json); }
    }

    /**
     * Ad callbacks are recorded under the short names video, pop and splash, with the platform
     * first and the result code second.
     */
    @Implements(AdsManager.class)
    public static class Ads {
        @Implementation
        protected static void onVideoAdCallback(int platform, int code) { record("video", platform, code); }
        @Implementation
        protected static void onPopAdCallback(int platform, int code) { record("pop", platform, code); }
        @Implementation
        protected static void onSplashAdCallback(int platform, int code) { record("splash", platform, code); }
    }

    /**
     * Records both login callbacks, and answers the photo-path query from photoPath instead of
     * recording it.
     */
    @Implements(LoginManager.class)
    public static class Login {
        @Implementation
        protected static void firebaseVisitorLoginCallback(String uid, boolean anonymous) { record("firebaseVisitorLoginCallback", uid, anonymous); }
        @Implementation
        protected static void firebaseLoginCallback(String uid, String name, String photo) { record("firebaseLoginCallback", uid, name, photo); }
        @Implementation
        protected static String getUsrPhotoPathCallback() { return photoPath; }
    }

    @Implements(DatabaseManager.class)
    public static class Database {
        @Implementation
        protected static void onGetInvitedUsersCompletionHandler(int state) { record("onGetInvitedUsersCompletionHandler", state); }
        /**
         * Records the invitee id, its yifan id, name and icon, then the three task counts, in that
         * order, matching the rows the invite tests expect.
         */
        @Implementation
        protected static void onGetInvitedUsersResponse(String id, String yifan, String name, String icon, int t1, int t2, int t3) {
            record("onGetInvitedUsersResponse", id, yifan, name, icon, t1, t2, t3);
        }
        @Implementation
        protected static void onSendTaskMessageToParentInviterCompletionHandler(boolean result) { record("onSendTaskMessageToParentInviterCompletionHandler", result); }
        @Implementation
        protected static void onUpdateParentInviterUserInfosCompletionHandler(boolean result) { record("onUpdateParentInviterUserInfosCompletionHandler", result); }
        @Implementation
        protected static void FetchRemoteConfigComplete(boolean result) { record("FetchRemoteConfigComplete", result); }
    }

    /**
     * Common's native callbacks are each recorded under their own method name with arguments in
     * declared order, for example HandleSignInWithGoogleServicesComplete(true, p1, 0).
     */
    @Implements(Common.class)
    public static class Natives {
        @Implementation
        protected static void saveImageToGalleryComplete(boolean success) { record("saveImageToGalleryComplete", success); }
        @Implementation
        protected static void onLoginYiFan(boolean success, int code, String reason) { record("onLoginYiFan", success, code, reason); }
        @Implementation
        protected static void onRegistYiFan(String message, boolean success) { record("onRegistYiFan", message, success); }
        @Implementation
        protected static void onLoginForFacebookYiFan(boolean success) { record("onLoginForFacebookYiFan", success); }
        @Implementation
        protected static void onLoginYiFanWithSocialId(boolean success, int code, String reason) { record("onLoginYiFanWithSocialId", success, code, reason); }
        @Implementation
        protected static void HandleSignInWithGoogleServicesComplete(boolean success, String reason, int type) { record("HandleSignInWithGoogleServicesComplete", success, reason, type); }
        @Implementation
        protected static void HandleSignOutWithGoogleServicesComplete(boolean success, String reason) { record("HandleSignOutWithGoogleServicesComplete", success, reason); }
        @Implementation
        protected static void HandleSignInWithWechatComplete(boolean success, String reason, int type) { record("HandleSignInWithWechatComplete", success, reason, type); }
        @Implementation
        protected static void HandleSignOutWithWechatComplete(boolean success, String reason) { record("HandleSignOutWithWechatComplete", success, reason); }
        @Implementation
        protected static void HandleSignInWithGoogleComplete(boolean success, String reason, int type) { record("HandleSignInWithGoogleComplete", success, reason, type); }
        @Implementation
        protected static void HandleSignOutWithGoogleComplete(boolean success, String reason) { record("HandleSignOutWithGoogleComplete", success, reason); }
        @Implementation
        protected static void HandleSignInWithQQComplete(boolean success, String reason, int type) { record("HandleSignInWithQQComplete", success, reason, type); }
        @Implementation
        protected static void HandleSignOutWithQQComplete(boolean success, String reason) { record("HandleSignOutWithQQComplete", success, reason); }
        @Implementation
        protected static void onHandleDeleteYiFanUserAccountSuccess() { record("onHandleDeleteYiFanUserAccountSuccess"); }
        @Implementation
        protected static void onHandleDeleteYiFanUserAccountFailed(String message) { record("onHandleDeleteYiFanUserAccountFailed", message); }
        @Implementation
        protected static void HandleGetStringFromClipboard(String clip) { record("HandleGetStringFromClipboard", clip); }
        @Implementation
        protected static void HandleAndroidScreenOrientation(int orientation) { record("HandleAndroidScreenOrientation", orientation); }
    }
}
