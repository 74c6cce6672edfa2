/*
 * Shows the stored contact notifications and switches the nav bar callback depending on whether
 * any exist. refreshList loads all rows through ContactNotificationDAO, hands them to the adapter
 * and calls updateEmptyState. initData builds the adapter, refreshes the list and starts a
 * TaskRunnable on AsyncTask's thread pool. The same task runs again on "NOTIFY_NEW_USER_ACTIVATE",
 * while card and system-contact broadcasts reload the list when their code is 1048579.
 */
package com.normevex.jiochatapp.ui.activitys.contact;

import android.content.Intent;
import android.content.IntentFilter;
import util.StringUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.contact.list.ContactRowAdapter;
import app.core.RcsAppContext;
import app.ui.listeners.ContactNotificationDialogListener;
import app.session.CallbackDispatcher;
import app.session.TaskRunnable;

import android.os.AsyncTask;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.contact.ContactNotificationDAO;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

public class ContactNotificationListActivity extends BaseActivity {
    public List notifications;
    public ListView listView;
    public ContactRowAdapter adapter;

    public static final int INITIAL_STATE = 0;

    /**
     * The loaded result goes into the adapter as is, even when it is null. A null or empty result
     * passes false to updateEmptyState; three rows, for example, pass true.
     */
    public final void refreshList() {
        notifications = ContactNotificationDAO.getAll(RcsAppContext.instance.getContext().getContentResolver());
        adapter.items = notifications;
        adapter.notifyDataSetChanged();
        if (notifications != null && notifications.size() > 0) {
            updateEmptyState(true);
        } else {
            updateEmptyState(false);
        }
    }

    /**
     * True binds ActionHandler(this, 5) and false binds CallbackDispatcher(this, 10). Calls made
     * before the nav bar exists return early and change nothing.
     */
    public final void updateEmptyState(boolean hasNoti) {
        if (navBarLayout == null) {
            return;
        }
        if (hasNoti) {
            navBarLayout.bindNavCallback(new ActionHandler(this, 5));
        } else {
            navBarLayout.bindNavCallback(new CallbackDispatcher(this, 10));
        }
    }

    @Override
    public final void findViewById() {
        listView = findViewById(2131362559);
        View view = findViewById(2131364062);
        TextView msg = findViewById(R.id.emptyLayout_tv_mid);
        msg.setText(R.string.contact_nonewfrineds);
        // The empty view, with its "no new friends" text, is shown whenever the adapter has no
        // rows.
        listView.setEmptyView(view);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // The adapter is built only once, so calling initData again keeps the existing adapter.
        if (adapter == null) {
            adapter = new ContactRowAdapter(this, new ContactNotificationDialogListener(this));
        }
        listView.setDividerHeight(0);
        listView.setScrollbarFadingEnabled(true);
        listView.setFocusableInTouchMode(true);
        listView.requestFocus();
        listView.setAdapter(adapter);
        refreshList();
        try {
            // The task is submitted only after the list has been drawn from the DAO. If the pool
            // rejects it, the exception is swallowed and the screen still opens, just without
            // running the task.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new TaskRunnable(this));
        } catch (RejectedExecutionException ignored) {
        }
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setTitleRes(R.string.notice_recom);
        navBarLayout.setBackButton(this);
        // initTitle always binds the non-empty callback. The next refreshList replaces it to match
        // what was actually loaded.
        updateEmptyState(true);
    }

    @Override
    public final void onReceive(String action, int errorCode, Bundle bundle) {
        if ("NOTIFY_GET_CARD".equals(action)) {
            // Card updates reload the list only when the code is 1048579.
            if (errorCode == 1048579) {
                refreshList();
            }
        } else if ("NOTIFY_SYS_CONTACT_CHANGE".equals(action)) {
            // Changes to the system contacts follow the same rule as card updates.
            if (errorCode == 1048579) {
                refreshList();
            }
        } else if ("NOTIFY_NEW_USER_ACTIVATE".equals(action)) {
            try {
                // A new-user activation reruns the background task instead of reloading the list
                // directly.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new TaskRunnable(this));
            } catch (RejectedExecutionException ignored) {
            }
        }
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {
        // These three actions match the branches in onReceive.
        StringUtils.addActions(intentFilter, "NOTIFY_GET_CARD", "NOTIFY_NEW_USER_ACTIVATE", "NOTIFY_SYS_CONTACT_CHANGE");
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
        // no need
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_contact_notify_list;
    }

    @Override
    public final void onPermissionRequestResult(Map permissions, int requestCode) {
        // no need
    }

}
