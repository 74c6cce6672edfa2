package omrecorder;

/**
 * Stand-in for OmRecorder's PullableSource (an audio recording library no registry here serves): a
 * source that audio is pulled from, recording with its config, optionally through the platform's
 * noise suppressor.
 */
public interface PullableSource {

    AudioRecordConfig config();

    class Default implements PullableSource {
        private final AudioRecordConfig config;

        public Default(AudioRecordConfig config) {
            this.config = config;
        }

        @Override
        public AudioRecordConfig config() {
            return config;
        }
    }

    class NoiseSuppressor implements PullableSource {
        private final PullableSource source;

        public NoiseSuppressor(PullableSource source) {
            this.source = source;
        }

        @Override
        public AudioRecordConfig config() {
            return source.config();
        }
    }
}
