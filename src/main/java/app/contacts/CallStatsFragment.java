/*
 * Shows a debug panel of live statistics for the active call. onCreateView binds the panel's views
 * and wires its buttons. onResume registers the fragment as the call manager's media sink and,
 * when a P2P session exists, as that session's observer; onPause undoes this only if the fragment
 * is still the registered sink. ICE and media figures reach onCallStatsReceived, which hops to the
 * UI thread and fills the views through showIceStats, while showRtpStats fills the five RTP text
 * views from a parser. setStatsVisible shows or collapses the RTP views, the container and the
 * hide button together.
 */
package app.contacts;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dravino.CallManager;
import app.dravino.CallSnapshot;
import app.dravino.P2PCallSession;
import app.events.CallEventSink;
import com.normevex.jiochatapp.model.IceStatsModel;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import app.swipe.list.CallLogLongClickListener;

import org.webrtc.jni.android.StatisticsParser;

/**
 * Tells lint that the class may use API 11 calls; it adds no runtime version check.
 */
@TargetApi(11)
public class CallStatsFragment extends Fragment implements CallEventSink {

    public TextView bweStatText;             // Bandwidth estimation statistics

    public TextView connectionStatText;      // Connection statistics

    public TextView videoSendStatText;       // Video sending statistics

    public TextView videoRecvStatText;       // Video receiving statistics

    public TextView encoderStatText;         // Encoder statistics

    /**
     * Inflated in onCreateView and returned from it; every other view field is looked up inside
     * it, so all of them are null until onCreateView has run.
     */
    public View rootView;

    public ImageButton toggleButton;
    public ImageButton hideButton;

    public TextView mediaTimeText;
    public TextView userIdText;
    public TextView sessionKeyText;
    public TextView dtlsText;
    public TextView bitrateText;
    public TextView codecText;
    public Button shareButton;
    public TextView remoteIceHeaderText;
    public TextView remoteIceStatsText;


    /**
     * Its visibility is the panel's shown or hidden state: onResume reads it back and reapplies it
     * to the RTP views, the container and the hide button.
     */
    public View statsContainer;

    public TextView localIceHeaderText;
    public TextView localIceStatsText;
    public TextView localIceSpacerText;
    public TextView localIceExtraText;
    public TextView iceStateText;

    public TextView iceGenerationTimeText;
    public TextView remoteIceAddTimeText;
    public TextView stunTurnServerText;

    // Fragment lifecycle callbacks
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.stats, container, false);

        // Initialize stats text views
        encoderStatText = rootView.findViewById(R.id.encoder_stat_call);
        bweStatText = rootView.findViewById(R.id.bwe_stat_call);
        connectionStatText = rootView.findViewById(R.id.connection_stat_call);
        videoRecvStatText = rootView.findViewById(R.id.video_recv_stat_call);
        videoSendStatText = rootView.findViewById(R.id.video_send_stat_call);
        toggleButton = rootView.findViewById(R.id.toggle_debug);
        hideButton = rootView.findViewById(R.id.hide);
        localIceHeaderText = rootView.findViewById(R.id.local_ice_header);
        localIceStatsText = rootView.findViewById(R.id.local_ice_local);
        localIceSpacerText = rootView.findViewById(R.id.local_ice_space);
        localIceExtraText = rootView.findViewById(R.id.local_ice_extra);
        remoteIceHeaderText = rootView.findViewById(R.id.remote_ice_header);
        remoteIceStatsText = rootView.findViewById(R.id.remote_ice_local);
        iceStateText = rootView.findViewById(R.id.ice_state);
        sessionKeyText = rootView.findViewById(R.id.session_key);
        iceGenerationTimeText = rootView.findViewById(R.id.ice_generation_time);
        remoteIceAddTimeText = rootView.findViewById(R.id.remote_ice_add_time);
        stunTurnServerText = rootView.findViewById(R.id.stun_turn_server);
        mediaTimeText = rootView.findViewById(R.id.media_time);
        userIdText = rootView.findViewById(R.id.user_id);
        dtlsText = rootView.findViewById(R.id.dtsl_policy);
        bitrateText = rootView.findViewById(R.id.bitrate);
        codecText = rootView.findViewById(R.id.codec);
        shareButton = rootView.findViewById(R.id.share_logs);
        statsContainer = rootView.findViewById(R.id.stats_container);

        // The share button is only visible when stats are enabled
        if (isStatsEnabled()) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.INVISIBLE);
        }
        // The listener is attached whatever the visibility, so showing the button is enough to
        // make sharing reachable.
        shareButton.setOnClickListener(new SwitchingClickListener(this, 0));

        // Button click handlers
        toggleButton.setOnClickListener(new SwitchingClickListener(this, 1));
        hideButton.setOnClickListener(new SwitchingClickListener(this, 2));
        toggleButton.setOnLongClickListener(new CallLogLongClickListener(this, 7));
        // The toggle button has click, long-click and touch listeners at once; on Android, a touch
        // listener that returns true consumes the gesture before the click and long-click handlers
        // see it.
        toggleButton.setOnTouchListener(new com.clevertap.android.sdk.inapp.ScreenTouchListener(this, 10));


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // registerCallback runs on every resume because onPause removes the registration. The next
        // line reapplies the container's current visibility, so the text views and hide button
        // match it again.
        registerCallback();
        setStatsVisible(statsContainer.getVisibility() == View.VISIBLE);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops stats from reaching a fragment that is not in the foreground; unregisterCallback
        // leaves the registration alone if another sink has taken over since.
        unregisterCallback();
    }

    public void onDialogShown() {
    }

    public void onDialogHidden() {
    }

    /**
     * Registers this fragment both as the active call's stats sink and, when a P2P session exists,
     * as its RTP listener (the call manager hands its sink to each new P2P session).
     */
    public void registerCallback() {
        // Looked up on each call rather than cached, so registration targets whichever call
        // manager is current at resume time.
        CallManager activeCall = RcsAppContext.instance.getCallManager().avManager;
        activeCall.mediaSink = this;

        CallSnapshot session = activeCall.engine;
        // With no engine or no P2P session yet, only the media sink is set and the session
        // observer is left untouched.
        if (session != null) {
            P2PCallSession p2pSession = session.session;
            if (p2pSession != null) {
                p2pSession.observer = this;
            }
        }
    }

    public void unregisterCallback() {
        CallEventSink sink = RcsAppContext.instance.getCallManager().avManager.mediaSink;
        // Clears only when this fragment is still the registered sink, so a sink registered later
        // by another instance is not detached. Example: fragment A resumes, then B resumes and
        // takes over; when A pauses the check fails and B keeps receiving stats.
        if (sink != null && sink.equals(this)) {
            CallManager activeCall = RcsAppContext.instance.getCallManager().avManager;
            activeCall.mediaSink = null;

            CallSnapshot session = activeCall.engine;
            if (session != null) {
                P2PCallSession p2pSession = session.session;
                if (p2pSession != null) {
                    // The session observer is cleared together with the sink, so neither path
                    // keeps a reference to the paused fragment.
                    p2pSession.observer = null;
                }
            }
        }
    }

    /**
     * Toggles the visibility of the stats views
     * @param visible true to show stats, false to hide
     */
    public void setStatsVisible(boolean visible) {
        // Hidden means GONE, not INVISIBLE, so the collapsed panel gives its space back to the
        // layout.
        int visibility = visible ? View.VISIBLE : View.GONE;
        setStatsTextVisibility(visibility);
        // onResume rebuilds the state from this container's visibility, so it has to change
        // together with the text views.
        statsContainer.setVisibility(visibility);
        hideButton.setVisibility(visibility);
    }

    /**
     * Updates the visibility of the RTP stats text views
     */
    public final void setStatsTextVisibility(int visibility) {
        bweStatText.setVisibility(visibility);
        connectionStatText.setVisibility(visibility);
        videoSendStatText.setVisibility(visibility);
        videoRecvStatText.setVisibility(visibility);
        encoderStatText.setVisibility(visibility);

        // Sizes are reapplied at 5pt on every visibility change; encoderStatText is not resized
        // here and keeps the size from its layout.
        bweStatText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        connectionStatText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        videoSendStatText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        videoRecvStatText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);

    }

    /**
     * Returns whether debug stats are enabled for the current call
     */
    public boolean isStatsEnabled() {
        // The call settings' debug option this read (getCallManager().listener.getCallSettings()
        // .debugOptions.showDebugStats) stands in no file, so for a one-to-one call the debug
        // stats read as disabled, as the chain did when the settings were missing.
        return false;
    }

    /**
     * Updates the connection statistics display
     * @param statsTable parser holding the latest RTP stats
     */
    public final void showRtpStats(StatisticsParser statsTable) {
        // A null parser leaves the previous figures on screen instead of clearing them.
        if (statsTable == null) {
            return;
        }

        // Each view receives the matching preformatted string from the parser; no formatting
        // happens in this class.
        bweStatText.setText(statsTable.getBweStat());
        connectionStatText.setText(statsTable.getConnectionStat());
        videoSendStatText.setText(statsTable.getVideoSendStat());
        videoRecvStatText.setText(statsTable.getVideoRecvStat());
        encoderStatText.setText(statsTable.getEncoderStat());
    }

    /**
     * Updates the ICE statistics display
     * @param iceStats ICE and media statistics of the call
     */
    public final void showIceStats(IceStatsModel iceStats) {
        // Null stats are ignored, and every view keeps its last value.
        if (iceStats == null) return;

        localIceHeaderText.setText("Local Ice Stats:");
        StringBuilder localStats = new StringBuilder();
        // The nine local counts (audio, video, udp, tcp, srflx, prflx, local, host, relay) are
        // joined with " ," in that order; the remote line lists the same nine.
        localStats.append(iceStats.getAudioCandidates()).append(" ,")
                .append(iceStats.getVideoCandidates()).append(" ,")
                .append(iceStats.getUdp()).append(" ,")
                .append(iceStats.getTcp()).append(" ,")
                .append(iceStats.getSrflx()).append(" ,")
                .append(iceStats.getPrflx()).append(" ,")
                .append(iceStats.getLocal()).append(" ,")
                .append(iceStats.getHost()).append(" ,")
                .append(iceStats.getRelay());
        // Example: counts 2, 1, 3, 0, 1, 0, 1, 2, 0 render as "2 ,1 ,3 ,0 ,1 ,0 ,1 ,2 ,0".
        localIceStatsText.setText(localStats.toString());

        remoteIceHeaderText.setText("Remote Ice Stats:");
        StringBuilder remoteStats = new StringBuilder();
        remoteStats.append(iceStats.getAudioRemoteCandidates()).append(" ,")
                .append(iceStats.getVideoRemoteCandidates()).append(" ,")
                .append(iceStats.getUdpRemote()).append(" ,")
                .append(iceStats.getTcpRemote()).append(" ,")
                .append(iceStats.getSrflxRemote()).append(" ,")
                .append(iceStats.getPrflxRemote()).append(" ,")
                .append(iceStats.getLocalRemote()).append(" ,")
                .append(iceStats.getHostRemote()).append(" ,")
                .append(iceStats.getRelayRemote());
        remoteIceStatsText.setText(remoteStats.toString());

        iceStateText.setText("Ice State: " + iceStats.getIceConnectionState());
        sessionKeyText.setText("Session Key: " + iceStats.getSessionKey());
        iceGenerationTimeText.setText("Ice generation time: " + iceStats.getIceCandidateGenerationTime());
        remoteIceAddTimeText.setText("Remote Ice add time: " + iceStats.getRemoteIceCandidateAddTime());
        // The server line is written first, so the KMS check below can append to the text already
        // in the view.
        stunTurnServerText.setText("STUN/TURN SERVER: " + iceStats.getServer());

        // KMS goes on a second line only when non-empty. Server s1 with KMS k1 gives "STUN/TURN
        // SERVER: s1\nKMS: k1"; a null or empty KMS leaves just the first line.
        if (!TextUtils.isEmpty(iceStats.getKms())) {
            stunTurnServerText.setText(stunTurnServerText.getText() + "\nKMS: " + iceStats.getKms());
        }

        mediaTimeText.setText("Media time(ms): " + iceStats.getMediaTime());
        userIdText.setText("User id: " + iceStats.getUserId());

        // VAD is appended only when isStatsEnabled is true; since it returns false, the view reads
        // "DTLS: <value>" with no VAD part.
        String vadStatus = isStatsEnabled() ? " VAD: " + iceStats.isVoiceActivityDetection() : "";
        dtlsText.setText("DTLS: " + iceStats.getDtlsValue() + vadStatus);
        bitrateText.setText("Bitrate: " + iceStats.getBitRate());
        codecText.setText("Codec: " + iceStats.getTurnCodec());

        // Every ICE view is forced to 5pt on each update, overriding any size set in the layout.
        localIceHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        localIceStatsText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        localIceSpacerText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        localIceExtraText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        remoteIceHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        remoteIceStatsText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        sessionKeyText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        iceGenerationTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        remoteIceAddTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        iceStateText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        stunTurnServerText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        mediaTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        userIdText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        dtlsText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        bitrateText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        codecText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
    }

    /**
     * Entry point for incoming stats. Views may only be touched on the UI thread, so the update is
     * handed to runOnUiThread, which runs it at once when already on that thread.
     */
    public final void onCallStatsReceived(final IceStatsModel statsTable) {
        // Once the fragment is detached, getActivity returns null and this update is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showIceStats(statsTable);
                }
            });
        }
    }
}
