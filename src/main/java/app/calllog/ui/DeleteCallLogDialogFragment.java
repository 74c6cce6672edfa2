/*
 * Shows a cancelable list dialog with a single delete item, whose click DeleteCallLogClickListener
 * handles; a touch outside also closes it.
 */
package app.calllog.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import com.normevex.jiochatapp.R;

public class DeleteCallLogDialogFragment extends DialogFragment {
   /**
    * Index into metadataList of the entry to delete; the caller must set both before the dialog is
    * shown.
    */
   public int selectedIndex;
   public ArrayList metadataList;

   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      String[] items = new String[]{this.getActivity().getString(R.string.general_delete)};
      ContentResolver contentResolver = this.getActivity().getContentResolver();
      DeleteCallLogClickListener listener = new DeleteCallLogClickListener(this, contentResolver);
      Dialog dialog = (new AlertDialog.Builder(this.getActivity())).setItems(items, listener).setCancelable(true).create();
      dialog.setCanceledOnTouchOutside(true);
      return dialog;
   }
}
