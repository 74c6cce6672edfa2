/*
 * Implements a click listener that passes the clicked view to one of nine static
 * NativeAdViewRenderer handlers, chosen by an action code fixed at construction.
 */
package com.galsavik.jioads.native_.renderer;

import android.view.View;

public final class RendererClickListener implements View.OnClickListener {
   /**
    * Codes 0 to 7 select a named handler; every other value goes to onInfoClicked.
    */
   public final int action;
   public final NativeAdViewRenderer renderer;

   public RendererClickListener(NativeAdViewRenderer renderer, int action) {
      this.action = action;
      this.renderer = renderer;
   }

   public final void onClick(View view) {
      switch(this.action) {
      case 0:
         NativeAdViewRenderer.onCtaClicked(this.renderer, view);
         return;
      case 1:
         NativeAdViewRenderer.onMuteClicked(this.renderer, view);
         return;
      case 2:
         NativeAdViewRenderer.onSkipClicked(this.renderer, view);
         return;
      case 3:
         NativeAdViewRenderer.onCloseClicked(this.renderer, view);
         return;
      case 4:
         NativeAdViewRenderer.onPlayPauseClicked(this.renderer, view);
         return;
      case 5:
         NativeAdViewRenderer.onExpandClicked(this.renderer, view);
         return;
      case 6:
         NativeAdViewRenderer.onReplayClicked(this.renderer, view);
         return;
      case 7:
         NativeAdViewRenderer.onAdClicked(this.renderer, view);
         return;
      // Example: action 8 reaches onInfoClicked here, and so would any out-of-range code such as
      // 12 or -3.
      default:
         NativeAdViewRenderer.onInfoClicked(this.renderer, view);
      }
   }
}
