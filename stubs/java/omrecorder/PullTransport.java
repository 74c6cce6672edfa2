package omrecorder;

/**
 * Stand-in for OmRecorder's PullTransport (an audio recording library no registry here serves):
 * the listener told of each chunk pulled from a source.
 */
public interface PullTransport {

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }
}
