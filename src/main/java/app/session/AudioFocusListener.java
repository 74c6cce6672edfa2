package app.session;

import android.media.AudioManager;

import media.AudioFocusHolder;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusHolder handler;

    public AudioFocusListener(AudioFocusHolder audioFocusHolder) {
        this.handler = audioFocusHolder;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Only -1, permanent loss, gives up focus; transient losses and gains are ignored.
        if (focusChange == -1) {

            ((AudioManager)((AudioFocusHolder)this.handler).audioManager).abandonAudioFocus(
                    (AudioManager.OnAudioFocusChangeListener) ((AudioFocusHolder)this.handler).focusListener);

        }
    }
}
