/*
 * Searches local contacts from a search bar and shows the matches in a sectioned, fast-scrolling
 * list. initData wires the search editor's query and submit listeners and configures the list and
 * its ContactListAdapter. It also creates a ContactSearchCache bound to this activity and posts a
 * starting task to the list. Results return through onSearchResult, which moves them onto the UI
 * thread. The activity also registers for NOTIFY_NETWORK_CHANGED broadcasts.
 */
package com.normevex.jiochatapp.ui.activitys.contact;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.c_2;
import androidx.lifecycle.t0_2;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.adapters.ContactListAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.ui.viewsupport.PinnedHeaderListView;

import search.ContactListListener;

import app.session.ContactSearchCache;
import app.session.TaskRunnable;
import app.session.CallbackDispatcher;

import app.swipe.list.CallLogLongClickListener;

import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class ContactSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, ContactListListener {

    public final static int DEFAULT_VALUE = 0;
    public PinnedHeaderListView listView;
    public ContactListAdapter adapter;
    public CustomSearchView searchView;
    /**
     * Created in initData and given this activity through its context field.
     */
    public ContactSearchCache searchHelper;
    public View v_search;
    public final ActionHandler searchCallback = new ActionHandler(this, 7);
    public final CallbackDispatcher searchSubmitListener = new CallbackDispatcher(this, 12);

    public final c_2 itemListener = new c_2(this, 23);

    public final CallLogLongClickListener filterListener = new CallLogLongClickListener(this, 2);

    @Override
    public final int getLayoutId() {
        return R.layout.contact_search_activity;
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {
        intentFilter.addAction("NOTIFY_NETWORK_CHANGED");
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public final void findViewById() {
        listView = findViewById(R.id.address_book_list);
        // the content's search bar: the nav bar holds a search_view of its own, found first
        v_search = mContentLayout.findViewById(R.id.search_view);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {

        // init serchView
        searchView = v_search.findViewById(R.id.search_view_editor);
        searchView.queryListener = searchCallback;
        searchView.submitListener = searchSubmitListener;
        searchView.init();

        searchView.setHint(getString(R.string.search_tips));
        searchView.refresh();

        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        listView.setDividerHeight(0);
        listView.setFastScrollEnabled(true);
        listView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);
        // Fast scroll is enabled, but with always-visible off its thumb appears only while the
        // list is scrolling.
        listView.setFastScrollAlwaysVisible(false);
        listView.setFocusableInTouchMode(true);

        adapter = new ContactListAdapter(this);
        adapter.showSections = true;
        // Selection and long-click handling are given to the adapter rather than to the list's own
        // item-click callback.
        adapter.selectClickListener = itemListener;
        adapter.itemLongClickListener = filterListener;
        adapter.unsignedLabel = "\u2606";
        adapter.unlabeledLabel = "";

        listView.setAdapter(adapter);
        // Focus goes to the search editor so the user can type right away.
        searchView.requestFocus();
        listView.setOnItemClickListener(this);

        // search
        searchHelper = new ContactSearchCache();
        // The cache reaches back to this activity through context.
        searchHelper.context = this;

        // post queues the TaskRunnable on the list's UI-thread message queue, so it runs only
        // after the rest of this setup has returned.
        listView.post(new TaskRunnable(this, 26));
    }

    @Override
    public final void initTitle(NavBarLayout navigationBarLayout) {
        navigationBarLayout.setTitleRes(R.string.search_local_contacts_title);
        navigationBarLayout.setBackButton(this);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public final void onSearchResult(String keyword, final List contactList, final boolean isSecond) {
        // Results may arrive off the UI thread, so the list and the isSecond flag are handed to a
        // runnable on the UI thread; keyword is not forwarded.
        runOnUiThread(new t0_2(this, contactList, isSecond, 4));
    }

    @Override
    public final void onPermissionRequestResult(Map permissions, int requestCode) {

    }
}
