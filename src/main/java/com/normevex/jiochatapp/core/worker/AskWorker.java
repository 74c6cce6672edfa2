/*
 * Turns AskBroker results into notifications sent through CoreService.sendToMain. The constructor
 * registers this object as its own listener on the core CinClient.
 */
package com.normevex.jiochatapp.core.worker;

import android.os.Bundle;

import com.dalnetix.cinclient.brokers.AskBroker;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.service.CoreService;

public class AskWorker extends AskBroker implements AskBroker.AskListener {

    public AskWorker() {
        init(CoreContext.getInstance().mCinClient, this);
    }

    /** override methods for AskListener */
    @Override
    public void onAskResult(boolean success, long userId, boolean status, long datetime, long index) {
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", userId);
        // user_id is always sent. status, datetime and index are added only on success, which also
        // uses a different code.
        if (success) {
            bundle.putBoolean("status", status);
            bundle.putLong("datetime", datetime);
            bundle.putLong("index", index);
            CoreService.sendToMain("NOTIFY_USER_ASK", 1048579, bundle);
        } else {
            CoreService.sendToMain("NOTIFY_USER_ASK", 1048580, bundle);
        }
    }
}
