package com.normevex.jiochatapp.ui.activitys.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.socket.SocketConnection;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.ChatEventsTest;
import com.normevex.jiochatapp.ui.activitys.MoreActivity;
import com.normevex.jiochatapp.ui.activitys.StartTest;
import com.normevex.jiochatapp.ui.activitys.register.UpGradeDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

/** The server's notices to the signed-in user while a screen is in front. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ServerNoticesTest {

    @Before
    public void freshCore() {
        AppContextHolder.instance = null;
    }

    /**
     * A user with no credential from an earlier logon logs on by challenge (7/1, then 7/2 with the
     * digest); the server refuses the logon with this code and bodies.
     */
    private static void logonRefused(byte code, String... bodies) throws Exception {
        SocketConnection socket = UnlinkTest.coreConnection();
        socket.listener = AppContextHolder.instance.bootstrap;
        AppContextHolder.instance.syncTask.credential = null;

        socket.sendLogin(false);
        SettingsScreensTest.serverAccepts(socket, SettingsScreensTest.serverGets(socket, 7, 1L), new CinHeader((byte) 18, new byte[] {7}));
        CinResponse refused = new CinResponse(SettingsScreensTest.serverGets(socket, 7, 2L), code);
        for (String body : bodies) {
            refused.addBody(new CinBody(body));
        }
        ChatEventsTest.serverSends(socket, refused);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Refused as from a too old version (-123, the text and the store's address): the upgrade
     * dialog shows the text, and its store button opens the address and ends the app.
     */
    @Test
    public void aLogonRefusedForAnOldVersionShowsTheUpgradeDialogWhoseButtonOpensTheStore() throws Exception {
        SettingsScreensTest.openMore();
        logonRefused((byte) -123, "Please update the app", "https://store.example/app");

        Intent notice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UpGradeDialogActivity dialog = SettingsScreensTest.open(UpGradeDialogActivity.class, notice);
        assertEquals("Please update the app", dialog.messageText.getText().toString());
        assertEquals(dialog.getString(R.string.go_store), dialog.confirmButton.getText().toString());

        dialog.confirmButton.performClick();
        Intent store = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/app", store.getDataString());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * Refused as no longer registered (-124, the server's warning): the user is logged out, the
     * open screen closes, and the warning is kept for the registration screen.
     */
    @Test
    public void aLogonRefusedAsUnregisteredLogsOutAndKeepsTheWarningForRegistration() throws Exception {
        MoreActivity more = SettingsScreensTest.openMore();
        logonRefused((byte) -124, "Signed in on another phone");

        assertTrue(more.isFinishing());
        assertEquals("Signed in on another phone",
                RcsAppContext.instance.getSettingsManager().getSettings().getString("KICK_OFF_WARNING", null));
    }
}
