/*
 * Handles both buttons of a dialog on the about screen, and both end the app. Each button records
 * its own tracking point, and any action other than 0 also opens the payload URL through the
 * PolicyLoadTask in runnable.target. Both then dismiss the dialog, unbind the core service, call
 * exitApp and kill the current process, so nothing after killProcess runs.
 */
package setting.dialog;

import android.content.DialogInterface;

import app.async.ActionRunnable;
import app.async.PolicyLoadTask;
import app.core.RcsAppContext;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.setting.AboutActivity;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		switch (action) {
			default :
				// runnable.target must be a PolicyLoadTask whose activity is an AboutActivity, and
				// runnable.payload must be a String, or the casts throw.
				BuriedPointDAO.updateBuriedPoint(
					( (AboutActivity) ( (PolicyLoadTask) runnable.target ).activity ).getContentResolver(),
					null, 700L, 107L, 1004,
					7001071004L, 0, 1L);
				( (PolicyLoadTask) runnable.target ).openUrl((String) runnable.payload);
				dialog.dismiss();
				// The core service is unbound and exitApp is called before the process is killed.
				RcsAppContext.instance
					.unbindCoreService();
				RCSApplication.instance.exitApp();
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
			case 0:
				BuriedPointDAO.updateBuriedPoint(
					( (AboutActivity) ( (PolicyLoadTask) runnable.target ).activity ).getContentResolver(),
					null, 700L, 107L, 1003,
					7001071003L, 0, 1L);
				dialog.dismiss();
				RcsAppContext.instance
					.unbindCoreService();
				RCSApplication.instance.exitApp();
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
		}
	}

	public final int action;
	public final ActionRunnable runnable;
	public LogoutConfirmListener(ActionRunnable actionrunnable, int i) {
		action = i;
		runnable = actionrunnable;
	}
}
