/*
 * Drives @-mention suggestions for a group chat editor. It registers itself on the
 * MentionsEmojiEditText as the query listener and the suggestion visibility manager. It keeps the
 * group's members, resolved through a ContactSearchCache and sorted, and filters them by each
 * typed query into a RecyclerView. On a pick it replaces the query token with a MentionSpan. The
 * list's visibility is mirrored into a LiveData, and setTextWithMentions loads text with
 * ready-made mention spans while raising a flag so the next query cannot open the list by itself.
 */
package com.normevex.jiochatapp.ui.activitys.chat.mention;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ContactAdapter;
import app.session.ContactSearchCache;

import com.galsavik.jiogamessdk.R;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.ui.MentionsEditText.MentionWatcher;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.EmptyList;
import android.view.View;

public final class MentionsHandler implements QueryTokenReceiver, SuggestionsVisibilityManager, MentionSelectListener {

    /**
     * Mirrors the recyclerView visibility after each displaySuggestions call; 0 (View.VISIBLE)
     * means the list is open, which onQueryReceived and setGroup check.
     */
    public final MutableLiveData<Integer> visibility;

    public final Context context;

    public final MentionsEmojiEditText editor;

    public final RecyclerView recyclerView;
    /**
     * Source of the member ids; change it through setGroup so the member list and the shown
     * results are both rebuilt.
     */
    public RCSGroup group;

    public final ContactSearchCache contactManager;

    /**
     * Every resolved member, sorted; refreshContacts swaps in a new list object, and the adapter
     * sees it only after updateSuggestions assigns it.
     */
    public LinkedList suggestions;

    public final ContactAdapter adapter;

    /**
     * Last token from the editor, kept so setGroup can filter again without new typing.
     */
    public QueryToken currentQuery;

    public final MentionSpanConfig mentionTheme;
    // Set when text is put in programmatically; the next query then only updates a visible list
    public boolean suppressQuery;

    public MentionsHandler(Context context, MentionsEmojiEditText mentionsEmojiEditText, RecyclerView recyclerView, RCSGroup rCSGroup, ContactSearchCache contactSearchCache) {
        this.context = context;
        this.editor = mentionsEmojiEditText;
        this.recyclerView = recyclerView;
        this.group = rCSGroup;
        this.contactManager = contactSearchCache;
        this.suggestions = new LinkedList<>();
        // From API 23 the two-argument getColor with a null theme is used, and older versions use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= 23) {
            int defaultColor = Color.parseColor("#00a0dc");
            Color.parseColor("#0077b5");
            int textColor = context.getResources().getColor(R.color.water_blue_statusbar_bg, null);
            // -1 is opaque white (0xFFFFFFFF), so a text color that resolves to -1 is replaced by
            // #00a0dc; a background of -1 likewise becomes 0, which is fully transparent.
            if (textColor == -1) {
                textColor = defaultColor;
            }
            int backgroundColor = context.getResources().getColor(R.color.white, null);
            if (backgroundColor == -1) {
                backgroundColor = 0;
            }
            // A selected mention shows white text (-1) on opaque blue, since -16776961 is
            // 0xFF0000FF.
            this.mentionTheme = new MentionSpanConfig.Builder().setMentionTextColor(textColor).setMentionTextBackgroundColor(backgroundColor).setSelectedMentionTextColor(-1).setSelectedMentionTextBackgroundColor(-16776961).build();
        } else {
            int defaultColor2 = Color.parseColor("#00a0dc");
            Color.parseColor("#0077b5");
            int textColor2 = context.getResources().getColor(R.color.water_blue_statusbar_bg);
            if (textColor2 == -1) {
                textColor2 = defaultColor2;
            }
            int res = context.getResources().getColor(R.color.white);
            this.mentionTheme = new MentionSpanConfig.Builder().setMentionTextColor(textColor2).setMentionTextBackgroundColor(res != -1 ? res : 0).setSelectedMentionTextColor(-1).setSelectedMentionTextBackgroundColor(-16776961).build();
        }
        // Seeded from the view's current state; the displaySuggestions(false) call at the end of
        // the constructor then posts GONE.
        this.visibility = new MutableLiveData<>(Integer.valueOf(recyclerView.getVisibility()));
        this.editor.mentionStyle = this.mentionTheme;
        this.editor.queryListener = this;
        this.editor.suggestionsVisibility = this;
        this.recyclerView.setLayoutManager(new NpaLinearLayoutManager(1, false));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.adapter = new ContactAdapter(this.suggestions, this);
        this.recyclerView.setAdapter(this.adapter);
        refreshContacts();
        displaySuggestions(false);
    }

    /**
     * Reads the view itself rather than the LiveData, whose posted value may not have arrived yet.
     */
    @Override
    public boolean isDisplayingSuggestions() {
        return this.recyclerView.getVisibility() == View.VISIBLE;
    }

    /**
     * Builds the mention from the token around the cursor, so the editor's tokenizer must be a
     * MentionTokenizer.
     */
    @Override
    public void onContactSelected(TContact tContact) {
        JCMentionable jCMentionable = new JCMentionable(tContact);
        MentionsEmojiEditText mentionsEmojiEditText = this.editor;
        if (mentionsEmojiEditText.tokenizer != null) {
            Editable editableText = mentionsEmojiEditText.getEditableText();
            int selectionStart = mentionsEmojiEditText.getSelectionStart();
            int start = ((MentionTokenizer) mentionsEmojiEditText.tokenizer).findTokenStart(editableText, selectionStart);
            int end = ((MentionTokenizer) mentionsEmojiEditText.tokenizer).findTokenEnd(editableText, selectionStart);
            // The token is replaced only when it is a non-empty range inside the text; otherwise
            // only the trailing space below is added.
            if (start >= 0 && start < end && end <= editableText.length()) {
                MentionSpan mentionSpan = mentionsEmojiEditText.mentionSpanFactory.createMentionSpan(jCMentionable, mentionsEmojiEditText.mentionStyle);
                String strC = jCMentionable.getTextForDisplayMode(com.linkedin.android.spyglass.mentions.Mentionable.MentionDisplayMode.FULL);
                // blockCompletion is true only while the token is rewritten and the spans are
                // checked, and is reset afterwards.
                mentionsEmojiEditText.blockCompletion = true;
                editableText.replace(start, end, strC);
                int length = strC.length() + start;
                // The span covers exactly the inserted text, so a start of 5 with 'Ann Lee' gives
                // 5 to 12, and the cursor moves to 12.
                editableText.setSpan(mentionSpan, start, length, 33);
                Selection.setSelection(editableText, length);
                mentionsEmojiEditText.checkMentionSpans(editableText);
                mentionsEmojiEditText.blockCompletion = false;
                ArrayList arrayList = mentionsEmojiEditText.mentionWatchers;
                if (arrayList.size() > 0) {
                    editableText.toString();
                    // The watchers are only touched here; none of them is called back.
                    for (MentionWatcher watcher : (ArrayList<MentionWatcher>) arrayList) {
                        watcher.getClass();
                    }
                }
                SuggestionsVisibilityManager mentionQueryListener = mentionsEmojiEditText.suggestionsVisibility;
                if (mentionQueryListener != null) {
                    // When this handler's constructor set the manager, the manager is this
                    // handler, so this call hides the list.
                    mentionQueryListener.displaySuggestions(false);
                }
                InputMethodManager inputMethodManager = (InputMethodManager) mentionsEmojiEditText.getContext().getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.restartInput(mentionsEmojiEditText);
                }
            }
        }
        // Runs in every case, even when no mention was inserted, and appends at the end of the
        // text rather than at the cursor.
        mentionsEmojiEditText.append(" ");
        mentionsEmojiEditText.requestFocus();
    }

    @Override
    public void displaySuggestions(boolean z10) {
        this.recyclerView.setVisibility(z10 ? View.VISIBLE : View.GONE);
        // The value posted is read back from the view, so the LiveData holds what the view shows,
        // delivered later on the main thread.
        this.visibility.postValue(Integer.valueOf(this.recyclerView.getVisibility()));
    }

    /**
     * Filtering happens right here, so an empty list is returned to the caller.
     */
    @Override
    public List onQueryReceived(QueryToken queryToken) {
        this.currentQuery = queryToken;
        // After text is set in code, a query only refreshes a list that is already open (0 is
        // VISIBLE) and never opens it; the flag then clears, so it covers just one query.
        if (this.suppressQuery) {
            Integer num = (Integer) this.visibility.getValue();
            if (num != null && num.intValue() == 0) {
                updateSuggestions(queryToken, true);
            }
        } else {
            updateSuggestions(queryToken, true);
        }
        this.suppressQuery = false;
        return EmptyList.INSTANCE;
    }

    /**
     * Rebuilds the members for the new group and filters the last query again, keeping the list
     * open only if it already was.
     */
    public final void setGroup(RCSGroup rCSGroup) {
        this.group = rCSGroup;
        refreshContacts();
        QueryToken queryToken = this.currentQuery;
        if (queryToken != null) {
            Integer num = (Integer) this.visibility.getValue();
            updateSuggestions(queryToken, num != null && num.intValue() == 0);
        }
    }

    /**
     * Empty keywords show every member; otherwise the members whose full mention text contains the
     * keywords, ignoring case, are kept and sorted. Typing 'AN' keeps 'Ann Lee' and 'Dan'. The
     * list opens only when this is allowed and the result is not empty.
     */
    public final void updateSuggestions(QueryToken queryToken, boolean z10) {
        String keywords = queryToken.getKeywords();
        LinkedList linkedListH;
        if (keywords.length() == 0) {
            linkedListH = this.suggestions;
        } else {
            Stream stream = this.suggestions.stream();
            // A member is offered when its mention text holds the typed keywords, in any case.
            final String typed = keywords.toLowerCase();
            java.io.Serializable filter = (kotlin.jvm.functions.Function1<Object, Boolean> & java.io.Serializable) contact -> new JCMentionable((TContact) contact).getTextForDisplayMode(com.linkedin.android.spyglass.mentions.Mentionable.MentionDisplayMode.FULL).toLowerCase().contains(typed);
            Collection collection = (Collection) stream.filter(new FilterPredicate(filter, 0)).collect(Collectors.toList());
            linkedListH = new LinkedList<>(collection);
            Collections.sort(linkedListH, ContactSortHolder.SORT_ORDER);
        }
        displaySuggestions(z10 && linkedListH.size() > 0);
        ContactAdapter adapter = this.adapter;
        // The adapter's data is replaced and the whole list is redrawn, with no item-level change
        // events.
        adapter.data = linkedListH;
        adapter.notifyDataSetChanged();
    }

    /**
     * Member ids the cache cannot resolve are skipped, and the result is sorted with the shared
     * comparator before it replaces suggestions.
     */
    public final void refreshContacts() {
        LinkedList linkedList = new LinkedList<>();
        for (Long id : (ArrayList<Long>) this.group.getMemberIds()) {
            long jLongValue = id;
            TContact firstContactByGroupId = this.contactManager.getFirstContactByGroupId(jLongValue);
            if (firstContactByGroupId != null) {
                linkedList.add(firstContactByGroupId);
            }
        }
        Collections.sort(linkedList, ContactSortHolder.SORT_ORDER);
        // clear() empties the previous list object, which the adapter may still hold, before the
        // new list is assigned.
        this.suggestions.clear();
        this.suggestions = linkedList;
    }

    /**
     * Expands mention items into text through buildMentionText with no contact cache, then lays a
     * MentionSpan over each resulting range. It does nothing without a tokenizer or when the
     * editor already holds the same text, so existing spans and the cursor stay.
     */
    public final void setTextWithMentions(String str, List list) {
        MentionsEmojiEditText mentionsEmojiEditText = this.editor;
        if (mentionsEmojiEditText.tokenizer != null) {
            MentionText expandedText = MentionTextUtils.buildMentionText(this.context, null, str, list);
            String current = mentionsEmojiEditText.getText().toString();
            String string = expandedText.text;
            if (!current.equals(string)) {
                // Only non-empty text suppresses the next query, so a query that follows setText
                // cannot open the list.
                this.suppressQuery = string.length() > 0;
                mentionsEmojiEditText.setText(string);
                for (Map.Entry entry : (Set<Map.Entry>) expandedText.mentions.entrySet()) {
                    MentionIndex range = (MentionIndex) entry.getKey();
                    MentionSpan mentionSpan = new MentionSpan(new JCMentionable((TContact) entry.getValue()), this.mentionTheme);
                    // The ranges fit here because the editor holds exactly the string they were
                    // computed on.
                    mentionsEmojiEditText.getMentionsText().setSpan(mentionSpan, range.start, range.end, 33);
                }
            }
        }
    }

}
