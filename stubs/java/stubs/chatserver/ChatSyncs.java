package stubs.chatserver;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinHelper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The chat stand-in's answers to what the client asks after its logon and when it opens a chat,
 * from what {@link ChatData} keeps: a user's card (15/1), whether a user is online or when it was
 * last seen (11/2), the conversations with messages held (2/3), the call logs kept for the user
 * (2/13), the statuses of the user's messages (2/20), messages deleted (2/8), the user's groups
 * (16/32) and a group's details and members (16/4). The stand-in
 * hands a user what waited for it as soon as it logs on, passes receipts as they come and keeps
 * no history or call log, so those lists are empty. The free SMS quota (1/64) stays unanswered:
 * the stand-in sends no SMS to other numbers.
 */
final class ChatSyncs {

    private final ChatData data;

    private ChatSyncs(ChatServer server) {
        this.data = server.data();
    }

    static void register(ChatServer server) {
        ChatSyncs syncs = new ChatSyncs(server);
        server.handle(15, 1, syncs::card);
        server.handle(11, 2, syncs::presence);
        server.handle(2, 3, (session, request) -> ChatServer.ok());
        server.handle(2, 13, (session, request) -> ChatServer.ok());
        server.handle(2, 20, (session, request) -> ChatServer.ok());
        server.handle(2, 8, syncs::delete);
        server.handle(16, 32, syncs::groups);
        server.handle(16, 4, syncs::group);
    }

    private static long value(CinRequest request, int type) {
        CinHeader header = request.getHeader((byte) type);
        return header == null ? 0 : header.getInt64();
    }

    /**
     * A user's (2) card: its version (21) and, when newer than the one the client holds (21), the
     * card (body: 65 number, 66 name and the fields the user sent). An unknown user is refused.
     */
    private CinMessage card(ChatServer.Session session, CinRequest request) {
        ChatData.Account user = data.byId(value(request, 2));
        if (user == null) {
            return ChatServer.refused("The user is not registered");
        }
        CinMessage reply = ChatServer.ok(21, user.cardVersion);
        if (value(request, 21) < user.cardVersion || value(request, 21) == 0) {
            CinMessage card = new CinMessage((byte) 1);
            card.addHeader(new CinHeader((byte) 65, user.number));
            card.addHeader(new CinHeader((byte) 66, user.name));
            for (Map.Entry<Integer, byte[]> field : user.card.entrySet()) {
                if (field.getKey() != 65 && field.getKey() != 66) {
                    card.addHeader(new CinHeader(field.getKey().byteValue(), field.getValue()));
                }
            }
            reply.addBody(new CinBody(card.toBytes()));
        }
        return reply;
    }

    /** Whether a user (2) is online (no 6) or when it was last seen (6); unknown users as never seen. */
    private CinMessage presence(ChatServer.Session session, CinRequest request) {
        ChatData.Account user = data.byId(value(request, 2));
        if (user != null && user.session != null) {
            return ChatServer.ok();
        }
        return ChatServer.ok(6, user == null ? 0L : user.lastSeen);
    }

    /** Messages (5) from a peer (2) deleted: those still held for the user go. */
    private CinMessage delete(ChatServer.Session session, CinRequest request) {
        Set<String> ids = new HashSet<>();
        for (CinHeader id : request.getHeaders((byte) 5)) {
            ids.add(id.getString());
        }
        long peer = value(request, 2);
        ChatData.Account account = session.account;
        synchronized (account.waiting) {
            account.waiting.removeIf(message -> message.From != null && message.From.getInt64() == peer
                    && message.getHeader((byte) 5) != null
                    && (ids.contains(message.getHeader((byte) 5).getString())
                    || ids.contains(CinHelper.bytes2Hex(message.getHeader((byte) 5).getValue()))));
        }
        return ChatServer.ok();
    }

    /**
     * The groups the user (2) is a member of, of a type (64): an entry each (1 the group, 2 its
     * version, 3 its name, 5 its maker). The stand-in's groups are plain groups (type 0), as 16/0
     * makes them; lists of other types are empty.
     */
    private CinMessage groups(ChatServer.Session session, CinRequest request) {
        CinMessage reply = ChatServer.ok();
        if (value(request, 64) != 0) {
            return reply;
        }
        for (ChatData.Group group : data.groups()) {
            synchronized (group.members) {
                if (!group.members.contains(session.account.userId)) {
                    continue;
                }
            }
            CinMessage entry = new CinMessage((byte) 16);
            entry.addHeader(new CinHeader((byte) 1, group.groupId));
            entry.addHeader(new CinHeader((byte) 2, group.version));
            entry.addHeader(new CinHeader((byte) 3, group.name));
            entry.addHeader(new CinHeader((byte) 5, group.owner));
            reply.addBody(new CinBody(entry.toBytes()));
        }
        return reply;
    }

    /**
     * A group's (2) details for a member, when newer than the version it holds (21): its kind (10,
     * a group's messages), type (64), name (23), version (21), maker (22) and a member each (1 the
     * user, 2 its name, 11 its number). A group the user is not in is refused.
     */
    private CinMessage group(ChatServer.Session session, CinRequest request) {
        ChatData.Group group = data.group(value(request, 2));
        if (group == null || !group.members.contains(session.account.userId)) {
            return ChatServer.refused("Not a member of the group");
        }
        CinMessage reply = ChatServer.ok(10, 1L);
        if (value(request, 21) >= group.version) {
            return reply;
        }
        reply = ChatServer.ok(10, 1L, 64, 0L, 23, group.name, 21, group.version, 22, group.owner);
        synchronized (group.members) {
            for (long memberId : group.members) {
                ChatData.Account member = data.byId(memberId);
                CinMessage entry = new CinMessage((byte) 16);
                entry.addHeader(new CinHeader((byte) 1, memberId));
                entry.addHeader(new CinHeader((byte) 2, member.name));
                entry.addHeader(new CinHeader((byte) 11, member.number));
                reply.addBody(new CinBody(entry.toBytes()));
            }
        }
        return reply;
    }
}
