package app.socket;

import com.dalnetix.cinclient.socket.NormeVexSocket;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

/**
 * A connection is the transport's socket thread (NormeVexSocket, what its transactions send
 * through) that subclasses run and give a send method.
 */
public abstract class BaseConnection extends NormeVexSocket {
    public abstract void send(CinMessage packetbuilder);
}
