package com.normevex.jiochatapp.ui.activitys.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import app.socket.SocketConnection;

import com.dalnetix.cinclient.entity.DeviceInfo2;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The signed-in devices list opened from the account settings, and another device logged out through the core and the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class DeviceLogoutTest {

    /** A device of the server's list: its kind, its name and its token. */
    static byte[] device(String type, String name, String token) {
        CinMessage entry = new CinMessage((byte) 0);
        entry.addHeader(new CinHeader((byte) 10, type));
        entry.addHeader(new CinHeader((byte) 23, name));
        entry.addHeader(new CinHeader((byte) 20, token));
        return entry.toBytes();
    }

    @Test
    public void anotherDeviceIsLoggedOutThroughTheServerFromTheAccountSettingsDeviceList() throws Exception {
        SettingsScreensTest.signIn();
        AccountAndPrivacy account = Robolectric.buildActivity(AccountAndPrivacy.class).setup().get();
        SocketConnection socket = SettingsScreensTest.connectCore();
        account.findViewById(2131364363).performClick();
        MultipleLoginManagementActivity screen = SettingsScreensTest.open(MultipleLoginManagementActivity.class,
                SettingsScreensTest.next(account));
        String self = (String) screen.mAdapter.selectedKey;

        // the screen's device query goes to the server through the core; its list comes back
        CinRequest query = SettingsScreensTest.serverGets(socket, 15, 2L);
        SettingsScreensTest.serverAccepts(socket, query, new CinBody(device("IPHONE", "Asha's phone", "other-token")),
                new CinBody(device("ANDROID", "This phone", self)));
        assertEquals(2, screen.mAdapter.getCount());
        // this device first, marked and without a log-out button; the other device's button shown
        View first = screen.mAdapter.getView(0, null, screen.mListView);
        assertEquals("This phone", ((TextView) first.findViewById(R.id.device_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.check).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.button).getVisibility());
        assertEquals(View.VISIBLE, screen.mAdapter.getView(1, null, screen.mListView).findViewById(R.id.button).getVisibility());

        // the other device's log-out button
        screen.mAdapter.getView(1, null, screen.mListView).findViewById(R.id.button).performClick();
        CinRequest kick = SettingsScreensTest.serverGets(socket, 7, 8L);
        assertEquals("other-token", kick.getHeader((byte) 20).getString());
        SettingsScreensTest.serverAccepts(socket, kick);
        assertEquals(1, screen.mAdapter.getCount());
        assertEquals(self, ((DeviceInfo2) screen.mAdapter.getItem(0)).deviceToken);
        socket.transactions.close();
    }
}
