/*
 * Reads Firebase Dynamic Links data from the launching activity's intent to record which player
 * sent an invite, supplies a fixed store listing URL for sharing, and copies the Firebase
 * Installations token to the clipboard. All work runs through asynchronous Task listeners on
 * AppActivity._activity, so results arrive after the calling method has returned. The only state
 * handed on is the inviter id passed to Common.SetOtherInviterFirebaseID.
 */
package org.cocos2dx.cpp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;

public class FirebaseDynamicLink {

    public static final String TAG = "--java--link-";

    /**
     * Returns the same constant store listing URL on every call, with no network request or
     * Firebase call.
     */
    public static String CreateFirebaseDynamicLink() {
        return "https://play.google.com/store/apps/details?id=com.mimenix.cooking.crazy.burger.wala.games";
    }

    public static void FirebaseDynamicLinks() {
        Log.d(TAG, "FirebaseDynamicLinks");
        // Reads the current intent of AppActivity._activity, so that activity must already exist;
        // both listeners are tied to the activity and are dropped when it stops.
        FirebaseDynamicLinks.getInstance().getDynamicLink(AppActivity._activity.getIntent())
                .addOnSuccessListener(AppActivity._activity, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = null;
                        // Null data means the app was not opened through a dynamic link, so only
                        // the final log runs, with deepLink still null.
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                            
                            if (deepLink != null) {
                                String param = deepLink.toString();

                                String flag_firebase = "&user_firebase_id=";
                                // Parses the link text by position rather than as URI parameters.
                                // Example: a link ending in &user_firebase_id=F1&user_yifan_id=Y2
                                // is cut to start at the first marker, then split at the second
                                // into &user_firebase_id=F1 and &user_yifan_id=Y2, and the 18- and
                                // 15-character markers are stripped, giving F1 and Y2.
                                int index = param.indexOf(flag_firebase);
                                if (index != -1) {
                                    param = param.substring(index);
                                    String flag_yifan_id = "&user_yifan_id=";
                                    // The second marker is searched for only after the first, so
                                    // an inviter is recorded only when both markers appear in that
                                    // order; the firebase id is everything between them, and the
                                    // yifan id keeps any text after its marker.
                                    index = param.indexOf(flag_yifan_id);
                                    if (index != -1) {
                                        String yifan_id = param.substring(index);
                                        String firebase_id = param.substring(0, index);

                                        Log.d(TAG, "yifan_id 1:" + yifan_id);
                                        Log.d(TAG, "firebase_id 1:" + firebase_id);

                                        int yifan_start = flag_yifan_id.length();
                                        yifan_id = yifan_id.substring(yifan_start);
                                        int firebase_start = flag_firebase.length();
                                        firebase_id = firebase_id.substring(firebase_start);

                                        Log.d(TAG, "yifan_id 1:" + yifan_id);
                                        Log.d(TAG, "firebase_id 2 :" + firebase_id);

                                        // Only the firebase id is handed on; the yifan id is only
                                        // logged.
                                        Common.SetOtherInviterFirebaseID(firebase_id);
                                    }
                                }

                            } else {
                                Log.d(TAG, "deepLink is null");
                            }

                        } else{
                            Log.d(TAG, "deepLink pendingDynamicLinkData is null");
                        }
                        Log.d(TAG, "deepLink:" + deepLink);
                    }
                })
                .addOnFailureListener(AppActivity._activity, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.w(TAG, "getDynamicLink:onFailure", e);
                    }
                });
    }

    /**
     * Requests the installation auth token without forcing a refresh, so a still-valid cached
     * token may come back.
     */
    public static void GetFirebaseToken() {
        FirebaseInstallations.getInstance().getToken(/* forceRefresh */false).addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {
            @Override
            public void onComplete(Task<InstallationTokenResult> task) {
                // A failed task or a null result only logs an error; nothing is copied and no
                // toast appears.
                if (task.isSuccessful() && task.getResult() != null) {
                    Log.d("Installations", "Installation auth token received");
                    ClipboardManager clipboard = (ClipboardManager)AppActivity._activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        ClipData clip = ClipData.newPlainText("Label", task.getResult().getToken());
                        clipboard.setPrimaryClip(clip);

                        // The toast is posted to the UI thread and is shown only when a clipboard
                        // service was found and the copy was made.
                        AppActivity._activity.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(AppActivity._activity, "FirebaseToken已复制到剪切板", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } else {
                    Log.e("Installations", "Unable to get Installation auth token");
                }
            }
        });
    }
}
