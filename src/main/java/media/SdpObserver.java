package media;

import com.galsavik.jioads.jioreel.ssai.DispatchRunnable;

import com.galsavik.jioads.network.FetchTask;

import org.webrtc.SessionDescription;

import app.rtc.MediaEngine;

/**
 * The call engine's SDP observer: a created description gets the preferred codecs and is set as
 * the local one (DispatchRunnable 28); once a description is set, the local one goes to the other
 * side (when this side made the offer, or answered) and the held remote candidates are applied.
 */
public final class SdpObserver implements org.webrtc.SdpObserver {
    public final MediaEngine engine;

    public SdpObserver(MediaEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onCreateSuccess(SessionDescription sdp) {
        String description = sdp.description;
        if (engine.preferIsac) {
            description = MediaEngine.preferCodec(description, "ISAC", true);
        }
        if (engine.isVideoCallEnabled()) {
            description = MediaEngine.preferCodec(description, MediaEngine.getVideoCodec(engine.mediaOptions), false);
        }
        SessionDescription local = new SessionDescription(sdp.type, description);
        engine.localDescription = local;
        MediaEngine.executor.execute(new DispatchRunnable(28, this, local));
    }

    @Override
    public void onSetSuccess() {
        // The set step is network.FetchTask's default case (any type past 23).
        MediaEngine.executor.execute(new FetchTask(this, 24));
    }

    @Override
    public void onCreateFailure(String error) {
        engine.reportError("createSDP error: " + error);
    }

    @Override
    public void onSetFailure(String error) {
        engine.reportError("setSDP error: " + error);
    }
}
