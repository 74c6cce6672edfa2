/*
 * Lets the user choose a message send delay from the message_delay_send_options string array. The
 * chosen position is kept both in selectedIndex and in the adapter's selectedIndex. On a row tap
 * or on back it is saved under MESSAGE_DELAY_SEND and returned to the caller as the "index" extra
 * with RESULT_OK. MessageSettingActivity starts this screen with request id 0 and uses that extra
 * to update its delay label.
 */
package com.normevex.jiochatapp.ui.activitys.setting;

import app.socket.AnalyticsTracker;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.view.menu.e_2;

import app.core.RcsAppContext;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;


import setting.dialog.ExpressionAdapter;

import java.util.HashMap;
import java.util.Map;


import settings.ServiceSettings;

public class MessageDelaySendActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public int selectedIndex;
    public ExpressionAdapter optionAdapter;
    public String[] delayOptions;
    public ListView listView;
    public ServiceSettings serviceSettings;
    public LinearLayout container;

    @Override
    public final void findViewById() {
        listView = findViewById(R.id.group_managerdialog_option_list);
        listView.setOnItemClickListener(this);
        container = findViewById(R.id.container);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        serviceSettings = RcsAppContext.instance.getSettingsManager().getServiceSettings();
        delayOptions = getResources().getStringArray(R.array.message_delay_send_options);
        optionAdapter = new ExpressionAdapter(this, this, delayOptions);
        listView.setAdapter(optionAdapter);
        // Stored position into delayOptions, 0 when nothing has been saved; the adapter's
        // highlight follows it once notifyDataSetChanged runs.
        selectedIndex = RcsAppContext.instance.getSettingsManager().getServiceSettings().getInt(0, "MESSAGE_DELAY_SEND");
        optionAdapter.selectedIndex = selectedIndex;
        optionAdapter.notifyDataSetChanged();
    }

    @Override
    public final void initTitle(NavBarLayout navBar) {
        navBar.setVisibility(View.GONE);
        // Portrait is requested on every API level except 26 (Android 8.0).
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        container.getViewTreeObserver().addOnGlobalLayoutListener(new e_2(this, 5));
    }

    @Override
    public final void onBackPressed() {
        // Back saves and returns whatever is selected now, so leaving without a tap still reports
        // the index that initData loaded.
        serviceSettings.setInt(selectedIndex, "MESSAGE_DELAY_SEND");
        Intent data = new Intent();
        data.putExtra("index", selectedIndex);
        setResult(Activity.RESULT_OK, data);
        finish();
        super.onBackPressed();
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        selectedIndex = i;
        optionAdapter.selectedIndex = i;
        optionAdapter.notifyDataSetChanged();
        AnalyticsTracker tracker = AnalyticsTracker.getEventTracker();
        int selectedIndex = this.selectedIndex;
        // Position 0 is sent to analytics as the fixed text "No delay" rather than its label; any
        // other position sends its label from delayOptions.
        String delayOption = selectedIndex == 0 ? "No delay" : delayOptions[selectedIndex];
        HashMap hashMap = tracker.getParams("Delay_Sending_Message");
        hashMap.put("Delay_Time", delayOption);
        tracker.saveParams("Delay_Sending_Message", hashMap);
        // Only the first four positions log a buried point; a later option skips this step but is
        // still saved and returned.
        switch (this.selectedIndex) {
        case 0:
            BuriedPointDAO.updateBuriedPoint(this.getContentResolver(), null, 700L, 101L, 1016L, 7001011016L, 0, 1L);
            break;
        case 1:
            BuriedPointDAO.updateBuriedPoint(this.getContentResolver(), null, 700L, 101L, 1017L, 7001011017L, 0, 1L);
            break;
        case 2:
            BuriedPointDAO.updateBuriedPoint(this.getContentResolver(), null, 700L, 101L, 1018L, 7001011018L, 0, 1L);
            break;
        case 3:
            BuriedPointDAO.updateBuriedPoint(this.getContentResolver(), null, 700L, 101L, 1019L, 7001011019L, 0, 1L);
            break;
        }
        // The same save-and-return steps as onBackPressed, so the caller gets the result straight
        // after a tap.
        serviceSettings.setInt(this.selectedIndex, "MESSAGE_DELAY_SEND");
        Intent data = new Intent();
        data.putExtra("index", this.selectedIndex);
        setResult(Activity.RESULT_OK, data);
        finish();
        finish();
    }


    @Override
    public final int getLayoutId() {
        return R.layout.chat_message_contrl_timer_choice_setting;
    }

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> strArr2, int i) {
    }

    @Override
    public final void onReceive(String action, int obj, Bundle bundle) {
    }

    @Override
    public final void onRegisterActivityResult(int intentId, int resultCode, Intent data) {
    }
}
