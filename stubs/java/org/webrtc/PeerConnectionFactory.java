// Stand-in (plain): the WebRTC library's peer connection factory, whose native engine can't load
// on this host: it is initialised once for the process, is built with the options, audio module
// and codec factories the app hands it, and makes peer connections, sources and tracks, none of
// which carries media. The engine's one signalling thread (a daemon) is where every observer is
// called, as the library calls observers from its own thread.
package org.webrtc;

import android.content.Context;

import org.webrtc.audio.AudioDeviceModule;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PeerConnectionFactory {

    public static class InitializationOptions {
        final Context applicationContext;
        final boolean enableInternalTracer;

        private InitializationOptions(Context applicationContext, boolean enableInternalTracer) {
            this.applicationContext = applicationContext;
            this.enableInternalTracer = enableInternalTracer;
        }

        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        public static class Builder {
            private final Context applicationContext;
            private boolean enableInternalTracer;

            private Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public Builder setEnableInternalTracer(boolean enable) {
                this.enableInternalTracer = enable;
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(applicationContext, enableInternalTracer);
            }
        }
    }

    /** The factory's network options (the app keeps the defaults). */
    public static class Options {
    }

    public static class Builder {
        private Options options;
        private AudioDeviceModule audioDeviceModule;
        private SoftwareVideoEncoderFactory videoEncoderFactory;
        private SoftwareVideoDecoderFactory videoDecoderFactory;

        private Builder() {
        }

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        public Builder setAudioDeviceModule(AudioDeviceModule audioDeviceModule) {
            this.audioDeviceModule = audioDeviceModule;
            return this;
        }

        public Builder setVideoEncoderFactory(SoftwareVideoEncoderFactory factory) {
            this.videoEncoderFactory = factory;
            return this;
        }

        public Builder setVideoDecoderFactory(SoftwareVideoDecoderFactory factory) {
            this.videoDecoderFactory = factory;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (initialization == null) {
                throw new IllegalStateException(
                        "PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory");
            }
            return new PeerConnectionFactory(this);
        }
    }

    private static volatile InitializationOptions initialization;

    private static final ExecutorService signalingThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "signaling_thread");
        thread.setDaemon(true);
        return thread;
    });

    private final Builder settings;
    private volatile boolean disposed;

    private PeerConnectionFactory(Builder settings) {
        this.settings = settings;
    }

    public static void initialize(InitializationOptions options) {
        initialization = options;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Runs an observer call on the engine's signalling thread. */
    static void post(Runnable call) {
        signalingThread.execute(call);
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration,
            PeerConnection.Observer observer) {
        checkNotDisposed();
        return new PeerConnection(configuration, observer);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        checkNotDisposed();
        return new AudioSource(constraints);
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        checkNotDisposed();
        return new AudioTrack(id, source);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        checkNotDisposed();
        return new VideoSource(isScreencast);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        checkNotDisposed();
        return new VideoTrack(id, source);
    }

    public void dispose() {
        disposed = true;
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("PeerConnectionFactory has been disposed.");
        }
    }
}
