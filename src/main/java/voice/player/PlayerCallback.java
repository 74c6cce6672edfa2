/*
 * Receives playback progress in seconds, plus start and stop notices.
 */
package voice.player;

public interface PlayerCallback {
    void onProgress(int seconds);

    void onStarted();

    void onStopped();
}
