/*
 * Offers to change or unlink the linked ID, each behind a confirmation dialog. Before the unlink
 * dialog appears, it pushes an Unlink_Device analytics event with the active user's ID and logs a
 * count through BuriedPointDAO. registerReceiver returns true and setBroadcaseFilter adds
 * NOTIFY_UNLINK_LOG_OUT. onReceive handles one message id of that action by rebroadcasting unlink
 * and logout notices, resetting the badge and closing the screen.
 */
package com.normevex.jiochatapp.ui.activitys.idam;

import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.HashMap;
import java.util.Map;

import app.notify.DialogUtils;

import app.core.RcsAppContext;



import app.socket.AnalyticsTracker;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

    public static final int dialogStyle = 0;

    @Override
    public final void findViewById() {
        findViewById(R.id.unlink_button).setOnClickListener(this);
        findViewById(R.id.change_button).setOnClickListener(this);
    }

    @Override
    public final void initData(Bundle arg0) {

    }

    @Override
    public final void initTitle(NavBarLayout titleBar) {
        titleBar.setBackButton(this);
        titleBar.setTitleRes(R.string.my_account_account_tile);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.idam_activity_my_account;
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // Change and unlink show the same message with different confirm labels and handlers
            // from two different ActionHandler classes; what confirming does is left to those
            // handlers.
            case R.id.change_button:
                DialogUtils.showMessageDialog(this,
                        0,
                        "",
                        getResources().getString(R.string.idam_unlink_message),
                        getResources().getString(R.string.my_account_change),
                        getResources().getString(R.string.dialog_cancel),
                        new ActionHandler(this, 16),
                        true);
                break;
            case R.id.unlink_button:
                // The analytics event is skipped when the app context or active user is null, but
                // the count and dialog below still follow.
                if (null != RcsAppContext.instance && null != RcsAppContext.instance.getActiveUser()) {
                    AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                    long userId = RcsAppContext.instance.getActiveUser().userId;
                    HashMap<String, Object> properties = tracker.createEventProperties("Unlink_Device");
                    properties.put("User_ID", userId);
                    tracker.pushEvent("Unlink_Device", properties);
                }
                // The fourth value joins the first three (700, 106, 1021 gives 7001061021).
                BuriedPointDAO.updateBuriedPoint(getContentResolver(), null,
                        700L,
                        106L,
                        1021L,
                        7001061021L,
                        0,
                        1L);
                DialogUtils.showMessageDialog(this,
                        0,
                        "",
                        getResources().getString(R.string.idam_unlink_message),
                        getResources().getString(R.string.idam_unlink_disconnect),
                        getResources().getString(R.string.dialog_cancel),
                        new app.device.ActionHandler(this, 15),
                        true);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onReceive(String action, int msgId, Bundle data) {
        // Only one message id of this action is handled; others are ignored. Both rebroadcasts use
        // 1048578, so a NOTIFY_UNLINK_LOG_OUT rebroadcast arriving back here falls through the
        // switch instead of repeating this handling.
        if ("NOTIFY_UNLINK_LOG_OUT".equals(action))
            switch (msgId) {
                case 1048579:
                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_UNLINK_LOG_OUT",
                            1048578, null);
                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_LOG_OUT",
                            1048578, null);
                    // Resets the badge with the string "0", then closes this screen.
                    ChatTextFormatter.updateBadgeCount(this, "0");
                    this.finish();
                    break;
            }
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> map, int requestCode) {
    }

    @Override
    public final void onRegisterActivityResult(int reqCode, int resultCode, Intent data) {

    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentfilter) {
        // Adds the action that onReceive checks; it works together with registerReceiver returning
        // true.
        intentfilter.addAction("NOTIFY_UNLINK_LOG_OUT");
    }
}
