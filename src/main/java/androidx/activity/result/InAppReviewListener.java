package androidx.activity.result;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.socket.AnalyticsTracker;

/**
 * The answer to an in-app review request (PermissionUtils.requestInAppReview): with a review to
 * show, the review flow is started on the current screen; the outcome is logged with the trigger,
 * the call duration and the event.
 */
public final class InAppReviewListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager manager;
    public final String trigger;
    public final int callDuration;
    public final int eventType;

    public InAppReviewListener(ReviewManager manager, String trigger, int callDuration, int eventType) {
        this.manager = manager;
        this.trigger = trigger;
        this.callDuration = callDuration;
        this.eventType = eventType;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        Activity activity = PermissionUtils.currentActivity;
        if (task.isSuccessful() && activity != null) {
            manager.launchReviewFlow(activity, task.getResult());
            AnalyticsTracker.getReviewAnalytics().logReviewResult(callDuration, eventType, "Yes", trigger);
        } else {
            AnalyticsTracker.getReviewAnalytics().logReviewResult(callDuration, eventType, "No", trigger);
        }
    }
}
