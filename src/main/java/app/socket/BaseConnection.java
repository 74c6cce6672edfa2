package app.socket;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

/**
 * A connection is a Thread that subclasses run and give a send method.
 */
public abstract class BaseConnection extends Thread{
    public abstract void send(CinMessage packetbuilder);
}
