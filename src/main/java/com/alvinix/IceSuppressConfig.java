package com.alvinix;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.normevex.jiochatapp.R;

import org.webrtc.IceCandidate;

/**
 * Which kinds of ICE candidate (host, srflx, relay) the video room leaves out, each way: a local
 * candidate of a suppressed kind is not sent to the room, a remote one is not added to the peer.
 * Read once from the default preferences (pref_host/srflx/relay_suppress_send/receive), each
 * falling back to the given default.
 */
public class IceSuppressConfig {
    private static final String[] TYPES = {"host", "srflx", "relay"};

    private final boolean[] suppressSend = new boolean[TYPES.length];
    private final boolean[] suppressReceive = new boolean[TYPES.length];

    public IceSuppressConfig(Context context, boolean suppressByDefault) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int[] sendKeys = {R.string.pref_host_suppress_send, R.string.pref_srflx_suppress_send, R.string.pref_relay_suppress_send};
        int[] receiveKeys = {R.string.pref_host_suppress_receive, R.string.pref_srflx_suppress_receive, R.string.pref_relay_suppress_receive};
        for (int i = 0; i < TYPES.length; i++) {
            suppressSend[i] = prefs.getBoolean(context.getString(sendKeys[i]), suppressByDefault);
            suppressReceive[i] = prefs.getBoolean(context.getString(receiveKeys[i]), suppressByDefault);
        }
    }

    public boolean isSuppressSend(IceCandidate candidate) {
        return matches(candidate, suppressSend);
    }

    public boolean isSuppressReceive(IceCandidate candidate) {
        return matches(candidate, suppressReceive);
    }

    /** The candidate's kind is the word after "typ" in its SDP line. */
    private static boolean matches(IceCandidate candidate, boolean[] suppressed) {
        if (candidate == null || candidate.sdp == null) {
            return false;
        }
        String[] parts = candidate.sdp.split(" ");
        for (int i = 0; i + 1 < parts.length; i++) {
            if ("typ".equals(parts[i])) {
                for (int t = 0; t < TYPES.length; t++) {
                    if (TYPES[t].equals(parts[i + 1])) {
                        return suppressed[t];
                    }
                }
                return false;
            }
        }
        return false;
    }
}
