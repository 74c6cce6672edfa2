/*
 * Turns a horizontal swipe into an exit from PlayStoryActivity. It records x on touch down and
 * compares it with x on release. A rightward swipe calls returnToMain with left-in and right-out
 * animations, and a leftward swipe uses right-in and left-out. A release at the same x consumes
 * nothing and resets the stored start.
 */
package app.ui.story;

import android.view.MotionEvent;
import android.view.View;

import com.normevex.jiochatapp.ui.activitys.rmc.PlayStoryActivity;
import com.normevex.jiochatapp.R;

public final class StoryTouchListener implements View.OnTouchListener {
    public final PlayStoryActivity activity;
    /**
     * Start x of the current gesture. A value of 0 means no start is recorded.
     */
    public float downX;

    public StoryTouchListener(PlayStoryActivity playStoryActivity) {
        this.activity = playStoryActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Masking with 255 (ACTION_MASK) drops the pointer index bits. Cases 0, 1 and 2 are
        // ACTION_DOWN, ACTION_UP and ACTION_MOVE.
        switch (motionEvent.getAction() & 255) {
            case 0:
                this.downX = motionEvent.getX();
                return false;
            case 1:
                float f = this.downX;
                float x10 = motionEvent.getX();
                PlayStoryActivity playStoryActivity = this.activity;
                // For example, down at 100 and up at 250 counts as a rightward swipe and plays the
                // left-in and right-out animations.
                if (f < x10) {
                    playStoryActivity.returnToMain(R.anim.activity_left_in, R.anim.activity_right_out);
                    return true;
                } else if (this.downX > motionEvent.getX()) {
                    playStoryActivity.returnToMain(R.anim.activity_right_in, R.anim.activity_left_out);
                    return true;
                } else {
                    this.downX = 0.0f;
                    return false;
                }
            case 2:
                // A move seeds the start only when none is recorded, such as after the reset on
                // release. A real start at exactly x = 0 is reseeded the same way.
                if (this.downX != 0.0f) {
                    return false;
                }
                this.downX = motionEvent.getX();
                return false;
            default:
                return false;
        }
    }
}
