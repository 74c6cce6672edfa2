package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.notification.NotificationController;
import app.socket.SocketConnection;

import com.normevex.jiochatapp.config.Const;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.receiver.FinAlarmReceiver;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.ui.activitys.setting.UnlinkTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * The pending intents of the notifications the app posts, as the manifest's target (31 and up)
 * needs them: each says whether it is mutable (without FLAG_IMMUTABLE or FLAG_MUTABLE
 * PendingIntent.get* throws there; Robolectric does not).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class NotificationIntentsTest {

    private static final long PEER = 2003L;

    /** A fresh core and notifier, as each test has a fresh application. */
    @Before
    public void freshCore() {
        AppContextHolder.instance = null;
        NotificationController.instance = null;
    }

    /**
     * A call that comes while the app is in the background (the device would not start the call
     * screen): the call layer asks the core service for the call's notification (accept, hang up)
     * through FinAlarmReceiver; the service goes to the foreground with it, its intents immutable,
     * a tap on it starting an activity (a receiver started from a notification may not start one).
     */
    @Test
    public void aCallRingingWhileTheAppIsAwayPutsTheCoreServiceInTheForegroundWithImmutableActions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CallsTabTest.signedIn();
        CallsTabTest.loggedOnForCalls();
        RcsAppContext.instance.getCallManager();
        AppContextHolder.getSessionStore().setState((byte) 2, false);
        SocketConnection socket = UnlinkTest.coreConnection();
        socket.messageDispatcher.listeners = AppContextHolder.instance.syncTask.receivers();
        CallsTabTest.appInBackground();
        RCSContactDataDAO.insertOrUpdateRCSData(app, PEER, "+91980002003", "Ravi", null, null, 1L);
        try {
            ChatEventsTest.serverSends(socket, IncomingCallTest.invite(PEER, "k9", "OPUS"));
            CallsTabTest.await(() -> command() != null);
            Intent command = command();
            assertNotNull("the call's notification was not asked for", command);

            new FinAlarmReceiver().onReceive(app, command);
            Intent started;
            do {
                started = shadowOf(app).getNextStartedService();
            } while (started != null && !started.hasExtra("command_key"));
            assertNotNull("the core service was not asked", started);
            assertEquals(CoreService.class.getName(), started.getComponent().getClassName());
            CoreService service = Robolectric.buildService(CoreService.class, started).create().startCommand(0, 1).get();
            Notification call = shadowOf(service).getLastForegroundNotification();
            assertNotNull(call);
            assertEquals(2, call.actions.length);
            assertTrue(shadowOf(call.contentIntent).isImmutable());
            assertTrue(shadowOf(call.contentIntent).isActivity());
            for (Notification.Action action : call.actions) {
                assertTrue(action.title + " is not immutable", shadowOf(action.actionIntent).isImmutable());
            }
        } finally {
            socket.transactions.close();
            RcsAppContext.instance.getBroadcast().unregisterReceiver(RcsAppContext.instance.getCallManager().receiver);
        }
    }

    /** The call layer's last request to the core service (a broadcast to FinAlarmReceiver), if it asked for the call's notification. */
    private static Intent command() {
        Intent found = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (sent.getSerializableExtra("command_key") == Const.Commands.START_AV_FOREGROUND) {
                found = sent;
            }
        }
        return found;
    }
}
