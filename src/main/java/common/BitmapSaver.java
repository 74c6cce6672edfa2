package common;

import java.io.File;
import java.io.IOException;

/**
 * The program's own file helpers that its shrinker gathered under this name; each method is
 * written from its callers.
 */
public final class BitmapSaver {
    private BitmapSaver() {
    }

    /** Creates the folder and any missing parent; an existing folder is left as it is. */
    public static boolean makeDirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Creates the parent folders of path, so that a folder can then be moved there. */
    public static void prepareDirectory(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /** Creates an empty file at path if none is there; failures are ignored. */
    public static void createFile(String path) {
        File file = new File(path);
        try {
            if (!file.exists()) {
                prepareDirectory(path);
                file.createNewFile();
            }
        } catch (IOException e) {
            // the file is optional
        }
    }
}
