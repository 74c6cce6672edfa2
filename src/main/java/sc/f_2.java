package sc;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.PathParser;

/** The program's drawable and path helpers that its shrinker moved here. */
public final class f_2 {

    private f_2() {
    }

    /** The drawable resource (vectors included). */
    public static Drawable o(Context context, int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }

    /** The path that SVG path data describes. */
    public static Path l(String pathData) {
        return PathParser.createPathFromPathData(pathData);
    }
}
