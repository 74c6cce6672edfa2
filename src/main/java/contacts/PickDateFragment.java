package contacts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.callsignal.ConfirmDeleteListener;

import com.normevex.jiochatapp.ui.activitys.DialogClickListener;

/**
 * The invite statistics' date range dialog: a start and an end date picker; OK hands the range to
 * DialogClickListener's range mode (2), which writes it back to the screen held by listener
 * (entries = the screen, lock = the date format).
 */
public final class PickDateFragment extends DialogFragment {
    public ConfirmDeleteListener listener;
    public DatePicker startDatePicker;
    public DatePicker endDatePicker;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        this.startDatePicker = new DatePicker(getActivity());
        this.endDatePicker = new DatePicker(getActivity());
        layout.addView(this.startDatePicker);
        layout.addView(this.endDatePicker);
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogClickListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
