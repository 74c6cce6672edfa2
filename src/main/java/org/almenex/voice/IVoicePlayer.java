/*
 * Playback contract for the voice players. Status codes are stop 0, pause 1 and playing 2, and
 * stopAndReleasePlayback takes a force flag.
 */
package org.almenex.voice;

public interface IVoicePlayer
{
    public static final int PlayStatusStop = 0;
    
    public static final int PlayStatusPause = 1;
    
    public static final int PlayStatusPlaying = 2;
    
    public void setEventListener(IVoiceChatPlayerEventListener listener);
    
    public void startPlayback();
    
    public void pausePlayback();

    public void resumePlayback();
    
    public void stopAndReleasePlayback(boolean forceStop);
    
    public int getPlayStatus();
}
