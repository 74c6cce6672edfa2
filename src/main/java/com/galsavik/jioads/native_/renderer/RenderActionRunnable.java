/*
 * Wraps a renderer and an integer action code in a Runnable; when run, the code selects one of ten
 * static NativeAdViewRenderer operations and calls it on that renderer. The same class can be
 * posted for any of these operations, with only the code differing.
 */
package com.galsavik.jioads.native_.renderer;

public final class RenderActionRunnable implements Runnable {
   /**
    * Codes 0 to 8 pick a named operation; any other value, negative or above 8, falls through to
    * releaseMedia.
    */
   public final int action;
   public final NativeAdViewRenderer renderer;

   public RenderActionRunnable(NativeAdViewRenderer renderer, int action) {
      this.action = action;
      this.renderer = renderer;
   }

   public final void run() {
      switch(this.action) {
      case 0:
         NativeAdViewRenderer.refreshLayout(this.renderer);
         return;
      case 1:
         NativeAdViewRenderer.updateProgress(this.renderer);
         return;
      case 2:
         NativeAdViewRenderer.hideLoader(this.renderer);
         return;
      case 3:
         NativeAdViewRenderer.showLoader(this.renderer);
         return;
      case 4:
         NativeAdViewRenderer.startAutoplay(this.renderer);
         return;
      case 5:
         NativeAdViewRenderer.resumeMedia(this.renderer);
         return;
      case 6:
         NativeAdViewRenderer.pauseMedia(this.renderer);
         return;
      case 7:
         NativeAdViewRenderer.notifyAdRendered(this.renderer);
         return;
      case 8:
         NativeAdViewRenderer.notifyRenderFailed(this.renderer);
         return;
      // Example: an action of 9 or -1 reaches this branch and releases the renderer's media.
      default:
         NativeAdViewRenderer.releaseMedia(this.renderer);
         return;
      }
   }
}
