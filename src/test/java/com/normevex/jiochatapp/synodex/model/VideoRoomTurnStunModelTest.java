package com.normevex.jiochatapp.synodex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;
import org.webrtc.PeerConnection;

/** The video room's ICE servers: the room's own from the join reply, or the STUN/TURN set by hand in the room settings. */
public class VideoRoomTurnStunModelTest {

    @Test
    public void handSetServersReplaceTheRoomsOwn() {
        VideoRoomTurnStunModel model = new VideoRoomTurnStunModel(7L, "turn:room.example:3478", "user", "secret", "wss://room.example/room");
        model.parseData();
        assertEquals("turn:room.example:3478", model.getIceServer().get(0).urls.get(0));

        // KRSController applies the "stun,turn,turn username,turn password" setting this way.
        model.setStun("stun:own.example:19302");
        model.setTurn("turn:own.example:3478");
        model.setTurnUsername("me");
        model.setTurnPassword("pw");

        List<PeerConnection.IceServer> servers = model.getIceServer();
        assertEquals(2, servers.size());
        assertEquals("stun:own.example:19302", servers.get(0).urls.get(0));
        assertEquals("", servers.get(0).username);
        assertEquals("turn:own.example:3478", servers.get(1).urls.get(0));
        assertEquals("me", servers.get(1).username);
        assertEquals("pw", servers.get(1).password);
        assertEquals(7L, model.getRoomId());
    }
}
