package omrecorder;

/**
 * Stand-in for OmRecorder's AudioChunk (an audio recording library no registry here serves): one
 * chunk of recorded audio, as handed to a PullTransport listener.
 */
public interface AudioChunk {
}
