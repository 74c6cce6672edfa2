/*
 * Routes clicks in the web browser dialog to its static close or back handler.
 */
package com.galsavik.jiogamessdk.fragment;

import android.view.View;

// index selects which of the browser dialog's click handlers runs
public final class WebBrowserClickListener implements View.OnClickListener {
   public final int index;
   public final CustomWebBrowserDialogFragment fragment;

   public WebBrowserClickListener(CustomWebBrowserDialogFragment fragment, int index) {
      this.index = index;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // Index 0 always closes, and any other index steps back in history or closes when none
      // remains.
      switch(this.index) {
      case 0:
         CustomWebBrowserDialogFragment.onCloseClicked(this.fragment, view);
         break;
      default:
         CustomWebBrowserDialogFragment.onBackOrCloseClicked(this.fragment, view);
      }

   }
}
