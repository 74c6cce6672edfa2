package com.normevex.jiochatapp.ui.adapters.image;

/**
 * Told when the number of selected pictures changes.
 */
public interface SelectPictureAdapter$SelectedListener {
  public void onSelectedCountChange(int count);
}
