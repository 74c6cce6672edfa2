package app.album;

/** One tile of the album list: a picture folder, how many pictures it holds and its cover. */
public final class AlbumItem {
    public int count;
    public String name;
    public String coverPath;
}
