/*
 * Dialog that shows a short and a long description with a close button. The caller sets both texts
 * through setValue or the setters before showing it. onCreateView looks up each required child
 * view and builds the binding, and onViewCreated copies the texts in, hiding any that are empty.
 * onStart makes the window background transparent, and show adds the fragment in a transaction
 * that may be committed after state is saved.
 */
package com.galsavik.jiogamessdk.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import androidx.viewbinding.ViewBindings;
import com.galsavik.jiogamessdk.R;
import com.galsavik.jiogamessdk.ReadMoreDialogBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CustomReadMoreAlertDialogFragment extends DialogFragment {
   /**
    * Both texts default to empty, so one that is never set is hidden rather than shown blank.
    */
   private String mShortDescriptionText = "";
   private String mLongDescriptionText = "";
   /**
    * Set only in onCreateView. getBinding fails its null check if called before then.
    */
   private ReadMoreDialogBinding _binding;
   public static final int $stable = 8;

   private final ReadMoreDialogBinding getBinding() {
      ReadMoreDialogBinding binding = this._binding;
      Intrinsics.checkNotNull(binding);
      return binding;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflated without attaching to the container. The root is later cast to ConstraintLayout,
      // so the layout's root must be one.
      View view = inflater.inflate(R.layout.dialog_readmore_game_details, container, false);
      // id holds the view being looked up, so a missing one can be reported
      int id = R.id.imageViewCancelDialog;
      ImageView imageViewCancelDialog = (ImageView) ViewBindings.findChildViewById(view, id);
      if (imageViewCancelDialog != null) {
         id = R.id.textViewAboutGame;
         // textViewAboutGame must exist, but it is not kept in the binding.
         if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.textView_long_description_dialog;
            TextView textViewLongDescription = (TextView) ViewBindings.findChildViewById(view, id);
            if (textViewLongDescription != null) {
               id = R.id.textView_short_description_dialog;
               TextView textViewShortDescription = (TextView) ViewBindings.findChildViewById(view, id);
               if (textViewShortDescription != null) {
                  this._binding = new ReadMoreDialogBinding((ConstraintLayout) view, imageViewCancelDialog, textViewLongDescription, textViewShortDescription);
                  ConstraintLayout root = this.getBinding().root;
                  return root;
               }
            }
         }
      }

      // Reached when any lookup returns null, and id then names the first missing view. For
      // example, if the long description view is absent, textView_long_description_dialog is
      // reported.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // An empty text hides the view instead of showing a blank line.
      if (this.mShortDescriptionText.length() == 0) {
         this.getBinding().textViewShortDescriptionDialog.setVisibility(View.GONE);
      } else {
         this.getBinding().textViewShortDescriptionDialog.setText(this.mShortDescriptionText);
      }

      if (this.mLongDescriptionText.length() == 0) {
         this.getBinding().textViewLongDescriptionDialog.setVisibility(View.GONE);
      } else {
         this.getBinding().textViewLongDescriptionDialog.setText(this.mLongDescriptionText);
      }

      // FragmentClickListener index 0 calls onCloseClicked, which dismisses this dialog.
      this.getBinding().imageViewCancelDialog.setOnClickListener(new FragmentClickListener(this, 0));
   }

   @Override
   public int getTheme() {
      return R.style.DialogTheme;
   }

   /**
    * The commit allows state loss, so showing after the host has saved its state does not throw.
    * Container id 0 adds the fragment without a parent view, and any exception is printed and
    * swallowed.
    */
   @Override
   public void show(FragmentManager manager, String tag) {
      try {
         FragmentTransaction transaction = manager.beginTransaction();
         transaction.add(0, this, tag);
         transaction.commitAllowingStateLoss();
      } catch (Exception it) {
         it.printStackTrace();
      }
   }

   /**
    * Both the dialog and its window may be null, and then nothing is changed. Color 0 is fully
    * transparent, so only the layout's own background shows.
    */
   private final void setWindowsParams() {
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
         }
      }

   }

   public static void onCloseClicked(CustomReadMoreAlertDialogFragment fragment, View view) {
      fragment.dismiss();
   }

   @Override
   public void onStart() {
      super.onStart();
      // Called from onStart because by then the dialog and its window have been created.
      this.setWindowsParams();
   }

   public final void setMShortDescriptionText(String mShortDescriptionText) {
      this.mShortDescriptionText = mShortDescriptionText;
   }

   public final void setMLongDescriptionText(String mLongDescriptionText) {
      this.mLongDescriptionText = mLongDescriptionText;
   }

   public final String getMShortDescriptionText() {
      return this.mShortDescriptionText;
   }

   public final String getMLongDescriptionText() {
      return this.mLongDescriptionText;
   }

   /**
    * Call this before the view is created, since onViewCreated reads the texts only once. Neither
    * text may be null, because onViewCreated calls length() on both.
    */
   public final void setValue(String shortDescriptionText, String longDescriptionText) {
      this.mShortDescriptionText = shortDescriptionText;
      this.mLongDescriptionText = longDescriptionText;
   }
}
