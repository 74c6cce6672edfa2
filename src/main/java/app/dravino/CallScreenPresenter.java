/*
 * Drives a call screen's status and timer views. Command callbacks and session status changes
 * reach postStatus, which clears the UiHandler's queue and sends one message. Message 10 carries
 * the formatted talk time in obj and the elapsed count in arg1; message 11 carries empty text.
 * SessionStatus.PASS starts a one-second RepeatingTimer, replacing any running one, and FINISH
 * stops it and posts 11. When resuming from picture-in-picture, the constructor fires the click
 * listener at once and clears the static resume and suppression flags.
 */
package app.dravino;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.call.CallSession;
import app.call.overlay.CallIndicatorActivity;
import app.command.CommandListener;
import app.core.RcsAppContext;
import app.device.ActionHandler;
import app.dispatch2.UiHandler;
import app.dramedex.DramedexSessionListener;
import app.dramedex.ReconnectEntry;
import app.dramedex.RoomComponents;
import app.room.util.RepeatingTimer;
import room.session.RoomController;
import com.normevex.jiochatapp.av.models.Command;
import com.normevex.jiochatapp.av.ui.AVActivity;
import com.alvinix.ISessionCallback.SessionStatus;
import com.alvinix.DramedexReconnectController.ReconnectStatus;

/**
 * Keeps a call screen's status and elapsed-time views in step with the
 * call commands and the session state callbacks.
 */
public final class CallScreenPresenter implements CommandListener, DramedexSessionListener {
    public final Context context;
    public final View view;
    public final TextView statusView;
    public final TextView timeView;
    public final String peerName;
    public final RoomController sessionManager;
    public final UiHandler handler;
    public RepeatingTimer timer;

    public CallScreenPresenter(Context context, String peerName, View clickable, TextView statusView,
                               TextView timeView, boolean fromPipResume) {
        this.context = context;
        this.view = clickable;
        this.statusView = statusView;
        this.timeView = timeView;
        this.peerName = peerName;
        // The room controller is captured once here; hasLiveConnection reads its room field afresh
        // on each call.
        this.sessionManager = RcsAppContext.instance.getCallManager().roomManager;
        this.handler = new UiHandler(this, 2);
        clickable.setOnClickListener(new androidx.appcompat.app.c_2(this, 10));
        // callOnClick fires the listener installed just above, so that listener must be set first.
        if (fromPipResume) {
            clickable.callOnClick();
            AVActivity.resumeFromPip = false;
            CallIndicatorActivity.callScreenSuppressed = false;
        }
    }

    /**
     * Returns the call manager's avHelper, whose session onCommand reads for the talk time.
     */
    public static DraviNoController currentCall() {
        return RcsAppContext.instance.getCallManager().avHelper;
    }

    /** True iff there's a live connection and peer manager. */
    public final boolean hasLiveConnection() {
        if (!RcsAppContext.instance.getCallManager().isVideoRoomActive()) {
            return false;
        }
        // Checked only after isVideoRoomActive, so the room is not read while disconnected.
        RoomComponents session = sessionManager.room;
        return session != null && session.peerManager != null;
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending message and callback, so only the
     * latest status is delivered. The cast keeps only the low 32 bits of milliSeconds in arg1.
     */
    public final void postStatus(int what, String stateText, long milliSeconds) {
        Handler handler = this.handler;
        handler.removeCallbacksAndMessages(null);
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = (int) milliSeconds;
        msg.obj = stateText;
        handler.sendMessage(msg);
    }

    @Override
    public void onCommand(Command command, Bundle extras) {
        // While in picture-in-picture mode, every command just posts 11.
        if (AVActivity.inPipMode) {
            postStatus(11, "", 0L);
            return;
        }
        if (command == Command.endComplete) {
            postStatus(11, "", 0L);
        } else if (command == Command.talkingTime) {
            CallSession s = currentCall().getSession();
            if (s != null) {
                // connectedAt holds elapsed seconds and sessionId the formatted time text.
                // CallTimerListener's default mode writes both before it sends talkingTime.
                long msTime = s.connectedAt;
                String sessionId = currentCall().getSession().sessionId;
                postStatus(10, sessionId, msTime);
            }
        }
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onSessionStatus(SessionStatus status, String extraInfo) {
        if (status == SessionStatus.PASS) {
            // An earlier timer is stopped first so that only one ticks. The new one starts with no
            // delay and repeats every 1000 ms through ActionHandler mode 1.
            if (timer != null) {
                timer.stop();
                timer = null;
            }
            timer = new RepeatingTimer(new ActionHandler(this, 1), 0L, 1000L);
            timer.start(true);
        } else if (status == SessionStatus.FINISH) {
            if (timer != null) {
                timer.stop();
                timer = null;
            }
            postStatus(11, "", 0L);
        }
    }

    @Override
    public void onReconnectStatus(ReconnectEntry entry,
                                  ReconnectStatus status) {
    }
}
