package app.rtc;

import android.content.Context;

import com.galsavik.jioads.jioreel.ssai.DispatchRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.AudioDeviceModule;

import app.call.CallParticipant;

/**
 * A call's WebRTC peer-connection client: the factory, the peer connection and its audio module,
 * the remote candidates held until the remote description is set, and the local description to
 * send. Its steps run on the one shared executor (MediaTask, DispatchRunnable 21-28) in the order
 * they are queued.
 */
public final class MediaEngine {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final Context appContext;
    public final EglBase eglBase;
    public final RtcMediaOptions mediaOptions;
    public final RtcSignalListener events;

    public PeerConnectionFactory factory;
    public PeerConnection peerConnection;
    public AudioDeviceModule audioDeviceModule;
    public SdpObserver sdpObserver;
    public ArrayList<IceCandidate> queuedRemoteCandidates;
    public SessionDescription localDescription;
    public boolean isError;
    public boolean preferIsac;
    public boolean remoteOffer;
    /** The stats polling timer (P2PCallSession.scheduleStats), cancelled when the engine is released. */
    public final Timer timer = new Timer();

    public CallParticipant localParticipant;
    public List remoteParticipants;
    public CameraVideoCapturer videoCapturer;
    public IceServerList iceServers;
    public SurfaceTextureHelper surfaceTextureHelper;
    public VideoSource videoSource;
    public VideoTrack localVideoTrack;
    public AudioTrack localAudioTrack;

    public MediaEngine(Context context, EglBase eglBase, RtcMediaOptions mediaOptions, RtcSignalListener events) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.eglBase = eglBase;
        this.mediaOptions = mediaOptions;
        this.events = events;
    }

    /** Video is sent only when the options ask for it and a camera capturer was handed in. */
    public boolean isVideoCallEnabled() {
        return mediaOptions.videoEnabled && videoCapturer != null;
    }

    /** Hands the error to the session once (DispatchRunnable 24). */
    public void reportError(String message) {
        if (!executor.isShutdown()) {
            executor.execute(new DispatchRunnable(24, this, message));
        }
    }

    /** Applies the remote candidates held so far and stops holding new ones. */
    public static void flushPending(MediaEngine engine) {
        ArrayList<IceCandidate> queued = engine.queuedRemoteCandidates;
        if (queued != null) {
            for (IceCandidate candidate : queued) {
                engine.peerConnection.addIceCandidate(candidate);
            }
            engine.queuedRemoteCandidates = null;
        }
    }

    /** The SDP codec name of the options' video codec (VP8 unless VP9 or an H264 profile). */
    public static String getVideoCodec(RtcMediaOptions options) {
        String codec = options.videoCodec;
        if (codec == null) {
            return "VP8";
        }
        if (codec.equals("VP9")) {
            return "VP9";
        }
        if (codec.startsWith("H264")) {
            return "H264";
        }
        return "VP8";
    }

    /**
     * Moves the payload types of the codec to the front of the audio (or video) m-line, so the
     * remote side picks it first. The SDP is returned as it is when either is missing.
     */
    public static String preferCodec(String sdp, String codec, boolean audio) {
        String[] lines = sdp.split("\r\n");
        String prefix = audio ? "m=audio " : "m=video ";
        int mediaLine = -1;
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith(prefix)) {
                mediaLine = i;
                break;
            }
        }
        if (mediaLine == -1) {
            return sdp;
        }
        Pattern rtpmap = Pattern.compile("^a=rtpmap:(\\d+) " + Pattern.quote(codec) + "(/\\d+)+\r?$");
        List<String> preferred = new ArrayList<>();
        for (String line : lines) {
            Matcher matcher = rtpmap.matcher(line);
            if (matcher.matches()) {
                preferred.add(matcher.group(1));
            }
        }
        String[] parts = lines[mediaLine].split(" ");
        if (preferred.isEmpty() || parts.length <= 3) {
            return sdp;
        }
        List<String> reordered = new ArrayList<>(Arrays.asList(parts).subList(0, 3));
        reordered.addAll(preferred);
        for (int i = 3; i < parts.length; i++) {
            if (!preferred.contains(parts[i])) {
                reordered.add(parts[i]);
            }
        }
        lines[mediaLine] = String.join(" ", reordered);
        return String.join("\r\n", lines) + "\r\n";
    }
}
