/*
 * Writes crash reports for uncaught exceptions to text files and installs the handler that
 * triggers them. attachCrashReport prints the stack trace, then, when a directory and a logged-in
 * contact exist, writes the exception text and its app-package frames, followed by the cause's
 * app-package frames, to a file named from the directory, a fixed version tag, the user's mobile
 * number and a timestamp.
 */
package com.normevex.jiochatapp.common;

import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.RCSAppContext;
import com.normevex.jiochatapp.model.sync.TContact;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashReporter {
  /**
   * Produces 14 digits, year through seconds, with no separators, so the names sort in time order;
   * a new formatter is made per call because SimpleDateFormat is not thread-safe.
   */
  public static String yyyy_MM_DD_HH_mm_format(long timeStamp) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    Date date = new Date(timeStamp);
    return sdf.format(date);
  }

  /**
   * A frame is kept only if its text names one of these package prefixes, so framework and library
   * frames are left out of the report.
   */
  private static boolean isAppStackTraceLine(String line) {
    return line.contains("com.dalnetix") || line.contains("com.normevex")
        || line.contains("com.android.api");
  }

  private static Thread.UncaughtExceptionHandler defaultExceptionHandler =
      new DefaultUncaughtHandler();

  public static void attachCurrentThreadUncatchExceptionHandler(String dirname, String mobile) {
    // Despite the method name, this sets the process-wide default handler, which covers every
    // thread without its own handler.
    Thread.setDefaultUncaughtExceptionHandler(new AppCrashHandler(dirname, mobile));
  }

  public static void unattachCurrentThreadUncatchExceptionHandler() {
    // Only the calling thread's own handler is set, to the shared DefaultUncaughtHandler; the
    // process-wide default set by the attach method stays in place.
    Thread.currentThread().setUncaughtExceptionHandler(defaultExceptionHandler);
  }

  public static void attachCrashReport(Throwable e, String dirname, String mobile) {
    e.printStackTrace();

    TContact loginContact = RCSAppContext.getInstance().getSelfContact();

    // With no directory or no logged-in user nothing is written, though the stack trace has
    // already been printed.
    if (dirname == null || loginContact == null)
      return;
    String loginMobile = loginContact.getMobileNum() + "_";
    File dir = new File(dirname);

    if (!dir.exists()) {
      dir.mkdirs();
    }

    String timeStamp = yyyy_MM_DD_HH_mm_format(System.currentTimeMillis());

    dirname =
        dirname + "/android_3.2.7.4_"
            + "3.2.7.4.0211".substring("3.2.7.4.0211".lastIndexOf(".") + 1) + "_" + loginMobile
            + timeStamp + ".crash";
    File file = new File(dirname);
    if (!file.exists()) {
      try {
        // A failure here is only logged; the PrintWriter below opens the file again and returns
        // silently if it cannot.
        file.createNewFile();
      } catch (IOException e1) {
        FinLog.logException(e1);
      }
    }

    PrintWriter logWriter = null;
    try {
      // PrintWriter truncates an existing file, so two crashes in the same second with the same
      // number overwrite each other.
      logWriter = new PrintWriter(dirname);
    } catch (FileNotFoundException e1) {
      return;
    }

    String reported = "Exception : \r\n";

    if (e.toString() != null) {
      reported = "Exception : \r\n" + e.toString() + "\r\n\n";

      StackTraceElement[] stackTraceElement = e.getStackTrace();

      if (stackTraceElement != null && stackTraceElement.length > 0) {
        for (int curIndex = 0; curIndex < stackTraceElement.length; curIndex++) {
          StackTraceElement ste = stackTraceElement[curIndex];
          if (isAppStackTraceLine(ste.toString())) {
            reported += "at " + ste.toString() + "\r\n";
          }
        }
      }
    }

    reported += "Get Cause : \r\n";
    // The cause section lists only the cause's filtered frames, not its message, and stays empty
    // when the cause has no frames from these packages.
    if (e.getCause() != null) {
      StackTraceElement[] stackTraceElement = e.getCause().getStackTrace();

      if (stackTraceElement != null && stackTraceElement.length > 0) {
        for (int curIndex = 0; curIndex < stackTraceElement.length; curIndex++) {
          StackTraceElement ste = stackTraceElement[curIndex];
          if (isAppStackTraceLine(ste.toString())) {
            reported += "at " + ste.toString() + "\r\n";
          }
        }
      }
    }

    logWriter.write(reported);
    logWriter.flush();
    logWriter.close();
  }
}
