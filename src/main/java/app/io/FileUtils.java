/*
 * Static helpers for an Android app that read, write, copy and delete local files, unpack zip
 * archives, download over HTTP(S) and check pinned TLS keys. Every download goes through
 * openConnection2 for timeouts and TLS setup, reads the body with readAllBytes, writes it with
 * saveBytesToFile and ends with disconnect2. Audio packages follow one of two paths.
 * downloadAudioZip saves audio.zip and then calls unzip. unzipIfMd5Matches checks computeMd5,
 * clears the target with deleteDirectory, calls ensureDirectory and then unzip. Directory strings
 * are often joined to file names by plain concatenation, so they need a trailing separator. Many
 * methods report failure through null, false, 0 or a status string instead of throwing.
 */
package app.io;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.security.cert.X509Certificate;

import net.HostVerifier;
import net.TlsSocketFactory;

import util.StringUtils;
import app.imaging.ImageUtils;
import codec.Base64Util;

/**
 * Declared abstract with only static members, so it is used through the class and never
 * instantiated directly.
 */
public abstract class FileUtils {

    /**
     * One shared verifier instance, installed by openConnection2 on every HTTPS connection it
     * opens.
     */
    public static final HostVerifier hostnameVerifier = new HostVerifier(1);

    /**
     * Creates or truncates the file and writes the whole array in one call. A
     * FileNotFoundException, such as one from a missing parent directory, is swallowed, so the
     * method returns normally having written nothing. Other write failures propagate as
     * IOException, and close errors are ignored.
     */
    public static void writeFileBytes(final File file, final byte[] bytes) throws IOException {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
        } catch (final FileNotFoundException ex) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (final IOException unused) {
                }
            }
        }
    }

    /**
     * Copies srcFile to savePath + fileName + ".jpg" without re-encoding, then asks the media
     * scanner to index it. savePath is joined to the name by concatenation, so it needs a trailing
     * separator. Returns a localized status string instead of throwing: save_failed, file_exist
     * when the target already exists (nothing is overwritten), or save_ok followed by the full
     * path.
     */
    public static String saveImage(Context context, File srcFile, String savePath, String fileName) {
        String savedFileName = StringUtils.concat(fileName, ".jpg");
        File saveDir = new File(savePath);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        savePath = StringUtils.concat(savePath, savedFileName);

        try {
            File image_path = new File(savePath);
            if (!image_path.exists()) {
                // readFileBytes returns null on failure and saveBytesToFile rejects null or empty
                // data, so an unreadable or empty source ends as save_failed.
                byte[] data = FileUtils.readFileBytes(srcFile);
                if (!saveBytesToFile(data, image_path)) {
                    return context.getString(com.android.api.R.string.save_failed);
                }
                scanMediaFile(context, image_path);
                return context.getString(com.android.api.R.string.save_ok) + savePath;
            } else {
                return context.getString(com.android.api.R.string.file_exist);
            }
        } catch (Exception e) {
            return context.getString(com.android.api.R.string.save_failed);
        }
    }

    /**
     * Extracts the archive only when its MD5 matches exactly, so sAudioMD5 must be lowercase hex
     * in the form computeMd5 produces. A missing or empty archive, a mismatch or any exception
     * gives false. A null digest from computeMd5 also ends in false, through the caught
     * NullPointerException.
     */
    public static boolean unzipIfMd5Matches(File audioZipFile, String audioDir, String sAudioMD5) {
        try {
            if (audioZipFile.exists() && audioZipFile.length() > 0) {
                String audioMD5 = computeMd5(audioZipFile.getPath());
                if (!audioMD5.equals(sAudioMD5)) {
                    return false;
                }

                // Old contents are cleared first so files from a previous package do not remain.
                // deleteDirectory keeps the directory tree itself. ensureDirectory creates the
                // directory only when audioDir ends with a separator, but unzip creates it in any
                // case.
                deleteDirectory(audioDir);
                ensureDirectory(audioDir);
                // With removeZip true, unzip creates the parent directories for each file entry.
                // It deletes the archive whether extraction succeeds or fails.
                return unzip(audioZipFile.getAbsolutePath(), audioDir, true);
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Extracts every entry of zipFile under path and returns true only when all entries were
     * written. Any exception deletes the archive and returns false. The removeZip flag does not
     * decide whether the archive is removed, which happens on both outcomes. It decides whether
     * parent directories and the file are created before writing.
     */
    public static boolean unzip(String zipFile, String path, boolean removeZip) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        // 解压
        int BUFFER = 1024;

            FileInputStream fi = null;
            ZipInputStream zin = null;
            try {
                fi = new FileInputStream(zipFile);

                zin = new ZipInputStream(fi);
                ZipEntry ze = null;
                while ((ze = zin.getNextEntry()) != null) {
                    File f1 = new File(path + "/" + ze.getName());
                    try {
                        // Each entry is checked before anything is deleted or written for it. An
                        // entry resolving outside path stops extraction with false and leaves
                        // earlier entries in place.
                        checkZipEntryPath(path, ze.getName());
                    } catch (Exception e) {
                        return false;
                    }
                    // An existing file at the entry path is removed first. For a directory entry
                    // this succeeds only when the directory is empty, and the directory is
                    // recreated below.
                    if (f1.exists()) {
                        f1.delete();
                    }
                    if (ze.isDirectory()) {
                        String dirstr = ze.getName();
                        File dir1 = new File(path + "/" + dirstr);
                        if (!dir1.isDirectory()) {
                            dir1.mkdirs();
                        }
                    } else {
                        // When removeZip is false no parent directories are made here. A file
                        // entry whose directory was neither created by an earlier directory entry
                        // nor already present makes FileOutputStream throw, and the whole
                        // extraction returns false.
                        if (removeZip) {
                            f1 = new File(path + "/" + ze.getName());
                            if (!f1.exists()) {
                                File fp = f1.getParentFile();
                                fp.mkdirs();
                                f1.createNewFile();
                            }
                        }
                        FileOutputStream fout = new FileOutputStream(path + "/" + ze.getName());
                        BufferedOutputStream Bout = new BufferedOutputStream(fout);
                        try {
                            byte[] buffer = new byte[BUFFER];
                            int readBytes = 0;
                            // 读取并写出解压数据
                            while ((readBytes = zin.read(buffer)) != -1) {
                                Bout.write(buffer, 0, readBytes);
                            }
                            // Closing the entry after its data is drained lets getNextEntry move
                            // on to the next header.
                            zin.closeEntry();
                        } finally {
                            // The buffered stream is closed first so its remaining bytes are
                            // flushed into fout before fout closes.
                            Bout.close();
                            fout.close();
                        }
                    }
                }
                zin.close();

                // deleteDirectory on a plain file path deletes that file, which is how the archive
                // is removed.
                deleteDirectory(zipFile);
                return true;
            } catch (Exception e) {
                deleteDirectory(zipFile);
            } finally {
                // Only the outer stream is closed when it exists, because closing the
                // ZipInputStream also closes the FileInputStream it wraps. After a normal run this
                // second close has no effect.
                try {
                    if (zin != null) {
                        zin.close();
                    } else if (fi != null) {
                        fi.close();
                    }
                } catch (IOException ignored) {
                }
            }

        return false;
    }

    /**
     * Accepts the TLS session only when both checks pass. The leaf certificate's text must mention
     * one of three host names. Some certificate in the peer chain must have a public key whose pin
     * is in the accepted set. A pin is the Base64 of the SHA-256 hash of the encoded public key,
     * so a certificate reissued with the same key still matches. Any other host gives false
     * without checking keys.
     */
    public static boolean verifyPinnedSession(javax.net.ssl.SSLSession sslSession) throws javax.net.ssl.SSLException {

        // Add accepted keys here.
        String sha256Key1 = "Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA=";
        String sha256Key2 = "8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=";
        String sha256Key3 = "i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY=";

        Set<String> pinnedKeys = new HashSet<String>();
        pinnedKeys.add(sha256Key1);
        pinnedKeys.add(sha256Key2);
        pinnedKeys.add(sha256Key3);

        // Both arrays hold the same chain. The javax.security.cert array supplies the public keys,
        // and the java.security.cert array is used only for the leaf's text.
        X509Certificate[] ChainCert46 = sslSession.getPeerCertificateChain();
        Certificate certs46[] = sslSession.getPeerCertificates();
        // Index 0 is the server's own certificate, and its toString text is what the host name
        // checks search.
        String x509CertificateValue = certs46[0].toString();
        if (x509CertificateValue.contains("service-one.example") ||
                x509CertificateValue.contains("service-two.example") ||
                x509CertificateValue.contains("service-three.example")
        ) {
            // Every certificate in the chain is tried, so a pinned intermediate or root key also
            // accepts the session.
            for (int i = 0; i < ChainCert46.length; i++) {
                X509Certificate cert = ChainCert46[i];

                byte[] spki = cert.getPublicKey().getEncoded();
                if (matchesAny(pinnedKeys, spki)) {
                    // Success!
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hashes the key bytes with SHA-256 and Base64-encodes the 32-byte digest. A missing SHA-256
     * provider is rethrown as SSLException, so callers see it as a TLS failure.
     */
    private static boolean matchesAny(Set<String> pinnedKeys, byte[] spki) throws javax.net.ssl.SSLException {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new javax.net.ssl.SSLException(e);
        }

        digest.update(spki, 0, spki.length);
        String pin = Base64Util.encode(digest.digest());
        // Maps any '-', '_' and ';' in the encoded text to '+', '/' and '=', the characters the
        // pinned strings are written with, before the set lookup.
        pin = pin.replace("-", "+").replace("_", "/").replace(";", "=");
        return pinnedKeys.contains(pin);
    }

    public static File uriToFile(Context context, Uri uri) {
        File file = null;
        String path = null;
        if (uri != null && uri.toString() != null) {
            if (uri.toString().contains("file://")) {
                path = uri.getPath();
            } else {
                String wholeID = null;
                if (uri.toString().contains("document")) {
                    wholeID = DocumentsContract.getDocumentId(uri);
                    if (!TextUtils.isEmpty(wholeID) && wholeID.contains(":")) {
                        // A document id such as "image:42" splits into its prefix and the row id
                        // "42". The "image:" prefix picks the Images table, and every other prefix
                        // picks the Video table.
                        String id = wholeID.split(":")[1];
                        String[] column = {MediaStore.Video.Media.DATA};
                        String sel = MediaStore.Video.Media._ID + "=?";

                        ContentResolver contentResolver2 = ((Activity) context).getContentResolver();
                        Cursor cursor = contentResolver2.
                                query(wholeID.startsWith("image:") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        column, sel, new String[]{id}, null);
                        try {
                            int columnIndex = -1;
                            if (cursor != null) {
                                columnIndex = cursor.getColumnIndex(column[0]);
                                // When no row matches, path stays null and the method returns
                                // null.
                                if (cursor.moveToFirst()) {
                                    path = cursor.getString(columnIndex);
                                }
                            }
                        } catch (Exception e) {

                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }

                } else {
                    String[] column = {MediaStore.Images.Media.DATA};
                    ContentResolver contentResolver3 = ((Activity) context).getContentResolver();
                    Cursor cursor = contentResolver3.query(uri,
                            column, null, null, null);
                    try {
                        if (cursor != null) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            // On an empty cursor getString throws, and the catch leaves path null.
                            cursor.moveToFirst();
                            path = cursor.getString(column_index);
                        }
                    } catch (Exception e) {
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
            if (path != null) {
                file = new File(path);
            }
        }
        return file;
    }


    /**
     * Copies oldPath to newPath in 4 KB chunks and returns a code: 0 when both path strings are
     * equal, 2 when opening, reading or writing throws IOException, and 1 on success. An
     * IOException thrown by a close call can still escape to the caller.
     */
    public static int copyFile(String oldPath, String newPath) throws IOException {
        if (oldPath.equals(newPath)) {
            return 0; // can not copy the same file to the same name
        }

        int byteread = 0;
        InputStream inStream = null;
        OutputStream out = null;
        try {
            inStream = new FileInputStream(oldPath); // 读入原文件
            out = new FileOutputStream(newPath);
            byte[] buffer = new byte[4096];
            // read returns -1 at end of file and returns 0 only for an empty buffer, so the > 0
            // test ends the loop at end of file.
            while ((byteread = inStream.read(buffer)) > 0) {
                out.write(buffer, 0, byteread);
            }
            // These streams are closed again in finally, and closing an already closed file stream
            // has no effect.
            inStream.close();
            out.close();
        } catch (IOException e) {
            if (inStream != null) {
                inStream.close();
            }
            if (out != null) {
                out.close();
            }
            return 2;
        } finally {
            if (inStream != null) {
                inStream.close();
            }
            if (out != null) {
                out.close();
            }
        }
        return 1; // 成功
    }


    /**
     * inputStream writes to file
     *
     * @return whether the whole stream was written
     */
    public static boolean writeStreamToFile(InputStream inputStream, String fullFile) {
        // Copies the stream to fullFile in 8 KB chunks. The input stream is left open for the
        // caller, while the output file is always closed. Any I/O error returns false and can
        // leave a partly written file.
        OutputStream output = null;
        try {
            output = new FileOutputStream(fullFile);
            byte data[] = new byte[1024 * 8];
            int count;
            while ((count = inputStream.read(data)) != -1) {
                output.write(data, 0, count);
            }
            output.flush();
            return true;
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e1) {

                }
            }
        }
        return false;
    }

    /**
     * Delete a file, or all files inside a directory tree (the directories themselves stay)
     */
    public static void deleteDirectory(String path) {
        // All exceptions are swallowed, so callers cannot tell whether anything was deleted.
        try {
            File currentDir = new File(path);
            if (!currentDir.exists()) {
                return;
            }
            if (currentDir.isDirectory()) {
                File[] files = currentDir.listFiles();
                // listFiles returns null when the directory cannot be read, and then nothing is
                // deleted.
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteDirectory(file.getAbsolutePath());
                    } else {
                        file.delete();
                    }
                }
            } else {
                currentDir.delete();
            }

        } catch (Exception e) {
        }

    }

    /**
     * Recursively delete a file or folder; the folder itself is removed only when deleteFolder is true
     */
    public static void deleteRecursive(File dir, boolean deleteFolder) {
        // Deletes depth first. Children are always deleted with deleteFolder true, so only the
        // top-level dir obeys the flag. With false, dir ends up as an empty directory.
        if (dir == null || !dir.exists()) {
            return;
        }

        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // An empty directory is removed here. The later delete for the same case finds nothing
            // and returns false.
            if (files.length == 0 && deleteFolder) {
                dir.delete();
            }

            for (File file : files) {
                deleteRecursive(file, true);
            }

            if (deleteFolder) {
                dir.delete();
            }
        } else {
            dir.delete();
        }
    }

    /**
     * Deletes one file or one empty directory, since File.delete fails on a non-empty directory.
     */
    public static void deleteFile(String path) {
        try {
            File currentFile = new File(path);
            if (currentFile.exists()) {
                currentFile.delete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Downloads url fully into memory, then writes it to localFile and returns localFile. Returns
     * null when the connection cannot be opened, the request fails, the body is empty or writing
     * fails.
     */
    public static File downloadFile(File localFile, String url) {
        URLConnection connection;
        if ((connection = openConnection2(url)) != null) {
            try {
                InputStream input = connection.getInputStream();
                byte[] data = readAllBytes(input);
                // readAllBytes never returns null, but saveBytesToFile rejects an empty body.
                if (data != null && saveBytesToFile(data, localFile)) {
                    return localFile;
                }
            } catch (Exception e) {
            } finally {
                disconnect2(connection);
            }
        }
        return null;
    }

    /**
     * Downloads an image, decodes it and saves the bitmap through ImageUtils. The userid and token
     * headers are sent only when both values are non-null. Returns true once the body is read and
     * the save call returns without throwing. An empty url, a failed connection or any exception
     * gives false.
     */
    public static boolean downloadImage(File localFile, String url, String token, String userId) {
        URLConnection connection;
        // This if has no braces and guards only the nested if, so an empty url falls through to
        // return false.
        if (!TextUtils.isEmpty(url))
            if ((connection = openConnection2(url)) != null) {
                try {
                    if (token != null && userId != null) {
                        connection.setRequestProperty("userid", userId);
                        connection.setRequestProperty("token", token);
                    }
                    InputStream input = connection.getInputStream();
                    byte[] data = readAllBytes(input);
                    if (data != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
                                data.length);
                        ImageUtils.saveBitmapToFile(localFile, bitmap);
                        return true;
                    }
                } catch (Exception e) {
                } finally {
                    disconnect2(connection);
                }
            }
        return false;
    }

    /**
     * Downloads url, writes the raw bytes to localFile, and decodes the same bytes into a Bitmap,
     * using options when given. The save result is ignored, so a bitmap can come back even when
     * writing to disk failed. Returns null on a connection or read failure, and BitmapFactory
     * itself returns null for data it cannot decode.
     */
    public static Bitmap downloadBitmap(File localFile, String url,
                                        BitmapFactory.Options options) {
        URLConnection connection;
        if ((connection = openConnection2(url)) != null) {
            try {
                InputStream input = connection.getInputStream();
                byte[] data = readAllBytes(input);
                if (data != null) {
                    saveBytesToFile(data, localFile);
                    return options != null ? BitmapFactory.decodeByteArray(data, 0,
                            data.length, options) : BitmapFactory.decodeByteArray(
                            data, 0, data.length);
                }
            } catch (Exception e) {
            } finally {
                disconnect2(connection);
            }
        }
        return null;
    }

    public static boolean downloadAudioZip(String localPath, String path,
                                           String url, String token, String userId) {
        URLConnection connection;
        connection = openConnection2(url);

        // Headers must be set before getInputStream connects, because setting request properties
        // after connecting throws IllegalStateException.
        if (connection != null && token != null && userId != null) {
            connection.setRequestProperty("userid", userId);
            connection.setRequestProperty("token", token);
        }

        boolean isSuccess = false;
        File audioZipFile = null;

        if (connection != null) {
            try {
                // The archive is saved at path + "audio.zip", so path needs a trailing separator.
                // Extraction goes to localPath.
                audioZipFile = new File(path + "audio.zip");
                InputStream is = connection.getInputStream();
                byte[] audiotZip = readAllBytes(is);
                if (audiotZip != null) {
                    saveBytesToFile(audiotZip, audioZipFile);
                }
                if (audioZipFile.exists() && audioZipFile.length() > 0) {
                    // unzip deletes audio.zip itself. Success is reported only when the downloaded
                    // file had content and unzip succeeded.
                    isSuccess = unzip(audioZipFile.getAbsolutePath(), localPath, false);
                }
            } catch (Exception e) {

            } finally {
                disconnect2(connection);
            }
        }

        return isSuccess;
    }

    /**
     * Throws if the zip entry would resolve outside the target directory.
     *
     * @param dir       the target directory
     * @param entryName the name of the zip entry
     * @throws Exception if the entry leaves the target directory
     */
    public static void checkZipEntryPath(String dir, String entryName)
            throws Exception {
        {
            // Canonical paths resolve "..", "." and symbolic links before the comparison. For
            // example, dir "/data/a" with entry "../b" resolves to "/data/b", which neither equals
            // nor starts with "/data/a/", so the method throws. Appending the separator stops a
            // sibling such as "/data/ab" from counting as inside "/data/a".
            final File file1 = new File(dir);
            final File output = new File(dir, entryName);

            final String canonicalDir = file1.getCanonicalPath();
            final String canonicalOutput = output.getCanonicalPath();
            if (!canonicalOutput.equals(canonicalDir)
                    && !canonicalOutput.startsWith(canonicalDir + File.separator)) {
                throw new Exception(StringUtils.plus(
                        "Found Zip Path Traversal Vulnerability with ", dir));
            }
        }

    }

    /**
     * read file bytes
     *
     * @param targetImagePath path of the file
     * @return byte array, or null when the file could not be read whole
     */
    public static byte[] readFileBytes(File targetImagePath) {
        // Reads the whole file into memory in 1 KB steps. Any exception, or an OutOfMemoryError
        // for a file too large for the heap, returns null, and finally still closes both streams.
        byte[] buffer = new byte[1024];
        BufferedInputStream input = null;
        ByteArrayOutputStream outStream = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(targetImagePath);
            input = new BufferedInputStream(fileInputStream);
            outStream = new ByteArrayOutputStream();
            int readBytes;
            // Direct read 1024 bytes in array
            while ((readBytes = input.read(buffer)) != -1) {
                // Write bytes in array buffer
                outStream.write(buffer, 0, readBytes);
            }
        } catch (final OutOfMemoryError ex) {
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // input is null only when opening the file failed, and outStream is created right
                // after input, so checking input covers both streams.
                if (input != null) {
                    // Close input stream
                    input.close();
                    // Close output stream
                    outStream.close();
                }
            } catch (Exception e) {
            }
        }
        return outStream.toByteArray();
    }

    /**
     * Returns a file name, not a path, that does not yet exist in desPath, creating desPath if
     * needed. desPath is concatenated with the name, so it needs a trailing separator. A free name
     * is returned as is. Otherwise a counter in parentheses goes before the last extension, so
     * "photo.jpg" gives "photo(1).jpg", then "photo(2).jpg", with no upper bound.
     */
    public static String getUniqueFileName(String desPath, String fileName) {
        File desDir = new File(desPath);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }

        String savedFileName = fileName;
        File temp = new File(StringUtils.concat(desPath, savedFileName));
        if (!temp.exists()) {
            return savedFileName;
        }

        // split takes a regex, so the dot is escaped. The last piece becomes the extension and the
        // pieces before it form the base name.
        String[] fileNameArray = fileName.split("\\.");

        String preFileName;
        String postFileName = "";
        int nameLen = fileNameArray.length;

        if (nameLen == 1) {
            preFileName = fileName;
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < nameLen - 1; i++) {
                builder.append(fileNameArray[i]);
            }

            preFileName = builder.toString();
            postFileName = fileNameArray[nameLen - 1];
        }

        for (int i = 1;; ++i) {
            String candidate = preFileName + "(" + i + ")." + postFileName;
            temp = new File(StringUtils.concat(desPath, candidate));
            if (!temp.exists()) {
                return candidate;
            }
        }
    }

    /**
     * Formats a byte count with two decimals, in MB from 1,048,576 bytes up and in KB below that.
     * For example, 1536 gives "1.50 KB", 512 gives "0.50 KB" and 2,621,440 gives "2.50 MB". Zero
     * and negative sizes return "0.00KB", without the space the patterns add.
     */
    public static String formatFileSize(long size) {
        String fs = "0.00KB";
        if (size >= 1024 * 1024) {
            fs = new DecimalFormat("#.00 ").format(size / (1024.00f * 1024.00f));
            fs += "MB";
        } else if ((size < 1024 * 1024) && (size > 1024)) {
            fs = new DecimalFormat("#.00 ").format(size / 1024.00f);
            fs += "KB";
        } else if ((size > 0) && (size <= 1024)) {
            // The "0.00" pattern keeps the leading zero that "#.00" would drop for values below 1,
            // giving "0.50" instead of ".50".
            fs = new DecimalFormat("0.00 ").format(size / 1024.00f);
            fs += "KB";
        }

        return fs;
    }

    /**
     * Uses the same thresholds as formatFileSize with one decimal, so 1536 gives "1.5 KB" and 0
     * gives "0.0KB".
     */
    public static String formatFileSizeShort(long size) {

        String fs = "0.0KB";
        if (size >= 1024 * 1024) {
            fs = new DecimalFormat("#.0 ").format(size / (1024.00f * 1024.00f));
            fs += "MB";
        } else if ((size < 1024 * 1024) && (size > 1024)) {
            fs = new DecimalFormat("#.0 ").format(size / 1024.00f);
            fs += "KB";
        } else if ((size > 0) && (size <= 1024)) {
            fs = new DecimalFormat("0.0 ").format(size / 1024.00f);
            fs += "KB";
        }

        return fs;
    }

    /**
     * Requests url and parses the whole body as a float. The userid and token headers are sent
     * only when both values are non-null. Float.parseFloat ignores surrounding whitespace,
     * including the newline appended after each line, so a body "3.5" yields 3.5. A failed
     * connection, request or parse returns 0, so 0 can also mean failure.
     */
    public static float fetchFloatValue(String url, String userId, String token) {
        URLConnection connection = null;
        float data = 0;
        if ((connection = openConnection2(url)) != null) {
            try {
                if (userId != null && token != null) {
                    connection.setRequestProperty("userid", userId);
                    connection.setRequestProperty("token", token);
                }
                InputStream is = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        is));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                data = Float.parseFloat(new String(sb));
            } catch (Exception e) {
            } finally {
                disconnect2(connection);
            }
        }
        return data;
    }

    /**
     * Disconnects HTTP and HTTPS connections. Other URLConnection types have no disconnect and are
     * left as they are, and a null connection matches neither branch.
     */
    public static void disconnect2(URLConnection connection) {
        if (connection instanceof javax.net.ssl.HttpsURLConnection) {
            javax.net.ssl.HttpsURLConnection secConnection = (javax.net.ssl.HttpsURLConnection) connection;
            secConnection.disconnect();
        } else if (connection instanceof java.net.HttpURLConnection) {
            java.net.HttpURLConnection httpURLConnection = (java.net.HttpURLConnection) connection;
            httpURLConnection.disconnect();
        }

    }

    /**
     * Creates a connection with 30-second connect and read timeouts but does not connect it; the
     * network exchange starts at getInputStream. HTTPS connections get a new TlsSocketFactory and
     * the shared hostnameVerifier. A malformed URL or any other failure returns null, which every
     * caller here checks.
     */
    public static URLConnection openConnection2(String url) {
        URLConnection secureConnection = null;
        try {
            secureConnection = new URL(url).openConnection();
            secureConnection.setConnectTimeout(30000);
            secureConnection.setReadTimeout(30000);
            if (secureConnection instanceof javax.net.ssl.HttpsURLConnection) {
                ((javax.net.ssl.HttpsURLConnection) secureConnection).setSSLSocketFactory(new TlsSocketFactory(1));
                ((javax.net.ssl.HttpsURLConnection) secureConnection)
                        .setHostnameVerifier(hostnameVerifier);
            }

        } catch (Exception exception) {
            return null;
        }
        return secureConnection;
    }

    /**
     * Streams the file through MD5 in 8 KB blocks and returns 32 lowercase hex digits. Returns
     * null when MD5 is unavailable or the file cannot be opened. A read error becomes a
     * RuntimeException.
     */
    public static String computeMd5(String path) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.toString();
            return null;
        }

        InputStream is = null;
        byte md5bytes[] = null;
        try {
            is = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.toString();
            return null;
        }
        byte[] buffer = new byte[8192];
        int read = 0;
        try {
            while ((read = is.read(buffer)) > 0) {
                md5.update(buffer, 0, read);
            }
            md5bytes = md5.digest();
            // BigInteger drops leading zero digits, so "%32s" pads on the left with spaces that
            // are then turned into '0'. A digest starting with byte 0x0a prints 31 hex digits and
            // is padded back to "0a...".
            return String.format("%32s", new BigInteger(1, md5bytes).toString(16)).replace(' ', '0');
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.toString();
            }
        }
    }

    /**
     * Returns false unless dir ends with a separator, so "/data/audio/" is accepted and
     * "/data/audio" is not. Returns true when the path already exists or mkdirs creates it.
     */
    public static boolean ensureDirectory(String dir) {
        boolean result = false;
        if (!dir.endsWith(File.separator)) {
            return false;
        }

        File file = new File(dir);
        if (!file.exists()) {
            result = file.mkdirs();
        } else {
            result = true;
        }

        return result;
    }

    /**
     * @param input the input stream to read from
     * @return the bytes of the input stream
     * @throws IOException if reading fails
     */
    public static byte[] readAllBytes(InputStream input) throws IOException {
        // Reads to end of stream and returns everything read, or an empty array for an empty
        // stream. It never returns null and leaves the stream open.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        while (true) {
            int n = input.read(buff);
            if (n == -1) {
                break;
            }
            bos.write(buff, 0, n);
        }

        return bos.toByteArray();
    }

    public static void scanMediaFile(Context context, File image_path) {
        // Broadcasts the media scanner intent for a file: Uri so the media store indexes the file.
        // A null context does nothing.
        if (context != null) {
            Uri fileContentUri = Uri.fromFile(image_path);
            Intent scanFileIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileContentUri);
            context.sendBroadcast(scanFileIntent);
        }
    }

    public static void removeMediaEntry(Context context, String partFilePath) {
        // Removes MediaStore image rows whose DATA column equals partFilePath exactly. The count
        // of deleted rows is ignored.
        ContentResolver cr = context.getContentResolver();
        String selection = MediaStore.Images.Media.DATA + "=?";
        String[] selectionArgs = {partFilePath};
        cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
    }

    /**
     * Save a bitmap to specified path.
     *
     * @param photo      the bitmap to be saved.
     * @param newPicPath the file path to be used for saving the bitmap
     * @throws IOException if the bitmap is null or cannot be written
     */
    public static void saveBitmapJpeg(Bitmap photo, String newPicPath) throws IOException {
        // Compresses to JPEG at quality 85. A null bitmap or a failed compress closes the stream
        // and throws IOException.
        File file = new File(newPicPath);
        FileOutputStream outStream;
        outStream = new FileOutputStream(file);
        if (photo == null || !photo.compress(Bitmap.CompressFormat.JPEG,
                85, outStream)) {
            outStream.close();
            throw new IOException();
        }
        outStream.flush();
        outStream.close();
    }

    /**
     * Replaces file with data by deleting any existing file, creating missing parent directories
     * and writing the bytes in one call. Any exception returns false, including the
     * NullPointerException from a file that has no parent path.
     */
    public static boolean saveBytesToFile(byte[] data, File file) {
        FileOutputStream fos = null;

        // Null or empty data leaves any existing file untouched. A stale file at that path is
        // therefore kept and still passes exists and length checks. Returns true only when the
        // data was written.
        if (data != null && data.length != 0) {
            try {
                if (file.exists()) {
                    file.delete();
                }
                file.getParentFile().mkdirs();
                file.createNewFile();
                fos = new FileOutputStream(file);

                fos.write(data);
                fos.flush();
                return true;
            } catch (final FileNotFoundException ex) {
            } catch (IOException ex) {
            } catch (final Exception ex) {
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {

                    }
                }
            }
        }
        return false;
    }
}
