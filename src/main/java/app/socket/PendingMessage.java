package app.socket;

import app.packet.CinResponse;
import app.transaction.IncomingPacket;

/**
 * Pairs a response with the transaction that should process it.
 */
public final class PendingMessage
{

    public CinResponse response;
    public IncomingPacket transaction;

    public PendingMessage()
    {
    }
}
