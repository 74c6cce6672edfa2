package app.chat.input;

import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.ui.MentionsEditText;

/**
 * Holds a reference to a {@link ChatInputFragment}: the input field's mention watcher
 * (GroupChatActivity.refreshMentions adds it), told nothing back (MentionsHandler only walks the
 * watchers).
 */
public final class FragmentRef implements MentionsEditText.MentionWatcher {

    /** The input fragment held by this reference. */
    public final ChatInputFragment fragment;

    /**
     * Creates a new fragment reference.
     *
     * @param fragment The ChatInputFragment to reference
     */
    public FragmentRef(ChatInputFragment fragment) {
        // Just stores the fragment; no other state is kept.
        this.fragment = fragment;
    }

    @Override
    public void onMentionAdded(Mentionable mention, String text, int start, int end) {
    }

    @Override
    public void onMentionDeleted(Mentionable mention, String text, int start, int end) {
    }

    @Override
    public void onMentionPartiallyDeleted(Mentionable mention, String text, int start, int end) {
    }
}
