package com.google.android.exoplayer2.audio;

import app.rtc.MediaEngine;

/**
 * A call engine step run on MediaEngine's executor (the program's own helper, moved here by the
 * shrinker). Kind 3 (CallSnapshot.updateMicMute): the local audio track is switched off while
 * the microphone is muted and on again after.
 */
public final class d_2 implements Runnable {
    public final int a;
    public final Object b;
    public final boolean c;

    public d_2(int kind, Object target, boolean flag) {
        this.a = kind;
        this.b = target;
        this.c = flag;
    }

    @Override
    public void run() {
        MediaEngine engine = (MediaEngine) b;
        if (engine.localAudioTrack != null && !engine.isError) {
            engine.localAudioTrack.setEnabled(!c);
        }
    }
}
