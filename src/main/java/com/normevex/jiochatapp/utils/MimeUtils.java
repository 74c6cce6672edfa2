package com.normevex.jiochatapp.utils;

import java.io.File;
import java.util.HashMap;

public abstract class MimeUtils {
    public static final HashMap mimeTypes;


    static {
        HashMap hashMap = new HashMap();
        mimeTypes = hashMap;
        hashMap.put("txt", "text/plain");
        mimeTypes.put("xml", "text/xml");
        mimeTypes.put("html", "text/html");
        mimeTypes.put("pdf", "application/pdf");
        mimeTypes.put("rtf", "application/rtf");
        mimeTypes.put("doc", "application/msword");
        mimeTypes.put("docx", "application/msword");
        mimeTypes.put("jpg", "image/jpeg");
        mimeTypes.put("jpeg", "image/jpeg");
        mimeTypes.put("png", "image/png");
        mimeTypes.put("gif", "image/gif");
        mimeTypes.put("au", "audio/basic");
        mimeTypes.put("mid", "audio/midi");
        mimeTypes.put("midi", "audio/x-midi");
        mimeTypes.put("ra", "audio/x-pn-realaudio");
        mimeTypes.put("ram", "audio/x-pn-realaudio");
        mimeTypes.put("mp3", "audio/x-mpeg");
        mimeTypes.put("amr", "audio/amr");
        mimeTypes.put("3gp", "video/mp4");
        mimeTypes.put("mp4", "video/mp4");
        mimeTypes.put("mpg4", "video/mp4");
        mimeTypes.put("mpg", "video/mpeg");
        mimeTypes.put("mpe", "video/mpeg");
        mimeTypes.put("mpeg", "video/mpeg");
        mimeTypes.put("mov", "video/quicktime");
        mimeTypes.put("movie", "video/x-sgi-movie");
        mimeTypes.put("avi", "video/x-msvideo");
        mimeTypes.put("gz", "application/x-gzip");
        mimeTypes.put("tar", "application/x-tar");
        mimeTypes.put("x", "application/octet-stream");
    }

    /**
     * Only the text after the last dot counts: "a.tar.gz" gives "gz" and so "application/x-gzip",
     * while "Photo.JPG" is lowercased to "jpg" and gives "image/jpeg".
     */
    public static String getMimeType(File file) {
        String name = file.getName();
        int index = name.lastIndexOf(".");
        // A name with no dot at all, such as "README", gets the wildcard.
        if (index < 0) return "*/*";
        String extension = name.substring(index + 1).toLowerCase();
        // A name ending in a dot, such as "notes.", leaves an empty extension and also gets the
        // wildcard.
        if ("".equals(extension)) return "*/*";
        if (mimeTypes.get(extension) != null) {
            return (String) mimeTypes.get(extension);
        } else {
            return "*/*";
        }

    }
}
