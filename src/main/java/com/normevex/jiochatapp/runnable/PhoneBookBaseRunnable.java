/*
 * Holds the steps that phone book jobs share: reading the device contacts, announcing changed
 * contact ids to the main side, and queueing numbers for user-id lookup. A subclass fills
 * mContactsId before gotoContactSync and calls buildGetUserIdList before gotoGetUserIdWorker,
 * which returns at once while the list is null or empty.
 */
package com.normevex.jiochatapp.runnable;

import android.content.ContentResolver;
import android.os.Bundle;

import com.dalnetix.cinclient.brokers.GetUserIdBroker;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.database.dao.contact.SysContactDAO;
import com.normevex.jiochatapp.model.sync.SysContact;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.utils.SimpleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public abstract class PhoneBookBaseRunnable implements Runnable {
    protected ArrayList<Long> mContactsId = new ArrayList<>();
    protected ContentResolver mCr;
    protected ArrayList<CinBody> mGetUserIdList;

    protected PhoneBookBaseRunnable () {
        // The resolver is taken once, at construction, from the core context.
        mCr = CoreContext.getInstance().getContext().getContentResolver();
    }

    protected LinkedList<SysContact> loadLocalPhoneBook () {
        String currentCountryCode = CoreContext.getInstance().getSettingManager()
                .getCommonSetting().getCountryCode();
        return SysContactDAO.readAllContactList(mCr, currentCountryCode);
    }

    protected void gotoContactSync () {
        Bundle mBundle = new Bundle();
        // The id list is attached only when non-empty; with none, the change notice still goes out
        // carrying an empty Bundle.
        if (mContactsId.size() > 0) {
            mBundle.putSerializable("contact_id_list", mContactsId);
        }

        CoreService.sendToMain("NOTIFY_SYS_CONTACT_CHANGE", 1048579, mBundle);

    }

    protected void buildGetUserIdList (HashMap<String, String> numbers) {
        // Each call replaces any earlier list; the map is keyed by number, so each number yields
        // one body with one name.
        mGetUserIdList = new ArrayList<CinBody>();
        for (Map.Entry<String, String> entry : numbers.entrySet()) {
            String mobileNumber = entry.getKey();
            String name         = entry.getValue();
            CinBody body        = GetUserIdBroker.getBody(mobileNumber, name);
            mGetUserIdList.add(body);
        }
    }


    protected void gotoGetUserIdWorker () {
        boolean isFirstSync = false;
        if (mGetUserIdList == null || mGetUserIdList.isEmpty()) {
            return;
        }
        // The flag is read per active user and defaults to true when unset; the worker receives
        // its negation.
        isFirstSync = SimpleConfig.getBool("FIRST_HANDLE_PHONEBOOK" +
                CoreContext.getInstance().mActiveUser.userId, true);
        CoreContext.getInstance().mCoreDispatcher.getUserIdWorker()
                .append(mGetUserIdList, !isFirstSync);
    }

}
