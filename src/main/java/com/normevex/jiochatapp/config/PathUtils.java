package com.normevex.jiochatapp.config;

import android.content.Context;

/**
 * Path helpers that callers reach under this name; each hands on to DirectoryBuilder.
 */
public final class PathUtils {
    private PathUtils() {
    }

    public static String getDirectoryPath(Context context, Directory directory) {
        return DirectoryBuilder.getDirectoryPath(context, directory);
    }

    public static String getDirPath(Context context, Directory directory) {
        return DirectoryBuilder.getDirectoryPath(context, directory);
    }

    /** Album type 0 is images, 1 HD images and 2 videos, as DirectoryBuilder.getAlbumDirectory. */
    public static String getStoragePath(Context context, byte albumType) {
        return DirectoryBuilder.getAlbumDirectory(context, albumType);
    }

    /** A stored path, moved onto the current root if it points under the legacy folder. */
    public static String getLocalPath(String storedPath) {
        return DirectoryBuilder.resolveMigratedPath(storedPath);
    }

    public static String resolvePath(String storedPath) {
        return DirectoryBuilder.resolveMigratedPath(storedPath);
    }

    public static String resolvePath(byte[] storedPath) {
        return storedPath == null ? null : DirectoryBuilder.resolveMigratedPath(new String(storedPath));
    }

    public static String decodeString(String storedPath) {
        return DirectoryBuilder.resolveMigratedPath(storedPath);
    }

    /** The avatars' folder under RCS_ROOT (DIR_AVATAR is RCS_ROOT plus this and a separator). */
    public static final String FOLDER = ".avatar";

    /** The app's folder under the storage root (RCS_ROOT is the storage root plus this). */
    public static final String ROOT_DIR = "NormeVex";

    public static String getDirectory(Context context, Directory directory) {
        return DirectoryBuilder.getDirectoryPath(context, directory);
    }

    public static String getPath(Context context, Directory directory) {
        return DirectoryBuilder.getDirectoryPath(context, directory);
    }

    /** The png of an avatar: suffix is the portrait's crc, as DirectoryBuilder.getAvatarPath. */
    public static String getAvatarPath(Context context, String suffix, long id, boolean thumbnail) {
        return DirectoryBuilder.getAvatarPath(context, id, suffix, thumbnail);
    }

    /** The avatar's file name without its extension, as DirectoryBuilder.buildFileName. */
    public static String getAvatarName(long id, String suffix) {
        return DirectoryBuilder.buildFileName(id, suffix);
    }

    public static String formatPath(String storedPath) {
        return DirectoryBuilder.resolveMigratedPath(storedPath);
    }

    // Names of the app's core and screens.

    public static String getBaseDir(Context context, Directory directory) {
        return DirectoryBuilder.getDirectoryPath(context, directory);
    }

    public static String resolveDirectory(Context context, Directory directory) {
        return DirectoryBuilder.getDirectoryPath(context, directory);
    }

    public static String getFilePath(Context context, Directory directory) {
        return DirectoryBuilder.getDirectoryPath(context, directory);
    }

    /** Makes the folder of directory (and the folders above it). */
    public static void createDirectory(Context context, Directory directory) {
        common.BitmapSaver.makeDirs(DirectoryBuilder.getDirectoryPath(context, directory));
    }

    /** Makes every working folder of the app, as DirectoryBuilder.createDirectories. */
    public static void initialize(Context context) {
        DirectoryBuilder.createDirectories(context);
    }

    /** A group's portrait: the avatar png of the group id, suffixed by the portrait's id. */
    public static String getGroupPortraitPath(Context context, String portraitId, long groupId, boolean thumbnail) {
        return DirectoryBuilder.getAvatarPath(context, groupId, portraitId, thumbnail);
    }

    /** The media store's table of the device's pictures (the album list reads it). */
    public static android.net.Uri getImageContentUri() {
        return android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }
}
