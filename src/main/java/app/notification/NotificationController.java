package app.notification;

import android.content.Context;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.bundlenotification.BundledNotificationHelper;
import com.normevex.jiochatapp.bundlenotification.DataCache;
import com.normevex.jiochatapp.bundlenotification.MessageNotificationDetailModel;
import com.normevex.jiochatapp.bundlenotification.NotificationMessageType;
import com.normevex.jiochatapp.bundlenotification.NotificationMessageUtils;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The core process's bundled message notifications (Android 7 and up, MessageNotifier's helper):
 * new messages of one-to-one chats, groups and channels wait in pendingMessages; a load groups
 * them by conversation and posts one bundle per kind of conversation, a child per conversation.
 * Loads run one at a time, and only the newest load posts. The conversation on screen
 * (visibleSessionId) gets no notification.
 */
public final class NotificationController {
    public static NotificationController instance;

    public static final Set<NotificationMessageType> supportedTypes =
            EnumSet.of(NotificationMessageType.ONE_ON_ONE, NotificationMessageType.GROUP, NotificationMessageType.CHANNEL);

    /** The numbers of the loads (MessageNotifier takes one for each new batch). */
    public static int loadCounter = 1;

    /** The numbers of the refreshes (a contact sync takes one to show new names). */
    public static int nextRequestId = 1;

    public final Context context;
    public final DataCache cache;
    public final BundledNotificationHelper poster;
    public final ArrayList<MessageBase> pendingMessages = new ArrayList<MessageBase>();
    public String visibleSessionId;
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private int latestLoad;

    public NotificationController(Context context) {
        this.context = context;
        this.cache = new DataCache(context);
        this.poster = new BundledNotificationHelper(context, cache);
    }

    public DataCache getCache() {
        return cache;
    }

    /** The bundle a conversation's notification is posted in: one id per kind of conversation. */
    public int getNotificationId(RCSSession session) {
        return 11255900 + NotificationMessageUtils.getMessageType(session).ordinal();
    }

    /**
     * Posts the pending messages. onlyAlertOnce keeps an updated bundle quiet; clear first removes
     * what is shown.
     */
    public synchronized void startLoad(final int loadId, final boolean onlyAlertOnce, final boolean clear) {
        latestLoad = loadId;
        loader.execute(new Runnable() {
            @Override
            public void run() {
                if (loadId == latestLoad) {
                    post(onlyAlertOnce, clear);
                }
            }
        });
    }

    /** Posts what is pending again with fresh names and portraits. */
    public void refresh(int requestId, boolean onlyAlertOnce, boolean clear) {
        cache.clear();
        startLoad(requestId, onlyAlertOnce, clear);
    }

    /** A conversation was answered from its notification: it is no longer pending or shown. */
    public void handleReply(RCSSession session, String key) {
        if (session == null) {
            return;
        }
        synchronized (pendingMessages) {
            for (int i = pendingMessages.size() - 1; i >= 0; i--) {
                if (session.getSessionId().equals(pendingMessages.get(i).getSessionId())) {
                    pendingMessages.remove(i);
                }
            }
        }
        poster.removeNotification(session.getSessionId(), getNotificationId(session));
    }

    private void post(boolean onlyAlertOnce, boolean clear) {
        // the chats with pending messages, in their order (each chat's messages are read below)
        java.util.LinkedHashSet<String> bySession = new java.util.LinkedHashSet<String>();
        synchronized (pendingMessages) {
            for (MessageBase message : pendingMessages) {
                String sessionId = message.getSessionId();
                if (TextUtils.isEmpty(sessionId) || sessionId.equals(visibleSessionId)) {
                    continue;
                }
                bySession.add(sessionId);
            }
        }
        LinkedHashMap<NotificationMessageType, ArrayList<MessageNotificationDetailModel>> byType =
                new LinkedHashMap<NotificationMessageType, ArrayList<MessageNotificationDetailModel>>();
        for (String sessionId : bySession) {
            RCSSession session = cache.getRcsSession(sessionId);
            NotificationMessageType type = NotificationMessageUtils.getMessageType(session);
            if (session == null || !supportedTypes.contains(type)) {
                continue;
            }
            // the chat's unread messages (five at most, each with the chat's unread count), as the
            // first commit's notification queries give them: a chat read since posts nothing
            List<MessageBase> messages = type == NotificationMessageType.CHANNEL
                    ? ChannelsDAO.getNonCallUnreadMessage(context, Collections.singletonList(String.valueOf(session.getPeerId())))
                    : ChatsDAO.getNonCallUnreadMessage(context, Collections.singletonList(sessionId));
            if (messages.isEmpty()) {
                continue;
            }
            Collections.sort(messages, new Comparator<MessageBase>() {
                @Override
                public int compare(MessageBase a, MessageBase b) {
                    return Long.compare(b.getDateTime(), a.getDateTime());
                }
            });
            ArrayList<MessageNotificationDetailModel> models = byType.get(type);
            if (models == null) {
                models = new ArrayList<MessageNotificationDetailModel>();
                byType.put(type, models);
            }
            models.add(new MessageNotificationDetailModel(sessionId, type, messages));
        }
        for (NotificationMessageType type : byType.keySet()) {
            int id = 11255900 + type.ordinal();
            if (clear) {
                poster.removeNotification(id);
            }
            poster.showNotification(id, NotificationChannels.MESSAGES, byType.get(type), onlyAlertOnce, true, true);
        }
    }
}
