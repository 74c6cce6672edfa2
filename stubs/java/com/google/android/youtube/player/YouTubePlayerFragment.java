package com.google.android.youtube.player;

import android.app.Fragment;

/**
 * Stand-in for the YouTube Android Player API's player fragment: no player service exists on this
 * machine, so every initialize reports SERVICE_MISSING to its listener.
 */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
    }
}
