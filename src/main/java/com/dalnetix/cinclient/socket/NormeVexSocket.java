/*
 * Abstract thread base shared by CinSocket and CinSocketTLS, so callers can connect, queue
 * transactions, reach the transaction manager and get callbacks without knowing the transport.
 * Because it extends Thread, subclasses do their connection work in run, which connect starts.
 * send queues a transaction, while sendTo writes one message directly.
 */
package com.dalnetix.cinclient.socket;

import com.dalnetix.cinclient.CinRequestReceiveHandler;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.CinTransactionManager;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

public abstract class NormeVexSocket extends Thread {

    public abstract void connect(String host, int port, int timeout);

    public abstract void setRequestReceiver(CinRequestReceiveHandler requestReceiver);

    public abstract CinTransactionManager getManager();

    public abstract void setAuthorized();

    public abstract boolean isAuthorized();

    public abstract boolean isConnecting();

    public abstract boolean isConnected();

    public abstract void onconnected(boolean authenticated);

    public abstract void connectFailed();

    public abstract void disconnected();

    public abstract void close();

    public abstract void send(CinTransaction transaction);

    public abstract boolean sendTo(CinMessage message);

    public abstract void onRecvBack(int recvBytes);

    public abstract void removeCallback();
}
