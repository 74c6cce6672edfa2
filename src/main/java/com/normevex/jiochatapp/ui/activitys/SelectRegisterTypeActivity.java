/*
 * Lets the user pick manual mobile-number registration or one-key registration, and reacts to
 * three registration broadcasts. initData reads the address and one-key token from the intent. The
 * manual button forwards the address to RegisterMobileActivity and closes this screen. On the
 * launcher-finished broadcast, the screen opens MainActivity with onekey_logon_status set to
 * "true" and finishes. On the failure broadcast it shows a toast, and on the user-initialised
 * broadcast it posts RegisterTypeTask kind 1 to dismiss the progress dialog.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import app.core.RcsAppContext;
import app.notify.RandomCodeRequester;
import util.StringUtils;
import toast.ToastUtils;

import java.util.Map;

public class SelectRegisterTypeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created without a looper argument, so it binds to the thread that builds the activity, and
     * posts from onReceive run there.
     */
    public final Handler handler = new Handler();
    public RandomCodeRequester registerHelper;

    public Button oneKeyButton;
    public Button manualRegisterButton;

    public String address;
    /**
     * Null or empty means one-key registration is unavailable, and the one-key button then only
     * shows a toast.
     */
    public String oneKeyToken;

    @Override
    public boolean registerReceiver() {
        // Returns true, and setBroadcaseFilter supplies the three actions that onReceive handles.
        return true;
    }

    @Override
    public void setBroadcaseFilter(IntentFilter intentFilter) {
        StringUtils.addActions(intentFilter, "NOTIFY_LAUNCHER_FINISH", "NOTIFY_AUTOONEKEY_LAUNCHER_FAILED", "com.normevex.jiochatapp.INIT_ACTIVE_USER_COMPLETED");
    }

    @Override
    public void onReceive(String action, int taskId, Bundle extras) {
        super.onReceive(action, taskId, extras);
        if ("NOTIFY_LAUNCHER_FINISH".equals(action)) {
            dismissProgressDialog();
            Intent toMainIntent = new Intent();
            toMainIntent.setClass(this, MainActivity.class);
            toMainIntent.putExtra("onekey_logon_status", "true");
            startActivity(toMainIntent);
            finish();
        } else if ("NOTIFY_AUTOONEKEY_LAUNCHER_FAILED".equals(action)) {
            ToastUtils.showToast(this, "auto register failed with unread reason, please retry!");
            dismissProgressDialog();
        } else if ("com.normevex.jiochatapp.INIT_ACTIVE_USER_COMPLETED".equalsIgnoreCase(action)) {
            this.handler.post(new RegisterTypeTask(this, 1));
        }

    }

    @Override
    public boolean checkUserInfo() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.register_type;
    }

    @Override
    public void findViewById() {
        oneKeyButton = ((Button) findViewById(R.id.one_key_register_button));
        manualRegisterButton = ((Button) findViewById(R.id.manual_register_button));
        oneKeyButton.setOnClickListener(this);
        manualRegisterButton.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        address = intent.getStringExtra("address");
        // These extras are read but their values are discarded; only address and one_key_token are
        // kept.
        intent.getStringExtra("sms_destination");
        oneKeyToken = intent.getStringExtra("one_key_token");
        intent.getLongExtra("onekey_recycle_total", 0);
        intent.getLongExtra("onekey_recycle_during", 0);
        // Built from the current settings on every initData.
        registerHelper = new RandomCodeRequester(this, RcsAppContext.instance.getSettingsManager().getSettings());
    }

    @Override
    public void initTitle(NavBarLayout navBarLayout) {
        // The navigation bar is hidden, so the two buttons are the only navigation on this screen.
        navBarLayout.setVisibility(View.GONE);
    }

    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The address is passed on only when it is non-empty. Calling finish right after the
            // start keeps back from returning to this chooser.
            case R.id.manual_register_button:
                intent = new Intent();
                if (!TextUtils.isEmpty(address)) {
                    intent.putExtra("address", address);
                }

                intent.setClass(this, RegisterMobileActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.one_key_register_button:
                // With a token present, the case just breaks and nothing further happens on this
                // tap.
                if (oneKeyToken == null || "".equals(oneKeyToken)) {
                    ToastUtils.showToast(this, "Your phone are not supported by auto register!");
                    return;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> permissionMap, int requestCode) {
    }

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Each resume starts a new thread for RegisterTypeTask kind 0, whose run does nothing for that
     * kind.
     */
    @Override
    public void onResume() {
        super.onResume();
        (new Thread(new RegisterTypeTask(this, 0))).start();
    }

    /**
     * The screen's posted steps: 1 ends the wait once the user is set up (as the mobile
     * registration screen's step 3 does on the same broadcast); 0, run on a thread on each resume,
     * has no reading (no file shows what the screen checks there), so it does nothing.
     */
    static final class RegisterTypeTask implements Runnable {
        final SelectRegisterTypeActivity activity;
        /**
         * Chooses the step in run; only 1 does anything.
         */
        final int kind;

        RegisterTypeTask(SelectRegisterTypeActivity activity, int kind) {
            this.activity = activity;
            this.kind = kind;
        }

        @Override
        public void run() {
            if (kind == 1) {
                activity.dismissProgressDialog();
            }
        }
    }
}
