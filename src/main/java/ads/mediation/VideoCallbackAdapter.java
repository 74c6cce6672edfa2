/*
 * Relays Google Mobile Ads video lifecycle events to a JioMediationListener: a video start calls
 * onAdMediaStart and a video end calls onVideoAdEnd(true). Play, pause and mute go only to the
 * superclass.
 */
package ads.mediation;

import com.google.android.gms.ads.VideoController;
import com.jioads.mediation.partners.JioMediationListener;

public final class VideoCallbackAdapter extends VideoController.VideoLifecycleCallbacks {
    /**
     * May be null; the start and end callbacks check it before forwarding.
     */
    public final JioMediationListener listener;

    public VideoCallbackAdapter(JioMediationListener jioMediationListener) {
        listener = jioMediationListener;
    }

    @Override
    public final void onVideoStart() {
        super.onVideoStart();
        if (listener != null) {
            listener.onAdMediaStart();
        }
    }

    @Override
    public final void onVideoEnd() {
        super.onVideoEnd();
        if(listener != null) {
            // Always passes true, whatever caused playback to end.
            listener.onVideoAdEnd(true);
        }
    }

    @Override
    public final void onVideoPlay() {
        super.onVideoPlay();
    }

    @Override
    public final void onVideoPause() {
        super.onVideoPause();
    }

    @Override
    public final void onVideoMute(boolean isMuted) {
        super.onVideoMute(isMuted);
    }
}
