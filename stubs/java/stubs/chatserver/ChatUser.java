package stubs.chatserver;

import com.dalnetix.cinclient.brokers.MessageBroker;
import com.dalnetix.cinclient.brokers.social.SocialBodyUtil;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * A second user of the chat stand-in, for talking to the program's user: a plain client that logs
 * on over TLS with a registered account's keys (the challenge and its digest, as the program does)
 * and sends and reads texts (to a user or a group), sends pictures, voice notes and files, and
 * calls, through the protocol's message classes. Its texts are encrypted under its own key (the
 * program's client library keeps one key per process, which is the program's).
 */
public final class ChatUser implements AutoCloseable {

    private final ChatData.Account account;
    private final SSLSocket socket;
    private final BlockingQueue<CinMessage> received = new LinkedBlockingQueue<>();
    private final BlockingQueue<CinResponse> answers = new LinkedBlockingQueue<>();
    private final AtomicLong sequence = new AtomicLong(1);

    private ChatUser(ChatData.Account account, SSLSocket socket) {
        this.account = account;
        this.socket = socket;
    }

    /**
     * Connects to the stand-in as the account and logs on, in a JVM that {@link ChatServer#pointHere}
     * pointed at it; throws when the logon is refused.
     */
    public static ChatUser logOn(ChatServer server, ChatData.Account account) throws Exception {
        // the JVM's trust, which trusts the stand-in once pointHere has run
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, null, null);
        String[] address = server.chatAddress().split(":");
        ChatUser user = new ChatUser(account, (SSLSocket) ssl.getSocketFactory().createSocket(address[0], Integer.parseInt(address[1])));
        Thread reader = new Thread(user::read, "chatuser-" + account.userId);
        reader.setDaemon(true);
        reader.start();
        CinRequest challenge = user.request(7, 1);
        challenge.addHeader(new CinHeader(CinMessage.FROM, account.userId));
        CinResponse answer = user.send(challenge);
        CinRequest logon = user.request(7, 2);
        logon.addHeader(new CinHeader((byte) 8, ChatServer.logonDigest(account, answer.getHeader((byte) 18).getValue())));
        user.send(logon);
        return user;
    }

    public long userId() {
        return account.userId;
    }

    private CinRequest request(int method, long event) {
        CinRequest request = new CinRequest((byte) method);
        request.addHeader(new CinHeader(CinMessage.CALL_ID, CinHelper.getUUID()));
        request.addHeader(new CinHeader(CinMessage.CSEQUENCE, sequence.getAndIncrement()));
        request.addHeader(new CinHeader(CinMessage.EVENT, event));
        return request;
    }

    private void write(CinMessage message) throws IOException {
        synchronized (socket) {
            socket.getOutputStream().write(message.toBytes());
            socket.getOutputStream().flush();
        }
    }

    /** Sends the request and waits for its OK answer. */
    private synchronized CinResponse send(CinRequest request) throws Exception {
        write(request);
        CinResponse answer = answers.poll(10, TimeUnit.SECONDS);
        if (answer == null || !answer.isResponseCode((byte) -128)) {
            throw new IOException("the stand-in refused: " + (answer == null ? "no answer" : answer));
        }
        return answer;
    }

    private void read() {
        CinMessageParser parser = new CinMessageParser();
        byte[] buffer = new byte[8192];
        try {
            InputStream in = socket.getInputStream();
            int read;
            while ((read = in.read(buffer)) > 0) {
                for (CinMessage message : parser.parse(buffer, read)) {
                    if (message instanceof CinResponse) {
                        answers.add((CinResponse) message);
                    } else {
                        received.add(message);
                        // answered as the program's client answers the server's requests
                        write(new CinResponse((CinRequest) message, (byte) -128));
                    }
                }
            }
        } catch (Exception e) {
            // the connection ended
        }
    }

    /** Sends a text to a user (method 2 event 1, encrypted under this user's key). */
    public void sendText(long to, String text) throws Exception {
        sendText(request(2, 1), to, text);
    }

    /** Sends a text to a group this user is in (method 17, the group in To), as a member's client does. */
    public void sendGroupText(long groupId, String text) throws Exception {
        sendText(request(17, 0), groupId, text);
    }

    private void sendText(CinRequest message, long to, String text) throws Exception {
        message.addHeader(new CinHeader(CinMessage.TO, to));
        message.addHeader(new CinHeader((byte) 5, CinHelper.getUUID()));
        message.addHeader(new CinHeader((byte) 19, System.currentTimeMillis()));
        byte[] iv = CinHelper.generateIv();
        message.addHeader(new CinHeader((byte) 28, iv));
        message.addBody(new CinBody(CinHelper.encrypt(text.getBytes(StandardCharsets.UTF_8), account.privateKey, iv), (byte) -1));
        send(message);
    }

    /**
     * Sends a picture to a user as the program's client does: the file uploaded under a new id
     * (21/17, its part 18, 19), then a picture message (2/1, type 0 in 10) that names it as the
     * picture and as its thumbnail. The file's id.
     */
    public String sendPicture(long to, byte[] picture) throws Exception {
        String fileId = upload(picture);
        sendMedia(to, 0L, MessageBroker.getImageBody(fileId, picture.length, "picture.jpg", fileId, picture.length, null, 0, 1, 1, false));
        return fileId;
    }

    /** Sends a voice note (type 1): its recording uploaded, then its format (AMR mode 7), rate and seconds. The file's id. */
    public String sendVoice(long to, byte[] recording, int seconds) throws Exception {
        String fileId = upload(recording);
        sendMedia(to, 1L, MessageBroker.getVoiceBody(fileId, recording.length, 7, 8000, seconds));
        return fileId;
    }

    /** Sends a file (type 2): uploaded, then named with its size. The file's id. */
    public String sendFile(long to, String name, byte[] file) throws Exception {
        String fileId = upload(file);
        sendMedia(to, 2L, MessageBroker.getFileBody(fileId, file.length, name));
        return fileId;
    }

    /** Uploads a file under a new id (21/17, its part 18, the end 19): the id. */
    private String upload(byte[] file) throws Exception {
        String fileId = CinHelper.bytes2Hex(CinHelper.getUUID());
        CinRequest start = request(21, 17);
        start.addHeader(new CinHeader((byte) 18, fileId));
        start.addHeader(new CinHeader((byte) 10, (long) file.length));
        send(start);
        CinRequest part = request(21, 18);
        part.addHeader(new CinHeader((byte) 18, fileId));
        part.addHeader(new CinHeader((byte) 22, 0L));
        part.addBody(new CinBody(file, (byte) -1));
        send(part);
        CinRequest end = request(21, 19);
        end.addHeader(new CinHeader((byte) 18, fileId));
        send(end);
        return fileId;
    }

    /** A media message (2/1) of the type (10) with its body. */
    private void sendMedia(long to, long type, CinBody body) throws Exception {
        CinRequest message = request(2, 1);
        message.addHeader(new CinHeader(CinMessage.TO, to));
        message.addHeader(new CinHeader((byte) 5, CinHelper.getUUID()));
        message.addHeader(new CinHeader((byte) 19, System.currentTimeMillis()));
        message.addHeader(new CinHeader((byte) 10, type));
        message.addBody(body);
        send(message);
    }

    /**
     * Calls a user as the program's call layer does (method 28): the call made (1), then the user
     * invited (2) to an audio call with a TURN server, a codec and the offer; the call's key.
     */
    public byte[] call(long to, String offer) throws Exception {
        byte[] key = send(request(28, 1)).getHeader((byte) 18).getValue();
        CinRequest invite = request(28, 2);
        invite.addHeader(new CinHeader((byte) 18, key));
        invite.addHeader(new CinHeader((byte) 22, to));
        invite.addHeader(new CinHeader((byte) 30, 1L));
        invite.addBody(new CinBody("turn:localhost:3478"));
        invite.addBody(new CinBody("OPUS"));
        invite.addBody(new CinBody(offer));
        send(invite);
        return key;
    }

    /**
     * Takes a call this user was invited to (the invite's key), as a callee's client does: the
     * answer to the caller's offer (method 28 event 13, result 0 in 10), then the call taken (7).
     */
    public void accept(byte[] key, String answer) throws Exception {
        CinRequest sdp = request(28, 13);
        sdp.addHeader(new CinHeader((byte) 18, key));
        sdp.addHeader(new CinHeader((byte) 10, 0L));
        sdp.addBody(new CinBody(answer));
        send(sdp);
        CinRequest take = request(28, 7);
        take.addHeader(new CinHeader((byte) 18, key));
        send(take);
    }

    /** Hangs up the call of the key (method 28 event 3) with a reason (10). */
    public void hangUp(byte[] key, long reason) throws Exception {
        CinRequest quit = request(28, 3);
        quit.addHeader(new CinHeader((byte) 18, key));
        quit.addHeader(new CinHeader((byte) 10, reason));
        send(quit);
    }

    /** Makes a video room of the name with the users (method 28 event 21, as the program's room layer does); the room's number. */
    public long makeRoom(String name, long... members) throws Exception {
        CinRequest room = request(28, 21);
        room.addHeader(new CinHeader((byte) 23, name));
        for (long member : members) {
            room.addHeader(new CinHeader((byte) 22, member));
        }
        return send(room).getHeader((byte) 18).getInt64();
    }

    /** Publishes a topic of the text (method 98 event 1, its text item as the program sends it); the topic's id. */
    public long publishTopic(String text) throws Exception {
        CinRequest topic = request(98, 1);
        topic.addBody(SocialBodyUtil.getTextBody(text));
        return send(topic).getHeader((byte) 18).getInt64();
    }

    /** Comments on the topic (98/2: the topic in 2, the text item the body). */
    public void comment(long topicId, String text) throws Exception {
        CinRequest comment = request(98, 2);
        comment.addHeader(new CinHeader((byte) 2, topicId));
        comment.addBody(SocialBodyUtil.getTextBody(text));
        send(comment);
    }

    /** Praises the topic (98/3: the topic in 2). */
    public void praise(long topicId) throws Exception {
        CinRequest praise = request(98, 3);
        praise.addHeader(new CinHeader((byte) 2, topicId));
        send(praise);
    }

    /** The next request of the method that has reached this user (others before it dropped), or null. */
    public CinMessage next(int method) {
        CinMessage message;
        while ((message = received.poll()) != null) {
            if (message.isMethod((byte) method)) {
                return message;
            }
        }
        return null;
    }

    /** The next text that reaches this user within the wait: "from: text", or null. */
    public String nextText(long waitMillis) throws Exception {
        long end = System.currentTimeMillis() + waitMillis;
        CinMessage message;
        while ((message = received.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null) {
            if (message.isMethod((byte) 2) && message.isEvent((byte) 1) && message.getBody() != null) {
                byte[] text = message.getBody().getValue();
                CinHeader iv = message.getHeader((byte) 28);
                if (iv != null) {
                    text = CinHelper.decrypt(text, account.privateKey, iv.getValue());
                }
                return message.From.getInt64() + ": " + new String(text, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
