package app.mention;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionsEditable;

import tokenizer.MentionTokenizer;

/**
 * Tokenizer for mentions, driven by a {@link MentionConfig}.
 */
public class DefaultMentionTokenizer implements MentionTokenizer {
    /**
     * Configuration for the tokenizer.
     */
    public final MentionConfig config;

    /**
     * Constructs a tokenizer using the given configuration.
     *
     * @param config the configuration to use
     */
    public DefaultMentionTokenizer(MentionConfig config) {
        this.config = config;
    }

    /**
     * Checks if the characters at a given position form a word.
     *
     * @param text   the text to check
     * @param length the number of characters to validate
     * @param offset the starting position
     * @return {@code true} if all characters are letters or digits
     */
    public static boolean isWordAt(CharSequence text, int length, int offset) {
        // An offset equal to text.length() is allowed. There, any positive length fails, while a
        // length of 0 or less returns true.
        if (offset < 0 || offset > text.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            int index = offset + i;
            if (index >= text.length()) {
                return false;
            }
            if (!Character.isLetterOrDigit(text.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A token with a trigger and no delimiter must start with a trigger that passes
     * hasTriggerBefore. Its second char, if present, must be a letter or digit. Every other token
     * needs at least config.threshold chars.
     */
    @Override
    public boolean isValidMention(MentionsEditable text, int start, int end) {
        CharSequence token = text.subSequence(start, end);
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        int minLength = config.threshold;
        boolean hasDelimiters = !TextUtils.isEmpty(token) && this.indexOfAnyChar(token) != -1;
        boolean hasTriggers = !TextUtils.isEmpty(token) && this.indexOfAnyTrigger(token) != -1;

        if (!hasDelimiters && hasTriggers) {
            if (!isTriggerChar(token.charAt(0))) {
                return false;
            }
            if (!hasTriggerBefore(text, end)) {
                return false;
            }
            if (token.length() == 1) {
                return true;
            }
            return Character.isLetterOrDigit(token.charAt(1));
        } else {
            if (token.length() < minLength) {
                return false;
            }
            if (!hasDelimiters) {
                return isWordAt(token, minLength, 0);
            }
            // Either end may supply the word. With threshold 3 and space as a delimiter, "ab cde"
            // passes because of "cde".
            if (!hasTriggers) {
                boolean atStart = isWordAt(token, minLength, 0);
                boolean atEnd = isWordAt(token, minLength, token.length() - minLength);

                return atStart || atEnd;
            }

            // With both delimiters and triggers, the trigger rule above applies again.
            if (hasTriggerBefore(text, end) && isTriggerChar(token.charAt(0))
                    && Character.isLetterOrDigit(token.charAt(1))) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Finds the index of the first trigger character in the token.
     *
     * @param token the token to search
     * @return index of the first trigger char, or -1 if none
     */
    private int indexOfAnyTrigger(CharSequence token) {
        for (int i = 0; i < token.length(); i++) {
            if (isTriggerChar(token.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Checks whether the nearest trigger character before the given index is at
     * the start of the text or follows a delimiter.
     *
     * @param text  the text to search
     * @param start index to search backwards from
     * @return {@code true} if such a trigger character is found
     */
    public final boolean hasTriggerBefore(MentionsEditable text, int start) {
        CharSequence parsingText = text.subSequence(0, start);
        // Only the nearest trigger counts. If it follows a non-delimiter the result is false, even
        // when an earlier trigger would qualify.
        for (int i = start - 1; i >= 0 && i < parsingText.length(); i--) {
            if (isTriggerChar(parsingText.charAt(i))) {
                return i == 0 || isDelimiter(parsingText.charAt(i - 1));
            }
        }
        return false;
    }

    /**
     * Returns the index of the first delimiter character within the given token.
     *
     * @param substring the sequence to search
     * @return index of the first delimiter char, or -1 if none
     */
    private int indexOfAnyChar(CharSequence substring) {
        for (int i = 0; i < substring.length(); i++) {
            if (isDelimiter(substring.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param editable Text to be searched within.
     * @param cursor   Cursor position to search forwards from.
     * @return position of the first delimiter before the next mention span or separator,
     *         or the position where the search stopped.
     */
    public final int findTokenStart(Editable editable, int cursor) {

        // Only the search bounds use the clamped value. The scan below starts from the raw cursor,
        // so a negative cursor is returned unchanged.
        int start = cursor >= 0 && cursor <= editable.length() ? cursor : 0;
        int end = editable.length();

        MentionSpan[] existingSpans = editable.getSpans(0, editable.length(), MentionSpan.class);
        // end becomes the start of the earliest mention span at or after start, so the scan never
        // enters an existing mention.
        for (MentionSpan span : existingSpans) {
            int spanStart = editable.getSpanStart(span);
            if (spanStart < end && spanStart >= start) {
                end = spanStart;
            }
        }

        String textSearchSpace = editable.toString().substring(start, editable.length());
        if (textSearchSpace.contains(config.separator)) {
            // indexOf is relative to the substring, hence + start. Example: start 4 and a
            // separator at substring index 2 give end 6.
            end = Math.min(end, textSearchSpace.indexOf(config.separator) + start);
        }

        int tokenStart = cursor;
        while (tokenStart >= 0 && tokenStart < end) {
            if (isDelimiter(editable.charAt(tokenStart))) {
                return tokenStart;
            }
            tokenStart++;
        }
        // Equals end when no delimiter lies in [cursor, end).
        return tokenStart;
    }

    /**
     * Returns the start of the query being typed. After a valid trigger, this is the trigger's
     * index, or -1 if none is found above the findTokenEnd bound. Otherwise it walks back up to
     * config.maxWords words and skips leading delimiters and triggers. With maxWords 2 and space
     * as a delimiter, "hi there" with cursor 8 gives 0.
     */
    public final int findQueryStart(Editable editable, int cursor) {
        int end = findTokenEnd(editable, cursor);
        if (getTriggerChar(cursor, editable) != Character.UNASSIGNED) {
            for (int i = cursor - 1; i >= end; i--) {
                if (isTriggerChar(editable.charAt(i))
                        && (i == 0 || isDelimiter(editable.charAt(i - 1)))) {
                    return i;
                }
            }
            return -1;
        }

        int maxTokens = config.maxWords;
        int position = cursor;

        while (position > end && !isDelimiter(editable.charAt(position - 1))) {
            position--;
        }

        int tokenCount = 0;
        while (tokenCount < maxTokens - 1) {
            if (position > end && isDelimiter(editable.charAt(position - 1))) {
                position--;
            }
            // Two delimiters in a row end the walk.
            if (position > end && isDelimiter(editable.charAt(position - 1))) {
                break;
            }
            if (position > end && !isDelimiter(editable.charAt(position - 1))) {
                while (position > end && !isDelimiter(editable.charAt(position - 1))) {
                    position--;
                }
            }
            tokenCount++;
        }

        while (position < cursor
                && (isDelimiter(editable.charAt(position)) || isTriggerChar(editable.charAt(position)))) {
            position++;
        }
        return position;
    }

    /**
     * Returns the nearest trigger before the position, but only if it starts the text or follows a
     * delimiter. Returns UNASSIGNED when that trigger follows other text, when config.maxWords
     * delimiters come first, or when the search reaches the bound.
     */
    public char getTriggerChar(int searchStartPosition, Editable textToSearch) {
        if (searchStartPosition < 0 || searchStartPosition > textToSearch.length()) {
            return Character.UNASSIGNED;
        }

        Editable textSearchSpace = new SpannableStringBuilder(textToSearch);
        int end = findTokenEnd(textSearchSpace, searchStartPosition);

        int delimitersFound = 0;
        for (int i = searchStartPosition - 1; i >= end; i--) {
            char currentChar = textToSearch.charAt(i);
            if (isTriggerChar(currentChar)) {
                if (i == 0 || isDelimiter(textToSearch.charAt(i - 1))) {
                    return currentChar;
                } else {
                    return Character.UNASSIGNED;
                }
            } else if (isDelimiter(currentChar)) {
                delimitersFound++;
                if (delimitersFound == config.maxWords) {
                    return Character.UNASSIGNED;
                }
            }
        }
        return Character.UNASSIGNED;
    }

    /**
     * Returns the lower limit for backward searches. This is the later of the last mention span
     * end at or before the cursor and the index after the last separator before it, or 0. With
     * separator "," in "a,b@c" and cursor 5, the result is 2.
     */
    public final int findTokenEnd(Editable editable, int cursor) {
        int position = cursor >= 0 && cursor <= editable.length() ? cursor : 0;

        MentionSpan[] existingSpans = editable.getSpans(0, editable.length(), MentionSpan.class);

        int start = 0;
        for (MentionSpan span : existingSpans) {
            int spanEnd = editable.getSpanEnd(span);
            if (spanEnd > start && spanEnd <= position) {
                start = spanEnd;
            }
        }

        String textSearchSpace = editable.toString().substring(0, position);
        if (textSearchSpace.contains(config.separator)) {
            start = Math.max(start, textSearchSpace.lastIndexOf(config.separator) + 1);
        }
        return start;
    }

    /**
     * An empty triggerChars string means no character is a trigger; isDelimiter follows the same
     * rule for delimiterChars.
     */
    public final boolean isTriggerChar(char c) {
        String triggers = config.triggerChars;
        for (int i = 0; i < triggers.length(); i++) {
            if (c == triggers.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isDelimiter(char c) {
        String triggers = config.delimiterChars;
        for (int i = 0; i < triggers.length(); i++) {
            if (c == triggers.charAt(i)) {
                return true;
            }
        }
        return false;
    }
}
