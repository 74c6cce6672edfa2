package stubs.chatserver;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * What the chat stand-in keeps, in memory only: the accounts that registration made (with their
 * keys and logon credential), each user's profile, blacklist, settings and favourites, the messages waiting
 * for a user who is not logged on, and the groups with their members.
 */
public final class ChatData {

    static final SecureRandom RANDOM = new SecureRandom();

    /** One registered user. */
    public static final class Account {
        public final long userId;
        public final String number;
        public final byte[] publicKey;
        public final byte[] privateKey;
        /** The logon's credential, handed out at the last logon (null before the first). */
        public volatile byte[] credential;
        public volatile String name = "";
        public volatile byte[] portrait;
        /** The card's fields as the user sent them (header type -> value), and its version. */
        public final Map<Integer, byte[]> card = new ConcurrentHashMap<>();
        public volatile long cardVersion;
        public final Set<Long> blacklist = ConcurrentHashMap.newKeySet();
        /** Each blocked user's entry as the user sent it, and the list's version. */
        public final Map<Long, byte[]> blacklistEntries = new ConcurrentHashMap<>();
        public volatile long blacklistVersion;
        /** Settings the user sent (event << 8 | header type -> value). */
        public final Map<Long, Long> settings = new ConcurrentHashMap<>();
        /** The user's favourites by id, each as the list gives it (1 the id, 2 when kept, the message in the body). */
        public final Map<Long, CinMessage> favourites = new ConcurrentHashMap<>();
        /** Requests for this user that wait for its next logon. */
        public final List<CinMessage> waiting = new ArrayList<>();
        /** When the user's last connection ended (0: not yet). */
        public volatile long lastSeen;
        /** The logged-on connection, or null. */
        public volatile ChatServer.Session session;

        Account(long userId, String number) {
            this.userId = userId;
            this.number = number;
            this.publicKey = bytes(16);
            this.privateKey = bytes(16);
        }
    }

    /** One group: its name and members, in the order they joined. */
    public static final class Group {
        public final long groupId;
        public volatile String name;
        public final long owner;
        public final Set<Long> members = new LinkedHashSet<>();
        public volatile long version = 1;

        Group(long groupId, String name, long owner) {
            this.groupId = groupId;
            this.name = name;
            this.owner = owner;
        }
    }

    private final Map<String, Account> byNumber = new LinkedHashMap<>();
    private final Map<Long, Account> byId = new ConcurrentHashMap<>();
    private final Map<Long, Group> groups = new ConcurrentHashMap<>();
    /** The codes sent and not yet used, by number. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final AtomicLong nextUserId = new AtomicLong(100000001L);
    /** Group ids lie where the client takes an id as a group's (CinHelper.isGroupId). */
    private final AtomicLong nextGroupId = new AtomicLong((1L << 48) + 1);
    private final AtomicLong sequence = new AtomicLong(1);

    static byte[] bytes(int count) {
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /** A new six-digit code for the number, replacing any earlier one. */
    public String newCode(String number) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(number, code);
        return code;
    }

    public String codeOf(String number) {
        return codes.get(number);
    }

    /** The number's account once its code is used: the one it has, or a new one. */
    public synchronized Account register(String number) {
        codes.remove(number);
        Account account = byNumber.get(number);
        if (account == null) {
            account = new Account(nextUserId.getAndIncrement(), number);
            byNumber.put(number, account);
            byId.put(account.userId, account);
        }
        return account;
    }

    public synchronized boolean isRegistered(String number) {
        return byNumber.containsKey(number);
    }

    public synchronized Account byNumber(String number) {
        return byNumber.get(number);
    }

    public Account byId(long userId) {
        return byId.get(userId);
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(byNumber.values());
    }

    public Group newGroup(String name, long owner) {
        Group group = new Group(nextGroupId.getAndIncrement(), name, owner);
        groups.put(group.groupId, group);
        return group;
    }

    public Group group(long groupId) {
        return groups.get(groupId);
    }

    public List<Group> groups() {
        return new ArrayList<>(groups.values());
    }

    /** The short links made, by code. */
    private final Map<String, String> links = new ConcurrentHashMap<>();

    /** The code of a short link to the link (the same link, the same code). */
    public synchronized String shortLink(String link) {
        for (Map.Entry<String, String> made : links.entrySet()) {
            if (made.getValue().equals(link)) {
                return made.getKey();
            }
        }
        String code = Long.toString(links.size() + 1L, 36) + Integer.toString(RANDOM.nextInt(36 * 36 * 36), 36);
        links.put(code, link);
        return code;
    }

    public String link(String code) {
        return links.get(code);
    }

    /** The uploaded files by id, as far as they came. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public byte[] file(String fileId) {
        return files.get(fileId);
    }

    /** Writes a part of an uploaded file at its offset. */
    public synchronized void writeFile(String fileId, int offset, byte[] part) {
        byte[] held = files.getOrDefault(fileId, new byte[0]);
        if (held.length < offset + part.length) {
            held = java.util.Arrays.copyOf(held, offset + part.length);
        }
        System.arraycopy(part, 0, held, offset, part.length);
        files.put(fileId, held);
    }

    /** The next number of the server's message sequence. */
    public long nextSequence() {
        return sequence.getAndIncrement();
    }
}
