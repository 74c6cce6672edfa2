package app.config2;

import com.normevex.jiochatapp.model.chat.RCSSession;

/**
 * A plain holder; status and retryCount start at 0.
 */
public final class RcsSessionInfo {
    public RCSSession session;
    public String content;
    public String messageId;
    public String sender;
    public long size;
    public long timestamp;
    public int status = 0;
    public int retryCount = 0;
    /** The message's session, time, local sequence and direction (MessagesVirtualDAO's search rows). */
    public String sessionId;
    public long dateTime;
    public long localSequence;
    public int direction;
}
