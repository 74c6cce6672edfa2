package androidx.appcompat.app;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;

import java.nio.charset.StandardCharsets;

/**
 * The program's protocol helpers that its shrinker moved here (building requests and reading
 * headers of chat-protocol messages), and the base its message handlers extend.
 */
public class j0_2 {

    /** What the handler works for (set by whoever registers it). */
    public Object a;

    /** The handler's second reference (set by whoever registers it). */
    public Object b;

    public j0_2(int kind) {
    }

    /** A new request of method for the event. */
    public static CinRequest n(long event, byte method) {
        CinRequest request = new CinRequest(method);
        request.addHeader(new CinHeader(CinMessage.EVENT, event));
        return request;
    }

    /** Adds a number header. */
    public static void a(CinMessage message, byte type, long value) {
        message.addHeader(new CinHeader(type, value));
    }

    /** Adds a text header. */
    public static void b(CinMessage message, byte type, String value) {
        message.addHeader(new CinHeader(type, value));
    }

    /** Adds a bytes header. */
    public static void c(CinMessage message, byte type, byte[] value) {
        message.addHeader(new CinHeader(type, value));
    }

    /** The message's event (0 when it has none). */
    public static int k(CinMessage message) {
        CinHeader event = message.getHeader(CinMessage.EVENT);
        return event != null ? (int) event.getInt64() : 0;
    }

    /** The message's first body as text (null when it has none). */
    public static String j(CinMessage message) {
        CinBody body = message.getBody();
        return body != null && body.getValue() != null ? new String(body.getValue(), StandardCharsets.UTF_8) : null;
    }

    /** The number in the header of type (0 when absent). */
    public static long m(CinMessage message, byte type) {
        CinHeader header = message.getHeader(type);
        return header != null ? header.getInt64() : 0L;
    }

    /** The text in the header of type (null when absent). */
    public static String p(CinMessage message, byte type) {
        CinHeader header = message.getHeader(type);
        return header != null ? header.getString() : null;
    }

    /** The bytes in the header of type (null when absent). */
    public static byte[] q(CinMessage message, byte type) {
        CinHeader header = message.getHeader(type);
        return header != null ? header.getValue() : null;
    }
}
