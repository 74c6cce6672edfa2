package com.galsavik.jioads.videomodule;

/**
 * The player an {@link com.galsavik.jioads.videomodule.utility.AudioFocusManager} pauses when the
 * app loses audio focus and resumes when it gets it back.
 */
public interface AudioFocusCallback {
    void resumePlayer();

    void pausePlayer();
}
