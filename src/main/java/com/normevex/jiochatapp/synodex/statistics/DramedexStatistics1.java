/*
 * Collects ICE and connection statistics for a video room by listening to room signalling and to
 * WebRTC peer events. For each connection id it keeps an IceStatsModel and a P2PStatisticsModel,
 * both created on first use. Entries for the local user are stored under "local". Peer callbacks
 * append timings and state names to the ICE model, then rebuild the P2P summary strings from it.
 * Errors, room errors and reconnects become miscellaneous text and are also signalled through
 * IDramedexStatistics. Polling of media stats per connection is done by DramedexStatistics2. An
 * optional IStatsReport gets ICE updates and connection-list changes.
 */
package com.normevex.jiochatapp.synodex.statistics;

import android.content.Context;
import android.text.TextUtils;

import app.core.RcsAppContext;
import com.normevex.jiochatapp.synodex.model.VideoRoomDataModel;
import com.normevex.jiochatapp.synodex.model.VideoRoomTurnStunModel;
import com.normevex.jiochatapp.model.IceStatsModel;
import com.normevex.jiochatapp.model.NetworkState;
import com.normevex.jiochatapp.model.P2PStatisticsModel;

import fi.vtt.nubomedia.kurentoroomclientandroid.RoomError;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomListener;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomNotification;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.NBMPeerConnection;
import org.webrtc.NBMWebRTCPeer;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public class DramedexStatistics1 implements RoomListener, NBMWebRTCPeer.Observer {
    /**
     * Receives short labels such as "reconnect", "onRoomError" or "onPeerConnectionError". The
     * same callback is also handed to DramedexStatistics2.
     */
    public interface IDramedexStatistics {
        void onImportantStatsInfo(String msg);
    }

    private final IDramedexStatistics callback;

    private final Context context;
    private HashMap<String, IceStatsModel> iceStatsMap;
    private HashMap<String, P2PStatisticsModel> p2pStatisticsMap;
    private IStatsReport statsReport;
    /**
     * Holds the ids of connections that have had a remote stream added, in arrival order and
     * without duplicates.
     */
    private List<String> connectionList;
    private boolean voiceActivityDetection;
    private DramedexStatistics2 peerStatistics;
    /**
     * Timings are recorded as milliseconds since this value, which initStatistics resets.
     */
    private long startTime;
    private final String localKey = "local";
    private final VideoRoomDataModel roomDataModel;
    private final boolean debugEnabled;

    public DramedexStatistics1(Context context, IDramedexStatistics callback, VideoRoomDataModel roomDataModel,
                              boolean debugEnabled) {
        this.roomDataModel = roomDataModel;
        this.callback = callback;
        this.context = context;
        this.debugEnabled = debugEnabled;
        initStatistics();
    }

    /**
     * Runs from the constructor and from reconnect. It replaces the DramedexStatistics2 instance,
     * the maps and the start time, so earlier statistics are dropped. The stats report is set
     * again on the new inner instance.
     */
    private void initStatistics() {
        peerStatistics = new DramedexStatistics2(context, callback, debugEnabled);
        if (statsReport != null)
            peerStatistics.setVideoRoomStatsReport(statsReport);
        iceStatsMap = new HashMap<>();
        p2pStatisticsMap = new HashMap<>();
        connectionList = new ArrayList<>();
        startTime = System.currentTimeMillis();
    }

    public void stop() {
        // DramedexStatistics2.clear also cancels its polling timer once no connections remain.
        peerStatistics.clear();
        p2pStatisticsMap.clear();
        iceStatsMap.clear();
    }

    private P2PStatisticsModel getOrCreateP2pModel(String key) {
        P2PStatisticsModel p2PStatisticsModel = p2pStatisticsMap.get(key);
        if (p2PStatisticsModel == null) {
            p2PStatisticsModel = new P2PStatisticsModel();
            p2pStatisticsMap.put(key, p2PStatisticsModel);
        }
        return p2PStatisticsModel;
    }

    /**
     * A new model is seeded with the session key, the active user id, the current voice-activity
     * flag and values from the TURN/STUN model. The flag is copied once, so a later
     * setVoiceActivityDetectionEnable affects only models created afterwards. roomDataModel must
     * already hold a TURN/STUN model, otherwise this throws NullPointerException.
     */
    private IceStatsModel getOrCreateIceModel(String key) {
        IceStatsModel iceStatsModel = iceStatsMap.get(key);
        if (iceStatsModel == null) {
            iceStatsModel = new IceStatsModel();
            iceStatsModel.setSessionKey(roomDataModel.getKey());
            iceStatsModel.setUserId(RcsAppContext.instance.activeUser.userId + "");
            iceStatsModel.setVoiceActivityDetection(voiceActivityDetection);

            VideoRoomTurnStunModel turnStunModel = roomDataModel.getTurnStunModel();
            iceStatsModel.setServer(turnStunModel.getStatsServerAddress());
            iceStatsModel.setKms(turnStunModel.getVideoRoomUrl());
            iceStatsModel.setBitRate(turnStunModel.getBitrate());
            iceStatsModel.setTurnCodec(turnStunModel.getCodec());
            iceStatsMap.put(key, iceStatsModel);
        }
        return iceStatsModel;
    }

    // -----WebRTC 콜백-----

    @Override
    public void onIceCandidate(IceCandidate candidate, NBMPeerConnection peerConnection) {
        IceStatsModel model = getOrCreateIceModel(peerConnection.getConnectionId());
        // Timings accumulate. A first candidate 120 ms after start gives "120 ms", and a second at
        // 135 ms gives "120 ms-135 ms".
        model.setIceCandidateGenerationTime(
            joinWithSeparator(model.getIceCandidateGenerationTime(), (System.currentTimeMillis() - startTime) + " ms"));

        JSONObject json = candidateToJson(candidate);
        // Candidates raised by the local peer are stored with isLocal true. Those that arrive
        // through room notifications use false.
        updateIceStats(peerConnection.getConnectionId(), json.toString(), true);
        updateStatsSummary(peerConnection.getConnectionId());

        if (statsReport != null)
            statsReport.onIceStats(peerConnection.getConnectionId(), getOrCreateIceModel(peerConnection.getConnectionId()));
    }

    @Override
    public void onIceStatusChanged(PeerConnection.IceConnectionState state, NBMPeerConnection peerConnection) {
        IceStatsModel model = getOrCreateIceModel(peerConnection.getConnectionId());
        // State names build up as a trail, for example "NEW-CHECKING-CONNECTED".
        model.setIceConnectionState(joinWithSeparator(model.getIceConnectionState(), state.name()));

        if (state.equals(PeerConnection.IceConnectionState.NEW)) {
            addMiscellaneous(peerConnection.getConnectionId(), state.name());
        } else if (state.equals(PeerConnection.IceConnectionState.FAILED)) {
            // Marks only that connection as failed. DramedexStatistics2 ignores the call if no
            // remote stream has been added yet for this id.
            peerStatistics.setError(peerConnection.getConnectionId(), true);
        }

        updateStatsSummary(peerConnection.getConnectionId());
    }

    @Override
    public void onRemoteStreamAdded(MediaStream remoteStream, NBMPeerConnection peerConnection) {
        IceStatsModel model = getOrCreateIceModel(peerConnection.getConnectionId());
        // The DTLS flag is the inverse of the connection's loopback parameter.
        model.setDtlsValue(!peerConnection.getNBMPeerConnectionParameters().loopback);

        updateStatsSummary(peerConnection.getConnectionId());
        // Starts per-second polling for this connection and starts the shared timer if it is not
        // running.
        peerStatistics.setStatistics(peerConnection);

        if (!connectionList.contains(peerConnection.getConnectionId())) {
            connectionList.add(peerConnection.getConnectionId());
        }
        if (statsReport != null)
            statsReport.onConnectionUpdate(DramedexStatistics1.this);
    }

    @Override
    public void onRemoteStreamRemoved(MediaStream stream, NBMPeerConnection peerConnection) {
        removeConnection(peerConnection.getConnectionId());
    }

    @Override
    public void onPeerConnectionError(String description) {
        // Sets the error flag for the whole instance, not for one connection, and records the
        // description under the local key.
        peerStatistics.setError(true);
        addMiscellaneous(localKey, "onPeerConnectionError:" + description);
        notifyImportantStats("onPeerConnectionError");
    }

    @Override
    public void onRoomError(RoomError error) {
        // When the network is unavailable the text begins with "network off". Otherwise it begins
        // with a space, as in " onRoomError:code-…".
        addMiscellaneous(localKey, (!NetworkState
            .isNetworkAvailable(RcsAppContext.instance.getContext()) ? "network off" : "") + " onRoomError:code-"
            + error.getCode() + " data-" + error.getData());
        notifyImportantStats("onRoomError");
    }

    @Override
    public void onRoomNotification(RoomNotification notification) {
        // Candidates signalled by the room are handled as remote candidates. Each of the four
        // params must be present, otherwise toString throws NullPointerException, and a
        // non-numeric sdpMLineIndex throws NumberFormatException.
        if (notification.getMethod().equals("iceCandidate")) {
            Map<String, Object> params = notification.getParams();
            String sdpMid = params.get("sdpMid").toString();
            int sdpMLineIndex = Integer.valueOf(params.get("sdpMLineIndex").toString());
            String sdp = params.get("candidate").toString();
            String endPointName = params.get("endpointName").toString();

            // Candidates of the own endpoint are stored under the local key
            if (endPointName.equals(roomDataModel.getUniqueName()))
                endPointName = localKey;

            JSONObject json = candidateToJson(new IceCandidate(sdpMid, sdpMLineIndex, sdp));
            updateIceStats(endPointName, json.toString(), false);
            IceStatsModel model = getOrCreateIceModel(endPointName);
            // Records when each remote candidate arrived, using the same dash-joined format as the
            // local generation times.
            model.setRemoteIceCandidateAddTime(
                joinWithSeparator(model.getRemoteIceCandidateAddTime(), (System.currentTimeMillis() - startTime) + " ms"));

        } else if (notification.getMethod().equals("participantLeft")) {
            // The participant's name serves as the connection id, so only statistics stored under
            // that name are removed.
            String connectionId = (String) notification.getParam("name");
            removeConnection(connectionId);
        }
    }

    /**
     * The remaining listener and observer callbacks carry nothing that is recorded and are left
     * empty.
     */
    @Override
    public void onRoomConnected() {
    }

    @Override
    public void onRoomDisconnected() {
        addMiscellaneous(localKey, "onRoomDisconnected");
    }

    /**
     * A null or empty existing value yields just the new value. Otherwise the two are joined with
     * '-', so "NEW" and "CHECKING" give "NEW-CHECKING".
     */
    private static String joinWithSeparator(String existing, String value) {
        return TextUtils.isEmpty(existing) ? value : existing + '-' + value;
    }

    /**
     * Creates the P2P entry if it is missing, so a note can start an entry for an id that no event
     * has reported yet.
     */
    public void addMiscellaneous(String connectionId, String info) {
        P2PStatisticsModel p2pModel = getOrCreateP2pModel(connectionId);
        p2pModel.setMiscellaneous(joinWithSeparator(p2pModel.getMiscellaneous(), info));
    }

    /**
     * iceCounterStats becomes eighteen comma-separated values. The first nine are local and the
     * last nine remote, each in the order audio, video, udp, tcp, srflx, prflx, local, host,
     * relay. iceServerStats becomes media time, ICE state trail and server, with the stats user
     * name and password appended after '-'.
     */
    private void updateStatsSummary(String connectionId) {
        IceStatsModel iceStatsModel = getOrCreateIceModel(connectionId);
        P2PStatisticsModel p2PStatisticsModel = getOrCreateP2pModel(connectionId);

        String iceCandidates = iceStatsModel.getAudioCandidates() + "," + iceStatsModel.getVideoCandidates() + ","
            + iceStatsModel.getUdp() + "," + iceStatsModel.getTcp() + "," + iceStatsModel.getSrflx() + ","
            + iceStatsModel.getPrflx() + "," + iceStatsModel.getLocal() + "," + iceStatsModel.getHost() + ","
            + iceStatsModel.getRelay();

        String iceCandidatesRemote = iceStatsModel.getAudioRemoteCandidates() + "," + iceStatsModel.getVideoRemoteCandidates() + ","
            + iceStatsModel.getUdpRemote() + "," + iceStatsModel.getTcpRemote() + "," + iceStatsModel.getSrflxRemote() + ","
            + iceStatsModel.getPrflxRemote() + "," + iceStatsModel.getLocalRemote() + "," + iceStatsModel.getHostRemote() + ","
            + iceStatsModel.getRelayRemote();
        String userNamePass = roomDataModel.getTurnStunModel().getStatsUserNamePassword();

        String iceServer = iceStatsModel.getMediaTime() + "," + iceStatsModel.getIceConnectionState() + ","
            + iceStatsModel.getServer() + "-" + userNamePass;

        p2PStatisticsModel.setIceCounterStats(iceCandidates + "," + iceCandidatesRemote);
        p2PStatisticsModel.setIceServerStats(iceServer);
    }

    private void updateIceStats(String connectionId, String stats, boolean isLocal) {
        IceStatsModel model = getOrCreateIceModel(connectionId);
        model.setIceStats(stats, isLocal);
    }

    /**
     * JSONException is wrapped in an unchecked exception, so candidateToJson needs no throws
     * clause.
     */
    private static void putJsonValue(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The result has the shape {"type":"candidate","label":mLineIndex,"id":mid,"candidate":sdp}.
     */
    private static JSONObject candidateToJson(IceCandidate candidate) {
        JSONObject json = new JSONObject();
        putJsonValue(json, "type", "candidate");
        putJsonValue(json, "label", candidate.sdpMLineIndex);
        putJsonValue(json, "id", candidate.sdpMid);
        putJsonValue(json, "candidate", candidate.sdp);
        return json;
    }

    private void notifyImportantStats(String msg) {
        // Every P2P summary is rebuilt before the callback, so a listener reading
        // getP2pStatisticsMap sees current strings. This also creates an ICE model for any P2P key
        // that lacks one.
        for (String connectionId : p2pStatisticsMap.keySet())
            updateStatsSummary(connectionId);
        callback.onImportantStatsInfo(msg);
    }

    /**
     * Removes the id from the poller, both maps and the connection list, then notifies the report.
     */
    private void removeConnection(String connectionId) {
        peerStatistics.removeStatistics(connectionId);
        p2pStatisticsMap.remove(connectionId);
        iceStatsMap.remove(connectionId);
        connectionList.remove(connectionId);
        if (statsReport != null)
            statsReport.onConnectionUpdate(DramedexStatistics1.this);
    }

    /**
     * Offline takes precedence over bad network. An available, good network records nothing.
     */
    public void onNetworkChange(boolean available, boolean isBadNetwork) {
        if (!available)
            addMiscellaneous(localKey, "offline");
        else if (isBadNetwork)
            addMiscellaneous(localKey, "badNetwork");
    }

    public DramedexStatistics2 getStatistics2() {
        return peerStatistics;
    }

    /**
     * Returns the live map, so changes made here are visible to the caller.
     */
    public HashMap<String, P2PStatisticsModel> getP2pStatisticsMap() {
        return p2pStatisticsMap;
    }

    public HashMap<String, IceStatsModel> getIceStatsMap() {
        return iceStatsMap;
    }

    public void setVideoRoomStatsReport(IStatsReport statsReport) {
        this.statsReport = statsReport;
        peerStatistics.setVideoRoomStatsReport(statsReport);
    }

    public List<String> getConnectionList() {
        return connectionList;
    }

    public void setVoiceActivityDetectionEnable(boolean voiceActivityDetection) {
        this.voiceActivityDetection = voiceActivityDetection;
    }

    /**
     * connectionId is not used. The callback fires first, then initStatistics starts afresh, so
     * later timings count from the reconnect.
     */
    public void reconnect(String connectionId, int reconnectCount) {
        addMiscellaneous(localKey, "reconnect-" + reconnectCount);
        callback.onImportantStatsInfo("reconnect");
        initStatistics();
    }

    /**
     * After the callback the endpoint's statistics are removed in the same way as when a
     * participant leaves.
     */
    public void remoteReconnect(String endPointName, String reason, int reconnectCount) {
        addMiscellaneous(endPointName, reason + " reconnect-" + reconnectCount);
        callback.onImportantStatsInfo("reconnect");
        removeConnection(endPointName);
    }

    @Override
    public void onInitialize(NBMWebRTCPeer nbmWebRTCPeer) {

    }

    @Override
    public void onLocalSdpOfferGenerated(SessionDescription sdp, NBMPeerConnection connection) {
    }

    @Override
    public void onLocalSdpAnswerGenerated(SessionDescription sdp, NBMPeerConnection connection) {
    }

    @Override
    public void onDataChannel(DataChannel dataChannel, NBMPeerConnection peerConnection) {
    }

    @Override
    public void onBufferedAmountChange(long previousAmount, NBMPeerConnection connection, DataChannel dataChannel) {
    }

    @Override
    public void onStateChange(NBMPeerConnection peerConnection, DataChannel channel) {
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer, NBMPeerConnection connection, DataChannel dataChannel) {
    }

    @Override
    public void onError(Exception exception) {
    }

    @Override
    public void onRoomResponse(RoomResponse response) {
    }
}
