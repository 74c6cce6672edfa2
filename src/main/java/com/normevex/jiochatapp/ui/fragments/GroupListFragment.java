/*
 * Shows the user's groups either as a plain clickable list or as a multi-select picker, chosen by
 * the multi-check flag that must be set before init. initFragment loads groups from the group
 * manager, drops the group given by setCalledGroupId, converts and sorts them, and then
 * initAdapter decides whether to show search results, a no-result message, the empty view or all
 * groups. Group-refresh broadcasts are throttled and replayed later on a main-looper handler
 * through refreshFragment, while setSearchGroups feeds search results through the same initAdapter
 * path. Picked groups leave through finishSelectContacts, and the request-0 selector result
 * launches group creation.
 */
package com.normevex.jiochatapp.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnetix.util.CinHelper;
import com.android.api.ui.DialogFactory;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.analytics.Analytics;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonComparator;
import com.normevex.jiochatapp.manager.GroupManager;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.AssistantActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity.UpdateSelectedContactsViewListener;
import com.normevex.jiochatapp.ui.activitys.group.CreateGroupActivity;
import com.normevex.jiochatapp.ui.adapters.ContactsListAdapter;
import com.normevex.jiochatapp.ui.adapters.contact.ContactPickerAdapter;
import com.normevex.jiochatapp.ui.adapters.contact.ContactPickerAdapter.OnCheckedChangeListener;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.FloatingActionButton;
import com.normevex.jiochatapp.utils.ActivityJumper;
import com.normevex.jiochatapp.utils.ContactConvertSearchResultModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupListFragment extends BaseFragment {
	private ListView mGroupListView;
	private ContactsListAdapter mAdapter;
	private ContactPickerAdapter mPickerAdapter;
	private ProgressDialog mLoadingInviteDialog;
	private ProgressDialog mSaveProgressDialog;
	private List<ContactItemViewModel> searchGroups = new ArrayList<ContactItemViewModel>();
	private TextView mEmptyView;
	private TextView mNoResultText;
	private int countLimit;
	private View mFrameView;
	private View mMainFrame;
	ArrayList<RCSGroup> mGroups = new ArrayList<RCSGroup>();
	private List<ContactItemViewModel> mGroupContacts;
	int mCountLimit = -1;
	private GroupManager mGroupManager;
	private String searchContent;
	private boolean isMutipleCheckEnabled;
	private boolean isCalledFromAttachment;
	private boolean mutipleCheckEnabled;
	/**
	 * Time in milliseconds of the last refresh broadcast that was accepted; starting at 0 lets the
	 * first broadcast always pass the throttle.
	 */
	private long flag = 0;
	private static final int REFRESH_LIST_REQUEST_DELAY = 1800;
	private static final int REFRESH_LIST_REFRESH_DELAY = 2000;
	/**
	 * One shared runnable instance, posted by onReceive and removed from the handler in onDestroy.
	 */
	private Runnable mRefreshListRunnable = new RefreshListRunnable(this);
	private OnCheckedChangeListener mOnCheckedChangeListener = new PickerCheckedChangeListener(
			this);
	Context mContext;
	boolean mFromGroup = false;
	/**
	 * Group left out of the list; it must be set before init, and if getGroupById finds nothing,
	 * remove(null) removes nothing unless the list holds a null entry.
	 */
	private long mCalledGroupId;

	private Handler mHandler;

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container,
			View view, Bundle savedInstanceState) {
		// Kept so selectContact can cast it to FragmentActivity and start the picker from the
		// hosting activity.
		mContext = getActivity();
		mGroupListView = (ListView) view
				.findViewById(R.id.fragment_contact_picker_group_listView);
		mNoResultText = view.findViewById(R.id.no_result_text);
		mEmptyView = view.findViewById(R.id.empty_contact);
		View footView = inflater.inflate(R.layout.custom_list_item_divider,
				null);
		mGroupListView.addFooterView(footView);
		FloatingActionButton fab = (FloatingActionButton) view
				.findViewById(R.id.fab);
		fab.setOnClickListener(new FabClickListener(this));

		// The floating button shows only in "CONTACTS" mode, so mScreenMode has to be set before
		// the view is created; a null mode hides it.
		if (mScreenMode != null && mScreenMode.equals("CONTACTS"))
			fab.setVisibility(View.VISIBLE);
		else
			fab.setVisibility(View.GONE);

		mGroupListView.setEmptyView(mEmptyView);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_groups_list;
	}

	@Override
	public void initTitle(NavBarLayout navLayout) {
		if (navLayout == null)
			return;
		// A nav bar menu listener is attached only in "CONTACTS" mode; every other mode, including
		// a null one, leaves navLayout untouched.
		if (mScreenMode == null || !mScreenMode.equals("SHARE_CONTACTS")) {
			if (mScreenMode != null && mScreenMode.equals("CONTACTS"))
				navLayout
						.setNavBarMenuListener(new NavBarMenuListener2(this));
		}

	}

	final void launchSelectGroupIntent() {
		Intent intent = new Intent();
		intent.setClass(getActivity(),
				CreateGroupSelectorActivity.class);
		intent.putExtra("picker_selection_type", 1);
		intent.putExtra("picker_contact_type", 0);
		// Allows one less than the group maximum from user settings; for example, a maximum of 50
		// lets the picker select 49.
		intent.putExtra(
				"picker_count_limit",
				RcsAppContext.instance.getSettingsManager()
						.getUserSetting().getGroupMaxCount() - 1);
		intent.putExtra(
				"picker_hide_normevexAssistant",
				true);
		intent.putExtra("is_show_select_all",
				true);
		// Request code 0 is the case onActivityResult turns into a CreateGroupActivity launch.
		startActivityForResult(intent, 0);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		initFragment();

	}

	/**
	 * This needs mGroupListView, so createView must already have run; each call replaces
	 * mCheckedResultSetList with a new empty list, dropping earlier picks.
	 */
	private void initFragment() {
		mGroups.clear();
		mCheckedResultSetList = new ArrayList<ContactItemViewModel>();
		mGroupManager = RcsAppContext.instance.getGroupManager();
		mGroupManager.loadGroup();
		// onReceive posts refreshes to this handler, so it has to exist before refresh broadcasts
		// arrive; the main looper keeps refreshFragment on the UI thread.
		mHandler = new Handler(getActivity().getMainLooper());
		List<RCSGroup> groups = mGroupManager.getGroups();
		// If the manager returns null, mGroupContacts stays null and initAdapter shows the empty
		// view.
		if (groups != null) {
			mGroups.addAll(groups);
			mGroups.remove(mGroupManager.getGroupById(mCalledGroupId));
			mGroupContacts = ContactConvertSearchResultModel
					.convertByGroupList(mGroups);
			Collections.sort(mGroupContacts,
					CommonComparator.getContactModelComparator());
		}
		// The flag set by setMutipleCheckEnabled is read only here and in initAdapter, so changing
		// it after init leaves the wrong adapter attached.
		if (isMutipleCheckEnabled) {
			mPickerAdapter = new ContactPickerAdapter(getActivity());
			mPickerAdapter.setMultiCheckEnabled(isMutipleCheckEnabled);
			mPickerAdapter
					.setType(1);
			mPickerAdapter.setOnCheckedChangeListener(mOnCheckedChangeListener);
			mPickerAdapter.setCheckedResultSet(mCheckedResultSetList);
			mGroupListView.setAdapter(mPickerAdapter);
		} else {
			mAdapter = new ContactsListAdapter(getActivity(), true);
			mAdapter.setMultiCheckEnabled(isMutipleCheckEnabled);
			mAdapter.setScreenMode(mScreenMode);
			mAdapter.setOnListItemClickListener(mOnListItemClickListner);
			mAdapter.setOnPortraitViewClickListener(mOnPortraitClickListner);
			mGroupListView.setAdapter(mAdapter);
		}
		initAdapter();
	}

	/**
	 * Chooses what is shown in this order: non-empty search results, then a no-result message for
	 * a non-blank query, then the empty view when there are no groups, and otherwise all groups.
	 * For example, the query "  ab " with no matches shows the no-result text with "ab" and hides
	 * the list.
	 */
	private void initAdapter() {
		if (getActivity() == null) {
			return;
		}
		if (isMutipleCheckEnabled) {
			if (mPickerAdapter == null){
				return;
			}
			if (!searchGroups.isEmpty()) {
				mPickerAdapter.setData(searchGroups);
				mNoResultText.setVisibility(View.GONE);
				mGroupListView.setVisibility(View.VISIBLE);
			} else {
				// A search made only of blanks is trimmed first and falls back to all groups, as in
				// the plain branch.
				if (searchContent != null && searchContent.trim().length() > 0) {
					mPickerAdapter.setData(searchGroups);
					mNoResultText.setVisibility(View.VISIBLE);
					mNoResultText.setText(String.format(getResources().getString(R.string.search_no_result_text), searchContent.trim()));
					mGroupListView.setVisibility(View.GONE);
				} else {
					if (mGroupContacts == null || mGroupContacts.isEmpty()) {
						// The literal "groups" is formatted into the generic empty-results string.
						mEmptyView.setText(String.format(this.getResources()
								.getString(R.string.empty_noresults_info), "groups"));
						mEmptyView.setVisibility(View.VISIBLE);
						mNoResultText.setVisibility(View.GONE);
						mGroupListView.setVisibility(View.GONE);
						return;
					} else {
						mPickerAdapter.setData(mGroupContacts);
						mEmptyView.setVisibility(View.GONE);
						mNoResultText.setVisibility(View.GONE);
						mGroupListView.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			if (mAdapter == null) {
				return;
			}
			if (!searchGroups.isEmpty()) {
				mAdapter.setData(searchGroups);
				mNoResultText.setVisibility(View.GONE);
				mGroupListView.setVisibility(View.VISIBLE);
			} else {
				if (searchContent != null
						&& searchContent.trim().length() > 0) {
					mAdapter.setData(searchGroups);
					mNoResultText.setVisibility(View.VISIBLE);
					mNoResultText.setText(String.format(getResources().getString(R.string.search_no_result_text), searchContent.trim()));
					mGroupListView.setVisibility(View.GONE);
				} else {
					if (mGroupContacts == null || mGroupContacts.isEmpty()) {
						if (getActivity() != null){
							mEmptyView.setText(String.format(getActivity().getResources()
									.getString(R.string.empty_noresults_info), "groups"));
							mEmptyView.setVisibility(View.VISIBLE);
							mNoResultText.setVisibility(View.GONE);
							mGroupListView.setVisibility(View.GONE);
						}
						return;
					}
					mAdapter.setData(mGroupContacts);
					mEmptyView.setVisibility(View.GONE);
					mNoResultText.setVisibility(View.GONE);
					mGroupListView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void setBroadcaseFilter(IntentFilter filter) {
		filter.addAction("NOTIFY_GROUP_LIST_REFRESH_UI");
	}

	/**
	 * Refresh example: a broadcast at time T is accepted and refreshes at T+2000, one at T+1000 is
	 * dropped, and one at T+1900 is accepted again because 1900 exceeds 1800.
	 */
	@Override
	public void onReceive(String action, int errorCode, Bundle data) {
		if ("NOTIFY_GROUP_LIST_REFRESH_UI".equals(action)) {
			// Throttle refreshes caused by bursts of broadcasts
			long currentTimeMillis = System.currentTimeMillis();
			if (currentTimeMillis - flag > REFRESH_LIST_REQUEST_DELAY) {
				flag = currentTimeMillis;
				mHandler.postDelayed(mRefreshListRunnable, REFRESH_LIST_REFRESH_DELAY);
			}
		}
	}

	/**
	 * Unlike initFragment, this does not call loadGroup, so it works from whatever group list the
	 * manager already holds.
	 */
	final void refreshFragment() {
		mGroups.clear();
		// mGroupContacts is still null if initFragment found no groups.
		// Like initFragment, this refresh removes mCalledGroupId.
		if (mGroupContacts != null)
			mGroupContacts.clear();
		mGroupManager = RcsAppContext.instance.getGroupManager();
		mGroups.addAll(mGroupManager.getGroups());
		mGroups.remove(mGroupManager.getGroupById(mCalledGroupId));
		mGroupContacts = ContactConvertSearchResultModel
				.convertByGroupList(mGroups);
		Collections.sort(mGroupContacts,
				CommonComparator.getContactModelComparator());
		// A non-empty searchGroups still wins inside initAdapter, so a refresh during a search
		// keeps the search results on screen.
		initAdapter();
	}

	@Override
	protected boolean registerReceiver() {
		return true;
	}

	/**
	 * Returns the checked models under "data" and their ids under "data_id_list" in the same
	 * order, and does nothing if the activity is gone or already finishing.
	 */
	final void finishSelectContacts() {
		if (getActivity() == null || getActivity().isFinishing())
			return;
		Intent intent = new Intent();
		intent.putExtra("data", mCheckedResultSetList);
		ArrayList<Long> idList = new ArrayList<Long>();
		for (ContactItemViewModel itemViewModel : mCheckedResultSetList) {
			idList.add(itemViewModel.id);
		}
		intent.putExtra("data_id_list", idList);
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}

	public void setSearchContent(String searchContent) {
		this.searchContent = searchContent;
	}

	/**
	 * Before init, both adapters are null, so this only stores the values and initAdapter returns
	 * early.
	 */
	public void setSearchGroups(List<ContactItemViewModel> searchGroups,
			String searchContent) {
		this.searchGroups = searchGroups;
		this.searchContent = searchContent;
		initAdapter();
		if (isMutipleCheckEnabled) {
			if (mPickerAdapter != null)
				mPickerAdapter.notifyDataSetChanged();
		} else {
			if (mAdapter != null)
				mAdapter.notifyDataSetChanged();
		}
	}

	public void setMutipleCheckEnabled(boolean isMutipleCheckEnabled) {
		this.isMutipleCheckEnabled = isMutipleCheckEnabled;
	}

	public void setUpdataViewListener(
			UpdateSelectedContactsViewListener updataViewListener) {
		this.updataViewListener = updataViewListener;
	}

	public void setCountLimit(int countLimit) {
		this.mCountLimit = countLimit;
	}

	/**
	 * Picker limits depend on the request code: 14 allows 4, 13 allows 5, and 12 uses the free SMS
	 * daily quota clamped at zero, so a quota of -1 becomes 0. Any other code sets no limit. The
	 * picker is started from the hosting activity, so its result goes to that activity rather than
	 * to this fragment's onActivityResult.
	 */
	final void selectContact(int requestCode, long group_id) {
		Intent intent = new Intent();
		intent.setClass(mContext, CreateGroupSelectorActivity.class);
		intent.putExtra("picker_selection_type", 1);
		intent.putExtra("picker_contact_type", 0);
		intent.putExtra("group_id", group_id);
		intent.putExtra("group_id_for_call", group_id);
		if (requestCode == 14) {
			intent.putExtra(
					"picker_count_limit",
					4);
		} else if (requestCode == 13) {
			intent.putExtra(
					"picker_count_limit",
					5);
		} else if (requestCode == 12) {
			int count = (int) RcsAppContext.instance.getSettingsManager().getUserSetting().getFreeSmsDayQuota();
			count = count < 0 ? 0 : count;
			intent.putExtra(
					"picker_count_limit",
					count);
		}
		((FragmentActivity) mContext).startActivityForResult(intent,
				requestCode);
	}

	/**
	 * Looks up the contact by phone number first and falls back to the user id. The boolean passed
	 * on is true only when a contact was found and it is not an active user. Robot ids open chat
	 * type 6, and all others open type 0.
	 */
	private void goToChat(ContactItemViewModel model) {
		TContact contact = RcsAppContext.instance.getSessionManager()
				.getContactByPhoneNumber(model.telnum);
		if (null == contact)
			contact = RcsAppContext.instance.getSessionManager()
					.getContactByUserId(model.id);
		if (CinHelper.isRobot(model.id)) {
			ActivityJumper.intoChat(getActivity(), model.id, 6, model.telnum,
					(contact != null && !contact.isActiveUser()), -1l);
		} else {
			ActivityJumper.intoChat(getActivity(), model.id,
					0,
					model.telnum,
					(contact != null && !contact.isActiveUser()), -1l, true);
		}
	}

	/**
	 * The dialog is created once and reused, and it is shown only if it is not already visible, so
	 * repeated calls never stack dialogs.
	 */
	protected void showWaitingDialog() {
		if (mSaveProgressDialog == null) {
			mSaveProgressDialog = DialogFactory.createIndeterminateProgressDialog(getActivity(),
					null, getResources().getString(R.string.global_loading_label), false, true, null);
			
		}
		if (!mSaveProgressDialog.isShowing()) {
			mSaveProgressDialog.show();
		}
	}

	protected void dismissWaitingDialog() {
		if (mSaveProgressDialog != null && mSaveProgressDialog.isShowing()) {
			mSaveProgressDialog.dismiss();
		}
	}

	/**
	 * A second, separate dialog with the same loading label, so invite loading and save waiting
	 * can be shown and dismissed independently.
	 */
	protected void showLoadingInviteDialog() {
		if (mLoadingInviteDialog == null) {
			mLoadingInviteDialog = DialogFactory.createIndeterminateProgressDialog(getActivity(),
					null, getResources().getString(R.string.global_loading_label), false, true, null);
		}
		if (!mLoadingInviteDialog.isShowing()) {
			mLoadingInviteDialog.show();
		}
	}

	protected void dismissLoadingInviteDialog() {
		if (mLoadingInviteDialog != null && mLoadingInviteDialog.isShowing()) {
			mLoadingInviteDialog.dismiss();
		}
	}

	boolean isShowGroupContacts;

	public void setShowGroupContacts(boolean showGroupContacts) {
		isShowGroupContacts = showGroupContacts;
	}

	public void setCalledFromAttachment(boolean isCalledFromAttachment) {
		this.isCalledFromAttachment = isCalledFromAttachment;
	}
	
	/**
	 * Robot ids open AssistantActivity with only the user id; every other id opens the contact
	 * card with the contact id, user id and number.
	 */
	private void gotoCard(ContactItemViewModel model) {
		long contactId = model.contactId;
		String number = model.telnum;
		
		long userId = model.id;
		if (CinHelper.isRobot(userId)) {
			Intent into = new Intent(getActivity(), AssistantActivity.class);
			into.putExtra("user_id",
					userId);
			startActivity(into);
		} else
			ActivityJumper.intoContactCard(getActivity(), contactId, userId,
					number);
	}

	/**
	 * Without a referral code, the invite manager decides how to invite. With a code, it shows the
	 * waiting dialog and sends an SMS invite, and then opens the chat even if the manager is null.
	 */
	private void inviteUser(ContactItemViewModel model) {
		String number = model.telnum;
		String code = RcsAppContext.instance.getSettingsManager()
				.getUserSetting().getInviteReferralCode();
		if (code == null) {
			if (RcsAppContext.instance.getInviteChannelManager() != null) {
				RcsAppContext.instance.getInviteChannelManager()
						.checkAndSendInvite(getActivity(), number);
			}
		} else {
			if (RcsAppContext.instance.getInviteChannelManager() != null) {
				showWaitingDialog();
				FinLog.d("Invite code is avbl. send sms");
				RcsAppContext.instance.getInviteChannelManager()
						.sendInviteBySMS(number);
			}
			goToChat(model);
		}
	}

	/**
	 * Models of type 1 are logged as a "Contacts" chat event and open chat type 2 with no number;
	 * every other type goes through goToChat.
	 */
	final void openContactToChat(ContactItemViewModel model) {
		if (model.modelType == 1L) {
			Analytics
					.getMessageEvents()
					.chatWindowEvent(
							2,
							"Contacts");
			ActivityJumper.intoChat(getActivity(), model.id,
					2, null, false, -1l);
		} else {
			goToChat(model);
		}
	}

	/**
	 * Only RESULT_OK results are handled. For request 0, the selected ids and a default name built
	 * from the user's display name are passed to CreateGroupActivity as type 4100, and an empty or
	 * missing selection does nothing. Request 17 falls through to default.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
		case 0:
			ArrayList<Long> id = new ArrayList<Long>();
			if (data == null)
				return;
			ArrayList<ContactItemViewModel> items = (ArrayList<ContactItemViewModel>) data.getSerializableExtra("data");
			if (items != null && !items.isEmpty()) {
				for (ContactItemViewModel contactItemViewModel : items) {
					id.add(contactItemViewModel.id);
				}
				String groupName = getString(R.string.group_create_default_groupname
						, RcsAppContext.instance.getSelfContact().getDisplayName());
				Intent intent = new Intent(
						getActivity(), CreateGroupActivity.class);
				intent.putExtra("type",
						4100);
				intent.putExtra("list",
						id);
				intent.putExtra("name",
						groupName);
				startActivityForResult(intent, 17);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Dropping queued callbacks keeps a delayed refresh from running against a destroyed
		// fragment.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	public void setScreenMode(String screenMode) {
		mScreenMode = screenMode;

	}

	public List<ContactItemViewModel> getCheckedResultSetList() {
		// Returns the picker's own checked list when the list view reports the picker as its
		// adapter, and the fragment's field otherwise.
		if (mGroupListView.getAdapter() instanceof ContactPickerAdapter)
			return mPickerAdapter.getCheckedResultSetList();
		return mCheckedResultSetList;
	}

	public void setCheckedResultSetList(
			ArrayList<ContactItemViewModel> checkedResultSetList) {
		mCheckedResultSetList = checkedResultSetList;
	}

	public OnCheckedChangeListener getOnCheckedChangeListener() {
		return mOnCheckedChangeListener;
	}

	public ListView getGroupListView() {
		return mGroupListView;
	}

	ArrayList<ContactItemViewModel> mCheckedResultSetList;
	
	UpdateSelectedContactsViewListener updataViewListener;
	String mScreenMode;
	private View.OnClickListener mOnPortraitClickListner = new PortraitClickListener2(this);

	private View.OnClickListener mOnListItemClickListner = new ListItemClickListener(this)
			;
	Dialog mPotraitDialog;
	Long mPotraitGroupId;

	/**
	 * Read by initFragment and refreshFragment, so it must be set before init for the group to be
	 * excluded from the first load.
	 */
	public void setCalledGroupId(long groupId) {
		mCalledGroupId = groupId;
	}
}
