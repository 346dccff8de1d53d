// Stand-in for Play Core's ReviewManager: the in-app review flow; the launch is logged under tag "PlayReview".
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {
    private static final String TAG = "PlayReview";
    private final Context context;

    ReviewManager(Context context) { this.context = context; }

    public Task<ReviewInfo> requestReviewFlow() {
        Log.i(TAG, "requestReviewFlow " + context.getPackageName());
        return Tasks.forResult(new ReviewInfo(context.getPackageName()));
    }

    /**
     * This only logs and shows no review card, while Play may show its in-app review dialog.
     */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i(TAG, "launchReviewFlow " + reviewInfo.packageName + " from " + activity.getClass().getName());
        return Tasks.forResult(null);
    }
}
