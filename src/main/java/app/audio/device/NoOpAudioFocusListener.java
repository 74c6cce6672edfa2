/*
 * One shared listener that ignores every audio focus change it receives.
 */
package app.audio.device;

import android.media.AudioManager;

public final class NoOpAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public static final NoOpAudioFocusListener INSTANCE = new NoOpAudioFocusListener();

    @Override
    public final void onAudioFocusChange(int i) {
    }
}
