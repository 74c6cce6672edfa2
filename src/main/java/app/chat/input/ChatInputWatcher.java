/*
 * Watches two text fields, chosen by mode: 0 for the chat input, anything else for the GIF search
 * box. For the chat input, the three callbacks run in order for each edit and share state through
 * fragment fields. beforeTextChanged snapshots the old text and selection, and onTextChanged
 * drives the link preview and the compose-bar controls. afterTextChanged then uses the snapshot to
 * find deleted text, drop matching pendingArgs entries, cap the text size and restyle emoji. For
 * the GIF box, only afterTextChanged acts: it filters results, logs a search event and toggles the
 * clear button.
 */
package app.chat.input;

import app.chat.helper.ActivityUtils;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;


import com.normevex.jiochatapp.manager.SmileyManager;
import app.chat.BaseChatActivity;
import app.chat.ChatActionHandler;
import app.chat.message.MessageUtils;
import app.core.RcsAppContext;
import app.group.actions.BackgroundLoadTask;
import app.session.EmojiUtils;
import app.socket.AnalyticsTracker;

import app.listener.ViewCallbackHandler;

import com.fasterxml.jackson.databind.deser.std.g_2;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionParseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Text watcher for the chat input field (mode 0) and the GIF search field (other modes).
 */
public final class ChatInputWatcher implements TextWatcher {
    /** Selects the behaviour: 0 for the chat input, anything else for GIF search. */
    public final int mode;
    /** The host fragment. */
    public final ChatInputFragment fragment;

    /**
     * Creates a new ChatInputWatcher.
     *
     * @param fragment the chat input fragment
     * @param mode     the behaviour selector
     */
    public ChatInputWatcher(ChatInputFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        /* Mode 0: snapshots the text and the selection range before the change, and sets
         * keepKeyboard / sendAllowed when the text was empty. */
        if (mode != 0) {
            return;
        }
        int length = charSequence.length();
        ChatInputFragment cf = fragment;
        // minLength takes the old length and maxLength the old selection end; afterTextChanged
        // compares minLength with the new length to detect deletions.
        cf.minLength = length;
        cf.pendingDraft = charSequence.toString();
        cf.selectionStart = cf.editor.getSelectionStart();
        cf.maxLength = cf.editor.getSelectionEnd();
        // Typing into an empty field arms the ticker (keepKeyboard, consumed in afterTextChanged)
        // and re-grants the single send that ChatInputTask action 3 may perform.
        if (cf.minLength == 0) {
            cf.keepKeyboard = true;
            cf.sendAllowed = true;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        /* Mode 0: updates the link preview and the compose bar controls.
         * Other modes do nothing here. */
        ChatInputFragment cf;
        switch (mode) {
            case 0:
                if ((cf = fragment)
                        .getActivity() != null
                        && !cf.getActivity().isFinishing()) {
                    // More than ten characters were replaced at once.
                    boolean httpLoad = i1 > 10;
                    String s = charSequence.toString();
                    // Newline example: "a\nb" becomes "a b", while "ab\n" becomes "ab" because a
                    // trailing newline removes every newline.
                    if (s.contains("\n")) {
                        s = s.endsWith("\n")
                                ? s.replace("\n", "")
                                : s.replace("\n", " ");
                    }
                    ArrayList urls = MessageUtils.extractUrls(s);
                    // With no URL, firstUrl stays "", so it can never equal a non-empty
                    // ogPreviewUrl below.
                    String firstUrl = "";
                    if (urls.size() > 0) {
                        firstUrl = (String) urls.get(0);
                    }
                    linkPreview:
                    {
                        // This branch covers any URL count other than one with at most one
                        // character inserted. It only keeps or hides an existing preview; nothing
                        // is loaded.
                        if (urls.size() != 1 && i2 <= 1) {
                            if (!TextUtils.isEmpty(cf.ogPreviewUrl)
                                    && cf.ogPreviewUrl.equals(firstUrl)) {
                                cf.setOgPreviewVisible(true);
                            } else {
                                cf.setOgPreviewVisible(false);
                                cf.ogPreviewShown = false;
                                cf.backgroundView.setBackgroundResource(2131232579);
                            }
                        } else {
                            if (!TextUtils.isEmpty(cf.ogPreviewUrl)) {
                                if (cf.ogPreviewUrl.equals(firstUrl)
                                        || firstUrl.startsWith(cf.ogPreviewUrl)) {
                                    cf.setOgPreviewVisible(true);
                                    cf.ogPreviewShown = true;
                                    break linkPreview;
                                }
                                cf.setOgPreviewVisible(false);
                                cf.ogPreviewShown = false;
                                // After a mismatch, a new load starts only when more than ten old
                                // characters were replaced. With no previous preview URL, control
                                // skips straight to the load.
                                if (!httpLoad) {
                                    break linkPreview;
                                }
                            }
                            boolean isUrl;
                            // For a multi-character insertion the first URL found becomes the load
                            // target. If none is found, the whole text is sent with isUrl false. A
                            // single-character edit always sends the whole text as a URL.
                            if (i2 > 1) {
                                ArrayList ptextUrls =
                                        MessageUtils.extractUrls(s);
                                if (ptextUrls.size() <= 0) {
                                    isUrl = false;
                                } else {
                                    s = (String) ptextUrls.get(0);
                                    isUrl = true;
                                }
                            } else {
                                isUrl = true;
                            }
                            ViewCallbackHandler vcb =
                                    new ViewCallbackHandler(24);
                            // The background task gets the trimmed text, while the callback target
                            // keeps the untrimmed string and the original sequence.
                            String text = s.trim();
                            vcb.target = new g_2(this, 10, s, charSequence);
                            new BackgroundLoadTask(vcb, text, isUrl)
                                    .executeOnExecutor(
                                            AsyncTask.THREAD_POOL_EXECUTOR,
                                            new Void[0]);
                        }
                    }
                    // Every change with a callback present resets send state and stops playback,
                    // even while typing.
                    if (cf.callback != null) {
                        cf.resetAfterSend();
                        ((ChatActionHandler) cf.callback).stopPlayback();
                    }
                    // Non-empty text hides the attachment panel and schedules a controls refresh.
                    if (cf.getEditorText().length() > 0) {
                        cf.attachmentPanel.setVisibility(View.GONE);
                        // Removing before posting keeps only one pending refreshTask in the queue
                        // during fast typing.
                        cf.handler.removeCallbacks(cf.refreshTask);
                        cf.handler.post(cf.refreshTask);
                    } else {
                        // Emptying the field forgets the previewed URL, so the next pasted link is
                        // loaded afresh.
                        cf.ogPreviewUrl = "";
                        cf.attachmentPanel.setVisibility(View.VISIBLE);
                        cf.placeholderLayout.setVisibility(View.VISIBLE);
                        // Empty text: controls depend on isSuppressInput; the mini app icon follows
                        // reply visibility otherwise.
                        if (cf.isSuppressInput) {
                            cf.voiceContainer.setVisibility(View.GONE);
                            cf.voiceMessageButton.setVisibility(View.VISIBLE);
                            cf.sendButton.setVisibility(View.VISIBLE);
                            cf.attachmentPanel.setVisibility(View.GONE);
                            cf.placeholderLayout.setVisibility(View.GONE);
                            cf.updateMiniAppIcon(true);
                        } else {
                            // Normal empty state: the icon follows reply visibility, voice
                            // controls show and send hides.
                            cf.updateMiniAppIcon(cf.isReplyVisible());
                            cf.voiceContainer.setVisibility(View.VISIBLE);
                            cf.voiceMessageButton.setVisibility(View.VISIBLE);
                            cf.sendButton.setVisibility(View.GONE);
                        }
                        // The stop button is hidden only when the activity reports more messages
                        // and the button exists.
                        if (cf.getActivity() != null
                                && !cf.getActivity().isFinishing()
                                && ((BaseChatActivity) cf.getActivity()).hasMoreMessages
                                && cf.stopButton != null) {
                            cf.stopButton.setVisibility(View.GONE);
                        }
                        // limitLength forces the icon on after the branches above, overriding the
                        // reply-based choice.
                        if (cf.limitLength) {
                            cf.updateMiniAppIcon(true);
                        }
                    }
                    if (cf.isReplyVisible()) {
                        cf.placeholderLayout.setVisibility(View.GONE);
                    }
                    if (cf.isReplyVisible()) {
                        if (cf.placeholderLayout.getVisibility() == View.GONE) {
                            if (cf.getEditorText().length() == 0) {
                                FrameLayout.LayoutParams lp =
                                        (FrameLayout.LayoutParams) cf.toolbarLayout.getLayoutParams();
                            } else {
                                FrameLayout.LayoutParams lp =
                                        (FrameLayout.LayoutParams) cf.toolbarLayout.getLayoutParams();
                            }
                        } else if (cf.placeholderLayout.getVisibility() == View.VISIBLE) {
                            FrameLayout.LayoutParams lp =
                                    (FrameLayout.LayoutParams) cf.toolbarLayout.getLayoutParams();
                        }
                    } else if (cf.placeholderLayout.getVisibility() == View.VISIBLE) {
                        FrameLayout.LayoutParams lp =
                                (FrameLayout.LayoutParams) cf.toolbarLayout.getLayoutParams();
                    } else if (cf.attachmentPanel.getVisibility() == View.VISIBLE) {
                        FrameLayout.LayoutParams lp =
                                (FrameLayout.LayoutParams) cf.toolbarLayout.getLayoutParams();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable e) {
        /* Mode 0: restarts the ticker when requested, drops mentions whose text was
         * deleted, and truncates the text when it exceeds 10000 bytes.
         * Other modes: filters the GIF search adapter, logs the GIF_Search event on the
         * first character and updates the clear button. */
        ChatInputFragment cf;
        switch (mode) {
            case 0:
                cf = fragment;
                // The flag comes from beforeTextChanged on an empty field. Resetting the counter
                // to 0 gives the ticker its full three runs, starting one second later.
                if (cf.keepKeyboard) {
                    cf.keepKeyboard = false;
                    cf.keyboardRetryCount = 0;
                    cf.handler.postDelayed(cf.delayedTask, 1000L);
                }
                int length = e.toString().length();
                // Shorter text means a deletion; the removed text is read from the snapshot at the
                // new caret, e.g. 12 to 9 characters with caret 4 gives substring 4 to 7, or over
                // the old selection when a range was replaced.
                if (cf.minLength > length) {
                    // Range example: an old selection 3..8 replaced by one character shrinks the
                    // text, so characters 3..8 of the snapshot are taken as removed, whatever the
                    // new caret is.
                    boolean collapsed = cf.selectionStart == cf.maxLength;
                    int i = collapsed ? cf.editor.getSelectionStart()
                            : Math.min(cf.selectionStart, cf.maxLength);
                    int end = collapsed ? (cf.minLength - length) + i
                            : Math.max(cf.selectionStart, cf.maxLength);
                    String s = cf.pendingDraft.substring(i, end);
                    // A caret deletion removes only an exact key match. A range deletion splits
                    // the removed text into smiley codes and drops each code found among the keys.
                    if (cf.selectionStart == cf.maxLength) {
                        if (cf.pendingArgs.containsKey(s)) {
                            cf.pendingArgs.remove(s);
                        }
                    } else {
                        SmileyManager invite = RcsAppContext.instance.getInviteManager();
                        invite.getClass();
                        ArrayList arrayList = new ArrayList();
                        arrayList.addAll(invite.getSmileyCodeArray(s));
                        Iterator iterator = arrayList.iterator();
                        while (iterator.hasNext()) {
                            String name2 = (String) iterator.next();
                            if (cf.pendingArgs.containsKey(name2)) {
                                cf.pendingArgs.remove(name2);
                            }
                        }
                    }
                }
                // The limit counts bytes of the default-charset encoding, not characters; for
                // example 4000 three-byte characters are 12000 bytes.
                if (e.toString().getBytes().length > 10000) {
                    // Detaching the watcher keeps the replacement text below from re-entering
                    // these callbacks; it is attached again after the text is set.
                    cf.editor.removeTextChangedListener(this);
                    MentionParseResult mention = cf.buildMessageEntry();
                    // Truncation works on the text from buildMessageEntry, and that entry's
                    // mention items are reapplied when a mention helper exists.
                    String truncated = com.bumptech.glide.f_2
                            .truncateUtf8(10000, mention.textContent);
                    EmojiUtils emoji = RcsAppContext.instance.getEmojiManager();
                    int density = (int) (cf.editorTextSize * 1.6);
                    emoji.getClass();
                    SpannableString styled =
                            EmojiUtils.createEmojiString(density, truncated);
                    SpannableString styled3 = (SpannableString) RcsAppContext.instance.getInviteManager()
                            .getSmileyCharSequence(styled, (int) (cf.editorTextSize * 1.6), false);
                    if (cf.mentionHelper == null) {
                        cf.setInputText(styled3.toString());
                    } else {
                        cf.mentionHelper.setTextWithMentions(
                                styled3.toString(), mention.mentionItems);
                        cf.editor.setSelection(cf.editor.length());
                        cf.editor.requestFocus();
                    }
                    cf.editor.addTextChangedListener(this);
                } else {
                    // Under the limit, emoji and smiley spans are applied to the editable in
                    // place, so the text itself is not replaced.
                    RcsAppContext.instance.getEmojiManager().getClass();
                    EmojiUtils.ensureEmojiSpans(e);
                    RcsAppContext.instance.getInviteManager()
                            .smileySpannable(e, (int) (cf.editorTextSize * 1.6), false);
                }
                // Each edit ends by re-enabling mention queries on the helper.
                if (cf.mentionHelper != null) {
                    cf.mentionHelper.suppressQuery = false;
                }
                break;

            default:
                cf = fragment;
                // Each change, including clearing the box, requests GIFs for the full current
                // text.
                cf.mentionAdapter.fetchGifs(e.toString());
                // The event fires whenever the text is exactly one character long, including after
                // deleting back down to one, and only while a session exists.
                if (e.toString().length() == 1
                        && RcsAppContext.instance.getGroupMessageManager().currentSession != null) {
                    AnalyticsTracker analytics = AnalyticsTracker.getInstance();
                    int chatType =
                            RcsAppContext.instance.getGroupMessageManager().currentSession.getSessionType();
                    HashMap params = analytics.getEventParams("GIF_Search");
                    params.put("Session_Type",
                            ActivityUtils.getChatTypeName(chatType));
                    analytics.logEvent("GIF_Search", params);
                }
                cf.searchInput.setEnabled(true);
                cf.searchInput.requestFocus();
                cf.suggestionList.setAdapter(cf.mentionAdapter);
                // The clear button is visible exactly when the search text is non-empty.
                if (e.toString().equals("")) {
                    cf.clearButton.setVisibility(View.GONE);
                } else {
                    cf.clearButton.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
