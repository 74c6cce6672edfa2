package org.webrtc.jni.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;

import org.junit.Test;
import org.webrtc.PeerConnection;

/** The TURN/STUN details a call is set up with: each URL becomes an ICE server with the credentials. */
public class TurnStunModelTest {

    @Test
    public void parseDataMakesOneIceServerPerUrlWithTheCredentials() {
        TurnStunModel model = new TurnStunModel("turn:turn.example:3478?transport=udp, stun:stun.example:3478", "user", "secret", 42L);
        model.parseData();

        List<PeerConnection.IceServer> servers = model.getIceServer();
        assertEquals(2, servers.size());
        assertEquals("turn:turn.example:3478?transport=udp", servers.get(0).urls.get(0));
        assertEquals("stun:stun.example:3478", servers.get(1).urls.get(0));
        assertEquals("user", servers.get(1).username);
        assertEquals("secret", servers.get(1).password);
        assertEquals(42L, model.getPeerID());
    }

    @Test
    public void parseDataRefusesDetailsWithoutAServer() {
        // CallManager.createTurnModel catches this and reports the unusable details.
        assertThrows(IndexOutOfBoundsException.class, () -> new TurnStunModel(" , ", "user", "secret", 1L).parseData());
        assertThrows(IndexOutOfBoundsException.class, () -> new TurnStunModel(null, null, null, 1L).parseData());
    }
}
