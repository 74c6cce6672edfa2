// Stand-in (plain): the room server's client of the nubomedia room library, which is not served.
// The room (media) server can't be had and its web-socket client is not rebuilt: the socket never
// opens, so a connect reports the failure to the listener (onError) and requests are not sent.
package fi.vtt.nubomedia.kurentoroomclientandroid;

import fi.vtt.nubomedia.utilitiesandroid.LooperExecutor;

import java.io.IOException;
import java.util.Map;

public class DramedexRoomAPI {

    public enum Method { JOIN_ROOM, PUBLISH_VIDEO, RECEIVE_VIDEO, ICE_CANDIDATE, LEAVE_ROOM, CUSTOM_REQUEST }

    protected final LooperExecutor executor;
    protected final String uri;
    protected final RoomListener roomListener;

    public DramedexRoomAPI(LooperExecutor executor, String uri, RoomListener listener) {
        this.executor = executor;
        this.uri = uri;
        this.roomListener = listener;
    }

    public boolean isWebSocketConnected() {
        return false;
    }

    public void connectWebSocket(Map<String, String> httpHeaders) {
        roomListener.onError(new IOException("room server not available: " + uri));
    }

    public void disconnectWebSocket() {
    }

    /** Sends one request (method and params) with the given id; with no socket nothing is sent. */
    protected void send(String method, Map<String, Object> params, int id) {
    }

    public void sendJoinRoom(String userId, String roomId, boolean dataChannelsEnabled, int id) {
    }

    public void sendLeaveRoom(int id) {
    }

    public void sendPublishVideo(String sdpOffer, boolean doLoopback, int id) {
    }

    public void sendReceiveVideoFrom(String sender, String streamId, String sdpOffer, int id) {
    }

    public void sendOnIceCandidate(String endpointName, String candidate, String sdpMid, String sdpMLineIndex, int id) {
    }
}
