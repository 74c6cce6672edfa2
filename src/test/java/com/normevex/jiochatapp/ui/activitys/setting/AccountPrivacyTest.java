package com.normevex.jiochatapp.ui.activitys.setting;

import static org.junit.Assert.assertTrue;


import app.socket.SocketConnection;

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
    public void deleteAccountOpensTheDeletionScreenAtItsIntroduction() {
        screen.findViewById(2131365352).performClick();
        DeleteNormeVexAccountActivity delete = SettingsScreensTest.open(DeleteNormeVexAccountActivity.class, SettingsScreensTest.next(screen));
        assertTrue(delete.getSupportFragmentManager().findFragmentByTag("DeleteAccountInitialScreenFragment").isVisible());
    }
}
