/*
 * Runs follow-up steps for ChatActionRunnable's type 1 bind, always taking the activity from the
 * parent's target, which must be a ChatLoadTask. The parent posts type 0 on the activity handler,
 * runs type 1 on its executor and starts type 2 on a new thread. Type 0 rebinds the existing
 * adapter to the current items and listeners and then repositions the list. Type 1 sets the send
 * delay and prepares the input method. Any other type inserts the encryption notice.
 */
package app.chat;

import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.click.MessageAdapter;
import app.core.RcsAppContext;
import settings.SettingsBase;

import com.normevex.jiochatapp.model.chat.RCSSession;

import java.util.HashMap;
import java.util.List;

public final class ChatRefreshRunnable implements Runnable
{
    /**
     * 0 is the adapter refresh, 1 is the delay and input setup, and any other value is the
     * encryption notice.
     */
    public final int type;
    /**
     * Source of the ChatLoadTask whose activity every branch works on.
     */
    public final ChatActionRunnable parent;

    public ChatRefreshRunnable(ChatActionRunnable chatActionRunnable, int i)
    {
        this.type = i;
        parent = chatActionRunnable;
    }

    public final void run()
    {
        ChatActionRunnable parentTask;
        switch (type)
        {
        // Nothing happens when the activity is finishing or no adapter exists yet.
        case 0:
            parentTask = parent;

            if (!((ChatLoadTask) parentTask.target).activity.isFinishing()) {
                BaseChatActivity chatActivity = ((ChatLoadTask) parentTask.target).activity;
                if (chatActivity.messageAdapter != null) {
                    List items = chatActivity.messageItems;
                    ChatActionHandler longClickHandler = chatActivity.messageLongClickListener;
                    RCSSession currentSession = chatActivity.session;
                    HashMap grouped;
                    grouped = chatActivity.groupedMessages;
                    MessageAdapter adapter = chatActivity.messageAdapter;
                    adapter.activity = chatActivity;
                    adapter.listener = longClickHandler;
                    adapter.session = currentSession;
                    adapter.messages = items;
                    // Failures in notifying or updating group heads are ignored, so grouped
                    // replies, listeners and scrolling are still updated.
                    try {
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    try {
                        adapter.updateGroupHeads();
                    } catch (Exception e2) {
                    }
                    // putAll adds or overwrites entries on top of what the adapter already holds
                    // and never removes any.
                    adapter.groupedReplies.putAll(grouped);
                    chatActivity.messageAdapter.clickListener = chatActivity.groupClickListener;
                    chatActivity.messageAdapter.highlightQuery = chatActivity.searchedText;
                    chatActivity.refreshMessageList();
                    // Saved list state is restored only when scrolling to pendingMessageId fails.
                    // The id is cleared either way, so it is used only once.
                    if (!chatActivity.scrollToMessageId(chatActivity.pendingMessageId)) {
                        Parcelable listState = chatActivity.listState;
                        if (listState != null) {
                            RecyclerView recyclerView = chatActivity.messageList4;
                            if (recyclerView != null && recyclerView.getLayoutManager() != null) {
                                chatActivity.messageList4.getLayoutManager().onRestoreInstanceState(listState);
                            }
                        }
                    }
                    chatActivity.pendingMessageId = null;
                }
            }
            break;

        case 1:
            parentTask = parent;
            SettingsBase settings;
            if (RcsAppContext.instance.getSettingsManager() != null) {
                settings = RcsAppContext.instance.getSettingsManager().getServiceSettings();
                if (settings != null) {
                    ((ChatLoadTask) parentTask.target).activity.scrollPosition = (1000 * settings.getInt(0, "MESSAGE_DELAY_SEND"));
                }
            }
            ((ChatLoadTask) parentTask.target).activity.initInputMethodManager();
            break;

        // Reached with type 2 from the parent's thread; the notice is added to the activity's
        // current session.
        default:
            parentTask = parent;
            ((ChatLoadTask) parentTask.target).activity.insertEncryptionNotice(((ChatLoadTask) parentTask.target).activity.session);
        }
    }
}
