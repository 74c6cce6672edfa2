/*
 * Runs one chat-input action chosen by an action code against a ChatInputFragment, reading and
 * writing the same fragment fields that ChatInputWatcher maintains. Action 0 enables or disables
 * the mini app icon from the current session. Action 1 restores pendingDraft as the whole input,
 * and action 2 splices it in at the cursor with emoji and smiley styling. Action 3 tidies the
 * compose bar and sends at most one packet per sendAllowed grant. Any other code is a ticker that
 * reposts itself and, when done, re-grants sendAllowed and keepKeyboard.
 */
package app.chat.input;

import com.dalnetix.util.CinHelper;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import util.StringUtils;

import android.text.SpannableString;
import android.view.View;


import app.chat.BaseChatActivity;
import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.session.EmojiUtils;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;



/**
 * Runnable that performs one of several chat input actions, selected by an action code.
 */
public final class ChatInputTask implements Runnable {

    /** Selects which action {@link #run()} performs. */
    public final int action;
    /** The chat input fragment the action works on. */
    public final ChatInputFragment fragment;

    /**
     * Creates a new ChatInputTask.
     *
     * @param fragment the chat input fragment the action works on
     * @param action   the action code
     */
    public ChatInputTask(ChatInputFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ChatInputFragment ctx = fragment;
        switch (action) {
            case 0:
                // Icon rule: with no session, or any type other than 0 and 2, it is enabled. Type
                // 2 disables it. Type 0 disables it only when the peer is found as a contact and
                // that contact is blocked.
                RCSSession session = RcsAppContext.instance.getGroupMessageManager().currentSession;
                if (session == null) {
                    ctx.updateMiniAppIcon(true);
                } else if (session.getSessionType() == 0) {
                    TContact contact = RcsAppContext.instance.getSessionManager()
                            .findContact(session.getPeerId());
                    if (contact != null && contact.isBlocked()) {
                        ctx.updateMiniAppIcon(false);
                    } else {
                        ctx.updateMiniAppIcon(true);
                    }
                } else if (session.getSessionType() == 2) {
                    ctx.updateMiniAppIcon(false);
                } else {
                    ctx.updateMiniAppIcon(true);
                }
                break;

            case 1:
                // pendingDraft is the field the watcher overwrites with the pre-change text on
                // every mode-0 edit.
                ctx.setInputText(ctx.pendingDraft);
                break;

            case 2: {
                /* Inserts the pending text at the cursor, re-applies emoji spans
                 * and moves the caret to the end. */
                int selStart = ctx.editor.getSelectionStart();
                // With a non-empty selection the else branch is taken and the selected text is
                // replaced.
                int selEnd = ctx.editor.getSelectionEnd();
                String inputText = ctx.getEditorText();
                String before;
                String after;
                // Splice example: "hello world" with the caret at 5 gives before "hello" and after
                // " world". A selection 6..11 gives before "hello " and an empty after, dropping
                // "world".
                if (selStart == selEnd) {
                    before = inputText.substring(0, selStart);
                    after = inputText.substring(selStart);
                } else {
                    before = inputText.substring(0, selStart);
                    after = inputText.substring(selEnd);
                }
                String newText = StringUtils.joinText(
                        new StringBuilder(before),
                        ctx.pendingDraft,
                        after);
                ctx.pendingDraft.getClass();
                EmojiUtils emoji = RcsAppContext.instance.getEmojiManager();
                // Both styling passes use a size of 1.6 times the editor text size, truncated to
                // int; for example 20 gives 32.
                int density = (int) (ctx.editorTextSize * 1.6);
                emoji.getClass();
                SpannableString emojiText =
                        EmojiUtils.createEmojiString(density, newText);
                SpannableString styledText = (SpannableString) RcsAppContext.instance.getInviteManager()
                        .getSmileyCharSequence(emojiText, (int) (ctx.editorTextSize * 1.6), false);
                // Without a mention helper the styled spannable is set directly. Otherwise only
                // its plain string reaches the helper, together with the draft's mentions, or null
                // when the activity has no draft.
                if (ctx.mentionHelper == null) {
                    ctx.editor.setText(styledText);
                } else {
                    MessageBase draft =
                            ((BaseChatActivity) ctx.getActivity()).draftMessage;
                    ctx.mentionHelper.setTextWithMentions(
                            styledText.toString(),
                            draft == null ? null : draft.getMentions());
                }
                // The caret goes to the end of the whole new text, not to the end of the inserted
                // part.
                ctx.editor.setSelection(ctx.editor.length());
                ctx.editor.requestFocus();
                break;
            }

            case 3:
                // When a reply is showing, the voice, attachment and voice-message controls keep
                // their current visibility.
                if (!ctx.isReplyVisible()) {
                    ctx.voiceContainer.setVisibility(View.GONE);
                    ctx.attachmentPanel.setVisibility(View.GONE);
                    ctx.voiceMessageButton.setVisibility(View.GONE);
                }
                // Clearing sendAllowed before sending means repeated runs send nothing until the
                // watcher (on empty text) or the ticker sets it true again.
                if (!ctx.isSuppressInput && ctx.sendAllowed) {
                    ctx.sendAllowed = false;
                    TContact remote = ctx.contact;
                    // No packet is sent for a missing contact, an assistant id, or a detached
                    // fragment; in each case the grant is still consumed.
                    if (remote != null && !CinHelper.isAssistant(remote.getUserId())
                            && ctx.getActivity() != null) {
                        CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
                        long userId = ((BaseChatActivity) ctx.getActivity()).userId;
                        CinMessage packet = new CinMessage((byte) 12);
                        packet.addHeader(new CinHeader((byte) 2, userId));
                        connection.send(packet);
                    }
                }
                // Send becomes visible only if both send and stop are gone and no reply is
                // visible, so a showing stop button is never doubled by send.
                if (ctx.sendButton.getVisibility() == View.GONE
                        && ctx.stopButton.getVisibility() == View.GONE
                        && !ctx.isReplyVisible()) {
                    ctx.sendButton.setVisibility(View.VISIBLE);
                }
                if (ctx.isReplyVisible()) {
                    ctx.placeholderLayout.setVisibility(View.GONE);
                }
                ctx.updateMiniAppIcon(true);
                break;

            default:
                // Reposts itself once a second until the counter passes 1, then stops the ticker.
                if (ctx.keyboardRetryCount > 1) {
                    ctx.sendAllowed = true;
                    ctx.keepKeyboard = true;
                    ctx.handler.removeCallbacks(ctx.delayedTask);
                } else {
                    // Trace from 0, as the watcher resets it: 0 becomes 1 and reposts, 1 becomes 2
                    // and reposts, then 2 passes the test. That is three runs about two seconds
                    // apart.
                    ctx.keyboardRetryCount++;
                    ctx.handler.postDelayed(this, 1000L);
                }
                break;
        }
    }
}
