/*
 * Runs one unit of posted work chosen by an integer code: run() casts target to the type that code
 * expects and does one action on it, so a target of the wrong type fails with ClassCastException
 * at the cast. The codes cover UI steps (back press, menu rebuild, frame animation, list
 * auto-scroll, pager settling), background jobs (an HTTP request with its result handling, a
 * reference-cleanup loop, read receipts, session timestamps, call statistics) and flag resets. Any
 * code without its own branch, 17 included, falls to the emoticon-install finish. Most branches
 * run once per post, but code 3 reposts itself on its view every animation frame until it stops
 * itself, and code 16 blocks until its thread is interrupted.
 */
package androidx.activity

import android.content.Context
import android.database.sqlite.SQLiteException
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.CinRequestHandler
import androidx.appcompat.view.menu.AccountRequest
import androidx.core.view.e1_2
import androidx.core.widget.g_2
import androidx.lifecycle.z_2
import androidx.customview.widget.ViewDragHelper
import androidx.room.InvalidationTracker
import androidx.viewpager.widget.ViewPager
import analytics.AnalyticsState
import app.core.RcsAppContext as AppContext
import app.CallHolder
import app.core.AppContextHolder as CoreContext
import cache.ReferenceCleaner
import cache.TrackedReference
import call.CallScreen
import call.PeerRegistry
import call.PeerSession
import callables.TaskCallable
import callback.QueueCallback
import chat.UnlockTask
import codec.TextCodec
import com.dalnetix.https.RespStatus
import com.android.api.common.BackgroundTask
import com.android.api.common.ResultCallback
import com.android.api.ui.viewpager.ChannelHorizontalViewPager
import com.android.api.ui.viewpager.CustomVerticalViewPager
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.normevex.jiochatapp.database.dao.EmoticonPackageDAO
import com.normevex.jiochatapp.database.dao.MessageReceiptDetailsDAO
import com.normevex.jiochatapp.database.dao.SessionDAO
import com.normevex.jiochatapp.synodex.ui.VideoRoomOverlapMemberFragment
import drawable.FrameAnimationDrawable
import emoticon.EmoticonInstaller
import executors.TaskExecutors
import net.CertificatePinChecker
import net.TlsSocketFactory
import com.dalnetix.cintransaction.cinmessage.CinHeader
import com.dalnetix.cintransaction.cinmessage.CinMessage
import relation.RelationTask
import result.ResultHandler
import session.SessionTimes
import contact.sort.ContentCallback
import toast.ToastHolder
import widget.RefreshHost
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.URL
import java.nio.ByteBuffer
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLHandshakeException

/**
 * Runs one of several posted tasks on [target], selected by [taskType].
 */
class TaskRunnable(
    val target: Any,
    val taskType: Int,
) : Runnable {
    /**
     * Branches are independent; each reads only target and, for codes 3 and 18, this runnable
     * itself, so one instance can be reposted without any reset.
     */
    override fun run() {
        when (taskType) {
            0 -> {
                try {
                    // the activity's back step, through its back dispatcher (enabled callbacks first)
                    (target as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                } catch (e: IllegalStateException) {
                    // Only these two exact messages are swallowed; TextUtils.equals treats a null
                    // message as unequal, so an exception without a message is rethrown like any
                    // other.
                    if (!TextUtils.equals(e.message, "Can not perform this action after onSaveInstanceState")) {
                        throw e
                    }
                } catch (e2: NullPointerException) {
                    // Same exact-text match as above: any other NullPointerException, or one with
                    // no message, escapes to the caller of run().
                    if (!TextUtils.equals(
                            e2.message,
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference",
                        )
                    ) {
                        throw e2
                    }
                }
            }

            1 -> {
                // AppCompat's panel menu rebuild: the delegate clears and refills the menu through
                // the window callback itself
                val appDelegate = target as AppCompatDelegate
                appDelegate.invalidateOptionsMenu()
            }

            2 -> {
                // The frame is advanced first so that the redraw requested by invalidateSelf()
                // paints the new frame rather than the old one.
                val animationDrawable = target as FrameAnimationDrawable
                animationDrawable.advance(true)
                animationDrawable.invalidateSelf()
            }

            3 -> {
                val helper = target as g_2
                // Whole step is skipped while o is false; since the repost at the end also sits
                // inside this check, clearing o stops the frame loop.
                if (helper.o) {
                    // Reset of the scroller's timing happens once per start: m is cleared here so
                    // later frames keep the times set now.
                    if (helper.m) {
                        helper.m = false
                        val scroller = helper.a
                        val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                        scroller.e = currentAnimationTimeMillis
                        scroller.g = -1L
                        scroller.f = currentAnimationTimeMillis
                        scroller.h = 0.5f
                    }
                    val scroller = helper.a
                    // Stops when g is positive and the current time is past g plus i, or when e()
                    // returns false; clearing o then means no repost and the loop ends.
                    if (scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i || !helper.e()) {
                        helper.o = false
                    } else {
                        // n is cleared before the event is sent, so the cancel goes out at most
                        // once per start.
                        if (helper.n) {
                            helper.n = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            // Action 3 is MotionEvent.ACTION_CANCEL; it is built at (0, 0) with
                            // matching down and event times, handed to the view, then recycled
                            // since obtain() draws from a pool.
                            val cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                            helper.c.onTouchEvent(cancelEvent)
                            cancelEvent.recycle()
                        }
                        // Precondition: f must hold a start time; the reset above sets it, so this
                        // throws only if f is zero when the step runs.
                        if (scroller.f == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis()
                        val value = scroller.a(currentAnimationTimeMillis2)
                        // Elapsed time is measured from the previous frame and f is moved to now,
                        // so each frame scrolls only for the time since the last one.
                        val elapsed = currentAnimationTimeMillis2 - scroller.f
                        scroller.f = currentAnimationTimeMillis2
                        // Factor 4v - 4v² peaks at v = 0.5. Example: v = 0.25 gives 1.0 - 0.25 =
                        // 0.75; with 16 ms elapsed and d = 2 the delta is (16 * 0.75 * 2).toInt()
                        // = 24 pixels.
                        val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.d).toInt()
                        helper.q.scrollListBy(delta)
                        val view = helper.c
                        val animatorMap = e1_2.a
                        // Reposting this same runnable drives the next frame; the loop continues
                        // only through this call.
                        view.postOnAnimation(this)
                    }
                }
            }

            4 -> {
                // the drag helper's settle end: back to the idle state
                val dragHelper = target as ViewDragHelper
                dragHelper.abort()
            }

            5 -> {
                // Always ends in a NullPointerException.
                checkNotNull(target)
                SystemClock.uptimeMillis()
                throw NullPointerException()
            }

            6 -> {
                dispatchPendingValue()
            }

            7 -> {
                // Room's invalidation refresh: the tracker reads its modification log and tells its
                // observers of the invalidated tables
                val tracker = target as InvalidationTracker
                tracker.refreshVersionsSync()
            }

            8 -> {
                val viewPager = target as ViewPager
                viewPager.C(0)
                viewPager.r()
            }

            9 -> {
                val certificatePinChecker = target as CertificatePinChecker
                val request = certificatePinChecker.helper
                var response: CinMessage? = null
                try {
                    // A malformed URL from buildUrl() is caught below and reported as
                    // onError(null).
                    val url: URL = URL(request.buildUrl())
                    // Only an https URL gets the custom socket factory and the checker's hostname
                    // verifier; any other protocol is opened as a plain HttpURLConnection with
                    // neither.
                    val connection = if (url.getProtocol().lowercase() == "https") {
                        val httpsURLConnection = url.openConnection() as HttpsURLConnection
                        httpsURLConnection.setSSLSocketFactory(TlsSocketFactory(0))
                        httpsURLConnection.setHostnameVerifier(CertificatePinChecker.VERIFIER)
                        httpsURLConnection
                    } else {
                        url.openConnection() as HttpURLConnection
                    }
                    connection.setRequestMethod("GET")
                    val headers = request.headers
                    if (headers != null) {
                        for ((key, value) in headers) {
                            // Keys and values are cast to String; any other type throws
                            // ClassCastException, which the final catch turns into onError(null).
                            connection.setRequestProperty(key as String, value as String)
                        }
                    }
                    // Both the connect and read limits are 30000 ms, so a stalled server raises
                    // SocketTimeoutException after 30 seconds.
                    connection.setConnectTimeout(30000)
                    connection.setReadTimeout(30000)
                    // Inner try exists so disconnect() runs on the 200 path, the error path and
                    // when a read throws.
                    try {
                    connection.connect()
                    // Any status other than 200, redirects included, closes the error stream if
                    // present and reports onError(null); response stays null.
                    if (connection.getResponseCode() != 200) {
                        connection.getErrorStream()?.close()
                        RespStatus.ERROR_SERVER_RESPONSE
                        request.listener.onError(null)
                    } else {
                        val buffer = ByteBuffer.wrap(certificatePinChecker.readBytes(connection.getInputStream()))
                        var payload: ByteArray? = null
                        try {
                            // Bytes are read as UTF-8 text and decoded; if the charset is refused,
                            // payload stays null and is still passed to parse().
                            payload = TextCodec.decode(String(buffer.array(), charset("UTF-8")))
                        } catch (e: UnsupportedEncodingException) {
                        }
                        response = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(payload)
                    }
                    } finally {
                        connection.disconnect()
                    }
                } catch (e: MalformedURLException) {
                    request.listener.onError(null)
                } catch (e: SocketTimeoutException) {
                    // A timeout does not call onError: it shows a null result and, when mode is 1,
                    // calls onStart() again on the owner.
                    val netApiAdapter = request.listener
                    ((netApiAdapter.owner as AccountRequest).listener as ResultHandler).showResult(null)
                    if (netApiAdapter.mode == 1) {
                        (netApiAdapter.owner as AccountRequest).onStart()
                    }
                } catch (e: SSLHandshakeException) {
                    // Handshake failures are the only case reported with message text; they must
                    // be caught before IOException, which they extend.
                    request.listener.onError("verify certificate failed!")
                } catch (e: IOException) {
                    request.listener.onError(null)
                } catch (e: Exception) {
                    request.listener.onError(null)
                }
                // Every error path above leaves response null, so when a listener exists the
                // failure branch below runs after the error callback as well.
                val listener = certificatePinChecker.helper.listener
                if (listener == null) {
                    return
                }
                // A missing response, or one without header -128, counts as failure. The body text
                // is shown only when handleFailure(response) accepts it.
                if (response == null || !response.hasHeader((-128).toByte())) {
                    // Mode 1 gets onStart() called here too before the failure is judged.
                    if (listener.mode == 1) {
                        (listener.owner as AccountRequest).onStart()
                    }
                    var message: String? = null
                    if (response != null) {
                        if (response.getBody() != null) {
                            message = response.getBody().getText()
                        }
                    }
                    // Both outcomes return without onSuccess; handleFailure only decides whether
                    // the body text, or null, is shown.
                    if ((listener.owner as AccountRequest).handleFailure(response)) {
                        ((listener.owner as AccountRequest).listener as ResultHandler).showResult(message)
                        return
                    }
                    return
                }
                (listener.owner as AccountRequest).onSuccess(response)
            }

            10 -> {
                val backgroundTask = target as BackgroundTask
                (backgroundTask.target as ResultCallback).onComplete()
            }

            11 -> {
                (target as RelationTask).activity.isBusy = false
            }

            12 -> {
                val channelHorizontalViewPager = target as ChannelHorizontalViewPager
                // Scroll state is set before populate(), so populate() runs with the new state
                // already in place.
                channelHorizontalViewPager.setScrollState(0)
                channelHorizontalViewPager.populate()
            }

            13 -> {
                val customVerticalViewPager = target as CustomVerticalViewPager
                // Same two steps in the same order as the horizontal pager above.
                customVerticalViewPager.setScrollState(0)
                customVerticalViewPager.populate()
            }

            14 -> {
                // Builds a toast with empty text and duration 0 (Toast.LENGTH_SHORT) and stores it
                // in ToastHolder.toast, replacing any toast held there; it is not shown here.
                ToastHolder.toast = Toast.makeText(target as Context, "", 0)
            }

            15 -> {
                val manager = target as com.bumptech.glide.m_2
                manager.c.f(manager)
            }

            16 -> {
                val cleaner = target as ReferenceCleaner
                // Blocks on the reference queue and cleans each reference as it is enqueued. This
                // loop only returns once the thread is interrupted, so it needs a dedicated thread.
                while (true) {
                    try {
                        cleaner.cleanup(cleaner.referenceQueue.remove() as TrackedReference)
                    } catch (e: InterruptedException) {
                        // Interrupt flag is set again before returning, since catching
                        // InterruptedException clears it and the thread's owner may check it.
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }

            18 -> {
                val queueCallback = target as QueueCallback
                val analyticsState = queueCallback.state as AnalyticsState
                val cleverTapInstanceConfig = analyticsState.config as CleverTapInstanceConfig
                // Submits a callable that wraps this runnable with code 6, under the task name
                // "queueEventWithDelay", to the executor chosen for this config.
                val task = TaskExecutors.forConfig(cleverTapInstanceConfig).postAsync()
                task.submit("queueEventWithDelay", TaskCallable(this, 6))
            }

            19 -> {
                (target as RefreshHost).controller.refresh()
            }

            20 -> {
            }

            21 -> {
                val coreContext = target as CoreContext
                // Disconnect, a one-second pause, then reconnect; the pause runs on the calling
                // thread, so posting this to the main thread would block it.
                coreContext.disconnect()
                try {
                    // An interrupt during the sleep is swallowed and the reconnect still happens,
                    // now possibly before the full second has passed.
                    Thread.sleep(1000L)
                } catch (e: InterruptedException) {
                }
                CoreContext.reconnect(coreContext)
            }

            22 -> {
                (target as UnlockTask).owner.isLocked = false
            }

            23 -> {
                val backgroundTask = target as BackgroundTask
                // the content callback's second step (its UI step, after onSuccess on the thread)
                (backgroundTask.target as ContentCallback).onFailure(backgroundTask.args as Array<Any?>)
            }

            24 -> {
                val receipts = MessageReceiptDetailsDAO.getMessageStatusWithReadReceipt(
                    AppContext.instance.getContext().getContentResolver(),
                    AppContext.instance.getContext()
                )
                // With no receipts, no packet is built or sent.
                if (receipts == null || receipts.isEmpty()) {
                    return
                }
                // the read receipts go to the core through the main listener, as the app's other
                // requests do
                val sender = AppContext.instance.getMainListener()
                // The user id goes in the packet's first header; each receipt is added as its own
                // encoded body.
                val userId = AppContext.instance.getActiveUser().userId
                val packet = CinRequestHandler.createRequest(17L, 2.toByte())
                packet.addHeader(CinHeader(1.toByte(), userId))
                val size = receipts.size
                for (i in 0..size - 1) {
                    val messageReceiptEntity = receipts.get(i)
                    // Entries whose message id is -1 are skipped; if every entry is skipped, the
                    // packet is still sent with no bodies.
                    if (messageReceiptEntity.getMessageId() != -1L) {
                        val receiptMessage = CinMessage(2.toByte())
                        receiptMessage.addHeader(CinHeader(messageReceiptEntity.getSenderId(), 1.toByte()))
                        receiptMessage.addHeader(CinHeader(messageReceiptEntity.getMessageId(), 2.toByte()))
                        packet.addBody(receiptMessage.encode())
                    }
                }
                sender.send(packet)
            }

            25 -> {
                val contentResolver =
                    AppContext.instance.getContext().getContentResolver()
                val sessions = SessionDAO.getSessionListShow(contentResolver)
                for (rcsSession in sessions) {
                    val lastMessageTime = rcsSession.getLastMessageTime()
                    val sessionType = rcsSession.getSessionType()
                    // Sessions of type 6 and 4 are left out, as are sessions with a last-message
                    // time of zero or less.
                    if (sessionType != 6 && sessionType != 4) {
                        if (lastMessageTime <= 0) {
                        } else {
                            // Put replaces any time already stored for the same session id, so the
                            // map holds the latest value read per session.
                            SessionTimes.timestamps.put(rcsSession.getSessionId(), lastMessageTime)
                        }
                    }
                }
            }

            26 -> {
                val registry = (target as CallHolder).manager as PeerRegistry
                for (peer in registry.peers.values as Collection<PeerSession>) {
                    val peerConnection = peer.peerConnection
                    // Stats are requested only from peers that have a connection and are not
                    // marked closed; results go to each peer's own observer.
                    if (peerConnection != null && !peer.closed) {
                        peerConnection.getStats(peer.statsObserver, null)
                    }
                }
            }

            27 -> {
                val fragment = target as CallScreen
                fragment.updateLayout()
            }

            28 -> {
                val videoRoomOverlapMemberFragment = target as VideoRoomOverlapMemberFragment
                val mDragState = videoRoomOverlapMemberFragment.dragState
                // A saved position is reused as it stands; otherwise the view is centred. Example:
                // a 1080-pixel-wide screen and a 200-pixel view give 540 - 100 = 440, using
                // integer division.
                val x = if (mDragState.hasSavedPosition) {
                    mDragState.savedX
                } else {
                    videoRoomOverlapMemberFragment.getResources().getDisplayMetrics().widthPixels / 2 -
                        videoRoomOverlapMemberFragment.dragView.getWidth() / 2
                }
                videoRoomOverlapMemberFragment.dragView.setX(x.toFloat())
            }

            else -> {
                // The package status is written as 5 first, then the installer finishes, then the
                // UI refresh broadcast goes out, so receivers of the broadcast see the updated
                // row.
                EmoticonPackageDAO.updateDownloadingStatusMy(
                    CoreContext.instance.getContext().getContentResolver(),
                    5,
                )
                (target as EmoticonInstaller).finishInstall()
                CoreContext.instance.getBroadcast().sendBroadcast("NOTIFY_EMOTICON_INSTALL_REFRESH_UI", 1048581, null)
            }
        }
    }

    /**
     * Backs code 6: target is cast to z_2 before any work, so another type fails before the lock
     * is taken.
     */
    private fun dispatchPendingValue() {
        val liveData = target as z_2
        val pendingValue: Any?
        synchronized(liveData.a) {
            // The read of f and its reset to the shared z_2.k happen together under the lock on a,
            // so no other holder of that lock sees them half done.
            pendingValue = liveData.f
            liveData.f = z_2.k
        }
        // j is called after the lock is released, so whatever it does runs without holding a.
        liveData.j(pendingValue)
    }
}
