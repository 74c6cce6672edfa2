/*
 * Routes broadcast notifications from the messaging and call signalling layer to two consumers:
 * video-room state held by a RoomController, and one-to-one call state held by a CallManager.
 * registerReceivers subscribes this object once for a fixed set of actions, and each of those
 * actions then arrives in onReceive. There, network change, unlink logout and logon are handled
 * first, then the other room actions. Any action the room part takes is also passed to the room's
 * listeners, and room-only actions stop there. Every other action, plus those first three, goes on
 * to the call part, which mostly checks that the bundle belongs to the current call and dispatches
 * a Command.
 */
package app.session;

import com.normevex.jiochatapp.av.util.AVUtil;
import app.socket.AnalyticsTracker;

import com.android.api.broadcast.DataBroadcast;
import android.content.BroadcastReceiver;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.api.common.IAppContext;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.av.models.CallType;
import com.normevex.jiochatapp.av.models.Command;
import com.normevex.jiochatapp.av.models.SessionStatus;
import com.normevex.jiochatapp.av.util.AVException;
import com.normevex.jiochatapp.synodex.model.EndSessionType;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel;
import com.normevex.jiochatapp.synodex.model.RoomMemberStatsList;
import com.normevex.jiochatapp.synodex.model.VideoRoomException;
import com.normevex.jiochatapp.synodex.ui.VideoRoomUINotifications;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.jni.android.TurnStunModel;

import com.dalnetix.util.CinHelper;
import app.dravino.DraviNoController;
import app.dravino.CallManager;
import app.dravino.CallSnapshot;
import app.dravino.P2PCallSession;
import app.call.CallSession;
import com.normevex.jiochatapp.synodex.model.VideoRoomDataModel;
import app.chat.notify.SyncPacketHandler;
import app.core.RcsAppContext;
import app.device.ActionHandler;
import app.device.DeviceUtils;
import app.config2.NetworkStateMonitor;
import synodex.notify.VideoRoomNotifier;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import room.session.RoomController;
import room.session.RoomEventListener;
import room.session.StatsReporter;
import app.room.util.RepeatingTimer;
import app.room.util.RoomUtils;
import com.normevex.jiochatapp.synodex.statistics.DramedexStatistics1;
import toast.ToastUtils;
import app.dramedex.RoomComponents;

public final class CallNotificationHandler extends PublicAccountBase implements DataBroadcast.DataBroadcasterListener {
	
	public static long sessionCounter;

	public final Context context;
    public final RcsAppContext appContext;
    public final RoomController roomManager;
    public final CallManager avManager;
    public final DraviNoController avHelper;
    public BroadcastReceiver receiver;
	public boolean joined = false;
    public RCSSession session = null;

    /**
     * The DraviNoController is built on the CallManager, so avManager must be assigned before
     * avHelper.
     */
    public CallNotificationHandler(Context ctx, RcsAppContext appCtx) {
    	context = ctx;
        appContext = appCtx;
        roomManager = new RoomController(ctx);
        avManager = new CallManager(ctx);
        avHelper = new DraviNoController(ctx, avManager);
    }
	
    /**
     * True from the moment a call starts dialing until it is connected or torn down, since either
     * flag counts.
     */
    public final boolean isInCall() {
        return avManager.connected || avManager.dialing;
    }
    
    /**
     * A room counts as active while a join request is still pending, not only once the join
     * response has set inRoom.
     */
    public final boolean isVideoRoomActive() {
        return roomManager.inRoom || roomManager.joinPending;
    }
    
    /**
     * Safe to call repeatedly: the registered flag makes only the first call subscribe. The
     * receiver comes from the app broadcast with this object as listener, so each action added
     * below is delivered to onReceive.
     */
    public final void registerReceivers() {
    	if (!registered) {
	    	registered = true;
            IAppContext appCtx = appContext;
            DataBroadcast broadcastManager = appCtx.getBroadcast();
            receiver = broadcastManager.getReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
	        intentFilter.addAction("CREATE_VIDEO_ROOM_RESPONSE");
	        intentFilter.addAction("CREATE_DRAMEDEX_ELIGIBILITY_RESPONSE");
	        intentFilter.addAction("VIDEO_ROOM_JOIN_RESPONSE");
	        intentFilter.addAction("VIDEO_ROOM_LEAVE_RESPONSE");
	        intentFilter.addAction("VIDEO_ROOM_ONLINE_MEMBERS_RESPONSE");
	        intentFilter.addAction("VIDEO_ROOM_KEEP_ALIVE_RESPONSE");
	        intentFilter.addAction("DELETE_VIDEO_ROOM_RESPONSE");
	        intentFilter.addAction("NOTIFY_GROUP_MEMBER_INVITE");
	        intentFilter.addAction("NOTIFY_VIDEO_STATUS");
	        intentFilter.addAction("NOTIFY_ROOM_DELETED");
	        intentFilter.addAction("EXIT_REMOVE_ROOM_MEMBERS_RESPONSE");
	        intentFilter.addAction("NOTIFY_PEER_STATUS_CHANGED");
	        intentFilter.addAction("NOTIFY_UNLINK_LOG_OUT");
	        intentFilter.addAction("NOTIFY_NETWORK_CHANGED");
	        intentFilter.addAction("NOTIFY_PEER_JOIN_ROOM_STATUS");
	        intentFilter.addAction("NOTIFY_CINCLIENT_LOGON");
	        intentFilter.addAction("NOTIFY_GROUP_JOIN");
	        intentFilter.addAction("NOTIFY_GROUP_INIT");
	        intentFilter.addAction("NOTIFY_GROUP_QUIT");
	        intentFilter.addAction("NOTIFY_GROUP_MEMBER_CHANGED");
	        intentFilter.addAction("NOTIFY_AV_CREATE_SESSION");
	        intentFilter.addAction("NOTIFY_AV_INVITE_USER");
	        intentFilter.addAction("NOTIFY_AV_SESSION_INVITED");
	        intentFilter.addAction("NOTIFY_AV_USER_ENTER");
	        intentFilter.addAction("NOTIFY_AV_USER_QUIT");
	        intentFilter.addAction("NOTIFY_AV_DELETE_SESSION");
	        intentFilter.addAction("NOTIFY_AV_SEND_PACKAGE_COUNT_RESULT");
	        intentFilter.addAction("NOTIFY_LOG_OUT");
	        intentFilter.addAction("NOTIFY_PRE_LOG_OUT");
	        intentFilter.addAction("NOTIFY_AV_INVITEE_BUSY");
	        intentFilter.addAction("NOTIFY_AV_SEND_ICE_CANDIDATE");
	        intentFilter.addAction("NOTIFY_AV_RECEIVE_ICE_CANDIDATE");
	        intentFilter.addAction("NOTIFY_FEEDBACK_RESPONSE");
	        intentFilter.addAction("NOTIFY_GET_ELIGIBILITY_RESPONSE");
	        intentFilter.addAction("NOTIFY_SERVER_ASKING_DEVICE_INFO");
	        intentFilter.addAction("NOTIFY_TURN_DETAIL");
	        intentFilter.addAction("NOTIFY_STATUS_OF_MINIMIZE_VIDEO");
	        intentFilter.addAction("NOTIFY_AV_KEEP_RESTORE_SESSION");
	        intentFilter.addAction("NOTIFY_MISSED_CALL");
	        intentFilter.addAction("NOTIFY_NETWORK_CHANGED");
	        intentFilter.addAction("NOTIFY_BLUETOOTH_PERMISSION_CHANGE");
	        appCtx.getBroadcast().registerReceiver(receiver, intentFilter);
        }
    }

    @SuppressWarnings("unchecked")
	@Override
	public final void onReceive(String action, int errorcode, Bundle content) {
		boolean success;
		// Only this one error code counts as failure; every other code, including non-zero ones,
		// is treated as success.
		if (errorcode == 0x00100004) {
			success = false;
		}
		else {
			success = true;
		}
		// These three actions need both the room and the call part, so they are handled apart from
		// the room switch, which would end the method early.
		int handlerType = 0;
		if ("NOTIFY_NETWORK_CHANGED".equals(action)) {
			handlerType = 1;
		}
		else if ("NOTIFY_UNLINK_LOG_OUT".equals(action)) {
			handlerType = 2;
		}
		else if ("NOTIFY_CINCLIENT_LOGON".equals(action)) {
			handlerType = 3;
		}
		// first the video room part handles the notification
		boolean handled = true;
		switch (handlerType) {
		case 1:
	        if (roomManager.inRoom) {
	            // A bad network is only recorded in the statistics. The room session is ended only
	            // when no network is available at all.
	            boolean lowQuality = RcsAppContext.getUtils().isNetworkBad();
	            boolean networkAvailable = NetworkStateMonitor.isNetworkAvailable(roomManager.context);
	            StatsReporter curentStats = roomManager.statsReporter;
	            if (curentStats != null) {
	            	DramedexStatistics1 localPeerStats = curentStats.statsManager;
		            if (!networkAvailable) {
		            	localPeerStats.addMiscellaneous("local", "offline");
		            }
		            else if (lowQuality) {
		            	localPeerStats.addMiscellaneous("local", "badNetwork");
		            }
	            }
	            RoomComponents videoRoom = roomManager.room;
	            if (videoRoom != null) {
	            	qa.RoomController localVideoRoomBase = videoRoom.peerManager;
	            	if (!networkAvailable) {
	            		localVideoRoomBase.endSession(EndSessionType.NETWORK_UNAVAILABLE, "onNetworkChange");
	            	}
	            }
	        }
			break;
		case 2:
			// The call part will also see this action and dispatch unlinkAccount, because
			// roomHandled stays false for these three actions.
			roomManager.endSession(EndSessionType.END);
			break;
		case 3:
            // On a failed logon nothing changes, but the action still counts as handled, so
            // listeners still get it with success false.
            if (success) {
	            RcsAppContext.getUtils().setState((byte) 2, true);
	        }
			break;
		default:
			handled = false;
		}
		boolean roomHandled = true;
		if (!handled) {
			RoomMemberStatsList roomMembers = roomManager.roomMembers;
			VideoRoomNotifier groupSync = roomManager.groupSync;
			switch (action) {
			case "NOTIFY_GROUP_MEMBER_CHANGED":
				roomManager.refreshGroup();
				break;
			case "NOTIFY_GROUP_JOIN":
				if (content.getInt("SESSION_TYPE") == 1) {
					content.getLong("group_id");
					content.getString("name");
				}
				break;
			case "NOTIFY_GROUP_QUIT":
				roomManager.syncGroupFromBundle(content);
				break;
			case "NOTIFY_PEER_JOIN_ROOM_STATUS": {
				long groupId = content.getLong("group_id");
				long from = content.getLong("from");
				String name = content.getString("name");
				boolean online = content.getLong("status") == 1L;
				// setMemberActive returns the member model for this room and sender, so its
				// display name can be set from the bundle straight away.
				RoomMemberModel model = roomManager.setMemberActive(groupId, from, online);
				model.setUniqueName(name);
				VideoRoomDataModel currentRoom = roomManager.roomInfo;
				// Notifications and member queries are only issued for rooms other than the one
				// currently joined. The room is marked pending so the later online-members
				// response knows a notification is owed.
				if (currentRoom == null || groupId != currentRoom.getRoomNumber()) {
					RoomUtils.getMemberName(null, model);
					groupSync.showNotification(groupId, online ? VideoRoomUINotifications.TYPE.ONLINE : VideoRoomUINotifications.TYPE.OFFLINE);
					try {
						// If sending the query throws, the error is dropped and the room is not
						// marked pending.
						roomManager.sendMemberIds(Arrays.asList(new Long[] { groupId }));
						roomMembers.addPending(groupId);
					} catch (Exception e) {
					}
				}
				if (online) {
					// Last access is refreshed only when the peer came online, not when it left.
					roomManager.updateLastAccess(groupId);
				}
				break;
			}
			case "NOTIFY_VIDEO_STATUS": {
				content.getLong("to");
				if (roomManager.inRoom) {
					long status = content.getLong("status");
					long mediaStatus = content.getLong("email");
					long from = content.getLong("from");
					// A status of 0 refers to the audio stream and any other status to video. A
					// non-zero value under "email" marks that stream as stopped.
					if (status == 0L) {
						roomManager.roomMembers.setAudioStopped(roomManager.roomInfo.getRoomNumber(), from, mediaStatus != 0L);
					} else {
						roomManager.roomMembers.setVideoStopped(roomManager.roomInfo.getRoomNumber(), from, mediaStatus != 0L);
					}
				}
				break;
			}
			case "NOTIFY_ROOM_DELETED":
				roomManager.syncGroupFromBundle(content);
				break;
			case "NOTIFY_PEER_STATUS_CHANGED": {
				long groupId = content.getLong("group_id");
				try {
					roomManager.sendMemberIds(Arrays.asList(new Long[] { groupId }));
				} catch (Exception e) {
				}
				break;
			}
			case "NOTIFY_GROUP_INIT": {
				long groupId = content.getLong("group_id");
				RCSGroup group = (RCSGroup) content.getSerializable("content");
				// Only groups whose groupType is 1 have their last access updated.
				if (group != null && group.groupType == 1) {
					roomManager.updateLastAccess(groupId);
				}
				break;
			}
			case "DELETE_VIDEO_ROOM_RESPONSE":
				roomManager.syncGroupFromBundle(content);
				break;
			case "NOTIFY_GROUP_MEMBER_INVITE": {
				AnalyticsTracker tracker = AnalyticsTracker.getTracker();
				tracker.trackEvent("Add_VR_Member", tracker.getEventProperties("Add_VR_Member"));
				roomManager.refreshGroup();
				break;
			}
			// These responses need no room work, but they are claimed here so listeners hear of
			// them and the call part is skipped.
			case "VIDEO_ROOM_LEAVE_RESPONSE":
			case "VIDEO_ROOM_KEEP_ALIVE_RESPONSE":
				break;
			case "CREATE_DRAMEDEX_ELIGIBILITY_RESPONSE":
				// If sending the eligible members throws, success is cleared, so listeners are
				// told the request failed. The inviting flag is reset whether or not anything was
				// sent.
				if (success) {
					HashMap<Long, Long> eligibleRoomMembers = (HashMap<Long, Long>) content.getSerializable("content");
					roomMembers.updateStatuses(eligibleRoomMembers);
					RoomMemberStatsList.STATUS eligible = RoomMemberStatsList.STATUS.ELIGIBLE;
					if ((roomManager.inviting) && (roomMembers.isAllEligible())) {
						try {
							roomManager.sendEligibleMembers();
							AnalyticsTracker tracker = AnalyticsTracker.getTracker();
							int size = roomMembers.getIdsByStatus(eligible).size();
							tracker.getEventProperties("Add_VR_Member").put("Members", "" + size);
						} catch (VideoRoomException localVideoRoomException) {
							success = false;
						}
					}
					roomManager.inviting = false;
				}
				break;
			case "VIDEO_ROOM_ONLINE_MEMBERS_RESPONSE":
				// All members of the listed rooms are first marked offline, then only those named
				// in the content map are marked online again, so anyone missing from the reply
				// ends up offline.
				if (success) {
					List<Long> roomIds = (List<Long>) content.getSerializable("to");
					for (Long roomId : roomIds) {
						for (RoomMemberModel roomMember : roomMembers.getMembers(roomId)) {
							roomMember.setOnline(false);
						}
					}
					roomMembers.markActive(roomIds);
					HashMap<Long, HashMap<Long, String>> roomInfo = (HashMap<Long, HashMap<Long, String>>) content.getSerializable("content");
					for (Map.Entry<Long, HashMap<Long, String>> entry : roomInfo.entrySet()) {
						Long key = entry.getKey();
						for (Map.Entry<Long, String> memberIds : entry.getValue().entrySet()) {
							roomManager.setMemberActive(key, memberIds.getKey(), true).setUniqueName(memberIds.getValue());
						}
						// An ONLINE notification is shown only for rooms that were marked pending
						// by an earlier peer-join event, and never for the room currently joined.
						if (!roomMembers.removePending(key)) continue;
						if ((roomManager.roomInfo != null) && (key == roomManager.roomInfo.getRoomNumber())) continue;
						groupSync.showNotification(key, VideoRoomUINotifications.TYPE.ONLINE);
					}
				}
				break;
			case "CREATE_VIDEO_ROOM_RESPONSE":
				// Eligibility statuses and member ids are cleared whether or not the creation
				// succeeded.
				roomMembers.updateStatuses(new HashMap<Long, Long>());
				roomMembers.setMemberIds(new ArrayList<Long>());
				roomManager.updateLastAccess(content.getLong("group_id"));
				break;
			case "EXIT_REMOVE_ROOM_MEMBERS_RESPONSE":
				// Group data is re-synced only when the removal came from the user quitting.
				if (content.getBoolean("from_quit")) {
					roomManager.syncGroupFromBundle(content);
				}
				break;
			case "VIDEO_ROOM_JOIN_RESPONSE": {
				RCSGroup localRCSGroup = roomManager.targetGroup;
				// Responses for any group other than the one being joined are ignored. For the
				// matching group, the pending flag is cleared whether the join succeeded or
				// failed.
				if ((localRCSGroup != null) && (localRCSGroup.groupId == content.getLong("group_id"))) {
					roomManager.joinPending = false;
					if (success) {
						// The TURN list holds the user id, server address and credential at
						// indexes 0 to 2, and an optional server list at index 3 when it has more
						// than three entries.
						ArrayList localArrayList = (ArrayList) content.getSerializable("TURN_DETAIL");
						String userId = (String) localArrayList.get(0);
						String serverAddress = (String) localArrayList.get(1);
						String turnCredential = (String) localArrayList.get(2);
						String dramedexServerList = null;
						if (localArrayList.size() > 3) {
							dramedexServerList = (String) localArrayList.get(3);
						}
						String roomName = content.getString("name");
						int maxBitrate = content.getInt("max_bitrate");
						int minBitrate = content.getInt("min_bitrate");
						roomManager.roomInfo = new VideoRoomDataModel();
						roomManager.roomInfo.setRcsGroup(roomManager.targetGroup);
						// The room's TURN model: address, user, password, the room server's URL; a
						// bitrate of 0 keeps the default (280 / 200).
						roomManager.roomInfo.setJoinDetail(content.getString("KEY"), roomName, userId, turnCredential,
								dramedexServerList, serverAddress, maxBitrate, minBitrate);
						roomManager.roomInfo.getTurnStunModel().parseData();
						// Statistics collection is set up and its timer started before inRoom is
						// set, so the network-change branch can find a reporter once the room
						// counts as joined.
						roomManager.statsReporter = new StatsReporter(roomManager.context, roomManager.roomInfo, roomMembers);
						roomManager.statsReporter.timer.start(true);
						DramedexStatistics1 statsManager = roomManager.statsReporter.statsManager;
						statsManager.setVideoRoomStatsReport(roomManager.config);
						TContact selfContact = RoomUtils.getSelfContact(roomManager.context);
						// The local user is registered as an active member of the new room, under
						// the name taken from the response.
						roomManager.setMemberActive(roomManager.roomInfo.getRoomNumber(), selfContact.getUserId(), true).setUniqueName(roomName);

						long roomId = roomManager.roomInfo.getRoomNumber();
						HashMap<Long, HashMap<String, String>> memberIdsInfo = (HashMap<Long, HashMap<String, String>>) content.getSerializable("content");

						roomMembers.markActive(Arrays.asList(new Long[] { roomId }));

						for (Map.Entry<Long, HashMap<String, String>> entry : memberIdsInfo.entrySet()) {
							long someFamousId = entry.getKey();
							HashMap<String, String> member = entry.getValue();
							//name
							String memberN = member.get("ROOM_UNIQUE_NAME_KEY");
							roomManager.setMemberActive(roomId, someFamousId, true).setUniqueName(memberN);
							//audio status
							String value = member.get("ROOM_AUDIO_STATUS_KEY");
							// A status string of "0" means the stream is on. Any other value marks
							// the member's audio or video as stopped.
							boolean audioOn = value.equals("0") ? true : false;
							roomManager.roomMembers.getMember(roomId, someFamousId).setAudioStopped(!audioOn);
							//video status
							value = member.get("ROOM_VIDEO_STATUS_KEY");
							boolean videoOn = value.equals("0") ? true : false;
							roomManager.roomMembers.getMember(roomId, someFamousId).setVideoStopped(!videoOn);
						}
						// Any pending online notification for the joined room is withdrawn, since
						// the user is now inside it.
						groupSync.cancelNotification(roomManager.roomInfo.getRoomNumber());
						roomManager.updateLastAccess(roomManager.roomInfo.getRoomNumber());

						// inRoom is set only after the room info, statistics and member list are
						// complete.
						roomManager.inRoom = true;
					}
					else if ((content.containsKey("content")) && (content.getByte("content") == 2)) {
						ToastUtils.show(R.string.mainkurento_wechat_video_room_full, roomManager.context);
					}
				}
				break;
			}
			default:
				roomHandled = false;
			}
		}
		else {
			roomHandled = false;
		}
        if (handled || roomHandled) {
        	// Listeners are called on a copy of the list, so a listener that adds or removes
        	// listeners during the callback does not disturb the loop.
        	List<RoomEventListener> copy = new ArrayList<RoomEventListener>(roomManager.listeners);
        	for (RoomEventListener listener : copy) {
        		listener.onSessionEvent(action, success, content);
        	}
        }
        if (roomHandled) {
        	return;
        }
        // then the audio/video call part handles it
        Objects.toString(content);
        boolean isSuccess;
        // Computed from the error code alone, so the call part does not see success being cleared
        // by the eligibility branch above.
        isSuccess = !(errorcode == 0x00100004);
        
        switch (action) {
		case "NOTIFY_NETWORK_CHANGED":
			// Only a call that is still dialing and has not connected is ended by losing the
			// network.
			if (avManager.dialing && !avManager.connected
					&& !NetworkStateMonitor.isNetworkAvailable(avManager.context)) {
				avManager.dispatchCommand(Command.networkUnavailable, null);
			}
			break;
		case "NOTIFY_UNLINK_LOG_OUT":
			avManager.dispatchCommand(Command.unlinkAccount, null);
			break;
		case "NOTIFY_AV_RECEIVE_ICE_CANDIDATE":
			if (avManager.match(content)) {
				CallSnapshot callSnapShot = avManager.engine;
				if (callSnapShot != null && callSnapShot.session != null) {
					ArrayList<String> pendingMessage;
					pendingMessage = content.getStringArrayList("ICE_CANDIDATE");
					pendingMessage.size();
					P2PCallSession p2pSession = avManager.engine.session;
					// Candidates are applied at once only after the remote description is set and
					// a peer connection exists. Until then they are queued in pendingCandidates.
					if (p2pSession.remoteDescriptionSet && p2pSession.rtcFactory != null && p2pSession.rtcFactory.peerConnection != null) {
						p2pSession.processPendingMessages(pendingMessage);
					} else {
						p2pSession.pendingCandidates.addAll(pendingMessage);
					}
				}
			}
			break;
		case "NOTIFY_AV_SESSION_INVITED": {
			String sessionId = content.getString("KEY");
			FirebaseCrashlytics.getInstance().setCustomKey("sessionKey", sessionId);
			String iceServers = content.getString("TURN_DETAIL");
			String codec = content.getString("CODEC");
			String videoCodec = content.getString("VIDEO_CODEC");
			String srcSdpMsg = content.getString("SDP_STRING");
			content.getInt("DIMENSION_TYPE", -1);
			boolean isReconnect = content.getBoolean("RECONNECT", false);
			content.getLong("IS_AUDIO");
			long userId = content.getLong("user_id");
			int resultcode = -1;
			CallType callType;
			// An empty or missing video codec makes the incoming call audio-only.
			if (TextUtils.isEmpty(videoCodec)) {
				callType = CallType.AUDIO;
			} else {
				callType = CallType.VIDEO;
			}
			TurnStunModel turnModel = avManager.createTurnModel(userId, iceServers, codec, videoCodec);
			RcsAppContext.instance.getBroadcast().sendBroadcast("CameraStop", 1048577, content);
			// Three cases follow. A reconnect invite makes the caller retry, while the callee
			// reconnects with the new SDP. If a call is already active, a ringing log entry is
			// saved and selfBusy is answered with result 0. Otherwise a new ringing session is set
			// up and answered with result 2.
			if (isReconnect) {
				if (avManager.match(content)) {
					CallSnapshot callSnapshot = avManager.engine;
					if (callSnapshot != null) {
						P2PCallSession p2pSession = callSnapshot.session;
						if (p2pSession != null) {
							if (p2pSession.isCaller()) {
								p2pSession.tryReconnect("Other party fail");
							} else {
								p2pSession.reconnect(srcSdpMsg);
							}
						}
					}
				}
			} else if (RcsAppContext.instance.isCallActive() || RcsAppContext.instance.isInCall()) {
				try {
					CallSession tmpSession = avManager.createSession(userId, callType, false);
					tmpSession.status = SessionStatus.RINGING;
					tmpSession.peerName = sessionId;
					avManager.saveCallLog(tmpSession);
				} catch (Exception e) {
				}
				avManager.dispatchCommand(Command.selfBusy, content);
				resultcode = 0;
			} else {
				try {
					CallSession callSession = avManager.createSession(userId, callType, false);
					avManager.session = callSession;
					// the invite is answered as soon as the session exists
					resultcode = 2;
					avManager.dialing = true;
					callSession.status = SessionStatus.RINGING;
					callSession.peerName = sessionId;
					callSession.turnModel = turnModel;
					// A DIMENSION_TYPE of 0 marks the local side as personal. A missing key gives
					// -1 and therefore false.
					if (content.getInt("DIMENSION_TYPE", -1) == 0) {
						avManager.session.local.options.personal = true;
					} else {
						avManager.session.local.options.personal = false;
					}
					avManager.pendingMessage = srcSdpMsg;
					avManager.onPermissionCheck(null, true, null);
					// The repeating timer, firing every 10000 ms, is created only once. A timer
					// that already exists is reused.
					if (avManager.pendingTask == null) {
						avManager.pendingTask = new RepeatingTimer(new ActionHandler(avManager, 0), 10000, 10000);
						avManager.pendingTask.start(true);
					}
					avManager.dispatchCommand(Command.inComing, content);
				} catch (Exception e) {
				}
			}
			// A reply is sent only when one of the non-reconnect branches set a result code. If
			// sending fails after a session was set up, the call is ended as network-unavailable.
			if (resultcode != -1) {
				long peerUserId = avManager.getPeerContact().getUserId();
				com.dalnetix.cintransaction.cinmessage.CinMessage msg1 = SyncPacketHandler.buildBaseRequest(13L);
				msg1.addHeader(new CinHeader((byte) 1, peerUserId));
				msg1.addHeader(new CinHeader((byte) 18, CinHelper.toByteArray(sessionId)));
				msg1.addHeader(new CinHeader((byte) 2, userId));
				msg1.addHeader(new CinHeader((byte) 10, resultcode));
				try {
					CallManager.sendPacket(msg1);
				} catch (Exception e) {
					if (resultcode == 2) {
						avManager.dispatchCommand(Command.networkUnavailable, null);
					}
				}
			}
			break;
		}
		case "NOTIFY_AV_DELETE_SESSION":
			if (avManager.match(content))
				avManager.dispatchCommand(Command.peerEnd, content);
			break;
		case "NOTIFY_SERVER_ASKING_DEVICE_INFO": {
			// The sender id and index from the request are echoed back in the reply headers,
			// together with the device statistics.
			long roomID = content.getLong("from");
			int getBytePort = content.getByte("index");
			try {
				String deviceNetworkInfo = AVUtil.getDeviceStats();
				long uid = RcsAppContext.instance.activeUser.userId;
				CinRequest msg = androidx.appcompat.app.CinRequestHandler.createRequest(19L, (byte) 28);
				msg.addEntry(new CinBody(deviceNetworkInfo, (byte) -1));
				msg.addHeader(new CinHeader((byte) 1, uid));
				msg.addHeader(new CinHeader((byte) 2, roomID));
				msg.addHeader(new CinHeader((byte) 10, 0L));
				msg.addHeader(new CinHeader((byte) 21, "1.0"));
				msg.addHeader(new CinHeader((byte) 22, getBytePort));
				CallManager.sendPacket(msg);
			} catch (Exception e) {
			}
			break;
		}
		case "NOTIFY_MISSED_CALL":
			// A call_type of 1 or 3 is logged as audio, and any other non-zero value as video. For
			// example, 2 gives VIDEO. A missing or zero type logs nothing.
			if (content.containsKey("call_type")) {
				long callType1 = content.getLong("call_type", 0L);
				if (callType1 != 0L) {
					List receivedList = Arrays.asList((long) content.getLong("from"));
					int callTypeResponse = (int) callType1;
					CallType type = callTypeResponse != 1 && callTypeResponse != 3
							? CallType.VIDEO
							: CallType.AUDIO;
					long receiverId = (Long) receivedList.get(0);
					String sessionKey = content.getString("KEY");
					try {
						CallSession tmpSession = avManager.createSession(receiverId, type, false);
						tmpSession.status = SessionStatus.RINGING;
						tmpSession.peerName = sessionKey;
						avManager.saveCallLog(tmpSession);
					} catch (Exception e) {
					}
				}
			}
			break;
		case "NOTIFY_STATUS_OF_MINIMIZE_VIDEO":
			if (avManager.match(content)) {
				long status = content.getLong("status");
				// Statuses 4 to 6 set the remote placeholder flag: true for 4 and 6, false for 5.
				// Any other status sets the exchanged flag, which is true only for 1 or 2.
				if (status == 4L || status == 5L || status == 6L) {
					boolean isLocalPlaceHolder = status == 4L || status == 6L;
					avManager.session.remote.options.localPlaceHolder = isLocalPlaceHolder;
				} else {
					boolean set = status == 1L || status == 2L;
					avManager.session.remote.options.exchanged = set;
				}
				avManager.dispatchCommand(Command.peerStatusChange, content);
			}
			break;
		case "NOTIFY_AV_INVITEE_BUSY":
			if (avManager.match(content)) {
				int status = content.getInt("status");
				// Status 2 means the peer is ringing. Status 0 while dialing means busy when no
				// SDP is attached. With SDP, the bundle is treated as a signalling message
				// instead.
				if (status == 2) {
					avManager.session.status = SessionStatus.PEER_RINGING;
					avManager.dispatchCommand(Command.peerRinging, content);
				} else if (status == 0 && avManager.dialing) {
					String sdpString = content.getString("SDP_STRING");
					if (TextUtils.isEmpty(sdpString)) {
						avManager.session.status = SessionStatus.BUSY;
						avManager.dispatchCommand(Command.peerBusy, content);
					} else {
						avManager.engine.session.handleSignalingMessage(sdpString);
					}
				}
			}
			break;
		case "NOTIFY_AV_KEEP_RESTORE_SESSION":
			if (avManager.match(content)) {
				boolean isKeepSession = content.getBoolean("IS_KEEP_SESSION");
				avManager.session.remote.options.onHold = isKeepSession;
				avManager.dispatchCommand(isKeepSession ? Command.peerHold : Command.peerUnHold, content);
			}
			break;
		case "NOTIFY_AV_USER_QUIT":
			if (avManager.match(content)) {
				long userquit = content.getLong("content");
				// A quit reason of 4 is a decline and 5 is no answer. Any other value ends the
				// call as ended by the peer.
				if (userquit == 4) {
					avManager.dispatchCommand(Command.decline, content);
				} else if (userquit == 5) {
					avManager.dispatchCommand(Command.notAnswered, content);
				} else {
					avManager.dispatchCommand(Command.peerEnd, content);
				}
			}
			break;
		case "NOTIFY_TURN_DETAIL": {
			if (avManager.isActive()) {
				long senderId = content.getLong("user_id");
				CallSession callSession = avManager.session;
				// New TURN details are applied only when they come from the remote user of the
				// current session.
				if (callSession != null && callSession.remote.userId == senderId) {
					String turnServer = content.getString("TURN_DETAIL");
					String turnServerCodec = content.getString("CODEC");
					String turnServerPort = content.getString("VIDEO_CODEC");
					TurnStunModel turniceServer = avManager.createTurnModel(content.getLong("user_id"), turnServer, turnServerCodec, turnServerPort);
					avManager.session.turnModel = turniceServer;
				}
			}
			break;
		}
		case "NOTIFY_AV_USER_ENTER":
			if (avManager.match(content)) {
				// The call becomes connected here, and startedAt records the moment the peer
				// entered.
				avManager.connected = true;
				CallSession callSession = avManager.session;
				callSession.status = SessionStatus.IN_CALL;
				callSession.startedAt = System.currentTimeMillis();
				if (content.getInt("DIMENSION_TYPE", -1) == 0) {
					avManager.session.local.options.personal = true;
				} else {
					avManager.session.local.options.personal = false;
				}
				avManager.engine.resumeAudio();
				avManager.dispatchCommand(Command.accepted, content);
			}
			break;
		case "NOTIFY_LOG_OUT":
		case "NOTIFY_PRE_LOG_OUT":
			avManager.dispatchCommand(Command.selfEnd, content);
			break;
		case "NOTIFY_GET_ELIGIBILITY_RESPONSE":
			if (isSuccess) {
				long peerStatus = content.getLong("PEER_STATUS");
				// The ringing flag makes sure a repeated eligibility response for the same session
				// is ignored once the request has gone out.
				if (avManager.isActive() && !avManager.session.ringing) {
					// A peer status of 0 means the peer is eligible and the session request is
					// sent. A status of 2 is reported as unavailable, and any other value as not
					// eligible.
					if (peerStatus == 0L) {
						avManager.dispatchCommand(Command.timeOutValue, content);
						CinRequest msg1 = androidx.appcompat.app.CinRequestHandler.createRequest(1L, (byte) 28);
						msg1.addHeader(new CinHeader((byte) 29, 4L));
						msg1.addHeader(new CinHeader((byte) 10, 4L));
						msg1.addHeader(new CinHeader((byte) 19, 1L));
						msg1.addHeader(new CinHeader((byte) 27, CinHelper.long2Bytes(17695200)));
						try {
							CallManager.sendPacket(msg1);
						} catch (Exception e) {
							avManager.dispatchCommand(Command.createSessionFail, content);
							// Leaving the switch here keeps ringing false when the request could
							// not be sent.
							break;
						}
						avManager.session.ringing = true;
					} else { // failed
						avManager.dispatchCommand(peerStatus == 2L ? Command.unAvailable : Command.notEligible, content);
					}
				}
			}
			break;
		case "NOTIFY_AV_INVITE_USER":
			if (avManager.match(content)) {
				boolean isCallUserBlackListed = content.getBoolean("is_blackcontact", false);
				// A failed reconnect invite makes the call session retry. A failed first invite is
				// reported as blacklisted or unavailable. A successful invite needs no action
				// here.
				if (content.getBoolean("RECONNECT", false)) {
					P2PCallSession reConnectSession = avManager.engine.session;
					if (!isSuccess)
						reConnectSession.tryReconnect("onReconnectInviteResponse:Fail");
				} else if (!isSuccess) {
					if (isCallUserBlackListed)
						avManager.dispatchCommand(Command.peerHasBlackListed, content);
					else
						avManager.dispatchCommand(Command.unAvailable, content);
				}
			}
			break;
		case "NOTIFY_AV_SEND_PACKAGE_COUNT_RESULT":
			avManager.match(content);
			break;
		case "NOTIFY_BLUETOOTH_PERMISSION_CHANGE":
			avManager.dispatchCommand(Command.bluetoothPermissionChange, content);
			break;
		case "NOTIFY_AV_CREATE_SESSION":
			// A failure ends session creation even when no call is active. On success, the session
			// key is stored and the timer started only for an active call.
			if (isSuccess) {
				if (avManager.isActive()) {
					String sessionKey = content.getString("KEY");
					FirebaseCrashlytics.getInstance().setCustomKey("sessionKey", sessionKey);
					avManager.session.peerName = sessionKey;
					avManager.onPermissionCheck(null, true, null);
					if (avManager.pendingTask == null) {
						avManager.pendingTask = new RepeatingTimer(new ActionHandler(avManager, 0), 10000, 10000);
						avManager.pendingTask.start(true);
					}
					avManager.dispatchCommand(Command.createSessionPass, content);
				}
			} else {
				avManager.dispatchCommand(Command.createSessionFail, content);
			}
			break;
		default:
			break;
		}
    }
 }
