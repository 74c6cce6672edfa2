/*
 * Holds one client's server connection and the process-wide state that every client shares.
 * initialize() raises the running flag and starts the socket handler thread pool before it builds
 * a client; stopProcess() lowers the flag and stops the pool. Set the event listeners before
 * calling connect(), because connect() hands the listeners present at that moment to a new
 * CinRequestReceiveHandler on a fresh TLS socket. Transactions go through that socket's manager
 * while it is connected. disconnect() closes and drops the socket, so the next connect() starts
 * from scratch.
 */
package com.dalnetix.cinclient;

import com.dalnetix.cinclient.socket.CinSocketHandlerThreadPool;
import com.dalnetix.cinclient.socket.CinSocketTLS;
import com.dalnetix.cinclient.socket.ICinSocketCallback;
import com.dalnetix.cinclient.socket.NormeVexSocket;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.CinTransactionEvent;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinLog;

public class CinClient {

    /**
     * Value is in milliseconds, so 30 000 ms. connect() passes it unchanged as the socket connect
     * timeout.
     */
    private static int connectTimeout = 30 * 1000; // connecting time

    /**
     * initialize() sets this and stopProcess() clears it. Only isMainProcessRunning() reports it;
     * the connection methods never check it.
     */
    private static boolean running = false;

    private static CinTracer tracer;
    /**
     * Only initialize() reads this, so setThreadPoolSize() affects the pool only when called
     * before initialize().
     */
    private static int threadPoolSize = 4;

    private NormeVexSocket socket;
    private CinClientEvent clientEvent;
    private CinClientMessageEvent messageEvent;
    public byte[] credential = null;
    public static String phone;
    public static String versionId;
    public static String versionCode;
    public static String crashPath;
    public static String msg;

    /**
     * Instances come from initialize(), which starts the thread pool first, or are the app's own
     * client (app.message.ConnectionState) over its own transport.
     */
    protected CinClient() {
        // Runs on every construction, including subclasses that bring their own transport.
        CinMessageParser.initialize();
    }

    private CinClientRtmEvent rtmEvent;
    private CinClientSocialEvent socialEvent;

    public void setClientEvent(CinClientEvent clientEvent) {
        this.clientEvent = clientEvent;
    }

    public void setMessageEvent(CinClientMessageEvent messageEvent) {
        this.messageEvent = messageEvent;
    }

    public void setRtmEvent(CinClientRtmEvent rtmEvent) {
        this.rtmEvent = rtmEvent;
    }

    public void setSocialEvent(CinClientSocialEvent socialEvent) {
        this.socialEvent = socialEvent;
    }

    public static synchronized CinClient initialize() {
        running = true;
        CinSocketHandlerThreadPool.initialize(threadPoolSize);
        return new CinClient();
    }

    public static synchronized void stopProcess() {
        running = false;
        CinSocketHandlerThreadPool.stop();
    }

    public static boolean isMainProcessRunning() {
        return running;
    }

    public synchronized void connect(String host, int port, ICinSocketCallback callback) {
        int timeout = connectTimeout;
        // A socket that is still connecting, or is already up, is kept and no new socket is made.
        // For a connected socket the connected callback fires again, so the caller is still
        // notified.
        if (socket != null && (socket.isConnecting() || socket.isConnected())) {

            CinLog.cinLog("Cinclient::connect:: LogonBroker SOCKET NULL OR SOCKET IS CONNECTING");

            if (socket.isConnected()) {
                socket.onconnected(true);
                CinLog.cinLog("Cinclient::connect:: LogonBroker SOCKET NULL OR SOCKET IS CONNECTED");
            }
            return;
        }

        // Reached only when the old socket is neither connecting nor connected. Its pending
        // transactions are timed out before the reference is replaced.
        if (socket != null && socket.getManager() != null )
            socket.getManager().timeoutAll();

        socket = new CinSocketTLS(callback);

        // The handler captures the four listeners at this point, so setters called later do not
        // reach this socket.
        socket.setRequestReceiver(new CinRequestReceiveHandler(clientEvent, messageEvent, rtmEvent, socialEvent));
        socket.connect(host, port, timeout);
    }

    public static CinTracer getTracer() {
        return tracer;
    }

    public static void setTracer(CinTracer tracer) {
        CinClient.tracer = tracer;
    }

    public static void setThreadPoolSize(int poolSize) {
        threadPoolSize = poolSize;
    }

    /**
     * When needCallback is false, the callback is removed before close so that closing does not
     * report back. The reference is cleared even if the socket was already idle, which makes
     * needReconnect() return true.
     */
    public synchronized void disconnect(boolean needCallback) {
        CinLog.cinLog("CinClient-disconnect() - LogonBroker Socket disconnect() - needCallback " + String.valueOf(needCallback));
        if (socket != null) {
            if (socket.isConnected() || socket.isConnecting()) {
                if (needCallback == false)
                    socket.removeCallback();
                socket.close();
            }
            socket = null;
        }
    }

    public boolean isConnecting() {
        return (socket != null && socket.isConnecting());
    }

    public boolean isConnected() {
        return (socket != null && socket.isConnected());
    }

    /**
     * Uses the connected socket's manager when there is one. Otherwise it falls back to the static
     * CinTransaction.create.
     */
    public CinTransaction createTransaction(CinRequest request, CinTransactionEvent event) {
        if (socket != null && socket.isConnected() && socket.getManager() != null)
            return socket.getManager().create(request, event);

        return CinTransaction.create(request, event);
    }

    /**
     * Returns true only when there is no socket, or the socket is neither connecting nor
     * connected. An attempt already in progress counts as no need to reconnect.
     */
    public boolean needReconnect() {
        if (isConnecting())
            return false;

        return !isConnected();
    }

    public CinClientEvent getEvent() {
        return this.clientEvent;
    }


    public static void attachCurrentThreadUncatchExceptionHandler() {
        Thread.currentThread().setUncaughtExceptionHandler(new UncatchExceptionHandler());
    }

    /**
     * Only logs the throwable for the thread it was attached to by
     * attachCurrentThreadUncatchExceptionHandler().
     */
    private static class UncatchExceptionHandler implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            CinLog.cinLogException(e);
        }
    }

    public NormeVexSocket getSocket() {
        return this.socket;
    }
}
