/*
 * Account and privacy settings screen. It shows the read-receipt, last-seen and do-not-disturb
 * toggles, the blacklist count and the DND time range, and it opens related screens or dialogs on
 * click. BaseActivity drives setup: findViewById builds the 24 hour labels and binds views, then
 * initData loads stored values into the views before it attaches listeners. Toggle changes go to
 * checkChangeListener, while server results come back as broadcasts to onReceive, which rereads
 * ServiceSettings and refreshes the matching view. The DND picker dialog shares its wheel, adapter
 * and dialog fields with setTimeRange, and the session's blacklist size feeds the count label.
 */
package com.normevex.jiochatapp.ui.activitys.setting;

import app.socket.AnalyticsTracker;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galsavik.jiogamessdk.utils.JioGamesSdk;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ContactBlackListActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.wheel.WheelView;

import util.StringUtils;
import app.core.RcsAppContext;
import app.device.ActionHandler;
import app.notify.DialogUtils;
import app.ui.dialog.SettingsToggleListener;
import settings.ServiceSettings;
import setting.dialog.AccountPrivacyClickListener;
import setting.dialog.DoNotDisturbWheelAdapter;
import toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import com.normevex.jiochatapp.R;

public class AccountAndPrivacy extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;

    public TextView blackListCountText;
    public RelativeLayout readReceiptLayout;
    public RelativeLayout blackListLayout;
    public RelativeLayout deleteAccountLayout;
    public ToggleButton readReceiptToggle;
    public ToggleButton lastSeenToggle;
    public ToggleButton dndToggle;
    public ServiceSettings serviceSettings;
    public Dialog timeDialog;
    public WheelView startWheel;
    public WheelView endWheel;
    public DoNotDisturbWheelAdapter startAdapter;
    public DoNotDisturbWheelAdapter endAdapter;
    /**
     * Filled in findViewById with 24 labels: indices 0 to 11 are hours 1 to 12 with the AM string,
     * and indices 12 to 23 are hours 1 to 12 with the PM string, so hour h (1 to 24) sits at index
     * h - 1.
     */
    public String[] hourLabels = null;
    public TextView dndTimeText;
    public TextView lastSeenText;
    /**
     * Set back to false in onReceive once a read-receipt or last-seen result arrives.
     */
    public boolean isToggling = false;

    /**
     * Shared by all three toggles; onReceive detaches and reattaches it around the read-receipt
     * and last-seen setChecked calls.
     */
    public final SettingsToggleListener checkChangeListener = new SettingsToggleListener(this, 2);

    /**
     * Builds the DND range text from the stored start hour and interval; an interval of zero or
     * less hides the label instead. The end hour wraps once past 24, and hours above 12 lose 12
     * and take the PM string, while the rest take AM. Example: start 22 and interval 10 give end
     * 32, which wraps to 8, so the text is 10:00 plus the PM string, a dash, then 08:00 plus the
     * AM string.
     */
    public final void updateDndTimeText() {
        long dndInterval = RcsAppContext.instance.getSettingsManager().getServiceSettings().getDndInterval();
        if (dndInterval > 0) {
            long dndStart = RcsAppContext.instance.getSettingsManager().getServiceSettings().getDndStart();
            int dndEnd = (int) (dndInterval + dndStart);
            // Only one day is subtracted, which is enough while start plus interval stays at or
            // below 48.
            if (dndEnd > 24) dndEnd -= 24;

            String startAmPm = dndStart > 12 ? getString(R.string.settings_pm) : getString(R.string.settings_am);
            long displayStart = dndStart > 12 ? dndStart - 12 : dndStart;

            String endAmPm = dndEnd > 12 ? getString(R.string.settings_pm) : getString(R.string.settings_am);
            int displayEnd = dndEnd > 12 ? dndEnd - 12 : dndEnd;

            // Hours below 10 get a leading zero so both ends show two digits.
            String startStr = displayStart < 10 ? StringUtils.concatLong("0", displayStart) : String.valueOf(displayStart);
            String endStr = displayEnd < 10 ? StringUtils.concatInt("0", displayEnd) : String.valueOf(displayEnd);

            String timeText = startStr + ":00" + startAmPm + "-" + endStr + ":00" + endAmPm;
            dndTimeText.setText(timeText);
            dndTimeText.setVisibility(View.VISIBLE);
        } else {
            dndTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * Loads stored values into the three toggles and sets the last-seen note. Read receipt falls
     * back to true, the default passed to getBoolean for MESSAGE_READ_REPLY. DND counts as off
     * only when start and interval are both 0; any other pair checks the toggle.
     */
    public final void refreshToggles() {
        boolean messageReadReply = serviceSettings.getBoolean("MESSAGE_READ_REPLY", true);
        readReceiptToggle.setChecked(messageReadReply);
        boolean lastSeenVisible = serviceSettings.isLastSeenVisible();
        lastSeenToggle.setChecked(lastSeenVisible);
        // The note is the show-last-seen text and the warning text joined by one space.
        StringBuilder sb = new StringBuilder();
        sb.append(getResources().getString(R.string.settings_showlastseennote));
        sb.append(" ");
        sb.append(getResources().getString(R.string.general_showlastseenwarn));
        lastSeenText.setText(sb.toString());
        long intCommand = serviceSettings.getDndStart();
        long dndInterval = serviceSettings.getDndInterval();
        if (intCommand == 0 && dndInterval == 0) {
            dndToggle.setChecked(false);
        } else {
            dndToggle.setChecked(true);
        }
    }

    /**
     * Shows the size of the session's blacklist through the groupchat_member format string; with
     * an empty list the label is INVISIBLE, so it keeps its space in the layout.
     */
    public final void refreshBlackListCount() {
        int size = RcsAppContext.instance.getSessionManager().getBlackList().size();
        if (size > 0) {
            blackListCountText.setText(getString(R.string.groupchat_member, String.valueOf(size)));
            blackListCountText.setVisibility(View.VISIBLE);
        } else {
            blackListCountText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_account_and_privacy;
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    /**
     * Every action added here has its own branch in onReceive.
     */
    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
        StringUtils.addActions(filter, "NOTIFY_UNLINK_LOG_OUT", "NOTIFY_HANDLE_BLACK_LIST",
                "NOTIFY_SET_MESSAGE_READREPLY", "NOTIFY_SET_LAST_SEEN_VISIABLE");
        filter.addAction("NOTIFY_SET_DND_RESULT");
        filter.addAction("NOTIFY_LOGOUT_FAILED");
    }

    @Override
    public final void findViewById() {
        // Example: i = 0 gives 01:00 with the AM string at index 0, and 01:00 with the PM string
        // at index 12.
        hourLabels = new String[24];
        for (int i = 0; i < 12; i++) {
            hourLabels[i] = (i + 1 < 10 ? "0" : "") + (i + 1) + ":00" + getString(R.string.settings_am);
        }
        for (int i = 0; i < 12; i++) {
            hourLabels[i + 12] = (i + 1 < 10 ? "0" : "") + (i + 1) + ":00" + getString(R.string.settings_pm);
        }
        // refreshToggles and showTimePickerDialog read this cached instance, while
        // updateDndTimeText and onReceive fetch it from the settings manager on each call.
        serviceSettings = RcsAppContext.instance.getSettingsManager().getServiceSettings();

        // The first two ids are handled by their own cases in onClick.
        findViewById(2131365353).setOnClickListener(this);
        findViewById(2131365352).setOnClickListener(this);
        findViewById(2131364322).setOnClickListener(this);

        readReceiptLayout = findViewById(R.id.read_receipt_layout);
        blackListLayout = findViewById(R.id.black_list_layout);
        deleteAccountLayout = findViewById(R.id.delete_account_layout);
        blackListCountText = findViewById(R.id.black_list_count_text);

        readReceiptToggle = findViewById(R.id.read_receipt_toggle);
        lastSeenToggle = findViewById(R.id.last_seen_toggle);
        dndToggle = findViewById(R.id.dnd_toggle);

        dndTimeText = findViewById(R.id.dnd_time_text);
        // Tapping the time text opens the DND picker through onClick.
        dndTimeText.setOnClickListener(this);

        lastSeenText = findViewById(R.id.last_seen_text);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Views get their stored values before the listeners below are attached, so loading them
        // does not fire checkChangeListener.
        refreshToggles();
        updateDndTimeText();
        refreshBlackListCount();

        readReceiptLayout.setOnClickListener(this);
        blackListLayout.setOnClickListener(this);
        deleteAccountLayout.setOnClickListener(this);

        // toggles
        readReceiptToggle.setOnCheckedChangeListener(checkChangeListener);
        lastSeenToggle.setOnCheckedChangeListener(checkChangeListener);
        dndToggle.setOnCheckedChangeListener(checkChangeListener);
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setTitleRes(R.string.general_account_and_privacy);
        navBarLayout.setBackButton(this);
    }

    @Override
    public final void onClick(View v) {
        // Each of the first three layout cases starts an activity; the third also records a buried
        // point first.
        switch (v.getId()) {
            case R.id.read_receipt_layout: {
                Intent intent = new Intent(this, MultipleLoginManagementActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.black_list_layout: {
                Intent intent = new Intent(this, PasswordSettingActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.delete_account_layout: {
                BuriedPointDAO.updateBuriedPoint(this.getContentResolver(), null, 700L, 104L, 1006L, 7001041006L, 0, 1L);
                Intent intent = new Intent(this, ContactBlackListActivity.class);
                startActivity(intent);
                break;
            }
            case 2131365352: {
                // Account deletion is refused with a toast while a call is active or when the app
                // context is null.
                if (RcsAppContext.instance != null && !RcsAppContext.instance.isCallActive()) {
                    Intent intent = new Intent();
                    intent.setClass(this, DeleteNormeVexAccountActivity.class);
                    startActivity(intent);
                    AnalyticsTracker tracker = AnalyticsTracker.getAccountTracker();
                    tracker.trackEvent("DeleteAccount_Initiated", null);
                } else {
                    ToastUtils.showMessage(this, "Cannot Delete Account while call going on. Please try again later.");
                }
                break;
            }
            case 2131365353: {
                // The unlink event is tracked only when an active user exists; the buried point
                // and the confirmation dialog run either way.
                if (RcsAppContext.instance != null && RcsAppContext.instance.getActiveUser() != null) {
                    AnalyticsTracker tracker = AnalyticsTracker.getDeviceTracker();
                    long userID = RcsAppContext.instance.getActiveUser().userId;
                    HashMap m = tracker.createProperties("Unlink_Device");
                    m.put("User_ID", userID);
                    tracker.trackEvent("Unlink_Device", m);
                }
                BuriedPointDAO.updateBuriedPoint(getContentResolver(), null, 700L, 106L, 1021L, 7001061021L, 0, 1L);
                DialogUtils.showConfirmDialog(AccountAndPrivacy.this,
                        getResources().getString(R.string.general_warning),
                        getResources().getString(R.string.general_logout_warning),
                        getResources().getString(R.string.general_ok),
                        getResources().getString(R.string.general_cancel),
                        new ActionHandler(this, 24));
                break;
            }
            case R.id.dnd_time_text:
                showTimePickerDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Moves both wheels to a start hour and its end hour, using index hour - 1 into hourLabels,
     * and wraps the end with modulo 24 once it passes 24. Example: setTimeRange(22, 10) gives end
     * 32 % 24 = 8, so the start wheel goes to index 21 (the 10:00 PM label) and the end wheel to
     * index 7 (the 08:00 AM label). An end of exactly 24 is not wrapped and maps to index 23, the
     * 12:00 PM label. startAdapter and endAdapter must already be set, since both are
     * dereferenced.
     */
    public final void setTimeRange(long fromTime, long duration) {
        long start = fromTime;
        int end = (int) (duration + start);
        if (end > 24) {
            end = end % 24;
        }

        int startIndex = (int) start - 1;
        startAdapter.getClass();
        int endIndex = end - 1;
        endAdapter.getClass();

        startWheel.setCurrentItem(startIndex);
        endWheel.setCurrentItem(endIndex);
    }

    /**
     * Builds a new picker dialog on each call, replacing the dialog, wheel and adapter fields, and
     * both wheels list the same 24 hourLabels. Because it is not cancelable, back presses and
     * outside taps do not close it; the cancel and OK texts carry AccountPrivacyClickListener with
     * codes 0 and 1. With no stored interval the wheels open at hour 22 for 10 hours; otherwise
     * they open at the stored start and interval.
     */
    public final void showTimePickerDialog() {
        timeDialog = new Dialog(this);
        timeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        timeDialog.setCancelable(false);
        timeDialog.setContentView(R.layout.dnd_picker_dialog);

        startWheel = timeDialog.findViewById(R.id.start_wheel);
        endWheel = timeDialog.findViewById(R.id.end_wheel);

        serviceSettings.getDndStart();
        serviceSettings.getDndInterval();

        // The adapters must be assigned before setTimeRange runs, because it dereferences them.
        startAdapter = new DoNotDisturbWheelAdapter(this, hourLabels);
        startWheel.setViewAdapter(startAdapter);
        endAdapter = new DoNotDisturbWheelAdapter(this, hourLabels);
        endWheel.setViewAdapter(endAdapter);

        long dndStart = serviceSettings.getDndStart();
        long dndInterval = serviceSettings.getDndInterval();

        if (dndInterval == 0) {
            setTimeRange(22, 10); // default: 10 PM to 8 AM equivalent
        } else {
            setTimeRange(dndStart, dndInterval);
        }

        TextView cancelText = timeDialog.findViewById(R.id.cancel_text);
        TextView okText = timeDialog.findViewById(R.id.ok_text);
        cancelText.setOnClickListener(new AccountPrivacyClickListener(this, 0));
        okText.setOnClickListener(new AccountPrivacyClickListener(this, 1));

        timeDialog.show();
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onPermissionRequestResult(Map result, int requestCode) {
    }

    @Override
    public final void onReceive(String action, int returnCode, Bundle data) {
        if ("NOTIFY_UNLINK_LOG_OUT".equals(action)) {
            // Only return code 1048579 completes the unlink; other codes on this action are
            // ignored.
            if (returnCode == 1048579) {
                JioGamesSdk.Companion.logout(this);
                dismissProgressDialog();
                // The rebroadcast carries 1048578, not 1048579, so this branch does not run again
                // if the broadcast reaches this receiver.
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_UNLINK_LOG_OUT", 1048578, null);
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_LOG_OUT", 1048578, null);
                ChatTextFormatter.updateBadgeCount(this, "0");
                this.finish();
            }
        } else if ("NOTIFY_HANDLE_BLACK_LIST".equals(action)) {
            refreshBlackListCount();
        } else if (action.equals("NOTIFY_SET_MESSAGE_READREPLY")) {
            dismissProgressDialog();
            // The listener is removed while the toggle is set to the stored value, so syncing the
            // view does not call checkChangeListener; it is then reattached.
            readReceiptToggle.setOnCheckedChangeListener(null);
            boolean readReply = RcsAppContext.instance.getSettingsManager().getServiceSettings().getBoolean("MESSAGE_READ_REPLY", true);
            readReceiptToggle.setChecked(readReply);
            readReceiptToggle.setOnCheckedChangeListener(checkChangeListener);
            isToggling = false;
        } else if (action.equals("NOTIFY_SET_LAST_SEEN_VISIABLE")) {
            dismissProgressDialog();
            lastSeenToggle.setOnCheckedChangeListener(null);
            boolean lastSeenVisible = RcsAppContext.instance.getSettingsManager().getServiceSettings().isLastSeenVisible();
            lastSeenToggle.setChecked(lastSeenVisible);
            lastSeenToggle.setOnCheckedChangeListener(checkChangeListener);
            isToggling = false;
            AnalyticsTracker.getSettingsTracker().trackToggle("Show_Last_Seen_Toggle", RcsAppContext.instance.getSettingsManager().getServiceSettings().isLastSeenVisible());
        } else if (action.equals("NOTIFY_SET_DND_RESULT")) {
            // Only 1048579 refreshes the views; a DND result with any other code leaves them as
            // they were.
            if (returnCode == 1048579) {
                refreshToggles();
                updateDndTimeText();
            }
        } else if (action.equals("NOTIFY_LOGOUT_FAILED")) {
            // Only return code 1048580 on this action dismisses the progress dialog and shows the
            // network failure toast.
            if (returnCode == 1048580) {
                dismissProgressDialog();
                ToastUtils.showToast(R.string.general_networkconnectionfailed, this);
            }
        }
    }
}
