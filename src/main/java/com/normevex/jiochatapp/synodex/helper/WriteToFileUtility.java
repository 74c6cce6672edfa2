/*
 * Writes strings to one file in the given directory through a stream that openFile must create
 * first; until then, or after closeFile, writeToFile does nothing. All I/O errors are swallowed,
 * so a failed open shows only through isFileOpen.
 */
package com.normevex.jiochatapp.synodex.helper;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

public class WriteToFileUtility {

  private final File file;
  private FileOutputStream outputStream;

  public WriteToFileUtility(Context context, String dirName, String filename) {
    file = new File(dirName, filename);
  }

  public void writeToFile(String string) {
    try {
      if (string != null && outputStream != null) {
        // Bytes use the platform default charset.
        outputStream.write(string.getBytes());
      }
    } catch (Exception e) {
    }
  }

  public void openFile(boolean isAppendRequired) {
    try {
      closeFile();
      // Appends when asked and otherwise truncates the file; any previous stream was closed just
      // before.
      outputStream = new FileOutputStream(file, isAppendRequired);
    } catch (Exception e) {
    }
  }

  public void closeFile() {
    if (outputStream != null) {
      try {
        outputStream.close();
      } catch (Exception e) {
      }
    }
    // Cleared even if close failed, so isFileOpen then reports false.
    outputStream = null;
  }

  public boolean deleteFile() {
    if (file.exists()) {
      return file.delete();
    }
    return false;
  }

  public boolean isFileOpen() {
    return outputStream != null;
  }
}
