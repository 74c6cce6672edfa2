/*
 * Standalone do-not-disturb screen: a toggle shows or hides the time row, the row's text shows the
 * stored range, and tapping it goes to DoNotDisturbClickListener. Turning the toggle off sends a
 * DND request with zero start and interval and records analytics, while turning it on only reveals
 * the row. Any NOTIFY_SET_DND_RESULT broadcast, whatever its code, rereads ServiceSettings through
 * refreshState. setTimeRange positions the two wheels from a start hour and an interval.
 */
package com.normevex.jiochatapp.ui.activitys.setting;

import app.socket.AnalyticsTracker;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.wheel.WheelView;

import util.StringUtils;
import app.core.RcsAppContext;
import app.notify.NotificationSettingsHandler;
import settings.ServiceSettings;
import setting.dialog.DoNotDisturbClickListener;
import setting.dialog.DoNotDisturbWheelAdapter;

import java.util.Map;
import com.normevex.jiochatapp.R;

public class DoNotDisturbActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    public ToggleButton dndToggle;
    public View pickerView;
    public TextView timeText;
    public ServiceSettings serviceSettings;
    public RelativeLayout timeLayout;
    public Dialog timeDialog;
    public WheelView startWheel;
    public WheelView endWheel;
    public DoNotDisturbWheelAdapter startAdapter;
    public DoNotDisturbWheelAdapter endAdapter;
    /**
     * 24 labels, each with the AM or PM string placed before the hour; index h - 1 holds hour h,
     * for h from 1 to 24.
     */
    public String[] hourLabels = null;
    @Override
    public final int getLayoutId() {
        return R.layout.activity_do_not_disturb;
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_SET_DND_RESULT");
    }

    /**
     * Example: start 22 and interval 10 give end 32, which wraps to 8; 22 is above 12, so the text
     * is the PM string, 10:00-, the AM string, then 08:00. An interval of 0 or less shows the
     * close string instead.
     */
    public final void updateTimeText() {
        long intCommand = RcsAppContext.instance.getSettingsManager().getServiceSettings().getDndInterval();
        if (intCommand > 0) {
            long startHour = RcsAppContext.instance.getSettingsManager().getServiceSettings().getDndStart();
            int endHour = (int) (intCommand + startHour);
            if (endHour > 24)
                endHour -= 24;
            // Any hour of 12 or less, including exactly 12, counts as AM here.
            boolean amStart = startHour <= 12;
            boolean amEnd = endHour <= 12;
            if (!amStart)
                startHour -= 12;
            if (!amEnd)
                endHour -= 12;

            timeText.setText(new StringBuilder(amStart ? getString(R.string.settings_am) : getString(R.string.settings_pm))
                    .append(startHour < 10 ? StringUtils.concatLong("0", startHour) : String.valueOf(startHour))
                    .append(":00-")
                    .append(amEnd ? getString(R.string.settings_am) : getString(R.string.settings_pm))
                    .append(endHour < 10 ? StringUtils.concatInt("0", endHour) : String.valueOf(endHour))
                    .append(":00")
                    .toString());
        } else {
            timeText.setText(R.string.general_close);
        }
    }

    /**
     * DND counts as off only when start and interval are both 0. The toggle's listener is attached
     * in findViewById, so if setChecked here changes the state, onCheckedChanged runs.
     */
    public final void refreshState() {
        long startHour = serviceSettings.getDndStart();
        long interval = serviceSettings.getDndInterval();
        if (startHour == 0 && interval == 0) {
            dndToggle.setChecked(false);
            timeLayout.setVisibility(View.GONE);
        } else {
            dndToggle.setChecked(true);
            timeLayout.setVisibility(View.VISIBLE);
        }
        updateTimeText();
    }

    /**
     * Uses the same mapping as the labels: each wheel moves to index hour - 1, and the end wraps
     * with modulo 24 once it is above 24. Start 22 and interval 10 give indices 21 and 7.
     * startAdapter and endAdapter must already be set, since both are dereferenced.
     */
    public final void setTimeRange(long startHour, long interval) {
        long adjustedStart = startHour;
        int adjustedEnd = (int) (interval + adjustedStart);
        if (adjustedEnd > 24) {
            adjustedEnd = adjustedEnd % 24;
        }
        int startIdx = (int) adjustedStart - 1;
        startAdapter.getClass();
        int endIdx = adjustedEnd - 1;
        endAdapter.getClass();

        startWheel.setCurrentItem(startIdx);
        endWheel.setCurrentItem(endIdx);
    }

    @Override
    public final void findViewById() {
        hourLabels = new String[24];
        for (int i = 0; i < 12; i++) {
            // Example: i = 0 gives the AM string followed by 01:00 at index 0, and the PM string
            // followed by 01:00 at index 12.
            hourLabels[i] = getString(R.string.settings_am) + (i + 1 < 10 ? "0" : "") + (i + 1) + ":00";
        }
        for (int i = 0; i < 12; i++) {
            hourLabels[i + 12] = getString(R.string.settings_pm) + ((i + 1) < 10 ? "0" : "") + (i + 1) + ":00";
        }
        serviceSettings = RcsAppContext.instance.getSettingsManager().getServiceSettings();
        dndToggle = findViewById(2131364267);
        timeText = findViewById(R.id.time_text);
        timeLayout = findViewById(R.id.time_layout);
        timeText.setOnClickListener(new DoNotDisturbClickListener(this, 0));
        // The listener is attached before initData calls refreshState.
        dndToggle.setOnCheckedChangeListener(this);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        refreshState();
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setTitleRes(R.string.general_donotdisturb);
        navBarLayout.setBackButton(this);
        navBarLayout.bindNavCallback(new ActionHandler(this, 25));
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Turning on only reveals the time row; no request is sent from this branch.
        if (isChecked) {
            BuriedPointDAO.updateBuriedPoint(this.getContentResolver(), null, 700L, 101L, 1014L, 7001011014L, 0, 1L);
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            BuriedPointDAO.updateBuriedPoint(this.getContentResolver(), null, 700L, 101L, 1013L, 7001011013L, 0, 1L);
            timeLayout.setVisibility(View.GONE);
            // Start 0 and interval 0 are the pair that refreshState treats as off.
            RcsAppContext.instance.getMainListener().sendRequest(NotificationSettingsHandler.buildDndRequest(0L, 0L, false));
            AnalyticsTracker.getSettingsTracker().setDnd(0L, false);
        }
    }

    @Override
    public final void onPermissionRequestResult(Map result, int requestCode) {

    }

    @Override
    public final void onReceive(String action, int returnCode, Bundle data) {
        if (action.equals("NOTIFY_SET_DND_RESULT")) {
            // Refreshes on every return code of this action.
            refreshState();
        }
    }
}
