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
 * its requests through the core's connection and is told once what became of each (onResponse
 * for an OK response, onErrorResponse with 1 for any other response, 2 when it could not be sent,
 * 3 on timeout).
 */
public class CinRequestHandler implements CinTransactionEvent {

    /** A response code other than OK. */
    public static final byte FAILED_NOT_OK = 1;
    /** The request could not be sent. */
    public static final byte FAILED_SEND = 2;
    /** No response came in time. */
    public static final byte FAILED_TIME_OUT = 3;

    /** The connection (ConnectionState) the handler sends through (set by register and setConnection). */
    public Object connection;

    /** The handler itself, as its callbacks cast it (set by register). */
    public Object listener;

    public CinRequestHandler(int kind) {
    }

    /** Registers the handler with a connection. */
    public void register(Object connection, Object owner) {
        this.connection = connection;
        this.listener = owner;
    }

    /** Moves the handler to the present connection. */
    public void setConnection(Object connection) {
        this.connection = connection;
    }

    /** Sends a request; its outcome comes back to this handler. */
    public void sendTransaction(CinMessage request) {
        ((ConnectionState) connection).send(request, this).execute();
    }

    /** Sends a request carrying tag, which the callbacks read back from the transaction. */
    public void sendTransaction(CinMessage request, Object tag) {
        CinTransaction transaction = ((ConnectionState) connection).send(request, this);
        transaction.tag = tag;
        transaction.execute();
    }

    /** A request failed: reason is FAILED_NOT_OK, FAILED_SEND or FAILED_TIME_OUT. */
    public void onErrorResponse(byte reason, CinTransaction transaction) {
    }

    /** A request was answered OK. */
    public void onResponse(CinTransaction transaction, CinResponse response) {
    }

    @Override
    public void onResponseReceived(CinTransaction transaction) {
        CinResponse response = transaction.response();
        if (response != null && response.isResponseCode((byte) -128)) {
            onResponse(transaction, response);
        } else {
            onErrorResponse(FAILED_NOT_OK, transaction);
        }
    }

    @Override
    public void onSendFailed(CinTransaction transaction) {
        onErrorResponse(FAILED_SEND, transaction);
    }

    @Override
    public void onTimeout(CinTransaction transaction) {
        onErrorResponse(FAILED_TIME_OUT, transaction);
    }

    /** The event of the transaction's request (0 when it has none). */
    public static int getEvent(CinTransaction transaction) {
        return getEvent(transaction.request());
    }

    /** The text of the response's first body: the server's message (null without one). */
    public static String getReason(CinTransaction transaction) {
        CinResponse response = transaction.response();
        return response != null ? getBodyText(response) : null;
    }

    /** A new request of method for the event. */
    public static CinRequest createRequest(long event, byte method) {
        CinRequest request = new CinRequest(method);
        request.addHeader(new CinHeader(CinMessage.EVENT, event));
        return request;
    }

    /** The message's event (0 when it has none). */
    public static int getEvent(CinMessage message) {
        CinHeader event = message.getHeader(CinMessage.EVENT);
        return event != null ? (int) event.getInt64() : 0;
    }

    /** The message's first body as text (null when it has none). */
    public static String getBodyText(CinMessage message) {
        CinBody body = message.getBody();
        return body != null && body.getValue() != null ? new String(body.getValue(), StandardCharsets.UTF_8) : null;
    }

    /** The number in the header of type (0 when absent). */
    public static long getLongHeader(CinMessage message, byte type) {
        CinHeader header = message.getHeader(type);
        return header != null ? header.getInt64() : 0L;
    }

    /** The text in the header of type (null when absent). */
    public static String getStringHeader(CinMessage message, byte type) {
        CinHeader header = message.getHeader(type);
        return header != null ? header.getString() : null;
    }

    /** The bytes in the header of type (null when absent). */
    public static byte[] getBytesHeader(CinMessage message, byte type) {
        CinHeader header = message.getHeader(type);
        return header != null ? header.getValue() : null;
    }
}
