/*
 * Sends public-account messages through the client broker and relays each outcome to the main side
 * with CoreService.sendToMain under "NOTIFY_REQUEST_PUBLIC_SEND_MSG". Success and failure use
 * different codes, 1048579 and 1048580, each with its own bundle.
 */
package com.normevex.jiochatapp.core.worker;

import android.os.Bundle;

import com.dalnetix.cinclient.brokers.PublicPPMessageBroker;
import com.dalnetix.cinclient.brokers.PublicPPMessageBroker.PublicPPMessageBrokerListener;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.service.CoreService;

public class PublicPPMessageWorker extends PublicPPMessageBroker implements PublicPPMessageBroker.PublicPPMessageBrokerListener {

    public PublicPPMessageWorker() {
        init(CoreContext.getInstance().mCinClient, this);
    }

    public void sendMessage(CinMessage message) {
        // The message must be a CinRequest; any other CinMessage makes the cast throw
        // ClassCastException.
        sendRequest((CinRequest) message);
    }

    @Override
    public void onRequestPublicSendMsgOk(CinTransaction transaction, long messageId, long currentTime) {
        Bundle b = new Bundle();
        // The "from" key carries the message id and the "to" key carries the time returned with
        // it.
        b.putLong("from", messageId);
        b.putLong("to", currentTime);
        CoreService.sendToMain("NOTIFY_REQUEST_PUBLIC_SEND_MSG", 1048579, b);
    }

    @Override
    public void onRequestPublicSendMsgFailed(CinTransaction trans, String description) {
        Bundle b = new Bundle();
        // Failure passes only the description text under "content".
        b.putString("content", description);
        CoreService.sendToMain("NOTIFY_REQUEST_PUBLIC_SEND_MSG", 1048580, b);
    }
}
