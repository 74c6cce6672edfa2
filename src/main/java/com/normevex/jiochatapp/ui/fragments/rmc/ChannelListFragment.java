/*
 * Shows channels as rows of three tiles in a RecyclerView, once external storage write permission
 * is held, and lets the user play a channel or pin it as a home-screen shortcut. Channel profiles
 * come from the app context's channel manager into mChannelList; initListData groups them into
 * ChannelModel rows that ChannelsTilesListAdapter draws. Broadcast actions and lifecycle callbacks
 * call updateData, which runs initAdapter to reload and rebuild as needed. A tap posts a video
 * load to the adapter. A long press stores the channel and its tile view, which the action mode
 * and the shortcut builders read later. The static mIsTabHidden flag tracks whether the tab is
 * visible and is shared with other classes.
 */
package com.normevex.jiochatapp.ui.fragments.rmc;

import com.normevex.jiochatapp.config.Directory;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.graphics.drawable.PictureDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.android.api.utils.FinLog;
import com.android.api.utils.android.DipPixUtil;
import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.lang.TimeUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.analytics.Analytics;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.manager.AnaliyticsManager;
import com.normevex.jiochatapp.receiver.ShortCutReceiver;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.adapters.rmc.ChannelModel;
import com.normevex.jiochatapp.ui.adapters.rmc.ChannelsTilesListAdapter;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.listener.ToolbarActionModeCallback;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.PopupMenuWindow;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.RejectedExecutionException;

@SuppressLint("ClickableViewAccessibility")
public class ChannelListFragment extends BaseFragment {
    /**
     * Static, so every instance and other classes share one value; pause and hide set it true,
     * while resume, showing the tab and the play-next broadcast set it false.
     */
    public static boolean mIsTabHidden = false;
    /**
     * Menu IDs compared in onPopMenuItemClickListener; only the shortcut ID leads to an action
     * there.
     */
    private final int MENU_ITEM_TAG_SESSION_NAME = 1;
    private final int MENU_ITEM_TAG_CREATE_SHORTCUT = 2;
    private final int MENU_ITEM_TAG_CANCEL = 3;
    ChannelsTilesListAdapter mAdapter;
    View mChannelView;
    RelativeLayout popUpLayout;
    /**
     * Flat list of every channel held by the row models, rebuilt on each forced initAdapter;
     * onChannelSelected picks a random entry from it for a String-tagged tile.
     */
    List<ChannelProfileInfo> mAllChannelsProfileInfo = new ArrayList<>();
    /**
     * Holds the channel manager's own channelProfiles reference when that list is non-empty, so
     * the in-place reordering in rearrangeList also changes the manager's list; otherwise it holds
     * the list from ChannelProfileInfo.loadPostions.
     */
    private ArrayList<ChannelProfileInfo> mChannelList;
    /**
     * Manager list size seen at the last reload; initAdapter reloads whenever the manager's
     * current size differs from this.
     */
    private int mChannelsCount;
    private ActionMode mActionMode;
    private RecyclerView mChannelGrid;
    private LinearLayout mExploreGridLinearLayout;
    private TextView mExploreHeaderOnNoPermission;
    private View mLayoutNoPermission;
    private View mEmptyView;
    private View mParentView;
    /**
     * Passed by reference to the adapter; initListData clears and refills it, so the adapter sees
     * new rows after notifyDataSetChanged.
     */
    private ArrayList<ChannelModel> mChannelModelList = new ArrayList<>();
    PopupMenuWindow popMenuWindowView;
    /**
     * Channel from the last tap; onResume moves it to the end of the list after it was launched.
     */
    ChannelProfileInfo mSelectedChannel;
    /**
     * Channel and tile view from the last long press, read by performChannelAction and both
     * shortcut paths; a long press on a tile without a channel tag leaves the earlier values in
     * place.
     */
    ChannelProfileInfo mChannelProfileInfo;
    private boolean isChannelSelected = false;
    private boolean isChannelLaunched = false;
    /**
     * Holds a channel ID taken from the play-next broadcast and compared with getChannelID, not a
     * list index.
     */
    private long currentPlayedChannelPos = -1;
    private BroadcastReceiver mReceiver;
    private float gridWidth;
    private float totalHeight;
    private int horizontalSpacing;
    private float verticalSpacing;
    /**
     * Sizes in dp, turned into pixels with DipPixUtil in createView.
     */
    private static final int GRID_MARGIN = 22;
    private static final int GRID_HORIZONTALSPACING = 20;
    private static final int GRID_VERTICALSPACING = 30;
    private float margin;
    private float marginTop;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_explore;
    }

    /**
     * The host must be a MainActivity, because the casts below hide three of its floating controls
     * and would throw with any other activity.
     */
    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, View container2, Bundle savedInstanceState) {

        mParentView = container2;
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        ((MainActivity) getActivity()).getSessionFabMenu().setVisibility(View.GONE);
        ((MainActivity) getActivity()).getJCCallFabMenu().setVisibility(View.GONE);
        ((MainActivity) getActivity()).getWebViewIconLayout().setVisibility(View.GONE);
        int screenWidth = dm.widthPixels;
        margin = DipPixUtil.dip2px(getActivity(), GRID_MARGIN);
        horizontalSpacing = DipPixUtil.dip2px(getActivity(), GRID_HORIZONTALSPACING);
        verticalSpacing = DipPixUtil.dip2px(getActivity(), GRID_VERTICALSPACING);
        // Width of one of three columns after two outer margins and two gaps; if dip2px gives 66
        // for the margin and 60 for the spacing on a 1080 px screen, the result is (1080 - 132 -
        // 120) / 3 = 276 px.
        gridWidth = (screenWidth - 2 * margin - horizontalSpacing * 2) / 3;
        mChannelGrid = container2.findViewById(R.id.recycler_view);

        mExploreHeaderOnNoPermission = container2.findViewById(R.id.explore_header_on_no_permission);
        mExploreGridLinearLayout = container2.findViewById(R.id.explore_grid_layout);
        mLayoutNoPermission = container2.findViewById(R.id.layout_no_permission);
        ((Button) container2.findViewById(R.id.explore_grant_permission)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.requestWriteExternalStorageForExplorePermission(getActivity());
            }
        });

        popUpLayout = container2.findViewById(R.id.layout_channel_info_popup);
        // An empty listener makes the popup clickable, so taps on it are consumed and don't reach
        // the tiles beneath it.
        popUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        popUpLayout.setVisibility(View.GONE);
        // The fragment registers itself for taps and long presses, which arrive in
        // onChannelSelected and onCardLongPressed.
        mAdapter = new ChannelsTilesListAdapter(mChannelModelList, getActivity(), popUpLayout);
        mAdapter.setParentFragment(this);
        mAdapter.setOnCardClickListener(this);
        mAdapter.setOnCardLongClickListener(this);

        // Builds the list at once if permission is held; otherwise initAdapter shows the
        // no-permission layout and setup waits for NOTIFY_STORAGE_PERMISSION_CHANGE or the
        // permission result.
        refreshExploreUIContent();

    }

    /**
     * Wires a vertical LinearLayoutManager, the item animator and the adapter only after a forced
     * initAdapter succeeds; it runs again after a permission grant, when the first attempt
     * returned early.
     */
    private void refreshExploreUIContent() {

        if (!initAdapter(true)) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = mParentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // The layout's android.R.id.empty view must be a RelativeLayout, or this cast throws.
        mEmptyView = (RelativeLayout) mParentView.findViewById(android.R.id.empty);
        // An empty listener makes the root clickable, so background taps are consumed here.
        mParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setTitleRes(R.string.rmc_video);
    }

    /**
     * The task's background step returns at once and its onPostExecute rebuilds rows on the main
     * thread; if the shared thread pool rejects the task, the exception is only logged.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        try {
            FindPositionTask mFindPositionTask = new FindPositionTask();
            mFindPositionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RejectedExecutionException e) {
            FinLog.logException(e);
        }
    }

    @Override
    protected boolean registerReceiver() {
        return true;
    }

    public boolean isActionModeActive() {
        return mActionMode != null;
    }

    /**
     * Each action added here needs a matching branch in onReceive, which compares them as plain
     * strings.
     */
    @Override
    protected void setBroadcaseFilter(IntentFilter intentFilter) {
        intentFilter.addAction("RMC_CHANNEL_LIST_UI");
        intentFilter.addAction("RMC_CHANNEL_INFO_UI");
        intentFilter.addAction("RMC_CHANNEL_NOTIFICATION_UI");
        intentFilter.addAction("RMC_CHANNEL_CLEAR");
        intentFilter.addAction("RMC_CHANNEL_LIST_UI_VIDEO_DOWNLOAD");
        intentFilter.addAction("NOTIFY_STORAGE_PERMISSION_CHANGE");
        intentFilter.addAction("NOTIFY_RMC_PLAY_NEXT_CHANNEL");
    }

    /**
     * Download and notification actions refresh without rebuilding rows, while the list, info and
     * clear actions force a rebuild; the permission branch acts only if write permission is now
     * held.
     */
    @Override
    public void onReceive(String action, int error, Bundle bundle) {
        FinLog.d("ChannelsListFragment", "onReceive: action :: " + action);
        if (action.equals("RMC_CHANNEL_LIST_UI_VIDEO_DOWNLOAD")) {
            updateData(false);
        } else if (action.equals("RMC_CHANNEL_LIST_UI")) {
            updateData(true);

        } else if (action.equals("RMC_CHANNEL_INFO_UI")) {
            updateData(true);
        } else if (action.equals("RMC_CHANNEL_NOTIFICATION_UI")) {
            updateData(false);
        } else if (action.equals("RMC_CHANNEL_CLEAR")) {
            updateData(true);
        } else if (action.equals("NOTIFY_STORAGE_PERMISSION_CHANGE")) {
            if(PermissionUtils.checkWriteExternalStoragePermission(getActivity())) {
                // Tells the adapter's listener that permission is available, then creates the
                // storage directories before the list is rebuilt, so the directories exist first.
                mAdapter.listener.callNow(false);
                mAdapter.listener.isPermission(true);
                DirectoryBuilder.createDirectories(RcsAppContext.instance.getContext());
                refreshExploreUIContent();
                updateData(true);
            }
        } else if (action.equals("NOTIFY_RMC_PLAY_NEXT_CHANNEL")) {
            // Bundle.getLong returns 0 when the key is absent, which then matches no channel
            // unless one has ID 0.
            currentPlayedChannelPos = bundle.getLong("RMC_CURRENT_CHANNEL_ID");
            ChannelProfileInfo nextChannelToPlayInfo = getNextChannelToPlay();

            mIsTabHidden = false;
            // The tab is marked visible before the adapter loads the following channel.
            mAdapter.loadVideo(nextChannelToPlayInfo, 0, false);

        }
    }

    /**
     * Finds the position of the channel whose ID matches currentPlayedChannelPos and returns the
     * entry after it, wrapping to the start. For example, with 5 channels a match at 4 returns
     * index 0 and a match at 2 returns index 3. If nothing matches, the position stays 0 and
     * index 1 is returned.
     */
    private ChannelProfileInfo getNextChannelToPlay() {
        int nextChannelPosInList = 0;
        // The scan does not stop at a match, so with duplicate IDs the last one wins; null entries
        // are skipped. With a single channel, a match at 0 equals size - 1, so the same channel is
        // returned again.
        for (int chntoPos = 0; chntoPos < mChannelList.size(); chntoPos++) {
            ChannelProfileInfo channelProfileInfo = (ChannelProfileInfo) mChannelList.get(chntoPos);
            if (channelProfileInfo != null) {
                if (channelProfileInfo.getChannelID() == currentPlayedChannelPos) {
                    nextChannelPosInList = chntoPos;
                }
            }
        }
        if (nextChannelPosInList == mChannelList.size() - 1)
            nextChannelPosInList = 0;
        else
            nextChannelPosInList += 1;
        return mChannelList.get(nextChannelPosInList);
    }

    /**
     * Returns false when there is no activity or no write permission, and then requests permission
     * and swaps in the no-permission layout. Otherwise it reloads the channel list if needed. When
     * force is set it also rebuilds the rows, reattaches the adapter and rebuilds the flat channel
     * list. Every path that returns true calls notifyDataSetChanged.
     */
    final boolean initAdapter(boolean force) {
        if (getActivity() == null)
            return false;

        if (!PermissionUtils.checkWriteExternalStoragePermission(getActivity())) {
            PermissionUtils.requestWriteExternalStorageForExplorePermission(getActivity());
            mExploreHeaderOnNoPermission.setVisibility(View.VISIBLE);
            mLayoutNoPermission.setVisibility(View.VISIBLE);
            mExploreGridLinearLayout.setVisibility(View.GONE);

            return false;
        } else {
            mExploreHeaderOnNoPermission.setVisibility(View.GONE);
            mLayoutNoPermission.setVisibility(View.GONE);
            mExploreGridLinearLayout.setVisibility(View.VISIBLE);
            // With 9 channels cached and 12 in the manager, the list reloads even without force;
            // with force it reloads whatever the counts are.
            if (mChannelsCount != RcsAppContext.instance.getChannelManager().channelProfiles.size() || force) {
                mChannelList = RcsAppContext.instance.getChannelManager().channelProfiles;
                mChannelsCount = mChannelList != null ? mChannelList.size() : 0;
            }
            // When the manager list is empty, mChannelsCount stays 0 and the rows are built from
            // the default positions.
            if (mChannelList == null || mChannelList.size() == 0)
                mChannelList = ChannelProfileInfo.loadPostions();
            if (force) {
                initListData();
                mAdapter.setData(mChannelModelList);
                mChannelGrid.setAdapter(mAdapter);
                // Rebuilt from the row models, so with one leftover channel it also holds the
                // default position that initListData adds to the last row.
                mAllChannelsProfileInfo.clear();
                for (ChannelModel model : mChannelModelList) {
                    if (model != null)
                        mAllChannelsProfileInfo.addAll(model.getChannelsData());
                }
            }
            mAdapter.notifyDataSetChanged();
        }


        return true;

    }

    /**
     * All the work happens in initAdapter; force decides whether rows are rebuilt or the adapter
     * is only notified.
     */
    private void updateData(boolean force) {
        if(!initAdapter(force)) {
            return;
        }

    }

    /**
     * Only one action mode is started at a time. finish does not clear mActionMode, and only
     * setNullToActionMode does, so isActionModeActive stays true until that runs.
     */
    @Override
    public void toggleActionMode(boolean enableActionMode, Object channelInfo) {

        if(enableActionMode) {
            if(mActionMode == null) {
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                // Needs an AppCompatActivity host; the callback gets the long-pressed channel and
                // this fragment.
                mActionMode = activity.startSupportActionMode(new ToolbarActionModeCallback(this.getActivity(), this, false, (ChannelProfileInfo) channelInfo));
            }
        } else {
            if(mActionMode != null) {
                mActionMode.finish();
            }
        }

    }

    @Override
    public void setNullToActionMode() {
        if(mActionMode != null)
            mActionMode = null;
    }

    /**
     * API 26 and up pin the shortcut through ShortcutManager, while older versions send the
     * launcher install broadcast; whatever item was chosen, selection is cleared and the action
     * mode is finished.
     */
    @Override
    public void onAttachItemClicked(MenuItem item) {
        if (item.getItemId() == R.id.menu_session_shortcut) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createDynamicShortcut(mChannelProfileInfo, mChannelView);
            } else {
                createChannelShortcut(mChannelProfileInfo, mChannelView);
            }
        }
        if (mAdapter != null) {
            mAdapter.removeSelection();
        }
        if (mActionMode != null) {
            mActionMode.finish();
        }

    }

    @Override
    public void removeSelection() {
        if (mAdapter != null) {
            mAdapter.removeSelection();
        }
    }

    public void dismissChannelActionPopup() {
        removeSelection();
        toggleActionMode(false, null);
    }

    /**
     * After a tap launched a channel, the next resume moves that channel to the end of the list.
     * If the tap had a String tag, mSelectedChannel is null and isChannelLaunched stays true.
     */
    @Override
    public void onResume() {
        super.onResume();
        FinLog.d("ChannelsListFragment", "onResume: ChannelListFragment");
        if (isChannelLaunched) {
            if (mSelectedChannel != null) {
                isChannelLaunched = false;
                rearrangeList(mSelectedChannel);
            }
        }
        mIsTabHidden = false;
        // When the manager asks for a refresh, its videos are cleared before updateData reads the
        // list again without forcing a rebuild.
        if(RcsAppContext.instance.getChannelManager().needRefresh()) {
            RcsAppContext.instance.getChannelManager().clearVideos();
            updateData(false);
        }
    }

    /**
     * enabled is true when the fragment becomes hidden; hiding also closes the channel info popup.
     */
    @Override
    public void onHiddenChanged(boolean enabled) {
        super.onHiddenChanged(enabled);
        mIsTabHidden = enabled;
        /*Reset UI Layout to initial State on hide*/
        if (mIsTabHidden) {
            if (popUpLayout != null)
                popUpLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsTabHidden = true;
    }

    @Override
    public void onDestroy() {
        RcsAppContext.instance.getBroadcast().unregisterReceiver(mReceiver);
        super.onDestroy();

    }

    /**
     * Both request codes handle only a non-empty result. On a grant they create the directories
     * and broadcast NOTIFY_STORAGE_PERMISSION_CHANGE, which onReceive handles with a forced
     * rebuild. On a denial they open a settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.REQUEST_WRITE_STORAGE) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DirectoryBuilder.createDirectories(RcsAppContext.instance.getContext());
                    mAdapter.listener.isPermission(true);
                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_STORAGE_PERMISSION_CHANGE",
                            1048579, null);
                } else {
                    mAdapter.listener.isPermission(false);
                    PermissionUtils.createSettingDialog(getActivity(), getResources().getString(R.string.permission_system_enabled_descp), 2131233482);
                }
            }
        } else if (requestCode == PermissionUtils.REQUEST_EXPLORE_STORAGE) {
            if (grantResults.length > 0) {
                // The explore request counts as granted only when both of its first two results
                // are granted.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    DirectoryBuilder.createDirectories(RcsAppContext.instance.getContext());
                    refreshExploreUIContent();
                    mAdapter.listener.isPermission(true);
                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_STORAGE_PERMISSION_CHANGE",
                            1048579, null);

                } else {
                    mAdapter.listener.isPermission(false);
                    PermissionUtils.createSettingDialog(getActivity(), getResources().getString(R.string.permission_system_enabled_descp), 2131233482);
                }
            }
        }

    }

    /**
     * A tile's tag is either a ChannelProfileInfo, which plays that channel, or a String, which
     * plays a random channel; any other tag type throws at the String cast. Both paths return
     * early after requesting write permission if it is missing, and each posts the load 250 ms
     * later on the view.
     */
    public void onChannelSelected(View view) {
        isChannelLaunched = true;
        ChannelProfileInfo channelProfileInfo = null;
        String tag = null;
        if (view.getTag() instanceof ChannelProfileInfo) {
            channelProfileInfo = (ChannelProfileInfo) view.getTag();
            mSelectedChannel = channelProfileInfo;
            FinLog.d("ChannelsListFragment", "------ onChannelSelected :: " + mSelectedChannel.getChannelName());
        } else {
            mSelectedChannel = null;
            tag = (String) view.getTag();
        }
        // Always false in the first branch, because that branch needs tag to be null, and always
        // true in the second, so it shows which kind of tile was tapped.
        boolean isFromIntroChannel = tag instanceof String;
        if (mSelectedChannel != null && tag == null) {
            if(!PermissionUtils.checkWriteExternalStoragePermission(getActivity())) {
                PermissionUtils.requestWriteExternalStoragePermission(getActivity());
                return;
            }
            int finalIsFromIntroChannel = isFromIntroChannel == true ? 1 : 0;
            final ChannelProfileInfo finalChannelProfileInfo = channelProfileInfo;
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.loadMainVideo(finalChannelProfileInfo, finalIsFromIntroChannel == 1);
                }

            }, 250);
        } else if (tag != null) {
            int X = mAllChannelsProfileInfo.size();
            // nextInt(X - 1) gives 0 to X - 2, so with 10 channels an index from 0 to 8 is drawn;
            // the bound must be positive, which needs at least two entries. The index is drawn
            // before the permission check.
            int newY = new Random().nextInt(X - 1);
            if(!PermissionUtils.checkWriteExternalStoragePermission(getActivity())) {
                PermissionUtils.requestWriteExternalStoragePermission(getActivity());
                return;
            }

            int finalIsFromIntroChannel = isFromIntroChannel == true ? 1 : 0;
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The list is read when the runnable runs, so it uses the flat list as it
                    // stands 250 ms after the tap.
                    mAdapter.loadMainVideo(mAllChannelsProfileInfo.get(newY), finalIsFromIntroChannel == 1);
                }

            }, 250);
        }

    }

    /**
     * Only tiles tagged with a channel are recorded and sent to analytics.
     */
    public void onCardLongPressed(View view) {
        Object tag = view.getTag();
        if (tag instanceof ChannelProfileInfo) {
            Analytics.getHomePageEvents().longPress(7);
            mChannelProfileInfo = (ChannelProfileInfo) view.getTag();
            this.mChannelView = view;
        }
    }

    /**
     * Only the create-shortcut ID does anything, and the API level picks the shortcut path as in
     * onAttachItemClicked.
     */
    private PopupMenuWindow.OnPopMenuItemClickListener onPopMenuItemClickListener = new PopupMenuWindow.OnPopMenuItemClickListener() {
        @Override
        public void onPopMenuItemClick(int menuId) {
            if (menuId == MENU_ITEM_TAG_CREATE_SHORTCUT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createDynamicShortcut(mChannelProfileInfo, mChannelView);
                } else {
                    createChannelShortcut(mChannelProfileInfo, mChannelView);
                }
            }
        }
    };

    public void refresh() {
        updateData(false);
    }

    /**
     * Passes the adapter the read permission state, not the write permission state that
     * initAdapter checks.
     */
    public void setPermissionState() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mAdapter.setIsExternalStoragePermissionAvailable(PermissionUtils.checkReadExternalStoragePermission(getContext()));

        }
    }

    /**
     * The view argument is not read; the channel comes from the last long press, and a failure
     * such as a host that is not MainActivity is logged.
     */
    public void performChannelAction(View view) {

        try {
            hideKeyboard(((MainActivity) getActivity()).getSearchView());
            toggleActionMode(true, mChannelProfileInfo);
        } catch (Exception e) {
            FinLog.logException(e);
        }

    }

    private void hideKeyboard(View sabcSearchEditText) {
        if (sabcSearchEditText != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(sabcSearchEditText.getWindowToken(), 0);
        }
    }

    /**
     * Builds the launch intent and asks the launcher to pin it under the channel ID, returning
     * early if a pinned shortcut with that ID already exists. Any exception is logged and no
     * shortcut is made.
     */
    @TargetApi(26)
    public void createDynamicShortcut(final ChannelProfileInfo channelProfileInfo, View v) {
        try {
            Intent shortcutIntent = new Intent();
            if (channelProfileInfo != null) {

                Bitmap iconImage = getBitmapFromView(v, channelProfileInfo);

                Bundle bundle = new Bundle();
                bundle.putLong("CHANNEL_ID", channelProfileInfo.getChannelID());
                bundle.putLong("START_VIDEO_ID", channelProfileInfo.getIntroduceVideoID());
                bundle.putLong("TRANS_VIDEO_ID", channelProfileInfo.getTransitionVideoID());
                bundle.putLong("END_VIDEO_ID", channelProfileInfo.getEndVideoID());
                // Each color part is masked to its low byte and written as two hex digits, so red
                // 255, green 128, blue 0 gives "#FF8000", and a value of 0x1FF becomes FF.
                bundle.putString("rmc_color_code", "#" + String.format("%02X", channelProfileInfo.getRedCode() & 0xff) + String.format("%02X", channelProfileInfo.getGreenCode() & 0xff) + String.format("%02X", channelProfileInfo.getBlueCode() & 0xff));
                shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                shortcutIntent.setAction("com.normevex.jiochatapp.shortcut");
                shortcutIntent.putExtra("SESSION_TYPE", 7);
                shortcutIntent.putExtras(bundle);
                PackageManager manager = RcsAppContext.instance.getContext().getPackageManager();
                try {
                    // An explicit component of the app package plus ".ShortcutLauncher" makes the
                    // shortcut open that activity directly.
                    PackageInfo info = manager.getPackageInfo(RcsAppContext.instance.getContext().getPackageName(), 0);
                    shortcutIntent.setComponent(new ComponentName(info.packageName,
                            info.packageName + ".ShortcutLauncher"));
                } catch (PackageManager.NameNotFoundException e) {

                    FinLog.logException(e);
                }

                String UserUri = String.valueOf(RcsAppContext.instance.getSelfContact().getUserId());
                Icon icon;
                // Falls back to a drawable resource when the tile's icon could not be rendered.
                if (iconImage != null) {
                    icon = Icon.createWithBitmap(iconImage);
                } else {
                    icon = Icon.createWithResource(getContext(), R.drawable.ic_icon_shrt);
                }
                shortcutIntent.putExtra("duplicate", false);
                String channelName = channelProfileInfo.getChannelName();
                ShortcutManager shortcutManager = getContext().getSystemService(ShortcutManager.class);
                // The shortcut ID is the channel ID as a string, so a pinned shortcut with the
                // same ID counts as a duplicate and only a toast is shown.
                for (ShortcutInfo p : shortcutManager.getPinnedShortcuts()) {
                    if (p.getId().equals(String.valueOf(channelProfileInfo.getChannelID()))) {
                        String messageText = null;
                        if (!TextUtils.isEmpty(channelName)) {
                            messageText = String.format(getActivity().getString(R.string.shortcutExist), channelName);
                        } else {
                            // With an empty name, a single space fills the format argument.
                            messageText = String.format(getActivity().getString(R.string.shortcutExist), " ");
                        }
                        Toast.makeText(getContext(), messageText, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (shortcutManager.isRequestPinShortcutSupported()) {

                    ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(getContext(), String.valueOf(channelProfileInfo.getChannelID())).setIcon(icon).setIntent(shortcutIntent).setShortLabel(channelName).build();
                    Intent pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(pinShortcutInfo);

                    // The result intent is sent to ShortCutReceiver with the label once the user
                    // confirms. Request code 0 with FLAG_UPDATE_CURRENT means each request
                    // replaces the extras of the previous pending intent.
                    pinnedShortcutCallbackIntent.setClass(getContext(), ShortCutReceiver.class);
                    pinnedShortcutCallbackIntent.putExtra("shorcutLabel", channelName);
                    shortcutManager.requestPinShortcut(pinShortcutInfo, PendingIntent.getBroadcast(getActivity(), 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
                } else {
                    // Launchers that can't pin shortcuts get only an error toast.
                    Toast.makeText(getContext(), getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
                String sDate = TimeUtils.DD_MM_YYYY_format(AnaliyticsManager.getCurrentTabStartTime());
            }
        } catch (Exception e) {
            FinLog.logException(e);
        }
    }


    /**
     * Puts the same launch intent as createDynamicShortcut inside the launcher's INSTALL_SHORTCUT
     * broadcast, with the channel name and either a bitmap or a resource icon. Unlike the pinned
     * path, it does not check for an existing shortcut here.
     */
    public void createChannelShortcut(ChannelProfileInfo channelProfileInfo, View v) {
        try {
            Intent shortcutIntent = new Intent();
            Intent addIntent = new Intent();
            if (channelProfileInfo != null) {

                Bitmap iconImage = getBitmapFromView(v, channelProfileInfo);

                Bundle bundle = new Bundle();
                bundle.putLong("CHANNEL_ID", channelProfileInfo.getChannelID());
                bundle.putLong("START_VIDEO_ID", channelProfileInfo.getIntroduceVideoID());
                bundle.putLong("TRANS_VIDEO_ID", channelProfileInfo.getTransitionVideoID());
                bundle.putLong("END_VIDEO_ID", channelProfileInfo.getEndVideoID());
                bundle.putString("rmc_color_code", "#" + String.format("%02X", channelProfileInfo.getRedCode() & 0xff) + String.format("%02X", channelProfileInfo.getGreenCode() & 0xff) + String.format("%02X", channelProfileInfo.getBlueCode() & 0xff));
                shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                shortcutIntent.setAction("com.normevex.jiochatapp.shortcut");
                shortcutIntent.putExtra("SESSION_TYPE", 7);
                shortcutIntent.putExtras(bundle);
                PackageManager manager = RcsAppContext.instance.getContext().getPackageManager();
                try {
                    PackageInfo info = manager.getPackageInfo(RcsAppContext.instance.getContext().getPackageName(), 0);
                    shortcutIntent.setComponent(new ComponentName(info.packageName,
                            info.packageName + ".ShortcutLauncher"));
                } catch (PackageManager.NameNotFoundException e) {
                    FinLog.logException(e);
                }

                String UserUri = String.valueOf(RcsAppContext.instance.getSelfContact().getUserId());
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, channelProfileInfo.getChannelName());

                if (iconImage != null) {
                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconImage);
                } else {
                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(RcsAppContext.instance.getContext(), R.drawable.ic_icon_shrt));

                }
                addIntent.putExtra("duplicate", false);
                addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                RcsAppContext.instance.getContext().sendBroadcast(addIntent);
                String sDate = TimeUtils.DD_MM_YYYY_format(AnaliyticsManager.getCurrentTabStartTime());
                // The analytics event is logged after the broadcast is sent, whether or not a
                // launcher acts on it.
                Analytics.getHomePageEvents().createShortcut("", 7);

            }
        } catch (Exception e) {
            FinLog.logException(e);
        }
    }


    /**
     * Renders the tile's small icon onto the channel's color at the picture's own size, then
     * scales it down through BitmapUtils. If the icon is not a PictureDrawable or its size is
     * invalid, the exception is logged and null is returned, and the callers fall back to the
     * resource icon.
     */
    Bitmap getBitmapFromView(View v, ChannelProfileInfo channelProfileInfo) {
        Bitmap iconImage = null;
        try {
            ImageView svgImageView = v.findViewById(R.id.channel_small_icon);
            PictureDrawable pictureDrawable = (PictureDrawable) svgImageView.getDrawable();
            iconImage = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(), pictureDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(iconImage);
            canvas.drawColor(Color.rgb((int) channelProfileInfo.getRedCode(), (int) channelProfileInfo.getGreenCode(), (int) channelProfileInfo.getBlueCode()));
            canvas.drawPicture(pictureDrawable.getPicture());
            iconImage = BitmapUtils.getScaleDownBitmap(iconImage, 200f, true);
        } catch (Exception e) {
            FinLog.logException(e);
        }
        return iconImage;
    }

    /**
     * Runs nothing in the background; it only defers initListData to the main thread after init,
     * and skips it while the channel list is still null.
     */
    private class FindPositionTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        protected void onPostExecute(Void result) {
            if (mChannelList != null)
                initListData();
        }
    }

    /**
     * Cuts mChannelList into full rows of three and one shorter last row. With 11 channels the
     * rows are [0,1,2] type 1, [4,5,3] type 2, [6,7,8] type 1 and [9,10] type 3. With fewer than
     * three channels no full row exists and end stays 0, so two channels make the single row
     * [0,1].
     */
    private void initListData() {
        final int index = 3;
        int totalCount = mChannelList.size();
        int count = totalCount / index;
        int mode = totalCount % index;
        int end = 0;
        mChannelModelList.clear();
        for (int i = 0; i < count; i++) {
            end = (i + 1) * index;
            final int begin = i * index;

            // Even rows keep their order, odd rows are rotated left by one
            if (i == 0 || i % 2 == 0) {
                ChannelProfileInfo[] itemList =
                        new ChannelProfileInfo[index];
                for (int itemNum = 0; itemNum < index; itemNum++) {
                    itemList[itemNum] = mChannelList.get(begin + itemNum);
                }
                ChannelModel itemModel = new ChannelModel(itemList);
                itemModel.setType(1);
                mChannelModelList.add(itemModel);
            } else {
                ChannelProfileInfo[] itemList = new ChannelProfileInfo[index];
                for (int m = 0; m < index; m++) {
                    itemList[m] = mChannelList.get(begin + m);
                }
                ChannelProfileInfo temp = itemList[0];
                itemList[0] = itemList[1];
                itemList[1] = itemList[2];
                itemList[2] = temp;
                ChannelModel itemModel = new ChannelModel(itemList);
                itemModel.setType(2);
                mChannelModelList.add(itemModel);
            }

        }
        // With 10 channels, end is 9 after three rows, so the last row is channel 9 plus the
        // default position.
        if (mode != 0) {
            List<ChannelProfileInfo> itemList = new ArrayList<ChannelProfileInfo>();
            if (mode == 1) {
                // A single leftover channel is paired with the first default position
                ArrayList<ChannelProfileInfo> itemList1 = ChannelProfileInfo.loadPostions();
                ChannelProfileInfo itemNum1 = mChannelList.get(end);
                itemList.add(0, itemNum1);
                itemList.add(1, itemList1.get(0));
            } else {
                for (int i = 0; i < mode; i++) {
                    itemList.add(i, mChannelList.get(end + i));
                }
            }
            ChannelModel itemModel = new ChannelModel(itemList.toArray(new ChannelProfileInfo[itemList.size()]));
            itemModel.setType(3);
            mChannelModelList.add(itemModel);
        }

    }

    /**
     * Moves the channel to the end and rebuilds the rows. remove matches with equals, so a channel
     * not in the list is simply appended, making the list one longer.
     */
    private void rearrangeList(ChannelProfileInfo profileInfo) {
        FinLog.d("ChannelsListFragment", "rearrangeList: channels count >> " + mChannelList.size());
        mChannelList.remove(profileInfo);
        mChannelList.add(profileInfo);
        initListData();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        FinLog.d("ChannelsListFragment", "onStop: ChannelListFragment");
        // A stop that follows a launch marks the channel as selected; other classes read this flag
        // through isChannelSelected and reset it with setChannelSelected.
        if (isChannelLaunched)
            isChannelSelected = true;
        super.onStop();
    }

    public ArrayList<ChannelProfileInfo> getChannelList() {
        return mChannelList;
    }

    public boolean isChannelLaunched() {
        return isChannelLaunched;
    }

    public boolean isChannelSelected() {
        return isChannelSelected;
    }

    public void setChannelSelected(boolean channelSelected) {
        isChannelSelected = channelSelected;
    }

    /**
     * The fragment calls these on the adapter's listener: callNow(false) when permission arrives
     * by broadcast, and isPermission with each grant or denial.
     */
    public static interface storagePermissionistener {
        void callNow(boolean call);

        void isPermission(boolean granted);
    }
}
