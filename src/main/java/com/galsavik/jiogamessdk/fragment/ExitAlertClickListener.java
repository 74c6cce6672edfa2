/*
 * Routes clicks on the exit alert to the dialog's static confirm or cancel handler.
 */
package com.galsavik.jiogamessdk.fragment;

import android.view.View;

// index selects which of the dialog's click handlers runs
public final class ExitAlertClickListener implements View.OnClickListener {
   public final int index;
   public final CustomExitAlertDialogFragment fragment;

   public ExitAlertClickListener(CustomExitAlertDialogFragment fragment, int index) {
      this.index = index;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // Only index 0 confirms the exit; any other index, for example 1, cancels.
      switch(this.index) {
      case 0:
         CustomExitAlertDialogFragment.onExitConfirmClick(this.fragment, view);
         break;
      default:
         CustomExitAlertDialogFragment.onExitCancelClick(this.fragment, view);
      }

   }
}
