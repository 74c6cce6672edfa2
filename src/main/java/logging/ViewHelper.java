package logging;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;

import androidx.core.content.FileProvider;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.manager.rmc.RMCDownloadManager;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.MediaItemInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * The program's bag of small static helpers around views, media rows and log lines. Every
 * ViewHelper import in the program points here; each method is written from its callers.
 */
public final class ViewHelper implements glide.executor.GlideDefaults {

    private static final String TAG = "App";

    private static final String[] MEDIA_COLUMNS = {
        MediaStore.MediaColumns._ID, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH,
        MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.TITLE,
        MediaStore.MediaColumns.DURATION,
    };

    /**
     * As Glide's thread factories' throwable policy (GlideDefaults.DEFAULT_CONFIG, read by
     * android.support.v4.media.g_2 kind 16): 26 drops a throwable, 27 drops it after the logging
     * check, any other value rethrows it.
     */
    public final int policy;

    public ViewHelper(int policy) {
        this.policy = policy;
    }

    // ---- log lines

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void verbose(String message) {
        Log.v(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logVerbose() {
        Log.v(TAG, "No delegate to notify");
    }

    public static void logTaskDefault() {
        Log.v(TAG, "Executing task without a config");
    }

    public static void trace() {
        Log.v(TAG, "Not handled: no instance for the event");
    }

    public static void logApplyFailure() {
        Log.w(TAG, "Could not store preferences");
    }

    public static void logDebug() {
        Log.d(TAG, "Could not read an entry");
    }

    public static void logEncryptionLevelError() {
        Log.w(TAG, "Could not read the encryption level; using 0");
    }

    public static void logInvalidEncryptionLevel() {
        Log.w(TAG, "Encryption level out of range; using 0");
    }

    public static void reportError() {
        Log.w(TAG, "Could not read an item from its parcel");
    }

    public static void reportParseError() {
        Log.w(TAG, "Could not parse an item's data");
    }

    // ---- views

    /** Describes view as text followed by suffix (for accessibility). */
    public static void setAccessibilityText(View view, String text, String suffix) {
        view.setContentDescription(text + suffix);
    }

    // ---- media rows

    /** The media row stored for a file path, or null when the media store holds none. */
    public static MediaItemInfo getMediaItemInfo(Context context, String path) {
        if (context == null || path == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), MEDIA_COLUMNS,
                    MediaStore.MediaColumns.DATA + "=?", new String[] {path}, null);
            return cursor != null && cursor.moveToFirst() ? fromCursor(cursor, path, false) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The file to upload: what its content address names, its media row, or the file itself when
     * the media store lists none (the app's own files).
     */
    public static MediaItemInfo queryMediaItem(Context context, String path) {
        if (path != null && path.startsWith("content://")) {
            return resolveFileInfo(context, path);
        }
        MediaItemInfo item = getMediaItemInfo(context, path);
        File file = path == null ? null : new File(path);
        return item != null || file == null || !file.isFile() ? item
                : new MediaItemInfo(0, (int) file.length(), 0, 0, file.getName(), null, path, 0, false);
    }

    /** The media row behind a content address ("content://…"), or null. */
    public static MediaItemInfo resolveFileInfo(Context context, String uri) {
        if (context == null || uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(uri), null, null, null, null);
            return cursor != null && cursor.moveToFirst() ? fromCursor(cursor, uri, true) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static MediaItemInfo queryMediaItemInfo(Context context, String uri) {
        return resolveFileInfo(context, uri);
    }

    /** Opens the media's bytes, from its content address or its file. */
    public static InputStream openInputStream(Context context, MediaItemInfo item) throws FileNotFoundException {
        if (item == null) {
            return null;
        }
        if (item.isContentProvider) {
            ContentResolver resolver = context.getContentResolver();
            return resolver.openInputStream(Uri.parse(item.location));
        }
        return new FileInputStream(item.location);
    }

    public static InputStream openMediaStream(Context context, MediaItemInfo item) throws FileNotFoundException {
        return openInputStream(context, item);
    }

    /** The address another app opens the media at: its content address, or the app's file provider's. */
    public static Uri getShareUri(Context context, MediaItemInfo item) {
        if (item.isContentProvider) {
            return Uri.parse(item.location);
        }
        return FileProvider.getUriForFile(context, "com.normevex.jiochatapp.files", new File(item.location));
    }

    private static MediaItemInfo fromCursor(Cursor cursor, String location, boolean contentProvider) {
        return new MediaItemInfo(intColumn(cursor, MediaStore.MediaColumns._ID),
                intColumn(cursor, MediaStore.MediaColumns.SIZE), intColumn(cursor, MediaStore.MediaColumns.WIDTH),
                intColumn(cursor, MediaStore.MediaColumns.HEIGHT),
                textColumn(cursor, MediaStore.MediaColumns.DISPLAY_NAME),
                textColumn(cursor, MediaStore.MediaColumns.TITLE), location,
                longColumn(cursor, MediaStore.MediaColumns.DURATION), contentProvider);
    }

    // ---- views

    /** A list or grid that does not glow or stretch when scrolled past its ends. */
    public static void disableOverScroll(AbsListView view) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * A chat bubble's mini-app card view (MiniAppBubble; the readable MiniAppChatBubble.initWebView
     * sets the same): the card is a local HTML file run with script and storage, no form data kept.
     */
    public static void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        WebView.setWebContentsDebuggingEnabled(false);
    }

    /** A page that has just been given its content description is read out by accessibility services. */
    public static void setupAccessibility(View view) {
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    // ---- channel videos (the cache folders the channel downloads write to)

    /** Whether a channel's video is downloaded: <cache>/<channelId>/<videoId>.mp4, the intro cache or the cover cache. */
    public static boolean isVideoCached(long videoId, long channelId, boolean isIntro) {
        Context context = RCSApplication.instance.getBaseContext();
        String directory = PathUtils.getDirectoryPath(context, isIntro ? Directory.DIR_RMC_INTRO_CACHE_PATH : Directory.DIR_RMC_COVER_CACHE_PATH);
        return new File(directory + channelId + File.separator + videoId + ".mp4").isFile();
    }

    /** The shared picture of a channel video (share_<videoId>.jpg in the share folder). */
    public static String getVideoFilePath(long videoId) {
        return RMCDownloadManager.getSharedVideoThumb(videoId);
    }

    public static String resolveFilePath(long videoId) {
        return getVideoFilePath(videoId);
    }

    private static int intColumn(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        return index >= 0 && !cursor.isNull(index) ? cursor.getInt(index) : 0;
    }

    private static long longColumn(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        return index >= 0 && !cursor.isNull(index) ? cursor.getLong(index) : 0L;
    }

    private static String textColumn(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        return index >= 0 ? cursor.getString(index) : null;
    }

    /** Stops what a reused view still shows of its last state (the send state icon's animation). */
    public static void resetView(View view) {
        view.clearAnimation();
    }
}
