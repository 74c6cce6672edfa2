/*
 * Acts as the settings hub: each row's click opens a settings screen, and most rows also send an
 * analytics event. The language and theme rows also write a buried point. Clearing the cache runs
 * a background task behind a progress dialog, with a flag that stops a second run from starting.
 * An upgrade hint on the About row is shown or hidden from the UPGRADE_HINT_STEP preference.
 * Broadcasts re-tint the nav bar, refresh the hint, recreate the screen on a language change,
 * finish it on logout and dismiss progress dialogs.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.idam.MyAccountActivity;
import com.normevex.jiochatapp.ui.activitys.setting.AboutActivity;
import com.normevex.jiochatapp.ui.activitys.setting.FeedbackActivity;
import com.normevex.jiochatapp.ui.activitys.setting.InternationalActivity;
import com.normevex.jiochatapp.ui.activitys.setting.MessageSettingActivity;
import com.normevex.jiochatapp.ui.activitys.setting.SecurityAndPrivacyActivity;
import com.normevex.jiochatapp.ui.activitys.setting.SyncContactSettingActivity;
import com.normevex.jiochatapp.ui.activitys.setting.ThemeSettingActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;
import app.core.RcsAppContext;
import app.device.ActionHandler;
import app.notify.DialogUtils;
import app.background.tasks.TypedAsyncTask;
import app.socket.AnalyticsTracker;
import synodex.notify.DialogCallback;
import util.StringUtils;
import toast.ToastUtils;

import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    public static final int INITIAL_VALUE = 0;

    public Dialog clearCacheDialog;
    public TypedAsyncTask clearCacheTask = null;
    /**
     * Set true when a cache clear starts; while it is true, later taps don't create another dialog
     * or task.
     */
    public boolean clearingCache;
    private final Handler handler = new Handler();
    public View rootView;
    /**
     * Looked up in findViewById, and again lazily in refreshUpgradeHint if it is still null.
     */
    public ImageView upgradeHintIcon;
    public View aboutItem;

    public SettingActivity() {
        this.clearingCache = false;
    }

    /**
     * Needs aboutItem, which findViewById sets before initData calls this method. Steps 0, 1 and 2
     * show the hint, while the default -1 or any value of 3 or more hides it; tapping About stores
     * 3, so the hint stays hidden after that.
     */
    public void refreshUpgradeHint() {
        int upgradeHintStep = RcsAppContext.instance.getSettingsManager().getPreferences().getInt(-1, "UPGRADE_HINT_STEP");
        if (upgradeHintIcon == null) {
            upgradeHintIcon = aboutItem.findViewById(R.id.right_question_tips_icon);
        }

        if (upgradeHintStep >= 0 && upgradeHintStep < 3) {
            upgradeHintIcon.setVisibility(View.VISIBLE);
        } else {
            upgradeHintIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void setBroadcaseFilter(IntentFilter intentFilter) {
        // Together with the two lines below, this registers the six actions that onReceive
        // handles.
        StringUtils.addActions(intentFilter, "NOTIFY_THEME_TEXT_COLOR", "NOTIFY_SESSION_DELETE_ALL_COMPLETE", "NOTIFY_MESSAGE_CLEARRECORD", "NOTIFY_LOG_OUT");
        intentFilter.addAction("NOTIFY_UPGRADE_HINT");
        intentFilter.addAction("NOTIFY_LANGUAGE_CHANGE");
    }

    @Override
    public boolean registerReceiver() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> permissionMap, int requestCode) {
    }

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onReceive(String action, int taskId, Bundle extras) {
        super.onReceive(action, taskId, extras);
        if ("NOTIFY_SESSION_DELETE_ALL_COMPLETE".equals(action)) {
            this.dismissProgressDialog();
        } else if ("NOTIFY_THEME_TEXT_COLOR".equals(action)) {
            // Re-applies the theme text colour to the title and buttons without recreating the
            // screen.
            navBarLayout.setTitleColor(this.mThemeTextColor);
            navBarLayout.setButtonsColor(this.mThemeTextColor);
        } else if ("NOTIFY_MESSAGE_CLEARRECORD".equals(action)) {
            // A clear-record broadcast dismisses the progress dialog only for this one task id;
            // other ids are ignored.
            if (taskId == 1048580) {
                this.dismissProgressDialog();
            }
        } else if (action.equals("NOTIFY_LOG_OUT")) {
            this.finish();
        } else if (action.equals("NOTIFY_UPGRADE_HINT")) {
            this.refreshUpgradeHint();
        } else if (action.equals("NOTIFY_LANGUAGE_CHANGE")) {
            // Recreating rebuilds the views with the new language; it is skipped if the screen is
            // already finishing.
            if (!isFinishing()) {
                this.recreate();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_layout;
    }

    /**
     * Registers clicks for the listed rows, including the cache row, and hides the device-name
     * label; rows without a registered listener never reach onClick.
     */
    public void findViewById() {
        rootView = (findViewById(R.id.root_view));

        findViewById(R.id.sync_contact_list).setOnClickListener(this);
        findViewById(R.id.language).setOnClickListener(this);
        findViewById(R.id.theme_items).setOnClickListener(this);
        findViewById(R.id.message_setting).setOnClickListener(this);
        findViewById(R.id.safety_and_privacy).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.About).setOnClickListener(this);
        aboutItem = findViewById(R.id.About);
        upgradeHintIcon = aboutItem.findViewById(R.id.right_question_tips_icon);

        findViewById(R.id.account).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.clear_cache_items)).setOnClickListener(this);

        ((TextView) findViewById(R.id.addressbook_devicename)).setVisibility(View.GONE);
    }

    public void initData(Bundle savedInstanceState) {
        this.refreshUpgradeHint();
    }

    public void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setTitleRes(R.string.more_setting);
        navBarLayout.setBackButton(this);
    }

    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.language:
                intent = new Intent(this, InternationalActivity.class);
                AnalyticsTracker.getInstance().trackEvent("Language");

                // Records a buried point with fixed numeric ids for the language row; the theme
                // row writes its own ids below.
                BuriedPointDAO.updateBuriedPoint(getContentResolver(),
                        null,700L,103L,1000L,7001031000L,0,1L);

                this.startActivity(intent);
                break;
            case R.id.message_setting:
                AnalyticsTracker.getInstance().trackEvent("Chat Settings");
                intent = new Intent(this, MessageSettingActivity.class);
                this.startActivity(intent);
                break;
            case R.id.safety_and_privacy:
                AnalyticsTracker.getInstance().trackEvent("Security and Privacy");
                intent = new Intent(this, SecurityAndPrivacyActivity.class);
                this.startActivity(intent);
                break;
            case R.id.theme_items:
                AnalyticsTracker.getInstance().trackEvent("Personalization");

                BuriedPointDAO.updateBuriedPoint(getContentResolver(),
                        null,700L,102L,1000L,7001021000L,0,1L);

                intent = new Intent(this, ThemeSettingActivity.class);
                this.startActivity(intent);
                break;
            case R.id.clear_cache_items:
                // A fresh DialogCallback (kind 2) and TypedAsyncTask (kind 2) are made each time.
                // The task runs on the shared thread pool with a single null argument, while the
                // analytics event fires on every tap, even one ignored while already clearing.
                if (!clearingCache) {
                    clearingCache = true;
                    clearCacheDialog = DialogUtils.createProgressDialog(this,getString(R.string.clearing), true,
                            new DialogCallback(this, 2));
                    clearCacheDialog.show();
                    clearCacheTask = new TypedAsyncTask(this, 2);
                    clearCacheTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
                }

                AnalyticsTracker.getInstance().trackEvent("Clear Cache from Stories");
            break;
            // A view id given as a raw number; it shows a message dialog built from the
            // delete-account strings.
            case 2131365342:
                DialogUtils.showMessageDialog(this, 1, null, getString(R.string.general_deletethecurrentaccount), getString(R.string.general_deleteaccount),
                        getString(R.string.general_cancel), null, true);
                break;
            case R.id.feedback:
                intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.account:
                AnalyticsTracker.getInstance().trackEvent("Account");
                startActivity(new Intent(this, MyAccountActivity.class));
                break;
            case R.id.sync_contact_list:
                startActivity(new Intent(this,SyncContactSettingActivity.class));
                break;
            case R.id.rate_items:
                String packageName = this.getPackageName();
                // Opens the app's store page by package name; when no app handles the market link,
                // a toast is shown instead of crashing.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast(R.string.emui_file_not_find, this);
                }
            break;
            case R.id.About:
                AnalyticsTracker.getInstance().trackEvent("About");

                // Opening About marks the hint as seen by storing step 3, the value
                // refreshUpgradeHint treats as hidden.
                int upgradeHintStep = RcsAppContext.instance.getSettingsManager().getPreferences().getInt(-1, "UPGRADE_HINT_STEP");
                if (upgradeHintStep >= 0 && upgradeHintStep < 3) {
                    upgradeHintIcon.setVisibility(View.GONE);
                    RcsAppContext.instance.getSettingsManager().getPreferences().putInt(3, "UPGRADE_HINT_STEP");
                }
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.share:
                // The popup is anchored to the root view, offers one share item and routes its
                // selection to ActionHandler kind 7.
                ShareMenuPopup popup = new ShareMenuPopup(this, true);
                popup.anchorView = this.rootView;
                popup.showMessage(this.getString(R.string.share_normevex));
                popup.addTextItem(R.string.regist_share, this.getString(R.string.regist_share), true);
                popup.listener = new ActionHandler(this,7);
                popup.show();
                break;
            default:
                break;
        }

    }
}
