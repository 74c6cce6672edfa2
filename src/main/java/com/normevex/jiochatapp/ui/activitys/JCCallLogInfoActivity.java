package com.normevex.jiochatapp.ui.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.core.RcsAppContext;
import app.session.CallbackDispatcher;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.provider.user.DBUserCipherProvider;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.adapters.JCCallLogInfoAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.TimeZone;

/**
 * The call info of one chat, opened from a row of the calls tab (extra "session_id"): the peer's
 * name, then the session's calls, newest first (JCCallLogInfoAdapter). Its menu (CallbackDispatcher
 * kind 6) opens the chat with callLogItem, the session's contact.
 */
public class JCCallLogInfoActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    public TContact callLogItem;
    public RCSSession session;
    public TextView nameView;
    public RecyclerView recyclerView;
    public JCCallLogInfoAdapter adapter;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_jc_call_log_info;
    }

    @Override
    public final void findViewById() {
        nameView = findViewById(R.id.call_log_info_name);
        recyclerView = findViewById(R.id.call_log_info_list);
    }

    @Override
    public final void initTitle(NavBarLayout navBar) {
        navBar.setTitleRes(R.string.call_info);
        navBar.setBackButton(this);
        navBar.bindNavCallback(new CallbackDispatcher(this, 6));
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        session = RcsAppContext.instance.getGroupMessageManager().findSession(getIntent().getStringExtra("session_id"));
        if (session == null) {
            finish();
            return;
        }
        callLogItem = session.getContact();
        nameView.setText(callLogItem != null ? callLogItem.getDisplayName() : session.getPeerName());
        adapter = new JCCallLogInfoAdapter(this, TimeZone.getDefault().getID());
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(1, false));
        recyclerView.setAdapter(adapter);
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        ArrayList<String> sessionIds = new ArrayList<>(Collections.singletonList(session.getSessionId()));
        return new CursorLoader(this, DBUserCipherProvider.getDataBaseUri("chat_fts"), null,
                ChatsDAO.getCallLogsQuery(sessionIds, 50, false), null, null);
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        adapter.changeCursor(cursor);
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        adapter.changeCursor(null);
    }

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
    }

    @Override
    public final void onReceive(String action, int code, Bundle data) {
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> permissions, int requestCode) {
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
