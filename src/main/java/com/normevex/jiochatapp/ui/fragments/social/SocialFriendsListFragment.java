package com.normevex.jiochatapp.ui.fragments.social;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.android.api.ui.DialogFactory;
import com.android.api.ui.ListDialog;
import com.android.api.ui.ListDialog.OnChooseChangedListener;
import com.android.api.utils.FinLog;
import com.android.api.utils.SDKVersionUtil;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonComparator;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.adapters.social.SocialFriendsListAdapter;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.listener.KeyboardSearchListener;
import com.normevex.jiochatapp.ui.navigation.NavBarItemView;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.navigation.OnNavBarSelectedListener;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView.OnCloseListener;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView.OnQueryTextListener;
import com.normevex.jiochatapp.ui.viewsupport.PinnedHeaderListView;
import com.normevex.jiochatapp.ui.viewsupport.SocialLocalFlagView;
import com.normevex.jiochatapp.ui.viewsupport.SocialRecommendFlagView;
import com.normevex.jiochatapp.utils.ActivityJumper;
import com.normevex.jiochatapp.utils.SearchSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint({ "CutPasteId", "NewApi" })
public class SocialFriendsListFragment extends BaseFragment implements
        OnItemClickListener, KeyboardSearchListener {

    protected static final int SHOW_FAST_SCROLL_LIMIT = 8;
    protected PinnedHeaderListView mListView;
    protected SearchSupport searchSupport;
    protected CustomSearchView mSearchView;
    protected View mRecommendHeaderLayout;
    protected View mLocalHeaderLayout;
    protected SocialRecommendFlagView mRecommendFlagView;
    protected SocialLocalFlagView mLocalFlagView;
    protected ArrayList<ContactItemViewModel> mSocialFriendslist = new ArrayList<ContactItemViewModel>();
    protected SocialFriendsListAdapter mAdapter;
    public boolean mInSearchUi;
    private OnClickListener mOnListItemClickListner = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The adapter stores the list position in each row view's tag, so this cast relies on
            // every clickable row having an Integer tag set.
            int position = (int) view.getTag();
            // The position is resolved through the list view's own adapter, which includes the two
            // header views added in init, so the tag must be a position in that combined
            // numbering.
            ContactItemViewModel item = (ContactItemViewModel) mListView
                    .getAdapter().getItem(position);
            gotoCard(item);
        }
    };

    private OnClickListener mOnPortraitClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            ContactItemViewModel item = (ContactItemViewModel) mListView
                    .getAdapter().getItem(position);
            // A portrait tap opens the card by plugin user id alone, while a row tap goes through
            // gotoCard with the contact id, user id and phone number.
            ActivityJumper
                    .intoContactCard(getActivity(), item.id,
                            null, null);
        }
    };

    private OnLongClickListener mOnListitemLongClickListener = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            int position = (int) view.getTag();
            ContactItemViewModel item = (ContactItemViewModel) mListView
                    .getAdapter().getItem(position);
            // Returning true consumes the long press, so no ordinary click fires after the delete
            // dialog opens.
            showShotcutListDialog(item);
            return true;
        }
    };
    InputMethodManager mInputMethodManager;
    private CharSequence[] items;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void createView(LayoutInflater inflater, ViewGroup container,
            View view, Bundle savedState) {
        // The list and search views are looked up here because init runs after createView and uses
        // mListView directly.
        mListView = view.findViewById(R.id.listview);
        mSearchView = (CustomSearchView) view
                .findViewById(R.id.search_layout).findViewById(
                        R.id.search_view);
        mSearchView.setOnQueryTextListener(mPhoneSearchQueryTextListener);
        mSearchView.setOnCloseListener(mPhoneSearchCloseListener);
        mSearchView.setIconifiedByDefault(true);
        mSearchView
                .setQueryHint(getString(R.string.bnv_textfielde_hint_search));
        // Expanding the search view and then clearing focus keeps the field visible without
        // raising the keyboard when the screen opens.
        mSearchView.setIconified(false);
        mSearchView.clearFocus();
        // The touch listener returns false, so every touch still reaches the list's normal
        // scrolling and click handling.
        mListView.setOnTouchListener( new OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
            
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        updateUnread();
    }

    private void updateUnread() {
        int num = RcsAppContext.instance.getSocialContactManager()
                .getUnreadSocialContactNotifyCount();
        // A zero or negative count hides the badge rather than showing "0".
        if (num > 0) {
            mRecommendFlagView.getUnreadView().setVisibility(View.VISIBLE);
            mRecommendFlagView.getUnreadView().setText(String.valueOf(num));
        } else {
            mRecommendFlagView.getUnreadView().setVisibility(View.GONE);
        }
    }

    @SuppressLint({ "NewApi", "InflateParams" })
    @Override
    public void init(Bundle bundle) {
        mInputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Index 0 of this array must stay the delete entry, because showShotcutListDialog maps
        // choice 0 to deleteSocialContact.
        this.items = new CharSequence[] { getString(R.string.delete) };
        mRecommendHeaderLayout = LayoutInflater.from(getActivity()).inflate(
                R.layout.social_recommend_flag_layout, null);
        mRecommendFlagView = mRecommendHeaderLayout.findViewById(R.id.img_recommend);
        mLocalHeaderLayout = LayoutInflater.from(getActivity()).inflate(
                R.layout.social_local_flag_layout, null);
        mLocalFlagView = mLocalHeaderLayout.findViewById(R.id.img_local);
        mListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mListView.setDividerHeight(0);
        // The recommend header is added before the local header, which fixes their order at the
        // top of the list; both must be added before setAdapter.
        mListView.addHeaderView(mRecommendHeaderLayout);
        mListView.addHeaderView(mLocalHeaderLayout);
        mListView.setFastScrollEnabled(true);
        // The scrollbar position and fast-scroll visibility calls only run from ICS on.
        if (SDKVersionUtil.hasICS()) {
            mListView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);
            mListView.setFastScrollAlwaysVisible(false);
        }
        mListView.setFocusableInTouchMode(true);
        mListView.requestFocus();
        mListView.setOnItemClickListener(this);
        mAdapter = new SocialFriendsListAdapter(getActivity());
        mAdapter.setSectionHeaderDisplayEnabled(true);
        mAdapter.setOnListItemClickListener(mOnListItemClickListner);
        mAdapter.setOnPortraitViewClickListener(mOnPortraitClickListener);
        mAdapter.setOnListItemLongClickListener(mOnListitemLongClickListener);
        mAdapter.setTopSign("☆", "");
        searchSupport = new SearchSupport(true);
        searchSupport.setListener(this);
        // loadContact needs searchSupport and mAdapter, so it has to run after both are created.
        loadContact();
        mListView.setAdapter(mAdapter);
    }

    protected void loadContact() {
        // The manager result is cast to ArrayList, so a different List type from the manager fails
        // here with a ClassCastException; a null result leaves the adapter empty.
        mSocialFriendslist = (ArrayList<ContactItemViewModel>)RcsAppContext.instance.getSocialContactManager()
                .getContacts();
        if (mSocialFriendslist != null) {
            // The list is sorted in place before being shared with both searchSupport and the
            // adapter, so both see the same order.
            Collections.sort(mSocialFriendslist,
                    CommonComparator.getContactModelComparator());
            searchSupport.setSourceList(mSocialFriendslist);
            mAdapter.setData(mSocialFriendslist);
            mAdapter.refresh();
        }
    }

    @Override
    protected boolean registerReceiver() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.social_friendlist_fragment;
    }

    @Override
    protected void setBroadcaseFilter(IntentFilter intFilter) {
        intFilter.addAction("NOTIFY_SOCIAL_UI_REFRESH_CONTACT_LIST");
        intFilter.addAction("NOTIFY_SOCIAL_APPLY_FRIEND_RECEIVED");
        intFilter.addAction("NOTIFY_SOCIAL_DELETE_FRIEND");
    }

    @Override
    public void onReceive(String action, int state, Bundle param) {
        if (action
                .equals("NOTIFY_SOCIAL_UI_REFRESH_CONTACT_LIST")) {
            FinLog.d("SocialFriendListFragment",
                    "[onReceive] action = " + action);
            // Only this state value reloads and re-sorts the contacts; other states just refresh
            // the adapter with the data it already holds.
            if (state == 1048577) {
                mSocialFriendslist = (ArrayList<ContactItemViewModel>)RcsAppContext.instance.getSocialContactManager()
                        .getContacts();
                if (mSocialFriendslist != null) {
                    Collections.sort(mSocialFriendslist,
                            CommonComparator.getContactModelComparator());
                    searchSupport.setSourceList(mSocialFriendslist);
                    mAdapter.setData(mSocialFriendslist);
                }
            }
            mAdapter.refresh();
            // Fast scroll turns on only when there are more than SHOW_FAST_SCROLL_LIMIT contacts,
            // for example 9 or more with the limit at 8.
            if (null != mSocialFriendslist
                    && mSocialFriendslist.size() > SHOW_FAST_SCROLL_LIMIT) {
                mListView.setFastScrollEnabled(true);
            } else {
                mListView.setFastScrollEnabled(false);
            }
            if (SDKVersionUtil.hasICS()) {
                mListView.setFastScrollAlwaysVisible(false);
            }
        } else if(action.equals("NOTIFY_SOCIAL_APPLY_FRIEND_RECEIVED")){
            updateUnread();
        }else if("NOTIFY_SOCIAL_DELETE_FRIEND".equals(action)){
            // A delete broadcast only closes the progress dialog that deleteSocialContact opened;
            // the list itself is refreshed by the refresh action.
            dismissProgressDialog();
        }
    }

    @Override
    public void initTitle(NavBarLayout navBar) {
        if (navBar != null) {
            navBar.setTitleRes(R.string.social_friends);
            navBar.setBackButton(getActivity());
            navBar.setTitleListener(new OnNavBarSelectedListener() {
                @Override
                public boolean onNavBarClicked(int position,
                        NavBarItemView naBarItemView, int id) {
                    return false;
                }

                @Override
                public boolean onNavBarItemLongClick(int position, int id) {
                    return false;
                }
            });
        }
    }

    @Override
    public void onSearchResult(List<ContactItemViewModel> dataList,
            boolean notFound, String param) {
        // Search results can arrive off the main thread, so the adapter update is posted to the UI
        // thread; getActivity() is null once the fragment is detached.
        getActivity().runOnUiThread(
                new SetResultTimerTask(dataList, notFound));
    }

    private class SetResultTimerTask implements Runnable {
        List<ContactItemViewModel> mDataList;
        boolean mNotFound;

        public SetResultTimerTask(List<ContactItemViewModel> dataList,
                boolean notFound) {
            this.mDataList = dataList;
            this.mNotFound = notFound;
        }

        @Override
        public void run() {
            setResultData(mDataList, mNotFound);
        }
    }

    public void setResultData(List<ContactItemViewModel> dataList,
            boolean notFound) {
        mAdapter.setSectionHeaderDisplayEnabled(true);
        // Fast scroll stays off while search results are shown and is turned back on only when the
        // search closes.
        mListView.setFastScrollEnabled(false);
        if (SDKVersionUtil.hasICS()) {
            mListView.setFastScrollAlwaysVisible(false);
        }
        if (notFound) {
            // When nothing is found, an empty list is passed instead of the result list, so the
            // adapter never shows stale matches.
            ArrayList<ContactItemViewModel> views = new ArrayList<ContactItemViewModel>();
            mAdapter.setSearchData(views);
        } else {
            mAdapter.setSearchData(dataList);
        }
        mAdapter.notifyDataSetChanged();
    }

    private final OnQueryTextListener mPhoneSearchQueryTextListener = new OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Null or empty input becomes an empty string, and other input is trimmed before
            // searching.
            String searchText = !TextUtils.isEmpty(query) ? query.trim() : "";
            // Typing only searches while mInSearchUi is true, and nothing in this class sets it to
            // true.
            if (mInSearchUi) {
                searchSupport.search(searchText);
            }
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            String searchText = !TextUtils.isEmpty(newText) ? newText.trim()
                    : "";
            if (mInSearchUi) {
                searchSupport.search(searchText);
            }
            return false;
        }
    };

    private final OnCloseListener mPhoneSearchCloseListener = new OnCloseListener() {

        @Override
        public boolean onClose() {
            // Closing the search puts the full contact list back as both the search source and the
            // displayed data.
            mInSearchUi = false;
            if (null != mSocialFriendslist) {
                searchSupport.setSourceList(mSocialFriendslist);
                mAdapter.setSearchData(mSocialFriendslist);
                mAdapter.notifyDataSetChanged();
            }
            if (null != mSocialFriendslist
                    && mSocialFriendslist.size() > SHOW_FAST_SCROLL_LIMIT) {
                mListView.setFastScrollEnabled(true);
            } else {
                mListView.setFastScrollEnabled(false);
            }
            return false;
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }

    final void gotoCard(ContactItemViewModel model) {
        // The id fields cross over here: contactId goes in as the id, model.id as the plugin user
        // id, and telnum as the user id.
        long id = model.contactId;
        String userId = model.telnum;
        long plugin_userid = model.id;
        ActivityJumper.intoContactCard(getActivity(), id, plugin_userid, userId);
    }

    final void showShotcutListDialog(final ContactItemViewModel model) {
        ListDialog dialog = DialogFactory.createListDialog(getActivity(),
                false, -1, null, this.items, -1,
                new OnChooseChangedListener() {
                    @Override
                    public void onChooseChange(int which) {
                        switch (which) {
                        case 0:
                            // Deletion is keyed by model.id, the same field gotoCard passes as the
                            // plugin user id.
                            deleteSocialContact(model.id);
                            break;
                        }
                    }
                });
        dialog.show();
    }

    final void deleteSocialContact(long plugin_userId) {
        RcsAppContext.instance.getSocialContactManager()
                .deleteSocialContact(plugin_userId);
        // The progress dialog stays open until the NOTIFY_SOCIAL_DELETE_FRIEND broadcast dismisses
        // it in onReceive.
        showProgressDialog(0, 0, true, true, new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            }
        }
    }

}
