/*
 * Routes clicks on the avatar-change sheet to its static back or save handler, passing the
 * fragment and the clicked view.
 */
package com.galsavik.jiogamessdk.fragment;

import android.view.View;

// index selects which of the fragment's click handlers runs
public final class ChangeProfileAvatarClickListener implements View.OnClickListener {
   public final int index;
   public final ChangeProfileAvatarBSFragment fragment;

   public ChangeProfileAvatarClickListener(ChangeProfileAvatarBSFragment fragment, int index) {
      this.index = index;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // Only index 0 means back; any other value, such as 1 or 5, runs save.
      switch(this.index) {
      case 0:
         ChangeProfileAvatarBSFragment.onBackClick(this.fragment, view);
         break;
      default:
         ChangeProfileAvatarBSFragment.onSaveClick(this.fragment, view);
      }

   }
}
