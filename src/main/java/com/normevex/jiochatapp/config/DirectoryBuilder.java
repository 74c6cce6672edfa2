/*
 * Works out where the app keeps its media, cache and avatar folders on disk, and moves data out of
 * a legacy shared location. getDirectoryPath is the main resolver: each folder is built by
 * chaining from the app storage root through RCS_ROOT to nested subfolders, and most other methods
 * call it. createDirectories creates those folders and places .nomedia markers in them.
 * migrateLegacyDirectories moves the old root (built by getBaseDirectoryPath from the external
 * storage root) onto the new one, renames legacy subfolders using directoryNames, records a status
 * in tray preferences and asks the media scanner to rescan. isMigrationRequired reads that same
 * preference, and resolveMigratedPath rewrites stored paths that still use the old layout.
 */
package com.normevex.jiochatapp.config;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;


import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.utils.PreferenceUtils;
import com.normevex.jiochatapp.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.grandcentrix.tray.core.ItemNotFoundException;

import storage.ExternalStorage;

import common.BitmapSaver;
import util.StringUtils;

import net.grandcentrix.tray.AppPreferences;

public final class DirectoryBuilder {
   /**
    * Maps legacy folder names to current ones. Most names only gain a leading dot, but "file"
    * becomes ".NormeVex Files". The keys are matched against the first folder after "NormeVex" in
    * both migrateDirectoryNames and resolveMigratedPath, so a new entry affects both.
    */
   private static final Map<String, String> directoryNames = new HashMap<String, String>() {
      {
         this.put("avatar", ".avatar");
         this.put("bing", ".bing");
         this.put("Channel_Banners", ".Channel_Banners");
         this.put("Channel_Sound_Files", ".Channel_Sound_Files");
         this.put("emoticon", ".emoticon");
         this.put("image", ".image");
         this.put("NormeVex HD", ".NormeVex HD");
         this.put("normevexFileBroswer", ".normevexFileBroswer");
         this.put("map", ".map");
         this.put("RMC Images", ".RMC Images");
         this.put("rmc_cache", ".rmc_cache");
         this.put("rmc_cache_temp", ".rmc_cache_temp");
         this.put("rmc_share", ".rmc_share");
         this.put("social", ".social");
         this.put("theme", ".theme");
         this.put("video", ".video");
         this.put("voice", ".voice");
         // Each target name matches a folder that getDirectoryPath builds, such as ".image" for
         // DIR_IMAGE and ".NormeVex Files" for DIR_FILE, so renamed folders are found again by the
         // resolver.
         this.put("file", ".NormeVex Files");
      }
   };
   /**
    * A relative path with no storage root and no trailing separator; it matches the tail of
    * DIR_AVATAR_THUMB without the closing separator.
    */
   public static final String avatarThumbDir;

   static {
      avatarThumbDir = ".avatar" + File.separator + "thumb";
   }

   /**
    * TextUtils.isEmpty treats null and "" the same, so id 42 with suffix "s" gives "42_s", and id
    * 42 with a null or empty suffix gives "42".
    */
   public static String buildFileName(long id, String suffix) {
      return TextUtils.isEmpty(suffix) ? String.valueOf(id) : id + "_" + suffix;
   }

   /**
    * Adds the extension to buildFileName's result, e.g. id 42 and suffix "s" give "42_s.png";
    * getAvatarPath appends this directly to a folder path.
    */
   public static String buildPngFileName(long id, String suffix) {
      return buildFileName(id, suffix) + ".png";
   }

   /**
    * Every folder path is resolved again on each call. The folders are created before any marker
    * is written, because the .nomedia files need an existing parent directory to be created in.
    */
   public static void createDirectories(Context context) {
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_RMC_IMAGE));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_IMAGE));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_ALBUM_IMAGE));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_ALBUM_IMAGE_HD));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.FUNNY_VIDEO_DIR));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_ALBUM_VIDEOS));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_VOICE));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_THEME));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_FILE));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_AVATAR));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_AVATAR_HD));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_AVATAR_THUMB));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_AVATAR_THUMB));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_BING));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_EMOTICON));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_EMOTICON_DETAIL));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_EMOTICON_SINGLE));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_EMOTICON_THUMB));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_EMOTICON_RECOMMEND));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_MAP_SNAPSHOT));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_RMC_COVER_CACHE_PATH));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_RMC_INTRO_CACHE_PATH));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.RMC_SHARE_IMAGE_DIR));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_SOCIAL_IMG));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_SOCIAL_COVER));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.CHANNEL_BANNER_DIR));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.CHANNEL_SOUND_FILES));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_RMC_CACHE_TEMP));
      BitmapSaver.makeDirs(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.MINIAPP_FILES));
      // Only the three album folders are handled here; the loop bound of 3 matches this array, so
      // adding an entry also needs the bound changed. Empty paths are skipped.
      String[] albumPaths = new String[]{getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_ALBUM_VIDEOS), getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_ALBUM_IMAGE), getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_ALBUM_IMAGE_HD)};

      for(int i = 0; i < 3; ++i) {
         String albumPath = albumPaths[i];
         if (!StringUtils.isEmpty(albumPath)) {
            BitmapSaver.createFile(albumPath + "/.nomedia");
         }
      }

      // The shared root also gets a marker, so media scanners that honor .nomedia skip the whole
      // tree below it.
      BitmapSaver.createFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.RCS_ROOT) + "/.nomedia");
      // These folders go through ensureNoMediaFile, which leaves an existing marker untouched and
      // swallows failures instead of throwing.
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_RMC_IMAGE));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_VOICE));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_THEME));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_FILE));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_AVATAR));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_AVATAR_HD));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_AVATAR_THUMB));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_IMAGE));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.FUNNY_VIDEO_DIR));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_BING));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_EMOTICON));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_EMOTICON_DETAIL));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_EMOTICON_SINGLE));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_EMOTICON_THUMB));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_EMOTICON_RECOMMEND));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_MAP_SNAPSHOT));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_SOCIAL_IMG));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_SOCIAL_COVER));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.CHANNEL_BANNER_DIR));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.CHANNEL_SOUND_FILES));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_RMC_CACHE_TEMP));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_RMC_COVER_CACHE_PATH));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_RMC_INTRO_CACHE_PATH));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.RMC_SHARE_IMAGE_DIR));
      ensureNoMediaFile(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.MINIAPP_FILES));
   }

   /**
    * Appends "/.nomedia" whether or not directoryPath already ends in a separator. The result is
    * an empty file. Any exception, including a missing parent directory, is dropped silently.
    */
   public static void ensureNoMediaFile(String directoryPath) {
      File noMediaFile = new File(directoryPath + "/.nomedia");
      byte[] content = new byte[0];
      FileOutputStream stream = null;

      try {
         if (noMediaFile.exists()) {
            return;
         }
         // createNewFile returns false if the file appeared after the exists check, and in that
         // case nothing is opened or written.
         if (noMediaFile.createNewFile()) {
            stream = new FileOutputStream(noMediaFile);
            // Writing a zero-length array adds no bytes; the marker's presence is what matters,
            // not its content.
            stream.write(content);
            stream.flush();
         }
      } catch (Exception e) {
         // failures are ignored, the marker file is optional
      } finally {
         // The stream is only non-null once the file was created, so close is attempted only then,
         // and a close failure is ignored like every other failure here.
         if (stream != null) {
            try {
               stream.close();
            } catch (IOException e) {
               ;
            }
         }
      }
   }

   /**
    * albumType 0 selects the standard image album, 1 the HD album and 2 the video album; any other
    * value returns null. The folder is created on demand, but mkdirs' result is not checked, so
    * the returned path may still not exist.
    */
   public static String getAlbumDirectory(Context context, byte albumType) {
      String albumPath;
      if (albumType != 0) {
         if (albumType != 1) {
            if (albumType != 2) {
               albumPath = null;
            } else {
               albumPath = getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_ALBUM_VIDEOS);
            }
         } else {
            albumPath = getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_ALBUM_IMAGE_HD);
         }
      } else {
         albumPath = getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_ALBUM_IMAGE);
      }

      // Only the unknown-type branch leaves albumPath null; skipping it avoids building a File
      // from null.
      if (albumPath != null) {
         File albumDir = new File(albumPath);
         if (!albumDir.exists()) {
            albumDir.mkdirs();
         }
      }

      return albumPath;
   }

   /**
    * Both avatar folders end in a separator, so the file name is appended directly. For example,
    * id 7, a null suffix and thumbnail true give "<root>.avatar/thumb/7.png". The folder is not
    * created here.
    */
   public static String getAvatarPath(Context context, long id, String suffix, boolean thumbnail) {
      String avatarDir;
      if (thumbnail) {
         avatarDir = getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_AVATAR_THUMB);
      } else {
         avatarDir = getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_AVATAR_HD);
      }

      return new StringBuilder(avatarDir).append(buildPngFileName(id, suffix)).toString();
   }

   /**
    * Gives the legacy location: it starts from the external storage root, whereas getDirectoryPath
    * starts from the app storage root. Migration relies on this difference to tell old and new
    * roots apart. The concatenation assumes the external root already ends with a separator. Any
    * other value returns "".
    */
   public static String getBaseDirectoryPath(Directory directory) {
      String path;
      switch(directory) {
      case RCS_ROOT:
         path = getBaseDirectoryPath(Directory.SDCARD_ROOT) + "NormeVex" + File.separator;
         break;
      case SDCARD_ROOT:
         path = ExternalStorage.getExternalStorageRoot();
         break;
      default:
         path = "";
      }

      return path;
   }

   /**
    * On API 29 and above the volume-named content URI is used; below that, the older constant is
    * used. Both point at images on the primary external volume.
    */
   public static Uri getImageContentUri() {
      return isScopedStorageAvailable() ? MediaStore.Images.Media.getContentUri("external") : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
   }

   /**
    * Uses the same API 29 split as getImageContentUri, but for video.
    */
   public static Uri getVideoContentUri() {
      return isScopedStorageAvailable() ? MediaStore.Video.Media.getContentUri("external") : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
   }

   /**
    * Every shared folder is built on RCS_ROOT, which is the app storage root plus "NormeVex/". Each
    * result ends with a separator, except DIR_CRASH and unknown values; unknown values return "".
    */
   public static String getDirectoryPath(Context context, Directory directory) {
      String path;
      StringBuilder builder;
      // Nested folders resolve recursively. For example, DIR_EMOTICON_THUMB asks for DIR_EMOTICON,
      // which asks for RCS_ROOT, which asks for SDCARD_ROOT, and each level appends one name and a
      // separator.
      switch(directory) {
      case RCS_ROOT:
            path = getDirectoryPath(context, Directory.SDCARD_ROOT);
            // Assumes the app storage root ends with a separator; otherwise the folder name would
            // be glued onto the last component.
            return path + "NormeVex" + File.separator;
      case SDCARD_ROOT:
         // Here SDCARD_ROOT means the app storage root, not the external root that
         // getBaseDirectoryPath returns for the same value.
         return ExternalStorage.getAppStorageRoot(context);
      case DIR_IMAGE:
         return getDirectoryPath(context, Directory.RCS_ROOT) + ".image" + File.separator;
      case DIR_ALBUM_IMAGE:
         return getDirectoryPath(context, Directory.RCS_ROOT) + "NormeVex Images" + File.separator;
      case DIR_ALBUM_IMAGE_HD:
         return getDirectoryPath(context, Directory.RCS_ROOT) + ".NormeVex HD" + File.separator;
      case DIR_RMC_IMAGE:
         return getDirectoryPath(context, Directory.RCS_ROOT) + ".RMC Images" + File.separator;
      case DIR_EMOTICON:
         return getDirectoryPath(context, Directory.RCS_ROOT) + ".emoticon" + File.separator;
      case DIR_VOICE:
         return getDirectoryPath(context, Directory.RCS_ROOT) + ".voice" + File.separator;
      case DIR_FILE:
         return getDirectoryPath(context, Directory.RCS_ROOT) + ".NormeVex Files" + File.separator;
      case DIR_THEME:
         return getDirectoryPath(context, Directory.RCS_ROOT) + ".theme" + File.separator;
      case DIR_AVATAR:
         return getDirectoryPath(context, Directory.RCS_ROOT) + ".avatar" + File.separator;
      case DIR_SOCIAL:
         return getDirectoryPath(context, Directory.RCS_ROOT) + ".social" + File.separator;
      case DIR_MAP_SNAPSHOT:
         return getDirectoryPath(context, Directory.RCS_ROOT) + ".map" + File.separator;
      case DIR_BING:
         return getDirectoryPath(context, Directory.RCS_ROOT) + ".bing" + File.separator;
      case FUNNY_VIDEO_DIR:
         return getDirectoryPath(context, Directory.RCS_ROOT) + ".video" + File.separator;
      case DIR_ALBUM_VIDEOS:
         return getDirectoryPath(context, Directory.RCS_ROOT) + "NormeVex Videos" + File.separator;
      case RMC_SHARE_IMAGE_DIR:
         return getDirectoryPath(context, Directory.RCS_ROOT) + ".rmc_share" + File.separator;
      case CHANNEL_BANNER_DIR:
         return getDirectoryPath(context, Directory.RCS_ROOT) + ".Channel_Banners" + File.separator;
      case CHANNEL_SOUND_FILES:
         return getDirectoryPath(context, Directory.RCS_ROOT) + ".Channel_Sound_Files" + File.separator;
      // getDir with mode 0 (private) creates the folder if needed and adds the "app_" prefix. When
      // the files dir is named "files", the result is ".../app_files/.ma/".
      case MINIAPP_FILES:
         // mini-app files live in the app's private storage, not under the shared root
         return new ContextWrapper(context).getDir(context.getFilesDir().getName(), 0).getPath() + File.separator + ".ma" + File.separator;
      case WEBVIEW_SDK_BANNER_DIR:
    	 // In these cases the path variable is reused to hold the separator after the builder
    	 // takes the root. The result here is "<root>.banners/".
    	 path = getDirectoryPath(context, Directory.RCS_ROOT);
    	 builder = new StringBuilder(path);
    	 path = File.separator;
         path = builder.append(".banners").append(path).toString();
         return path;
      case DIR_RMC_COVER_CACHE_PATH:
    	  path = getDirectoryPath(context, Directory.RCS_ROOT);
      	 builder = new StringBuilder(path);
      	 path = File.separator;
      	 // Gives two levels, "<root>.rmc_cache/rmc_cover/"; the intro case below shares the same
      	 // .rmc_cache parent.
      	 path = builder.append(".rmc_cache").append(path).append("rmc_cover").append(path).toString();
         return path;
      case DIR_RMC_INTRO_CACHE_PATH:
    	  path = getDirectoryPath(context, Directory.RCS_ROOT);
      	 builder = new StringBuilder(path);
      	 path = File.separator;
      	 path = builder.append(".rmc_cache").append(path).append("rmc_intro").append(path).toString();
         return path;
      case DIR_RMC_CACHE_TEMP:
    	  path = getDirectoryPath(context, Directory.RCS_ROOT);
    	 builder = new StringBuilder(path);
         path = File.separator;
         path = builder.append(".rmc_cache_temp").append(path).toString();
         return path;
      case DIR_EMOTICON_SINGLE:
         // Each emoticon subfolder nests under DIR_EMOTICON, e.g. "<root>.emoticon/single/".
         return getDirectoryPath(context, Directory.DIR_EMOTICON) + "single" + File.separator;
      case DIR_EMOTICON_THUMB:
         return getDirectoryPath(context, Directory.DIR_EMOTICON) + "thumb" + File.separator;
      case DIR_EMOTICON_RECOMMEND:
         return getDirectoryPath(context, Directory.DIR_EMOTICON) + "recommend" + File.separator;
      case DIR_EMOTICON_DETAIL:
         return getDirectoryPath(context, Directory.DIR_EMOTICON) + "detail" + File.separator;
      case DATA_DIR_EMOTICON:
         // Returns only a relative segment with no storage root, so the result does not depend on
         // the context.
         return new StringBuilder("emotcion").append(File.separator).toString();
      case DATA_DIR_EMOTICON_GIF:
         // Built on the relative DATA_DIR_EMOTICON, so this result is relative as well: that
         // segment followed by "gif/".
         return getDirectoryPath(context, Directory.DATA_DIR_EMOTICON) + "gif" + File.separator;
      case DIR_AVATAR_HD:
         path = getDirectoryPath(context, Directory.DIR_AVATAR);
    	 builder = new StringBuilder(path);
         path = File.separator;
         // Gives "<root>.avatar/hd/"; getAvatarPath uses it for full-size avatars.
         path = builder.append("hd").append(path).toString();
         return path;
      case DIR_SOCIAL_COVER:
         path = getDirectoryPath(context, Directory.DIR_SOCIAL);
    	 builder = new StringBuilder(path);
         path = File.separator;
         path = builder.append("cover").append(path).toString();
         return path;
      case DIR_SOCIAL_IMG:
         path = getDirectoryPath(context, Directory.DIR_SOCIAL);
    	 builder = new StringBuilder(path);
         path = File.separator;
         // The social image folder reuses the ".image" name, but nested under ".social", so it
         // stays separate from DIR_IMAGE.
         path = builder.append(".image").append(path).toString();
         return path;
      case DIR_AVATAR_THUMB:
         path = getDirectoryPath(context, Directory.DIR_AVATAR);
    	 builder = new StringBuilder(path);
         path = File.separator;
         path = builder.append("thumb").append(path).toString();
         return path;
      // This path is relative as well, starting at "NormeVex" with no storage root.
      case CACHE_FILE_BROSWER_DIR:
    	 builder = new StringBuilder("NormeVex");
         path = File.separator;
         path = builder.append(path).append(".normevexFileBroswer").append(path).toString();
         return path;
      case DIR_CRASH:
          // Has no trailing separator, so a file name appended directly would fuse with ".crash"
          // (e.g. "x" gives ".crashx").
          return getDirectoryPath(context, Directory.RCS_ROOT) + ".crash";
      default:
         return "";
      }
   }

   /**
    * Returns true only when the legacy root exists on external storage and the stored status is
    * missing or empty. Any non-empty value counts as finished.
    */
   public static boolean isMigrationRequired(Context context) {
      if (new File(getBaseDirectoryPath(Directory.RCS_ROOT)).exists()) {
         AppPreferences preferences = PreferenceUtils.getPreferences(context);
         String status = "";
         try {
            // Tray throws ItemNotFoundException when the key was never written; catching it leaves
            // status as "", which counts as not migrated.
            status = preferences.getString("MIGRATION_STATUS");
         } catch (ItemNotFoundException e) {
            ;
         }
         if (TextUtils.isEmpty(status)) {
            return true;
         }
      }
      return false;
   }

   /**
    * Works on the new root, so it only finds legacy subfolders after the root has been moved
    * there. A missing legacy folder counts as success. The result is false if any rename fails,
    * and that folder keeps its old name for the next attempt. HashMap iteration order is
    * unspecified, so folders are renamed in no fixed order.
    */
   private static boolean migrateDirectoryNames(Context context) {
      boolean allRenamed = true;
      String rootPath = getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.RCS_ROOT);
      Iterator<String> iterator = directoryNames.keySet().iterator();

      while(iterator.hasNext()) {
         String oldName = iterator.next();
    	  //file folder path reference
         File oldDir = new File(rootPath + oldName);
         if (oldDir.exists()) {
            String newPath = new StringBuilder(rootPath).append(directoryNames.get(oldName)).toString();
            File newDir = new File(newPath);
            if (newDir.exists()) {
            }

            BitmapSaver.prepareDirectory(newPath);
            // renameTo only moves the folder and does not copy it; on failure the old folder stays
            // where it is.
            if (!oldDir.renameTo(newDir)) {
               allRenamed = false;
            }
         }
      }

      return allRenamed;
   }

   /**
    * Synchronized on the class, so concurrent callers run one after another. Without storage
    * permission it does nothing, not even the media scan.
    */
   public static synchronized void migrateLegacyDirectories(Context context) {
      if (StorageUtils.hasStoragePermission(context)) {
         boolean rootMigrated = false;
         boolean namesMigrated = false;

         // Runs at most five attempts. Each attempt retries only the steps that have not yet
         // succeeded, and the loop stops early once both succeed.
         for(int attempt = 0; !rootMigrated || !namesMigrated; ++attempt) {
            if (attempt >= 5) {
               break;
            }

            if (!rootMigrated) {
               //check for old Folder Path
               File oldRoot = new File(getBaseDirectoryPath(com.normevex.jiochatapp.config.Directory.RCS_ROOT));
               // When there is no legacy root, as on a fresh install, the root step counts as done
               // and the status is still recorded as finished.
               if (!oldRoot.exists()) {
                  rootMigrated = true;
               } else {
            	   //new Folder Path
                  File newRoot = new File(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.RCS_ROOT));
                  BitmapSaver.prepareDirectory(newRoot.getPath());
                  // The new root's folder is prepared first, then the legacy root is renamed onto
                  // it. If the rename keeps failing for all five attempts, the status is never
                  // written, so isMigrationRequired keeps returning true while the legacy root
                  // exists.
                  rootMigrated = oldRoot.renameTo(newRoot);
               }
            }

            if (rootMigrated) {
               // Runs on every later attempt once the root is moved, writing the same value each
               // time.
               setMigrationStatus(context, "MIGRATION_DONE");
            }

            if (!namesMigrated) {
               // Runs even when the root move failed in this attempt, so subfolders already under
               // the new root are still renamed.
               namesMigrated = migrateDirectoryNames(context);
            }
         }

         // The scan runs after the loop whether migration succeeded or gave up.
         scanMediaFolders(context);
         return;
      }
   }

   /**
    * Sends two scan-file broadcasts, one for the external storage root and one for the new root,
    * so the system media scanner looks at both the old and the new locations.
    */
   private static void scanMediaFolders(Context context) {
      File sdcardRoot = new File(getBaseDirectoryPath(com.normevex.jiochatapp.config.Directory.SDCARD_ROOT));
      File rcsRoot = new File(getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.RCS_ROOT));
      Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
      intent.setData(Uri.fromFile(sdcardRoot));
      context.sendBroadcast(intent);
      Intent rootIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
      rootIntent.setData(Uri.fromFile(rcsRoot));
      context.sendBroadcast(rootIntent);
   }

   /**
    * Writes the same key that isMigrationRequired reads; any non-empty value stops it from
    * reporting that migration is needed.
    */
   public static void setMigrationStatus(Context context, String status) {
	   AppPreferences preferences = PreferenceUtils.getPreferences(context);
      preferences.put("MIGRATION_STATUS", status);
   }

   /**
    * VERSION_CODES.Q is API level 29.
    */
   public static boolean isScopedStorageAvailable(){
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
   }

   public static String getRcsRootPath(Context context){
      return getDirectoryPath(context, Directory.RCS_ROOT);
   }

   /**
    * Rewrites a stored path that points under the legacy shared "NormeVex" folder onto the current
    * root, mapping the first folder to its dotted name. Example: "/sdcard/NormeVex/image/a.png"
    * becomes "<new root>.image/a.png". A path already under the new root, an empty path, or a
    * missing app context is returned unchanged.
    */
   public static String resolveMigratedPath(String path) {
      Context context = RCSApplication.getAppContext();
      if(context == null){
         return path;
      }
      Context applicationContext = context.getApplicationContext();

      if(TextUtils.isEmpty(path) || applicationContext == null){
         return path;
      }

      String newRCSRootPath = getDirectoryPath(applicationContext, Directory.RCS_ROOT);
      // A plain substring test, so the new root matching anywhere in the path leaves it unchanged.
      if(path.contains(newRCSRootPath)){
         return path;
      }
      // If the path doesn't contain the expected directory names, return the original path.
      String[] pathsSeparate = path.split(File.separator + "NormeVex" + File.separator);
      if(pathsSeparate.length != 2){
         return path;
      }

      StringBuilder pathBuilder = new StringBuilder(newRCSRootPath);
      String pathAfterNormeVex = pathsSeparate[1];
      if(!TextUtils.isEmpty(pathAfterNormeVex)) {
         // Check the first directory name and replace it with the new directory name
         String[] directorySplit = pathAfterNormeVex.split(File.separator, 2);
         if(directorySplit.length == 2){
            if(directoryNames.containsKey(directorySplit[0])){
               // Names that are not keys in directoryNames, such as the album folders, are kept
               // unchanged and only the root is replaced.
               pathAfterNormeVex = directoryNames.get(directorySplit[0]) + File.separator + directorySplit[1];
            }
         }
      }
      pathBuilder.append(pathAfterNormeVex);
      return pathBuilder.toString();
   }

    /**
     * Creates the RMC image folder if it is missing, then adds ".jpg" to name; for example, "abc"
     * gives "<root>.RMC Images/abc.jpg". The mkdirs result is not checked.
     */
    public static String getRmcJpgPath(Context context, String name) {
        String rmcDir = getDirectoryPath(context, com.normevex.jiochatapp.config.Directory.DIR_RMC_IMAGE);
        File rmcDirFile = new File(rmcDir);
        if (!rmcDirFile.exists()) {
            rmcDirFile.mkdirs();
        }

        return rmcDir + name + ".jpg";
    }

}
