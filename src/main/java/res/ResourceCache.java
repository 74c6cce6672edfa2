package res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/**
 * The screens' drawable loading under the names they use (DrawableLoader is the same class): it
 * hands on to AndroidX ResourcesCompat. The thread-local value is the scratch TypedValue the
 * callers read.
 */
public final class ResourceCache {
    public static final ThreadLocal<TypedValue> threadLocal = new ThreadLocal<>();
    public static final ThreadLocal<TypedValue> cache = threadLocal;
    public static final ThreadLocal<TypedValue> tempValue = threadLocal;

    private ResourceCache() {
    }

    public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(resources, id, theme);
    }

    public static Drawable load(Resources resources, int id, Resources.Theme theme) {
        return getDrawable(resources, id, theme);
    }

    public static Drawable loadDrawable(Resources resources, int id, Resources.Theme theme) {
        return getDrawable(resources, id, theme);
    }
}
