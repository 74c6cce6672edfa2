/*
 * Handles swipe-to-reply on a message row. On release or cancel it measures how far the row was
 * dragged and, past a threshold, vibrates and binds a reply for the row's message. It shares
 * skipNextMove and currentView with the SwipeCallback and looks the message up in the activity's
 * messageItems by the holder's binding position. It always returns false, so the view still
 * receives the event.
 */
package app.chat;

import android.os.Build;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.PlatformHelper;

import com.dalnetix.cinclient.entity.MessageBase;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final SwipeCallback swipeHolder;
    public final RecyclerView.ViewHolder holder;

    public SwipeTouchListener(SwipeCallback swipeHolder, RecyclerView.ViewHolder holder) {
        this.swipeHolder = swipeHolder;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        boolean released = true;
        // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL; any other action leaves released false.
        if (action != 3 && event.getAction() != 1) {
            released = false;
        }
        SwipeCallback state = this.swipeHolder;
        // A release makes the callback swallow its next move, so the row springs back.
        state.skipNextMove = released;
        if (released) {
            float abs = Math.abs(state.currentView.getTranslationX());
            boolean active = BaseChatActivity.isActiveInstance;
            BaseChatActivity activity = state.activity;
            activity.getClass();
            // If the density cannot be read it stays 0 and the threshold becomes 0, so any release
            // counts as a swipe. Example: density 2.5 gives 175.0, so the row must move at least
            // 175 px.
            float density = 0.0F;
            try {
                density = activity.getResources().getDisplayMetrics().density;
            } catch (Exception e) {
            }
            // A swipe of at least 70dp vibrates and starts a reply to the message
            if (abs >= (density == 0.0F ? 0 : (int) Math.round(Math.ceil(Double.valueOf(Float.valueOf(density * 70.0F).toString()).doubleValue())))) {
                Vibrator vibrator = (Vibrator) activity.getSystemService("vibrator");
                if (vibrator.hasVibrator()) {
                    // API 26 and later vibrate with the helper's vibration object; older versions
                    // vibrate for 50 ms.
                    if (Build.VERSION.SDK_INT >= 26) {
                        vibrator.vibrate(PlatformHelper.createShortVibration());
                    } else {
                        vibrator.vibrate(50L);
                    }
                }
                // A position that makes the lookup throw is swallowed and no reply starts;
                // shouldDisplayMessage also filters which messages can be replied to.
                try {
                    MessageBase message = (MessageBase) activity.messageItems.get(holder.getBindingAdapterPosition());
                    if (activity.shouldDisplayMessage(message)) {
                        activity.inputBar.bindReply(message);
                    }
                } catch (Exception e) {
                }
            }
        }
        return false;
    }
}
