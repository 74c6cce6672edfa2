package com.alvinix.util;

import fi.vtt.nubomedia.kurentoroomclientandroid.DramedexRoomAPI;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomListener;
import fi.vtt.nubomedia.utilitiesandroid.LooperExecutor;

import java.util.HashMap;

/**
 * The room server's client with the keep-alive ping the video room sends (the first ping tells
 * the server the interval, later ones only keep the session) and the requests that reconnect one
 * stream: stop it (unpublish the local one, unsubscribe from a participant's), then offer it again.
 */
public class DramedexRoomExtendedAPI extends DramedexRoomAPI {

    public DramedexRoomExtendedAPI(LooperExecutor executor, String uri, RoomListener listener) {
        super(executor, uri, listener);
    }

    public void sendPing(int interval, int id, boolean first) {
        HashMap<String, Object> params = new HashMap<>();
        if (first) {
            params.put("interval", interval);
        }
        send("ping", params, id);
    }

    public boolean isConnected() {
        return isWebSocketConnected();
    }

    public void stopLocalStream(int id) {
        send("unpublishVideo", null, id);
    }

    public void stopRemoteStream(String name, int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sender", name + "_webcam");
        send("unsubscribeFromVideo", params, id);
    }

    public void restartLocalStream(String sdpOffer, int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sdpOffer", sdpOffer);
        params.put("doLoopback", Boolean.FALSE);
        params.put("reconnect", "1");
        send("publishVideo", params, id);
    }

    public void restartRemoteStream(String name, String sdpOffer, int id) {
        sendReceiveVideoFrom(name, "webcam", sdpOffer, id);
    }
}
