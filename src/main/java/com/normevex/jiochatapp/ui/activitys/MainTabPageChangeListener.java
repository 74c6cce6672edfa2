/*
 * Reacts to swipes and tab changes in MainActivity's pager, keeping the toolbar, menus, tab
 * styling, analytics and tab-switch ads in step with the visible tab. onPageScrolled and
 * onPageScrollStateChanged track the pager during drags, show the tab bar again when scrolling
 * settles, and close the chats list's selection mode away from tab 0. onPageSelected resets shared
 * screen state, swaps which fragment supplies the options menu, highlights the current tab and
 * runs that tab's side effects. It then refreshes the chats list and may show an ad dialog. Most
 * of the state lives on the activity: menuTab, selectedTab, pendingTabFlag, suppressTabEvent, the
 * ad counters and the static callTabActive flag.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.o_2;

import app.contacts.BaseFragment;
import app.contacts.JioGamesFragment;
import app.contacts.SessionListFragment;
import app.core.RcsAppContext;
import app.listener.MultiTypeListener;
import app.notify.DialogUtils;
import app.socket.AnalyticsTracker;
import settings.SettingsBase;

import com.google.android.gms.internal.location.a_2;
import com.galsavik.jioads.R;
import com.galsavik.jioads.adinterfaces.JioAdView;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.receiver.avchat.AudioVideoUnreadNotificationReceiver;
import com.normevex.jiochatapp.utils.JioAdLoader;
import com.normevex.jiochatapp.utils.PermissionUtils;

public final class MainTabPageChangeListener implements ViewPager.OnPageChangeListener
{
    /**
     * Activity whose views, fragments and flags every callback reads and writes.
     */
    public final MainActivity mainActivity;

    public MainTabPageChangeListener(MainActivity activity) {
        this.mainActivity = activity;
        int widthPixels = RCSApplication.instance.getBaseContext().getResources().getDisplayMetrics().widthPixels;
    }
    
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        final MainActivity activity = this.mainActivity;
        // Runs on every scroll frame, so lastPosition follows the pager's current item while the
        // swipe is still under way.
        activity.lastPosition = activity.viewPager.getCurrentItem();
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
        MainActivity activity = this.mainActivity;
        // Dragging started
        if(state == 1){
	    	// Marks the tracker as dragging when a drag starts; this class only ever sets the flag
	    	// and never clears it.
	    	AnalyticsTracker.getInstance().dragging = Boolean.TRUE;
	    }else if(state == 0){
	    	// Idle: bring the tab bar back unless on the JioGames tab
	    	if(activity.viewPager.getCurrentItem() != MainActivity.JIOGAMES_TAB &&
                    activity.tabLayout.getVisibility() == View.GONE){
	    		// Restores a hidden tab bar and expands the app bar with animation; when the pager
	    		// settles on the games tab, a hidden bar stays hidden.
	    		activity.tabLayout.setVisibility(View.VISIBLE);
	    		activity.appBarLayout.setExpanded(true,true);
	    	}
	    	}
        
			// This check runs for every scroll state, not only idle; adapter item 0 is cast to
			// SessionListFragment, so that position must hold one.
			if(activity.viewPager.getCurrentItem() !=0){
			SessionListFragment sessionListFragment  = (SessionListFragment) activity.fragmentAdapter.getItem(0);
			// Leaving the chats tab ends its selection action mode, if one is open.
			if(sessionListFragment.actionMode != null) {
					sessionListFragment.actionMode.finish();
				}
			}
    }

    @Override
    public final void onPageSelected(int position)
    {
        SettingsBase settings   = RcsAppContext.instance.getSettingsManager().getSettings();
        MainActivity activity   = this.mainActivity;

        // Every selection locks the screen to portrait.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Set app title on the toolbar.
        activity.toolbar.setTitle(activity.getResources().getString(R.string.app_name));
        // Remove the navigation icon from the toolbar.
        activity.toolbar.setNavigationIcon(null);

        // Remove navigation click listener.
        activity.toolbar.setNavigationOnClickListener(null);

        boolean visible =false;

        // Only the selected page gets auto refresh, and on the chats tab none does. For position
        // 2, fragment 2 gets true and the rest get false, while position 0 sets false on all of
        // them. Fragments that are not BaseFragment are left alone.
        for (int i = 0; i<activity.tabs.length; i++) {
            if (position == i) {
                visible = true;
            }else{

                visible = false;
            }

            Fragment fragment = activity.fragmentAdapter.getItem(i);
            if (position == 0) {
                visible = false;
            }

            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).setAutoRefresh(visible);
            }

        }

        // Allow the screen to turn off.
        activity.viewPager.setKeepScreenOn(false);

        // Cleared on every selection; only the CALL_TAB branch below sets it back to true.
        MainActivity.callTabActive = false;

        // Dismiss popup window.
        if (activity.popup.isShowing())
        {
            activity.popup.dismiss();
        }

        MainActivity.callTabActive = false;

        // each plus menu shows on its own tab: the chats tab's and the calls tab's
        activity.chatActionMenu.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        activity.callsActionMenu.setVisibility(position == MainActivity.CALLS_TAB ? View.VISIBLE : View.GONE);

        // Outside India, the JioGames tab only shows a notice dialog.
        if (position == MainActivity.JIOGAMES_TAB) {
            String countryCode = RcsAppContext.instance.getSettingsManager().getSettings().getCountryCode();
            // A +91 country code or a missing fragment falls through to the usual handling.
            if (activity.jioGamesFragment != null && !countryCode.equals("+91")) {
                JioGamesFragment jioGamesFragment = activity.jioGamesFragment;
                // skipTerms is set and any open terms dialog is dismissed before the notice is
                // shown.
                jioGamesFragment.skipTerms = true;
                if (jioGamesFragment.termsDialog.isShowing()) {
                    jioGamesFragment.termsDialog.dismiss();
                }
                jioGamesFragment.secondaryDialog = DialogUtils.showConfirmDialog(jioGamesFragment.getContext(), null,
                        jioGamesFragment.getString(R.string.games_not_available_error), jioGamesFragment.getString(R.string.general_ok), null, new MultiTypeListener(jioGamesFragment, 11));
                // Returning here skips the rest of the method, so the menu provider, tab opacity,
                // analytics, chats refresh and ad logic are all left as they were.
                return;
            }
        }

            // On any other tab, a running games SDK is told to exit and its login and token retry
            // counters start again from zero.
            if (position != MainActivity.JIOGAMES_TAB) {

                JioGamesFragment jioGamesFragment = (JioGamesFragment) activity.fragmentAdapter.getItem(MainActivity.JIOGAMES_TAB);

                if (jioGamesFragment.sdk != null) {
                    jioGamesFragment.loginRetryCount = 0;
                    jioGamesFragment.tokenRetryCount = 0;
                    jioGamesFragment.sdk.appExit();
                }
                // selectedTab therefore never holds the games tab; it remembers the last other tab
                // chosen.
                activity.selectedTab = position;
            }

        // The pager's current item picks which fragment's menu provider is installed below.
        int oldPosition = activity.viewPager.getCurrentItem();
        // Update menu providers
        if(activity.menuTab != -1){
            if(activity.menuTab == 0){
                if(activity.sessionListFragment != null && activity.sessionListFragment.menuCallbacks != null) {
                    activity.removeMenuProvider(activity.sessionListFragment.menuCallbacks);
                }
            }else if(activity.menuTab == MainActivity.CALL_TAB){
                if(activity.callFragment != null && activity.callFragment.receiver != null) {
                    activity.removeMenuProvider(activity.callFragment.receiver);
                }
            }else if(activity.menuTab == MainActivity.CHANNEL_TAB){
                if(activity.channelFeedFragment != null && activity.channelFeedFragment.viewCreatedTask != null) {
                    activity.removeMenuProvider(activity.channelFeedFragment.viewCreatedTask);
                }
            }else if(activity.menuTab == MainActivity.CALLS_TAB){
                if(activity.callsFragment != null && activity.callsFragment.backPressCallback != null) {
                    activity.removeMenuProvider(activity.callsFragment.backPressCallback);
                }
            }else if(activity.menuTab == MainActivity.JIOGAMES_TAB){
                if(activity.jioGamesFragment != null && activity.jioGamesFragment.pendingTask != null) {
                    activity.removeMenuProvider(activity.jioGamesFragment.pendingTask);
                }
            }
        }

        // menuTab is updated even when the fragment or its provider is null; the next call's
        // removal is then skipped by the null checks. For example, with menuTab at CALL_TAB and
        // current item 0, callFragment.receiver is removed, the chats provider is added and
        // menuTab becomes 0.
        if(oldPosition == 0){
            activity.menuTab = 0;
            if(activity.sessionListFragment != null && activity.sessionListFragment.menuCallbacks != null) {
                activity.addMenuProvider(activity.sessionListFragment.menuCallbacks);
            }
        }else if(oldPosition == MainActivity.CALL_TAB){
            activity.menuTab = MainActivity.CALL_TAB;
            if(activity.callFragment != null && activity.callFragment.receiver != null) {
                activity.addMenuProvider(activity.callFragment.receiver);
            }
        }else if(oldPosition == MainActivity.CHANNEL_TAB){
            activity.menuTab = MainActivity.CHANNEL_TAB;
            if(activity.channelFeedFragment != null && activity.channelFeedFragment.viewCreatedTask != null) {
                activity.addMenuProvider(activity.channelFeedFragment.viewCreatedTask);
            }
        }else if(oldPosition == MainActivity.CALLS_TAB){
            activity.menuTab = MainActivity.CALLS_TAB;
            if(activity.callsFragment != null && activity.callsFragment.backPressCallback != null) {
                activity.addMenuProvider(activity.callsFragment.backPressCallback);
            }
        }else if(oldPosition == MainActivity.JIOGAMES_TAB){
            activity.menuTab = MainActivity.JIOGAMES_TAB;
            if(activity.jioGamesFragment != null && activity.jioGamesFragment.pendingTask != null) {
                activity.addMenuProvider(activity.jioGamesFragment.pendingTask);
            }
        }

        int currentPosition = activity.viewPager.getCurrentItem();
        // Each branch gives the current tab full opacity and the other four 0.75, then records at
        // most one tab event.
        if (currentPosition == MainActivity.CHANNEL_TAB)
        {
            // Shuffle tab transparency
            a_2.setTabAlpha(activity.tabLayout, MainActivity.CHANNEL_TAB, 1.0f);
            a_2.setTabAlpha(activity.tabLayout, 0, 0.75f);
            a_2.setTabAlpha(activity.tabLayout, MainActivity.CALL_TAB, 0.75f);
            a_2.setTabAlpha(activity.tabLayout, MainActivity.CALLS_TAB, 0.75f);
            a_2.setTabAlpha(activity.tabLayout, MainActivity.JIOGAMES_TAB, 0.75f);

            // suppressTabEvent cancels exactly one event: when it is set, the call is skipped and
            // the flag cleared. Otherwise the event carries pendingTabFlag, which is then cleared.
            if (!activity.suppressTabEvent) {
                AnalyticsTracker.getInstance().setTabState(MainActivity.CHANNEL_TAB, activity.pendingTabFlag);
                activity.pendingTabFlag = false;
            } else {
                activity.suppressTabEvent = false;
            }

            // Opening the channel tab hides its new-content dot.
            activity.tabLayout.getTabAt(MainActivity.CHANNEL_TAB).getCustomView().findViewById(R.id.tab_new_indicator).setVisibility(View.GONE);
        }
        else if (currentPosition == MainActivity.CALL_TAB)
        {
            // Shuffle tab transparency
            a_2.setTabAlpha(activity.tabLayout, MainActivity.CHANNEL_TAB, 0.75f);
            a_2.setTabAlpha(activity.tabLayout, 0, 0.75f);
            a_2.setTabAlpha(activity.tabLayout, MainActivity.CALL_TAB, 1.0f);
            a_2.setTabAlpha(activity.tabLayout, MainActivity.CALLS_TAB, 0.75f);
            a_2.setTabAlpha(activity.tabLayout, MainActivity.JIOGAMES_TAB, 0.75f);

            if (!activity.suppressTabEvent) {
                AnalyticsTracker.getInstance().setTabState(MainActivity.CALL_TAB, activity.pendingTabFlag);
                activity.pendingTabFlag = false;
            } else {
                activity.suppressTabEvent = false;
            }

            // The only place that sets callTabActive to true; pendingTabFlag is cleared here even
            // when the event was suppressed.
            MainActivity.callTabActive = true;
            activity.pendingTabFlag = false;
        }
        else if (currentPosition == 0)
        {
            // Shuffle tab transparency
            a_2.setTabAlpha(activity.tabLayout, MainActivity.CHANNEL_TAB, 0.75f);
            a_2.setTabAlpha(activity.tabLayout, 0, 1.0f);
            a_2.setTabAlpha(activity.tabLayout, MainActivity.CALL_TAB, 0.75f);
            a_2.setTabAlpha(activity.tabLayout, MainActivity.CALLS_TAB, 0.75f);
            a_2.setTabAlpha(activity.tabLayout, MainActivity.JIOGAMES_TAB, 0.75f);

            if (!activity.suppressTabEvent) {
                AnalyticsTracker.getInstance().setTabState(0, activity.pendingTabFlag);
                activity.pendingTabFlag = false;
            } else {
                activity.suppressTabEvent = false;
            }

            // Unread group counts are refreshed on the chats tab only while the channel tab's dot
            // is showing.
            if (activity.tabLayout.getTabAt(MainActivity.CHANNEL_TAB).getCustomView().findViewById(R.id.tab_new_indicator).getVisibility() == View.VISIBLE) {
                RcsAppContext.instance.getGroupMessageManager().refreshUnread();
            }
        }
        else if (currentPosition == MainActivity.CALLS_TAB)
        {
            // Shuffle tab transparency
            a_2.setTabAlpha(activity.tabLayout, MainActivity.CHANNEL_TAB, 0.75f);
            a_2.setTabAlpha(activity.tabLayout, 0, 0.75f);
            a_2.setTabAlpha(activity.tabLayout, MainActivity.CALL_TAB, 0.75f);
            a_2.setTabAlpha(activity.tabLayout, MainActivity.CALLS_TAB, 1.0f);
            a_2.setTabAlpha(activity.tabLayout, MainActivity.JIOGAMES_TAB, 0.75f);

            if (!activity.suppressTabEvent) {
                AnalyticsTracker.getInstance().setTabState(MainActivity.CALLS_TAB, activity.pendingTabFlag);
                activity.pendingTabFlag = false;
            } else {
                activity.suppressTabEvent = false;
            }

            // Opening the calls tab broadcasts notification type 24 to the receiver and clears the
            // call dot preference and the dot it stands for.
            Intent intent = new Intent(activity, AudioVideoUnreadNotificationReceiver.class);
            intent.putExtra("notification_type", 24);
            activity.sendBroadcast(intent);
            PermissionUtils.getPrefs(activity).putBoolean("KEY_DOT_FOR_CALL", false);
            activity.tabLayout.getTabAt(MainActivity.CALLS_TAB).getCustomView().findViewById(R.id.tab_new_indicator).setVisibility(View.GONE);
        } else if (currentPosition == MainActivity.JIOGAMES_TAB) {

            // The SDK is launched before the tab styling, and only when the fragment exists.
            if (activity.jioGamesFragment != null)
                activity.jioGamesFragment.launchSdk();

            // Shuffle tab transparency
            a_2.setTabAlpha(activity.tabLayout, MainActivity.JIOGAMES_TAB, 1.0f);
            a_2.setTabAlpha(activity.tabLayout, MainActivity.CHANNEL_TAB, 0.75f);
            a_2.setTabAlpha(activity.tabLayout, 0, 0.75f);
            a_2.setTabAlpha(activity.tabLayout, MainActivity.CALL_TAB, 0.75f);
            a_2.setTabAlpha(activity.tabLayout, MainActivity.CALLS_TAB, 0.75f);

            if (!activity.suppressTabEvent) {
                AnalyticsTracker.getInstance().setTabState(MainActivity.JIOGAMES_TAB, activity.pendingTabFlag);
                activity.pendingTabFlag = false;
            } else {
                activity.suppressTabEvent = false;
            }

        }

        // The chats list refreshes on every selection that reaches this point, whichever tab was
        // chosen.
        SessionListFragment sessionListFragment = (SessionListFragment) activity.fragmentAdapter.getItem(0);
        if (sessionListFragment != null) {
            sessionListFragment.onRefresh();
        }

        // Posting puts this work after the current message in the pager's queue, so it runs once
        // this selection handling has finished.
        activity.viewPager.post(new o_2(this, position, 3));

        // Without the setting that allows sharing the mobile number, the games tab returns before
        // the ad logic, so this switch is not counted.
        if (position == MainActivity.JIOGAMES_TAB && !RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("SHOULD_SHARE_MOBILE_NUMBER_TO_JIOGAMES", false)) {
            return;
        }

        if (settings.getBoolean("IS_ADS_ENABLED_FOR_TAB_SWITCH", false)) {

            // adDialogPending is set after an ad dialog is shown; the next counted switch requests
            // a fresh ad and clears it.
            if (activity.adDialogPending) {
                JioAdLoader.loadAd(MainActivity.adContext, "YOUR_AD_SPOT_ID");
                activity.adDialogPending = false;
            }

            activity.tabSwitchCount = activity.tabSwitchCount+1;
            // The first threshold uses a strict greater-than and later ones use greater-or-equal.
            // With both values at 3, the first dialog can show on the fourth counted switch, and
            // each later one on the third switch after a reset.
            if ((activity.useFirstAdFrequency && activity.tabSwitchCount > settings.getInt(0,
                    "JIO_ADS_FREQUENCY_TAB_SWITCH_FIRST")) || (!activity.useFirstAdFrequency  && activity.tabSwitchCount >= settings.getInt(0, "JIO_ADS_FREQUENCY_TAB_SWITCH_REPEAT")) ){
                // With no network nothing else happens and the count keeps growing, so each later
                // switch tries again.
                if (AnalyticsTracker.isNetworkAvailable(activity)) {

                    JioAdView jioAdView = JioAdLoader.getAdView(MainActivity.adContext, "YOUR_AD_SPOT_ID");
                    JioAdView.AdState adState = jioAdView.getAdState();

                    // A prepared ad is shown in a dialog that cannot be cancelled. The count then
                    // resets, later checks use the repeat threshold, and the chats list is flagged
                    // for refresh. A pending request is left to finish, and any other state starts
                    // a new load.
                    if (adState == JioAdView.AdState.PREPARED) {
                        AdListDialog adListDialog = new AdListDialog(MainActivity.adContext);
                        adListDialog.setCancelable(false);
                        adListDialog.show();
                        activity.tabSwitchCount=0;
                        activity.useFirstAdFrequency=false;
                        activity.adDialogPending=true;
                        if (activity.sessionListFragment != null) {
                            activity.sessionListFragment.refreshPending = true;
                        }

                    }else if (adState != JioAdView.AdState.REQUESTED)
                        JioAdLoader.loadAd(MainActivity.adContext, "YOUR_AD_SPOT_ID");
                }
            }
        }
    }
}
