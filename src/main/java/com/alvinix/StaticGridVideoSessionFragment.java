package com.alvinix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;

import java.util.ArrayList;

import app.contacts.DispatchTask;
import app.ui.contactcard.ActionClickListener;
import peer.PeerHolder;
import qa.RoomController;

import org.webrtc.SurfaceViewRenderer;

/**
 * The video room's grid (PeerVideoActivity's R.id.videoGridFragment): one cell per peer, the
 * local one first, each a video view with the member's name under the room's controls. A tap on
 * the grid shows or hides the controls (ActionClickListener's default case); the call timer
 * ticks once a second (DispatchTask 16).
 */
public class StaticGridVideoSessionFragment extends BaseVideoSessionFragment {
  public static final int DEFAULT_MODE = 0;

  public TextView durationView;
  public room.session.RoomController callController;
  public final DispatchTask durationRunnable = new DispatchTask(this, 16);
  public GridLayout videoGrid;
  /** One cell per peer shown; cells are kept and reused as peers come and go. */
  public final ArrayList<View> cells = new ArrayList<>();
  /** The peer each cell shows, by index. */
  public final ArrayList<PeerHolder> shownPeers = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_static_grid_video_session, container, false);
    videoGrid = rootView.findViewById(R.id.videoGrid);
    overlayView = rootView.findViewById(R.id.controlsOverlay);
    durationView = rootView.findViewById(R.id.callDuration);
    backButton = rootView.findViewById(R.id.back);
    videoButton = rootView.findViewById(R.id.toggleVideo);
    audioButton = rootView.findViewById(R.id.audioButton);
    cameraSwitchButton = rootView.findViewById(R.id.switchCamera);
    hangupButton = rootView.findViewById(R.id.hangupButton);
    addMemberButton = rootView.findViewById(R.id.addMemberButton);
    bluetoothButton = rootView.findViewById(R.id.bluetoothButton);
    fullscreenButton = rootView.findViewById(R.id.fullscreenButton);
    for (View button : new View[] {backButton, videoButton, audioButton, cameraSwitchButton, hangupButton,
        addMemberButton, bluetoothButton, fullscreenButton}) {
      button.setOnClickListener(this);
    }
    videoGrid.setOnClickListener(new ActionClickListener(this, 19));
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    callController = session;
    if (session != null && session.room != null) {
      updateAudioButton();
      updateVideoButton();
    }
    updateVideoViews();
    durationView.removeCallbacks(durationRunnable);
    durationView.post(durationRunnable);
  }

  @Override
  public void onPause() {
    super.onPause();
    durationView.removeCallbacks(durationRunnable);
  }

  @Override
  public void onDestroyView() {
    for (PeerHolder holder : shownPeers) {
      holder.renderer.attachRenderer(null, false, false);
    }
    shownPeers.clear();
    for (View cell : cells) {
      ((SurfaceViewRenderer) cell.findViewById(R.id.peerVideo)).release();
    }
    cells.clear();
    super.onDestroyView();
  }

  /**
   * Lays the room's peers out again (the room's peer list changed): the local peer first, then
   * the remote ones in the room's order, two to a row.
   */
  public final void updateVideoViews() {
    RoomController room = sessionListener != null ? sessionListener.getRoom() : null;
    if (room == null || videoGrid == null) {
      return;
    }
    ArrayList<PeerHolder> peers = new ArrayList<>();
    if (room.localPeer != null) {
      peers.add(room.localPeer);
    }
    for (Object peer : room.remotePeers) {
      peers.add((PeerHolder) peer);
    }
    for (PeerHolder holder : shownPeers) {
      holder.renderer.attachRenderer(null, false, false);
    }
    shownPeers.clear();
    videoGrid.removeAllViews();
    LayoutInflater inflater = LayoutInflater.from(getContext());
    while (cells.size() < peers.size()) {
      View cell = inflater.inflate(R.layout.item_video_grid_cell, videoGrid, false);
      ((SurfaceViewRenderer) cell.findViewById(R.id.peerVideo)).init(room.rootEglBase.getEglBaseContext(), null);
      cells.add(cell);
    }
    // One peer fills the screen; more share it two to a row.
    videoGrid.setColumnCount(peers.size() > 1 ? 2 : 1);
    for (int i = 0; i < peers.size(); i++) {
      PeerHolder holder = peers.get(i);
      View cell = cells.get(i);
      SurfaceViewRenderer video = cell.findViewById(R.id.peerVideo);
      boolean local = holder == room.localPeer;
      video.setMirror(local);
      holder.renderer.attachRenderer(video, local, true);
      shownPeers.add(holder);
      bindMemberLabel(holder, (TextView) cell.findViewById(R.id.peerName), false, null);
      GridLayout.LayoutParams params = new GridLayout.LayoutParams(
          GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
      params.width = 0;
      params.height = 0;
      videoGrid.addView(cell, params);
    }
  }

  /**
   * A peer's connection is being restored (START) or is back or lost (SUCCESS, FAIL): its cell's
   * name shows the reconnect notice while it lasts.
   */
  public final void showReconnectStatus(PeerHolder participant, DramedexReconnectController.ReconnectStatus status) {
    int index = shownPeers.indexOf(participant);
    if (index < 0) {
      return;
    }
    TextView label = cells.get(index).findViewById(R.id.peerName);
    String notice = status == DramedexReconnectController.ReconnectStatus.START ? getString(R.string.video_room_reconnecting) : null;
    bindMemberLabel(participant, label, true, notice);
  }
}
