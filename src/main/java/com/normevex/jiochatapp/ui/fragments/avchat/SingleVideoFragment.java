/*
 * Holds the big and small video containers of a one-to-one video call and passes user actions on
 * to the RTM manager and to an optional SingleVideoActionListener. createView looks up the views
 * and tells the listener they exist, and init then attaches one shared click listener to all three
 * views. The package-private action methods call the RTM manager first and then the listener.
 * releaseSurfaceView empties both containers on pause and on destroy, so they are empty after a
 * resume until something adds video views again.
 */
package com.normevex.jiochatapp.ui.fragments.avchat;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.ArrayList;

public class SingleVideoFragment extends BaseFragment
{
  /**
   * Optional callback. Every notification checks it for null, so when it is unset the
   * notifications are dropped. It must be set before createView runs to receive onViewCreated.
   */
  private SingleVideoActionListener mSingleVideoActionListener;
  /**
   * A single reused list: getLayoutList clears and refills it on each call, so a list returned
   * earlier has its contents replaced.
   */
  private ArrayList<LinearLayout>   mLayoutList       = new ArrayList<LinearLayout>();

  private View.OnClickListener      mOnClickListener  = new SingleVideoClickListener(this);

  private LinearLayout              mBigVideoLayout;

  private LinearLayout              mSmallVideoLayout;

  private ImageView                 mSwitchCameraImageView;

  public static SingleVideoFragment newInstance(long accId) {
    SingleVideoFragment fragment = new SingleVideoFragment();
    return fragment;
  }

  @Override
  public void onReceive(String action, int resultCode, Bundle intent) {
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_single_video;
  }

  @Override
  public void createView(LayoutInflater inflater, ViewGroup container, View rootView, Bundle savedInstanceState) {
    mBigVideoLayout = rootView.findViewById(R.id.single_video);
    mSmallVideoLayout = rootView.findViewById(R.id.single_small_video);
    mSwitchCameraImageView = rootView.findViewById(R.id.single_video_camera_switch);
    // The small preview is made visible only when the RTM manager reports a connection; otherwise
    // it keeps the visibility set in the layout.
    if (RcsAppContext.instance.getRtmManager().isConnected()) {
      mSmallVideoLayout.setVisibility(View.VISIBLE);
    }
    // Fires only after the three views are assigned, so the listener can already call
    // getLayoutList or the show and hide methods.
    if (mSingleVideoActionListener != null) {
      mSingleVideoActionListener.onViewCreated();
    }
  }

  @Override
  public void initTitle(NavBarLayout navibar) {
  }

  /**
   * Relies on createView having already assigned the three views; the listener calls would fail on
   * null fields otherwise.
   */
  @Override
  public void init(Bundle savedInstanceState) {
    setAttachmentImageViewBG();
    mBigVideoLayout.setOnClickListener(mOnClickListener);
    mSmallVideoLayout.setOnClickListener(mOnClickListener);
    mSwitchCameraImageView.setOnClickListener(mOnClickListener);
  }

  @Override
  protected void setBroadcaseFilter(IntentFilter intentFilter) {
    return;
  }

  @Override
  protected boolean registerReceiver() {
    return false;
  }

  private void setAttachmentImageViewBG() {
  }

  final void screenStateChanged() {
    if (mSingleVideoActionListener != null)
      mSingleVideoActionListener.onScreenStateChanged();
  }

  final void switchSmallAndBigVideo() {
    // The small container is passed to the RTM manager, and the manager acts on the swap before
    // the listener is notified.
    RcsAppContext.instance.getRtmManager().switchBigSmall(mSmallVideoLayout);
    if (mSingleVideoActionListener != null)
      mSingleVideoActionListener.onSwitchSmallAndBigVideo();
  }

  final void swichCamera() {
    RcsAppContext.instance.getRtmManager().switchCamera();
    if (mSingleVideoActionListener != null) {
      mSingleVideoActionListener.onSwichCamera();
    }
  }

  public void setSingleVideoActionListener(SingleVideoActionListener mSingleVideoActionListener) {
    this.mSingleVideoActionListener = mSingleVideoActionListener;
  }

  /**
   * The order is fixed, big first and small second, so callers can pick a container by its index.
   */
  public ArrayList<LinearLayout> getLayoutList() {
    mLayoutList.clear();
    mLayoutList.add(mBigVideoLayout);
    mLayoutList.add(mSmallVideoLayout);
    return mLayoutList;
  }

  /**
   * Removes every child of both containers, including any video surfaces. Called from both onPause
   * and onDestroy.
   */
  public void releaseSurfaceView() {
    mBigVideoLayout.removeAllViews();
    mSmallVideoLayout.removeAllViews();
  }

  @Override
  public void onPause() {
    super.onPause();
    releaseSurfaceView();
  }

  public void showSwitchCamera() {
    mSwitchCameraImageView.setVisibility(View.VISIBLE);
  }

  /**
   * GONE rather than INVISIBLE, so the button also gives up its layout space.
   */
  public void hidenSwitchCamera() {
    mSwitchCameraImageView.setVisibility(View.GONE);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    releaseSurfaceView();
  }

}
