/*
 * Shows the members of one group as a list with a search box, and handles the server notices that
 * arrive while the group admin role is being transferred. initData reads the intent extras and
 * loads the group from the database, finishing at once if the group is missing. setupAdapter and
 * loadContacts then fill the list; memberIds is shared with every adapter as its selection list.
 * Search text goes to ContactSearchCache, whose results come back through onSearchResult and are
 * posted to the UI thread. onReceive rebuilds the list on refresh notices, and on transfer or quit
 * replies it dismisses progress and either finishes, re-requests group info or shows a warning.
 */
package com.normevex.jiochatapp.ui.activitys.group;

import app.menu.NavItem;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.clevertap.android.sdk.inapp.SearchResultsRunnable;
import com.clevertap.android.sdk.inapp.ScreenTouchListener;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;

import search.ContactListListener;

import app.contact.list.ContactSelectAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.normevex.jiochatapp.utils.ContactConvertSearchResultModel;

import app.dispatch.CoreServiceConnection;

import app.notify.DialogUtils;
import app.notify.SelfCardHandler;

import app.session.ContactSearchCache;

import app.group.actions.ActionClickListener;
import app.group.actions.ContactPickerListener;
import app.group.actions.GroupAdminTransferCallback;

import app.core.RcsAppContext;

import app.ui.dialog.MessageProgressDialog;


import app.chat.notify.SyncPacketHandler;

import util.StringUtils;

import logging.ViewHelper;

import contact.sort.ContactSortHelper;

public class GroupAdminTransferContactPickerActivity extends BaseActivity implements View.OnCreateContextMenuListener,
		View.OnClickListener, ContactListListener {

	/**
	 * dismissProgress sets this to null after dismissing, so a second call does nothing.
	 */
	public MessageProgressDialog progressDialog;

	/**
	 * While true, refresh notices for this group are ignored. A transfer reply with any status
	 * other than 1048579 sets it back to false.
	 */
	public boolean transferring = false;

	public static final int NO_ACTION = 0x0000;
	public ContactSelectAdapter adapter;
	public ListView listView = null;
	public int selectionType = 0;

	public RCSGroup group = null;
	/**
	 * Always -1; onSaveInstanceState writes it into the saved bundle under "actionCode".
	 */
	public final int actionCode = -1;
	public CustomSearchView searchView;
	/**
	 * The search action's nav item, whose state ContactPickerListener sets (0 without a query, 1
	 * with one). Nothing in the tree shows which nav bar item it is, so no nav bar shows it.
	 */
	public final NavItem actionButton = new NavItem(0, 0, 0, 0, false, null);
	public ContactSearchCache searchHelper;
	public long groupId;
	public TextView countView;
	public boolean enterGroup = false;
	/**
	 * loadContacts replaces this list only when the contact cache exists, then hands the same
	 * reference to searchHelper and the adapter.
	 */
	public ArrayList contacts = new ArrayList();
	/**
	 * Starts empty in initData and is passed by reference to every adapter built by setupAdapter.
	 */
	public ArrayList memberIds = null;

	public boolean fromQuit = false;

	/**
	 * Taken from the main listener in initData; when it is null, requestGroupInfo sends nothing.
	 */
	public CoreServiceConnection requestSender = null;


	@Override
	public final void setBroadcaseFilter(IntentFilter filter) {
		// These are exactly the three actions that onReceive branches on.
		StringUtils.addActions(filter, "NOTIFY_GROUP_LIST_REFRESH_UI", "NOTIFY_GROUP_QUIT", "NOTIFY_TRANSFER_GROUP_ADMIN_UI");
	}

	@Override
	public final void onReceive(String action, int status, Bundle bundle) {
		// Read before branching, but only the refresh and quit branches compare it to groupId.
		long id = bundle.getLong("group_id");
		if ("NOTIFY_GROUP_LIST_REFRESH_UI".equals(action)) {
			// A refresh rebuilds the adapter, reloads members and re-runs the current search text,
			// so a filtered view stays filtered after the reload.
			if (id == groupId && !transferring) {
				setupAdapter();
				loadContacts();
				if (!searchView.editText.getText().toString().isEmpty()) {
					String keyword = searchView.editText.getText().toString();
					searchHelper.queueSearch(keyword);
				}
			}
		} else if ("NOTIFY_TRANSFER_GROUP_ADMIN_UI".equals(action)) {
			// Status 1048579 takes this branch; every other status falls to the warning below.
			if (status == 1048579) {
				if(fromQuit) {
					// Re-reads the group from the contact cache to check whether the own user is
					// still its creator. Nothing happens here if the own user is still the
					// creator.
					group = RcsAppContext.instance.getContactCache().getGroupById(groupId);
					if(group == null || group.creatorId != RcsAppContext.instance.activeUser.userId) {
						BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 102L,
								1012L, 3001021012L, 0, 1L);
						if (!fromQuit) {
							 DialogUtils.showAlert(
									GroupAdminTransferContactPickerActivity.this,
									0,
									getString(R.string.group_setting_quit),
									getString(R.string.msg_group_quit),
									getString(R.string.btn_ok),
									getString(2131951875),
									new GroupAdminTransferCallback(this),
									true).show();
						} else {
							requestGroupInfo();
						}
					}
				} else {

					// A transfer not started from quitting ends here: the progress dialog is
					// cleared and the picker closes.
					dismissProgress();
					finish();

				}
			} else {
				// Clearing transferring lets later refresh notices rebuild the list again.
				dismissProgress();
				transferring = false;
				DialogUtils.showAlert(GroupAdminTransferContactPickerActivity.this, 0, getString(R.string.title_warnning), getString(R.string.msg_expired_invite), getString(R.string.ok), "", null, true).show();
			}

		} else if ("NOTIFY_GROUP_QUIT".equals(action)) {
			// Uses the base class progress dialog, not this class's progressDialog field. Only
			// status 1048579 for this same group returns RESULT_OK with result_boolean true and
			// closes the picker.
			dismissProgressDialog();
			if (status == 1048579) {
				if (id == groupId) {
					Intent resultIntent = new Intent();
					resultIntent.putExtra("result_boolean", true);
					setResult(Activity.RESULT_OK, resultIntent);
					finish();
				}
			}
		}
	}

	/**
	 * Builds a group name request for groupId, carrying the own RCS name, and sends it through
	 * requestSender. It is a no-op when no sender was found.
	 */
	public void requestGroupInfo() {
		if (requestSender != null) {
			String selfId = RcsAppContext.instance.getSelfContact().getRcsName();
			CinMessage packet = SyncPacketHandler.buildGroupNameRequest(groupId, selfId);
			requestSender.send(packet);
		}
	}

     /**
      * The alert's OK and Cancel buttons are routed to dialogListener.
      */
     public void showErrorDialog(String message) {
             DialogUtils.showAlert(this,
                             0,
                             getString(R.string.title_warnning),
                             message,
                             getString(R.string.ok),
                             getString(R.string.cancel),
                             dialogListener,
                             true);
     }


	/**
	 * A separate ContactPickerListener instance from searchTextListener, though both are bound to
	 * this activity.
	 */
	public final ContactPickerListener dialogListener = new ContactPickerListener(this);



	/**
	 * Only a dialog that is currently showing is dismissed and cleared. A dialog that is not
	 * showing stays referenced.
	 */
	public final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public final void onPermissionRequestResult(Map resultMap, int requestCode) {

	}

	@Override
	public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putInt("actionCode", actionCode);
	}

	@Override
	public final boolean registerReceiver() {
		return true;
	}


	@Override
	public final void initData(Bundle bundle) {
		// The search cache is created and bound to this activity before loadContacts gives it the
		// contact list.
		searchHelper = new ContactSearchCache();
		searchHelper.context = this;
		memberIds = new ArrayList();
		Intent intent = getIntent();
		selectionType = intent.getIntExtra("picker_selection_type", 0);
		requestSender = RcsAppContext.instance.getMainListener();
		enterGroup = intent.getBooleanExtra("picker_enter_group", false);
		selectionType = intent.getIntExtra("picker_selection_type", 0);
		groupId = intent.getLongExtra("group_id", 0L);
		fromQuit = intent.getBooleanExtra("from_quit", false);
		group = GroupDAO.getGroup(getContentResolver(), groupId);
		// A missing group ends the activity before the list, search view or listeners are set up.
		if (group == null) {
			finish();
			return;
		}
		// loadContacts reads these member ids, so they must be loaded before it runs.
		group.setMemberIds(GroupMappingDAO.getGroupMemberUserId(getContentResolver(), group.groupId));

		// This order matters. setupAdapter must run before loadContacts, because loadContacts
		// calls adapter.setItems. listView and countView must already be set by findViewById.
		setupAdapter();
		loadContacts();
		// The listeners must be assigned before bindListeners wires them to the search view.
		searchView.onSearchTextListener = searchTextListener;
		searchView.onClearTextListener = searchClearListener;
		searchView.bindListeners();
		searchView.setHint(getString(R.string.hint_search));
		searchView.init();
		searchView.clearFocus();
	}

	/**
	 * Builds a fresh adapter on each call. selected points at memberIds itself, so any
	 * selection state lives in that shared list.
	 */
	public void setupAdapter() {
		adapter = new ContactSelectAdapter(this);
		adapter.selectMode = selectionType;
		adapter.setItems(contacts);
		adapter.clickable = false;
		adapter.maxSelection = -1;
		adapter.showSections = false;
		adapter.callback = contactClickListener;
		if (adapter.headerView != null) {
			((TextView) adapter.headerView).setText("asdf");
		}
		adapter.selected = memberIds;

		listView.setAdapter(adapter);
		ViewHelper.disableOverScroll(listView);

	}

	/**
	 * Builds the visible list from the group's member ids. A member missing from the session
	 * manager triggers a card request and is left out of this pass. For example, with 5 member ids
	 * of which 3 are cached, 2 card requests are sent and the list and count show 3 members.
	 */
	public final void loadContacts() {
		List temp = group.getMemberIds();
		ArrayList<TContact> tempContacts = new ArrayList<>();
		for (Long id : (ArrayList<Long>) temp) {
			TContact contact = RcsAppContext.instance.getSessionManager().getContactByUserId(id);
			if (contact != null) {
				tempContacts.add(contact);
			} else {
				// contact not cached yet: request its card
				CinMessage packet = SelfCardHandler.buildCardRequest(id, 0L, false);
				RcsAppContext.instance.getMainListener().send(packet);
			}
		}

		if (RcsAppContext.instance.getContactCache() != null) {
			contacts = ContactConvertSearchResultModel.convert(tempContacts);
		}

		// Sorts in place whichever list contacts holds, whether newly converted or the previous
		// one.
		Collections.sort(contacts, ContactSortHelper.getContactComparator());

		searchHelper.contactList = contacts;
		adapter.setItems(contacts);
		// The count reflects the contacts actually shown, not the group's full member count.
		countView.setText(formatContactCount(contacts.size()));
	}

	public String formatContactCount(int size) {
		return getString(R.string.group_member_count, size);
	}

	@Override
	public final void findViewById() {
		listView = findViewById(R.id.listview);
		searchView = findViewById(R.id.search_view);
		// The header row holding the member count is inflated here, and countView is taken from
		// it.
		View headerView = View.inflate(GroupAdminTransferContactPickerActivity.this, R.layout.tabbar_contact_new_friend, null);
		countView = headerView.findViewById(R.id.contacts_count);
		headerView.setBackgroundColor(getResources().getColor(com.galsavik.jiogamessdk.R.color.white));
		// The header is added before setupAdapter sets the adapter on the list.
		listView.addHeaderView(headerView);
		listView.setOnTouchListener(new ScreenTouchListener(this, 3));
	}

	@Override
	public final int getLayoutId() {
		return R.layout.group_picker_contact;
	}

	@Override
	public final void onClick(View p1) {

	}

	@Override
	public void initTitle(NavBarLayout layout) {
		layout.setTitleRes(R.string.group_transfer_admin_title);
		layout.setBackButton(this);
		// Back navigation goes through ActionClickListener with code 0 instead of a plain finish.
		layout.setBackButtonListener(new ActionClickListener(this, 0));
	}

	public final ContactPickerListener searchTextListener = new ContactPickerListener(this);

	public final ActionHandler searchClearListener = new ActionHandler(this, 12);

	public final GroupAdminTransferCallback contactClickListener = new GroupAdminTransferCallback(this);

	/**
	 * Hides the soft keyboard for the view's window. It does nothing when the input manager or the
	 * view is null.
	 */
	public static void hideSoftInput(GroupAdminTransferContactPickerActivity context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public final void onSearchResult(String type, List contacts, boolean run) {
		// runOnUiThread runs the runnable immediately on the UI thread, or queues it there from
		// any other thread.
		runOnUiThread(new SearchResultsRunnable(this, type, run, contacts, 2));
	}
}
