/*
 * Plain holder pairing a path with a validity flag and a timestamp.
 */
package com.normevex.jiochatapp.model.chat;

public final class FileCacheEntry {
    public boolean valid;
    public long timestamp;
    public String path;
}
