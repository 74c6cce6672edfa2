package app.session;

import android.os.Bundle;

/**
 * ChatMessageManager.handleMessageSync's reload when the history synced for the open chat was
 * stored (the notice's "status" set): the chat's newest stored page is read again and merged into
 * the list, as ChatMessageRefresher does when no sequence is given (0: from the newest stored
 * sequence), with the same read acknowledgement and list broadcast. Runs on the manager's
 * message executor.
 */
public final class ChatMessageLoadThread implements Runnable {
    public final ChatMessageManager owner;
    public final boolean isScreenOn;
    public final boolean isAppForeground;
    /** The manager's loaded count when the notice came. */
    public final int loadedCount;

    public ChatMessageLoadThread(ChatMessageManager owner, boolean isScreenOn, boolean isAppForeground, int loadedCount) {
        this.owner = owner;
        this.isScreenOn = isScreenOn;
        this.isAppForeground = isAppForeground;
        this.loadedCount = loadedCount;
    }

    @Override
    public final void run() {
        new ChatMessageRefresher(owner, 0L, isScreenOn, isAppForeground, new Bundle()).run();
    }
}
