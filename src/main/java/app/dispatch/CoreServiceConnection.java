package app.dispatch;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import app.core.RcsAppContext;
import app.packet.BlobEntry;
import app.packet.PacketBuilder;
import app.packet.PacketField;
import app.session.CallbackDispatcher;
import util.StringUtils;

/***
 * Connection to the core service; builds request packets and forwards them
 * to it.
 */
public final class CoreServiceConnection implements ServiceConnection {

    /**
     * Null until connected and again after disconnect; send drops packets while it is null.
     */
    public CoreListener coreListener;

    public Handler handler;

    public CallbackDispatcher dispatcher;

    public CallLogClickListener listener;

    /***
     * request packet builder for adding common fields
     */
    public static PacketBuilder buildPacket(String transId, int requestType,
	    String method, String fromId) {
	PacketBuilder req;

	if (requestType == 4) {
	    req = new PacketBuilder((byte) 0x1F);
	} else if (requestType == 6) {
	    req = new PacketBuilder((byte) 0x20);
	} else {
	    req = new PacketBuilder((byte) 0x02);
	}

	req.add(new PacketField(transId, (byte) 0x12));
	req.add(new PacketField(method, (byte) 0x05));
	// A null fromId omits the field entirely.
	if (fromId != null) {
	    StringUtils.putString(fromId, (byte) 0x0B, req);
	}
	req.add(new PacketField(requestType, (byte) 0x0A));
	return req;
    }

    /***
     * Send a packet to the core service.
     *
     * @param packet
     * the packet to send
     */
    public final void send(PacketBuilder packet) {
	try {
	    packet.getClass();
	} catch (Exception ex) {
	    ex.toString();
	}

	// Packets without a header are sent with id 0.
	int id = 0;
	PacketField field = packet.header;
	if (field != null) {
	    id = (int) field.getValue();
	}
	byte type = packet.type;
	// Serialized on the calling thread before the task is posted.
	byte[] data = packet.toBytes();

	// Packets sent while disconnected are dropped, not queued.
	if (coreListener != null) {
	    try {
		// The binder call runs on the handler's thread, so handler must be set before any send.
		handler.post(new SendTask(this, type, id, data));
	    } catch (Exception e) {
	    }
	}

    }

    public final void sendHeartbeat() {
	PacketBuilder packet = new PacketBuilder((byte) 0x07);
	packet.add(new PacketField((byte) 0x0D, (byte) 0x02));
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

    /**
     * deviceToDevive adds field 19 with value 1; otherwise only field 10 is sent.
     */
    public final void sendSync(boolean deviceToDevive) {
	PacketBuilder req = new PacketBuilder((byte) 0x0B);
	StringUtils.putLong(1L, (byte) 10, req);
	if (deviceToDevive) {
	    StringUtils.putLong(1, (byte) 19, req);
	}
	send(req);

    }

    /***
     * Send a SET request; the inner packet is wrapped as a blob.
     */
    public final void sendSetting(String category, String identity, boolean value) {

	PacketBuilder outer = new PacketBuilder((byte) 26);
	outer.add(new PacketField((byte) 0x0A, (byte) 0x03));

	PacketBuilder inner = new PacketBuilder((byte) 26);
	inner.add(new PacketField((byte) 0x01, (byte) (value ? 1 : 0)));
	if (category != null) {
	    StringUtils.putString(category, (byte) 0x02, inner);
	}
	inner.add(new PacketField(identity, (byte) 0x03));

	// The inner packet is serialized here and attached as a blob tagged 0xFF; fields added to
	// inner after this line are not sent.
	outer.addBlob(new BlobEntry(inner.toBytes(), (byte) 0xFF));

	send(outer);
    }

    public final void sendBroadcastRequest(String transId, int requestType,
	    String method, String fromId) {
	PacketBuilder req = buildPacket(transId, requestType, method, fromId);
	// Same as buildPacket, plus field 19 carrying 32.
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
	PacketBuilder packet = new PacketBuilder((byte) 26);
	packet.add(new PacketField(state, (byte) 0x0A));
	packet.add(new PacketField(timestamp, (byte) 21));
	send(packet);
    }

    public final void sendStateQuery(boolean extended) {
	PacketBuilder req = new PacketBuilder((byte) -105);
	if (extended) {
	    StringUtils.putLong(2L, (byte) 51, req);
	}
	send(req);
    }

    public final void sendInvite(int method, String transId, String groupId) {
	PacketBuilder req = new PacketBuilder((byte) 0x02);
	req.add(new PacketField(123L, (byte) 0x0D));
	req.add(new PacketField(groupId, (byte) 0x05));
	req.add(new PacketField(method, (byte) 0x0A));
	if (transId != null) {
	    StringUtils.putString(transId, (byte) 0x0B, req);
	}
	send(req);
    }

    public final void sendMediaRequest(long messageStamp, String transId,
	    String method, String fromId) {
	PacketBuilder req = new PacketBuilder((byte) 15);
	req.add(new PacketField(126L, (byte) 13));
	req.add(new PacketField(transId, (byte) 22));
	req.add(new PacketField(method, (byte) 7));
	req.add(new PacketField(fromId, (byte) 8));
	StringUtils.putLong(messageStamp, (byte) 19, req);
	send(req);
    }

    public final void sendDeviceInfo(String transId) {
	PacketBuilder req = new PacketBuilder((byte) 0x02);
	req.add(new PacketField(103L, (byte) 0x0D));
	req.add(new PacketField(transId, (byte) 0x07));
	send(req);
    }

    public final void sendCallEvent(long callType, String sessionId,
	    long timestamp) {
	PacketBuilder req = new PacketBuilder((byte) 15);
	req.add(new PacketField(127L, (byte) 13));
	req.add(new PacketField(callType, (byte) 2));
	req.add(new PacketField(sessionId, (byte) 22));
	StringUtils.putLong(timestamp, (byte) 18, req);
	send(req);
    }

    public final void sendReadReceipt(boolean sendAll, String sendId,
	    long clientCreateTime, long serverCreateTime) {
	PacketBuilder req = new PacketBuilder((byte) 0x02);
	req.add(new PacketField(112L, (byte) 0x0D));
	req.add(new PacketField(sendId, (byte) 0x07));
	req.add(new PacketField(serverCreateTime, (byte) 0x16));
	StringUtils.putLong(clientCreateTime, (byte) 18, req);
	if (sendAll) {
	    StringUtils.putLong(1, (byte) 24, req);
	}
	send(req);
    }

    public final void sendContactAction(int type, int fromType,
	    String fromName) {
	PacketBuilder req = new PacketBuilder((byte) 0x02);
	req.add(new PacketField(124L, (byte) 0x0D));
	req.add(new PacketField(fromName, (byte) 0x05));
	req.add(new PacketField(type, (byte) 0x13));
	// A negative fromType omits the field.
	if (fromType >= 0) {
	    req.add(new PacketField(fromType, (byte) 0x16));
	}
	send(req);

    }

    public final void sendGroupAction(int type, int fromType, String fromId,
	    String identity) {
	PacketBuilder req = new PacketBuilder((byte) 0x02);
	req.add(new PacketField(125L, (byte) 0x0D));
	req.add(new PacketField(fromId, (byte) 0x12));
	req.add(new PacketField(identity, (byte) 0x05));
	req.add(new PacketField(type, (byte) 0x13));
	if (fromType >= 0) {
	    req.add(new PacketField(fromType, (byte) 0x16));
	}
	send(req);

    }

    public final void sendMessage(int msgType, String toId, int dataType,
	    long timeoutValue, String fromId) {
	PacketBuilder req = new PacketBuilder((byte) 0x02);
	req.add(new PacketField(104L, (byte) 0x0D));
	req.add(new PacketField(toId, (byte) 0x07));
	req.add(new PacketField(dataType, (byte) 0x16));
	req.add(new PacketField(timeoutValue, (byte) 0x12));
	req.add(new PacketField(msgType, (byte) 0x0A));

	if (fromId != null) {
	    StringUtils.putString(fromId, (byte) 0x18, req);
	}
	send(req);

    }

    /**
     * Asks the core to send a stored message of a session: method 31 for a channel (type 4), 32
     * for type 6, else 2; the session id, the message id, the optional ids and the session type.
     */
    public final void sendMessage(String sessionId, int type, String messageId, String mctIds) {
	PacketBuilder req = new PacketBuilder(type == 4 ? (byte) 31 : type == 6 ? (byte) 32 : (byte) 2);
	req.add(new PacketField(sessionId, (byte) 0x12));
	req.add(new PacketField(messageId, (byte) 0x05));
	if (mctIds != null) {
	    req.add(new PacketField(mctIds, (byte) 0x0B));
	}
	req.add(new PacketField(type, (byte) 0x0A));
	send(req);
    }

    public final void sendProfileUpdate(int status, int version,
	    String nickname, String personalMsg, String photoId) {
	PacketBuilder req = new PacketBuilder((byte) 0x62);
	req.add(new PacketField(3L, (byte) 0x0A));
	req.add(new PacketField(nickname, (byte) 0x05));
	req.add(new PacketField(status, (byte) 0x16));
	req.add(new PacketField(personalMsg, (byte) 0x07));
	req.add(new PacketField(photoId, (byte) 0x12));
	req.add(new PacketField(version, (byte) 0x13));
	send(req);
    }

    public final void sendSessionInit(String from) {

	PacketBuilder req = new PacketBuilder((byte) 0x62);
	req.add(new PacketField(2L, (byte) 0x0A));
	req.add(new PacketField(from, (byte) 0x05));

	send(req);
    }

    public final void sendRequestById(String targetId) {
	PacketBuilder req = new PacketBuilder((byte) 0x02);
	req.add(new PacketField(102L, (byte) 0x0D));
	req.add(new PacketField(targetId, (byte) 0x05));
	send(req);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
	CoreListener listener;
	if (binder == null) {
	    listener = null;
	} else {
	    // A binder from the same process is used directly; a remote one is wrapped in
	    // CoreListenerProxy.
	    IInterface local = binder.queryLocalInterface("com.normevex.jiochatapp.service.CoreListener");
	    if (local != null && local instanceof CoreListener) {
		listener = (CoreListener) local;
	    } else {
		CoreListenerProxy proxy = new CoreListenerProxy();
		listener = proxy;
		proxy.remote = binder;
	    }
	}

	this.coreListener = listener;

	// Registration failures are swallowed, so the started notification below is still dispatched.
	try {
	    listener.registerListener(this.listener);
	} catch (Exception e) {
	}

	RcsAppContext.instance.getBroadcast().sendBroadcast(
		"NOTIFY_STARTED_CORE_SERVICE", 1048577,
		null);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
	// Clearing the reference stops send from posting until the service connects again.
	coreListener = null;
    }
}
