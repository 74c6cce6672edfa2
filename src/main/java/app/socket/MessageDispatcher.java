package app.socket;

import androidx.appcompat.widget.t3_2;

import app.events.NotifyHandler;
import app.events.VolteEventHandler;
import app.chat.notify.MessageHandler;
import app.task.CallTask;
import com.dalnetix.cinclient.reqreceived.IdamTokenReceived;
import com.dalnetix.cinclient.reqreceived.RtmReceived;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.CinTransactionManager;

import com.dalnetix.cintransaction.cinmessage.CinMessageType;
import com.normevex.jiochatapp.service.CoreService;

/**
 * Routes decoded packets: requests become transactions handed to a handler chosen by method code,
 * and responses are matched to their waiting transaction by key. The method codes are the protocol
 * library's (CinRequestReceiveHandler): chat messages go to the core's CallTask, RTM (28) and token
 * (83) requests to the library's RtmReceived and IdamTokenReceived. The handlers are the
 * connection's client's receivers (ConnectionState.receivers).
 */
public final class MessageDispatcher
{

    public BaseConnection connection;
    public t3_2 listeners;

    public final void dispatchMessage(CinMessage packetbuilder)
    {
        CinMessageType type = packetbuilder.type;
        CinResponse response = null;
        if (type == CinMessageType.CinRequest)
        {
            CinRequest request = (CinRequest)packetbuilder;
            MessageHandler.logger.getClass();
            CinTransaction transaction = ((SocketConnection)connection).transactions.createTransaction(request, null);
            t3_2 handlers = listeners;
            // With no listeners registered, an incoming request is dropped after the transaction
            // is created but before it is answered.
            if (handlers == null)
            {
                return;
            }
            try
            {
                // the server is answered before the request is handled (as the library's
                // CinRequestReceiveHandler does)
                transaction.sendResponse((byte) -128);
            }
            catch (Exception exception)
            {
                // A request whose answer fails is not dispatched to any handler.
                return;
            }
            CinRequest packet = transaction.request;
            try
            {
                switch (packet.method)
                {
                case 2:
                case 3:
                case 4:
                case 12:
                case 17:
                case 21:
                case 31:
                case 32:
                    ((CallTask)handlers.b).receive(packet);
                    break;

                case 7:
                    // Method 7 acts only when the header value is 5; it releases any ack and then
                    // broadcasts the unlink logout action.
                    if (packet.header.getInt64() == 5L)
                    {
                        NotifyHandler notifyhandler = (NotifyHandler)handlers.a;
                        // the log-off text in the body, read as CinClient's NotifyReceived.logoff does
                        if (packet.getBody() != null)
                        {
                            packet.getBody().getString();
                        }
                        notifyhandler.callback.getClass();
                        CoreService.sendAction("NOTIFY_UNLINK_LOG_OUT", 1048579, null);
                    }
                    break;

                case 10:
                    ((NotifyHandler)handlers.a).handle(packet);
                    break;

                case 16:
                    ((NotifyHandler)handlers.c).handle(packet);
                    break;

                case 28:
                    ((RtmReceived)handlers.d).receive(packet);
                    break;

                case 33:
                    ((VolteEventHandler)handlers.e).handle(packet);
                    break;

                case 81:
                    ((VolteEventHandler)handlers.g).handle(packet);
                    break;

                case 83:
                    ((IdamTokenReceived)handlers.f).receive(packet);
                    break;

                // Unknown method codes are ignored without a reply.
                default:
                    break;
                }
            }
            catch (Exception exception) { }
            return;
        }
        if (type == CinMessageType.CinResponse)
        {
            response = (CinResponse)packetbuilder;
        }
        try
        {
            BaseConnection baseconnection = connection;
            if (((SocketConnection)baseconnection).transactions != null)
            {
                CinTransactionManager manager = ((SocketConnection)baseconnection).transactions;
                // Reached with a non-response type, response is still null and this throws; the
                // outer catch then swallows it.
                String s = response.getKey();
                CinTransaction incomingpacket;
                // The map is read under the manager's lock, the same object other users of that
                // map synchronize on.
                synchronized (manager)
                {
                    incomingpacket = (CinTransaction)manager.get(s);
                }
                incomingpacket.receiveResponse(response);
                // Removal goes through the static manager, not the connection's own one, and
                // leaves the map without notifying.
                incomingpacket.removeKey();
            }
        }
        catch (Exception exception) { }
    }
}
