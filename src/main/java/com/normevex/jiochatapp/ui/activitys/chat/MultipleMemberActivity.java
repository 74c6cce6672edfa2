package com.normevex.jiochatapp.ui.activitys.chat;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.MixedListAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import app.chat.click.ContactListLoader;
import app.chat.click.ContactSelection;

import java.util.ArrayList;
import java.util.Map;

/**
 * The receivers of a message sent to several contacts ("user_id": their user ids, "phone_number":
 * the numbers of those without one), as the multiple chat, the multiple list's rows and
 * ActivityJumper.intoMultipleMember start it. The rows are MixedListAdapter's contact list (mode
 * 2: avatar and name; a tap opens the contact card), filled by its ContactListLoader off the main
 * thread.
 */
public class MultipleMemberActivity extends BaseActivity {

    public ListView listView;
    public MixedListAdapter adapter;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_multiple_member;
    }

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
    }

    @Override
    public final void findViewById() {
        listView = findViewById(R.id.multiple_member_list);
    }

    @Override
    public final void initTitle(NavBarLayout navBar) {
        navBar.setTitleRes(R.string.broadcast_addressee);
        navBar.setBackButton(this);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        adapter = new MixedListAdapter(this);
        listView.setAdapter(adapter);
        final ContactSelection selection = new ContactSelection();
        selection.contactIds = (ArrayList<Long>) getIntent().getSerializableExtra("user_id");
        selection.contactKeys = getIntent().getStringArrayListExtra("phone_number");
        final ContactListLoader loader = (ContactListLoader) adapter.extra;
        new Thread(new Runnable() {
            @Override
            public void run() {
                loader.onResult(selection);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loader.onComplete();
                    }
                });
            }
        }).start();
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }
}
