/*
 * Reads the connection's TLS stream on its own thread and decodes the bytes into messages with the
 * connection's packet parser. Each message goes, in order, to the MessageDispatcher. Reading stops
 * once the connection is no longer connected, the stream ends or a read fails; the last two cases
 * end in disconnect.
 */
package app.socket;

import app.chat.notify.MessageHandler;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.AbstractCollection;

public final class SocketReader
    implements Runnable
{

    public final SocketConnection connection;

    public SocketReader(SocketConnection socketconnection)
    {
        connection = socketconnection;
    }

    @Override
    public final void run()
    {
        SocketConnection socketconnection = connection;
        try
        {
            Thread.sleep(500L);
            InputStream inputstream = new BufferedInputStream(socketconnection.socket.getInputStream(), 16384);//16 * 1024
            // decode receives the count that was read, so only buffer[0] to buffer[read - 1] hold
            // new bytes.
            byte buffer[] = new byte[131072];
            // connected is checked only between reads; a blocked read ends when disconnect closes
            // the socket, and that lands in the catch.
            while (socketconnection.connected)
            {
                int read = inputstream.read(buffer);
                if (read > 0)
                {
                    AbstractCollection collection = socketconnection.packetCodec.decode(read, buffer);
                    if (collection != null)
                    {
                        for (CinMessage packetbuilder : (AbstractCollection<CinMessage>)collection)
                        {
                            // Stops mid-batch once a dispatched message has led to a disconnect;
                            // the rest of that batch is not dispatched.
                            if (!socketconnection.connected)
                            {
                                break;
                            }
                            socketconnection.messageDispatcher.dispatchMessage(packetbuilder);
                            try
                            {
                                MessageHandler.logger.getClass();
                            }
                            catch (Exception exception) { }
                        }
                    }
                    continue;
                }
                // -1 is the end of the stream, which means the server has closed, so the
                // connection is torn down; a read of 0 just loops again.
                if (read == -1)
                {
                    socketconnection.disconnect();
                    return;
                }
            }
        }
        catch (Exception e)
        {
            // A socket or packetCodec nulled by a concurrent disconnect also ends up here, through
            // a NullPointerException.
            socketconnection.disconnect();
        }
    }

}
