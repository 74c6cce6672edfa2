/*
 * Mutable holder of a completed flag and two long fields, startTime and endTime.
 */
package app.playback;

public final class VideoEntry {
    public boolean completed;
    public long startTime;
    public long endTime;
}
