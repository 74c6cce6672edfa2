/*
 * Handles the reply to a single user-id lookup by phone number, registering itself as its own
 * listener on the shared CIN client. On success, the first reply body gives user id, active status
 * and number. These are saved to contact data, a card request is sent for active users, a success
 * notice goes to the main side and the number's phone version row is set to 0, 0. An empty reply
 * takes the failure path, which reads the number back from the request and posts a failure notice.
 */
package com.normevex.jiochatapp.core.worker;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;

import com.dalnetix.cinclient.brokers.CardBroker;
import com.dalnetix.cinclient.brokers.GetUserIdBroker;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.database.dao.contact.PhoneVersionDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.service.CoreService;

import java.util.ArrayList;

public class SingleGetUserIdWorker extends GetUserIdBroker implements GetUserIdBroker.GetUserIdListener {
    public SingleGetUserIdWorker() {
        super();
        // Reads the client from CoreContext when the worker is constructed, so that client must
        // already be set.
        init(CoreContext.getInstance().mCinClient, this);
    }

    @Override
    public void onGetUserIdOk(CinTransaction transaction, ArrayList<CinBody> bodyList) {
        if (bodyList != null && bodyList.size() > 0) {
            // Only the first body is read; any further bodies are ignored.
            CinMessage cinMessage = CinHelper.parseMsgFromBody(bodyList.get(0));
            long appId = getUserIdFromBody(cinMessage);
            int activeStatus = getActiveStatusFromBody(cinMessage);
            String msisdn = getMobileFromBody(cinMessage);

            ContentResolver contentResolver = CoreContext.getInstance().getContext().getContentResolver();
            ContentValues values = new ContentValues();
            values.put("user_id", appId);
            values.put("mobile_num", msisdn);
            values.put("active_status", activeStatus);
            // The row is matched by the number parsed from the reply, not by the one sent.
            RCSContactDataDAO.insertOrUpdateByPhone(contentResolver, values, msisdn);

            Bundle bundle = new Bundle();
            bundle.putLong("user_id", appId);
            bundle.putString("phone_number", msisdn);

            // A card is fetched only for active status 1; the success notice below is posted
            // either way.
            if (activeStatus == 1) {
                CoreContext.getInstance().mCoreDispatcher.getCardWorker().sendMessage(CardBroker.takeCard(appId, 0L));
            }

            CoreService.sendToMain("NOTIFY_SINGLE_GET_USER_ID", 1048579, bundle);

            // Inserts a version row only when update returns false.
            if (!PhoneVersionDAO.update(contentResolver, msisdn, 0, 0)) {
            	PhoneVersionDAO.insert(contentResolver, msisdn, 0, 0);
            }
        } else {
            // An empty reply is reported as failure code 1, so it produces the same notice as a
            // failed lookup.
            onGetUserIdFailed((byte) 1, transaction);
        }
    }

    @Override
    public void onGetUserIdFailed(byte errorCode, CinTransaction transaction) {
        // The number is parsed from the request this worker sent, so the failure notice names the
        // number that was asked for.
        CinMessage cinMessage = CinHelper.parseMsgFromBody(transaction.request().getBody());
        Bundle bundle = new Bundle();
        bundle.putString("phone_number", getMobileFromBody(cinMessage));
        CoreService.sendToMain("NOTIFY_SINGLE_GET_USER_ID", 1048580, bundle);
    }

}
