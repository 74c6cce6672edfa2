/*
 * Shows a grid of contacts picked for mention and lets the user add more through
 * ContactPickerActivity. The starting list arrives as a serializable "data" extra and is put into
 * a ContactListAdapter bound to the grid. Each successful picker return with request code 2
 * replaces that list. Pressing back puts whatever the adapter currently holds into a "data" extra
 * and sets it as the result, so the caller gets the edited list. After any non-empty update,
 * selectedContacts and adapter.contacts refer to the same list object.
 */
package com.normevex.jiochatapp.ui.activitys.social;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.activitys.ContactPickerActivity;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.NoneScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.chat.list.ContactListAdapter;

import app.group.actions.ActionClickListener;

import app.swipe.list.CallLogLongClickListener;

public class MetionActivity extends BaseActivity implements View.OnClickListener {
    public NoneScrollGridView gridView;
    public ContactListAdapter adapter;
    /**
     * Last list received from the intent or the picker; it may be null or empty, and then the
     * adapter keeps its previous contents.
     */
    public ArrayList selectedContacts;

    @Override
    public final void findViewById() {
        gridView = findViewById(R.id.gridView);
    }

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void initData(final Bundle bundle) {
        // The adapter starts with an empty list so the grid can be bound before any extra is read;
        // a missing or empty "data" extra leaves it that way.
        adapter = new ContactListAdapter();
        adapter.contacts = (new ArrayList());
        adapter.selectionMode = false;
        adapter.longClickListener = (new CallLogLongClickListener(adapter, 4));
        adapter.clickListener = (new ActionClickListener(adapter, 24));
        adapter.context = this;
        adapter.inflater = LayoutInflater.from(this);
        gridView.setAdapter(adapter);
        // The cast assumes the extra is an ArrayList, and onClick later reads its elements as
        // ContactItemViewModel.
        selectedContacts = (ArrayList) getIntent().getSerializableExtra("data");
        if (selectedContacts != null && selectedContacts.size() > 0) {
            adapter.contacts = (selectedContacts);
            adapter.selectionMode = false;
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public final void initTitle(final NavBarLayout navBarLayout) {
        navBarLayout.setTitleRes(R.string.chat_mention);
        navBarLayout.setButtonIcon(R.drawable.ic_nav_add, new ActionClickListener(this, 11));
    }

    @Override
    public final void onRegisterActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only a successful return from the picker launched in onClick with request code 2 is
        // handled; a cancelled pick, or one that returns an empty list, leaves the grid unchanged.
        if (resultCode == RESULT_OK && requestCode == 2 && data != null) {
            selectedContacts = (ArrayList) data.getSerializableExtra("data");
            if (selectedContacts != null && selectedContacts.size() > 0) {

                gridView.setAdapter(adapter);
                adapter.contacts = (selectedContacts);
                adapter.selectionMode = false;
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            case R.id.addMemberIV:
                final Intent intent = new Intent();
                intent.setClass(this, ContactPickerActivity.class);
                intent.putExtra("picker_selection_type", 1);
                intent.putExtra("picker_hide_group", false);
                intent.putExtra("picker_count_limit", 10);
                List selectedContacts = this.selectedContacts;
                // Collects the ids of the contacts already in the grid and passes them as
                // "picker_checked_id_list"; with contacts of id 7 and 9 the picker receives [7,
                // 9].
                List exist = new ArrayList();
                // selectedContacts is null when no "data" extra arrived, so an empty iterator is
                // used then.
                Iterator iterator = selectedContacts != null ? selectedContacts.iterator() : new ArrayList().iterator();
                while (iterator.hasNext()) {
                    exist.add(((ContactItemViewModel) iterator.next()).id);
                }
                intent.putExtra("picker_checked_id_list", (Serializable) exist);
                intent.putExtra("picker_contact_type", 5);
                // Request code 2 must match the check in onRegisterActivityResult, or the returned
                // list is ignored.
                this.launchActivityForResult(intent, 2);


            default:
                break;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_social_select_metion;
    }

    @Override
    public final void onPermissionRequestResult(final Map results, final int requestCode) {

    }

    @Override
    public final void setBroadcaseFilter(final IntentFilter intentFilter) {

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // hand the current mention list back to the publisher
                Intent intent1 = new Intent(this, SocialTopicPublishActivity.class);
                // adapter.contacts is sent rather than selectedContacts, so after an empty or
                // cancelled pick the caller still gets the list the grid shows; result code -1
                // equals RESULT_OK.
                intent1.putExtra("data", (ArrayList) adapter.contacts);
                this.setResult(-1, intent1);
                break;
        }
        // Calling super afterwards lets the default back handling run, so the result is already
        // set when the activity closes.
        return super.onKeyDown(keyCode, event);
    }
}
