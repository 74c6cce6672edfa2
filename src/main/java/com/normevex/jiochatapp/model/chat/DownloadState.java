package com.normevex.jiochatapp.model.chat;

/**
 * One emoticon file of a package (the emoticon table) and where its download stands.
 */
public class DownloadState {
    public int id;
    public int width;
    public int height;
    public boolean local;
    public int status;
    public long packageId;
    public String packageToken;
    public String fileId;
    public int fileSize;
    /** Bytes of the file fetched so far while status is 1 (EmoticonBean's currentSize; the rows' percentage). */
    public int downloadedSize;
    public int iconSize;
    public String path;
    public String iconPath;
    public String iconId;
    /** The message a sticker was saved from (EmoticonMessageHandler; not stored in the table). */
    public String messageId;
    /** The time of the message a sticker was saved from (ActivityUtils.saveReceivedMessage; not stored in the table). */
    public long dateTime;

    /** Where the file is, or is to be, stored. */
    public void setUrl(String url) {
        this.path = url;
    }

    /**
     * Whether the whole file is on this device (a row whose file went missing is fetched again).
     * The transfer manager makes the file before its first bytes come, so a shorter file is still
     * downloading (or failed): the rows then show the status's placeholder, percent or error.
     */
    public boolean isDownloaded() {
        java.io.File file;
        return path != null && (file = new java.io.File(path)).isFile() && file.length() >= fileSize;
    }
}
