package app.async;

import android.content.DialogInterface;
import android.os.AsyncTask;

import app.core.RcsAppContext;
import app.notify.BackgroundTask;

import com.normevex.jiochatapp.application.RCSApplication;

/**
 * The buttons of the registration screen's "account deactivated" dialog (app.notify.BackgroundTask
 * 28, after the version check refused the client; task.target is that PolicyLoadTask): 0 (OK)
 * leaves the app as the About screen's twin (setting.dialog.LogoutConfirmListener 0) does, 1
 * (Retry) runs the check again.
 */
public final class LogoutDialogListener implements DialogInterface.OnClickListener {
	public final int action;
	public final BackgroundTask task;

	public LogoutDialogListener(BackgroundTask task, int action) {
		this.task = task;
		this.action = action;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		PolicyLoadTask check = (PolicyLoadTask) task.target;
		switch (action) {
			case 0:
				RcsAppContext.instance.unbindCoreService();
				RCSApplication.instance.exitApp();
				// Killing the process comes last; the calls before it would otherwise never run.
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
			default:
				new PolicyLoadTask(check.activity, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
				break;
		}
	}
}
