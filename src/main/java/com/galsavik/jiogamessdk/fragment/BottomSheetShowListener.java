/*
 * Single show listener shared by two bottom sheet dialogs. On show it forwards the dialog
 * interface to the static onDialogShow handler of the fragment chosen at construction.
 */
package com.galsavik.jiogamessdk.fragment;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

// index selects which bottom sheet's show handler runs
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
   public final int index;
   public final BottomSheetDialogFragment dialog;

   public BottomSheetShowListener(BottomSheetDialogFragment dialog, int index) {
      this.index = index;
      this.dialog = dialog;
   }

   @Override
   public final void onShow(DialogInterface dialogInterface) {
      // Index 0 casts to ChangeProfileAvatarBSFragment and any other index casts to
      // MoreBSFragment. The index must match the dialog's real type, or the cast throws
      // ClassCastException.
      switch(this.index) {
      case 0:
         ChangeProfileAvatarBSFragment.onDialogShow((ChangeProfileAvatarBSFragment)this.dialog, dialogInterface);
         break;
      default:
         MoreBSFragment.onDialogShow((MoreBSFragment)this.dialog, dialogInterface);
      }

   }
}
