package m0;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** The program's drawable tint helpers that its shrinker moved here (DrawableCompat). */
public final class a_2 {

    private a_2() {
    }

    public static void g(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }

    public static void h(Drawable drawable, ColorStateList tints) {
        DrawableCompat.setTintList(drawable, tints);
    }

    public static void i(Drawable drawable, PorterDuff.Mode mode) {
        DrawableCompat.setTintMode(drawable, mode);
    }
}
