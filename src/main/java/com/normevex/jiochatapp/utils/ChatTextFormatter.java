/*
 * Static helpers for a chat client. They turn content URIs into file paths, copying the content
 * into app storage when no path can be read. They keep a symmetric key and IV in
 * EncryptedSharedPreferences for AES/CBC text encryption, encrypt with an RSA pair held in the
 * Android keystore, and build the auth header map, signed JWT and MESSAGE_TYPE/MESSAGE_DATA JSON
 * envelopes. Two static fields are shared state: only isFastClick uses lastClickTime, and in this
 * file only getKeystoreKey assigns aesIv, so encryptAes and decryptAes need getKeystoreKey to have
 * run first. Many methods catch their exceptions and return an empty string, null, -1 or false
 * instead of throwing.
 */
package com.normevex.jiochatapp.utils;

import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme;
import androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import androidx.security.crypto.MasterKey.KeyScheme;

import app.config.PinConfig;
import app.core.AppContextHolder;
import app.core.RcsAppContext;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.chat.mention.ApiCompat;
import com.normevex.jiochatapp.widget.ShortcutBadgeCountWidgetProvider;

import util.StringUtils;
import dates.DateUtils2;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;
import codec.Base64Util;
import toast.ToastUtils;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import net.grandcentrix.tray.core.ItemNotFoundException;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

/**
 * Abstract with only static members, so it cannot be instantiated directly and is used through the
 * class name.
 */
public abstract class ChatTextFormatter {

    /**
     * Epoch milliseconds of the last click that isFastClick accepted. It is 0 until the first
     * click, so the first click's difference is far above 500 and counts as not fast.
     */
    public static long lastClickTime = 0;
    /**
     * IV text for encryptAes and decryptAes, loaded by getKeystoreKey. While it is still empty its
     * bytes cannot supply the 16 IV bytes, so both AES methods return an empty string until it has
     * been loaded.
     */
    public static String aesIv = "";

    /**
     * Resolves a URI to a filesystem path by testing substrings of the URI text. Document URIs go
     * through their DocumentsContract id and the rest through their last path segment, each looked
     * up in the MediaStore DATA column. Some kinds are copied into app storage when no column
     * gives a path. Every exception is swallowed, so failure usually yields "", but the downloads
     * copy can return null.
     */
    public static String getPathFromUri(BaseActivity baseActivity, Uri uri) {
        String path = "";
        try {
            // The test is on the whole URI text, so any URI containing "document" anywhere takes
            // this branch, even one without a document id.
            if (uri.toString().contains("document")) {
                String documentId = DocumentsContract.getDocumentId(uri);
                Cursor cursor = null;
                String[] projection = new String[1];
                Uri contentUri;
                // A "raw:" id carries the path after its prefix, so "raw:/storage/a.pdf" gives
                // "/storage/a.pdf" without any query.
                if (documentId.startsWith("raw:")) return documentId.replaceFirst("raw:", "");
                if (!TextUtils.isEmpty(documentId) && documentId.contains(":")) {
                    // An id such as "image:42" splits into kind and row id. Only the second
                    // colon-separated part is used as the _id selection argument.
                    String[] documentIdSplit = documentId.split(":");
                    String docID = documentIdSplit[1];
                    String selection = "_id=?";
                    String[] selectionArgs = new String[]{docID};
                    int columnIndex = 0;
                    try {
                        // The first matching substring picks the table: "video" is tested before
                        // "image", and "media" before "audio". A document URI containing both
                        // "media" and "audio" therefore queries the external audio table rather
                        // than the URI itself.
                        if (uri.toString().contains("video")) {
                            projection = new String[]{MediaStore.Video.Media.DATA};
                            cursor = baseActivity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs,
                                    null);
                            columnIndex = cursor.getColumnIndex(projection[0]);
                        } else if (uri.toString().contains("image")) {
                            projection = new String[]{MediaStore.Images.Media.DATA};
                            cursor = baseActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs,
                                    null);
                            columnIndex = cursor.getColumnIndex(projection[0]);
                        } else if (uri.toString().contains("media")) {
                            projection = new String[]{MediaStore.Audio.Media.DATA};
                            cursor = baseActivity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                            columnIndex = cursor.getColumnIndex(projection[0]);
                        } else if (uri.toString().contains("audio")) {
                            projection = new String[]{MediaStore.Audio.Media.DATA};
                            // The audio branch queries the document URI itself with the _id
                            // selection. Its getColumnIndexOrThrow raises when DATA is absent, and
                            // the catch below then leaves path as "".
                            cursor = baseActivity.getContentResolver().query(uri, projection, "_id=?", new String[]{docID}, null);
                            columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                        }

                        // When no substring matched, cursor is still null and path stays "", which
                        // the method then returns.
                        if (cursor != null && cursor.moveToFirst()) {
                            path = cursor.getString(columnIndex);
                        }
                    } catch (Exception ignored) {
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else if (!TextUtils.isEmpty(documentId)) {
                    if (documentId.startsWith("raw:")) return documentId.replaceFirst("raw:", "");

                    // An id without a colon is taken as a numeric downloads row id. Long.valueOf
                    // sits outside the inner try, so a non-numeric id ends in the outer catch and
                    // the method returns "".
                    projection = new String[]{MediaStore.MediaColumns.DATA};
                    String[] contentUriPrefixesToTry = new String[]{
                            "content://downloads/public_downloads",
                            "content://downloads/my_downloads"
                    };
                    // The two downloads prefixes are tried in order. The first row holding a DATA
                    // value returns at once, while a failed query or an empty cursor moves on to
                    // the next prefix.
                    for (String contentUriPrefix : contentUriPrefixesToTry) {
                        contentUri = ContentUris.withAppendedId(Uri.parse(contentUriPrefix), Long.valueOf(documentId));
                        try {
                            cursor = baseActivity.getContentResolver().query(contentUri, projection, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                final int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                                path = cursor.getString(columnIndex);
                                return path;
                            }
                        } catch (Exception ignored) {
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }

                    // With no path from either prefix, the content is copied into cache/documents.
                    // The name comes from getFileName when the resolver reports a MIME type,
                    // otherwise from the URI's last segment. Because getFileName only calls back
                    // into this method when the type is null, the two calls cannot loop.
                    final String fileName = baseActivity.getContentResolver().getType(uri) != null ? getFileName(baseActivity, uri) : uri.getLastPathSegment();
                    final File cacheDir = new File(baseActivity.getCacheDir(), "documents");
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    // createUniqueFile adds "(1)", "(2)" and so on to keep earlier copies. It
                    // returns null for a null name, a name resolving outside the folder or a
                    // failed create, and this branch then returns null.
                    final File file = createUniqueFile(cacheDir, fileName);
                    String newPath = null;
                    if (file != null) {
                        newPath = file.getAbsolutePath();
                        // copyUriToFile swallows IO errors, so the returned path can name an empty
                        // or partly written file.
                        copyUriToFile(baseActivity, uri, newPath);
                    }
                    return newPath;
                }
            } else {
                // Here we try to extract the path by getting the column from another uri type
                int lastSlash = uri.toString().lastIndexOf("/");
                String numberSequance = uri.toString().substring(lastSlash + 1);
                if (numberSequance.contains("?")) {
                    numberSequance = numberSequance.split("\\?")[0];
                }
                Cursor cursor = null;
                int columnIndex = 0;
                try {
                    // These tests include the trailing slash ("images/", "video/", "audio/"),
                    // unlike the document branch, so a name that merely contains "image" does not
                    // match.
                    if (uri.toString().contains("images/")) {
                        String[] filePathColumn = { MediaStore.Images.Media.DATA };
                        cursor = baseActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, "_id=?",
                                new String[]{numberSequance}, null);
                        columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    } else if (uri.toString().contains("video/")) {
                        String[] filePathColumn = { MediaStore.Video.Media.DATA };
                        cursor = baseActivity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, filePathColumn, "_id=?",
                                new String[]{numberSequance}, null);
                        columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    } else if (uri.toString().contains("audio/")) {
                        String[] filePathColumn = { MediaStore.Audio.Media.DATA };
                        cursor = baseActivity.getContentResolver().query(uri, filePathColumn, "_id=?", new String[]{numberSequance}, null);
                        columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    } else {
                        // Content of any other kind whose MIME type ends in "pdf" is copied into
                        // the app's file directory under the segment name, with ".pdf" appended
                        // when missing. If the copy hits an IOException, the partial file is
                        // deleted and the method goes on to the later lookups. A failing
                        // openInputStream ends in the catch below instead.
                        String fileType = getMimeType(baseActivity, uri);
                        if (fileType != null && fileType.endsWith("pdf")) {
                            final InputStream inputStream = baseActivity.getContentResolver().openInputStream(uri);
                            if (!numberSequance.endsWith(".pdf")) {
                                numberSequance += ".pdf";
                            }
                            final File file = new File(PathUtils.getDirectoryPath(baseActivity, Directory.DIR_FILE), numberSequance);
                            OutputStream output = null;
                            try {
                                output = new FileOutputStream(file);
                                byte[] buffer = new byte[1024];
                                int size = 0;
                                while ((size = inputStream.read(buffer)) != -1) {
                                    output.write(buffer, 0, size);
                                }
                                path = file.getPath();
                                // Returning here skips all later lookups; the finally block still
                                // closes both streams first.
                                return path;
                            } catch (IOException e) {
                                file.delete();
                            } finally {
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                                if (output != null) {
                                    try {
                                        output.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                            }
                        } else {
                            // Any remaining type queries the URI itself for the images DATA
                            // column, using the segment as the _id.
                            String[] filePathColumn = { MediaStore.Images.Media.DATA };
                            cursor = baseActivity.getContentResolver().query(uri, filePathColumn, "_id=?", new String[]{numberSequance}, null);
                            columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        }
                    }

                    if (cursor != null && cursor.moveToFirst()) {
                        path = cursor.getString(columnIndex);
                    }
                } catch (Exception ex) {

                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                /**
                 * Here we try to extract the file path from a common storage mechanism
                 */
                if (TextUtils.isEmpty(path) && uri.getAuthority().equals("com.normevex.jiochatapp.files")) {
                    // Reached only for the app's own file-provider authority when no column gave a
                    // path. The URI path is kept from the app folder's name onward and re-rooted
                    // under the storage root. When that name is absent, throw null raises a
                    // NullPointerException that the outer catch turns into "".
                    String tempPath;
                    uri.toString();
                    File file = new File(uri.getPath());
                    path = file.getAbsolutePath();

                    // Map the path into the NormeVex folder
                    int indexOf = path.indexOf("NormeVex");
                    if (indexOf == -1) {
                        throw null;
                    }
                    // Everything before the folder name is dropped and replaced by the SDCARD_ROOT
                    // directory path, e.g. "/x/y/<folder>/a.jpg" keeps "<folder>/a.jpg".
                    tempPath = PathUtils.getDirectoryPath(baseActivity, Directory.SDCARD_ROOT) + path.substring(indexOf,
                            path.length());
                    path = tempPath;
                }
                // getMimeType can return null, and split then throws. The outer catch still
                // returns any path found so far, because path is returned after the catch.
                String[] type = getMimeType(baseActivity, uri).split("/");
                // Only video still lacking a path is copied, into the album-videos folder. It is
                // named by the current millis and the MIME subtype, so "video/mp4" gives a name
                // such as "<millis>.mp4".
                if (TextUtils.isEmpty(path) && type.length > 1) {
                    if (type[0].equals("video")) {
                        File file = null;
                        file = new File(PathUtils.getDirectoryPath(baseActivity, Directory.DIR_ALBUM_VIDEOS) + System.currentTimeMillis() + "." + type[1]);
                        try (ParcelFileDescriptor parcelFileDescriptor = baseActivity.getContentResolver().openFileDescriptor(uri, "r")) {
                            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                            FileInputStream fileInputStream = new FileInputStream(fileDescriptor);
                            try (InputStream inputStream = new BufferedInputStream(fileInputStream);
                                 BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file.getPath()))) {
                                byte[] buff = new byte[2048];
                                while (true) {
                                    int read = inputStream.read(buff);
                                    // read returns -1 at end of stream. A read of 0 bytes also
                                    // ends the loop here.
                                    if (read <= 0) {
                                        break;
                                    }
                                    bufferedOutputStream.write(buff, 0, read);
                                }

                                path = file.getPath();
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // "" on every failure; only the raw, downloads, copy and PDF paths return earlier.
        return path;
    }

    /**
     * Reads the stored AES key text and IV from the encrypted preferences file, and as a side
     * effect sets aesIv. The master key and file name must match saveKeystoreKey exactly, or the
     * file's entries cannot be decrypted. Returns "" when no key was saved and null when the
     * master key or preferences cannot be built.
     */
    public static String getKeystoreKey(Context context) {
        String byCache = null;
        try {
            MasterKey masterKey;
            // When DateUtils2.isMarshmallowOrLater() holds, the master key comes from a
            // KeyGenParameterSpec built through ApiCompat with GCM and no padding. Otherwise the
            // AES256_GCM key scheme is used.
            if (DateUtils2.isMarshmallowOrLater()) {
                ApiCompat.doNothing();
                KeyGenParameterSpec.Builder b = ApiCompat.createMasterKeyBuilder();
                ApiCompat.setDefaultKeySize(b);
                ApiCompat.applyBlockModes(b, new String[]{
                        KeyProperties.BLOCK_MODE_GCM
                });
                ApiCompat.applyEncryptionPaddings(b, new String[]{
                        KeyProperties.ENCRYPTION_PADDING_NONE
                });
                KeyGenParameterSpec spec = b.build();
                MasterKey.Builder keyGenParameterSpec = new MasterKey.Builder(context, "master_key");
                keyGenParameterSpec.setKeyGenParameterSpec(spec);
                masterKey = keyGenParameterSpec.build();
            } else {
                MasterKey.KeyScheme aes256Gcm = MasterKey.KeyScheme.AES256_GCM;
                MasterKey.Builder keyScheme = new MasterKey.Builder(context, "master_key");
                keyScheme.setKeyScheme(aes256Gcm);
                masterKey = keyScheme.build();
            }
            SharedPreferences encryptedSharedPreferences = EncryptedSharedPreferences.create(context, "encrypted_preferences_filename", masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            byCache = encryptedSharedPreferences.getString("normevex_key_keystore", "");
            // The fallback IV text is the same text saveKeystoreKey writes, so aesIv is set even
            // before any save.
            aesIv = encryptedSharedPreferences.getString("normevex_iv", "NormeVexIntVector");
            return byCache;
        } catch (Exception e) {
            return byCache;
        } catch (Error e1) {
            FirebaseCrashlytics.getInstance().recordException(e1);
            return byCache;
        }
    }

    /**
     * Returns the MESSAGE_DATA object of an envelope built by buildMessage. Null or empty text,
     * malformed JSON and a top level that is not an object give an empty JsonObject. A missing
     * MESSAGE_DATA key gives null, since getAsJsonObject returns null for an absent member.
     */
    public static JsonObject getMessageData(String receivedMsg) {
        if (receivedMsg != null && !receivedMsg.isEmpty()) {
            try {
                JsonObject jsonMsgObj = new Gson().fromJson(receivedMsg, JsonElement.class).getAsJsonObject();
                return jsonMsgObj.getAsJsonObject("MESSAGE_DATA");
            } catch (JsonSyntaxException ignore) {

            } catch (IllegalStateException | NullPointerException ignore) {

            }
        }
        return new JsonObject();
    }

    public static int getMessageType(String receivedMsg) {
        int type = -1;
        if (receivedMsg != null && !receivedMsg.isEmpty()) {
            try {
                JsonObject jsonMsgData = new Gson().fromJson(receivedMsg, JsonElement.class).getAsJsonObject();
                // toString() gives the JSON text of the element: the number 5 becomes "5" and
                // parses to 5. A string value "5" keeps its quotes and fails parseInt, giving -1,
                // as does a missing key through the NullPointerException.
                String value = jsonMsgData.get("MESSAGE_TYPE").toString();
                type = Integer.parseInt(value);
            } catch (JsonSyntaxException ignore) {

            } catch (NumberFormatException ignore) {

            } catch (IllegalStateException | NullPointerException ignore) {

            }
        }
        return type;
    }

    public static String getMobileUuid(Context context) {
        // Mode 4 is Context.MODE_MULTI_PROCESS, so this reads the preferences file another process
        // may write. Returns null when MOBILE_UUID was never stored.
        SharedPreferences sharedPreferences = context.getSharedPreferences("normevex_realtime_multiprocess_sharedpreferences", 4);
        String uuidKey = sharedPreferences.getString("MOBILE_UUID", null);

        return uuidKey;
    }

    /** The installed app's version name (the client version ActionHandler's language change sends). */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String prependPrefix(String phoneNumber, String countryCode) {
        // The code is added only when both values are non-empty and the number does not already
        // start with it; otherwise the input, including null, is returned unchanged.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(countryCode) && !phoneNumber.startsWith(countryCode)) {
            phoneNumber = StringUtils.concat(countryCode, phoneNumber);
        }
        return phoneNumber;
    }

    public static boolean isFastClick() {
        boolean isFast = true;
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // True when the last accepted click was under 500 ms ago. Fast clicks do not update
        // lastClickTime, so taps at 1000, 1300 and 1600 ms give false, true, false, measured from
        // 1000. A zero or negative gap counts as not fast.
        if (0L < timeD && timeD < 500) {
            return isFast;
        }
        isFast = false;
        lastClickTime = time;
        return isFast;
    }

    public static boolean checkOfflineToast(Context c) {
        // Only the call state is checked. The toast is shown and true returned so the caller can
        // abandon the action; RcsAppContext.instance must be set.
        if (RcsAppContext.instance.isCallActive()) {
            ToastUtils.showToast(R.string.str_failed_function_by_call, c);
            return true;
        }
        return false;
    }

    public static boolean isPlayStoreUrl(String url) {
        // url needs a scheme: with none, getScheme() returns null and the comparison throws. Web
        // links match only the exact http or https Play prefix.
        boolean result = Uri.parse(url).getScheme().equals("market") || url.startsWith("https://play.google.com") || url.startsWith("http://play.google.com");
        return result;
    }

    public static String stripDialingPrefix(String number, String currentCountryCode) {
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(currentCountryCode)) {
            String tempPrefix = null;
            // Builds the other spelling of the country code: "0091" becomes "+91" and "+91"
            // becomes "0091". A code starting with neither has no alternate form.
            if (currentCountryCode.startsWith("00")) {
                tempPrefix = "+" + currentCountryCode.substring(2);
            } else if (currentCountryCode.startsWith("+")) {
                tempPrefix = "00" + currentCountryCode.substring(1);
            }

            // Spaces are removed first, then at most one prefix is stripped in this order: the
            // code as given, its alternate form, or a single trunk "0". For "+91 98765 43210" with
            // "0091", "+919876543210" matches "+91" and gives "9876543210".
            String tempNumber = number.replaceAll(" ", "");
            // remove prefix
            if (tempNumber.startsWith(currentCountryCode)) {
                tempNumber = tempNumber.substring(currentCountryCode.length());
            } else if (tempPrefix != null && tempNumber.startsWith(tempPrefix)) {
                tempNumber = tempNumber.substring(tempPrefix.length());
            } else if (tempNumber.startsWith("0") && !tempNumber.startsWith("00")) {
                tempNumber = tempNumber.substring(1);
            }

            return tempNumber;
        } else {
            return null;
        }
    }

    public static void copyUriToFile(BaseActivity baseActivity, Uri contentUri, String outputFilePath) {
        InputStream in = null;
        OutputStream out = null;
        try {

            in = baseActivity.getContentResolver().openInputStream(contentUri);
            // The output is opened with append false, so an existing file is overwritten from the
            // start.
            out = new BufferedOutputStream(new FileOutputStream(outputFilePath, false));

            final byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

        } catch (IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static void postBusEvent(Bundle data, String payload) {
        try {
            // A CinMessage with method byte -122 carries an optional int header of type 12 and
            // then the payload as a string header of type 18. The flag header, when present, is
            // added first.
            CinMessage msg = new CinMessage((byte) -122);
            if (data != null && data.containsKey("force_disconnect")) {
                // force_disconnect is sent as 1 for true and 0 for false; without the key the
                // header is left out entirely.
                boolean value = data.getBoolean("force_disconnect");
                int ib = (value ? 1 : 0);
                CinHeader iData = new CinHeader(ib, (byte) 12);
                msg.add(iData);
            }
            CinHeader sData = new CinHeader(payload, (byte) 18);
            msg.add(sData);
            // Any failure, e.g. no main listener yet, is swallowed and the event is dropped.
            RcsAppContext.instance.getMainListener().send(msg);
        } catch (Exception ignore) {
        }
    }

    /**
     * Writes the key text and IV into the same encrypted file and master key that getKeystoreKey
     * reads, building both identically. It does not update aesIv, so encryptAes and decryptAes see
     * the values only after the next getKeystoreKey. Failures are swallowed and nothing is saved.
     */
    public static void saveKeystoreKey(Context context, String encodedKey) {
        try {
            MasterKey masterKey;
            if (DateUtils2.isMarshmallowOrLater()) {
                ApiCompat.doNothing();
                KeyGenParameterSpec.Builder b = ApiCompat.createMasterKeyBuilder();
                ApiCompat.setDefaultKeySize(b);
                ApiCompat.applyBlockModes(b, new String[]{
                        KeyProperties.BLOCK_MODE_GCM
                });
                ApiCompat.applyEncryptionPaddings(b, new String[]{
                        KeyProperties.ENCRYPTION_PADDING_NONE
                });
                KeyGenParameterSpec spec = b.build();
                MasterKey.Builder keyGenParameterSpec = new MasterKey.Builder(context, "master_key");
                keyGenParameterSpec.setKeyGenParameterSpec(spec);
                masterKey = keyGenParameterSpec.build();
            } else {
                MasterKey.KeyScheme aes256Gcm = MasterKey.KeyScheme.AES256_GCM;
                MasterKey.Builder keyScheme = new MasterKey.Builder(context, "master_key");
                keyScheme.setKeyScheme(aes256Gcm);
                masterKey = keyScheme.build();
            }
            SharedPreferences encryptedSharedPreferences = EncryptedSharedPreferences.create(context, "encrypted_preferences_filename", masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            SharedPreferences.Editor encryptedEditor = encryptedSharedPreferences.edit();
            encryptedEditor.putString("normevex_key_keystore", encodedKey);
            encryptedEditor.putString("normevex_iv", "NormeVexIntVector");
            // commit writes synchronously, so a getKeystoreKey right after this call reads the new
            // values.
            encryptedEditor.commit();
        } catch (Exception ignore) {

        }
    }

    public static boolean openPlayStore(Context context, WebView browser) {
        final String appName = context.getPackageName();

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The market scheme opens the store app on this package's page; the method returns
            // true only when that intent started.
            intent.setData(Uri.parse("market://details?id=" + appName));
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException anfe) {
            // With no activity for market links, the store's web page loads in the given WebView
            // and the method returns false.
            browser.loadUrl("https://play.google.com/store/apps/details?id=" + appName);
        }
        return false;
    }

    public static void updateBadgeCount(Context context, String totalCount) {
        try {
            SharedPreferences spref = context.getSharedPreferences("normevex_sharedpreferences", Context.MODE_PRIVATE);
            if (spref != null) {
                // A non-numeric count makes parseInt throw, so nothing is stored, but the
                // broadcast below is still sent with the raw text.
                spref.edit().putInt("normevex_badge_count", Integer.parseInt(totalCount)).apply();
            }
        } catch (Exception ignore) {

        }
        // Explicitly addressed to the widget provider, with the count as a string extra, whatever
        // the stored value.
        Intent normevexBadgeCountWidget = new Intent(context, ShortcutBadgeCountWidgetProvider.class);
        normevexBadgeCountWidget.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        normevexBadgeCountWidget.putExtra("normevex_badge_count", totalCount);
        context.sendBroadcast(normevexBadgeCountWidget);
    }

    // Pins the configured certificate hashes for the host pattern on the client builder
    public static void addPinningInterceptor(String hostPattern, OkHttpClient.Builder clientBuilder) {
        String[] certificatePins = PinConfig.certificatePins;
        // A null pattern throws here, before any pin is added.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hostPattern, "pattern");
        CertificatePinner.Builder pins = new CertificatePinner.Builder();
        // Exactly the first three entries of PinConfig.certificatePins are pinned. An array
        // shorter than three throws, and entries past the third are ignored.
        for (int i = 0; i < 3; i++) {
            String pin = certificatePins[i];
            pins.add(hostPattern, pin);
        }
        // The built pinner replaces any pinner set earlier on this builder.
        clientBuilder.certificatePinner(pins.build());
    }

    public static String decryptAes(String key, String code) {
        String decrtpt = "";
        try {
            // AES/CBC takes a 16-byte IV: the kept IV's first 16 bytes (its text has 17)
            IvParameterSpec ivSpec = new IvParameterSpec(aesIv.getBytes("UTF-8"), 0, 16);
            // key is Base64 text of the raw AES key; its decoded length (16, 24 or 32 bytes)
            // selects AES-128, -192 or -256.
            SecretKeySpec secretKey = new SecretKeySpec(Base64.decode(key.getBytes(), Base64.DEFAULT), "AES");

            Cipher c = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            c.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);

            // code is Base64 ciphertext. A wrong key, a wrong IV or corrupt input makes doFinal
            // throw, and the method returns "".
            byte[] decryptedStr = c.doFinal(Base64.decode(code.getBytes(), Base64.DEFAULT));
            decrtpt = new String(decryptedStr);
        } catch (Exception ignore) {

        }
        return decrtpt;
    }

    public static String encryptAes(String key, String code) {
        String encrypt = "";
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(aesIv.getBytes("UTF-8"), 0, 16);
            SecretKeySpec secretKey = new SecretKeySpec(Base64.decode(key.getBytes(), Base64.DEFAULT), "AES");

            Cipher c = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            c.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);

            // Null or empty input is encrypted as "", which still yields one 16-byte padding
            // block.
            if (TextUtils.isEmpty(code)) {
                code = "";
            }
            byte[] toByte = c.doFinal(code.getBytes());
            // Base64.DEFAULT wraps lines and ends with a newline; decryptAes decodes with the same
            // flag, so the two round-trip.
            encrypt = Base64.encodeToString(toByte, Base64.DEFAULT);

        } catch (Exception ignore) {

        }
        return encrypt;
    }

    public static boolean tableSqlContains(SQLiteDatabase database, String tableName, String string) {
        Cursor cursor = null;
        try {
            String selection = " name = ? and sql like ? ";
            // LIKE matches the text anywhere in the table's CREATE statement. It ignores ASCII
            // case, and "%" or "_" inside string act as wildcards.
            String[] selectionArgs = new String[]{tableName, "%" + string + "%"};
            cursor = database.query("Sqlite_master",
                    null,
                    selection,
                    selectionArgs, null, null, null);
            // True when sqlite_master has a row for the table whose SQL contains the text; false
            // when there is no row or any error occurs.
            return (cursor != null && cursor.moveToFirst()) ? true : false;
        } catch (Exception ignored) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Builds the envelope getMessageData and getMessageType read, e.g. buildMessage(3, {"a":1})
     * gives {"MESSAGE_TYPE":3,"MESSAGE_DATA":{"a":1}}.
     */
    public static String buildMessage(int messageId, JsonObject message) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("MESSAGE_TYPE", messageId);
        jsonObject.add("MESSAGE_DATA", message);
        return jsonObject.toString();
    }

    public static void generateRsaKeyPair(Context context) {
        try {
            // Generates an RSA pair under the keystore alias that rsaEncrypt and rsaDecrypt use.
            // Each call generates a new pair under that alias. Nothing happens when the keystore
            // cannot be loaded, and all failures are swallowed.
            KeyStore ks = getAndroidKeyStore();
            if (ks != null) {
                KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                Calendar startDate = Calendar.getInstance();
                // The older-API spec starts 120000 ms (two minutes) before now; both specs end 100
                // years from now.
                Date now = new Date(startDate.getTimeInMillis() - 120000);
                Calendar endDate = Calendar.getInstance();
                endDate.add(Calendar.YEAR, 100);
                if (DateUtils2.isMarshmallowOrLater()) {
                    // The key allows PKCS#1 encryption padding with randomized encryption not
                    // required, matching the "RSA/ECB/PKCS1Padding" cipher used by rsaEncrypt and
                    // rsaDecrypt.
                    keyPairGenerator.initialize(new KeyGenParameterSpec.Builder("NormeVex_KS_DB", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setCertificateSubject(new X500Principal("CN=NormeVexKeyStore"))
                            .setCertificateSerialNumber(BigInteger.ONE)
                            .setKeyValidityEnd(endDate.getTime())
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                            .setRandomizedEncryptionRequired(false)
                            .build());
                } else {
                    keyPairGenerator.initialize(new KeyPairGeneratorSpec.Builder(context).setAlias("NormeVex_KS_DB").setSubject(new X500Principal("CN=NormeVexKeyStore")).setSerialNumber(BigInteger.ONE).setStartDate(now).setEndDate(endDate.getTime()).build());
                }

                keyPairGenerator.generateKeyPair();

                ArrayList aliasesList = new ArrayList();
                Enumeration aliases = ks.aliases();
                while (aliases.hasMoreElements()) {
                    aliasesList.add(aliases.nextElement());
                }
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Decrypts Base64 text made by rsaEncrypt with the keystore's private key. It returns "" when
     * the keystore cannot load, the alias is missing (getKey gives null and init throws) or the
     * data does not decrypt.
     */
    public static String rsaDecrypt(String encrypted) {
        String decrypted = "";
        try {
            KeyStore ks = getAndroidKeyStore();
            if (ks != null) {
                PrivateKey privateKey = (PrivateKey) ks.getKey("NormeVex_KS_DB", null);
                Cipher output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                output.init(Cipher.DECRYPT_MODE, privateKey);
                CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(Base64.decode(encrypted, Base64.DEFAULT)), output);
                ArrayList<Byte> values = new ArrayList<>();
                int nextByte;
                // CipherInputStream yields the plaintext one byte at a time. The bytes are boxed
                // into a list and then copied into an array, because the output length is not
                // known in advance.
                while ((nextByte = cipherInputStream.read()) != -1) {
                    values.add((byte) nextByte);
                }

                byte[] bytes = new byte[values.size()];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = values.get(i).byteValue();
                }
                decrypted = new String(bytes, 0, bytes.length, "UTF-8");
            }
        } catch (Exception ignore) {

        }
        return decrypted;
    }

    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = RcsAppContext.instance.getContext().getResources().getDisplayMetrics();
        // Converts with the app context's display density and rounds, e.g. 360 dp at density 2.625
        // gives 945 px.
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
        return px;
    }

    public static Bitmap drawableToBitmapCropped(Drawable drawable, int contentHeight, int statusBarHeight) {
        Bitmap cropped = null;
        // A BitmapDrawable returns its own bitmap, uncropped, and both height arguments are
        // ignored.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            // -1 asks for the system status_bar_height dimension, or 0 when the platform has none.
            if (statusBarHeight == -1) {
                int statusBarHeightResId = RcsAppContext.instance.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (statusBarHeightResId > 0) {
                    statusBarHeight = RcsAppContext.instance.getContext().getResources().getDimensionPixelSize(statusBarHeightResId);
                } else {
                    statusBarHeight = 0;
                }
            }
            Bitmap bm = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            // Keeps a strip starting below the status bar, 360 dp wide and as tall as
            // contentHeight dp or the rest of the bitmap. With a 1080x2340 bitmap, a 63 px bar and
            // 600 dp at density 3, it is min(1800, 2277) = 1800 px tall. A strip wider than the
            // bitmap throws and returns null.
            cropped = Bitmap.createBitmap(bm, 0, statusBarHeight, dpToPx(360), Math.min(dpToPx(contentHeight), bm.getHeight() - statusBarHeight));
        } catch (Exception ignore) {

        }
        return cropped;
    }

    public static String rsaEncrypt(String record) {
        String encrypted = "";
        try {
            KeyStore ks = getAndroidKeyStore();
            if (ks != null) {
                java.security.cert.Certificate certificate = ks.getCertificate("NormeVex_KS_DB");
                RSAPublicKey publicKey = (RSAPublicKey) certificate.getPublicKey();
                String publicKeyString = Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
                // Empty input returns "" without encrypting; a null record throws and also ends as
                // "".
                if (record.isEmpty()) {
                    return "";
                }

                // The cipher is asked of the AndroidOpenSSL provider by name; where that provider
                // is unavailable, getInstance throws and the result is "".
                Cipher input = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL");
                input.init(Cipher.ENCRYPT_MODE, publicKey);

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, input);
                cipherOutputStream.write(record.getBytes("UTF-8"));
                // close runs the cipher's final step and writes the ciphertext. Without it the
                // byte array would stay empty. PKCS#1 limits input to the key size minus 11 bytes,
                // e.g. 245 bytes for a 2048-bit key; longer input fails and gives "".
                cipherOutputStream.close();

                byte[] vals = outputStream.toByteArray();
                encrypted = Base64.encodeToString(vals, Base64.DEFAULT);
            }
        } catch (Exception ignore) {
        }
        return encrypted;
    }

    public static String encryptUserId(long userId) {
        String encryptedKey = null;
        try {
            String Id = String.valueOf(userId);
            // The key bytes come from the same constant in getEncryptedUserId, buildEncryptedToken
            // and getEncryptedString. The decimal id text is encrypted with them and
            // Base64-encoded; any failure gives null.
            byte[] publicKey = CinHelper.toByteArray ("AES_KEY_HEX_PLACEHOLDER");
            byte[] encryption = CinHelper.encrypt(Id.getBytes(), publicKey);
            encryptedKey = Base64Util.encode(encryption);
        } catch (Exception ignore) {
        }
        return encryptedKey;
    }

    public static String buildEncryptedToken(long userId, String appkey) {
        String token = null;
        try {
            String key = String.valueOf(userId);
            String isoDate = String.valueOf(System.currentTimeMillis());
            // The plaintext joins user id, current millis and app key with "|", e.g. 42 and "abc"
            // give "42|<millis>|abc", so each call's token differs by time.
            key = key + "|" + isoDate + "|" + appkey;
            byte[] publicKey = CinHelper.toByteArray ("AES_KEY_HEX_PLACEHOLDER");
            byte[] encryption = CinHelper.encrypt(key.getBytes(), publicKey);
            token = Base64Util.encode(encryption);
        } catch (Exception ignore) {
        }
        return token;
    }

    public static String formatTimestamp(Context context, long time) {
        String formatedStr = "";
        Locale locale = Locale.ENGLISH;
        long localTime = System.currentTimeMillis();
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTimeInMillis(localTime);
        Calendar cacheTime = Calendar.getInstance();
        cacheTime.setTimeInMillis(time);
        String datePattern = DateUtils2.getDatePattern(context);
        SimpleDateFormat sdfTime = null;
        Date date = cacheTime.getTime();
        int[] weekDaysName = {R.string.wday_sun, R.string.wday_mon,
                R.string.wday_tue, R.string.wday_wed, R.string.wday_thu,
                R.string.wday_fri, R.string.wday_sat};
        boolean is24Format = DateFormat.is24HourFormat(context);
        // Texts are formatted with the English locale. A day value of 0 on the same calendar day
        // shows the time of day, and 1 shows the yesterday string. Other values from 0 to 6 show a
        // weekday name, and anything else a full date in the user's date pattern.
        int day = DateUtils2.daysBetween(currentTime, cacheTime);
        if (day >= 0 && day <= 6) {
            if (DateUtils2.isSameDay(time, localTime)) {
                // The clock style follows the device setting: "HH:mm" gives "14:05", "hh:mm a"
                // gives "02:05 PM".
                if (is24Format) {
                    sdfTime = new SimpleDateFormat("HH:mm", locale);
                } else {
                    sdfTime = new SimpleDateFormat("hh:mm a", locale);
                }
                formatedStr = sdfTime.format(date);
            } else if (day == 1) {// yesterday
                formatedStr = context.getString(R.string.chat_message_time_yesterday);
            } else {// week
                Calendar weekdayTime = Calendar.getInstance();
                weekdayTime.setTimeInMillis(time);
                // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so Tuesday (3) selects index
                // 2, wday_tue.
                int weekday = weekdayTime.get(Calendar.DAY_OF_WEEK);
                // -1: eg. Calendar.SUNDAY is not equals with
                // R.string.wday_sun
                formatedStr = context.getString(weekDaysName[weekday - 1]);
            }
        } else {// others
            formatedStr = new SimpleDateFormat(datePattern, locale).format(date);
        }
        return formatedStr;
    }

    // do the seconds logic if Seconds is less than 60
    public static String formatDuration(int Seconds) {
        String time = "";

        // Under 60 seconds only the seconds part is built; negative values also take this branch
        // and the under-10 prefix.
        if (Seconds < 60) {
            if (Seconds < 10) {
                time = StringUtils.concatNumber("00:0", Seconds);
            } else {
                time = StringUtils.concatNumber("00:", Seconds);
            }
        } else {
            // do the minute logic
            String minuteStr = "";
            String secondStr = "";
            // Minutes and seconds split with integer division, e.g. 754 gives 12 and 34. Hours are
            // not split out, so 3700 gives 61 minutes and 40 seconds.
            int minute = (int) (Seconds / 60);
            int second = (int) (Seconds % 60);
            minuteStr = String.valueOf(minute);
            secondStr = String.valueOf(second);

            // Only here can minutes be below 10; from 600 seconds upward they are always two or
            // more digits, so only the seconds are padded.
            if (Seconds >= 60 && Seconds < 600) {
                if (minute < 10) {
                    minuteStr = StringUtils.concatNumber("0", minute);
                }
                if (second < 10) {
                    secondStr = StringUtils.concatNumber("0", second);
                }
                time = StringUtils.join(minuteStr, ":", secondStr);
            } else {
                if (second < 10) {
                    secondStr = StringUtils.concatNumber("0", second);
                }
                time = StringUtils.join(minuteStr, ":", secondStr);
            }
        }
        return time;
    }

    /**
     * Returns a new empty file in folder named after filename, or null for a null name, a name
     * leading outside folder or a failed create.
     */
    public static File createUniqueFile(File folder, String filename) {
        if (filename == null) {
            return null;
        }
        File file = new File(folder, filename);
        if (file.exists()) {
            String baseName;
            String extension;
            // The counter goes before the last dot: "a.tar.gz" becomes "a.tar(1).gz". A name with
            // no dot or only a leading dot, such as ".nomedia", gets it at the end: ".nomedia(1)".
            int k = filename.lastIndexOf('.');
            if (k > 0) {
                baseName = filename.substring(0, k);
                extension = filename.substring(k);
            } else {
                baseName = filename;
                extension = "";
            }
            int i = 0;
            // Counting goes up from 1 until an unused name is found, so "a.txt" with "a.txt" and
            // "a(1).txt" present gives "a(2).txt".
            while (file.exists()) {
                file = new File(folder, baseName + '(' + (++i) + ')' + extension);
            }
        }

        // Checked after numbering, so a name holding ".." or a separator that leaves folder is
        // refused.
        if (!isInsideFolder(folder, file)) {
            return null;
        }

        boolean success = false;
        try {
            // createNewFile returns false when the file appeared after the exists check; the
            // method then returns null.
            success = file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        return success ? file : null;
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            // Canonical paths resolve ".." and symbolic links. Adding the separator stops
            // "/data/docs2/x" from matching base "/data/docs", and folder itself is not counted as
            // inside.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static Bitmap createColorBitmap(int color) {
        // A 60 by 60 pixel bitmap filled with the one colour.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        return bitmap;
    }

    public static int resolveThemeColor(int attr, Context context) {
        TypedValue typedValue = new TypedValue();
        // Wraps context in the theme chosen in the app settings, so the colour follows that
        // setting rather than the calling activity's theme.
        androidx.appcompat.view.ContextThemeWrapper themeContext = new androidx.appcompat.view.ContextThemeWrapper(context, RcsAppContext.instance.getSettingsManager().getSettings().getThemeResId());
        // References are resolved, and data holds the colour when the attribute is a colour. An
        // attribute the theme lacks leaves data at 0.
        themeContext.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    /** The theme colour of an attribute (callers' other names: getAttrColor). */
    public static int getThemeColor(int attr, Context context) {
        return resolveThemeColor(attr, context);
    }

    public static int getAttrColor(int attr, Context context) {
        return resolveThemeColor(attr, context);
    }

    /** The device's id the server knows it by (MOBILE_UUID). */
    public static String getDeviceId(Context context) {
        return getMobileUuid(context);
    }

    public static Bitmap toBitmap(Drawable drawable, int contentHeight, int statusBarHeight) {
        // -1 as statusBarHeight asks for the system status bar height; see
        // drawableToBitmapCropped.
        return drawableToBitmapCropped(drawable, contentHeight, statusBarHeight);
    }

    /** Whether a call of the app (one to one, video room, joined call) is on. */
    public static boolean isInCall() {
        // The null check lets this run before the app context exists; checkOfflineToast would
        // throw there.
        return RcsAppContext.instance != null && RcsAppContext.instance.isCallActive();
    }

    /** Lets every app that can take the intent read and write the uri (a camera's output file). */
    public static void grantUriPermission(Context context, Uri uri, Intent intent) {
        // 65536 is PackageManager.MATCH_DEFAULT_ONLY; 3 is the read flag 1 plus the write flag 2.
        for (android.content.pm.ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 65536)) {
            context.grantUriPermission(info.activityInfo.packageName, uri, 3);
        }
    }

    /**
     * rotation is the display rotation in degrees, as getDisplayRotation returns; the result is
     * the degrees of display orientation for that camera.
     */
    public static int getCameraDisplayOrientation(int rotation, int cameraId) {
        int result;
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, camInfo);
        // A front camera mirrors, so its sum is negated: orientation 270 with rotation 90 gives
        // (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0.
        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (camInfo.orientation + rotation) % 360;
            result = (360 - result) % 360;
        } else {
            // A back camera subtracts the rotation: orientation 90 with rotation 0 gives 90. The
            // added 360 keeps the value non-negative before the modulo.
            result = (camInfo.orientation - rotation + 360) % 360;
        }
        return result;
    }

    public static String getStoredCredentials(Context context) {
        String strCredentials = null;
        try {
            // Returns null when no credential was stored; other failures from PermissionUtils
            // propagate.
            strCredentials = PermissionUtils.getPreferences(context).getString("normevex_credentials");
        } catch (ItemNotFoundException ignore) {
        }
        return strCredentials;
    }

    public static String getEncryptedUserId(boolean fromAppContext) {
        String encryptedId = null;
        try {
            String key = "";
            // The flag picks which context holder supplies the active user. A missing user throws,
            // and the result is null.
            if (fromAppContext) {
                key = AppContextHolder.instance.getActiveUser().userId + "";
            }
            else {
                key = RcsAppContext.instance.getActiveUser().userId + "";
            }
            // Same key and encoding as encryptUserId, applied to the decimal id text.
            byte[] publicKey = CinHelper.toByteArray ("AES_KEY_HEX_PLACEHOLDER");
            byte[] encryption = CinHelper.encrypt(key.getBytes(), publicKey);
            encryptedId = Base64Util.encode(encryption);
        } catch (Exception ignore) {

        }
        return encryptedId;
    }

    public static String getFileName(BaseActivity baseActivity, final Uri uri) {
        String pathPart = null;
        String realPath;
        final String mimeType = baseActivity.getContentResolver().getType(uri);
        // Without a MIME type the name is the last component of getPathFromUri's result. That
        // method returns "" on failure, which makes the name "" too.
        if (mimeType == null) {
            realPath = getPathFromUri(baseActivity, uri);
            if (realPath == null) {
                realPath = uri.toString();
            }

            if (realPath == null) {
                final String path = uri.toString();
                if (path != null) {
                    pathPart = path.substring(path.lastIndexOf('/') + 1);
                }
            } else {
                final File file = new File(realPath);
                pathPart = file.getName();
            }
        } else {
            // With a MIME type the name is the provider's DISPLAY_NAME. An empty cursor or a
            // missing column throws after the cursor is closed, and a null cursor gives null.
            final Cursor returnCursor =
                    baseActivity.getContentResolver().query(uri, null, null, null, null);
            if (returnCursor != null) {
                try {
                    final int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    returnCursor.moveToFirst();
                    pathPart = returnCursor.getString(nameIndex);
                } finally {
                    returnCursor.close();
                }
            }
        }
        return pathPart;
    }

    public static String[] splitPhoneNumber(String phoneNumberBeforeEncrypt, String countryCode) {
        String[] result;
        String num = StringUtils.concat(phoneNumberBeforeEncrypt, countryCode);
        // Returns three forms: num, num with its first character replaced by "00" (a num starting
        // "+91..." becomes "0091..."), and "0" combined with the country code. An empty num
        // throws.
        result = new String[]{ num, "00" + num.substring(1),
                StringUtils.combine("0", countryCode) };
        return result;
    }

    /**
     * Header map for requests, holding userid and then token in insertion order. Either entry is
     * left out when null, so the map can be empty. The flag picks the context holder for both the
     * credential and the user id.
     */
    public static LinkedHashMap buildAuthParams(boolean fromAppContext) {
        Context context;
        if(fromAppContext) {
            context = AppContextHolder.instance.getContext();
        } else {
            context = RcsAppContext.instance.getContext();
        }
        LinkedHashMap params = null;
        String strCredential = getStoredCredentials(context);
        String encryptedKey = getEncryptedUserId(fromAppContext);

        params = new LinkedHashMap();
        // a user id that can't be encrypted (the build holds no key) is left out: a header map
        // holding null makes every Retrofit request that takes it throw before it is sent
        if (encryptedKey != null) {
            params.put("userid", encryptedKey);
        }
        if (strCredential != null) {
            params.put("token", strCredential);
        }

        return params;
    }

    public static String createJwtToken(String key) {
        String jwtToken = null;
        if (key == null) return null;
        try {
            // The JWT is signed with HS256 using the key's UTF-8 bytes. Its claims are the active
            // user's name and phone number and a token from buildEncryptedToken with the user id
            // and the Base64 public key. Only the encoding exception is caught, so a missing
            // active user throws to the caller.
            jwtToken = Jwts.builder()
                    .claim("name", RcsAppContext.instance.getActiveUser().name)
                    .claim("phoneNo", RcsAppContext.instance.getActiveUser().mobileNum)
                    .claim("token", buildEncryptedToken(RcsAppContext.instance.getActiveUser().userId, Base64Util.encode(RcsAppContext.instance.getActiveUser().publicKey)))
                    .signWith(SignatureAlgorithm.HS256, key.getBytes ("UTF-8")).compact();
        } catch (UnsupportedEncodingException ignore) {
        }
        return jwtToken;
    }

    public static KeyStore getAndroidKeyStore() {
        KeyStore ks = null;
        try {
            ks = KeyStore.getInstance("AndroidKeyStore");
            // load(null) is required before AndroidKeyStore entries can be read; any failure
            // returns null, which every caller here checks.
            ks.load(null);
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException ignore) {
            return null;
        }
        return ks;
    }

    public static String getMimeType(Context context, Uri uri) {
        String mimeType;
        // content URIs ask the resolver, which may return null. Any other scheme, or none, goes by
        // file extension.
        if (uri.getScheme() != null && uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {

            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return mimeType;
    }

    // The callers' other names for the members above.

    /** The request's auth headers (userid, token): buildAuthParams. */
    public static LinkedHashMap buildHeaders(boolean fromAppContext) {
        return buildAuthParams(fromAppContext);
    }

    /** A custom message's MESSAGE_DATA object: getMessageData. */
    public static JsonObject toJsonObject(String receivedMsg) {
        return getMessageData(receivedMsg);
    }

    public static JsonObject parseJsonObject(String receivedMsg) {
        return getMessageData(receivedMsg);
    }

    /** A custom message's MESSAGE_TYPE: getMessageType. */
    public static int getCustomTypeValue(String receivedMsg) {
        return getMessageType(receivedMsg);
    }

    /** The encrypted user id sent as the userid header: getEncryptedUserId. */
    public static String getUserId(boolean fromAppContext) {
        return getEncryptedUserId(fromAppContext);
    }

    /** The stored credential sent as the token header: getStoredCredentials. */
    public static String getToken(Context context) {
        return getStoredCredentials(context);
    }

    public static String getJwtToken(String key) {
        return createJwtToken(key);
    }

    /** A mini app's value encrypted with the app key, as text (what the bridge hands back). */
    public static String getEncryptedString(String value) {
        String encrypted = null;
        try {
            // A null value throws and yields null; the key is the same one encryptUserId uses.
            encrypted = Base64Util.encode(CinHelper.encrypt(value.getBytes(), CinHelper.toByteArray("AES_KEY_HEX_PLACEHOLDER")));
        } catch (Exception ignore) {
        }
        return encrypted;
    }

    /** The screen's rotation in degrees (0, 90, 180, 270). */
    public static int getDisplayRotation(android.app.Activity activity) {
        // Any value other than the 90, 180 and 270 constants, including ROTATION_0, gives 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case android.view.Surface.ROTATION_90:
                return 90;
            case android.view.Surface.ROTATION_180:
                return 180;
            case android.view.Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * The preview size of the given aspect ratio (within 0.05) whose height is nearest the
     * screen's shorter side; any size nearest that height when none has the ratio.
     */
    public static Camera.Size getOptimalPreviewSize(android.app.Activity activity, java.util.List<Camera.Size> sizes, double targetRatio) {
        if (sizes == null) {
            return null;
        }
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Target is the screen's shorter side, e.g. 1080 on a 1080x2340 screen. A 1920x1080 size
        // with targetRatio 16/9 passes the ratio test with a height difference of 0.
        int targetHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        Camera.Size optimal = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Sizes whose width-to-height ratio is more than 0.05 from the target are skipped.
            // Ties on height difference keep the earlier size, since the comparison is strict.
            if (Math.abs((double) size.width / size.height - targetRatio) > 0.05) {
                continue;
            }
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimal = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        // Only reached when no size had the ratio. minDiff is still Double.MAX_VALUE, so this pass
        // starts fresh over all sizes; an empty list returns null.
        if (optimal == null) {
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimal = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimal;
    }

    /** The largest picture size of the given aspect ratio (within 0.05); the largest of all when none has it. */
    public static Camera.Size getOptimalVideoSnapshotPictureSize(java.util.List<Camera.Size> sizes, double targetRatio) {
        if (sizes == null) {
            return null;
        }
        Camera.Size optimal = null;
        for (Camera.Size size : sizes) {
            if (Math.abs((double) size.width / size.height - targetRatio) > 0.05) {
                continue;
            }
            // Largest means widest; among equal widths the first in the list is kept.
            if (optimal == null || size.width > optimal.width) {
                optimal = size;
            }
        }
        if (optimal == null) {
            for (Camera.Size size : sizes) {
                if (optimal == null || size.width > optimal.width) {
                    optimal = size;
                }
            }
        }
        return optimal;
    }
}
