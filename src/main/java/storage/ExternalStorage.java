package storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The storage roots the app's folders are built on, each ending with a separator.
 */
public final class ExternalStorage {
    private ExternalStorage() {
    }

    /** The shared external storage root, where older versions kept the app's folders. */
    public static String getExternalStorageRoot() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }

    /** The app's own external files folder (internal files when none is mounted). */
    public static String getAppStorageRoot(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getPath() + File.separator;
    }
}
