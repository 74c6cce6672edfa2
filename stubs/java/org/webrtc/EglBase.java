// Stand-in (plain): the WebRTC library's EGL base, whose native engine can't load on this host:
// the shared drawing context of a call's renderers and capturer, kept until it is released. No
// EGL context is made.
package org.webrtc;

public class EglBase {

    /** The context handed to renderers and texture helpers; it names its base. */
    public static final class Context {
        final EglBase base;

        Context(EglBase base) {
            this.base = base;
        }
    }

    private final Context context = new Context(this);
    private volatile boolean released;

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
        released = true;
    }
}
