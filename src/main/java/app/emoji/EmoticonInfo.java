/*
 * Mutable holder for an emoticon's title, path, URL, id and version.
 */
package app.emoji;

/**
 * 表情
 */
public final class EmoticonInfo {
    public String title;
    public String path;
    public String url;
    public int id;
    public int version;

    public EmoticonInfo() {
    }
}
