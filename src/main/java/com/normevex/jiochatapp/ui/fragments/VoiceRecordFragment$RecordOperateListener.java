package com.normevex.jiochatapp.ui.fragments;

import android.widget.ImageButton;

/**
 * Receives the voice button callbacks: finger movement in coordinates along with the button,
 * press, and release.
 */
public abstract interface VoiceRecordFragment$RecordOperateListener
{
  public abstract void onVoiceFingerMove(float x, float y, ImageButton button);

  public abstract void onRecordDown();

  public abstract void onRecordUp();
}
