package omrecorder;

/**
 * Stand-in for OmRecorder's PullTransport (an audio recording library no registry here serves):
 * the listener told of each chunk pulled from a source.
 */
public interface PullTransport {

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    /** Pulls from a source, telling the listener of each chunk. */
    class Default implements PullTransport {
        public final PullableSource source;
        public final OnAudioChunkPulledListener listener;

        public Default(PullableSource source, OnAudioChunkPulledListener listener) {
            this.source = source;
            this.listener = listener;
        }
    }
}
