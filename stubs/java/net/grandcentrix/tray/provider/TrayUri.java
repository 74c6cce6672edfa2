/*
 * Stand-in for Tray's net.grandcentrix.tray.provider.TrayUri and TrayUri.Builder (net.grandcentrix.tray:tray
 * is not served here): the content Uris of the app's preference provider, one for the user's items
 * ("preferences") and one for the library's own ("internal_preferences"), under the authority
 * "<package>.tray". Only the members the app calls.
 */
package net.grandcentrix.tray.provider;

import android.content.Context;
import android.net.Uri;

import net.grandcentrix.tray.core.TrayStorage;

public class TrayUri {
    private final Context context;
    private final Uri uri;
    private final Uri internalUri;

    public TrayUri(Context context) {
        this.context = context;
        this.uri = contentUri(context, "preferences");
        this.internalUri = contentUri(context, "internal_preferences");
    }

    /** The provider's content Uri for the given path. */
    static Uri contentUri(Context context, String path) {
        return new Uri.Builder().scheme("content")
                .authority(context.getPackageName() + ".tray")
                .appendPath(path)
                .build();
    }

    public Uri get() {
        return uri;
    }

    public Uri getInternal() {
        return internalUri;
    }

    /** A builder for the Uri of one item or module; it holds the application context only. */
    public Builder builder() {
        return new Builder(context.getApplicationContext());
    }

    public static final class Builder {
        private final Context context;
        private TrayStorage.Type type = TrayStorage.Type.UNDEFINED;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setType(TrayStorage.Type type) {
            this.type = type;
            return this;
        }
    }
}
