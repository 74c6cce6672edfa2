package omrecorder;

import java.io.IOException;

/**
 * Stand-in for OmRecorder's Recorder (an audio recording library no registry here serves): a
 * recording that is started and stopped.
 */
public interface Recorder {
    void startRecording();

    void stopRecording() throws IOException;
}
