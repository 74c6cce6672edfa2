package com.normevex.jiochatapp.ui.activitys;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.chat.click.SessionListAdapter;
import app.contacts.BaseFragment;
import app.contacts.SessionListFragment;
import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.session.SessionManager;
import app.session.TaskRunnable;
import toast.ToastUtils;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galsavik.jioads.R;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.dao.rmc.RMCChannelsDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.register.RegisterFirstSetNameActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.util.ArrayList;

/**
 * Runs one of several actions on a MainActivity, picked by actionId when the runnable is built;
 * any id not listed below falls to the default branch, which resets the toolbar title.
 */
public final class MainActivityActionRunnable implements Runnable {
    public final int actionId;
    public final MainActivity activity;

    public MainActivityActionRunnable(MainActivity mainActivity, int i) {
        this.actionId = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int i = this.actionId;
        MainActivity mainActivity = this.activity;
        switch (i) {
            // Hands the stored pending item to the pending handler; both fields are read when
            // run() executes, not when the runnable is built.
            case 0:
                mainActivity.pendingHandler.handle(mainActivity.pendingItem);
                return;
            case 1:
                try {
                    MainTabPageChangeListener mainTabPageChangeListener = mainActivity.pageChangeListener;
                    // TABHOST_SESSION is read but unused; page 0 is always passed, so this always
                    // selects the first tab.
                    int i2 = MainActivity.TABHOST_SESSION;
                    mainTabPageChangeListener.onPageSelected(0);
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 2:
                RcsAppContext rcsAppContext = RcsAppContext.instance;
                CoreServiceConnection mainListener = rcsAppContext.getMainListener();
                // The packet is built from a fixed command byte and sent over the main service
                // connection; nothing is waited for or checked after send.
                byte b = (byte) 125;
                mainListener.send(new CinMessage(b));
                return;
            case 3:
                int[] iArr = new int[2];
                iArr[0] = 0;
                iArr[1] = mainActivity.scrollHintView.getWidth();
                // Scrolls the hint view from 0 to its full width and, with one REVERSE repeat
                // (mode 2), back to 0, taking about 2 seconds in total. A width of 0 gives an
                // animation that does not move.
                ObjectAnimator ofInt = ObjectAnimator.ofInt(mainActivity.scrollHintView, "scrollX", iArr);
                ofInt.setDuration(1000L);
                ofInt.setInterpolator(new AccelerateDecelerateInterpolator());
                ofInt.setRepeatCount(1);
                ofInt.setRepeatMode(2);
                ofInt.start();
                return;
            case 4:
                // Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN; it affects only how the keyboard is
                // shown from now on.
                mainActivity.getWindow().setSoftInputMode(3);
                return;
            case 5:
                // Retries saving the invite referral only when a retry was requested and it has
                // not been done yet. The done flag is set before the save so that this path runs
                // at most once, even if the save fails.
                if (RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("INVITE_REFERRAL_RETRY_SAVE_REF_REQ", false) && !RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("INVITE_REFERRAL_SAVE_REF_DONE", false)) {
                    RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("INVITE_REFERRAL_SAVE_REF_DONE", true);
                    RegisterFirstSetNameActivity.applyInviteReferralCode();
                    return;
                }
                return;
            case 6:
                // Looks up the session stored under key -1; if there is none, nothing is updated.
                RCSSession rCSSession = (RCSSession) RcsAppContext.instance.getGroupMessageManager().sessions.get(-1L);
                if (rCSSession != null) {
                    rCSSession.updateStatus(1);
                    return;
                }
                return;
            case 7:
                // Clears per-user state on log-off. Each manager is null-checked before use, so
                // this can run after a partial teardown.
                PermissionUtils.getInstance(RcsAppContext.instance.getContext()).reset();
                ((NotificationManager) mainActivity.getSystemService("notification")).cancelAll();
                RcsAppContext rcsAppContext2 = RcsAppContext.instance;
                if (rcsAppContext2.getChatMessageManager() != null) {
                    rcsAppContext2.getChatMessageManager().reset();
                }
                if (rcsAppContext2.getGroupMessageManager() != null) {
                    rcsAppContext2.getGroupMessageManager().clear();
                    SessionManager sessionManager = rcsAppContext2.groupMessageManager;
                    // Unregisters the observer before the manager reference is cleared, so that no
                    // broadcast reaches a detached manager.
                    rcsAppContext2.getBroadcast().unregisterReceiver(sessionManager.receiver);
                    RCSApplication.instance.settingsCache.clear();
                    rcsAppContext2.groupMessageManager = null;
                }
                rcsAppContext2.getSettingsManager().getUserSettings().setLong(0L, "BLOCK_LIST_VERSION");
                rcsAppContext2.getSettingsManager().getUserSettings().setLong(0L, "PHONE_STATE_CALL");
                rcsAppContext2.getSettingsManager().getAppSettings().setString("LOG_OFF_ERROR_MSG", "");
                // Marks the user as not loaded, so the next login has to load the user again.
                rcsAppContext2.userLoaded = false;
                rcsAppContext2.getSettingsManager().getSettings().setBoolean("IS_SHOW_FORCE_UPGRADE_ERROR_MSG", false);
                rcsAppContext2.getSettingsManager().getAppSettings().setString("FORCE_UPGRADE_DOWNLOAD_URL", "");
                rcsAppContext2.getSettingsManager().getAppSettings().setString("FORCE_UPGRADE_ERROR_MSG", "");
                return;
            case 8:
                try {
                    FirebaseMessaging.getInstance().deleteToken();
                    return;
                } catch (Exception unused2) {
                    return;
                }
            case 9:
                // Writes each channel's list position into channel_global_id, so the stored order
                // follows the in-memory list. Null entries are skipped, but the index still
                // advances, so positions stay aligned with the list. A null list writes nothing.
                ArrayList arrayList = mainActivity.callFragment.channels;
                int i3 = 0;
                while (arrayList != null && i3 < arrayList.size()) {
                    ChannelProfileInfo channelProfileInfo = (ChannelProfileInfo) arrayList.get(i3);
                    if (channelProfileInfo != null) {
                        long b2 = channelProfileInfo.getChannelId();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("channel_global_id", Integer.valueOf(i3));
                        RMCChannelsDAO.updateSummaryInfo(mainActivity.getContentResolver(), contentValues, b2);
                    }
                    i3++;
                }
                return;
            case 10:
                Intent intent = new Intent("perform_click");
                LocalBroadcastManager.getInstance(mainActivity).sendBroadcast(intent);
                return;
            case 11:
                Intent intent2 = new Intent("perform_click");
                LocalBroadcastManager.getInstance(mainActivity).sendBroadcast(intent2);
                return;
            case 12:
                mainActivity.statusController.setActive(true);
                return;
            case 13:
                // Acts only when the current tab is the session list.
                BaseFragment baseFragment = (BaseFragment) mainActivity.fragmentAdapter.getItem(mainActivity.currentTab);
                if (baseFragment instanceof SessionListFragment) {
                    SessionListFragment sessionListFragment = (SessionListFragment) baseFragment;
                    RecyclerView recyclerView = sessionListFragment.recyclerView;
                    // Scrolls to the top only if the adapter has at least one item, then records
                    // the first session as the top one.
                    if (recyclerView != null && recyclerView.getAdapter() != null && sessionListFragment.recyclerView.getAdapter().getItemCount() > 0) {
                        sessionListFragment.recyclerView.smoothScrollToPosition(0);
                        sessionListFragment.lastUnreadSessionId = ((RCSSession) ((SessionListAdapter) sessionListFragment.recyclerView.getAdapter()).sessions.get(0)).getSessionId();
                    }
                    // Resetting the tap time means the next tab tap is not treated as part of a
                    // repeated tap.
                    mainActivity.lastTabClickTime = 0L;
                    return;
                }
                return;
            case 14:
                new Thread(new TaskRunnable(this, 19)).start();
                return;
            case 15:
                NavBarLayout navBarLayout = mainActivity.navBarLayout;
                if (navBarLayout.titleBold && navBarLayout.titleEnabled && !RcsAppContext.getUtils().isCompactLayout()) {
                    // The three leading spaces give extra offset before the title only in the
                    // bold, enabled, non-compact layout.
                    mainActivity.toolbar.setTitle("   " + mainActivity.getResources().getString(R.string.app_name));
                } else {
                    mainActivity.toolbar.setTitle(mainActivity.getResources().getString(R.string.app_name));
                }
                return;
            case 16:
                // Clears all join-group state and dismisses both dialogs when they are showing,
                // then tells the user the join failed.
                mainActivity.groupJoinPending = false;
                mainActivity.groupJoinPacket = null;
                Dialog dialog = mainActivity.groupJoinDialog;
                if (dialog != null && dialog.isShowing()) {
                    mainActivity.groupJoinDialog.dismiss();
                }
                mainActivity.groupJoinDialog = null;
                mainActivity.pendingGroupCode = null;
                mainActivity.isGroupInviteShown = false;
                Dialog dialog2 = mainActivity.warningDialog;
                if (dialog2 != null && dialog2.isShowing()) {
                    mainActivity.warningDialog.dismiss();
                }
                mainActivity.warningDialog = null;
                ToastUtils.show(mainActivity, "Sorry, unable to join the group at this moment");
                return;
            case 17:
                // Simulate a tap on the web view: a down event followed by an up event
                mainActivity.weatherHelper.webView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, 0.0f, 0.0f, 0));
                mainActivity.weatherHelper.webView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, 0.0f, 0.0f, 0));
                return;
            default:
                mainActivity.toolbar.setTitle(mainActivity.getResources().getString(R.string.app_name));
                return;
        }
    }
}
