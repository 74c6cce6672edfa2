/*
 * Puts the device into voice-communication audio mode for a call and restores it afterwards. The
 * first setSpeakerphoneOn call gets the AudioManager, saves the current mode and speaker state,
 * and requests voice-call audio focus. Later calls only reapply the mode and change the speaker
 * route. resetAudioManager restores the saved values, abandons focus and clears the manager, so
 * the next setSpeakerphoneOn saves fresh values.
 */
package com.normevex.jiochatapp.av.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioManagerHelper {
    private final Context context;
    AudioManager audioManager ;
    private boolean previousSpeakerphoneOn;
    private int     previousMode;

    public AudioManagerHelper(Context context) {
        this.context = context;
    }

    boolean        speakerphoneOn;

    public void setSpeakerphoneOn(boolean on) {
        speakerphoneOn = on;
        if(audioManager == null){
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            previousMode = audioManager.getMode();
            previousSpeakerphoneOn = audioManager.isSpeakerphoneOn();
            audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(on);
    }

    public void resetAudioManager() {
        if (audioManager != null) {
            audioManager.setMode(previousMode);
            audioManager.setSpeakerphoneOn(previousSpeakerphoneOn);
            abandonAudioFocus();
            audioManager = null;
        }
    }

    public void abandonAudioFocus() {
        if(audioManager != null){
            audioManager.abandonAudioFocus(focusChangeListener);
        }
    }

    /**
     * Focus changes are ignored; one shared listener instance is needed because abandonAudioFocus
     * must receive the same listener that was passed to requestAudioFocus.
     */
    private AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

}
