/*
 * Handles audio focus changes for either kind of player, chosen by playerType. On a permanent loss
 * it casts the player to its class and abandons that player's focus. Every other change is
 * ignored, and playback itself isn't stopped here.
 */
package voice.player;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    // 0 for an ExoAudioPlayer, anything else for an AmrAudioPlayer
    public final int playerType;
    public final AudioPlayer player;

    public AudioFocusListener(AudioPlayer audioPlayer, int playerType) {
        this.playerType = playerType;
        this.player = audioPlayer;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        int type = this.playerType;
        AudioPlayer audioPlayer = this.player;
        // The cast must match the type given at construction: ExoAudioPlayer passes 0 and
        // AmrAudioPlayer passes 1.
        switch (type) {
            case 0:
                // -1: focus lost for good
                if (focusChange == -1) {
                    ExoAudioPlayer exoAudioPlayer = (ExoAudioPlayer) audioPlayer;
                    exoAudioPlayer.audioManager.abandonAudioFocus(exoAudioPlayer.audioFocusListener);
                    break;
                }
                break;
            default:
                if (focusChange == -1) {
                    AmrAudioPlayer amrAudioPlayer = (AmrAudioPlayer) audioPlayer;
                    amrAudioPlayer.audioManager.abandonAudioFocus(amrAudioPlayer.audioFocusListener);
                    break;
                }
                break;
        }
    }
}
