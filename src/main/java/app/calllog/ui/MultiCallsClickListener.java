/*
 * Handles button clicks on the multi-call detail screen. Action 0 starts the CallActionIntent
 * tagged on the view. Action 1 and any other action pass the screen's user ids to y_2.f, with 2 or
 * 3 as the last argument, and start the resulting call.
 */
package app.calllog.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.normevex.jiochatapp.ui.calllog.MultiCallsDetailActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;

import kotlinx.coroutines.y_2;

final public class MultiCallsClickListener implements View.OnClickListener {
    public final MultiCallsDetailActivity activity;
    public final int action;

    public MultiCallsClickListener(MultiCallsDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // Nothing starts when the number is empty or exactly "0". Otherwise the view's tag
                // must be a CallActionIntent.
                if(!TextUtils.isEmpty(activity.phoneNumber) && !activity.phoneNumber.equals("0")) {
                    Intent intent = ((CallActionIntent) v.getTag()).intent;
                    activity.startActivity(intent);
                }
                break;

            case 1:
                Intent intent = y_2.f(activity, activity.userIds, null, 2);
                NavigationUtils.startAudioOrVideoCall(activity, intent);
                break;

            default:
                intent = y_2.f(activity, activity.userIds, null, 3);
                NavigationUtils.startAudioOrVideoCall(activity, intent);
                break;
        }
    }
}
