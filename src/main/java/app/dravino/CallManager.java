/*
 * Runs a single audio or video call for the signed-in user. It builds the call session, schedules
 * and boots the peer-to-peer media engine, and talks to the server with numbered request packets,
 * most of them sent through sendPacket. Per-call state lives in public fields (session, engine,
 * dialing, connected) together with pendingMessage, a signalling message held until an engine can
 * take it. startCall needs session already set; markAccepted and startCall each replay
 * pendingMessage into whichever engine exists. endCall tears the engine down, sends the quit,
 * writes the call log and clears the per-call fields.
 */
package app.dravino;

import com.normevex.jiochatapp.av.util.AVUtil;
import com.normevex.jiochatapp.model.chat.MessageFactory;

import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.i0_2;

import app.call.CallParticipant;
import app.call.CallSession;
import app.chat.notify.SyncPacketHandler;
import com.dalnetix.util.CinHelper;
import app.command.Marker2;
import app.command.CommandListener;
import app.config2.Endpoint;
import app.config2.NetworkStateMonitor;
import app.config2.TransferState;
import app.core.RcsAppContext;
import app.device.DeviceUtils;
import app.events.CallEventSink;
import listeners.CallStartCallback;
import app.notify.DialogUtils;
import app.notify.MessageBridge;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import app.session.CallNotificationHandler;
import app.session.SessionManager;
import app.room.util.RepeatingTimer;

import com.normevex.jiochatapp.av.models.CallType;
import com.normevex.jiochatapp.av.models.Command;
import com.normevex.jiochatapp.av.models.SessionStatus;
import com.normevex.jiochatapp.av.util.AVException;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.GooglePlayAppReviewDAO;
import com.normevex.jiochatapp.database.dao.MissedCallDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.manager.QuitType;
import com.normevex.jiochatapp.model.chat.MessageSingleCallLog;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.webrtc.EglBase;
import org.webrtc.jni.android.StatisticsParser;
import org.webrtc.jni.android.TurnStunModel;

/**
 * Also acts as the state listener of the P2P session that startCall builds, which sets
 * stateListener to this instance.
 */
public final class CallManager implements Marker2, CallStateSink
{
	// ── Audio / Video call / Media Manager ────────────────────────────────

	public CommandListener listener;
	/**
	 * Screen-off receiver, created once in onPermissionCheck and unregistered and nulled in
	 * endCall.
	 */
	public i0_2 callReceiver;
	public final Context context;
	/**
	 * Timer that endCall stops and nulls so that it cannot outlive the call.
	 */
	public RepeatingTimer pendingTask;
	/**
	 * dialing and connected together decide isActive; endCall refuses to run unless one of them is
	 * true, and resets both.
	 */
	public boolean dialing;
	public boolean connected;
	public CallSession session;
	/**
	 * Signalling message held until it can be handed to an engine; markAccepted and startCall both
	 * read it, and only endCall clears it.
	 */
	public String pendingMessage = null;
	/**
	 * Null until startCall builds it, so every user checks for null or relies on startCall having
	 * run.
	 */
	public CallSnapshot engine;
	/**
	 * Cache for getPeerContact; it stays null, and the lookup repeats, while neither source yields
	 * a contact.
	 */
	public TContact contact;
	public CallEventSink mediaSink;

	/**
	 * The no-argument Handler binds to the constructing thread's looper, so delayed CallTasks run
	 * on that thread; endCall removes everything still queued on it.
	 */
	public final Handler handler;

	public CallManager(Context ctx) {
		this.context = ctx;
		this.handler = new Handler();
	}

	/**
	 * Prepares the P2P engine then optionally processes a cached signaling message.
	 * Invoked via a posted Runnable from {@link CallTask}.
	 */
	public static boolean startCall(CallManager instance, String sdpData) {
		// Returns false without building anything when the session is already gone, and CallTask
		// then skips the start callback.
		CallSession pending = instance.session;
		if (pending == null)
			return false;

		// Engine bootstrap sequence
		CallSnapshot holder = new CallSnapshot(instance.context,
				instance, instance.listener);
		// The holder is stored before the P2P session exists; the session is attached to
		// holder.session immediately afterwards.
		instance.engine = holder;
		holder.init(false);

		P2PCallSession p2p = new P2PCallSession(instance.context,
				instance, instance.listener);
		holder.session = p2p;
		p2p.cameraEventsHandler = holder;
		p2p.userNotEntered = false;
		p2p.resetStats();
		// The connection is created before the listeners are bound below, so any events during
		// creation go to whatever listeners the session held before.
		p2p.createConnection(false);

		// Bind lifecycle callbacks
		P2PCallSession bound = instance.engine.session;
		// This line and the next route session state changes to this manager and media events to
		// mediaSink.
		bound.stateListener = instance;
		bound.observer = instance.mediaSink;

		// Inject cached SDP if present
		if (!TextUtils.isEmpty(sdpData)) {
			// The SDP passed to this call goes in first; the held pendingMessage follows only if
			// the call was already accepted.
			instance.engine.session.handleSignalingMessage(sdpData);
		}
		if (instance.connected && !TextUtils.isEmpty(instance.pendingMessage))
		{
			// The call was answered before its engine existed (markAccepted): the offer kept with
			// the invite and the answered call's audio reach the engine now.
			instance.engine.session.handleSignalingMessage(instance.pendingMessage);
			instance.engine.resumeAudio();
		}
		return true;
	}

	/**
	 * Dispatches the given packet over the active socket.
	 * Throws {@link AVException} if network/socket is unavailable.
	 */
	public static void sendPacket(CinMessage packet)
	{
		try
		{
			// Network and socket are both checked before the send, so a packet is never queued
			// while offline. The network check runs first, so its error type wins when both are
			// down.
			CallNotificationHandler notifHandler = RcsAppContext.
					instance.getCallManager();
			boolean networkAvailable = NetworkStateMonitor.
					isNetworkAvailable(notifHandler.context);
			boolean socketConnected = !RcsAppContext.getUtils().isDisconnected();
			if (!networkAvailable) {
				throw new AVException(AVException.Type.NETWORK_UNAVAILABLE);
			} else if (!socketConnected) {
				throw new AVException(AVException.Type.SOCKET_NOT_CONNECTED);
			}
			notifHandler.appContext.getMainListener().send(packet);
		} catch (Throwable thrown)
		{
			// AVException and any other throwable leave unchanged but undeclared, so callers that
			// want AVException must catch Exception and test its type.
			throw CallManager.<RuntimeException>sneakyThrow(thrown);
		}
	}

	/**
	 * Accepts the incoming call: tells the server, moves the session
	 * into the call, flushes a queued signal and notifies engine & command listener.
	 */
	public final void markAccepted()
	{
		// Requires a non-null session; the accept request (type 7) is sent before any local state
		// changes.
		CallSession s = this.session;
		String uid = s.peerName;
		int w = s.turnModel.getVideoWidth();
		int h = this.session.turnModel.getVideoHeight();
		CinMessage pkt = SyncPacketHandler.buildBaseRequest(7L);
		pkt.addHeader(new CinHeader((byte) 18, CinHelper.toByteArray(uid)));
		pkt.addHeader(new CinHeader((byte) 31, 1L));
		// Width sits in the high 16 bits and height in the low ones, e.g. 1280x720 gives
		// 1280*65536+720 = 83886800.
		pkt.addHeader(new CinHeader((byte) 27, CinHelper.long2Bytes((w << 16) + h)));
		sendPacket(pkt);
		// connected is set before the replay so that startCall, if it runs later, also replays
		// pendingMessage and resumes audio.
		this.connected = true;
		if (!TextUtils.isEmpty(this.pendingMessage) && this.engine != null)
		{
			// A signal that arrived before acceptance is replayed now; pendingMessage is not
			// cleared here, only in endCall. An engine not built yet takes it in startCall.
			this.engine.session.handleSignalingMessage(this.pendingMessage);
		}

		CallSession sess = this.session;
		sess.status = SessionStatus.IN_CALL;
		sess.startedAt = System.currentTimeMillis();
		this.dispatchCommand(Command.accepted, null);

		CallSnapshot es = this.engine;
		if (es != null)
		{
			es.resumeAudio();
		}

	}

	public final boolean isActive()
	{
		// A session alone is not enough; one of the two call flags must also be set.
		return (this.dialing || this.connected) && this.session != null;
	}

	public final boolean match(Bundle data)
	{
		// True only when the bundle's "KEY" string names the peer of the ongoing call.
		String key = data.getString("KEY");
		return this.isActive() && AVUtil.areEqual(key, this.session.peerName);
	}

	public final void endCall(QuitType quitType) throws AVException
	{

		CallSession s = this.session;
		// A call that is neither dialing nor connected is rejected before any teardown runs.
		if (!this.connected && !this.dialing)
		{
			throw new AVException(AVException.Type.NO_CALL_ONGOING);
		}

		Context ctx = RcsAppContext.instance.getContext();
		// connectedAt is truncated to int and used as the duration compared against the stored
		// record's threshold.
		int duration = (int) s.connectedAt;
		TransferState transfer = GooglePlayAppReviewDAO.getReviewByEventId(ctx, 4);
		if (transfer != null && PermissionUtils.isRetryable(transfer)
				&& duration >= transfer.chunkCount && transfer.completed)
		{
			Context context = RcsAppContext.instance.getContext();
			int file = (int) s.connectedAt;
			PermissionUtils.recordEvent(context, 4, file);
		}

		// Drops any CallTask still waiting, so an engine is never started for a call that has
		// ended.
		this.handler.removeCallbacksAndMessages(null);
		// End time read by onPermissionCheck to hold off the next call start for up to 3000 ms.
		CallNotificationHandler.sessionCounter = System.currentTimeMillis();
		this.dialing = false;
		this.connected = false;
		CallSnapshot eng = this.engine;
		if (eng != null)
		{
			P2PCallSession ps = eng.session;
			if (ps != null)
			{
				// Stops stats collection, drops queued candidates and messages, then releases the
				// factory, all before the quit is sent.
				ps.statsParser.removeIReadWriteFalseCallback();
				ps.statsTimer.stop();
				ps.pendingCandidates.clear();
				ps.pendingMessages.clear();
				ps.releaseFactory();
			}
		}
		if (this.pendingTask != null)
		{
			this.pendingTask.stop();
			this.pendingTask = null;
		}
		// Without a peer name there is nothing to address a quit to; a failed send is ignored so
		// that the log and cleanup still happen.
		if (!TextUtils.isEmpty(s.peerName))
		{
			try
			{
				this.sendQuit(quitType);
			} catch (AVException ignored)
			{
			}
		}

		// The log is written while the session is still set, since saveCallLog and eglBase both
		// use it.
		this.saveCallLog(s);
		this.dispatchCommand(Command.endComplete, null);
		EglBase eglBase = s.eglBase;

		if (eglBase != null)
		{
			try
			{
				s.eglBase.release();
			} catch (Exception ignored)
			{
			}
		}
		// Clearing the fields here makes isActive false and lets onPermissionCheck build a fresh
		// engine for the next call.
		this.session = null;
		this.engine = null;
		this.pendingMessage = null;
		if (this.callReceiver != null)
		{
			try
			{
				// Unregistering can throw when the receiver was never registered; that is ignored
				// and the field is cleared anyway.
				this.context.unregisterReceiver(this.callReceiver);
			} catch (Exception ignored)
			{
			}
			this.callReceiver = null;
		}

	}

	public final CallSession createSession(long remoteUserId, CallType mode, boolean video) throws AVException
	{
		// The local participant takes the video flag as passed.
		TContact mainContact = this.getPeerContact();
		CallParticipant local = new CallParticipant(mainContact, video);
		Context ctx = this.context;
		boolean flag = DeviceUtils.flag;
		TContact remoteContact = RCSContactDataDAO.getContactByUserId(ctx.getContentResolver(), remoteUserId);
		// The remote must have a contact row and be active, otherwise NO_CONTACT_DETAILS is
		// thrown. A blacklisted remote gets PEER_IS_BLACK_LISTED; anyone else gets a participant
		// with the opposite flag.
		if (remoteContact != null && remoteContact.isRcsActive())
		{
			if (remoteContact.isRcsBlack())
			{
				throw new AVException(AVException.Type.PEER_IS_BLACK_LISTED);
			} else
				return new CallSession(local,
						new CallParticipant(remoteContact, !video),
						mode);
		} else
		{
			throw new AVException(AVException.Type.NO_CONTACT_DETAILS);
		}
	}

	// The signed-in user's own contact, looked up once and cached
	public final TContact getPeerContact()
	{
		// Only the first successful lookup costs anything; later calls return the cached contact.
		if (this.contact == null)
		{
			boolean flag = DeviceUtils.flag;
			TContact peer = RcsAppContext.instance.getSelfContact();
			if (peer == null)
			{
				// Falls back to the database row of the active user when the app context holds no
				// self contact.
				long userId = RcsAppContext.instance.getActiveUser().userId;
				peer = RCSContactDataDAO.getContactByUserId(this.context.getContentResolver(), userId);
			}
			this.contact = peer;
		}
		return this.contact;
	}

	public final TurnStunModel createTurnModel(long userId, String turnStunData, String codecData,
										  String videoCodecData)
	{
		TurnStunModel model = null;
		try {
			// Only IndexOutOfBoundsException from parsing is caught; the model is returned as soon
			// as parseData succeeds.
			model = new TurnStunModel(turnStunData, codecData, videoCodecData, userId);
			model.parseData();
			return model;
		} catch (IndexOutOfBoundsException ignored) {
			// Report the unusable TURN/STUN data below
		}
		try {
			TContact peer = this.getPeerContact();
			CallSession localPending = this.session;
			// The failure is reported (request 55, carrying the raw TURN/STUN data) only when a
			// session with a peer name exists.
			if (localPending != null && !TextUtils.isEmpty(localPending.peerName)) {
				long uid = peer.getUserId();
				String mob = peer.getMobileNum();
				String target = this.session.peerName;
				CinMessage packet = SyncPacketHandler.buildBaseRequest(55L);
				packet.addHeader(new CinHeader((byte) 1, uid));
				packet.addHeader(new CinHeader((byte) 18, CinHelper.toByteArray(target)));
				packet.addHeader(new CinHeader((byte) 25, turnStunData));
				packet.addHeader(new CinHeader((byte) 11, mob));
				packet.addHeader(new CinHeader((byte) 30, "100"));
				packet.addHeader(new CinHeader((byte) 31, ""));

				sendPacket(packet);
			}
		} catch (Exception e) {
			// sendPacket throws AVException unchecked; only that one is swallowed
			if (!(e instanceof AVException)) {
				throw e;
			}
		}
		// Reached only after a parse failure, so the caller gets a model that failed parseData.
		return model;
	}

	public final void onPermissionCheck(String sdpData, boolean fromPermission, CallStartCallback callback)
	{
		// The receiver object is reused across calls, but registration below happens on every
		// invocation.
		if (this.callReceiver == null)
		{
			this.callReceiver = new i0_2(this, 2);
		}

		IntentFilter comp = new IntentFilter();
		comp.addAction("android.intent.action.SCREEN_OFF");
		i0_2 dec = this.callReceiver;
		Context failed = this.context;
		failed.registerReceiver(dec, comp);

		// Missing permissions stop the engine start; what happens next depends on whether this
		// call came from the permission flow.
		if (!AVUtil.doesHaveRequiredPermission(failed, this.session))
		{
			if (fromPermission)
			{
				// The SDP is kept in the session token so that the permission flow can pass it
				// back in.
				this.session.token = sdpData;
				this.dispatchCommand(Command.permissionNeeded, null);
			} else
			{
				boolean audioCall = this.session.callType == CallType.AUDIO;
				boolean micDenied = PermissionUtils.isMicPermissionDenied(failed);
				boolean camDenied = PermissionUtils.isCameraPermissionDenied(failed);
				// An audio call always maps to MIC_PERMISSION; a video call maps to CAM_MIC when
				// both are denied, MIC when only the mic is, and CAM otherwise.
				QuitType quitType = audioCall
						? QuitType.MIC_PERMISSION
						: micDenied && camDenied
						? QuitType.CAM_MIC_PERMISSION
						: micDenied ? QuitType.MIC_PERMISSION : QuitType.CAM_PERMISSION;
				Bundle auth = new Bundle();
				auth.putSerializable("type", quitType);
				this.dispatchCommand(Command.permissionDenied, auth);
			}
		}

		else if (!TextUtils.isEmpty(this.session.peerName)
				&& this.session.turnModel != null
				&& this.engine == null)
		{
			// The engine starts only once, while engine is still null; the stored token is cleared
			// because the SDP travels in the task instead.
			this.session.token = null;
			long elapsed = System.currentTimeMillis() - CallNotificationHandler.sessionCounter;
			Handler target = this.handler;
			// Within 3000 ms of the previous call's end the delay is the rest of that gap, e.g.
			// 1200 ms after gives a 1800 ms delay; otherwise a fixed 1000 ms.
			if (elapsed < 3000L)
			{
				// Task type 0 marks the shortened-gap path and type 1 the fixed delay; both run
				// the same start.
				CallTask task = new CallTask(this, sdpData, callback, 0);
				target.postDelayed(task, 3000L - elapsed);
			} else
			{
				CallTask task = new CallTask(this, sdpData, callback, 1);
				target.postDelayed(task, 1000L);
			}

		}
	}

	public final void saveCallLog(CallSession session)
	{
		Context ctx = this.context;
		boolean flag = DeviceUtils.flag;
		// A call with no peer name still gets a unique 32-character hex id so that its log can be
		// stored.
		if (TextUtils.isEmpty(session.peerName))
		{
			session.peerName = UUID.randomUUID().toString().replace("-", "");
		}
		CallParticipant remote = session.remote;
		long userId = remote.userId;
		String messageId = CinHelper.newMessageId();
		MessageSingleCallLog log = (MessageSingleCallLog) MessageFactory
				.createMessage(ctx, 18, messageId);
		CallParticipant local = session.local;
		boolean videoEnabled = local.video;

		// With the local flag set the types are 0 (audio) or 4 (video). Otherwise they are 2/6
		// while still RINGING and 1/5 after, e.g. an unflagged audio call ended while ringing logs
		// type 2.
		int logType;
		if (videoEnabled)
		{
			logType = session.callType == CallType.AUDIO ? 0 : 4;
		} else
		{
			logType = session.status == SessionStatus.RINGING
					? (session.callType == CallType.AUDIO ? 2 : 6)
					: session.callType == CallType.AUDIO ? 1 : 5;
		}

		log.setCallLogType(logType);
		log.setDuration(session.connectedAt);
		// The log counts as unread, meaning missed, only when the local flag is clear and
		// connectedAt is 0.
		log.setRead(videoEnabled || session.connectedAt > 0L);
		log.setServerSequence(0L);
		long currentTime = session.createdAt;
		log.setDateTime(currentTime);
		log.setServerDateTime(currentTime);
		log.setDirection(videoEnabled ? 0 : 1);
		ContentResolver resolver = ctx.getContentResolver();
		SessionManager sessionManager = RcsAppContext.instance.getGroupMessageManager();
		// Without a session manager nothing is stored, but the unread update and broadcast below
		// still run.
		if (sessionManager != null)
		{
			RCSSession rcsSession = SessionDAO.getSession(resolver, userId);
			if (rcsSession == null)
			{
				long maxSequence = SessionInfoDAO.getMaxSequence(resolver, userId);
				// A conversation with no session starts its local sequence at the maximum times
				// 100 plus 1, e.g. 7 gives 701.
				long seq1 = maxSequence * 100L;
				long localSeq = seq1 + 1L;
				log.setLocalSequence(localSeq);

				// Building and sending the session packet under the manager's lock keeps it from
				// interleaving with other users of that manager.
				synchronized (sessionManager)
				{
					CinMessage builder = DialogUtils.
							buildSessionStruct(userId, null, 0, log, true, false);
					RcsAppContext.instance.getMainListener().send(builder);
				}
			} else
			{
				Long milliseconds;
				String dbPath = rcsSession.getSessionId();
				log.setSessionId(dbPath);

				// A hidden session is made visible again when the log counts as terminal.
				if (!rcsSession.isShow() && DeviceUtils.isCallLogTerminal(log))
				{
					rcsSession.setShow(true);
					SessionDAO.showSession(resolver, rcsSession.getSessionId(), "RtmManager");
				}

				milliseconds = Long.valueOf("0");
				// For session types 0 and 2 the encryption notice is inserted once, with local
				// sequence 1, unless it already exists.
				if (rcsSession.getSessionType() == 0 || rcsSession.getSessionType() == 2)
				{
					ContentResolver chatResolver = RcsAppContext.instance.getContext().getContentResolver();
					boolean dupChat;
					if (rcsSession.getSessionType() == 4)
					{
						dupChat = ChannelsDAO.findMessageExists(chatResolver, rcsSession.getChannelId(),
								CinHelper.getEncryptedNotifyMessageHexID());
						if (!dupChat)
						{
							MessageText firstMsg = (MessageText) MessageFactory
									.createMessage(RcsAppContext.instance.getContext(), 1, 
										CinHelper.getEncryptedNotifyMessageHexID());
							firstMsg.setContent("Your text messages are fully encrypted");
							firstMsg.setRead(true);
							firstMsg.setSequence(0L);
							firstMsg.setLocalSequence(milliseconds + 1L);
							firstMsg.setDateTime(System.currentTimeMillis());
							firstMsg.setLocalDateTime(System.currentTimeMillis());
							firstMsg.setDirection(1);
							String sessionId = rcsSession.getSessionId();
							ChannelsDAO.insert(chatResolver, firstMsg, sessionId,
									rcsSession.getPeerId() + "");
						}
					} else
					{
						String firstUser = rcsSession.getSessionId();
						dupChat = ChatsDAO.findMessageExists(chatResolver, firstUser,
								CinHelper.getEncryptedNotifyMessageHexID());
						if (!dupChat)
						{
							MessageText firstMsg = (MessageText) MessageFactory
									.createMessage(RcsAppContext.instance.getContext(), 1,
											CinHelper.getEncryptedNotifyMessageHexID());
							firstMsg.setContent("Your text messages are fully encrypted");
							firstMsg.setRead(true);
							firstMsg.setSequence(0L);
							firstMsg.setLocalSequence(milliseconds + 1L);
							firstMsg.setDateTime(System.currentTimeMillis());
							firstMsg.setLocalDateTime(System.currentTimeMillis());
							firstMsg.setDirection(1);
							String chatUserId = rcsSession.getSessionId();
							ChatsDAO.insert(chatResolver, firstMsg, chatUserId);
						}
					}
				}

				long maxSequence;
				if (rcsSession.getSessionType() == 4)
				{
					long channelId = rcsSession.getChannelId();
					maxSequence = ChannelsDAO.getMaxLocalSequence(resolver, channelId);
				} else
				{
					String chatUserId = rcsSession.getSessionId();
					maxSequence = ChatsDAO.getMaxLocalSequence(resolver, chatUserId);
				}

				// The log goes right after the highest local sequence already stored, e.g. 41
				// gives 42.
				long seqNum = maxSequence + 1L;
				log.setLocalSequence(seqNum);

				String sessionId = rcsSession.getSessionId();
				SessionDAO.updateSessionLastMessage(resolver, sessionId, log);

				if (rcsSession.getSessionType() == 4)
				{
					ChannelsDAO.insert(resolver, log, rcsSession.getSessionId(),
							rcsSession.getPeerId() + "");
				} else
				{
					String chatUserId = rcsSession.getSessionId();
					ChatsDAO.insert(resolver, log, chatUserId);
				}

				// A missed-call row is written only for an unread (missed) call, once per peer name.
				if (!log.isRead() && !MissedCallDAO.isPreviousMissedCall(resolver, session.peerName))
				{
					String peer = session.peerName;
					String sessionId1 = rcsSession.getSessionId();
					String sessionName = rcsSession.getSessionName();
					int callType = log.getCallLogType();
					MissedCallDAO.insert(resolver, userId, peer, sessionId1, sessionName,
							"0", session.createdAt, "0", callType);
				}
			}
		}

		// For a missed call the call-log unread count is updated and the missed call type is
		// remembered for the peer.
		if (!log.isRead())
		{

			SessionInfoDAO.updateCalllogUnreadCount(resolver, userId, 0);
			SessionInfoDAO.setLastMissedCallType(resolver, userId, log.getCallLogType());
		}

		// Listeners learn of the new log through the "message_received" broadcast, which carries
		// the message id, session id and remote user id.
		Bundle dec = MessageBridge.buildMessageBundle(log.getMessageId(), log.getSessionId());
		dec.putLong("user_id", remote.userId);
		RcsAppContext.instance.getBroadcast()
				.send("message_received", 1048577, dec);
	}

	public final void sendCallData(String sdpData, boolean includeCodec)
	{
		TContact contact = this.getPeerContact();
		CallSession session = this.session;

		// Nothing is sent without a session and a parsed TURN model; sdpData must be non-null
		// because getBytes is called on it.
		if (session != null)
		{
			TurnStunModel turn = session.turnModel;
			if (turn != null)
			{
				String peerName = session.peerName;
				long selfUserId = contact.getUserId();
				String ourNumber = contact.getMobileNum();
				String ourName = contact.getRcsName();
				long remoteUserId = this.session.remote.userId;
				byte[] sdpBytes = sdpData.getBytes();
				String turnStunData = turn.getTurnStunData();
				String turnEvent = turn.getCodecData();
				String codecData = turn.getVideoCodecData();
				boolean mediaType = this.session.callType == CallType.AUDIO;
				CinMessage pkt = SyncPacketHandler.buildBaseRequest(2L);
				pkt.addHeader(new CinHeader((byte) 1, selfUserId));
				pkt.addHeader(new CinHeader((byte) 11, ourNumber));
				pkt.addHeader(new CinHeader((byte) 23, ourName));
				pkt.addHeader(new CinHeader((byte) 18, CinHelper.toByteArray(peerName)));
				pkt.addHeader(new CinHeader((byte) 22, remoteUserId));
				// Header 12 is present only when the caller asks for it.
				if (includeCodec)
				{
					pkt.addHeader(new CinHeader((byte) 12, 1L));
				}
				// Audio calls carry header 30=1; video calls carry 30=2 plus 31=1 and an extra
				// video codec body.
				if (mediaType)
				{
					pkt.addHeader(new CinHeader((byte) 30, 1L));
				} else
				{
					pkt.addHeader(new CinHeader((byte) 30, 2L));
					pkt.addHeader(new CinHeader((byte) 31, 1L));
				}
				// Body order is TURN/STUN data, codec data, video codec data only for video, then
				// the SDP chunks.
				pkt.addEntry(new CinBody(turnStunData, (byte) -1));
				pkt.addEntry(new CinBody(turnEvent, (byte) -1));
				if (!mediaType)
				{
					pkt.addEntry(new CinBody(codecData, (byte) -1));
				}
				if (sdpBytes != null)
				{

					int offset;
					int chunkEnd;
					int totalLength = sdpBytes.length;
					// Whole 254-byte chunks come first and the remainder goes in one final entry,
					// e.g. 600 bytes give 0-254, 254-508 and 508-600.
					int chunkCount = totalLength / 254;

					offset = 0;
					chunkEnd = 254;

					// Split the data into 254-byte entries
					for (int i = 0; i < chunkCount; ++i)
					{
						byte[] chunk = Arrays.copyOfRange(sdpBytes, offset, chunkEnd);
						pkt.addEntry(new CinBody(chunk, (byte) -1));
						offset = chunkEnd;
						chunkEnd += 254;
					}

					chunkCount = totalLength % 254;
					if (chunkCount != 0)
					{
						chunkEnd = offset + chunkCount;
						byte[] finalChunk = Arrays.copyOfRange(sdpBytes, offset, chunkEnd);
						pkt.addEntry(new CinBody(finalChunk, (byte) -1));
					}
				}
				sendPacket(pkt);

			}
		}
	}

	public final void sendStats(int qualityScore)
	{
		CallSession state = this.session;
		// Requires a session. Full statistics are sent only when an engine and media state exist;
		// otherwise every statistics field is an empty string.
		Endpoint mediaInfo = state.mediaState;
		CallSnapshot engine = this.engine;
		CallParticipant local = state.local;
		CinMessage pkt;
		if (engine != null && mediaInfo != null)
		{
			StatisticsParser stats = state.statsParser;
			String peer = state.peerName;
			long userId = local.userId;
			String mediaStats = stats.getMediaStatsForServer();
			String connStats = stats.getConnectionStatsForServer();
			String sendStats = stats.getVideoSendStatsForServer();
			String recvStats = stats.getVideoReceiveStatsForServer();
			stats.getVideoPreviewStatsForServer();
			// The issue flag is derived from the score: any positive score marks the call as
			// having issues.
			boolean hasIssues = qualityScore > 0;
			pkt = SyncPacketHandler.buildProfileRequest(peer, userId, qualityScore, mediaStats,
					connStats, sendStats, recvStats, hasIssues, this.session.callType.name(),
					mediaInfo.value, mediaInfo.label, mediaInfo.name);
		} else
		{
			String peer = state.peerName;
			long userId = local.userId;
			boolean hasIssues = qualityScore > 0;
			pkt = SyncPacketHandler.buildProfileRequest(peer, userId, qualityScore, "", "", "",
					"", hasIssues, state.callType.name(),
					"", "", "");
		}
		sendPacket(pkt);
	}

	public final void sendQuit(QuitType quitType) throws AVException
	{
		CallSession s = this.session;
		// With no session this does nothing; an empty peer name throws INVALID_DATA before
		// anything is sent.
		if (s != null)
		{
			if (TextUtils.isEmpty(s.peerName))
			{
				throw new AVException(AVException.Type.INVALID_DATA);
			} else
			{
				CallSession sess = this.session;
				long userId = sess.local.userId;
				String peerId = sess.peerName;
				// The reason code is worked out from the quit type and the current session.
				int reason = quitType.getReasonCode(sess);
				CinMessage pkt = SyncPacketHandler.buildBaseRequest(3L);
				pkt.addHeader(new CinHeader((byte) 18, CinHelper.toByteArray(peerId)));
				pkt.addHeader(new CinHeader((byte) 10, reason));
				pkt.addHeader(new CinHeader((byte) 1, userId));
				sendPacket(pkt);
			}
		}
	}

	public final void sendMessageData(String data)
	{
		CallSession sess = this.session;
		if (sess != null)
		{
			String peerId = sess.peerName;
			long info = sess.local.userId;
			long userId = sess.remote.userId;
			byte[] bytes = data.getBytes();
			// Request 13 carries the data split like sendCallData, e.g. exactly 254 bytes gives
			// one full entry and no remainder entry; empty data gives no entries.
			CinMessage pkt = SyncPacketHandler.buildBaseRequest(13L);
			pkt.addHeader(new CinHeader((byte) 1, info));
			pkt.addHeader(new CinHeader((byte) 18, CinHelper.toByteArray(peerId)));
			pkt.addHeader(new CinHeader((byte) 2, userId));
			pkt.addHeader(new CinHeader((byte) 10, 0));

			int count = bytes.length / 254;
			int offset = 0;
			int chunkEnd = 254;

			// Split the data into 254-byte entries
			for (int i = 0; i < count; ++i)
			{
				byte[] chunk = Arrays.copyOfRange(bytes, offset, chunkEnd);
				pkt.addEntry(new CinBody(chunk, (byte) -1));
				offset = chunkEnd;
				chunkEnd += 254;
			}

			count = bytes.length % 254;
			if (count != 0)
			{
				byte[] finalChunk = Arrays.copyOfRange(bytes, offset, offset + count);
				pkt.addEntry(new CinBody(finalChunk, (byte) -1));
			}
			sendPacket(pkt);
		}

	}

	public final void sendAddresses(ArrayList<String> address)
	{
		// Sends only during an active call with at least one address, each address becoming its
		// own body.
		if (this.isActive() && !address.isEmpty())
		{
			address.size();
			CallSession sess = this.session;
			String peerId = sess.peerName;
			long info = sess.local.userId;
			long userId = sess.remote.userId;
			CinMessage pkt = SyncPacketHandler.buildBaseRequest(14L);
			pkt.addHeader(new CinHeader((byte) 1, info));
			pkt.addHeader(new CinHeader((byte) 18, CinHelper.toByteArray(peerId)));
			pkt.addHeader(new CinHeader((byte) 2, userId));

			for (String addr : address)
			{
				pkt.addBody(addr.getBytes());
			}
			sendPacket(pkt);
		}
	}
	
	// ── Helper ─────────────────────────────────────────────────────────────

	/**
	 * Dispatches command to external listener.
	 */
	public final void dispatchCommand(Command commandType, Bundle params)
	{
		// listener must be set before any command is dispatched, since it is called without a null
		// check.
		this.listener.onCommand(commandType, params);
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The unchecked cast lets any throwable propagate undeclared; the RuntimeException return
		// type only lets callers write throw, and no value is ever returned.
		throw (T) thrown;
	}
}
