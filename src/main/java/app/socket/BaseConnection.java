package app.socket;

import app.packet.PacketBuilder;

/**
 * A connection is a Thread that subclasses run and give a send method.
 */
public abstract class BaseConnection extends Thread{
    public abstract void send(PacketBuilder packetbuilder);
}
