/*
 * Keeps two in-memory lists of social topics, a main feed and a per-user list, built from the
 * local database and completed by server requests, and keeps both lists and the screens in step
 * with broadcast results. loadTopics and loadSingleTopics start a loader task on a new thread. The
 * static load methods read stored topics and send one request for each topic that is missing or
 * out of date. They then block on topicLock or singleTopicLock until onReceive has removed every
 * outstanding id from the matching request map. onReceive files each answered id in a cache map
 * (status 1048579) or a result map (any other status), and the loaders rebuild topics from these.
 * Results for topic sends, comments, praises and deletions also arrive through onReceive; they
 * patch the lists in place and broadcast refresh keys.
 */
package app.social;

import com.android.api.broadcast.DataBroadcast;
import android.content.BroadcastReceiver;

import android.content.ContentResolver;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.CinRequestHandler;

import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import app.session.ContactSearchCache;
import sync.record.CallSyncRecord;
import sync.record.ChatMessageRecord;
import sync.record.ChatSyncRecord;
import sync.record.SyncRecord;
import sync.record.TimeRange;
import dates.DateUtils2;
import util.StringUtils;

import com.normevex.jiochatapp.database.dao.social.SocialCommentDAO;
import com.normevex.jiochatapp.database.dao.social.SocialTopicDAO;
import com.normevex.jiochatapp.database.dao.social.SocialTopicInfoDAO;
import com.normevex.jiochatapp.model.sync.TContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SocialTopicManager implements DataBroadcast.DataBroadcasterListener {

    /**
     * Written by onReceive before it calls notifyAll on contentListLock, so a thread woken from
     * that lock reads the status of the refresh that woke it.
     */
    public int contentListResult = 0;

    public int singleContentListResult = 0;

    /**
     * onReceive synchronizes on this object for a content list refresh. It must be assigned before
     * that key arrives, because synchronizing on null throws NullPointerException.
     */
    public Object contentListLock;

    public Object singleContentListLock;

    /**
     * While this is true, loadTopics returns without starting a thread.
     */
    public boolean isLoadingTopics = false;

    /**
     * loadSingleTopics sets this before it starts its loader, and returns at once while it is
     * true.
     */
    public boolean isLoadingSingleTopics = false;

    /**
     * Page position for the feed loader. At 0, loadTopicList reloads the drafts, and a refresh
     * clears topicList and prepends to it; any other value appends a page.
     */
    public long topicCursor = 0;

    /**
     * Both are set by loadSingleTopics. A cursor of 0 clears singleTopicList before loading. The
     * bound goes to the database query and is also sent as header 22 in every fetch request.
     */
    public long singleTopicCursor = 0, singleTopicBound = 0;

    public ContentResolver contentResolver;

    public BroadcastReceiver receiver;

    /**
     * The main feed, a raw list of ChatMessageRecord. trimTopicList cuts it to 20 entries after
     * each refresh from the top.
     */
    public ArrayList topicList;

    /**
     * Created lazily by loadSingleTopics. Readers check it for null.
     */
    public ArrayList singleTopicList;

    /**
     * Sorts the feed batch when there are no drafts, and sorts singleTopicList at the end of every
     * single-list load.
     */
    public NotifyComparator topicComparator;

    /**
     * Sorts the feed batch after drafts have been merged into it.
     */
    public NotifyComparator indexComparator;

    /**
     * Monitor for the feed request maps. The feed loader waits on it, and onReceive takes it
     * before changing those maps.
     */
    public Object topicLock;

    public Object singleTopicLock;

    /**
     * Maps topic id to version for feed topics still waiting for a server answer. onReceive
     * removes each id as it is answered.
     */
    public HashMap topicRequestMap;

    /**
     * Feed ids answered with a status other than 1048579. While one is present, a refresh does not
     * add the batch entries it affects.
     */
    public HashMap topicResultMap;

    /**
     * Feed ids answered with status 1048579. After the wait, these topics are read again from the
     * database.
     */
    public HashMap topicCacheMap;

    /**
     * The per-user counterparts of the three feed maps, guarded by singleTopicLock.
     */
    public HashMap userRequestMap;

    public HashMap userResultMap;

    public HashMap userCacheMap;

    /**
     * Topics being sent, keyed by the message_id string that NOTIFY_SOCIAL_SEND_TOPIC carries.
     */
    public HashMap pendingSendMap;

    /**
     * Drafts read by getDraftTopics when topicCursor is 0. loadTopicList moves some of them into
     * the feed and returns any it cuts off. It must be non-null before any load reaches the draft
     * merge.
     */
    public List draftTopics;

    public List pendingTopics;

    /**
     * Passed to a new Thread on every loadTopics call, so the same task object may run on several
     * threads.
     */
    public TopicTask topicListLoader;

    public TopicTask singleTopicLoader;

    public boolean hasPendingChanges = false;

    public boolean hasPendingSingleChanges = false;

    /** Set by a screen that found the feed cache stale: the next local load then tells the screens to refresh. */
    public boolean isRefreshing = false;

    /**
     * Scans records from the end for the first topic whose createTime equals topicId. For type 2
     * it removes the comment whose localId equals itemId; for type 3 it removes the praise whose
     * value has that localId. Returns true only when an item was removed. A null list, a missing
     * topic, or any other type returns false.
     */
    public static boolean removeSocialItem(List records, long topicId, long itemId, int type) {
        if (records == null) return false;
        int i;
        ChatMessageRecord topic;

        i = records.size() - 1;
        boolean result = false;

        for (; i >= 0; i--) {
            topic = (ChatMessageRecord) records.get(i);

            if (topic == null || topic.createTime != topicId) continue;

            if (type == 2) {
                // A topic with no comment list yields false, the same result as a search that
                // finds nothing.
                if (topic.members == null) return false;

                int index = topic.members.size() - 1;
                for (; index >= 0; index--) {
                    ChatSyncRecord item = (ChatSyncRecord) topic.members.get(index);

                    if (item == null || item.localId != itemId) continue;

                    topic.members.remove(index);
                    result = true;

                    break;
                }
            } else if (type == 3) {
                if (topic.extras == null) return false;

                // The break right after remove ends the iteration. A standard map iterator may
                // throw ConcurrentModificationException if it is used after the map has been
                // changed directly.
                for (Object key : topic.extras.entrySet()) {
                    if (((CallSyncRecord) ((Map.Entry) key).getValue()) == null) continue;

                    if (((CallSyncRecord) ((Map.Entry) key).getValue()).localId == itemId) {
                        topic.extras.remove(((Map.Entry) key).getKey());
                        result = true;
                        break;
                    }
                }
            }

            // Only the first topic with a matching id is examined, even if nothing was removed
            // from it.
            break;
        }
        return result;
    }

    /**
     * Builds request 2 with the topic id in header 2 and the user id in header 18. Header 22 is
     * added only when latestCommentId is positive, so a value of 0 leaves it out. The payload
     * travels inside a nested message, and the request is sent on the main listener.
     */
    public static void sendTopicRequest(long topicId, long latestCommentId, long userId, String payload) {
        CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
        CinMessage request = CinRequestHandler.createRequest(2L, (byte) 98);
        request.addHeader(new CinHeader((byte) 2, topicId));
        if (latestCommentId > 0) {
            request.addHeader(new CinHeader((byte) 22, latestCommentId));
        }
        request.addHeader(new CinHeader((byte) 18, userId));

        // The payload is wrapped in its own nested packet
        CinMessage body = new CinMessage((byte) 98);
        body.addField(new CinHeader((byte) 10, (byte) 8));
        body.addEntry(new CinBody(payload, (byte) -1));
        // The inner message is serialized with toBytes and attached as a single body of the outer
        // request.
        request.addEntry(new CinBody(body.toBytes(), (byte) -1));
        connection.send(request);
    }

    /**
     * Request 5 carries the comment's createdTime in header 2 and its localId in header 22.
     * comment must not be null.
     */
    public static void sendCommentRequest(ChatSyncRecord comment) {
        CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
        CinRequest packet = CinRequestHandler.createRequest(5L, (byte) 98);
        packet.addHeader(new CinHeader((byte) 2, comment.createdTime));
        packet.addHeader(new CinHeader((byte) 22, comment.localId));
        connection.send(packet);
    }

    /**
     * Same shape as the comment request, using request 6. A null praise is ignored.
     */
    public static void sendPraiseRequest(CallSyncRecord praise) {
        if (praise == null) return;
        CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
        CinRequest packet = CinRequestHandler.createRequest(6L, (byte) 98);
        packet.addHeader(new CinHeader((byte) 2, praise.createdTime));
        packet.addHeader(new CinHeader((byte) 22, praise.localId));
        connection.send(packet);
    }

    /**
     * Runs on the loader thread and can block until the server has answered every request. It
     * collects a batch of feed topics (stored, fetched or placeholder), merges drafts into it,
     * then prepends or appends the batch to topicList depending on needsRefresh and topicCursor.
     */
    public static void loadTopicList(SocialTopicManager notifyManager, boolean needsRefresh) {

        List topics;

        // The maps are cleared first so that answers left over from an earlier load cannot affect
        // the cache lookups or the result-map checks of this load.
        notifyManager.topicRequestMap.clear();
        notifyManager.topicResultMap.clear();
        notifyManager.topicCacheMap.clear();


        // Without needsRefresh, the query always starts at 0, whatever topicCursor holds.
        topics = SocialTopicDAO.getTopics(notifyManager.contentResolver, needsRefresh ? notifyManager.topicCursor : 0);

        topics.size();

        List batch = new ArrayList();
        HashMap requestMap = new HashMap();

        if (needsRefresh && notifyManager.topicCursor == 0) {
            notifyManager.topicList.clear();
        }

        // At any other cursor, draftTopics keeps whatever earlier loads left in it.
        if (notifyManager.topicCursor == 0) {
            notifyManager.draftTopics = SocialTopicInfoDAO.getDraftTopics(notifyManager.contentResolver);
        }

        ContactSearchCache sessionManager = RcsAppContext.instance.getSessionManager();
        ChatMessageRecord topicInfo;

        for (Iterator it = topics.iterator(); it.hasNext();) {
            TimeRange ref;
            ref = (TimeRange) it.next();
            topicInfo = SocialTopicInfoDAO.getSocialTopicInfo(notifyManager.contentResolver, ref.start);

            // ref.start is used as the topic id and ref.end as the expected version. The local
            // requestMap keeps the full list of requested ids for use after the wait, because
            // onReceive empties topicRequestMap while answers come in.
            if (topicInfo == null || ref.end != topicInfo.version) {
                requestMap.put(Long.valueOf(ref.start), Long.valueOf(ref.end));
                notifyManager.topicRequestMap.put(Long.valueOf(ref.start), Long.valueOf(ref.end));
                continue;
            }

            // members holds the comments and extras holds the praise map, both read by topic id.
            topicInfo.members = SocialCommentDAO.getSocialComments(notifyManager.contentResolver, topicInfo.createTime);
            topicInfo.extras = SocialCommentDAO.getSocialPraiseMap(notifyManager.contentResolver, topicInfo.createTime);
            TContact contact;

            // lastTime is compared with the user ids of contacts. An unknown writer gets an empty
            // TContact, so sender is never null.
            if (topicInfo.lastTime == RcsAppContext.instance.getSelfContact().getUserId()) {
                contact = RcsAppContext.instance.getSelfContact();
            } else {
                contact = sessionManager.getFirstContactByGroupId(topicInfo.lastTime);
            }

            if (contact == null) {
                contact = new TContact();
            }

            topicInfo.sender = contact;
            batch.add(topicInfo);

        }

        notifyManager.topicRequestMap.size();

        // Without needsRefresh, stale or missing topics are left out of the batch and no request
        // is sent for them.
        if (needsRefresh && notifyManager.topicRequestMap.size() > 0) {

            // Woken up once every requested topic has been answered
            synchronized (notifyManager.topicLock) {
            // Sending inside topicLock means an answer that returns quickly cannot reach
            // onReceive's synchronized block until wait releases the lock.
            for (Iterator it = notifyManager.topicRequestMap.entrySet().iterator(); it.hasNext();) {

                Map.Entry entry = (Map.Entry)it.next();
                CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
                CinRequest packet = CinRequestHandler.createRequest(8L, (byte) 98);
                packet.addHeader(new CinHeader((byte) 18, ((Long)entry.getKey()).longValue()));
                packet.addHeader(new CinHeader((byte) 21, ((Long)entry.getValue()).longValue()));
                packet.addHeader(new CinHeader((byte) 22, 0L));
                connection.send(packet);
            }

                try {
                    // This wait has no timeout and ignores interruption. The notifyAll in
                    // onReceive fires only when the last outstanding request is removed, and
                    // topicLock is held while sending, so the wait repeats while requests remain.
                    // If no answer arrives, the loader thread stays blocked here.
                    while (notifyManager.topicRequestMap.size() > 0) {
                        notifyManager.topicLock.wait();
                    }
                } catch (InterruptedException e) {
                    // ignored
                }
            }

            if (notifyManager.topicList == null) return;

            for (Iterator it = requestMap.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry)it.next();

                // An id answered with status 1048579 is read from the database again, which must
                // now return a record or the next line throws. Any other answer becomes a
                // placeholder from createRecord with only createTime set.
                if (notifyManager.topicCacheMap.containsKey(entry.getKey())) {
                    topicInfo = SocialTopicInfoDAO.getSocialTopicInfo(notifyManager.contentResolver, ((Long)entry.getKey()).longValue());
                    topicInfo.members = SocialCommentDAO.getSocialComments(notifyManager.contentResolver, topicInfo.createTime);
                    topicInfo.extras = SocialCommentDAO.getSocialPraiseMap(notifyManager.contentResolver, topicInfo.createTime);
                    TContact contact;

                    if (topicInfo.lastTime == RcsAppContext.instance.getSelfContact().getUserId()) {
                        contact = RcsAppContext.instance.getSelfContact();
                    } else {
                        contact = sessionManager.getFirstContactByGroupId(topicInfo.lastTime);
                    }
                    if (contact == null) {
                        contact = new TContact();
                    }
                    topicInfo.sender = contact;

                } else {
                    topicInfo = DateUtils2.createRecord();
                    topicInfo.createTime = ((Long)entry.getKey()).longValue();
                }

                batch.add(topicInfo);
            }

        }

        // Example: the batch holds 18 topics, and the entry getFromEnd(batch, 1) returns has
        // sequence 500. Drafts with sequence 510 and 490 give one move (510), then the batch is
        // sorted to 19 entries. Had it reached 23, limit would be 23 - 3 = 20, indexes 22 to 20
        // would be removed, and those whose status is not 2 would go back to draftTopics.
        if (notifyManager.draftTopics.size() > 0) {
            if (batch.size() > 0) {
                long newestTime = ((ChatMessageRecord)StringUtils.getFromEnd(batch, 1)).sequence;

                // The loop walks backwards so that remove(index) does not shift entries not yet
                // visited.
                for (int index = notifyManager.draftTopics.size() - 1; index >= 0; index--) {
                    topicInfo = (ChatMessageRecord)notifyManager.draftTopics.get(index);

                    if (topicInfo.sequence > newestTime) {
                        batch.add(topicInfo);
                        notifyManager.draftTopics.remove(index);
                    }
                }

                Collections.sort(batch, notifyManager.indexComparator);

                if (batch.size() > 20) {
                    int limit = batch.size() - (batch.size() - 20);

                    for (int index = batch.size() - 1; index >= limit; index--) {
                        topicInfo = (ChatMessageRecord)batch.get(index);

                        if (topicInfo.status != 2) {
                            notifyManager.draftTopics.add(topicInfo);
                        }

                        batch.remove(index);
                    }
                }

            } else {
                // With an empty batch, every draft is added unsorted and draftTopics is emptied.
                batch.addAll(notifyManager.draftTopics);
                notifyManager.draftTopics.clear();
            }

        } else if (batch.size() > 0) {

            Collections.sort(batch, notifyManager.topicComparator);
        }

        if (needsRefresh) {

            // The batch is walked from its end and each topic is inserted at index 0, so topicList
            // starts with the batch in its own order. Example: with batch [A, B, C] and B in
            // topicResultMap, C is inserted and the loop stops, leaving out A and B.
            if (notifyManager.topicCursor == 0) {
                for (int i = batch.size() - 1; i >= 0; i--) {
                    topicInfo = (ChatMessageRecord) batch.get(i);

                    if (notifyManager.topicResultMap.containsKey(Long.valueOf(topicInfo.createTime))) break;

                    notifyManager.topicList.add(0, topicInfo);
                }

                notifyManager.trimTopicList();
                return;
            }

            // A paged refresh appends nothing if even one answer landed in topicResultMap.
            if (notifyManager.topicResultMap.size() == 0) {
                for (int i = 0; i < batch.size(); i++) {
                    notifyManager.topicList.add((ChatMessageRecord) batch.get(i));
                }
            }

        } else {
            for (int i = 0; i < batch.size(); i++) {
                notifyManager.topicList.add((ChatMessageRecord) batch.get(i));
            }
        }

    }

    /**
     * The per-user counterpart of loadTopicList. The database returns whole records rather than
     * id/version pairs. A topic needs fetching when it has no text and no files, each request
     * carries singleTopicBound, and the loader waits on singleTopicLock.
     */
    public static void loadSingleTopicList(SocialTopicManager notifyManager) {

        notifyManager.userRequestMap.clear();
        notifyManager.userResultMap.clear();
        notifyManager.userCacheMap.clear();

        List topics = SocialTopicInfoDAO.getTopics(notifyManager.contentResolver, notifyManager.singleTopicCursor, notifyManager.singleTopicBound);
        HashMap cacheMap = new HashMap();
        ChatMessageRecord topic;

        // A cursor of 0 starts the list over.
        if (notifyManager.singleTopicCursor == 0 && notifyManager.singleTopicList != null) {
            notifyManager.singleTopicList.clear();
        }

        ContactSearchCache sessionManager = RcsAppContext.instance.getSessionManager();
        for (Iterator it = topics.iterator(); it.hasNext(); ) {

            topic = (ChatMessageRecord) it.next();

            TContact contact;

            // A topic with no text and no files counts as not yet fetched and is requested from
            // the server. A null entry is skipped.
            if (topic == null) continue;
            if (topic == null || (TextUtils.isEmpty(topic.content) && (topic.files == null || topic.files.isEmpty()))) {
                cacheMap.put(Long.valueOf(topic.createTime), Long.valueOf(topic.version));
                notifyManager.userRequestMap.put(Long.valueOf(topic.createTime), Long.valueOf(topic.version));
            } else {
                topic.members = SocialCommentDAO.getSocialComments(notifyManager.contentResolver, topic.createTime);
                topic.extras = SocialCommentDAO.getSocialPraiseMap(notifyManager.contentResolver, topic.createTime);

                if (topic.lastTime == RcsAppContext.instance.getSelfContact().getUserId()) {
                    contact = RcsAppContext.instance.getSelfContact();
                } else {
                    contact = sessionManager.getFirstContactByGroupId(topic.lastTime);
                }
                if (contact == null) contact = new TContact();

                topic.sender = contact;

                // If the list has gone, the load ends here before any request is sent.
                if (notifyManager.singleTopicList == null) return;
                notifyManager.singleTopicList.add(topic);
            }
        }

        // topics is reused after this point to collect only the fetched or placeholder records,
        // because ready topics were already added to singleTopicList in the loop above.
        topics.clear();

        if (notifyManager.userRequestMap.size() > 0) {
            // Woken up once every requested topic has been answered
            synchronized (notifyManager.singleTopicLock) {
            for (Iterator iterator = notifyManager.userRequestMap.entrySet().iterator(); iterator.hasNext();) {

                Map.Entry entry = (Map.Entry)iterator.next();
                CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
                long bound = notifyManager.singleTopicBound;
                CinRequest packet = CinRequestHandler.createRequest(8L, (byte) 98);
                packet.addHeader(new CinHeader((byte) 18, ((Long)entry.getKey()).longValue()));
                packet.addHeader(new CinHeader((byte) 21, ((Long)entry.getValue()).longValue()));
                packet.addHeader(new CinHeader((byte) 22, bound));
                connection.send(packet);
            }

                try {
                    while (notifyManager.userRequestMap.size() > 0) {
                        notifyManager.singleTopicLock.wait();
                    }
                } catch (InterruptedException e) {
                    // ignored
                }
            }

            if (notifyManager.singleTopicList == null) return;

            // cacheMap keeps the requested ids, because userRequestMap is empty by the time the
            // wait ends.
            for (Iterator iterator = cacheMap.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry)iterator.next();

                if (notifyManager.userCacheMap.containsKey(entry.getKey())) {
                    topic = SocialTopicInfoDAO.getSocialTopicInfo(notifyManager.contentResolver, ((Long)entry.getKey()).longValue());
                    topic.members = SocialCommentDAO.getSocialComments(notifyManager.contentResolver, topic.createTime);
                    topic.extras = SocialCommentDAO.getSocialPraiseMap(notifyManager.contentResolver, topic.createTime);
                    TContact contact;

                    if (topic.lastTime == RcsAppContext.instance.getSelfContact().getUserId()) {
                        contact = RcsAppContext.instance.getSelfContact();
                    } else {
                        contact = sessionManager.getFirstContactByGroupId(topic.lastTime);
                    }
                    if (contact == null) {
                        contact = new TContact();
                    }
                    topic.sender = contact;
                } else {
                    topic = DateUtils2.createRecord();
                    topic.createTime = ((Long)entry.getKey()).longValue();
                }
                topics.add(topic);

            }
        }

        // Same prepend-and-stop rule as the feed: the walk stops at the first topic from the end
        // whose id is in userResultMap.
        if (notifyManager.singleTopicCursor == 0) {

            for (int i = topics.size() - 1; i >= 0; i--) {

                topic = (ChatMessageRecord) topics.get(i);
                if (notifyManager.userResultMap.containsKey(Long.valueOf(topic.createTime))) break;
                notifyManager.singleTopicList.add(0, topic);
            }

            // trimTopicList caps topicList, the main feed, and broadcasts its refresh.
            // singleTopicList is not capped here.
            notifyManager.trimTopicList();

        } else if (notifyManager.userResultMap.size() == 0) {

            for (int i = 0; i < topics.size(); i++) {
                notifyManager.singleTopicList.add((ChatMessageRecord) topics.get(i));
            }
        }

        // The sort runs over the whole list, so the order of inserts above is replaced by
        // topicComparator's order.
        Collections.sort(notifyManager.singleTopicList, notifyManager.topicComparator);
    }

    /**
     * Each list that actually lost an item gets its own refresh broadcast.
     */
    public final void removeItemAndNotify(int type, long topicId, long itemId) {
        if (SocialTopicManager.removeSocialItem(this.topicList, topicId, itemId, type)) {
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST", 1048581, null);
        }

        if (SocialTopicManager.removeSocialItem(this.singleTopicList, topicId, itemId, type)) {
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_SINGLE_TOPIC_LIST", 1048581, null);
        }
    }

    public final void deleteTopic(ChatMessageRecord topic) {

        // A positive createTime marks a topic the server knows, so request 4 is sent and local
        // removal waits for NOTIFY_SOCIAL_DELETE_TOPIC. Any other topic is deleted from the
        // database by chatId and removed from the lists at once.
        if (topic.createTime > 0) {
            CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
            CinRequest packet = CinRequestHandler.createRequest(4L, (byte) 98);
            packet.addHeader(new CinHeader((byte) 2, topic.createTime));
            connection.send(packet);

        } else {
            SocialTopicInfoDAO.delete(this.contentResolver, topic.chatId);
            removeTopicByKey(topic.chatId);
        }
    }

    /**
     * Scans from the end and resets foundRecord after each miss, so it returns null when no
     * createTime matches. Entries must be non-null.
     */
    public final ChatMessageRecord findSingleTopic(long topicId) {
        ChatMessageRecord foundRecord = null;
        if (singleTopicList != null) {
            for (int i = singleTopicList.size() - 1; i >= 0; i--) {
                foundRecord = (ChatMessageRecord) singleTopicList.get(i);
                if (foundRecord.createTime == topicId) break;
                foundRecord = null;
            }
        }
        return foundRecord;
    }

    /**
     * Searches only topicList and returns a match exactly as held. Otherwise it falls back to the
     * database, and only that copy gets comments, praises and sender when includeDetails is set.
     * An unknown writer there gets a TContact whose user id is set to lastTime.
     */
    public final ChatMessageRecord getTopic(long topicId, boolean includeDetails) {
        ChatMessageRecord record = null;

        if (topicList != null) {
            for (int i = topicList.size() - 1; i >= 0; i--) {
                record = (ChatMessageRecord) topicList.get(i);

                if (record.createTime == topicId) break;

                record = null;
            }
        }

        if (record == null) {
            record = SocialTopicInfoDAO.getSocialTopicInfo(contentResolver, topicId);

            if (includeDetails && record != null) {
                record.members = SocialCommentDAO.getSocialComments(contentResolver, record.createTime);
                record.extras = SocialCommentDAO.getSocialPraiseMap(contentResolver, record.createTime);

                if (record.lastTime == RcsAppContext.instance.getSelfContact().getUserId()) {
                    record.sender = RcsAppContext.instance.getSelfContact();
                } else {
                    record.sender = RcsAppContext.instance.getSessionManager().getFirstContactByGroupId(record.lastTime);
                }

                if (record.sender == null) {
                    record.sender = new TContact();
                    record.sender.setUserId(record.lastTime);
                }
            }
        }

        return record;
    }

    public final void applyNewComment(long topicId, long itemId) {
        // topicId only selects the stored record. The topics to update are then found by the
        // record's own createdTime.
        SyncRecord baseRecord = SocialCommentDAO.findBaseComment(this.contentResolver, topicId, itemId);

        if (baseRecord == null) return;

        if (baseRecord.type == 2) {
            ChatSyncRecord comment = (ChatSyncRecord) baseRecord;

            // getTopic may return a database copy that is not in topicList, and the broadcast is
            // still sent for it.
            ChatMessageRecord topic = getTopic(comment.createdTime, true);

            if (topic != null) {
                topic.members.add(comment);
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST", 1048581, null);
            }

            topic = findSingleTopic(comment.createdTime);
            if (topic != null) {
                topic.members.add(comment);
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_SINGLE_TOPIC_LIST", 1048581, null);
            }

        } else if (baseRecord.type == 3) {
            CallSyncRecord praise = (CallSyncRecord) baseRecord;

            ChatMessageRecord topic = getTopic(praise.createdTime, true);

            if (topic != null) {
                // Praises are keyed by callDuration here, while removeSocialItem finds them by the
                // localId of the value.
                topic.extras.put(Long.valueOf(praise.callDuration), praise);
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST", 1048581, null);
            }

            topic = findSingleTopic(praise.createdTime);

            if (topic != null) {
                topic.extras.put(Long.valueOf(praise.callDuration), praise);
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_SINGLE_TOPIC_LIST", 1048581, null);
            }
        }
    }

    /**
     * Stores the cursor and bound that loadSingleTopicList reads, then starts the loader on a new
     * thread.
     */
    public final void loadSingleTopics(long bound, long limit) {
        if (isLoadingSingleTopics) return;

        isLoadingSingleTopics = true;
        if (singleTopicList == null) singleTopicList = new ArrayList();


        singleTopicCursor = bound;
        singleTopicBound = limit;

        new Thread(singleTopicLoader).start();
    }

    /**
     * Stores the cursor for loadTopicList's refresh paths and starts the loader on a new thread.
     */
    public final void loadTopics(long cursor) {
        if (isLoadingTopics) return;

        topicCursor = cursor;

        new Thread(topicListLoader).start();
    }

    /**
     * A null or empty chatId does nothing. In each list, only the first match from the end is
     * removed, and every entry must have a non-null chatId.
     */
    public final void removeTopicByKey(String chatId) {
        if (TextUtils.isEmpty(chatId)) return;

        int index;
        if (topicList != null) {
            for (index = topicList.size() - 1; index >= 0; index--) {
                if (((ChatMessageRecord) topicList.get(index)).chatId.equals(chatId)) {
                    topicList.remove(index);

                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST", 1048581, null);
                    break;
                }
            }
        }

        if (singleTopicList != null) {
            for (index = singleTopicList.size() - 1; index >= 0; index--) {
                if (((ChatMessageRecord) singleTopicList.get(index)).chatId.equals(chatId)) {
                    singleTopicList.remove(index);

                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_SINGLE_TOPIC_LIST", 1048581, null);
                    return;
                }
            }
        }
    }

    /**
     * Keeps indexes 0 to 19. Example: with 23 entries, it removes 22, 21 and 20, then broadcasts
     * with status 1048579 rather than the 1048581 used elsewhere.
     */
    public final void trimTopicList() {
        if (topicList != null && topicList.size() > 20) {
            int index;
            for (index = topicList.size() - 1; index >= 20; index--) {
                topicList.remove(index);
            }

            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST", 1048579, null);
        }
    }

    @Override
    public final void onReceive(String key, int status, Bundle data) {

        // This key is checked on its own, before the else-if chain that starts with the
        // single-list key.
        if ("NOTIFY_SOCIAL_CONTENT_LIST_REFRESH".equals(key)) {
            contentListResult = status;

            synchronized (contentListLock) {
                contentListLock.notifyAll();
            }
        }

        if ("NOTIFY_SOCIAL_CONTENT_SINGLE_LIST_REFRESH".equals(key)) {
            singleContentListResult = status;

            synchronized (singleContentListLock) {
                singleContentListLock.notifyAll();
            }
        } else if ("NOTIFY_SOCIAL_GET_INFO".equals(key)) {

            // A positive user_id routes the answer to the per-user maps and lock; otherwise it
            // goes to the feed's. An answer whose TOPIC_ID is 0 or less is ignored.
            long topicId = data.getLong("TOPIC_ID");
            long userId = data.getLong("user_id");

            if (topicId > 0) {
                // This is the same lock the loader holds while sending, so answers are filed only
                // once the loader waits. The inner synchronized blocks re-enter this monitor,
                // which Java allows.
                synchronized (userId > 0 ? singleTopicLock : topicLock) {
                if (status == 1048579) {
                    if (userId > 0) {
                        // The value copied is the version from the request map, which is null for
                        // an id that was not requested.
                        userCacheMap.put(Long.valueOf(topicId), (Long) userRequestMap.get(Long.valueOf(topicId)));
                    } else {
                        topicCacheMap.put(Long.valueOf(topicId), (Long) topicRequestMap.get(Long.valueOf(topicId)));
                    }
                } else {
                    if (userId > 0) {
                        userResultMap.put(Long.valueOf(topicId), (Long) userRequestMap.get(Long.valueOf(topicId)));
                    } else {
                        topicResultMap.put(Long.valueOf(topicId), (Long) topicRequestMap.get(Long.valueOf(topicId)));
                    }
                }
                if (userId > 0) {

                    userRequestMap.remove(Long.valueOf(topicId));

                    // Waiters are woken only when the last outstanding id has gone, matching the
                    // loop the loader waits in.
                    if (userRequestMap.size() == 0) {
                        synchronized (singleTopicLock) {
                            singleTopicLock.notifyAll();
                        }
                    }
                } else {

                    topicRequestMap.remove(Long.valueOf(topicId));

                    if (topicRequestMap.size() == 0) {
                        synchronized (topicLock) {
                            topicLock.notifyAll();
                        }
                    }
                }
                }
            }

        } else if ("NOTIFY_SOCIAL_SEND_TOPIC".equals(key)) {
            // On 1048579 the pending topic takes the server id, status 2 and the "index" sequence,
            // and leaves pendingSendMap. On 1048580 it gets status 3 and stays in the map.
            String messageId = data.getString("message_id");

            if (status == 1048579) {
                long topicId = data.getLong("TOPIC_ID");

                ChatMessageRecord topic = (ChatMessageRecord) pendingSendMap.get(messageId);
                if (topic != null) {
                    topic.createTime = topicId;
                    topic.status = 2;
                    topic.sequence = data.getLong("index");
                    pendingSendMap.remove(messageId);
                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST", 1048581, null);
                }
            } else if (status == 1048580) {
                ChatMessageRecord topic = (ChatMessageRecord) pendingSendMap.get(messageId);
                if (topic != null) {
                    topic.status = 3;
                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST", 1048581, null);
                }
            }
        } else if ("NOTIFY_SOCIAL_SEND_COMMENT".equals(key)) {

            // Comment, praise and mention results all go through applyNewComment, which chooses
            // its branch by the stored record's type.
            if (status == 1048579) {
                long topicId = data.getLong("TOPIC_ID");
                long commentId = data.getLong("KEY");
                applyNewComment(topicId, commentId);
            }
        } else if ("NOTIFY_SOCIAL_SEND_PRAISE".equals(key)) {
            if (status == 1048579) {
                long topicId = data.getLong("TOPIC_ID");
                long praiseId = data.getLong("KEY");
                applyNewComment(topicId, praiseId);
            }
        } else if ("NOTIFY_SOCIAL_AT_RECEIVED".equals(key)) {
            if (status == 1048579) {
                long topicId = data.getLong("TOPIC_ID");
                long atId = data.getLong("KEY");
                applyNewComment(topicId, atId);
            }
        } else if ("NOTIFY_SOCIAL_DELETE_COMMENT".equals(key)) {

            if (status == 1048579) {
                long topicId = data.getLong("TOPIC_ID");
                long commentId = data.getLong("KEY");
                // After the item is removed, the received bundle is forwarded unchanged on the
                // delete refresh key.
                removeItemAndNotify(2, topicId, commentId);

                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_DELETE_UI_REFRESH", 1048581, data);
            }
        } else if ("NOTIFY_SOCIAL_DELETE_PRAISE".equals(key)) {

            if (status == 1048579) {
                long topicId = data.getLong("TOPIC_ID");
                long praiseId = data.getLong("KEY");
                removeItemAndNotify(3, topicId, praiseId);
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_DELETE_UI_REFRESH", 1048581, data);
            }
        } else if ("NOTIFY_SOCIAL_DELETE_TOPIC".equals(key)) {
            if (status == 1048579) {
                long topicId = data.getLong("TOPIC_ID");
                int i;

                // The lists change only for a positive id, but the delete refresh below is sent
                // for any id.
                if (topicId > 0) {
                    if (topicList != null) {
                        for (i = topicList.size() - 1; i >= 0; i--) {
                            if (((ChatMessageRecord) topicList.get(i)).createTime == topicId) {
                                topicList.remove(i);
                                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST", 1048581, null);
                                break;
                            }
                        }
                    }

                    if (singleTopicList != null) {
                        for (i = singleTopicList.size() - 1; i >= 0; i--) {
                            if (((ChatMessageRecord) singleTopicList.get(i)).createTime == topicId) {
                                singleTopicList.remove(i);
                                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_SINGLE_TOPIC_LIST", 1048581, null);
                                break;
                            }
                        }
                    }
                }
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_DELETE_UI_REFRESH", 1048581, data);
            }
        } else if ("NOTIFY_SYS_CONTACT_CHANGE".equals(key) || "NOTIFY_GET_CARD".equals(key)) {
            // a contact changed, or a user's card came (a topic's writer whom the phone didn't know)
            refreshContactNames();
            // Sent after refreshContactNames has returned, so screens redraw with the updated
            // senders.
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_TOPIC_LIST_UI_REFRESH", 1048581, null);
        }
    }

    /**
     * Synchronized on this instance, not on the topic locks. A sender is replaced only when a
     * contact is found, so an empty placeholder stays until a later lookup succeeds. The self
     * contact must be non-null, because its user id is read for each topic.
     */
    public final synchronized void refreshContactNames() {
        TContact contact = RcsAppContext.instance.getSelfContact();
        ContactSearchCache sessionManager = RcsAppContext.instance.getSessionManager();

        if (sessionManager == null) return;

        if (topicList != null) {

            for (int i = topicList.size() - 1; i >= 0; i--) {
                ChatMessageRecord topic = (ChatMessageRecord) topicList.get(i);

                if (topic == null) continue;

                if (topic.lastTime != contact.getUserId()) {
                    TContact sender = sessionManager.getFirstContactByGroupId(topic.lastTime);
                    if (sender != null) {
                        topic.sender = sender;
                    }
                }
            }

        }
        if (singleTopicList != null) {

            for (int i = singleTopicList.size() - 1; i >= 0; i--) {
                ChatMessageRecord topic = (ChatMessageRecord) singleTopicList.get(i);
                if (topic == null) continue;

                if (topic.lastTime != contact.getUserId()) {
                    TContact sender = sessionManager.getFirstContactByGroupId(topic.lastTime);
                    if (sender != null) {
                        topic.sender = sender;
                    }
                }
            }

        }

    }
}
