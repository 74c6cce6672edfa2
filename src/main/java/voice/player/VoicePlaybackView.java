/*
 * Controls the recording strip of a chat screen: its status text, elapsed time and blinking icon,
 * plus the send or cancel label of a toolbar fragment reached through the static session. The
 * constructor looks up the strip views and starts the icon animation. CallTimerTask and
 * PlaybackPositionTicker read and write elapsedSeconds, timing and the handlers directly, so those
 * fields are the timer's shared state.
 */
package voice.player;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevex.jiochatapp.database.dao.BuriedPointDAO;

import app.chat.BaseChatActivity;
import app.chat.ChatActionHandler;
import app.contacts.ToolbarButtonFragment;
import app.core.RcsAppContext;
import app.listener.MultiTypeListener;
import top.oply.opuslib.OpusRecorder;
import com.normevex.jiochatapp.R;

public final class VoicePlaybackView {
    /**
     * Static, so all instances share it; setActive needs it set and needs its target to be a
     * ToolbarButtonFragment.
     */
    public static MultiTypeListener session;
    public final Activity activity;
    public final View container;
    public final View root;
    public OpusRecorder sender = null;
    public String number = null;
    public boolean running = false;
    public int elapsedSeconds = 0;
    /**
     * Bound to the constructing thread's looper; its ticks set views, so the object belongs on the
     * main thread.
     */
    public final Handler tickHandler = new Handler();
    /**
     * Shows a duration when it gets a what 0 message carrying an Integer of seconds.
     */
    public final Handler messageHandler = new Handler(new TextMessageHandler(this));
    /**
     * Action 0: starts the sender's recording for number, then starts timerRunnable.
     */
    public final CallTimerTask hangUpTask = new CallTimerTask(this, 0);
    public boolean timing = false;
    public final androidx.appcompat.widget.VoiceTimerStarter timerRunnable = new androidx.appcompat.widget.VoiceTimerStarter(this);
    public final CallTimerTask tickRunnable = new CallTimerTask(this, 1);
    public final ChatActionHandler presenter;
    public final TextView timeText;
    public final ImageView iconView;
    public final TextView statusText;

    public VoicePlaybackView(BaseChatActivity baseChatActivity, View view, ChatActionHandler chatActionHandler) {
        this.activity = baseChatActivity;
        this.presenter = chatActionHandler;
        this.root = view;
        // Looked up in the activity rather than in root, so the activity's layout must contain
        // these ids.
        this.container = baseChatActivity.findViewById(R.id.record_strip);
        this.statusText = baseChatActivity.findViewById(R.id.record_strip_status);
        this.timeText = baseChatActivity.findViewById(R.id.record_strip_time);
        this.iconView = baseChatActivity.findViewById(R.id.record_strip_icon);
        // endless fade in and out of the icon
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setDuration(500L);
        alphaAnimation.setStartOffset(100L);
        alphaAnimation.setRepeatMode(2);
        alphaAnimation.setRepeatCount(-1);
        this.iconView.startAnimation(alphaAnimation);
    }

    /**
     * true shows the canceled look and logs a BuriedPointDAO entry with fixed values; false shows
     * the send look. Both branches keep the time text visible.
     */
    public final void setActive(boolean active) {
        Object fragment = session.target;
        if (active) {
            ((ToolbarButtonFragment) fragment).label.setText(R.string.chat_voice_canceled);
        } else {
            ((ToolbarButtonFragment) fragment).label.setText(R.string.chat_voice_send);
        }
        if (active) {
            BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 101L, 1009L, 3001011009L, 0, 1L);
            this.timeText.setVisibility(View.VISIBLE);
            this.statusText.setText(R.string.chat_voice_canceled);
            this.container.setBackgroundResource(R.color.chat_voicewindow_not_send);
            this.iconView.setImageResource(2131232819);
            return;
        }
        this.timeText.setVisibility(View.VISIBLE);
        this.statusText.setText(R.string.chat_voice_cancel);
        this.container.setBackgroundResource(R.color.chat_voicewindow_send);
        this.iconView.setImageResource(2131232818);
    }
}
