/*
 * Handles the buttons of the do-not-disturb time picker on the account and privacy screen. Action
 * 0 closes the picker and unchecks the toggle; any other action saves. Saving turns the wheel
 * positions into a start hour and a duration. It sends a request through the main listener and
 * logs analytics only when either value differs from the stored settings, then refreshes the time
 * text and closes the dialog.
 */
package setting.dialog;

import android.view.View;

import app.core.RcsAppContext;
import app.notify.NotificationSettingsHandler;
import app.socket.AnalyticsTracker;

import com.normevex.jiochatapp.ui.activitys.setting.AccountAndPrivacy;

import toast.ToastUtils;

public final class AccountPrivacyClickListener implements android.view.View.OnClickListener {

	public final void onClick(View v) {
		switch (action) {
			case 0:
				dialog.timeDialog.dismiss();
				dialog.dndToggle.setChecked(false);
				break;
			default:
				boolean flag = dialog.dndToggle.isChecked();
				// Wheel positions are zero-based, so position 0 becomes 1.
				long l = dialog.startWheel.currentItem + 1;
				long l1 = 0;
				if (flag) {
					long l2;
					// Equal start and end values are rejected with a toast, and nothing is sent.
					if ((l2 = dialog.endWheel.currentItem + 1) == l) { ToastUtils.show(com.normevex.jiochatapp.R.string.dnd_time_mismatch, dialog);
						dialog.updateDndTimeText();
						dialog.timeDialog.dismiss();
						return;
					}
					// the quiet period may wrap past midnight
					l1 = (l2 <= l) ? (l2 + (24L - l)) : (l2 - l);
				}
				// With the toggle off, the interval stays 0. Example: start 22 and end 6 wrap to 6
				// + (24 - 22) = 8; start 9 and end 17 give 8.
				if (l != dialog.serviceSettings.getDndStart() || l1 != dialog.serviceSettings.getDndInterval()) {
					RcsAppContext.instance.getMainListener().send(
							NotificationSettingsHandler.buildDndRequest(l, l1, flag));
					AnalyticsTracker.getInstance().trackDoNotDisturb(l1, flag);
				}
			dialog.updateDndTimeText();
			dialog.timeDialog.dismiss();
			break;
		}
	}

	public final int action;
	public final AccountAndPrivacy dialog;

	public AccountPrivacyClickListener(AccountAndPrivacy dialog, int action) {
		super();

		this.action = action;
		this.dialog = dialog;
	}
}
