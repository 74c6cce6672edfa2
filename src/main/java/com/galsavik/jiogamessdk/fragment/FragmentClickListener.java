/*
 * Click listener shared by two dialog fragments, choosing by index both the fragment's type and
 * the handler to call.
 */
package com.galsavik.jiogamessdk.fragment;

import android.view.View;

import androidx.fragment.app.DialogFragment;

// index selects which fragment type and click handler is used
public final class FragmentClickListener implements View.OnClickListener {
   public final int index;
   public final DialogFragment fragment;

   public FragmentClickListener(DialogFragment fragment, int index) {
      this.index = index;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // Index 0 casts to CustomReadMoreAlertDialogFragment, and every other index casts to
      // GameInfoBottomSheetFragment and calls its onProceedClick. A fragment of the wrong type
      // throws ClassCastException.
      switch(this.index) {
      case 0:
         CustomReadMoreAlertDialogFragment.onCloseClicked((CustomReadMoreAlertDialogFragment)this.fragment, view);
         break;
      default:
         ((GameInfoBottomSheetFragment)this.fragment).onProceedClick();
      }

   }
}
