package app.config2;

/**
 * A name-value pair with a selection flag.
 */
public final class NamedValue {
    /**
     * Selected starts false.
     */
    public String name;
    public String value;
    public boolean selected = false;
}
