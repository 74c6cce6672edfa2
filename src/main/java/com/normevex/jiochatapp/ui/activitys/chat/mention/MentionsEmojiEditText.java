package com.normevex.jiochatapp.ui.activitys.chat.mention;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatEditText;

import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.tokenization.interfaces.Tokenizer;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import java.util.ArrayList;
import java.util.List;

import app.notify.BackgroundTask;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.SearchTextWatcher;

/**
 * The chat's input field, where members of a group are mentioned with "@": its text is a
 * MentionsEditable holding one MentionSpan per mention. Its own watcher (SearchTextWatcher, mode
 * 1) keeps the spans whole while the text is edited and hands the word at the cursor to the query
 * listener (the mention list); the watchers others add get every change after it. A long press on
 * a mention selects it (BackgroundTask 22).
 */
public class MentionsEmojiEditText extends AppCompatEditText {
    /** Finds the mention word at the cursor; none: no mentions. */
    public Tokenizer tokenizer;
    /** Told the word at the cursor when it is a mention query. */
    public QueryTokenReceiver queryListener;
    /** Shows or hides the list of members to mention. */
    public SuggestionsVisibilityManager suggestionsVisibility;
    public final ArrayList mentionWatchers = new ArrayList();
    public MentionsEditText.MentionSpanFactory mentionSpanFactory = new MentionsEditText.MentionSpanFactory();
    public MentionSpanConfig mentionStyle;
    /** Set while the text is changed by the field itself, so its watcher lets the change pass. */
    public boolean blockCompletion;
    /** Set while the spans' selection is being redrawn. */
    public boolean blockSpanUpdates;
    /** Set when a long press selected a mention. */
    public boolean spanPressed;
    /** A word the user chose not to complete: no query while the word starts with it. */
    public String avoidedPrefix;

    private final List<TextWatcher> externalTextWatchers = new ArrayList<>();
    private final SearchTextWatcher mentionWatcher;
    private BackgroundTask pressTask;

    public MentionsEmojiEditText(Context context) {
        this(context, null);
    }

    public MentionsEmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MentionsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mentionWatcher = new SearchTextWatcher(this);
        setEditableFactory(MentionsEditableFactory.INSTANCE);
        setText(getText());
        super.addTextChangedListener(mentionWatcher);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (watcher == mentionWatcher) {
            super.addTextChangedListener(watcher);
        } else if (!externalTextWatchers.contains(watcher)) {
            externalTextWatchers.add(watcher);
        }
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (watcher == mentionWatcher) {
            super.removeTextChangedListener(watcher);
        } else {
            externalTextWatchers.remove(watcher);
        }
    }

    /** The watchers added from outside, told each change after the mention watcher. */
    public List<TextWatcher> getExternalTextWatchers() {
        return externalTextWatchers;
    }

    public MentionsEditable getMentionsText() {
        Editable text = getText();
        return text instanceof MentionsEditable ? (MentionsEditable) text : new MentionsEditable(text);
    }

    public SpannableStringBuilder getSpannableText() {
        return getMentionsText();
    }

    /** Drops the mention spans whose text no longer reads as their mention. */
    public void checkMentionSpans(Editable text) {
        if (text == null) {
            return;
        }
        for (MentionSpan span : text.getSpans(0, text.length(), MentionSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            String shown = span.getDisplayString();
            if (start < 0 || end > text.length() || !text.subSequence(start, end).toString().equals(shown)) {
                text.removeSpan(span);
            }
        }
    }

    /** Sets the span again over its text, so that it is drawn in its new state. */
    public void refreshSpan(MentionSpan span) {
        Editable text = getText();
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        if (start >= 0 && end > start && end <= text.length()) {
            text.removeSpan(span);
            text.setSpan(span, start, end, 33);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                MentionSpan span = spanAt(event);
                spanPressed = false;
                if (span != null && isLongClickable()) {
                    pressTask = new BackgroundTask(this);
                    pressTask.payload = span;
                    postDelayed(pressTask, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressTask != null) {
                    removeCallbacks(pressTask);
                    pressTask = null;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private MentionSpan spanAt(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        MentionSpan[] spans = getText().getSpans(offset, offset, MentionSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.mentionsEditable = getMentionsText();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        blockCompletion = true;
        setText(saved.mentionsEditable);
        blockCompletion = false;
    }

    /** The field's text with its mentions, kept over a restart of the screen. */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        public MentionsEditable mentionsEditable;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(mentionsEditable, flags);
        }
    }
}
