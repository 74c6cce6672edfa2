package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.socket.SocketConnection;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.av.models.CallType;
import com.normevex.jiochatapp.av.ui.AVActivity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.chat.MessageSingleCallLog;
import com.normevex.jiochatapp.model.chat.RCSSession;

import com.normevex.jiochatapp.ui.activitys.setting.UnlinkTest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;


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
        // the call layer, as the application's start makes it (FetchTask 15's init) before the core is bound
        RcsAppContext.instance.getCallManager();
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
        // the call layer stops hearing the broadcasts, which are process-wide (the local broadcast manager's
        // one instance): an earlier test's would take the next test's invites
        RcsAppContext.instance.getBroadcast().unregisterReceiver(RcsAppContext.instance.getCallManager().receiver);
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
        CinTransaction sent = CreateGroupTest.sent(socket, request -> request.method == method);
        return sent != null ? sent.request : null;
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

    /** The ringing call's screen: a tap on its Answer control accepts the call at the server (event 7, the call's key). */
    @Test
    public void aRingingCallIsAnsweredByTheAnswerControlOfItsScreen() throws Exception {
        RCSContactDataDAO.insertOrUpdateRCSData(RuntimeEnvironment.getApplication(), PEER, "+91980002003", "Ravi", null, null, 1L);
        ChatEventsTest.serverSends(socket, invite(PEER, "k7", "OPUS"));
        CallsTabTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AVActivity screen = Robolectric.buildActivity(AVActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View answer = screen.findViewById(R.id.acceptCall);
        assertTrue("no Answer control shows", answer.isShown() && answer.getHeight() > 0);
        answer.performClick();

        CinTransaction accept = CreateGroupTest.sent(socket,
                request -> request.method == 28 && request.getHeader(CinMessage.EVENT).getInt64() == 7L);
        assertNotNull("the call was not accepted", accept);
        assertEquals("k7", accept.request.getHeader((byte) 18).getString());
    }

    /** A caller the phone doesn't know: the core asks the server for the caller's card, and the call rings. */
    @Test
    public void anUnknownCallersCardIsAskedForAndTheCallRings() throws Exception {
        ChatEventsTest.serverSends(socket, invite(PEER, "k2", "OPUS"));

        CinMessage card = sent(15);
        assertNotNull("the caller's card was not asked for", card);
        assertEquals(PEER, card.getHeader((byte) 2).getInt64());
        CallsTabTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CallsTabTest.callStarted(PEER, CallType.AUDIO);
    }

    /** The caller hangs up while it rings (event 42, the call's key in 18): the call ends, logged as missed. */
    @Test
    public void aCallTheCallerEndsWhileItRingsEnds() throws Exception {
        RCSContactDataDAO.insertOrUpdateRCSData(RuntimeEnvironment.getApplication(), PEER, "+91980002003", "Ravi", null, null, 1L);
        ChatEventsTest.serverSends(socket, invite(PEER, "k4", "OPUS"));
        CallsTabTest.await(() -> RcsAppContext.instance.getCallManager().isInCall());
        assertTrue("the call did not ring", RcsAppContext.instance.getCallManager().isInCall());

        CinMessage end = new CinMessage((byte) 28);
        end.addHeader(new CinHeader(PEER, CinMessage.FROM));
        end.addHeader(new CinHeader(1001L, CinMessage.TO));
        end.addHeader(new CinHeader(42L, CinMessage.EVENT));
        end.addHeader(new CinHeader((byte) 18, "k4".getBytes()));
        ChatEventsTest.serverSends(socket, end);
        CallsTabTest.await(() -> !RcsAppContext.instance.getCallManager().isInCall());

        assertFalse(RcsAppContext.instance.getCallManager().isInCall());
        // a missed audio call (log type 2) in the caller's chat
        RCSSession chat = SessionDAO.getSession(RuntimeEnvironment.getApplication().getContentResolver(), PEER);
        assertNotNull("the call was not logged", chat);
        List<MessageBase> logged = ChatsDAO.getSessionMessage(RuntimeEnvironment.getApplication(), chat.getSessionId());
        assertEquals(2, ((MessageSingleCallLog) logged.get(logged.size() - 1)).getCallLogType());
    }

    @Test
    public void anInviteWithAVideoCodecRingsAsAVideoCall() throws Exception {
        CinMessage invite = invite(PEER, "k3", "OPUS", "VP8");
        invite.addHeader(new CinHeader((byte) 30, 2L));
        ChatEventsTest.serverSends(socket, invite);

        CallsTabTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CallsTabTest.callStarted(PEER, CallType.VIDEO);
    }

    /** A second call while one rings: the call layer answers it busy (event 13, result 0) for its key. */
    @Test
    public void aSecondCallWhileOneRingsIsAnsweredBusy() throws Exception {
        RCSContactDataDAO.insertOrUpdateRCSData(RuntimeEnvironment.getApplication(), PEER, "+91980002003", "Ravi", null, null, 1L);
        ChatEventsTest.serverSends(socket, invite(PEER, "k5", "OPUS"));
        assertEquals(2L, sent(28).getHeader((byte) 10).getInt64());

        ChatEventsTest.serverSends(socket, invite(PEER, "k6", "OPUS"));
        CinMessage answer = sent(28);
        assertNotNull("the second invite was not answered", answer);
        assertEquals(0L, answer.getHeader((byte) 10).getInt64());
        assertEquals("k6", answer.getHeader((byte) 18).getString());
    }
}
