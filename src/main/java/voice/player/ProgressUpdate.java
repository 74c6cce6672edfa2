/*
 * Wraps the elapsed seconds that AmrDecodeTask publishes as progress.
 */
package voice.player;

public final class ProgressUpdate {
    public final int progress;

    public ProgressUpdate(int progress) {
        this.progress = progress;
    }
}
