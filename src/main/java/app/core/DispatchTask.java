/*
 * A TimerTask that carries a payload and an integer type, and whose run() switches on the type to
 * do one periodic job on that payload: push link checks, message broadcasts, timer ticks, stats
 * polling, typing timeouts, screen refreshes and recording progress. Each branch casts the payload
 * to the class its type implies, so a wrong pairing fails with ClassCastException on the timer
 * thread. Branches that touch views or need other threads post a runnable to the UI thread, a
 * Handler or an executor instead of doing the work inline. handlePayload holds follow-up work for
 * type 8 and for a MediaEngine payload.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.socket.AnalyticsTracker;

import app.memory.AudioCallback;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.chat.SessionTimerHolder;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.PublicWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.PermissionUtils;


import app.dispatch.ServerMessageDispatcher;

import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

import app.listener.MultiDispatchListener;

import app.rtc.MediaEngine;

import org.webrtc.PeerConnection;

import com.normevex.jiochatapp.manager.KeepAliveManager;
import app.session.TaskRunnable;

import top.oply.opuslib.OpusRecorder;

import app.room.PeerStatsRegistry;

import app.room.util.RepeatingTimer;

public final class DispatchTask extends TimerTask {
    /**
     * Type 0 selects the branch that treats the payload as the RCSApplication and decides whether
     * to drop the push link.
     */
    public static final int DEFAULT_TYPE = 0;
    // Selects which kind of payload run() works on.
    public int type;
    /**
     * Final, so one task always acts on the object it was built with; its class must fit the
     * current type, and type stays public and writable.
     */
    public final Object payload;

    /**
     * Type 6: every run hands the activity's refreshRunnable to the UI thread.
     */
    public DispatchTask(MainActivity mainActivity) {
        this(mainActivity, 6);
    }

    /**
     * Type 10 falls to the default branch, which reports recording progress and cancels the
     * recorder's timer once its state is no longer 1.
     */
    public DispatchTask(OpusRecorder audioRecorder) {
        this(audioRecorder, 10);
    }

    /**
     * Type 5: every run re-checks the foreground and lock flags of KeepAliveManager.
     */
    public DispatchTask(ServerMessageDispatcher serverMessageDispatcher) {
        this(serverMessageDispatcher, 5);
    }

    /**
     * The type must match the payload's class: 5 for ServerMessageDispatcher, 6 for MainActivity,
     * any unlisted value (10 here) for OpusRecorder.
     */
    public DispatchTask(Object obj, int i10) {
        this.type = i10;
        this.payload = obj;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        int i10 = this.type;
        Object obj = this.payload;
        // Types 0 to 9 each have their own case; any other value, such as 10, is handled as an
        // OpusRecorder.
        switch (i10) {
            case 0:
                RCSApplication rCSApplication = (RCSApplication) obj;
                // getClass() here throws NullPointerException at once if the payload is null,
                // before any state changes.
                rCSApplication.getClass();
                // The active-time stamp is refreshed on every run, whether or not the push link is
                // then dropped.
                AnalyticsTracker.getInstance().lastActiveTime = System.currentTimeMillis();
                RcsAppContext rcsAppContext = RcsAppContext.instance;
                // Push is dropped only when no call is active and the push link is up; during a
                // call the connection stays up.
                if (rcsAppContext != null && !rcsAppContext.isCallActive() && KeepAliveManager.canSendMessage()) {
                    KeepAliveManager.cancelAlarm(rCSApplication.getBaseContext());
                    ChatTextFormatter.postBusEvent(null, "com.normevex.jiochatapp.PUSH_DISCONNECT");
                    return;
                }
                return;
            case 1:
                // Re-broadcasts the payload Bundle as a message_received event with code 1048582.
                CoreService.broadcastEvent("message_received", 1048582, (Bundle) obj);
                return;
            case 2:
                RepeatingTimer repeatingTimer = (RepeatingTimer) obj;
                // Post-increment: the listener gets the count from before this run, so ticks are
                // numbered 0, 1, 2 and so on when tickCount starts at 0.
                repeatingTimer.listener.onTick(repeatingTimer.tickCount++);
                return;
            case 3:
                final PeerStatsRegistry peerStatsRegistry = (PeerStatsRegistry) obj;
                // Nothing is submitted once the registry's executor is gone or shut down, and any
                // exception from execute, such as a rejection during shutdown, is swallowed so
                // this tick is simply dropped.
                if (peerStatsRegistry.executor != null && !peerStatsRegistry.executor.isShutdown()) {
                    try {
                        peerStatsRegistry.executor.execute(new androidx.activity.h_2(this, 26));
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
            case 4:
                SessionTimerHolder sessionTimerHolder = (SessionTimerHolder) obj;
                // Starting from 0, the first five runs only raise the counter to 5; the sixth and
                // every later run clears typing, since the counter is not reset here.
                int i12 = sessionTimerHolder.counter;
                if (i12 <= 4) {
                    sessionTimerHolder.counter = i12 + 1;
                    System.currentTimeMillis();
                    return;
                }
                RCSSession rCSSession = sessionTimerHolder.session;
                if (rCSSession == null) {
                    return;
                }
                rCSSession.setTyping(false);
                System.currentTimeMillis();
                // setTyping(false) has already run, so a missing timer only skips the update
                // callback.
                if (sessionTimerHolder.timerTask != null) {
                    sessionTimerHolder.timerTask.onSessionUpdated(sessionTimerHolder.session.getSessionId());
                    return;
                }
                return;
            case 5:
                ServerMessageDispatcher serverMessageDispatcher = (ServerMessageDispatcher) obj;
                serverMessageDispatcher.getClass();
                KeepAliveManager pushConnectionManager = KeepAliveManager.getInstance();
                boolean z10 = KeepAliveManager.mIsForeground;
                boolean z11 = KeepAliveManager.mIsLocked;
                pushConnectionManager.getClass();
                // Nothing happens while mIsForeground is set; otherwise, since z10 is false
                // here, the inner test always passes.
                if (!z10) {
                    boolean z = !com.android.api.utils.android.ProcessUtil.isProcessInFront(AppContextHolder.instance.getContext(), "com.normevex.jiochatapp");
                    if (z11 || !z10 || z) {
                        KeepAliveManager pushConnectionManager2 = KeepAliveManager.getInstance();
                        pushConnectionManager2.getClass();
                        // The flags are set before the keep-alive task is posted, so they already
                        // hold when that task runs on the handler.
                        KeepAliveManager.mIsForeground = false;
                        KeepAliveManager.mIsLocked = true;
                        Handler handler = pushConnectionManager2.handler;
                        if (handler != null) {
                            Runnable keepAliveTask = pushConnectionManager2.keepAliveTask;
                            // Removing before posting keeps at most one pending keepAliveTask on
                            // the handler.
                            handler.removeCallbacks(keepAliveTask);
                            handler.post(keepAliveTask);
                            return;
                        }
                    }
                }
                return;
            case 6:
                MainActivity mainActivity2 = (MainActivity) obj;
                // A TimerTask runs on the timer's own thread, so view work is moved to the UI
                // thread.
                mainActivity2.runOnUiThread(mainActivity2.refreshRunnable);
                return;
            case 7:
                ((PublicWebViewActivity) obj).handler.post(new TaskRunnable(this, 21));
                return;
            case 8:
                GroupChatActivity groupChatActivity = (GroupChatActivity) obj;
                // Skipped while the group chat has no session, because the title update in
                // handlePayload reads that session.
                if (groupChatActivity.session != null) {
                    groupChatActivity.runOnUiThread(new com.galsavik.jioads.network.FetchTask(this, 21));
                    return;
                }
                return;
            case 9:
                ExecutorService executorService = MediaEngine.executor;
                // MediaEngine.executor is static and shared; nothing is queued when it is absent
                // or shut down, so a tick after teardown does nothing.
                if (executorService == null || executorService.isShutdown()) {
                    return;
                }
                executorService.execute(new com.galsavik.jioads.network.FetchTask(this, 23));
                return;
            default:
                OpusRecorder audioRecorder = (OpusRecorder) obj;
                // Any state other than 1 stops the recorder's timer, which ends these progress
                // ticks; no progress is reported on that last run.
                if (audioRecorder.state != 1) {
                    audioRecorder.timer.cancel();
                    return;
                }
                // The tracker is advanced before its text is read, so the broadcast carries the
                // progress as of this tick.
                audioRecorder.progressTracker.update();
                String b = audioRecorder.progressTracker.getProgressText();
                AudioCallback audioCallback = (AudioCallback) audioRecorder.callback;
                // Without a callback the progress is computed but not sent.
                if (audioCallback != null) {
                    Bundle bundle = new Bundle();
                    // The callback's first (the action) and second (the context) are cast to String and Context;
                    // they must hold those types.
                    bundle.putInt("EVENT_TYPE", 2004);
                    bundle.putString("RECORD_PROGRESS", b);
                    Intent intent = new Intent();
                    intent.setAction((String) audioCallback.first);
                    intent.putExtras(bundle);
                    ((Context) audioCallback.second).sendBroadcast(intent);
                    return;
                }
                return;
        }
    }

    // Work handed back by the runnables posted from run().
    public final void handlePayload() {
        int i10 = this.type;
        Object obj = this.payload;
        // Type 8 refreshes the group title and subtitle using whether the call manager reports a
        // call; every other type treats the payload as a MediaEngine, so this must only run on
        // tasks holding one.
        switch (i10) {
            case 8:
                GroupChatActivity groupChatActivity = (GroupChatActivity) obj;
                PermissionUtils.updateTitle(groupChatActivity.session, groupChatActivity.titleView2, groupChatActivity.subtitleView, RcsAppContext.instance.getCallManager().isInCall());
                return;
            default:
                MediaEngine mediaEngine = (MediaEngine) obj;
                PeerConnection peerConnection = mediaEngine.peerConnection;
                // Stats are requested only while a peer connection exists and the engine has no
                // error flag; results go to a MultiDispatchListener built on the same engine.
                if (peerConnection != null && !mediaEngine.isError) {
                    peerConnection.getStats(new MultiDispatchListener(mediaEngine, 28), null);
                    return;
                }
                return;
        }
    }
}
