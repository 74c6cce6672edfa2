package com.normevex.jiochatapp.ui.activitys.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.socket.SocketConnection;
import settings.ServiceSettings;

import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.ui.activitys.MoreActivity;
import com.normevex.jiochatapp.ui.activitys.StartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Account & privacy screen's do-not-disturb hours and account deletion (read receipts, last seen: SettingsScreensTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class AccountPrivacyTest {

    private AccountAndPrivacy screen;
    private SocketConnection socket;

    /** The main screen's menu "Settings", then the More screen's account row; the core logged on. */
    @Before
    public void openAccountAndPrivacy() throws Exception {
        // a fresh core, as each test has a fresh application: a core kept from the class's previous test keeps
        // its settings in that test's application, and this one's screens would learn its stored values only
        // later, on the main listener's thread, after they have heard the result
        AppContextHolder.instance = null;
        MoreActivity more = SettingsScreensTest.openMore();
        more.moreFragment.accountRow.performClick();
        screen = SettingsScreensTest.open(AccountAndPrivacy.class, SettingsScreensTest.next(more));
        socket = SettingsScreensTest.connectCore();
    }

    @After
    public void closeConnection() {
        socket.transactions.close();
    }

    @Test
    public void doNotDisturbTurnedOnOffersTenAtNightToEightAndTheServersOkStoresAndShowsThem() throws Exception {
        screen.dndToggle.performClick();
        Dialog picker = screen.timeDialog;
        assertTrue(picker.isShowing());
        assertEquals(21, screen.startWheel.currentItem);
        assertEquals(7, screen.endWheel.currentItem);

        picker.findViewById(2131362700).performClick();
        CinRequest sent = SettingsScreensTest.serverGets(socket, (byte) 1, 33L);
        assertEquals(22L, sent.getHeader((byte) 6).longValue());
        assertEquals(10L, sent.getHeader((byte) 12).longValue());
        SettingsScreensTest.serverAccepts(socket, sent);

        ServiceSettings settings = RcsAppContext.instance.getSettingsManager().getServiceSettings();
        assertEquals(22L, settings.getDndStart());
        assertEquals(10L, settings.getDndInterval());
        assertTrue(screen.dndToggle.isChecked());
        String pm = screen.getString(2131953398);
        String am = screen.getString(2131953356);
        assertEquals("10:00" + pm + "-08:00" + am, screen.dndTimeText.getText().toString());
    }

    @Test
    public void deleteAccountOpensTheDeletionScreenAtItsIntroduction() {
        screen.findViewById(2131365352).performClick();
        DeleteNormeVexAccountActivity delete = SettingsScreensTest.open(DeleteNormeVexAccountActivity.class, SettingsScreensTest.next(screen));
        assertTrue(delete.getSupportFragmentManager().findFragmentByTag("DeleteAccountInitialScreenFragment").isVisible());
    }
}
