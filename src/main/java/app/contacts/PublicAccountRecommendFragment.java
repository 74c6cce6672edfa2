/*
 * Shows a list of public accounts, recommended or followed depending on showFollowed, and keeps it
 * current from broadcast notifications. bindViews finds the views and loads the first list.
 * setupNavBar titles the bar and may ask the server for a new recommend list, and setupContent
 * builds the adapter over the list, so setupContent needs bindViews to have run. onReceive reloads
 * the list when a recommend-list, change or get-focus notification carries code 1048579. A
 * successful set-focus notification logs follow events and, outside the channel feed, opens the
 * account's chat.
 */
package app.contacts;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.ActiveUser;
import app.contacts.adapter.ContactListAdapter2;
import app.core.RcsAppContext;
import app.listener.MultiDispatchListener;
import app.listener.MultiTypeListener;
import app.notify.PublicAccountHandler;
import app.socket.AnalyticsTracker;
import app.ui.dialog.SettingsToggleListener;
import util.StringUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.PublicDAO;
import com.normevex.jiochatapp.ui.activitys.chat.ChannelsFeedActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager;
import com.normevex.jiochatapp.utils.NavigationUtils;
import settings.ServiceSettings;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicAccountRecommendFragment extends BaseFragment {

    public static final int DEFAULT_TYPE = 0;

    public ImageView clearButton;
    public ContactListAdapter2 recommendAdapter;
    public RecyclerView recyclerView;
    public EditText searchInput;
    public ImageView headerIcon;
    public final Handler handler = new Handler();
    /**
     * Chooses which list every reload fetches: followed accounts when true, recommended ones when
     * false.
     */
    public boolean showFollowed = false;
    public View emptyView;
    /**
     * Each reload replaces this with a new synchronized wrapper and hands it to the adapter
     * through setItems.
     */
    public List recommendList;
    public final MultiTypeListener refreshCallback = new MultiTypeListener(this, 13);
    public View headerView;
    public long serverTime;
    /**
     * Starts as the count read from settings in setupContent, then is replaced by total_count from
     * each recommend-list notification that carries code 1048579.
     */
    public long totalCount;

    @Override
    public final boolean isBroadcastEnabled() {
        return true;
    }

    @Override
    public final void configureFilter(IntentFilter intentFilter) {
        // These five actions are the only ones onReceive compares against.
        StringUtils.addActions(intentFilter, "NOTIFY_PUBLIC_RECOMMEND_CHANGE_UI", "NOTIFY_PUBLIC_GET_RECOMMEND_LIST_UI", "NOTIFY_PUBLIC_GET_FOCUS_UI", "NOTIFY_PUBLIC_SET_FOCUS_UI");
        intentFilter.addAction("NOTIFY_PUBLIC_SEARCH_UI");
    }

    /**
     * Does nothing until setupContent has created the adapter. The recycled view pool is cleared
     * first so rows are rebuilt from new views instead of pooled ones.
     */
    public final void refreshAdapter() {
        if (recommendAdapter != null) {
            recyclerView.getRecycledViewPool().clear();
            recommendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onReceive(String action, int i, Bundle bundle) {
        String keyExtra = "KEY";
        String publicIdExtra = "PUBLIC_ID";
        if (action.equals("NOTIFY_PUBLIC_SEARCH_UI")) {
            // Search results are not handled on this screen.
        } else if (action.equals("NOTIFY_PUBLIC_GET_RECOMMEND_LIST_UI")) {
            // Drop the null placeholder at the end of the list.
            if (recommendList.contains(null)) {
                List list = this.recommendList;
                // The null is taken to be the last element. Removing index size-1 and then
                // notifying at the new size addresses the same slot: 11 items drop to 10, and
                // position 10 is reported removed.
                list.remove(list.size() - 1);
                recommendAdapter.notifyItemRemoved(recommendList.size());
            }
            // The reload needs code 1048579, while the placeholder removal above runs for any
            // code.
            if (i == 1048579) {
                if (showFollowed) {
                    recommendList = Collections.synchronizedList(RcsAppContext.instance.getContactSyncManager().getFollowedPublicAccounts());
                } else {
                    recommendList = Collections.synchronizedList(RcsAppContext.instance.getContactSyncManager().getRecommendPublicAccounts());
                }
                recommendAdapter.setItems(recommendList, (byte) 0);
                refreshAdapter();
                // total_count is read from the notification's bundle, so this path needs a
                // non-null bundle.
                totalCount = bundle.getLong("total_count");
                bundle.getLong("index");
            }
        } else if (!action.equals("NOTIFY_PUBLIC_RECOMMEND_CHANGE_UI") && !action.equals("NOTIFY_PUBLIC_GET_FOCUS_UI")) {
            if (action.equals("NOTIFY_PUBLIC_SET_FOCUS_UI")) {
                long publicId = bundle.getLong(publicIdExtra);
                // Follow handling needs both code 1048579 and a true KEY flag, but
                // dismissProgressDialog below runs for every set-focus notification.
                if (i == 1048579 && bundle.getBoolean(keyExtra)) {
                    // The channel name is empty when PublicDAO has no row for publicId; it is used
                    // only as an analytics value.
                    String channelName = PublicDAO.getOne(RcsAppContext.instance.getContactSyncManager().resolver, publicId) != null ? PublicDAO.getOne(RcsAppContext.instance.getContactSyncManager().resolver, publicId).getName() : "";
                    // Outside the channel feed the account's chat opens with mode 4, and only if
                    // the sync manager knows the account.
                    if (!(RcsAppContext.instance.foregroundActivity instanceof ChannelsFeedActivity)) {
                        ContactListAdapter2 adapter = recommendAdapter;
                        if (RcsAppContext.instance.getContactSyncManager().getPublicAccount(publicId) != null) {
                            NavigationUtils.openChatWithBundle(adapter.context, -1L, publicId, 4, null, false, -1L, null);
                        }
                    }
                    // Both event names are sent in either branch, one map with underscore keys and
                    // one with camelCase keys, so the name and initiation point are written into
                    // each map.
                    if (RcsAppContext.instance.foregroundActivity instanceof ChannelsFeedActivity) {
                        AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                        HashMap snakeCaseParams = tracker.getEventMap("Channel_Followed");
                        HashMap camelCaseParams = tracker.getEventMap("ChannelFollowed");
                        String channelNameKey = "Channel_Name";
                        String camelChannelNameKey = "ChannelName";
                        snakeCaseParams.put(channelNameKey, channelName);
                        camelCaseParams.put(camelChannelNameKey, channelName);
                        String initiationPointKey = "Initiation_Point";
                        snakeCaseParams.put(initiationPointKey, "Channel Feed");
                        camelCaseParams.put(initiationPointKey, "Channel Feed");
                        tracker.trackEvent("Channel_Followed", snakeCaseParams);
                        tracker.trackEvent("ChannelFollowed", camelCaseParams);
                    } else {
                        AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                        HashMap snakeCaseParams = tracker.getEventMap("Channel_Followed");
                        HashMap camelCaseParams = tracker.getEventMap("ChannelFollowed");
                        String channelNameKey = "Channel_Name";
                        String initiationPointKey = "Initiation_Point";
                        // The test looks only at the camelCase map but guards writes to both. An
                        // Initiation_Point already in that map is kept, and the name is then left
                        // unset as well.
                        if (camelCaseParams.get(initiationPointKey) == null) {
                            snakeCaseParams.put(channelNameKey, channelName);
                            camelCaseParams.put("ChannelName", channelName);
                            snakeCaseParams.put(initiationPointKey, "Notification");
                            camelCaseParams.put(initiationPointKey, "Notification");
                        }
                        tracker.trackEvent("Channel_Followed", snakeCaseParams);
                        tracker.trackEvent("ChannelFollowed", camelCaseParams);
                    }
                }
                dismissProgressDialog();
            }
        } else if (i == 1048579) {
            if (showFollowed) {
                recommendList = Collections.synchronizedList(RcsAppContext.instance.getContactSyncManager().getFollowedPublicAccounts());
            } else {
                recommendList = Collections.synchronizedList(RcsAppContext.instance.getContactSyncManager().getRecommendPublicAccounts());
            }
            recommendAdapter.setItems(recommendList, (byte) 0);
            refreshAdapter();
        }
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public final void onDataReceived(Map map, int i) {
    }

    @Override
    public final void bindViews(LayoutInflater layoutInflater, ViewGroup viewGroup, View view, Bundle bundle) {
        SwitchCompat switchCompat = view.findViewById(R.id.follow_switch);
        switchCompat.setOnCheckedChangeListener(new SettingsToggleListener(this, 7));
        headerView = view.findViewById(R.id.key_pending_intent);
        headerIcon = view.findViewById(R.id.header_verify);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        getActivity();
        NpaLinearLayoutManager npaLinearLayoutManager = new NpaLinearLayoutManager(1, false);
        recyclerView.setLayoutManager(npaLinearLayoutManager);
        searchInput = view.findViewById(R.id.search_input);
        // Input type 0 is InputType.TYPE_NULL, so the field is not edited as text; taps go to the
        // FragmentClickListener set in setupContent.
        searchInput.setInputType(0);
        emptyView = view.findViewById(R.id.error_failure_retry_layout);
        view.findViewById(R.id.button_panel).setBackgroundResource(R.drawable.common_button_local_background);
        clearButton = view.findViewById(R.id.clear_btn);
        // The list is loaded here so that setupContent can build the adapter over it.
        if (showFollowed) {
            recommendList = Collections.synchronizedList(RcsAppContext.instance.getContactSyncManager().getFollowedPublicAccounts());
        } else {
            recommendList = Collections.synchronizedList(RcsAppContext.instance.getContactSyncManager().getRecommendPublicAccounts());
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.public_recommend_pager;
    }

    @Override
    public final void setupNavBar(NavBarLayout navBarLayout) {
        navBarLayout.setTitleText(getResources().getString(R.string.NEW_PUBLIC_ACCOUNTS));
        navBarLayout.bindNavCallback(new MultiDispatchListener(this, 11));
        ActiveUser activeUser = RcsAppContext.instance.activeUser;
        if (activeUser != null) {
            serverTime = activeUser.userId;
        }
        List list = recommendList;
        if (list != null) {
            list.size();
        }
        ServiceSettings serviceSettings = RcsAppContext.instance.getSettingsManager().getServiceSettings();
        // Request the recommend list on first use or when the server version changed.
        if (serviceSettings.getBoolean("ONE_TIME_ACTIVITY", true) || serviceSettings.getPublicAccountRecommendListVersion() != serviceSettings.getLong(0L, "PUBLIC_ACCOUNT_RECOMMEND_LIST_SERVER_VERSION")) {
            // The one-time flag is cleared before the request is sent. After that, a request is
            // made only when the two stored version numbers differ.
            serviceSettings.setBoolean("ONE_TIME_ACTIVITY", false);
            RcsAppContext.instance.getMainListener().send(com.dalnetix.cinclient.brokers.PublicBroker.requestPublicRecommendList(200, 0, RcsAppContext.instance.getSettingsManager().getServiceSettings().getPublicAccountRecommendListVersion()));
        }
    }

    @Override
    public final void setupContent() {
        // Needs recyclerView and recommendList from bindViews. The adapter gets this fragment as
        // listState and refreshCallback as sortOrder, and progressShown starts false.
        ContactListAdapter2 adapter = new ContactListAdapter2(getActivity(), recommendList, recyclerView);
        recommendAdapter = adapter;
        adapter.listState = this;
        adapter.progressShown = false;
        adapter.sortOrder = refreshCallback;
        recyclerView.setAdapter(adapter);
        refreshAdapter();
        // The first count comes from the app settings, not from the service settings that
        // setupNavBar reads.
        totalCount = (int) RcsAppContext.instance.getSettingsManager().getSettings().getLong(0L, "PUBLIC_ACCOUNT_RECOMMEND_LIST_COUNT");
        // The search field and the clear button share FragmentClickListener, told apart by 0 and
        // 1.
        searchInput.setOnClickListener(new FragmentClickListener(this, 0));
        clearButton.setOnClickListener(new FragmentClickListener(this, 1));
    }
}
