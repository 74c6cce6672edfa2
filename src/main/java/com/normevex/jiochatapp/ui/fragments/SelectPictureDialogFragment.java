/*
 * Builds one of two dialogs, chosen by the "id" argument that newInstance stores in the fragment
 * arguments, which are kept when the fragment is recreated. Id 0 wraps the picture layout in an
 * AlertDialog, and id 1 gives a spinner progress dialog that cannot be cancelled.
 */
package com.normevex.jiochatapp.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;

import com.normevex.jiochatapp.R;

public class SelectPictureDialogFragment extends DialogFragment {

    public static SelectPictureDialogFragment newInstance(int id) {
        SelectPictureDialogFragment fragment = new SelectPictureDialogFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments exist only when they were set, as newInstance does; otherwise getArguments
        // returns null.
        int id = getArguments().getInt("id");
        switch (id) {
            case 0:
                ImageView view = (ImageView) View.inflate(getContext(), R.layout.view_picture_dialog, null);
                return new AlertDialog.Builder(getContext())
                        .setView(view).create();
            case 1:
                ProgressDialog progressDialog = new ProgressDialog(getContext());
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                return progressDialog;
            default:
                break;
        }

        // Any id other than 0 or 1 falls through to a null dialog.
        return null;
    }
}
