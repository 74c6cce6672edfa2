package app.message;

import androidx.appcompat.widget.t3_2;

import app.chat.notify.MessageHandler;
import app.events.NotifyHandler;
import app.events.VolteEventHandler;
import app.socket.ConnectionCallback;
import app.socket.SocketConnection;
import app.task.CallTask;

import com.dalnetix.cinclient.CinClient;
import com.dalnetix.cinclient.CinClientRtmEvent;
import com.dalnetix.cinclient.reqreceived.RtmReceived;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.CinTransactionEvent;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;

import normevex.sync.MiniAppModule;

/**
 * The core process's client of the chat server (the protocol library's CinClient over the app's
 * own transport): it holds one socket connection at a time, the credential of the logon, and
 * makes the transactions through which the handlers and brokers send their requests.
 */
public final class ConnectionState extends CinClient {

    /** The client made last (getInstance). */
    public static ConnectionState instance;

    /** Told of the client's logon and pushes (the core's MiniAppModule). */
    public MessageHandler handler;
    // credential (CinClient's): the logon's; null until logged on and after a failed check.
    /** Set up by AppBootstrap before connecting: the events the receivers are made with. */
    public Object options;
    public Object utils;
    public Object textHelper;

    public SocketConnection socket;

    /** A new client; it becomes the instance. */
    public static synchronized ConnectionState getInstance() {
        // the transactions trace through the client's tracer: the socket's (tracing off)
        CinClient.setTracer(MessageHandler.logger);
        instance = new ConnectionState();
        return instance;
    }

    /**
     * Connects to host:port unless a connection is already made or being made; the old
     * connection's pending transactions end before it is replaced.
     */
    public synchronized void connect(String host, int port, ConnectionCallback callback) {
        if (socket != null && (socket.connecting || socket.connected)) {
            return;
        }
        if (socket != null && socket.transactions != null) {
            socket.transactions.timeoutAll();
        }
        SocketConnection connection = new SocketConnection();
        connection.host = host;
        connection.port = port;
        connection.listener = callback;
        connection.messageDispatcher.listeners = receivers();
        socket = connection;
        connection.start();
    }

    /**
     * The receivers of the server's requests, made from the events AppBootstrap sets, as the
     * library's CinClient.connect makes its CinRequestReceiveHandler from its events: a the
     * notices (method 10, 7) and c the group events (16), told through options (the MiniAppModule,
     * CinClient's clientEvent); b the chat messages, with utils (its messageEvent); d the call
     * signalling (28), told through textHelper (its rtmEvent); e a channel update notice (33) and
     * g a VoLTE number (81). The token (f) receiver takes an event of the library that no class of
     * the core implements.
     */
    public t3_2 receivers() {
        t3_2 receivers = new t3_2();
        MiniAppModule events = (MiniAppModule) options;
        receivers.a = new NotifyHandler(events, 1);
        receivers.b = new CallTask(utils);
        receivers.c = new NotifyHandler(events, 0);
        receivers.d = new RtmReceived((CinClientRtmEvent) textHelper);
        receivers.e = new VolteEventHandler(events, 0);
        receivers.g = new VolteEventHandler(events, 1);
        return receivers;
    }

    public synchronized void disconnect() {
        if (socket != null) {
            socket.disconnect();
            socket = null;
        }
    }

    /** Drops the connection without keeping the logon. */
    public synchronized void cancel() {
        credential = null;
        disconnect();
    }

    public boolean isConnecting() {
        return socket != null && socket.connecting;
    }

    public boolean isConnected() {
        return socket != null && socket.connected;
    }

    /** Connected with a credential from the logon. */
    public boolean isLoggedOn() {
        return isConnected() && credential != null;
    }

    /**
     * A transaction for the request, bound to the live connection when there is one; the event
     * is told of its outcome once.
     */
    public CinTransaction createTransaction(CinMessage request, CinTransactionEvent event) {
        CinRequest cinRequest = request instanceof CinRequest ? (CinRequest) request
                : request.toRequest();
        if (socket != null && socket.connected && socket.transactions != null) {
            return socket.transactions.create(cinRequest, event);
        }
        return CinTransaction.create(cinRequest, event);
    }

    /** The protocol library's brokers (BaseBroker) make their transactions here too. */
    @Override
    public CinTransaction createTransaction(CinRequest request, CinTransactionEvent event) {
        return createTransaction((CinMessage) request, event);
    }

    public CinTransaction send(CinMessage request, CinTransactionEvent event) {
        return createTransaction(request, event);
    }
}
