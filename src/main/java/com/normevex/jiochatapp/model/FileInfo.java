package com.normevex.jiochatapp.model;

import android.net.Uri;

import java.io.File;

/**
 * A file picked from another app's storage: its MIME type, display name, content URI and the local
 * copy (file) once it has been made.
 */
public final class FileInfo {
    public final String type;
    public final String name;
    public final Uri uri;
    public File file;

    public FileInfo(String type, String name, Uri uri, File file) {
        this.type = type;
        this.name = name;
        this.uri = uri;
        this.file = file;
    }
}
