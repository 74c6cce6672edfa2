/*
 * Drives a video room session by building CIN requests for inviting, starting, joining, muting,
 * removing members and reporting room details, and sending each one through sendRequest, which
 * first checks the network and the connection. The methods share the roomMembers store, where
 * online and eligible status is kept per group, along with the inRoom and joinPending flags,
 * roomInfo, targetGroup and currentGroup. inviteGroupMembers sets currentGroup, which
 * sendEligibleMembers reads, so it must run first. The in-room methods need roomInfo to be set.
 * endSession tears down the peer side, sends a final notice through notifyRoomStarted, and then
 * clears all session state.
 */
package room.session;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.CinRequestHandler;

import app.chat.notify.SyncPacketHandler;
import com.dalnetix.cinclient.brokers.RtmBroker;
import com.dalnetix.util.CinHelper;
import app.core.RcsAppContext;
import app.dramedex.PeerTask;
import app.dramedex.RoomComponents;
import app.config2.NetworkStateMonitor;
import app.notify.DialogUtils;
import peer.PeerHolder;
import com.normevex.jiochatapp.synodex.statistics.IStatsReport;
import app.room.util.RepeatingTimer;
import app.room.util.RoomUtils;
import app.rtc.PeerEventBroadcaster;
import com.alvinix.util.DramedexRoomExtendedAPI;
import toast.ToastUtils;
import app.turn.TurnStunConfig;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.synodex.model.EndSessionType;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel;
import com.normevex.jiochatapp.synodex.model.RoomMemberStatsList;
import com.normevex.jiochatapp.synodex.model.VideoRoomDataModel;
import com.normevex.jiochatapp.synodex.model.VideoRoomException;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.alvinix.BaseVideoSessionFragment;
import com.alvinix.ISessionCallback;

import synodex.notify.VideoRoomNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.NBMWebRTCPeer;
import com.normevex.jiochatapp.R;

public final class RoomController {
    public final Context context;
    /**
     * Registered room event listeners. addListener keeps out null and duplicate entries, and
     * because this is a copy-on-write list it can be changed while another thread iterates over
     * it.
     */
    public final CopyOnWriteArrayList listeners;
    /**
     * Per-group member store. It answers the eligible-status and online-state checks here and is
     * also passed to groupSync.
     */
    public final RoomMemberStatsList roomMembers;
    /**
     * Notifier built on the same member store. syncGroupFromBundle and endSession cancel its
     * notification by group or room number.
     */
    public final VideoRoomNotifier groupSync;
    public RoomComponents room;
    public VideoRoomDataModel roomInfo;
    public IStatsReport config;
    /**
     * Set to true by inviteGroupMembers just before it sends. endSession does not reset it.
     */
    public boolean inviting;
    /**
     * sendRoomDetails, setVideoEnabled and setAudioEnabled all require inRoom. joinGroupRoom
     * refuses to run while either inRoom or joinPending is set, and endSession clears both.
     */
    public boolean inRoom;
    public boolean joinPending;
    /**
     * Group of the pending or current join. joinGroupRoom sets it, refreshGroup reloads it, and
     * endSession clears it.
     */
    public RCSGroup targetGroup;
    /**
     * Set by inviteGroupMembers. sendEligibleMembers dereferences it, so it must be set before
     * that call.
     */
    public RCSGroup currentGroup;
    /**
     * When present, endSession uses it to send a last stats packet and to stop its timer and
     * statistics.
     */
    public StatsReporter statsReporter;
    /**
     * Wall-clock milliseconds of the last endSession that had roomInfo set. It stays 0 until that
     * happens.
     */
    public long lastLeaveTime = 0;

    public RoomController(Context context) {
        this.context = context;
        this.inviting = false;
        this.listeners = new CopyOnWriteArrayList();
        this.roomMembers = new RoomMemberStatsList();
        // The member store is created before the notifier because the notifier is given that
        // store.
        this.groupSync = new VideoRoomNotifier(context, roomMembers);
    }

    /**
     * Returns true only when the listener was actually added. It returns false for null or for a
     * listener that is already registered.
     */
    public final boolean addListener(RoomEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            return listeners.add(listener);
        }
        return false;
    }

    /**
     * Sends nothing when no member is ELIGIBLE. Otherwise each eligible user ID becomes a nested
     * message carrying that ID and a display name, and all of them go out as entries of one
     * request together with the group ID and the own name.
     */
    public final void sendEligibleMembers() throws VideoRoomException {
        ArrayList eligibleMembers = roomMembers.getMembersByStatus(RoomMemberStatsList.STATUS.ELIGIBLE);
        if (!eligibleMembers.isEmpty()) {
            ArrayList entries = new ArrayList(eligibleMembers);
            ArrayList participantBlobs = new ArrayList();
            Iterator memberIterator = entries.iterator();

            while (memberIterator.hasNext()) {
                long userId = (Long) memberIterator.next();
                TContact contact = null;
                // If there is no session manager or the contact is unknown, contact stays null and
                // the name sent is an empty string.
                if (RcsAppContext.instance.getSessionManager() != null) {
                    contact = RcsAppContext.instance.getSessionManager().getContact(userId);
                }
                String name = contact == null ? "" : contact.getRcsName();
                CinMessage participantBuilder = new CinMessage((byte) 0x10);
                participantBuilder.addHeader(new CinHeader((byte) 1, userId));
                participantBuilder.addHeader(new CinHeader((byte) 2, name));
                participantBlobs.add(new CinBody(participantBuilder.build(), (byte) -1));
            }

            TContact selfContact = RoomUtils.getSelfContact(this.context);
            // This is a NullPointerException if currentGroup was never set, for example when
            // inviteGroupMembers has not run yet.
            long groupId = currentGroup.groupId;
            String selfName = selfContact.getRcsName();
            // This request is built with CinRequestHandler.createRequest, unlike the others here,
            // which use RtmBroker.createRoomRequest.
            CinRequest eligibleMembersPacket = CinRequestHandler.createRequest(2L, (byte) 0x10);
            eligibleMembersPacket.addHeader(new CinHeader((byte) 2, groupId));
            eligibleMembersPacket.addHeader(new CinHeader((byte) 23, selfName));
            eligibleMembersPacket.addEntries(participantBlobs);
            eligibleMembersPacket.addHeader(new CinHeader((byte) 64, 1L));

            this.sendRequest(eligibleMembersPacket);

        }
    }

    /**
     * Invites only people who are not already in the group. For example, with group members {10,
     * 11}, own ID 5 and memberIds [5, 10, 12], only [12] is invited. If nothing remains after
     * filtering, the method throws INVALID_DATA.
     */
    public final void inviteGroupMembers(RCSGroup group, ArrayList memberIds) throws VideoRoomException {
        // For an empty list the method returns quietly, without setting currentGroup or sending
        // anything.
        if (!memberIds.isEmpty()) {
            currentGroup = group;
            // The list is copied so that the caller's list stays unchanged, because inviteMembers
            // removes entries from the list it is given.
            ArrayList newMemberIds = new ArrayList(memberIds);
            newMemberIds.removeAll(group.getMemberIds());
            newMemberIds.remove(Long.valueOf(RoomUtils.getSelfContact(this.context).getUserId()));
            if (newMemberIds.isEmpty()) {
                throw new VideoRoomException(VideoRoomException.Type.INVALID_DATA);
            } else {
                // inviting is set before the send, so it stays true even if sendRequest throws.
                this.inviting = true;
                this.inviteMembers(newMemberIds);
            }
        }
    }

    /**
     * Cancels the notification for the bundle's group_id. This is the same key that endSession
     * puts in its NOTIFY_FINISH broadcast. A null bundle, or one without that key, is ignored.
     */
    public final void syncGroupFromBundle(Bundle bundle) {
        if (bundle != null && bundle.containsKey("group_id")) {
            groupSync.cancelNotification(bundle.getLong("group_id"));
        }
    }

    /**
     * Removes the own ID from the given list in place, so the caller's list is changed. It throws
     * INVALID_DATA when nothing is left. Duplicate IDs are not removed and are each sent.
     */
    public final void inviteMembers(ArrayList inviteeIds) throws VideoRoomException {
        TContact selfContact = RoomUtils.getSelfContact(this.context);
        inviteeIds.remove(Long.valueOf(selfContact.getUserId()));
        if (inviteeIds.isEmpty()) {
            throw new VideoRoomException(VideoRoomException.Type.INVALID_DATA);
        } else {
            RoomMemberStatsList store = roomMembers;
            // Replaces the stored invitee list and resets allEligible before sending, so any
            // earlier invite's state is dropped.
            store.setMemberIds(inviteeIds);
            long selfUserId = selfContact.getUserId();
            // The request carries the own user ID, followed by one header for each remaining
            // invitee in list order.
            CinRequest inviteMembersPacket = RtmBroker.createRoomRequest(22L, true);
            inviteMembersPacket.addHeader(new CinHeader((byte) 1, selfUserId));
            Iterator idIterator = inviteeIds.iterator();
            while (idIterator.hasNext()) {
                Long inviteeId = (Long) idIterator.next();
                inviteMembersPacket.addHeader(new CinHeader((byte) 2, inviteeId));
            }
            sendRequest(inviteMembersPacket);
        }
    }

    /**
     * Throws ELIGIBLE_PEER_LIST_EMPTY when the store holds no eligible members. Otherwise it sends
     * the own ID, the optional details and name, and one header for each eligible user ID.
     */
    public final void startRoom(String roomDetails) throws VideoRoomException {
        ArrayList eligibleMembers = roomMembers.getMembersByStatus(RoomMemberStatsList.STATUS.ELIGIBLE);
        if (eligibleMembers.isEmpty()) {
            throw new VideoRoomException(VideoRoomException.Type.ELIGIBLE_PEER_LIST_EMPTY);
        } else {
            TContact selfContact = RoomUtils.getSelfContact(this.context);
            long selfUserId = selfContact.getUserId();
            String selfName = selfContact.getRcsName();

            // The eligible list is read a second time, and this second copy is what the headers
            // are built from.
            ArrayList eligibleUserIds = roomMembers.getMembersByStatus(RoomMemberStatsList.STATUS.ELIGIBLE);

            CinRequest startRoomPacket = RtmBroker.createRoomRequest(21L, true);
            startRoomPacket.addHeader(new CinHeader((byte) 1, selfUserId));
            // roomDetails is added only when it is non-null and non-empty. The own name below
            // follows the same rule.
            if (roomDetails != null && roomDetails.length() > 0) {
                startRoomPacket.addHeader(new CinHeader((byte) 23, roomDetails));
            }

            if (selfName != null && selfName.length() > 0) {
                startRoomPacket.addHeader(new CinHeader((byte) 10, selfName));
            }

            Iterator userIdIterator = eligibleUserIds.iterator();
            while (userIdIterator.hasNext()) {
                Long userId = (Long) userIdIterator.next();
                startRoomPacket.addHeader(new CinHeader((byte) 22, userId));
            }

            this.sendRequest(startRoomPacket);
        }
    }

    /**
     * The check uses only the local member store: if it already holds any ONLINE member for this
     * room ID, the join is refused with ROOM_IS_IN_SESSION.
     */
    public final void joinRoomById(long joinRoomId) throws VideoRoomException {
        if (!roomMembers.getMembersByState(joinRoomId, RoomMemberModel.STATE.ONLINE).isEmpty()) {
            throw new VideoRoomException(VideoRoomException.Type.ROOM_IS_IN_SESSION);
        } else {
            long selfUserId = RoomUtils.getSelfContact(this.context).getUserId();
            CinRequest joinRoomPacket = RtmBroker.createRoomRequest(54L, true);
            joinRoomPacket.addHeader(new CinHeader((byte) 1, selfUserId));
            joinRoomPacket.addHeader(new CinHeader((byte) 2, joinRoomId));
            this.sendRequest(joinRoomPacket);
        }
    }

    /**
     * When roomInfo is null, only the field reset at the end runs, so a repeated call just clears
     * the fields again. Otherwise the steps are: cancel the room notification, flush stats, detach
     * handlers, close the peers, broadcast the finish, send the final notice, and record the leave
     * time.
     */
    public final void endSession(EndSessionType reason) {
        if (this.roomInfo != null) {
            groupSync.cancelNotification(roomInfo.getRoomNumber());
            if (statsReporter != null) {
                // The final stats are sent before the timer stops, so the last interval is still
                // reported.
                statsReporter.sendStats();
                statsReporter.timer.stop();
                // Clears the per-connection statistics; with them gone their polling timer is
                // cancelled.
                statsReporter.statsManager.stop();
            }
            if (this.room != null) {
                RoomComponents room = this.room;
                // Listeners and observers are detached before the peers close, so teardown
                // callbacks do not reach stale handlers. (The first commit also nulled the listener
                // of a room.eventRelay that RoomComponents never had; that step is gone.)
                PeerEventBroadcaster statsCollector = room.statsCollector;
                CopyOnWriteArrayList observers = statsCollector.observers;
                if (observers != null) {
                    observers.clear();
                }

                CopyOnWriteArrayList collectorListeners = statsCollector.listeners;
                if (collectorListeners != null) {
                    collectorListeners.clear();
                }

                // The read/write failure callback is removed from every connection's parser.
                room.logger.getStatistics2().removeIReadWriteFalseCallback();

                qa.RoomController peerManager = room.peerManager;
                NBMWebRTCPeer peer = null;

                // The peers are told JOIN_ROOM_TIME_OUT when that is the end reason and FINISH for
                // every other reason. After that, roomClosed is set and their listeners are
                // dropped.
                peerManager.notifyListeners(reason == EndSessionType.JOIN_ROOM_TIME_OUT ? ISessionCallback.SessionStatus.JOIN_ROOM_TIME_OUT : ISessionCallback.SessionStatus.FINISH, null);
                peerManager.roomClosed = true;
                peerManager.listeners.clear();
                peerManager.handler.post(new PeerTask(peerManager, 0));
                ((RoomController) peerManager.callController).removeListener(peerManager);
                peerManager.retryTimer.stop();
                DramedexRoomExtendedAPI signalClient = peerManager.transport;
                if (signalClient.isConnected()) {
                    // leaveRoom is sent only while the socket is still connected. The socket is
                    // closed after it.
                    peerManager.transport.sendLeaveRoom(DialogUtils.requestCounter++);
                    DramedexRoomExtendedAPI signalClient2 = peerManager.transport;
                    try {
                        signalClient2.disconnectWebSocket();
                    } catch (Exception exception) {
                        // Failures while closing the socket are ignored.
                    }
                }

                // The signalling executor's thread is stopped.
                peerManager.connection.requestStop();

                RepeatingTimer refreshTimer = peerManager.refreshTimer;
                refreshTimer.stop();
                refreshTimer.start(false);
                // The audio route listener is stopped and its reference is dropped.
                if (peerManager.audioRouteController != null) {
                    peerManager.audioRouteController.stopListening();
                    peerManager.audioRouteController = null;
                }

                // When there is no local holder, peer stays null and the media and close steps are
                // skipped. Local media is stopped before the peer is closed.
                PeerHolder localPeer = peerManager.localPeer;
                if (localPeer != null) {
                    peer = localPeer.peer;
                }

                if (peer != null) {
                    peer.stopLocalMedia();
                    peer.close();
                }

                // The remote peers and the factory and resource references are released along with
                // the closed peer.
                peerManager.remotePeers.clear();
                peerManager.peerConnectionResourceManager = null;
                peerManager.peerConnectionFactory = null;
                peerManager.mediaResourceManager = null;
                // The broadcast takes its room number from room.settings.roomInfo, not from
                // this.roomInfo, and is sent only when that object is set.
                VideoRoomDataModel session = room.settings.roomInfo;
                if (session != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("group_id", session.getRoomNumber());
                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_FINISH", 0x100001, bundle);
                }
            }

            // This must run while this.roomInfo is still set, because notifyRoomStarted
            // dereferences it. It marks the own member offline, updates the last-access time and
            // sends the notice.
            try {
                this.notifyRoomStarted();
            } catch (Exception exception) {
                // sendRequest passes a VideoRoomException through undeclared; only that one is ignored here.
                if (!(exception instanceof VideoRoomException)) {
                    // Any other exception propagates, and then none of the field reset below runs.
                    throw rethrowUnchecked(exception);
                }
            }

            this.lastLeaveTime = System.currentTimeMillis();
        }

        // This reset runs whether or not roomInfo was set, and it also puts the front-camera flag
        // back to false.
        this.inRoom = false;
        this.joinPending = false;
        this.roomInfo = null;
        this.targetGroup = null;
        this.statsReporter = null;
        this.room = null;
        BaseVideoSessionFragment.useFrontCamera = false;
    }

    /**
     * Throws ALREADY_IN_ROOM when the store shows the own member as online in this group.
     * Otherwise it sends the own ID, the group ID and the own name.
     */
    public final void requestJoinRoom(long groupId) throws VideoRoomException {
        TContact selfContact = RoomUtils.getSelfContact(this.context);
        long selfUserId = selfContact.getUserId();
        RoomMemberModel roomMemberModel = roomMembers.findMember(groupId, selfUserId);
        if (roomMemberModel != null && roomMemberModel.isOnline()) {
            throw new VideoRoomException(VideoRoomException.Type.ALREADY_IN_ROOM);
        } else {
            long userId = selfContact.getUserId();
            String userName = selfContact.getRcsName();
            CinRequest joinRoomPrompt = RtmBroker.createRoomRequest(53L, true);
            joinRoomPrompt.addHeader(new CinHeader((byte) 1, userId));
            joinRoomPrompt.addHeader(new CinHeader((byte) 2, groupId));
            joinRoomPrompt.addHeader(new CinHeader((byte) 23, userName));
            sendRequest(joinRoomPrompt);
        }
    }

    /**
     * A null or empty list sends nothing and raises no error. Otherwise each ID becomes its own
     * header, in list order, after the own ID.
     */
    public final void sendMemberIds(List participantIds) {
        if (participantIds != null && !participantIds.isEmpty()) {
            TContact selfContact = RoomUtils.getSelfContact(this.context);
            long selfUserId = selfContact.getUserId();
            CinRequest sendMemberIdsPacket = RtmBroker.createRoomRequest(32L, true);
            sendMemberIdsPacket.addHeader(new CinHeader((byte) 1, selfUserId));
            Iterator participantIdIterator = participantIds.iterator();
            while (participantIdIterator.hasNext()) {
                Long participantId = (Long) participantIdIterator.next();
                sendMemberIdsPacket.addHeader(new CinHeader((byte) 19, participantId));
            }
            this.sendRequest(sendMemberIdsPacket);
        }
    }

    public final void joinGroupRoom(RCSGroup group) throws VideoRoomException {
        // Throws ALREADY_IN_ROOM while a session is active or a join is pending. A null group or
        // an empty own name gives INVALID_DATA.
        if (!this.inRoom && !this.joinPending) {
            TContact selfContact = RoomUtils.getSelfContact(this.context);
            if (group != null && !TextUtils.isEmpty(selfContact.getRcsName())) {
                long selfUserId = selfContact.getUserId();
                long groupId = group.groupId;
                String selfName = selfContact.getRcsName();
                String selfPhone = selfContact.getPhoneNum();

                CinRequest joinGroupPacket = RtmBroker.createRoomRequest(23L, true);
                joinGroupPacket.addHeader(new CinHeader((byte) 1, selfUserId));
                joinGroupPacket.addHeader(new CinHeader((byte) 19, groupId));
                joinGroupPacket.addHeader(new CinHeader((byte) 23, selfName));
                joinGroupPacket.addHeader(new CinHeader((byte) 11, selfPhone));
                this.sendRequest(joinGroupPacket);
                // joinPending and targetGroup are set only after sendRequest returns. If the send
                // fails, both stay unchanged and the join can be tried again.
                this.joinPending = true;
                this.targetGroup = group;
            } else {
                throw new VideoRoomException(VideoRoomException.Type.INVALID_DATA);
            }
        } else {
            throw new VideoRoomException(VideoRoomException.Type.ALREADY_IN_ROOM);
        }
    }

    /**
     * Requires roomInfo to be non-null. It marks the own member offline in this room, stamps the
     * room's last-access time, and sends the own ID, room number, unique name and key.
     */
    public final void notifyRoomStarted() {
        TContact selfContact = RoomUtils.getSelfContact(this.context);
        this.setMemberActive(this.roomInfo.getRoomNumber(), selfContact.getUserId(), false);
        this.updateLastAccess(this.roomInfo.getRoomNumber());
        long selfUserId = selfContact.getUserId();
        long groupId = roomInfo.getRoomNumber();
        String peerId = roomInfo.getUniqueName();
        String roomKey = roomInfo.getKey();
        CinRequest notifyStartedPacket = RtmBroker.createRoomRequest(25L, true);
        notifyStartedPacket.addHeader(new CinHeader((byte) 1, selfUserId));
        notifyStartedPacket.addHeader(new CinHeader((byte) 19, groupId));
        notifyStartedPacket.addHeader(new CinHeader((byte) 23, peerId));
        // The room key is sent as bytes produced by CinHelper.toByteArray, not as text.
        notifyStartedPacket.addHeader(new CinHeader((byte) 18, CinHelper.toByteArray(roomKey)));
        sendRequest(notifyStartedPacket);
    }

    public final boolean removeListener(RoomEventListener listener) {
        // Returns false for null or for a listener that was not registered.
        return listener != null ? listeners.remove(listener) : false;
    }

    /**
     * Every given ID must already be in the group, or the method throws INVALID_DATA. If any of
     * them is online in this group, it throws MEMBER_IS_IN_SESSION.
     */
    public final void removeGroupMembers(RCSGroup group, List memberIds) throws VideoRoomException {
        if (!group.getMemberIds().containsAll(memberIds)) {
            throw new VideoRoomException(VideoRoomException.Type.INVALID_DATA);
        } else {
            for (Object onlineMemberId : roomMembers.getMemberIds(group.groupId, RoomMemberModel.STATE.ONLINE)) {
                if (memberIds.contains(onlineMemberId)) {
                    throw new VideoRoomException(VideoRoomException.Type.MEMBER_IS_IN_SESSION);
                }
            }
            // Because a HashMap keys the members by user ID, duplicates collapse, the order is not
            // kept, and IDs without a contact are skipped. For example, [7, 7, 9] with 9 unknown
            // yields a single entry for 7.
            HashMap memberMap = new HashMap();
            TContact selfContact = RoomUtils.getSelfContact(context);
            Iterator memberIdIterator = memberIds.iterator();
            while (memberIdIterator.hasNext()) {
                long memberId = (Long) memberIdIterator.next();
                TContact tContact = RcsAppContext.instance.getSessionManager().getContact(memberId);
                if (tContact != null) {
                    memberMap.put(tContact.getUserId(), tContact.getRcsName());
                }
            }
            long groupId = group.groupId;
            String selfName = selfContact.getRcsName();
            CinRequest broadcastJoinPacket = RtmBroker.createRoomRequest(53L, true);
            broadcastJoinPacket.addHeader(new CinHeader((byte) 2, groupId));
            broadcastJoinPacket.addHeader(new CinHeader((byte) 23, selfName));

            Iterator memberEntryIterator = memberMap.entrySet().iterator();
            while (memberEntryIterator.hasNext()) {
                Map.Entry memberEntry = (Map.Entry) memberEntryIterator.next();
                // Each member becomes a nested message carrying its user ID and name, added to the
                // request as a body.
                CinMessage memberInfoBuilder = new CinMessage((byte) 0x1C);
                memberInfoBuilder.addHeader(new CinHeader((byte) 1, (Long) memberEntry.getKey()));
                memberInfoBuilder.addHeader(new CinHeader((byte) 2, (String) memberEntry.getValue()));
                broadcastJoinPacket.addBody(memberInfoBuilder.build());
            }

            this.sendRequest(broadcastJoinPacket);
        }
    }

    /**
     * The network check comes first and only that failure shows a toast. When a network exists but
     * the socket is not connected, SOCKET_NOT_CONNECTED is thrown without a toast. Every throwable
     * is rethrown unchanged through rethrowUnchecked, so a VideoRoomException can escape methods
     * that do not declare it.
     */
    public final void sendRequest(CinRequest packet) {
        try {
            boolean networkAvailable = NetworkStateMonitor.isNetworkAvailable(this.context);
            boolean connected = NetworkStateMonitor.isConnected(this.context);
            if (!networkAvailable) {
                ToastUtils.showToast(R.string.network_hint_no, this.context);
                throw new VideoRoomException(VideoRoomException.Type.NETWORK_UNAVAILABLE);
            }
            if (!connected) {
                throw new VideoRoomException(VideoRoomException.Type.SOCKET_NOT_CONNECTED);
            }
            RcsAppContext instance = RcsAppContext.instance;
            // When there is no app instance, the packet is dropped without any error.
            if (instance != null) {
                instance.getMainListener().send(packet);
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Requires inRoom, and also a non-null roomInfo with a TURN/STUN model. It sends the own ID,
     * key bytes, server URL, room number, unique name, own phone number and both peer values.
     */
    public final void sendRoomDetails(String peerName, String peerAddress) throws VideoRoomException {
        if (!this.inRoom) {
            throw new VideoRoomException(VideoRoomException.Type.NOT_IN_ROOM);
        } else {
            TContact selfContact = RoomUtils.getSelfContact(this.context);
            long selfUserId = selfContact.getUserId();
            long groupId = roomInfo.getRoomNumber();
            String peerId = roomInfo.getUniqueName();
            String selfPhone = selfContact.getPhoneNum();
            String sessionKey = roomInfo.getKey();
            String serverAddress = roomInfo.getTurnStunModel().getVideoRoomUrl();
            CinRequest peerDetailsPacket = RtmBroker.createRoomRequest(55L, true);
            peerDetailsPacket.addHeader(new CinHeader((byte) 1, selfUserId));
            peerDetailsPacket.addHeader(new CinHeader((byte) 18, CinHelper.toByteArray(sessionKey)));
            peerDetailsPacket.addHeader(new CinHeader((byte) 25, serverAddress));
            peerDetailsPacket.addHeader(new CinHeader((byte) 19, groupId));
            peerDetailsPacket.addHeader(new CinHeader((byte) 23, peerId));
            peerDetailsPacket.addHeader(new CinHeader((byte) 11, selfPhone));
            peerDetailsPacket.addHeader(new CinHeader((byte) 30, peerName));
            peerDetailsPacket.addHeader(new CinHeader((byte) 31, peerAddress));
            this.sendRequest(peerDetailsPacket);
        }
    }

    public final void setVideoEnabled(boolean isVideoEnabled) throws VideoRoomException {
        if (!this.inRoom) {
            throw new VideoRoomException(VideoRoomException.Type.NOT_IN_ROOM);
        } else {
            TContact selfContact = RoomUtils.getSelfContact(this.context);
            long groupId = this.roomInfo.getRoomNumber();
            long selfUserId = selfContact.getUserId();
            // The local member model is updated before the send, so the change remains even if
            // sendRequest throws.
            RoomMemberModel roomMemberModel = this.roomMembers.getOrCreate(groupId, selfUserId);
            roomMemberModel.setVideoStopped(!isVideoEnabled);
            TContact selfContact2 = RoomUtils.getSelfContact(this.context);
            // The value is 0 when video is enabled and 1 when it is disabled. For example,
            // setVideoEnabled(false) stores videoStopped = true and sends 1.
            long videoMute = isVideoEnabled ? 0 : 1;
            long selfUserId2 = selfContact2.getUserId();
            String sessionKey = roomInfo.getKey();
            CinRequest setVideoEnabledPacket = RtmBroker.createRoomRequest(20L, true);
            setVideoEnabledPacket.addHeader(new CinHeader((byte) 1, selfUserId2));
            setVideoEnabledPacket.addHeader(new CinHeader((byte) 18, CinHelper.toByteArray(sessionKey)));
            // The video value goes in header 19. setAudioEnabled uses header 25 with the same
            // request type, 20.
            setVideoEnabledPacket.addHeader(new CinHeader((byte) 19, videoMute));
            this.sendRequest(setVideoEnabledPacket);
        }
    }

    /**
     * Runs only while a session is active or a join is pending and a target group is known. It
     * reloads that group with its members and passes the result on to roomInfo when roomInfo is
     * set.
     */
    public final void refreshGroup() {
        if ((this.inRoom || this.joinPending) && this.targetGroup != null) {
            ContentResolver contentResolver = this.context.getContentResolver();
            long groupId = targetGroup.groupId;
            RCSGroup group = RoomUtils.loadGroupWithMembers(contentResolver, groupId);
            targetGroup = group;
            if (this.roomInfo != null) {
                VideoRoomDataModel roomInfo = this.roomInfo;
                roomInfo.setRcsGroup(targetGroup);
            }

        }
    }

    /**
     * Activating a member first marks it offline in every group, so this method leaves it online
     * in one group at most. For example, if member 7 is online in group 100, setMemberActive(200,
     * 7, true) turns it offline in 100 and online in 200. Deactivating touches only the given
     * group.
     */
    public final RoomMemberModel setMemberActive(long groupId, long memberId, boolean active) {
        RoomMemberStatsList store = this.roomMembers;
        if (active) {
            Iterator iterator = store.membersByGroup.values().iterator();
            while (iterator.hasNext()) {
                HashMap memberMap = (HashMap) iterator.next();
                RoomMemberModel roomMember = (RoomMemberModel) memberMap.get(memberId);
                if (roomMember != null) {
                    roomMember.setOnline(false);
                }
            }
        }
        // getOrCreate adds the member when it is unknown, so the returned model is never looked up
        // and found missing.
        RoomMemberModel roomMember = store.getOrCreate(groupId, memberId);
        roomMember.setOnline(active);
        return roomMember;
    }

    public final void updateLastAccess(long groupId) {
        // Stores the current wall-clock time as the room's last-access time.
        GroupDAO.updateRoomLastAccessedTime(this.context.getContentResolver(), groupId, System.currentTimeMillis());

    }

    /**
     * Works the same way as setVideoEnabled: the own audioStopped flag is set first, then 0 is
     * sent for enabled or 1 for disabled, in header 25.
     */
    public final void setAudioEnabled(boolean isAudioEnabled) throws VideoRoomException {
        if (!this.inRoom) {
            throw new VideoRoomException(VideoRoomException.Type.NOT_IN_ROOM);
        } else {
            TContact selfContact = RoomUtils.getSelfContact(this.context);
            long groupId = this.roomInfo.getRoomNumber();
            long selfUserId = selfContact.getUserId();
            RoomMemberModel roomMemberModel = this.roomMembers.getOrCreate(groupId, selfUserId);
            roomMemberModel.setAudioStopped(!isAudioEnabled);
            TContact selfContact2 = RoomUtils.getSelfContact(this.context);
            long audioMute = isAudioEnabled ? 0 : 1;
            long selfUserId2 = selfContact2.getUserId();
            String sessionKey = roomInfo.getKey();
            CinRequest setAudioEnabledPacket = RtmBroker.createRoomRequest(20L, true);
            setAudioEnabledPacket.addHeader(new CinHeader((byte) 1, selfUserId2));
            setAudioEnabledPacket.addHeader(new CinHeader((byte) 18, CinHelper.toByteArray(sessionKey)));
            setAudioEnabledPacket.addHeader(new CinHeader((byte) 25, audioMute));
            this.sendRequest(setAudioEnabledPacket);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails at runtime and the throwable
        // propagates as it is. The RuntimeException return type only lets callers write "throw
        // rethrowUnchecked(...)"; the method itself never returns.
        throw (T) thrown;
    }
}
