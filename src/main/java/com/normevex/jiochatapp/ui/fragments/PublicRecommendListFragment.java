/*
 * Shows recommended public channels in a RecyclerView and can show either the followed list or the
 * full recommend list from the contact sync manager. isShowFollowedChannels chooses the source
 * each time the list is rebuilt: in createView, handleDisplayChannels and the refresh broadcasts.
 * init builds the adapter from the list that createView loaded, so the two must run in that order.
 * onFollowClicked shows a progress dialog and sends a set-focus request, and the
 * NOTIFY_PUBLIC_SET_FOCUS_UI broadcast dismisses the dialog. During load-more, a null entry at the
 * end of mResultList stands for the progress row.
 */
package com.normevex.jiochatapp.ui.fragments;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SwitchCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalnetix.cinclient.brokers.PublicBroker;
import com.android.api.ui.DialogFactory;
import toast.ToastUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.analytics.Analytics;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.NetworkState;
import com.normevex.jiochatapp.ui.adapters.publicaccount.PublicAccountSearchRecyclerAdapter;
import com.normevex.jiochatapp.ui.listener.OnLoadMoreListener;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.ActivityJumper;

import java.util.Collections;
import java.util.List;

public class PublicRecommendListFragment extends BaseFragment
{
    private final int ROTATE_ANIM_DURATION = 250;
    List<ContactItemViewModel> mResultList;
    RecyclerView mResultListView;
    PublicAccountSearchRecyclerAdapter mAdapter;
    /**
     * Starts from the stored settings count in init and is replaced by "total_count" from a
     * recommend-list broadcast with code 1048579.
     */
    long mTotalRecordCount;
    private long mMySelfId;
    private EditText mSearchContent;
    private ImageView mSearchButton;
    private ImageView mRecommendLoadingImage;
    private View mRecommendLoadingView;
    private View mEmptyView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Decides which manager list every rebuild of mResultList uses.
     */
    boolean isShowFollowedChannels = false;
    
    Dialog dialog;
    private Handler mHandler = new Handler();
    /**
     * Set to 1 only by the search broadcast and never reset here. It is passed to the adapter only
     * in postAndNotifyAdapter; the broadcast handlers pass 0 explicitly.
     */
    private byte mMode = 0;//0 is list mode; 1 is searchmode

    @Override
    public void initTitle(NavBarLayout navLayout) {
        if (RcsAppContext.instance.activeUser != null) {
            // Used as the first argument of the follow request; stays 0 when no user is active.
            mMySelfId = RcsAppContext.instance.activeUser.userId;
        }
        
        if (RcsAppContext.instance.getSettingsManager().getUserSetting().isNewPublicRecommendNotify()) {
            if (mResultList != null) {
                mResultList.size();
            }

            // Sent only when the new-recommend notify setting is on, with 20, 0 and the stored
            // recommend-list version.
            RcsAppContext.instance.getMainListener().sendCinMessage(PublicBroker.requestPublicRecommendList(20, 0, RcsAppContext.instance
                    .getSettingsManager().getUserSetting().getPublicAccountRecommendListVersion()));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem add = menu.add(
                Menu.NONE, R.id.top_bar,
                0, R.string.search_title);
        add.setIcon(R.drawable.menubar_search_selector);
        add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Matches the id given to the item added in onCreateOptionsMenu.
        if (item.getItemId() == R.id.top_bar) {
            Analytics.getHomePageEvents().searchEvent("Channels Tab");
            ActivityJumper.intoPublicAccountSearch(getActivity(), true);
        }
        return false;
    }

    final void handleDisplayChannels(boolean isFollowedDisplay) {
        if (isFollowedDisplay) {
            isShowFollowedChannels = true;
            // Each call wraps the manager's list in a new synchronized wrapper and replaces
            // mResultList.
            mResultList = Collections.synchronizedList(RcsAppContext.instance.getContactSyncManager().getFollowedRecommondList());
        } else {
            isShowFollowedChannels = false;
            mResultList = Collections.synchronizedList(RcsAppContext.instance.getContactSyncManager().getRecommondList());
        }
        postAndNotifyAdapter();
    }

    final void postAndNotifyAdapter() {
        // Posted rather than run inline, so the adapter update runs on the handler's looper after
        // the current message.
        mHandler.post(new Runnable() {
            public void run() {
                mAdapter.setData(mResultList, mMode);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_public_account_recommend_search;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, View view, Bundle savedInstanceState) {
        SwitchCompat unfollowSwitch = view.findViewById(R.id.switch_followed_unfollowed_one_line);
        unfollowSwitch.setOnCheckedChangeListener(new RecommendSwitchListener(this));

        mRecommendLoadingView = view.findViewById(R.id.recommend_loading_view);
        mRecommendLoadingImage = view.findViewById(R.id.recommend_loading_image);
        mResultListView = view.findViewById(R.id.recommend_list);

        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mResultListView.setLayoutManager(linearLayoutManager);

        mSearchContent = view.findViewById(R.id.searchTv);
        // TYPE_NULL keeps the keyboard from opening; the field works only as a tap target for
        // search.
        mSearchContent.setInputType(InputType.TYPE_NULL);
        mEmptyView = view.findViewById(R.id.empty_text);
        View headerView = view.findViewById(R.id.recommend_header);

        headerView.setBackgroundResource(R.drawable.btn_white_productbreakdown_selector);
        mSearchButton = view.findViewById(R.id.toggle_search_button);

        if (isShowFollowedChannels) {
            mResultList = Collections.synchronizedList(RcsAppContext.instance.getContactSyncManager().getFollowedRecommondList());
        } else {
            mResultList = Collections.synchronizedList(RcsAppContext.instance.getContactSyncManager().getRecommondList());
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // Needs mResultList and mResultListView from createView; starts in mode 0.
        mAdapter = new PublicAccountSearchRecyclerAdapter(getActivity(), mResultList, (byte) 0, mResultListView);
        mAdapter.setParentFragment(this);
        mAdapter.setLoaded();
        mAdapter.setOnLoadMoreListener(this.onLoadMoreListener);
        mResultListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mTotalRecordCount = (int) RcsAppContext.instance.getSettingsManager().getUserSetting().getPublicAccountRecommendListCount();
        mSearchContent.setOnClickListener(new SearchClickListener(this));
        mSearchButton.setOnClickListener(new SearchButtonClickListener(this));
    }

    @Override
    protected void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_PUBLIC_RECOMMEND_CHANGE_UI");
        filter.addAction("NOTIFY_PUBLIC_GET_RECOMMEND_LIST_UI");
        filter.addAction("NOTIFY_PUBLIC_GET_FOCUS_UI");
        filter.addAction("NOTIFY_PUBLIC_SET_FOCUS_UI");
        filter.addAction("NOTIFY_PUBLIC_SEARCH_UI");
    }

    @Override
    public void onReceive(String action, int resultCode, Bundle intent) {
        // The search broadcast only switches the mode and returns, without touching the list.
        if (action.equals("NOTIFY_PUBLIC_SEARCH_UI")) {
            mMode =1;
            return;
        }
        
        if (action.equals("NOTIFY_PUBLIC_GET_RECOMMEND_LIST_UI")) {
            // The progress row is removed before the result code is checked, so it goes away
            // whether the request succeeded or failed.
            stopLoadMore();
            if (resultCode == 1048579) {
                if (isShowFollowedChannels) {
                    mResultList = Collections.synchronizedList(RcsAppContext.instance.getContactSyncManager().getFollowedRecommondList());
                } else {
                    mResultList = Collections.synchronizedList(RcsAppContext.instance.getContactSyncManager().getRecommondList());
                }
                mAdapter.setData(mResultList, (byte) 0);
                mAdapter.notifyDataSetChanged();
                mTotalRecordCount = intent.getLong("total_count");
                intent.getLong("index");
                return;
                
            } else {
                // The error toast is shown only for code 1048580, and only while the fragment is
                // visible and the network is available.
                if (resultCode == 1048580
                        && getUserVisibleHint()
                        && NetworkState.isNetworkAvailable(getContext())) {
                    ToastUtils.showLongToast(getActivity(), R.string.server_error);
                }
            }
        } else if (action.equals("NOTIFY_PUBLIC_RECOMMEND_CHANGE_UI") || action.equals("NOTIFY_PUBLIC_GET_FOCUS_UI")) {
            if (resultCode == 1048579) {
                if (isShowFollowedChannels) {
                    mResultList = Collections.synchronizedList(RcsAppContext.instance.getContactSyncManager().getFollowedRecommondList());
                } else {
                    mResultList = Collections.synchronizedList(RcsAppContext.instance.getContactSyncManager().getRecommondList());
                }
                mAdapter.setData(mResultList, (byte) 0);
                mAdapter.notifyDataSetChanged();
                return;
            }
        } else if (action.equals("NOTIFY_PUBLIC_SET_FOCUS_UI")) {
            // Read before the result check, but used only when the code is 1048579.
            long publicId = intent.getLong("PUBLIC_ID");
            if (resultCode == 1048579) {
                Boolean isFocus = intent.getBoolean("KEY");
                if (isFocus) {
                    // Falls back to an empty name when the account is not found.
                    String followedChannelName = RcsAppContext.instance.getContactSyncManager()
                            .getPublicAccountById(publicId) != null ? RcsAppContext.instance.getContactSyncManager()
                            .getPublicAccountById(publicId).getName() : "";
                    Analytics.getChannelEvents().followed(followedChannelName);
                    mAdapter.afterFollowBtnClick(publicId);
                }
            }
            // Runs for any result code, which closes the dialog opened in onFollowClicked.
            dismissProgressDialog();
        }
    }

    private void stopLoadMore() {
        // Assumes the null is the last entry, as addMoreProgress adds it. Example: 11 entries with
        // null at index 10 are cut to 10, and notifyItemRemoved(10) drops the row.
        if (mResultList.contains(null)) {
            mResultList.remove(mResultList.size() - 1);
            mAdapter.notifyItemRemoved(mResultList.size());
        }
    }

    private boolean isLoadMoreCalled = false;

    // Appends a null item that the adapter shows as a progress row
    private void addMoreProgress() {
        // With 10 items, the null lands at index 10 and notifyItemInserted(10) adds the progress
        // row at the bottom.
        mResultList.add(null);
        mAdapter.notifyItemInserted(mResultList.size() - 1);
    }

    public void onFollowClicked(long publicId) {
        showProgressDialog(0, 0, true, true, null);
        Analytics.getChannelEvents().setOpenScreen("Channels Tab");
        RcsAppContext.instance.getMainListener().sendCinMessage(PublicBroker.requestPublicSetFocus(mMySelfId, publicId, true));
    }

    private DialogFactory.WarningDialogListener mWarningDialogListener = new RecommendWarningDialogListener(this);

    /**
     * Gets this fragment so it can update the list.
     */
    OnLoadMoreListener onLoadMoreListener = new RecommendLoadMoreListener(this);

    @Override
    protected boolean registerReceiver() {
        return true;
    }

}
