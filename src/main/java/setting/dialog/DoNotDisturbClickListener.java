/*
 * Drives the do-not-disturb dialog of DoNotDisturbActivity, with the role chosen by action: 0
 * builds and shows the time picker, 1 cancels it, and any other value saves. Action 0 must run
 * first, because it creates timeDialog and the wheels that the other actions read. It also
 * attaches new listeners with actions 1 and 2 to the cancel and OK buttons. Saving sends the start
 * hour and duration only when they differ from the stored settings.
 */
package setting.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.core.RcsAppContext;
import app.notify.NotificationSettingsHandler;
import app.socket.AnalyticsTracker;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.setting.DoNotDisturbActivity;
import com.normevex.jiochatapp.ui.viewsupport.wheel.WheelView;

import toast.ToastUtils;

public final class DoNotDisturbClickListener implements android.view.View.OnClickListener {

	public final void onClick(View v) {
		switch (action) {
			default:
				boolean flag = dialog.dndToggle.isChecked();
				// Wheel positions are zero-based, so adding 1 makes the values start at 1.
				long l = dialog.startWheel.currentItem + 1;
				long l1 = 0;
				if (flag) {
					long l2 = dialog.endWheel.currentItem + 1;
					// Matching start and end values are rejected with a toast, and the dialog
					// closes without sending anything.
					if (l2 == l) {
						ToastUtils.show(com.normevex.jiochatapp.R.string.dnd_time_mismatch, dialog);
						dialog.updateTimeText();
						dialog.timeDialog.dismiss();
						return;
					}
					// the quiet period may wrap past midnight
					if (l2 > l) l1 = l2 - l;
					else {
						l1 = l2 + (24L - l);
					}
				}
				// With the toggle off, the interval is 0. Example: start 23 and end 2 give 2 + (24
				// - 23) = 3.
				if (l != dialog.serviceSettings.getDndStart() || l1 != dialog.serviceSettings.getDndInterval()) {
					RcsAppContext.instance.getMainListener().send(
							NotificationSettingsHandler.buildDndRequest(l, l1, flag));
					AnalyticsTracker.getInstance().trackDoNotDisturb(l1, flag);
				}
				dialog.updateTimeText();
				dialog.timeDialog.dismiss();
				break;
			case 0:
				// A new Dialog is built on each open and stored on the activity, replacing any
				// earlier one.
				dialog.timeDialog = new Dialog(dialog);
				// Feature 1 is Window.FEATURE_NO_TITLE.
				dialog.timeDialog.requestWindowFeature(1);
				// The back key cannot close it, so it closes only through the buttons wired below.
				dialog.timeDialog.setCancelable(false);
				dialog.timeDialog.setContentView(R.layout.do_not_disturb_dialog);
				dialog.pickerView = dialog.timeDialog.findViewById(R.id.time_container);
				dialog.startWheel = (WheelView) dialog.timeDialog.findViewById(R.id.time_start);
				dialog.endWheel = (WheelView) dialog.timeDialog.findViewById(R.id.time_end);
				dialog.serviceSettings.getDndStart();
				dialog.serviceSettings.getDndInterval();
				// Both wheels read the activity's hourLabels array but each gets its own adapter.
				dialog.startAdapter = new DoNotDisturbWheelAdapter(dialog, dialog.hourLabels);
				dialog.startWheel.setViewAdapter(dialog.startAdapter);
				dialog.endAdapter = new DoNotDisturbWheelAdapter(dialog, dialog.hourLabels);
				dialog.endWheel.setViewAdapter(dialog.endAdapter);
				long time_start = dialog.serviceSettings.getDndStart();
				long time_quantum = dialog.serviceSettings.getDndInterval();
				// With no stored interval, the picker is preset with setTimeRange(22, 10);
				// otherwise it uses the stored start and interval.
				if (time_quantum == 0) dialog.setTimeRange(22, 10);
				else
					dialog.setTimeRange(time_start, time_quantum);
				android.view.View cancelBtn = (TextView) dialog.timeDialog.findViewById(R.id.time_cancel);
				android.view.View okBtn = (TextView) dialog.timeDialog.findViewById(R.id.time_ok);
				// Cancel gets action 1, which only dismisses; OK gets action 2, which takes the
				// default save branch.
				cancelBtn.setOnClickListener(new DoNotDisturbClickListener(dialog, 1));
				okBtn.setOnClickListener(new DoNotDisturbClickListener(dialog, 2));
				dialog.timeDialog.show();
				break;
			case 1:
				dialog.timeDialog.dismiss();
				break;
		}
	}

	public final int action;
	public final DoNotDisturbActivity dialog;

	public DoNotDisturbClickListener(DoNotDisturbActivity dialog,int action) {
		super();

		this.action = action;
		this.dialog = dialog;
	}
}
