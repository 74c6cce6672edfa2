package stubs.chatserver;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chat stand-in's downloads (method 21) of the files that users uploaded (21/17, 21/18 in
 * {@link ChatHandlers}), as the client's DataDownloadBroker asks them: a download starts (33) at
 * the bytes the client holds (7), in parts of a size (19), so many parts (12) before it confirms;
 * the parts go to the client as requests 21/34 (the file in 18, the part's offset in 22, the bytes
 * in the body); a confirm (35) of the bytes held (7) sends the next parts; a pause (37) stops.
 * A file the stand-in doesn't hold is answered -124.
 */
final class ChatMedia {

    /** A download under way: the parts' size and how many go before a confirm. */
    static final class Download {
        final int partSize;
        final int parts;

        Download(int partSize, int parts) {
            this.partSize = partSize;
            this.parts = parts;
        }
    }

    private final ChatData data;
    /** Downloads by connection and file. */
    private final Map<ChatServer.Session, Map<String, Download>> downloads = new ConcurrentHashMap<>();

    private ChatMedia(ChatServer server) {
        this.data = server.data();
    }

    static void register(ChatServer server) {
        ChatMedia media = new ChatMedia(server);
        server.handle(21, 33, media::start);
        server.handle(21, 35, media::confirm);
        server.handle(21, 37, media::pause);
    }

    private Map<String, Download> downloads(ChatServer.Session session) {
        return downloads.computeIfAbsent(session, k -> new ConcurrentHashMap<>());
    }

    private static long value(CinRequest request, int type, long otherwise) {
        CinHeader header = request.getHeader((byte) type);
        return header == null ? otherwise : header.getInt64();
    }

    private CinMessage start(ChatServer.Session session, CinRequest request) {
        String fileId = request.getHeader((byte) 18).getString();
        byte[] file = data.file(fileId);
        if (file == null) {
            return new CinResponse((byte) -124);
        }
        Download download = new Download((int) Math.max(1, value(request, 19, 8192)), (int) Math.max(1, value(request, 12, 1)));
        downloads(session).put(fileId, download);
        int from = (int) value(request, 7, 0);
        new Thread(() -> send(session, fileId, file, from, download)).start();
        return ChatServer.ok();
    }

    private CinMessage confirm(ChatServer.Session session, CinRequest request) {
        String fileId = request.getHeader((byte) 18).getString();
        Download download = downloads(session).get(fileId);
        byte[] file = data.file(fileId);
        if (download == null || file == null) {
            return ChatServer.refused("No such download");
        }
        int from = (int) value(request, 7, 0);
        new Thread(() -> send(session, fileId, file, from, download)).start();
        return ChatServer.ok();
    }

    private CinMessage pause(ChatServer.Session session, CinRequest request) {
        downloads(session).remove(request.getHeader((byte) 18).getString());
        return ChatServer.ok();
    }

    /** The next parts from the offset, as many as the client takes before it confirms; the last part ends the download. */
    private void send(ChatServer.Session session, String fileId, byte[] file, int from, Download download) {
        int offset = from;
        for (int part = 0; part < download.parts && offset < file.length; part++) {
            int end = Math.min(file.length, offset + download.partSize);
            CinMessage message = new CinMessage((byte) 21);
            message.addHeader(new CinHeader(CinMessage.EVENT, 34L));
            message.addHeader(new CinHeader((byte) 18, fileId));
            message.addHeader(new CinHeader((byte) 22, (long) offset));
            message.addBody(new CinBody(Arrays.copyOfRange(file, offset, end), (byte) -1));
            if (session.account == null || !session.send(withCall(message))) {
                return;
            }
            offset = end;
        }
        if (offset >= file.length) {
            downloads(session).remove(fileId);
        }
    }

    private static CinMessage withCall(CinMessage message) {
        message.addHeader(new CinHeader(CinMessage.CALL_ID, ChatData.bytes(16)));
        message.addHeader(new CinHeader(CinMessage.CSEQUENCE, 1L));
        return message;
    }
}
