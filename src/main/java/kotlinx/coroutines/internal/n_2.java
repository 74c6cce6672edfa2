package kotlinx.coroutines.internal;

import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * The program's own helpers that its shrinker moved into this package: hash and string steps,
 * view toggles and image options.
 */
public final class n_2 {

    private n_2() {
    }

    /** One step of a field-by-field hash: (hash + text's hash) * factor. */
    public static int b(String text, int hash, int factor) {
        return (hash + text.hashCode()) * factor;
    }

    /** Appends text and end to builder and returns the whole. */
    public static String d(StringBuilder builder, String text, char end) {
        builder.append(text);
        builder.append(end);
        return builder.toString();
    }

    /** A builder starting with text. */
    public static StringBuilder f(String text) {
        return new StringBuilder(text);
    }

    /** Image options that round the corners by radius pixels. */
    public static RequestOptions h(int radius) {
        return RequestOptions.bitmapTransform(new RoundedCorners(radius));
    }

    /** Sets first's visibility and enabled state, then second's visibility. */
    public static void i(View first, int firstVisibility, boolean firstEnabled, View second, int secondVisibility) {
        first.setVisibility(firstVisibility);
        first.setEnabled(firstEnabled);
        second.setVisibility(secondVisibility);
    }

    /** Sets first's enabled state, then second's visibility and enabled state. */
    public static void j(View first, boolean firstEnabled, View second, int secondVisibility, boolean secondEnabled) {
        first.setEnabled(firstEnabled);
        second.setVisibility(secondVisibility);
        second.setEnabled(secondEnabled);
    }

    /** Describes view as prefix followed by name (for accessibility). */
    public static void n(String prefix, String name, View view) {
        view.setContentDescription(prefix + name);
    }

    /** Appends the four pieces to builder. */
    public static void s(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
}
