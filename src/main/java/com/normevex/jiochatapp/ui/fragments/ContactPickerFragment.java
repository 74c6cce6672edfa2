/*
 * Shows a searchable, sectioned list of contacts, and in some modes groups, for the user to pick
 * from, then hands the selection back. The Intent passed to the constructor sets the mode, the
 * filter, the limit and any preselected entries. createView binds the views and init uses them, so
 * createView must run first. init builds the adapter, list and search box, then loadData fills
 * SearchSupport's source list on the main thread once an empty AsyncTask finishes. Adapter
 * callbacks keep mCheckedResultSetList current and push it to two optional listeners and the done
 * menu item. Search results return through onSearchResult, and the done item ends in
 * finishSelectContacts.
 */
package com.normevex.jiochatapp.ui.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnetix.util.CinHelper;
import com.android.api.ui.DialogFactory;
import com.android.api.utils.SDKVersionUtil;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonComparator;
import com.normevex.jiochatapp.common.ContactFilter;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.AddPhoneActivity;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.ShareContactActivity;
import com.normevex.jiochatapp.ui.adapters.contact.ContactPickerAdapter;
import com.normevex.jiochatapp.ui.listener.KeyboardSearchListener;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.navigation.NavBarMenuItem;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.ui.viewsupport.PinnedHeaderListView;
import com.normevex.jiochatapp.utils.ContactConvertSearchResultModel;
import com.normevex.jiochatapp.utils.SearchSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * ValidFragment is suppressed because the class has a constructor that takes an Intent, and
 * Android lint flags fragments whose constructors take arguments.
 */
@SuppressLint("ValidFragment")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ContactPickerFragment extends BaseFragment implements AdapterView.OnItemClickListener, KeyboardSearchListener{

    private Button mAddContactsBtn;

    private LinearLayout mAddContactsLayout;
    LinearLayout mContactPickerLayout;
    LinearLayout mNoContactsLayout;
    /**
     * Fast scrolling is turned on only when the loaded source list has more than this many
     * entries. For example, 16 entries enable it and 15 do not.
     */
    protected static final int SHOW_FAST_SCROLL_LIMIT = 15;
    PinnedHeaderListView mListView;
    SearchSupport mSearchSupport;
    ContactPickerAdapter mAdapter;
    CustomSearchView mSearchView;

    TextView mHint;

    /**
     * Read from "picker_selection_type" and passed to the adapter as its type. A value of 1 also
     * makes init push an empty selection to the listeners.
     */
    private int mSelectionType = 0;
    boolean mHideJioAssistant = true;
    /**
     * A value of -1 means no limit. Any other value caps how many items can be checked, and
     * getDisplayTotleCount reports it as the total.
     */
    int mCountLimit = -1;

    /**
     * Cleared only when the Intent carries no filter. In that case loadData builds the hint from a
     * string resource or the group name instead of the filter's description.
     */
    boolean hasFilter = true;

    /**
     * The filter-type constants choose which source branch loadData runs. The cloud and RCS values
     * share one branch.
     */
    public static final int FILTER_TYPE_CLOUD_CONTACTS =  -1;// 云端联系人
    public static final int FILTER_TYPE_RCS_CONTACTS = 0;// RCS联系人
    public static final int FILTER_TYPE_SYS_ALL_CONTACTS = 1; // 系统所有联系人
    public static final int FILTER_TYPE_SYS_UNCLOUD_CONTACTS = 2;// 系统非云端联系人
    public static final int FILTER_TYPE_GROUP_MENBER = 3;// 群成员
    public static final int FILTER_TYPE_RCS_NOT_BLACK = 4;// RCS非黑名单联系人
    public static final int FILTER_TYPE_RCS_SOCIAL_CONTACTS = 5;// RCS社交联系人
    boolean isFromSocial = false;
    boolean isEnterGroup = false;
    boolean isShowSendDialog = false;
    boolean isFromNewGroup = false;
    CheckBox mSelectAll;
    /**
     * Set while the code itself changes mSelectAll, so the select-all listener returns early and
     * does not treat the change as a user tap.
     */
    private boolean mIgnoreSelectAllChange = false;
    /**
     * The adapter calls this with the current number of checked items. It notifies both listeners,
     * enables or disables the adapter against the limit, then syncs the select-all checkbox and
     * row.
     */
    private ContactPickerAdapter.OnCheckedChangeListener mOnCheckedChangeListener = new ContactPickerAdapter.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(int count) {
            getDisplayTotleCount();
            if (updataViewListener != null) {
                updataViewListener.updateContactPicker(
                        mCheckedResultSetList, mCountLimit != -1);
            }
            if (viewListener != null) {
                int displayTotleCount = getDisplayTotleCount();
                viewListener.updateContactPicker(mCheckedResultSetList,
                        mCheckedResultSetList.size(), displayTotleCount,
                        mCountLimit != -1);
            }
            // With a limit of 5, reaching 5 checked items disables further checking, and dropping
            // back to 4 enables it again.
            if (mCountLimit != -1) {
                if (count >= mCountLimit) {
                    mAdapter.setEnabled(false);
                } else {
                    mAdapter.setEnabled(true);
                }
            }
            // In new-group mode the preselected entries are not counted, so select-all reflects
            // only new picks. For example, 10 checked with 3 preselected leaves 7, which is
            // compared with mAllCounts.
            if (mPreviousCheckedResultSetList != null && isFromNewGroup) {
                count -= mPreviousCheckedResultSetList.size();
            }

            // The flag brackets setChecked so that the select-all listener ignores this
            // programmatic change.
            mIgnoreSelectAllChange = true;
            mSelectAll.setChecked(count == mAllCounts);
            mIgnoreSelectAllChange = false;
            // The select-all row can be tapped only while the adapter has rows.
            if (mAdapter.getCount() > 0) {
                mSelectAllView.setEnabled(true);
            } else {
                mSelectAllView.setEnabled(false);
            }
        }

    };

    View mSelectAllView;

    /**
     * Handles taps on list items and keeps mCheckedResultSetList in step with the adapter's own
     * checked set.
     */
    private ContactPickerAdapter.OnClickPickerItemListener pickerItemlistener = new ContactPickerAdapter.OnClickPickerItemListener() {

        // Runs when an unchecked item is tapped. It adds the contact unless the limit is already
        // reached.
        @Override
        public void unChecked(ContactItemViewModel contact, int limitCount) {
            // Both -1 and 0 mean no cap here. With a limit of 3 and 3 items already checked, the
            // user gets a toast and nothing is added.
            if (mAdapter.getCheckedResultSet().size() >= mCountLimit
                    && mCountLimit != -1 && mCountLimit != 0) {

                Toast.makeText(getActivity(),
                        String.format(getString(R.string.lang_select_at_most),
                                mCountLimit), Toast.LENGTH_SHORT).show();
            } else {
                boolean isFound = false;
                for (ContactItemViewModel mCheckedResultSet : mCheckedResultSetList) {
                    // Contacts with a positive id match by id. All others match by phone number
                    // through TextUtils.equals, which also treats two null numbers as equal.
                    if (contact.id > 0) {
                        if (mCheckedResultSet.id == contact.id) {
                            isFound = true;
                        }
                    } else if (TextUtils.equals(mCheckedResultSet.telnum, contact.telnum)) {
                        isFound = true;
                    }
                }
                // This guard keeps the same contact from being added twice when it is tapped
                // again.
                if (!isFound) mCheckedResultSetList.add(contact);
                addCheckedContact(mCheckedResultSetList);
            }
        }

        // Runs when a checked item is tapped. It removes every matching entry from the adapter's
        // checked set, using the same id-or-number rule as above.
        @Override
        public void inChecked(ContactItemViewModel contact, int limitCount) {
            List<ContactItemViewModel> checkedResultSet = mAdapter.getCheckedResultSet();
            // An explicit Iterator is used so that entries can be removed during the loop without
            // a ConcurrentModificationException.
            Iterator<ContactItemViewModel> iter = checkedResultSet.iterator();
            while (iter.hasNext()) {
                ContactItemViewModel checked = iter.next();
                if (contact.id > 0) {
                    if (checked.id == contact.id) {
                        iter.remove();
                    }
                } else {
                    if (TextUtils.equals(checked.telnum, contact.telnum)) {
                        iter.remove();
                    }
                }
            }

            addCheckedContact(mCheckedResultSetList);
        }

    };

    /**
     * Unchecks a contact from outside the list and then notifies both listeners. Unlike
     * addCheckedContact, it does not update the done menu item.
     */
    public void unCheckedItem(ContactItemViewModel model) {
        mAdapter.unCheckedItem(model);
        if (updataViewListener != null) {
            getDisplayTotleCount();
            updataViewListener.updateContactPicker(
                    mCheckedResultSetList, mCountLimit != -1);
        }
        if (viewListener != null) {
            int displayTotleCount = getDisplayTotleCount();
            viewListener.updateContactPicker(mCheckedResultSetList,
                    mCheckedResultSetList.size(), displayTotleCount,
                    mCountLimit != -1);
        }
    }

    /**
     * Removes, in place, every entry for which CinHelper.isRobot returns true for its id. This
     * happens only while mHideJioAssistant is set, which defaults to true and can be turned off
     * through the Intent.
     */
    final void hidejiochatTeam(List<ContactItemViewModel> list) {
        if (mHideJioAssistant) {
            for (ListIterator<ContactItemViewModel> iterator = list
                    .listIterator(); iterator.hasNext();) {
                final ContactItemViewModel model = iterator.next();
                if (CinHelper.isRobot(model.id)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Holds the running selection. Both constructors give it a list, except when the Intent
     * constructor receives a null Intent.
     */
    ArrayList<ContactItemViewModel> mCheckedResultSetList;
    /**
     * When mCheckedListType is 1, loadData drops source entries whose ids appear here.
     */
    ArrayList<Long> mCheckedIdList;
    /**
     * Used by loadData in the same way as the id list, matching on phone number. It is consulted
     * only when the id list is empty.
     */
    ArrayList<String> mCheckedNumberList;

    /**
     * A value of 1 removes the listed ids or numbers from the source. A value of 2 shows
     * mCheckedResultSetList as disabled items together with mUnenableItemHint.
     */
    int mCheckedListType;

    /**
     * In new-group mode this is a copy of the checked list taken in createView. It lets later
     * counts leave out entries that were selected before the picker opened.
     */
    ArrayList<ContactItemViewModel> mPreviousCheckedResultSetList;
    /**
     * Returns the live list of checked contact models, not their ids.
     */
    public ArrayList<ContactItemViewModel> getCheckedIdList() {
        return mCheckedResultSetList;
    }

    /**
     * mAdapter must already exist, which means init must have run. Otherwise this line throws a
     * NullPointerException.
     */
    public void setCheckedIdList(ArrayList<ContactItemViewModel> list) {
        mCheckedResultSetList = list;
        mAdapter.notifyDataSetChanged();
    }


    int mContactFilterType;
    /**
     * A value of 0 means unset. Any other value is applied to parentView only at the end of
     * loadData.
     */
    int backgroundResId;

    public void setBackgroundResource(int resid)
    {
        this.backgroundResId = resid;
    }

    /**
     * Looks up all views from rootView. The hint goes into a list header in normal mode, or into a
     * fixed view with an optional select-all row when entering a group.
     */
    @Override
    public void createView(LayoutInflater inflater, ViewGroup container,
                           View rootView, Bundle savedInstanceState) {
        mListView = rootView.findViewById(R.id.list);
        mContactPickerLayout = (LinearLayout) rootView
                .findViewById(R.id.contact_picker_layout);
        mNoContactsLayout = (LinearLayout) rootView
                .findViewById(R.id.no_contacts_layout);
        mAddContactsBtn = (Button) rootView
                .findViewById(R.id.contact_picker_add_contact_btn);
        mAddContactsLayout = (LinearLayout) rootView
                .findViewById(R.id.contact_picker_no_contact_layout);
        View seachView = rootView.findViewById(R.id.contact_picker_search);
        emptyView = mNoContactsLayout.findViewById(R.id.contact_no_share);
        mSearchView = (CustomSearchView) seachView
                .findViewById(R.id.contact_picker_search_phone);
        mSelectAllView = rootView.findViewById(R.id.contact_picker_select_all);
        mSelectAll = (CheckBox) rootView
                .findViewById(R.id.contact_picker_select_all_checkbox);
        mEmptyViewForList = (TextView) rootView
                .findViewById(R.id.contact_empty);
        mListView.setEmptyView(mEmptyViewForList);
        // Outside group entry the hint scrolls with the list as a header, and select-all is
        // hidden.
        if (!isEnterGroup) {
            View header = View.inflate(getActivity(),
                    R.layout.contact_picker_list_header, null);
            mHint = (TextView) header
                    .findViewById(R.id.contact_picker_hint_header);
            mListView.addHeaderView(header);
            mSelectAllView.setVisibility(View.GONE);
        } else {
            mHint = (TextView) rootView
                    .findViewById(R.id.contact_picker_list_hint);

            mHint.setVisibility(View.VISIBLE);
            // The select-all row appears only when the Intent set "is_show_select_all".
            if (isFromNewGroup) {
                mSelectAllView.setVisibility(View.VISIBLE);
                TextView tv = (TextView) mSelectAllView
                        .findViewById(R.id.tv1);
                tv.setText(getString(R.string.lang_select_to_send_to_list));
                mSelectAll
                        .setButtonDrawable(R.drawable.selector_group_checkbox);
                mSelectAll
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(
                                    CompoundButton buttonView, boolean checkState) {
                                // Ignores changes made by the code itself; only user taps reach
                                // the logic below.
                                if (mIgnoreSelectAllChange) {
                                    return;
                                }
                                // Counts only new picks by subtracting the preselected entries, so
                                // that preselected contacts do not make the list look fully
                                // selected.
                                int checkedCount = mAdapter
                                        .getCheckedResultSet().size();
                                if (mPreviousCheckedResultSetList != null) {
                                    checkedCount = checkedCount
                                            - mPreviousCheckedResultSetList
                                            .size();
                                }
                                // If not everything is selected yet, the toggle selects all. If
                                // everything already is, it clears the selection.
                                if (checkedCount != mAllCounts) {
                                    mAdapter.selectAll();
                                    mAdapter.notifyDataSetChanged();
                                    getDisplayTotleCount();
                                    if (updataViewListener != null) {
                                        updataViewListener
                                                .updateContactPicker(mCheckedResultSetList,
                                                        mCountLimit != -1);
                                    }
                                    if (viewListener != null) {
                                        int displayTotleCount = getDisplayTotleCount();
                                        viewListener.updateContactPicker(
                                                mCheckedResultSetList,
                                                mCheckedResultSetList
                                                        .size(),
                                                displayTotleCount,
                                                mCountLimit != -1);
                                    }
                                    // After the listeners have received the full list, the
                                    // preselected entries are removed again from the adapter's
                                    // checked set.
                                    if (mPreviousCheckedResultSetList != null) {
                                        mAdapter.getCheckedResultSet()
                                                .removeAll(
                                                        mPreviousCheckedResultSetList);
                                    }
                                } else {
                                    mAdapter.makeCheckedResultSetEmpty();
                                    if (updataViewListener != null) {
                                        updataViewListener
                                                .updateContactPicker(mCheckedResultSetList,
                                                        mCountLimit != -1);
                                    }
                                    if (viewListener != null) {
                                        int displayTotleCount = getDisplayTotleCount();
                                        viewListener.updateContactPicker(
                                                mCheckedResultSetList,
                                                mCheckedResultSetList
                                                        .size(),
                                                displayTotleCount,
                                                mCountLimit != -1);
                                    }
                                }
                                // The done item is re-evaluated after either branch, because the
                                // selection may have become empty or non-empty.
                                checkDoneMenuItem();
                            }

                        });
                // Tapping anywhere on the row flips the checkbox, which fires the change listener
                // above.
                mSelectAllView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mSelectAll.isChecked()) {
                            mSelectAll
                                    .setChecked(false);
                        } else {
                            mSelectAll.setChecked(true);
                        }
                    }
                });
                // Copies the entries rather than keeping a reference, so later changes to
                // mCheckedResultSetList do not change the snapshot.
                mPreviousCheckedResultSetList = new ArrayList<ContactItemViewModel>();
                mPreviousCheckedResultSetList
                        .addAll(mCheckedResultSetList);

            }
        }
    }

	/**
	 * Read only in initAdapter, where it forces adapter type 0. It must therefore be set before
	 * init runs.
	 */
	private boolean isSingleSelection;

	/**
	 * Passed to the adapter only in initAdapter.
	 */
	private boolean isMultiCheckEnabled;

    /**
     * Sends resultList to both listeners and updates the done item. viewListener gets the size of
     * mCheckedResultSetList, not of resultList. For example, init passes a new empty list while
     * the field may already hold entries.
     */
    final void addCheckedContact(ArrayList<ContactItemViewModel> resultList) {
        if (updataViewListener != null) {
            getDisplayTotleCount();
            updataViewListener.updateContactPicker(
                    resultList, mCountLimit != -1);
        }
        if (viewListener != null) {
            int displayTotleCount = getDisplayTotleCount();
            viewListener.updateContactPicker(resultList,
                    mCheckedResultSetList.size(), displayTotleCount,
                    mCountLimit != -1);
        }
        checkDoneMenuItem();
    }

	public void setSingleSelection(boolean isSingleSelection) {
		this.isSingleSelection = isSingleSelection;
	}

    /**
     * Enables done only while at least one item is checked. It relies on navBarLayout having been
     * set up, as initTitle does.
     */
    public void checkDoneMenuItem() {
        final NavBarMenuItem otherMenuItem = navBarLayout
                .getNavItem(R.id.navigation_bar_menu_done);
        if (mCheckedResultSetList.size() > 0) {
            otherMenuItem.setEnable(true);
        } else {
            otherMenuItem.setEnable(false);
        }
    }

    /**
     * Returns the total shown to listeners. With no limit and 42 loaded entries it returns 42;
     * with a limit of 10 it returns 10.
     */
    public int getDisplayTotleCount() {
        if (mCountLimit == -1) {
            return mAllCounts;
        } else {
            return mCountLimit;
        }
    }

    /**
     * Row clicks are left empty here. Checking and unchecking go through the adapter's listeners
     * instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    /**
     * The order of these items matches the cases in showAddContactDialog: index 0 opens
     * ShareContactActivity and index 1 opens AddPhoneActivity.
     */
    private CharSequence[] mAddContactItems;

    /**
     * Builds the menu items and search support, and wires the add-contacts button. It then sets up
     * the adapter before the list, and the list before loading, because loadData hands the adapter
     * to mListView.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        mIsneedCleanNavBar = false;
        mAddContactItems = new CharSequence[2];
        mAddContactItems[0] = getString(R.string.lang_menu_share_contact_url);
        mAddContactItems[1] = getString(R.string.lang_add_telephone);
        mSearchSupport = new SearchSupport(true);
        // Search results come back to this fragment through onSearchResult.
        mSearchSupport.setListener(this);
        // The empty-contacts layout takes the theme background colour from the common settings.
        int backgroundColor = RcsAppContext.instance.getSettingsManager().getCommonSetting()
                .getThemeBackgroundColor();
        mAddContactsLayout.setBackgroundDrawable(new ColorDrawable(
                backgroundColor));
        mAddContactsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddContactDialog();
            }
        });
        initAdapter();
        initListView();
        loadDataInBackground();
        enterSearchView();
        // Selection type 1 starts by publishing an empty selection, so the listeners and the done
        // item begin in their empty state.
        if (mSelectionType != 0) {
            if (mSelectionType == 1) {
                addCheckedContact(new ArrayList<ContactItemViewModel>());
            }
        }
    }

    /**
     * doInBackground does nothing. The task only delays loadData until onPostExecute, which runs
     * on the main thread, and skips it if the activity has gone away in the meantime.
     */
    private class CallAsynTask extends
            AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                loadData();
            }
        }

    }

    private void loadDataInBackground() {
        // Uses the shared thread pool, so this task is not queued behind other AsyncTasks on the
        // serial executor.
        new CallAsynTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Applies the settings taken from the Intent and setters to a new adapter. The
     * single-selection override comes after setType so that it takes precedence.
     */
    private void initAdapter() {
        mAdapter = new ContactPickerAdapter(getActivity());
        mAdapter.setType(mSelectionType);
        mAdapter.setMultiCheckEnabled(isMultiCheckEnabled);
        mAdapter.setCheckedResultSet(mCheckedResultSetList);
		if(isSingleSelection) {
			mAdapter.setType(0);
		}
        mAdapter.setHeaderViewClickable(false);
        mAdapter.setCountLimit(mCountLimit);
        mAdapter.setSectionHeaderDisplayEnabled(true);
        mAdapter.setOnClickPickerItemListener(pickerItemlistener);
        mAdapter.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mAdapter.setTopSign(getString(R.string.lang_group_chat), "");
        // Type 2 shows the passed-in checked list as disabled entries with the hint string read
        // from the Intent.
        if (mCheckedListType == 2) {
            mAdapter.setCheckedResultSetUnenable(mCheckedResultSetList);
            mAdapter.setUnenableItemHint(mUnenableItemHint);
        }
    }

    public ContactPickerAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Registers the list for context menus and sets its scrollbar and focus behaviour. Fast
     * scrolling is decided later in loadData.
     */
    private void initListView() {
        registerForContextMenu(mListView);
        // setFastScrollAlwaysVisible and setVerticalScrollbarPosition need API 11 or newer, so
        // they run only behind this version check.
        if (SDKVersionUtil.hasICS()) {
            mListView.setFastScrollAlwaysVisible(false);
            mListView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);
        }
        mListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        mListView.setDividerHeight(0);
        mListView.setFocusableInTouchMode(true);
        mListView.requestFocus();
        mListView.setOnItemClickListener(this);
    }

    /**
     * Registered as the list's empty view in createView and toggled directly by onSearchResult.
     */
    TextView mEmptyViewForList;

    /**
     * Wires the query and close listeners, then expands the search box and clears its focus, so it
     * shows as open without taking focus.
     */
    private void enterSearchView() {
        mSearchView.setOnQueryTextListener(mPhoneSearchQueryTextListener);
        mSearchView.setOnCloseListener(mPhoneSearchCloseListener);
        mSearchView.setIconifiedByDefault(true);
        mSearchView.setQueryHint(getString(R.string.lang_search_friends));
        mSearchView.setIconified(false);
        mSearchView.clearFocus();
    }

    /**
     * Runs a search right away through SearchSupport, with no delay.
     */
    public void setQueryString(String query) {
        mSearchSupport.search(query);
    }
    private final CustomSearchView.OnQueryTextListener mPhoneSearchQueryTextListener = new CustomSearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextChange(String s) {

            // Clearing the text searches for "" at once, but only if the current search is not
            // already empty. Non-empty text goes through doDelaySearch instead of searching on
            // every keystroke.
            if (s.length() == 0) {
                if (!mSearchSupport.isNullSeachString()) {
                    mSearchSupport.search("");
                }
            } else {
                mSearchSupport.doDelaySearch(s);
            }

            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return true;
        }
    };

    /**
     * Closing resets the results to an empty query, collapses the box and gives focus back to the
     * list.
     */
    private final CustomSearchView.OnCloseListener mPhoneSearchCloseListener = new CustomSearchView.OnCloseListener() {
        @Override
        public void onClose() {
            mSearchSupport.search("");
            mSearchView.setIconified(true);
            mSearchView.clearFocus();
            mListView.setFocusableInTouchMode(true);
            mListView.requestFocus();
        }
    };


	/**
	 * Hides the soft keyboard for the window that holds the given view. It does nothing if either
	 * the service or the view is null.
	 */
	final void hideInputMethod(View view) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm && null != view) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The search may report from another thread, so all view updates are posted to the UI thread.
     */
    @Override
    public void onSearchResult(final List<ContactItemViewModel> results, final boolean hideList, final String query) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mListView != null) {
					// "No matches" is shown only for a non-empty query that returned nothing. An
					// empty query with no results shows blank text.
					if (!TextUtils.isEmpty(query) && results.isEmpty()) {
                        mAdapter.setEmptyTextContent(getString(R.string.no_matches));
                    } else {
                        mAdapter.setEmptyTextContent("");
                    }
					// The search decides through hideList whether the list or mEmptyViewForList is
					// visible.
					if (hideList) {
                        mListView.setVisibility(View.GONE);
                        mEmptyViewForList.setVisibility(View.VISIBLE);
                    } else {
                        mListView.setVisibility(View.VISIBLE);
                        mEmptyViewForList.setVisibility(View.GONE);
                    }
				}
				// The adapter is updated even when mListView is null.
				mAdapter.updateView(results, query);
			}
		});
    }

    /**
     * Does nothing if the activity is gone. The two selector activities close their own selection;
     * any other host gets the result Intent and finishes.
     */
    final void finishSelectContacts() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getActivity() instanceof CreateGroupSelectorActivity) {
            ((CreateGroupSelectorActivity) getActivity())
                    .exitGroupSelection();
        } else if (getActivity() instanceof ChatSelectorActivity) {
            ((ChatSelectorActivity) getActivity())
                    .exitGroupSelection();
        } else {

            Intent result = new Intent();

            // "data" holds the checked models. "data_id_list" holds their ids in the same order.
            // "groupIdForCall" is added only when it is positive.
            result.putExtra("data", mCheckedResultSetList);
            if (groupIdForCall > 0) {
            	result.putExtra("groupIdForCall", groupIdForCall);
			}
            ArrayList<Long> checkIds = new ArrayList<Long>();
            for (ContactItemViewModel item : mCheckedResultSetList) {
                checkIds.add(item.id);
            }
            result.putExtra("data_id_list", checkIds);
            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selector_layout;
    }

    /**
     * Done starts disabled until something is checked. The navigation button finishes the activity
     * without setting a result.
     */
    @Override
    public void initTitle(NavBarLayout navBarLayout) {
        if (navBarLayout == null) {
            return;
        }
        navBarLayout
                .setNavBarMenuListener(new NavBarLayout.NavBarMenuListener() {

                    @Override
                    public void onMenuItemClick(NavBarMenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.navigation_bar_menu_done:
                                finishSelectContacts();
                                break;

                            default:
                                break;
                        }
                    }

                    @Override
                    public void onNavigationClick(View v) {
                        getActivity().finish();
                    }

                });
        final NavBarMenuItem otherMenuItem = navBarLayout
                .getNavItem(R.id.navigation_bar_menu_done);
        otherMenuItem.setEnable(false);
    }

    /**
     * This fragment listens for no broadcasts: the filter hook adds nothing, onReceive is empty
     * and registerReceiver returns false.
     */
    @Override
    protected void setBroadcaseFilter(IntentFilter filter) {

    }

    @Override
    public void onReceive(String action, int resultCode, Bundle intent) {

    }

    @Override
    protected boolean registerReceiver() {
        return false;
    }

    ContactFilter mContactFilter;

    View emptyView;
    /**
     * Selects whose members the group-member filter loads. When no filter was supplied, it also
     * supplies that group's name for the hint.
     */
    long groupId;
    /**
     * A value of -1 means unset. Any value above -1 makes the contacts branch load groups through
     * getGroupListNotSelectedFromDB instead of all groups.
     */
    long groupIdNotSelected = -1;

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }



    public void setGroupIdNotSelected(long groupId) {
        this.groupIdNotSelected = groupId;
    }

    /**
     * Read from "group_id_for_call". It chooses the members for the call filter and is returned in
     * the result when positive.
     */
    long groupIdForCall;

    public void setGroupIdForCall(long groupIdForCall) {
        this.groupIdForCall = groupIdForCall;
    }

    /**
     * Set in loadData to the size of the source list after exclusions, and 0 before that. The
     * select-all logic and the default total depend on it.
     */
    int mAllCounts;

    public static final int FILTER_TYPE_FREE_SMS_CONTACTS = 6;

    public static final int FILTER_TYPE_MUST_HAS_A_MOBILE = 7;

    public static final int FILTER_TYPE_GROUP_MENBER_FOR_CALL = 8;

    /**
     * The no-argument constructor starts with an empty checked result list and leaves the other
     * checked lists and the filter null. It is used when the system recreates the fragment.
     */
    public ContactPickerFragment(){
        mCheckedResultSetList = new ArrayList<ContactItemViewModel>();
    }

    /**
     * Receives the checked list, the checked count, the display total from getDisplayTotleCount,
     * and whether a limit is set.
     */
    public interface UpdataViewListener {
        void updateContactPicker(
                ArrayList<ContactItemViewModel> resultList, int size,
                int countLimit, boolean isDownLoad);
    }

    UpdataViewListener viewListener;

    /**
     * A second listener separate from viewListener. Every change in the selection notifies both
     * when they are set.
     */
    CreateGroupSelectorActivity.UpdateSelectedContactsViewListener updataViewListener;

    public void setContactsUpdataViewListener(
            CreateGroupSelectorActivity.UpdateSelectedContactsViewListener updataViewListener) {
        this.updataViewListener = updataViewListener;
    }

    /**
     * Copies all picker options from the Intent extras, using the defaults given in each call. A
     * null Intent leaves every field at its default, including a null mCheckedResultSetList.
     */
    @SuppressLint("ValidFragment")
    public ContactPickerFragment(Intent intent) {
        if (intent != null) {
            this.isFromSocial = intent.getBooleanExtra("KEY", false);
            this.isEnterGroup = intent.getBooleanExtra(
                    "picker_enter_group", false);
            this.isFromNewGroup = intent.getBooleanExtra(
                    "is_show_select_all", false);
            this.isShowSendDialog = intent.getBooleanExtra(
                    "picker_show_send_dialog", false);

            this.mSelectionType = intent.getIntExtra(
                    "picker_selection_type",
                    0);
            this.mCheckedResultSetList = (ArrayList<ContactItemViewModel>) intent
                    .getSerializableExtra("picker_checked_result_list");

            this.mCheckedIdList = (ArrayList<Long>) intent
                    .getSerializableExtra("picker_checked_id_list");
            this.mCheckedNumberList = (ArrayList<String>) intent
                    .getSerializableExtra("picker_checked_number_list");
            this.mCheckedListType = intent.getIntExtra(
                    "picker_checked_list_type",
                    0);

            // The cast works because the filter was put into the Intent as a Serializable extra.
            this.mContactFilter = (ContactFilter) intent.getSerializableExtra("picker_contact_filer");
            this.mCountLimit = intent.getIntExtra("picker_count_limit",
                    -1);
            this.mContactFilterType = intent.getIntExtra(
                    "picker_contact_type",
                    FILTER_TYPE_CLOUD_CONTACTS);
            this.mUnenableItemHint = intent.getIntExtra(
                    "picker_checked_list_type_unenable_hint_res_id", 0);

            this.mHideGroup = intent.getBooleanExtra("picker_hide_group", false);

            this.groupIdForCall = intent.getLongExtra("group_id_for_call", 0L);
            this.mHideJioAssistant=intent.getBooleanExtra("picker_hide_normevexAssistant", true);

            // Missing lists are replaced with empty ones, so later size() and contains() calls do
            // not throw.
            if (mCheckedResultSetList == null) {
                mCheckedResultSetList = new ArrayList<ContactItemViewModel>();
            }

            if (mCheckedIdList == null) {
                mCheckedIdList = new ArrayList<Long>();
            }

            if (mCheckedNumberList == null) {
                mCheckedNumberList = new ArrayList<String>();
            }
            // A missing filter falls back to ContactFilter.NOT_SHOW_BLOCKED_AND_ME and clears
            // hasFilter, which changes how the hint is built.
            if (mContactFilter == null) {
                hasFilter = false;
                this.mContactFilter = ContactFilter.NOT_SHOW_BLOCKED_AND_ME;
            }
        }
    }

    public void setUpdataViewListener(UpdataViewListener updataViewListener) {
        this.viewListener = updataViewListener;
    }


    private int mUnenableItemHint;

    boolean mHideGroup;

    /**
     * Builds the source list for the current filter type and removes excluded entries. It then
     * sets mAllCounts and the hint, switches between the list and the empty layout, and binds the
     * adapter.
     */
    private void loadData() {
        // string resource of the list hint, formatted with the contact count
        int hintResId = 2131755340;
        switch (mContactFilterType) {
            case FILTER_TYPE_CLOUD_CONTACTS:
            // Loads local RCS users through mContactFilter, hides robots and sorts them. Unless
            // mHideGroup is set, it then puts the groups in front.
            case FILTER_TYPE_RCS_CONTACTS: {
                List<TContact> rcsUserList = RcsAppContext.instance
                        .getSessionManager().getAllLocalRcsUser();
                List<ContactItemViewModel> filterUsers = ContactConvertSearchResultModel
                        .convertRcsUser(RcsAppContext
                                .instance
                                .getSessionManager()
                                .getContactByFilter(rcsUserList, mContactFilter));
                hidejiochatTeam(filterUsers);
                Collections.sort(filterUsers,
                        CommonComparator.getContactModelComparator());
                mSearchSupport.setSourceList(filterUsers);
                if (!mHideGroup) {
                    List<ContactItemViewModel> mGroupList = null;
                    if (RcsAppContext.instance.getGroupManager() != null) {
                    	// The groupIdNotSelected setting is checked only here; the other
                    	// group-adding branches always query all groups.
                    	if (groupIdNotSelected > -1) {
                    		mGroupList = ContactConvertSearchResultModel
        							.convertByGroupList(RcsAppContext.instance
        									.getGroupManager()
        									.getGroupListNotSelectedFromDB(groupIdNotSelected));
						}else {
							mGroupList = ContactConvertSearchResultModel
									.convertByGroupList(RcsAppContext.instance
											.getGroupManager()
											.queryAllGroups());
						}
                    }
                    Collections.sort(mGroupList,
                            CommonComparator.getContactModelComparator());
                    // Groups are sorted on their own and inserted at index 0, so they come before
                    // the sorted contacts rather than mixing with them.
                    mSearchSupport.getSourceList().addAll(0, mGroupList);
                }

                // Each branch that sets hintResId chooses the hint text used when no filter was
                // supplied.
                hintResId = 2131755218;
            }
            break;
            // System contacts go through the filter and are sorted. Groups are always put in front
            // here, and robots are not removed.
            case FILTER_TYPE_SYS_ALL_CONTACTS: {
                List<TContact> sysContactList = RcsAppContext.instance
                        .getSessionManager().getAllSysContact();
                List<TContact> filteContactList = RcsAppContext
                        .instance
                        .getSessionManager()
                        .getContactByFilter(sysContactList, mContactFilter);
                List<ContactItemViewModel> mSourceList = ContactConvertSearchResultModel
                        .convert(filteContactList);
                Collections.sort(mSourceList,
                        CommonComparator.getContactModelComparator());
                mSearchSupport.setSourceList(mSourceList);
                List<ContactItemViewModel> mGroupList = null;
                if (RcsAppContext.instance.getGroupManager() != null) {
                    mGroupList = ContactConvertSearchResultModel
                            .convertByGroupList(RcsAppContext.instance
                                    .getGroupManager()
                                    .queryAllGroups());
                }
                Collections.sort(mGroupList,
                        CommonComparator.getContactModelComparator());
                mSearchSupport.getSourceList().addAll(0, mGroupList);
                // The intermediate contact lists are cleared once they have been converted to view
                // models.
                if (sysContactList != null) {
                    sysContactList.clear();
                }
                if (filteContactList != null) {
                    filteContactList.clear();
                }
            }
            break;

            // Lists only the members of groupId. No groups are added, and hidejiochatTeam is not
            // applied.
            case FILTER_TYPE_GROUP_MENBER: {
                List<ContactItemViewModel> sourceList = null;
                if (RcsAppContext.instance.getGroupManager() != null) {
                    sourceList = ContactConvertSearchResultModel.convert(RcsAppContext
                            .instance.getGroupManager()
                            .getGroupMembers(groupId));
                }
                Collections.sort(sourceList,
                        CommonComparator.getContactModelComparator());
                mSearchSupport.setSourceList(sourceList);
                hintResId = 2131755730;
            }
            break;

			// Works like the group-member branch but uses groupIdForCall.
			case FILTER_TYPE_GROUP_MENBER_FOR_CALL: {
				List<ContactItemViewModel> sourceList = null;
				if (RcsAppContext.instance.getGroupManager() != null) {
					sourceList = ContactConvertSearchResultModel.convert(RcsAppContext
							.instance.getGroupManager()
							.getGroupMembers(groupIdForCall));
				}
				Collections.sort(sourceList,
						CommonComparator.getContactModelComparator());
				mSearchSupport.setSourceList(sourceList);
				hintResId = 2131755730;
			}
			break;

            // Starts from contacts outside the blacklist. While robots are hidden, this loop also
            // removes the active user's own entry.
            case FILTER_TYPE_RCS_NOT_BLACK: {
                List<TContact> rcsUserList = RcsAppContext.instance
                        .getSessionManager().getRcsContactOutBlackList();
                if (mHideJioAssistant) {
                    for (ListIterator<TContact> iterator = rcsUserList
                            .listIterator(); iterator.hasNext();) {
                        final TContact TContact = iterator.next();
                        if (CinHelper.isRobot(TContact.getUserId())
                                || TContact.getUserId() == RcsAppContext
                                .instance.activeUser.userId) {
                            iterator.remove();
                        }
                    }
                }
                List<ContactItemViewModel> userList = ContactConvertSearchResultModel
                        .convert(rcsUserList);
                Collections.sort(userList,
                        CommonComparator.getContactModelComparator());
                mSearchSupport.setSourceList(userList);
                hintResId = 2131755218;
            }
            break;
            // The social-contact list is raw-typed and sorted directly, with no conversion or
            // robot filtering.
            case FILTER_TYPE_RCS_SOCIAL_CONTACTS: {
                List userList = RcsAppContext.instance.getSocialContactManager()
                        .getAllSocialContact();
                Collections.sort(userList, CommonComparator.getContactModelComparator());
                mSearchSupport.setSourceList(userList);
                hintResId = 2131755218;
            }
            break;
            // Like the all-contacts branch, but converts through convertFreeSms and removes robots
            // before the groups are put in front.
            case FILTER_TYPE_FREE_SMS_CONTACTS: {
                List<TContact> sysContactList = RcsAppContext.instance
                        .getSessionManager().getAllSysContact();
                List<TContact> filteContactList = RcsAppContext
                        .instance
                        .getSessionManager()
                        .getContactByFilter(sysContactList, mContactFilter);
                List<ContactItemViewModel> mSourceList = ContactConvertSearchResultModel
                        .convertFreeSms(filteContactList);
                hidejiochatTeam(mSourceList);
                Collections.sort(mSourceList,
                        CommonComparator.getContactModelComparator());
                mSearchSupport.setSourceList(mSourceList);
                List<ContactItemViewModel> mGroupList = null;
                if (RcsAppContext.instance.getGroupManager() != null) {
                    mGroupList = ContactConvertSearchResultModel
                            .convertByGroupList(RcsAppContext.instance
                                    .getGroupManager()
                                    .queryAllGroups());
                }
                Collections.sort(mGroupList,
                        CommonComparator.getContactModelComparator());
                mSearchSupport.getSourceList().addAll(0, mGroupList);
                if (sysContactList != null) {
                    sysContactList.clear();
                }
                if (filteContactList != null) {
                    filteContactList.clear();
                }
            }
            break;
            // Like the free-SMS branch, but converts through convertMustHasAMobile.
            case FILTER_TYPE_MUST_HAS_A_MOBILE: {
                List<TContact> sysContactList = RcsAppContext.instance
                        .getSessionManager().getAllSysContact();
                List<TContact> filteContactList = RcsAppContext
                        .instance
                        .getSessionManager()
                        .getContactByFilter(sysContactList, mContactFilter);
                List<ContactItemViewModel> mSourceList = ContactConvertSearchResultModel
                        .convertMustHasAMobile(filteContactList);
                hidejiochatTeam(mSourceList);
                Collections.sort(mSourceList,
                        CommonComparator.getContactModelComparator());
                mSearchSupport.setSourceList(mSourceList);
                List<ContactItemViewModel> mGroupList = null;
                if (RcsAppContext.instance.getGroupManager() != null) {
                    mGroupList = ContactConvertSearchResultModel
                            .convertByGroupList(RcsAppContext.instance
                                    .getGroupManager()
                                    .queryAllGroups());
                }
                Collections.sort(mGroupList,
                        CommonComparator.getContactModelComparator());
                mSearchSupport.getSourceList().addAll(0, mGroupList);
                if (sysContactList != null) {
                    sysContactList.clear();
                }
                if (filteContactList != null) {
                    filteContactList.clear();
                }

            }
            break;
            default:
                break;
        }

        // Matches are collected first and removed afterwards, so the source list is not changed
        // while it is being iterated. The id list wins, and numbers are used only when no ids were
        // given.
        if (mCheckedListType == 1) {
            if (mCheckedIdList.size() > 0) {
                ArrayList<ContactItemViewModel> list = new ArrayList<ContactItemViewModel>();
                for (ContactItemViewModel cm : mSearchSupport.getSourceList()) {
                    if (mCheckedIdList.contains(cm.id)) {
                        list.add(cm);
                    }
                }
                for (ContactItemViewModel cm : list) mSearchSupport.getSourceList().remove(cm);
            } else if (mCheckedNumberList.size() > 0) {
                ArrayList<ContactItemViewModel> list = new ArrayList<ContactItemViewModel>();
                for (ContactItemViewModel cm : mSearchSupport.getSourceList()) {
                    if (mCheckedNumberList.contains((cm.telnum))) {
                        list.add(cm);
                    }
                }
                for (ContactItemViewModel cm : list) mSearchSupport.getSourceList().remove(cm);
            }
        }

        // Taken after exclusions, so excluded entries do not count towards the total or towards
        // select-all.
        mAllCounts = mSearchSupport.getSourceList().size();

        // With a filter, its description is formatted with the count through String.format. This
        // happens only while the activity is alive and the hint exists.
        if (hasFilter) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (mContactFilter != null && mHint != null) {
                    mHint.setText(String.format(mContactFilter.getFilterDescribe(getActivity()), mAllCounts));
                }
            }
        } else {
            String describe = null;
            // Group members without a filter show the group's name. If the group is not found,
            // describe stays null and the hint is cleared.
            if (mContactFilterType == FILTER_TYPE_GROUP_MENBER) {
                RCSGroup group = null;
                if (RcsAppContext.instance.getGroupManager() != null) {
                    group = RcsAppContext.instance.getGroupManager().getGroupById(groupId);
                }
				if(group != null){
					describe = group.groupName;
				}
            } else {
                describe = getResources().getString(hintResId, mAllCounts);
            }
            mHint.setText(describe);
        }

        // An empty hint is hidden only in list-header mode. In group-entry mode the hint view
        // stays visible.
        if (mHint.getText().length() == 0 && !isEnterGroup) {
            mHint.setVisibility(View.GONE);
        }

        // An empty source shows the no-contacts layout instead of the picker. In social mode it
        // also shows the "no share" view.
        if (mSearchSupport.getSourceList().size() <= 0) {
            mNoContactsLayout.setVisibility(View.VISIBLE);
            mContactPickerLayout.setVisibility(View.GONE);
            if (isFromSocial) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            mNoContactsLayout.setVisibility(View.GONE);
            mContactPickerLayout.setVisibility(View.VISIBLE);
        }

        // The adapter is attached only after its data is set, so the list draws the complete
        // source.
        mAdapter.setData(mSearchSupport.getSourceList());
        mListView.setAdapter(mAdapter);
        if (mSearchSupport.getSourceList().size() > SHOW_FAST_SCROLL_LIMIT) {
            mListView.setFastScrollEnabled(true);
        } else {
            mListView.setFastScrollEnabled(false);
        }
        // A background resource set through setBackgroundResource takes effect here, after the
        // data has loaded.
        if(backgroundResId!=0)
        {
            parentView.setBackgroundResource(backgroundResId);
        }
    }

    /**
     * Shows the dialog for adding a contact
     */
    final void showAddContactDialog() {
        // The index of the tapped item follows mAddContactItems: 0 opens ShareContactActivity and
        // 1 opens AddPhoneActivity with true.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent intent = new Intent(getActivity(),
                                ShareContactActivity.class);
                        startActivity(intent);
                        break;

                    case 1:
                        AddPhoneActivity.startme(getActivity(), true);
                        break;

                    default:
                        break;
                }
            }
        };

        DialogFactory.createListDialog(getActivity(), false, -1,
                getString(R.string.lang_dialog_add_contact),
                mAddContactItems, -1, onClickListener).show();
    }

    /**
     * Read only in initAdapter, so it must be set before init runs.
     */
    public void setMultiCheckEnabled(boolean isMultiCheck) {
        this.isMultiCheckEnabled = isMultiCheck;
    }
}
