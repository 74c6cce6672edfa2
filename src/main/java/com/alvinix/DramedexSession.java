package com.alvinix;

import android.content.Context;

import com.normevex.jiochatapp.synodex.manager.IVideoRoomManager;
import com.normevex.jiochatapp.synodex.model.EndSessionType;
import com.normevex.jiochatapp.synodex.statistics.DramedexStatistics1;

import fi.vtt.nubomedia.kurentoroomclientandroid.RoomError;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomListener;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomNotification;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomResponse;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.NBMWebRTCPeer;

import app.rtc.PeerEventBroadcaster;

/**
 * One video-room session (VideoRoomManager starts one at a time): the conference call, its
 * reconnect controller and the room's statistics. Every room event and every peer event goes to
 * all three, in that order.
 */
public class DramedexSession implements RoomListener {
    private final MultiVideoConfCall multiVideoConfCall;
    private final DramedexReconnectController reconnectController;
    private final PeerEventBroadcaster peerObserver = new PeerEventBroadcaster();
    private final List<RoomListener> roomListeners = new ArrayList<>();

    public DramedexSession(Context context, IVideoRoomManager videoRoomManager) {
        multiVideoConfCall = new MultiVideoConfCall(context, videoRoomManager, this, this);
        reconnectController = new DramedexReconnectController(multiVideoConfCall.getDramedexRoomAPI(), this);
        reconnectController.setHost(multiVideoConfCall);
        roomListeners.add(multiVideoConfCall);
        roomListeners.add(reconnectController);
        peerObserver.observers.add(multiVideoConfCall);
        peerObserver.observers.add(reconnectController);
        DramedexStatistics1 statistics = videoRoomManager.getStatistics();
        if (statistics != null) {
            roomListeners.add(statistics);
            peerObserver.observers.add(statistics);
        }
    }

    public MultiVideoConfCall getMultiVideoConfCall() {
        return multiVideoConfCall;
    }

    /** The observer every peer of the session reports to. */
    public NBMWebRTCPeer.Observer getNBMWebRTCPeerObserver() {
        return peerObserver;
    }

    public boolean isReconnecting(String connectionId) {
        return reconnectController.isReconnecting(connectionId);
    }

    public void startSession() {
        multiVideoConfCall.startSession();
    }

    public void endSession(EndSessionType type) {
        multiVideoConfCall.endSession(type);
    }

    @Override
    public void onRoomResponse(RoomResponse response) {
        for (RoomListener listener : roomListeners) {
            listener.onRoomResponse(response);
        }
    }

    @Override
    public void onRoomError(RoomError error) {
        for (RoomListener listener : roomListeners) {
            listener.onRoomError(error);
        }
    }

    @Override
    public void onRoomNotification(RoomNotification notification) {
        for (RoomListener listener : roomListeners) {
            listener.onRoomNotification(notification);
        }
    }

    @Override
    public void onRoomConnected() {
        for (RoomListener listener : roomListeners) {
            listener.onRoomConnected();
        }
    }

    @Override
    public void onRoomDisconnected() {
        for (RoomListener listener : roomListeners) {
            listener.onRoomDisconnected();
        }
    }

    @Override
    public void onError(Exception e) {
        for (RoomListener listener : roomListeners) {
            listener.onError(e);
        }
    }
}
