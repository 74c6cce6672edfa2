/*
 * Keeps an in-memory cache of social topics and keeps it in step with the database and with
 * broadcasts from the messaging layer. The cache has a main feed list and a per-user "single"
 * list, and every query goes through the DAOs on one ContentResolver. The constructor registers
 * for eleven broadcast actions and starts a loader thread. setupTopic and setupSingleTopic rebuild
 * the lists, request info for topics whose stored copy is missing or out of date, and block on a
 * lock until onReceive has answered every request. Topics, comments and praises go out through the
 * AIDL manager, and the replies come back as broadcasts that patch the cached objects and
 * rebroadcast UI refresh actions.
 */
package com.normevex.jiochatapp.manager.social;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnetix.cinclient.brokers.social.SocialContentBroker;
import com.dalnetix.cinclient.brokers.social.SocialListBroker;
import com.android.api.broadcast.DataBroadcast;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.RCSAppContext;
import com.normevex.jiochatapp.database.dao.social.SocialCommentDAO;
import com.normevex.jiochatapp.database.dao.social.SocialTopicDAO;
import com.normevex.jiochatapp.database.dao.social.SocialTopicInfoDAO;
import com.normevex.jiochatapp.manager.BaseContactManager;
import com.normevex.jiochatapp.model.PictureInfo;
import com.normevex.jiochatapp.model.social.BaseComment;
import com.normevex.jiochatapp.model.social.SocialComment;
import com.normevex.jiochatapp.model.social.SocialPraise;
import com.normevex.jiochatapp.model.social.SocialTopic;
import com.normevex.jiochatapp.model.social.SocialTopicInfo;
import com.normevex.jiochatapp.model.social.SocialTopicInfoFactory;
import com.normevex.jiochatapp.model.sync.TContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

@SuppressLint("UseSparseArrays")
public class SocialContentManager implements DataBroadcast.DataBroadcasterListener {
    /**
     * Upper bound on the main list: resetCache trims the list to this many entries, and setupTopic
     * trims a page merged with drafts to the same size.
     */
    public static final int                              TOPIC_PAGE_COUNT        = 20;

    /**
     * Page size for comment-notification queries; notifySeeMore adds it to the caller's index to
     * widen the window.
     */
    public static final int                              TOPIC_NOTIFY_PAGE_COUNT = 20;

    /**
     * onReceive calls notifyAll on this lock for NOTIFY_SOCIAL_CONTENT_LIST_REFRESH, right after
     * storing the broadcast type in mNotifyType.
     */
    Object                                               mSyncListLock           = new Object();

    /**
     * Notified by onReceive for NOTIFY_SOCIAL_CONTENT_SINGLE_LIST_REFRESH and by clearSingle.
     */
    Object                                               mSyncSingleListLock     = new Object();

    /**
     * setupTopic waits on this lock while mTopicMap is non-empty; onReceive takes it for feed
     * replies (user_id <= 0) and notifies once mTopicMap becomes empty.
     */
    private Object                                       mSyncInfoLock           = new Object();

    /**
     * Counterpart of mSyncInfoLock for setupSingleTopic and replies with user_id > 0; clearSingle
     * also notifies it.
     */
    private Object                                       mSyncSingleInfoLock     = new Object();

    /**
     * Unsent topics from getDraftTopics, reloaded only when mSyncTopicId is 0. setupTopic moves
     * drafts newer than the last loaded topic into the page and puts overflow entries without
     * status 2 back here.
     */
    private List<SocialTopicInfo>                        mSocialTopicInfoDraftList;

    /**
     * Topics of one user. It stays null until refreshSingleTopic creates it and is set back to
     * null by clearSingle; getSingleTopics returns null while it is null.
     */
    List<SocialTopicInfo>                                mSingleSocialTopicInfoList;

    /**
     * Lazily loaded comment notifications; null means not loaded yet, and getCommentNotifys
     * queries again only in that case.
     */
    private List<BaseComment>                            mCommentList;

    /**
     * Topic id to version for info requests still awaiting a reply during a feed sync; onReceive
     * removes each id as its NOTIFY_SOCIAL_GET_INFO arrives.
     */
    private HashMap<Long, Long>                          mTopicMap               = new HashMap<Long, Long>();

    /**
     * Feed topic ids whose info reply had a type other than 1048579; setupTopic stops prepending
     * at the first such id during a full sync.
     */
    HashMap<Long, Long>                                  mFailedMap              = new HashMap<Long, Long>();

    /**
     * Feed topic ids whose info reply had type 1048579; setupTopic reloads these from the database
     * after the wait.
     */
    private HashMap<Long, Long>                          mSuccessMap             = new HashMap<Long, Long>();

    /**
     * Single-list counterpart of mTopicMap, filled by setupSingleTopic and drained by onReceive
     * for replies with user_id > 0.
     */
    private HashMap<Long, Long>                          mSingleTopicMap         = new HashMap<Long, Long>();

    /**
     * Single-list counterpart of mFailedMap.
     */
    HashMap<Long, Long>                                  mSingleFailedMap        = new HashMap<Long, Long>();

    /**
     * Single-list counterpart of mSuccessMap.
     */
    private HashMap<Long, Long>                          mSingleSuccessMap       = new HashMap<Long, Long>();

    /**
     * Message id to the cached topic created by sendTopic. The entry is removed only on a send
     * reply of type 1048579; a 1048580 reply marks status 3 and keeps the entry.
     */
    private HashMap<String, SocialTopicInfo>             mDraftMap               = new HashMap<String, SocialTopicInfo>();

    /**
     * Sorts the page when there are no drafts to merge, and sorts the whole single list at the end
     * of setupSingleTopic.
     */
    private Comparator<SocialTopicInfo>                  mSocialTopicInfoSort    = new TopicInfoSortComparator(
                                                                                         this);

    /**
     * Sorts the page in setupTopic after drafts have been merged into it.
     */
    private Comparator<SocialTopicInfo>                  mSocialTopicInfoSortByDatetime = new TopicInfoDatetimeComparator(
                                                                                            this);

    /**
     * Passed to every DAO call in this class.
     */
    private ContentResolver                              mCr;

    /**
     * Captured once in the constructor, so getSocialComment compares against the self contact as
     * it was at construction.
     */
    private TContact                                     mSelf;

    /**
     * Started on a new thread at the end of the constructor, after both lists exist.
     */
    private Runnable                                     mLoadTopicRunnable  = new LoadTopicRunnable(this);

    /**
     * While true, getTopics returns null instead of the live list.
     */
    boolean                                              isLoading;

    /**
     * Started on a new thread by refreshTopic, and only when isSync is false.
     */
    private Runnable                                     mSyncTopicRunnable   = new SyncTopicRunnable(this);

    /**
     * refreshTopic starts a new sync only while this is false.
     */
    boolean                                              isSync;

    /**
     * Started by refreshSingleTopic after it has set isSyncSingle and stored the topic and user
     * ids.
     */
    private Runnable                                     mSyncSingleTopicRunnable = new SyncSingleTopicRunnable(this);

    /**
     * Set by refreshSingleTopic and cleared by clearSingle. While it is set, getSingleTopics
     * returns null and further refreshSingleTopic calls are ignored.
     */
    boolean                                              isSyncSingle;

    /**
     * Set by getTopics when it had to return null.
     */
    boolean                                              isRefresh;

    /**
     * Last type from NOTIFY_SOCIAL_CONTENT_LIST_REFRESH, written before the notifyAll so that a
     * thread woken from mSyncListLock reads the new value.
     */
    int                                                  mNotifyType;

    /**
     * Last type from NOTIFY_SOCIAL_CONTENT_SINGLE_LIST_REFRESH, written before notifying
     * mSyncSingleListLock.
     */
    int                                                  mNotifyTypeSingle;

    /**
     * Position for setupTopic's query during a sync. 0 means a full reload: the main list is
     * cleared, drafts are reloaded, and results are prepended rather than appended.
     */
    long                                                 mSyncTopicId;

    /**
     * Position for setupSingleTopic's query; 0 clears the single list and prepends the results,
     * any other value appends them.
     */
    long                                                 mSyncSingleTopicId;

    /**
     * User whose topics fill the single list; it is sent with every single-list info request and
     * reset to 0 by clearSingle.
     */
    long                                                 mSyncUserId;

    /**
     * Main feed cache. insertCache puts new topics at index 0, and the finders scan it from the
     * end.
     */
    List<SocialTopicInfo>                                mSocialTopicInfoList;

    /**
     * Obtained from the broadcast helper in registerReceiver; it delivers the registered actions
     * to onReceive.
     */
    private BroadcastReceiver                            mReceiver;

    /**
     * Both lists are created before the loader thread starts, so the thread and any early
     * broadcast never see them null.
     */
    public SocialContentManager(ContentResolver cr) {
        mCr = cr;
        registerReceiver();
        mSelf = RCSAppContext.getInstance().getSelfContact();
        mSocialTopicInfoDraftList = new ArrayList<SocialTopicInfo>();
        mSocialTopicInfoList = new ArrayList<SocialTopicInfo>();
        Thread thread = new Thread(mLoadTopicRunnable);
        thread.start();
    }

    @Override
    public void onReceive(String action, int type, Bundle data) {
        if ("NOTIFY_SOCIAL_CONTENT_LIST_REFRESH".equals(action)) {
            mNotifyType = type;
            synchronized (mSyncListLock) {
                mSyncListLock.notifyAll();
            }
        }

        if ("NOTIFY_SOCIAL_CONTENT_SINGLE_LIST_REFRESH"
            .equals(action)) {
            mNotifyTypeSingle = type;
            synchronized (mSyncSingleListLock) {
                mSyncSingleListLock.notifyAll();
            }
        }

        // user_id > 0 routes the reply to the single-list maps and lock, otherwise to the feed
        // maps. A reply with TOPIC_ID <= 0 changes nothing and wakes nobody.
        if ("NOTIFY_SOCIAL_GET_INFO".equals(action)) {
            long topicId = data.getLong("TOPIC_ID");
            long userId = data.getLong("user_id");
            if (topicId > 0) {
                // This takes the lock that the matching setup method holds, so the maps change
                // only while that thread is parked in wait. Example: mTopicMap {5=3, 9=1}; a type
                // 1048579 reply for 5 gives mSuccessMap {5=3} and no notify; a reply of another
                // type for 9 gives mFailedMap {9=1}, empties mTopicMap and wakes the waiter.
                synchronized (userId > 0 ? mSyncSingleInfoLock : mSyncInfoLock) {
                if (type == 1048579) {
                    if (userId > 0) {
                        mSingleSuccessMap.put(topicId,
                            mSingleTopicMap.get(topicId));
                    } else {
                        mSuccessMap.put(topicId, mTopicMap.get(topicId));
                    }
                } else {
                    if (userId > 0) {
                        mSingleFailedMap.put(topicId,
                            mSingleTopicMap.get(topicId));
                    } else {
                        mFailedMap.put(topicId, mTopicMap.get(topicId));
                    }

                }

                if (userId > 0) {
                    mSingleTopicMap.remove(topicId);
                    if (mSingleTopicMap.size() == 0) {
                        // Re-entering the lock already held above is allowed in Java, so the
                        // notify happens under the same monitor.
                        synchronized (mSyncSingleInfoLock) {
                            mSyncSingleInfoLock.notifyAll();
                        }
                    }
                } else {
                    mTopicMap.remove(topicId);
                    if (mTopicMap.size() == 0) {
                        synchronized (mSyncInfoLock) {
                            mSyncInfoLock.notifyAll();
                        }
                    }
                }
                }
            }
            return;
        }

        if ("NOTIFY_SOCIAL_SEND_TOPIC".equals(action)) {
            // The reply is matched to the cached draft object through message_id, the key
            // sendTopic stored in mDraftMap.
            String messageId = data.getString("message_id");
            FinLog.i(this, "messageId=" + messageId + " / type=" + type);
            if (type == 1048579) {
                long topicId = data.getLong("TOPIC_ID");
                SocialTopicInfo info = mDraftMap.get(messageId);
                if (info != null) {
                    // On success the same cached object gets the server topic id, status 2 and its
                    // time from the bundle's "index" field, so no reload is needed before the UI
                    // refresh.
                    info.topicId = topicId;
                    info.status = 2;
                    info.dateTime = data.getLong("index");
                    mDraftMap.remove(messageId);
                    RCSAppContext
                        .getInstance()
                        .getBroadcast()
                        .sendBroadcast(
                            "NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST",
                            1048581);
                }
            } else {
                // Only type 1048580 marks the draft with status 3; it stays in mDraftMap so a
                // later reply for the same message id can still update it. Other types are
                // ignored.
                if (type == 1048580) {
                    SocialTopicInfo info = mDraftMap.get(messageId);
                    if (info != null) {
                        info.status = 3;
                        RCSAppContext
                            .getInstance()
                            .getBroadcast()
                            .sendBroadcast(
                                "NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST",
                                1048581);
                    }
                }
            }
            return;
        }

        // A sent comment, a sent praise and an incoming mention are handled the same way: the
        // stored row is looked up by topic and KEY and added to whichever cached topics hold it.
        if ("NOTIFY_SOCIAL_SEND_COMMENT".equals(action)) {
            if (type == 1048579) {
                long topicId = data.getLong("TOPIC_ID");
                long commentId = data.getLong("KEY");
                insertBaseCommentToCache(topicId, commentId);
            }
            return;
        }

        if ("NOTIFY_SOCIAL_SEND_PRAISE".equals(action)) {
            if (type == 1048579) {
                long topicId = data.getLong("TOPIC_ID");
                long commentId = data.getLong("KEY");
                insertBaseCommentToCache(topicId, commentId);
            }
            return;
        }

        if ("NOTIFY_SOCIAL_AT_RECEIVED".equals(action)) {
            if (type == 1048579) {
                long topicId = data.getLong("TOPIC_ID");
                long commentId = data.getLong("KEY");
                insertBaseCommentToCache(topicId, commentId);
            }
            return;
        }

        // Type 2 tells deleteCommentToCache to search the topic's comment list; the original
        // bundle is forwarded unchanged to the UI.
        if ("NOTIFY_SOCIAL_DELETE_COMMENT".equals(action)) {
            if (type == 1048579) {
                long topicId = data.getLong("TOPIC_ID");
                long commentId = data.getLong("KEY");
                deleteCommentToCache(topicId, commentId, 2);
                RCSAppContext
                    .getInstance()
                    .getBroadcast()
                    .sendBroadcast(
                        "NOTIFY_SOCIAL_DELETE_UI_REFRESH",
                        1048581,
                        data);
            }
            return;
        }

        // Type 3 makes the cache removal search the topic's praise map instead of its comment
        // list.
        if ("NOTIFY_SOCIAL_DELETE_PRAISE".equals(action)) {
            if (type == 1048579) {
                long topicId = data.getLong("TOPIC_ID");
                long commentId = data.getLong("KEY");
                deleteCommentToCache(topicId, commentId, 3);
                RCSAppContext
                    .getInstance()
                    .getBroadcast()
                    .sendBroadcast(
                        "NOTIFY_SOCIAL_DELETE_UI_REFRESH",
                        1048581,
                        data);
            }
            return;
        }

        // Removes the topic by server id from both lists; the database row is not touched in this
        // branch.
        if ("NOTIFY_SOCIAL_DELETE_TOPIC".equals(action)) {
            if (type == 1048579) {
                long topicId = data.getLong("TOPIC_ID");
                removeTopic(topicId);
                RCSAppContext
                    .getInstance()
                    .getBroadcast()
                    .sendBroadcast(
                        "NOTIFY_SOCIAL_DELETE_UI_REFRESH",
                        1048581,
                        data);
            }
            return;
        }

        // Re-resolves contacts for cached topics, then asks the topic list UI to redraw.
        if ("NOTIFY_SYS_CONTACT_CHANGE".equals(action)) {
            updateContact();
            RCSAppContext
                .getInstance()
                .getBroadcast()
                .sendBroadcast(
                    "NOTIFY_SOCIAL_TOPIC_LIST_UI_REFRESH",
                    1048581);
        }
    }

    /**
     * mSyncTopicId is written before Thread.start, which guarantees the new thread sees it. This
     * method leaves isSync unchanged.
     */
    public void refreshTopic(long topicId) {
        if (!isSync) {
            mSyncTopicId = topicId;
            Thread thread = new Thread(mSyncTopicRunnable);
            thread.start();
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later insertions and removals made by this
     * manager.
     */
    public List<SocialTopicInfo> getTopics() {
        if (null == mSocialTopicInfoList || isLoading) {
            isRefresh = true;
            return null;
        } else {
            return mSocialTopicInfoList;
        }
    }

    /**
     * Failed topics come straight from the database and are not cached here.
     */
    public List<SocialTopicInfo> getFailedTopics() {
        return SocialTopicInfoDAO.getFailedTopics(mCr);
    }

    public void clearFailedTopic() {
        SocialTopicInfoDAO.clearFailedTopics(mCr);
    }

    public int getFailedTopicCount() {
        return SocialTopicInfoDAO.getFailedTopicCount(mCr);
    }

    /**
     * The flag is set before the thread starts, so a second call is ignored until clearSingle
     * resets it. The list is created here when clearSingle has nulled it.
     */
    public void refreshSingleTopic(long topicId, long userId) {
        if (!isSyncSingle) {
            isSyncSingle = true;
            if (null == mSingleSocialTopicInfoList) {
                mSingleSocialTopicInfoList = new ArrayList<SocialTopicInfo>();
            }
            mSyncSingleTopicId = topicId;
            mSyncUserId = userId;
            Thread thread = new Thread(mSyncSingleTopicRunnable);
            thread.start();
        }
    }

    /**
     * Returns null both before the first refresh and while a single sync is running.
     */
    public List<SocialTopicInfo> getSingleTopics() {
        if (null == mSingleSocialTopicInfoList || isSyncSingle) {
            return null;
        } else {
            return mSingleSocialTopicInfoList;
        }
    }

    /**
     * Defaults to attaching comments, praises and the contact when the topic has to be read from
     * the database.
     */
    public SocialTopicInfo findTopic(long topicId) {
        return findTopic(topicId, true);
    }

    /**
     * A cached entry is returned as it is, whatever isDetail says. Only a database result is
     * filled in, and that object is not added to the cache.
     */
    public SocialTopicInfo findTopic(long topicId, boolean isDetail) {
        if (mSocialTopicInfoList != null) {
            for (int i = mSocialTopicInfoList.size() - 1; i >= 0; --i) {
                SocialTopicInfo info = mSocialTopicInfoList.get(i);
                if (info.topicId == topicId) {
                    return info;
                }
            }
        }

        SocialTopicInfo info = SocialTopicInfoDAO.getSocialTopicInfo(mCr,
            topicId);
        if (isDetail && info != null) {
            info.commentIds = getSocialComment(null, info.topicId);
            info.praiseMap = getSocialPraise(null, info.topicId);

            // Falls back to a bare TContact carrying only the user id when no contact is found, so
            // callers can rely on rcsContact being non-null.
            if (info.userId == RCSAppContext.getInstance().getSelfContact()
                .getUserId()) {
                info.rcsContact = RCSAppContext.getInstance().getSelfContact();
            } else {
                info.rcsContact = RCSAppContext.getInstance()
                    .getContactManager().getContactByUserId(info.userId);
            }
            if (info.rcsContact == null) {
                info.rcsContact = new TContact();
                info.rcsContact.setUserId(info.userId);
            }
        }
        return info;
    }

    /**
     * Same lookup keyed by message id, which also finds drafts that have no server topic id yet; a
     * database result always gets its details filled in.
     */
    public SocialTopicInfo findTopic(String messageId) {
        if (mSocialTopicInfoList != null) {
            for (int i = mSocialTopicInfoList.size() - 1; i >= 0; --i) {
                SocialTopicInfo info = mSocialTopicInfoList.get(i);
                if (info.messageId.equals(messageId)) {
                    return info;
                }
            }
        }

        SocialTopicInfo info = SocialTopicInfoDAO.get(mCr, messageId);

        if (info != null) {
            info.commentIds = getSocialComment(null, info.topicId);
            info.praiseMap = getSocialPraise(null, info.topicId);

            if (info.userId == RCSAppContext.getInstance().getSelfContact()
                .getUserId()) {
                info.rcsContact = RCSAppContext.getInstance().getSelfContact();
            } else {
                info.rcsContact = RCSAppContext.getInstance()
                    .getContactManager().getContactByUserId(info.userId);
            }
            if (info.rcsContact == null) {
                info.rcsContact = new TContact();
                info.rcsContact.setUserId(info.userId);
            }
        }
        return info;
    }

    /**
     * Deletes the database row first, then drops the topic from both cached lists.
     */
    public void deleteTopic(String messageId) {
        SocialTopicInfoDAO.delete(mCr, messageId);
        removeTopic(messageId);
    }

    /**
     * A topic with a server id is only asked to be deleted here; the cache changes when
     * NOTIFY_SOCIAL_DELETE_TOPIC comes back. A draft with no server id is removed locally at once.
     */
    public void deleteTopic(SocialTopicInfo info) {
        if (info.topicId > 0) {
            RCSAppContext
                .getInstance()
                .getAidlManager()
                .sendCinMessage(SocialContentBroker.deleteTopic(info.topicId));
        } else {
            SocialTopicInfoDAO.delete(mCr, info.messageId);
            removeTopic(info.messageId);
        }
    }

    /**
     * Looks only in the cache and returns null when the topic is absent or the single list is
     * null.
     */
    public SocialTopicInfo findSingleTopic(long topicId) {
        if (mSingleSocialTopicInfoList != null) {
            for (int i = mSingleSocialTopicInfoList.size() - 1; i >= 0; --i) {
                SocialTopicInfo info = mSingleSocialTopicInfoList.get(i);
                if (info.topicId == topicId) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * The first query passes -1 as the time and loads one page of TOPIC_NOTIFY_PAGE_COUNT rows.
     */
    public List<BaseComment> getCommentNotifys() {
        if (null == mCommentList) {
            mCommentList = SocialCommentDAO.getComments(mCr, -1,
                TOPIC_NOTIFY_PAGE_COUNT);
        }
        return mCommentList;
    }

    /**
     * Appends the page for the given time to the loaded list; when nothing is loaded yet it does
     * nothing and sends no broadcast.
     */
    public void refreshCommentNotify(long time) {
        if (null != mCommentList) {
            List<BaseComment> list = SocialCommentDAO.getComments(mCr, time,
                TOPIC_NOTIFY_PAGE_COUNT);
            for (int i = 0; i < list.size(); i++) {
                mCommentList.add(list.get(i));
            }
            RCSAppContext
                .getInstance()
                .getBroadcast()
                .sendBroadcast(
                    "NOTIFY_SOCIAL_UI_REFRESH_COMMENT_NOTIFY_LIST",
                    1048581);
        }
    }

    /**
     * The unread rows are fetched before readAll marks everything read; in the other order the
     * query would run after the rows had been marked.
     */
    public List<BaseComment> getUnreadCommentNotifys() {
        List<BaseComment> commentList = SocialCommentDAO
            .getUnreadComments(mCr);

        SocialCommentDAO.readAll(mCr);
        RCSAppContext
            .getInstance()
            .getBroadcast()
            .sendBroadcast(
                "NOTIFY_SOCIAL_CLEAR_AT_NOTIFY",
                1048581);
        return commentList;
    }

    public int getUnreadCommentNotifyCount() {
        return SocialCommentDAO.getUnreadCommentCount(mCr);
    }

    public long getLastUnreadCommentUserId() {
        return SocialCommentDAO.getLastUnreadCommentUserId(mCr);
    }

    /**
     * Replaces the cache with one query sized index plus the page count; index 40 asks for 60
     * rows.
     */
    public List<BaseComment> notifySeeMore(long time, int index) {
        mCommentList = SocialCommentDAO.getComments(mCr, time,
            index + TOPIC_NOTIFY_PAGE_COUNT);
        return mCommentList;
    }

    public void readCommentNotify() {
        SocialCommentDAO.readAll(mCr);
    }

    /**
     * The cache is emptied but left non-null, so getCommentNotifys then returns the empty list
     * without querying again.
     */
    public void clearCommentNotify(long time) {
        SocialCommentDAO.deleteNotify(mCr, time);

        if (mCommentList != null) {
            mCommentList.clear();
            RCSAppContext
                .getInstance()
                .getBroadcast()
                .sendBroadcast(
                    "NOTIFY_SOCIAL_UI_REFRESH_COMMENT_NOTIFY_LIST",
                    1048581);
        }
    }

    /**
     * Removes entries from the end down to TOPIC_PAGE_COUNT: with 27 entries, indices 26 to 20 go
     * and 20 remain. It broadcasts only when something was removed.
     */
    public void resetCache() {
        if (mSocialTopicInfoList != null
            && mSocialTopicInfoList.size() > TOPIC_PAGE_COUNT) {
            for (int i = mSocialTopicInfoList.size() - 1; i >= TOPIC_PAGE_COUNT; --i) {
                mSocialTopicInfoList.remove(i);
            }
            RCSAppContext
                .getInstance()
                .getBroadcast()
                .sendBroadcast(
                    "NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST",
                    1048579);
        }
    }

    /**
     * Order matters. The row is inserted before the send so the send can refer to it by message
     * id, and the mDraftMap entry exists before socialSendTopic so the NOTIFY_SOCIAL_SEND_TOPIC
     * reply can find the cached object.
     */
    public void sendTopic(String content, String url, List<Long> atList,
        List<PictureInfo> list) {
        SocialTopicInfo info = createTopic(content, url, atList, list);
        info.userId = RCSAppContext.getInstance().getSelfContact().getUserId();
        info.status = 1;
        SocialTopicInfoDAO.insert(mCr, info);
        insertCache(info, true);
        mDraftMap.put(info.messageId, info);
        RCSAppContext.getInstance().getAidlManager()
            .socialSendTopic(info.messageId);
    }

    /**
     * Resets status and the stored row but does not touch the cache or mDraftMap. The reply
     * updates the cached object only if its message id is still in mDraftMap.
     */
    public void resendTopic(SocialTopicInfo info) {
        if (info != null) {
            info.status = 1;
            SocialTopicInfoDAO.updateStatusForSendRetry(mCr, info.messageId);
            RCSAppContext.getInstance().getAidlManager()
                .socialSendTopic(info.messageId);
        }
    }

    /**
     * Builds an unsaved topic from the application context; sendTopic then sets the owner and
     * status.
     */
    public SocialTopicInfo createTopic(String content, String url,
        List<Long> atList, List<PictureInfo> list) {
        return SocialTopicInfoFactory.createTopic(RCSAppContext.getInstance()
            .getContext(), content, url, atList, list);
    }

    /**
     * Only sends the request. The cache gets the comment when NOTIFY_SOCIAL_SEND_COMMENT reports
     * type 1048579.
     */
    public void sendComment(long topicId, long toUserId, long toCommentId,
        String content) {
        RCSAppContext
            .getInstance()
            .getAidlManager()
            .sendCinMessage(
                SocialContentBroker.publishComment(topicId, toUserId,
                    toCommentId, content));
    }

    /**
     * Only sends the request; the comment leaves the cache when NOTIFY_SOCIAL_DELETE_COMMENT comes
     * back.
     */
    public void deleteComment(SocialComment comment) {
        RCSAppContext
            .getInstance()
            .getAidlManager()
            .sendCinMessage(
                SocialContentBroker.deleteComment(comment.topicId,
                    comment.commentId));
    }

    /**
     * The new praise reaches the cache through NOTIFY_SOCIAL_SEND_PRAISE.
     */
    public void sendPraise(long topicId) {
        RCSAppContext
            .getInstance()
            .getAidlManager()
            .sendCinMessage(SocialContentBroker.publishPraise(topicId));
    }

    /**
     * A null praise is ignored; otherwise removal waits for NOTIFY_SOCIAL_DELETE_PRAISE.
     */
    public void deletePraise(SocialPraise praise) {
        if (praise != null) {
            RCSAppContext
                .getInstance()
                .getAidlManager()
                .sendCinMessage(
                    SocialContentBroker.deletePraise(praise.topicId,
                        praise.commentId));
        }
    }

    /**
     * The maps are cleared before the notifies, so a setupSingleTopic blocked in its wait loop
     * wakes, finds the map empty and exits. It then sees the list null and returns.
     */
    public void clearSingle() {
        if (mSingleSocialTopicInfoList != null) {
            mSingleSocialTopicInfoList.clear();
            mSingleSocialTopicInfoList = null;
        }
        mSingleTopicMap.clear();
        mSingleFailedMap.clear();
        mSingleSuccessMap.clear();
        synchronized (mSyncSingleListLock) {
            mSyncSingleListLock.notifyAll();
        }

        synchronized (mSyncSingleInfoLock) {
            mSyncSingleInfoLock.notifyAll();
        }
        mSyncUserId = 0;
        isSyncSingle = false;
    }

    /**
     * Nulling the list makes the next getCommentNotifys load from the database again.
     */
    public void clearCommentNotifyCache() {
        if (mCommentList != null) {
            mCommentList.clear();
            mCommentList = null;
        }
    }

    /**
     * With atList null every stored comment is returned. Otherwise a comment is kept if self sent
     * or received it; a reply (to > 0) is kept only if both sides are in atList; a plain comment
     * is kept if its sender is. Example with self 1 and atList [2,3]: 2 to 4 is dropped, 2 to 3
     * kept, 5 to 1 kept, 3 to 0 kept.
     */
    private List<SocialComment> getSocialComment(List<Long> atList, long topicId) {
        List<SocialComment> tmpList = SocialCommentDAO.getSocialComments(mCr,
            topicId);
        if (atList == null) {
            return tmpList;
        } else {
            List<SocialComment> commentList = new ArrayList<SocialComment>();
            for (int i = 0; i < tmpList.size(); i++) {
                SocialComment com = tmpList.get(i);
                if (com.from == mSelf.getUserId()
                    || com.to == mSelf.getUserId()) {
                    commentList.add(com);
                } else if (com.to > 0) {
                    if (atList.contains(com.from)
                        && atList.contains(com.to)) {
                        commentList.add(com);
                    }
                } else if (atList.contains(com.from)) {
                    commentList.add(com);
                }
            }
            return commentList;
        }
    }

    /**
     * With atList null the stored map is returned as it is; otherwise only entries whose key
     * appears in atList are copied into a new map.
     */
    private HashMap<Long, SocialPraise> getSocialPraise(List<Long> atList,
        long topicId) {
        HashMap<Long, SocialPraise> map = SocialCommentDAO.getSocialPraiseMap(
            mCr, topicId);
        if (atList == null) {
            return map;
        } else {
            HashMap<Long, SocialPraise> newMap = new HashMap<Long, SocialPraise>();
            Iterator<Entry<Long, SocialPraise>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Entry<Long, SocialPraise> entry = it.next();
                if (atList.contains(entry.getKey())) {
                    newMap.put(entry.getKey(), entry.getValue());
                }
            }
            return newMap;
        }

    }

    /**
     * Ids <= 0 are ignored. Each list loses at most its last matching entry; the first loop breaks
     * rather than returns, so the single list is still searched.
     */
    private void removeTopic(long topicId) {
        if (topicId <= 0) {
            return;
        }
        if (mSocialTopicInfoList != null) {
            for (int i = mSocialTopicInfoList.size() - 1; i >= 0; --i) {
                SocialTopicInfo info = mSocialTopicInfoList.get(i);
                if (info.topicId == topicId) {
                    mSocialTopicInfoList.remove(i);
                    RCSAppContext
                        .getInstance()
                        .getBroadcast()
                        .sendBroadcast(
                            "NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST",
                            1048581);
                    break;
                }
            }
        }

        if (mSingleSocialTopicInfoList != null) {
            for (int i = mSingleSocialTopicInfoList.size() - 1; i >= 0; --i) {
                SocialTopicInfo info = mSingleSocialTopicInfoList.get(i);
                if (info.topicId == topicId) {
                    mSingleSocialTopicInfoList.remove(i);
                    RCSAppContext
                        .getInstance()
                        .getBroadcast()
                        .sendBroadcast(
                            "NOTIFY_SOCIAL_UI_REFRESH_SINGLE_TOPIC_LIST",
                            1048581);
                    return;
                }
            }
        }
    }

    /**
     * Same two-list removal keyed by message id; an empty or null id is ignored.
     */
    private void removeTopic(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        if (mSocialTopicInfoList != null) {
            for (int i = mSocialTopicInfoList.size() - 1; i >= 0; --i) {
                SocialTopicInfo info = mSocialTopicInfoList.get(i);
                if (info.messageId.equals(messageId)) {
                    mSocialTopicInfoList.remove(i);
                    RCSAppContext
                        .getInstance()
                        .getBroadcast()
                        .sendBroadcast(
                            "NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST",
                            1048581);
                    break;
                }
            }
        }

        if (mSingleSocialTopicInfoList != null) {
            for (int i = mSingleSocialTopicInfoList.size() - 1; i >= 0; --i) {
                SocialTopicInfo info = mSingleSocialTopicInfoList.get(i);
                if (info.messageId.equals(messageId)) {
                    mSingleSocialTopicInfoList.remove(i);
                    RCSAppContext
                        .getInstance()
                        .getBroadcast()
                        .sendBroadcast(
                            "NOTIFY_SOCIAL_UI_REFRESH_SINGLE_TOPIC_LIST",
                            1048581);
                    return;
                }
            }
        }
    }

    /**
     * Fills in comments, praises and contact, then puts the topic at the front of the main list.
     * The UI broadcast carries isSelf under KEY. Nothing happens if the list or the topic is null.
     */
    private void insertCache(SocialTopicInfo info, boolean isSelf) {
        if (mSocialTopicInfoList != null && info != null) {
            info.commentIds = getSocialComment(null, info.topicId);
            info.praiseMap = getSocialPraise(null, info.topicId);
            TContact contact = null;
            // Self is matched through mAccount.userId here, while other code paths compare against
            // getSelfContact().getUserId().
            if (info.userId == RCSAppContext.getInstance().mAccount.userId) {
                contact = RCSAppContext.getInstance().getSelfContact();
            } else {
                contact = RCSAppContext.getInstance().getContactManager()
                    .getContactByUserId(info.userId);
            }
            if (contact == null) {
                contact = new TContact();
            }
            info.rcsContact = contact;
            mSocialTopicInfoList.add(0, info);
            Bundle data = new Bundle();
            data.putBoolean("KEY", isSelf);
            RCSAppContext
                .getInstance()
                .getBroadcast()
                .sendBroadcast(
                    "NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST",
                    1048581,
                    data);
        }
    }

    /**
     * Types 2 and 3 are handled as SocialComment and SocialPraise; rows of other types, or missing
     * rows, are ignored.
     */
    private void insertBaseCommentToCache(long topicId, long commentKey) {
        BaseComment comment = SocialCommentDAO.findBaseComment(mCr, topicId,
            commentKey);
        if (comment != null) {
            switch (comment.type) {
            case 2:
                insertCommentToCache(comment);
                break;
            case 3:
                insertPraiseToCache(comment);
                break;
            }
        }
    }

    /**
     * The comment is added to the matching topic in the main list and in the single list, each
     * with its own refresh broadcast. commentIds must already be non-null.
     */
    private void insertCommentToCache(BaseComment comment) {
        if (comment != null) {
            SocialComment com = (SocialComment) comment;
            SocialTopicInfo info = findTopic(com.topicId);
            if (info != null) {
                info.commentIds.add(com);
                RCSAppContext
                    .getInstance()
                    .getBroadcast()
                    .sendBroadcast(
                        "NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST",
                        1048581);
            }

            info = findSingleTopic(com.topicId);
            if (info != null) {
                info.commentIds.add(com);
                RCSAppContext
                    .getInstance()
                    .getBroadcast()
                    .sendBroadcast(
                        "NOTIFY_SOCIAL_UI_REFRESH_SINGLE_TOPIC_LIST",
                        1048581);
            }
        }
    }

    /**
     * praiseMap is keyed by the praiser's user id, so a second praise by the same user replaces
     * the first.
     */
    private void insertPraiseToCache(BaseComment comment) {
        if (comment != null) {
            SocialPraise pra = (SocialPraise) comment;
            SocialTopicInfo info = findTopic(pra.topicId);
            if (info != null) {
                info.praiseMap.put(pra.userId, pra);
                RCSAppContext
                    .getInstance()
                    .getBroadcast()
                    .sendBroadcast(
                        "NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST",
                        1048581);
            }
            info = findSingleTopic(pra.topicId);
            if (info != null) {
                info.praiseMap.put(pra.userId, pra);
                RCSAppContext
                    .getInstance()
                    .getBroadcast()
                    .sendBroadcast(
                        "NOTIFY_SOCIAL_UI_REFRESH_SINGLE_TOPIC_LIST",
                        1048581);
            }
        }
    }

    /**
     * Each list gets a refresh broadcast only when something was actually removed from it.
     */
    private void deleteCommentToCache(long topicId, long commentKey, int type) {
        if (remvoeBaseComment(mSocialTopicInfoList, topicId, commentKey, type)) {
            RCSAppContext
                .getInstance()
                .getBroadcast()
                .sendBroadcast(
                    "NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST",
                    1048581);
        }

        if (remvoeBaseComment(mSingleSocialTopicInfoList, topicId, commentKey, type)) {
            RCSAppContext
                .getInstance()
                .getBroadcast()
                .sendBroadcast(
                    "NOTIFY_SOCIAL_UI_REFRESH_SINGLE_TOPIC_LIST",
                    1048581);
        }
    }

    /**
     * Only the first topic found from the end with a matching id is searched. Type 2 searches
     * comments, type 3 praises, and any other type returns false. Removing through the map and
     * returning at once means the iterator is never advanced after the change.
     */
    private boolean remvoeBaseComment(List<SocialTopicInfo> list, long topicId,
        long commentKey, int type) {
        if (null != list) {
            for (int i = list.size() - 1; i >= 0; --i) {
                SocialTopicInfo info = list.get(i);
                if (info != null && info.topicId == topicId) {
                    if (type == 2) {
                        if (info.commentIds != null) {
                            for (int j = info.commentIds.size() - 1; j >= 0; --j) {
                                SocialComment com = info.commentIds.get(j);
                                if (com != null
                                    && com.commentId == commentKey) {
                                    info.commentIds.remove(j);
                                    return true;
                                }
                            }
                        }
                        return false;
                    } else if (type == 3) {
                        if (info.praiseMap != null) {
                            Iterator<Entry<Long, SocialPraise>> it = info.praiseMap
                                .entrySet().iterator();
                            while (it.hasNext()) {
                                Entry<Long, SocialPraise> entry = it.next();
                                if (entry.getValue() != null
                                    && entry.getValue().commentId == commentKey) {
                                    info.praiseMap.remove(entry.getKey());
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Topics owned by self are skipped. A topic keeps its old contact when the lookup returns
     * null, and nothing changes when there is no contact manager.
     */
    private void updateContact() {
        synchronized (this) {
            TContact self = RCSAppContext.getInstance().getSelfContact();
            BaseContactManager contactManager = RCSAppContext.getInstance()
                .getContactManager();
            if (contactManager == null) {
                return;
            }

            if (mSocialTopicInfoList != null) {
                for (int i = mSocialTopicInfoList.size() - 1; i >= 0; --i) {
                    SocialTopicInfo info = mSocialTopicInfoList.get(i);
                    if (null != info && info.userId != self.getUserId()) {
                        TContact contact = contactManager
                            .getContactByUserId(info.userId);
                        if (null != contact) {
                            info.rcsContact = contact;
                        }
                    }
                }
            }

            if (mSingleSocialTopicInfoList != null) {
                for (int i = mSingleSocialTopicInfoList.size() - 1; i >= 0; --i) {
                    SocialTopicInfo info = mSingleSocialTopicInfoList.get(i);
                    if (null != info && info.userId != self.getUserId()) {
                        TContact contact = contactManager
                            .getContactByUserId(info.userId);
                        if (null != contact) {
                            info.rcsContact = contact;
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds one page of the main list. It loads topic ids and versions, keeps topics whose
     * stored info is current, and requests the rest. During a sync it waits for the answers and
     * rebuilds the answered topics, then merges drafts and places the page into
     * mSocialTopicInfoList.
     */
    final void setupTopic(boolean isSync) {
        mTopicMap.clear();
        mFailedMap.clear();
        mSuccessMap.clear();
        List<SocialTopic> topicList = SocialTopicDAO.getTopics(
            mCr,
            isSync ? mSyncTopicId : 0);
        FinLog.i(this, "isSync=" + isSync + " / mSyncTopicId=" + mSyncTopicId
            + " / topicList.size=" + topicList.size());
        List<SocialTopicInfo> list = new ArrayList<SocialTopicInfo>();
        HashMap<Long, Long> map = new HashMap<Long, Long>();
        // A full sync starts the main list from empty; a paged sync keeps what is already there.
        if (isSync && mSyncTopicId == 0) {
            mSocialTopicInfoList.clear();
        }
        // Drafts are reloaded only for the first page; later pages reuse the drafts left over from
        // the previous merge.
        if (mSyncTopicId == 0) {
            mSocialTopicInfoDraftList = SocialTopicInfoDAO
                .getDraftTopics(mCr);
        }
        BaseContactManager contactManager = RCSAppContext.getInstance()
            .getContactManager();
        for (SocialTopic topic : topicList) {
            SocialTopicInfo info = SocialTopicInfoDAO.getSocialTopicInfo(mCr,
                topic.topicId);
            // A topic with no stored info, or whose stored version differs, is requested instead
            // of shown; for example a listed version of 4 against a stored 3 is requested.
            if (info == null || topic.version != info.version) {
                map.put(topic.topicId, topic.version);
                mTopicMap.put(topic.topicId, topic.version);
                FinLog.i(this, "TopicId=" + topic.topicId);
                continue;
            }

            info.commentIds = getSocialComment(null, info.topicId);
            info.praiseMap = getSocialPraise(null, info.topicId);
            TContact contact = null;
            if (info.userId == RCSAppContext.getInstance().getSelfContact()
                .getUserId()) {
                contact = RCSAppContext.getInstance().getSelfContact();
            } else {
                contact = contactManager.getContactByUserId(info.userId);
            }
            if (contact == null) {
                contact = new TContact();
            }
            info.rcsContact = contact;
            list.add(info);
        }
        FinLog.i(this, "map size = " + mTopicMap.size());
        // Only a sync fetches stale topics. In a plain load they stay out of the page, since they
        // are recorded in the maps and never added to it.
        if (isSync && mTopicMap.size() > 0) {
            // wait until every requested topic info has been answered
            synchronized (mSyncInfoLock) {
            // The requests are sent while holding the lock, so onReceive, which needs the same
            // lock, cannot apply any reply until this thread is waiting.
            Iterator<Entry<Long, Long>> it = mTopicMap.entrySet().iterator();
            while (it.hasNext()) {
                Entry<Long, Long> entry = it.next();
                RCSAppContext
                    .getInstance()
                    .getAidlManager()
                    .sendCinMessage(
                        SocialListBroker.getInfo(0, entry.getKey(),
                            entry.getValue()));
            }
                try {
                    // Blocks until onReceive drains mTopicMap to empty. Every
                    // topic id sent above must get a NOTIFY_SOCIAL_GET_INFO reply with TOPIC_ID >
                    // 0, or this thread waits forever.
                    while (mTopicMap.size() > 0) {
                        mSyncInfoLock.wait();
                    }
                } catch (InterruptedException e) {
                    FinLog.logException(e);
                }
            }
            if (mSocialTopicInfoList == null) {
                return;
            }
            // Iterates the local copy of the requested ids, because onReceive has emptied
            // mTopicMap by the time the wait ends.
            Set<Entry<Long, Long>> set = map.entrySet();
            Iterator<Entry<Long, Long>> iter = set.iterator();
            while (iter.hasNext()) {
                SocialTopicInfo info = null;
                Entry<Long, Long> entry = iter.next();
                // Successfully answered topics are reread in full; the others become empty factory
                // topics carrying only the id, so the page keeps a slot for each requested topic.
                if (mSuccessMap.containsKey(entry.getKey())) {
                    info = SocialTopicInfoDAO.getSocialTopicInfo(mCr,
                        entry.getKey());
                    info.commentIds = getSocialComment(null, info.topicId);
                    info.praiseMap = getSocialPraise(null, info.topicId);
                    TContact contact = null;
                    if (info.userId == RCSAppContext.getInstance()
                        .getSelfContact().getUserId()) {
                        contact = RCSAppContext.getInstance().getSelfContact();
                    } else {
                        contact = contactManager.getContactByUserId(info.userId);
                    }
                    if (contact == null) {
                        contact = new TContact();
                    }
                    info.rcsContact = contact;
                } else {
                    info = SocialTopicInfoFactory.createTopic();
                    info.topicId = entry.getKey();
                }
                list.add(info);
            }
        }

        // lastTime is the dateTime of the page's last entry in query order. Drafts newer than it
        // move into the page; the others stay for a later page.
        if (mSocialTopicInfoDraftList.size() > 0) {
            if (list.size() > 0) {
                SocialTopicInfo topicInfo = list.get(list.size() - 1);
                long lastTime = topicInfo.dateTime;
                for (int i = mSocialTopicInfoDraftList.size() - 1; i >= 0; --i) {
                    SocialTopicInfo info = mSocialTopicInfoDraftList.get(i);
                    if (info.dateTime > lastTime) {
                        list.add(info);
                        mSocialTopicInfoDraftList.remove(i);
                    }
                }
                Collections.sort(list, mSocialTopicInfoSortByDatetime);
                if (list.size() > TOPIC_PAGE_COUNT) {
                    // This works out to TOPIC_PAGE_COUNT: with 26 entries, left = 26 - 6 = 20, so
                    // indices 25 to 20 are dropped. Dropped entries without status 2 go back to
                    // the draft list.
                    int left = list.size() - (list.size() - TOPIC_PAGE_COUNT);
                    for (int i = list.size() - 1; i >= left; --i) {
                        SocialTopicInfo info = list.get(i);
                        if (info.status != 2) {
                            mSocialTopicInfoDraftList.add(info);
                        }
                        list.remove(i);
                    }
                }
            } else {
                // With no loaded topics, every remaining draft forms the page and the draft list
                // is emptied.
                list.addAll(mSocialTopicInfoDraftList);
                mSocialTopicInfoDraftList.clear();
            }
        } else {
            if (list.size() > 0) {
                Collections.sort(list, mSocialTopicInfoSort);
            }
        }

        // A full sync prepends from the end and stops at the first failed id, so entries before it
        // are left out. Example: [A,B,F,C] with F failed adds only C, and resetCache then trims
        // the list. A paged sync appends only if nothing failed; a plain load appends everything.
        if (isSync) {
            if (mSyncTopicId == 0) {
                for (int i = list.size() - 1; i >= 0; --i) {
                    SocialTopicInfo info = list.get(i);
                    if (mFailedMap.containsKey(info.topicId)) {
                        break;
                    }
                    mSocialTopicInfoList.add(0, info);
                }
                resetCache();
            } else {
                if (mFailedMap.size() == 0) {
                    for (int i = 0; i < list.size(); i++) {
                        mSocialTopicInfoList.add(list.get(i));
                    }
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                mSocialTopicInfoList.add(list.get(i));
            }
        }
    }

    /**
     * Rebuilds the single list for mSyncUserId. Rows with empty content are requested with that
     * user id, the wait follows the same locking as setupTopic, and the whole list is sorted at
     * the end.
     */
    final void setupSingleTopic() {
        mSingleTopicMap.clear();
        mSingleFailedMap.clear();
        mSingleSuccessMap.clear();
        List<SocialTopicInfo> topicList = SocialTopicInfoDAO.getTopics(mCr,
            mSyncSingleTopicId, mSyncUserId);
        HashMap<Long, Long> map = new HashMap<Long, Long>();

        if (mSyncSingleTopicId == 0) {
            if (mSingleSocialTopicInfoList != null) {
                mSingleSocialTopicInfoList.clear();
            }
        }
        BaseContactManager contactManager = RCSAppContext.getInstance()
            .getContactManager();

        for (SocialTopicInfo info : topicList) {
            if (null == info || info.isContentEmpty()) {
                map.put(info.topicId, info.version);
                mSingleTopicMap.put(info.topicId, info.version);
                continue;
            }

            info.commentIds = getSocialComment(null, info.topicId);
            info.praiseMap = getSocialPraise(null, info.topicId);
            TContact contact = null;
            if (info.userId == RCSAppContext.getInstance().getSelfContact()
                .getUserId()) {
                contact = RCSAppContext.getInstance().getSelfContact();
            } else {
                contact = contactManager.getContactByUserId(info.userId);
            }
            if (contact == null) {
                contact = new TContact();
            }
            info.rcsContact = contact;

            // Returns here if clearSingle has nulled the list while the rows were being built.
            if (mSingleSocialTopicInfoList == null) {
                return;
            }
            mSingleSocialTopicInfoList.add(info);
        }
        // The loaded list is emptied and reused to collect the topics rebuilt after the info
        // replies.
        topicList.clear();
        if (mSingleTopicMap.size() > 0) {
            // Sending inside the lock means replies for the single list are applied only while
            // this thread waits, as in setupTopic.
            synchronized (mSyncSingleInfoLock) {
            Iterator<Entry<Long, Long>> it = mSingleTopicMap.entrySet()
                .iterator();
            while (it.hasNext()) {
                Entry<Long, Long> entry = it.next();
                RCSAppContext
                    .getInstance()
                    .getAidlManager()
                    .sendCinMessage(
                        SocialListBroker.getInfo(mSyncUserId, entry.getKey(),
                            entry.getValue()));
            }
                try {
                    while (mSingleTopicMap.size() > 0) {
                        mSyncSingleInfoLock.wait();
                    }
                } catch (InterruptedException e) {
                    FinLog.logException(e);
                }
            }
            // clearSingle may have run during the wait; in that case the list is null and the
            // rebuilt topics are dropped.
            if (mSingleSocialTopicInfoList == null) {
                return;
            }
            Set<Entry<Long, Long>> set = map.entrySet();
            Iterator<Entry<Long, Long>> iter = set.iterator();
            while (iter.hasNext()) {
                SocialTopicInfo info = null;
                Entry<Long, Long> entry = iter.next();
                if (mSingleSuccessMap.containsKey(entry.getKey())) {
                    info = SocialTopicInfoDAO.getSocialTopicInfo(mCr,
                        entry.getKey());
                    info.commentIds = getSocialComment(null, info.topicId);
                    info.praiseMap = getSocialPraise(null, info.topicId);

                    TContact contact = null;
                    if (info.userId == RCSAppContext.getInstance()
                        .getSelfContact().getUserId()) {
                        contact = RCSAppContext.getInstance().getSelfContact();
                    } else {
                        contact = contactManager.getContactByUserId(info.userId);
                    }
                    if (contact == null) {
                        contact = new TContact();
                    }
                    info.rcsContact = contact;
                } else {
                    info = SocialTopicInfoFactory.createTopic();
                    info.topicId = entry.getKey();
                }
                topicList.add(info);
            }
        }

        // Same placement rule as the main list: with position 0 it prepends up to the first failed
        // id; otherwise it appends only when nothing failed.
        if (mSyncSingleTopicId == 0) {
            for (int i = topicList.size() - 1; i >= 0; --i) {
                SocialTopicInfo info = topicList.get(i);
                if (mSingleFailedMap.containsKey(info.topicId)) {
                    break;
                }
                mSingleSocialTopicInfoList.add(0, info);
            }
            resetCache();
        } else {
            if (mSingleFailedMap.size() == 0) {
                for (int i = 0; i < topicList.size(); i++) {
                    mSingleSocialTopicInfoList.add(topicList.get(i));
                }
            }
        }
        Collections.sort(mSingleSocialTopicInfoList, mSocialTopicInfoSort);
    }

    /**
     * Each action handled in onReceive has to be added to this filter, or its broadcasts never
     * reach the manager.
     */
    private void registerReceiver() {
        mReceiver = RCSAppContext.getInstance().getBroadcast()
            .getReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NOTIFY_SOCIAL_CONTENT_LIST_REFRESH");
        intentFilter.addAction("NOTIFY_SOCIAL_CONTENT_SINGLE_LIST_REFRESH");
        intentFilter.addAction("NOTIFY_SOCIAL_GET_INFO");
        intentFilter.addAction("NOTIFY_SOCIAL_SEND_TOPIC");
        intentFilter.addAction("NOTIFY_SOCIAL_SEND_COMMENT");
        intentFilter.addAction("NOTIFY_SOCIAL_SEND_PRAISE");
        intentFilter.addAction("NOTIFY_SOCIAL_AT_RECEIVED");
        intentFilter.addAction("NOTIFY_SOCIAL_DELETE_COMMENT");
        intentFilter.addAction("NOTIFY_SOCIAL_DELETE_PRAISE");
        intentFilter.addAction("NOTIFY_SOCIAL_DELETE_TOPIC");
        intentFilter.addAction("NOTIFY_SYS_CONTACT_CHANGE");
        RCSAppContext.getInstance().getBroadcast()
            .registerReceiver(mReceiver, intentFilter);
    }
}
