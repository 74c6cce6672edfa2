/*
 * Shows the details of one call-log entry. The number and an optional call-log item come from the
 * intent, the contact is resolved from them, and the log is loaded on a background executor
 * through TypedAsyncTask. Contact state (RCS active, user id, blacklisted) decides which action
 * buttons are enabled. updateActionButtons applies this when the actions are first laid out, and
 * updateButtonStates applies it again after broadcasts. Broadcasts about blacklisting, user ids,
 * contacts, cards and call-log changes reload the contact, the log or both. A call-log change that
 * arrives while the screen is stopped waits until onResume.
 */
package com.normevex.jiochatapp.ui.calllog;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.deser.std.g_2;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.calllog.GroupMetadata;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import contact.sort.AvatarDisplayHelper;
import app.calllog.ui.AsyncExecutors;
import app.calllog.ui.CallActionInfo;
import app.calllog.ui.CallDetailClickListener;
import app.calllog.ui.CallDetailMenuCallback;
import app.calllog.ui.CallDetailTask;
import app.calllog.ui.CallLogStrings;
import app.calllog.ui.ContactInfoResolver;
import util.StringUtils;
import app.core.RcsAppContext;
import app.ui.dialog.MessageProgressDialog;
import kotlinx.coroutines.y_2;
import app.listener.MultiTypeListener;
import app.notify.DialogUtils;
import phonetype.ScreenUtils;
import app.background.tasks.TypedAsyncTask;

import java.util.ArrayList;
import java.util.Map;

public class CallDetailActivity extends BaseActivity{
    public LayoutInflater inflater;
    public Resources resources;
    /**
     * Starts true, so a call-log change that arrives before the first onResume reloads at once.
     */
    public boolean resumed = true;
    public boolean paused = false;
    /**
     * Read only by the NOTIFY_CALLLOG_CHANGE branch: while it is true, that broadcast neither
     * reloads nor sets needsReload.
     */
    public boolean refreshPending = false;
    /** A call-log change arrived while the screen was stopped; onResume reloads. */
    public boolean needsReload = false;
    /** Set by the first call-log source (TypedAsyncTask) that finds a row, so the header is posted once. */
    public boolean headerShown = false;
    public CallLogStrings callLogFormatter;
    public g_2 jsonParser;
    public ContactInfoResolver navigator;
    public TContact contact;
    /**
     * Set by loadContact: it is false only when the resolved contact has a contact id.
     */
    public boolean isStranger = true;
    /**
     * Comes from the intent extra; when the extra is empty, the call-log item's number is used
     * instead.
     */
    public String phoneNumber = null;
    public PhoneNumberHelper imageLoader;
    /**
     * 0 or less means no known id. It is parsed from the call-log item and overwritten by
     * loadContact when a contact is found by phone.
     */
    public long userId;
    public GroupMetadata callLogItem;
    /**
     * Applied last by both button updaters, so when it is set the main and view buttons end up
     * disabled whatever the contact allows.
     */
    public boolean isBlacklisted = false;
    public MultiTypeListener taskRunner;
    /**
     * Bound to the looper of the thread that constructs the activity; it is used to post
     * CallDetailTask after a card arrives.
     */
    public final Handler handler = new Handler();
    public TextView headerView;
    public TextView nameView;
    public RelativeLayout rootLayout;
    public View divider;
    /**
     * The indexes 0, 1 and 2 tell the shared listener class which action was tapped; they are
     * attached to the main, chat and view buttons in that order.
     */
    public final CallDetailClickListener callListener = new CallDetailClickListener(this, 0);
    public final CallDetailClickListener smsListener = new CallDetailClickListener(this, 1);
    public final CallDetailClickListener videoListener = new CallDetailClickListener(this, 2);
    public MessageProgressDialog progressDialog;
    /**
     * Set in findViewById and read by updateActionButtons; the 480, 720 and 800 thresholds select
     * pixel margins.
     */
    public int screenWidth;

    /**
     * Passes the root layout, whose tag holds the header and initials views set in findViewById,
     * together with the current contact to AvatarDisplayHelper.
     */
    public static void showContactAvatar(CallDetailActivity activity) {
        AvatarDisplayHelper.showAvatar(activity.rootLayout, activity.contact, 2131231215, false);
    }

    /**
     * Sets the name, lays out the action bar and decides which buttons are enabled. Order matters:
     * the main button starts disabled, contact state then enables buttons, a user id enables the
     * main button, and the blacklist check runs last so it overrides every earlier enable.
     */
    public static void updateActionButtons(CallDetailActivity activity, CallActionInfo callActionInfo) {
        String name = callActionInfo.label;
        activity.nameView.setText(name);
        View v = activity.findViewById(R.id.call_detail_actions);
        if(v!=null) {
            v.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) v.getLayoutParams();
            // Top margin in pixels: 25 for widths above 720 and 15 for every other width.
            if(activity.screenWidth>480 && activity.screenWidth<=720) {
                params.setMargins(0,15,0,0);
            } else if(activity.screenWidth>720) {
                params.setMargins(0,25,0,0);
            } else {
                params.setMargins(0,15,0,0);
            }
            v.setLayoutParams(params);

            View oneDemand = v.findViewById(R.id.call_detail_main_button);
            View sms = v.findViewById(R.id.call_detail_chat_button);
            View call = v.findViewById(R.id.call_detail_view_button);

            ImageView oneDemandIconView = v.findViewById(R.id.call_detail_main_icon);
            ImageView callIconView = v.findViewById(R.id.call_detail_chat_icon);
            ImageView smsIconView = v.findViewById(R.id.call_detail_view_icon);
            ImageView rcsIconView = v.findViewById(R.id.rcs_icon_view);


            oneDemand.setEnabled(false);
            oneDemandIconView.setEnabled(false);
            if(activity.contact!=null) {
                if(activity.contact.isRcsActive()) {
                    // isBlacklisted is reread from the contact only on this path; for other
                    // contacts it keeps its previous value.
                    activity.isBlacklisted = activity.contact.isRcsBlack();
                    oneDemand.setEnabled(true);
                    oneDemandIconView.setEnabled(true);
                    sms.setEnabled(true);
                    rcsIconView.setEnabled(true);
                    call.setEnabled(true);
                    callIconView.setEnabled(true);
                    smsIconView.setEnabled(true);

                } else {
                    call.setEnabled(false);
                    callIconView.setEnabled(false);
                    smsIconView.setEnabled(false);

                }
            } else {
                call.setEnabled(false);
                callIconView.setEnabled(false);
                smsIconView.setEnabled(false);

                // With no contact, a number that starts with "-" after trimming also disables the
                // chat button and the RCS icon.
                if(!TextUtils.isEmpty(activity.phoneNumber) && activity.phoneNumber.trim().startsWith("-") ) {
                    sms.setEnabled(false);
                    rcsIconView.setEnabled(false);
                }
            }
            if (activity.contact != null && activity.contact.hasUserId()) {
                oneDemand.setEnabled(true);
                oneDemandIconView.setEnabled(true);
            }

            oneDemand.setOnClickListener(activity.callListener);
            oneDemand.setVisibility(View.VISIBLE);
            oneDemand.setTag(callActionInfo);

            sms.setOnClickListener(activity.smsListener);
            sms.setTag(callActionInfo);

            call.setOnClickListener(activity.videoListener);

            if(activity.isBlacklisted) {
                oneDemand.setEnabled(false);
                call.setEnabled(false);
                sms.setEnabled(false);

                oneDemandIconView.setEnabled(false);
                callIconView.setEnabled(false);
                rcsIconView.setEnabled(false);
            }

        }
    }
    /**
     * Lighter refresh used after broadcasts. It recomputes only the main button (from the user id)
     * and the view button (from RCS state), with no contact meaning both are disabled, then
     * applies isBlacklisted without reading it again from the contact.
     */
    public final void updateButtonStates() {
        View v = findViewById(R.id.call_detail_actions);

        View oneDemand = v.findViewById(R.id.call_detail_main_button);
        ImageView oneDemandIconView = v.findViewById(R.id.call_detail_main_icon);

        View call = v.findViewById(R.id.call_detail_view_button);
        ImageView callIconView = v.findViewById(R.id.call_detail_chat_icon);

        oneDemand.setEnabled(contact!=null?contact.hasUserId():false);
        oneDemandIconView.setEnabled(contact!=null?contact.hasUserId():false);

        call.setEnabled(contact!=null?contact.isRcsActive():false);
        callIconView.setEnabled(contact!=null?contact.isRcsActive():false);

        if(isBlacklisted) {
            oneDemand.setEnabled(false);
            oneDemandIconView.setEnabled(false);
            call.setEnabled(false);
            callIconView.setEnabled(false);
        }

    }

    /**
     * Looks up the contact by phone first and takes its user id, then looks it up by user id
     * whenever userId is positive; that second result replaces the phone match even when it is
     * null. Example: the number matches a contact with user id 42, so lookup by 42 wins. With no
     * number and userId 7 from the intent, lookup by 7 is used. contact is cleared first, so
     * failed lookups leave it null.
     */
    public final void loadContact() {
        contact = null;
        if (!TextUtils.isEmpty(phoneNumber)) {
            contact = RcsAppContext.instance.getSessionManager().findContactByPhone(phoneNumber);
            if (contact != null) {
                userId = contact.getUserId();
            }
        }
        if (userId > 0) {
            contact = RcsAppContext.instance.getSessionManager().findContactByUserId(userId);
        }
        if (contact != null && contact.hasContactId()) {
            isStranger = false;
        } else {
            isStranger = true;
        }
    }
    /**
     * The loading dialog is created once and reused; calling this while it is showing does
     * nothing.
     */
    public final void showProgressDialog6() {
        if (progressDialog == null) {
            progressDialog = DialogUtils.createProgressDialog(this, getResources().getString(R.string.business_layout_loading), true, null);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    /**
     * Binds views and sizes the header margins by screen width. It stores the header and initials
     * views as the root layout's tag, which showContactAvatar reads, and it sets screenWidth,
     * which updateActionButtons reads.
     */
    @Override
    public final void findViewById() {
        headerView = findViewById(R.id.call_detail_activity_header_view);
        nameView = findViewById(R.id.call_detail_activity_name_view);
        rootLayout = findViewById(R.id.root_layout);
        ContactHeaderView headerView1 = findViewById(R.id.header_view1);
        TextView initialsView = findViewById(R.id.initials_view);
        rootLayout.setTag(new View[]{headerView1, initialsView});
        divider= findViewById(R.id.divider);
        // The divider takes the theme background color from the app settings.
        ColorDrawable dividerColor = new ColorDrawable(RcsAppContext.instance.getSettingsManager().getSettings().getThemeBackgroundColor());
        divider.setBackgroundDrawable(dividerColor);

        screenWidth = ScreenUtils.getScreenSize(this).width;


        RelativeLayout.LayoutParams params  = (RelativeLayout.LayoutParams) headerView1.getLayoutParams();
        // The bands are up to 480, 481 to 720, 721 to 800 and above 800; each sets left and top
        // margins in pixels. A 1080-wide screen gets 35 and 25.
        if(screenWidth>480 && screenWidth<=720) {
            params.setMargins(20,20,0,0);
        }else if(screenWidth>720 && screenWidth<=800) {
            params.setMargins(25,25,0,0);
        }else if(screenWidth>800) {
            params.setMargins(35,25,0,0);

        }else if(screenWidth<=480){
            params.setMargins(15,15,0,0);
        }
        headerView1.setLayoutParams(params);


        View contactName = findViewById(R.id.call_detail_activity_contact_name);
        params  = (RelativeLayout.LayoutParams) contactName.getLayoutParams();

        // The same bands apply to the contact name: a 1080-wide screen gets 30 and 30, a 480-wide
        // one gets 15 and 10.
        if(screenWidth>480 && screenWidth<=720) {
            params.setMargins(20,12,0,0);
        }else if(screenWidth>720 && screenWidth<=800) {
            params.setMargins(25,8,0,0);
        }else if(screenWidth>800) {
            params.setMargins(30,30,0,0);

        }else if(screenWidth<=480){
            params.setMargins(15,10,0,0);
        }
        contactName.setLayoutParams(params);


    }


    @Override
    public final void initData(Bundle arg17) {
        // taskRunner is created here before runAsyncLoad uses it, so no load may start before
        // initData.
        this.taskRunner = AsyncExecutors.createExecutor();
        this.inflater = (LayoutInflater) getSystemService("layout_inflater");
        this.resources = getResources();
        this.callLogFormatter = new CallLogStrings(getResources());
        this.imageLoader = new PhoneNumberHelper(this.resources);
        this.jsonParser = new g_2(this.resources, this.imageLoader);
        this.navigator = new ContactInfoResolver(this);
        this.callLogItem = (GroupMetadata) getIntent().getParcelableExtra("EXTRA_CALL_LOG_ITEM_DATA");
        this.phoneNumber = getIntent().getStringExtra("EXTRA_CALL_LOG_PHONENUMBER");
        // Without a call-log item, userId keeps its default of 0 and only the extra number is
        // used.
        if (this.callLogItem!=null) {
            if (TextUtils.isEmpty(this.phoneNumber)) {
                this.phoneNumber = this.callLogItem.callLogBean.number;
            }
            if(TextUtils.isEmpty(this.callLogItem.callLogBean.userId)) {
                this.userId = 0;
            }else {
                // An empty id maps to 0 (unknown); a non-numeric id makes parseLong throw
                // NumberFormatException.
                this.userId = Long.parseLong(this.callLogItem.callLogBean.userId);
            }
        }
        // The contact is resolved before the background load is started.
        this.loadContact();
        this.runAsyncLoad();
    }

    @Override
    public final void initTitle(NavBarLayout baseTitleLayout) {
        baseTitleLayout.setBackButton(this);
        baseTitleLayout.setTitleRes(R.string.call_detail_title_text);
        baseTitleLayout.bindNavCallback(new CallDetailMenuCallback(this));
    }

    /**
     * Each call queues a new TypedAsyncTask on taskRunner; it relies on initData having created
     * the executor.
     */
    public final void runAsyncLoad() {
        this.taskRunner.executeTask(new TypedAsyncTask(CallDetailActivity.this,13), new Void[0]);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.call_detail;
    }

    /**
     * Dismissing a dialog during teardown can throw; any exception is swallowed so that
     * super.onDestroy still runs.
     */
    @Override
    public final void onDestroy() {
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // call key while the phone is idle: dial the shown number
        if (keyCode != 5 || ((TelephonyManager) getSystemService("phone")).getCallState() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        // If the first intent cannot be started, the second one is tried; a failure of both is
        // ignored, and the key counts as handled either way.
        try {
            Intent intent = y_2.k(this.phoneNumber);
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent smsIntent = y_2.n(this.phoneNumber);
                startActivity(smsIntent);
            } catch (Exception e2) {
            }
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.resumed = true;
        // The flag is cleared before reloading, so a deferred change triggers exactly one load.
        if (this.needsReload) {
            this.needsReload = false;
            this.runAsyncLoad();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // resumed is set back to false only here, and onResume sets it to true again.
        this.resumed = false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter myFilter) {
        // Six actions are registered; NOTIFY_SOCIAL_APPLY_FRIEND has no branch below, so only
        // super.onReceive sees it.
        StringUtils.addActions(myFilter, "NOTIFY_HANDLE_BLACK_LIST", "NOTIFY_SOCIAL_APPLY_FRIEND", "NOTIFY_USER_ID_REFRESH", "NOTIFY_CALLLOG_CHANGE");
        myFilter.addAction("NOTIFY_SYS_CONTACT_CHANGE");
        myFilter.addAction("NOTIFY_GET_CARD");
    }

    @Override
    public final void onReceive(String action, int respCode, Bundle data) {
        ArrayList<Long> userIdlist;
        // super.onReceive runs first for every action.
        super.onReceive(action, respCode, data);
        // The dialog is dismissed only when the first listed user id matches the current contact,
        // and only response code 1048579 rereads the contact by userId and refreshes
        // isBlacklisted. The call log reloads in every case.
        if ("NOTIFY_HANDLE_BLACK_LIST".equals(action)) {
            userIdlist = (ArrayList) data.getSerializable("user_id_list");
            if (userIdlist != null) {
                if (userIdlist.size() > 0) {
                    long handledUserId = ((Long) userIdlist.get(0)).longValue();
                    if (this.contact != null && handledUserId == this.contact.getUserId()) {
                        if (this.progressDialog != null && this.progressDialog.isShowing()) {
                            this.progressDialog.dismiss();
                        }
                        if (respCode == 1048579) {
                            this.contact = RcsAppContext.instance.getSessionManager().findContactByUserId(this.userId);
                            if (this.contact.isRcsBlack()) {
                                this.isBlacklisted = true;
                            } else {
                                this.isBlacklisted = false;
                            }
                        }
                    }
                }
            }
            this.runAsyncLoad();
        } else if ("NOTIFY_USER_ID_REFRESH".equals(action)) {
            if (data != null) {
                String num;
                ArrayList<String> nums;
                long refreshedId = data.getLong("user_id");
                String refreshedNum = data.getString("phone_number");
                // When neither user_id nor phone_number is given, the first entries of
                // user_id_list and phone_list are used instead.
                if (refreshedId == 0 && TextUtils.isEmpty(refreshedNum)) {
                    userIdlist =(ArrayList <Long>) ((ArrayList)data.getSerializable("user_id_list"));
                    nums = (ArrayList<String>) data.getSerializable("phone_list");
                    if (userIdlist != null) {
                        if (userIdlist.size() > 0) {
                            refreshedId = ((Long) userIdlist.get(0)).longValue();
                        }
                    }
                    if (nums != null) {
                        if (nums.size() > 0) {
                            refreshedNum = (String) nums.get(0);
                        }
                    }
                    num = refreshedNum;
                } else {
                    num = refreshedNum;
                }
                // The refresh applies when the id equals a positive userId, or when the number
                // equals a non-empty current number. Example: userId 0, phoneNumber "123" and
                // refreshed number "123" passes; id 5 with userId 6 and a different number
                // returns.
                if ((this.userId <= 0 || refreshedId != this.userId) && (TextUtils.isEmpty(this.phoneNumber) || !this.phoneNumber.equals(num))) {
                   return;
                }
                this.loadContact();
                this.updateButtonStates();
            }
            return;
        } else if ("NOTIFY_CALLLOG_CHANGE".equals(action)) {
            // Unless its entries are being deleted, the call log is reloaded at once while the
            // screen is shown; otherwise the reload is deferred until onResume.
            if (!this.refreshPending) {
                if (this.resumed) {
                    this.runAsyncLoad();
                } else {
                    this.needsReload = true;
                }
            }
        } else if ("NOTIFY_SYS_CONTACT_CHANGE".equals(action)) {
            // A contact edit can change every derived state, so the contact, the buttons and the
            // log are all refreshed.
            this.loadContact();
            this.updateButtonStates();
            this.runAsyncLoad();
            if (this.userId > 0 && this.contact == null) {
                TextUtils.isEmpty(this.phoneNumber);
            }
        } else if ("NOTIFY_GET_CARD".equals(action) && this.userId > 0 && this.userId == data.getLong("user_id")) {
            this.loadContact();
            this.updateButtonStates();
            if (this.navBarLayout.popupMenu != null && this.navBarLayout.popupMenu.isShowing()) {
                this.navBarLayout.popupMenu.dismiss();
                this.navBarLayout.refreshDropdown();
            }
            this.handler.postDelayed(new CallDetailTask(CallDetailActivity.this,0), 1000);
        }
    }

    @Override
    public final void onRegisterActivityResult(int arg1, int arg2, Intent arg3) {
    }

    @Override
    public final void onPermissionRequestResult(Map permisssions, int requestCode) {
    }
}
