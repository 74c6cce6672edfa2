package app.mention;

/**
 * The settings DefaultMentionTokenizer reads: the line separator a token never crosses, the
 * fewest characters a mention needs after its trigger, the most words a query may span, the
 * characters that start a mention and the characters that break words.
 */
public class MentionConfig {
    public final String separator;
    public final int threshold;
    public final int maxWords;
    public final String triggerChars;
    public final String delimiterChars;

    public MentionConfig(String separator, int threshold, int maxWords, String triggerChars, String delimiterChars) {
        this.separator = separator;
        this.threshold = threshold;
        this.maxWords = maxWords;
        this.triggerChars = triggerChars;
        this.delimiterChars = delimiterChars;
    }
}
