/*
 * Common controls shared by the AMR and ExoPlayer-based voice message players.
 */
package voice.player;

public interface AudioPlayer {
    int getState();

    void play();

    void release(boolean immediately);

    void resume();

    void setCallback(PlayerCallback playerCallback);

    void stop();
}
