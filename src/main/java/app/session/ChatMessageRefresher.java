/*
 * Runs on demand to reload the current chat session's messages into a ChatMessageManager and
 * announce the result. Holding a lock on itself, it sets the owner's next local sequence, loads
 * one page of stored rows for the current session and merges the new ones into the front of
 * owner.messages. It then sorts the list, records the session's last message, and may send an
 * acknowledgement when a chat screen is on top. It ends with a refresh broadcast that carries the
 * number of added rows and clears the owner's loading flag on the loading path.
 */
package app.session;

import android.os.Bundle;
import android.text.TextUtils;

import app.core.RcsAppContext;
import app.notify.MessageBridge;
import app.socket.AnalyticsTracker;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ChatMessageRefresher implements Runnable {
    public final ChatMessageManager owner;
    /**
     * Zero means the starting sequence is read from the database; any other value is scaled as
     * seed times 100 plus 1.
     */
    public final long sequenceSeed;
    public final boolean notifyEnabled;
    public final boolean isActive;
    /**
     * Gets the "count" of newly added rows and is sent as the refresh broadcast's payload.
     */
    public final Bundle resultBundle;

    public ChatMessageRefresher(final ChatMessageManager owner, final long localSequenceSeed,
                                final boolean notifyEnabled, final boolean isActive, final Bundle bundle) {
        this.owner = owner;
        sequenceSeed = localSequenceSeed;
        this.notifyEnabled = notifyEnabled;
        this.isActive = isActive;
        resultBundle = bundle;
    }

    @Override
    public final void run() {
        // The lock is this runnable, so it only serializes concurrent run calls on the same
        // instance.
        synchronized (this) {
            List<MessageBase> loadedRows = null;
            if (owner.messages != null) {
                final RcsAppContext appContext = RcsAppContext.instance;
                // Leaves without any broadcast, so listeners hear nothing when the app context or
                // its group manager is absent.
                if (appContext == null || appContext.getGroupMessageManager() == null) {
                    return;
                }
                RCSSession session = null;
                if (RcsAppContext.instance.getGroupMessageManager() != null) {
                    session = RcsAppContext.instance.getGroupMessageManager().currentSession;
                }
                if (session != null) {
                    // Type 4 sessions are looked up in the channel tables by user id; all others
                    // go to the chat tables by session id.
                    if (sequenceSeed == 0) {
                        if (session.getSessionType() == 4) {
                            owner.nextLocalSequence = ChannelsDAO.getMaxLocalSequence(owner.contentResolver, session.getUserId());
                        } else {
                            owner.nextLocalSequence = ChatsDAO.getMaxLocalSequence(owner.contentResolver, session.getSessionId());
                        }
                    } else {
                        // Example: a seed of 7 gives 701, and the acknowledgement below divides by
                        // 100 to get 7 back.
                        owner.nextLocalSequence = sequenceSeed * 100 + 1;
                    }

                    if (owner.isLoading) {
                        if (session.getSessionType() == 4) {
                            // While loading, this passes owner.loadedCount - 100 where the normal
                            // path passes 100; with loadedCount 300 that is 200.
                            loadedRows = ChannelsDAO.getSessionMessage(owner.context, session.getUserId(), owner.nextLocalSequence, owner.loadedCount - 100, -1);
                        } else {
                            loadedRows = ChatsDAO.getSessionMessage(owner.context, session.getSessionId(), owner.nextLocalSequence, owner.loadedCount - 100, -1);
                        }
                        if (loadedRows != null) {
                            loadedRows.size();
                        }
                    } else if (session.getSessionType() == 4) {
                        loadedRows = ChannelsDAO.getSessionMessage(owner.context, session.getUserId(), owner.nextLocalSequence, 100, -1);
                    } else {
                        loadedRows = ChatsDAO.getSessionMessage(owner.context, session.getSessionId(), owner.nextLocalSequence, 100, -1);
                    }
                }
            }
            // Keyed by local sequence, so a loaded row whose sequence is already present is not
            // added again.
            final HashMap<Object, MessageBase> seen = new HashMap<>();
            final List<MessageBase> messages = new ArrayList<>();
            if (owner.messages != null) {
                messages.addAll(owner.messages);
            }
            for (final MessageBase item : messages) {
                seen.put(item.getLocalSequence(), item);
            }

            int added = 0;
            if (loadedRows != null) {
                // Walking backwards and inserting each row at index 0 keeps the loaded order: rows
                // A, B, C end up as A, B, C ahead of the existing messages.
                for (int i = loadedRows.size() - 1; i >= 0; i--) {
                    final MessageBase row = loadedRows.get(i);
                    MessageBase previous = seen.put(row.getLocalSequence(), row);
                    // A row is also skipped if the message cache already holds its id, and nothing
                    // is added when there is no message cache; duplicates inside loadedRows are
                    // caught because the first put already filled the key.
                    if (previous == null && owner.messageCache != null && !owner.messageCache.hasMessage(row.getMessageId())) {
                        owner.messages.add(0, row);
                        added++;
                    }
                }
            }

            // Inserting at the front does not keep the list ordered, so it is sorted before the
            // last element is taken as the newest.
            owner.sortMessages(owner.messages);

            RCSSession currentSession = null;
            if (RcsAppContext.instance != null) {
                currentSession = RcsAppContext.instance.getGroupMessageManager().currentSession;
            }
            if (currentSession != null && owner.messages != null && owner.messages.size() > 0) {
                MessageBase last = (MessageBase) owner.messages.get(owner.messages.size() - 1);
                if (last != null) {
                    // A type 62 entry is replaced by the cache's first message with the same id
                    // before it becomes the session's last message.
                    if (last.getType() == 62 && owner.messageCache != null) {
                        last = owner.messageCache.getFirstMessage(last.getMessageId());
                    }
                    currentSession.setLastMessage(last);
                    // The encryption notice is not kept as the last message; the one before it is used instead.
                    if (last.getType() == 1 && last.getContent() != null && last.getContent().equalsIgnoreCase("Your text messages are fully encrypted") && owner.messages.size() > 1) {
                        // Needs at least two messages. The earlier entry is resolved through the
                        // cache in the same way if it is type 62.
                        last = (MessageBase) owner.messages.get(owner.messages.size() - 2);
                        if (last.getType() == 62 && owner.messageCache != null) {
                            last = owner.messageCache.getFirstMessage(last.getMessageId());
                        }
                        currentSession.setLastMessage(last);
                    }
                }
                if (currentSession.getLastMessage() != null) {
                    final MessageBase top = currentSession.getLastMessage();
                    // The acknowledgement needs both flags and a single or group chat screen at
                    // the top of the activity stack.
                    if (notifyEnabled && isActive) {
                        final String activity = AnalyticsTracker.getTopActivityName(RcsAppContext.instance.getContext());
                        if (!TextUtils.isEmpty(activity) && (activity.equals(SingleChatActivity.class.getName()) || activity.equals(GroupChatActivity.class.getName()))) {
                            // Sends the last message's local sequence divided by 100, which
                            // reverses the scaling used for the seed.
                            RcsAppContext.instance.getMainListener().send(MessageBridge.buildAckMessage(RcsAppContext.instance.activeUser.userId, currentSession.getUserId(), top.getLocalSequence() / 100L, owner.loadedCount, 0));
                        }
                    }
                }
            }

            resultBundle.putInt("count", added);
            // The two broadcast codes let receivers tell a page load apart from a plain refresh.
            // isLoading is cleared only after the load-path broadcast.
            if (owner.isLoading) {
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 1048584, resultBundle);
                owner.isLoading = false;
            } else {
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 1048583, resultBundle);
            }
        }
    }
}
