package com.normevex.jiochatapp.ui.viewsupport;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.normevex.jiochatapp.model.sync.TUser;

import java.util.List;

/**
 * The views and state of a dialog that lists users to choose one from: the list's adapter sets
 * {@link #selectedUser} on a tap; the confirm button tells the callback the chosen user, and
 * the cancel button tells a UserPickListener callback; either button closes the dialog through its
 * dismiss listener.
 */
public class ListDialogHolder implements View.OnClickListener {
    public View root;
    public View confirmButton;
    public View cancelButton;
    public ListView listView;
    public List items;
    public SelectionCallback callback;
    public DialogInterface.OnDismissListener dismissListener;
    public TUser selectedUser;

    @Override
    public void onClick(View view) {
        if (view == confirmButton && callback != null && selectedUser != null) {
            callback.onUserPicked(selectedUser);
        } else if (view == cancelButton && callback instanceof UserPickListener) {
            ((UserPickListener) callback).onPickCancelled();
        }
        if (dismissListener != null) {
            dismissListener.onDismiss(null);
        }
    }
}
