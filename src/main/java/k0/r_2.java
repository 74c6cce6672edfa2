package k0;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/** The program's font helpers that its shrinker moved here. */
public final class r_2 {

    /** A TypedValue per thread, for resource look-ups. */
    public static final ThreadLocal<TypedValue> a = new ThreadLocal<>();

    private r_2() {
    }

    /** The font resource as a Typeface (null when it can't be loaded). */
    public static Typeface c(int fontRes, Context context) {
        return context.isRestricted() ? null : ResourcesCompat.getFont(context, fontRes);
    }
}
