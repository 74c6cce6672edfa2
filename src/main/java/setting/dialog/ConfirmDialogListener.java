/*
 * Handles the two buttons of a confirmation dialog on the about screen. Both record a tracking
 * point through BuriedPointDAO with the activity's content resolver and differ only in the id
 * values. Action 0 then just closes the dialog; any other action also opens holder.query through
 * the PolicyLoadTask held in holder.owner.
 */
package setting.dialog;

import android.content.DialogInterface;

import app.async.PolicyLoadTask;

import com.clevertap.android.sdk.inapp.SearchResultsRunnable;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.setting.AboutActivity;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		switch (action) {
			default :
				// holder.owner must be a PolicyLoadTask whose activity is an AboutActivity, or the
				// casts throw ClassCastException.
				BuriedPointDAO.updateBuriedPoint(
					( (AboutActivity) ( (PolicyLoadTask) holder.owner ).activity ).getContentResolver(),
					null, 700L, 107L, 1002,
					7001071002L, 0, 1L);
				( (PolicyLoadTask) holder.owner ).openUrl(holder.query);
				// The URL is opened before the dialog is dismissed.
				dialog.dismiss();
				break;
			case 0:
				BuriedPointDAO.updateBuriedPoint(
					( (AboutActivity) ( (PolicyLoadTask) holder.owner ).activity ).getContentResolver(),
					null, 700L, 107L, 1001,
					7001071001L, 0, 1L);
				dialog.dismiss();
				break;
		}
	}

	public final int action;
	public final SearchResultsRunnable holder;

	public ConfirmDialogListener(SearchResultsRunnable holder, int i) {
		action = i;
		this.holder = holder;
	}
}
