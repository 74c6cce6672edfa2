package com.normevex.jiochatapp.core.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Bundle;

import app.config2.ActiveUser;
import app.core.AppContextHolder;
import app.dispatch.CallLogClickListener;
import app.message.ConnectionState;
import app.socket.SocketConnection;

import com.dalnetix.cinclient.brokers.JioMoneyBroker;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;
import com.normevex.jiochatapp.database.provider.user.DBUserProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A payment screen's request goes from the main process to the core, which sends it through its
 * connection; the server's reply comes back on the connection and reaches the screen as a
 * NOTIFY_EVENT_JIOMONEY_* event with its data.
 */
@RunWith(RobolectricTestRunner.class)
public class JioMoneyWorkerTest {

    private final List<String> actions = new ArrayList<>();
    private final List<Integer> codes = new ArrayList<>();
    private final List<Bundle> data = new ArrayList<>();
    private SocketConnection socket;

    @Before
    public void connect() {
        socket = coreOf1001(new CallLogClickListener() {
            @Override
            public void onEvent(String action, int code, Bundle extras) {
                actions.add(action);
                codes.add(code);
                data.add(extras);
            }
        });
    }

    /** A fresh core for user 1001 with the user's database, logged on, its notices to the main process heard by listener. */
    public static SocketConnection coreOf1001(CallLogClickListener listener) {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.instance = new AppContextHolder(context);
        ActiveUser user = new ActiveUser();
        user.userId = 1001L;
        AppContextHolder.instance.activeUser = user;
        DBUserProvider.initDBUserHelper(context, user.userId);
        SocketConnection socket = logOn();
        AppContextHolder.instance.coreListener.registerListener(listener);
        return socket;
    }

    @After
    public void close() {
        socket.transactions.close();
    }

    /** The main process's request, as CoreServiceConnection.send hands it to the core. */
    private CinRequest screenSends(CinRequest request) {
        AppContextHolder.instance.coreListener.dispatchEvent(request.method,
                (int) request.header.getInt64(), request.toBytes());
        CinTransaction sent = (CinTransaction) ((LinkedBlockingQueue) socket.sendThread.pendingQueue).poll();
        return sent.request;
    }

    /** The server's reply, decoded and dispatched as the connection's reader does. */
    private void serverReplies(CinRequest request, byte code, CinMessage record) throws Exception {
        CinResponse reply = new CinResponse(request, code);
        if (record != null) {
            reply.addBody(record.toBytes());
        }
        byte[] bytes = reply.toBytes();
        for (CinMessage message : socket.packetCodec.decode(bytes.length, bytes)) {
            socket.messageDispatcher.dispatchMessage(message);
        }
    }

    private static CinMessage record(String... headers) {
        CinMessage record = new CinMessage((byte) 1);
        for (int i = 0; i < headers.length; i += 2) {
            record.addHeader(new CinHeader(Byte.parseByte(headers[i]), headers[i + 1]));
        }
        return record;
    }

    /** A logged-on connection, as AppBootstrap makes and installs it; its socket takes what the core sends. */
    public static SocketConnection logOn() {
        ConnectionState client = ConnectionState.getInstance();
        SocketConnection socket = new SocketConnection();
        socket.connected = true;
        // the server's requests go to the client's receivers, as connect hands them over
        socket.messageDispatcher.listeners = client.receivers();
        client.socket = socket;
        client.credential = new byte[] {1};
        AppContextHolder.instance.setupCoreListener(client);
        // the server answers the core's keep-alives (method 7, event 4) as they go out, as a live
        // server does: unanswered, each times out after 5 s and the core drops the connection;
        // it serves this test's core and connection only (the core's state is process-wide)
        AppContextHolder holder = AppContextHolder.instance;
        Thread server = new Thread(() -> {
            List<Object> answered = new ArrayList<>();
            CinMessageParser reader = new CinMessageParser();
            try {
                while (socket.sendThread != null && AppContextHolder.instance == holder && client.socket == socket) {
                    for (Object queued : ((LinkedBlockingQueue) socket.sendThread.pendingQueue).toArray()) {
                        CinRequest request = ((CinTransaction) queued).request;
                        if (request.isMethod((byte) 7) && request.isEvent((byte) 4) && !answered.contains(queued)
                                && AppContextHolder.instance == holder) {
                            answered.add(queued);
                            CinResponse ok = new CinResponse(request, (byte) -128);
                            ok.addHeader(new CinHeader((byte) 12, 300L));
                            byte[] bytes = ok.toBytes();
                            for (CinMessage message : reader.decode(bytes.length, bytes)) {
                                socket.messageDispatcher.dispatchMessage(message);
                            }
                        }
                    }
                    Thread.sleep(5);
                }
            } catch (Exception e) {
                // the connection was dropped
            }
        });
        server.setDaemon(true);
        server.start();
        return socket;
    }

    @Test
    public void theWalletsBalanceComesBackToTheScreen() throws Exception {
        CinRequest request = screenSends(JioMoneyBroker.getJioMoneyBalance("919876543210"));
        serverReplies(request, (byte) -128, record("1", "success", "4", "250.00"));

        assertEquals("NOTIFY_EVENT_JIOMONEY_FETCH_BALANCE", actions.get(0));
        assertEquals(1048579, (int) codes.get(0));
        assertEquals("success", data.get(0).getString("status"));
        assertEquals("250.00", data.get(0).getString("jmbalance"));
    }

    @Test
    public void anAccountIsLinkedOnlyWhenValidLinkedAndItsPasswordSet() throws Exception {
        String[][] replies = {
            {"1", "success", "4", "Y", "5", "20200101"},
            {"1", "success", "4", "N", "5", "20200101"},
            {"1", "success", "4", "Y"},
            {"1", "failure", "4", "Y", "5", "20200101"},
        };
        for (String[] reply : replies) {
            CinRequest request = screenSends(JioMoneyBroker.CheckIsUserJioMoneyAccountRegistered("919876543210"));
            serverReplies(request, (byte) -128, record(reply));
        }

        assertEquals("NOTIFY_EVENT_JIOMONEY_CHECK_JIOMONEY_USER_ACCOUNT", actions.get(0));
        assertEquals("success", data.get(0).getString("status"));
        assertEquals("fail", data.get(1).getString("status"));
        assertEquals("fail", data.get(2).getString("status"));
        assertEquals("fail", data.get(3).getString("status"));
    }

    @Test
    public void aRefusedOrUnsentRequestTellsTheScreenItFailed() throws Exception {
        CinRequest request = screenSends(JioMoneyBroker.getJioMoneyBalance("9876543210"));
        serverReplies(request, (byte) -127, null);
        // without a connection the request fails at once
        socket.connected = false;
        AppContextHolder.instance.coreListener.dispatchEvent((byte) 1, 83,
                JioMoneyBroker.getJioMoneyBalance("9876543210").toBytes());

        assertEquals(2, actions.size());
        for (int i = 0; i < 2; i++) {
            assertEquals("NOTIFY_EVENT_JIOMONEY_FETCH_BALANCE", actions.get(i));
            assertEquals(1048580, (int) codes.get(i));
            assertNull(data.get(i));
        }
    }

    @Test
    public void aChecksumReplyThatCannotBeDecryptedTellsTheScreenItFailed() throws Exception {
        CinRequest request = screenSends(JioMoneyBroker.createJioMoneySignUpChecksum("9876543210", new byte[16], "a@b.example", "405854"));
        // the reply was encrypted under another token than the one the core holds
        CinHelper.token = new byte[16];
        byte[] iv = new byte[16];
        byte[] key = new byte[16];
        Arrays.fill(key, (byte) 7);
        CinResponse reply = new CinResponse(request, (byte) -128);
        reply.addHeader(new CinHeader((byte) 28, iv));
        reply.addBody(CinHelper.encrypt(record("1", "seed").toBytes(), key, iv));
        byte[] bytes = reply.toBytes();
        for (CinMessage message : socket.packetCodec.decode(bytes.length, bytes)) {
            socket.messageDispatcher.dispatchMessage(message);
        }

        assertEquals("NOTIFY_EVENT_JIOMONEY_SIGNUP_CHECKSUM", actions.get(0));
        assertEquals(1048580, (int) codes.get(0));
    }
}
