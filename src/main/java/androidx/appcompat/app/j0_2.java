package androidx.appcompat.app;

import app.message.ConnectionState;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.CinTransactionEvent;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

import java.nio.charset.StandardCharsets;

/**
 * The program's protocol helpers that its shrinker moved here (building requests and reading
 * headers of chat-protocol messages), and the base its message handlers extend: a handler sends
 * its requests through the core's connection and is told once what became of each (u for an OK
 * response, t with 1 for any other response, 2 when it could not be sent, 3 on timeout).
 */
public class j0_2 implements CinTransactionEvent {

    /** A response code other than OK. */
    public static final byte FAILED_NOT_OK = 1;
    /** The request could not be sent. */
    public static final byte FAILED_SEND = 2;
    /** No response came in time. */
    public static final byte FAILED_TIME_OUT = 3;

    /** The connection (ConnectionState) the handler sends through (set by r and y). */
    public Object a;

    /** The handler itself, as its callbacks cast it (set by r). */
    public Object b;

    public j0_2(int kind) {
    }

    /** Registers the handler with a connection. */
    public void r(Object connection, Object owner) {
        this.a = connection;
        this.b = owner;
    }

    /** Moves the handler to the present connection. */
    public void y(Object connection) {
        this.a = connection;
    }

    /** Sends a request; its outcome comes back to this handler. */
    public void w(CinMessage request) {
        ((ConnectionState) a).send(request, this).execute();
    }

    /** Sends a request carrying tag, which the callbacks read back from the transaction. */
    public void x(CinMessage request, Object tag) {
        CinTransaction transaction = ((ConnectionState) a).send(request, this);
        transaction.tag = tag;
        transaction.execute();
    }

    /** A request failed: reason is FAILED_NOT_OK, FAILED_SEND or FAILED_TIME_OUT. */
    public void t(byte reason, CinTransaction transaction) {
    }

    /** A request was answered OK. */
    public void u(CinTransaction transaction, CinResponse response) {
    }

    @Override
    public void onResponseReceived(CinTransaction transaction) {
        CinResponse response = transaction.response();
        if (response != null && response.isResponseCode((byte) -128)) {
            u(transaction, response);
        } else {
            t(FAILED_NOT_OK, transaction);
        }
    }

    @Override
    public void onSendFailed(CinTransaction transaction) {
        t(FAILED_SEND, transaction);
    }

    @Override
    public void onTimeout(CinTransaction transaction) {
        t(FAILED_TIME_OUT, transaction);
    }

    /** The event of the transaction's request (0 when it has none). */
    public static int k(CinTransaction transaction) {
        return k(transaction.request());
    }

    /** The text of the response's first body: the server's message (null without one). */
    public static String j(CinTransaction transaction) {
        CinResponse response = transaction.response();
        return response != null ? j(response) : null;
    }

    /** A new request of method for the event. */
    public static CinRequest n(long event, byte method) {
        CinRequest request = new CinRequest(method);
        request.addHeader(new CinHeader(CinMessage.EVENT, event));
        return request;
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
