/*
 * Receives progress reports as two longs: an amount so far and a size.
 */
package com.normevex.jiochatapp.core;

public interface ProgressListener {
    void onProgress(long progress, long size);
}
