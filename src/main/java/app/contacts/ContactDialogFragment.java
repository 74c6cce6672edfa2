/*
 * Builds one of two dialogs, chosen by the integer "id" argument: 1 gives a spinner ProgressDialog
 * with a loading message that cannot be cancelled, and 0 gives an AlertDialog whose view is
 * inflated from dialog_channels_share_link.
 */
package app.contacts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.normevex.jiochatapp.R;

public class ContactDialogFragment extends DialogFragment {
    public ContactDialogFragment() {
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // Any id other than 0 or 1 makes this method return null. The arguments must be set before
        // the dialog is created, or this line throws.
        int i = this.getArguments().getInt("id");
        if (i != 0) {
            if (i != 1) {
                return null;
            }

            ProgressDialog progressDialog = new ProgressDialog(this.getContext());
            progressDialog.setProgressStyle(0);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            return progressDialog;
        } else {
            ImageView imageView = (ImageView) View.inflate(this.getContext(), R.layout.dialog_channels_share_link, null);
            return new AlertDialog.Builder(this.getContext()).setView(imageView).create();
        }
    }
}
