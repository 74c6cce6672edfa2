/*
 * Shows the user's chat sessions in a RecyclerView and keeps that list current. It reacts to app
 * broadcasts by rebuilding the list on a private thread pool, and rebuilds are throttled and
 * deferred while the user scrolls or is elsewhere. It also shows typing indicators and runs the
 * toolbar options menu and the floating action buttons, with contact and camera permission
 * requests that resume the action the user started once the result arrives. A long-press flow
 * drives a popup and an action mode for pinning, deleting or creating a home-screen shortcut for a
 * session. The list is loaded by init() and replaced by updateSessionList(), both fed from the app
 * context's group message manager. Unread-session navigation keeps the last scrolled session id as
 * a cursor between calls.
 */
package com.normevex.jiochatapp.ui.fragments;

import com.normevex.jiochatapp.config.Directory;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalnetix.cinclient.brokers.JioMoneyBroker;
import com.dalnetix.util.CinHelper;
import com.android.api.ui.DialogFactory;
import com.android.api.ui.swipelistview.BaseSwipeListViewListener;
import com.android.api.upload.NetworkUtils;
import com.android.api.utils.FinLog;
import com.android.api.utils.android.DipPixUtil;
import toast.ToastUtils;
import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.lang.TimeUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.analytics.Analytics;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.manager.QRCodeManager;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.MessageInfo;
import com.normevex.jiochatapp.model.RCSGroup;
import app.config2.ActiveUser;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.chat.SessionTypingTimer;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.receiver.ShortCutReceiver;
import com.normevex.jiochatapp.receiver.avchat.AudioVideoUnreadNotificationReceiver;
import com.normevex.jiochatapp.ui.activitys.CallRecordActivity;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.InviteFriendsActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.MoreActivity;
import com.normevex.jiochatapp.ui.activitys.SettingActivity;
import com.normevex.jiochatapp.ui.activitys.chat.PpSessionListActivity;
import com.normevex.jiochatapp.ui.activitys.contact.PersonalCardActivity;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonShopActivity;
import com.normevex.jiochatapp.ui.activitys.group.CreateGroupActivity;
import com.normevex.jiochatapp.ui.activitys.payments.CheckAndLinkPaymentsActivity;
import com.normevex.jiochatapp.ui.activitys.payments.ProgressDialogMananger;
import com.normevex.jiochatapp.ui.activitys.payments.WalletListActivity;
import com.normevex.jiochatapp.ui.adapters.chat.SessionsListRecyclerAdapter;
import com.normevex.jiochatapp.ui.adapters.chat.SessionsListRecyclerAdapter.VideocallListener;
import com.normevex.jiochatapp.ui.listener.ToolbarActionModeCallback;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.navigation.NavBarMenuItem;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.ui.viewsupport.MaterialSearchView;
import com.normevex.jiochatapp.ui.viewsupport.PopupMenuWindow;
import com.normevex.jiochatapp.ui.viewsupport.PopupMenuWindow.OnPopMenuItemClickListener;
import com.normevex.jiochatapp.utils.ActivityJumper;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Registered as the click listener for the floating action buttons; onClick dispatches on the view
 * id, so a new button needs a matching branch there.
 */
public class SessionListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * ***************************** Constants ***********************************
     */
    private static final String TAG = "SessionListFragment";
    /**
     * Delay before a throttled contacts reload runs: loadContactsForSearchAsync posts
     * refreshContactsRunnable this many milliseconds after an accepted request.
     */
    private static final int REFRESH_LIST_REFRESH_DELAY = 3_500;
    private static final int REFRESH_LIST_REFRESH_SHORT_DELAY = 200;
    /**
     * Throttle window shared by non-immediate list refreshes and contact reloads: a request within
     * 2,500 ms of the last accepted one is dropped. For example, if one is accepted at t=10,000, a
     * call at 11,000 is ignored and a call at 12,600 is accepted.
     */
    private static final int REFRESH_LIST_REQUEST_DELAY = 2_500;
    /**
     * ***************************** Variables declaration ***********************************
     */
    private final int MENU_ITEM_TAG_SESSION_NAME = 1;
    /**
     * Tags passed as the last argument of addMenuItem in performSessionAction and setPinToTop, so
     * the popup item listener can tell rows apart; the values must stay distinct.
     */
    private final int MENU_ITEM_TAG_CREATE_SHORTCUT = 2;
    private final int MENU_ITEM_TAG_PIN_TO_TOP = 3;
    private final int MENU_ITEM_TAG_DELETE = 4;
    private final int MENU_ITEM_TAG_CANCEL = 5;
    /**
     * When false, session refresh broadcasts are not applied right away; the fragment is marked as
     * in background so onResume refreshes it later.
     */
    public boolean mInSessionList = true;
    SessionsListRecyclerAdapter mAdapter;
    /**
     * Set through setSelectedSession before the popup or action-mode handlers run;
     * performSessionAction, setPinToTop and onAttachItemClicked dereference it without a null
     * check.
     */
    RCSSession mSelectedSession;
    RCSSession mVideoSession;
    RCSSession mAudioSession;
    View mSessionListViewLayout;
    /**
     * Starts as a synchronized list, but updateSessionList replaces the reference with the
     * manager's own list, while init() copies into whatever list is held at that time.
     */
    List<RCSSession> mSessionDisplayList = Collections.synchronizedList(new ArrayList<RCSSession>());
    /**
     * View used by getBitmapFromView to snapshot an avatar when a group or type-4 session has no
     * stored portrait image for its shortcut icon.
     */
    View mSessionView;
    private View mEmptyView;
    /**
     * Guards init() so the session list is loaded once; onReceive clears it when no adapter exists
     * yet so the next init run reloads.
     */
    private boolean isInit;
    private ProgressDialog mLoadingInviteDialog;
    /**
     * While true, broadcasts that would refresh the list defer the work instead, so the list does
     * not change under the user's finger.
     */
    private boolean mInScrolling = false;
    private MaterialSearchView mSearchView;
    /**
     * One typing timer per peer user id; NOTIFY_TYPING reuses an existing entry and reschedules
     * it, and sessionTypingChanged cancels and removes it.
     */
    private Map<Long, SessionTypingTimer> mSessionTypingTimers = new HashMap<Long, SessionTypingTimer>();
    Handler mRefreshListHandler = new Handler();
    List<Object> searchItemList = new ArrayList<Object>();
    private Handler mHandler = new Handler();
    boolean mContactClick = false;
    private boolean mNewSingleChatClick = false;
    private boolean mNewGroupClick = false;
    private boolean mMakeACall = false;
    /**
     * Id of the call button pressed while the contact permission was being requested, so the right
     * call type opens after the result; -1 means none is pending.
     */
    private int mFabActionCall = -1;
    /**
     * Set just before the account-registration check is sent, so the response broadcast is acted
     * on only when this fragment asked for it; the handler clears it again.
     */
    private boolean IsCheckJMAccountRegisteredFromMoreFragment = false;
    private AppBarLayout mAppBarLayout;
    private TabLayout mTabLayout;
    /**
     * Records that a refresh was skipped while the list was hidden or scrolling; onResume then
     * forces an immediate refresh and clears it.
     */
    private boolean isSessionFragmentInBackground = false;
    /**
     * Cleared at the start of every onReceive call and set only for NOTIFY_LANGUAGE_CHANGE, so it
     * reflects whether the latest broadcast was a language change.
     */
    boolean isLanguageChanged = false;
    /**
     * A single runnable instance is reused so refreshList can remove a queued copy from the
     * executor before adding it again, keeping at most one copy waiting in the queue.
     */
    private Runnable mRefreshListRunnable = new RefreshListRunnable3(this);
    /**
     * Time in milliseconds of the last accepted non-immediate refresh; starting at 0 lets the
     * first request pass the throttle.
     */
    private long flag = 0;
    RecyclerView mSessionsRecyclerView;
    /**
     * Same throttle timestamp as flag, but for contact reloads in loadContactsForSearchAsync.
     */
    private long contactsflag = 0;
    private Runnable refreshContactsRunnable = new RefreshContactsRunnable(this);
    private Timer mTimer;
    private ActionMode mActionMode;
    private Runnable mInItRunnable = new InitSessionListRunnable(this);
    /**
     * Recreated with ten threads in createView, with any previous pool shut down first, and shut
     * down and nulled in onDestroy. Each execute call catches RejectedExecutionException, which a
     * shut-down pool throws.
     */
    private ThreadPoolExecutor mThreadPoolExecutor;
    private BaseSwipeListViewListener mBaseSwipeListViewListener = new SwipeListListener(this);
    private LinearLayoutManager linearLayoutManager;
    private View.OnClickListener mOnListItemClickListner = new ListItemClickListener3(this);
    private View.OnTouchListener mSearchTouchListener = new SearchTouchListener(this);
    /**
     * Cursor for scrollToNextItem: the id of the session the list was last scrolled to, or null
     * before any scroll.
     */
    private String lastScrolledSessionID = null;
    VideocallListener mVideoCallListener = new VideoCallClickListener(this);
    private OnPopMenuItemClickListener onPopMenuItemClickListener = new PopMenuItemClickHandler(this);
    PopupMenuWindow popMenuWindowView;
    private Toolbar mToolbar;
    /**
     * Static, so it is shared by every instance of this fragment. refreshList does nothing unless
     * it is true and resets it to false afterwards, so callers set it just before calling.
     */
    private static boolean mNeedToRefresh;
    /**
     * Current search text; volatile because it is read from background result callbacks in
     * refreshUI and from openSession on the UI thread.
     */
    private volatile String mSearchedContent;
    /**
     * Refreshed in init, onResume and onClick; the permission and call paths cast it to Activity,
     * so it must be the hosting activity.
     */
    private Context mContext;
    protected Dialog mSaveProgressDialog;
    private CustomSearchView navSearchView;
    /**
     * ***************************** Constructor declaration ***********************************
     */
    public SessionListFragment() {
    }

    /**
     * Does nothing until the nav bar layout exists; otherwise it installs a new nav bar listener
     * bound to this fragment.
     */
    private void setTitleListener() {
        if (navBarLayout == null) {
            return;
        }
        navBarLayout.setNavBarMenuListener(new NavBarMenuListener4(this));
    }

    /**
     * Skips when the nav bar or the activity is missing, because getString needs an attached
     * fragment.
     */
    private void setTitle() {
        if (navBarLayout == null || getActivity() == null) {
            return;
        }
        String title = getString(R.string.common_chat);
        navBarLayout.setTitleText(title);
    }

    /**
     * Replaces the displayed list with the manager's current list, resets and publishes the unread
     * count, then posts the adapter update to the UI thread. The UI step runs only once an adapter
     * exists and the fragment is attached.
     */
    final  void updateSessionList() {
        // Makes sure the fragment takes part in the options menu, so onCreateOptionsMenu runs.
        setHasOptionsMenu(true);

        if (RcsAppContext.instance.getGroupMessageManager() != null) {
            mSessionDisplayList = RcsAppContext.instance.getGroupMessageManager().getSessionsDisplayed();
            if (mSessionDisplayList != null && mAdapter != null) {
                RcsAppContext.instance.getGroupMessageManager().resetUnreadCount();
                RcsAppContext.instance.getGroupMessageManager().notifyUnreadCountChange();

                if (getActivity() != null)
                    getActivity().runOnUiThread(new UpdateSessionListRunnable(this));
            }
        }
    }

    /**
     * Runs a rebuild on the pool only when mNeedToRefresh is set. An immediate request skips the
     * throttle; otherwise a request within REFRESH_LIST_REQUEST_DELAY of the last accepted one is
     * dropped.
     */
    public void refreshList(boolean immediate) {
        if (mNeedToRefresh) {
            // An open action mode refers to a selected row, which a rebuild may move or remove, so
            // it is closed first.
            if (mActionMode != null) {
                mActionMode.finish();
            }

            if (immediate) {
                try {
                    // Removing first drops a copy that is still queued, so bursts of requests
                    // leave at most one copy waiting; a copy already running is not affected.
                    mThreadPoolExecutor.remove(mRefreshListRunnable);
                    mThreadPoolExecutor.execute(mRefreshListRunnable);
                } catch (RejectedExecutionException e) {
                    FinLog.logException(e);
                }
            } else {
                // Worked case: flag=20,000 and now=21,000 gives 1,000, which is not above 2,500,
                // so nothing runs; at now=23,000 the difference is 3,000, the refresh runs and
                // flag becomes 23,000.
                if (System.currentTimeMillis() - flag > REFRESH_LIST_REQUEST_DELAY) {
                    flag = System.currentTimeMillis();
                    try {
                        mThreadPoolExecutor.remove(mRefreshListRunnable);
                        mThreadPoolExecutor.execute(mRefreshListRunnable);
                    } catch (RejectedExecutionException e) {
                        FinLog.logException(e);
                    }
                }
            }
            // Cleared whether or not a rebuild was queued, so a throttled request is dropped, not
            // postponed.
            mNeedToRefresh = false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_session_list;
    }

    @Override
    protected boolean registerReceiver() {
        return true;
    }

    /**
     * Dispatches on the broadcast action string; every action handled here must also be added in
     * setBroadcaseFilter, or it never arrives.
     */
    @Override
    public void onReceive(String action, int error, Bundle data) {
        isLanguageChanged = false;

        // A broadcast arriving before the adapter exists forces a fresh init run, with isInit
        // cleared so init() does not return early.
        if (mAdapter == null) {
            isInit = false;

            try {
                mThreadPoolExecutor.execute(mInItRunnable);
            } catch (RejectedExecutionException e) {
                FinLog.logException(e);
            }

        }

        // Code 1048577 asks for an immediate refresh and 1048580 for none. Any other code
        // refreshes through the throttle when the list is visible and not scrolling; otherwise the
        // refresh is deferred to onResume.
        if ("NOTIFY_SESSION_LIST_REFRESH".equals(action)) {
            mNeedToRefresh = true;

            if (error == 1048577) {
                refreshList(true);

            } else if (error != 1048580) {
                if (!mInScrolling && mInSessionList) {

                    refreshList(false);

                    isSessionFragmentInBackground = false;
                } else {
                    isSessionFragmentInBackground = true;
                }
            }

            // Reset here as well, because branches that skip refreshList would otherwise leave the
            // shared static flag set.
            mNeedToRefresh = false;
            return;
        }

        // When the list is hidden or scrolling, mNeedToRefresh stays true, so the next refreshList
        // call from any path performs the rebuild.
        if ("NOTIFY_GROUP_LIST_REFRESH_UI".equals(action)) {
            mNeedToRefresh = true;

            if (!mInScrolling && mInSessionList) {
                refreshList(false);
                mNeedToRefresh = false;
            }
            return;
        }

        if ("NOTIFY_SET_DND_RESULT".equals(action)) {
            setTitle();
            return;
        }
        //语音播放模式改变
        if ("NOTIFY_VOICE_PLAY_MODE_CHANGE".equals(action)) {
            // Assumes the host is MainActivity; the nav bar listener is reinstalled only while the
            // session tab is the current tab.
            if (((MainActivity) getActivity()).getCurrentTabIndex() == MainActivity.TABHOST_SESSION)
                setTitleListener();
            return;
        }

        //语言修改
        if (action.equals("NOTIFY_LANGUAGE_CHANGE")) {
            // Marking the fragment as in background makes onResume rebuild the list with the new
            // language. Adapter rows are redrawn now only when refreshPublicSessionName reports a
            // change.
            isLanguageChanged = true;
            isSessionFragmentInBackground = true;
            if (RcsAppContext.instance.getGroupMessageManager() != null && RcsAppContext.instance.getGroupMessageManager().refreshPublicSessionName()) {

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            return;
        }

        //系统联系人变化
        if (action.equals("NOTIFY_SYS_CONTACT_CHANGE")) {
            // Contacts used by search are reloaded only for code 1048579, and through the
            // throttled, delayed path.
            if (error == 1048579) {
                loadContactsForSearchAsync();
            }
            return;
        }
        //正在输入通知
        if (action.equals("NOTIFY_TYPING")) {
            // Finds the first displayed session whose peer id matches the typing user; ids of zero
            // or below are ignored.
            long uId = data.getLong("user_id");
            if (uId <= 0) {
                return;
            }
            RCSSession mSession = null;
            for (RCSSession model : mSessionDisplayList) {
                if (model.getPeerId() == uId) {
                    mSession = model;
                    break;
                }
            }

            // Typing from a blacklisted contact is not shown.
            if (mSession != null && mSession.isBlackListedContact()) {
                return;
            }

            if (mSession != null) {
                mSession.setTyping(true);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (mSessionTypingTimers != null) {
                    // Reusing the existing timer reschedules it, so repeated typing events extend
                    // one indicator instead of starting several timers.
                    SessionTypingTimer mTypingTimer = mSessionTypingTimers.get(uId);
                    if (mTypingTimer == null) {
                        mTypingTimer = new SessionTypingTimer(mSession, this);
                        mSessionTypingTimers.put(uId, mTypingTimer);
                    }
                    mTypingTimer.schedule();
                }
            }
            return;
        }

        //取消正在打字
        if ("NOTIFY_TYPING_CANCLE".equals(action)) {
            // Clearing the indicator goes through sessionTypingChanged, the same path that removes
            // the timer.
            long uId = data.getLong("user_id");
            if (uId > 0) {
                sessionTypingChanged(uId);
            }
            return;
        }

        if("NOTIFY_GET_INVITE_REFERRAL_CODE".equals(action)){
            dismissLoadingInviteDialog();
            return;
        }
        // Closes the waiting dialog and reports success only for code 1048579; any other code
        // shows the failure toast.
        if ("NOTIFY_INVITE_BY_SMS".equals(action)) {
            dismissWaitingDialog();
            if (1048579 == error) {
                ToastUtils.showShortToast(getActivity(), R.string.select_contact_invite_success);
            } else {
                ToastUtils.showShortToast(getActivity(), R.string.select_contact_invite_failure);
            }
            return;
        }

        // The progress dialog is hidden for every response. The result is used only if this
        // fragment sent the request: on code 1048579, a status of "success", in any letter case,
        // opens the link-account flow, and any other status opens sign-up.
        if (action.equals("NOTIFY_EVENT_JIOMONEY_CHECK_JIOMONEY_USER_ACCOUNT")) {
            ProgressDialogMananger.hideProgressDialg();
            if(IsCheckJMAccountRegisteredFromMoreFragment){
                if(error == 1048579) {
                    String status = data.getString("status");
                    Intent intent = new Intent(getActivity(), CheckAndLinkPaymentsActivity.class);
                    if (status.equalsIgnoreCase("success")) {
                        intent.putExtra("status", "linkaccount");
                    } else {
                        intent.putExtra("status", "signup");
                    }
                    startActivity(intent);
                }else{
                    ProgressDialogMananger.hideProgressDialg();
                    Toast.makeText(getContext(),getContext().getString(R.string.error_server_error),Toast.LENGTH_SHORT).show();
                }
                IsCheckJMAccountRegisteredFromMoreFragment=false;
            }
        }

        // After the client logs on, the host activity rebuilds its channel shortcut.
        if (action.equals("NOTIFY_CINCLIENT_LOGON")) {
            if(getActivity()!=null){
                ((MainActivity)getActivity()).refreshChannelShortcut();
            }
        }
    }


    /**
     * Subscribes to every action handled in onReceive; the action strings must match exactly,
     * including the spelling of NOTIFY_TYPING_CANCLE.
     */
    @Override
    protected void setBroadcaseFilter(IntentFilter intentfilter) {
        intentfilter.addAction("NOTIFY_SESSION_LIST_REFRESH");
        intentfilter.addAction("NOTIFY_GROUP_LIST_REFRESH_UI");
        intentfilter.addAction("NOTIFY_SET_DND_RESULT");
        intentfilter.addAction("NOTIFY_VOICE_PLAY_MODE_CHANGE");
        intentfilter.addAction("NOTIFY_LANGUAGE_CHANGE");
        intentfilter.addAction("NOTIFY_SYS_CONTACT_CHANGE");
        intentfilter.addAction("NOTIFY_TYPING");
        intentfilter.addAction("NOTIFY_TYPING_CANCLE");
        intentfilter.addAction("NOTIFY_INVITE_BY_SMS");
        intentfilter.addAction("NOTIFY_GET_INVITE_REFERRAL_CODE");
        intentfilter.addAction("NOTIFY_EVENT_JIOMONEY_CHECK_JIOMONEY_USER_ACCOUNT");
        intentfilter.addAction("NOTIFY_CINCLIENT_LOGON");
    }

    /**
     * Stops and forgets the typing timer for this user, then posts the UI update through mHandler.
     * Nothing happens while the fragment is detached, so the timer entry stays in the map in that
     * case.
     */
    public void sessionTypingChanged(long userId) {
        if (getActivity() != null) {
            SessionTypingTimer mTypingTimer = mSessionTypingTimers.get(userId);
            if (mTypingTimer != null)
                mTypingTimer.cancle();
            mSessionTypingTimers.remove(userId);
            mHandler.post(new TypingClearedRunnable(this));
        }
    }

    /**
     * Builds a new executor and timer and shuts down or cancels any earlier ones, so recreating
     * the view does not keep old threads running. It requires the host to be MainActivity, because
     * it takes the toolbar, app bar and tabs from there.
     */
    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, View layout, Bundle savedInstanceState) {
        if (mThreadPoolExecutor != null) {
            mThreadPoolExecutor.shutdown();
        }
        // Tasks submitted after this point run on these ten threads; init() relies on this pool
        // already existing.
        mThreadPoolExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(10);
        mToolbar = ((MainActivity) getActivity()).getToolbar();
        mAppBarLayout = ((MainActivity) getActivity()).getAppBarLayout();
        mTabLayout = ((MainActivity) getActivity()).getTabsLayout();
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        layout.findViewById(R.id.rl_custom_search).setVisibility(View.GONE);

        mEmptyView = layout.findViewById(R.id.rl_empty_view);
        layout.findViewById(R.id.custom_no_data).setBackgroundResource(R.drawable.ic_session_list);
        mSessionListViewLayout = layout.findViewById(R.id.rl_global_lay_v);
        mSessionsRecyclerView = layout.findViewById(R.id.session_list_rv);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mSessionsRecyclerView.setLayoutManager(linearLayoutManager);
        mSessionsRecyclerView.setItemAnimator(new DefaultItemAnimator());


    }

    /**
     * Registers the video-call listener on the adapter class and starts loading sessions on the
     * pool. Loading starts only when the group message manager is available.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        SessionsListRecyclerAdapter.setVideoCallListener(mVideoCallListener);
        SessionsListRecyclerAdapter.setVideoCallListener(mVideoCallListener);
        if (RcsAppContext.instance.getGroupMessageManager() != null)
            try {
                mThreadPoolExecutor.execute(mInItRunnable);
            } catch (RejectedExecutionException e) {
                FinLog.logException(e);
            }

        DipPixUtil.dip2px(getActivity(), 160f);

        mContext = getActivity();

    }

    /**
     * Hides this fragment's nav bar and keeps its search view for the search paths.
     */
    @Override
    public void initTitle(NavBarLayout navBarLayout) {
        setTitle();
        setNavBarLayoutvisiable(View.GONE);
        navSearchView =navBarLayout.getSearchView();

    }

    /**
     * Builds the overflow menu from fixed item ids and then inflates the menu resource on top. The
     * extra item is added only when the USE_HANDSET preference is true, and it is added disabled
     * so it works as an indicator. Any failure is logged so the menu cannot crash the screen.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            menu.add(Menu.NONE, 2131363521, Menu.NONE, R.string.group_broadcast_message);
            menu.add(Menu.NONE, 2131363530, Menu.NONE, 2131755504);
            menu.add(Menu.NONE, 2131363550, Menu.NONE, 2131755873);
            menu.add(Menu.NONE, 2131363560, Menu.NONE, 2131755677);
            menu.add(Menu.NONE, 2131363569, Menu.NONE, 2131756535);
            menu.add(Menu.NONE, 2131363533, Menu.NONE, 2131755533);
            // Disabled indicator item while the handset mode is in use
            if (RcsAppContext.instance.getSettingsManager().getPreferences().getBoolean("USE_HANDSET", false)) {
                menu.add(Menu.NONE, 2131363566, Menu.NONE, 2131756349).setEnabled(false);
            }
            inflater.inflate(2131623941, menu);

            super.onCreateOptionsMenu(menu, inflater);
        } catch (Exception e) {
            FinLog.logException(e);
        }
    }

    /**
     * Closes the FAB menu first, then dispatches on the item id. It returns false for every item,
     * so the event is not reported as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ((MainActivity) getActivity()).dismissFabMenu();
        switch (item.getItemId()) {
            case 2131363498:
                startActivity(new Intent(getActivity(), CallRecordActivity.class));
                break;
            // Without contact permission it records mContactClick, so onRequestPermissionsResult
            // can open the contacts view once the user answers.
            case 2131363517:
                if (!PermissionUtils.checkContactPermission(getContext())) {
                    mContactClick = true;
                    PermissionUtils.requestContactPermission(getActivity());

                } else {
                    Analytics.getDraviNo().setInitiationPoint("Contact List");
                    Intent intent = new Intent(getActivity(), ChatSelectorActivity.class);
                    intent.putExtra("DISPLAY_MODE", "CONTACTS");
                    getActivity().startActivity(intent);
                }
                break;
            // Opens the group-style picker with request code 4, whose result onActivityResult
            // turns into a chat with phone numbers only.
            case 2131363519:
                BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),
                        null, 300L, 100L, 1003L, 3001001003L, 0, 1L);
                selectContact(1, 4);
                break;
            case 2131363520:
                createNewGroup();
                break;
            // Opens the broadcast chat composer: peer id 0 with chat type 1.
            case 2131363521:
                BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),
                        null, 300L, 100L, 1002L, 3001001002L, 0, 1L);
                ActivityJumper.intoChat(getActivity(), 0L, 1, null, false, -1L);
                break;
            case 2131363523:
                startNewChat();
                break;
            case 2131363530:
                Analytics.getProfileEvents().setInviteScreen(false);
                startActivity(new Intent(getActivity(), InviteFriendsActivity.class));
                break;
            case 2131363533:
                startActivity(new Intent(getActivity(), MoreActivity.class));
                break;
            case 2131363542:
                jioMoneyPaymentsPage();
                break;
            // The scan starts only when checkOfflineToast returns false and the camera permission
            // is held; otherwise the permission is requested, and onRequestPermissionsResult
            // starts the scan on grant.
            case 2131363550:

                if (!ChatTextFormatter.checkOfflineToast(getActivity())) {
                    if (PermissionUtils.checkCameraPermission(getContext()))
                    {
                        Analytics.getProfileEvents().setQRinit("Chats 3-Dot Menu");
                        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),
                                null, 400L, 101L, 1000L, 4001011000L, 0, 1L);
                        QRCodeManager manager = new QRCodeManager(this);
                        manager.scanQRCodeFromContactList(QRCodeManager.ALL_CODE_TYPES);
                    }else {
                        PermissionUtils.requestCameraPermission(getActivity());
                    }

                }
                break;
            case 2131363555:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case 2131363560:
                Analytics.getProfileEvents().myProfile("3-Dot Menu View Profile");
                gotoPersonalCard();
                break;
            case 2131363563:
                openStickerStore();
                break;

            // The voice assistant is refused during an active call and without a network
            // connection. An alert dialog already showing on the activity is closed before the
            // command starts.
            case 2131363569:
                if (RcsAppContext.instance.isCallActive() || RcsAppContext.instance.isInCall()) {
                    ToastUtils.showShortToast(getActivity(), "Voice-assistant can’t be activated during an active call");
                } else {
                    if (RcsAppContext.getNetworkMonitor().isNetworkConnected()) {
                        if (((MainActivity) getActivity()).mAlertDialog != null && ((MainActivity) getActivity()).mAlertDialog.isShowing()) {
                            ((MainActivity) getActivity()).mAlertDialog.dismiss();
                        }
                        Analytics.getProfileEvents().setAssitantInit("3 Dot Menu");
                        ((MainActivity) getActivity()).handleVoiceCommand();
                    } else
                        ToastUtils.showShortToast(getActivity(), R.string.error_network_has_not_been_activated);
                }
                break;
        }
        return false;
    }

    /**
     * Needs network. An active account opens the wallet list. Otherwise it sends a registration
     * check and shows progress; onReceive handles the reply only because
     * IsCheckJMAccountRegisteredFromMoreFragment is set here.
     */
    final void jioMoneyPaymentsPage() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showLongToast(getContext(), R.string.error_network_has_not_been_activated);
            return;
        }
        if (RcsAppContext.instance != null) {
            if (RcsAppContext.instance.getSelfContact() != null) {
                RcsAppContext.instance.getSelfContact().getUserId();
                TimeUtils.DD_MM_YYYY_format(System.currentTimeMillis());
            }

        }

        // Expects the app context to hold an active user object; its active field decides which
        // path is taken.
        ActiveUser mUserAccount = RcsAppContext.instance.getActiveUser();
        boolean status = mUserAccount.active;
        if (status) {
            startActivity(new Intent(getActivity(), WalletListActivity.class));
        } else {

            IsCheckJMAccountRegisteredFromMoreFragment = true;
            //Check whether the user has a JioMoney account or not.
            RcsAppContext.instance.getMainListener().sendCinMessage(JioMoneyBroker.CheckIsUserJioMoneyAccountRegistered(mUserAccount.mobileNum));
            ProgressDialogMananger.showProgress(getContext());
        }
    }

    /**
     * Records mNewSingleChatClick while permission is requested so the result handler can
     * continue. With permission, it opens the single-contact picker with request code 1.
     */
    final void startNewChat() {
        if(!PermissionUtils.checkContactPermission(RcsAppContext.instance.getContext()))
        {
            mNewSingleChatClick = true;
            PermissionUtils.requestContactPermission((Activity)mContext);
        }else {
            BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),
                    null, 300L, 100L, 1000L, 3001001000L, 0, 1L);
            selectContact(0, 1);
        }
    }

    /**
     * Same pattern as startNewChat, but opens the group picker with request code 2; exceptions
     * raised here are caught.
     */
    final void createNewGroup() {
        try {
            if(!PermissionUtils.checkContactPermission((Activity)mContext))
            {
                mNewGroupClick = true;
                PermissionUtils.requestContactPermission((Activity)mContext);
            }else {
                BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),
                        null, 300L, 100L, 1001L, 3001001001L, 0, 1L);
                selectContact(1, 2);
            }
        }catch ( Exception e){

        }
    }

    private void createVideoRoom() {
        Analytics.getVideoRoomEvents().createRoom("Plus Icon- Chats Tab");
        ActivityJumper.intoVideoRoomEligibilityCheckActivity(getActivity(), null, Action.NEW_ROOM);
    }

    /**
     * The button id is kept in mFabActionCall so the same call type opens after the permission
     * result.
     */
    private void makeACall(int buttonId) {
        if(!PermissionUtils.checkContactPermission((Activity)mContext))
        {
            mMakeACall = true;
            mFabActionCall = buttonId;
            PermissionUtils.requestContactPermission((Activity)mContext);
        }
        else
        {
            openMakeACall(buttonId);
        }

    }
    /**
     * Only the voice-call button sets IS_CALL_TYPE_AUDIO to true; any other id opens the picker
     * for video calls.
     */
    private void openMakeACall(int  buttonId)
    {
        Intent intent = new Intent();
        intent.setClass((Activity) mContext, ChatSelectorActivity.class);
        intent.putExtra("DISPLAY_MODE", "CALL_CONTACTS");
        if (buttonId == R.id.fab_make_voice_call) {
            intent.putExtra("IS_CALL_TYPE_AUDIO", true);
        } else {
            intent.putExtra("IS_CALL_TYPE_AUDIO", false);
        }

        startActivity(intent);
    }


    /**
     * Only RESULT_OK results are handled, and the request code matches the one passed to
     * selectContact.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode)
            switch (requestCode) {
                case 1:
                    if (data == null)
                        return;
                    ArrayList<ContactItemViewModel> contactsListData = (ArrayList<ContactItemViewModel>) data.getSerializableExtra("data");
                    if (contactsListData != null && contactsListData.size() > 0) {
                        ContactItemViewModel cModel = contactsListData.get(0);
                        FinLog.d(TAG, "SingleChat UserId : " + cModel.id + " and UserName : " + cModel.name);
                        int chatType = 0;
                        // Chat type starts at 0, becomes 2 when modelType is 1, and becomes 6 for
                        // a robot id, which wins over the group case. For example, a robot contact
                        // with modelType 1 opens with type 6.
                        if (cModel.modelType == 1) {
                            chatType = 2;
                        }
                        if (CinHelper.isRobot(cModel.id)) {
                            chatType = 6;
                        }
                        ActivityJumper.intoChat(getActivity(), cModel.id, chatType, cModel.telnum, false, -1L);
                    }
                    break;
                case 2:
                    if (data == null)
                        return;
                    // Collects every selected id and opens the group-creation screen with type
                    // 4100 and a default name built from the user's own display name.
                    ArrayList<ContactItemViewModel> contactsListGroup = (ArrayList<ContactItemViewModel>) data.getSerializableExtra("data");
                    ArrayList<Long> userIdList = new ArrayList<Long>();
                    if (contactsListGroup != null && contactsListGroup.size() > 0) {
                        for (ContactItemViewModel model : contactsListGroup) {
                            userIdList.add(model.id);
                        }
                        String groupName = getString(R.string.menu_item_title_group_chat_name_prefix_new,
                                RcsAppContext.instance.getSelfContact().getDisplayName());
                        Intent groupIntent = new Intent(getActivity(), CreateGroupActivity.class);
                        groupIntent.putExtra("type", 4100);
                        groupIntent.putExtra("list", userIdList);
                        groupIntent.putExtra("name", groupName);
                        startActivity(groupIntent);
                    }

                    break;
                case 3:
                    ArrayList<ContactItemViewModel> contactsGrp = (ArrayList<ContactItemViewModel>) data.getSerializableExtra("data");
                    if ( contactsGrp!= null && contactsGrp.size() > 0) {
                        ArrayList<Long> users = new ArrayList<Long>();
                        ArrayList<String> numbers = new ArrayList<String>();
                        for (int i = 0; i < contactsGrp.size(); ++i) {
                            ContactItemViewModel cModel = contactsGrp.get(i);
                            // Contacts with a positive id join as users; the others join by phone
                            // number when they have one, and contacts with neither are skipped.
                            if (cModel.id > 0) {
                                users.add(cModel.id);
                            } else if (!TextUtils.isEmpty(cModel.telnum))
                                numbers.add(cModel.telnum);
                        }
                        ActivityJumper.intoMultipleChat(getActivity(), users, numbers);
                    }
                    break;

                case 4:
                    // Only phone numbers are used here, and no chat opens when none of the
                    // selected contacts has one.
                    ArrayList<ContactItemViewModel> mContactsList = (ArrayList<ContactItemViewModel>) data.getSerializableExtra("data");

                    if (mContactsList != null && mContactsList.size() > 0) {
                        if (mContactsList != null && mContactsList.size() > 0) {
                            ArrayList<String> numbers = new ArrayList<String>();
                            for (int i = 0; i < mContactsList.size(); ++i) {
                                ContactItemViewModel cModel = mContactsList.get(i);
                                if (cModel != null && !TextUtils.isEmpty(cModel.telnum)) {
                                    numbers.add(cModel.telnum);
                                }
                            }
                            if (numbers.size() > 0)
                                ActivityJumper.intoMultipleChat(getActivity(), null, numbers);
                        }
                    }
                    break;

            }
    }

    final void gotoPersonalCard() {
        Intent intent = new Intent(getActivity(), PersonalCardActivity.class);
        startActivity(intent);

    }

    final void openStickerStore() {
        startActivity(new Intent(getActivity(), EmoticonShopActivity.class));
    }

    /**
     * Recovers mContext if it was lost, because the permission paths cast it to Activity.
     */
    @Override
    public void onClick(View v) {

        if (mContext == null && getActivity() != null )
        {
            mContext = getActivity();
        }
        if (v.getId() == R.id.fab_new_single_chat) {
            startNewChat();
        } else if (v.getId() == R.id.fab_new_group_chat) {
            createNewGroup();
        } else if (v.getId() == R.id.fab_make_voice_call) {
            makeACall(R.id.fab_make_voice_call);
        } else if (v.getId() == R.id.fab_make_video_call) {
            makeACall(R.id.fab_make_video_call);
        } else if (v.getId() == R.id.fab_new_video_call) {
            createVideoRoom();
        }
    }

    /**
     * Drops any pending reload and posts one now, bypassing the throttle and the delay.
     */
    public synchronized void loadContactsForSearchAsyncNow() {
        mHandler.removeCallbacks(refreshContactsRunnable);
        mHandler.post(refreshContactsRunnable);
    }

    /**
     * The first call in a 2,500 ms window posts a reload 3,500 ms later; later calls in that
     * window are ignored. For example, a call at t=0 runs at 3,500, and a call at 2,000 adds
     * nothing.
     */
    private synchronized void loadContactsForSearchAsync() {
        if (System.currentTimeMillis() - contactsflag > REFRESH_LIST_REQUEST_DELAY) {
            contactsflag = System.currentTimeMillis();
            mHandler.postDelayed(refreshContactsRunnable, REFRESH_LIST_REFRESH_DELAY);
        }
    }

    /**
     * Leaves search mode: it restores the plain title, shows the search icon and the session list
     * again, and clears the search bar.
     */
    @Override
    public void onBackArrowClicked() {

        navBarLayout.setSearchableTitle(false, this);
        navBarLayout.getNavItem(R.id.menu_item_search_bar).setVisible(View.VISIBLE);
        mSessionListViewLayout.setVisibility(View.VISIBLE);
        navBarLayout.resetSearchBar();
    }

    /**
     * Search mode is inferred from the search icon being hidden; it returns false when that nav
     * item does not exist.
     */
    public boolean isSearchBarVisible() {
        NavBarMenuItem item = navBarLayout.getNavItem(R.id.menu_item_search_bar);

        if (item != null) {
            return !item.isVisible();
        }
        return false;
    }

    public boolean isActionModeActive() {
        if (mAdapter != null) {
            return mAdapter.isActionModeActive();
        }
        return false;
    }

    public void performBackPressed() {
        onBackArrowClicked();
    }

    /**
     * Starts an action mode only when none is active, so a repeated long-press does not stack
     * modes. obj must be an RCSSession, because it is cast for the callback.
     */
    @Override
    public void toggleActionMode(boolean show, Object obj) {
        if (show) {
            if (mActionMode == null) {
                mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode
                        (new ToolbarActionModeCallback(getActivity(), this, false, (RCSSession) obj));
            }
        } else {

            if (mActionMode != null)
                mActionMode.finish();

        }
    }


    /**
     * finish() alone does not clear the reference; clearing it here lets toggleActionMode start a
     * new mode later.
     */
    @Override
    public void setNullToActionMode() {
        if (mActionMode != null) {
            mActionMode = null;
        }
    }

    /**
     * The name is filled only for type-4 sessions, from their public account, and is used for
     * analytics. After any item, the selection is cleared and the action mode closed.
     */
    @Override
    public void onAttachItemClicked(MenuItem item) {
        String name = "";
        if (mSelectedSession.getSessionType() == 4) {
            name = mSelectedSession.getPublicAccount().getName();
        }

        switch (item.getItemId()) {
            case R.id.menu_item_create_shortcut:
                Analytics.getHomePageEvents().createShortcut(name, mSelectedSession.getSessionType());

                // From Android 8.0 (O) the ShortcutManager path is used. Older versions use
                // the launcher broadcast.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    createDynamicShortcut(mSelectedSession);
                else
                    createShortcut(mSelectedSession);
                break;
            // Analytics records the pin state before setupTop changes it.
            case R.id.menu_item_send_msg_top:
                Analytics.getHomePageEvents().pinUnpinChat(mSelectedSession.isTop(),mSelectedSession.getSessionType(),"Chat Tab");
                RcsAppContext.instance.getGroupMessageManager().setupTop(mSelectedSession);
                break;
            case R.id.menu_item_delete:
                Analytics.getHomePageEvents().deleteChat(mSelectedSession.getSessionType(),name);
                // After hiding the session, notification type 23 is broadcast to the
                // unread-notification receiver.
                RcsAppContext.instance.getGroupMessageManager().hideSession(mSelectedSession);
                Intent intent = new Intent(getContext(), AudioVideoUnreadNotificationReceiver.class);
                intent.putExtra("notification_type", 23);
                getActivity().sendBroadcast(intent);
                break;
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

    public void resetActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
        }

    }

    /**
     * Adds this fragment's search listener on top of the base search handling.
     */
    @Override
    public void onSearchClicked() {
        super.onSearchClicked();
        enableSearchListener();
    }

    // Results are only shown if they still belong to the current search text
    private synchronized void refreshUI(String search, ArrayList<RCSSession> sList, List<MessageInfo> messageDisplayList, List<RCSGroup> groupList, List<ContactItemViewModel> contactList) {
        if (mSearchedContent == search)
            getActivity().runOnUiThread(new SearchResultUiRunnable(this,sList,contactList,groupList,messageDisplayList,search));
    }

    private void enableSearchListener() {
    }


    /**
     * The label depends on the current pin state: pinned sessions get "unpin", others "pin", both
     * with the same tag.
     */
    private void setPinToTop() {
        if (mSelectedSession.isTop()) {
            popMenuWindowView.addMenuItem(getResources().getString(R.string.conversation_unpin), 2, MENU_ITEM_TAG_PIN_TO_TOP);

        } else {
            popMenuWindowView.addMenuItem(getResources().getString(R.string.conversation_pin), 2, MENU_ITEM_TAG_PIN_TO_TOP);
        }
    }

    /**
     * Rebuilds the list right away if a refresh was skipped earlier. mNeedToRefresh is set first
     * because refreshList does nothing without it.
     */
    @Override
    public void onResume() {
        mContext = getActivity();
        ((MainActivity)getActivity()).refreshChannelShortcut();

        if (isSessionFragmentInBackground) {
            mNeedToRefresh = true;
            refreshList(true);
            isSessionFragmentInBackground = false;
        }
        super.onResume();
    }

    /**
     * Builds the long-press popup from the session type. Type 0 shows its name or mobile number, 1
     * the broadcast label, 2 and 6 the name, 4 the public account name, and 5 a fixed label. Every
     * type except 1 and 5 also gets a shortcut row and all but 5 a pin row. Delete and Cancel are
     * added for every type, and failures are logged.
     */
    public void performSessionAction(View view) {

        try {
            popMenuWindowView = new PopupMenuWindow(getActivity(), true);
            switch (mSelectedSession.getSessionType()) {
                case 0:

                    if (mSelectedSession.getName() != null) {
                        popMenuWindowView.addMenuItem(mSelectedSession.getName(), 4, MENU_ITEM_TAG_SESSION_NAME);
                    } else {
                        popMenuWindowView.addMenuItem(mSelectedSession.getMobileNumber(), 4, MENU_ITEM_TAG_SESSION_NAME);
                    }
                    popMenuWindowView.addMenuItem(getResources().getString(R.string.menu_item_create_shortcut), 2, MENU_ITEM_TAG_CREATE_SHORTCUT);
                    setPinToTop();
                    break;
                case 1:
                    popMenuWindowView.addMenuItem(getResources().getString(R.string.group_broadcast_message), 4, MENU_ITEM_TAG_SESSION_NAME);
                    setPinToTop();
                    break;
                case 2:
                case 6:
                    popMenuWindowView.addMenuItem(mSelectedSession.getName(), 4, MENU_ITEM_TAG_SESSION_NAME);
                    popMenuWindowView.addMenuItem(getResources().getString(R.string.menu_item_create_shortcut), 2, MENU_ITEM_TAG_CREATE_SHORTCUT);
                    setPinToTop();
                    break;
                case 4:
                    popMenuWindowView.addMenuItem(mSelectedSession.getPublicAccount().getName(), 4, MENU_ITEM_TAG_SESSION_NAME);
                    popMenuWindowView.addMenuItem(getResources().getString(R.string.menu_item_create_shortcut), 2, MENU_ITEM_TAG_CREATE_SHORTCUT);
                    setPinToTop();
                    break;
                case 5:
                    popMenuWindowView.addMenuItem(getResources().getString(2131756235), 4, MENU_ITEM_TAG_SESSION_NAME);
                    break;

            }
            popMenuWindowView.addMenuItem(getString(R.string.menu_item_delete_session), 3, MENU_ITEM_TAG_DELETE);
            popMenuWindowView.addMenuItem(getString(R.string.CANCEL), 1, MENU_ITEM_TAG_CANCEL);
            popMenuWindowView.setItemListener(onPopMenuItemClickListener);
            popMenuWindowView.showAtLocation(view);

        } catch (Exception e)
        {
            FinLog.logException(e);
        }
    }


    /**
     * Android 8.0 and later path: it pins a launcher shortcut through ShortcutManager instead of
     * the legacy broadcast. Sessions with neither a positive peer id nor a mobile number are
     * skipped.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createDynamicShortcut(RCSSession mSelectedSession) {
        // Add dynamic shortcuts.
        Bitmap bmp = null;
        String name = "";
        Icon dynamicShortcutIcon = null;
        try {
            Intent launchIntent = new Intent();
            int sessionType = mSelectedSession.getSessionType();
            long uId = RcsAppContext.instance.getSelfContact().getUserId();
            // Every shortcut carries the peer id, the shortcut action and a SESSION_TYPE extra
            // that tells the launcher activity which chat to open.
            if (mSelectedSession.getPeerId() > 0 || !TextUtils.isEmpty(mSelectedSession.getMobileNumber())) {
                launchIntent.putExtra("user_id", mSelectedSession.getPeerId());
                launchIntent.setAction("com.normevex.jiochatapp.shortcut");
                switch (sessionType) {
                    case 0:
                    // Type 6 sessions share the single-chat path and are stored as SESSION_TYPE 0.
                    case 6:
                        // The icon comes from the cached avatar file with rounded corners when one
                        // exists; otherwise the default single avatar resource is used.
                        if (mSelectedSession.getContact().getPortraitCrc() != null) {
                            Bitmap iconBitmap = getImage(mSelectedSession.getPeerId(), mSelectedSession.getContact().getPortraitCrc());
                            if (iconBitmap != null)
                                bmp = BitmapUtils.getRoundedCornerBitmap(iconBitmap, 400f, null);
                        }

                        if (bmp != null)
                            dynamicShortcutIcon = Icon.createWithBitmap(bmp);
                        else
                            dynamicShortcutIcon = Icon.createWithResource(getContext(), R.drawable.avatar_default_single);

                        launchIntent.putExtra("SESSION_TYPE", 0);
                        if (mSelectedSession.getName() != null) {
                            name = mSelectedSession.getName();
                        } else {
                            name = mSelectedSession.getMobileNumber();
                        }
                        break;
                    case 2:
                        launchIntent.putExtra("SESSION_TYPE", 2);
                        if (mSelectedSession.getGroup().portraitId != null) {
                            Bitmap iconBitmap = getImage(mSelectedSession.getPeerId(), mSelectedSession.getGroup().portraitId);
                            if (iconBitmap != null)
                                bmp = BitmapUtils.getRoundedCornerBitmap(iconBitmap, 400f, null);
                        }

                        // For groups, a snapshot of the session row's avatar is the second choice
                        // before the fixed resource.
                        if (bmp == null) {
                            bmp = getBitmapFromView(mSessionView);
                        }

                        if (bmp != null)
                            dynamicShortcutIcon = Icon.createWithBitmap(bmp);
                        else
                            dynamicShortcutIcon = Icon.createWithResource(getContext(), 2131233255);

                        if (mSelectedSession.getName() != null) {
                            name = mSelectedSession.getName();
                        } else {
                            name = mSelectedSession.getMobileNumber();
                        }
                        break;
                    case 5:
                        launchIntent.putExtra("SESSION_TYPE", 5);
                        dynamicShortcutIcon = Icon.createWithResource(getContext(), 2131233293);

                        if (mSelectedSession.getPublicAccount().getName() != null) {
                            name = mSelectedSession.getPublicAccount().getName();
                        } else {
                            name = mSelectedSession.getMobileNumber();
                        }
                        break;
                    case 4:
                        if (mSelectedSession.getPublicAccount().getPortraitId() != null) {
                            Bitmap iconBitmap = getImage(mSelectedSession.getPeerId(), mSelectedSession.getPublicAccount().getPortraitId());
                            if (iconBitmap != null) {
                                bmp = BitmapUtils.getRoundedCornerBitmap(iconBitmap, 400f, null);

                            }
                        }

                        if (bmp == null)
                            bmp = getBitmapFromView(mSessionView);

                        if (bmp != null)
                            dynamicShortcutIcon = Icon.createWithBitmap(bmp);
                        else
                            dynamicShortcutIcon = Icon.createWithResource(getContext(), 2131233293);

                        launchIntent.putExtra("SESSION_TYPE", 4);
                        launchIntent.setAction("com.normevex.jiochatapp.shortcut");
                        launchIntent.putExtra("public_account_id", mSelectedSession.getPublicAccount().getPublicId());
                        if (mSelectedSession.getPublicAccount().getName() != null) {
                            name = mSelectedSession.getPublicAccount().getName();
                        } else {
                            name = mSelectedSession.getMobileNumber();
                        }
                        break;
                }

                // SINGLE_TOP with CLEAR_TOP brings an existing task instance forward instead of
                // stacking a new copy.
                launchIntent.setFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                //Here Component name should be the launcher Activity
                PackageManager packageManager
                        = RcsAppContext.instance.getContext().getPackageManager();

                try {
                    PackageInfo appInfo
                            = packageManager.getPackageInfo
                            (RcsAppContext.instance.getContext().getPackageName(), 0);

                    // Targets the ShortcutLauncher activity inside this package. If the package
                    // lookup fails, the intent keeps no component and the error is only logged.
                    launchIntent.setComponent(new ComponentName(
                            appInfo.packageName,
                            appInfo.packageName + ".ShortcutLauncher"));


                } catch (Exception e) {
                    FinLog.d(e.toString());
                }
                launchIntent.putExtra("selfUserID", uId);
                launchIntent.putExtra(Intent.EXTRA_SHORTCUT_DUPLICATE, false);

                ShortcutManager shortcutManager = getContext().getSystemService(ShortcutManager.class);

                boolean isShortCutAlreadyAvailable = false;

                // Shortcut ids are the peer id as text, so a pinned shortcut with the same id
                // counts as already added and only a toast is shown.
                List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
                for(ShortcutInfo shortcutInfo : pinnedShortcuts) {

                    if(shortcutInfo.getId().equals(String.valueOf(mSelectedSession.getPeerId()))) {
                        isShortCutAlreadyAvailable = true;

                        String alreadyAddedMessage = "";

                        // An empty name is replaced by a single space in the "already added"
                        // message, so the format always gets an argument.
                        if(!TextUtils.isEmpty(name))
                            alreadyAddedMessage = String.format(getActivity().getString(R.string.create_shortcut_already_added),name);
                        else
                            alreadyAddedMessage = String.format(getActivity().getString(R.string.create_shortcut_already_added)," ");


                        Toast.makeText(getContext(),
                                alreadyAddedMessage,
                                Toast.LENGTH_SHORT).show();

                        break;
                    }
                }

                if(!isShortCutAlreadyAvailable)
                {

                    if (shortcutManager.isRequestPinShortcutSupported()) {
                        // The short label is the session or account name, falling back to the
                        // mobile number.
                        ShortcutInfo pinShortcutInfo =
                                new ShortcutInfo.Builder(getContext(), String.valueOf(mSelectedSession.getPeerId()))
                                        .setIcon(dynamicShortcutIcon)
                                        .setIntent(launchIntent)
                                        .setShortLabel(name)
                                        .build();

                        // The shortcut receiver is notified once the shortcut has been pinned
                        Intent pinnedShortcutCallbackIntent =
                                shortcutManager.createShortcutResultIntent(pinShortcutInfo);

                        // The result intent is routed to ShortCutReceiver with the label, which is
                        // notified after the user accepts the pin.
                        pinnedShortcutCallbackIntent.setClass(getContext(), ShortCutReceiver.class);

                        pinnedShortcutCallbackIntent.putExtra("shorcutLabel", name);
                        // FLAG_UPDATE_CURRENT with request code 0 means each new request replaces
                        // the extras of the previous pending intent.
                        PendingIntent successCallback = PendingIntent.getBroadcast(
                                getActivity(),
                                0,
                                pinnedShortcutCallbackIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                        shortcutManager.requestPinShortcut(pinShortcutInfo,
                                successCallback.getIntentSender());
                    }else
                    {
                        Toast.makeText(getContext(),
                                getString(R.string.create_shortcut_disabled),
                                Toast.LENGTH_SHORT).show();
                    }

                }

            }

        } catch (Throwable e) {
            if(getContext()!=null)
                Toast.makeText(getContext(),
                        getString(R.string.create_shortcut_disabled),
                        Toast.LENGTH_SHORT).show();

            FinLog.e(TAG,"createDynamicShortcut() - error");
        }

    }


    /**
     * Pre-8.0 path: it builds the same launch intent and sends it to the launcher in an
     * INSTALL_SHORTCUT broadcast with a name and an icon. The icon is a bitmap when one is found,
     * otherwise a resource.
     */
    public void createShortcut(RCSSession mSelectedSession) {
        Intent intent = null;
        Bitmap bmp = null;
        intent = new Intent();
        try {

            Intent launchIntent = new Intent();
            int sessionType = mSelectedSession.getSessionType();
            long uId = RcsAppContext.instance.getSelfContact().getUserId();
            if (mSelectedSession.getPeerId() > 0 || !TextUtils.isEmpty(mSelectedSession.getMobileNumber())) {

                launchIntent.putExtra("user_id", mSelectedSession.getPeerId());
                launchIntent.setAction("com.normevex.jiochatapp.shortcut");
                switch (sessionType) {
                    case 0:
                    case 6:
                        if (mSelectedSession.getContact().getPortraitCrc() != null) {
                            Bitmap iconBitmap = getImage(mSelectedSession.getPeerId(), mSelectedSession.getContact().getPortraitCrc());
                            if (iconBitmap != null)
                                bmp = BitmapUtils.getRoundedCornerBitmap(iconBitmap, 400f, null);
                        }

                        if (bmp != null)
                            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bmp);//添加图片
                        else
                            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getActivity(), R.drawable.avatar_default_single));//添加图片


                        launchIntent.putExtra("SESSION_TYPE", 0);
                        if (mSelectedSession.getName() != null) {
                            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, mSelectedSession.getName());//添加名称
                        } else {
                            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, mSelectedSession.getMobileNumber());//添加名称
                        }
                        break;
                    case 2:
                        launchIntent.putExtra("SESSION_TYPE", 2);
                        if (mSelectedSession.getGroup().portraitId != null) {
                            Bitmap iconBitmap = getImage(mSelectedSession.getPeerId(), mSelectedSession.getGroup().portraitId);
                            if (iconBitmap != null)
                                bmp = BitmapUtils.getRoundedCornerBitmap(iconBitmap, 400f, null);
                        }

                        if (bmp == null) {
                            bmp = getBitmapFromView(mSessionView);
                        }

                        if (bmp != null)
                            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bmp);//添加图片
                        else
                            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getActivity(), 2131233255));//添加图片

                        if (mSelectedSession.getName() != null) {
                            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, mSelectedSession.getName());//添加名称
                        } else {
                            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, mSelectedSession.getMobileNumber());//添加名称
                        }
                        break;
                    case 5:
                        launchIntent.putExtra("SESSION_TYPE", 5);
                        launchIntent.setAction("com.normevex.jiochatapp.shortcut");

                        // Type 5 always uses the fixed resource icon and never a bitmap.
                        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getActivity(), 2131233293));//添加图片

                        if (mSelectedSession.getPublicAccount().getName() != null) {
                            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, mSelectedSession.getPublicAccount().getName());//添加名称
                        } else {
                            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, mSelectedSession.getMobileNumber());//添加名称
                        }
                        break;
                    case 4:
                        if (mSelectedSession.getPublicAccount().getPortraitId() != null) {
                            Bitmap iconBitmap = getImage(mSelectedSession.getPeerId(), mSelectedSession.getPublicAccount().getPortraitId());
                            if (iconBitmap != null)
                                bmp = BitmapUtils.getRoundedCornerBitmap(iconBitmap, 400f, null);
                        }

                        if (bmp == null)
                            bmp = getBitmapFromView(mSessionView);

                        if (bmp != null)
                            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bmp);//添加图片
                        else
                            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getActivity(), 2131233293));//添加图片


                        launchIntent.putExtra("SESSION_TYPE", 4);
                        launchIntent.setAction("com.normevex.jiochatapp.shortcut");

                        launchIntent.putExtra("public_account_id", mSelectedSession.getPublicAccount().getPublicId());
                        if (mSelectedSession.getPublicAccount().getName() != null) {
                            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, mSelectedSession.getPublicAccount().getName());//添加名称
                        } else {
                            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, mSelectedSession.getMobileNumber());//添加名称
                        }
                        break;
                }

                launchIntent.setFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                //Here Component name should be the launcher Activity
                PackageManager packageManager
                        = RcsAppContext.instance.getContext().getPackageManager();

                try {
                    PackageInfo appInfo
                            = packageManager.getPackageInfo
                            (RcsAppContext.instance.getContext().getPackageName(), 0);

                    launchIntent.setComponent(new ComponentName(
                            appInfo.packageName,
                            appInfo.packageName + ".ShortcutLauncher"));


                } catch (Exception e) {
                    FinLog.d(e.toString());
                }
                launchIntent.putExtra("selfUserID", uId);
                // The launcher receives the launch intent as EXTRA_SHORTCUT_INTENT;
                // EXTRA_SHORTCUT_DUPLICATE false asks it not to add a second copy.
                intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
                intent.putExtra(Intent.EXTRA_SHORTCUT_DUPLICATE,

                        false);


                intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                //发送广播
                RcsAppContext.instance.getContext().sendBroadcast(intent);

            }

        } catch (Exception e) {
            FinLog.logException(e);
        }

    }

    /**
     * Returns the decoded avatar for a user and portrait id, or null when the file does not exist.
     * On SDK levels above 25 the file in the avatar thumbnail directory is used instead of the
     * full-name path.
     */
    private Bitmap getImage(long mUserId, String mProtraitId) {

        File tempFile = null;
        String profilePicName = DirectoryBuilder.getAvatarFullFileName(mUserId, mProtraitId, true);
        tempFile = new File(profilePicName);
        if (Build.VERSION.SDK_INT > 25)
            tempFile = new File(DirectoryBuilder.getDirectoryPath(RcsAppContext.instance.getContext(), Directory.DIR_AVATAR_THUMB), DirectoryBuilder.getAvatarFileNameWithExtention(mUserId, mProtraitId));
        if (tempFile != null && tempFile.exists()) {
            return BitmapFactory.decodeFile(tempFile.getAbsolutePath());
        }

        return null;
    }

    /**
     * Dismisses the session popup and the adapter's profile dialog, so neither stays attached to a
     * window after the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (popMenuWindowView != null && popMenuWindowView.isShowing()) {
            popMenuWindowView.dismiss();
        }
        if (mAdapter != null) {
            Dialog profileDialog = mAdapter.getProfileDialog();
            if (profileDialog != null && profileDialog.isShowing()) {
                profileDialog.dismiss();
            }
        }
    }

    /**
     * Scrolls to the first row and makes it the cursor for scrollToNextItem, whether or not it has
     * unread messages.
     */
    public final void scrollSessionToTop()
    {
        if(mSessionsRecyclerView!=null && mSessionsRecyclerView.getAdapter()!=null && mSessionsRecyclerView.getAdapter().getItemCount()>0)
        {
            mSessionsRecyclerView.smoothScrollToPosition(0);
            lastScrolledSessionID = ((SessionsListRecyclerAdapter)mSessionsRecyclerView.getAdapter()).getItem(0).getSessionId();
        }
    }

    // Scrolls to the next session with unread messages after the last one scrolled to, wrapping around
    @SuppressLint("NewApi")
    public final void scrollToNextItem( ) {


        // Walks the rows in order: with no cursor it picks the first unread row; otherwise it
        // picks the first unread row after the cursor. For unread A, C, D at 0, 2, 3, with B at 1
        // read, successive calls land on 0, 2, 3, then wrap to 0.
        if(mSessionsRecyclerView!=null && mSessionsRecyclerView.getAdapter()!=null && mSessionsRecyclerView.getAdapter().getItemCount()>0)
        {

            RCSSession session;
            String sessionId ;
            int firstUnreadItem = -1;
            int currentItem = -1;
            boolean isCurrentItemReached = false;

            for(int j=0;j<mSessionsRecyclerView.getAdapter().getItemCount();j++)
            {
                session =((SessionsListRecyclerAdapter)mSessionsRecyclerView.getAdapter()).getItem(j);

                if(session.getUnreadCount()>0)
                {
                    if(firstUnreadItem==-1)
                    {
                        firstUnreadItem = j;
                    }

                    sessionId = session.getSessionId();
                    String lastSessionId = lastScrolledSessionID;
                    if(lastScrolledSessionID==null)
                    {
                        lastScrolledSessionID = sessionId;
                        currentItem = j;
                        break;
                    }else
                    if(lastScrolledSessionID!=null)
                    {
                        if(isCurrentItemReached)
                        {
                            currentItem = j;
                            lastScrolledSessionID = sessionId;
                            isCurrentItemReached = false;
                            break;
                        }else
                        if(sessionId.equalsIgnoreCase(lastSessionId))
                        {
                            isCurrentItemReached = true;
                        }
                    }
                }else
                if(lastScrolledSessionID!=null && session.getSessionId().equalsIgnoreCase(lastScrolledSessionID))
                    isCurrentItemReached = true;

            }

            // The cursor was found but no unread row followed it, so the search wraps to the first
            // unread row.
            if(isCurrentItemReached && firstUnreadItem!=-1)
            {
                currentItem = firstUnreadItem;
                lastScrolledSessionID = ((SessionsListRecyclerAdapter)mSessionsRecyclerView.getAdapter()).getItem(currentItem).getSessionId();
            }

            if(currentItem!=-1 && linearLayoutManager!=null) {
                // Offset 0 puts the chosen row at the top of the list, unlike the smooth scroll
                // used for position 0.
                linearLayoutManager.scrollToPositionWithOffset(currentItem, 0);
            }
        }
    }

    /**
     * Snapshots the avatar area of the given row through its drawing cache and scales it to 200.
     * If something fails, it returns what was assigned last, which is null when the failure came
     * before the cache was read.
     */
    Bitmap getBitmapFromView(View v) {
        Bitmap returnedBitmap = null;
        try {
            RelativeLayout relativeLayout = v.findViewById(R.id.rlt_avatar_session_list);

            relativeLayout.setDrawingCacheEnabled(true);
            relativeLayout.buildDrawingCache();
            returnedBitmap = relativeLayout.getDrawingCache();

            returnedBitmap = BitmapUtils.getScaleDownBitmap(returnedBitmap,200f,true);
        } catch (Exception e)
        {
            FinLog.logException(e);
        }
        return returnedBitmap;
    }

    public void dismissChannelActionPopup() {
        removeSelection();
    }

    public void setSelectedSession(RCSSession mSelectedSession) {
        this.mSelectedSession = mSelectedSession;
    }

    /**
     * Copies the manager's sessions into the held list once per isInit cycle; an empty manager
     * list leaves the current contents in place. It then refreshes contact data and the unread
     * count and posts the adapter setup to the UI thread, which needs an attached activity.
     */
    final void init() {
        if (!isInit && RcsAppContext.instance.getGroupMessageManager() != null) {
           List<RCSSession> sessionsList = RcsAppContext.instance.getGroupMessageManager().getSessionsDisplayed();
            if (sessionsList != null && !sessionsList.isEmpty()) {
                mSessionDisplayList.clear();
                mSessionDisplayList.addAll(sessionsList);
            }
            RcsAppContext.instance.getGroupMessageManager().updateSessionDisplayedContacts();

            RcsAppContext.instance.getGroupMessageManager().resetUnreadCount();
            RcsAppContext.instance.getGroupMessageManager().notifyUnreadCountChange();
            isInit = true;

            getActivity().runOnUiThread(new InitUiRunnable(this));
        }
    }


    final void disableSearchListener()
    {
    }
    /**
     * The invite loading dialog is created once and reused; show is skipped if it is already
     * visible.
     */
    public void showLoadingInviteDialog(){
        if(mLoadingInviteDialog ==null){
            mLoadingInviteDialog = DialogFactory.createIndeterminateProgressDialog(getActivity(),null, getActivity().getResources().getString(R.string.loading_invite_dialog), false, false, null);
        }
        if(!mLoadingInviteDialog.isShowing()){
            mLoadingInviteDialog.show();
        }
    }
    public void dismissLoadingInviteDialog(){
        if (mLoadingInviteDialog != null&&mLoadingInviteDialog.isShowing()) {
            mLoadingInviteDialog.dismiss();
        }
    }
    /**
     * Type 0 opens the single picker, any other type the group picker. The selection limit is the
     * group maximum minus one, for example 256 becomes 255. For request code 4 the limit becomes
     * the daily free SMS quota instead, with a negative quota treated as 0.
     */
    final void selectContact(int type, int requestCode) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent();
        if (type == 0)
            intent.setClass(RcsAppContext.instance.getContext(), ChatSelectorActivity.class);
        else
            intent.setClass(RcsAppContext.instance.getContext(), CreateGroupSelectorActivity.class);

        intent.putExtra("picker_selection_type", type);
        intent.putExtra("picker_count_limit", RcsAppContext.instance.getSettingsManager().getUserSetting().getGroupMaxCount() - 1);
        if (requestCode == 4) {
            intent.putExtra("picker_contact_type", 6);
        } else {
            intent.putExtra("picker_contact_type", 0);
        }
        if (type == 0) {
            intent.putExtra("picker_hide_group", false);
        } else {
            if (requestCode == 4) {
                int mMaxSmsNumber = (int) RcsAppContext.instance.getSettingsManager().getUserSetting().getFreeSmsDayQuota();
                if (mMaxSmsNumber < 0){
                    mMaxSmsNumber = 0;
                }
                intent.putExtra("picker_count_limit", mMaxSmsNumber);
                intent.putExtra("is_show_select_all", true);
            } else {
                intent.putExtra("picker_count_limit", RcsAppContext.instance.getSettingsManager().getUserSetting().getGroupMaxCount() - 1);
            }
            // Group-style pickers hide the assistant entry.
            intent.putExtra("picker_hide_normevexAssistant", true);
        }
        if (requestCode == 2) {
            intent.putExtra("is_show_select_all", true);
            Analytics.getMessageEvents().setScreenName("Home Page Plus Icon");
        }

        startActivityForResult(intent, requestCode);
    }
    /**
     * Opens the chat with the session's peer id, type and mobile number.
     */
    public void inviteNonJCUser(RCSSession mSession,boolean isShownDialog) {
        ActivityJumper.intoChat(getActivity(), mSession.getPeerId(), mSession.getSessionType(), mSession.getMobileNumber(), false, -1L);
    }
    /**
     * The waiting dialog is created once and reused; the SMS invite result in onReceive dismisses
     * it.
     */
    public void showWaitingDialog(){
        if(mSaveProgressDialog==null){
            mSaveProgressDialog = DialogFactory.createIndeterminateProgressDialog(getActivity(),null, getActivity().getString(R.string.progress_dialog_message), false, true, null);
        }
        if(!mSaveProgressDialog.isShowing()){
            mSaveProgressDialog.show();
        }
    }
    public void dismissWaitingDialog(){
        if(mSaveProgressDialog!=null && mSaveProgressDialog.isShowing()){
            mSaveProgressDialog.dismiss();
        }
    }
    public void onChatSelected() {

    }
    final  void showNotExistToast() {

        ToastUtils.showLongToast(getActivity(), R.string.chat_not_exit);
    }
    /**
     * Opens the group only if the group manager still knows its id; otherwise it shows the "does
     * not exist" toast.
     */
    final  void goToGroupChat(RCSGroup group) {
        if (group == null || RcsAppContext.instance.getGroupManager().getGroupById(group.groupId) == null) {
            showNotExistToast();
        } else {
            ActivityJumper.intoChat(getActivity(), group.groupId, 2, null, false, -1L, null);
        }
    }

    /**
     * Looks the contact up by phone number first and then by user id. The open flag passed to
     * intoChat is true when the contact is not an active user, and robots open with type 6 instead
     * of 0.
     */
    final  void goToChat(ContactItemViewModel model) {
        TContact contact = RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(model.telnum);
        if (contact == null)
            contact = RcsAppContext.instance.getSessionManager().getContactByUserId(model.id);
        if (contact == null) {
            showNotExistToast();
        } else {
            if (CinHelper.isRobot(model.id)) {

                ActivityJumper.intoChat(getActivity(), model.id, 6, model.telnum,
                        (contact != null && !contact.isActiveUser()), -1L, null);
            } else {
                ActivityJumper.intoChat(getActivity(), model.id, 0, model.telnum,
                        (contact != null && !contact.isActiveUser()), -1L, null);
            }
        }
    }

    /**
     * Peer id -1 marks the entry that opens the separate session list screen instead of a chat.
     * Search text is passed to the chat only when the session was opened from search.
     */
    final  void openSession(RCSSession session, boolean isSearch, long messageId) {
        if (session != null && session.getPeerId() == -1L) {
            Intent intent = new Intent(getActivity(), PpSessionListActivity.class);
            getActivity().startActivity(intent);
        } else if (session != null) {
            Bundle bundle = new Bundle();
            bundle.putString("SEARCHED_TEXT", isSearch ? mSearchedContent : null);
            ActivityJumper.intoChat(getActivity(), session.getPeerId(), session.getSessionType(), session.getMobileNumber(), false, messageId, bundle);
        }
        if (session != null && (session.getSessionType() == 0 || session.getSessionType() == 2)) {
            Analytics.getMessageEvents().chatWindowEvent(session.getSessionType(), "Chat Tab");
        }

        if (session != null && session.getSessionType() == 4) {
            Analytics.getChannelEvents().setOpenScreen("Chats Tab");
        }



    }

    /**
     * Hides the soft keyboard for the window of the given view; a null view is ignored.
     */
    public void hideKeyboard(View v) {
        if (v != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }



    /**
     * Stops the pool and the timer and drops them, so work still queued or scheduled is not
     * started after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(mThreadPoolExecutor !=null)
        {
            mThreadPoolExecutor.shutdown();
            mThreadPoolExecutor = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A camera grant starts the QR scan the menu asked for; a denial shows a dialog pointing
        // to the settings.
        if(requestCode==PermissionUtils.REQUEST_CAMERA)
        {
            if (grantResults.length > 0) {

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),
                            null, 400L, 101L, 1000L, 4001011000L, 0, 1L);
                    QRCodeManager manager = new QRCodeManager(this);
                    manager.scanQRCodeFromContactList(QRCodeManager.ALL_CODE_TYPES);

                }else
                {
                    PermissionUtils.createSettingDialog(getActivity(),getResources().getString(R.string.camera_permission_denied),R.drawable.ic_camera);
                }
            }

        }else
        if(requestCode==PermissionUtils.REQUEST_CONTACT)
        {


            if (grantResults.length > 0) {

                // A grant is stored in the common settings and reported with a client message, but
                // only when the common setting object exists.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && RcsAppContext.instance.getSettingsManager().getCommonSetting()!=null) {
                    RcsAppContext.instance.getSettingsManager().getCommonSetting().setContactPermissionFlag(true);
                    RcsAppContext.instance.getMainListener().sendCinMessage(PermissionUtils.createCinMessage((byte) -120));
                }

                // The pending action resumes whether the contact permission was granted or denied.
                // Only the first pending flag, in the order below, is handled and cleared.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    || grantResults[0] == PackageManager.PERMISSION_DENIED)
                {
                    if(mContactClick)
                    {
                        mContactClick = false;
                        Intent intent = new Intent(getActivity(), ChatSelectorActivity.class);
                        intent.putExtra("DISPLAY_MODE", "CONTACTS");
                        getActivity().startActivity(intent);
                    }else
                    if(mNewSingleChatClick)
                    {
                        mNewSingleChatClick = false;
                        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),
                                null, 300L, 100L, 1000L, 3001001000L, 0, 1L);
                        selectContact(0, 1);
                    }else
                    if(mNewGroupClick)
                    {
                            mNewGroupClick=false;
                        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),
                                null, 300L, 100L, 1001L, 3001001001L, 0, 1L);
                        selectContact(1, 2);
                    }else if(mMakeACall){
                        mMakeACall = false;
                        openMakeACall(mFabActionCall);
                        mFabActionCall  = -1;
                    }
                }

            }

        }
    }
}
