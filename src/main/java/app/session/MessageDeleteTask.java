package app.session;

import app.core.RcsAppContext;

import com.dalnetix.cinclient.entity.MessageBase;

/**
 * ChatMessageManager's worker after a recall reached the open chat (NOTIFY_MESSAGE_DELETE_RECALL,
 * code 1048579, once the list rows were turned into type 28): the core has marked the recalled
 * rows in the store, so the chat's last message is read back from the store
 * (ChatMessageManager.getLastMessage) and becomes the session's last message in the session list.
 */
public final class MessageDeleteTask implements Runnable {
    public final ChatMessageManager owner;
    /** The notice's code. */
    public final int type;
    /** Whose message was recalled (the notice's user id). */
    public final long recallFrom;
    public final String sessionId;
    /** The last recalled message's id. */
    public final String messageId;

    public MessageDeleteTask(ChatMessageManager owner, int type, long recallFrom, String sessionId, String messageId) {
        this.owner = owner;
        this.type = type;
        this.recallFrom = recallFrom;
        this.sessionId = sessionId;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        SessionManager sessionManager = RcsAppContext.instance.getGroupMessageManager();
        MessageBase last = owner.getLastMessage(sessionId);
        if (sessionManager != null && last != null) {
            sessionManager.updateLastMessage(last, sessionId);
        }
    }
}
