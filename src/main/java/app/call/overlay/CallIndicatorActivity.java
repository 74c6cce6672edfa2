/*
 * Base activity that shows an ongoing-call bar and decides whether to jump straight to the call
 * screen when it resumes. onResume builds a fresh CallScreenPresenter on the bar view. Auto-open
 * is allowed only when a call is active and the unlock receiver has set
 * RCSApplication.pendingCallScreen, with no AVActivity or intent flag against it. onResume then
 * clears the pending flag and attaches the presenter. onStop detaches the presenter from call and
 * room listeners and stops its timer; onDestroy unregisters the receiver. The
 * dont_open_call_screen extra is read and then removed in both onCreate and onNewIntent.
 */
package app.call.overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.dravino.CallScreenPresenter;
import app.chat.BaseChatActivity;
import app.core.RcsAppContext;
import app.device.ActionHandler;
import app.room.util.RepeatingTimer;
import app.dramedex.RoomComponents;
import qa.RoomController;

import com.galsavik.jiogamessdk.R;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.av.models.Command;
import com.normevex.jiochatapp.av.ui.AVActivity;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;

import java.util.ArrayList;

public abstract class CallIndicatorActivity extends BaseActivity {

    /**
     * The unlock receiver: unlocking the phone during a call asks for the call screen, which
     * onResume then opens once (it reads and clears RCSApplication.pendingCallScreen).
     */
    public static final class PhoneUnlockedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter also delivers SCREEN_ON and SCREEN_OFF; those actions are ignored.
            if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                RCSApplication.pendingCallScreen = true;
            }
        }
    }

    /**
     * Static, so it applies to every instance. While it is true, resuming never auto-opens the
     * call screen.
     */
    public static boolean callScreenSuppressed;
    /**
     * Set from the dont_open_call_screen extra of the latest intent, and blocks auto-open on every
     * resume until a new intent clears it.
     */
    public boolean dontOpenCallScreen;
    public CallScreenPresenter indicator;
    /**
     * Always true, so showIndicator always builds a presenter.
     */
    public final boolean indicatorEnabled = true;
    /**
     * Created and registered at most once per activity in showIndicator; unregistered and cleared
     * in onDestroy.
     */
    public PhoneUnlockedReceiver phoneUnlockedReceiver;

    public final void showIndicator(View view, boolean autoOpen) {
        // Registering only when the field is null keeps repeated resumes from stacking receivers.
        if (this.phoneUnlockedReceiver == null) {
            this.phoneUnlockedReceiver = new PhoneUnlockedReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.USER_PRESENT");
            intentFilter.addAction("android.intent.action.SCREEN_ON");
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
            registerReceiver(this.phoneUnlockedReceiver, intentFilter);
        }
        // onResume reads this flag before calling here, so a back press blocks auto-open for just
        // the one resume that follows it.
        AVActivity.backPressed = false;
        if (this.indicatorEnabled) {
            TextView textView = view.findViewById(R.id.tv_timer);
            TextView textView2 = view.findViewById(R.id.desc);
            // Screen label for the presenter: HomeScreen, Chat or Other, based on the concrete
            // activity type.
            String str = "Other";
            if (this instanceof MainActivity) {
                str = "HomeScreen";
            } else if (this instanceof BaseChatActivity) {
                str = "Chat";
            }
            // Detaches and replaces any earlier indicator, so each call builds a fresh one bound to
            // this view.
            updateIndicator(false);
            this.indicator = new CallScreenPresenter(this, str, view, textView, textView2, autoOpen);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean dontOpen = false;
        // Stays false when the activity has no intent.
        this.dontOpenCallScreen = false;
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getBooleanExtra("dont_open_call_screen", false)) {
                dontOpen = true;
            }
            this.dontOpenCallScreen = dontOpen;
            // Removing the extra means a later read of this same intent no longer sees it.
            intent.removeExtra("dont_open_call_screen");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PhoneUnlockedReceiver receiver = this.phoneUnlockedReceiver;
        if (receiver != null) {
            // Unregister failures are ignored. The field is cleared either way, so the unregister
            // is not attempted twice.
            try {
                unregisterReceiver(receiver);
            } catch (Exception unused) {
            }
            this.phoneUnlockedReceiver = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            boolean dontOpen = false;
            if (intent.getBooleanExtra("dont_open_call_screen", false)) {
                dontOpen = true;
            }
            this.dontOpenCallScreen = dontOpen;
            intent.removeExtra("dont_open_call_screen");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean autoOpen = true;
        // Auto-open needs all of the following: a call in progress, pendingCallScreen set, and
        // resumeFromPip set. None of dontOpenCallScreen, backPressed, inPipMode or
        // callScreenSuppressed may be set. For example, if the phone is unlocked after the
        // activity was stopped during a call, the screen opens unless one of those four blocks it.
        if (this.dontOpenCallScreen || !RcsAppContext.instance.getCallManager().isInCall() || AVActivity.backPressed || AVActivity.inPipMode || !AVActivity.resumeFromPip || callScreenSuppressed || !RCSApplication.pendingCallScreen) {
            autoOpen = false;
        }
        showIndicator(getViewById(R.id.ll_av_call_bar), autoOpen);
        // Cleared after use, so one unlock opens the call screen at most once.
        RCSApplication.pendingCallScreen = false;
        // Must follow showIndicator, which leaves the new presenter detached; this attaches it and
        // starts its updates.
        updateIndicator(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (RcsAppContext.instance.getCallManager().isInCall()) {
            // Records that a call was running when the activity left the screen; onResume requires
            // this flag to auto-open.
            AVActivity.resumeFromPip = true;
        }
        updateIndicator(false);
    }

    /**
     * With visible true, attaches the presenter to whichever source is live: the current call's
     * listeners with an immediate talkingTime update, else the room's peer listeners with a
     * repeating timer, else it only posts status 11. With false, it detaches from both sources,
     * stops the timer and posts the same status. Pending handler messages are cleared first in
     * every case.
     */
    public final void updateIndicator(boolean visible) {
        CallScreenPresenter indicator = this.indicator;
        if (indicator != null) {
            indicator.handler.removeCallbacksAndMessages((Object) null);
            RoomController peerManager = null;
            if (visible) {
                if (RcsAppContext.instance.getCallManager().isInCall()) {
                    indicator.timeView.setText(R.string.hdcall_ongoing_indicator_text);
                    ArrayList list = CallScreenPresenter.currentCall().listeners;
                    // The contains check prevents registering the same presenter twice with the
                    // call.
                    if (!list.contains(indicator)) {
                        list.add(indicator);
                    }
                    indicator.onCommand(Command.talkingTime, (Bundle) null);
                    return;
                } else if (indicator.hasLiveConnection()) {
                    indicator.timeView.setText(R.string.videoroom_tap_return);
                    indicator.sessionManager.room.peerManager.listeners.add(indicator);
                    // Any previous timer is stopped before the new one replaces it, so only one
                    // ticks.
                    RepeatingTimer oldTimer = indicator.timer;
                    if (oldTimer != null) {
                        oldTimer.stop();
                        indicator.timer = null;
                    }
                    RepeatingTimer newTimer = new RepeatingTimer(new ActionHandler(indicator, 1), 0, 1000);
                    indicator.timer = newTimer;
                    newTimer.start(true);
                    return;
                } else {
                    indicator.postStatus(11, "", 0);
                    return;
                }
            } else {
                ArrayList list2 = CallScreenPresenter.currentCall().listeners;
                if (list2.contains(indicator)) {
                    list2.remove(indicator);
                }
                RepeatingTimer timer = indicator.timer;
                if (timer != null) {
                    timer.stop();
                    indicator.timer = null;
                }
                // The room may be absent, so its peer manager is looked up only when the room
                // exists.
                RoomComponents roomComponents = indicator.sessionManager.room;
                if (roomComponents != null) {
                    peerManager = roomComponents.peerManager;
                }
                if (peerManager != null) {
                    peerManager.listeners.remove(indicator);
                }
                indicator.postStatus(11, "", 0);
            }
        }
    }
}
