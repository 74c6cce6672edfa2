/*
 * Holds an icon's label, drawable and package name, which are fixed once built, plus a mutable
 * position. The three-argument constructor leaves position at 0 until a caller sets it.
 */
package app.config2;

import android.graphics.drawable.Drawable;

/**
 * A labelled icon with a package name and an optional position.
 */
public final class AppIcon {
    /**
     * Not final, so it can be reassigned after construction.
     */
    public int position;
    public final String label;
    public final Drawable icon;
    public final String packageName;

    public AppIcon(final String label, final Drawable icon, final String packageName) {
        this.label = label;
        this.icon = icon;
        this.packageName = packageName;
    }

    public AppIcon(final int position, final String label, final Drawable icon, final String packageName) {
        this.position = position;
        this.label = label;
        this.icon = icon;
        this.packageName = packageName;
    }
}
