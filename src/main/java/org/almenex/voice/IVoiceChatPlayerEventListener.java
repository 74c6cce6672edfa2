package org.almenex.voice;

/**
 * Callbacks sent by a voice player to its user interface.
 */
public interface IVoiceChatPlayerEventListener
{
    /**
     * The negative code is an error and the positive code is a warning.
     */
    public static final int PLAYBACK_ERROR_INPUT_FILE_NOT_FOUND = -1;
    
    public static final int PLAYBACK_WARNING_OUTPUT_FILE_NOT_CREATED = 1;
    
    // Event to indicate that you should show playback as paused
    void onPlaybackPaused();
    
    // Event to indicate that you should release resources
    void onPlaybackStopped();
    
    // Event to indicate that you should show that playback has resumed
    void onPlaybackResumed();
    
    // Event per second indicating how long current playback time has elapsed
    void onSecondsPlayed(int seconds);
    
    // Event that indicates an error/warning in the playback
    void onPlaybackErrorOrWarning(int warningCode);
}
