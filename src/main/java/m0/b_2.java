package m0;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** The program's drawable layout-direction helpers that its shrinker moved here (DrawableCompat). */
public final class b_2 {

    private b_2() {
    }

    public static int a(Drawable drawable) {
        return DrawableCompat.getLayoutDirection(drawable);
    }

    public static boolean b(Drawable drawable, int layoutDirection) {
        return DrawableCompat.setLayoutDirection(drawable, layoutDirection);
    }
}
