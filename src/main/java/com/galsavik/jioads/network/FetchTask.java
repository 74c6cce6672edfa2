/*
 * Runs one deferred action on a single target object, with the action chosen by an integer kind,
 * so one Runnable class can be posted for many unrelated jobs. The constructor stores the target
 * and kind once. run() then switches on the kind, casts the target to the class that branch
 * expects, calls into it and returns. The branches cover ad and media release, game and web screen
 * updates, chat app process setup, proximity-driven call handling, contact table clearing,
 * database upgrade completion, chat list setup, and WebRTC session description exchange in the
 * default. The caller must pair a kind with a target of the class its branch casts to, or the cast
 * fails when the task runs.
 */
package com.galsavik.jioads.network;

import android.content.ContentResolver;
import android.os.PowerManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galsavik.jiogamessdk.activity.FantasyWebActivity;
import com.galsavik.jiogamessdk.activity.GameDetailsNewActivity;
import com.galsavik.jiogamessdk.activity.GamePlayActivity;
import com.galsavik.jiogamessdk.activity.ProfileNewActivity;
import com.galsavik.jiogamessdk.activity.arena.FullLeaderboardActivity;
import com.galsavik.jiogamessdk.activity.arena.GamePlayArenaActivity;
import com.galsavik.jiogamessdk.fragment.arena.ugTournament.UGTLeaderboardFragment;
import com.galsavik.jiogamessdk.fragment.arena.ugTournament.UGTPrizeBreakupBSFragment;
import com.galsavik.jiowebviewsdk.JioWebViewFragment;
import com.jioads.mediation.partners.videoutils.JioMediationVideoController;
import com.galsavik.jioads.utils.MediaCacheDownloader;
import com.galsavik.jioads.videoAds.VideoAdHelper;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.dao.contact.PhoneBookMappingDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.ui.activitys.UpgradeDBActivity;
import com.normevex.jiochatapp.ui.activitys.UpgradeDbRunnable;
import com.normevex.jiochatapp.ui.adapters.SessionAdapter;

import app.dravino.P2PCallSession;
import app.callsignal.ChatActionHelper;
import app.chat.BaseChatActivity;
import app.chat.ChatActionHandler;
import com.clevertap.android.sdk.CleverTapAPI;
import app.contact.sync.ContactSyncHelper;
import app.core.AppContextHolder;
import app.core.DispatchTask;
import app.core.RcsAppContext;
import app.imaging.ImageUtils;
import app.chat.input.FragmentRef;
import metrics.AppStartTracker;
import app.rtc.MediaEngine;
import media.SdpObserver;
import org.apprtc.AppRTCProximitySensor;
import app.rtc.RtcSignalListener;
import app.socket.AnalyticsTracker;

import java.util.LinkedHashMap;
import java.util.regex.Pattern;

import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import android.view.View;

// Runs one of several deferred actions on the target, selected by type.
public final class FetchTask implements Runnable {
    /**
     * Selects the branch in run(). Kinds 11 and 17 do nothing, and kinds 21 and 23 run the same
     * DispatchTask work.
     */
    public final int type;
    /**
     * Held as Object and cast only inside the chosen branch, so a target of the wrong class shows
     * up as a ClassCastException from run(), not at construction.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, and stores both without any check.
     */
    public FetchTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object target = this.target;
        // Any type outside 0 to 23 falls through to the default case, which expects a
        // SdpObserver.
        switch (type) {
            case 0:
                {
                    // The target is handed to a static helper on its own class rather than called
                    // directly.
                    NetworkTaskHelper.process((NetworkTaskHelper) target);
                    return;
                }
            case 1:
                {
                    ((MediaCacheDownloader) target).downloadFiles();
                    return;
                }
            case 2:
                {
                    VideoAdHelper.release((VideoAdHelper) target);
                    return;
                }
            case 3:
                {
                    FantasyWebActivity fantasy = (FantasyWebActivity) target;
                    // Builds an inner JavascriptBridge bound to the activity and has it inject the
                    // session id into that same activity.
                    fantasy.new JavascriptBridge(fantasy).injectSessionId(fantasy);
                    return;
                }
            case 4:
                {
                    ((GameDetailsNewActivity) target).resetShareFlag();
                    return;
                }
            case 5:
                {
                    ((GamePlayActivity) target).showGameView();
                    return;
                }
            case 6:
                {
                    ((ProfileNewActivity) target).resetTapCount();
                    return;
                }
            case 7:
                {
                    ((FullLeaderboardActivity) target).notifyLastItemInserted();
                    return;
                }
            case 8:
                {
                    ((GamePlayArenaActivity) target).onLottieAnimationEnd();
                    return;
                }
            case 9:
                {
                    ((UGTLeaderboardFragment) target).refreshLeaderboard();
                    return;
                }
            case 10:
                {
                    ((UGTPrizeBreakupBSFragment) target).refreshPrizeBreakUp();
                    return;
                }
            case 11:
                {
                    // Nothing in the tree posts this kind; the games home's ad spot holder
                    // (BaseHomeViewHolder.AdSpotHolder.showAdFragment) stands in no file.
                    return;
                }
            case 12:
                {
                    ((JioWebViewFragment) target).iplDialogLayout.setVisibility(View.VISIBLE);
                    return;
                }
            case 13:
                {
                    JioMediationVideoController.releaseController((JioMediationVideoController) target);
                    return;
                }
            case 14:
                {
                    ((AppContextHolder) target).startSync(false);
                    return;
                }
            case 15:
                {
                    RCSApplication app = (RCSApplication) target;
                    // The process name decides which app context is installed, and both branches
                    // store it in the static RCSApplication.appContext.
                    String pn = app.processName;
                    // Dereferencing the name makes a null process name fail here with a
                    // NullPointerException.
                    pn.getClass();
                    // For example, "com.normevex.jiochatapp" takes the else branch and sets up
                    // Firebase and RcsAppContext, while "com.normevex.jiochatapp:CMCoreService"
                    // takes the nested branch and installs AppContextHolder.
                    if (!pn.equals("com.normevex.jiochatapp")) {
                        // Only the CMCoreService process gets the AppContextHolder context; any other
                        // process name installs no context here.
                        if (pn.equals("com.normevex.jiochatapp:CMCoreService")) {
                            // The core process's fresh message queue (message.MessageQueue into
                            // ConnectionState.queue) stands in no file and nothing reads it.
                            AppContextHolder holder = AppContextHolder.instance;
                            RCSApplication.appContext = holder;
                            holder.init();
                        }
                    } else {
                        // Firebase is initialized with the application before the context is
                        // bound, and only in the main process.
                        FirebaseApp.initializeApp(app);
                        RcsAppContext ctx = RcsAppContext.instance;
                        RCSApplication.appContext = ctx;
                        // The core service is bound before init() runs, and init is reached
                        // through the static field, which now holds ctx.
                        ctx.bindCoreService();
                        RCSApplication.appContext.init();
                    }
                    // This second check repeats the main-process test, so the handler, config and
                    // analytics setup below run only in that process, after its context has been
                    // initialized.
                    if (app.processName.equals("com.normevex.jiochatapp")) {
                        // The previous default handler is saved in a static field before
                        // RCSApplication.uncaughtHandler replaces it, so it stays reachable.
                        RCSApplication.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                        Thread.setDefaultUncaughtExceptionHandler(RCSApplication.uncaughtHandler);
                        RCSApplication.createConfig(app);
                        AppStartTracker.startTime = System.currentTimeMillis();
                        RCSApplication.analytics = FirebaseAnalytics.getInstance(app);
                        // A fresh LinkedHashMap, which keeps insertion order, replaces any earlier
                        // activityMap.
                        app.activityMap = new LinkedHashMap();
                        System.currentTimeMillis();
                        CleverTapAPI config = RCSApplication.createConfig(app);
                        FirebaseAnalytics analytics = RCSApplication.analytics;
                        // The CleverTap config and the Firebase analytics instance obtained above
                        // are copied into AnalyticsTracker's static fields.
                        AnalyticsTracker.config = config;
                        AnalyticsTracker.analytics = analytics;
                        return;
                    }
                    return;
                }
            case 16:
                {
                    ChatActionHelper helper = (ChatActionHelper) target;
                    // A null target fails here with a NullPointerException, before the try block.
                    helper.getClass();
                    // The catch swallows any exception from the cast, the thread check, startCall
                    // or release, so a failure simply skips the action.
                    try {
                        AppRTCProximitySensor conn = (AppRTCProximitySensor) helper.sensorMonitor;
                        // The sensor must be read on its own thread; checkIsOnValidThread
                        // enforces that before reading its near state.
                        conn.threadChecker.checkIsOnValidThread();
                        // A near reading starts the call through the helper.
                        if (conn.lastStateReportIsNear) {
                            helper.startCall();
                        } else {
                            // When far, the wake lock, if held, is released.
                            Object wl = helper.wakeLock;
                            if (((PowerManager.WakeLock) wl) != null) {
                                ((PowerManager.WakeLock) wl).release();
                            }
                        }
                    } catch (Exception e) {
                    }
                    return;
                }
            case 17:
                {
                    // Nothing in the tree posts this kind; the session it ran (session.AppSession,
                    // queued as a session.SessionTask after a network-type check) stands in no file.
                    return;
                }
            case 18:
                {
                    // The target is the ContentResolver itself. The three stores are cleared in
                    // order: phone book mapping, then contact data, then raw contacts.
                    ContentResolver resolver = (ContentResolver) target;
                    Pattern pattern = ContactSyncHelper.PHONE_PATTERN;
                    PhoneBookMappingDAO.truncate(resolver);
                    RCSContactDataDAO.truncate(resolver);
                    ImageUtils.clearRawContacts(resolver);
                    return;
                }
            case 19:
                {
                    UpgradeDBActivity activity = ((UpgradeDbRunnable) target).activity;
                    // Fills the progress bar to 100, then cancels the activity's timer.
                    activity.progressBar.setProgress(100);
                    activity.timer.cancel();
                    return;
                }
            case 20:
                {
                    ChatActionHandler handler = (ChatActionHandler) target;
                    // The adapter is built from the chat screen's pending downloads, the screen
                    // itself and its session, and is then attached to the screen's message list.
                    SessionAdapter adapter = new SessionAdapter(handler.screen.pendingDownloads, handler.screen, handler.screen.session);
                    BaseChatActivity screen = handler.screen;
                    screen.messageList.setAdapter(adapter);
                    return;
                }
            case 21:
                {
                    // Kinds 21 and 23 both end in handlePayload() on the DispatchTask.
                    DispatchTask task = (DispatchTask) target;
                    int i = DispatchTask.DEFAULT_TYPE;
                    task.handlePayload();
                    return;
                }
            case 22:
                {
                    ((FragmentRef) target).fragment.editor.setText("");
                    return;
                }
            case 23:
                {
                    DispatchTask task1 = (DispatchTask) target;
                    int i = DispatchTask.DEFAULT_TYPE;
                    task1.handlePayload();
                    return;
                }
            default:
                {
                    // The default branch expects an SdpObserver and works on its MediaEngine.
                    // Nothing happens when there is no peer connection or the engine has flagged
                    // an error.
                    MediaEngine engine = ((SdpObserver) target).engine;
                    PeerConnection pc = engine.peerConnection;
                    if (pc != null && !engine.isError) {
                        boolean remoteOffer = engine.remoteOffer;
                        RtcSignalListener listener = engine.events;
                        // With remoteOffer set, the local description is sent while the peer
                        // connection has no remote description yet. Once it has one, pending items
                        // are flushed instead.
                        if (remoteOffer) {
                            if (pc.getRemoteDescription() == null) {
                                SessionDescription offer = engine.localDescription;
                                // The engine's events listener must be a P2PCallSession, or this
                                // cast throws.
                                P2PCallSession session2 = (P2PCallSession) listener;
                                session2.sendLocalDescription(offer);
                            } else {
                                MediaEngine.flushPending(engine);
                            }
                        } else {
                            // Without remoteOffer, nothing happens until the local description is
                            // set. Then it is sent and pending items are flushed, in that order.
                            if (pc.getLocalDescription() != null) {
                                SessionDescription answer = engine.localDescription;
                                P2PCallSession session3 = (P2PCallSession) listener;
                                session3.sendLocalDescription(answer);
                                MediaEngine.flushPending(engine);
                            }
                        }
                    }
                    return;
                }
        }
    }
}
