package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import app.core.AppContextHolder;
import app.socket.SocketConnection;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.normevex.jiochatapp.av.models.CallType;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;

import com.normevex.jiochatapp.ui.activitys.setting.UnlinkTest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * A call someone makes to the user, as the server pushes it on the core's connection (method 28,
 * the call signalling): the core's RTM event hands it to the call layer, which rings and answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class IncomingCallTest {

    private static final long PEER = 2003L;
    private SocketConnection socket;

    /** Signed in and logged on, on the connection the core's own start makes (no server here). */
    @Before
    public void connect() {
        // a fresh core, as each test has a fresh application (UnlinkTest)
        AppContextHolder.instance = null;
        CallsTabTest.signedIn();
        CallsTabTest.loggedOnForCalls();
        // the core's network state is up, as its logon tells it (process-wide; this class runs in its own process)
        AppContextHolder.getSessionStore().setState((byte) 2, false);
        // the core's session for the user, then its connection, as its start brings them up
        socket = UnlinkTest.coreConnection();
        // the server's requests go to the client's receivers, as connect hands them over
        socket.messageDispatcher.listeners = AppContextHolder.instance.syncTask.receivers();
    }

    @After
    public void close() {
        socket.transactions.close();
    }

    /**
     * An invite (method 28 event 33) as the library's RtmReceived reads it: the caller in From,
     * the call's key in 18, 10, 19 and the caller's number in 7; the TURN server, then the codecs
     * (audio; a video call's video codec after it, with 2 in header 30), then the offer.
     */
    static CinMessage invite(long from, String key, String... codecs) {
        CinMessage request = new CinMessage((byte) 28);
        request.addHeader(new CinHeader(from, CinMessage.FROM));
        request.addHeader(new CinHeader(33L, CinMessage.EVENT));
        request.addHeader(new CinHeader((byte) 18, key.getBytes()));
        request.addHeader(new CinHeader((byte) 10, 1L));
        request.addHeader(new CinHeader((byte) 19, 1L));
        request.addHeader(new CinHeader((byte) 7, "+91980002003"));
        request.addBody(new CinBody("turn:turn.example.net:3478"));
        for (String codec : codecs) {
            request.addBody(new CinBody(codec));
        }
        request.addBody(new CinBody("v=0"));
        return request;
    }

    /** The core's next request on the connection of this method. */
    private CinMessage sent(int method) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            CinTransaction sent = CreateGroupTest.sent(socket);
            if (sent != null && sent.request.method == method) {
                return sent.request;
            }
        }
        return null;
    }

    @Test
    public void aCallPushedByTheServerRingsOnTheCallScreenAndIsAnsweredRinging() throws Exception {
        RCSContactDataDAO.insertOrUpdateRCSData(RuntimeEnvironment.getApplication(), PEER, "+91980002003", "Ravi", null, null, 1L);

        ChatEventsTest.serverSends(socket, invite(PEER, "k1", "OPUS"));
        CallsTabTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        CallsTabTest.callStarted(PEER, CallType.AUDIO);
        // the call layer tells the server the call rings here (event 13, result 2) for the call's key
        CinMessage answer = sent(28);
        assertNotNull("the invite was not answered", answer);
        assertEquals(13L, answer.getHeader(CinMessage.EVENT).getInt64());
        assertEquals(2L, answer.getHeader((byte) 10).getInt64());
        assertEquals("k1", answer.getHeader((byte) 18).getString());
    }
}
