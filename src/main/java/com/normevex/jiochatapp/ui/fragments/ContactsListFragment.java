/*
 * Shows the user's contacts in a list with pinned section headers, a fixed group header and, when
 * followed public accounts exist, a public-account header. The rows come from the session
 * manager's show list for the stored filter, with favourites merged in front. The same merged list
 * is handed to SearchSupport, whose results come back through onSearchResult and setResultData.
 * Broadcasts from the contact and sync layers call loadContactAsync, which throttles requests and
 * posts refreshRunnable on mHandler. init reads mListView and mSearchView, which are set in
 * createView, so createView must run first; init in turn creates the adapter and SearchSupport
 * before initAdapterData uses them.
 */
package com.normevex.jiochatapp.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.PublicEntity;
import com.dalnetix.util.CinHelper;
import com.android.api.ui.DialogFactory;
import com.android.api.utils.SDKVersionUtil;
import toast.ToastUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonComparator;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.manager.QRCodeManager;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.activitys.AssistantActivity;
import com.normevex.jiochatapp.ui.adapters.ContactsListAdapter;
import com.normevex.jiochatapp.ui.listener.KeyboardSearchListener;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.navigation.NavBarMenu;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.ui.viewsupport.GroupFlagView;
import com.normevex.jiochatapp.ui.viewsupport.PinnedHeaderListView;
import com.normevex.jiochatapp.ui.viewsupport.PublicAccountFlagView;
import com.normevex.jiochatapp.utils.ActivityJumper;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.normevex.jiochatapp.utils.SearchSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contacts tab fragment: it handles row clicks itself and receives search results as the
 * KeyboardSearchListener of its SearchSupport.
 */
@SuppressLint({"CutPasteId", "NewApi"})
public class ContactsListFragment extends BaseFragment implements AdapterView.OnItemClickListener, KeyboardSearchListener {
	public static final int SHOW_UNIVERSAL_SEARCH_CONTACTS = 8;
	public static final int SHOW_ALL_NON_FAVOR_CONTACTS = 7;
	public static final int SHOW_ALL_VALID_CONTACTS = 6;
	public static final int SHOW_NON_RCS_CONTACTS = 5;
	// Fast scroll is enabled only when the shown list is longer than this: 9 rows enable it, 8
	// rows do not.
	protected static final int SHOW_FAST_SCROLL_LIMIT = 8;

	/**
	 * 显示所有联系人
	 */
	public static final int SHOW_ALL_CONTACTS = 1;
	/**
	 * 显示RCS联系人
	 */
	public static final int SHOW_RCS_CONTACTS = 2;
	/**
	 * 显示最喜欢的好友列表
	 */
	public static final int SHOW_FAVOR_CONTACTS = 4;
	public static final int SHOW_NON_RCS_FAVOR_CONTACTS = 9;
	public static final int SHOW_RCS_FAVOR_CONTACTS = 16;

	public boolean mInSearchUi;
	InputMethodManager mInputMethodManager;
	// Passed to getShowList to choose which contacts are shown; init replaces this default with
	// the stored filter.
	int mShowModel = SHOW_ALL_CONTACTS;
	protected ContactsListAdapter mAdapter;
	protected Dialog mSaveProgressDialog;
	protected Dialog mLoadingInviteDialog;
	protected CustomSearchView mSearchView;
	protected PinnedHeaderListView mListView;
	protected View mGroupHeaderLayout;
	protected View mPublicAccountLayout;
	protected GroupFlagView mGroupFlagView;
	protected PublicAccountFlagView mPublicAccountFlagView;
	public TextView mSearchEmptyTextView;
	ContactLoadTask mLoadTask;
	protected View mContactListActionLayout;
	// Throttle window for loadContactAsync: a request within 500 ms of the last accepted one is
	// dropped.
	private static final int REFRESH_LIST_REQUEST_DELAY = 500;
	// Delay between an accepted load request and the run of refreshRunnable.
	private static final int REFRESH_LIST_REFRESH_DELAY = 800;
	// Static, so the throttle time is shared by every instance of this fragment: a reload accepted
	// by one instance suppresses requests from another within the window.
	private static long lastLoadTime = 0;
	// Built with no Looper argument, so it posts to the Looper of the thread that constructs the
	// fragment.
	private final Handler mHandler = new Handler();
	public String mInviteContact = null;

	Intent audioIntent;
	Intent videoIntent;
	
	protected SearchSupport searchSupport;

	// The dialog is created on first use and then reused; the isShowing check keeps repeated calls
	// from showing it twice. The NOTIFY_INVITE_BY_SMS broadcast dismisses it.
	protected void showWaitingDialog() {
		if (mSaveProgressDialog == null) {
			String waiting = getResources().getString(R.string.loading);
			mSaveProgressDialog = DialogFactory.createIndeterminateProgressDialog(getActivity(), null, waiting, false, true, null);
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

	// Same lazy create-and-reuse pattern as the waiting dialog, but a separate instance; the
	// NOTIFY_GET_INVITE_REFERRAL_CODE broadcast dismisses it whatever its result code.
	protected void showLoadingInviteDialog() {
		if (mLoadingInviteDialog == null) {
			String waiting = getResources().getString(R.string.loading);
			mLoadingInviteDialog = DialogFactory.createIndeterminateProgressDialog(getActivity(), null, waiting, false, true, null);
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

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void createView(LayoutInflater inflater, ViewGroup container, View rootView, Bundle savedInstanceState) {
		View searchLayout = rootView.findViewById(R.id.contact_list_search_layout);
		// The search view is looked up inside the search layout rather than the whole root view.
		mSearchView = searchLayout.findViewById(R.id.search_view);
		mSearchView.setOnQueryTextListener(mPhoneSearchQueryTextListener);
		mSearchView.setOnCloseListener(mPhoneSearchCloseListener);
		mSearchView.setIconifiedByDefault(true);
		mSearchView.setQueryHint(getString(R.string.card_search_hint));
		// Iconified by default, but it is then expanded at once, so the query field shows open.
		mSearchView.setIconified(false);
		mSearchEmptyTextView = rootView.findViewById(R.id.search_empty);
		mListView = rootView.findViewById(R.id.tag_list);
		mListView.setOnTouchListener(new ListViewTouchListener(this));
	}

	@Override
	public void onResume() {
		// mAdapter is null until init has run, hence the check; the adapter position is reset
		// before the base class resumes.
		if (mAdapter != null) {
			mAdapter.iniCurrentPosition();
		}
		super.onResume();
	}

	@SuppressLint({"NewApi", "InflateParams"})
	@Override
	public void init(Bundle savedInstanceState) {
		mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		mGroupHeaderLayout = LayoutInflater.from(getActivity()).inflate(R.layout.common_list_group_header, null);
		mGroupFlagView = mGroupHeaderLayout.findViewById(R.id.group);
		mPublicAccountLayout = LayoutInflater.from(getActivity()).inflate(R.layout.common_list_publicaccount_header, null);
		mPublicAccountFlagView = mPublicAccountLayout.findViewById(R.id.publicaccount);
		mListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mListView.setDividerHeight(0);
		// Headers are added before setAdapter, as older Android versions require. The group header
		// is always first.
		mListView.addHeaderView(mGroupHeaderLayout);
		// The public-account header is added only when followed public accounts already exist;
		// onReceive adds or removes it later as that list changes.
		if (RcsAppContext.instance.getContactSyncManager().getFocusPublicList().size() > 0) {
			mListView.addHeaderView(mPublicAccountLayout);
		}
		mListView.setFastScrollEnabled(true);
		if (SDKVersionUtil.hasICS()) {
			mListView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);
			mListView.setFastScrollAlwaysVisible(false);
		}
		mListView.setFocusableInTouchMode(true);
		mListView.requestFocus();
		mAdapter = new ContactsListAdapter(getActivity());
		mAdapter.setListView(mListView);
		mAdapter.setSectionHeaderDisplayEnabled(true);

		mAdapter.setOnPortraitViewClickListener(mOnPortraitClickListner);
		mAdapter.setOnActionViewClickListener(mOnListitemActionClickListener);
		mAdapter.setOnListItemLongClickListener(mOnListitemLongClickListener);
		mAdapter.setTopSign("\u2606", "");
		mListView.setAdapter(mAdapter);
		
		mSearchView.clearFocus();
		mSearchEmptyTextView.setVisibility(View.GONE);
		mListView.setOnItemClickListener(ContactsListFragment.this);
		
		// Must exist before initAdapterData, which gives it the source list; results return to
		// this fragment through onSearchResult.
		searchSupport=new SearchSupport(true);
		searchSupport.setListener(this);

		// Stored filter 0, 1 and 2 map to all, RCS and favourite contacts; any other value, like
		// the default 0, gives all contacts.
		int pageModel = RcsAppContext.instance.getSettingsManager().getCommonSetting().getContactFilter(0);
		switch (pageModel) {
			case 0:
				mShowModel = SHOW_ALL_CONTACTS;
				break;
			case 1:
				mShowModel = SHOW_RCS_CONTACTS;
				break;
			case 2:
				mShowModel = SHOW_FAVOR_CONTACTS;
				break;
			default:
				mShowModel = SHOW_ALL_CONTACTS;
				break;
		}
		initAdapterData();
	}

	/*
	 * 初始化adapter数据
	 */
	private void initAdapterData() {
		// Both lists are sorted with the same comparator before merging, so favourites form one
		// sorted block ahead of the other sorted rows. Example: 10 rows in the chosen mode and 3
		// favourites give 13 rows, the favourites at positions 0 to 2, and fast scroll on because
		// 13 is greater than 8.
		List resultDataList = RcsAppContext.instance.getSessionManager().getShowList(mShowModel);
		Collections.sort(resultDataList, CommonComparator.getContactModelComparator());
		List favorDataList = RcsAppContext.instance.getSessionManager().getShowList(SHOW_FAVOR_CONTACTS);
		Collections.sort(favorDataList, CommonComparator.getContactModelComparator());
		// Favourites are put in front of the selected list, except in favourites mode, where the
		// selected list already holds them. The merged list is also the source for searching.
		if (mShowModel != SHOW_FAVOR_CONTACTS) {
			resultDataList.addAll(0, favorDataList);
		}
		mAdapter.setData(resultDataList);
		
		searchSupport.setSourceList(resultDataList);

		if (resultDataList.size() > SHOW_FAST_SCROLL_LIMIT)
			mListView.setFastScrollEnabled(true);
		else
			mListView.setFastScrollEnabled(false);

		if (SDKVersionUtil.hasICS()) {
			mListView.setFastScrollAlwaysVisible(false);
		}
	}

	@Override
	protected void setBroadcaseFilter(IntentFilter intentFilter) {
		// Every action registered here is delivered to onReceive with a result code and bundle.
		intentFilter.addAction("NOTIFY_GET_CARD");
		intentFilter.addAction("NOTIFY_HANDLE_BLACK_LIST");
		intentFilter.addAction("NOTIFY_GET_USER_AVATAR_THUMB");
		intentFilter.addAction("NOTIFY_USER_ID_REFRESH");
		intentFilter.addAction("NOTIFY_SYS_CONTACT_CHANGE");
		intentFilter.addAction("NOTIFY_ADD_USER_TO_DB");
		intentFilter.addAction("NOTIFY_CONTACT_FAVOR_CHANGE");
		intentFilter.addAction("NOTIFY_NEW_USER_ACTIVATE");
		intentFilter.addAction("NOTIFY_NEW_CONTACT_NOTIFICATION_VIEWED");
		intentFilter.addAction("NOTIFY_INVITE_BY_SMS");
		intentFilter.addAction("NOTIFY_GET_INVITE_REFERRAL_CODE");
		intentFilter.addAction("NOTIFY_PUBLIC_SET_FOCUS_UI");
		intentFilter.addAction("NOTIFY_PUBLIC_GET_FOCUS_UI");
	}

	/*
	 * broadcast of contact
	 */
	@Override
	public void onReceive(String action, int resultCode, Bundle resultData) {
		if (action.equals("NOTIFY_GET_CARD")) {
			// 1048579 is the code that the invite branch below pairs with the success toast; here
			// only that code triggers a reload.
			if (resultCode == 1048579) {
				loadContactAsync();
			}
		} else if (action.equals("NOTIFY_HANDLE_BLACK_LIST")) {
			// A blacklist change reloads for any of three codes; any other code leaves the list as
			// it is.
			if (resultCode == 1048579 || resultCode == 1048576 || resultCode == 1048578) {
				loadContactAsync();
			}
		} else if (action.equals("NOTIFY_GET_USER_AVATAR_THUMB")) {
			if (resultCode == 1048579) {
				loadContactAsync();
			}
		} else if ("NOTIFY_USER_ID_REFRESH".equals(action)) {
			// Unlike the other branches, this one reloads on every code except 1048580.
			if (resultCode != 1048580) {
				loadContactAsync();
			}
		} else if ("NOTIFY_SYS_CONTACT_CHANGE".equals(action)) {
			// System contact, new-user and favourite changes reload whatever their result code.
			loadContactAsync();
		} else if ("NOTIFY_ADD_USER_TO_DB".equals(action)) {
			loadContactAsync();
		} else if ("NOTIFY_CONTACT_FAVOR_CHANGE".equals(action)) {
			loadContactAsync();
		} else if ("NOTIFY_GET_INVITE_REFERRAL_CODE".equals(action)) {
			dismissLoadingInviteDialog();
		} else if ("NOTIFY_INVITE_BY_SMS".equals(action)) {
			dismissWaitingDialog();
			if (1048579 == resultCode ) {
				ToastUtils.showShortToast(getActivity(), R.string.invite_msg_succuss);
			} else {
				ToastUtils.showShortToast(getActivity(), R.string.invite_msg_failed);
			}
		} else if ("NOTIFY_PUBLIC_GET_FOCUS_UI".equals(action) || "NOTIFY_PUBLIC_SET_FOCUS_UI".equals(action)) {
			if (1048579 == resultCode) {
				List<PublicEntity> list = RcsAppContext.instance.getContactSyncManager().getFocusPublicList();
				ArrayList<PublicEntity> publics = (ArrayList<PublicEntity>) list;
				// The header is changed only when the adapter's first item has view type 0.
				// Removing it before adding it again keeps it from being attached twice.
				if (publics != null && mAdapter != null && mAdapter.getItemViewType(0) == 0) {
					if (publics.size() == 0) {
						mListView.removeHeaderView(mPublicAccountLayout);
					} else {
						mListView.removeHeaderView(mPublicAccountLayout);
						mListView.addHeaderView(mPublicAccountLayout);
					}
				}
			}
		}
	}

	@Override
	public void initTitle(NavBarLayout navibar) {
		if (mAdapter != null) {
			mAdapter.iniCurrentPosition();
		}

		navibar.setNavBarMenuListener(new NavBarMenuListener(this));

		navibar.setTitle(R.string.contact);
		// The spinner starts on the same stored filter that init used to choose mShowModel.
		int selected = RcsAppContext.instance.getSettingsManager().getCommonSetting().getContactFilter(0);
		NavBarMenu<String> menu = new NavBarMenu<String>();
		menu.addItem(R.id.add, 0, R.string.add_friends_title, false);
		menu.addItem(R.id.scan, 0, R.string.add_friend_scan_button, false);
		navibar.setSpinnerTitle(menu, selected, new SpinnerSelectionListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.contact_list_layout;
	}

	public void onShow() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}


	@Override
	protected boolean registerReceiver() {
		return true;
	}

	// A robot user id opens the assistant screen with only the user id; any other contact opens
	// its card with the contact id, user id and phone number.
	final void gotoCard(final ContactItemViewModel model) {
		long cid = model.contactId;
		String number = model.telnum;
		long userid = model.id;

		// 机器人账号进入助手页面
		if(CinHelper.isRobot(userid)){
			Intent intent = new Intent(getActivity(), AssistantActivity.class);
			intent.putExtra("user_id", userid);
			startActivity(intent);
		}else{
			ActivityJumper.intoContactCard(getActivity(), cid, userid, number);
		}
		
	}

	public final void scrollContactToTop() {
		if (mListView != null) {
			// Does nothing without a list, an adapter or any rows. setSelection jumps to the top
			// at once, and smoothScrollToPosition then scrolls there smoothly.
			if (mListView.getAdapter() != null && mListView.getAdapter().getCount() > 0) {
				mListView.setSelection(0);
				mListView.smoothScrollToPosition(0);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == PermissionUtils.REQUEST_CAMERA) {
			// 0 is PackageManager.PERMISSION_GRANTED. On grant the scan action is recorded as a
			// buried point and then the scanner starts for all code types.
			if (grantResults.length > 0 && grantResults[0] == 0) {

				// 上报埋点数据
				String actionID = "4001011000";// 4001011000扫一扫
				BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400L, 101L, 1000L, Long.valueOf(actionID), 0, 1L);
				QRCodeManager manager = new QRCodeManager(this);
				manager.scanQRCodeFromContactList(QRCodeManager.ALL_CODE_TYPES);
			} else if (grantResults.length > 0) {
				String message = getResources().getString(R.string.cannot_use_camera_message);
				PermissionUtils.createSettingDialog(getContext(), message, R.drawable.scan);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onSearchResult(List<ContactItemViewModel> dataList, boolean isNoResult, final String query) {
		// The search result may arrive off the main thread, so the view update is moved onto the
		// UI thread. A result that arrives after the fragment is detached is dropped.
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		// The runnable carries the query, list and flag to setResultData on the UI thread.
		activity.runOnUiThread(new SearchResultRunnable(this, query, dataList, isNoResult));
	}


	// Field initialisers run while the fragment is constructed, so both listeners hold this
	// fragment before createView attaches them.
	private final CustomSearchView.OnQueryTextListener mPhoneSearchQueryTextListener = new PhoneSearchQueryTextListener(this);

	private final CustomSearchView.OnCloseListener mPhoneSearchCloseListener = new PhoneSearchCloseListener(this);

	public void setResultData(List<ContactItemViewModel> resultData, boolean isNoResult, String query) {
		// Fast scroll is turned off for search results; initAdapterData turns it back on from the
		// full list's size.
		mAdapter.setSectionHeaderDisplayEnabled(true);
		mListView.setFastScrollEnabled(false);
		if (SDKVersionUtil.hasICS())
			mListView.setFastScrollAlwaysVisible(false);
		// With no result the adapter gets an empty list rather than null, and the empty-state text
		// shows the query placed into the format string, so a query of ab appears inside that
		// message.
		if (isNoResult) {
			List<ContactItemViewModel> datas = new ArrayList<ContactItemViewModel>();
			mAdapter.setSearchData(datas);
			mSearchEmptyTextView.setVisibility(View.VISIBLE);
			mSearchEmptyTextView.setText(String.format(getResources().getString(R.string.str_phone_search_result_empty), query));
		} else {
			mSearchEmptyTextView.setVisibility(View.GONE);
			mAdapter.setSearchData(resultData);
		}
		// Both branches change the adapter's data, so one notify after them redraws the list.
		mAdapter.notifyDataSetChanged();
	}


	// Created with this fragment; init passes them to the adapter for portrait clicks, action
	// clicks and long presses on rows.
	private View.OnClickListener mOnPortraitClickListner = new PortraitClickListener(this);
	private View.OnLongClickListener mOnListitemLongClickListener = new ListItemLongClickListener(this);
	private View.OnClickListener mOnListitemActionClickListener = new ListItemActionClickListener(this);

	/**
	 * 加载
	 */
	public synchronized void loadContactAsync() {
		// 查询间隔控制
		long curTime = System.currentTimeMillis();
		// Example: a request at time T posts a refresh for T+800; a request at T+300 is dropped
		// because 300 is not more than 500; a request at T+600 posts another refresh for T+1400.
		if (curTime - lastLoadTime > REFRESH_LIST_REQUEST_DELAY) {
			lastLoadTime = curTime;
			mHandler.postDelayed(refreshRunnable, REFRESH_LIST_REFRESH_DELAY);
		}
	}

	public synchronized void loadContactAsyncNow() {
		// Cancels any pending delayed refresh so the list refreshes once, right away. lastLoadTime
		// is not updated, so it does not reset the throttle window.
		mHandler.removeCallbacks(refreshRunnable);
		mHandler.post(refreshRunnable);
	}

	// One shared runnable, so removeCallbacks in loadContactAsyncNow finds every pending refresh
	// posted by either load method.
	private Runnable refreshRunnable = new RefreshRunnable(this);

}
