/*
 * Routes Android TextWatcher callbacks to one of eleven behaviours chosen by the integer mode,
 * each casting the single target object to the type that mode expects. Mode 1 runs a three-step
 * protocol for mention editing. beforeTextChanged swaps visible mention spans near the cursor for
 * MentionSpanInfo placeholders, onTextChanged marks text the editor inserted twice, and
 * afterTextChanged deletes the marked text, restores the spans and derives a QueryToken. Each step
 * then forwards to the field's external watchers, and the shared blockCompletion flag silences the
 * nested callbacks that these edits raise. The other modes debounce a search, toggle buttons and
 * containers, update counters or notify listeners.
 */
package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionHelper;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionSpanInfo;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionsEmojiEditText;
import com.normevex.jiochatapp.ui.activitys.favorite.FavoriteCatalogActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountSearchActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicReportActivity;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.ui.viewsupport.MaterialSearchView;
import com.normevex.jiochatapp.ui.viewsupport.RatingPopupActivity;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.Mentionable.MentionDeleteStyle;
import com.linkedin.android.spyglass.mentions.Mentionable.MentionDisplayMode;
import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import app.account.delete.ConfirmMobNumFragment;
import app.account.delete.DeleteAccountReasonFragment;
import app.listener.TopicPublishState;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPublishActivity;

import java.util.ArrayList;
import com.normevex.jiochatapp.R;
import android.view.View;

/**
 * Text watcher shared by several screens; {@code mode} selects which target type and behaviour apply.
 */
public final class SearchTextWatcher implements TextWatcher {
    /**
     * Cast in every callback to the type the current mode requires; a target of any other type
     * throws ClassCastException at the first callback that casts it.
     */
    public final Object target;
    /**
     * Values 0 to 10 select a screen branch. Any other value takes the default branch, which does
     * nothing.
     */
    public int mode;

    /**
     * Stores the target and mode as given, with no check that they match; pairing them correctly
     * is the caller's job.
     */
    public SearchTextWatcher(Object param, int mode) {
        this.target = param;
        this.mode = mode;
    }

    /**
     * Binds a mention-aware edit field to mode 1, the only mode whose callbacks forward to
     * external watchers.
     */
    public SearchTextWatcher(MentionsEmojiEditText text) {
        this(text, 1);
    }

    /**
     * Forwards the change to the externally registered watchers, skipping this instance so it is
     * not re-entered. Only the mode 1 branches call the forward methods.
     */
    public final void forwardAfterTextChanged(Editable editable) {
        // Each forward method walks the target's external watcher list by index and skips this
        // instance, so a list that also holds this watcher does not call back into it endlessly.
        switch (this.mode) {
            case 1:
                ArrayList watchers = (ArrayList) ((MentionsEmojiEditText) this.target).getExternalTextWatchers();
                int size = watchers.size();
                for (int index = 0; index < size; index++) {
                    TextWatcher textWatcher = (TextWatcher) watchers.get(index);
                    if (textWatcher != this) {
                        textWatcher.afterTextChanged(editable);
                    }
                }
                return;
            default:
                // A MentionsEditText of the served library (spyglass) watches its own text.
                return;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        QueryToken queryToken;
        switch (this.mode) {
            // Debounce: removing the pending runnable before posting it again means only the last
            // edit within 500 ms starts a search, and each keystroke restarts the wait.
            case 0:
                ((FileSearchActivity) this.target).handler.removeCallbacks(((FileSearchActivity) this.target).searchRunnable);
                ((FileSearchActivity) this.target).handler.postDelayed(((FileSearchActivity) this.target).searchRunnable, 500);
                return;
            case 1:
                // Set while this method edits the text itself; the nested callbacks those edits
                // raise return here and also skip forwarding, so external watchers only see the
                // outer user edit.
                if (((MentionsEmojiEditText) this.target).blockCompletion) {
                    return;
                }
                // A null editable returns at the end of the case without forwarding or touching
                // blockCompletion.
                if (editable != null) {
                    ((MentionsEmojiEditText) this.target).blockCompletion = true;
                    // First removes the duplicates that onTextChanged marked with MentionHelper
                    // spans. Replacing a span's range with "" deletes the text, and the marker is
                    // dropped afterwards.
                    for (MentionHelper mentionHelper : (MentionHelper[]) editable.getSpans(0, editable.length(), MentionHelper.class)) {
                        editable.replace(editable.getSpanStart(mentionHelper), editable.getSpanEnd(mentionHelper), "");
                        editable.removeSpan(mentionHelper);
                    }
                    // Then restores each placeholder left by beforeTextChanged. The duplicate
                    // removal must come first, or the placeholder offsets would still include the
                    // doubled text.
                    for (MentionSpanInfo mentionSpanInfo : (MentionSpanInfo[]) editable.getSpans(0, editable.length(), MentionSpanInfo.class)) {
                        int spanStart = editable.getSpanStart(mentionSpanInfo);
                        String mentionText = mentionSpanInfo.span.getDisplayString();
                        // Writes the mention's display string back starting at the placeholder,
                        // with the end clamped to the text length. Example: text length 10,
                        // spanStart 8, display "@Ann" makes the range 8 to 10 become "@Ann" and
                        // the text grow to 12.
                        editable.replace(spanStart, Math.min(mentionText.length() + spanStart, editable.length()), mentionText);
                        // Reattaches the original mention span over exactly the display string
                        // just written, then discards the placeholder.
                        editable.setSpan(mentionSpanInfo.span, spanStart, spanStart + mentionText.length(), 33);
                        editable.removeSpan(mentionSpanInfo);
                    }
                    ((MentionsEmojiEditText) this.target).checkMentionSpans(editable);
                    // While an avoided prefix is set, completion is suppressed for as long as the
                    // last word of the current token still starts with it.
                    if (((MentionsEmojiEditText) this.target).avoidedPrefix != null) {
                        Editable text = ((MentionsEmojiEditText) this.target).getText();
                        String charSequence = "";
                        // The token stays empty when there is no tokenizer or no text. The
                        // tokenizer dereference below is therefore only reached with a non-empty
                        // token, which needs a tokenizer.
                        if (!(((MentionsEmojiEditText) this.target).tokenizer == null || text == null)) {
                            int tokenStart = ((MentionsEmojiEditText) this.target).tokenizer.findTokenStart(text, Math.max(((MentionsEmojiEditText) this.target).getSelectionStart(), 0));
                            int tokenEnd = ((MentionsEmojiEditText) this.target).tokenizer.findTokenEnd(text, Math.max(((MentionsEmojiEditText) this.target).getSelectionStart(), 0));
                            charSequence = text.toString();
                            if (!TextUtils.isEmpty(charSequence)) {
                                charSequence = charSequence.substring(tokenStart, tokenEnd);
                            }
                        }
                        // Drops a leading explicit character before comparing. Example: token "@Jo
                        // Sm" becomes "Jo Sm", and only its last word "Sm" is tested against the
                        // prefix.
                        if (charSequence.length() > 0 && ((MentionsEmojiEditText) this.target).tokenizer.isExplicitChar(charSequence.charAt(0))) {
                            charSequence = charSequence.substring(1);
                        }
                        // An empty token splits to a single empty word, which starts with the
                        // prefix only when the prefix is itself empty.
                        String[] strArr = charSequence.split(" ");
                        // The prefix is cleared as soon as the typed word stops matching it, so
                        // the query lookup below resumes on this same edit.
                        if (!(strArr.length == 0 || strArr[strArr.length - 1].startsWith(((MentionsEmojiEditText) this.target).avoidedPrefix))) {
                            ((MentionsEmojiEditText) this.target).avoidedPrefix = null;
                        }
                        // The prefix still matches, so the query lookup is skipped; the flag is
                        // reset and watchers are forwarded before returning.
                        if (((MentionsEmojiEditText) this.target).avoidedPrefix != null) {
                            ((MentionsEmojiEditText) this.target).blockCompletion = false;
                            forwardAfterTextChanged(editable);
                            return;
                        }
                    }
                    // The token is the tokenizer's range around the cursor (clamped to 0), taken
                    // from the mention-aware text. It becomes a query only when the tokenizer
                    // accepts it as a valid mention.
                    if (((MentionsEmojiEditText) this.target).tokenizer != null) {
                        MentionsEditable mentionsText = ((MentionsEmojiEditText) this.target).getMentionsText();
                        int selection = Math.max(((MentionsEmojiEditText) this.target).getSelectionStart(), 0);
                        int tokenStart = ((MentionsEmojiEditText) this.target).tokenizer.findTokenStart(mentionsText, selection);
                        int tokenEnd = ((MentionsEmojiEditText) this.target).tokenizer.findTokenEnd(mentionsText, selection);
                        if (((MentionsEmojiEditText) this.target).tokenizer.isValidMention(mentionsText, tokenStart, tokenEnd)) {
                            String tokenString = mentionsText.subSequence(tokenStart, tokenEnd).toString();
                            // When the token begins with an explicit character, that character is
                            // passed along so listeners can tell explicit queries from implicit
                            // ones.
                            queryToken = ((MentionsEmojiEditText) this.target).tokenizer.isExplicitChar(tokenString.charAt(0)) ? new QueryToken(tokenString, tokenString.charAt(0)) : new QueryToken(tokenString);
                        } else {
                            queryToken = null;
                        }
                    } else {
                        queryToken = null;
                    }
                    if (queryToken != null) {
                        // queryListener takes priority. Without one, or with no valid token,
                        // the suggestions popup is hidden.
                        if (((MentionsEmojiEditText) this.target).queryListener != null) {
                            ((MentionsEmojiEditText) this.target).queryListener.onQueryReceived(queryToken);
                        } else if (((MentionsEmojiEditText) this.target).suggestionsVisibility != null) {
                            ((MentionsEmojiEditText) this.target).suggestionsVisibility.displaySuggestions(false);
                        }
                    } else if (((MentionsEmojiEditText) this.target).suggestionsVisibility != null) {
                        ((MentionsEmojiEditText) this.target).suggestionsVisibility.displaySuggestions(false);
                    }
                    ((MentionsEmojiEditText) this.target).blockCompletion = false;
                    forwardAfterTextChanged(editable);
                    return;
                }
                return;
            case 2:
                // Reads the search field rather than the editable, and shows the clear button only
                // when that field's text is non-empty.
                if (((FavoriteCatalogActivity) this.target).searchInput.getText().toString() == null || ((FavoriteCatalogActivity) this.target).searchInput.getText().toString().equals("")) {
                    ((FavoriteCatalogActivity) this.target).clearButton.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    ((FavoriteCatalogActivity) this.target).clearButton.setVisibility(View.VISIBLE);
                    return;
                }
            // The title is the prompt resource followed by the current text. Blank text, including
            // whitespace only, shows the empty view and result container; any other text shows the
            // list, the recommend container and the prompt row.
            case 3:
                ((PublicAccountSearchActivity) this.target).titleText.setText(((PublicAccountSearchActivity) this.target).getResources().getString(R.string.public_add_find_prompt) + editable);
                if (editable == null || editable.toString().trim().length() <= 0) {
                    ((PublicAccountSearchActivity) this.target).searchPromptLayout.setVisibility(View.GONE);
                    ((PublicAccountSearchActivity) this.target).emptyView.setVisibility(View.VISIBLE);
                    ((PublicAccountSearchActivity) this.target).recyclerView.setVisibility(View.GONE);
                    ((PublicAccountSearchActivity) this.target).resultContainer.setVisibility(View.VISIBLE);
                    ((PublicAccountSearchActivity) this.target).recommendContainer.setVisibility(View.GONE);
                    return;
                }
                ((PublicAccountSearchActivity) this.target).resultContainer.setVisibility(View.GONE);
                ((PublicAccountSearchActivity) this.target).recommendContainer.setVisibility(View.VISIBLE);
                ((PublicAccountSearchActivity) this.target).emptyView.setVisibility(View.GONE);
                ((PublicAccountSearchActivity) this.target).recyclerView.setVisibility(View.VISIBLE);
                ((PublicAccountSearchActivity) this.target).searchPromptLayout.setVisibility(View.VISIBLE);
                return;
            case 4:
            case 5:
                return;
            // The clear button tracks the raw length, so a single space already makes it visible.
            case 6:
                ((ConfirmMobNumFragment) this.target).accountClear.setVisibility(editable.length() != 0 ? View.VISIBLE : View.INVISIBLE);
                return;
            case 7:
            case 8:
            case 9:
                return;
            case 10:
                // The update button is disabled and dimmed to half opacity while the field is
                // empty, and fully enabled otherwise.
                if (editable.length() == 0) {
                    ((RatingPopupActivity) this.target).updateButton.setEnabled(false);
                    ((RatingPopupActivity) this.target).updateButton.setAlpha(0.5f);
                } else {
                    ((RatingPopupActivity) this.target).updateButton.setEnabled(true);
                    ((RatingPopupActivity) this.target).updateButton.setAlpha(1.0f);
                }
                ((RatingPopupActivity) this.target).feedbackRequestCount = ((RatingPopupActivity) this.target).feedbackInput.getSelectionStart();
                ((RatingPopupActivity) this.target).ratingRequestCount = ((RatingPopupActivity) this.target).feedbackInput.getSelectionEnd();
                // pendingText is the character sequence captured in beforeTextChanged for mode 10;
                // its length decides whether anything is cut.
                int textLength = ((RatingPopupActivity) this.target).pendingText.length();
                // Trim the characters typed beyond the allowed length
                if (textLength > ((RatingPopupActivity) this.target).MAX_FEEDBACK_LENGTH) {
                    // textLength now holds the number of characters over the limit, and that many
                    // characters before the saved selection start are removed up to the saved
                    // selection end.
                    textLength -= ((RatingPopupActivity) this.target).MAX_FEEDBACK_LENGTH;
                    // Example: with a limit L, a length of L+3 and both selection ends at L+3, the
                    // range L to L+3 is deleted, which removes the three characters typed last.
                    editable = editable.delete(((RatingPopupActivity) this.target).feedbackRequestCount - textLength, ((RatingPopupActivity) this.target).ratingRequestCount);
                    // The caret is set back to the selection end saved before the deletion, once
                    // the trimmed text is written back into the field.
                    int cursor = ((RatingPopupActivity) this.target).ratingRequestCount;
                    ((RatingPopupActivity) this.target).feedbackInput.setText(editable);
                    ((RatingPopupActivity) this.target).feedbackInput.setSelection(cursor);
                }
                ((RatingPopupActivity) this.target).counterView.setText(editable.length() + "/200");
                return;
            default:
                // A MentionsEditText of the served library (spyglass) watches its own text.
                return;
        }
    }

    /**
     * Same forwarding pattern as forwardAfterTextChanged, for the before-change callback.
     */
    public final void forwardBeforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.mode) {
            case 1:
                ArrayList watchers = (ArrayList) ((MentionsEmojiEditText) this.target).getExternalTextWatchers();
                int size = watchers.size();
                for (int index = 0; index < size; index++) {
                    TextWatcher textWatcher = (TextWatcher) watchers.get(index);
                    if (textWatcher != this) {
                        textWatcher.beforeTextChanged(charSequence, start, count, after);
                    }
                }
                return;
            default:
                // A MentionsEditText of the served library (spyglass) watches its own text.
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Loop counter for the placeholder swap below, starting at the first span found.
        int index = 0;
        int selectionStart;
        MentionSpan selectedSpan;
        MentionSpan[] mentionSpanArr;
        int length;
        int wordStart;
        MentionSpan mentionSpan;
        int spanStart;
        int spanEnd;
        switch (this.mode) {
            case 0:
                return;
            case 1:
                // Ignores the edits made by afterTextChanged itself while it holds
                // blockCompletion.
                if (((MentionsEmojiEditText) this.target).blockCompletion) {
                    return;
                }
                selectionStart = ((MentionsEmojiEditText) this.target).getSelectionStart();
                selectedSpan = ((MentionsEmojiEditText) this.target).getMentionsText().getMentionSpanAtOffset(selectionStart);
                // A deletion: backspace gives count 1 and after 0, and replacing two characters
                // with one also matches. It applies only when the cursor sits on a mention span.
                if ((count == after + 1 || after == 0) && selectedSpan != null) {
                    // The first deletion only selects the mention. Each later one reduces it: a
                    // FULL mention whose delete style is PARTIAL_NAME_DELETE drops to PARTIAL, and
                    // anything else drops to NONE.
                    if (selectedSpan.isSelected()) {
                        if (selectedSpan.getMention().getDeleteStyle() == MentionDeleteStyle.PARTIAL_NAME_DELETE && selectedSpan.getDisplayMode() == MentionDisplayMode.FULL) {
                            selectedSpan.setDisplayMode(MentionDisplayMode.PARTIAL);
                        } else {
                            selectedSpan.setDisplayMode(MentionDisplayMode.NONE);
                        }
                    } else {
                        selectedSpan.setSelected(true);
                    }
                    forwardBeforeTextChanged(charSequence, start, count, after);
                    return;
                }
                // Not a mention deletion: walk left from the cursor to the start of the current
                // word. Without a tokenizer the loop stops at once and the range is empty.
                selectionStart = ((MentionsEmojiEditText) this.target).getSelectionStart();
                wordStart = selectionStart;
                while (wordStart > 0 && ((MentionsEmojiEditText) this.target).tokenizer != null && !((MentionsEmojiEditText) this.target).tokenizer.isWordBreakingChar(charSequence.charAt(wordStart - 1))) {
                    wordStart--;
                }
                // Swap mention spans in the current word for placeholders while the text is edited
                Editable text = ((MentionsEmojiEditText) this.target).getText();
                // Every mention span overlapping the current word is a candidate for the swap.
                mentionSpanArr = (MentionSpan[]) text.getSpans(wordStart, selectionStart, MentionSpan.class);
                length = mentionSpanArr.length;
                while (index < length) {
                    mentionSpan = mentionSpanArr[index];
                    // Spans already shown in NONE mode stay as they are; only visible ones are
                    // swapped out.
                    if (mentionSpan.getDisplayMode() != MentionDisplayMode.NONE) {
                        spanStart = text.getSpanStart(mentionSpan);
                        spanEnd = text.getSpanEnd(mentionSpan);
                        // The placeholder keeps the span and its end offset, so afterTextChanged
                        // can restore the span and onTextChanged can find doubled text after that
                        // offset.
                        text.setSpan(new MentionSpanInfo(mentionSpan, spanEnd), spanStart, spanEnd, 34);
                        text.removeSpan(mentionSpan);
                    }
                    index++;
                }
                // After forwarding, control falls through into the shared return of the cases
                // below.
                forwardBeforeTextChanged(charSequence, start, count, after);
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return;
            // Saves the sequence as it stands before the change, for the length check in
            // afterTextChanged.
            case 10:
                ((RatingPopupActivity) this.target).pendingText = charSequence;
                return;
            default:
                // A MentionsEditText of the served library (spyglass) watches its own text.
                return;
        }
    }

    /**
     * Same forwarding pattern as forwardAfterTextChanged, for the on-change callback.
     */
    public final void forwardOnTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.mode) {
            case 1:
                ArrayList watchers = (ArrayList) ((MentionsEmojiEditText) this.target).getExternalTextWatchers();
                int size = watchers.size();
                for (int index = 0; index < size; index++) {
                    TextWatcher textWatcher = (TextWatcher) watchers.get(index);
                    if (textWatcher != this) {
                        textWatcher.onTextChanged(charSequence, start, before, count);
                    }
                }
                return;
            default:
                // A MentionsEditText of the served library (spyglass) watches its own text.
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int index = 0;
        int spanEnd;
        int selectionStart;
        int length;
        int offset;
        int duplicateEnd;
        switch (this.mode) {
            case 0:
                return;
            case 1:
                // Like the other mode 1 callbacks, it stays silent while afterTextChanged is
                // editing.
                if (((MentionsEmojiEditText) this.target).blockCompletion) {
                    return;
                }
                // Runs only for Editable text with a tokenizer. Otherwise it returns without
                // forwarding.
                if (!(!(charSequence instanceof Editable) || ((MentionsEmojiEditText) this.target).tokenizer == null)) {
                    Editable editable = (Editable) charSequence;
                    selectionStart = Selection.getSelectionStart(editable);
                    if (((MentionsEmojiEditText) this.target).tokenizer != null) {
                        // First steps back over word-breaking characters just before the cursor,
                        // then back to the start of that word. Example: in "hi @Ann " with the
                        // cursor at the end, this lands on index 3, the "@".
                        while (selectionStart > 0) {
                            if (!((MentionsEmojiEditText) this.target).tokenizer.isWordBreakingChar(editable.charAt(selectionStart - 1))) {
                                break;
                            }
                            selectionStart--;
                        }
                        while (selectionStart > 0 && ((MentionsEmojiEditText) this.target).tokenizer != null) {
                            if (((MentionsEmojiEditText) this.target).tokenizer.isWordBreakingChar(editable.charAt(selectionStart - 1))) {
                                break;
                            }
                            selectionStart--;
                        }
                        // Mark text the editor inserted a second time after a placeholder for later deletion
                        MentionSpanInfo[] mentionSpanInfoArr = (MentionSpanInfo[]) editable.getSpans(selectionStart, selectionStart + 1, MentionSpanInfo.class);
                        length = mentionSpanInfoArr.length;
                        while (index < length) {
                            // The placeholder's stored offset is the mention's end before the
                            // edit. offset is the word length up to that point, and duplicateEnd
                            // is where an exact copy of the word would end.
                            spanEnd = mentionSpanInfoArr[index].start;
                            offset = spanEnd - selectionStart;
                            duplicateEnd = spanEnd + offset;
                            // Example: word "@Ann" at 0 to 4 with a stored end of 4 gives
                            // duplicateEnd 8. If the text reads "@Ann@Ann", the range 4 to 8 is
                            // marked, and afterTextChanged deletes it.
                            if (duplicateEnd > spanEnd && duplicateEnd <= editable.length() && editable.subSequence(selectionStart, spanEnd).toString().equals(editable.subSequence(spanEnd, duplicateEnd).toString())) {
                                editable.setSpan(new MentionHelper(), spanEnd, duplicateEnd, 33);
                            }
                            index++;
                        }
                    }
                    forwardOnTextChanged(charSequence, start, before, count);
                    return;
                }
                return;
            case 2:
            case 3:
                return;
            case 4:
                if (charSequence.length() <= 0) {
                    // Non-empty text always enables the right button. Empty text disables it only
                    // when the adapter holds fewer than 9 pictures and its count is exactly 2;
                    // otherwise it stays enabled.
                    if (((ArrayList) ((SocialTopicPublishActivity) this.target).pictureAdapter.pictures).size() < 9 && ((SocialTopicPublishActivity) this.target).pictureAdapter.getCount() == 2) {
                        ((SocialTopicPublishActivity) this.target).updateRightButton(false);
                        return;
                    }
                }
                ((SocialTopicPublishActivity) this.target).updateRightButton(true);
                return;
            // Binds a fresh nav callback on every change, passing whether the text is non-empty.
            case 5:
                if (charSequence.length() > 0) {
                    ((SocialTopicReportActivity) this.target).navBarLayout.bindNavCallback(new TopicPublishState((BaseActivity) this.target, true, 1));
                    return;
                } else {
                    ((SocialTopicReportActivity) this.target).navBarLayout.bindNavCallback(new TopicPublishState((BaseActivity) this.target, false, 1));
                    return;
                }
            case 6:
                return;
            // The hint shows the current length against a fixed 200, for example "37/200".
            case 7:
                String valueOf = String.valueOf(charSequence.length());
                ((DeleteAccountReasonFragment) this.target).hintView.setText(valueOf + "/" + 200);
                return;
            // Views are refreshed on every change, but the listener is called only when the text
            // differs from lastQuery. Example: lastQuery "ab" and text "ab" cause no call.
            // lastQuery is updated in both cases.
            case 8:
                ((CustomSearchView) this.target).refreshViews();
                if (!(((CustomSearchView) this.target).listener == null || TextUtils.equals(charSequence, ((CustomSearchView) this.target).lastQuery))) {
                    ((CustomSearchView) this.target).listener.onTextSelected(charSequence.toString());
                }
                ((CustomSearchView) this.target).lastQuery = charSequence.toString();
                return;
            case 9:
                // Callbacks receive getQuery(), not charSequence. Suggestions are hidden when the
                // trimmed query is blank.
                if (((MaterialSearchView) this.target).actionCallbacks != null) {
                    ((MaterialSearchView) this.target).actionCallbacks.onTextSelected(((MaterialSearchView) this.target).getQuery());
                    if (TextUtils.isEmpty(((MaterialSearchView) this.target).getQuery().trim())) {
                        ((MaterialSearchView) this.target).suggestionsView.setVisibility(View.GONE);
                    }
                }
                ((MaterialSearchView) this.target).clearButton.setVisibility(TextUtils.isEmpty(charSequence) ? View.INVISIBLE : View.VISIBLE);
                return;
            case 10:
                return;
            default:
                // A MentionsEditText of the served library (spyglass) watches its own text.
                return;
        }
    }
}
