/*
 * Receives the results of social friend requests and applies them to the local database and the
 * main side. The constructor registers this object with the shared CinClient both as the broker
 * and as its own listener, so each result arrives at a method below. The friend list is synced
 * against stored contacts only when its version differs from the saved one. Add, process and
 * delete results each post a notice carrying the user id, coded 1048579 on success and 1048580 on
 * failure. Only an accepted application, a list sync or a successful delete changes stored rows.
 */
package com.normevex.jiochatapp.core.worker.social;

import android.content.ContentResolver;
import android.os.Bundle;

import com.dalnetix.cinclient.brokers.social.SocialContactBroker;
import com.dalnetix.cinclient.brokers.social.SocialContactBroker.SocialFriendListener;
import com.dalnetix.cintransaction.CinTransaction;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.worker.CardWorker;
import com.normevex.jiochatapp.database.dao.social.SocialContactDAO;
import com.normevex.jiochatapp.model.social.SocialContact;
import com.normevex.jiochatapp.service.CoreService;
import settings.ServiceSettings;

import java.util.ArrayList;
import java.util.List;

public class SocialContactWorker extends SocialContactBroker implements SocialContactBroker.SocialFriendListener {
    public SocialContactWorker() {
        init(CoreContext.getInstance().mCinClient, this);
    }

    @Override
    public void onGetContactListOk(long version, ArrayList<Long> idLs) {
        ServiceSettings userSetting = CoreContext.getInstance().getSettingManager().getUserSetting();
        // An equal version means the list is unchanged, so nothing is read, written or announced.
        if (userSetting.getSocialFriendVersion() != version) {
            ContentResolver cr = CoreContext.getInstance().getContext().getContentResolver();
            List<Long> oldIds = SocialContactDAO.getAllIds(cr);
            for (Long l : idLs) {
                if (!oldIds.remove(l)) {
                    SocialContact contact = new SocialContact();
                    contact.userId = l.longValue();
                    SocialContactDAO.insert(cr, contact);
                    CardWorker.appendUser(l.longValue());
                }
            }
            for (Long l : oldIds) {
                SocialContactDAO.delete(cr, l.longValue());
            }
            // The version is saved only after the rows are updated. If an exception occurs midway,
            // the old version stays and the next list with the new version runs the sync again.
            userSetting.setSocialFriendVersion(version);
            CoreService.sendToMain("NOTIFY_SOCIAL_FRIEND_LIST_CHANGED", true);
        }
    }

    @Override
    public void onGetContactListFailed(CinTransaction trans) {
    }

    @Override
    public void onAddFriendApplicationOk(long targetId, long timeStap) {
        Bundle args = new Bundle();
        args.putLong("user_id", targetId);
        CoreService.sendToMain("NOTIFY_SOCIAL_APPLY_FRIEND", 1048579, args);
    }

    @Override
    public void onAddFriendApplicationFailed(long targetId, CinTransaction trans) {
        Bundle args = new Bundle();
        args.putLong("user_id", targetId);
        CoreService.sendToMain("NOTIFY_SOCIAL_APPLY_FRIEND", 1048580, args);
    }

    @Override
    public void onProcessFriendApplicationOk(boolean agree, long targetId) {
        // Only an accepted application adds a contact row. A declined one stores nothing but is
        // still announced with the success code, because the processing request itself succeeded.
        if (agree) {
            SocialContact contact = new SocialContact();
            contact.userId = targetId;
            SocialContactDAO.insertOrUpdate(CoreContext.getInstance().getContext().getContentResolver(), contact);
        }
        Bundle args = new Bundle();
        args.putLong("user_id", targetId);
        CoreService.sendToMain("NOTIFY_SOCIAL_APPLY_FRIEND_HANDLE", 1048579, args);
    }

    @Override
    public void onProcessFriendApplicationFailed(long targetId, CinTransaction trans) {
        Bundle args = new Bundle();
        args.putLong("user_id", targetId);
        CoreService.sendToMain("NOTIFY_SOCIAL_APPLY_FRIEND_HANDLE", 1048580, args);
    }

    @Override
    public void onDeleteFriendOk(long targetId) {
        // The row is deleted before the notice is sent, so code reacting to the notice already
        // finds the friend gone from the table.
        SocialContactDAO.delete(CoreContext.getInstance().getContext().getContentResolver(), targetId);
        Bundle args = new Bundle();
        args.putLong("user_id", targetId);
        CoreService.sendToMain("NOTIFY_SOCIAL_DELETE_FRIEND", 1048579, args);
    }

    @Override
    public void onDeleteFriendFailed(long targetId, CinTransaction trans) {
        Bundle args = new Bundle();
        args.putLong("user_id", targetId);
        CoreService.sendToMain("NOTIFY_SOCIAL_DELETE_FRIEND", 1048580, args);
    }
}
