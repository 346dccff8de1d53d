/*
 * Asks Play for review info and, once that request completes, launches the review flow on the
 * current activity. Both steps use AppActivity._activity, so it must be set by then.
 */
package org.cocos2dx.cpp;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Play's in-app review flow for the running activity.
 */
public class GoogleReviewManager {

    public static void RequestReview() {
        final ReviewManager manager = ReviewManagerFactory.create(AppActivity._activity);
        manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                // A failed request ends here with no callback to the game, and the task returned
                // by launchReviewFlow is not observed.
                if (task.isSuccessful()) {
                    manager.launchReviewFlow(AppActivity._activity, task.getResult());
                }
            }
        });
    }
}
