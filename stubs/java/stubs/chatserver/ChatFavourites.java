package stubs.chatserver;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;

/**
 * The chat stand-in's favourites (method 1), kept per user in {@link ChatData.Account#favourites},
 * as the client's favourite handler (PushNotifyHandler kind 2) reads the answers: a message added
 * (98, the message in the body) gets an id (18) and the time it was kept (6); a favourite deleted
 * (99, its id in 18); the ids the user keeps (100: the body, an id a header); favourites fetched by
 * id (97: the ids in the body's headers; an entry each, 1 the id, 2 the time, the message in the body).
 */
final class ChatFavourites {

    private final ChatData data;

    private ChatFavourites(ChatServer server) {
        this.data = server.data();
    }

    static void register(ChatServer server) {
        ChatFavourites favourites = new ChatFavourites(server);
        server.handle(1, 98, favourites::add);
        server.handle(1, 99, favourites::delete);
        server.handle(1, 100, favourites::ids);
        server.handle(1, 97, favourites::fetch);
    }

    private CinMessage add(ChatServer.Session session, CinRequest request) {
        if (request.getBody() == null) {
            return ChatServer.refused("No message");
        }
        long id = data.nextSequence();
        long time = System.currentTimeMillis();
        CinMessage entry = new CinMessage((byte) 1);
        entry.addHeader(new CinHeader((byte) 1, id));
        entry.addHeader(new CinHeader((byte) 2, time));
        entry.addBody(new CinBody(request.getBody().getValue(), (byte) -1));
        session.account.favourites.put(id, entry);
        return ChatServer.ok(6, time, 18, id);
    }

    private CinMessage delete(ChatServer.Session session, CinRequest request) {
        CinHeader id = request.getHeader((byte) 18);
        if (id == null || session.account.favourites.remove(id.getInt64()) == null) {
            return ChatServer.refused("No such favourite");
        }
        return ChatServer.ok();
    }

    private CinMessage ids(ChatServer.Session session, CinRequest request) {
        CinMessage ids = new CinMessage((byte) 1);
        for (long id : session.account.favourites.keySet()) {
            ids.addHeader(new CinHeader((byte) 1, id));
        }
        CinMessage reply = ChatServer.ok();
        reply.addBody(new CinBody(ids.toBytes(), (byte) -1));
        return reply;
    }

    private CinMessage fetch(ChatServer.Session session, CinRequest request) {
        CinMessage reply = ChatServer.ok();
        if (request.getBody() == null) {
            return reply;
        }
        for (CinHeader id : CinMessageReader.parse(request.getBody().getValue()).getHeaders((byte) 1)) {
            CinMessage entry = session.account.favourites.get(id.getInt64());
            if (entry != null) {
                reply.addBody(new CinBody(entry.toBytes(), (byte) -1));
            }
        }
        return reply;
    }
}
