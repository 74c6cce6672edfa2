/*
 * Hosts two child fragments, a call log in container1 and a video-room member list in container2,
 * and passes the host screen's events on to them. Each time onResume or setupNavBar runs,
 * refreshChildFragments finds both children through the child fragment manager and gives each the
 * activity's search view. Auto-refresh flags, nav bar setup, search submissions and data responses
 * then go to whichever children were found. Two tab buttons open a call-contact selector or a
 * new-room flow. Each button turns itself unclickable on the first tap, and the next onResume
 * makes it clickable again.
 */
package app.contacts;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.ActionCallbacks;
import app.socket.AnalyticsTracker;
import com.google.android.material.appbar.AppBarLayout;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.synodex.ui.VideoRoomOverlapMemberFragment;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.fragments.JCCallLogFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.MaterialSearchView;
import com.normevex.jiochatapp.utils.NavigationUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Container for the call log and video rooms tabs.
 */
public class CallsTabFragment extends BaseFragment implements View.OnClickListener, ActionCallbacks {

    // ======================
    // CONSTANTS
    // ======================

    // View IDs
    private static final int ID_AUDIO_TAB_BUTTON = R.id.callAudioTab;
    /**
     * Both ids are compared with the clicked view's id in onClick; the button views themselves are
     * captured there, not in bindViews.
     */
    private static final int ID_ROOM_TAB_BUTTON = R.id.callRoomTab;
    // ======================
    // FRAGMENTS
    // ======================
    public JCCallLogFragment callLogFragment;
    /**
     * Both child references stay null until refreshChildFragments finds them, so every method that
     * forwards to them checks for null first.
     */
    public VideoRoomOverlapMemberFragment roomMembersFragment;

    // ======================
    // UI COMPONENTS
    // ======================
    public MaterialSearchView searchView;
    /**
     * searchView and appBar belong to the hosting MainActivity, not to this fragment's layout.
     */
    public AppBarLayout appBar;
    public View callEmptyView;
    public AppCompatTextView titleView;
    public AppCompatTextView subtitleView;
    /**
     * The two buttons are set only on the first tap of the matching tab; until then onResume has
     * nothing to re-enable.
     */
    public View audioButton;
    public View newRoomButton;
    /**
     * Set in onAttach from the context; refreshChildFragments and the launch steps in onClick skip
     * their work while it is null.
     */
    public FragmentActivity activity;

    // ======================
    // CALLBACKS
    // ======================
    public MainMenuCallbacks backPressCallback;

    // ======================
    // BaseFragment Implementation
    // ======================

    @Override
    public final int getLayoutId() {
        return R.layout.frag_tab_calllog_avaya;
    }

    @Override
    public final void bindViews(LayoutInflater inflater, ViewGroup container, View rootView, Bundle savedInstanceState) {
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        searchView = ((MainActivity) getActivity()).searchView;
        appBar = ((MainActivity) getActivity()).appBarLayout;
        // The empty view is looked up only here, so onResume and collapseSearch both depend on
        // bindViews having run before them.
        callEmptyView = rootView.findViewById(R.id.callEmptyView);

        titleView = rootView.findViewById(R.id.callTitle);
        subtitleView = rootView.findViewById(R.id.callSubTitle);
    }

    @Override
    public final void setupContent() {

    }

    // ======================
    // Lifecycle
    // ======================

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Kept so onClick can build intents from it and refreshChildFragments can check that the
        // fragment is attached.
        activity = (FragmentActivity) context;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        backPressCallback = new MainMenuCallbacks(this, 0);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Refresh child fragments
        refreshChildFragments();

        // Propagate auto-refresh state
        boolean refresh = this.autoRefresh;
        // The children were just looked up, so the flag reaches the current instances rather than
        // stale ones.
        if (callLogFragment != null) {
            callLogFragment.autoRefresh = refresh;
        }
        if (roomMembersFragment != null) {
            roomMembersFragment.autoRefresh = refresh;
        }

        // Hide the empty view while the call log is in selection mode
        boolean isSelectable = callLogFragment != null && callLogFragment.adapter.selectionMode;
        // If no call log fragment was found, the condition is false and the empty view is shown.
        callEmptyView.setVisibility(isSelectable ? View.GONE : View.VISIBLE);

        // Re-enable buttons
        if (audioButton != null) {
            // Undoes the setClickable(false) from onClick, so each tab button accepts one tap per
            // resume: a tap opens another screen, and coming back resumes this fragment.
            audioButton.setClickable(true);
        }
        if (newRoomButton != null) {
            newRoomButton.setClickable(true);
        }
    }

    @Override
    public final boolean isBroadcastEnabled() {
        // Broadcasts are turned off for this fragment, and configureFilter and onReceive are left
        // empty to match.
        return false;
    }

    @Override
    public final void configureFilter(IntentFilter f) {
    }

    @Override
    public final void onReceive(String action, int eventCode, Bundle data) {
    }

    @Override
    public final void onDataReceived(Map response, int requestType) {
        // Only the room member list receives network responses; the call log is not told about
        // them.
        if (roomMembersFragment != null) {
            roomMembersFragment.onDataReceived(response, requestType);
        }
    }

    @Override
    public final void setupNavBar(NavBarLayout nav) {
        // Let child fragments configure the shared nav bar
        refreshChildFragments();
        // Both children may configure the same nav bar. The room member fragment goes second, so
        // it has the final say on any setting both of them change.
        if (callLogFragment != null) {
            callLogFragment.setupNavBar(nav);
        }
        if (roomMembersFragment != null) {
            roomMembersFragment.setupNavBar(nav);
        }
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ======================
    // onClick handler
    // ======================

    @Override
    public final void onClick(View view) {
        // A null view is ignored.
        if (view == null) {
            return;
        }

        if (view.getId() == ID_AUDIO_TAB_BUTTON) {
            // The view is kept so onResume can make it clickable again later.
            audioButton = view;
            // isClickable works as a one-shot guard: a second tap before the next onResume finds
            // it false and does nothing, so the selector is not launched twice.
            if (audioButton.isClickable()) {
                audioButton.setClickable(false);
                // Any call-log selection is cleared before leaving the screen; the returned flag
                // is not used here.
                collapseSearch();

                if (activity != null) {
                    // Opens the contact selector in call mode, with both the audio and audio/video
                    // flags set and chat launching turned off.
                    Intent intent = new Intent();
                    intent.setClass(activity, ChatSelectorActivity.class);
                    intent.putExtra("DISPLAY_MODE", "CALL_CONTACTS");
                    intent.putExtra("IS_CALL_TYPE_AUDIO", true);
                    intent.putExtra("IS_CALL_TYPE_AUDIO_VIDEO", true);
                    intent.putExtra("DISABLE_CHAT_LAUNCH", true);
                    startActivity(intent);
                }

                // The analytics event is logged even when activity is null and no selector was
                // opened.
                AnalyticsTracker tracker = AnalyticsTracker.getEventLogger();
                HashMap map = tracker.createEventParams("Plus_Icon");
                map.put("Initiation_Point", "Call Tab");
                tracker.logEvent("Plus_Icon", map);
            }
        } else if (view.getId() == ID_ROOM_TAB_BUTTON) {
            newRoomButton = view;
            if (newRoomButton.isClickable()) {
                newRoomButton.setClickable(false);
                collapseSearch();

                if (activity != null) {
                    // Unlike the audio tab, both the tracking and the navigation here need a
                    // non-null activity.
                    AnalyticsTracker.getEventTracker().trackEvent("Plus Icon- Calls Tab");
                    NavigationUtils.openVideoRoomCheck(activity, Action.NEW_ROOM, null);
                }
            }
        }
    }

    /**
     * Sets auto-refresh on this fragment and on both child fragments
     */
    @Override
    public final void setAutoRefresh(boolean enable) {
        // Same propagation as in onResume, but it uses the child references already held, without
        // looking them up again. A child not yet found misses this update until the next onResume.
        this.autoRefresh = enable;

        if (callLogFragment != null) {
            callLogFragment.autoRefresh = this.autoRefresh;
        }

        if (roomMembersFragment != null) {
            roomMembersFragment.autoRefresh = this.autoRefresh;
        }
    }

    /**
     * Leaves the call log's selection mode
     *
     * @return true if selection mode was active
     */
    public final boolean collapseSearch() {
        // Returns false and changes nothing when there is no call log or it is not in selection
        // mode.
        if (callLogFragment != null && callLogFragment.adapter.selectionMode) {
            if (callLogFragment.adapter != null && callLogFragment.adapter.selectionMode) {
                // The selection is emptied before the mode flag is reset. The list is then redrawn
                // and the options menu rebuilt, so the selection-only actions go away.
                callLogFragment.adapter.selectedItems.clear();
                callLogFragment.adapter.selectionMode = false;
                callLogFragment.adapter.notifyDataSetChanged();
                callLogFragment.activity.invalidateOptionsMenu();
            }
            // Matches onResume: the empty view is visible whenever the call log is not selecting.
            callEmptyView.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    // ======================
    // ActionCallbacks Implementation
    // ======================

    @Override
    public final void onSearchSubmit(String query) {
        // The query text is not passed on: the call log reloads through refreshSessions(true), and
        // the room list schedules its own refresh.
        if (callLogFragment != null) {
            callLogFragment.refreshSessions(true);
        }
        if (roomMembersFragment != null) {
            roomMembersFragment.scheduleRefresh();
        }
    }

    @Override
    public final void onSearchCleared() {
    }

    @Override
    public final void closeSearch() {
        if (searchView != null) {
            searchView.closeSearch();
        }
    }

    @Override
    public final void expandAppBar() {
        if (appBar != null) {
            // Expands the app bar with animation.
            appBar.setExpanded(true, true);
        }
    }

    // ======================
    // Helper methods
    // ======================
    public final void refreshChildFragments() {
        // getChildFragmentManager may only be used while the fragment is added. Both lookups are
        // cast without a null check, so each container must already hold its fragment.
        if (activity != null && isAdded()) {
            callLogFragment = (JCCallLogFragment) getChildFragmentManager()
                    .findFragmentById(R.id.container1);
            // Each child gets the shared search view, replacing whatever it held before.
            callLogFragment.searchView = searchView;

            roomMembersFragment = (VideoRoomOverlapMemberFragment) getChildFragmentManager()
                    .findFragmentById(R.id.container2);
            roomMembersFragment.materialSearchView = searchView;
        }
    }
}
