/*
 * Click handler for the expression screen: index 0 closes the activity, and any other index sends
 * the tapped expression in a self-card request. The expression code comes from the clicked view's
 * Integer tag, and negative codes send nothing. Without a network connection a toast appears and
 * no request is built. Otherwise a loading dialog is created once, kept on the activity, and shown
 * before the request goes out.
 */
package app.ui.listeners;

import app.socket.AnalyticsTracker;


import android.view.View;

import com.normevex.jiochatapp.ui.activitys.contact.ExpressionChangeActivity;

import app.core.RcsAppContext;

import app.notify.DialogUtils;
import app.notify.SelfCardHandler;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

import toast.ToastUtils;
import com.normevex.jiochatapp.R;

public final class ExpressionClickListener implements View.OnClickListener {

    public final int index;
    public final ExpressionChangeActivity owner;

    public ExpressionClickListener(ExpressionChangeActivity activity, int index) {
        this.index = index;
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        int ruleIndex = this.index;
        ExpressionChangeActivity activity = this.owner;
        switch (ruleIndex) {
            case 0: {
                activity.finish();
                break;
            }
            default: {
                if (AnalyticsTracker.isNetworkAvailable(RcsAppContext.instance.getContext())) {
                    Object tag = view.getTag();
                    int userStatus = ((Integer) tag).intValue();
                    if (userStatus >= 0) {
                        // Created on first use and stored on the activity, so later taps only show
                        // it again if it is hidden.
                        if (activity.loadingDialog == null) {
                            activity.loadingDialog = DialogUtils.showLoading(activity, activity.getString(R.string.general_pleasewait), true, null);
                        }
                        if (!activity.loadingDialog.isShowing()) {
                            activity.loadingDialog.show();
                        }
                        // The profile's card-update receiver reads the update's event name; the expression is
                        // the profile's mood.
                        AnalyticsTracker.currentEvent = "Profile_Update_Mood";
                        // Only the status code varies per tap; the request goes out through the
                        // app's main listener.
                        CinMessage response = SelfCardHandler.buildSelfCardRequest(userStatus, -1, 0, null, null);
                        RcsAppContext.instance.getMainListener().send(response);
                        break;
                    } else {
                        break;
                    }
                } else {
                    ToastUtils.showToast(R.string.network_hint_no, RcsAppContext.instance.getContext());
                    break;
                }
            }
        }
    }
}
