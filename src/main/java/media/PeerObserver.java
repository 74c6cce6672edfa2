package media;

import com.galsavik.jioads.jioreel.ssai.DispatchRunnable;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

import app.rtc.MediaEngine;

/**
 * The call engine's peer connection observer: candidates (DispatchRunnable 27), removed candidates
 * (25) and ICE state changes (26) are handled on the engine's thread.
 */
public final class PeerObserver implements PeerConnection.Observer {
    public final MediaEngine engine;

    public PeerObserver(MediaEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        MediaEngine.executor.execute(new DispatchRunnable(27, this, candidate));
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        MediaEngine.executor.execute(new DispatchRunnable(25, this, candidates));
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
        MediaEngine.executor.execute(new DispatchRunnable(26, this, state));
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState state) {
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
    }

    @Override
    public void onAddStream(MediaStream stream) {
    }

    @Override
    public void onRemoveStream(MediaStream stream) {
    }

    @Override
    public void onDataChannel(DataChannel channel) {
    }

    @Override
    public void onRenegotiationNeeded() {
    }
}
