package storage;

import android.content.Context;

/** Where ImageLoader keeps its files: the context its folders are found from (PathUtils). */
public final class StorageConfig {
    public Context rootDir;
}
