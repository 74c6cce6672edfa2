/*
 * Non-cancelable progress dialog with a transparent background theme that shows one message line
 * from the contact_restore_progress_dialog layout. The two constructors build the same view and
 * differ only in the mode they store: 0 for a ContactRestoreActivity and 1 for any other Context.
 * setMessage writes to the msg text view in both modes.
 */
package setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.setting.ContactRestoreActivity;

public final class RestoreProgressDialog extends Dialog {

	public final void setMessage(String msg) {
		switch(mode) {
			default:
				messageView.setText(msg);
				break;
			case 0:
				messageView.setText(msg);
				break;
		}
	}

	public RestoreProgressDialog(ContactRestoreActivity activity) {
		super(activity, R.style.Theme_TransparentBackgroundDialog);

		this.mode = 0;
		setContentView(R.layout.contact_restore_progress_dialog);
		// An empty BitmapDrawable replaces the window background.
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		messageView = (TextView) findViewById(R.id.msg);
		// The back key cannot close it, so its owner has to dismiss it.
		setCancelable(false);
	}

	public RestoreProgressDialog(Context context) {
		super(context,R.style.Theme_TransparentBackgroundDialog);

		this.mode = 1;
		setContentView(R.layout.contact_restore_progress_dialog);
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		messageView = (TextView) findViewById(R.id.msg);
		setCancelable(false);
	}

	public final int mode;
	public final android.widget.TextView messageView;
}
