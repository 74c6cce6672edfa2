/*
 * A TLS client connection that implements the protocol library's socket type. connect opens the
 * socket and checks the server certificate against fixed names and pinned key hashes. It then
 * starts the transaction manager, send thread and a SocketReader thread, and sends the logon
 * request. Queued transactions go to a mode-0 SelectorThread, which writes them through the
 * synchronized send(CinMessage). Incoming bytes are decoded by the reader and routed by
 * MessageDispatcher. The connecting and connected flags gate each connect attempt. disconnect
 * stops the threads, nulls the manager and codec, and asks KeepAliveManager for a reconnect alarm.
 */
package app.socket;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.CinRequestHandler;

import app.chat.notify.LogonResponseHandler;
import app.config.PinConfig;
import app.config2.ActiveUser;
import app.message.ConnectionState;
import app.core.AppContextHolder;
import com.dalnetix.util.CinHelper;
import codec.Base64Util;
import com.dalnetix.util.CinBase64;
import app.chat.notify.MessageHandler;
import com.dalnetix.cinclient.CinTracer;
import app.notify.AppBootstrap;
import app.notify.CallLogHandler;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import app.session.FavoriteTypeRegistry;
import com.normevex.jiochatapp.manager.KeepAliveManager;
import com.dalnetix.cintransaction.CinTransactionManager;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cinclient.CinRequestReceiveHandler;

import com.dalnetix.cinclient.entity.ChannelInfo;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.util.Objects;

import java.io.IOException;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import net.grandcentrix.tray.core.ItemNotFoundException;

public final class SocketConnection extends BaseConnection
{

    /**
     * Null between a disconnect and the next successful connect, which rebuilds it.
     */
    public CinTransactionManager transactions;
    public CinMessageParser packetCodec;
    /**
     * Set in connect as soon as the socket exists, before the handshake, and nulled by disconnect.
     */
    public SSLSocket socket;
    /**
     * While this is null, scheduleReconnect and sendLogin do nothing; sendLogin casts it to
     * AppBootstrap.
     */
    public ConnectionCallback listener;
    public MessageDispatcher messageDispatcher;
    /**
     * disconnect stops this thread and nulls the field, and the next connect makes a new one.
     */
    public SelectorThread sendThread;
    public boolean closing;
    /**
     * True only from beginConnect until a handshake and pin check succeed; from then connected is
     * true until disconnect, and both false means idle.
     */
    public boolean connecting;
    public boolean connected;
    public String host;
    public int port;
    /**
     * Runs a SocketReader; it is replaced only when null or no longer alive.
     */
    public Thread readerThread;
    public HashSet pinnedKeyHashes;
    /**
     * Set by setAuthorized and cleared by every disconnect.
     */
    public boolean authorized;

    /**
     * A connection ready to start, set up as the protocol library's CinSocketTLS sets up its own:
     * the packet parser, the transactions (timed out by their own thread), the dispatcher of what
     * the reader decodes and the thread that sends the queued transactions.
     */
    public SocketConnection()
    {
        packetCodec = new CinMessageParser();
        transactions = new CinTransactionManager(this);
        transactions.start();
        messageDispatcher = new MessageDispatcher();
        messageDispatcher.connection = this;
        // Created but not started; run starts it while its thread state is still NEW.
        sendThread = new SelectorThread(this);
        // the server keys' hashes that connect accepts: the app's pins less their "sha256/"
        pinnedKeyHashes = new HashSet();
        for (String pin : PinConfig.certificatePins)
        {
            // For example, a pin "sha256/abc=" stores "abc=". A pin with no '/' is stored whole,
            // because indexOf returns -1 and substring(0) is used.
            pinnedKeyHashes.add(pin.substring(pin.indexOf('/') + 1));
        }
    }

    // ---- the protocol library's socket type, through which the transactions send

    @Override
    public final void connect(String host, int port, int timeout)
    {
        // start() runs run on a new thread, and the no-argument connect there does the work.
        this.host = host;
        this.port = port;
        start();
    }

    /** Incoming requests go to the dispatcher's listeners, not to the library's receiver. */
    @Override
    public final void setRequestReceiver(CinRequestReceiveHandler receiver)
    {
    }

    @Override
    public final CinTransactionManager getManager()
    {
        return transactions;
    }

    @Override
    public final void setAuthorized()
    {
        authorized = true;
    }

    /** Logged on: set by setAuthorized, or the client holding this connection has its credential. */
    @Override
    public final boolean isAuthorized()
    {
        ConnectionState state = ConnectionState.instance;
        // For example, with authorized false, this is true when ConnectionState.instance holds
        // this socket and a credential, and false when the instance holds another socket.
        return authorized || state != null && state.socket == this && state.credential != null;
    }

    @Override
    public final boolean isConnecting()
    {
        return connecting;
    }

    @Override
    public final boolean isConnected()
    {
        return connected;
    }

    @Override
    public final void onconnected(boolean authenticated)
    {
        // When authenticated is true, sendLogin only records session state 2 and sends no logon
        // request.
        sendLogin(authenticated);
    }

    @Override
    public final void connectFailed()
    {
        // A failed connect only requests a reconnect alarm; nothing is closed here.
        scheduleReconnect();
    }

    @Override
    public final void disconnected()
    {
        scheduleReconnect();
    }

    @Override
    public final void close()
    {
        // disconnect also schedules a reconnect, so closing does not leave the connection idle for
        // good.
        disconnect();
    }

    /** Queues the transaction for the send thread (mode 0 of SelectorThread). */
    @Override
    public final void send(CinTransaction transaction)
    {
        // The queue is unbounded, so offer does not block. While sendThread is null, after a
        // disconnect and before the next connect, the transaction is not queued.
        SelectorThread sender = sendThread;
        if (sender != null)
        {
            ((LinkedBlockingQueue)sender.pendingQueue).offer(transaction);
        }
    }

    @Override
    public final boolean sendTo(CinMessage message)
    {
        // Writes at once on the caller's thread, outside the send queue. It returns false when no
        // write was made or when the write failed and disconnected.
        send(message);
        return connected;
    }

    @Override
    public final void onRecvBack(int recvBytes)
    {
    }

    @Override
    public final void removeCallback()
    {
        listener = null;
    }

    /**
     * Synchronized so that writes from the send thread and from sendTo callers never interleave,
     * and so that a write never overlaps disconnect.
     */
    @Override
    public final synchronized void send(CinMessage packetbuilder)
    {
        if (packetbuilder.hasField((byte)13))
        {
            packetbuilder.getField((byte)13).getValue();
        }
        CinTracer logger = MessageHandler.logger;
        Objects.toString(socket);
        logger.getClass();
        byte abyte0[] = packetbuilder.toBytes();
        int j = abyte0.length;
        // An idle connection is connected inline on the calling thread before the write; while
        // another thread is still connecting, the message is not written.
        if (!connecting && !connected)
        {
            connect();
        }
        try
        {
            Socket current = socket;
            // The message is not kept for a later try when the socket is absent or not connected.
            if (current != null && connected)
            {
                current.getOutputStream().write(abyte0);
                CinTracer sentLogger = MessageHandler.logger;
                new String(abyte0);
                sentLogger.getClass();
                socket.getOutputStream().flush();
            }
        }
        catch (Exception exception)
        {
            // Any write failure tears the connection down, and that also requests a reconnect.
            disconnect();
        }
    }

    public final synchronized void disconnect()
    {
        try
        {
            // The connected and connecting branches do the same work. An idle connection skips
            // both and only resets its state and closes the socket.
            if (connected)
            {
                CinTransactionManager manager = transactions;
                if (manager != null)
                {
                    manager.clear();
                }
                SelectorThread sender = sendThread;
                if (sender != null)
                {
                    sender.running = false;
                    sender.interrupt();
                }
                Thread reader = readerThread;
                if (reader != null)
                {
                    // Interrupting does not wake a thread blocked in a socket read. Closing the
                    // socket below ends that read with an exception, and the reader's catch then
                    // calls disconnect again, which finds the flags already false.
                    reader.interrupt();
                }
            }
            if (connecting)
            {
                CinTransactionManager manager = transactions;
                if (manager != null)
                {
                    manager.clear();
                }
                SelectorThread sender = sendThread;
                if (sender != null)
                {
                    sender.running = false;
                    sender.interrupt();
                }
                Thread reader = readerThread;
                if (reader != null)
                {
                    reader.interrupt();
                }
            }
        }
        catch (Exception exception) { }
        finally
        {
            // The finally resets all state even if a thread stop throws, so a later connect starts
            // fresh; the transactions' timeout thread ends with the connection (as CinSocketTLS.close).
            connected = false;
            connecting = false;
            authorized = false;
            readerThread = null;
            sendThread = null;
            if (transactions != null)
            {
                transactions.close();
            }
            transactions = null;
            packetCodec = null;
        }
        try
        {
            Socket current = socket;
            if (current != null && !current.isClosed())
            {
                socket.close();
            }
        }
        catch (IOException e) { }
        finally
        {
            // Runs on every disconnect, including ones made by close, a failed pin check or a
            // reader failure.
            scheduleReconnect();
            socket = null;
        }
    }

    /**
     * Checks and sets the flag under the lock, so only one thread at a time goes on into connect.
     * It returns false while a connection exists or is being made.
     */
    private synchronized boolean beginConnect()
    {
        if (connecting || connected)
        {
            return false;
        }
        connecting = true;
        return true;
    }

    public final void connect()
    {
        if (!beginConnect())
        {
            return;
        }
        try
        {
            // init(null, null, null) uses the platform's default key managers, trust managers and
            // random source, so the handshake validates the chain against the system trust store
            // before the pin check.
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            sslcontext.init(null, null, null);
            // The factory connects over TCP here, with no connect timeout given.
            SSLSocket sslsocket = (SSLSocket)sslcontext.getSocketFactory().createSocket(host, port);
            socket = sslsocket;
            // Leaving this block by break verified means a key matched its pin. Reaching the end
            // of the if instead disconnects and returns.
            verified:
            {
                if (sslsocket != null)
                {
                    List list = Arrays.asList(sslsocket.getSSLParameters().getProtocols());
                    Objects.toString(list);
                    // TLS 1.3 is enabled only when the socket's default parameters list it; TLS
                    // 1.2 is always enabled and older versions never are.
                    if (list.contains("TLSv1.3"))
                    {
                        socket.setEnabledProtocols(new String[]{ "TLSv1.2", "TLSv1.3" });
                    }
                    else
                    {
                        socket.setEnabledProtocols(new String[]{ "TLSv1.2" });
                    }
                    // The handshake checks that the certificate names the host, as CinSocketTLS does
                    // (API 24 and up); below 24 the platform's hostname verifier checks it.
                    if (Build.VERSION.SDK_INT >= 24)
                    {
                        SSLParameters sslParameters = socket.getSSLParameters();
                        sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
                        socket.setSSLParameters(sslParameters);
                    }
                    socket.setKeepAlive(true);
                    // A failed chain or hostname check throws here, and the catch below
                    // disconnects.
                    socket.startHandshake();
                    Certificate[] peerCertificates = socket.getSession().getPeerCertificates();
                    // The name test below searches the whole text form of the first certificate.
                    String subject = socket.getSession().getPeerCertificates()[0].toString();
                    // only the known servers are accepted, and only with a pinned public key
                    if ((Build.VERSION.SDK_INT >= 24 || HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.getSession())) && (subject.contains("alpha.example") || subject.contains("beta.example") || subject.contains("gamma.example")))
                    {
                        // Each certificate in the chain is tried, and one pinned key anywhere is
                        // enough. For example, a leaf with an unpinned key passes when an
                        // intermediate's key hash is in pinnedKeyHashes.
                        for (int index = 0; index < peerCertificates.length; index++)
                        {
                            byte[] encoded = peerCertificates[index].getPublicKey().getEncoded();
                            boolean pinned;
                            try
                            {
                                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                                digest.update(encoded, 0, encoded.length);
                                // Any '-' or '_' are mapped to '+' and '/', so a URL-safe encoding
                                // compares equal to a standard-alphabet pin.
                                String hash = Base64Util.encode(digest.digest()).replace("-", "+").replace("_", "/");
                                pinned = pinnedKeyHashes.contains(hash);
                            }
                            catch (NoSuchAlgorithmException e)
                            {
                                // Rethrown as SSLException so that the outer catch disconnects, as
                                // it does for any handshake failure.
                                throw new SSLException(e);
                            }
                            if (pinned)
                            {
                                break verified;
                            }
                        }
                    }
                    // Reached when the names or the pins fail: disconnect returns the flags to
                    // idle and schedules a reconnect.
                    disconnect();
                    return;
                }
            }
            // disconnect nulls the manager and codec, so a connect after a disconnect rebuilds
            // them here; the first connect reuses the ones from the constructor.
            if (transactions == null)
            {
                packetCodec = new CinMessageParser();
                transactions = new CinTransactionManager(this);
                transactions.start();
            }
            // The same holds for the send thread: a new one is started here, while the
            // constructor's is started by run after connect returns.
            if (sendThread == null)
            {
                sendThread = new SelectorThread(this);
                sendThread.start();
            }
            // The flags flip before sendLogin, because its logon send requires connected to be
            // true.
            connecting = false;
            connected = true;
            socket.getSession().getProtocol();
            // The logon is sent from this thread and can block on the latch in sendLogin. The
            // reader starts only after it returns, so any reply waits in the socket until then.
            sendLogin(false);
            Thread reader = readerThread;
            if (reader == null || !reader.isAlive())
            {
                (readerThread = new Thread(new SocketReader(this))).start();
            }
        }
        catch (Exception e)
        {
            // Any failure here, from a refused connection to a handshake error, resets state
            // through disconnect.
            e.toString();
            disconnect();
        }
    }

    /**
     * Acts only while a listener is set. With the network up it records session state 0 and arms
     * the next alarm from KeepAliveManager's delay table, advancing the retry count. With it down
     * it records state -1 and resets the count, so the next attempt starts from the first delay.
     */
    public final void scheduleReconnect()
    {
        if (listener != null)
        {
            AppContextHolder.instance.getContext();
            boolean working = KeepAliveManager.mIsForeground;
            if (AnalyticsTracker.isNetworkAvailable(AppContextHolder.instance.getContext()))
            {
                AppContextHolder.getSessionStore().setState((byte) 0, true);
                Context context = AppContextHolder.instance.getContext();
                int index = KeepAliveManager.retryCount;
                long[] delays = KeepAliveManager.retryExpiresArray;
                // ten minutes once the configured delays are used up
                long delay = index < delays.length && index >= 0 ? delays[index] : 600000L;
                // For example, with a table of three delays and retryCount 2, delays[2] is used
                // and the count becomes 3; the next call then uses 600000 ms.
                KeepAliveManager.retryCount = index + 1;
                KeepAliveManager.setNextFinAlarm(context, delay, true);
            }
            else
            {
                AppContextHolder.getSessionStore().setState((byte)-1, true);
                KeepAliveManager.retryCount = 0;
            }
        }
    }

    /**
     * Builds the logon parameters from the active user and settings and wires the listener's
     * LogonResponseHandler. It waits for the old-table step when needed, then sends logon event 3
     * with the stored credential or event 1 without one.
     */
    public final void sendLogin(boolean flag)
    {
        ConnectionCallback callback = listener;
        if (callback == null)
        {
            return;
        }
        AppBootstrap appbootstrap = (AppBootstrap)callback;
        AppContextHolder.getSessionStore().setState((byte) 2, true);
        // State 2 is recorded even when flag is true, and the method then returns without sending
        // anything.
        if (flag)
        {
            return;
        }
        ActiveUser activeuser = AppContextHolder.instance.getActiveUser();
        ChannelInfo channelinfo = new ChannelInfo();
        String s1 = "";
        channelinfo.tag = "";
        channelinfo.id = activeuser.userId;
        channelinfo.name = CinHelper.bytes2Hex(activeuser.publicKey);
        channelinfo.title = CinHelper.bytes2Hex(activeuser.privateKey);
        CinHelper.token = activeuser.privateKey;
        int i = AppContextHolder.instance.getSettings().getCommonSetting().getCurrentLanguageIndex();
        int fallback = 0;
        // A stored index of -1 is resolved by finding the position, in languageCodes, of the code
        // registered for -1. For example, if that code sits at position 4, kind is 4; if it is
        // absent, i stays -1 and kind falls back to 0.
        if (i == -1)
        {
            FavoriteTypeRegistry.getInstance();
            String s = FavoriteTypeRegistry.getLanguageCode(i);
            int j = 0;
            do
            {
                String[] names = FavoriteTypeRegistry.languageCodes;
                if (j >= names.length)
                {
                    break;
                }
                if (names[j].equals(s))
                {
                    i = j;
                    break;
                }
                j++;
            } while (true);
        }
        channelinfo.kind = i >= 0 ? i : fallback;
        channelinfo.summary = Build.MODEL;
        channelinfo.level = 2;
        channelinfo.link = "3.2.9.10";
        channelinfo.count = 8911789L;
        channelinfo.createTime = 100001L;
        channelinfo.logo = ChatTextFormatter.getMobileUuid(AppContextHolder.instance.getContext());

        String token = "";
        try
        {
            token = PermissionUtils.getPreferenceStore(AppContextHolder.instance
                            .getContext()).getString("fcm_token");
        }
        catch (ItemNotFoundException itemnotfoundexception) { }
        // A missing token (ItemNotFoundException) or an empty one leaves tag unchanged.
        if (!TextUtils.isEmpty(token))
        {
            channelinfo.tag = token;
        }

        // One handler is created per listener and reused on later logons; register is called again
        // each time.
        if (appbootstrap.connector == null)
        {
            appbootstrap.connector = new LogonResponseHandler(1);
        }
        appbootstrap.connector.register(AppContextHolder.instance.syncTask, appbootstrap);
        appbootstrap.connector.logonParams = channelinfo;
        HashMap pendingMap = CallLogHandler.pedingCallLogs;
        // Pending call-log entries are cleared on each logon.
        if (!pendingMap.isEmpty())
        {
            pendingMap.clear();
        }
        CountDownLatch latch = null;
        // The wait applies only when the active user's old message table still exists.
        if (AppContextHolder.instance.getActiveUser() != null && ChatsDAO.isOldMessageTableExist(AppContextHolder.instance.getContext(), AppContextHolder.instance.getActiveUser().userId))
        {
            // Blocks this thread, which is the connect path, until the started thread counts the
            // latch down; the latch exists before that thread starts.
            latch = appbootstrap.readyLatch = new CountDownLatch(1);
        }
        (new Thread(new androidx.activity.h_2(appbootstrap, 25))).start();
        if (latch != null)
        {
            try
            {
                // await has no timeout; an interrupt ends the wait and the logon goes on.
                latch.await();
            }
            catch (InterruptedException interruptedexception) { }
        }

        try
        {
            s1 = PermissionUtils.getPreferenceStore(AppContextHolder.instance
                            .getContext()).getString("normevex_credentials");
        }
        catch (ItemNotFoundException itemnotfoundexception) { }
        // The stored credential (the last logon's, as LogonResponseHandler writes it) is the
        // client's credential, as LogonWorker reads it; the keys stay for the challenge's digest.
        ConnectionState client = (ConnectionState)appbootstrap.connector.connection;
        // An empty or missing stored credential leaves any credential already on the client in
        // place.
        if (!TextUtils.isEmpty(s1))
        {
            client.credential = CinBase64.decode(s1);
        }

        // With a credential, event 3 checks it with the full parameters; without one, event 1
        // asks for the challenge with only id and kind.
        if (client.credential != null)
        {
            LogonResponseHandler logonresponsehandler = appbootstrap.connector;
            // The request goes out on the socket the client holds, which need not be this
            // connection.
            logonresponsehandler.sender = ((ConnectionState)logonresponsehandler.connection).socket;
            CinRequest packet = CinRequestHandler.createRequest(3L, (byte)7);
            packet.addHeader(new CinHeader((byte)1, logonresponsehandler.logonParams.id));
            packet.addHeader(new CinHeader((byte)26, logonresponsehandler.logonParams.kind));
            packet.addHeader(new CinHeader((byte)20, logonresponsehandler.logonParams.logo));
            packet.addHeader(new CinHeader((byte)9, ((ConnectionState)logonresponsehandler.connection).credential));
            packet.addHeader(new CinHeader((byte)10, logonresponsehandler.logonParams.level));
            packet.addHeader(new CinHeader((byte)21, logonresponsehandler.logonParams.link));
            packet.addHeader(new CinHeader((byte)19, logonresponsehandler.logonParams.createTime));
            packet.addHeader(new CinHeader((byte)27, logonresponsehandler.logonParams.count));
            packet.addHeader(new CinHeader((byte)16, logonresponsehandler.logonParams.tag));
            String tag = logonresponsehandler.logonParams.tag;
            BaseConnection sender = logonresponsehandler.sender;
            if (sender != null)
            {
                SocketConnection socketconnection = (SocketConnection)sender;
                // The request is sent only when that socket is connected; otherwise it is not sent
                // and nothing here tries again.
                if (socketconnection.connected)
                {
                    socketconnection.transactions.createTransaction(packet, logonresponsehandler).send();
                    return;
                }
            }
            MessageHandler.logger.getClass();
        }
        else
        {
            LogonResponseHandler logonresponsehandler1 = appbootstrap.connector;
            logonresponsehandler1.sender = ((ConnectionState)logonresponsehandler1.connection).socket;
            // Without a credential, only the id and the kind are sent.
            CinRequest packet1 = CinRequestHandler.createRequest(1L, (byte)7);
            packet1.addHeader(new CinHeader((byte)1, logonresponsehandler1.logonParams.id));
            packet1.addHeader(new CinHeader((byte)26, logonresponsehandler1.logonParams.kind));
            BaseConnection sender1 = logonresponsehandler1.sender;
            if (sender1 != null)
            {
                SocketConnection socketconnection1 = (SocketConnection)sender1;
                if (socketconnection1.connected)
                {
                    socketconnection1.transactions.createTransaction(packet1, logonresponsehandler1).send();
                    return;
                }
            }
            MessageHandler.logger.getClass();
        }
    }

    /**
     * Thread entry started by connect(host, port, timeout): it connects unless already connected,
     * then starts the constructor's send thread.
     */
    @Override
    public final void run()
    {
        if (!connected)
        {
            connect();
        }
        Thread sender = sendThread;
        if (sender != null && sender.getState() == Thread.State.NEW)
        {
            // Starts the send thread only if one was set and not yet started; a started Thread
            // cannot be restarted.
            sender.start();
        }
    }
}
