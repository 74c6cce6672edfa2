package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's player (that library is not served here, and a
 * video player engine is not rebuilt): only what the app's NRMediaContentActivity calls.
 */
public interface YouTubePlayer {

    void setFullscreen(boolean fullscreen);

    void loadVideo(String videoId);

    /** What gives a player: the player fragment or view. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
