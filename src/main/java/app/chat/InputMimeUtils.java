/*
 * Static wrappers: one builds a ShortcutInfo.Builder for a context and id, one sets the accepted
 * content MIME types on an EditorInfo, and init does nothing.
 */
package app.chat;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.view.inputmethod.EditorInfo;

public abstract class InputMimeUtils {
    public static ShortcutInfo.Builder createShortcutBuilder(Context context, String shortcutId) {
        return new ShortcutInfo.Builder(context, shortcutId);
    }

    public static void init() {
    }

    public static void setContentMimeTypes(EditorInfo info, String[] contentMimeTypes) {
        info.contentMimeTypes = contentMimeTypes;
    }
}
