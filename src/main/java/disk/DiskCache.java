package disk;

import java.io.File;
import java.io.IOException;

/** The image loaders' folder of cached files, one for the process (instance). */
public final class DiskCache {
    public static DiskCache instance;

    public final File directory;

    public DiskCache(File directory) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        this.directory = directory;
    }

    /** The file kept under the name (its folder is made when missing); it may not exist yet. */
    public File getFile(String name) {
        File file = new File(directory, name);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }
}
