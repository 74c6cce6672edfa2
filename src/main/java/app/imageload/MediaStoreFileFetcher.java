/*
 * A Glide DataFetcher that resolves a content Uri to a local File. It queries the ContentResolver
 * for the "_data" column and hands the path from the first row to the callback. All the work
 * happens synchronously inside loadData, and cleanup and cancel are empty.
 */
package app.imageload;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.io.FileNotFoundException;

public final class MediaStoreFileFetcher implements DataFetcher {
    public static final String[] PROJECTION = new String[]{"_data"};
    public final Context context;
    public final Uri uri;

    public MediaStoreFileFetcher(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback callback) {
        ContentResolver resolver = this.context.getContentResolver();
        Cursor cursor = resolver.query(this.uri, PROJECTION, null, null, null);
        String path = null;
        if (cursor != null) {
            try {
                // Only the first row is read, and the cursor is closed in finally even if
                // getColumnIndexOrThrow throws because the column is missing.
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                }
            } finally {
                cursor.close();
            }
        }

        // A null cursor, a result with no rows, or a null or empty path all end in onLoadFailed
        // with a FileNotFoundException naming the Uri.
        if (TextUtils.isEmpty(path)) {
            callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + this.uri));
        } else {
            callback.onDataReady(new File(path));
        }

    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public Class getDataClass() {
        return File.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
