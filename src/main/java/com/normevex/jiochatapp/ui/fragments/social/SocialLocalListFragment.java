/*
 * Shows the device's system contacts as a list the user can search and invite from. init builds
 * the search header and the adapter. loadContact pulls the contacts, converts each one to a
 * ContactItemViewModel for SearchSupport and hands the raw list to the adapter. Queries go to
 * SearchSupport, and its onSearchResult callback posts SetResultTimerTask to the UI thread, where
 * setResultData maps the matched models back onto SocialContact entries. mSocialLocallist is the
 * shared source for the adapter, the result mapping and the broadcast updates. init needs
 * createView to have already assigned mListView and mEmptyView.
 */
package com.normevex.jiochatapp.ui.fragments.social;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.android.api.utils.FinLog;
import com.android.api.utils.SDKVersionUtil;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonComparator;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.social.SocialContact;
import com.normevex.jiochatapp.ui.adapters.social.SocialLocalListAdapter;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.listener.KeyboardSearchListener;
import com.normevex.jiochatapp.ui.navigation.NavBarItemView;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.navigation.OnNavBarSelectedListener;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView.OnCloseListener;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView.OnQueryTextListener;
import com.normevex.jiochatapp.utils.ActivityJumper;
import com.normevex.jiochatapp.utils.ContactConvertSearchResultModel;
import com.normevex.jiochatapp.utils.SearchSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Listens for NOTIFY_SOCIAL_APPLY_FRIEND broadcasts through the base class: registerReceiver
 * returns true and setBroadcaseFilter adds that action. It implements KeyboardSearchListener so
 * SearchSupport can report results back here.
 */
public class SocialLocalListFragment extends BaseFragment implements
        OnItemClickListener, KeyboardSearchListener {

    protected ListView mListView;
    protected CustomSearchView mSearchView;
    protected SearchSupport searchSupport;
    /**
     * Full, unfiltered contact list; loadContact replaces it, and it becomes null if the manager
     * returns null, which init then treats as empty.
     */
    private List<SocialContact> mSocialLocallist = new ArrayList<SocialContact>();
    protected SocialLocalListAdapter mAdapter;

    private View mEmptyView;

    /**
     * Reads the row position from the clicked view's tag and invites that contact; init later sets
     * a different item-click listener on the adapter after this one.
     */
    private OnClickListener mOnListItemClickListner = new OnClickListener() {
        @Override
        public void onClick(final View view) {
            final int position = (int) view.getTag();
            final SocialContact item = (SocialContact) mListView.getAdapter()
                    .getItem(position);
            inviteToRCS(item);
        }
    };

    /**
     * Brings back the full list when the search is closed by passing the unfiltered list in as the
     * search data.
     */
    private final OnCloseListener mPhoneSearchCloseListener = new OnCloseListener() {

        @Override
        public boolean onClose() {
            mAdapter.setSearchData(mSocialLocallist);
            mAdapter.notifyDataSetChanged();
            return false;
        }
    };

    private final OnQueryTextListener mPhoneSearchQueryTextListener = new OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(final String query) {
            // A null or empty query becomes an empty string and whitespace is trimmed, so "  ann "
            // searches for "ann".
            String searchText = !TextUtils.isEmpty(query) ? query.trim() : "";
            searchSupport.search(searchText);
            return false;
        }

        @Override
        public boolean onQueryTextChange(final String newText) {
            // Searches on every change of the text, not only on submit, with the same trimming.
            String searchText = !TextUtils.isEmpty(newText) ? newText.trim()
                    : "";
            searchSupport.search(searchText);
            return false;
        }
    };

    @Override
    public void init(final Bundle arg0) {
        mAdapter = new SocialLocalListAdapter(getActivity());
        mAdapter.setOnListItemClickListener(mOnListItemClickListner);

        // The search view lives in a list header, so it scrolls with the rows and occupies the
        // ListView's first position.
        View view = View.inflate(getActivity(),
                R.layout.contact_all_head_layout, null);
        mSearchView = (CustomSearchView) view
                .findViewById(R.id.search_view);
        mSearchView.setOnQueryTextListener(mPhoneSearchQueryTextListener);
        mSearchView.setOnCloseListener(mPhoneSearchCloseListener);
        mSearchView.setIconifiedByDefault(true);
        mSearchView
                .setQueryHint(getString(R.string.bnv_textfielde_hint_search));
        mSearchView.setIconified(false);
        mSearchView.clearFocus();
        mListView.setDividerHeight(0);
        mListView.setFastScrollEnabled(false);
        mListView.setHeaderDividersEnabled(false);
        mListView.setOnItemClickListener(this);

        // The header is added before setAdapter at the end of init, an order older platform
        // versions require.
        mListView.addHeaderView(view);

        // SearchSupport must exist before loadContact runs, because loadContact hands it the
        // converted source list.
        searchSupport = new SearchSupport(true);
        searchSupport.setListener(this);
        
        // Replaces the listener set above: a row click now opens the contact card, while inviting
        // goes through the handle-view listener below.
        mAdapter.setOnListItemClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                SocialContact item=(SocialContact) mAdapter.getItem(position);
                gotoCard(item);
            }
        });

        mAdapter.setOnHandleViewClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                SocialContact model=(SocialContact) mListView.getAdapter().getItem(position);
                inviteToRCS(model);
            }
        });
        loadContact();

        // With no contacts the search header is hidden and the empty view is shown; otherwise it
        // is the reverse.
        if (mSocialLocallist==null||mSocialLocallist.size() == 0) {
            mSearchView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }else{
            if(mSocialLocallist!=null&&mSocialLocallist.size()>0){
                mSearchView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            }
        }
        mListView.setAdapter(mAdapter);

    }

    /**
     * Opens an SMS composer addressed to the contact's mobile, with the sms_body_new text
     * formatted around the invite URL from common settings. It calls getActivity(), so it is only
     * usable while the fragment is attached.
     */
    final void inviteToRCS(final SocialContact model) {
        String body = getString(R.string.sms_body_new, getAppAddress());
        Uri uri = Uri.parse("smsto:" + model.mobile);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", body);
        getActivity().startActivity(intent);
    }

    String getAppAddress() {
        return RcsAppContext.instance.getSettingsManager()
                .getCommonSetting().getInviteUrl();
    }

    @SuppressLint("NewApi")
    protected void loadContact() {
        // If the manager returns null, the search source and the adapter keep whatever data they
        // already had.
        mSocialLocallist =
                 (ArrayList<SocialContact>) RcsAppContext.instance.getSocialContactManager().getSystemContacts();
        List<ContactItemViewModel> mContactslist=new ArrayList<ContactItemViewModel>();
        if (mSocialLocallist != null ) {
            for (int i = 0; i < mSocialLocallist.size(); i++) {
                // Each contact is converted from its tContact with 0L as the second argument. The
                // models are then sorted with the common contact comparator before they become the
                // search source, while the adapter gets the SocialContact list in its original
                // order.
                ContactItemViewModel item= ContactConvertSearchResultModel.convert(mSocialLocallist.get(i).tContact, 0L);
                mContactslist.add(item);
            }
            Collections.sort(mContactslist,
                    CommonComparator.getContactModelComparator());
            searchSupport.setSourceList(mContactslist);
            mAdapter.setData(mSocialLocallist);
        }
    }

    @Override
    public void initTitle(final NavBarLayout navBar) {
        navBar.setTitle(R.string.social_contact_import_title);
        navBar.setBackButton(getActivity());
        // Both handlers do nothing and return false.
        navBar.setTitleListener(new OnNavBarSelectedListener() {
            @Override
            public boolean onNavBarClicked(final int position,
                    final NavBarItemView naBarItemView, final int id) {
                return false;
            }

            public boolean onNavBarItemLongClick(final int position,
                    final int id) {
                return false;
            }
        });
    }

    @Override
    public void onReceive(final String action, final int state,
            final Bundle bundle) {
        // Sets applyStatus to 1 on every contact whose userId matches the broadcast's user_id,
        // then refreshes the list. The progress dialog is dismissed for any state of this action.
        if (action
                .equals("NOTIFY_SOCIAL_APPLY_FRIEND")) {
            FinLog.d("SocialLocalListListFragment",
                    "[onReceive] action = " + action);
            if (state == 1048579) {
                long userId = bundle.getLong("user_id");
                // The loop does not stop at the first match, so contacts that share a userId are
                // all updated.
                for (int i = 0; i < mSocialLocallist.size(); i++) {
                    if (mSocialLocallist.get(i).userId==userId) {
                        mSocialLocallist.get(i).applyStatus = 1;
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
            dismissProgressDialog();
        }
    }

    @Override
    protected void setBroadcaseFilter(final IntentFilter intFilter) {
        intFilter.addAction("NOTIFY_SOCIAL_APPLY_FRIEND");
    }

    @Override
    public int getLayoutId() {
        return R.layout.contact_all_layout;
    }

    @Override
    protected boolean registerReceiver() {
        return true;
    }

    /**
     * Opens the contact card for the wrapped tContact, not for the SocialContact itself.
     */
    final void gotoCard(SocialContact model) {
        ActivityJumper.intoContactCard(getActivity(), model.tContact);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container,
            View view, Bundle arg0) {
        // Runs before init; the two views looked up here are used there.
        mListView = view.findViewById(R.id.listview);
        mEmptyView = view.findViewById(R.id.id_empty_view);
    }

    @Override
    public void onItemClick(final AdapterView<?> arg0, View arg1,
            final int arg2, final long arg3) {
    }

    /**
     * May be called off the UI thread, so the result is posted to the activity's UI thread. It is
     * dropped when the fragment is detached and getActivity() returns null.
     */
    @Override
    public void onSearchResult(final List<ContactItemViewModel> dataList,
            final boolean notFound,final String param) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(
                    new SetResultTimerTask(dataList, notFound));
        }
    }

    /**
     * Carries one search result to the UI thread; mNotFound holds the notFound flag passed in.
     */
    private class SetResultTimerTask implements Runnable {
        List<ContactItemViewModel> mDataList;
        boolean mNotFound;

        public SetResultTimerTask(final List<ContactItemViewModel> dataList,
                final boolean isShowInLetter1) {
            this.mDataList = dataList;
            this.mNotFound = isShowInLetter1;
        }

        public void run() {
            setResultData(mDataList, mNotFound);
        }
    }
    
    @SuppressLint("NewApi")
    public void setResultData(final List<ContactItemViewModel> dataList, final boolean notFound) {
        // Fast scroll stays off for results; the always-visible setter exists only from ICS
        // onward, hence the version check.
        mListView.setFastScrollEnabled(false);
        List<SocialContact> socialResultDataList=new ArrayList<SocialContact>();
        if (SDKVersionUtil.hasICS()) {
            mListView.setFastScrollAlwaysVisible(false);
        }
        // When notFound is set, an empty list is shown whatever dataList holds.
        if (notFound) {
            socialResultDataList = new ArrayList<SocialContact>();
            mAdapter.setSearchData(socialResultDataList);
        } else {
            // Maps each result back to a SocialContact only when its mobile equals the result's
            // telnum and its display name equals the result's name. The first such contact wins
            // (break) and gets the result's model attached. For example, results [Ann 111, Bob
            // 222] checked against contacts [Bob 222, Ann 111] give [Ann, Bob], following the
            // order of the results. A result with no matching contact is skipped.
            for(int i=0;i<dataList.size();i++){
                for (int j=0;j<mSocialLocallist.size();j++) {
                    SocialContact mSocialContact=mSocialLocallist.get(j);
                    if (mSocialContact.mobile!=null&&mSocialContact.mobile.equals(dataList.get(i).telnum)&&mSocialContact.tContact!=null&&mSocialContact.tContact
                            .getDisplayName().equals(dataList.get(i).name)
                            ) {
                        socialResultDataList.add(mSocialLocallist.get(j));
                        mSocialContact.contactItemModel=dataList.get(i);
                        break;
                    }
                }
            }
            mAdapter.setSearchData(socialResultDataList);
        }
        // Refreshes the list in both branches, after the search data has been replaced.
        mAdapter.notifyDataSetChanged();
    }
}
