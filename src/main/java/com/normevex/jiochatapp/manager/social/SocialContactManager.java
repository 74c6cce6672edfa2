/*
 * Keeps an in-memory cache of the user's social friends and of friend-request notifications, and
 * keeps both in step with broadcast events. The constructor registers this object for a set of
 * social actions, and onReceive then edits the friend cache (removeCache, inserCache), starts a
 * background reload, or refreshes single notification entries from the notification DAO before
 * broadcasting UI refresh actions. Read methods return the cached lists when they are present and
 * otherwise fall back to the DAOs. Friend requests, deletions and approvals are only sent to the
 * server as CIN messages through the AIDL manager, and those calls leave both caches untouched.
 */
package com.normevex.jiochatapp.manager.social;

import com.android.api.broadcast.DataBroadcast;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dalnetix.cinclient.brokers.social.SocialContactBroker;
import com.dalnetix.util.CinHelper;
import com.android.api.broadcast.DataBroadcast.DataBroadcasterListener;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.RCSAppContext;
import com.normevex.jiochatapp.database.dao.social.SocialContactDAO;
import com.normevex.jiochatapp.database.dao.social.SocialContactNotifyDAO;
import com.normevex.jiochatapp.manager.BaseContactManager;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.social.SocialContact;
import com.normevex.jiochatapp.model.social.SocialContactNotify;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.utils.ContactConvertSearchResultModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

@SuppressLint("DefaultLocale")
public class SocialContactManager implements DataBroadcasterListener {
    /**
     * These are the values returned by getContactType. CONTACT_TYPE_DEFAULT is declared but not
     * returned by any method in this class.
     */
    public static final int CONTACT_TYPE_DEFAULT = 0;
    public static final int CONTACT_TYPE_BUZZ = 1;
    public static final int CONTACT_TYPE_REQUEST_FRIEND = 2;
    public static final int CONTACT_TYPE_SOCIAL = 3;

    ContentResolver mCr;
    /**
     * Cached friend list. It stays null until assigned, and clear() sets it back to null. While it
     * is null, the delete and insert events skip their cache edits and getSocialContacts starts a
     * reload.
     */
    List<ContactItemViewModel> mSocialContactList;
    /**
     * Lazily filled by getSocialContactNotify. While it is null, notification events skip cache
     * edits and only broadcast a refresh.
     */
    private List<SocialContactNotify> mSocialContactNotifyList;

    private BroadcastReceiver mReceiver;
    /**
     * Orders each of the three contact groups built in getSystemContacts.
     */
    private Comparator<TContact> mRCSContactSort = new RcsContactComparator(this);
    /**
     * Restores the list order after inserCache appends a friend.
     */
    Comparator<ContactItemViewModel> mSocialContactSort = new SocialContactItemComparator(this);
    /**
     * Reorders the notifications after repalceSocialContactNotify overwrites an entry in place.
     */
    private Comparator<SocialContactNotify> mSocialContactNotifySort = new SocialContactNotifyComparator(this);

    /**
     * A single shared Runnable. getSocialContacts and the friend-list-changed event each start it
     * on a new Thread, but only while isLoading is false.
     */
    private Runnable mLoadSocialContactRunnable = new SocialContactLoadTask(this);
    /**
     * isRefresh is set when getSocialContacts returns null. isLoading is only read in this class:
     * while it is true, no load thread starts and getSocialContacts returns null.
     */
    boolean isRefresh;
    boolean isLoading;

    /**
     * Registration happens inside the constructor, so events can reach onReceive as soon as the
     * object exists.
     */
    public SocialContactManager(ContentResolver cr) {
        mCr = cr;
        registerReceiver();
    }

    @Override
    public void onReceive(String action, int id, Bundle params) {
        if ("NOTIFY_SOCIAL_GET_COVER".equals(action) || "NOTIFY_SOCIAL_SET_COVER".equals(action)) {
            // nothing to update here
        } else if ("NOTIFY_SOCIAL_APPLY_FRIEND".equals(action)) {
            // nothing to update here
        } else if ("NOTIFY_SOCIAL_DELETE_FRIEND".equals(action)
                || "NOTIFY_SOCIAL_FRIEND_DELETED".equals(action)) {
            // A deletion is applied only when the cache is loaded and id equals 1048579. The UI
            // refresh is broadcast with id 1048581, the same id used by every broadcast this class
            // sends.
            if (mSocialContactList != null
                    && id == 1048579) {
                long deleteUserId = params.getLong("user_id");
                removeCache(deleteUserId);
                RCSAppContext.getInstance().getBroadcast()
                        .sendBroadcast(
                                "NOTIFY_SOCIAL_UI_REFRESH_CONTACT_LIST",
                                1048581);
            }
        } else if ("NOTIFY_SOCIAL_SYNC_APPLY_FRIEND_HANDLE".equals(action)
            || "NOTIFY_SOCIAL_APPLY_FRIEND_HANDLE".equals(action)
            || "NOTIFY_SOCIAL_APPLY_FRIEND_AGREED".equals(action)) {
            // user_id is read for all three actions, but the friend is added to the cache only for
            // id 1048579.
            long user_id = params.getLong("user_id");
            if (id == 1048579) {
                inserCache(user_id);
            }
            if ("NOTIFY_SOCIAL_SYNC_APPLY_FRIEND_HANDLE".equals(action)) {
                // This is the same DAO lookup, with arguments 1 and 0, that getContactType uses to
                // detect a request. The matching notification gets status 1 and is written back to
                // the database only.
                SocialContactNotify notify = SocialContactNotifyDAO.getSocialContactNotify(mCr, user_id,
                        1, 0);
                if (notify != null) {
                    notify.status = 1;
                    updateSocialContactNotify(notify);
                }
            }

            if ("NOTIFY_SOCIAL_APPLY_FRIEND_AGREED".equals(action)) {
                // An agreement also reloads that one notification by message_id, so the
                // notification list reflects the new state.
                updateSocialContactNotifyList(params);
            }
        } else if ("NOTIFY_SOCIAL_FRIEND_LIST_CHANGED".equals(action)) {
            // The reload is skipped if one is already running. Otherwise each event spawns a fresh
            // Thread.
            if (!isLoading) {
                new Thread(mLoadSocialContactRunnable).start();
            }
        } else if ("NOTIFY_SOCIAL_APPLY_FRIEND_RECEIVED".equals(action)) {
            // A received request and a newly activated user both reload a single notification
            // identified by the bundle's message_id.
            updateSocialContactNotifyList(params);
        } else if ("NOTIFY_NEW_USER_ACTIVATE".equals(action)) {
            updateSocialContactNotifyList(params);
        }
    }

    // 将socialcontact从数据库读取出来显示
    public List<ContactItemViewModel> getSocialContacts() {
        if (mSocialContactList != null && !isLoading) {
            return mSocialContactList;
        } else {
            if (!isLoading) {
                new Thread(mLoadSocialContactRunnable).start();
            }
            isRefresh = true;
        }
        return null;
    }

    /**
     * The count comes straight from the database, so it can differ from the cache while a load is
     * running.
     */
    public int getSocialContactCount() {
        return SocialContactDAO.getSocialContactCount(mCr);
    }

    /**
     * Unlike getSocialContacts, this falls back synchronously when the cache is null. Each stored
     * id is resolved through the contact manager, and unknown ids are skipped. For example, ids
     * [5, 7] where 7 is unknown yield one item. The result is not cached.
     */
    public List<ContactItemViewModel> getAllSocialContact() {
        if (mSocialContactList != null) {
            return mSocialContactList;
        }
        List<ContactItemViewModel> result = new ArrayList<>();
        List<Long> allIds = SocialContactDAO.getAllIds(mCr);
        BaseContactManager contactManager = RCSAppContext.getInstance().getContactManager();
        TContact contact;
        for (Long uid : allIds) {
            contact = contactManager.getContactByUserId(uid);
            if (contact != null) {
                result.add(ContactConvertSearchResultModel.convert(contact, 0));
            }
        }
        return result;
    }

    /**
     * Returns null when no social contact row exists for uid; otherwise it returns that row's
     * coverId.
     */
    public String getConverId(long uid) {
        SocialContact contact = SocialContactDAO.get(mCr, uid);
        if (contact == null) {
            return null;
        }
        return contact.coverId;
    }

    @SuppressLint("UseSparseArrays")
    public List<SocialContact> getSystemContacts() {
        long start = System.currentTimeMillis();
        List<TContact> contactlist = RCSAppContext.getInstance().getContactManager().getAllSysContact();
        // The map is used as a set of friend ids, with each key mapped to itself.
        HashMap<Long, Long> socialMap = new HashMap<>();
        if (mSocialContactList != null) {
            for (ContactItemViewModel item : mSocialContactList) {
                socialMap.put(item.id, item.id);
            }
        }
        List<TContact> activeUnFriendList = new ArrayList<>();
        List<TContact> inactiveList = new ArrayList<>();
        List<TContact> activeFriendList = new ArrayList<>();
        List<SocialContact> result = new ArrayList<>();
        TContact self = RCSAppContext.getInstance().getSelfContact();
        for (TContact contact : contactlist) {
            // When the self contact is null, no contact is excluded as self.
            if (self == null || contact.getUserId() != self.getUserId()) {
                if (CinHelper.isRobot(contact.getUserId())) {
                    continue;
                }
                if (contact.isActiveUser() && socialMap.containsKey(contact.getUserId())) {
                    activeFriendList.add(contact);
                } else if (contact.isActiveUser() && !socialMap.containsKey(contact.getUserId())) {
                    activeUnFriendList.add(contact);
                } else {
                    inactiveList.add(contact);
                }
            }
        }
        Collections.sort(activeUnFriendList, mRCSContactSort);
        Collections.sort(inactiveList, mRCSContactSort);
        Collections.sort(activeFriendList, mRCSContactSort);
        // socialMap is never null here, so parseRCSContact uses it instead of building its own
        // map.
        result.addAll(parseRCSContact(activeUnFriendList, socialMap));
        result.addAll(parseRCSContact(inactiveList, socialMap));
        result.addAll(parseRCSContact(activeFriendList, socialMap));
        // Logs the elapsed time in milliseconds.
        FinLog.i(this, String.valueOf(System.currentTimeMillis() - start));
        return result;
    }

    // 向server发起添加好友
    public void requestAddSocialContact(long userId) {
        // The self contact's RCS name is sent as belongsTo, with null as the third argument.
        String belongsTo = RCSAppContext.getInstance().getSelfContact().getRcsName();
        RCSAppContext.getInstance().getAidlManager()
                .sendCinMessage(SocialContactBroker.addFriendApplication(userId, belongsTo, null));
    }

    // 删除好友给server发一个msg
    public void deleteSocialContact(long userId) {
        // The cache is not edited here. onReceive removes the entry when
        // NOTIFY_SOCIAL_DELETE_FRIEND or NOTIFY_SOCIAL_FRIEND_DELETED arrives with id 1048579.
        RCSAppContext.getInstance().getAidlManager()
                .sendCinMessage(SocialContactBroker.deleteFriend(userId));
    }

    // 添加好友
    public void agreeFriendApply(long userId) {
        // Sends the application reply with true and the self contact's RCS name.
        String belongsTo = RCSAppContext.getInstance().getSelfContact().getRcsName();
        RCSAppContext.getInstance().getAidlManager()
                .sendCinMessage(SocialContactBroker.processAddFriendApplication(userId, true, belongsTo));
    }

    /**
     * A null notify is ignored. Only the database row is updated, and the cached list is not
     * searched.
     */
    public void updateSocialContactNotify(SocialContactNotify notify) {
        if (notify != null) {
            SocialContactNotifyDAO.update(mCr, notify);
        }
    }

    /**
     * The first call reads every notification from the database and attaches a TContact to each
     * one. For an unknown sender it builds a placeholder from fromId and rcsName. Later calls
     * return the same list without reading the database again.
     */
    public List<SocialContactNotify> getSocialContactNotify() {
        if (mSocialContactNotifyList == null) {
            mSocialContactNotifyList = SocialContactNotifyDAO.getAllSocialContactNotify(mCr);
            BaseContactManager contactManager = RCSAppContext.getInstance().getContactManager();
            for (SocialContactNotify notify : mSocialContactNotifyList) {
                TContact contact = contactManager.getContactByUserId(notify.fromId);
                if (contact == null) {
                    contact = new TContact();
                    contact.setUserId(notify.fromId);
                    contact.setNickName(notify.rcsName);
                }
                notify.rcsContact = contact;
            }
        }
        return mSocialContactNotifyList;
    }

    public int getUnreadSocialContactNotifyCount() {
        return SocialContactNotifyDAO.getUnreadNotifyCount(mCr);
    }

    /**
     * Every notification is marked read in the database and a refresh is broadcast. Objects
     * already in the cached list are not modified here.
     */
    public void readSocialContactNotify() {
        SocialContactNotifyDAO.readAll(mCr);
        RCSAppContext.getInstance().getBroadcast()
                .sendBroadcast(
                        "NOTIFY_SOCIAL_UI_REFRESH_CONTACT_NOTIFY_LIST",
                        1048581);
    }

    /**
     * The cache is emptied but left non-null, so later getSocialContactNotify calls return an
     * empty list instead of reloading. All rows are deleted from the database.
     */
    public void deleteSocialContactNotify() {
        if (mSocialContactNotifyList != null) {
            mSocialContactNotifyList.clear();
        }
        SocialContactNotifyDAO.delete(mCr);
    }

    /**
     * The method acts only when the cache is loaded and holds the messageId. Scanning from the
     * end, it deletes the first match from the database and the cache, broadcasts, and returns.
     * With no cache or no match, the database is left unchanged.
     */
    public void deleteSocialContactNotify(String messageId) {
        if (mSocialContactNotifyList != null) {
            for (int i = mSocialContactNotifyList.size() - 1; i >= 0; --i) {
                if (mSocialContactNotifyList.get(i).messageId.equals(messageId)) {
                    SocialContactNotifyDAO.delete(mCr, messageId);
                    mSocialContactNotifyList.remove(i);
                    RCSAppContext.getInstance().getBroadcast()
                            .sendBroadcast(
                                    "NOTIFY_SOCIAL_UI_REFRESH_CONTACT_NOTIFY_LIST",
                                    1048581);
                    return;
                }
            }
        }
    }

    /**
     * An existing entry is overwritten only when it has the same sender and type and both entries
     * have status 0; the list is then re-sorted. Any other notify is inserted at index 0 without
     * sorting. For example, a second status-0 request from user 9 replaces the first, while a
     * status-1 entry from the same user is added at the front.
     */
    private void repalceSocialContactNotify(SocialContactNotify notify) {
        if (mSocialContactNotifyList != null) {
            boolean hasContain = false;
            for (int i = 0; i < mSocialContactNotifyList.size(); ++i) {
                SocialContactNotify item = mSocialContactNotifyList.get(i);
                if (item.fromId == notify.fromId
                    && item.type == notify.type
                    && item.status == notify.status
                    && notify.status == 0) {
                    mSocialContactNotifyList.set(i, notify);
                    hasContain = true;
                    break;
                }
            }
            if (hasContain) {
                Collections.sort(mSocialContactNotifyList, mSocialContactNotifySort);
            } else {
                mSocialContactNotifyList.add(0, notify);
            }
        }
    }

    /**
     * The checks run in order: a stored social row gives SOCIAL, then the notification lookup with
     * arguments 1 and 0 gives REQUEST_FRIEND, and anything else is BUZZ.
     */
    public int getContactType(long uid) {
        SocialContact contact = SocialContactDAO.get(mCr, uid);
        if (contact != null) {
            return CONTACT_TYPE_SOCIAL;
        }
        SocialContactNotify notify = SocialContactNotifyDAO.getSocialContactNotify(mCr, uid,
            1,
            0);
        if (notify != null) {
            return CONTACT_TYPE_REQUEST_FRIEND;
        }
        return CONTACT_TYPE_BUZZ;
    }

    /**
     * The list is emptied before being dropped, so any caller still holding it also sees it empty.
     * The next getSocialContacts call then starts a reload.
     */
    public void clear() {
        if (mSocialContactList != null) {
            mSocialContactList.clear();
        }
        mSocialContactList = null;
    }

    /**
     * Same pattern as clear(). The next getSocialContactNotify call re-reads the database.
     */
    public void clearNotify() {
        if (mSocialContactNotifyList != null) {
            mSocialContactNotifyList.clear();
        }
        mSocialContactNotifyList = null;
    }

    /**
     * Removes at most one entry with a matching id, scanning from the end.
     */
    private void removeCache(long uid) {
        if (mSocialContactList != null) {
            for (int i = mSocialContactList.size() - 1; i >= 0; --i) {
                if (mSocialContactList.get(i).id == uid) {
                    mSocialContactList.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Nothing happens when the cache is null, uid is not positive, or the id is already cached.
     * Otherwise the contact is converted and appended, the list is re-sorted, and a UI refresh is
     * broadcast.
     */
    private void inserCache(long uid) {
        if (mSocialContactList != null && uid > 0) {
            for (ContactItemViewModel item : mSocialContactList) {
                if (item.id == uid) {
                    return;
                }
            }
            BaseContactManager contactManager = RCSAppContext.getInstance().getContactManager();
            ContactItemViewModel model = ContactConvertSearchResultModel.convert(contactManager.getContactByUserId(uid), 0);
            mSocialContactList.add(model);
            Collections.sort(mSocialContactList, mSocialContactSort);
            RCSAppContext.getInstance().getBroadcast()
                    .sendBroadcast(
                            "NOTIFY_SOCIAL_UI_REFRESH_CONTACT_LIST",
                            1048581);
        }
    }

    /**
     * The notification is re-read from the database by message_id, given its contact (or a
     * placeholder for an unknown sender), and merged into the cache. The refresh broadcast is sent
     * even when the cache is null or no row is found.
     */
    private void updateSocialContactNotifyList(Bundle params) {
        if (mSocialContactNotifyList != null) {
            String messageId = params.getString("message_id");
            SocialContactNotify notify = SocialContactNotifyDAO.getSocialContactNotify(mCr, messageId);
            if (notify != null) {
                TContact contact = RCSAppContext.getInstance().getContactManager().getContactByUserId(notify.fromId);
                if (contact == null) {
                    contact = new TContact();
                    contact.setUserId(notify.fromId);
                    contact.setNickName(notify.rcsName);
                }
                notify.rcsContact = contact;
                repalceSocialContactNotify(notify);
            }
        }
        RCSAppContext.getInstance().getBroadcast()
                .sendBroadcast(
                        "NOTIFY_SOCIAL_UI_REFRESH_CONTACT_NOTIFY_LIST",
                        1048581);
    }

    @SuppressLint("UseSparseArrays")
    private List<SocialContact> parseRCSContact(List<TContact> list, HashMap<Long, Long> socialMap) {
        List<SocialContact> contactList = new ArrayList<>();
        if (list != null) {
            HashMap<Long, Long> map = socialMap;
            if (map == null) {
                map = new HashMap<>();
                for (ContactItemViewModel item : mSocialContactList) {
                    map.put(item.id, item.id);
                }
            }
            SocialContact sContact;
            for (TContact item : list) {
                sContact = new SocialContact();
                sContact.userId = item.getUserId();
                sContact.mobile = item.getPhoneNumber();
                sContact.tContact = item;

                if (item.isActiveUser() && map.containsKey(item.getUserId())) {
                    sContact.type = 1;
                } else if (item.isActiveUser() && !map.containsKey(item.getUserId())) {
                    sContact.type = 2;
                } else {
                    sContact.type = 0;
                }

                contactList.add(sContact);
            }
        }
        return contactList;
    }

    /**
     * The receiver comes from the app's broadcast helper, which wraps this listener. Every action
     * added to the filter has a branch in onReceive.
     */
    private void registerReceiver() {
        mReceiver = RCSAppContext.getInstance().getBroadcast().getReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFY_SOCIAL_GET_COVER");
        filter.addAction("NOTIFY_SOCIAL_SET_COVER");
        filter.addAction("NOTIFY_SOCIAL_DELETE_FRIEND");
        filter.addAction("NOTIFY_SOCIAL_APPLY_FRIEND_HANDLE");
        filter.addAction("NOTIFY_SOCIAL_SYNC_APPLY_FRIEND_HANDLE");
        filter.addAction("NOTIFY_SOCIAL_FRIEND_LIST_CHANGED");
        filter.addAction("NOTIFY_SOCIAL_APPLY_FRIEND_RECEIVED");
        filter.addAction("NOTIFY_SOCIAL_APPLY_FRIEND_AGREED");
        filter.addAction("NOTIFY_SOCIAL_FRIEND_DELETED");
        filter.addAction("NOTIFY_NEW_USER_ACTIVATE");
        RCSAppContext.getInstance().getBroadcast().registerReceiver(mReceiver, filter);
    }
}
