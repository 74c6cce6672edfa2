/*
 * Builds the microphone source for omrecorder: 16-bit mono PCM at 44000 Hz from the MIC input,
 * wrapped in a noise suppressor.
 */
package com.galsavik.jiowebviewsdk;

import android.media.AudioFormat;
import android.media.MediaRecorder;

import omrecorder.AudioRecordConfig;
import omrecorder.PullableSource;

public abstract class AudioSourceFactory {

  public static PullableSource createPullableSource() {
    return new PullableSource.NoiseSuppressor(new PullableSource.Default( new AudioRecordConfig.Default(
        MediaRecorder.AudioSource.MIC, AudioFormat.ENCODING_PCM_16BIT, AudioFormat.CHANNEL_IN_MONO, 44000
    )));
  }
}
