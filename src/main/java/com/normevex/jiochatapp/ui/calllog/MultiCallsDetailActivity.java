package com.normevex.jiochatapp.ui.calllog;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.calllog.GroupMetadata;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import app.calllog.ui.AsyncExecutors;
import app.calllog.ui.CallLogStrings;
import app.calllog.ui.MultiCallsClickListener;
import app.calllog.ui.MultiCallsMenuCallback;
import app.calllog.ui.MultiCallsObserver;
import app.chat.message.BackgroundTask;
import app.listener.MultiTypeListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * The call log detail of a multi-party call (CallLogClickListener opens it for every entry that is
 * not a one-to-one call): the history of calls with the same members (BackgroundTask 13), the
 * buttons to open their multiple chat, call them again by voice or video (MultiCallsClickListener
 * 0/1/2), and a delete item (MultiCallsMenuCallback, TypedAsyncTask 14). The list reloads when the
 * call log changes (MultiCallsObserver).
 */
public class MultiCallsDetailActivity extends BaseActivity {
    public LayoutInflater inflater;
    public CallLogStrings contactHelper;
    public MultiTypeListener taskRunner;
    public GroupMetadata callLogItem;
    public String phoneNumber;
    /** The members' user ids as the call log row holds them (comma separated). */
    public String userId;
    public final ArrayList<Long> userIds = new ArrayList<>();
    /** The multiple chat of these members. */
    public String sessionKey;
    public boolean isLoading;
    public boolean isPaused;
    public MultiCallsObserver callLogObserver;
    public final MultiCallsClickListener mainActionListener = new MultiCallsClickListener(this, 0);
    public final MultiCallsClickListener chatListener = new MultiCallsClickListener(this, 1);
    public final MultiCallsClickListener viewListener = new MultiCallsClickListener(this, 2);

    @Override
    public final int getLayoutId() {
        return R.layout.multi_calls_detail;
    }

    @Override
    public final void findViewById() {
    }

    @Override
    public final void initData(Bundle bundle) {
        this.taskRunner = AsyncExecutors.createExecutor();
        this.inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        this.contactHelper = new CallLogStrings(getResources());
        this.callLogItem = (GroupMetadata) getIntent().getParcelableExtra("EXTRA_CALL_LOG_ITEM_DATA");
        this.phoneNumber = getIntent().getStringExtra("EXTRA_CALL_LOG_PHONENUMBER");
        if (this.callLogItem != null && this.callLogItem.callLogBean != null) {
            if (TextUtils.isEmpty(this.phoneNumber)) {
                this.phoneNumber = this.callLogItem.callLogBean.number;
            }
            this.userId = this.callLogItem.callLogBean.userId;
        }
        this.sessionKey = this.userId;
        if (!TextUtils.isEmpty(this.userId)) {
            for (String id : this.userId.split(",")) {
                try {
                    this.userIds.add(Long.parseLong(id.trim()));
                } catch (NumberFormatException e) {
                }
            }
        }
        this.callLogObserver = new MultiCallsObserver(this, new Handler(), 1);
        getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, this.callLogObserver);
        loadCallLogs(this.phoneNumber);
    }

    /** Loads the calls with these members (BackgroundTask 13 fills the screen when done). */
    public final void loadCallLogs(String number) {
        this.isLoading = true;
        showProgressDialog();
        this.taskRunner.executeTask(new BackgroundTask(13, this, this.userId), new Void[0]);
    }

    /** The end of a load: the progress goes and a later change may load again. */
    @Override
    public final void dismissProgressDialog() {
        this.isLoading = false;
        super.dismissProgressDialog();
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setBackButton(this);
        navBarLayout.setTitleRes(R.string.call_detail_title_text);
        navBarLayout.bindNavCallback(new MultiCallsMenuCallback(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.isPaused = false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.isPaused = true;
    }

    @Override
    public final void onDestroy() {
        if (this.callLogObserver != null) {
            getContentResolver().unregisterContentObserver(this.callLogObserver);
        }
        super.onDestroy();
    }

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }
}
