package app.channel;

import java.nio.channels.SelectableChannel;

/**
 * A channel waiting to join the selector thread's selector with its interest ops: an accepting
 * channel (ops 16) takes the attachment, any other the reader.
 */
public final class PendingRegistration {

    public SelectableChannel channel;
    public int ops;
    public Object attachment;
    public ChannelReader reader;
}
