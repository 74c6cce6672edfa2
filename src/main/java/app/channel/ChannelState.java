package app.channel;

import com.dalnetix.http.message.parser.HttpRequestParser;

import http.model.HttpMessage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A client channel accepted by the selector thread: each read passes the arrived bytes to its
 * HTTP request parser and queues the requests that it completes; the end of the stream closes it.
 */
public final class ChannelState implements ChannelReader {

    public final SocketChannel channel;
    public HttpRequestParser parser;
    public boolean closed;
    /** The requests read so far, in arrival order. */
    public final ConcurrentLinkedQueue<HttpMessage> requests = new ConcurrentLinkedQueue<>();

    public ChannelState(SocketChannel channel) {
        this.channel = channel;
    }

    @Override
    public void read() throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8192);
        int count = channel.read(buffer);
        if (count < 0) {
            closed = true;
            channel.close();
            return;
        }
        buffer.flip();
        ArrayList<HttpMessage> messages = parser.parse(buffer);
        if (messages != null) {
            requests.addAll(messages);
        }
    }
}
