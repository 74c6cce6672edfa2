package com.normevex.jiochatapp.ui.activitys.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.ui.activitys.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The signed-in devices screen: the core's device list reply shown, this device first, a kicked one dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class MultipleLoginManagementTest {

    static byte[] device(String type, String name, String token) {
        CinMessage entry = new CinMessage((byte) 0);
        entry.addHeader(new CinHeader((byte) 10, type));
        entry.addHeader(new CinHeader((byte) 23, name));
        entry.addHeader(new CinHeader((byte) 20, token));
        return entry.toBytes();
    }

    @Test
    public void theDeviceListShowsThisDeviceFirstWithoutLogoutAndDropsAKickedDevice() {
        StartTest.startSignedIn(1001L);
        MultipleLoginManagementActivity screen = Robolectric.buildActivity(MultipleLoginManagementActivity.class).setup().get();
        String self = (String) screen.mAdapter.selectedKey;

        // the server's reply to the device query, as the core hands it on
        CinResponse reply = new CinResponse((byte) -128);
        reply.addBody(new CinBody(device("IPHONE", "Asha's phone", "other-token")));
        reply.addBody(new CinBody(device("ANDROID", "This phone", self)));
        Bundle data = new Bundle();
        data.putByteArray("content", reply.toBytes());
        CoreService.notifyWithData("NOTIFY_TAKE_DEVICE_INFO", 1048579, data);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, screen.mAdapter.getCount());
        View first = screen.mAdapter.getView(0, null, screen.mListView);
        assertEquals("This phone", ((TextView) first.findViewById(com.normevex.jiochatapp.R.id.device_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(com.normevex.jiochatapp.R.id.check).getVisibility());
        assertEquals(View.GONE, first.findViewById(com.normevex.jiochatapp.R.id.button).getVisibility());
        View other = screen.mAdapter.getView(1, null, screen.mListView);
        assertEquals(View.VISIBLE, other.findViewById(com.normevex.jiochatapp.R.id.button).getVisibility());
        assertEquals("other-token", other.findViewById(com.normevex.jiochatapp.R.id.button).getTag());

        Bundle kicked = new Bundle();
        kicked.putString("token", "other-token");
        CoreService.notifyWithData("NOTIFY_KICK_DEVICE", 1048579, kicked);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.mAdapter.getCount());
        assertEquals(self, ((com.dalnetix.cinclient.entity.DeviceInfo2) screen.mAdapter.getItem(0)).deviceToken);
    }
}
