/*
 * Holds the AMR decoder mode and the output route for one playback.
 */
package voice.player;

import org.almenex.voice.PlayWith;

public final class PlaybackConfig {
    public int mode;
    public PlayWith output;
}
