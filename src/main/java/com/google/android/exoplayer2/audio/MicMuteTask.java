package com.google.android.exoplayer2.audio;

import app.rtc.MediaEngine;

/**
 * A call engine step run on MediaEngine's executor (the program's own helper, moved here by the
 * shrinker). Kind 3 (CallSnapshot.updateMicMute): the local audio track is switched off while
 * the microphone is muted and on again after.
 */
public final class MicMuteTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean muted;

    public MicMuteTask(int kind, Object target, boolean muted) {
        this.kind = kind;
        this.target = target;
        this.muted = muted;
    }

    @Override
    public void run() {
        MediaEngine engine = (MediaEngine) target;
        if (engine.localAudioTrack != null && !engine.isError) {
            engine.localAudioTrack.setEnabled(!muted);
        }
    }
}
