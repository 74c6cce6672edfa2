package model;

/**
 * A video removed from a channel (a row of the removed-video table): the row's id, the video's
 * id, and whether it was the channel's introduction video.
 */
public class VideoEntry {
    public long id;
    public long videoId;
    public boolean introVideo;
}
