/*
 * Runs one of five deferred jobs on a single-chat screen, chosen by the kind passed in. Kind 0 is
 * a self-reposting tick on the activity's handler. Once the activity's counter passes 3, it drops
 * a trailing message of type 11 from the chat message manager's list, but only when the group
 * manager's open session is this chat. Kinds 1 and 2 send a request carrying the chat's user id
 * over the main service connection if one exists and the network is up; kind 2 reloads the contact
 * first. Kind 3 disables the input bar, hides panels and the call and video items and relabels the
 * title item. Any other kind shows the soft keyboard.
 */
package app.chat;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import android.view.View;

import androidx.appcompat.app.CinRequestHandler;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import app.chat.input.ChatInputFragment;
import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.listener.MultiTypeListener;
import app.menu.NavItem;
import app.session.ChatMessageManager;
import com.normevex.jiochatapp.R;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final SingleChatActivity mActivity;

    public DelayedTask(SingleChatActivity singleChatActivity, int i) {
        this.kind = i;
        this.mActivity = singleChatActivity;
    }

    @Override
    public final void run() {
        SingleChatActivity singleChatActivity;
        CinMessage packet;
        int i;
        switch (this.kind) {
            case 0:
                singleChatActivity = this.mActivity;
                // The counter lives on the activity, so it carries over between re-posts of this
                // same Runnable. Starting from 0, the job reposts at counter values 0, 1, 2 and 3
                // and acts on the fifth run, about four seconds after the first. This method never
                // resets the counter.
                i = singleChatActivity.typingCounter;
                if (i <= 3) {
                    singleChatActivity.typingCounter = i + 1;
                    singleChatActivity.handler.postDelayed(this, 1000L);
                } else if (singleChatActivity.session != null && RcsAppContext.instance.getChatMessageManager() != null) {
                    ChatMessageManager messageManager = RcsAppContext.instance.getChatMessageManager();
                    RCSSession rCSSession = singleChatActivity.session;
                    if (rCSSession != null) {
                        RCSSession rCSSession2 = RcsAppContext.instance.getGroupMessageManager().currentSession;
                        // Goes ahead only when the current session shares this chat's session id
                        // and the list is non-empty. The negated OR short-circuits, so
                        // getSessionId is never called on a null current session.
                        if (!(rCSSession2 == null || !rCSSession2.getSessionId().equals(rCSSession.getSessionId()) || messageManager.messages == null || messageManager.messages.size() <= 0)) {
                            i = messageManager.messages.size() - 1;
                            // Only the last entry is checked, and only a type-11 entry is removed
                            // before the list is redrawn; earlier entries are left alone.
                            if (((MessageBase) messageManager.messages.get(i)).getType() == 11) {
                                messageManager.messages.remove(i);
                                singleChatActivity.refreshMessageList();
                            }
                        }
                    }
                }
                return;
            case 1:
                // Needs both the main listener and a connected network; if either is missing the
                // request is skipped with no retry.
                if (!(RcsAppContext.instance.getMainListener() == null || !RcsAppContext.getNetworkMonitor().isNetworkConnected())) {
                    CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
                    packet = CinRequestHandler.createRequest(2L, (byte) 11);
                    // The user id is read when the job runs, not when it is posted, so the header
                    // carries whatever id the activity holds at that moment.
                    packet.addHeader(new CinHeader((byte) 2, this.mActivity.userId));
                    connection.send(packet);
                }
                return;
            case 2:
                // Without a session nothing happens. loadContact runs before the network check, so
                // the contact is reloaded even when offline.
                if (this.mActivity.session != null) {
                    int i3 = SingleChatActivity.DEFAULT_FLAGS;
                    this.mActivity.loadContact();
                    singleChatActivity = this.mActivity;
                    if (!(RcsAppContext.instance.getMainListener() == null || !RcsAppContext.getNetworkMonitor().isNetworkConnected())) {
                        CoreServiceConnection connection2 = RcsAppContext.instance.getMainListener();
                        packet = CinRequestHandler.createRequest(2L, (byte) 11);
                        packet.addHeader(new CinHeader((byte) 2, singleChatActivity.userId));
                        connection2.send(packet);
                    }
                }
                return;
            case 3:
                singleChatActivity = this.mActivity;
                ChatInputFragment chatInputFragment = singleChatActivity.inputBar;
                // Each input control is null-checked on its own because any of them may be absent;
                // each one that is present is disabled.
                View view = chatInputFragment.sendButton;
                if (view != null) {
                    view.setEnabled(false);
                }
                view = chatInputFragment.emojiButton;
                if (view != null) {
                    view.setEnabled(false);
                }
                view = chatInputFragment.microAppButton;
                if (view != null) {
                    view.setEnabled(false);
                }
                BaseChatActivity.collapseInputPanels(singleChatActivity);
                view = chatInputFragment.editor;
                if (view != null) {
                    view.setEnabled(false);
                }
                view = chatInputFragment.voiceMessageButton;
                if (view != null) {
                    view.setEnabled(false);
                }
                view = chatInputFragment.sendIconButton;
                if (view != null) {
                    view.setEnabled(false);
                    chatInputFragment.sendIconButton.setImageResource(2131231835);
                }
                view = chatInputFragment.mediaButton;
                if (view != null) {
                    view.setEnabled(false);
                }
                // The bottom panel is removed from the layout. Each of the emoticon, sticker and
                // helper fragments is hidden only if it is currently visible.
                singleChatActivity.bottomPanel.setVisibility(View.GONE);
                if (singleChatActivity.emoticonFragment.isVisible()) {
                    i = SingleChatActivity.DEFAULT_FLAGS;
                    singleChatActivity.hideFragment(singleChatActivity.emoticonFragment);
                }
                if (singleChatActivity.stickerFragment.isVisible()) {
                    i = SingleChatActivity.DEFAULT_FLAGS;
                    singleChatActivity.hideFragment(singleChatActivity.stickerFragment);
                }
                if (singleChatActivity.inputHelper.isVisible()) {
                    i = SingleChatActivity.DEFAULT_FLAGS;
                    singleChatActivity.hideFragment(singleChatActivity.inputHelper);
                }
                ChatInputFragment inputBar = singleChatActivity.inputBar;
                view = inputBar.microAppView;
                // The micro-app view is dimmed to 0.35 alpha and disabled only while it is
                // VISIBLE; an invisible or gone view keeps its state.
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    inputBar.microAppView.setAlpha(0.35f);
                    inputBar.microAppView.setEnabled(false);
                }
                view = singleChatActivity.inputBar.cancelButton;
                if (view != null) {
                    view.setEnabled(false);
                }
                NavItem navItem = singleChatActivity.callMenu;
                if (navItem != null) {
                    navItem.setVisible(false);
                }
                navItem = singleChatActivity.videoMenu;
                if (navItem != null) {
                    navItem.setVisible(false);
                }
                navItem = singleChatActivity.titleMenu;
                if (navItem != null) {
                    // The title item's group gets the unblock string when the contact flag is true
                    // and the block string otherwise. Its change listener, if any, is then told to
                    // clear its nav items.
                    navItem.group = singleChatActivity.isNormeVexContact ? R.string.general_unblock : R.string.general_block;
                    MultiTypeListener multiTypeListener = navItem.changeListener;
                    if (multiTypeListener != null) {
                        multiTypeListener.clearNavItems();
                    }
                }
                singleChatActivity.inputBar.resetInputState(false);
                return;
            default:
                SingleChatActivity singleChatActivity2 = this.mActivity;
                // Any kind other than 0 to 3 lands here and asks for the soft keyboard on the
                // editor with no flags; it relies on inputBar and its editor being set.
                singleChatActivity2.inputMethodManager.showSoftInput(singleChatActivity2.inputBar.editor, 0);
                return;
        }
    }
}
