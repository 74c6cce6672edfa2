package com.normevex.jiochatapp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.config2.ActiveUser;
import app.core.AppContextHolder;
import app.notification.NotificationController;
import app.socket.SocketConnection;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.normevex.jiochatapp.core.worker.JioMoneyWorkerTest;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The rules of a chat message someone else sent, as it comes from the server on the core's
 * connection (ChatScreenTest has it shown in the chats tab and the open chat): the core answers the
 * request, a group's message goes to the group's chat, a message delivered again is stored once.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedMessageTest {

    private static final long SELF = 1001L;
    private static final long PEER = 2002L;
    private static final long GROUP = 3003L;

    private SocketConnection socket;
    private ContentResolver resolver;

    @Before
    public void connect() {
        Context context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        AppContextHolder.instance = new AppContextHolder(context);
        ActiveUser user = new ActiveUser();
        user.userId = SELF;
        AppContextHolder.instance.activeUser = user;
        socket = JioMoneyWorkerTest.logOn();
        // the core's session of the user, as the core brings it up after the logon
        AppContextHolder.instance.startSession(false);
    }

    @After
    public void close() throws Exception {
        socket.transactions.close();
        awaitNotifications();
        // the test's core stays registered with the process-wide broadcast manager, its card queue
        // holding the unknown peer's card request until the network is up: left, a later test's
        // network notice would send it on this connection, and a request the later test sends at
        // that moment could go out on this connection too (the protocol library's transactions
        // share one manager), where it fails. The next test starts with a broadcast manager of
        // its own.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /**
     * Waits until the core's notification loader (one thread for the process) has posted what the
     * test's messages queued: a post that outlives its test meets Robolectric's reset of the content
     * providers between tests and can leave the next test a provider with no context, where every
     * store of a received message throws.
     */
    public static void awaitNotifications() throws Exception {
        Field loader = NotificationController.class.getDeclaredField("loader");
        loader.setAccessible(true);
        ((ExecutorService) loader.get(NotificationController.instance)).submit(() -> { }).get();
    }

    /** A text message request as the server sends it: method 2 (event 1) one-to-one, 17 a group's, 31 a channel's. */
    public static CinMessage text(byte method, long from, long to, byte id, long sequence, String text) {
        CinMessage request = new CinMessage(method);
        request.addHeader(new CinHeader(from, CinMessage.FROM));
        request.addHeader(new CinHeader(to, CinMessage.TO));
        request.addHeader(new CinHeader((byte) 5, new byte[] {7, 7, 7, id}));
        request.addHeader(new CinHeader(1L, CinMessage.EVENT));
        request.addHeader(new CinHeader(1700000000000L, (byte) 19));
        request.addHeader(new CinHeader(sequence, (byte) 21));
        request.addBody(new CinBody(text));
        return request;
    }

    /** The server's packet, decoded and dispatched as the connection's reader does. */
    private void serverSends(CinMessage request) throws Exception {
        byte[] bytes = request.toBytes();
        for (CinMessage message : socket.packetCodec.decode(bytes.length, bytes)) {
            socket.messageDispatcher.dispatchMessage(message);
        }
    }

    private List<String> texts(RCSSession session) {
        List<String> out = new ArrayList<>();
        for (MessageBase message : ChatsDAO.getSessionMessage(RuntimeEnvironment.getApplication(), session.getSessionId())) {
            out.add(message.getContent());
        }
        return out;
    }

    /** The server's request is handled, and not sent back to the server as a request of the core's. */
    @Test
    public void aMessageRequestIsHandledWithoutBeingSentBackToTheServer() throws Exception {
        serverSends(text((byte) 2, PEER, SELF, (byte) 1, 7L, "are you there?"));

        assertEquals(1, texts(SessionDAO.getSession(resolver, PEER)).size());
        // what the core queues is the unknown peer's card request, not the server's message
        for (Object queued : (LinkedBlockingQueue) socket.sendThread.pendingQueue) {
            assertNotEquals(2, ((CinTransaction) queued).request.method);
        }
    }

    @Test
    public void aGroupsTextGoesToTheGroupsChatFromItsSender() throws Exception {
        CinMessage request = text((byte) 17, GROUP, SELF, (byte) 2, 9L, "hi all");
        request.addHeader(new CinHeader(PEER, (byte) 22));
        serverSends(request);

        RCSSession group = SessionDAO.getSession(resolver, GROUP);
        assertNotNull("no chat with the group", group);
        assertEquals(2, group.getSessionType());
        MessageBase stored = ChatsDAO.getSessionMessage(RuntimeEnvironment.getApplication(), group.getSessionId()).get(0);
        assertEquals("hi all", stored.getContent());
        assertEquals(PEER, stored.getFrom());
        assertNull(SessionDAO.getSession(resolver, PEER));
    }

    /**
     * A message of the user's own, sent from another device to the peer: the server delivers it
     * in the peer's chat (From the peer) with status flag 2 (synced).
     */
    @Test
    public void theUsersOwnMessageFromAnotherDeviceGoesToThePeersChatAsSent() throws Exception {
        CinMessage request = text((byte) 2, PEER, SELF, (byte) 4, 5L, "on my way");
        request.addHeader(new CinHeader(2L, (byte) 6));
        serverSends(request);

        RCSSession session = SessionDAO.getSession(resolver, PEER);
        assertNotNull("no chat with the peer", session);
        MessageBase stored = ChatsDAO.getSessionMessage(RuntimeEnvironment.getApplication(), session.getSessionId()).get(0);
        assertEquals(0, stored.getDirection());
        assertEquals(SELF, stored.getFrom());
        assertEquals(0, SessionInfoDAO.getUnreadCount(resolver, PEER));
    }

    @Test
    public void aMessageDeliveredTwiceCountsAsOneUnread() throws Exception {
        serverSends(text((byte) 2, PEER, SELF, (byte) 5, 7L, "are you there?"));
        serverSends(text((byte) 2, PEER, SELF, (byte) 5, 7L, "are you there?"));

        assertEquals(1, SessionInfoDAO.getUnreadCount(resolver, PEER));
    }

    @Test
    public void aMessageDeliveredTwiceIsStoredOnceAndAnotherWithItsIdIsKept() throws Exception {
        serverSends(text((byte) 2, PEER, SELF, (byte) 3, 7L, "once"));
        serverSends(text((byte) 2, PEER, SELF, (byte) 3, 7L, "once"));
        // the same id at another sequence is another message
        serverSends(text((byte) 2, PEER, SELF, (byte) 3, 8L, "twice"));

        RCSSession session = SessionDAO.getSession(resolver, PEER);
        List<String> texts = texts(session);
        assertEquals(2, texts.size());
        assertTrue(texts.contains("once"));
        assertTrue(texts.contains("twice"));
    }
}
