/*
 * Shows a call-debugging overlay that prints bandwidth, connection, video, encoder and ICE
 * statistics as small text. onCreateView inflates the overlay, caches its views and wires the
 * buttons. onResume registers this fragment as the stats callback on the shared AV view model, and
 * onPause removes it. Reports arrive through sendReport and sendIceStats, which post runnables
 * carrying this fragment and the data to the UI thread, so view updates happen off the caller's
 * thread. Whether the local user is the caller decides if the reconnect button is shown and if the
 * VAD flag is printed.
 */
package com.normevex.jiochatapp.ui.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.IceStatsModel;
import com.normevex.jiochatapp.ui.listener.SendStats;

import org.webrtc.jni.android.StatisticsParser;

/**
 * The whole class is marked for API level 11 so lint accepts the fragment and view calls used
 * below.
 */
@TargetApi(11)
public class HudFragment extends Fragment implements SendStats {
  private ImageButton toggleButton, expandButton;
  private TextView encoderStatView, connectionStatView, videoSendStatView, videoRecvStatView;
  TextView bweStatView;

  private TextView localIceTitleView, localIceStatsView, unusedStatViewK, unusedStatViewL, remoteIceTitleView, remoteIceStatsView;
  private TextView sessionKeyView;
  private TextView iceGenerationTimeView, remoteIceAddTimeView;
  private TextView iceStateView;
  private TextView stunTurnServerView;
  private TextView mediaTimeView;
  private TextView userIdView;
  private TextView dtlsView;
  private TextView bitrateView;
  private TextView codecView;
  private View rootView;
  protected Button reconnect;
  /**
   * The container's visibility is the only remembered show/hide state, and onResume reads it back
   * to reapply showStats to the other stat views.
   */
  View statsContainer;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // attachToRoot is false because the fragment machinery attaches the returned view to the
    // container itself.
    rootView = inflater.inflate(R.layout.hud_overlay, container, false);
    encoderStatView = ((TextView) rootView.findViewById(R.id.encoder_stat_call));
    bweStatView = ((TextView) rootView.findViewById(R.id.bwe_stat_call));
    connectionStatView = ((TextView) rootView.findViewById(R.id.connection_stat_call));
    videoSendStatView = ((TextView) rootView.findViewById(R.id.video_send_stat_call));
    videoRecvStatView = ((TextView) rootView.findViewById(R.id.video_recv_stat_call));

    toggleButton = rootView.findViewById(R.id.button_toggle_debug);
    expandButton = (ImageButton) rootView.findViewById(R.id.button_toggle_stats);

    localIceTitleView = rootView.findViewById(R.id.local_ice_stats_title_call);
    localIceStatsView = (TextView) rootView.findViewById(R.id.local_ice_stats_call);
    unusedStatViewK = (TextView) rootView.findViewById(R.id.unused_stat_K_call);
    unusedStatViewL = (TextView) rootView.findViewById(R.id.unused_stat_L_call);
    remoteIceTitleView = (TextView) rootView.findViewById(R.id.remote_ice_stats_title_call);
    remoteIceStatsView = (TextView) rootView.findViewById(R.id.remote_ice_stats_call);
    iceStateView = rootView.findViewById(R.id.ice_state_call);
    sessionKeyView = rootView.findViewById(R.id.session_key_call);
    iceGenerationTimeView = rootView.findViewById(R.id.ice_generation_time_call);
    remoteIceAddTimeView = (TextView) rootView.findViewById(R.id.remote_ice_add_time_call);
    stunTurnServerView = rootView.findViewById(R.id.stun_turn_server_call);
    mediaTimeView = rootView.findViewById(R.id.media_time_call);
    userIdView = rootView.findViewById(R.id.user_id_call);
    dtlsView = rootView.findViewById(R.id.dltsview_call);
    bitrateView = rootView.findViewById(R.id.bitRateview_call);
    codecView = rootView.findViewById(R.id.turnCodecview_call);

    reconnect = rootView.findViewById(R.id.reconnect_button_call);
    statsContainer = rootView.findViewById(R.id.stats_container_call);

    // isCaller is checked only once, when the view is created, so session data that arrives later
    // does not change the button. INVISIBLE keeps the button's layout space, whereas GONE would
    // remove it.
    if(isCaller()) {
      reconnect.setVisibility(View.VISIBLE);
    }
    else {
      reconnect.setVisibility(View.INVISIBLE);
    }
    // Each listener receives this fragment; what a click, long press or touch does is decided in
    // those listener classes.
    reconnect.setOnClickListener(new ReconnectClickListener(this));

    toggleButton.setOnClickListener(new ToggleButtonClickListener(this));
    expandButton.setOnClickListener(new ExpandButtonClickListener(this));
    toggleButton.setOnLongClickListener(new ToggleButtonLongPressListener(this));
    toggleButton.setOnTouchListener(new ToggleButtonTouchListener(this));
    return rootView;
  }

  /**
   * Hiding uses GONE rather than INVISIBLE, so the stat rows, container and expand button free
   * their layout space.
   */
  protected void showStats(boolean visible) {
    int visibility = visible ? View.VISIBLE : View.GONE;
    setStatsVisibility(visibility);
    statsContainer.setVisibility(visibility);
    expandButton.setVisibility(visibility);
  }

  public static HudFragment newInstance() {
    return new HudFragment();
  }

  protected void setStatsReportCallback() {
    // The view model holds a single send-stats slot, so registering here replaces any callback set
    // before.
    RcsAppContext.instance.getRtmManager().getAvViewModel().setSendStatsCallback(this);
  }

  protected void removeStatsReportCallback() {
    SendStats statsCallBack = RcsAppContext.instance.getRtmManager().getAvViewModel().getSendStats();
    // The identity check stops a paused fragment from clearing a callback that another object
    // registered after it. For example, if a second overlay resumed first, this pause leaves its
    // callback in place.
    if(statsCallBack != null && statsCallBack.equals(this)) {
      RcsAppContext.instance.getRtmManager().getAvViewModel().setSendStatsCallback(null);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    setStatsReportCallback();
    // This reapplies the container's current state. If the container is GONE, the stat views,
    // container and expand button are all set GONE again, and the text sizes are reset as well.
    showStats(statsContainer.getVisibility() == View.VISIBLE);
  }

  @Override
  public void onPause() {
    super.onPause();
    removeStatsReportCallback();
  }

  /**
   * The bandwidth, connection and video send/receive views are also fixed at 5 points here, so
   * every show or hide resets their size.
   */
  private void setStatsVisibility(int visibility) {
    bweStatView.setVisibility(visibility);
    connectionStatView.setVisibility(visibility);
    videoSendStatView.setVisibility(visibility);
    videoRecvStatView.setVisibility(visibility);
    encoderStatView.setVisibility(visibility);

    bweStatView.setTextSize(TypedValue.COMPLEX_UNIT_PT,5f);
    connectionStatView.setTextSize(TypedValue.COMPLEX_UNIT_PT,5f);
    videoSendStatView.setTextSize(TypedValue.COMPLEX_UNIT_PT,5f);
    videoRecvStatView.setTextSize(TypedValue.COMPLEX_UNIT_PT,5f);
  }

  public void updateEncoderStatistics(final StatisticsParser statisticsParser) {
    // A null report returns early, so the views keep the previous report's text.
    if (statisticsParser == null) {
      return;
    }

    bweStatView.setText(statisticsParser.getBweStat());
    connectionStatView.setText(statisticsParser.getConnectionStat());
    videoSendStatView.setText(statisticsParser.getVideoSendStat());
    videoRecvStatView.setText(statisticsParser.getVideoRecvStat());
    encoderStatView.setText(statisticsParser.getEncoderStat());
  }

  public void updateIceStats(final IceStatsModel iceStatsModel){
    // A null model leaves every ICE view showing its last values.
    if(iceStatsModel == null)
      return;

    String strIceStats;

    localIceTitleView.setText("Local Ice Stats:");
    // The nine local counts are joined with " ,", so audio 2, video 1, udp 3, tcp 0, srflx 1,
    // prflx 0, local 0, host 2 and relay 1 display as "2 ,1 ,3 ,0 ,1 ,0 ,0 ,2 ,1".
    strIceStats = (iceStatsModel.getAudioCandidates() + " ," + iceStatsModel.getVideoCandidates() + " ," + iceStatsModel.getUdp() + " ,"
            + iceStatsModel.getTcp() + " ," + iceStatsModel.getSrflx() + " ," + iceStatsModel.getPrflx() + " ," + iceStatsModel.getLocal() + " ,"
            + iceStatsModel.getHost() + " ," + iceStatsModel.getRelay());

    localIceStatsView.setText(strIceStats);

    remoteIceTitleView.setText("Remote Ice Stats:");
    // The remote line follows the same nine-field order as the local one, so the two lines can be
    // compared column by column.
    strIceStats = (iceStatsModel.getAudioRemoteCandidates() + " ," +iceStatsModel.getVideoRemoteCandidates() + " ," +iceStatsModel.getUdpRemote() + " ," +
            iceStatsModel.getTcpRemote() + " ," +iceStatsModel.getSrflxRemote() + " ," +iceStatsModel.getPrflxRemote() + " ," +iceStatsModel.getLocalRemote()+ " ," +
            iceStatsModel.getHostRemote() + " ," +iceStatsModel.getRelayRemote());

    remoteIceStatsView.setText(strIceStats);

    iceStateView.setText("Ice State: " + iceStatsModel.getIceConnectionState());
    sessionKeyView.setText("Session Key: " + iceStatsModel.getSessionKey());
    iceGenerationTimeView.setText("Ice generation time: " + iceStatsModel.getIceCandidateGenerationTime());
    remoteIceAddTimeView.setText("Remote Ice add time: " + iceStatsModel.getRemoteIceCandidateAddTime());
    stunTurnServerView.setText("STUN/TURN SERVER: " + iceStatsModel.getServer());
    // TextUtils.isEmpty is true for both null and "", so the KMS line is appended only when a
    // value is present. It is added to the server text that was just set, on a second line.
    if(!TextUtils.isEmpty(iceStatsModel.getKms())) {
      stunTurnServerView.setText(stunTurnServerView.getText() + "\nKMS: " + iceStatsModel.getKms());
    }
    mediaTimeView.setText("Media time(ms): " + iceStatsModel.getMediaTime());
    userIdView.setText("User id: " + iceStatsModel.getUserId());
    String strVdaView = "";
    // When isCaller is false, strVdaView stays empty and the DTLS line carries no VAD part.
    if(isCaller()) {
      strVdaView = " VAD: " + iceStatsModel.isVoiceActivityDetection
              ();
    }
    dtlsView.setText("DTLS: " + iceStatsModel.getDtlsValue() + strVdaView);
    bitrateView.setText("Bitrate: " + iceStatsModel.getBitRate());
    codecView.setText("Codec: " + iceStatsModel.getTurnCodec());

    // Sizes are reapplied on every update, so these views stay at 5 points whatever the layout
    // sets.
    localIceTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PT,5f);
    localIceStatsView.setTextSize(TypedValue.COMPLEX_UNIT_PT,5f);
    unusedStatViewK.setTextSize(TypedValue.COMPLEX_UNIT_PT,5f);
    unusedStatViewL.setTextSize(TypedValue.COMPLEX_UNIT_PT,5f);
    remoteIceTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PT,5f);
    remoteIceStatsView.setTextSize(TypedValue.COMPLEX_UNIT_PT,5f);
    sessionKeyView.setTextSize(TypedValue.COMPLEX_UNIT_PT,5f);
    iceGenerationTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PT,5f);
    remoteIceAddTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PT,5f);
    iceStateView.setTextSize(TypedValue.COMPLEX_UNIT_PT,5f);
    stunTurnServerView.setTextSize(TypedValue.COMPLEX_UNIT_PT,5f);
    mediaTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PT,5f);
    userIdView.setTextSize(TypedValue.COMPLEX_UNIT_PT,5f);
    dtlsView.setTextSize(TypedValue.COMPLEX_UNIT_PT,5f);
    bitrateView.setTextSize(TypedValue.COMPLEX_UNIT_PT,5f);
    codecView.setTextSize(TypedValue.COMPLEX_UNIT_PT,5f);

  }

  /**
   * This is called from outside the UI thread and posts the update. Like sendIceStats, it skips
   * the update when there is no activity, so a report arriving after detach is dropped.
   */
  @Override
  public void sendReport(StatisticsParser statisticsParser) {
    // getActivity returns null once the fragment is detached, which is the case being guarded
    // here.
    Activity activity = getActivity();
    if (activity != null)
      activity.runOnUiThread(new EncoderStatsUpdater(this, statisticsParser));
  }

  @Override
  public void sendIceStats(IceStatsModel iceStatsModel){
    // This uses the same detach guard as sendReport, so ICE stats arriving after detach are
    // dropped.
    if(getActivity() != null)
      getActivity().runOnUiThread(new IceStatsUpdater(this, iceStatsModel));
  }

  protected boolean isCaller() {
    // A missing session or a missing self participant counts as not the caller. In that case the
    // reconnect button is hidden and VAD is omitted until the value is checked again.
    if( (RcsAppContext.instance.getRtmManager().getAvViewModel().getSessionData() == null) ||
            (RcsAppContext.instance.getRtmManager().getAvViewModel().getSessionData().getSelf() == null) ) {
      return false;
    }

    return RcsAppContext.instance.getRtmManager().getAvViewModel().getSessionData().getSelf().isCaller() ;
  }

  // Hooks that subclasses may override to react to the toggle button's long press.
  protected void onToggleButtonLongPressEnd() {
  }
  protected void onToggleButtonLongPressed() {
  }

}
