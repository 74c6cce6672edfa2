package com.normevex.jiochatapp.utils;

import android.content.Context;
import android.media.AudioManager;

import com.android.api.utils.FinLog;
import app.core.RcsAppContext;

/**
 * Keeps shared static audio routing state. The speakerphone flag that finishSpeaker restores is
 * saved by initSpeaker and by a speaker method that reactivates routing on an existing manager.
 */
public class AudioSupport {
  private static boolean speakerActive;
  private static AudioManager audioManager;
  private static int savedMode;
  private static boolean savedSpeakerphoneOn;
  

  /**
   * This returns false until one of the speaker methods has marked routing as active.
   */
  public static boolean isHandsfree() {
    if (!speakerActive) {
      return false;
    }
    return AudioSupport.audioManager.isSpeakerphoneOn();
  }
  /**
   * Returns 2 when the manager already existed. Returns 0 on first use or on failure, after saving
   * the current mode.
   */
  public static int speakOnTrue(){
      try {
          if (audioManager != null) {
              activateRouting();
              audioManager.setMode(AudioManager.MODE_NORMAL);
              audioManager.setSpeakerphoneOn(true);
              return 2;
          }
          audioManager = ((AudioManager) RcsAppContext.instance.getContext()
                  .getSystemService(Context.AUDIO_SERVICE));
          // The mode is saved only while routing is inactive, so later calls keep the original mode
          // for finishSpeaker.
          savedMode = audioManager.getMode();
          audioManager.setMode(AudioManager.MODE_NORMAL);
          audioManager.setSpeakerphoneOn(true);
          speakerActive = true;
      }catch (Exception e){
          FinLog.logException(e);
      }
      return 0;
  }
    /**
     * Returns 1 when the manager already existed, otherwise 0. Routes audio to the earpiece in
     * communication mode.
     */
    public static int speakOnFalse(){
        try {
            if (audioManager != null) {
                activateRouting();
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(false);
                return 1;
            }
            audioManager = ((AudioManager) RcsAppContext.instance.getContext()
                    .getSystemService(Context.AUDIO_SERVICE));
            savedMode = audioManager.getMode();
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            speakerActive = true;
        }catch (Exception e){
            FinLog.logException(e);
        }
        return 0;
    }


  public static void initSpeaker() {
    if (audioManager == null) {
      AudioSupport.audioManager = ((AudioManager) RcsAppContext.instance.getContext()
          .getSystemService(Context.AUDIO_SERVICE));
    }
    activateRouting();
    try {
      AudioSupport.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
      AudioSupport.audioManager.setSpeakerphoneOn(false);
    } catch (RuntimeException e) {
      FinLog.logException(e);
    }
    speakerActive = true;
  }

  /**
   * Saves the mode and speaker state that finishSpeaker restores and marks routing active. Saving
   * only while inactive keeps repeated calls from overwriting the original mode with the call mode.
   */
  private static void activateRouting() {
    if (!speakerActive) {
      savedMode = AudioSupport.audioManager.getMode();
      savedSpeakerphoneOn = AudioSupport.audioManager.isSpeakerphoneOn();
      speakerActive = true;
    }
  }

  /**
   * Restores the saved mode and speaker state once. Calling it again does nothing until routing is
   * active again.
   */
  public static void finishSpeaker() {
    if ((AudioSupport.audioManager != null) && (speakerActive)) {
      AudioSupport.audioManager.setMode(AudioSupport.savedMode);
      AudioSupport.audioManager.setSpeakerphoneOn(AudioSupport.savedSpeakerphoneOn);
      speakerActive = false;
    }
  }
}
