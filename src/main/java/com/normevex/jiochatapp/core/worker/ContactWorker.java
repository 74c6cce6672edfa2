/*
 * Handles contact and blacklist responses for the chat client. It registers itself with the shared
 * CinClient as its own ContactBroker's listener and sends each request directly, with no task
 * queue. The callbacks set or clear the blacklist flag in contact data, rebuild the whole
 * blacklist when a full list arrives, delete phone version rows for removed contacts, and report
 * each outcome to the main process through CoreService.sendToMain. Blacklisted users without a
 * local row get a card request through the dispatcher's CardWorker.
 */
package com.normevex.jiochatapp.core.worker;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;

import com.dalnetix.cinclient.brokers.CardBroker;
import com.dalnetix.cinclient.brokers.ContactBroker;
import com.dalnetix.cinclient.brokers.ContactBroker.ContactBrokerListener;
import com.dalnetix.cinclient.entity.BlackContactEntity;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.database.dao.contact.PhoneVersionDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.service.CoreService;

import java.util.ArrayList;
import java.util.List;

public class ContactWorker extends ContactBroker implements ContactBroker.ContactBrokerListener {

    public ContactWorker() {
        super();
        init(CoreContext.getInstance().mCinClient, this);
    }

    public void sendMessage(CinMessage request) {
        // The request must be a CinRequest or the cast throws ClassCastException.
        sendRequest((CinRequest) request);
    }

    @Override
    public void onHandleBlackListOk(CinTransaction transaction, int status, ArrayList<Long> UserIdList) {

        // Status 0 and 2 clear the flag and 1 sets it; any other status leaves the database
        // untouched, yet the notification below is still sent.
        switch (status) {
            case 0:
                for (Long userid : UserIdList) {
                    RCSContactDataDAO.updateBlackStateByUserId(CoreContext.getInstance().getContext(),
                            userid, false);
                }
                break;
            case 1:
                for (Long userid : UserIdList) {
                    RCSContactDataDAO.updateBlackStateByUserId(CoreContext.getInstance().getContext(),
                            userid, true);
                }
                break;
            case 2:
                for (Long userid : UserIdList) {
                    RCSContactDataDAO.updateBlackStateByUserId(CoreContext.getInstance().getContext(),
                            userid, false);
                }
                break;
            default:
                break;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("user_id_list", UserIdList);
        bundle.putLong("index", status);
        bundle.putLong("status", status);
        CoreService.sendToMain("NOTIFY_HANDLE_BLACK_LIST", 1048579, bundle);

    }

    @Override
    public void onHandleBlackListFailed(CinTransaction transaction, ArrayList<Long> UserIdList) {

        // Only the first user id is reported; an empty list is reported as -1.
        long userId = UserIdList.isEmpty() ? -1 : UserIdList.get(0);
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", userId);
        CoreService.sendToMain("NOTIFY_HANDLE_BLACK_LIST", 1048580, bundle);
    }

    @Override
    public void onGetBlackListOk(CinTransaction transaction, long version, List<BlackContactEntity> list) {

        // A null list returns without touching the database, storing the version or notifying.
        if (list == null) {
            return;
        }
        ContentResolver cr = CoreContext.getInstance().getContext().getContentResolver();
        // Clearing first turns the server list into a full replacement: a user who was blocked
        // locally but is absent from the new list ends up unblocked.
        RCSContactDataDAO.clearBlackList(CoreContext.getInstance().getContext());
        ArrayList<Long> userId_arr = new ArrayList<Long>();
        for (BlackContactEntity bce : list) {
            userId_arr.add(bce.userId);
            ContentValues values = new ContentValues();
            values.put("user_id", bce.userId);
            values.put("is_black", 1);
            // An update that reports false is taken to mean the user has no row, so a row is
            // inserted with phone number and name and that user's card is requested through the
            // CardWorker.
            if (!RCSContactDataDAO.updateValue(CoreContext.getInstance().getContext(), values, bce.userId)) {
                values.put("mobile_num", bce.phoneNum);
                values.put("rcs_name", bce.name);
                RCSContactDataDAO.insert(CoreContext.getInstance().getContext(), values);
                CoreContext.getInstance().mCoreDispatcher.getCardWorker().sendMessage(
                        CardBroker.takeCard(bce.userId, RCSContactDataDAO.getCardVersionByUserId(cr, bce.userId)));
            }
        }
        // The list version is stored only after every entry has been written.
        CoreContext.getInstance().getSettingManager().getUserSetting().setBlockListVersion(version);
        Bundle bundle = new Bundle();
        // An empty list still sends the notification, but with an empty bundle.
        if (list.size() > 0) {
            bundle.putLong("user_id", list.get(0).userId);
            bundle.putLong("index", 1);
            bundle.putLong("status", 0);
            bundle.putSerializable("user_id_list", userId_arr);
        }
        CoreService.sendToMain("NOTIFY_HANDLE_BLACK_LIST", 1048579, bundle);

    }

    @Override
    public void onGetBlackListFailed() {

    }

    @Override
    public void onRemoveContactOk(CinTransaction transaction, ArrayList<String> mobileList) {

        ContentResolver cr = CoreContext.getInstance().getContext().getContentResolver();
        Bundle localBundle = new Bundle();
        localBundle.putStringArrayList("list", mobileList);
        // The notification is sent before the phone version rows are deleted.
        CoreService.sendToMain("NOTIFY_CONTACT_REMOVE_UCSUSER", 1048579, localBundle);
        for (String msisdn : mobileList) {
            PhoneVersionDAO.delete(cr, msisdn);
        }

    }

    @Override
    public void onRemoveContactFailed(CinTransaction transaction, ArrayList<String> mobileList) {

        Bundle localBundle = new Bundle();
        localBundle.putStringArrayList("list", mobileList);
        CoreService.sendToMain("NOTIFY_CONTACT_REMOVE_UCSUSER", 1048580, localBundle);
    }

}
