package com.google.android.gms.ads;

/**
 * Stand-in for the Play services ads video controller (an ad service's SDK, not served here):
 * only its lifecycle callbacks, each doing nothing by default.
 */
public final class VideoController {
    private VideoController() {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoEnd() {
        }

        public void onVideoMute(boolean isMuted) {
        }
    }
}
