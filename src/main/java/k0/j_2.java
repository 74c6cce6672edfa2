package k0;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/** The program's drawable loader that its shrinker moved here; hands on to ResourcesCompat. */
public final class j_2 {

    private j_2() {
    }

    public static Drawable a(Resources resources, int drawableRes, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(resources, drawableRes, theme);
    }
}
