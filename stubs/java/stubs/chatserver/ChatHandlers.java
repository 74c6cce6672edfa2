package stubs.chatserver;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinBase64;
import com.dalnetix.util.CinHelper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chat stand-in's answers, one handler per request (method and event), registered with
 * {@link ChatServer#handle}: the logon and keep-alive (7); the user's card, portrait, settings
 * (switches, do-not-disturb, language), phone-book numbers matched against the registered users and blacklist (1); messages between two
 * users (2), or broadcast to several, and their receipts (relayed, and a message's listed, 2/16), short links (2/22), read acknowledgements (4) and typing (12); groups made and renamed
 * (16) and their messages fanned out to the members (17); media uploaded (21) kept, and downloaded
 * ({@link ChatMedia}); calls' signalling (28, {@link ChatCalls}); favourites (1/97-100,
 * {@link ChatFavourites}); the syncs after the logon ({@link ChatSyncs}). What a user sends another is passed on
 * to the peer's connection, or kept until the peer logs on; encrypted bodies (header 28, under the
 * sender's key) are passed on under the peer's key. A request without a handler is refused and
 * logged.
 */
final class ChatHandlers {

    /**
     * The client's configuration at the address that the logon's smappconf names: every ad spot on
     * (call, story, feed, own card, sticker shop, settings, tab switch), with each key that
     * LogonResponseHandler reads: an ad after every call, every third story, every second sticker
     * banner, every fifth feed post, the tab switch's after three switches and then every third.
     */
    static final String APP_CONFIG = "{\"android\":{\"rate\":{\"isRatingEnabled\":0,\"minStarForRating\":4},"
            + "\"ads\":{\"callAdEnabled\":1,\"callFrequency\":0,\"callDurationInSeconds\":0,\"callAdAutoClose\":0,"
            + "\"callAdAutoCloseDuration\":0,\"storyAdEnabled\":1,\"storyFrequency\":3,\"storyAdAutoClose\":0,"
            + "\"storyAdAutoCloseDuration\":0,\"feedAdEnabled\":1,\"feedPostFrequency\":5,\"myProfileAdEnabled\":1,"
            + "\"stickerAdEnabled\":1,\"stickerAdFrequency\":2,\"settingsAdEnabled\":1,\"tabSwitchAdEnabled\":1,"
            + "\"tabSwitchAdFrequencyFirst\":3,\"tabSwitchAdFrequencyRepeat\":3}}}";

    /** A message passed on: who sent it to whom, under which id, and its sequence. */
    static final class Relayed {
        final long from;
        final long to;
        final byte[] messageId;
        final long sequence;

        Relayed(long from, long to, byte[] messageId, long sequence) {
            this.from = from;
            this.to = to;
            this.messageId = messageId;
            this.sequence = sequence;
        }
    }

    /** A receipt relayed to a message's sender: the sender, the receiver and the receipt (the body of {@link #receipt}). */
    static final class Receipt {
        final long sender;
        final long receiver;
        final byte[] body;

        Receipt(long sender, long receiver, byte[] body) {
            this.sender = sender;
            this.receiver = receiver;
            this.body = body;
        }
    }

    private final ChatServer server;
    private final ChatData data;
    /** Messages passed on between two users, by receiver, for their receipts. */
    private final Map<Long, List<Relayed>> relayed = new ConcurrentHashMap<>();
    /** The receipts relayed to messages' senders, by message (hex). */
    private final Map<String, List<Receipt>> receipts = new ConcurrentHashMap<>();

    private ChatHandlers(ChatServer server) {
        this.server = server;
        this.data = server.data();
    }

    static void register(ChatServer server) {
        ChatHandlers handlers = new ChatHandlers(server);
        server.handle(7, 1, handlers::challenge);
        server.handle(7, 2, handlers::logOn);
        server.handle(7, 3, handlers::checkCredential);
        server.handle(7, 4, (session, request) -> ChatServer.ok(12, 300L));
        server.handle(7, -1, (session, request) -> ChatServer.ok());
        server.handle(1, 8, handlers::card);
        server.handle(1, 9, handlers::portrait);
        for (int event = 38; event <= 40; event++) {
            server.handle(1, event, handlers::settings);
        }
        server.handle(1, 33, handlers::settings);
        server.handle(1, 65, handlers::language);
        server.handle(1, 102, handlers::matchNumbers);
        server.handle(1, 5, handlers::blacklist);
        server.handle(1, 6, handlers::blacklisted);
        server.handle(2, 1, handlers::message);
        server.handle(2, 22, handlers::shortLink);
        server.handle(16, 0, handlers::createGroup);
        server.handle(16, 1, handlers::renameGroup);
        server.handle(16, 3, handlers::renameGroup);
        server.handle(17, -1, handlers::groupMessage);
        server.handle(21, 17, handlers::uploadStarts);
        server.handle(21, 18, handlers::uploadPart);
        server.handle(21, 19, (session, request) -> ChatServer.ok());
        server.handle(21, 21, (session, request) -> ChatServer.ok(18, request.getHeader((byte) 18).getString()));
        server.handle(4, 0, handlers::readAck);
        server.handle(12, 0, handlers::typing);
        ChatCalls.register(server, handlers);
        ChatMedia.register(server);
        ChatFavourites.register(server);
        server.handle(2, 16, handlers::receipts);
        ChatSyncs.register(server);
    }

    /** The server's configuration that the logon brings, as LogonResponseHandler reads it. */
    static CinMessage configuration(ChatServer server, ChatData.Account account) {
        CinMessage config = new CinMessage((byte) 1);
        // message switches: preview, last seen, social alerts, read replies all on
        config.addHeader(new CinHeader((byte) 8, 0x1F0L));
        config.addHeader(new CinHeader((byte) 9, 200L));
        config.addHeader(new CinHeader((byte) 45, 50L));
        config.addHeader(new CinHeader((byte) 15, account.userId));
        config.addHeader(new CinHeader((byte) 18, server.gamesSecret()));
        config.addHeader(new CinHeader((byte) 23, 1L));
        config.addHeader(new CinHeader((byte) 30, "1"));
        config.addHeader(new CinHeader((byte) 36, CinHelper.bytes2Hex(account.credential)));
        // the mini apps' server and its list's version
        config.addHeader(new CinHeader((byte) 35, CinBase64.encode(("{\"MAMCUrl\":\"" + ChatLists.MINI_APP_URL
                + "\",\"listV\":" + ChatLists.MINI_APP_LIST_VERSION + "}").getBytes(StandardCharsets.UTF_8))));
        // do-not-disturb as the user last set it (1/33): its start hour (10) and length in hours (11)
        if (account.settings.getOrDefault(33L << 8 | 10, 0L) == 1L) {
            config.addHeader(new CinHeader((byte) 10, account.settings.get(33L << 8 | 6)));
            config.addHeader(new CinHeader((byte) 11, account.settings.get(33L << 8 | 12)));
        }
        String body = "{\"LCREnabled\":0,\"StaticDomain\":\"https://nav.messaging.example/static/\","
                + "\"NAS\":\"https://nav.messaging.example/nas/\",\"recallMessageExpiryTime\":5,"
                + "\"smappconf\":\"https://nav.messaging.example/conf/app.json\"}";
        config.addBody(new CinBody(CinBase64.encode(body.getBytes(StandardCharsets.UTF_8))));
        return config;
    }

    // ---- logon (7)

    private CinMessage challenge(ChatServer.Session session, CinRequest request) {
        ChatData.Account account = data.byId(request.From == null ? 0 : request.From.getInt64());
        if (account == null) {
            return ChatServer.refused("Unknown user");
        }
        session.challengeFor = account.userId;
        session.challenge = ChatData.bytes(16);
        return ChatServer.ok(18, session.challenge);
    }

    private CinMessage logOn(ChatServer.Session session, CinRequest request) throws Exception {
        ChatData.Account account = data.byId(session.challengeFor);
        CinHeader digest = request.getHeader((byte) 8);
        if (account == null || session.challenge == null || digest == null
                || !Arrays.equals(digest.getValue(), ChatServer.logonDigest(account, session.challenge))) {
            server.logLine("logon refused for user " + session.challengeFor);
            return ChatServer.refused("The account's keys do not match");
        }
        session.challenge = null;
        return sessionStarts(session, account);
    }

    private CinMessage checkCredential(ChatServer.Session session, CinRequest request) {
        ChatData.Account account = data.byId(request.From == null ? 0 : request.From.getInt64());
        CinHeader credential = request.getHeader((byte) 9);
        if (account == null || account.credential == null || credential == null
                || !Arrays.equals(credential.getValue(), account.credential)) {
            return ChatServer.refused("The credential is not valid");
        }
        return sessionStarts(session, account);
    }

    /** Logs the account on and hands it what waited for it. */
    private CinMessage sessionStarts(ChatServer.Session session, ChatData.Account account) {
        CinMessage reply = session.logOn(account);
        List<CinMessage> waiting;
        synchronized (account.waiting) {
            waiting = new ArrayList<>(account.waiting);
            account.waiting.clear();
        }
        new Thread(() -> {
            // after the logon's answer
            for (CinMessage message : waiting) {
                deliver(account.userId, message);
            }
        }).start();
        return reply;
    }

    // ---- delivery

    /** Sends a request to the user's connection, or keeps it until the user logs on; true when sent. */
    boolean deliver(long userId, CinMessage message) {
        ChatData.Account account = data.byId(userId);
        if (account == null) {
            return false;
        }
        if (message.CallId == null) {
            message.addHeader(new CinHeader(CinMessage.CALL_ID, ChatData.bytes(16)));
            message.addHeader(new CinHeader(CinMessage.CSEQUENCE, 1L));
        }
        ChatServer.Session session = account.session;
        if (session != null && session.send(message)) {
            return true;
        }
        synchronized (account.waiting) {
            account.waiting.add(message);
        }
        return false;
    }

    /** The bodies, encrypted under the sender's key with the IV of header 28, under the receiver's. */
    static void reEncrypt(CinMessage from, CinMessage to, ChatData.Account sender, ChatData.Account receiver) {
        CinHeader iv = from.getHeader((byte) 28);
        for (CinBody body : from.getBodys()) {
            byte[] value = body.getValue();
            if (iv != null) {
                try {
                    value = CinHelper.encrypt(CinHelper.decrypt(value, sender.privateKey, iv.getValue()),
                            receiver.privateKey, iv.getValue());
                } catch (Exception e) {
                    // a body that is not under the sender's key goes on as it is
                }
            }
            to.addBody(new CinBody(value, (byte) -1));
        }
    }

    /** The copy of a request for its receiver: the sender in From, the receiver in To, the time and sequence. */
    static CinMessage copyFor(CinRequest request, byte method, long from, long to, long time, long sequence) {
        CinMessage copy = new CinMessage(method);
        copy.addHeader(new CinHeader(CinMessage.FROM, from));
        copy.addHeader(new CinHeader(CinMessage.TO, to));
        for (CinHeader header : request.getHeaders()) {
            byte type = header.getType();
            if (type > CinMessage.CSEQUENCE && type != 19 && type != 21 && type != 6) {
                copy.addHeader(header);
            }
        }
        copy.addHeader(new CinHeader((byte) 19, time));
        copy.addHeader(new CinHeader((byte) 21, sequence));
        return copy;
    }

    // ---- the user's own data (1)

    /** The user's card (body: 66 name, 67 mood, 68 status, 69 gender): kept, its new version answered. */
    private CinMessage card(ChatServer.Session session, CinRequest request) {
        ChatData.Account account = session.account;
        CinMessage card = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(request.getBody().getValue());
        for (CinHeader field : card.getHeaders()) {
            account.card.put((int) field.getType(), field.getValue());
        }
        if (card.getHeader((byte) 66) != null) {
            account.name = card.getHeader((byte) 66).getString();
        }
        return ChatServer.ok(21, ++account.cardVersion);
    }

    /** The user's portrait (the body): kept, the card's new version answered. */
    private CinMessage portrait(ChatServer.Session session, CinRequest request) {
        ChatData.Account account = session.account;
        account.portrait = request.getBody() == null ? null : request.getBody().getValue();
        return ChatServer.ok(21, ++account.cardVersion);
    }

    /**
     * A setting (its number headers): kept. A switch (38-40: its value in 19), or do-not-disturb
     * (33: on or off in 10, the start hour in 6 and the length in hours in 12), which the next
     * logon's configuration gives back.
     */
    private CinMessage settings(ChatServer.Session session, CinRequest request) {
        for (CinHeader header : request.getHeaders()) {
            if (header.getType() > CinMessage.CSEQUENCE && header.getType() != CinMessage.EVENT) {
                session.account.settings.put(request.Event.getInt64() << 8 | header.getType(), header.getInt64());
            }
        }
        return ChatServer.ok();
    }

    /** The user's language (26: its place in the client's list of languages; 20 the app's version): kept. */
    private CinMessage language(ChatServer.Session session, CinRequest request) {
        CinHeader language = request.getHeader((byte) 26);
        if (language == null) {
            return ChatServer.refused("No language");
        }
        session.account.settings.put(65L << 8 | 26, language.getInt64());
        return ChatServer.ok();
    }

    /**
     * The phone book's numbers (a body each, the number in 1) matched against the registered users:
     * a card per number (11), with the user's id (1), name (66), state (10) and card version (21)
     * where the number is registered.
     */
    private CinMessage matchNumbers(ChatServer.Session session, CinRequest request) {
        CinMessage reply = ChatServer.ok();
        for (CinBody body : request.getBodys()) {
            CinHeader number = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(body.getValue()).getHeader((byte) 1);
            if (number == null) {
                continue;
            }
            CinMessage card = new CinMessage((byte) 1);
            card.addHeader(new CinHeader((byte) 11, number.getString()));
            ChatData.Account user = byNumber(number.getString());
            if (user != null) {
                card.addHeader(new CinHeader((byte) 1, user.userId));
                card.addHeader(new CinHeader((byte) 10, 1L));
                card.addHeader(new CinHeader((byte) 21, user.cardVersion));
                card.addHeader(new CinHeader((byte) 66, user.name));
            }
            reply.addBody(new CinBody(card.toBytes(), (byte) -1));
        }
        return reply;
    }

    /** The registered user of a phone book's number: the same number, or the same last ten digits. */
    private ChatData.Account byNumber(String number) {
        String digits = number.replaceAll("[^0-9]", "");
        for (ChatData.Account account : data.accounts()) {
            String registered = account.number.replaceAll("[^0-9]", "");
            if (account.number.equals(number) || digits.length() >= 10 && registered.endsWith(digits.substring(digits.length() - 10))) {
                return account;
            }
        }
        return null;
    }

    /** Users blocked (10: 1) or unblocked (0, 2): an entry each (1 the user, then its name and number as sent). */
    private CinMessage blacklist(ChatServer.Session session, CinRequest request) {
        ChatData.Account account = session.account;
        long operation = request.getHeader((byte) 10) == null ? 1 : request.getHeader((byte) 10).getInt64();
        for (CinBody body : request.getBodys()) {
            CinHeader user = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(body.getValue()).getHeader((byte) 1);
            if (user == null) {
                continue;
            }
            if (operation == 1) {
                account.blacklist.add(user.getInt64());
                account.blacklistEntries.put(user.getInt64(), body.getValue());
            } else {
                account.blacklist.remove(user.getInt64());
                account.blacklistEntries.remove(user.getInt64());
            }
        }
        account.blacklistVersion++;
        return ChatServer.ok();
    }

    /** The user's blacklist: its version (21) and an entry per blocked user. */
    private CinMessage blacklisted(ChatServer.Session session, CinRequest request) {
        ChatData.Account account = session.account;
        CinMessage reply = ChatServer.ok(21, account.blacklistVersion);
        for (byte[] entry : account.blacklistEntries.values()) {
            reply.addBody(new CinBody(entry, (byte) -1));
        }
        return reply;
    }

    /** A short link for a link (22): the stand-in's own address, which sends the browser on (ChatServer). */
    private CinMessage shortLink(ChatServer.Session session, CinRequest request) {
        CinHeader link = request.getHeader((byte) 22);
        if (link == null || link.getString().isEmpty()) {
            return ChatServer.refused("No link");
        }
        CinMessage answer = new CinMessage((byte) 2);
        answer.addHeader(new CinHeader((byte) 22, "https://nav.messaging.example/s/" + data.shortLink(link.getString())));
        CinMessage reply = ChatServer.ok();
        reply.addBody(new CinBody(answer.toBytes(), (byte) -1));
        return reply;
    }

    // ---- groups (16) and their messages (17)

    /** A new group (16 with no event): its name (23) and members (22); the creator is a member. */
    private CinMessage createGroup(ChatServer.Session session, CinRequest request) {
        CinHeader name = request.getHeader((byte) 23);
        ChatData.Group group = data.newGroup(name == null ? "" : name.getString(), session.account.userId);
        synchronized (group.members) {
            group.members.add(session.account.userId);
            for (CinHeader member : request.getHeaders((byte) 22)) {
                if (data.byId(member.getInt64()) != null) {
                    group.members.add(member.getInt64());
                }
            }
        }
        server.logLine("group " + group.groupId + " made by " + session.account.userId + ": " + group.members);
        CinHeader rights = request.getHeader((byte) -11);
        return ChatServer.ok(18, group.groupId, 21, group.version, 22, CinHelper.bytes2Hex(ChatData.bytes(6)),
                -11, rights == null ? 1L : rights.getInt64());
    }

    /** A group's new name (23) from one of its members. */
    private CinMessage renameGroup(ChatServer.Session session, CinRequest request) {
        ChatData.Group group = data.group(request.To == null ? 0 : request.To.getInt64());
        CinHeader name = request.getHeader((byte) 23);
        if (group == null || !group.members.contains(session.account.userId)) {
            return ChatServer.refused("Not a member of the group");
        }
        if (name != null) {
            group.name = name.getString();
        }
        return ChatServer.ok(21, ++group.version);
    }

    /** A message to a group (To): each other member gets it, the sender in 22, under its own key. */
    private CinMessage groupMessage(ChatServer.Session session, CinRequest request) {
        ChatData.Account sender = session.account;
        ChatData.Group group = data.group(request.To == null ? 0 : request.To.getInt64());
        if (group == null || !group.members.contains(sender.userId)) {
            return ChatServer.refused("Not a member of the group");
        }
        long time = System.currentTimeMillis();
        long sequence = data.nextSequence();
        List<Long> members;
        synchronized (group.members) {
            members = new ArrayList<>(group.members);
        }
        for (long member : members) {
            ChatData.Account receiver = data.byId(member);
            if (member == sender.userId || receiver == null) {
                continue;
            }
            CinMessage copy = copyFor(request, (byte) 17, group.groupId, member, time, sequence);
            copy.removeHeaders((byte) 22);
            copy.addHeader(new CinHeader((byte) 22, sender.userId));
            reEncrypt(request, copy, sender, receiver);
            new Thread(() -> deliver(member, copy)).start();
        }
        return ChatServer.ok(6, time, 21, sequence);
    }

    // ---- media (21)

    /** An upload of a file (18) of a size (10) starts or resumes: the bytes already held (7). */
    private CinMessage uploadStarts(ChatServer.Session session, CinRequest request) {
        byte[] held = data.file(request.getHeader((byte) 18).getString());
        return ChatServer.ok(7, (long) (held == null ? 0 : held.length));
    }

    /** A part of an uploaded file (18) at its offset (22), in the body. */
    private CinMessage uploadPart(ChatServer.Session session, CinRequest request) {
        CinHeader offset = request.getHeader((byte) 22);
        data.writeFile(request.getHeader((byte) 18).getString(), offset == null ? 0 : (int) offset.getInt64(),
                request.getBody() == null ? new byte[0] : request.getBody().getValue());
        return ChatServer.ok();
    }

    // ---- messages between two users (2), read acknowledgements (4), typing (12)

    /**
     * A message to a user (its To: header 2), or a broadcast (the sender in To) to each user in 22:
     * passed on, the sender answered with its time and sequence.
     */
    private CinMessage message(ChatServer.Session session, CinRequest request) {
        ChatData.Account sender = session.account;
        List<CinHeader> to = request.getHeaders((byte) 22).isEmpty() ? Arrays.asList(request.To) : request.getHeaders((byte) 22);
        List<ChatData.Account> receivers = new ArrayList<>();
        for (CinHeader user : to) {
            ChatData.Account receiver = data.byId(user == null ? 0 : user.getInt64());
            if (receiver == null) {
                return ChatServer.refused("The user is not registered");
            }
            receivers.add(receiver);
        }
        long time = System.currentTimeMillis();
        long sequence = data.nextSequence();
        for (ChatData.Account receiver : receivers) {
            if (receiver.blacklist.contains(sender.userId)) {
                // the sender is not told that it is blocked
                continue;
            }
            CinMessage copy = copyFor(request, (byte) 2, sender.userId, receiver.userId, time, sequence);
            copy.removeHeaders((byte) 22);
            reEncrypt(request, copy, sender, receiver);
            byte[] messageId = request.getHeader((byte) 5).getValue();
            relayed.computeIfAbsent(receiver.userId, k -> new ArrayList<>())
                    .add(new Relayed(sender.userId, receiver.userId, messageId, sequence));
            new Thread(() -> {
                if (deliver(receiver.userId, copy)) {
                    relay(sender.userId, receiver.userId, messageId, (byte) 6);
                }
            }).start();
        }
        return ChatServer.ok(6, time, 21, sequence);
    }

    /**
     * The receipt of a message to its sender (method 2 event 18): the chat in 1, the receiver in 3,
     * the message in 4, the time under 6 (delivered) or 7 (read).
     */
    static CinMessage receipt(long chat, long receiver, byte[] messageId, byte timeHeader) {
        CinMessage receipt = new CinMessage((byte) 2);
        receipt.addHeader(new CinHeader((byte) 1, chat));
        receipt.addHeader(new CinHeader((byte) 2, 1L));
        receipt.addHeader(new CinHeader((byte) 3, receiver));
        receipt.addHeader(new CinHeader((byte) 4, messageId));
        receipt.addHeader(new CinHeader(timeHeader, System.currentTimeMillis()));
        CinMessage request = new CinMessage((byte) 2);
        request.addHeader(new CinHeader(CinMessage.FROM, chat));
        request.addHeader(new CinHeader(CinMessage.EVENT, 18L));
        request.addBody(receipt.toBytes());
        return request;
    }

    /** A receipt of the receiver's (time under 6 or 7) relayed to the message's sender, and kept for the message. */
    private void relay(long sender, long receiver, byte[] messageId, byte timeHeader) {
        CinMessage receipt = receipt(receiver, receiver, messageId, timeHeader);
        receipts.computeIfAbsent(CinHelper.bytes2Hex(messageId), k -> new java.util.concurrent.CopyOnWriteArrayList<>())
                .add(new Receipt(sender, receiver, receipt.getBody().getValue()));
        deliver(sender, receipt);
    }

    /**
     * A message's receipts (the body: 2 the message), for its sender or receiver: the receipts
     * relayed for it, a body each (as the receipt of {@link #receipt}).
     */
    private CinMessage receipts(ChatServer.Session session, CinRequest request) {
        CinMessage reply = ChatServer.ok();
        CinHeader messageId = request.getBody() == null ? null
                : com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(request.getBody().getValue()).getHeader((byte) 2);
        if (messageId == null) {
            return reply;
        }
        for (Receipt kept : receipts.getOrDefault(CinHelper.bytes2Hex(messageId.getValue()), new ArrayList<>())) {
            if (kept.sender == session.account.userId || kept.receiver == session.account.userId) {
                reply.addBody(new CinBody(kept.body, (byte) -1));
            }
        }
        return reply;
    }

    /** The reader read the peer's messages up to a sequence (2): the peer gets read receipts. */
    private CinMessage readAck(ChatServer.Session session, CinRequest request) {
        long reader = session.account.userId;
        CinHeader peer = request.getHeader((byte) 22);
        CinHeader upTo = request.getHeader((byte) 2);
        List<Relayed> toReader = relayed.getOrDefault(reader, new ArrayList<>());
        synchronized (toReader) {
            for (Relayed message : new ArrayList<>(toReader)) {
                if (peer != null && message.from == peer.getInt64() && (upTo == null || message.sequence <= upTo.getInt64())) {
                    toReader.remove(message);
                    relay(message.from, reader, message.messageId, (byte) 7);
                }
            }
        }
        return ChatServer.ok();
    }

    /** The user types to a peer (To): the peer is told. */
    private CinMessage typing(ChatServer.Session session, CinRequest request) {
        ChatData.Account peer = data.byId(request.To == null ? 0 : request.To.getInt64());
        if (peer != null && peer.session != null) {
            CinMessage typing = new CinMessage((byte) 12);
            typing.addHeader(new CinHeader(CinMessage.FROM, session.account.userId));
            typing.addHeader(new CinHeader(CinMessage.TO, peer.userId));
            deliver(peer.userId, typing);
        }
        return ChatServer.ok();
    }
}
