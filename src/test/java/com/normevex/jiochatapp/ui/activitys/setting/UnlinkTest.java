package com.normevex.jiochatapp.ui.activitys.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.message.ConnectionState;
import app.socket.SocketConnection;

import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.CreateGroupTest;
import com.normevex.jiochatapp.ui.activitys.MoreActivity;
import com.normevex.jiochatapp.ui.activitys.StartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Unlinking this device from the Account & privacy screen: the core's log-off request and the
 * server's answer, on the connection the core's own start made (AppBootstrap.initializeConnection),
 * logged on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class UnlinkTest {

    private AccountAndPrivacy screen;
    private SocketConnection socket;

    /** The main screen's menu "Settings", the More screen's account row; unlink confirmed. */
    @Before
    public void confirmUnlink() throws Exception {
        // a fresh core, as each test has a fresh application (as AccountPrivacyTest starts it)
        AppContextHolder.instance = null;
        MoreActivity more = SettingsScreensTest.openMore();
        more.moreFragment.accountRow.performClick();
        screen = SettingsScreensTest.open(AccountAndPrivacy.class, SettingsScreensTest.next(more));
        socket = coreConnection();

        screen.findViewById(2131365353).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_ok).performClick();
    }

    /**
     * The core's session for the user and its connection, as its start brings them up
     * (startSession, then the follow-up a_2(1)'s initializeConnection); no server: logged on.
     */
    public static SocketConnection coreConnection() {
        AppContextHolder.instance.activeUser = RcsAppContext.instance.activeUser;
        AppContextHolder.instance.startSession(false);
        AppContextHolder.instance.bootstrap.initializeConnection();
        ConnectionState client = AppContextHolder.instance.syncTask;
        SocketConnection socket = new SocketConnection();
        socket.connected = true;
        client.socket = socket;
        client.credential = new byte[] {1};
        return socket;
    }

    @After
    public void closeConnection() {
        socket.transactions.close();
    }

    @Test
    public void theServersOkToTheLogOffClosesTheScreen() throws Exception {
        CinRequest logOff = SettingsScreensTest.serverGets(socket, 7, 5L);
        SettingsScreensTest.serverAccepts(socket, logOff);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedLogOffEndsTheWaitWithTheFailureAndKeepsTheScreen() throws Exception {
        android.app.Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        CreateGroupTest.serverReplies(socket, SettingsScreensTest.serverGets(socket, 7, 5L), (byte) -127);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(waiting.isShowing());
        assertEquals(screen.getString(2131952346), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
