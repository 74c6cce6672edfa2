/*
 * Hosts one of several audio/video dialogs, chosen by the integer "dialog_type" extra and built by
 * AVDialogUtils, with no layout or title content of its own. Before the base onCreate runs, extras
 * decide whether the window drops its title and goes fullscreen. initData dispatches on the type
 * and onResume hides the inherited navigation bar. A NOTIFY_DESTROY_DIALOG_ACTIVITY broadcast,
 * added through setBroadcaseFilter, lets other code close the activity.
 */
package com.normevex.jiochatapp.ui.activitys.avchat;

import java.util.Map;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.AVDialogUtils;

public class AVShowDialogActivity extends BaseActivity {
    public static final String IS_HIDEN_TITLE = "is_show_title";
    public static final String IS_FULL_SCREEN = "is_full_screen";

    /**
     * Values for the DIALOG_TYPE extra; initData has a branch for each, though
     * DIALOG_TYPE_IN_OTHER_SESSION shows nothing here.
     */
    public static final String DIALOG_TYPE = "dialog_type";
    public static final int DIALOG_TYPE_SWITCH_TO_VIDEO = 0;
    public static final int DIALOG_TYPE_SWITCH_TO_AUDIO = 1;
    public static final int DIALOG_TYPE_REQUEST_FAILED = 2;
    public static final int DIALOG_TYPE_NETWORK_PROMPT = 3;
    public static final int DIALOG_TYPE_IN_OTHER_SESSION = 4;
    public static final int DIALOG_TYPE_OTHER_REFUSE_INVITION = 5;
    public static final int DIALOG_TYPE_REQUEST_TIME_OUT = 6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean hidenTitle = getIntent().getBooleanExtra(IS_HIDEN_TITLE, false);
        boolean isFullScreen = getIntent().getBooleanExtra(IS_FULL_SCREEN, false);
        // Window changes happen before super.onCreate because requestWindowFeature only takes
        // effect before content is set.
        if (hidenTitle) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (isFullScreen) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        // No layout of its own; what the user sees is the dialog AVDialogUtils opens.
        return 0;
    }

    @Override
    public void findViewById() {
    }

    @Override
    public boolean registerReceiver() {
        return true;
    }

    @Override
    public void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_DESTROY_DIALOG_ACTIVITY");
    }

    @Override
    public void initTitle(NavBarLayout pTitle) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        long userId = intent.getLongExtra("user_id", -1);
        // A missing extra yields -1, which matches no case, so nothing is shown.
        int dialogType = intent.getIntExtra(DIALOG_TYPE, -1);

        switch (dialogType) {
            case DIALOG_TYPE_SWITCH_TO_VIDEO:
                showSwitchToVideoDialog();
                break;
            case DIALOG_TYPE_SWITCH_TO_AUDIO:
                showSwitchToAudioDialog();
                break;
            case DIALOG_TYPE_REQUEST_FAILED:
                showRequestAVFailedDialog();
                break;
            case DIALOG_TYPE_NETWORK_PROMPT:
                showNetworkPromptDialog();
                break;
            case DIALOG_TYPE_OTHER_REFUSE_INVITION:
                showOtherRefuseDialog();
                break;
            case DIALOG_TYPE_REQUEST_TIME_OUT:
                // No break here: case 6 shows the timeout dialog, then falls into the empty case 4
                // and stops.
                showTimeoutDialog();
            case DIALOG_TYPE_IN_OTHER_SESSION:
                break;
        }
    }

    @Override
    public void onReceive(String action, int opcode, Bundle extras) {
        if ("NOTIFY_DESTROY_DIALOG_ACTIVITY".equals(action)) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so the inherited navigation bar is hidden each time the
        // activity comes back to the front, leaving only the dialog visible.
        navBarLayout.setVisibility(View.GONE);
    }

    private void showSwitchToVideoDialog() {
        Intent intent = getIntent();
        // user_id falls back to -1 when absent, and the full intent is handed on with it.
        long userId = intent.getLongExtra("user_id", -1);
        AVDialogUtils.showSwitchToVideoDialog(this, intent, userId);
    }

    private void showSwitchToAudioDialog() {
        Intent intent = getIntent();
        long userId = intent.getLongExtra("user_id", -1);
        AVDialogUtils.showSwitchToAudioDialog(this, intent, userId);
    }

    private void showRequestAVFailedDialog() {
        // Unlike the user-specific dialogs, this passes null as the second argument and no user
        // id.
        AVDialogUtils.showRequestAVFailedDialog(this, null);
    }

    private void showNetworkPromptDialog() {

        AVDialogUtils.showNetworkPromptDialog(this, getIntent());
    }

    private void showOtherRefuseDialog() {
        AVDialogUtils.showOtherRefuseDialog(this, null, getIntent().getLongExtra("user_id", -1));
    }

    private void showTimeoutDialog() {
        AVDialogUtils.showTimeoutDialog(this, null,getIntent().getLongExtra("user_id", -1));
    }

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }
}
