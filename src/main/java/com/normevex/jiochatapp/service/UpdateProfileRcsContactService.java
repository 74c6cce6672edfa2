package com.normevex.jiochatapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.core.RcsAppContext;
import app.session.TaskRunnable;

import com.dalnetix.cinclient.brokers.CardBroker;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.model.sync.TContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Started by PersonalCardActivity after the user's own card (name, mood, avatar) changed: on a
 * worker thread, TaskRunnable 6 reads the self card and sends the card change to the user's RCS
 * contacts (CardBroker event 27, at most CONTACT_UPLOAD_COUNT contacts a request), then stops the
 * service. The contacts learn of it as the server's profile-changed notify (NotifyReceived 42:
 * user id in header 1, card version in header 24) and take the card again.
 */
public class UpdateProfileRcsContactService extends Service {

    /** Services created and not yet destroyed; read by TaskRunnable 6. */
    public static int instanceCount;

    /** The self card the update is sent for, set by TaskRunnable 6. */
    public TContact selfContact;

    @Override
    public void onCreate() {
        super.onCreate();
        instanceCount++;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new TaskRunnable(this, 6)).start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        instanceCount--;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The active contacts the card change goes to: one a user id, blocked users left out. */
    public static List getContacts() {
        return RcsAppContext.instance.getSessionManager().getRcsContactOutBlackList();
    }

    /**
     * The card change requests (method 2, event 27: the pair the core hands to its card module,
     * ServerMessageDispatcher.dispatchEvent type 2, as the readable CoreDispatcher did; a method 1
     * request of event 27 it drops): from and to (headers 1 and 2), the card version (header 24, as
     * the contacts' notify carries it) and one header 22 per contact's user id,
     * CONTACT_UPLOAD_COUNT contacts a request. No contacts, no request.
     */
    public static List<CinRequest> buildUpdatePackets(long from, long to, long version, List contacts) {
        List<CinRequest> requests = new ArrayList<>();
        CinRequest request = null;
        int count = 0;
        for (Object item : contacts) {
            if (request == null || count == CardBroker.CONTACT_UPLOAD_COUNT) {
                request = CardBroker.getRequest((byte) 2, CardBroker.EVENT_UPDATE_CARD_CHANGE_TO_RCSCONTACTS);
                CardBroker.addHeader(request, (byte) 1, from);
                CardBroker.addHeader(request, (byte) 2, to);
                CardBroker.addHeader(request, (byte) 24, version);
                requests.add(request);
                count = 0;
            }
            CardBroker.addHeader(request, (byte) 22, ((TContact) item).getUserId());
            count++;
        }
        return requests;
    }
}
