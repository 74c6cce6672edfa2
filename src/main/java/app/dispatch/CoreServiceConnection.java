/*
 * Holds the client end of the core service binding and turns app requests into CinMessage packets
 * sent over it. onServiceConnected resolves the binder to a local CoreListener or a
 * CoreListenerProxy, registers the listener field as callback and broadcasts that the core
 * started; onServiceDisconnected drops it. Each builder fills a packet with headers keyed by
 * one-byte tags and hands it to send, which serializes it and posts a SendTask on handler, off the
 * caller's thread. Packets sent while unbound are discarded. Most one-line methods at the end
 * route screen-level names into these builders.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import app.core.RcsAppContext;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import app.session.CallbackDispatcher;
import util.StringUtils;

/***
 * Connection to the core service; builds request packets and forwards them
 * to it.
 */
public final class CoreServiceConnection implements ServiceConnection {

    /**
     * Null before the binding and after a disconnect; send drops packets while it is null.
     */
    public CoreListener coreListener;

    /**
     * Must be set before the first send that finds coreListener set; a null handler makes post
     * throw, and the catch in send drops the packet.
     */
    public Handler handler;

    public CallbackDispatcher dispatcher;

    /**
     * The callback handed to the core in onServiceConnected.
     */
    public CallLogClickListener listener;

    /***
     * request packet builder for adding common fields
     */
    public static CinMessage buildPacket(String transId, int requestType,
	    String method, String fromId) {
	CinMessage req;

	// The method byte follows the request type: 4 gives 0x1F, 6 gives 0x20, and any other type,
	// such as 5, gives 0x02.
	if (requestType == 4) {
	    req = new CinMessage((byte) 0x1F);
	} else if (requestType == 6) {
	    req = new CinMessage((byte) 0x20);
	} else {
	    req = new CinMessage((byte) 0x02);
	}

	req.add(new CinHeader(transId, (byte) 0x12));
	req.add(new CinHeader(method, (byte) 0x05));
	// A null fromId leaves out tag 0x0B entirely.
	if (fromId != null) {
	    StringUtils.putString(fromId, (byte) 0x0B, req);
	}
	req.add(new CinHeader(requestType, (byte) 0x0A));
	return req;
    }

    /***
     * Send a packet to the core service.
     *
     * @param packet
     * the packet to send
     */
    public final void send(CinMessage packet) {
	try {
	    packet.getClass();
	} catch (Exception ex) {
	    ex.toString();
	}

	// The id is the 64-bit value of the packet's header narrowed to int, or 0 when the packet has
	// none.
	int id = 0;
	CinHeader field = packet.header;
	if (field != null) {
	    id = (int) field.getInt64();
	}
	byte type = packet.method;
	byte[] data = packet.toBytes();

	// While unbound the packet is discarded, not queued for a later connect.
	if (coreListener != null) {
	    try {
		// The SendTask carries this connection, the method byte, the id and the bytes.
		handler.post(new SendTask(this, type, id, data));
	    } catch (Exception e) {
	    }
	}

    }

    public final void sendHeartbeat() {
	// start and onUpgradeComplete both send this packet.
	CinMessage packet = new CinMessage((byte) 0x07);
	packet.add(new CinHeader((byte) 0x0D, (byte) 0x02));
	StringUtils.putLong(1, (byte) 51, packet);
	send(packet);
    }

    /**
     * Build a request packet and send it.
     */
    public final void sendPacket(String transId, int requestType, String method,
	    String fromId) {
	send(buildPacket(transId, requestType, method, fromId));
    }

    public final void sendSync(boolean deviceToDevive) {
	CinMessage req = new CinMessage((byte) 0x0B);
	StringUtils.putLong(1L, (byte) 10, req);
	// The flag adds the value 1 under tag 19; without it the packet carries only tag 10.
	if (deviceToDevive) {
	    StringUtils.putLong(1, (byte) 19, req);
	}
	send(req);

    }

    /***
     * Send a SET request; the inner packet is wrapped as a blob.
     */
    public final void sendSetting(String category, String identity, boolean value) {

	// The outer packet carries tag 0x03 with value 0x0A and, as its body, the serialized inner
	// packet.
	CinMessage outer = new CinMessage((byte) 26);
	outer.add(new CinHeader((byte) 0x0A, (byte) 0x03));

	CinMessage inner = new CinMessage((byte) 26);
	// The boolean goes out as 1 or 0 under tag 0x01.
	inner.add(new CinHeader((byte) 0x01, (byte) (value ? 1 : 0)));
	if (category != null) {
	    StringUtils.putString(category, (byte) 0x02, inner);
	}
	inner.add(new CinHeader(identity, (byte) 0x03));

	// The inner packet is serialized here, so all its headers must be added before this line.
	outer.addBlob(new CinBody(inner.toBytes(), (byte) 0xFF));

	send(outer);
    }

    public final void sendBroadcastRequest(String transId, int requestType,
	    String method, String fromId) {
	CinMessage req = buildPacket(transId, requestType, method, fromId);
	// Adds the value 32 under tag 19 to the packet buildPacket makes; both resend aliases come
	// here.
	StringUtils.putLong(32, (byte) 19, req);
	send(req);
    }

    /***
     * Update the client status.
     *
     * @param state
     * the state to set
     * @param timestamp
     * the timestamp
     */
    public final void sendStatus(int state, long timestamp) {
	CinMessage packet = new CinMessage((byte) 26);
	packet.add(new CinHeader(state, (byte) 0x0A));
	packet.add(new CinHeader(timestamp, (byte) 21));
	send(packet);
    }

    public final void sendStateQuery(boolean extended) {
	CinMessage req = new CinMessage((byte) -105);
	// Only the extended query carries tag 51, with value 2.
	if (extended) {
	    StringUtils.putLong(2L, (byte) 51, req);
	}
	send(req);
    }

    public final void sendInvite(int method, String transId, String groupId) {
	// Builders on method 0x02 tell their requests apart by an event number under tag 0x0D: 102,
	// 103, 104, 112, 123, 124 and 125 here. Method 15 uses 126 and 127.
	CinMessage req = new CinMessage((byte) 0x02);
	req.add(new CinHeader(123L, (byte) 0x0D));
	req.add(new CinHeader(groupId, (byte) 0x05));
	req.add(new CinHeader(method, (byte) 0x0A));
	if (transId != null) {
	    StringUtils.putString(transId, (byte) 0x0B, req);
	}
	send(req);
    }

    public final void sendMediaRequest(long messageStamp, String transId,
	    String method, String fromId) {
	CinMessage req = new CinMessage((byte) 15);
	req.add(new CinHeader(126L, (byte) 13));
	req.add(new CinHeader(transId, (byte) 22));
	req.add(new CinHeader(method, (byte) 7));
	req.add(new CinHeader(fromId, (byte) 8));
	StringUtils.putLong(messageStamp, (byte) 19, req);
	send(req);
    }

    public final void sendDeviceInfo(String transId) {
	CinMessage req = new CinMessage((byte) 0x02);
	req.add(new CinHeader(103L, (byte) 0x0D));
	req.add(new CinHeader(transId, (byte) 0x07));
	send(req);
    }

    public final void sendCallEvent(long callType, String sessionId,
	    long timestamp) {
	CinMessage req = new CinMessage((byte) 15);
	req.add(new CinHeader(127L, (byte) 13));
	req.add(new CinHeader(callType, (byte) 2));
	req.add(new CinHeader(sessionId, (byte) 22));
	StringUtils.putLong(timestamp, (byte) 18, req);
	send(req);
    }

    public final void sendReadReceipt(boolean sendAll, String sendId,
	    long clientCreateTime, long serverCreateTime) {
	CinMessage req = new CinMessage((byte) 0x02);
	req.add(new CinHeader(112L, (byte) 0x0D));
	req.add(new CinHeader(sendId, (byte) 0x07));
	req.add(new CinHeader(serverCreateTime, (byte) 0x16));
	StringUtils.putLong(clientCreateTime, (byte) 18, req);
	// Only when sendAll is set does the packet carry 1 under tag 24.
	if (sendAll) {
	    StringUtils.putLong(1, (byte) 24, req);
	}
	send(req);
    }

    public final void sendContactAction(int type, int fromType,
	    String fromName) {
	CinMessage req = new CinMessage((byte) 0x02);
	req.add(new CinHeader(124L, (byte) 0x0D));
	req.add(new CinHeader(fromName, (byte) 0x05));
	req.add(new CinHeader(type, (byte) 0x13));
	// A negative fromType, such as -1, leaves out tag 0x16.
	if (fromType >= 0) {
	    req.add(new CinHeader(fromType, (byte) 0x16));
	}
	send(req);

    }

    public final void sendGroupAction(int type, int fromType, String fromId,
	    String identity) {
	CinMessage req = new CinMessage((byte) 0x02);
	req.add(new CinHeader(125L, (byte) 0x0D));
	req.add(new CinHeader(fromId, (byte) 0x12));
	req.add(new CinHeader(identity, (byte) 0x05));
	req.add(new CinHeader(type, (byte) 0x13));
	// As in sendContactAction, a negative fromType leaves out tag 0x16.
	if (fromType >= 0) {
	    req.add(new CinHeader(fromType, (byte) 0x16));
	}
	send(req);

    }

    public final void sendMessage(int msgType, String toId, int dataType,
	    long timeoutValue, String fromId) {
	CinMessage req = new CinMessage((byte) 0x02);
	req.add(new CinHeader(104L, (byte) 0x0D));
	req.add(new CinHeader(toId, (byte) 0x07));
	req.add(new CinHeader(dataType, (byte) 0x16));
	// downloadEmoticon passes its emoticon id in this slot, under tag 0x12.
	req.add(new CinHeader(timeoutValue, (byte) 0x12));
	req.add(new CinHeader(msgType, (byte) 0x0A));

	if (fromId != null) {
	    // A null fromId leaves out tag 0x18.
	    StringUtils.putString(fromId, (byte) 0x18, req);
	}
	send(req);

    }

    /**
     * Asks the core to send a stored message of a session: method 31 for a channel (type 4), 32
     * for type 6, else 2; the session id, the message id, the optional ids and the session type.
     */
    public final void sendMessage(String sessionId, int type, String messageId, String mctIds) {
	// Chooses the method byte the same way buildPacket does, but adds mctIds as a plain header
	// under 0x0B, not through StringUtils.putString.
	CinMessage req = new CinMessage(type == 4 ? (byte) 31 : type == 6 ? (byte) 32 : (byte) 2);
	req.add(new CinHeader(sessionId, (byte) 0x12));
	req.add(new CinHeader(messageId, (byte) 0x05));
	if (mctIds != null) {
	    req.add(new CinHeader(mctIds, (byte) 0x0B));
	}
	req.add(new CinHeader(type, (byte) 0x0A));
	send(req);
    }

    public final void sendProfileUpdate(int status, int version,
	    String nickname, String personalMsg, String photoId) {
	// 0x62 is 98, the method of the social requests; the value under tag 0x0A picks the kind: 3
	// here, 2 in sendSessionInit, 1 and 2 in the social requests.
	CinMessage req = new CinMessage((byte) 0x62);
	req.add(new CinHeader(3L, (byte) 0x0A));
	req.add(new CinHeader(nickname, (byte) 0x05));
	req.add(new CinHeader(status, (byte) 0x16));
	req.add(new CinHeader(personalMsg, (byte) 0x07));
	req.add(new CinHeader(photoId, (byte) 0x12));
	req.add(new CinHeader(version, (byte) 0x13));
	send(req);
    }

    public final void sendSessionInit(String from) {

	CinMessage req = new CinMessage((byte) 0x62);
	req.add(new CinHeader(2L, (byte) 0x0A));
	req.add(new CinHeader(from, (byte) 0x05));

	send(req);
    }

    public final void sendRequestById(String targetId) {
	CinMessage req = new CinMessage((byte) 0x02);
	req.add(new CinHeader(102L, (byte) 0x0D));
	req.add(new CinHeader(targetId, (byte) 0x05));
	send(req);
    }

    /**
     * The social cover's upload (method 98, kind 1): the old key, the length and the resumable
     * upload id.
     */
    public final void socialSetCover(String oldKey, int length, String resumableId) {
	CinMessage req = new CinMessage((byte) 98);
	req.add(new CinHeader(1L, (byte) 0x0A));
	req.add(new CinHeader(resumableId, (byte) 0x07));
	req.add(new CinHeader(length, (byte) 0x16));
	req.add(new CinHeader(oldKey, (byte) 0x05));
	send(req);
    }

    /** A social topic is sent, or sent again after a failure (method 98, kind 2): its message id. */
    public final void socialSendTopic(String messageId) {
	CinMessage req = new CinMessage((byte) 98);
	req.add(new CinHeader(2L, (byte) 0x0A));
	req.add(new CinHeader(messageId, (byte) 0x05));
	send(req);
    }

    // ---- The names the app's screens call these requests by.

    public final void sendCinMessage(CinMessage packet) {
	send(packet);
    }

    public final void sendRequest(CinMessage packet) {
	send(packet);
    }

    public final void dispatchPacket(CinMessage packet) {
	send(packet);
    }

    /** A message's file (event 125): session, message, kind (1 thumbnail, 2 original), part. */
    public final void downloadMsgFile(String sessionId, String messageId, int type, int index) {
	// sessionId goes under tag 0x12 and messageId under 0x05; index takes the fromType slot, so a
	// negative index leaves out tag 0x16.
	sendGroupAction(type, index, sessionId, messageId);
    }

    /**
     * Takes the same arguments as downloadMsgFile, with type and index first.
     */
    public final void downloadFile(int type, int index, String sessionId, String messageId) {
	sendGroupAction(type, index, sessionId, messageId);
    }

    public final void download(int type, int index, String sessionId, String messageId) {
	sendGroupAction(type, index, sessionId, messageId);
    }

    public final void requestOriginalDownload(int type, int index, String sessionId, String messageId) {
	sendGroupAction(type, index, sessionId, messageId);
    }

    public final void requestThumbnailDownload(int type, int index, String sessionId, String messageId) {
	sendGroupAction(type, index, sessionId, messageId);
    }

    public final void requestThumbnail(int type, int index, String sessionId, String messageId) {
	sendGroupAction(type, index, sessionId, messageId);
    }

    public final void requestMedia(int type, int index, String sessionId, String messageId) {
	sendGroupAction(type, index, sessionId, messageId);
    }

    public final void notifyStatus(int type, int index, String sessionId, String messageId) {
	sendGroupAction(type, index, sessionId, messageId);
    }

    /** A favorite message's file (event 124): the favorite's id, kind, part. */
    public final void downloadFavoriteMsgFile(String favoriteMessageId, int type, int index) {
	// The favorite's id goes under tag 0x05; a negative index leaves out tag 0x16.
	sendContactAction(type, index, favoriteMessageId);
    }

    public final void requestDownload(int type, int index, String messageId) {
	sendContactAction(type, index, messageId);
    }

    public final void startDownload(int type, int index, String messageId) {
	sendContactAction(type, index, messageId);
    }

    /** An emoticon's file (event 104): kind, emoticon id, address, count, extra. */
    public final void downloadEmoticon(int type, long emoticonId, String fileUrl, int count, String extraInfo) {
	// The emoticon id fills the timeout slot, count fills dataType under tag 0x16, and extraInfo
	// is the optional value under tag 0x18.
	sendMessage(type, fileUrl, count, emoticonId, extraInfo);
    }

    /** Stops a transfer (event 103). */
    public final void cancelTransfer(String fileId) {
	sendDeviceInfo(fileId);
    }

    public final void cancelDownload(String fileId) {
	sendDeviceInfo(fileId);
    }

    /** Stops an upload (event 102). */
    public final void cancelSending(String messageId) {
	sendRequestById(messageId);
    }

    /** An avatar's upload (method 15, event 126). */
    public final void uploadAvatar(long length, String key, String path, String thumbPath) {
	// The length goes under tag 19, the key under 22, the path under 7 and the thumbnail path
	// under 8.
	sendMediaRequest(length, key, path, thumbPath);
    }

    public final void updateGroupAvatar(long groupId, String key, String path, String thumbPath) {
	// The group id takes the slot uploadAvatar uses for the length.
	sendMediaRequest(groupId, key, path, thumbPath);
    }

    /**
     * A portrait's thumbnail download (the readable twin's getAvatarThumb): a user's (capability 0)
     * or a group's (2); other capabilities send nothing.
     */
    public final void downloadAvatar(long id, String portraitId, int capability) {
	// The packets come ready-made from the broker calls; only this method posts them.
	if (capability == 0) {
	    send(com.dalnetix.cinclient.brokers.CardBroker.getAvatarThumb(id, portraitId));
	} else if (capability == 2) {
	    send(com.dalnetix.cinclient.brokers.GroupBroker.getGroupPortrait(id));
	}
    }

    /** An avatar's download (method 15, event 127): whose, which portrait, version. */
    public final void updatePortrait(long userId, String portraitId, long version) {
	// The user id goes under tag 2 and the version under tag 18.
	sendCallEvent(userId, portraitId, version);
    }

    /** Sends a session's stored message: sendPacket. */
    public final void sendPublicMessage(String sessionId, int type, String messageId, String mctIds) {
	// The message id takes the method slot under tag 0x05, and mctIds becomes the optional tag
	// 0x0B.
	sendPacket(sessionId, type, messageId, mctIds);
    }

    public final void onSessionChanged(String sessionId, int type, String messageId, String mctIds) {
	sendPacket(sessionId, type, messageId, mctIds);
    }

    public final void notifyMessageChanged(String sessionId, int type, String messageId, String mctIds) {
	sendPacket(sessionId, type, messageId, mctIds);
    }

    /** Sends a session's stored message again: sendBroadcastRequest. */
    public final void reSendMessage(int type, String sessionId, String messageId, String mctIds) {
	// Same as resendMessage, with the type first.
	sendBroadcastRequest(sessionId, type, messageId, mctIds);
    }

    public final void resendMessage(String sessionId, int type, String messageId, String mctIds) {
	sendBroadcastRequest(sessionId, type, messageId, mctIds);
    }

    /** A favorite contact added or removed: sendSetting. */
    public final void handleFavoriteContact(boolean isAdded, String ownersNumber, String favoriteNumber) {
	// The owner's number becomes the optional category and the favorite's number the identity.
	sendSetting(ownersNumber, favoriteNumber, isAdded);
    }

    /** Whether the main process is in front: sendSync. */
    public final void setForeground(boolean inFront) {
	sendSync(inFront);
    }

    /** The connect that follows a data upgrade: sendHeartbeat. */
    public final void start() {
	sendHeartbeat();
    }

    public final void onUpgradeComplete() {
	sendHeartbeat();
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
	CoreListener listener;
	// A null binder leaves coreListener null; the registration below then throws, the catch drops
	// that error, and the broadcast still goes out.
	if (binder == null) {
	    listener = null;
	} else {
	    // In the same process this yields the service's own object, so calls skip parceling.
	    IInterface local = binder.queryLocalInterface("com.normevex.jiochatapp.service.CoreListener");
	    if (local != null && local instanceof CoreListener) {
		listener = (CoreListener) local;
	    } else {
		CoreListenerProxy proxy = new CoreListenerProxy();
		listener = proxy;
		proxy.remote = binder;
	    }
	}

	// Set before registration, so packets sent from here on reach the service.
	this.coreListener = listener;

	try {
	    // A failed registration is dropped; the connection stays usable for sending.
	    listener.registerListener(this.listener);
	} catch (Exception e) {
	}

	// Tells the app's receivers, with code 1048577, that the core service is bound.
	RcsAppContext.instance.getBroadcast().sendBroadcast(
		"NOTIFY_STARTED_CORE_SERVICE", 1048577,
		null);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
	// Later sends are discarded until the service connects again.
	coreListener = null;
    }
}
