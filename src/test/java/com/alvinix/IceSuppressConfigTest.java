package com.alvinix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.normevex.jiochatapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.IceCandidate;

/** The video room leaves out the ICE candidate kinds the settings name, each way on its own. */
@RunWith(RobolectricTestRunner.class)
public class IceSuppressConfigTest {

    private static IceCandidate candidate(String type) {
        return new IceCandidate("audio", 0, "candidate:1 1 udp 2122260223 10.0.0.2 50000 typ " + type + " generation 0");
    }

    @Test
    public void suppressesOnlyTheKindsAndDirectionsSet() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.pref_host_suppress_send), true)
                .putBoolean(context.getString(R.string.pref_relay_suppress_receive), true)
                .commit();

        IceSuppressConfig config = new IceSuppressConfig(context, false);

        assertTrue(config.isSuppressSend(candidate("host")));
        assertFalse(config.isSuppressReceive(candidate("host")));
        assertTrue(config.isSuppressReceive(candidate("relay")));
        assertFalse(config.isSuppressSend(candidate("relay")));
        assertFalse(config.isSuppressSend(candidate("srflx")));
        // Unset kinds take the default given by the caller.
        assertTrue(new IceSuppressConfig(context, true).isSuppressSend(candidate("srflx")));
    }
}
