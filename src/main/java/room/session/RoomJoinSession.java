/*
 * Follows one attempt to join a group's video room and reports how it ends. joinRoom asks the
 * controller to join. When the socket is down and wake-up is allowed, it broadcasts a push wake-up
 * so that a later NOTIFY_CINCLIENT_LOGON event retries the join without wake-up. onSessionEvent
 * turns the join response into a status, building and wiring the controller's room components on
 * the first success. handleStatus handles each reported status: it unregisters the session and
 * posts the status to the listening activity. For pass or failure it also stops retrying, leaves
 * the peer manager and logs the visit.
 */
package room.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.room.util.RepeatingTimer;
import app.room.util.RoomUtils;

import app.notify.BackgroundTask;

import com.galsavik.jioads.jioreel.ssai.DispatchRunnable;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel;
import com.normevex.jiochatapp.synodex.model.VideoRoomException;
import com.normevex.jiochatapp.synodex.ui.JoinRoomEmptyActivity;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.receiver.FinAlarmReceiver;
import com.alvinix.ISessionCallback;
import com.alvinix.DramedexReconnectController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;


import app.config2.NetworkStateMonitor;

import app.socket.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;

import app.dramedex.DramedexSessionListener;
import app.dramedex.ReconnectHandler;
import app.dramedex.ReconnectEntry;
import app.dramedex.RoomComponents;

import app.rtc.PeerEventBroadcaster;
import app.rtc.TimeoutConstants;

import com.normevex.jiochatapp.synodex.statistics.DramedexStatistics1;
import com.normevex.jiochatapp.synodex.statistics.DramedexStatistics2;

import com.alvinix.util.DramedexRoomExtendedAPI;

import org.apprtc.AppRTCAudioManager;

public final class RoomJoinSession implements RoomEventListener, DramedexSessionListener {
    public final RCSGroup group;
    public RoomJoinListener listener;
    public final RoomController manager;
    /**
     * Set once a wake-up is attempted; only then does a NOTIFY_CINCLIENT_LOGON event retry the
     * join.
     */
    public boolean wakeUpSent;
    /**
     * Stopped by handleStatus on pass or failure when set.
     */
    public RepeatingTimer retryTimer;
    public long timestamp;

    public RoomJoinSession(RCSGroup group, RoomJoinListener roomJoinListener, RoomController roomController) {
        this.group = group;
        this.listener = roomJoinListener;
        this.manager = roomController;
    }

    /**
     * Asks the controller to join. Any failure other than socket-not-connected reports ROOM_ERROR,
     * and so does socket-not-connected when allowWakeUp is false.
     */
    public final void joinRoom(RCSGroup group, boolean allowWakeUp) {
        RoomController callController = this.manager;
        try {
            ((RoomController) callController).joinGroupRoom(group);
        } catch (VideoRoomException e) {
            if (e.getType() != VideoRoomException.Type.SOCKET_NOT_CONNECTED || !allowWakeUp) {
                e.getType().name();
                handleStatus(ISessionCallback.SessionStatus.ROOM_ERROR);
                return;
            }
            // Set before the network check, so it is true even when the wake-up then fails for
            // lack of network.
            this.wakeUpSent = true;
            try {
                RoomController roomController = (RoomController) callController;
                boolean isNetworkAvailable = NetworkStateMonitor.isNetworkAvailable(roomController.context);
                // With a network, a PUSH_WAKE_UP broadcast goes to FinAlarmReceiver and the join
                // waits for the logon event. Without one, the thrown NETWORK_UNAVAILABLE is caught
                // just below and reported as ROOM_ERROR.
                if (isNetworkAvailable) {
                    Context context = roomController.context;
                    Intent intent = new Intent(context, FinAlarmReceiver.class);
                    intent.setAction("com.normevex.jiochatapp.PUSH_WAKE_UP");
                    context.sendBroadcast(intent);
                } else {
                    throw new VideoRoomException(VideoRoomException.Type.NETWORK_UNAVAILABLE);
                }
            } catch (VideoRoomException wakeUpError) {
                wakeUpError.getType().name();
                handleStatus(ISessionCallback.SessionStatus.ROOM_ERROR);
            }
        }
    }

    /**
     * Logs a Visit_Video_Room event for this session's group. Online_Members is added only on
     * success, as the ONLINE member count plus one, so 3 online members are logged as 4.
     */
    public final void reportVisit(boolean success, RoomController callController) {
        long groupId = this.group.groupId;
        ArrayList members = ((RoomController) callController).roomMembers.getMembersByState(groupId, RoomMemberModel.STATE.ONLINE);
        AnalyticsTracker eventLogger = AnalyticsTracker.getEventLogger();
        int size = members.size();
        HashMap map = eventLogger.createEventMap("Visit_Video_Room");
        map.put("Success_Status", success ? "Yes" : "No");
        if (success) {
            size++;
            map.put("Online_Members", size);
        }
        eventLogger.logEvent("Visit_Video_Room", map);
    }

    public final void handleStatus(ISessionCallback.SessionStatus sessionStatus) {
        // Every status first unregisters the session from the controller, whatever its kind.
        RoomController callController = this.manager;
        ((RoomController) callController).removeListener(this);
        // The listener, if any, must be a JoinRoomEmptyActivity; it gets the status on its UI
        // thread.
        RoomJoinListener roomJoinListener = this.listener;
        if (roomJoinListener != null) {
            Activity activity = (JoinRoomEmptyActivity) roomJoinListener;
            activity.runOnUiThread(new BackgroundTask(5, activity, sessionStatus));
        }
        qa.RoomController peerManager = null;
        // Only PASS and the four failure statuses below stop the retry timer, remove the session
        // from the peer manager's listeners and log the visit. Other statuses only unregister and
        // notify.
        if (sessionStatus == ISessionCallback.SessionStatus.PASS) {
            RepeatingTimer repeatingTimer = this.retryTimer;
            if (repeatingTimer != null) {
                repeatingTimer.stop();
            }
            RoomComponents room = ((RoomController) callController).room;
            // The room and its peer manager exist only after a successful join response, so either
            // may be missing here.
            if (room != null) {
                peerManager = room.peerManager;
            }
            if (peerManager != null) {
                peerManager.listeners.remove(this);
            }
            reportVisit(true, callController);
        } else if (sessionStatus == ISessionCallback.SessionStatus.VDCS_FAIL
                || sessionStatus == ISessionCallback.SessionStatus.ROOM_ERROR
                || sessionStatus == ISessionCallback.SessionStatus.NBM_ERROR
                || sessionStatus == ISessionCallback.SessionStatus.SOCKET_EXCEPTION) {
            RepeatingTimer repeatingTimer = this.retryTimer;
            if (repeatingTimer != null) {
                repeatingTimer.stop();
            }
            RoomComponents room = ((RoomController) callController).room;
            if (room != null) {
                peerManager = room.peerManager;
            }
            if (peerManager != null) {
                peerManager.listeners.remove(this);
            }
            reportVisit(false, callController);
        }
    }

    @Override
    public final void onSessionEvent(String event, boolean success, Bundle bundle) {
        // Handles only the join response and, after a wake-up, the logon event; other events are
        // ignored.
        if ("VIDEO_ROOM_JOIN_RESPONSE".equals(event)) {
            if (success) {
                RoomController roomController = (RoomController) this.manager;
                // the room components are built and wired once per controller
                if (roomController.room == null) {
                    (roomController.room = new RoomComponents(roomController.context, roomController)).peerManager.listeners.add(this);
                    // On the first success the controller gets its room components, and this
                    // session joins the peer manager's listeners, which handleStatus later
                    // removes.
                    RoomComponents room = roomController.room;
                    ReconnectHandler reconnectHandler = room.reconnectHandler;
                    qa.RoomController peerManager = room.peerManager;
                    // The reconnect handler reaches the peer manager through its owner, the room
                    // components, before either is added to the broadcaster.
                    ArrayList eventListeners = new ArrayList();
                    // The peer manager, reconnect handler and logger are added in this order to
                    // both the broadcaster's observers and its listeners.
                    eventListeners.add(peerManager);
                    eventListeners.add(reconnectHandler);
                    DramedexStatistics1 peerStats = room.logger;
                    eventListeners.add(peerStats);
                    PeerEventBroadcaster broadcaster = room.statsCollector;
                    broadcaster.observers.addAll(eventListeners);
                    ArrayList stateListeners = new ArrayList();
                    stateListeners.add(peerManager);
                    stateListeners.add(reconnectHandler);
                    stateListeners.add(peerStats);
                    broadcaster.listeners.addAll(stateListeners);
                    DramedexStatistics2 registry = peerStats.getStatistics2();
                    int defaultTimeout = TimeoutConstants.timeout;
                    long timeoutMillis = 10000;
                    // The reconnect handler is registered with a fixed 10000 ms timeout.
                    registry.addIReadWriteFalseCallback(reconnectHandler, timeoutMillis);
                    Context context = peerManager.context;
                    // Outside the call screen, the video status is switched off at once.
                    if (RoomUtils.isOutsideCallScreen(context)) {
                        peerManager.handleVideoStatus(peerManager.videoStatusId, false);
                    }
                    // Kotlin's checkNotNull throws if the transport is null, so setup can't go on
                    // without one.
                    Intrinsics.checkNotNull(peerManager.transport);
                    DramedexRoomExtendedAPI signalClient = peerManager.transport;
                    Intrinsics.checkNotNull(signalClient);
                    // A connect task is queued on the peer manager's executor only when the
                    // transport is not already connected.
                    if (!signalClient.isConnected()) {
                        try {
                            peerManager.connection.execute(new DispatchRunnable(20, peerManager, null));
                        } catch (Exception e) {
                            // a rejected task is ignored
                        }
                    }
                    (peerManager.audioManager = AppRTCAudioManager.create(context, true)).start(null);
                }
                // Reported as ROOM_PASS whether or not the room was just built.
                ISessionCallback.SessionStatus status = ISessionCallback.SessionStatus.ROOM_PASS;
                status.name();
                handleStatus(status);
            } else {
                // A failed join response is VDCS_FAIL, one of the statuses that stops the retry
                // timer and logs a failed visit.
                handleStatus(ISessionCallback.SessionStatus.VDCS_FAIL);
            }
        } else if ("NOTIFY_CINCLIENT_LOGON".equals(event) && this.wakeUpSent) {
            if (success) {
                // The retry after logon disallows wake-up, so a second socket-not-connected
                // failure ends in ROOM_ERROR instead of another broadcast.
                joinRoom(this.group, false);
            } else {
                handleStatus(ISessionCallback.SessionStatus.ROOM_ERROR);
            }
        }
    }

    /**
     * Connection, reconnect and disconnect callbacks need no action here.
     */
    @Override
    public final void onConnected() {
    }

    /**
     * Every status from the session, of any kind, goes through handleStatus.
     */
    @Override
    public final void onSessionStatus(ISessionCallback.SessionStatus sessionStatus, String message) {
        handleStatus(sessionStatus);
    }

    @Override
    public final void onReconnectStatus(ReconnectEntry reconnectEntry, DramedexReconnectController.ReconnectStatus reconnectStatus) {
    }

    @Override
    public final void onDisconnected() {
    }
}
