/*
 * Hosts a single hold-to-record button and forwards its gestures to a RecordOperateListener
 * supplied by the owner. A press posts mVoiceDownRunnable to the fragment's handler, and that
 * runnable calls onRecordDown. A move reports raw screen coordinates. A release or cancel drops
 * any pending press, restores the button background and calls onRecordUp. VoiceWindow's static
 * finger-moved hook is set in createView and cleared in onDestroyView and clean; it switches the
 * hint text by whether the finger is outside the button.
 */
package com.normevex.jiochatapp.ui.fragments;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import org.almenex.voice.VoiceWindow;
import org.almenex.voice.VoiceWindow.FingerMoved;

@SuppressLint({"ValidFragment"})
public class VoiceRecordFragment extends BaseFragment
{
  // Built with no looper argument, so it posts to the looper of the thread that constructs the
  // fragment.
  Handler mHandler = new Handler();
  ImageButton mTouchRecordView;
  TextView mTouchRecordHint;
  // May be null; every callback checks it before use.
  VoiceRecordFragment.RecordOperateListener mRecordOperateListener;
  // The three helpers keep only a reference to this fragment and read its fields when they fire,
  // so a listener set later still takes effect.
  private View.OnTouchListener mVoiceButtonTouchListener = new VoiceButtonTouchListener(this);
  Runnable mVoiceDownRunnable = new VoiceDownRunnable(this);
  VoiceWindow.FingerMoved mFingerMovedListener = new VoiceFingerMovedListener(this);
  public VoiceRecordFragment(VoiceRecordFragment.RecordOperateListener recordOperateListener)
  {
    mRecordOperateListener = recordOperateListener;
  }

  // The system recreates fragments through this no-argument constructor, so after recreation the
  // listener stays null until setRecordOperateListener is called.
  public VoiceRecordFragment() {
  }

  public void setRecordOperateListener(VoiceRecordFragment.RecordOperateListener listener) {
    mRecordOperateListener = listener;
  }

  public void createView(LayoutInflater inflater, ViewGroup parent, View contentView, Bundle savedInstanceState)
  {
    mTouchRecordView = ((ImageButton)contentView.findViewById(R.id.touch_record_view));

    mTouchRecordHint = ((TextView)contentView.findViewById(R.id.touch_record_hint));
    mTouchRecordView.setOnTouchListener(mVoiceButtonTouchListener);
    // The hook is static on VoiceWindow, so the fragment that most recently created its view
    // replaces any earlier one.
    VoiceWindow.setOnFingerMovedListener(mFingerMovedListener);
    hasNavBar = false;
  }

  public void onPause()
  {
    // Sets the same background the release handler sets, so a press still shown when the fragment
    // pauses is reset.
    mTouchRecordView.setBackgroundResource(2131231077);
    super.onPause();
  }

  public int getLayoutId()
  {
    return R.layout.fragment_voice_record_touch;
  }

  protected boolean registerReceiver()
  {
    return false;
  }

  protected void setBroadcaseFilter(IntentFilter filter)
  {
  }

  public void onReceive(String action, int type, Bundle extra)
  {
  }

  public void initTitle(NavBarLayout navBarLayout)
  {
  }

  public void init(Bundle savedInstanceState)
  {
  }

  // Cancels the pending press runnable and detaches the touch and finger-move listeners before the
  // listener is cleared, so no callback runs afterwards. Every step is safe to repeat, so it can be called more
  // than once.
  public void clean()
  {
    if (mHandler != null) {
      mHandler.removeCallbacks(mVoiceDownRunnable);
    }

    if (mTouchRecordView != null) {
      mTouchRecordView.setOnTouchListener(null);
      mTouchRecordView = null;
    }

    VoiceWindow.setOnFingerMovedListener(null);
    setRecordOperateListener(null);
  }

  @Override
  public void onDestroyView()
  {
    // Clears only the static hook; the touch listener and any pending press stay until clean runs.
    VoiceWindow.setOnFingerMovedListener(null);
    super.onDestroyView();
  }

    public static abstract interface RecordOperateListener
    {
      /**
       * x and y are raw screen coordinates from getRawX and getRawY, not coordinates relative to
       * the button.
       */
      public abstract void onVoiceFingerMove(float x, float y, ImageButton button);

      public abstract void onRecordDown();

      public abstract void onRecordUp();
    }

    /**
     * The record button's touches: a press starts the recording (through mVoiceDownRunnable), a
     * move reports the finger, a release or cancel ends it and resets the button.
     */
    static final class VoiceButtonTouchListener implements View.OnTouchListener
    {
      private final VoiceRecordFragment fragment;

      VoiceButtonTouchListener(VoiceRecordFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public boolean onTouch(View view, MotionEvent event)
      {
        RecordOperateListener listener = fragment.mRecordOperateListener;
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            // The press is posted rather than called, so onRecordDown runs on a later handler turn
            // and a release that arrives first removes it.
            fragment.mHandler.post(fragment.mVoiceDownRunnable);
            // Returning true for the press is what keeps the later move and release events coming
            // to this view.
            return true;
          case MotionEvent.ACTION_MOVE:
            if (listener != null) {
              listener.onVoiceFingerMove(event.getRawX(), event.getRawY(), fragment.mTouchRecordView);
            }
            return true;
          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL:
            fragment.mHandler.removeCallbacks(fragment.mVoiceDownRunnable);
            view.setBackgroundResource(2131231077);
            if (listener != null) {
              listener.onRecordUp();
            }
            return true;
          default:
            // Other actions, such as a second pointer going down, are left unhandled.
            return false;
        }
      }
    }

    /** The press on the record button, handed to the listener. */
    static final class VoiceDownRunnable implements Runnable
    {
      private final VoiceRecordFragment fragment;

      VoiceDownRunnable(VoiceRecordFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void run()
      {
        if (fragment.mRecordOperateListener != null) {
          fragment.mRecordOperateListener.onRecordDown();
        }
      }
    }

    /** The voice window's finger state shown in the fragment's hint: release to cancel once outside the button. */
    static final class VoiceFingerMovedListener implements VoiceWindow.FingerMoved
    {
      private final VoiceRecordFragment fragment;

      VoiceFingerMovedListener(VoiceRecordFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void moveOnImageButton(boolean outside)
      {
        if (fragment.mTouchRecordHint != null) {
          fragment.mTouchRecordHint.setText(outside ? R.string.release_to_cancel : R.string.slide_to_cancel);
        }
      }
    }
}
