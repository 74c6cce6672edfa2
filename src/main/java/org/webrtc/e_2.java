package org.webrtc;

/** The program's own helpers that its shrinker moved into this package. */
public final class e_2 {

    private e_2() {
    }

    /** A new shared EGL context for the call's renderers and codecs. */
    public static EglBase b() {
        return EglBase.create();
    }
}
