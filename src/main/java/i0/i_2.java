package i0;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** The program's context helpers that its shrinker moved here; each hands on to ContextCompat. */
public final class i_2 {

    private i_2() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
