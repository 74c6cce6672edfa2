package androidx.appcompat.app;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.ui.dialog.ItemSelectionListener;

/**
 * The program's item click listener of its list dialog (DialogUtils.showListDialog), which its
 * shrinker moved into this package: a tapped row closes the dialog and is handed to the listener
 * with the dialog's items.
 */
public final class ListDialogItemClickListener implements AdapterView.OnItemClickListener {

    public final ItemSelectionListener listener;
    public final CharSequence[] items;
    public final Dialog dialog;

    public ListDialogItemClickListener(ItemSelectionListener listener, CharSequence[] items, Dialog dialog) {
        this.listener = listener;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        if (listener != null) {
            listener.onItemsChosen(items, position);
        }
    }
}
