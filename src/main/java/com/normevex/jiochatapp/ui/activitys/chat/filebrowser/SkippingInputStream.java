package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps skipping until n bytes are passed or the end is reached, where a single skip call may stop
 * short.
 */
public final class SkippingInputStream extends FilterInputStream {
  public SkippingInputStream(InputStream inputStream) {
    super(inputStream);
  }

  @Override
  public final long skip(long n) throws IOException {
    long inpStreamskipped = 0L;
    while (inpStreamskipped < n) {
      long skipped = in.skip(n - inpStreamskipped);
      // When the wrapped stream skips nothing, read one byte to tell a stall from the end
      if (skipped == 0L) {
        // The byte read here is dropped and counted as skipped; -1 means the end of the stream, so
        // the smaller total is returned.
        if (read() < 0) {
          break;
        }
        skipped = 1L;
      }
      inpStreamskipped = inpStreamskipped + skipped;
    }

    return inpStreamskipped;
  }
}
