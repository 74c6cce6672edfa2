/*
 * Click handler that sends its stored text to the holder's openUrl when the view is tapped. Every
 * mode does the same, and the holder and text are fixed when the handler is built.
 */
package com.normevex.jiochatapp.ui.holder;

import android.view.View;

public final class HolderTagClickListener implements View.OnClickListener {
  public final int mode;
  public final LinkPreviewHolder holder;
  public final String text;

  public HolderTagClickListener(LinkPreviewHolder holder, String text, int mode) {
    this.mode = mode;
    this.holder = holder;
    this.text = text;
  }

  @Override
  public final void onClick(View v) {
    switch (mode) {
      case 0:
        holder.openUrl(text);
        break;
      default:
        holder.openUrl(text);
        break;
    }
  }
}
