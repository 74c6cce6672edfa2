package stubs.chatserver;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The chat stand-in's lists, from a small data set of its own and what users told it: public
 * accounts (30: search, follow and unfollow kept per user, card, recommended, the followed list,
 * menu (none); 31: each account's post, sent to a user who asks for its posts), story channels
 * (33: list, profile with a story each, whose page or video {@link #storyPage} serves), emoticon
 * packages (27: list, details, the recommended banners, one a package, orders kept per user; each
 * package's thumbnail, banner picture and zip, with the profile that the installer reads, are put
 * among the stand-in's files under their ids, for the file download), social
 * topics (98: published topics, comments and praises kept and read back, the topic list and a
 * topic's details), the wallet's link check (1/81), answered not linked unless
 * {@link #linkWallet} was called for the number, and the mini apps' server ({@link #miniApps}:
 * the list, each app's zip and icon, instances opened from chats and ended, tokens).
 */
public final class ChatLists {

    /** A public account: id, name, description, its post (sequence 1). */
    static final Object[][] ACCOUNTS = {
            {501L, "Daily News", "The day's headlines", "Monsoon reaches the coast a week early"},
            {601L, "Cricket", "Scores and match reports", "India win the second test by six wickets"},
            {602L, "Cooking", "A recipe a day", "Today's recipe: lemon rice in twenty minutes"},
    };

    /** A story channel: id, name, description, story id, story page type (3 web page, 1 video). */
    static final Object[][] CHANNELS = {
            {301L, "Cricket", "Stories of the match", 9001L, 3L},
            {302L, "Cooking", "Stories from the kitchen", 9002L, 1L},
    };

    /** An emoticon package: id, token, name, developer, description, size of its zip (bytes). */
    static final Object[][] PACKAGES = {
            {701L, "smileys", "Smileys", "Sticker Studio", "Faces for every mood", 20480},
            {702L, "festival", "Festival", "Rangoli Art", "Lights and colours", 30720},
    };

    /** A mini app: id (its last two digits a number), name, description. */
    static final String[][] MINI_APPS = {
            {"1101", "Polls", "Ask the chat a question"},
            {"1102", "Split the bill", "Share a bill with the chat"},
    };

    /** The mini apps' address, which the logon names (MAMCUrl), and their list's version. */
    static final String MINI_APP_URL = "https://nav.messaging.example/mamc/";
    static final int MINI_APP_LIST_VERSION = 1;

    /** A mini app opened from a chat: the app, the user who opened it, the chat, its status and times. */
    public static final class MiniAppInstance {
        public final String miniAppId;
        public final long admin;
        public final String sessionId;
        public final String started;
        public volatile String status = "0";
        public volatile String ended;

        MiniAppInstance(String miniAppId, long admin, String sessionId, String started) {
            this.miniAppId = miniAppId;
            this.admin = admin;
            this.sessionId = sessionId;
            this.started = started;
        }
    }

    /** The shop list's version. */
    static final long PACKAGE_LIST_VERSION = 1;

    /** A topic published by a user, with its comments and praises. */
    public static final class Topic {
        public final long topicId;
        public final long author;
        public final long time;
        public volatile long version = 1;
        /** The topic's content items as the user sent them. */
        final List<CinBody> contents;
        public final List<Comment> comments = new ArrayList<>();
        /** The praises: user -> praise id. */
        public final Map<Long, Long> praises = new ConcurrentHashMap<>();

        Topic(long topicId, long author, long time, List<CinBody> contents) {
            this.topicId = topicId;
            this.author = author;
            this.time = time;
            this.contents = contents;
        }
    }

    /** A comment on a topic: who wrote it, to whom it replies (0: none), when, its text. */
    public static final class Comment {
        public final long commentId;
        public final long from;
        public final long to;
        public final long time;
        public final String text;

        Comment(long commentId, long from, long to, long time, String text) {
            this.commentId = commentId;
            this.from = from;
            this.to = to;
            this.time = time;
            this.text = text;
        }
    }

    private final ChatServer server;
    /** The public accounts each user follows. */
    private final Map<Long, Set<Long>> follows = new ConcurrentHashMap<>();
    /** The emoticon packages each user ordered. */
    private final Map<Long, Set<Long>> orders = new ConcurrentHashMap<>();
    /** The topics by id. */
    private final Map<Long, Topic> topics = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(7001);
    /** The numbers (last ten digits) whose wallet is linked. */
    private final Set<String> linkedWallets = ConcurrentHashMap.newKeySet();
    /** When the stand-in started: the time of the accounts' posts. */
    private final long started = System.currentTimeMillis();
    /** The mini apps' instances by id. */
    private final Map<String, MiniAppInstance> instances = new ConcurrentHashMap<>();
    /** The mini apps' tokens, by user and app ("user/app"). */
    private final Map<String, String> miniAppTokens = new ConcurrentHashMap<>();

    private ChatLists(ChatServer server) {
        this.server = server;
    }

    static ChatLists register(ChatServer server) {
        ChatLists lists = new ChatLists(server);
        for (Object[] pack : PACKAGES) {
            server.data().writeFile(pack[1] + "-thumb", 0, picture((String) pack[2]));
            server.data().writeFile((String) pack[1], 0, packageZip(pack));
            server.data().writeFile(pack[1] + "-banner", 0, picture(pack[2] + " banner"));
        }
        server.handle(30, 3, (session, request) -> ChatServer.ok());
        server.handle(30, 4, lists::searchAccounts);
        server.handle(30, 5, lists::follow);
        server.handle(30, 8, lists::accountCard);
        server.handle(30, 16, lists::recommendedAccounts);
        server.handle(30, 17, lists::followedAccounts);
        server.handle(31, 2, lists::posts);
        server.handle(33, 1, lists::channels);
        server.handle(33, 2, lists::channel);
        server.handle(27, 1, lists::packages);
        server.handle(27, 2, lists::packageDetails);
        server.handle(27, 3, lists::order);
        server.handle(27, 4, lists::ordered);
        server.handle(27, 5, lists::checkOrder);
        server.handle(27, 6, lists::recommended);
        server.handle(98, 1, lists::publish);
        server.handle(98, 2, lists::comment);
        server.handle(98, 3, lists::praise);
        server.handle(98, 4, lists::deleteTopic);
        server.handle(98, 7, lists::topicList);
        server.handle(98, 8, lists::topicDetails);
        server.handle(1, 81, lists::walletLink);
        return lists;
    }

    /** Marks the wallet of the number as linked (the test's own call: the stand-in answers not linked). */
    public void linkWallet(String number) {
        linkedWallets.add(lastTen(number));
    }

    public Topic topic(long topicId) {
        return topics.get(topicId);
    }

    /** The user's topics, newest first. */
    public List<Topic> topicsOf(long userId) {
        List<Topic> mine = new ArrayList<>();
        for (Topic topic : topics.values()) {
            if (topic.author == userId) {
                mine.add(topic);
            }
        }
        mine.sort((a, b) -> Long.compare(b.topicId, a.topicId));
        return mine;
    }

    public Set<Long> follows(long userId) {
        return follows.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
    }

    private static String lastTen(String number) {
        String digits = number.replaceAll("[^0-9]", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    private static long number(CinRequest request, int type) {
        CinHeader header = request.getHeader((byte) type);
        return header == null ? 0 : header.getInt64();
    }

    private static CinMessage record(Object... headers) {
        CinMessage record = new CinMessage((byte) 1);
        for (int i = 0; i < headers.length; i += 2) {
            byte type = ((Number) headers[i]).byteValue();
            Object value = headers[i + 1];
            record.addHeader(value instanceof String ? new CinHeader(type, (String) value) : new CinHeader(type, ((Number) value).longValue()));
        }
        return record;
    }

    // ---- public accounts (30)

    private static Object[] account(long accountId) {
        for (Object[] account : ACCOUNTS) {
            if ((Long) account[0] == accountId) {
                return account;
            }
        }
        return null;
    }

    /** An account as the lists and the card carry it: id (1), name (2), card version (8). */
    private static CinMessage accountRecord(Object[] account) {
        return record(1, account[0], 2, account[1], 8, 1L);
    }

    /** A list of accounts: one body holding a body per account; its count in 18. */
    private static CinMessage accountList(List<Object[]> accounts, byte countHeader, long count) {
        CinMessage list = new CinMessage((byte) 1);
        for (Object[] account : accounts) {
            list.addBody(new CinBody(accountRecord(account).toBytes()));
        }
        CinMessage reply = ChatServer.ok(countHeader, count);
        reply.addBody(new CinBody(list.toBytes()));
        return reply;
    }

    /** The accounts whose name holds the words searched (19). */
    private CinMessage searchAccounts(ChatServer.Session session, CinRequest request) {
        CinHeader query = request.getHeader((byte) 19);
        String words = query == null ? "" : query.getString().trim().toLowerCase(Locale.ROOT);
        List<Object[]> found = new ArrayList<>();
        for (Object[] account : ACCOUNTS) {
            if (!words.isEmpty() && ((String) account[1]).toLowerCase(Locale.ROOT).contains(words)) {
                found.add(account);
            }
        }
        return accountList(found, (byte) 18, found.size());
    }

    /** A follow (10: 1) or unfollow (0) of an account (2), kept for the user. */
    private CinMessage follow(ChatServer.Session session, CinRequest request) {
        long accountId = number(request, 2);
        if (account(accountId) == null) {
            return ChatServer.refused("No such account");
        }
        if (number(request, 10) == 1) {
            follows(session.account.userId).add(accountId);
        } else {
            follows(session.account.userId).remove(accountId);
        }
        return ChatServer.ok();
    }

    /** An account's card (2): its version in 21, the account in the body. */
    private CinMessage accountCard(ChatServer.Session session, CinRequest request) {
        Object[] account = account(number(request, 2));
        if (account == null) {
            return ChatServer.refused("No such account");
        }
        CinMessage reply = ChatServer.ok(21, 1L);
        reply.addBody(new CinBody(accountRecord(account).toBytes()));
        return reply;
    }

    /** The recommended accounts: as many as asked (18) from the offset (22). */
    private CinMessage recommendedAccounts(ChatServer.Session session, CinRequest request) {
        int offset = (int) Math.min(number(request, 22), ACCOUNTS.length);
        long count = request.getHeader((byte) 18) == null ? ACCOUNTS.length : number(request, 18);
        List<Object[]> page = new ArrayList<>(Arrays.asList(ACCOUNTS).subList(offset, (int) Math.min(ACCOUNTS.length, offset + count)));
        return accountList(page, (byte) 18, page.size());
    }

    /** The accounts the user follows; the list's version (21) is its size and more. */
    private CinMessage followedAccounts(ChatServer.Session session, CinRequest request) {
        List<Object[]> followed = new ArrayList<>();
        for (long accountId : follows(session.account.userId)) {
            followed.add(account(accountId));
        }
        return accountList(followed, (byte) 21, followed.size() + 1L);
    }

    /**
     * The posts asked for: a body per account (1) with the last sequence the user has of it (2);
     * the account's post, if newer, is sent to the user as the account's message (31), then OK.
     */
    private CinMessage posts(ChatServer.Session session, CinRequest request) {
        for (CinBody body : request.getBodys()) {
            CinMessage wanted = CinMessageReader.parse(body.getValue());
            Object[] account = account(wanted.getHeader((byte) 1).getInt64());
            CinHeader since = wanted.getHeader((byte) 2);
            if (account != null && (since == null || since.getInt64() < 1)) {
                CinMessage post = new CinMessage((byte) 31);
                post.addHeader(new CinHeader((Long) account[0], CinMessage.FROM));
                post.addHeader(new CinHeader(session.account.userId, CinMessage.TO));
                post.addHeader(new CinHeader(CinMessage.CALL_ID, ("post-" + account[0]).getBytes(StandardCharsets.UTF_8)));
                post.addHeader(new CinHeader(CinMessage.CSEQUENCE, 1L));
                post.addHeader(new CinHeader((byte) 5, ("post-" + account[0]).getBytes(StandardCharsets.UTF_8)));
                post.addHeader(new CinHeader(1L, CinMessage.EVENT));
                post.addHeader(new CinHeader(started, (byte) 19));
                post.addHeader(new CinHeader(1L, (byte) 21));
                post.addBody(new CinBody((String) account[3]));
                session.send(post);
            }
        }
        return ChatServer.ok();
    }

    // ---- story channels (33)

    /** The channel list: its version (0x15) and a summary per channel (id, profile and content versions). */
    private CinMessage channels(ChatServer.Session session, CinRequest request) {
        CinMessage reply = ChatServer.ok(0x15, 1L);
        for (Object[] channel : CHANNELS) {
            reply.addBody(new CinBody(record(1, channel[0], 2, 1L, 3, 1L).toBytes()));
        }
        return reply;
    }

    /** A channel's (To) profile (kind 1: id, version, name, description) and content (kind 2: its story of one page). */
    private CinMessage channel(ChatServer.Session session, CinRequest request) {
        long channelId = request.To == null ? 0 : request.To.getInt64();
        for (Object[] channel : CHANNELS) {
            if ((Long) channel[0] == channelId) {
                CinMessage reply = ChatServer.ok();
                reply.addBody(new CinBody(record(1, 1L, 2, channelId, 3, 1L, 4, channel[1], 5, channel[2]).toBytes()));
                long storyId = (Long) channel[3];
                CinMessage page = record(1, 0L, 3, channel[4], 5, 1L);
                page.addBody(new CinBody("https://nav.messaging.example/static/stories/" + storyId
                        + ((Long) channel[4] == 1L ? ".mp4" : ".html")));
                CinMessage story = record(1, storyId);
                story.addBody(new CinBody(page.toBytes()));
                CinMessage content = record(1, 2L, 3, 1L);
                content.addBody(new CinBody(story.toBytes()));
                reply.addBody(new CinBody(content.toBytes()));
                return reply;
            }
        }
        return ChatServer.refused("No such channel");
    }

    /**
     * The page of a channel's story, or null: a web story's page ("<story id>.html"), or a video
     * story's file ("<story id>.mp4": an MP4 file type box, then a free box holding the channel's
     * name and description; no frames).
     */
    byte[] storyPage(String file) {
        for (Object[] channel : CHANNELS) {
            if ((Long) channel[4] != 1L && file.equals(channel[3] + ".html")) {
                return ("<html><body><h1>" + channel[1] + "</h1><p>" + channel[2] + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8);
            }
            if ((Long) channel[4] == 1L && file.equals(channel[3] + ".mp4")) {
                byte[] words = (channel[1] + ": " + channel[2]).getBytes(StandardCharsets.UTF_8);
                return java.nio.ByteBuffer.allocate(24 + 8 + words.length)
                        .putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200)
                        .put("isommp41".getBytes(StandardCharsets.US_ASCII))
                        .putInt(8 + words.length).put("free".getBytes(StandardCharsets.US_ASCII)).put(words).array();
            }
        }
        return null;
    }

    // ---- mini apps (HTTPS, under the address that the logon's MAMCUrl names)

    /**
     * The mini apps' server, for the user the request's token names: the list (MAList), each app's
     * zip (files/ID.zip: its page, configure.html) and icon (icons/ID.png), an instance opened from
     * a chat (PUT MAInstance: kept, its id answered), its end of use (POST MAInstance/ID, by the
     * user who opened it) and the user's token for an app (Auth/ID, made once and kept). Null for
     * what it doesn't know.
     */
    byte[] miniApps(String method, String path, long userId, String request) {
        String[] app = path.matches("files/\\d+\\.zip|icons/\\d+\\.png") ? miniApp(path.replaceAll("\\D", "")) : null;
        if (app != null) {
            return path.endsWith(".zip") ? miniAppZip(app) : picture(app[1]);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        if (method.equals("GET") && path.equals("MAList")) {
            JsonArray list = new JsonArray();
            for (String[] each : MINI_APPS) {
                byte[] zip = miniAppZip(each);
                JsonObject files = new JsonObject();
                files.addProperty("content-length", String.valueOf(zip.length));
                files.addProperty("md5", String.format("%032x", new java.math.BigInteger(1, md5(zip))));
                files.addProperty("cephFileName", MINI_APP_URL + "files/" + each[0] + ".zip");
                JsonObject item = new JsonObject();
                item.addProperty("miniappid", each[0]);
                item.addProperty("name", each[1]);
                item.addProperty("icon", MINI_APP_URL + "icons/" + each[0] + ".png");
                item.addProperty("version", String.valueOf(MINI_APP_LIST_VERSION));
                item.addProperty("apiendpoint", MINI_APP_URL);
                item.addProperty("listenertype", "0");
                item.add("additionalinfo", files);
                list.add(item);
            }
            answer.add("body", list);
        } else if (method.equals("PUT") && path.equals("MAInstance")) {
            JsonObject body = JsonParser.parseString(request).getAsJsonObject();
            if (!body.has("miniappid") || miniApp(body.get("miniappid").getAsString()) == null) {
                return null;
            }
            String instanceId = String.valueOf(nextId.getAndIncrement());
            instances.put(instanceId, new MiniAppInstance(body.get("miniappid").getAsString(), userId,
                    body.has("sessionid") ? body.get("sessionid").getAsString() : null, body.get("timestamp").getAsString()));
            answer.addProperty("instanceid", instanceId);
            server.logLine("mini app " + body.get("miniappid").getAsString() + " instance " + instanceId + " opened by " + userId);
        } else if (method.equals("POST") && path.startsWith("MAInstance/")) {
            MiniAppInstance instance = instances.get(path.substring(11));
            JsonObject body = JsonParser.parseString(request).getAsJsonObject();
            if (instance == null || instance.admin != userId) {
                return null;
            }
            instance.status = body.get("status").getAsString();
            instance.ended = body.get("timestamp").getAsString();
            answer.add("body", new JsonArray());
        } else if (method.equals("GET") && path.startsWith("Auth/") && miniApp(path.substring(5)) != null) {
            JsonObject body = new JsonObject();
            body.addProperty("auth", miniAppTokens.computeIfAbsent(userId + "/" + path.substring(5),
                    k -> CinHelper.bytes2Hex(ChatData.bytes(16))));
            answer.add("body", body);
        } else {
            return null;
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    public MiniAppInstance miniAppInstance(String instanceId) {
        return instances.get(instanceId);
    }

    private static String[] miniApp(String miniAppId) {
        for (String[] app : MINI_APPS) {
            if (app[0].equals(miniAppId)) {
                return app;
            }
        }
        return null;
    }

    /** A mini app's zip: its page for an instance, which names the app and confirms the instance it is opened with. */
    private static byte[] miniAppZip(String[] app) {
        String page = "<html><body><h1>" + app[1] + "</h1><p>" + app[2] + "</p>"
                + "<button onclick=\"Android.postMessage(JSON.stringify({type:'instanceConfirmationSuccess',callback:'done',"
                + "content:JSON.stringify({instanceId:new URLSearchParams(location.search).get('instanceId'),"
                + "needNotification:'false',notificationMessage:'',miniAppName:'" + app[1] + "'})}))\">Done</button>"
                + "</body></html>";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("configure.html");
            // a fixed time: the zip, made again for its download, keeps the md5 that the list gave
            entry.setTime(0L);
            zip.putNextEntry(entry);
            zip.write(page.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] md5(byte[] bytes) {
        try {
            return java.security.MessageDigest.getInstance("MD5").digest(bytes);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- emoticon packages (27)

    /** The shop list: its version (21) and, when the user's is older, a body per package (id 1, version 3, sequence 4). */
    private CinMessage packages(ChatServer.Session session, CinRequest request) {
        CinMessage reply = ChatServer.ok(21, PACKAGE_LIST_VERSION);
        if (number(request, 21) < PACKAGE_LIST_VERSION) {
            for (int i = 0; i < PACKAGES.length; i++) {
                reply.addBody(new CinBody(record(1, PACKAGES[i][0], 3, 1L, 4, (long) (PACKAGES.length - i)).toBytes()));
            }
        }
        return reply;
    }

    /**
     * The recommended banners: the list's version (21) and, when the user's is older, a body per
     * package (id 1, its banner picture's file 2 and size 3, order 4).
     */
    private CinMessage recommended(ChatServer.Session session, CinRequest request) {
        CinMessage reply = ChatServer.ok(21, PACKAGE_LIST_VERSION);
        if (number(request, 21) < PACKAGE_LIST_VERSION) {
            for (int i = 0; i < PACKAGES.length; i++) {
                String banner = PACKAGES[i][1] + "-banner";
                reply.addBody(new CinBody(record(1, PACKAGES[i][0], 2, banner, 3, (long) server.data().file(banner).length, 4, (long) (i + 1)).toBytes()));
            }
        }
        return reply;
    }

    /** The details of the packages asked for by id (18) or token (7): a body each. */
    private CinMessage packageDetails(ChatServer.Session session, CinRequest request) {
        List<Long> ids = new ArrayList<>();
        List<String> tokens = new ArrayList<>();
        for (CinHeader header : request.getHeaders((byte) 18)) {
            ids.add(header.getInt64());
        }
        for (CinHeader header : request.getHeaders((byte) 7)) {
            tokens.add(header.getString());
        }
        CinMessage reply = ChatServer.ok();
        for (int i = 0; i < PACKAGES.length; i++) {
            Object[] pack = PACKAGES[i];
            if (ids.contains((Long) pack[0]) || tokens.contains((String) pack[1])) {
                String token = (String) pack[1];
                int thumbSize = server.data().file(token + "-thumb").length;
                reply.addBody(new CinBody(record(1, pack[0], 2, token, 3, 1L, 4, (long) (PACKAGES.length - i),
                        5, pack[2], 6, pack[3], 7, pack[4], 8, (long) server.data().file(token).length, 9, "0", 10, "0",
                        12, token + "-thumb", 13, (long) thumbSize, 14, token + "-thumb", 15, (long) thumbSize).toBytes()));
            }
        }
        return reply;
    }

    private boolean isPackage(long packageId) {
        for (Object[] pack : PACKAGES) {
            if ((Long) pack[0] == packageId) {
                return true;
            }
        }
        return false;
    }

    /** An order of a package (18): every package is free, the order is kept. */
    private CinMessage order(ChatServer.Session session, CinRequest request) {
        long packageId = number(request, 18);
        if (!isPackage(packageId)) {
            return ChatServer.refused("No such package");
        }
        orders.computeIfAbsent(session.account.userId, k -> ConcurrentHashMap.newKeySet()).add(packageId);
        return ChatServer.ok();
    }

    /** The user's ordered packages: a body each (id 1). */
    private CinMessage ordered(ChatServer.Session session, CinRequest request) {
        CinMessage reply = ChatServer.ok();
        for (long packageId : orders.getOrDefault(session.account.userId, ConcurrentHashMap.newKeySet())) {
            reply.addBody(new CinBody(record(1, packageId).toBytes()));
        }
        return reply;
    }

    /** Whether the user ordered the package (18). */
    private CinMessage checkOrder(ChatServer.Session session, CinRequest request) {
        Set<Long> mine = orders.get(session.account.userId);
        return mine != null && mine.contains(number(request, 18)) ? ChatServer.ok() : ChatServer.refused("Not ordered");
    }

    /** A package's picture: a PNG of its name's colour. */
    private static byte[] picture(String name) {
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    image.setRGB(x, y, name.hashCode() & 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A package's zip: its pictures and profile, its comment padding it to the package's size. */
    private static byte[] packageZip(Object[] pack) {
        byte[] bare = zip(pack, "");
        return zip(pack, " ".repeat(Math.max(0, (Integer) pack[5] - bare.length)));
    }

    /**
     * The zip as the client's installer reads it: the package's icon, two stickers (each a picture
     * and its small icon) and the "profile" that lists them (the package's id 1, icon 2, token 3;
     * a body per sticker: its icon 1, its picture 2, width 4, height 5, the two files' sizes 6, 7).
     */
    private static byte[] zip(Object[] pack, String comment) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                String token = (String) pack[1];
                CinMessage profile = record(1, pack[0], 2, token + "_icon.png", 3, token);
                entry(zip, token + "_icon.png", picture((String) pack[2]));
                for (int i = 1; i <= 2; i++) {
                    byte[] sticker = picture(pack[2] + " " + i);
                    entry(zip, token + "_" + i + ".png", sticker);
                    entry(zip, token + "_" + i + "_icon.png", sticker);
                    profile.addBody(new CinBody(record(1, token + "_" + i + "_icon.png", 2, token + "_" + i + ".png",
                            4, 8L, 5, 8L, 6, (long) sticker.length, 7, (long) sticker.length).toBytes()));
                }
                entry(zip, "profile", profile.toBytes());
                zip.setComment(comment);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void entry(ZipOutputStream zip, String name, byte[] content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content);
        zip.closeEntry();
    }

    // ---- social topics (98)

    /** A topic published (its content items the bodies): its id (18), time (6) and version (21). */
    private CinMessage publish(ChatServer.Session session, CinRequest request) {
        Topic topic = new Topic(nextId.getAndIncrement(), session.account.userId, System.currentTimeMillis(),
                new ArrayList<>(request.getBodys()));
        topics.put(topic.topicId, topic);
        server.logLine("topic " + topic.topicId + " published by " + topic.author);
        return ChatServer.ok(18, topic.topicId, 6, topic.time, 21, topic.version);
    }

    /** The text of a content item (header 10: 8), or null. */
    static String text(CinBody item) {
        CinMessage content = CinMessageReader.parse(item.getValue());
        CinHeader kind = content.getHeader((byte) 10);
        return kind != null && kind.getValue()[0] == 8 && content.getBody() != null ? content.getBody().getString() : null;
    }

    /** A comment (the text item in the body) on a topic (2), replying to a comment (22): its id (18), time (6), the topic's version (21). */
    private CinMessage comment(ChatServer.Session session, CinRequest request) {
        Topic topic = topics.get(number(request, 2));
        if (topic == null) {
            return ChatServer.refused("No such topic");
        }
        Comment comment = new Comment(nextId.getAndIncrement(), session.account.userId, 0, System.currentTimeMillis(),
                request.getBody() == null ? "" : String.valueOf(text(request.getBody())));
        synchronized (topic.comments) {
            topic.comments.add(comment);
        }
        return ChatServer.ok(18, comment.commentId, 6, comment.time, 21, ++topic.version);
    }

    /** A praise of a topic (2): its id (18), time (6), the topic's version (21). */
    private CinMessage praise(ChatServer.Session session, CinRequest request) {
        Topic topic = topics.get(number(request, 2));
        if (topic == null) {
            return ChatServer.refused("No such topic");
        }
        long praiseId = topic.praises.computeIfAbsent(session.account.userId, k -> nextId.getAndIncrement());
        return ChatServer.ok(18, praiseId, 6, System.currentTimeMillis(), 21, ++topic.version);
    }

    /** A topic (2) deleted by its author. */
    private CinMessage deleteTopic(ChatServer.Session session, CinRequest request) {
        Topic topic = topics.get(number(request, 2));
        if (topic == null || topic.author != session.account.userId) {
            return ChatServer.refused("Not the topic's author");
        }
        topics.remove(topic.topicId);
        return ChatServer.ok();
    }

    /**
     * The topics, newest first, as many as asked (19): a user's (22), or everyone's; older than a
     * topic (18) for a later page. A body each with its id (22), version (21) and time (6).
     */
    private CinMessage topicList(ChatServer.Session session, CinRequest request) {
        long user = number(request, 22);
        long olderThan = request.getHeader((byte) 18) == null ? Long.MAX_VALUE : number(request, 18);
        long most = request.getHeader((byte) 19) == null ? 20 : number(request, 19);
        List<Topic> listed = new ArrayList<>(topics.values());
        listed.sort((a, b) -> Long.compare(b.topicId, a.topicId));
        CinMessage reply = ChatServer.ok();
        for (Topic topic : listed) {
            if ((user <= 0 || topic.author == user) && topic.topicId < olderThan && reply.getBodys().size() < most) {
                reply.addBody(new CinBody(record(22, topic.topicId, 21, topic.version, 6, topic.time).toBytes()));
            }
        }
        return reply;
    }

    /** A topic's (18) details: the topic (kind 1, with its version), its comments (kind 2) and praises (kind 3). */
    private CinMessage topicDetails(ChatServer.Session session, CinRequest request) {
        Topic topic = topics.get(number(request, 18));
        if (topic == null) {
            return ChatServer.refused("No such topic");
        }
        CinMessage reply = ChatServer.ok(21, topic.version);
        CinMessage about = social(1);
        about.addHeader(new CinHeader((byte) 1, topic.author));
        about.addHeader(new CinHeader((byte) 6, topic.time));
        about.addHeader(new CinHeader((byte) 18, topic.topicId));
        about.addHeader(new CinHeader((byte) 21, topic.version));
        for (CinBody item : topic.contents) {
            about.addBody(new CinBody(item.getValue()));
        }
        CinMessage comments = social(2);
        synchronized (topic.comments) {
            for (Comment comment : topic.comments) {
                CinMessage entry = record(1, comment.from, 2, comment.to, 6, comment.time, 22, comment.commentId);
                entry.addBody(new CinBody(comment.text));
                comments.addBody(new CinBody(entry.toBytes()));
            }
        }
        CinMessage praises = social(3);
        praises.addHeader(new CinHeader((byte) 22, (long) topic.praises.size()));
        for (Map.Entry<Long, Long> praise : topic.praises.entrySet()) {
            praises.addBody(new CinBody(record(22, praise.getValue(), 1, praise.getKey(), 6, topic.time).toBytes()));
        }
        for (CinMessage part : new CinMessage[] {about, comments, praises}) {
            reply.addBody(new CinBody(part.toBytes()));
        }
        return reply;
    }

    private static CinMessage social(int kind) {
        CinMessage part = new CinMessage((byte) 98);
        part.addHeader(new CinHeader((byte) 10, (byte) kind));
        return part;
    }

    // ---- the wallet (1/81)

    /**
     * Whether the wallet of the number (11) is linked: the answer's record says success (1), and
     * linked (4: Y, with the password's date in 5) only for a number {@link #linkWallet} named.
     */
    private CinMessage walletLink(ChatServer.Session session, CinRequest request) {
        CinHeader number = request.getHeader((byte) 11);
        boolean linked = number != null && linkedWallets.contains(lastTen(number.getString()));
        CinMessage answer = linked ? record(1, "success", 4, "Y", 5, "20260101") : record(1, "success", 4, "N");
        CinMessage reply = ChatServer.ok();
        reply.addBody(new CinBody(answer.toBytes()));
        return reply;
    }
}
