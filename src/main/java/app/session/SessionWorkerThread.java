package app.session;

/**
 * The merged worker thread of several owners (`new SessionWorkerThread(owner, kind)` or
 * `(owner, data)`). MainNotificationReceiver's logon worker asks for the channel lists once the
 * client is logged on (requestRmcChannels). The other owners' runs (the chat input's pending
 * arguments, ChatMessageManager's reload of an open session, VideoStoryFragment2's loader) are
 * not readable from any caller and do nothing. cancel() ends a worker for good; pauseBriefly() marks
 * one that is being replaced.
 */
public final class SessionWorkerThread extends Thread implements Runnable {
    public final Object owner;
    public final Object data;
    public final int kind;
    public volatile boolean cancelled;
    public volatile boolean paused;

    public SessionWorkerThread(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
        this.data = null;
    }

    public SessionWorkerThread(Object owner, Object data) {
        this.owner = owner;
        this.kind = -1;
        this.data = data;
    }

    public final void cancel() {
        cancelled = true;
        interrupt();
    }

    public final void pauseBriefly() {
        paused = true;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        if (owner instanceof MainNotificationReceiver) {
            ((MainNotificationReceiver) owner).requestRmcChannels();
        }
    }
}
