/*
 * Unpacks an emoticon package archive and turns a package descriptor file into emoticon entries.
 * unZip extracts the archive named at construction into a target directory and skips entries whose
 * resolved path falls outside it. parse reads a descriptor file and decodes it as a CinMessage. It
 * records the package icon path in the emoticon package table and builds one EmoticonBean per
 * message body. parse does not read zipPath, so the two calls share no state and callers decide
 * their order.
 */
package com.normevex.jiochatapp.utils;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.android.api.utils.FinLog;
import com.android.api.utils.lang.FileUtils;
import app.core.AppContextHolder;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.EmoticonPackageDAO;
import com.normevex.jiochatapp.model.chat.EmoticonBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class GifUnZipAndParser {
  /**
   * Archive path given at construction; read only by unZip.
   */
  String zipPath = null;

  public GifUnZipAndParser(String zipPath) {
    this.zipPath = zipPath;
  }

  /**
   * Returns null when the descriptor file is missing or cannot be read. Otherwise it writes the
   * icon path to the database before building the list, then returns one bean per decoded body,
   * each set to status 2.
   */
  public List<EmoticonBean> parse(final String destPath, final String groupToken) {
    File file = new File(destPath);
    if (!file.exists()) {
      return null;
    }

    byte[] buf = new byte[4 * 1024];
    int len = -1;
    // The whole file is buffered in memory because CinMessageReader.parse takes a byte array.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(file);
      while ((len = fis.read(buf)) != -1) {
        baos.write(buf, 0, len);
      }
    } catch (IOException e) {
      FinLog.logException(e);
      return null;
    } finally {
      try {
        fis.close();
      } catch (Exception e) {
        FinLog.logException(e);
      }
    }

    //解析
    CinMessage cinMessage = CinMessageReader.parse(baos.toByteArray());

    List<EmoticonBean> emoticonList = new ArrayList<>();
    // Header 1 is read as a 64-bit package id, header 2 as the icon path inside the package folder
    // and header 3 as the package name.
    final long packageId = cinMessage.getHeader((byte) 1)
        .getInt64();
    final String gifzPath = cinMessage.getHeader(
        (byte) 2).getString();
    // The emoticon directory path is joined directly with the id, so package 42 with header 2
    // 'icon.gif' gives '<emoticon dir>42/icon.gif'.
    String icon = DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_EMOTICON) + packageId + "/"
        + gifzPath;
    EmoticonPackageDAO.updateIconPath(AppContextHolder.instance.getContext()
        .getContentResolver(), packageId, icon);

    final String packageName = cinMessage.getHeader((byte) 3)
        .getString();
    ArrayList<CinBody> bodyList = cinMessage.getBodys();
    for (CinBody body : bodyList) {
      final EmoticonBean emoticon = new EmoticonBean(packageId, groupToken, body,
          packageName);
      emoticonList.add(emoticon);

      emoticon.setStatus(2);
    }
    return emoticonList;
  }

  /**
   * 将压缩文件解压到文件夹
   */
  public boolean unZip(final String targetDir) throws IOException {
    if (!FileUtils.prepareDir(targetDir)) {
      return false;
    }
    FileOutputStream fos = null;
    BufferedOutputStream bos = null;
    ZipFile zipFile = null;
    BufferedInputStream is = null;
    try {
      // 开始解包
      zipFile = new ZipFile(this.zipPath);
      Enumeration<? extends ZipEntry> localEnumeration = zipFile.entries();
      // The trailing separator keeps a sibling folder whose name only starts with the target's
      // name from passing the prefix check below.
      String targetRoot = new File(targetDir).getCanonicalPath() + File.separator;
      while (localEnumeration.hasMoreElements()) {
        ZipEntry localZipEntry = localEnumeration.nextElement();
        // Entry names are appended to targetDir with no separator, so targetDir must end with one;
        // without it, each entry resolves beside the target folder and is skipped by the check
        // below.
        File localFile = new File(targetDir + localZipEntry.getName());
        // skip entries that would be written outside the target directory
        if (!localFile.getCanonicalPath().startsWith(targetRoot)) {
          continue;
        }
        File parentFile = localFile.getParentFile();
        if (null != parentFile && !parentFile.exists()) {
          parentFile.mkdirs();
        }
        if (localZipEntry.isDirectory()) {
          new File(targetDir + localZipEntry.getName()).mkdirs();
          continue;
        }
        // A non-empty file left from an earlier extraction is removed before the entry is written
        // again.
        if (localFile.exists() && localFile.length() > 0) {
          localFile.delete();
        }
        is = new BufferedInputStream(zipFile.getInputStream(localZipEntry),
            8192);
        fos = new FileOutputStream(localFile);
        bos = new BufferedOutputStream(fos, 8192);

        int count;
        byte data[] = new byte[8192];
        while ((count = is.read(data)) != -1) {
          bos.write(data, 0, count);
        }
        bos.flush();
        bos.close();
        is.close();
        // Nulling the streams after each entry keeps the finally block from closing streams that
        // were already closed.
        bos = null;
        fos = null;
        is = null;
      }
      // 解包结束
      return true;
    } catch (Exception e) {
      // Any failure logs the exception and returns false; entries extracted before it stay on
      // disk.
      FinLog.logException(e);
      return false;
    } finally {
      if (null != fos) {
        fos.close();
      }
      if (null != bos) {
        bos.close();
      }
      if (null != is) {
        is.close();
      }
      if (null != zipFile) {
        zipFile.close();
      }
    }
  }
}
