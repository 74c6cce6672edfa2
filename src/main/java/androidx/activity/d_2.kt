/*
 * Runs one of many unrelated small jobs through a single Runnable. The constructor stores a target
 * object b and a case number a, and run() casts b to the type that case expects before doing that
 * case's work. Because b is typed Any, a target that does not match its case number fails with a
 * ClassCastException only when run() executes. Case 11 builds another instance of this class with
 * case 12 and attaches it as a listener on a future, so the class also serves as its own callback.
 * Case numbers with no branch of their own reach the final else branch.
 */
package androidx.activity

import android.app.Activity
import android.app.Application
import android.os.Build
import android.support.v4.media.g_2
import androidx.appcompat.app.u0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.k1_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.i0_2
import androidx.work.CoroutineWorker
import androidx.work.impl.constraints.f_2
import androidx.work.impl.constraints.h_2
import androidx.work.impl.h0_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.multiprocess.RemoteCoroutineWorker
import com.airbnb.lottie.x
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.installations.FirebaseInstallations
import com.galsavik.jioads.interstitial.InterstitialActivity
import com.galsavik.jioads.interstitial.c0_2
import compat.ActivityRestarter
import app.background.tasks.PermissionCompat
import compat.RecreateCallbacks
import config.DebugFlags
import executors.ListenerExecutor
import futures.CancelledState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.v0_2
import logging.TrackingLog
import taskexecutor.WorkTaskExecutor
import util.StringUtils

/** Runs one of several small tasks on [b]; [a] selects which. */
class d_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {

    override fun run() {
        when (a) {
            // Case 0 asks the ComponentActivity to rebuild its options menu.
            0 -> (b as ComponentActivity).invalidateMenu()
            1 -> {
                val s = b as l_2
                val pending = s.b
                // The stored Runnable runs at most once, because clearing s.b means a second run
                // of this case finds null and does nothing.
                if (pending != null) {
                    pending.run()
                    s.b = null
                }
            }
            2 -> {
                n_2.a(b as n_2)
            }
            4 -> {
                val activity = b as Activity

                val compatState = PermissionCompat.state
                // Nothing happens for an activity that is already finishing.
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // From API 28 on, the platform recreate() is used directly and the reflective
                    // path below is skipped.
                    if (sdkInt >= 28) {
                        val threadClass = ActivityRestarter.activityThreadClass
                        activity.recreate()
                    } else {
                        val threadClass = ActivityRestarter.activityThreadClass
                        // needsRelaunch is true only on API 26 and 27. There the in-place path
                        // invokes the relaunch method reflectively instead of calling recreate().
                        // For example, API 25 gives false and uses recreate() inside the in-place
                        // path.
                        val needsRelaunch = sdkInt == 26 || sdkInt == 27
                        val relaunchMethod = ActivityRestarter.requestRelaunchMethod

                        // Recreates the activity in place through its thread; false means fall back to recreate().
                        fun recreateInPlace(): Boolean {
                            // The in-place path gives up at once when the relaunch method is
                            // required but missing, or when neither stop hook is available.
                            if ((needsRelaunch && relaunchMethod == null) ||
                                (ActivityRestarter.stopHook == null && ActivityRestarter.stopHookLegacy == null)
                            ) {
                                return false
                            }
                            val token: Any
                            val mainThread: Any
                            val appCallbacks: Application
                            val hook: RecreateCallbacks
                            try {
                                // The token and main-thread objects are read reflectively from the
                                // activity. A null for either, or any exception in this block,
                                // returns false before anything is posted.
                                token = ActivityRestarter.tokenField.get(activity) ?: return false
                                mainThread = ActivityRestarter.mainThreadField.get(activity) ?: return false
                                appCallbacks = activity.application
                                hook = RecreateCallbacks(activity)
                                // The hook is registered on the application before either post, so
                                // both posted tasks refer to a hook that is already registered.
                                appCallbacks.registerActivityLifecycleCallbacks(hook)
                            } catch (e: Throwable) {
                                return false
                            }
                            val main = ActivityRestarter.mainHandler
                            try {
                                // Posts a g_2 of kind 2 built from the hook and token. Because it
                                // is posted, it runs on the main handler after this call returns,
                                // not inline.
                                main.post(g_2(hook, token, 2))
                                try {
                                    if (!needsRelaunch) {
                                        activity.recreate()
                                    } else {
                                        // Arguments are passed positionally to the reflectively
                                        // found method. Their count and types must match its
                                        // signature, otherwise invoke throws and the outer catch
                                        // returns false.
                                        relaunchMethod!!.invoke(
                                            mainThread, token, null, null, 0, false, null, null, false, false
                                        )
                                    }
                                } finally {
                                    // Because this post sits in finally, the kind 3 g_2 with the
                                    // application and hook is queued even when recreate() or
                                    // invoke throws. That throw then reaches the outer catch.
                                    main.post(g_2(appCallbacks, hook, 3))
                                }
                                return true
                            } catch (e: Throwable) {
                                return false
                            }
                        }
                        // If any step of the in-place path returns false, an ordinary recreate()
                        // is used.
                        if (recreateInPlace()) return
                        activity.recreate()
                    }
                }
            }
            5 -> {
                // The element is read when this runs, so whatever block the shared ref holds at
                // that moment is invoked. A null element does nothing.
                val block = (b as Ref.ObjectRef<*>).element as (() -> Unit)?
                if (block != null) {
                    block.invoke()
                }
            }
            6 -> k1_2.a(4, b as ArrayList<*>)
            7 -> {
                Fragment.a(b as Fragment)
            }
            8 -> {
                val owner = b as i0_2
                val registry = i0_2.i

                // Counter b gates ON_PAUSE and records it in c. ON_STOP follows only when a is
                // also 0 and a pause was recorded. For example, b=0 and a=0 dispatch both events
                // and set d, while b=0 and a=1 dispatch only ON_PAUSE.
                if (owner.b == 0) {
                    owner.c = true
                    owner.f.e(Lifecycle.Event.ON_PAUSE)
                }

                if (owner.a == 0 && owner.c) {
                    owner.f.e(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }
            9 -> {
                val tracker = b as androidx.room.l_2
                // Clearing g and calling d() on i both happen under lock m, so other code holding
                // m never sees one step without the other.
                synchronized(tracker.m) {
                    tracker.g = false
                    tracker.i.d()
                }
            }
            10 -> {
                val worker = b as CoroutineWorker

                // Only when the future's state is CancelledState is c(null) called on a; otherwise
                // this case does nothing.
                if (worker.b.a is CancelledState) {
                    worker.a.c(null)
                }
            }
            11 -> {

                val target = b as ConstraintTrackingWorker

                // If this worker's future d is already cancelled, no delegate is created or
                // started.
                if (target.d.a is CancelledState) return

                // The delegate's class name comes from input data under this key. A null or empty
                // name completes d with m_2 built from g_2.b.
                val className =
                    target.inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")

                androidx.work.r_2.a()
                if (className.isNullOrEmpty()) {
                    val logLevel = TrackingLog.level
                    target.d.i(
                        androidx.work.m_2(
                            androidx.work.g_2.b
                        )
                    )

                    return
                }

                // The factory builds the delegate from the class name, and e keeps it for
                // startWork() below. A null result completes d the same way as a missing name.
                target.e = target.workerFactory.a(target.applicationContext, className, target.a)

                if (target.e == null) {
                    val logLevel = TrackingLog.level
                    target.d.i(
                        androidx.work.m_2(
                            androidx.work.g_2.b
                        )
                    )
                    return
                }

                // The work spec is looked up by this worker's id. A missing spec also completes d
                // with m_2(g_2.b).
                val wm = h0_2.d(target.applicationContext)
                val workSpec = wm.c.l()
                    .getWorkSpec(target.id.toString())

                if (workSpec == null) {
                    val logLevel = TrackingLog.level
                    target.d.i(
                        androidx.work.m_2(
                            androidx.work.g_2.b
                        )
                    )
                    return
                }

                val tracker = f_2(wm.k)
                val requirementsTracker = (wm.d as WorkTaskExecutor).coroutineDispatcher

                // h_2.a combines the f_2 tracker, the spec, the executor's coroutine dispatcher
                // and this worker. Its result is wrapped as case 12 and listens on d, so c(null)
                // is called on it once d completes, whatever the outcome.
                val constraintsTracker = h_2.a(tracker, workSpec, requirementsTracker, target)

                target.d.addListener(
                    d_2(
                        (constraintsTracker),
                        12
                    ),
                    ListenerExecutor(0)
                )
                // When tracker.a(workSpec) is false, d is completed with n_2 and the delegate is
                // never started.
                if (!tracker.a(workSpec)) {

                    val logLevel = TrackingLog.level
                    target.d.i(androidx.work.n_2())
                    return
                }

                val logLevel = TrackingLog.level
                try {
                    // The delegate's future gets a u0_2 of kind 11 as its listener, which runs on
                    // the worker's background executor.
                    val result = target.e!!.startWork()
                    val cfuture: ListenableFuture<*> = result
                    cfuture.addListener(u0_2(11, target, cfuture), target.backgroundExecutor)
                } catch (error: Throwable) {
                    val errorLevel = TrackingLog.level
                    // When startWork throws, the choice between n_2 and m_2(g_2.b) depends on flag
                    // c, read under lock b so it agrees with any code that sets c while holding b.
                    synchronized(target.b) {
                        if (target.c) {
                            target.d.i(androidx.work.n_2())
                        } else {
                            target.d.i(androidx.work.m_2(androidx.work.g_2.b))
                        }
                    }
                }

            }
            // Runs as the listener added in case 11 and calls c(null) on the object built there.
            12 -> {
                (b as v0_2).c(null)
            }
            13 -> {
                val cWorker = (b as RemoteCoroutineWorker)
                val workerFlag = RemoteCoroutineWorker.g

                // Like case 10: c(null) on e is called only when f's state is CancelledState.
                if (cWorker.f.a is CancelledState) {
                    cWorker.e.c(null)
                }
            }
            14 -> {
                var target = b as x
                val e = x.e
                target.d()
            }
            15 -> {
                var service = b as androidx.emoji2.text.u_2

                // Each list is walked while holding its own monitor. Only list c is cleared
                // afterwards, so entries in b remain for later runs.
                synchronized(service.b as List<*>) {
                    for (listener in service.b as List<*>) {
                        StringUtils.verify(listener)
                        val handler = DebugFlags.enabled
                    }
                }
                synchronized(service.c as List<*>) {
                    for (listener in service.c as List<*>) {
                        StringUtils.verify(listener)
                        val handler = DebugFlags.enabled
                    }
                    (service.c as MutableList<*>).clear()
                }
            }
            // This case and every later case pass the target to one method of its own class and
            // add no logic here.
            16 -> {
                WorkInitializer.b((b as WorkInitializer))
            }
            17 -> {
                DefaultAnalyticsCollector.j0((b as DefaultAnalyticsCollector))
            }
            18 -> {
                CarouselLayoutManager.d((b as CarouselLayoutManager))
            }
            20 -> {
                (b as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            }
            21 -> {
                FirebaseInstallations.d((b as FirebaseInstallations))
            }
            22 -> {
                com.galsavik.jioads.audioplayer.d_2.a(b as com.galsavik.jioads.audioplayer.d_2)
            }
            23 -> {
                com.galsavik.jioads.instream.audio.mediaplayerforaudio.a_2.a(
                    b as com.galsavik.jioads.instream.audio.mediaplayerforaudio.a_2
                )
            }
            24 -> {
                com.galsavik.jioads.instreamads.vastparser.m_2.a(b as com.galsavik.jioads.instreamads.vastparser.m_2)
            }
            25 -> {
                InterstitialActivity.a(b as InterstitialActivity)
            }
            26 -> {
                c0_2.a(b as c0_2)
            }
            27 -> {
                com.galsavik.jioads.jioreel.ssai.o_2.a(b as com.galsavik.jioads.jioreel.ssai.o_2)
            }
            28 -> {
                com.galsavik.jioads.jioreel.vast.parser.a_2.a(b as com.galsavik.jioads.jioreel.vast.parser.a_2)
            }
            else -> {
                // Any case number not matched above, such as 3, 19 or 29, lands here and casts b
                // to q_2, which throws if b is some other type.
                com.galsavik.jioads.multiad.q_2.a(b as com.galsavik.jioads.multiad.q_2)
            }
        }
    }
}
