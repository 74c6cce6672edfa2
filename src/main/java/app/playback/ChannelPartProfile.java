/*
 * Mutable holder of a single int count that starts at zero.
 */
package app.playback;

public final class ChannelPartProfile {
    public int count = 0;
}
