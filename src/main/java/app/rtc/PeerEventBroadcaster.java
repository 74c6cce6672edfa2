/*
 * Fans out WebRTC peer events and room events to registered receivers: each Observer callback is
 * forwarded to every entry of observers, and each RoomListener callback to every entry of
 * listeners. Every dispatch copies the list into a new ArrayList and iterates that copy, so a
 * receiver added or removed during a dispatch takes effect from the next event. Each receiver gets
 * the same event object in list order. An exception thrown by one receiver stops delivery to those
 * after it.
 */
package app.rtc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.vtt.nubomedia.kurentoroomclientandroid.RoomError;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomListener;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomNotification;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomResponse;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.NBMPeerConnection;
import org.webrtc.NBMWebRTCPeer;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public final class PeerEventBroadcaster implements NBMWebRTCPeer.Observer, RoomListener {
    /**
     * Receives every NBMWebRTCPeer.Observer callback; CopyOnWriteArrayList lets other threads add
     * or remove observers while an event is being dispatched.
     */
    public final CopyOnWriteArrayList observers = new CopyOnWriteArrayList();
    /**
     * Holds RoomListener instances; each dispatch below iterates a snapshot of this list.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    @Override
    public final void onRoomNotification(RoomNotification notification) {
        // Example: with listeners A and B, A is called and then B; if A removes B during its call,
        // B still gets this notification because the copy was taken first.
        Iterator it = new ArrayList(this.listeners).iterator();
        while (it.hasNext()) {
            ((RoomListener)it.next()).onRoomNotification(notification);
        }
    }

    @Override
    public final void onError(Exception exception) {
        Iterator it = new ArrayList(this.listeners).iterator();
        while (it.hasNext()) {
            ((RoomListener)it.next()).onError(exception);
        }
    }

    @Override
    public final void onRoomResponse(RoomResponse response) {
        Iterator it = new ArrayList(this.listeners).iterator();
        while (it.hasNext()) {
            ((RoomListener)it.next()).onRoomResponse(response);
        }
    }

    @Override
    public final void onRoomConnected() {
        // Carries no data; each listener is only told that the room is connected, in registration
        // order.
        Iterator it = new ArrayList(this.listeners).iterator();
        while (it.hasNext()) {
            ((RoomListener)it.next()).onRoomConnected();
        }
    }

    @Override
    public final void onRoomError(RoomError error) {
        Iterator it = new ArrayList(this.listeners).iterator();
        while (it.hasNext()) {
            ((RoomListener)it.next()).onRoomError(error);
        }
    }

    @Override
    public final void onRoomDisconnected() {
        Iterator it = new ArrayList(this.listeners).iterator();
        while (it.hasNext()) {
            ((RoomListener)it.next()).onRoomDisconnected();
        }
    }

    @Override
    public final void onBufferedAmountChange(long amount, NBMPeerConnection connection, DataChannel dataChannel) {
        // Peer events go only to observers, never to listeners, even when the same object sits in
        // both lists.
        Iterator it = new ArrayList(this.observers).iterator();
        while (it.hasNext()) {
            ((NBMWebRTCPeer.Observer)it.next()).onBufferedAmountChange(amount, connection, dataChannel);
        }
    }

    @Override
    public final void onDataChannel(DataChannel dataChannel, NBMPeerConnection connection) {
        Iterator it = new ArrayList(this.observers).iterator();
        while (it.hasNext()) {
            ((NBMWebRTCPeer.Observer)it.next()).onDataChannel(dataChannel, connection);
        }
    }

    @Override
    public final void onIceCandidate(IceCandidate iceCandidate, NBMPeerConnection connection) {
        Iterator it = new ArrayList(this.observers).iterator();
        while (it.hasNext()) {
            ((NBMWebRTCPeer.Observer)it.next()).onIceCandidate(iceCandidate, connection);
        }
    }

    @Override
    public final void onIceStatusChanged(PeerConnection.IceConnectionState iceConnectionState, NBMPeerConnection connection) {
        Iterator it = new ArrayList(this.observers).iterator();
        while (it.hasNext()) {
            ((NBMWebRTCPeer.Observer)it.next()).onIceStatusChanged(iceConnectionState, connection);
        }
    }

    @Override
    public final void onInitialize(NBMWebRTCPeer peer) {
        // Unlike the other dispatch methods, this one skips null entries instead of calling them.
        for (Object item : new ArrayList(this.observers)) {
            NBMWebRTCPeer.Observer observer = (NBMWebRTCPeer.Observer) item;
            if (observer == null) continue;
            observer.onInitialize(peer);
        }
    }

    @Override
    public final void onLocalSdpAnswerGenerated(SessionDescription sessionDescription, NBMPeerConnection connection) {
        Iterator it = new ArrayList(this.observers).iterator();
        while (it.hasNext()) {
            ((NBMWebRTCPeer.Observer)it.next()).onLocalSdpAnswerGenerated(sessionDescription, connection);
        }
    }

    @Override
    public final void onLocalSdpOfferGenerated(SessionDescription sessionDescription, NBMPeerConnection connection) {
        Iterator it = new ArrayList(this.observers).iterator();
        while (it.hasNext()) {
            ((NBMWebRTCPeer.Observer)it.next()).onLocalSdpOfferGenerated(sessionDescription, connection);
        }
    }

    @Override
    public final void onMessage(DataChannel.Buffer buffer, NBMPeerConnection connection, DataChannel dataChannel) {
        // Each observer receives the same Buffer instance in turn, so any change one makes to its
        // data is seen by the next.
        Iterator it = new ArrayList(this.observers).iterator();
        while (it.hasNext()) {
            ((NBMWebRTCPeer.Observer)it.next()).onMessage(buffer, connection, dataChannel);
        }
    }

    @Override
    public final void onPeerConnectionError(String string) {
        // The error text is forwarded unchanged; this class neither logs nor handles it.
        Iterator it = new ArrayList(this.observers).iterator();
        while (it.hasNext()) {
            ((NBMWebRTCPeer.Observer)it.next()).onPeerConnectionError(string);
        }
    }

    @Override
    public final void onRemoteStreamAdded(MediaStream mediaStream, NBMPeerConnection connection) {
        Iterator it = new ArrayList(this.observers).iterator();
        while (it.hasNext()) {
            ((NBMWebRTCPeer.Observer)it.next()).onRemoteStreamAdded(mediaStream, connection);
        }
    }

    @Override
    public final void onRemoteStreamRemoved(MediaStream mediaStream, NBMPeerConnection connection) {
        Iterator it = new ArrayList(this.observers).iterator();
        while (it.hasNext()) {
            ((NBMWebRTCPeer.Observer)it.next()).onRemoteStreamRemoved(mediaStream, connection);
        }
    }

    @Override
    public final void onStateChange(NBMPeerConnection connection, DataChannel dataChannel) {
        Iterator it = new ArrayList(this.observers).iterator();
        while (it.hasNext()) {
            ((NBMWebRTCPeer.Observer)it.next()).onStateChange(connection, dataChannel);
        }
    }
}
