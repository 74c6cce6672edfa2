package com.normevex.jiochatapp.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.config2.ActiveUser;
import app.core.AppContextHolder;
import app.notify.SelfCardHandler;
import app.socket.SocketConnection;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.normevex.jiochatapp.core.worker.JioMoneyWorkerTest;
import com.normevex.jiochatapp.receiver.FinAlarmReceiver;
import com.normevex.jiochatapp.ui.activitys.CreateGroupTest;
import com.normevex.jiochatapp.ui.activitys.StartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A request the core's handlers queue (a contact's card, 15/1) while the core is offline waits in
 * its queue, and goes out once the connection is back; while online, each waits for the answer to
 * the one before it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class OfflineQueueTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private byte savedState;
    private SocketConnection socket;

    @Before
    public void startOffline() {
        // the core's network state is process-wide: kept here and put back after the test
        savedState = AppContextHolder.getSessionStore().state;
        AppContextHolder.getSessionStore().setState((byte) 0, false);
        AppContextHolder.instance = new AppContextHolder(app);
        ActiveUser user = new ActiveUser();
        user.userId = 1001L;
        AppContextHolder.instance.activeUser = user;
        // the connection is made, then the user's session starts before the logon is answered
        socket = JioMoneyWorkerTest.logOn();
        AppContextHolder.instance.startSession(false);
    }

    @After
    public void close() {
        socket.transactions.close();
        AppContextHolder.getSessionStore().setState(savedState, false);
    }

    /** The card request (method 15) the core has sent for the user, or null. */
    private CinTransaction cardRequest(long userId) {
        for (Object queued : (LinkedBlockingQueue) socket.sendThread.pendingQueue) {
            CinTransaction transaction = (CinTransaction) queued;
            if (transaction.request.isMethod((byte) 15) && transaction.request.getHeader((byte) 2).getInt64() == userId) {
                return transaction;
            }
        }
        return null;
    }

    /** The contact's screen asks for the card, as CoreServiceConnection.send hands it to the core. */
    private static void askForCard(long userId) {
        CinMessage request = SelfCardHandler.buildCardRequest(userId, 0L, false);
        AppContextHolder.instance.coreListener.dispatchEvent(request.method, (int) request.Event.getInt64(), request.toBytes());
    }

    /** The core tells its network state (NetworkStateMonitor.setState, as the connection does); the notice is heard. */
    private static void coreTells(byte state) {
        AppContextHolder.getSessionStore().setState(state, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Waits up to 2 s for the user's card request to go out. */
    private CinTransaction awaitCardRequest(long userId) throws InterruptedException {
        for (int i = 0; i < 100 && cardRequest(userId) == null; i++) {
            Thread.sleep(20);
        }
        return cardRequest(userId);
    }

    @Test
    public void aCardAskedForOfflineGoesOutWhenTheNetworkReturns() throws Exception {
        askForCard(2002L);
        Thread.sleep(300);
        assertNull("the card request went out while offline", cardRequest(2002L));

        // the network is back: the push connection's keep-alive is answered and the core tells its state
        new FinAlarmReceiver().onReceive(app, new Intent(app, FinAlarmReceiver.class)
                .setAction("com.normevex.jiochatapp.PUSH_CONNECT_IF_NOT_CONNECTED"));
        for (int i = 0; i < 100 && cardRequest(2002L) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotNull("the queued card request was never sent", cardRequest(2002L));
    }

    @Test
    public void aCardAskedForAfterTheNetworkDropsWaitsUntilItIsBack() throws Exception {
        coreTells((byte) 2);
        // the connection drops: the core tells state 0, as SocketConnection.scheduleReconnect does
        coreTells((byte) 0);
        askForCard(2002L);
        Thread.sleep(300);
        assertNull("the card request went out after the drop", cardRequest(2002L));

        coreTells((byte) 2);
        assertNotNull("the queued card request was never sent", awaitCardRequest(2002L));
    }

    @Test
    public void theNextRequestWaitsForTheAnswerEvenWhenTheNetworkIsToldUp() throws Exception {
        coreTells((byte) 2);
        askForCard(2002L);
        CinTransaction first = awaitCardRequest(2002L);
        assertNotNull("the first card request was never sent", first);
        askForCard(2003L);
        // a keep-alive's answer tells state 2 again while the first is unanswered
        coreTells((byte) 2);
        Thread.sleep(300);
        assertNull("the second card request went out before the first's answer", cardRequest(2003L));

        CreateGroupTest.serverReplies(socket, first.request, (byte) -128);
        assertNotNull("the second card request was never sent", awaitCardRequest(2003L));
    }
}
