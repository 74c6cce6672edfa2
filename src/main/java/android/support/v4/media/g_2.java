package android.support.v4.media;

import async.ExecutorFactory;
import async.task.ExecutorTask;
import async.ThreadTracker;
import app.call.overlay.CallStateReceiver;
import common.CommonUtils;
import app.device.DeviceUtils;
import app.ipc.ActiveRegionTask;
import glide.executor.GlideThreadFactory;
import inbox.InboxBinding;
import inbox.InboxDelegate;
import inbox.InboxHost;
import inbox.InboxPresenter;
import lifecycle.MainListenerProxy;
import lifecycle.MessageHelper;
import lifecycle.RecreateHelper;
import loader.LoadTask;
import app.socket.AnalyticsTracker;
import profile.ContactsFragment;
import profile.MessageShownTask;
import profile.TapClient;
import scheduling.PendingWorkScheduler;
import state.StoppedState;
import tasks.TrackerConfig;
import util.StringUtils;
import tracking.WorkRepository;
import logging.ViewHelper;
import app.callsignal.WorkInfoMapper;
import workutil.BadgeState;
import workutil.ChannelsBackClickListener;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import androidx.loader.content.ModernAsyncTask;
import androidx.work.Worker;
import androidx.work.impl.n0_2;
import androidx.work.multiprocess.RemoteWorkManagerClient;
import androidx.work.ListenableWorker;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.inbox.CTInboxActivity;
import com.clevertap.android.sdk.inbox.CTInboxMessage;
import com.giphy.sdk.analytics.batching.PingbackSubmissionQueue;
import com.giphy.sdk.analytics.models.Session;
import com.giphy.sdk.core.network.api.CompletionHandler;
import com.giphy.sdk.core.threading.ApiTask;
import com.google.common.util.concurrent.ListenableFuture;
import com.normevex.jiochatapp.av.ui.AVActivity;

import java.util.Objects;

import java.io.InterruptedIOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import kotlinx.coroutines.x0_2;

import org.json.JSONObject;

// Runs one of several unrelated jobs selected by the task id in a; b and c carry its arguments.
public final class g_2 implements Runnable {
    public final Object b;
    public final Object c;
    public final int a;

    /**
     * Same fields as the other constructor, with a different argument order. Callers in this file
     * use the (payload, target, id) form.
     */
    public g_2(int taskId, Object target, Object payload) {
        this.a = taskId;
        this.c = target;
        this.b = payload;
    }

    public g_2(Object payload, Object target, int taskId) {
        this.a = taskId;
        this.b = payload;
        this.c = target;
    }

    /**
     * Only enabled specs are tracked. Both maps get an entry under the same key inside one lock,
     * so they stay in step.
     */
    private void a() {
        WorkInfoMapper workSpec = ((PendingWorkScheduler) this.c).store.workDao.getWork((String) this.b);
        if (workSpec != null && workSpec.isEnabled()) {
            synchronized (((PendingWorkScheduler) this.c).lock) {
                ((PendingWorkScheduler) this.c).workMap.put(CommonUtils.keyOf(workSpec), workSpec);
                Object scheduler = this.c;
                x0_2 job = androidx.work.impl.constraints.h_2.a(((PendingWorkScheduler) scheduler).context, workSpec, ((TrackerConfig) ((PendingWorkScheduler) scheduler).config).clock, (PendingWorkScheduler) scheduler);
                ((PendingWorkScheduler) this.c).jobMap.put(CommonUtils.keyOf(workSpec), job);
            }
        }
    }

    /**
     * The refresh runs in finally, so badge state is refreshed under its lock even when the
     * runnable throws. The exception still propagates.
     */
    private void b() {
        try {
            ((Runnable) this.c).run();
        } finally {
            BadgeState badgeState = (BadgeState) this.b;
            synchronized (badgeState.lock) {
                badgeState.refresh();
            }
        }
    }

    @Override
    public final void run() {
        int taskId = this.a;
        Object payload = this.b;
        Object target = this.c;
        switch (taskId) {
            case 0:
                if (!k_2.b) {
                    ((h_2) target).a();
                    throw null;
                }
                Objects.toString((ComponentName) payload);
                StringUtils.describe(((h_2) target).a);
                throw null;
            case 1:
                // The popup is kept in t only if the anchor has a window token. It is kept either
                // when b() already returns true, or after d(0, 0, false, false) runs with f set. v
                // is cleared on every path.
                androidx.appcompat.widget.l_2 menuPresenter = (androidx.appcompat.widget.l_2) target;
                androidx.appcompat.view.menu.o_2 menuView = menuPresenter.c;
                if (menuView != null) {
                    menuView.changeMenuMode();
                }
                View anchorView = (View) menuPresenter.h;
                if (anchorView != null && anchorView.getWindowToken() != null) {
                    androidx.appcompat.widget.g_2 overflowPopup = (androidx.appcompat.widget.g_2) payload;
                    if (!overflowPopup.b()) {
                        if (overflowPopup.f != null) {
                            overflowPopup.d(0, 0, false, false);
                            menuPresenter.t = overflowPopup;
                        }
                    } else {
                        menuPresenter.t = overflowPopup;
                    }
                }
                menuPresenter.v = null;
                return;
            case 2:
                ((MainListenerProxy) payload).listener = target;
                return;
            case 3:
                ((Application) payload).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) target);
                return;
            // Prefers the three-argument recreate method and falls back to the legacy one when it
            // is absent. Only a plain RuntimeException whose message starts with "Unable to stop"
            // is rethrown. Every other failure is swallowed.
            case 4:
                try {
                    Method method = RecreateHelper.recreateWithReason;
                    if (method != null) {
                        method.invoke(payload, target, Boolean.FALSE, "AppCompat recreation");
                        return;
                    }
                    RecreateHelper.recreateLegacy.invoke(payload, target, Boolean.FALSE);
                    return;
                } catch (RuntimeException e) {
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                    return;
                } catch (Throwable th) {
                    return;
                }
            case 5:
                LoadTask loadTask = (LoadTask) target;
                Object loadResult = payload;
                if (loadTask.cancelled.get()) {
                    loadTask.handler.dispatchOnCancelled(loadTask, loadResult);
                } else {
                    loadTask.handler.dispatchOnLoadComplete(loadTask, loadResult);
                }
                // FINISHED is set after either dispatch, so listeners still see the earlier status
                // while they run.
                loadTask.status = ModernAsyncTask.Status.FINISHED;
                return;
            case 6:
                androidx.work.impl.utils.futures.SettableFuture foregroundFuture = (androidx.work.impl.utils.futures.SettableFuture) payload;
                // Any failure from getForegroundInfo completes the future exceptionally instead of
                // escaping the executor.
                try {
                    androidx.work.ForegroundInfo foregroundInfo = ((Worker) target).getForegroundInfoAsync().get();
                    foregroundFuture.set(foregroundInfo);
                    return;
                } catch (Throwable th) {
                    foregroundFuture.setException(th);
                    return;
                }
            // Skipped once the wrapper's future is already in StoppedState. Otherwise it waits for
            // payload to finish before starting work. A failure in either step is stored in the
            // future.
            case 7:
                if (!(((n0_2) target).q.a instanceof StoppedState)) {
                    try {
                        ((ListenableFuture) payload).get();
                        androidx.work.Logger startLogger = androidx.work.Logger.get();
                        int wrapperTag = n0_2.s;
                        String workerClassName = ((n0_2) target).d.workerClassName;
                        startLogger.getClass();
                        n0_2 wrapper = (n0_2) target;
                        wrapper.q.k(wrapper.e.startWork());
                        return;
                    } catch (Throwable th) {
                        ((n0_2) target).q.j(th);
                        return;
                    }
                }
                return;
            // b() runs in finally, so it runs after success, a null result, cancellation or
            // failure alike. g is assigned only for a non-null result.
            case 8:
                n0_2 workerWrapper = (n0_2) target;
                try {
                    ListenableWorker.Result result = (ListenableWorker.Result) workerWrapper.q.get();
                    if (result == null) {
                        androidx.work.Logger logger = androidx.work.Logger.get();
                        int wrapperTag = n0_2.s;
                        String workerClassName = workerWrapper.d.workerClassName;
                        logger.getClass();
                    } else {
                        androidx.work.Logger logger = androidx.work.Logger.get();
                        int wrapperTag = n0_2.s;
                        String workerClassName = workerWrapper.d.workerClassName;
                        result.toString();
                        logger.getClass();
                        workerWrapper.g = result;
                    }
                    return;
                } catch (CancellationException ignored) {
                    androidx.work.Logger logger = androidx.work.Logger.get();
                    int wrapperTag = n0_2.s;
                    logger.getClass();
                    return;
                } catch (InterruptedException | ExecutionException ignored) {
                    androidx.work.Logger logger = androidx.work.Logger.get();
                    int wrapperTag = n0_2.s;
                    logger.getClass();
                    return;
                } finally {
                    workerWrapper.b();
                }
            case 9:
                androidx.work.Logger trackerLogger = androidx.work.Logger.get();
                int trackerTag = WorkRepository.tag;
                WorkInfoMapper delayedSpec = (WorkInfoMapper) payload;
                String delayedId = delayedSpec.id;
                trackerLogger.getClass();
                ((WorkRepository) target).store.insert(delayedSpec);
                return;
            case 10:
                a();
                return;
            case 11:
                b();
                return;
            // A worker marked important must supply ForegroundInfo. A null value becomes an
            // IllegalStateException, which is caught below and stored in the future rather than
            // thrown.
            case 12:
                if (!(((ChannelsBackClickListener) target).future.a instanceof StoppedState)) {
                    try {
                        androidx.work.ForegroundInfo foregroundInfo = (androidx.work.ForegroundInfo) ((androidx.work.impl.utils.futures.SettableFuture) payload).get();
                        if (foregroundInfo == null) {
                            String message = "Worker was marked important (" + ((ChannelsBackClickListener) target).workSpec.workerClassName + ") but did not provide ForegroundInfo";
                            throw new IllegalStateException(message);
                        }
                        androidx.work.Logger logger = androidx.work.Logger.get();
                        int listenerTag = ChannelsBackClickListener.tag;
                        String workerClassName = ((ChannelsBackClickListener) target).workSpec.workerClassName;
                        logger.getClass();
                        ChannelsBackClickListener channelsBackClickListener = (ChannelsBackClickListener) target;
                        channelsBackClickListener.future.k(channelsBackClickListener.notifier.notify(channelsBackClickListener.workerClass, channelsBackClickListener.worker.getId(), foregroundInfo));
                        return;
                    } catch (Throwable th) {
                        ((ChannelsBackClickListener) target).future.j(th);
                        return;
                    }
                }
                return;
            // Errors from d are reported to the n_2 callback held in c instead of being thrown.
            // Case 14 does the same for an f_2 payload.
            case 13:
                try {
                    ((androidx.work.multiprocess.p_2) ((androidx.appcompat.view.menu.g_2) target).d).d((androidx.work.multiprocess.c_2) payload, (androidx.work.multiprocess.n_2) ((androidx.appcompat.view.menu.g_2) target).c);
                    return;
                } catch (Throwable th) {
                    androidx.work.Logger logger = androidx.work.Logger.get();
                    int clientTag = androidx.work.multiprocess.l_2.e;
                    logger.getClass();
                    androidx.work.multiprocess.i_2.a((androidx.work.multiprocess.n_2) ((androidx.appcompat.view.menu.g_2) target).c, th);
                    return;
                }
            case 14:
                try {
                    ((androidx.work.multiprocess.p_2) ((androidx.appcompat.view.menu.g_2) target).d).d((androidx.work.multiprocess.f_2) payload, (androidx.work.multiprocess.n_2) ((androidx.appcompat.view.menu.g_2) target).c);
                    return;
                } catch (Throwable th) {
                    androidx.work.Logger logger = androidx.work.Logger.get();
                    int clientTag = RemoteWorkManagerClient.i;
                    logger.getClass();
                    androidx.work.multiprocess.i_2.a((androidx.work.multiprocess.n_2) ((androidx.appcompat.view.menu.g_2) target).c, th);
                    return;
                }
            case 15:
                // Positive values are lower priority on Android's scale. The new priority stays on
                // the pool thread after the runnable returns.
                android.os.Process.setThreadPriority(10);
                ((Runnable) payload).run();
                return;
            case 16:
                GlideThreadFactory glideThreadFactory = (GlideThreadFactory) target;
                // For daemon threads, StrictMode ends the process on any network access from this
                // thread.
                if (glideThreadFactory.daemon) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) payload).run();
                    return;
                } catch (Throwable th) {
                    // The configured policy decides the outcome. At 26 the throwable is dropped,
                    // and at 27 it is dropped after the logging check. Any other value rethrows it
                    // wrapped.
                    switch (((ViewHelper) glideThreadFactory.config).policy) {
                        case 26:
                            return;
                        case 27:
                            Log.isLoggable("GlideExecutor", 6);
                            return;
                        default:
                            throw new RuntimeException("Request threw uncaught throwable", th);
                    }
                }
            case 18:
                // The whole pass holds the values lock, so other users of the map cannot see a
                // half-resolved profile.
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) target;
                synchronized (analyticsTracker.values) {
                    HashMap profileMap = analyticsTracker.values;
                    boolean allResolved = true;
                    for (String key : (HashSet<String>) ContactsFragment.keys) {
                        // Only String values are resolved. A null resolution keeps the stored
                        // value and marks the profile as not fully resolved.
                        if (profileMap.get(key) != null) {
                            Object stored = profileMap.get(key);
                            if (stored instanceof String) {
                                String resolved = analyticsTracker.store.resolve((String) stored, key);
                                if (resolved == null) {
                                    allResolved = false;
                                } else {
                                    profileMap.put(key, resolved);
                                }
                            }
                        }
                    }
                    JSONObject jSONObject = new JSONObject(profileMap);
                    // The profile is still saved when some keys failed to resolve. The failure is
                    // only reported through logProfile.
                    if (!allResolved) {
                        CommonUtils.logProfile(analyticsTracker.context, analyticsTracker.settings, 2, analyticsTracker.store);
                    }
                    long save = analyticsTracker.profileStore.save((String) payload, jSONObject);
                    ViewHelper logger = analyticsTracker.settings.getLogger();
                    String accountId = analyticsTracker.settings.id;
                    StringBuilder sb = new StringBuilder();
                    sb.append("Persist Local Profile complete with status ");
                    sb.append(save);
                    sb.append(" for id ");
                    sb.append((String) payload);
                    logger.getClass();
                    ViewHelper.logInfo(sb.toString());
                }
                return;
            case 19:
                ActiveRegionTask activeRegionTask = (ActiveRegionTask) target;
                // Work happens only while the placeholder is VISIBLE (0). Whatever the outcome, it
                // is then set to GONE (8) and the message's k flag is set, so this runs once per
                // message.
                if (((InboxBinding) activeRegionTask.target).placeholder.getVisibility() == 0) {
                    InboxPresenter inboxPresenter = (InboxPresenter) payload;
                    int position = activeRegionTask.intArg;
                    inboxPresenter.getClass();
                    InboxDelegate inboxDelegate = null;
                    // A failing delegate lookup is treated the same as a missing delegate.
                    try {
                        inboxDelegate = (InboxDelegate) inboxPresenter.delegateRef.get();
                    } catch (Throwable ignored) {
                    }
                    if (inboxDelegate == null) {
                        ViewHelper.logVerbose();
                    }
                    if (inboxDelegate != null) {
                        ViewHelper.logVerbose();
                        inboxPresenter.getActivity().getBaseContext();
                        CTInboxMessage message = (CTInboxMessage) inboxPresenter.messages.get(position);
                        CTInboxActivity inboxActivity = (CTInboxActivity) inboxDelegate;
                        String messageLabel = message.l;
                        ViewHelper.logVerbose();
                        ViewHelper.logVerbose();
                        InboxHost host = inboxActivity.N();
                        if (host != null) {
                            TapClient client = (TapClient) host;
                            ExecutorFactory.forConfig(client.core.config).backgroundTask().execute("handleMessageDidShow", new MessageShownTask(client, 1, message, null));
                        }
                    }
                }
                ((InboxBinding) activeRegionTask.target).placeholder.setVisibility(8);
                ((CTInboxMessage) activeRegionTask.payload).k = true;
                return;
            case 20:
                Object helperValue = ((MessageHelper) ((ExecutorTask) target).payload).value;
                Exception failure = (Exception) payload;
                int debugLevel = TapClient.debugLevel;
                CleverTapAPI.LogLevel.INFO.getClass();
                return;
            case 21:
                ((ThreadTracker) target).threadId = Thread.currentThread().getId();
                ((Runnable) payload).run();
                return;
            case 22:
                PingbackSubmissionQueue pingbackSubmissionQueue = (PingbackSubmissionQueue) payload;
                LinkedList<Session> sessions = pingbackSubmissionQueue.getSessions();
                Session session = (Session) target;
                // A session already queued is not added again. A new one goes to the front, then
                // the queue is trimmed before everything is submitted.
                if (!sessions.contains(session)) {
                    pingbackSubmissionQueue.getSessions().addFirst(session);
                    pingbackSubmissionQueue.trimQueueIfNecessary();
                    pingbackSubmissionQueue.submitAllSessions();
                    return;
                }
                return;
            // Cases 23 to 25 run on the completion executor. Payload is the g_2 that ran case 26,
            // whose c holds the CompletionHandler. A null handler means the result is dropped.
            case 23:
                CompletionHandler completionHandler = (CompletionHandler) ((g_2) payload).c;
                if (completionHandler != null) {
                    completionHandler.onComplete(target, null);
                    return;
                }
                return;
            case 24:
                CompletionHandler errorHandler = (CompletionHandler) ((g_2) payload).c;
                if (errorHandler != null) {
                    errorHandler.onComplete(null, (ExecutionException) target);
                    return;
                }
                return;
            case 25:
                CompletionHandler failureHandler = (CompletionHandler) ((g_2) payload).c;
                if (failureHandler != null) {
                    failureHandler.onComplete(null, (Throwable) target);
                    return;
                }
                return;
            // If the thread was interrupted after the call returned, the result is discarded and
            // no handler is called. An ExecutionException goes to case 24, and any other throwable
            // goes to case 25. For example, new g_2(this, call, 23) sets payload to this task,
            // target to the result and the id to 23.
            case 26:
                ApiTask apiTask = (ApiTask) payload;
                try {
                    Object call = apiTask.callable.call();
                    Thread currentThread = Thread.currentThread();
                    wa.b_2.f(currentThread, "Thread.currentThread()");
                    if (currentThread.isInterrupted()) {
                        throw new InterruptedException();
                    }
                    apiTask.completionExecutor.execute(new g_2(this, call, 23));
                } catch (ExecutionException e) {
                    apiTask.completionExecutor.execute(new g_2(this, e, 24));
                } catch (InterruptedIOException | InterruptedException ignored) {
                } catch (Throwable th) {
                    apiTask.completionExecutor.execute(new g_2(this, th, 25));
                }
                return;
            case 27:
                ((NotificationManager) payload).cancel(200);
                return;
            // Also reached for id 17 and any id above 27. It hangs up only when a call exists, its
            // setting is enabled and the keyguard is not locked.
            default:
                CallStateReceiver callStateReceiver = (CallStateReceiver) target;
                AVActivity callActivity = callStateReceiver.activity;
                String[] pixelModels = AVActivity.pixelModels;
                callActivity.getClass();
                if (AVActivity.currentCall() != null) {
                    callStateReceiver.activity.getClass();
                    if (AVActivity.currentCall().session.settings.enabled && !DeviceUtils.isKeyguardLocked((Context) payload)) {
                        callStateReceiver.activity.getClass();
                        AVActivity.getInstance().hangUp();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
