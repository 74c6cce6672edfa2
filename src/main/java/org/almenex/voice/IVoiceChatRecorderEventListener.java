package org.almenex.voice;

/**
 * Callbacks sent by the voice recorder to its user interface and to the consumer of its encoded
 * output.
 */
public interface IVoiceChatRecorderEventListener
{
    //Event to indicate that you should show recording as active
    void onRecordingStarted();
    
    //Event to indicate that you should show recording as stopped because of failure 
    void onRecordingFailed();
    
    // Event to indicate that you should release resources
    void onRecordingStopped();
    
    // AMR-encoded voice data
    void onAmrBufferOutput(byte[] buffer, int offset, int length);
    
    // voice level
    void onVoiceLevelNotify(int level);

}
