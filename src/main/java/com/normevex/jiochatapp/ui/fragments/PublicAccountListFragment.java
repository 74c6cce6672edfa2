/*
 * Lists the user's followed public accounts in a sorted, sectioned list with a search bar that
 * starts hidden. createView must run before init, because init configures mListView and
 * mSearchView and then calls initAdapterData, which loads and sorts the focus list from the
 * contact sync manager. init then sends a get-focus request. The three registered broadcasts call
 * loadContactAsync when their result code is 1048579. That call either schedules a throttled full
 * reload or reruns the current query. Search results arrive in onSearchResult, move to the UI
 * thread, and end in setResultData, which gives the adapter the search data.
 */
package com.normevex.jiochatapp.ui.fragments;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalnetix.cinclient.brokers.PublicBroker;
import com.android.api.utils.FinLog;
import com.android.api.utils.SDKVersionUtil;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.analytics.Analytics;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonComparator;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.adapters.publicaccount.PublicAccountListAdapter;
import com.normevex.jiochatapp.ui.listener.KeyboardSearchListener;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.ui.viewsupport.FloatingActionButton;
import com.normevex.jiochatapp.ui.viewsupport.PinnedHeaderListView;
import com.normevex.jiochatapp.utils.ActivityJumper;
import com.normevex.jiochatapp.utils.SearchSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PublicAccountListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, KeyboardSearchListener
{
    /**
     * Milliseconds refreshRunnable waits after loadContactAsync schedules it.
     */
    private static final int REFRESH_LIST_REFRESH_DELAY = 800;
    /**
     * Minimum gap in milliseconds between two scheduled reloads; calls that come sooner are
     * dropped.
     */
    private static final int REFRESH_LIST_REQUEST_DELAY = 500;
    /**
     * Fast scroll is on only above this count: 9 accounts turn it on, 8 leave it off.
     */
    protected static final int SHOW_FAST_SCROLL_LIMIT = 8;
    PinnedHeaderListView mListView;
    PublicAccountLoadTask mLoadTask;
    PublicAccountListAdapter mAdapter;
    CustomSearchView mSearchView;
    private String mSearchTerm;
    private TextView mNoResultText;
    SearchSupport searchSupport;
    public boolean mInSearchUi;
    /**
     * Time of the last scheduled reload. It is static, so every instance of this fragment shares
     * one throttle window.
     */
    private static long flag;
    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so
     * refreshRunnable runs on that thread.
     */
    private final Handler mHandler = new Handler();
    InputMethodManager mInputMethodManager;

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container,
            View view, Bundle savedInstanceState) {
        View searchLayout = view.findViewById(R.id.search_layout);
        searchLayout.setVisibility(View.GONE);
        mSearchView = (CustomSearchView) searchLayout
                .findViewById(R.id.search_view);
        mSearchView.setOnQueryTextListener(mPhoneSearchQueryTextListener);
        mSearchView.setOnCloseListener(mPhoneSearchCloseListener);
        mSearchView.setIconifiedByDefault(true);
        mSearchView.setQueryHint(getString(R.string.search_title));
        // Expands the search view, which is inside the layout hidden a few lines above.
        mSearchView.setIconified(false);

        mNoResultText = view.findViewById(R.id.no_result_text);

        mListView = (PinnedHeaderListView) view
                .findViewById(R.id.public_account_list);
        // Added here, before init calls setAdapter, because older platforms only accept footer
        // views before an adapter is set.
        View view_pu2 = inflater.inflate(R.layout.common_foot_view, null);
        mListView.addFooterView(view_pu2);
        mListView.setOnTouchListener(new ListTouchListener(this));
        FloatingActionButton mFloatingActionButton = (FloatingActionButton) view
                .findViewById(R.id.search_float_button);
        mFloatingActionButton
                .setOnClickListener(new FloatingButtonClickListener(this));
    }

    private void initAdapterData() {
        // Created once and reused on later reloads, so this fragment stays its single listener.
        if (searchSupport == null) {
            searchSupport = new SearchSupport(true);
            searchSupport.setListener(this);
        }
        List accounts = RcsAppContext.instance
                .getContactSyncManager()
                .getFocusListForShow();
        // Sorted before it reaches both the search support and the adapter, so the list and search
        // results share one order.
        Collections.sort(accounts,
                CommonComparator.getContactModelComparator());

        if (searchSupport != null) {
            searchSupport.setSourceList(accounts);
        }
        if (mAdapter != null) {
            mAdapter.setData(accounts);
            mAdapter.setOnPortraitViewClickListener(mOnPortraitClickListner);
        }

        if (mListView != null) {
            if (accounts.size() > SHOW_FAST_SCROLL_LIMIT)
                mListView.setFastScrollEnabled(true);
            else
                mListView.setFastScrollEnabled(false);

            // The always-visible setter is called only when hasICS allows it.
            if (SDKVersionUtil.hasICS()) {
                mListView.setFastScrollAlwaysVisible(false);
            }
        }
    }

    @Override
    protected void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_PUBLIC_SET_FOCUS_UI");
        filter.addAction("NOTIFY_PUBLIC_CARD_INFO_UI");
        filter.addAction("NOTIFY_PUBLIC_GET_FOCUS_UI");
    }

    @Override
    public void onReceive(String action, int resultCode, Bundle intent) {
        // Every one of the three actions reloads only when resultCode is 1048579; any other code
        // is ignored.
        if ("NOTIFY_PUBLIC_SET_FOCUS_UI".equals(action)) {
            if (resultCode == 1048579) {
                loadContactAsync();
            }
        } else if ("NOTIFY_PUBLIC_CARD_INFO_UI".equals(action)) {
            if (resultCode == 1048579) {
                loadContactAsync();
            }
        } else if ("NOTIFY_PUBLIC_GET_FOCUS_UI".equals(action)) {
            if (resultCode == 1048579) {
                loadContactAsync();
            }
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Relies on createView having set mListView and mSearchView.
        mInputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mListView.setDividerHeight(0);
        mListView.setFastScrollEnabled(true);
        if (SDKVersionUtil.hasICS()) {
            mListView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);
            mListView.setFastScrollAlwaysVisible(false);
        }
        mListView.setFocusableInTouchMode(true);
        mListView.requestFocus();
        mAdapter = new PublicAccountListAdapter(getActivity());
        mAdapter.setSectionHeaderDisplayEnabled(true);
        mAdapter.setOnListItemClickListener(mOnListItemClickListner);
        mAdapter.setTopSign("\u2606", "");
        mListView.setAdapter(mAdapter);
        mSearchView.clearFocus();

        mListView.setOnItemClickListener(this);

        // Runs after the adapter exists so the mAdapter branch of initAdapterData takes effect.
        initAdapterData();
        // Passes 0L and the stored focus-list version; a later NOTIFY_PUBLIC_GET_FOCUS_UI
        // broadcast with code 1048579 reloads the list.
        RcsAppContext.instance.getMainListener()
                .sendCinMessage(
                        PublicBroker.requestPublicGetFocus(0L, RcsAppContext
                                .instance.getSettingsManager()
                                .getUserSetting()
                                .getPublicAccountFocusListVersion()));
    }

    @Override
    public void onSearchResult(final List<ContactItemViewModel> contacts,
            final boolean noResultsFound, final String searchTerm) {
        // A detached fragment has no activity, so the result is dropped rather than posted.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new SearchResultRunnable(this, searchTerm, contacts, noResultsFound));
    }

    public void setResultData(List<ContactItemViewModel> result,
            boolean noResultsFound) {
        // Fast scroll is turned off while search results are shown; initAdapterData turns it on
        // again for a long full list.
        mListView.setFastScrollEnabled(false);
        if (SDKVersionUtil.hasICS()) {
            mListView.setFastScrollAlwaysVisible(false);
        }
        if (noResultsFound) {
            mNoResultText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            // The message uses the mSearchTerm field, not the searchTerm argument of
            // onSearchResult.
            mNoResultText.setText(String.format(
                    getResources().getString(R.string.no_query),
                    mSearchTerm));
            List<ContactItemViewModel> list = new ArrayList<ContactItemViewModel>();
            // An empty list makes the hidden adapter hold no stale matches.
            mAdapter.setSearchData(list);
        } else {
            mNoResultText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mAdapter.setSearchData(result);
        }
        mAdapter.notifyDataSetChanged();
    }

    private View.OnClickListener mOnPortraitClickListner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The clicked view's tag must hold its Integer position, or the cast fails.
            int position = ((Integer) v.getTag()).intValue();
            ContactItemViewModel model = (ContactItemViewModel) mAdapter.getItem(position);
            if (model != null) {
                gotoCard(model);
            }
        }
    };

    private View.OnClickListener mOnListItemClickListner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = ((Integer) v.getTag()).intValue();
            ContactItemViewModel model = (ContactItemViewModel) mAdapter
                    .getItem(position);
            gotoChat(model);
        }
    };

    /**
     * Reads model.id directly, so model must not be null.
     */
    final void gotoChat(ContactItemViewModel model) {
        long publicID = model.id;
        ActivityJumper.intoChat(getActivity(), publicID, 4,
                null, false, -1L);
    }

    /**
     * Example of the throttle: at t=1000 with flag 0 a reload is scheduled for 1800; a call at
     * 1300 is dropped (300 ≤ 500); a call at 1600 schedules another. A non-empty query skips the
     * throttle and searches at once.
     */
    public synchronized void loadContactAsync() {
        if (TextUtils.isEmpty(mSearchView.getQuery())) {
            if ((System.currentTimeMillis() - flag) > REFRESH_LIST_REQUEST_DELAY) {
                flag = System.currentTimeMillis();
                mHandler.postDelayed(refreshRunnable,
                        REFRESH_LIST_REFRESH_DELAY);
            }
        } else {
            // Sets view type 1 on the adapter before the search so results are drawn in search
            // form.
            mAdapter.setItemViewType(1);
            searchSupport.search(mSearchView.getQuery().toString());
        }
    }

    /**
     * Cancels any pending throttled reload and runs one immediately, ignoring and not updating
     * flag.
     */
    public synchronized void loadContactAsyncNow() {
        mHandler.removeCallbacks(refreshRunnable);
        mHandler.post(refreshRunnable);
    }

    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            initAdapterData();
        }
    };

    final void gotoCard(ContactItemViewModel model) {
        if (model != null) {
            if (getActivity() != null) {
                long publicId = model.id;
                Analytics.getChannelEvents().viewProfile(model.name, "Profile Icon");
                ActivityJumper.intoPublicAccountCard(getActivity(), publicId);
            }
        }
    }

    /**
     * A null term restores the full list and hides the no-result text; any other term goes through
     * the query listener. Exceptions are only logged.
     */
    public void setSearchTerm(String searchTerm) {
        try {
            this.mSearchTerm = searchTerm;

            if (mSearchTerm == null) {
                initAdapterData();
                mNoResultText.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            } else {
                refreshAdapter();
            }
        } catch (Exception e) {
            FinLog.logException(e);
        }
    }

    private void refreshAdapter() {
        mPhoneSearchQueryTextListener.onQueryTextChange(mSearchTerm);
    }

    private final CustomSearchView.OnQueryTextListener mPhoneSearchQueryTextListener = new PhoneSearchQueryListener(
            this);

    private final CustomSearchView.OnCloseListener mPhoneSearchCloseListener = new PhoneSearchCloseListener(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    public void initTitle(NavBarLayout navLayout) {
        // The back button uses the inherited navBarLayout field, while the menu listener goes on
        // the navLayout argument.
        if (navBarLayout != null) {
            navBarLayout.setBackButton(getActivity());
        }
        navLayout.setNavBarMenuListener(new PublicAccountNavBarMenuListener(this));
    }

    /**
     * Taps are handled by the adapter's mOnListItemClickListner, so this callback does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    }

    @Override
    protected boolean registerReceiver() {
        return true;
    }

}
