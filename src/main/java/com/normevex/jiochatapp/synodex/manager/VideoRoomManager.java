package com.normevex.jiochatapp.synodex.manager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnetix.cinclient.brokers.GroupBroker;
import com.dalnetix.cinclient.brokers.RtmBroker;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.android.api.utils.FinLog;
import toast.ToastUtils;
import com.normevex.jiochatapp.analytics.Analytics;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.synodex.helper.RoomUtils;
import com.normevex.jiochatapp.synodex.model.EndSessionType;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel.STATE;
import com.normevex.jiochatapp.synodex.model.RoomMemberStatsList;
import com.normevex.jiochatapp.synodex.model.VideoRoomAnalytics;
import com.normevex.jiochatapp.synodex.model.VideoRoomDataModel;
import com.normevex.jiochatapp.synodex.model.VideoRoomException;
import com.normevex.jiochatapp.synodex.model.VideoRoomException.Type;
import com.normevex.jiochatapp.synodex.statistics.IStatsReport;
import com.normevex.jiochatapp.synodex.statistics.DramedexStatistics1;
import com.normevex.jiochatapp.synodex.ui.VideoRoomUINotifications;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.NetworkState;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.receiver.FinAlarmReceiver;
import com.normevex.jiochatapp.utils.ContactConvertSearchResultModel;
import com.alvinix.ISessionCallback;
import com.alvinix.DramedexSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import com.normevex.jiochatapp.R;

public class VideoRoomManager implements IVideoRoomManager {
	
	public static final int ONLINE = 1;
	public static final int OFFLINE = 0;
	
	private final boolean active = true;
    private final Context context;
    private DramedexSession dramedexSession;
    private RCSGroup roomGroup;
    private boolean joinRoomInProgress;
    private VideoRoomDataModel roomDataModel;
    private IVideoRoomKeepAlive roomKeepAlive;
    private boolean sessionGoingOn;
    private final CopyOnWriteArrayList<VideoRoomManager.IVideoRoomCallback> callbacks;
    private RoomMemberStatsList memberStats;
    private VideoRoomUINotifications uiNotifications;
    private RCSGroup inviteGroup;
    private boolean pendingInvite = false;
    private long lastEndSessionTime = 0L;
    private IStatsReport statsReport;
    
    private VideoRoomManager(Context ctx, RcsAppContext appContext) {
        context = ctx;
        callbacks = new CopyOnWriteArrayList<VideoRoomManager.IVideoRoomCallback>();
        memberStats = new RoomMemberStatsList();
        uiNotifications = new VideoRoomUINotifications(context, memberStats);
    }

    /**
     * This method is prefer to get VideoRoomManager instance
     * @param ctx Application context
     * @param appContext RCS application context
     * @return VideoRoomManager instance
     */
    public static IVideoRoomManager getNewInstance(Context ctx, RcsAppContext appContext) {
        return new VideoRoomManager(ctx, appContext);
    }

    /**
     * This method is to handle Normevex notifications and responses received as broadcasts
     * @param action action of the response
     * @param errorCode error code for the notification
     * @param bundle contains data parameters received with broadcast notification.
     * @return true if the notification handled otherwise false
     */
    @Override
    public boolean onReceive(final String action, final int errorCode, final Bundle bundle) {
        // Any error code other than 1048580 counts as success, so every branch below treats
        // unknown codes as success.
        final boolean success = errorCode != 1048580;
        // Network, logon and logout notifications reach the callbacks but are not reported as handled
        boolean systemNotification = false;
        // Only true tells the caller the broadcast was consumed; system notifications reach the
        // callbacks but still return false.
        boolean handled;
        switch (action) {
            case "VIDEO_ROOM_LEAVE_RESPONSE":
            case "VIDEO_ROOM_KEEP_ALIVE_RESPONSE":
                handled = true;
                break;
            case "CREATE_VIDEO_ROOM_RESPONSE":
                // A new room starts from empty eligible and selected peer lists, so a later
                // createRoom cannot reuse peers from an earlier room.
                memberStats.getEligibleIds().clear();
                memberStats.getAllMemberIds().clear();
                touchRoomAccessTime(bundle.getLong("group_id"));
                handled = true;
                break;
            case "CREATE_DRAMEDEX_ELIGIBILITY_RESPONSE":
                if (success) {
                    // The eligibility map is stored even when no invite is pending, so createRoom
                    // can read the eligible peers from it.
                    memberStats.updateStatuses(
                            (HashMap) bundle.getSerializable("content"));
                    // The invite is sent only when every selected peer is eligible; if any is not,
                    // nothing is sent and the pending flag is still cleared.
                    if (pendingInvite && memberStats.isAllEligible()) {
                        try {
                            final ArrayList<Long> eligiblePeerList
                                    = memberStats.getEligibleIds();
                            if (!eligiblePeerList.isEmpty()) {
                                final List<ContactItemViewModel> usersList
                                        = ContactConvertSearchResultModel.getContactItemViewModels(
                                        eligiblePeerList);
                                final ArrayList<CinBody> members = new ArrayList<>();
                                for (ContactItemViewModel info : usersList) {
                                    // When the contact manager or the contact is missing, the
                                    // member is invited with an empty remark name.
                                    TContact contact = RcsAppContext.instance
                                            .getSessionManager() != null ?
                                            RcsAppContext.instance.getSessionManager()
                                                    .getContactByUserId(info.id) : null;
                                    String remarkName = "";
                                    if (contact != null) {
                                        remarkName = contact.getRcsName();
                                    }
                                    members.add(GroupBroker.buildInviteBody(info.id, remarkName));
                                }
                                final TContact self = RoomUtils.getSelf(context);
                                // This uses the group saved by addMembers, not the joined room, so
                                // an invite can go to a room other than the current session.
                                final CinRequest request = GroupBroker.inviteBuddyToRoom(
                                        inviteGroup.groupId,
                                        self.getRcsName(), members);
                                sendRequest(request);
                            }
                            // The size is counted even when the list is empty and no invite was
                            // sent.
                            getAnalytics().addMember(memberStats.getEligibleIds().size());
                        } catch (VideoRoomException e) {
                            FinLog.logException(e);
                        }
                    }
                    // The flag is cleared only on success, so a failed eligibility reply leaves
                    // the invite pending for the next successful reply.
                    pendingInvite = false;
                }
                handled = true;
                break;
            case "NOTIFY_GROUP_INIT":
                final long groupId = bundle.getLong("group_id");
                final RCSGroup rcsGroup
                        = (RCSGroup) bundle.getSerializable("content");
                final boolean isVideocallRoom
                        = rcsGroup != null && rcsGroup.groupType == 1;
                if (isVideocallRoom) {
                    touchRoomAccessTime(groupId);
                }
                handled = true;
                break;
            case "VIDEO_ROOM_JOIN_RESPONSE":
                // Replies for any other room, or arriving after endSession cleared the room group,
                // are ignored and do not reset the join flag.
                if (roomGroup != null && roomGroup.groupId
                        == bundle.getLong("group_id")) {
                    // Let's know response of join room only for this particular room
                    joinRoomInProgress = false;
                    if (success) {
                        final ArrayList<String> turnList
                                = (ArrayList<String>) bundle.getSerializable("TURN_DETAIL");
                        // The TURN list is read by position: 0 address, 1 credential, 2 username,
                        // and an optional 3 for the port URL.
                        final String turnIp = turnList.get(0);
                        final String turnCred = turnList.get(1);
                        final String turnUsername = turnList.get(2);
                        final String turnUrlForPortNum = turnList.size() > 3
                                ? turnList.get(3) : null;
                        final String uniqueName
                                = bundle.getString("name");
                        final int maxBitrate = bundle.getInt("max_bitrate");
                        final int minBitrate = bundle.getInt("min_bitrate");

                        // Create a new room datamodel
                        roomDataModel = new VideoRoomDataModel();
                        roomDataModel.setRcsGroup(roomGroup);
                        roomDataModel.setJoinDetail(
                                bundle.getString("KEY"), uniqueName,
                                turnIp, turnUsername, turnUrlForPortNum, turnCred, maxBitrate,
                                minBitrate);
                        // To start calling keep alive, whenever any of the room is joined
                        roomKeepAlive = VideoRoomKeepAlive.getNewInstance(context, roomDataModel,
                                memberStats, active);
                        roomKeepAlive.start();
                        // Set the application callback to Dramedex keep alive to give back Any
                        // statistic info to application
                        roomKeepAlive.getStatistics1().setVideoRoomStatsReport(statsReport);

                        final TContact self = RoomUtils.getSelf(context);
                        final RoomMemberModel member = setMemberOnlineStatus(
                                roomDataModel.getRoomNumber(), self.getUserId(), true);
                        member.setUniqueName(uniqueName);

                        // Apply the status of the members already in the room
                        final long videoRoomId = roomDataModel.getRoomNumber();
                        final HashMap<Long, HashMap<String, String>> list
                                = (HashMap<Long, HashMap<String, String>>) bundle.getSerializable(
                                "content");
                        // The joined room is marked as having requested online status, just like
                        // an explicit online-members query.
                        memberStats.markActive(Arrays.asList(videoRoomId));
                        String status;
                        for (Map.Entry<Long, HashMap<String, String>> jArray : list.entrySet()) {
                            final long userId = jArray.getKey();
                            HashMap<String, String> response = jArray.getValue();
                            String uniqueUserName = response.get("ROOM_UNIQUE_NAME_KEY");
                            final RoomMemberModel roomMember = setMemberOnlineStatus(videoRoomId,
                                    userId, true);
                            roomMember.setUniqueName(uniqueUserName);

                            // Check already others audio status
                            status = response.get("ROOM_AUDIO_STATUS_KEY");
                            // A status of "0" means on, the same mapping that updateAudioStatus
                            // and updateVideoStatus send (on becomes 0L).
                            memberStats.setAudioStopped(videoRoomId, userId, !(status.equals("0")));

                            // Check already others video status
                            status = response.get("ROOM_VIDEO_STATUS_KEY");
                            memberStats.setVideoStopped(videoRoomId, userId, !(status.equals("0")));
                        }
                        uiNotifications.cancelRoomNotification(roomDataModel.getRoomNumber());
                        touchRoomAccessTime(roomDataModel.getRoomNumber());

                        // The session flag goes up only after all member state is filled in, so
                        // the status and network handlers find a complete model.
                        sessionGoingOn = true;
                    } else {
                        // A failed join shows the toast only when the content byte is 2; other
                        // failures show nothing.
                        if (bundle != null && bundle.containsKey(
                                "content") && bundle.getByte(
                                "content") == 2) {
                            ToastUtils.showShortToast(context, R.navigation.video_room_no_network);
                        }
                    }
                }
                handled = true;
                break;
            case "DELETE_VIDEO_ROOM_RESPONSE":
                cancelGroupNotification(bundle);
                handled = true;
                break;
            case "EXIT_REMOVE_ROOM_MEMBERS_RESPONSE":
                // The notification is cancelled only when the reply comes from quitting, not from
                // removing other members.
                if (bundle.getBoolean("from_quit")) {
                    cancelGroupNotification(bundle);
                }
                handled = true;
                break;
            case "VIDEO_ROOM_ONLINE_MEMBERS_RESPONSE":
                if (success) {
                    final List<Long> request
                            = (List<Long>) bundle.getSerializable("to");
                    HashMap<Long, HashMap<Long, String>> response;
                    // Every requested room is first marked fully offline, so members missing from
                    // the reply count as offline.
                    for (long id : request) {
                        final List<RoomMemberModel> list = memberStats.getMembers(id);
                        for (RoomMemberModel member : list) {
                            member.setOnline(false);
                        }
                    }
                    memberStats.markActive(request);

                    response = (HashMap<Long, HashMap<Long, String>>) bundle.getSerializable(
                            "content");
                    for (Map.Entry<Long, HashMap<Long, String>> jArray : response.entrySet()) {
                        final long videoRoomId = jArray.getKey();
                        HashMap<Long, String> users = jArray.getValue();
                        for (Map.Entry<Long, String> jSubArray : users.entrySet()) {
                            final long userId = jSubArray.getKey();
                            final String uniqueUserName = jSubArray.getValue();
                            final RoomMemberModel member
                                    = setMemberOnlineStatus(videoRoomId, userId, true);
                            member.setUniqueName(uniqueUserName);
                        }
                    }
                }
                handled = true;
                break;
            case "NOTIFY_GROUP_MEMBER_INVITE":
                getAnalytics().addMembersResponse(success);
                refreshGroupMembers();
                handled = true;
                break;
            case "NOTIFY_CINCLIENT_LOGON":
                if (success) {
                    // Network state 2 is set only on a successful logon.
                    RcsAppContext.getNetworkMonitor().setState((byte) 2, true);
                }
                systemNotification = true;
                handled = false;
                break;
            case "NOTIFY_NETWORK_CHANGED":
                if (isSessionGoingOn()) {
                    final boolean isNetworkFast = !RcsAppContext.getNetworkMonitor().isNetworkBad();
                    final boolean isNetworkAvailableRasc = NetworkState.isNetworkAvailable(context);

                    // A local copy is taken so the null check and the call both use the same keep
                    // alive instance.
                    final IVideoRoomKeepAlive keepAlive = roomKeepAlive;
                    if (keepAlive != null) {
                        keepAlive.getStatistics1().onNetworkChange(
                                isNetworkAvailableRasc, !isNetworkFast);
                    }

                    if (getDramedexSession() != null) {
                        getDramedexSession().getMultiVideoConfCall().onNetworkChange(isNetworkAvailableRasc, !isNetworkFast);
                    }
                }
                systemNotification = true;
                handled = false;
                break;
            case "NOTIFY_UNLINK_LOG_OUT":
                endSession(EndSessionType.END);
                systemNotification = true;
                handled = false;
                break;
            default:
                handled = handleNotification(action, bundle);
                break;
        }
        if (handled || systemNotification) {
            // Callbacks are walked over a snapshot, so one may add or remove callbacks while being
            // notified.
            ArrayList<VideoRoomManager.IVideoRoomCallback> list
                    = new ArrayList<VideoRoomManager.IVideoRoomCallback>(callbacks);
            for (VideoRoomManager.IVideoRoomCallback callback : list) {
                callback.onVideoRoomResponse(action, success, bundle);
            }
        }
        return handled;
    }

    /**
     * Updates member model with online status
     * @param videoRoomId The video room unique id
     * @param userId The user unique id
     * @param isOnline Online status true if user online otherwise false
     * @return updated RoomMemberModel for the user
     */
    private RoomMemberModel setMemberOnlineStatus(final long videoRoomId, long userId, boolean isOnline) {
        return memberStats.setActiveMember(videoRoomId, userId, isOnline);
    }

    private boolean handleNotification(final String action, final Bundle bundle) {
        boolean handled = false;
        switch (action) {
            case "NOTIFY_VIDEO_STATUS":
                // This value is read but never used in the checks below.
                final long to = bundle.getLong("to");
                if (isSessionGoingOn()) {
                    final long status = bundle.getLong("status");
                    final long response = bundle.getLong("email");
                    final long from = bundle.getLong("from");

                    // A status of 0 is an audio update and any other value is a video update; a
                    // response of 0 means on.
                    if (status == 0) {
                        memberStats.setAudioStopped(roomDataModel.getRoomNumber(), from, !(response == 0));
                    } else {
                        memberStats.setVideoStopped(roomDataModel.getRoomNumber(), from, !(response == 0));
                    }
                }
                handled = true;
                break;
            case "NOTIFY_PEER_JOIN_ROOM_STATUS":
                // The online state is recorded for any room, even with no session going on.
                final long peerJoinRoominSessn = bundle.getLong("group_id");
                final long userId = bundle.getLong("from");
                final String uniqueName = bundle.getString("name");
                final boolean isJoin = bundle.getLong("status") == 1L;
                final RoomMemberModel peerStatus
                        = setMemberOnlineStatus(peerJoinRoominSessn, userId, isJoin);
                peerStatus.setUniqueName(uniqueName);
                // A notification is shown only for rooms other than the current session, since
                // changes there are already visible in the call.
                if (roomDataModel == null || (peerJoinRoominSessn != roomDataModel.getRoomNumber()))
                    uiNotifications.showStatusNotification(peerJoinRoominSessn, RoomUtils.getMemberName(peerStatus), isJoin);

                handled = true;
                if (isJoin) {
                    touchRoomAccessTime(peerJoinRoominSessn);
                }
                break;
            case "NOTIFY_PEER_STATUS_CHANGED":
                final long groupId = bundle.getLong("group_id");
                try {
                    // Failures such as no network are ignored, so a refresh that cannot be sent is
                    // dropped silently.
                    getOnlineMembers(Arrays.asList(groupId));
                } catch (final Exception ignore) {
                }
                handled = true;
                break;
            case "NOTIFY_GROUP_JOIN":
                final boolean isVideoRoomInvite = bundle.getInt("SESSION_TYPE") == 1;
                if (isVideoRoomInvite) {
                    final long roomGroupId = bundle.getLong("group_id");
                    final String roomName = bundle.getString("name");
                    uiNotifications.showInviteNotification(roomGroupId, roomName);
                }
                handled = true;
                break;
            case "NOTIFY_GROUP_QUIT":
                cancelGroupNotification(bundle);
                handled = true;
                break;
            case "NOTIFY_ROOM_DELETED":
                cancelGroupNotification(bundle);
                handled = true;
                break;
            case "NOTIFY_GROUP_MEMBER_CHANGED":
                refreshGroupMembers();
                handled = true;
                break;
        }
        return handled;
    }

    private void cancelGroupNotification(Bundle bundle) {
        if (bundle != null && bundle.containsKey("group_id")) {
            uiNotifications.cancelRoomNotification(bundle.getLong("group_id"));
        }
    }

    /**
     * This method used to notify back to the application when corresponding to the responses been
     * received.
     * @param callback the callback to add
     * @return true if the callback added successfully otherwise false
     */
    @Override
    public boolean addCallback(final VideoRoomManager.IVideoRoomCallback callback) {
        // Null and duplicate callbacks are refused, so each callback is notified at most once per
        // broadcast.
        if (callback == null || callbacks.contains(callback))
            return false;
        return callbacks.add(callback);
    }

    /**
     * This method used to stop notifying to the application when corresponding to the responses
     * been received.
     * @param callback the callback to remove
     * @return true if the callback removed successfully otherwise false
     */
    @Override
    public boolean removeCallback(VideoRoomManager.IVideoRoomCallback callback) {
        return callback != null && callbacks.remove(callback);
    }

    @Override
    public void forceWakeUp() throws VideoRoomException {
        // The wake-up broadcast goes out only when the device reports a network.
        if (!NetworkState.isNetworkAvailable(context)) {
            throw new VideoRoomException(VideoRoomException.Type.NETWORK_UNAVAILABLE);
        }
        Intent intentRequestWakup = new Intent(context, FinAlarmReceiver.class);
        intentRequestWakup.setAction("com.normevex.jiochatapp.PUSH_WAKE_UP");
        context.sendBroadcast(intentRequestWakup);
    }

    @Override
    public void sendFailureReason(String type, String reason) throws VideoRoomException {
        if (!isSessionGoingOn()) {
            throw new VideoRoomException(VideoRoomException.Type.NOT_IN_ROOM);
        }
        final TContact user = RoomUtils.getSelf(context);
        final CinRequest request = RtmBroker.getFailureReasonRequest(user.getUserId(),
                roomDataModel.getRoomNumber(), roomDataModel.getUniqueName(), user.getMobileNum(),
                type, reason, roomDataModel.getKey(),
                roomDataModel.getTurnStunModel().getVideoRoomUrl(), active);
        sendRequest(request);
    }

    @Override
    public VideoRoomDataModel getVideoRoomDataModel() {
        return roomDataModel;
    }

    @Override
    public RoomMemberStatsList getVideoRoomMemberList() {
        return memberStats;
    }

    /**
     * This method used to request eligibility requests of own user id validate to create the room.
     * @param peersList list of user ids to find out the status of eligibility to create the room
     * @throws VideoRoomException
     */
    @Override
    public void checkEligibility(ArrayList<Long> peersList) throws VideoRoomException {
        final TContact self = RoomUtils.getSelf(context);
        // This changes the caller's list: the own user id is removed before it is sent and kept as
        // the selected peers.
        peersList.remove(self.getUserId());
        if (!peersList.isEmpty()) {
            memberStats.setMemberIds(peersList);
            final CinRequest request = RtmBroker.getRoomEligibility(self.getUserId(), peersList,
                    active);
            sendRequest(request);
        } else {
            throw new VideoRoomException(VideoRoomException.Type.INVALID_DATA);
        }
    }

    /**
     * This method used to request to create new room with specific unique name and eligible peers
     * list should call IVideoRoomManager.checkEligibility() method within the application before
     * creating the room
     * @param roomUniqueName unique room name for new room
     * @throws VideoRoomException
     */
    @Override
    public void createRoom(final String roomUniqueName) throws VideoRoomException {
        // The eligible list comes from the last eligibility reply and is cleared by each create
        // response.
        if (!memberStats.getEligibleIds().isEmpty()) {
            final TContact self = RoomUtils.getSelf(context);
            final CinRequest request = RtmBroker.createRoom(self.getUserId(), self.getRcsName(),
                    roomUniqueName, memberStats.getEligibleIds(), active, "", "", "");
            sendRequest(request);
        } else {
            throw new VideoRoomException(
                    VideoRoomException.Type.ELIGIBLE_PEER_LIST_EMPTY);
        }
    }

    /**
     * The method used to request to join room based on {@link RCSGroup}
     * @param roomGroup The RCSGroup to join the room
     * @throws VideoRoomException
     */
    @Override
    public void joinRoom(RCSGroup roomGroup) throws VideoRoomException {
        // Only one join or session at a time; a second join is refused until a reply or endSession
        // clears the flags.
        if (sessionGoingOn || joinRoomInProgress)
            throw new VideoRoomException(VideoRoomException.Type.ALREADY_IN_ROOM);

        final TContact self = RoomUtils.getSelf(context);
        if (TextUtils.isEmpty(self.getRcsName())) {
            throw new VideoRoomException(VideoRoomException.Type.INVALID_DATA);
        }
        final CinRequest request = RtmBroker.joinRoom(self.getUserId(), roomGroup.groupId,
                self.getRcsName(), self.getMobileNum(), "", active);
        // The flag and room group are set only after the send succeeds; if sending throws, neither
        // changes.
        sendRequest(request);
        // This flag says joinroom process is ongoing till corresponding joinroom response
        // is coming back to application Once join room response come back to application it will
        // reset the flag
        joinRoomInProgress = true;
        this.roomGroup = roomGroup;
    }

    /**
     * This method used to check which peers are being online in the selected room group.
     * @param roomList list of group ids
     * @throws VideoRoomException
     */
    @Override
    public void getOnlineMembers(final List<Long> roomList) throws VideoRoomException {
        // A null or empty list sends nothing and throws nothing.
        if (roomList != null && !roomList.isEmpty()) {
            final TContact self = RoomUtils.getSelf(context);
            final CinRequest request = RtmBroker.getRoomOnlineMembers(self.getUserId(), roomList,
                    active);
            sendRequest(request);
        }
    }

    /**
     * This method used to delete the room. Application should ensure peers should not be online
     * before deleting room
     * @param roomGroupId group id to delete the room
     * @throws VideoRoomException
     */
    @Override
    public void deleteRoom(long roomGroupId) throws VideoRoomException {
        // The check uses the locally known online state, which may lag behind the server.
        final List<Long> onlineMemberList = memberStats.getMemberIds( roomGroupId,
                RoomMemberModel.STATE.ONLINE);
        boolean deletePossible = onlineMemberList.isEmpty();

        if (deletePossible) {
            final TContact self = RoomUtils.getSelf(context);
            final CinRequest request = RtmBroker.deleteRoom(self.getUserId(), roomGroupId, active);
            sendRequest(request);
        } else {
            throw new VideoRoomException(VideoRoomException.Type.ROOM_IS_IN_SESSION);
        }
    }

    /**
     * This method used to update audio status to the peers in the active room call
     * @param videoAudioOn audio status
     * @throws VideoRoomException
     */
    @Override
    public void updateAudioStatus(final boolean videoAudioOn) throws VideoRoomException {
        if (isSessionGoingOn()) {
            final TContact self = RoomUtils.getSelf(context);
            final long roomNumber = roomDataModel.getRoomNumber();
            memberStats.setAudioStopped(roomNumber, self.getUserId(), !(videoAudioOn));
            CinRequest request = RtmBroker.setAudioStatus(RoomUtils.getSelf(context).getUserId(),
                    roomDataModel.getKey(), videoAudioOn ? 0L : 1L, active);
            sendRequest(request);
        } else {
            throw new VideoRoomException(VideoRoomException.Type.NOT_IN_ROOM);
        }
    }

    /**
     * This method used to update video status to the peers in the active room call
     * @param videoVideoOn video status
     * @throws VideoRoomException
     */
    @Override
    public void updateVideoStatus(final boolean videoVideoOn) throws VideoRoomException {
        if (isSessionGoingOn()) {
            final TContact self = RoomUtils.getSelf(context);
            final long roomNumber = roomDataModel.getRoomNumber();
            memberStats.setVideoStopped(roomNumber, self.getUserId(), !(videoVideoOn));

            final CinRequest request = RtmBroker.setVideoStatus(RoomUtils.getSelf(context).getUserId(),
                    roomDataModel.getKey(), videoVideoOn ? 0L : 1L, active);
            sendRequest(request);
        } else {
            throw new VideoRoomException(VideoRoomException.Type.NOT_IN_ROOM);
        }
    }

    /**
     * This method used to exit the room based on roomId
     * @param roomGroupId group id of the room to exit
     * @throws VideoRoomException
     */
    @Override
    public void exitRoom(final long roomGroupId) throws VideoRoomException {
        final TContact self = RoomUtils.getSelf(context);
        final boolean isAdminInSession
                = memberStats.isOnline(roomGroupId, self.getUserId());
        if (!isAdminInSession) {
            final CinRequest request = RtmBroker.exitRoom(roomGroupId, self.getUserId(),
                    self.getRcsName(), active);
            sendRequest(request);
        } else {
            throw new VideoRoomException(VideoRoomException.Type.ALREADY_IN_ROOM);
        }
    }

    /**
     * This method used to add members to the selected room
     * @param room room group to add the members
     * @param peersList list of peers ids given to add members
     * @throws VideoRoomException
     */
    @Override
    public void addMembers(final RCSGroup room, final List<Long> peersList) throws VideoRoomException {
        // A null or empty list does nothing, but a non-empty list that shrinks to empty after
        // filtering throws.
        if (peersList != null && !peersList.isEmpty()) {
            this.inviteGroup = room;
            ArrayList<Long> peers = new ArrayList<Long>(peersList);
            // Existing members and the own user are removed so only new peers are checked for
            // eligibility.
            peers.removeAll(room.getGroupMemberList());
            peers.remove(RoomUtils.getSelf(context).getUserId());
            if (!peers.isEmpty()) {
                pendingInvite = true;
                try {
                    checkEligibility(peers);
                } catch (VideoRoomException e) {
                    pendingInvite = false;
                    throw e;
                }
            } else {
                throw new VideoRoomException(VideoRoomException.Type.INVALID_DATA);
            }
        }
    }

    /**
     * This method used to remove members from the selected room
     * @param room room group to remove the peers from
     * @param peersList list of peers ids given to remove members
     * @throws VideoRoomException
     */
    @Override
    public void removeMembers(RCSGroup room, List<Long> peersList) throws VideoRoomException {
        // Every peer to remove must already be a group member; otherwise the call is refused as
        // invalid.
        if (room.getGroupMemberList().containsAll(peersList)) {
            final List<Long> membersList = memberStats.getMemberIds(
                    room.groupId, RoomMemberModel.STATE.ONLINE);
            // Peers that are online in the room cannot be removed.
            boolean deletePossible = !RoomUtils.isAnyCommonElement(membersList, peersList);
            if (deletePossible) {
                final HashMap<Long, String> peers = new HashMap<Long, String>();
                final TContact self = RoomUtils.getSelf(context);
                TContact contact;
                for (Long peerId : peersList) {
                    contact = RcsAppContext.instance.getSessionManager() != null ?
                            RcsAppContext.instance.getSessionManager()
                                    .getContactByUserId(peerId) : null;
                    peers.put(peerId, contact != null ? contact.getRcsName() : "");
                }
                final CinRequest request = RtmBroker.removeMember(room.groupId, self.getRcsName(),
                        peers, active);
                sendRequest(request);
            } else {
                throw new VideoRoomException(VideoRoomException.Type.MEMBER_IS_IN_SESSION);
            }
        } else {
            throw new VideoRoomException(VideoRoomException.Type.INVALID_DATA);
        }
    }

    @Override
    public DramedexStatistics1 getStatistics() {
        return roomKeepAlive == null ? null : roomKeepAlive.getStatistics1();
    }

    @Override
    public void setStatsReportCallback(final IStatsReport instance) {
        statsReport = instance;
        // The callback is stored for later joins and also applied at once to a running keep alive.
        if (roomKeepAlive != null) {
            roomKeepAlive.getStatistics1().setVideoRoomStatsReport(instance);
        }
    }

    @Override
    public DramedexSession getDramedexSession() {
        return dramedexSession;
    }

    /**
     * This method is used to start the Dramedex session if none is running.
     * @param sessionCallback session callback to get the functionalities return by Dramedex to start call
     */
    @Override
    public void startSession(ISessionCallback sessionCallback) {
        // A call while a session exists is ignored, including its new callback.
        if (dramedexSession == null) {
            dramedexSession = new DramedexSession(context ,this);
            dramedexSession.getMultiVideoConfCall().setSessionCallback(sessionCallback);
            dramedexSession.startSession();
        }
    }

    /**
     * This method is used to stop the video room call completely. After every call should call this method to remove all the connections.
     *
     * @param endText type of call end
     * @see EndSessionType
     */
    @Override
    public void endSession(EndSessionType endText) {
        if (roomDataModel != null) {
            uiNotifications.cancelRoomNotification(roomDataModel.getRoomNumber());

            if (roomKeepAlive != null) {
                // A final keep alive is sent before stopping, so the server gets the latest state
                // before leaving.
                roomKeepAlive.forceKeepAlive();
                roomKeepAlive.stop();
            }

            if (dramedexSession != null) {
                dramedexSession.endSession(endText);
            }

            // A leave that cannot be sent, for example with no network, is ignored so local
            // cleanup always runs.
            try {
                final TContact self = RoomUtils.getSelf(context);
                setMemberOnlineStatus(roomDataModel.getRoomNumber(), self.getUserId(), false);
                touchRoomAccessTime(roomDataModel.getRoomNumber());
                final CinRequest request = RtmBroker.leaveRoom(self.getUserId(),
                        roomDataModel.getRoomNumber(), roomDataModel.getUniqueName(),
                        roomDataModel.getKey(), active);
                sendRequest(request);
            } catch (final VideoRoomException ignore) {
            }

            // The time is recorded only when a room was joined; ending with no room keeps the old
            // value.
            VideoRoomManager.this.lastEndSessionTime = System.currentTimeMillis();
        } else if (dramedexSession != null) {
            dramedexSession.endSession(endText);
        }
        // These fields are always reset, even with no room, so a stuck join attempt is cleared as
        // well.
        sessionGoingOn = false;
        joinRoomInProgress = false;
        roomDataModel = null;
        roomGroup = null;
        roomKeepAlive = null;
        dramedexSession = null;
    }

    private boolean checkNetworkAvailable() throws VideoRoomException {
        final boolean isNetworkAvailable = NetworkState.isNetworkAvailable(context);
        final boolean rcsSocketConnected = RcsAppContext.getNetworkMonitor().isNetworkConnected();
        if (!isNetworkAvailable) {
            // Only the no-network case shows a toast; a disconnected socket throws without one.
            ToastUtils.showShortToast(context, R.navigation.video_room_no_network);
            throw new VideoRoomException(VideoRoomException.Type.NETWORK_UNAVAILABLE);
        }

        if (!rcsSocketConnected) {
            throw new VideoRoomException(VideoRoomException.Type.SOCKET_NOT_CONNECTED);
        }

        return true;
    }

    private void sendRequest(CinRequest request) throws VideoRoomException {
        // Every request fails fast with an exception when offline, before anything is sent.
        checkNetworkAvailable();
        RcsAppContext.instance.getMainListener().sendCinMessage(request);
    }

    /**
     * This method is used to add Intent Actions to receive notification which is matched with IntentFilter.
     * @param filter The object of IntentFilter which contains Intent Actions
     */
    @Override
    public void addAction(IntentFilter filter) {
        // These actions must match the cases handled in onReceive and handleNotification, or those
        // broadcasts never arrive.
        filter.addAction("CREATE_VIDEO_ROOM_RESPONSE");
        filter.addAction("CREATE_DRAMEDEX_ELIGIBILITY_RESPONSE");
        filter.addAction("VIDEO_ROOM_JOIN_RESPONSE");
        filter.addAction("VIDEO_ROOM_LEAVE_RESPONSE");
        filter.addAction("VIDEO_ROOM_ONLINE_MEMBERS_RESPONSE");
        filter.addAction("VIDEO_ROOM_KEEP_ALIVE_RESPONSE");
        filter.addAction("DELETE_VIDEO_ROOM_RESPONSE");
        filter.addAction("NOTIFY_GROUP_MEMBER_INVITE");
        filter.addAction("NOTIFY_VIDEO_STATUS");
        filter.addAction("NOTIFY_ROOM_DELETED");
        filter.addAction("EXIT_REMOVE_ROOM_MEMBERS_RESPONSE");
        filter.addAction("NOTIFY_PEER_STATUS_CHANGED");
        filter.addAction("NOTIFY_UNLINK_LOG_OUT");
        filter.addAction("NOTIFY_NETWORK_CHANGED");
        filter.addAction("NOTIFY_PEER_JOIN_ROOM_STATUS");
        filter.addAction("NOTIFY_CINCLIENT_LOGON");
        filter.addAction("NOTIFY_GROUP_JOIN");
        filter.addAction("NOTIFY_GROUP_INIT");
        filter.addAction("NOTIFY_GROUP_QUIT");
        filter.addAction("NOTIFY_GROUP_MEMBER_CHANGED");
    }

    private void touchRoomAccessTime(long roomGroupId) {
        long timeStamp = System.currentTimeMillis();
        GroupDAO.updateRoomLastAccessedTime(context.getContentResolver(), roomGroupId, timeStamp);
    }

    /**
     * This method to know whether the room is tied up under session.
     * @return true if session on otherwise false
     */
    @Override
    public boolean isSessionGoingOn() {
        return sessionGoingOn;
    }

    /**
     * This method is to know that joinroom request was fired already and processing.
     *
     * @return true if Join room is processing otherwise false
     */
    @Override
    public boolean isJoinRoomProcessing() {
        return joinRoomInProgress;
    }

    /**
     * This method is to get the video room analytics object reference.
     *
     * @return the video room analytics object
     */
    @Override
    public VideoRoomAnalytics getAnalytics() {
        return com.normevex.jiochatapp.analytics.Analytics.getVideoRoomEvents();
    }

    /**
     * This method to get last end session event time
     * @return the last endsession time
     */
    @Override
    public long getLastEndSessionTime() {
        return lastEndSessionTime;
    }

    private void refreshGroupMembers() {
        // Reload the room group with its members while a session is going on or being joined
        if ((isSessionGoingOn() || isJoinRoomProcessing()) && roomGroup != null) {
            roomGroup = RoomUtils.getRCSGroupWithMembers(
                    context.getContentResolver(), roomGroup.groupId);

            // The model exists only after a successful join, so during a pending join only the
            // group is updated.
            if (roomDataModel != null)
                roomDataModel.setRcsGroup(roomGroup);
        }
    }

    /**
     * Callback for results of room actions, each named by an action string with its success flag and
     * data.
     */
    public interface IVideoRoomCallback
    {
    	void onVideoRoomResponse(final String action, final boolean success, final Bundle bundle);
    }
}
