/*
 * Lists the images in one MediaStore album on a background thread and passes each image's content
 * URI to a Handler, newest first. A static helper turns an image URI into a cached JPEG thumbnail
 * file shared through a FileProvider URI. run blocks overlapping queries in two ways: the volatile
 * running flag stops this instance from running twice, and a lock file in the app's files
 * directory stops other instances. Clearing running from another thread ends the loop after the
 * current row. The run then deletes the lock, and deleteLockFile lets a caller clear it sooner.
 */
package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageQueryThread extends Thread {
    /**
     * Resolves to "ImageQueryThread.lock"; the name is shared by every instance, so one lock file
     * covers all queries.
     */
    public static final String    lockFileName = ImageQueryThread.class.getSimpleName().concat(".lock");
    public Context                context;
    public Handler                handler;
    public String                 bucketName;
    /**
     * Written from other threads (the spinner listener sets it false) and read on every loop pass,
     * hence volatile.
     */
    public volatile boolean       running      = false;

    /**
     * Returns null when context is null, on an IOException, or when no thumbnail file exists;
     * otherwise returns a content URI under the app's FileProvider authority.
     */
    public static Uri getThumbnailUri(Context context, Uri uri) {
        if (context == null) {
            return null;
        }
        CacheDirectoryHelper helper = new CacheDirectoryHelper(context);
        File cacheFolder = helper.getCacheFolder("creator");
        File cachedThumbnail;
        try {
            // The file is named after the URI's last segment, e.g. .../images/media/42 becomes
            // 42.jpg. The one-week limit is 604,800,000 ms, which still fits in an int.
            cachedThumbnail = new File(cacheFolder, uri.getLastPathSegment() + ".jpg");
            // Cached thumbnails older than a week are generated again
            if (!cachedThumbnail.exists()
                    || (System.currentTimeMillis() - cachedThumbnail.lastModified() >= 1000 * 60 * 60 * 24 * 7)) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                        .getMetrics(displayMetrics);
                // The thumbnail is at most 130 dp on each side, e.g. 260 pixels at density 2.0.
                int maxDimen = (int) (130 * displayMetrics.density);
                Bitmap thumb = ThumbnailDecoder.decode(context, uri, maxDimen, maxDimen, Bitmap.Config.RGB_565, false);
                // A null decode writes nothing, so an existing older file stays in place.
                if (thumb != null) {
                    OutputStream os = new FileOutputStream(cachedThumbnail);
                    // Stored as JPEG at quality 70.
                    thumb.compress(Bitmap.CompressFormat.JPEG, 70, os);
                    os.close();
                }
            }
        } catch (IOException e) {
            return null;
        }
        // If decoding returned null and no older file exists, there is nothing to share.
        if (!cachedThumbnail.exists()) {
            return null;
        }
        return FileProvider.getUriForFile(context, "com.normevex.jiochatapp.files", cachedThumbnail);
    }

    /**
     * Called at the end of run and by the spinner listener before it starts a replacement query.
     */
    public final void deleteLockFile() {
        File lockFile = new File(context.getFilesDir(), lockFileName);
        if (lockFile.exists()) {
            lockFile.delete();
        }
    }

    @Override
    public final void run() {
        // A true flag means this same instance is already mid-query.
        if (running) {
            return;
        }
        // The lock file keeps a second query from starting while one is in progress
        File lockFile = new File(context.getFilesDir(), lockFileName);
        // The lock lives on disk, so a new instance sees it too.
        if (lockFile.exists()) {
            return;
        }
        lockFile = new File(context.getFilesDir(), lockFileName);
        try {
            // The file holds a single byte, but only its existence matters; a failed write is
            // ignored and the query still runs.
            OutputStream os = new FileOutputStream(lockFile);
            os.write(1);
            os.close();
        } catch (IOException e) {
        }
        running = true;
        Cursor c = null;
        String[] projection = new String[] { Images.Media.BUCKET_DISPLAY_NAME, Images.Media.DATE_TAKEN, Images.Media.TITLE,
                Images.Media.MINI_THUMB_MAGIC, Images.Media._ID, Images.Media.DATA, Images.Media.BUCKET_ID };
        // sqlEscapeString quotes the album name and doubles embedded quotes, e.g. Bob's becomes
        // 'Bob''s'.
        String selection = Images.Media.BUCKET_DISPLAY_NAME + " = " + DatabaseUtils.sqlEscapeString(bucketName);
        try {
            // Sorting by DATE_TAKEN descending delivers the newest images first.
            c = context.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, projection,
                    selection, null, Images.Media.DATE_TAKEN + " DESC");
            // On an empty result the cursor is already after the last row, so the loop does not
            // run; a null cursor throws here and is caught below.
            c.moveToFirst();
            int columnId = c.getColumnIndexOrThrow(BaseColumns._ID);
            while (running && c.isAfterLast() == false) {
                // The content URI is built by appending the row's _ID, e.g. id 42 gives
                // .../images/media/42.
                Uri uri = Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, c.getString(columnId));
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("IMAGE_URI", uri.toString());
                message.setData(bundle);
                // handleMessage is called directly, so the message is handled on this query
                // thread, not queued on the handler's looper.
                handler.handleMessage(message);
                c.moveToNext();
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Reached after success or a caught exception, so the flag and lock are always reset.
        running = false;
        deleteLockFile();
    }
}
