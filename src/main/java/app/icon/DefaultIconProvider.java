package app.icon;

import android.content.Context;
import android.graphics.drawable.Icon;

import com.normevex.jiochatapp.R;

/**
 * The icons a chat's home-screen shortcut gets when its peer has no picture: the same placeholder
 * drawables the launcher-broadcast shortcuts name (a person, a public account, a group).
 */
public final class DefaultIconProvider {
    private DefaultIconProvider() {
    }

    public static Icon getDefaultUserIcon(Context context) {
        return Icon.createWithResource(context, R.drawable.shortcut_default_user);
    }

    public static Icon getDefaultPublicIcon(Context context) {
        return Icon.createWithResource(context, R.drawable.shortcut_default_public);
    }

    public static Icon getDefaultGroupIcon(Context context) {
        return Icon.createWithResource(context, R.drawable.shortcut_default_jiogroup);
    }
}
