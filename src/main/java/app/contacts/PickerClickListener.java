/*
 * Click listener for the contact picker, with type choosing the action: 0 toggles select-all, and
 * any other value opens the add-contact options dialog.
 */
package app.contacts;

import android.os.AsyncTask;
import android.view.View;

import app.async.ActivityAsyncTask;
import app.notify.DialogUtils;
import com.normevex.jiochatapp.R;

public final class PickerClickListener
    implements View.OnClickListener {

  public final ContactPickerFragment field;
  public final int type;

  public PickerClickListener(ContactPickerFragment fragment, int type) {
    this.type = type;
    this.field = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (this.type) {
      case 0:
        // The box is flipped before the task starts, so the task gets the new state; if the task
        // cannot start, the box stays flipped with nothing else changed.
        boolean checked = !this.field.selectAllCheckBox.isChecked();
        this.field.selectAllCheckBox.setChecked(checked);
        try {
          ActivityAsyncTask task = new ActivityAsyncTask(this.field, checked, 1);
          task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) (new Void[0]));
          return;
        } catch (Exception e) {
          return;
        }
      default:
        int unused = ContactPickerFragment.DEFAULT_VALUE;
        DialogUtils.showListDialog(this.field.getActivity(), -1, this.field.getString(R.string.general_addcon), this.field.sortOptions, -1, new ContactListCallbacks(this.field));
        return;
    }
  }
}
