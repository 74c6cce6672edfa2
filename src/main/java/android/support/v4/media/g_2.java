package android.support.v4.media;

import app.call.overlay.CallStateReceiver;
import app.device.DeviceUtils;
import app.ipc.ActiveRegionTask;
import glide.executor.GlideThreadFactory;
import logging.ViewHelper;
import util.StringUtils;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import androidx.appcompat.widget.ActionMenuView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.content.AsyncTaskLoader;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.Worker;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.greedy.GreedyScheduler;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.SerialExecutor;
import androidx.work.multiprocess.IListenableWorkerImpl;
import androidx.work.multiprocess.IWorkManagerImpl;
import androidx.work.multiprocess.IWorkManagerImplCallback;
import androidx.work.multiprocess.RemoteDispatcher;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.inbox.CTInboxMessage;
import com.clevertap.android.sdk.task.OnFailureListener;
import com.giphy.sdk.analytics.batching.PingbackSubmissionQueue;
import com.giphy.sdk.analytics.models.Session;
import com.giphy.sdk.core.network.api.CompletionHandler;
import com.giphy.sdk.core.threading.ApiTask;
import com.google.common.util.concurrent.ListenableFuture;
import com.normevex.jiochatapp.av.ui.AVActivity;
import com.normevex.jiochatapp.manager.QuitType;

import java.util.Collections;
import java.util.Objects;

import java.io.InterruptedIOException;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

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
     * WorkManager's foreground dispatcher starts tracking the constraints of a started spec (its
     * spec map and tracked set are package-private): the spec read from the work database goes to
     * the public constraints tracker in c. Only specs that have constraints are tracked.
     */
    private void a() {
        WorkSpec workSpec = WorkManagerImpl.getInstance().getWorkDatabase().workSpecDao().getWorkSpec((String) this.b);
        if (workSpec != null && workSpec.hasConstraints()) {
            synchronized (this.c) {
                ((WorkConstraintsTracker) this.c).replace(Collections.singletonList(workSpec));
            }
        }
    }

    /**
     * WorkManager's serial executor task (run the runnable, then the next one under the lock, both
     * package-private): the public execute of the SerialExecutor in b does both.
     */
    private void b() {
        ((SerialExecutor) this.b).execute((Runnable) this.c);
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
                // AppCompat's overflow opener (ActionMenuPresenter's runnable and popup are
                // package-private): the menu view's public showOverflowMenu() opens the same popup,
                // only while the anchor has a window token.
                ActionMenuView menuView = (ActionMenuView) target;
                if (menuView.getWindowToken() != null) {
                    menuView.showOverflowMenu();
                }
                return;
            case 2:
                // AppCompat's in-place recreation marks the activity it recreates
                // (ActivityRecreator's callbacks, package-private): ActivityCompat.recreate is the
                // public entry that takes this step itself.
                ActivityCompat.recreate((Activity) target);
                return;
            case 3:
                ((Application) payload).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) target);
                return;
            // AppCompat's in-place recreation stops the activity through its thread by reflection
            // (ActivityRecreator, package-private): ActivityCompat.recreate is the public entry
            // for the whole recreation. Only a plain RuntimeException whose message starts with
            // "Unable to stop" is rethrown. Every other failure is swallowed.
            case 4:
                try {
                    ActivityCompat.recreate((Activity) target);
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
                // AsyncTaskLoader's finished load (its LoadTask and dispatch methods are
                // package-private): a cancelled load goes to the public onCanceled, any other
                // result to deliverResult.
                AsyncTaskLoader loader = (AsyncTaskLoader) target;
                if (loader.isLoadInBackgroundCanceled()) {
                    loader.onCanceled(payload);
                } else {
                    loader.deliverResult(payload);
                }
                return;
            case 6:
                androidx.work.impl.utils.futures.SettableFuture foregroundFuture = (androidx.work.impl.utils.futures.SettableFuture) payload;
                // Any failure from getForegroundInfoAsync completes the future exceptionally instead of
                // escaping the executor.
                try {
                    androidx.work.ForegroundInfo foregroundInfo = ((Worker) target).getForegroundInfoAsync().get();
                    foregroundFuture.set(foregroundInfo);
                    return;
                } catch (Throwable th) {
                    foregroundFuture.setException(th);
                    return;
                }
            // WorkManager's worker wrapper starts the work once the foreground step in payload is
            // done (its future and fields are package-private): the worker's public startWork.
            // Skipped once the worker is stopped. A failure in either step is logged.
            case 7:
                ListenableWorker startedWorker = (ListenableWorker) target;
                if (!startedWorker.isStopped()) {
                    try {
                        ((ListenableFuture) payload).get();
                        Logger.get().debug("WorkerWrapper", "Starting work for " + startedWorker.getClass().getName());
                        startedWorker.startWork();
                        return;
                    } catch (Throwable th) {
                        Logger.get().error("WorkerWrapper", "Work failed to start", th);
                        return;
                    }
                }
                return;
            // WorkManager's worker wrapper reads the worker's result from its future in target (the
            // wrapper's result field and finish step are package-private): the public future's
            // outcome is logged under the worker's name in payload, after success, a null result,
            // cancellation or failure alike.
            case 8:
                ListenableFuture resultFuture = (ListenableFuture) target;
                try {
                    ListenableWorker.Result result = (ListenableWorker.Result) resultFuture.get();
                    if (result == null) {
                        Logger.get().error("WorkerWrapper", payload + " returned a null result. Treating it as a failure.");
                    } else {
                        Logger.get().debug("WorkerWrapper", payload + " returned a " + result + " result.");
                    }
                    return;
                } catch (CancellationException ignored) {
                    Logger.get().info("WorkerWrapper", payload + " was cancelled", ignored);
                    return;
                } catch (InterruptedException | ExecutionException ignored) {
                    Logger.get().error("WorkerWrapper", payload + " failed because it threw an exception/error", ignored);
                    return;
                }
            case 9:
                // WorkManager's delayed-work tracker: once the delay is over the spec goes to the
                // greedy scheduler's public schedule.
                WorkSpec delayedSpec = (WorkSpec) payload;
                Logger.get().debug("DelayedWorkTracker", "Scheduling work " + delayedSpec.id);
                ((GreedyScheduler) target).schedule(delayedSpec);
                return;
            case 10:
                a();
                return;
            case 11:
                b();
                return;
            // A worker marked important must supply ForegroundInfo (WorkManager's foreground
            // runnable; its future and updater are package-private): the info goes to the worker's
            // public setForegroundAsync. A null value becomes an IllegalStateException, which is
            // caught below and logged rather than thrown.
            case 12:
                ListenableWorker importantWorker = (ListenableWorker) target;
                if (!importantWorker.isStopped()) {
                    try {
                        ForegroundInfo foregroundInfo = (ForegroundInfo) ((ListenableFuture) payload).get();
                        if (foregroundInfo == null) {
                            String message = "Worker was marked important (" + importantWorker.getClass().getName() + ") but did not provide ForegroundInfo";
                            throw new IllegalStateException(message);
                        }
                        Logger.get().debug("WorkForegroundRunnable", "Updating notification for " + importantWorker.getClass().getName());
                        importantWorker.setForegroundAsync(foregroundInfo);
                        return;
                    } catch (Throwable th) {
                        Logger.get().error("WorkForegroundRunnable", "Unable to update the foreground info", th);
                        return;
                    }
                }
                return;
            // WorkManager's remote client sends a request to the remote binder in payload (its
            // session listener is package-private): the dispatcher in target's d runs it with the
            // callback in target's c. Errors are reported to that callback instead of being thrown.
            // Case 14 does the same for a remote worker's binder.
            case 13:
                try {
                    ((RemoteDispatcher) ((androidx.appcompat.view.menu.g_2) target).d).execute((IWorkManagerImpl) payload, (IWorkManagerImplCallback) ((androidx.appcompat.view.menu.g_2) target).c);
                    return;
                } catch (Throwable th) {
                    Logger.get().error("RemoteWorkManagerClient", "Unable to execute", th);
                    ((IWorkManagerImplCallback) ((androidx.appcompat.view.menu.g_2) target).c).onFailure(th.getMessage());
                    return;
                }
            case 14:
                try {
                    ((RemoteDispatcher) ((androidx.appcompat.view.menu.g_2) target).d).execute((IListenableWorkerImpl) payload, (IWorkManagerImplCallback) ((androidx.appcompat.view.menu.g_2) target).c);
                    return;
                } catch (Throwable th) {
                    Logger.get().error("ListenableWorkerImplClient", "Unable to execute", th);
                    ((IWorkManagerImplCallback) ((androidx.appcompat.view.menu.g_2) target).c).onFailure(th.getMessage());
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
                    // and at 27 it is logged when the tag is loggable. Any other value rethrows it
                    // wrapped.
                    switch (((ViewHelper) glideThreadFactory.config).policy) {
                        case 26:
                            return;
                        case 27:
                            if (Log.isLoggable("GlideExecutor", 6)) {
                                Log.e("GlideExecutor", "Request threw uncaught throwable", th);
                            }
                            return;
                        default:
                            throw new RuntimeException("Request threw uncaught throwable", th);
                    }
                }
            case 18:
                // CleverTap's local data store saves a profile's values (its values map, crypt
                // handler and database adapter are package-private): the public pushProfile puts
                // the values in payload into the local profile of the CleverTapAPI in target.
                ((CleverTapAPI) target).pushProfile((Map<String, Object>) payload);
                return;
            case 19:
                // CleverTap's inbox row, once shown, reports its message viewed and marks it read
                // (the row's read dot and the list's didShow are package-private): the public
                // CleverTapAPI calls do both, once per message. payload is the inbox fragment.
                ActiveRegionTask activeRegionTask = (ActiveRegionTask) target;
                CTInboxMessage message = (CTInboxMessage) activeRegionTask.payload;
                CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(((Fragment) payload).requireContext());
                if (cleverTap != null && !message.isRead()) {
                    cleverTap.pushInboxNotificationViewedEvent(message.getMessageId());
                    cleverTap.markReadInboxMessage(message);
                }
                return;
            case 20:
                // CleverTap's task failure executable: the exception goes to the public
                // OnFailureListener that the executor holder keeps.
                ((OnFailureListener) ((async.task.ExecutorTask) target).payload).onFailure(payload);
                return;
            case 21:
                // CleverTap's post-async-safely executor records its thread before it runs a task
                // (package-private): its public execute does both.
                ((Executor) target).execute((Runnable) payload);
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
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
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
            // Also reached for id 17 and any id above 27 (28: CallStateReceiver's screen-on in
            // picture-in-picture). It hangs up only when a call exists, its local video is on and
            // the keyguard is not locked.
            default:
                CallStateReceiver callStateReceiver = (CallStateReceiver) target;
                AVActivity callActivity = callStateReceiver.activity;
                String[] pixelModels = AVActivity.pixelModels;
                callActivity.getClass();
                if (AVActivity.currentCall() != null) {
                    callStateReceiver.activity.getClass();
                    if (AVActivity.currentCall().local.options.videoEnabled && !DeviceUtils.isKeyguardLocked((Context) payload)) {
                        callStateReceiver.activity.getClass();
                        // The call screen's end button (AVActivity's onClick) ends a call so.
                        AVActivity.callController().quitCall(QuitType.END);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
