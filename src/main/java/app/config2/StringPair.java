package app.config2;

/**
 * A pair of strings.
 */
public final class StringPair {
    /**
     * Either element may be null.
     */
    public String first;
    public String second;
}
