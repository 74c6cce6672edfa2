/*
 * Runs one of several chat-screen actions chosen by an integer type, casting target to the object
 * that type expects: a MultipleListScrollListener for the default older-message load, and a
 * ChatActivityTask, ChatLoadTask, ChatActionHandler, GroupChatActivity or MultipleChatActivity for
 * types 0 to 5. The largest branch, type 1, binds a BaseChatActivity's message list after loading.
 * It creates or refreshes the MessageAdapter, installs the layout manager, swipe helper and scroll
 * listener, and then picks a scroll position from unread counts, search extras or saved list
 * state. It hands follow-up work to ChatRefreshRunnable objects that read this object's target
 * back as a ChatLoadTask. Outside type 1, a target of the wrong class throws ClassCastException.
 */
package app.chat;

import com.dalnetix.util.CinHelper;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.click.MessageAdapter;
import app.chat.notify.SyncPacketHandler;
import app.core.RcsAppContext;
import app.session.ChatMessageManager;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleChatActivity;
import com.normevex.jiochatapp.ui.adapters.SessionAdapter;
import com.normevex.jiochatapp.ui.viewsupport.MsgPullDownListView;
import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import android.view.View;

public final class ChatActionRunnable implements Runnable
{
    /**
     * Selects the branch in run; any value other than 0 to 5 falls into the default branch.
     */
    public final int type;
    /**
     * Object the selected branch casts and acts on; ChatRefreshRunnable reads it back as a
     * ChatLoadTask, so it must be one whenever type 1 spawns those runnables.
     */
    public final Object target;

    public ChatActionRunnable(Object obj, int type)
    {
        this.type = type;
        this.target = obj;
    }

    public final void run()
    {
        int type = this.type;
        Object obj = target;
        switch (type)
        {
        // The default branch waits one second, then appends whatever ChatsDAO.getMultipleMessage
        // returns to the shared manager's messages. An interrupt only cuts the wait short, and the
        // load still runs.
        default:
            try
            {
                Thread.sleep(1000L);
            }
            catch (InterruptedException e)
            {
            }
            // With no ChatMessageManager, nothing is loaded and no completion broadcast is sent.
            if (RcsAppContext.instance.getChatMessageManager() != null)
            {
                ChatMessageManager chatMessageManager = RcsAppContext.instance.getChatMessageManager();
                // getMultipleMessage bounds the local sequence: the one below the oldest message shown.
                long time = ((MessageBase) ((MultipleListScrollListener) obj).activity.messageList.get(((MultipleListScrollListener) obj).activity.messageList.size() - 1)).getLocalSequence() - 1L;
                List multipleMessages = ChatsDAO.getMultipleMessage(chatMessageManager.context, time);
                // Returned messages are appended in the order the DAO gives them, after those the
                // manager already holds.
                if (multipleMessages.size() > 0)
                {
                    int size = 0;
                    while (size < multipleMessages.size())
                    {
                        chatMessageManager.messages.add((MessageBase) multipleMessages.get(size));
                        size++;
                    }
                }
                // Sent whether zero or more messages were added, so listeners always learn that
                // the load finished.
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_MULTIPLE_LOAD_COMPLETE", 1048581, null);
            }
            break;

        // Type 0 replaces the list's adapter with a SessionAdapter built over the activity's
        // pendingDownloads and its current session.
        case 0:
            ChatActivityTask chatActivityTask = (ChatActivityTask) obj;
            BaseChatActivity chatScreen = chatActivityTask.activity;
            List paths = chatScreen.pendingDownloads;
            RCSSession session = chatScreen.session;
            SessionAdapter adapter = new SessionAdapter(paths, chatScreen, session);
            chatScreen.messageList.setAdapter(adapter);
            break;

        // Type 1 is wrapped in one try block, so any exception silently stops the remaining
        // binding steps.
        case 1:
            try
            {
                // Binding runs only when the activity has a session or a loaded draft and is not
                // finishing.
                if ((((ChatLoadTask) obj).activity.session != null || ((ChatLoadTask) obj).activity.hasDraftLoaded) && !((ChatLoadTask) obj).activity.isFinishing())
                {
                    try
                    {
                        // A grouping failure is ignored, so binding goes on with the items as they
                        // are.
                        BaseChatActivity.groupMessages(((ChatLoadTask) obj).activity, ((ChatLoadTask) obj).activity.messageItems);
                    }
                    catch (Exception e)
                    {
                    }
                    // isEmpty is true on the first bind, when no adapter exists yet. It decides
                    // between building the adapter here and posting a refresh, and it later
                    // decides whether pendingMessageId is cleared.
                    boolean isEmpty = false;
                    if (((ChatLoadTask) obj).activity.messageAdapter == null)
                        isEmpty = true;
                    ((ChatLoadTask) obj).activity.messageItems.removeIf(new NotMessagePredicate());
                    if (isEmpty)
                    {
                        ChatLoadTask loadTask = (ChatLoadTask) obj;
                        BaseChatActivity chatActivity = ((ChatLoadTask) obj).activity;
                        List items = ((ChatLoadTask) obj).activity.messageItems;
                        MsgPullDownListView listView = ((ChatLoadTask) obj).activity.messageList4;
                        ChatActionHandler longClickHandler = ((ChatLoadTask) obj).activity.messageLongClickListener;
                        RCSSession currentSession = ((ChatLoadTask) obj).activity.session;
                        HashMap grouped = ((ChatLoadTask) obj).activity.groupedMessages;
                        // The new adapter takes the activity's listeners and search highlight, and
                        // the list then jumps to pendingMessageId.
                        loadTask.activity.messageAdapter = new MessageAdapter(chatActivity, items, longClickHandler, currentSession, grouped);
                        ((ChatLoadTask) obj).activity.messageAdapter.clickListener = ((ChatLoadTask) obj).activity.groupClickListener;
                        ((ChatLoadTask) obj).activity.messageAdapter.longClickListener = ((ChatLoadTask) obj).activity.contactClickListener;
                        ((ChatLoadTask) obj).activity.messageAdapter.selectionListener = ((ChatLoadTask) obj).activity.avatarClickListener;
                        ((ChatLoadTask) obj).activity.messageAdapter.highlightQuery = ((ChatLoadTask) obj).activity.searchedText;
                        ((ChatLoadTask) obj).activity.scrollToMessageId(((ChatLoadTask) obj).activity.pendingMessageId);
                    }
                    else
                    {
                        ((ChatLoadTask) obj).activity.handler.postDelayed(new ChatRefreshRunnable(this, 0), 300L);
                    }
                    ((ChatLoadTask) obj).activity.layoutManager = new NpaLinearLayoutManager();
                    ((ChatLoadTask) obj).activity.messageList4.setLayoutManager(((ChatLoadTask) obj).activity.layoutManager);
                    ((ChatLoadTask) obj).activity.messageList4.setAdapter(((ChatLoadTask) obj).activity.messageAdapter);
                    SwipeCallback chatScreenTouchCallback;
                    // The swipe helper is installed only when no draft is loaded and the peer id
                    // lies outside 600000000000 to 699999999999. For example, peer 600000000001
                    // gets no swipe helper, while peer 5 gets one.
                    if (!((ChatLoadTask) obj).activity.hasDraftLoaded)
                    {
                        long sessionId = ((ChatLoadTask) obj).activity.session.getPeerId();
                        byte[] bytes = CinHelper.BYTES;
                        if ((sessionId < 600000000000L) || (sessionId > 699999999999L))
                        {
                            // The old helper is detached first, so only the new ItemTouchHelper
                            // stays attached; a failure to attach is ignored.
                            if (((ChatLoadTask) obj).activity.messageLayoutManagerHelper != null)
                                ((ChatLoadTask) obj).activity.messageLayoutManagerHelper.attachToRecyclerView(null);
                            chatScreenTouchCallback = new SwipeCallback(((ChatLoadTask) obj).activity);
                            ((ChatLoadTask) obj).activity.messageLayoutManagerHelper = new ItemTouchHelper(chatScreenTouchCallback);
                            try
                            {
                                ((ChatLoadTask) obj).activity.messageLayoutManagerHelper.attachToRecyclerView(((ChatLoadTask) obj).activity.messageList4);
                            }
                            catch (Exception e)
                            {
                            }
                        }
                    }
                    ((ChatLoadTask) obj).activity.messageList4.removeOnScrollListener(((ChatLoadTask) obj).activity.scrollListener);
                    // The scroll listener is always removed, but it is added back only on API 23
                    // and above, so older versions end with no listener.
                    if (Build.VERSION.SDK_INT >= 23)
                        ((ChatLoadTask) obj).activity.messageList4.addOnScrollListener(((ChatLoadTask) obj).activity.scrollListener);
                    if (!((ChatLoadTask) obj).activity.hasDraftLoaded)
                    {
                        // Scroll positioning happens only when no pendingMessageId is set.
                        // Otherwise, a first bind clears the id, because scrollToMessageId already
                        // used it above.
                        if (TextUtils.isEmpty(((ChatLoadTask) obj).activity.pendingMessageId))
                        {
                            // When the intent carries a search sequence, the unread-based scrolls
                            // below are skipped and the messageCount-based scroll is used.
                            boolean hasExtra1 = ((ChatLoadTask) obj).activity.getIntent().getExtras().containsKey("SEARCHED_TEXT_SEQUENCE");
                            // For session types 0, 2 and 4 with unread messages, the list scrolls
                            // to the item just above the unread block. For example, 50 items and 5
                            // unread give index 44. loadedCount keeps the unread count.
                            if ((((ChatLoadTask) obj).activity.session != null) && ((((ChatLoadTask) obj).activity.session.getSessionType() == 0) || (((ChatLoadTask) obj).activity.session.getSessionType() == 2) || (((ChatLoadTask) obj).activity.session.getSessionType() == 4)) && (((ChatLoadTask) obj).activity.session.getUnreadCount() > 0))
                            {
                                int index3;
                                if (!hasExtra1)
                                {
                                    index3 = ((ChatLoadTask) obj).activity.messageItems.size() - ((ChatLoadTask) obj).activity.session.getUnreadCount() - 1;
                                    ((ChatLoadTask) obj).activity.scrollToIndex(index3);
                                }
                                RcsAppContext.instance.getChatMessageManager().loadedCount = (((ChatLoadTask) obj).activity.session.getUnreadCount());
                            }
                            else if (((ChatLoadTask) obj).activity.listState == null)
                            {
                                if ((!hasExtra1) && (((ChatLoadTask) obj).activity.session != null))
                                {
                                    if ((((ChatLoadTask) obj).activity.groupedMessages != null) && (!((ChatLoadTask) obj).activity.groupedMessages.isEmpty()) && (((ChatLoadTask) obj).activity.groupedMessages.size() > 0))
                                    {
                                        int countUnread = BaseChatActivity.countUnread(((ChatLoadTask) obj).activity, ((ChatLoadTask) obj).activity.session);
                                        int index2 = ((ChatLoadTask) obj).activity.messageItems.size() - (SessionInfoDAO.getAllUnreadCount(((ChatLoadTask) obj).activity.getContentResolver(), ((ChatLoadTask) obj).activity.session.getPeerId()) - countUnread) - 1;
                                        ((ChatLoadTask) obj).activity.scrollToIndex(index2);
                                    }
                                    else
                                    {
                                        int index1 = ((ChatLoadTask) obj).activity.messageItems.size() - SessionInfoDAO.getAllUnreadCount(((ChatLoadTask)
                                                obj).activity.getContentResolver(), ((ChatLoadTask) obj).activity.session.getPeerId()) -
                                                1;
                                        ((ChatLoadTask) obj).activity.scrollToIndex(index1);
                                    }
                                }
                                // loadedCount is reset here because this path does not scroll by
                                // the session's own unread count.
                                RcsAppContext.instance.getChatMessageManager().loadedCount = (0);
                            }
                            // For a search, index = items - messageCount, plus one when positive
                            // and 0 otherwise. For example, 30 items and 10 give 21, and 10 items
                            // and 12 give 0. A messageCount of -1 means there is no target.
                            if ((hasExtra1) && (((ChatLoadTask)
                                    obj).messageCount != -1))
                            {
                                int index = ((ChatLoadTask) obj).activity.messageItems.size() -
                                        ((ChatLoadTask) obj).messageCount;
                                if (index > 0)
                                {
                                    index++;
                                }
                                else
                                {
                                    index = 0;
                                }
                                ((ChatLoadTask) obj).activity.scrollToIndex(index);
                            }
                            // A lastActionTime other than -1 marks a pending reposition. It uses
                            // the same formula as the search scroll and is consumed by resetting
                            // the value to -1.
                            if (((ChatLoadTask) obj).activity.lastActionTime != -1L)
                            {
                                if (((ChatLoadTask) obj).messageCount != -1)
                                {
                                    int index4;
                                    int index5 = ((ChatLoadTask) obj).activity.messageItems.size() -
                                            ((ChatLoadTask) obj).messageCount;
                                    if (index5 > 0)
                                    {
                                        index4 = index5 + 1;
                                    }
                                    else
                                    {
                                        index4 = 0;
                                    }
                                    ((ChatLoadTask) obj).activity.scrollToIndex(index4);
                                }
                                ((ChatLoadTask) obj).activity.lastActionTime = -1L;
                            }
                            // Saved list state is applied after the index scrolls above, and only
                            // when the list and its layout manager exist.
                            BaseChatActivity chatActivity = ((ChatLoadTask) obj).activity;
                            Parcelable listState = ((ChatLoadTask) obj).activity.listState;
                            if (listState != null)
                            {
                                RecyclerView recyclerView = chatActivity.messageList4;
                                if (recyclerView != null && recyclerView.getLayoutManager() != null)
                                {
                                    chatActivity.messageList4.getLayoutManager().onRestoreInstanceState(listState);
                                }
                            }
                        }
                        else if (isEmpty)
                        {
                            ((ChatLoadTask) obj).activity.pendingMessageId = (null);
                        }
                        // Queues ChatRefreshRunnable type 1, which sets the send delay and the
                        // input method, on the activity's executor; a failure to submit is
                        // ignored.
                        try
                        {
                            ((ChatLoadTask) obj).activity.executor.execute(new ChatRefreshRunnable(this, 1));
                        }
                        catch (Exception e)
                        {
                        }
                        // The encryption notice is inserted on its own thread for type 0 sessions
                        // whose user is not the assistant, and for all type 2 sessions.
                        if ((((ChatLoadTask) obj).activity.messageItems.size() >= 0) && (((ChatLoadTask) obj).activity.session != null) && ((((ChatLoadTask) obj).activity.session.getSessionType() == 0) && (!CinHelper.isAssistant(((ChatLoadTask) obj).activity.userId)) || (((ChatLoadTask) obj).activity.session.getSessionType() == 2)))
                        {
                            Thread postMessages = new Thread(new ChatRefreshRunnable(this, 2));
                            postMessages.start();
                        }
                        // A sync request goes out on every non-draft bind that reaches this point,
                        // whichever scroll path ran.
                        BaseChatActivity.sendSyncRequest(((ChatLoadTask) obj).activity);
                    }
                }
            }
            catch (Exception e)
            {
            }
            break;

        // Type 2 ends a reply: it hides the reply bar, empties the input, drops the reply id and
        // then refreshes the screen.
        case 2:
            ((ChatActionHandler) obj).screen.inputBar.hideReplyBar();
            ((ChatActionHandler) obj).screen.inputBar.setInputText("");
            ((ChatActionHandler) obj).screen.inputBar.replyMessageId = null;
            ((ChatActionHandler) obj).screen.refreshView();
            break;

        // Type 3 only collapses the quote preview; the input text and reply id stay as they are.
        case 3:
            ChatActionHandler actionHandler = ((ChatActionHandler) obj);
            // The preview frees its space in the layout that is refreshed next.
            actionHandler.screen.inputBar.quoteContainer.setVisibility(View.GONE);
            actionHandler.screen.refreshLayout();
            break;

        // Type 4 checks whether every group member has a named contact, and it does nothing when
        // the group is not loaded.
        case 4:
            RCSGroup group = ((GroupChatActivity) obj).group;
            if (group == null)
            {
                return;
            }

            List members = group.getMemberIds();

            if(!members.isEmpty()) {
                Iterator iterator = members.iterator();
                Long memberId;
                // The first member with a missing or nameless contact triggers a single version
                // request for the group with version 0 and ends the check. When every name is
                // known, nothing is sent.
                while(iterator.hasNext()) {
                    memberId = (Long) iterator.next();
                    TContact contact = RcsAppContext.instance.getSessionManager().getContact(memberId.longValue());
                    if(contact == null || TextUtils.isEmpty(contact.getName())) {
                        RcsAppContext.instance.getMainListener().send(SyncPacketHandler.buildVersionRequest(group.groupId, 0L));
                        return;
                    }
                }
            }
            break;

        // Type 5 locks the screen when there are no receivers: it disables input, marks it hidden,
        // hides the header and updates the views. Otherwise it changes nothing.
        case 5:
            MultipleChatActivity activity = (MultipleChatActivity)obj;
            if (activity.noReceivers) {
                activity.inputBar.setInputEnabled(false, true);
                activity.inputHidden = true;
                activity.headerView.setVisibility(View.GONE);
                activity.updateViews();
            }
            break;

        }
    }
}
