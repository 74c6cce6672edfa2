/*
 * Reacts to audio focus changes for an RtmSoundManager. On a permanent loss it abandons focus
 * through that manager's own audio manager and listener fields.
 */
package app.session;

import android.media.AudioManager;

import com.normevex.jiochatapp.manager.RtmSoundManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final RtmSoundManager handler;

    public AudioFocusListener(RtmSoundManager soundManager) {
        this.handler = soundManager;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // -1 is AudioManager.AUDIOFOCUS_LOSS; transient losses and focus gains are ignored.
        if (focusChange == -1) {

            ((AudioManager)((RtmSoundManager)this.handler).audioManager).abandonAudioFocus(
                    (AudioManager.OnAudioFocusChangeListener) ((RtmSoundManager)this.handler).audioFocusListener);

        }
    }
}
