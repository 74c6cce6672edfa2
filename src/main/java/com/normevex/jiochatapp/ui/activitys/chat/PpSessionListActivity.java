package com.normevex.jiochatapp.ui.activitys.chat;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.chat.MultiCallbackListener;
import app.core.RcsAppContext;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ActionSheet;
import com.normevex.jiochatapp.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The public account sessions (session type 4), opened from the session list's aggregated row
 * (peer id -1), the channel feed's menu and notifications. A tap opens the account's chat; a long
 * press offers a home screen shortcut, delete and hide (MultiCallbackListener's onIndexSelected 2,
 * 3, 4 on selectedSession). The list follows NOTIFY_PP_MESSAGE_RECEIVED and the session list's
 * changes.
 */
public class PpSessionListActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /** The tab the list was opened on (read by the menu's last choice). */
    public static int currentTab;

    public ListView listView;
    public ArrayAdapter<String> adapter;
    public final List<RCSSession> sessions = new ArrayList<>();
    /** The session the long-press menu acts on. */
    public RCSSession selectedSession;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_pp_session_list;
    }

    @Override
    public final void findViewById() {
        this.listView = findViewById(R.id.pp_session_list);
    }

    @Override
    public final void initData(Bundle bundle) {
        this.adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnItemLongClickListener(this);
        refreshSessions();
    }

    /** The public account sessions the session list holds, newest first as it keeps them. */
    public final void refreshSessions() {
        this.sessions.clear();
        this.adapter.clear();
        for (RCSSession session : RcsAppContext.instance.getGroupMessageManager().getSessions()) {
            if (session.getSessionType() == 4) {
                this.sessions.add(session);
                this.adapter.add(session.getDisplayName());
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RCSSession session = this.sessions.get(position);
        NavigationUtils.openPublicChat(this, session.getPeerId(), null);
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        this.selectedSession = this.sessions.get(position);
        ActionSheet sheet = new ActionSheet(this, true);
        sheet.anchorView = this.listView;
        sheet.listener = new MultiCallbackListener(this, 5);
        sheet.addTextItem(2, getString(R.string.pp_session_add_shortcut), false);
        sheet.addTextItem(3, getString(R.string.general_delete), true);
        sheet.addTextItem(4, getString(R.string.pp_session_hide), false);
        sheet.show();
        return true;
    }

    /** The chat this shortcut opens, as the session list's shortcuts carry it. */
    private Intent shortcutIntent(RCSSession session) {
        Intent intent = new Intent(this, PublicChatActivity.class);
        intent.setAction("com.normevex.jiochatapp.shortcut");
        intent.putExtra("SESSION_TYPE", 4);
        intent.putExtra("user_id", session.getPeerId());
        intent.putExtra("public_account_id", session.getPeerId());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /** A pinned shortcut (API 26 and above). */
    public final void addShortcut(RCSSession session) {
        if (session == null) {
            return;
        }
        ShortcutManager manager = getSystemService(ShortcutManager.class);
        if (manager == null || !manager.isRequestPinShortcutSupported()) {
            return;
        }
        ShortcutInfo info = new ShortcutInfo.Builder(this, "public_" + session.getPeerId())
                .setShortLabel(session.getDisplayName() == null ? String.valueOf(session.getPeerId()) : session.getDisplayName())
                .setIcon(Icon.createWithResource(this, 2131231640))
                .setIntent(shortcutIntent(session))
                .build();
        manager.requestPinShortcut(info, null);
    }

    /** The launcher's install broadcast (below API 26). */
    public final void addLegacyShortcut(RCSSession session) {
        if (session == null) {
            return;
        }
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, session.getDisplayName());
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, 2131231640));
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent(session));
        intent.putExtra("duplicate", false);
        sendBroadcast(intent);
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setTitleRes(R.string.pp_session_list_title);
        navBarLayout.setBackButton(this);
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_PP_MESSAGE_RECEIVED");
        filter.addAction("NOTIFY_SESSION_LIST_REFRESH");
    }

    @Override
    public final void onReceive(String action, int code, Bundle data) {
        super.onReceive(action, code, data);
        if ("NOTIFY_PP_MESSAGE_RECEIVED".equals(action) || "NOTIFY_SESSION_LIST_REFRESH".equals(action)) {
            refreshSessions();
        }
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }
}
