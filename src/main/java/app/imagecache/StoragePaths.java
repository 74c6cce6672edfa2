/*
 * Maps numeric type keys to directory fragments wrapped in File.separator on both sides, filled
 * once in the constructor next to the held Context.
 */
package app.imagecache;

import android.content.Context;

import com.normevex.jiochatapp.config.PathUtils;

import java.io.File;
import java.util.HashMap;

public final class StoragePaths {
    public final Context context;
    public final HashMap pathsByType = new HashMap();

    public StoragePaths(Context context) {
        this.context = context;
        // Keys 0, 2 and 11 share the .avatar fragment, key 1 uses PathUtils.ROOT_DIR and key 12
        // uses .bing; the raw map stores autoboxed Integer keys, so lookups with a Long key miss.
        this.pathsByType.put(0, new StringBuilder().append(File.separator).append(".avatar").append(File.separator).toString());
        this.pathsByType.put(1, new StringBuilder().append(File.separator).append(PathUtils.ROOT_DIR).append(File.separator).toString());
        this.pathsByType.put(11, new StringBuilder().append(File.separator).append(".avatar").append(File.separator).toString());
        this.pathsByType.put(2, new StringBuilder().append(File.separator).append(".avatar").append(File.separator).toString());
        this.pathsByType.put(12, new StringBuilder().append(File.separator).append(".bing").append(File.separator).toString());
    }
}
