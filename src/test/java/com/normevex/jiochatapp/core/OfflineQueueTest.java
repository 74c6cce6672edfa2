package com.normevex.jiochatapp.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
 * its queue, and goes out once the connection is back.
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

    /** Whether the core has sent a card request (method 15). */
    private boolean cardRequestSent() {
        for (Object queued : (LinkedBlockingQueue) socket.sendThread.pendingQueue) {
            if (((CinTransaction) queued).request.isMethod((byte) 15)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aCardAskedForOfflineGoesOutWhenTheNetworkReturns() throws Exception {
        // the contact's screen asks for the card, as CoreServiceConnection.send hands it to the core
        CinMessage request = SelfCardHandler.buildCardRequest(2002L, 0L, false);
        AppContextHolder.instance.coreListener.dispatchEvent(request.method, (int) request.Event.getInt64(), request.toBytes());
        Thread.sleep(300);
        assertFalse("the card request went out while offline", cardRequestSent());

        // the network is back: the push connection's keep-alive is answered and the core tells its state
        new FinAlarmReceiver().onReceive(app, new Intent(app, FinAlarmReceiver.class)
                .setAction("com.normevex.jiochatapp.PUSH_CONNECT_IF_NOT_CONNECTED"));
        for (int i = 0; i < 100 && !cardRequestSent(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("the queued card request was never sent", cardRequestSent());
    }
}
