package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.normevex.jiochatapp.R;

import java.io.File;
import java.util.Locale;

/**
 * The file browser's helpers: the kind of a file from its name, and opening a file in another
 * app. Other members its callers use (icons and labels by kind) are left to their owners.
 */
public class FileBrowserUtils {

    /** The file's extension in lower case, or "" when it has none. */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot < name.lastIndexOf('/')) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** The MIME type the file's extension stands for, or null. */
    public static String getMimeType(String name) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(name));
    }

    /**
     * The kind of a file from its name: pictures, sound, video by their MIME type, an installable
     * package as an application, text and office documents as doc, anything else other.
     */
    public static FileType getFileType(String name) {
        String extension = getExtension(name);
        if (extension.equals("apk")) {
            return FileType.application;
        }
        String mime = getMimeType(name);
        if (mime == null) {
            return FileType.other;
        }
        if (mime.startsWith("image/")) {
            return FileType.image;
        }
        if (mime.startsWith("audio/")) {
            return FileType.audio;
        }
        if (mime.startsWith("video/")) {
            return FileType.video;
        }
        if (mime.startsWith("text/") || mime.equals("application/pdf") || mime.contains("msword")
                || mime.contains("ms-excel") || mime.contains("ms-powerpoint")
                || mime.contains("officedocument")) {
            return FileType.doc;
        }
        return FileType.other;
    }

    /**
     * Opens the file in an app that views its type (shared through the app's file provider);
     * false when there is no such app.
     */
    public static boolean openFile(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, "com.normevex.jiochatapp.files", file);
        String mime = getMimeType(file.getName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime != null ? mime : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean openFile(File file, Context context) {
        return openFile(context, file);
    }

    /** The icon of a file's kind (the chat's file bubbles, the file previews). */
    public static int getFileIconRes(String name) {
        switch (getFileType(name)) {
            case image:
                return R.drawable.ecloud_image;
            case audio:
                return R.drawable.ecloud_audio;
            case video:
                return R.drawable.ecloud_video;
            case doc:
                return R.drawable.ecloud_doc;
            case application:
                return R.drawable.ecloud_apk;
            default:
                return R.drawable.ecloud_unknown;
        }
    }

    /**
     * The icon of a file bubble: for a sound file being played, 0 the play and 1 the pause
     * button; -1 the icon of the file's kind.
     */
    public static int getFileIconRes(ImageView icon, int playState, String name) {
        if (playState == 0) {
            return R.drawable.chat_list_file_play_normal;
        }
        if (playState == 1) {
            return R.drawable.chat_list_file_pause_normal;
        }
        return getFileIconRes(name);
    }

    public static int getFileIcon(String path) {
        return getFileIconRes(path);
    }

    public static int getFileIconResId(String path) {
        return getFileIconRes(path);
    }

    /** The label of a file's kind shown before its size: its extension in capitals. */
    public static String getFileLabel(String name) {
        return getExtension(name).toUpperCase(Locale.ROOT);
    }
}
