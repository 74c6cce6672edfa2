package app.channel;

import java.io.IOException;

/**
 * What a read key of the selector thread (app.socket.SelectorThread) carries: it reads the bytes
 * that arrived on its channel.
 */
public interface ChannelReader {

    void read() throws IOException;
}
