/*
 * Shows call history by hosting a CallLogFragment beside a contact list adapter in select mode.
 * Contact picks returned with request codes 10 or 9 are turned into call intents. The fragment is
 * added in initData and paused in onDestroy before the activity itself is destroyed. Search
 * results are stored as the current query, and their display is handed to the UI thread.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.calllog.ui.CallLogAdapter;
import app.contacts.CallLogFragment;
import search.ContactListListener;
import app.session.CallbackDispatcher;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.adapters.ContactListAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.PinnedHeaderListView;
import com.normevex.jiochatapp.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CallRecordActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
                                                    ContactListListener, AbsListView.OnScrollListener {
	public static final int PAGE_TYPE_DEFAULT = 0;

	/**
	 * Set by onSearchResult before its UI work is posted.
	 */
	public String mCurrentQuery;

	public TextView emptyView;
	public PinnedHeaderListView listView;
	public ContactListAdapter adapter;
	public CallLogFragment callLogFragment;

	@Override
	public final int getLayoutId() {
		return R.layout.activity_call_record_list;
	}

	@Override
	public final void onClick(View v) {
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public final void findViewById() {
		listView = findViewById(R.id.contact_listview);
		emptyView = findViewById(R.id.empty);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public final void initData(Bundle savedInstanceState) {
		// The list shows contacts without sections and with row clicks off, in selection mode,
		// with this activity as selectClickListener.
		adapter = new ContactListAdapter(this);
		adapter.clickable = false;
		adapter.showSections = false;
		adapter.setViewType(1);
		adapter.selectClickListener = this;
		adapter.selectMode = true;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setDividerHeight(0);

		callLogFragment = new CallLogFragment();
		Bundle arguments = new Bundle();
		callLogFragment.scrollListener = this;
		callLogFragment.setArguments(arguments);

		FragmentManager fm = getSupportFragmentManager();
		androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.layout_call_history, callLogFragment, null);
		// A committed transaction runs asynchronously and tolerates an already saved state, so the
		// fragment is not attached yet when the next line runs. contactObserver may therefore
		// still be null, which is why it is checked.
		ft.commitAllowingStateLoss();
		CallLogAdapter callLogAdapter = callLogFragment.contactObserver;
		if (callLogAdapter != null) {
			callLogAdapter.enabled = false;
		}
	}

	@Override
	public final void initTitle(NavBarLayout navBar) {
		navBar.setTitleRes(R.string.settings_contacts_menu_call_history);
		navBar.setBackButton(this);
		navBar.bindNavCallback(new CallbackDispatcher(this, 2));
	}

	@Override
	public final void setBroadcaseFilter(IntentFilter filter) {
	}

	@Override
	public final boolean registerReceiver() {
		return true;
	}

	@Override
	public final void onPermissionRequestResult(Map<String, Boolean> permissions, int requestCode) {
	}

	@Override
	public final void onReceive(String action, int code, Bundle args) {
	}

	@Override
	public final void onDestroy() {
		// The fragment gets its onPause call while the activity has not yet gone through
		// super.onDestroy.
		callLogFragment.onPause();
		super.onDestroy();
	}

	@Override
	public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK: {
			// Only RESULT_OK is acted on. The returned data list of picked contacts is reduced to
			// their ids, and an empty or missing list starts nothing.
			ArrayList<ContactItemViewModel> list = (ArrayList<ContactItemViewModel>) data.getSerializableExtra("data");
			ArrayList<Long> selectedList = new ArrayList<Long>();
			if (list != null && list.size() > 0) {
				for (ContactItemViewModel item : list) {
					selectedList.add(item.id);
				}
				// Request code 0x0A (10) builds the call intent with 3 as its last argument, and
				// 0x09 (9) uses 2. For example, picking two contacts under code 10 passes both ids
				// with 3. Any other code starts no call.
				if(requestCode == 0x0A){
					Intent audioCallIntent = kotlinx.coroutines.y_2.f(this, selectedList, null, 3);
					NavigationUtils.startAudioOrVideoCall(this, audioCallIntent);
				}else if(requestCode == 0x09){
					Intent audioCallIntent = kotlinx.coroutines.y_2.f(this, selectedList, null, 2);
					NavigationUtils.startAudioOrVideoCall(this, audioCallIntent);
				}
			}
		}
		default:
			break;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onSearchResult(String query, List data, boolean commit) {
		mCurrentQuery = query;
		// The query is stored on the calling thread, while the commit flag and the data go to work
		// run on the UI thread.
		this.runOnUiThread(new androidx.lifecycle.t0_2(this, commit, data, 2));
	}
}
