package app.async;

/**
 * One entry of the registration screen's country spinner: its name and flag.
 */
public final class RegionItem {
    public final String name;
    public final int iconResId;

    public RegionItem(String name, int iconResId) {
        this.name = name;
        this.iconResId = iconResId;
    }

    @Override
    public String toString() {
        return name;
    }
}
