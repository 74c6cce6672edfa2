package tokenizer;

import com.linkedin.android.spyglass.mentions.MentionsEditable;

/**
 * Decides where mentions are in the text being edited (DefaultMentionTokenizer).
 */
public interface MentionTokenizer {
    boolean isValidMention(MentionsEditable text, int start, int end);
}
