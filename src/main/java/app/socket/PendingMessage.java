/*
 * Pairs a response with the transaction that receives it, for DispatchThread's mode-0 queue.
 */
package app.socket;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

public final class PendingMessage
{

    public CinResponse response;
    public CinTransaction transaction;

    public PendingMessage()
    {
    }
}
