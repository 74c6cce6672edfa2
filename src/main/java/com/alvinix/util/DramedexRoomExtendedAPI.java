package com.alvinix.util;

import fi.vtt.nubomedia.kurentoroomclientandroid.DramedexRoomAPI;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomListener;
import fi.vtt.nubomedia.utilitiesandroid.LooperExecutor;

import java.util.HashMap;

/**
 * The room server's client with the keep-alive ping the video room sends: the first ping tells
 * the server the interval, later ones only keep the session.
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
}
