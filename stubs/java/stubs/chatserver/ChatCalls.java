package stubs.chatserver;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The chat stand-in's call signalling (method 28), between two users: a caller asks whether the
 * peer can be called (18; the TURN server follows as 51), makes a call (1, its key in 18 of the
 * answer), invites the peer (2); what either then sends for the call's key (18) goes to the other
 * as the event the client's RtmReceived reads: the invite (33), ringing, busy or the answer's SDP
 * (13 to 44), ICE candidates (14 to 46), the peer taking the call (7 to 38), hold (9 to 40), a
 * switch between audio and video (5 to 36, 6 to 37), a hang-up with its reason (3 to 35, which
 * ends the call). The media go between the two clients, not through the stand-in.
 */
final class ChatCalls {

    /** The time the caller's screen waits for an answer (ms), handed out with the eligibility. */
    static final long RING_TIMEOUT = 60000L;

    /** One call: its key, number, caller and (once invited) callee. */
    static final class Call {
        final byte[] key;
        final long number;
        final long caller;
        volatile long callee;

        Call(byte[] key, long number, long caller) {
            this.key = key;
            this.number = number;
            this.caller = caller;
        }

        long peerOf(long userId) {
            return userId == caller ? callee : caller;
        }
    }

    private final ChatServer server;
    private final ChatData data;
    private final ChatHandlers handlers;
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private final AtomicLong numbers = new AtomicLong(1);

    private ChatCalls(ChatServer server, ChatHandlers handlers) {
        this.server = server;
        this.data = server.data();
        this.handlers = handlers;
    }

    static void register(ChatServer server, ChatHandlers handlers) {
        ChatCalls calls = new ChatCalls(server, handlers);
        server.handle(28, 18, calls::eligibility);
        server.handle(28, 1, calls::create);
        server.handle(28, 2, calls::invite);
        server.handle(28, 13, (session, request) -> calls.toPeer(session, request, 44, 10));
        server.handle(28, 14, (session, request) -> calls.toPeer(session, request, 46));
        server.handle(28, 7, (session, request) -> calls.toPeer(session, request, 38, 27));
        server.handle(28, 9, (session, request) -> calls.toPeer(session, request, 40, 10));
        server.handle(28, 5, (session, request) -> calls.toPeer(session, request, 36, 10, 27));
        server.handle(28, 6, (session, request) -> calls.toPeer(session, request, 37, 10, 19, 27));
        server.handle(28, 3, calls::quit);
        server.handle(28, 12, (session, request) -> calls.call(session, request) == null
                ? ChatServer.refused("No such call") : ChatServer.ok());
    }

    /**
     * Whether the peer (2) can be called: its state in 19 (0 it can, 1 it blocks the caller, 2 it
     * is not registered or not logged on), the time to ring in 28. A peer that can be called is
     * first followed by the call's TURN server (51, from the peer: its URL on this machine, a user
     * name and a password), which the caller's call needs before it makes the call.
     */
    private CinMessage eligibility(ChatServer.Session session, CinRequest request) {
        CinHeader peerId = request.getHeader((byte) 2);
        ChatData.Account peer = data.byId(peerId == null ? 0 : peerId.getInt64());
        long state = peer == null || peer.session == null ? 2
                : peer.blacklist.contains(session.account.userId) ? 1 : 0;
        if (state == 0) {
            CinMessage turn = new CinMessage((byte) 28);
            turn.addHeader(new CinHeader(CinMessage.FROM, peer.userId));
            turn.addHeader(new CinHeader(CinMessage.TO, session.account.userId));
            turn.addHeader(new CinHeader(CinMessage.EVENT, 51L));
            turn.addBody(new CinBody("turn:" + server.chatAddress().split(":")[0] + ":3478"));
            turn.addBody(new CinBody(String.valueOf(session.account.userId)));
            turn.addBody(new CinBody(CinHelper.bytes2Hex(ChatData.bytes(8))));
            handlers.deliver(session.account.userId, turn);
        }
        return ChatServer.ok(19, state, 28, RING_TIMEOUT, 31, 0L);
    }

    /** A new call of the user: its key (18) and the media server's address (7, this machine). */
    private CinMessage create(ChatServer.Session session, CinRequest request) {
        Call call = new Call(ChatData.bytes(16), numbers.getAndIncrement(), session.account.userId);
        calls.put(CinHelper.bytes2Hex(call.key), call);
        return ChatServer.ok(18, call.key, 7, server.chatAddress().split(":")[0]);
    }

    /** The call of the request's key (18) that the sender takes part in, or null. */
    private Call call(ChatServer.Session session, CinRequest request) {
        CinHeader key = request.getHeader((byte) 18);
        Call call = key == null ? null : calls.get(CinHelper.bytes2Hex(key.getValue()));
        long userId = session.account.userId;
        return call != null && (call.caller == userId || call.callee == userId) ? call : null;
    }

    /**
     * The caller invites the peer (22) to its call (18): the peer gets the invite (33) with the
     * caller's number (7), the call's number (10), audio or video (19, from 30), and the caller's
     * headers and bodies (TURN server, codecs, offer). A peer who blocks the caller is answered
     * -123, one not logged on refused.
     */
    private CinMessage invite(ChatServer.Session session, CinRequest request) {
        Call call = call(session, request);
        CinHeader calleeId = request.getHeader((byte) 22);
        ChatData.Account caller = session.account;
        ChatData.Account callee = data.byId(calleeId == null ? 0 : calleeId.getInt64());
        if (call == null || call.caller != caller.userId || callee == null) {
            return ChatServer.refused("No such call or user");
        }
        if (callee.blacklist.contains(caller.userId)) {
            return new CinResponse((byte) -123);
        }
        if (callee.session == null) {
            return ChatServer.refused("The user is not logged on");
        }
        call.callee = callee.userId;
        CinMessage invite = event(33, caller.userId, callee.userId, call);
        invite.addHeader(new CinHeader((byte) 10, call.number));
        CinHeader kind = request.getHeader((byte) 30);
        invite.addHeader(new CinHeader((byte) 19, kind == null ? 1L : kind.getInt64()));
        invite.addHeader(new CinHeader((byte) 7, caller.number));
        invite.addHeader(new CinHeader((byte) 22, callee.userId));
        invite.addHeader(new CinHeader((byte) 27, System.currentTimeMillis()));
        copy(request, invite, 11, 23, 30, 12);
        invite.addBodys(request.getBodys());
        new Thread(() -> handlers.deliver(callee.userId, invite)).start();
        return ChatServer.ok();
    }

    /** A call's request passed to the other party as the event, with the headers named and the bodies. */
    private CinMessage toPeer(ChatServer.Session session, CinRequest request, int event, int... headers) {
        Call call = call(session, request);
        if (call == null || call.callee == 0) {
            return ChatServer.refused("No such call");
        }
        long from = session.account.userId;
        CinMessage message = event(event, from, call.peerOf(from), call);
        copy(request, message, headers);
        message.addBodys(request.getBodys());
        new Thread(() -> handlers.deliver(call.peerOf(from), message)).start();
        return ChatServer.ok();
    }

    /** A party hangs up (10 the reason: 4 declined, 5 not answered, else ended): the other is told (35) and the call ends. */
    private CinMessage quit(ChatServer.Session session, CinRequest request) {
        Call call = call(session, request);
        if (call == null) {
            return ChatServer.refused("No such call");
        }
        calls.remove(CinHelper.bytes2Hex(call.key));
        long from = session.account.userId;
        if (call.callee != 0) {
            CinMessage quit = event(35, from, call.peerOf(from), call);
            CinHeader reason = request.getHeader((byte) 10);
            quit.addHeader(new CinHeader((byte) 10, reason == null ? 0L : reason.getInt64()));
            new Thread(() -> handlers.deliver(call.peerOf(from), quit)).start();
        }
        return ChatServer.ok();
    }

    private static CinMessage event(int event, long from, long to, Call call) {
        CinMessage message = new CinMessage((byte) 28);
        message.addHeader(new CinHeader(CinMessage.FROM, from));
        message.addHeader(new CinHeader(CinMessage.TO, to));
        message.addHeader(new CinHeader(CinMessage.EVENT, (long) event));
        message.addHeader(new CinHeader((byte) 18, call.key));
        return message;
    }

    private static void copy(CinRequest from, CinMessage to, int... types) {
        for (int type : types) {
            for (CinHeader header : from.getHeaders((byte) type)) {
                to.addHeader(header);
            }
        }
    }
}
