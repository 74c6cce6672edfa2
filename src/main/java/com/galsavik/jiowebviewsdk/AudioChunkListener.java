/*
 * Receives each audio chunk that the recorder's pull transport pulls, and ignores it.
 */
package com.galsavik.jiowebviewsdk;

import omrecorder.AudioChunk;
import omrecorder.PullTransport;

public final class AudioChunkListener implements PullTransport.OnAudioChunkPulledListener {
    @Override
    public void onAudioChunkPulled(AudioChunk audioChunk) {
    }
}
