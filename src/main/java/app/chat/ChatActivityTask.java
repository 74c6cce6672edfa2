/*
 * Runs one of several chat-screen actions on a BaseChatActivity, chosen by the mode fixed at
 * construction, so one Runnable type can be posted to a handler, the UI thread or a worker. The
 * modes cover enabling the input bar and raising the soft keyboard, loading mini-apps and handing
 * back to the UI thread, building the message adapter from a fresh message load, switching the
 * bottom panel among the emoticon, sticker and voice fragments, restoring the draft, and a
 * self-reposting timer that hides the footer. Each branch reads and writes the activity's fields
 * directly. Those fields are therefore shared with every other task aimed at the same activity.
 */
package app.chat;

import com.normevex.jiochatapp.database.dao.MiniAppDAO;

import app.chat.click.MessageAdapter;
import app.core.RcsAppContext;
import app.chat.input.ChatInputFragment;

import java.util.Collections;
import java.util.List;
import com.normevex.jiochatapp.R;
import android.view.View;

public final class ChatActivityTask implements Runnable {
    public final BaseChatActivity activity;
    /**
     * Selects the branch in run: values 0 to 11 each have their own case, and any other value
     * falls to the default, which marks sessions read.
     */
    public final int mode;

    public ChatActivityTask(BaseChatActivity chatActivity, int mode) {
        this.mode = mode;
        this.activity = chatActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        BaseChatActivity chatActivity = this.activity;
        switch (mode) {
            case 0:
                ChatInputFragment chatInputFragment = chatActivity.inputBar;
                if (chatInputFragment != null) {
                    chatInputFragment.setInputEnabled(chatActivity.isGroupSession, true);
                    chatActivity.inputBar.disableSendButton();
                    // The input method manager is created lazily, so it must be initialized before
                    // showSoftInput is called on it.
                    if (chatActivity.inputMethodManager == null) {
                        chatActivity.initInputMethodManager();
                    }
                    chatActivity.inputMethodManager.showSoftInput(chatActivity.inputBar.editor, 0);
                    chatActivity.updateQuotaBar();
                    return;
                }
                // With no input bar, nothing happens at all, including the quota bar update.
                return;
            case 1:
                // The mini-app list is stored in pendingDownloads before the follow-up is posted,
                // so the mode-0 ChatActionRunnable that runOnUiThread runs sees the new list.
                chatActivity.pendingDownloads = MiniAppDAO.getAllMiniApps(chatActivity, chatActivity.getContentResolver());
                chatActivity.runOnUiThread(new ChatActionRunnable(this, 0));
                return;
            case 2:
                chatActivity.applySession(chatActivity.session);
                return;
            case 3:
                chatActivity.clearUnread();
                return;
            case 4:
                // Both counters on the shared message manager are zeroed before the reload. The
                // result is wrapped as a synchronized list because it is stored on the activity
                // and handed to the adapter.
                if (RcsAppContext.instance.getChatMessageManager() != null && chatActivity.session != null) {
                    RcsAppContext.instance.getChatMessageManager().loadedCount = 0;
                    RcsAppContext.instance.getChatMessageManager().newMessageCount = 0;
                    final List synchronizedList2 = Collections.synchronizedList(RcsAppContext.instance.getChatMessageManager().loadMessages(chatActivity.session, -1, false, false));
                    chatActivity.messageItems = synchronizedList2;
                    // A grouping failure is swallowed, so messageItems is already replaced while
                    // groupedMessages keeps whatever grouping left it as.
                    try {
                        BaseChatActivity.groupMessages(chatActivity, synchronizedList2);
                    } catch (Exception unused) {
                    }
                }
                // The adapter is built even when the manager or session is null; in that case it
                // receives whatever messageItems held before.
                chatActivity.messageAdapter = new MessageAdapter(chatActivity, chatActivity.messageItems, chatActivity.messageLongClickListener, chatActivity.session, chatActivity.groupedMessages);
                BaseChatActivity chatActivity2 = chatActivity;
                MessageAdapter messageAdapter = chatActivity2.messageAdapter;
                messageAdapter.clickListener = chatActivity2.groupClickListener;
                messageAdapter.longClickListener = chatActivity2.contactClickListener;
                messageAdapter.selectionListener = chatActivity2.avatarClickListener;
                return;
            case 5:
                int pageStart = RcsAppContext.instance.getChatMessageManager().loadedCount;
                chatActivity.messageAdapter.getItemCount();
                return;
            case 6:
                chatActivity.refreshMessageList();
                return;
            case 7:
                // Shows the emoticon panel. The other two panel fragments are hidden first, and
                // the emoticon fragment is added to its container only when not yet added, so it
                // is never added twice.
                chatActivity.bottomPanel.setVisibility(View.VISIBLE);
                if (chatActivity.stickerFragment.isVisible()) {
                    chatActivity.hideFragment(chatActivity.stickerFragment);
                }
                if (chatActivity.inputHelper.isVisible()) {
                    chatActivity.hideFragment(chatActivity.inputHelper);
                }
                if (!chatActivity.emoticonFragment.isAdded()) {
                    chatActivity.addFragment(R.id.chat_emoticon_container, chatActivity.emoticonFragment, "emoticon");
                }
                chatActivity.showFragment(chatActivity.emoticonFragment);
                // When the list holds items, it scrolls to the last one after 30 ms; for example,
                // 12 items scroll to position 11.
                if (chatActivity.messageList4 != null) {
                    MessageAdapter messageAdapter2 = chatActivity.messageAdapter;
                    if (messageAdapter2 == null || messageAdapter2.getItemCount() <= 0) {
                        return;
                    }
                    chatActivity.scrollToPositionDelayed(chatActivity.messageAdapter.getItemCount() - 1, 30L);
                    return;
                }
                return;
            case 8:
                // Same sequence as the emoticon case, with the sticker fragment shown in its own
                // container.
                chatActivity.bottomPanel.setVisibility(View.VISIBLE);
                if (chatActivity.inputHelper.isVisible()) {
                    chatActivity.hideFragment(chatActivity.inputHelper);
                }
                if (chatActivity.emoticonFragment.isVisible()) {
                    chatActivity.hideFragment(chatActivity.emoticonFragment);
                }
                if (!chatActivity.stickerFragment.isAdded()) {
                    chatActivity.addFragment(R.id.chat_sticker_container, chatActivity.stickerFragment, "bigemoticon");
                }
                chatActivity.showFragment(chatActivity.stickerFragment);
                if (chatActivity.messageList4 != null) {
                    MessageAdapter messageAdapter3 = chatActivity.messageAdapter;
                    if (messageAdapter3 == null || messageAdapter3.getItemCount() <= 0) {
                        return;
                    }
                    chatActivity.scrollToPositionDelayed(chatActivity.messageAdapter.getItemCount() - 1, 30L);
                    return;
                }
                return;
            case 9:
                // isLocked is set only when the list exists and already holds at least one item,
                // and this happens before the voice fragment is shown.
                if (chatActivity.messageList4 != null) {
                    MessageAdapter messageAdapter4 = chatActivity.messageAdapter;
                    if (messageAdapter4 != null && messageAdapter4.getItemCount() > 0) {
                        chatActivity.isLocked = true;
                    }
                }
                chatActivity.bottomPanel.setVisibility(View.VISIBLE);
                if (chatActivity.emoticonFragment.isVisible()) {
                    chatActivity.hideFragment(chatActivity.emoticonFragment);
                }
                if (chatActivity.stickerFragment.isVisible()) {
                    chatActivity.hideFragment(chatActivity.stickerFragment);
                }
                if (!chatActivity.inputHelper.isAdded()) {
                    chatActivity.addFragment(R.id.chat_voice_container, chatActivity.inputHelper, "voice_record");
                }
                chatActivity.showFragment(chatActivity.inputHelper);
                return;
            case 10:
                ChatInputFragment chatInputFragment2 = chatActivity.inputBar;
                if (chatInputFragment2 != null) {
                    chatInputFragment2.setDraftText(chatActivity.draftText);
                    return;
                }
                return;
            case 11:
                // Works as a tick counter. Each run that finds a count below 4 increments it and
                // reposts this same task after 1000 ms. Starting from 0, runs at 0, 1, 2 and 3
                // repost, and the fifth run resets the count and hides the footer, about four
                // seconds after the first run.
                if (chatActivity.mentionCount >= 4) {
                    chatActivity.mentionCount = 0;
                    chatActivity.footerView.setVisibility(View.GONE);
                    return;
                } else {
                    chatActivity.mentionCount++;
                    chatActivity.handler.postDelayed(this, 1000L);
                    return;
                }
            default:
                // Every other mode marks the activity's sessions read through the static helper.
                BaseChatActivity.markSessionsRead(chatActivity);
                return;
        }
    }
}
