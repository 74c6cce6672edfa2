package stubs.chatserver;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
 * <p>
 * Video rooms (28, header 29 the room's kind) are kept here: who may join one (22), a room made
 * with its members (21; the picked members who are logged on are told, 16/16), joined (23: the room's key, the TURN server and the room's media server,
 * which is not rebuilt: nothing answers there) and left (25), who is in the user's rooms (32), a
 * member leaving or removed (53), a room deleted by its creator (54); the other members hear who
 * joins and leaves (16/51) and that a room is gone (16/52). A room's media, stats and mute states
 * (55, 24, 20) are acknowledged only.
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

    /** The most people a room holds, handed out when it is made. */
    static final long ROOM_SIZE = 8;

    /** One video room: its number, name, creator and members, and who is in it now (user id to name in the room). */
    static final class Room {
        final long roomId;
        final String name;
        final long creator;
        final Set<Long> members = ConcurrentHashMap.newKeySet();
        final Map<Long, String> present = new ConcurrentHashMap<>();
        final byte[] key = ChatData.bytes(8);

        Room(long roomId, String name, long creator) {
            this.roomId = roomId;
            this.name = name;
            this.creator = creator;
        }
    }

    private final Map<Long, Room> rooms = new ConcurrentHashMap<>();
    private final AtomicLong roomNumbers = new AtomicLong(700000001L);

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
        server.handle(28, 22, calls::roomEligibility);
        server.handle(28, 21, calls::createRoom);
        server.handle(28, 23, calls::joinRoom);
        server.handle(28, 25, calls::leaveRoom);
        server.handle(28, 32, calls::present);
        server.handle(28, 53, calls::exitRoom);
        server.handle(28, 54, calls::deleteRoom);
        for (int event : new int[] {20, 24, 55}) {
            // a room's (29: 6 audio, 7 video); a call's 20 stays unanswered
            server.handle(28, event, (session, request) -> request.getHeader((byte) 29) != null
                    && request.getHeader((byte) 29).getInt64() >= 6 ? ChatServer.ok() : ChatServer.refused("Not a room's"));
        }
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

    // ---- video rooms

    /** Whether each asked user (2) may join a room: one body each, the user (1), 1 in 10 for a registered user who doesn't block the asker. */
    private CinMessage roomEligibility(ChatServer.Session session, CinRequest request) {
        CinMessage reply = ChatServer.ok();
        for (CinHeader asked : request.getHeaders((byte) 2)) {
            ChatData.Account user = data.byId(asked.getInt64());
            boolean eligible = user != null && !user.blacklist.contains(session.account.userId);
            CinMessage answer = new CinMessage((byte) 1);
            answer.addHeader(new CinHeader((byte) 1, asked.getInt64()));
            answer.addHeader(new CinHeader((byte) 10, eligible ? 1L : 0L));
            answer.addHeader(new CinHeader((byte) 22, 0L));
            reply.addBody(new CinBody(answer.toBytes(), (byte) -1));
        }
        return reply;
    }

    /** A room named (23) with the maker and the picked users (22): its number (18), size (19) and version (21). */
    private CinMessage createRoom(ChatServer.Session session, CinRequest request) {
        CinHeader name = request.getHeader((byte) 23);
        Room room = new Room(roomNumbers.getAndIncrement(), name == null ? "" : name.getString(), session.account.userId);
        room.members.add(room.creator);
        for (CinHeader member : request.getHeaders((byte) 22)) {
            room.members.add(member.getInt64());
        }
        rooms.put(room.roomId, room);
        for (long member : room.members) {
            ChatData.Account account = data.byId(member);
            if (member == room.creator || account == null || account.session == null) {
                continue;
            }
            // what a member's client reads of a room it was put in (16/16, the room in To, type 1 in 64)
            CinMessage added = new CinMessage((byte) 16);
            added.addHeader(new CinHeader(CinMessage.FROM, room.creator));
            added.addHeader(new CinHeader(CinMessage.TO, room.roomId));
            added.addHeader(new CinHeader(CinMessage.EVENT, 16L));
            added.addHeader(new CinHeader((byte) 18, room.creator));
            added.addHeader(new CinHeader((byte) 23, room.name));
            added.addHeader(new CinHeader((byte) 22, session.account.name));
            added.addHeader(new CinHeader((byte) 19, ROOM_SIZE));
            added.addHeader(new CinHeader((byte) 64, 1L));
            new Thread(() -> handlers.deliver(member, added)).start();
        }
        return ChatServer.ok(18, room.roomId, 19, ROOM_SIZE, 21, 1L);
    }

    /** The room of the header that the sender is a member of, or null. */
    private Room room(ChatServer.Session session, CinRequest request, int header) {
        CinHeader roomId = request.getHeader((byte) header);
        Room room = roomId == null ? null : rooms.get(roomId.getInt64());
        return room != null && room.members.contains(session.account.userId) ? room : null;
    }

    /**
     * A member joins its room (19) under its name (23): the room's key (18) and the member's name
     * in it (23); the bodies are the TURN user, server and password, the room's media server, then
     * each member already in the room (1, its name 23).
     */
    private CinMessage joinRoom(ChatServer.Session session, CinRequest request) {
        Room room = room(session, request, 19);
        if (room == null) {
            return ChatServer.refused("No such room");
        }
        long userId = session.account.userId;
        CinHeader asked = request.getHeader((byte) 23);
        String name = asked == null ? String.valueOf(userId) : asked.getString();
        String host = server.chatAddress().split(":")[0];
        CinMessage reply = ChatServer.ok(18, room.key, 23, name);
        for (String detail : new String[] {String.valueOf(userId), "turn:" + host + ":3478",
                CinHelper.bytes2Hex(ChatData.bytes(8)), "wss://" + host + "/room/" + room.roomId}) {
            reply.addBody(new CinBody(detail));
        }
        for (Map.Entry<Long, String> member : room.present.entrySet()) {
            CinMessage in = new CinMessage((byte) 1);
            in.addHeader(new CinHeader((byte) 1, member.getKey()));
            in.addHeader(new CinHeader((byte) 23, member.getValue()));
            in.addHeader(new CinHeader((byte) 19, 0L));
            in.addHeader(new CinHeader((byte) 25, 0L));
            reply.addBody(new CinBody(in.toBytes(), (byte) -1));
        }
        room.present.put(userId, name);
        tellMembers(room, userId, 51, 1L, name);
        return reply;
    }

    /** A member leaves its room (19): the others are told. */
    private CinMessage leaveRoom(ChatServer.Session session, CinRequest request) {
        Room room = room(session, request, 19);
        if (room == null) {
            return ChatServer.refused("No such room");
        }
        String name = room.present.remove(session.account.userId);
        if (name != null) {
            tellMembers(room, session.account.userId, 51, 0L, name);
        }
        return ChatServer.ok();
    }

    /** Who is in each asked room (19) of the sender's: a body per room with someone in it, the room (19) and "id_name" each (23). */
    private CinMessage present(ChatServer.Session session, CinRequest request) {
        CinMessage reply = ChatServer.ok();
        for (CinHeader roomId : request.getHeaders((byte) 19)) {
            Room room = rooms.get(roomId.getInt64());
            if (room == null || !room.members.contains(session.account.userId) || room.present.isEmpty()) {
                continue;
            }
            CinMessage in = new CinMessage((byte) 1);
            in.addHeader(new CinHeader((byte) 19, room.roomId));
            for (Map.Entry<Long, String> member : room.present.entrySet()) {
                in.addHeader(new CinHeader((byte) 23, member.getKey() + "_" + member.getValue()));
            }
            reply.addBody(new CinBody(in.toBytes(), (byte) -1));
        }
        return reply;
    }

    /** The sender leaves the room (2), or, with bodies (each a member in 1), the creator removes those members. */
    private CinMessage exitRoom(ChatServer.Session session, CinRequest request) {
        Room room = room(session, request, 2);
        if (room == null) {
            return ChatServer.refused("No such room");
        }
        if (request.getBodys().isEmpty()) {
            room.members.remove(session.account.userId);
            return ChatServer.ok();
        }
        if (room.creator != session.account.userId) {
            return ChatServer.refused("Only the room's creator removes members");
        }
        for (CinBody body : request.getBodys()) {
            room.members.remove(CinHelper.parseMsgFromBody(body).getHeader((byte) 1).getInt64());
        }
        return ChatServer.ok();
    }

    /** The creator deletes the room (2): the other members are told. */
    private CinMessage deleteRoom(ChatServer.Session session, CinRequest request) {
        Room room = room(session, request, 2);
        if (room == null || room.creator != session.account.userId) {
            return ChatServer.refused("No such room of the user's");
        }
        rooms.remove(room.roomId);
        tellMembers(room, session.account.userId, 52, -1L, null);
        return ChatServer.ok();
    }

    /** The room's event (method 16, the room in To, as the client reads it) to each member but one: who (18) joined or left (19 1 or 0) under a name (23). */
    private void tellMembers(Room room, long userId, int event, long status, String name) {
        List<Long> members = new ArrayList<>(room.members);
        for (long member : members) {
            if (member == userId) {
                continue;
            }
            CinMessage told = new CinMessage((byte) 16);
            told.addHeader(new CinHeader(CinMessage.FROM, userId));
            told.addHeader(new CinHeader(CinMessage.TO, room.roomId));
            told.addHeader(new CinHeader(CinMessage.EVENT, (long) event));
            if (name != null) {
                told.addHeader(new CinHeader((byte) 18, userId));
                told.addHeader(new CinHeader((byte) 19, status));
                told.addHeader(new CinHeader((byte) 23, name));
            }
            new Thread(() -> handlers.deliver(member, told)).start();
        }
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
