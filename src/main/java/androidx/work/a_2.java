/*
 * Plays three unrelated roles around one string field. As an OkHttp DeferredSocketAdapter.Factory,
 * it recognises SSL sockets whose class name lies under packagePrefix and builds an
 * AndroidSocketAdapter from the socket's OpenSSLSocketImpl ancestor. unzip instead treats
 * packagePrefix as the path of a zip archive to extract. The static loadEmoticonPackage reads a
 * packet file from disk, stores the package's icon path in the database and returns one
 * DownloadState per body. The int constructor leaves packagePrefix null.
 */
package androidx.work;

import app.core.AppContextHolder;

import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.EmoticonPackageDAO;
import com.normevex.jiochatapp.model.chat.DownloadState;


import app.io.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.net.ssl.SSLSocket;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;

public final class a_2 implements DeferredSocketAdapter.Factory {
    /**
     * Class-name prefix for socket matching, and also the archive path read by unzip.
     */
    public String packagePrefix;

    public a_2() {
        packagePrefix = "com.google.android.gms.org.conscrypt";
    }

    public a_2(String packagePrefix) {
        this.packagePrefix = packagePrefix;
    }

    /**
     * Returns null when the file is missing or an IOException occurs; any other failure is
     * rethrown after the stream is closed.
     */
    public static ArrayList loadEmoticonPackage(String emoticonPath, String emoticonTempPath) {
        ArrayList<DownloadState> list;
        File emoticonFile = new File(emoticonPath);
        if (!emoticonFile.exists()) {
            return null;
        }
        int length = 0;
        // The whole file is copied into memory in 4096-byte chunks before parsing.
        byte[] b = new byte[4096];
        FileInputStream fIn = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            try {
                fIn = new FileInputStream(emoticonFile);
                while ((length = fIn.read(b)) != -1) {
                    bos.write(b, 0, length);
                }
                try {
                    // The stream is closed as soon as reading ends, before parsing, and close
                    // errors are ignored.
                    fIn.close();
                } catch (Exception e) {
                }
                CinMessage message = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(bos.toByteArray());
                long id = message.getField((byte) 1).getLong();
                // The package's icons live in a subfolder of the emoticon directory named by the
                // package id, and that icon path is saved to the database before any body is read.
                String dir = PathUtils.getDirectory(AppContextHolder.instance.getContext(), Directory.DIR_EMOTICON) + id + "/";
                String iconPath = dir + message.getField((byte) 2).getString();
                EmoticonPackageDAO.updateIconPath(AppContextHolder.instance.getContext().getContentResolver(), id, iconPath);
                String packageName = message.getField((byte) 3).getString();
                ArrayList entries = message.bodies;
                list = new ArrayList();
                // Each body is a nested packet: 1 is the icon id, 2 the file id, 4 the
                // width, 5 the height, 6 the icon size and 7 the file size. The longs are
                // narrowed to int.
                for (Iterator it = entries.iterator(); it.hasNext(); ) {
                    CinHeader item = (CinBody) it.next();
                    DownloadState model = new DownloadState();
                    model.downloadedSize = 0;
                    model.width = 0;
                    model.height = 0;
                    model.status = 0;
                    model.path = null;
                    model.iconPath = null;
                    model.local = false;
                    model.packageId = id;
                    model.packageToken = packageName;
                    CinMessage builder = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(item.data);
                    model.iconId = builder.getField((byte) 1).getString();
                    // emoticonTempPath is joined with no separator, so it must end with one, e.g.
                    // "/t/" plus "abc" gives "/t/abc".
                    model.iconPath = new StringBuilder(emoticonTempPath).append(model.iconId).toString();
                    model.fileId = builder.getField((byte) 2).getString();
                    model.path = new StringBuilder(emoticonTempPath).append(model.fileId).toString();
                    model.width = (int) builder.getField((byte) 4).getLong();
                    model.height = (int) builder.getField((byte) 5).getLong();
                    model.iconSize = (int) builder.getField((byte) 6).getLong();
                    model.fileSize = (int) builder.getField((byte) 7).getLong();
                    list.add(model);
                    // Set after the add, yet it still affects the listed entry, since the list
                    // holds the same object.
                    model.status = 2;
                }
                return list;
            } catch (Throwable th) {
                try {
                    fIn.close();
                } catch (Exception e) {
                }
                throw th;
            }
        } catch (IOException e5) {

        }
        try {
            fIn.close();
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * The appended dot makes the prefix match whole package segments: with prefix a.b, a.b.Impl
     * matches but a.bc.Impl does not, and case must match.
     */
    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        String name2 = socket.getClass().getName();

        return kotlin.text.StringsKt.startsWith(name2, packagePrefix + ".", false);
    }

    /**
     * Walks up from the socket's class until it finds one whose simple name is OpenSSLSocketImpl,
     * then builds the adapter on that class. Example: a socket of class X that extends
     * OpenSSLSocketImpl fails the test once, then matches on its superclass. Going past Object
     * yields a null superclass and an AssertionError.
     */
    @Override
    public final SocketAdapter create(SSLSocket socket) {
        Class<?> cls = socket.getClass();
        while (true) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(cls.getSimpleName(), "OpenSSLSocketImpl")) {
                return new AndroidSocketAdapter((Class) cls);
            }
            cls = cls.getSuperclass();

            if (cls == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socket.getClass());
            }
        }
    }

    /**
     * Extracts every entry of the archive at packagePrefix into the destination, creating folders
     * as needed. Returns false if the destination cannot be ensured, if an entry resolves outside
     * it, or on any exception; entries extracted before a failure stay on disk. Only an
     * IOException from the final closes escapes.
     */
    public boolean unzip(String destDirectory1) throws IOException {
        if (!FileUtils.ensureDirectory(destDirectory1))
            return false;
        ZipFile zipFile = null;
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            zipFile = new ZipFile(packagePrefix);
            Enumeration enu = zipFile.entries();
            while (enu.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enu.nextElement();
                File f = new File(destDirectory1, zipEntry.getName());
                boolean b;
                // Canonical paths resolve .. segments, so an entry named ../x lands beside the
                // destination and fails the test.
                try {
                    // Entries must stay inside the destination directory
                    b = f.getCanonicalPath().startsWith(new File(destDirectory1).getCanonicalPath() + File.separator);
                } catch (Exception e) {
                    // A path that cannot be resolved is treated as outside the destination.
                    b = false;
                }
                if (!b) {
                    return false;
                }
                // Parent folders are created first, because a file entry may come before its
                // directory entry.
                File parent = f.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                if (zipEntry.isDirectory()) {
                    f.mkdirs();
                } else {
                    // 解压文件，下面是解压文件的代码
                    if (f.exists() && f.length() > 0L) {
                        f.delete();
                    }
                    inputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry), 8192);
                    fileOutputStream = new FileOutputStream(f);
                    outputStream = new BufferedOutputStream(fileOutputStream, 8192);
                    byte[] buffer = new byte[8192];
                    int length = 0;

                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                    // References are cleared once closed, so the finally block closes only streams
                    // left open by a failure.
                    outputStream = null;
                    fileOutputStream = null;
                    inputStream = null;
                }
            }
            // Reached only after every entry has passed the check and been written.
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (zipFile != null) {
                zipFile.close();
            }
        }
    }

    public a_2(int i) {
    }
}
