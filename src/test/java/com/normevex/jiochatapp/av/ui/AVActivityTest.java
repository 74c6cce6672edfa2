package com.normevex.jiochatapp.av.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import app.core.RcsAppContext;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.av.models.SessionStatus;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.database.provider.user.DBUserProvider;
import com.normevex.jiochatapp.ui.activitys.StartTest;
import com.normevex.jiochatapp.utils.ActivityJumper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** A voice call placed to a contact opens the call screen, and its end-call control ends the call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class AVActivityTest {

    @Test
    public void aPlacedCallOpensTheCallScreenAndItsEndButtonEndsIt() {
        StartTest.startSignedIn(1001L);
        // the networks named as a device names them
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            ReflectionHelpers.setField(network, "mTypeName",
                    network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        DBUserProvider.initDBUserHelper(RuntimeEnvironment.getApplication(), 1001L);
        // logged on (as NOTIFY_CINCLIENT_LOGON sets it)
        RcsAppContext.getUtils().setState((byte) 2, false);
        RCSContactDataDAO.insertOrUpdateRCSData(RuntimeEnvironment.getApplication(), 2002L, "+919800000002",
                "Ravi", null, null, 1L);

        // as the dial pad places a voice call
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(2002L);
        Bundle data = new Bundle();
        data.putSerializable("id_list", ids);
        data.putInt("call_av_type", 0);
        ActivityJumper.intoAVChatActivity(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("session_data", data), true);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the call screen was not started", started);
        assertEquals(AVActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SessionStatus.CALLING, AVActivity.currentCall().status);

        AVActivity screen = Robolectric.buildActivity(AVActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.end_call_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull("the call is still on", AVActivity.currentCall());
    }
}
