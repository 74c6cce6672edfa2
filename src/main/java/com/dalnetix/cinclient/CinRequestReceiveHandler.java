/*
 * Dispatches each request arriving on a client socket to a receiver chosen by the request's method
 * number. Every request is answered first and then routed. Logoff and general notifications, chat
 * messages, group, real-time, channel, token and VoLTE traffic each have their own receiver, built
 * once per handler. Any exception is logged and swallowed, so none escape to the caller.
 */
package com.dalnetix.cinclient;

import com.dalnetix.cinclient.reqreceived.ChannelReceived;
import com.dalnetix.cinclient.reqreceived.GroupReceived;
import com.dalnetix.cinclient.reqreceived.IdamTokenReceived;
import com.dalnetix.cinclient.reqreceived.MessageReceived;
import com.dalnetix.cinclient.reqreceived.NotifyReceived;
import com.dalnetix.cinclient.reqreceived.RtmReceived;
import com.dalnetix.cinclient.reqreceived.VolteToJioReceived;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.util.CinLog;

public class CinRequestReceiveHandler {
    private NotifyReceived notifyReceived;
    private MessageReceived messageReceived;
    private GroupReceived groupReceived;
    private RtmReceived rtmReceived;
    private ChannelReceived channelReceived;
    private IdamTokenReceived idamTokenReceived;
    private VolteToJioReceived volteToJioReceived;

    /**
     * Five of the seven receivers share the one clientEvent instance, so its implementation sees
     * notify, group, channel, token and VoLTE callbacks.
     */
    public CinRequestReceiveHandler(CinClientEvent clientEvent,
                                    CinClientMessageEvent messageEvent,
                                    CinClientRtmEvent rtmEvent,
                                    CinClientSocialEvent socialEvent) {
        this.notifyReceived = new NotifyReceived(clientEvent);
        this.messageReceived = new MessageReceived(messageEvent);
        this.groupReceived = new GroupReceived(clientEvent);
        this.rtmReceived = new RtmReceived(rtmEvent);
        this.channelReceived = new ChannelReceived(clientEvent);
        this.idamTokenReceived = new IdamTokenReceived(clientEvent);
        this.volteToJioReceived = new VolteToJioReceived(clientEvent);
    }

    public void onRequestReceived(CinTransaction trans) {
        try {
            // The response goes out before any dispatch. The request is therefore answered even
            // when its receiver later throws, and also for methods that are ignored.
            trans.sendResponse((byte) -128);
            switch (trans.request().getMethod()) {
                case 7:
                    // logoff notification
                    if (trans.request().Event.getInt64() == 5) {
                        this.notifyReceived.logoff(trans.request());
                    }
                    break;
                case 10:
                    this.notifyReceived.receive(trans.request());
                    break;

                // These eleven method numbers all go to the same MessageReceived instance with the
                // full request.
                case 2:
                case 3:
                case 4:
                case 12:
                case 17:
                case 21:
                case 31:
                case 32:
                case 64:
                case 65:
                case 66:
                    this.messageReceived.receive(trans.request());
                    break;

                case 16:
                    this.groupReceived.receive(trans.request());
                    break;

                case 28:
                    this.rtmReceived.receive(trans.request());
                    break;

                case 33:
                    this.channelReceived.receive(trans.request());
                    break;

                case 83:
                    this.idamTokenReceived.receive(trans.request());
                    break;
                case 81:
                    CinLog.cinLog("CinRequestMethod.VolteToJC");
                    this.volteToJioReceived.receive(trans.request());
                    break;
                // Method 100 and every unlisted method get only the response already sent above.
                case 100:
                default:
                    break;

            }

        } catch (Exception exception) {
            // If sendResponse itself throws, dispatch is skipped as well.
            CinLog.cinLogException(exception);
        }


    }


}
