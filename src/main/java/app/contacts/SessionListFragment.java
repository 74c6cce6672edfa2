/*
 * Shows the chat session list tab. Sessions come from the session manager on RcsAppContext, and
 * loadSessions copies them into the synchronized sessionList. UiUpdateTask instances run on a
 * ten-thread executor, on the main-thread handler or through runOnUiThread. Broadcasts arriving in
 * onReceive set refreshPending and call refreshSessions, which limits non-forced refreshes to one
 * per 2500 ms; typing notices start per-user timers kept in typingTimers. A selected session opens
 * a support action mode whose menu items hide the session, pin a launcher shortcut or toggle its
 * flag. The new-chat and call entries check a permission first, park the request in static pending
 * flags when it is missing and resume it in onDataReceived; picker results return through
 * handleActivityResult under the request code openPicker used.
 */
package app.contacts;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.emoji2.text.u_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.PublicDAO;
import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.chat.SessionTimerHolder;
import com.normevex.jiochatapp.receiver.ShortCutReceiver;
import com.normevex.jiochatapp.receiver.avchat.AudioVideoUnreadNotificationReceiver;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.group.CreateGroupActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import androidx.appcompat.view.ActionMode;
import app.chat.InputMimeUtils;
import app.chat.click.SessionListAdapter;
import app.chat.helper.ActivityUtils;
import app.contact.sync.ContactSyncHelper;
import app.core.DispatchTask;
import app.core.RcsAppContext;
import app.dispatch.PlatformHelper;
import app.icon.DefaultIconProvider;
import app.imaging.ImageUtils;
import com.normevex.jiochatapp.ui.activitys.payments.ProgressDialogMananger;
import app.session.PublicAccountReceiver;
import app.session.QrScanner;
import app.session.SessionManager;
import app.socket.AnalyticsTracker;
import toast.ToastUtils;
import util.StringUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Acts as the click listener for the new-chat and call entries handled in onClick, and as the
 * u_2.ActionModeOwner whose menu callbacks (onMenuItemSelected, clearSelection, onSearchClosed)
 * run against selectedSession and actionMode.
 */
public class SessionListFragment extends BaseFragment implements View.OnClickListener, u_2.ActionModeOwner {
    // set while a session list refresh has been requested
    public static boolean refreshPending;
    // actions waiting for the permission result
    public static boolean pendingOpenContacts;
    /**
     * Each of these flags is static, so it outlives a re-created fragment. onClick sets one when
     * the permission check fails, and onDataReceived for request code 7 clears it once it has
     * acted. The checks there form an else-if chain, so a single permission result handles only
     * the first flag set, in the order contacts, single chat, group chat, call.
     */
    public static boolean pendingSingleChat;
    public static boolean pendingGroupChat;
    public static boolean pendingCall;
    /**
     * Exists only between bindViews, which builds a fixed pool of 10 threads with a discard
     * policy, and onDestroy, which shuts it down and nulls it. Every submission in this class
     * first checks that it is non-null, not shut down and not terminating.
     */
    public ThreadPoolExecutor executor;
    /**
     * Cached host activity, refreshed in onStart, onResume and onClick. openCallContacts and the
     * permission requests use it as their context, so it must be set before either runs.
     */
    public FragmentActivity fragmentActivity;
    /**
     * Time of the last accepted system-contact change; further changes within 2500 ms of it are
     * ignored.
     */
    public long lastContactSyncTime;
    /**
     * Time of the last non-forced refresh submission; forced refreshes neither check nor update
     * it.
     */
    public long lastRefreshTime;
    /**
     * Wrapped by Collections.synchronizedList, which locks single calls but not iteration. The
     * bulk replace in loadSessions and the typing lookup in onReceive therefore hold the list's
     * own monitor for their whole pass.
     */
    public List sessionList;

    /**
     * -1 means no call is waiting. Otherwise it holds the view id of the audio or video entry, so
     * that after the permission result openCallContacts can tell which kind of call was asked for.
     */
    public int pendingCallType;
    /**
     * Set when a refresh notice arrives while active is false, or when the language changes.
     * onResume consumes it with a forced refresh.
     */
    public boolean needsRefresh;
    public RecyclerView recyclerView;
    /**
     * Decides whether a session-list notice in onReceive refreshes at once (true) or is deferred
     * to onResume through needsRefresh.
     */
    public boolean active = true;
    /**
     * Created in the constructor, so it posts to the thread that built the fragment. It carries
     * the UiUpdateTask(2) repaints and the delayed contact-sync task.
     */
    public final Handler handler;
    public SessionListAdapter adapter;
    /**
     * The session onMenuItemSelected acts on. It is read for its type before any branch, so it
     * must be set before a menu item arrives.
     */
    public RCSSession selectedSession;

    /**
     * Once true, loadSessions returns without doing anything. onResume clears it when the adapter
     * is missing or holds no sessions, so a later load can fill the list again.
     */
    public boolean sessionsLoaded;
    /**
     * A single long-lived instance, so refreshSessions can remove a still-queued copy from the
     * executor before resubmitting it.
     */
    public final UiUpdateTask refreshTask;
    public String pendingTitle;
    /**
     * The tiny-URL notice opens the share sheet only while this is true; that branch clears it
     * after handling, whether the link arrived or not.
     */
    public boolean inviteRequested;
    /**
     * Reset to false at the start of every onReceive call and set to true only while a
     * language-change notice is being handled.
     */
    public boolean languageChanged;
    public View emptyView;
    /**
     * Non-null while a selection action mode runs. toggleSelectionMode refuses to start a second
     * one while this is set, and onSearchClosed drops the reference without finishing the mode.
     */
    public ActionMode actionMode;
    public NpaLinearLayoutManager layoutManager;
    /**
     * The session the tab last jumped to (a double tap on the chats tab moves to the next unread
     * one after it; scrolling to the top sets it to the first).
     */
    public String lastUnreadSessionId;
    public View container;
    /**
     * Submitted to the executor from both onStart and onResume.
     */
    public final UiUpdateTask initialLoadTask;
    /**
     * Captured in onStart. The BuriedPointDAO updates in onClick and onDataReceived receive it.
     */
    public ContentResolver contentResolver;
    public MainMenuCallbacks menuCallbacks;
    /**
     * Posted on the handler 3500 ms after an accepted system-contact change.
     */
    public final UiUpdateTask delayedSyncTask;
    /**
     * Maps a user id, stored as a boxed Long, to its SessionTimerHolder. Entries are created in
     * onReceive for NOTIFY_TYPING and removed in cancelTyping.
     */
    public final HashMap typingTimers;

    public SessionListFragment() {
        new Handler();
        new ArrayList();
        handler = new Handler();
        typingTimers = new HashMap();
        // Synchronized wrapper so the executor threads writing in loadSessions and the receiver
        // reading in onReceive do not see a half-replaced list.
        this.sessionList = Collections.synchronizedList(new ArrayList());
        pendingCallType = -1;
        needsRefresh = false;
        languageChanged = false;
        inviteRequested = false;
        // The three long-lived tasks are built once here, so the same objects are reused on every
        // submission instead of new ones being created.
        refreshTask = new UiUpdateTask(this, 1);
        lastRefreshTime = 0;
        lastContactSyncTime = 0;
        delayedSyncTask = new UiUpdateTask(this, 3);
        initialLoadTask = new UiUpdateTask(this, 4);
        pendingTitle = null;
    }

    /**
     * Static and bound to one fragment. It runs at most once per load cycle: it skips when
     * sessionsLoaded is already true or when no session manager exists. An empty adapter makes the
     * manager refresh everything before the displayed sessions are read. After the copy it loads
     * missing contacts, recounts unread sessions, broadcasts the total under total_count, marks
     * the cycle done and, if the fragment is still attached, runs UiUpdateTask(5) on the UI
     * thread.
     */
    public static void loadSessions(SessionListFragment fragment) {
        if (!fragment.sessionsLoaded && RcsAppContext.instance.getGroupMessageManager() != null) {
            // An adapter with no sessions means nothing has been shown yet, so the manager
            // rebuilds its sessions before getSessionsDisplayed2 is read.
            if (fragment.adapter != null && fragment.adapter.sessions.size() == 0) {
                RcsAppContext.instance.getGroupMessageManager().refreshAll();
            }
            ArrayList list = RcsAppContext.instance.getGroupMessageManager().getSessionsDisplayed2();
            // An empty result leaves the previous contents of sessionList in place rather than
            // blanking the list.
            if (!list.isEmpty()) {
                synchronized (fragment.sessionList) {
                    fragment.sessionList.clear();
                    fragment.sessionList.addAll(list);
                }
            }
            RcsAppContext.instance.getGroupMessageManager().loadMissingContacts();
            RcsAppContext.instance.getGroupMessageManager().recalculateUnreadCounts();
            SessionManager sessionManager = RcsAppContext.instance.getGroupMessageManager();
            Bundle bundle = new Bundle();
            // Read only after recalculateUnreadCounts, so the broadcast carries the new count, not
            // the one from before this load.
            bundle.putInt("total_count", sessionManager.unreadSessionCount);
            RcsAppContext.instance.getBroadcast().sendNotify("NOTIFY_SESSION_UNREAD_COUNT_CHANGE", 1048581, bundle);
            // Set even when the fragment has been detached and the UI step below is skipped, so a
            // detached load is not retried until onResume clears the flag.
            fragment.sessionsLoaded = true;
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new UiUpdateTask(fragment, 5));
            }
        }
    }

    @Override
    public final void onMenuItemSelected(MenuItem menuItem) {
        // Filled only for public-account sessions (type 4) and sent as Channel_Name by the delete
        // and shortcut events; other types send no channel name.
        String channelName = "";
        if (selectedSession.getType() == 4) {
            channelName = selectedSession.getPublicAccount().getName();
        }
        switch (menuItem.getItemId()) {
            case R.id.menu_remove_session:
                AnalyticsTracker tracker = AnalyticsTracker.getLogger();
                int sessionType = selectedSession.getType();
                HashMap properties = tracker.buildProperties("Long_Press_Delete");
                properties.put("Session_Type", ActivityUtils.getChatTypeName(sessionType));
                if (sessionType == 4) {
                    properties.put("Channel_Name", channelName);
                }
                tracker.sendEvent("Long_Press_Delete", properties);
                // Hides the session in the manager, then sends an explicit broadcast to
                // AudioVideoUnreadNotificationReceiver with notification_type 23. getActivity()
                // must be attached for the send.
                RcsAppContext.instance.getGroupMessageManager().hideSession(this.selectedSession);
                Intent intent = new Intent(getContext(), AudioVideoUnreadNotificationReceiver.class);
                intent.putExtra("notification_type", 23);
                getActivity().sendBroadcast(intent);
                break;
            case R.id.menu_shortcut:
                AnalyticsTracker tracker24 = AnalyticsTracker.getLogger();
                int sessionType24 = selectedSession.getType();
                HashMap properties24 = tracker24.buildProperties("Create_Shortcut");
                properties24.put("Session_Type", ActivityUtils.getChatTypeName(sessionType24));
                if (sessionType24 == 4) {
                    properties24.put("Channel_Name", channelName);
                }
                tracker24.sendEvent("Create_Shortcut", properties24);
                // Pinned shortcuts through ShortcutManager need API 26 or higher; older platforms
                // fall back to the launcher install broadcast.
                if (Build.VERSION.SDK_INT >= 26) {
                    createDynamicShortcut(selectedSession);
                } else {
                    createLegacyShortcut(selectedSession);
                }
                break;
            case R.id.menu_focus_session:
                AnalyticsTracker logger = AnalyticsTracker.getLogger();
                // The flag is read and logged before toggleSessionFlag runs, so the analytics
                // event carries the state from before the change.
                Boolean sessionFlag = selectedSession.getSessionFlag();
                logger.trackPinToggle(selectedSession.getType(), "Chat Tab", sessionFlag);
                RcsAppContext.instance.getGroupMessageManager().toggleSessionFlag(selectedSession);
                break;
        }
        // Runs after every branch, including an unknown item id: the selection is cleared and the
        // action mode closed whatever was chosen.
        if (adapter != null) {
            adapter.clearSelection();
        }
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public final void hideLoading() {
        navBarLayout.setSearchVisible(false, this);
        navBarLayout.getNavItem(R.id.menu_search).setState(0);
        emptyView.setVisibility(View.VISIBLE);
        NavBarLayout navBarLayout = this.navBarLayout;
        CustomSearchView searchView = navBarLayout.searchView;
        if (searchView != null) {
            searchView.closeListener = null;
            navBarLayout.searchView = null;
        }
        if (navBarLayout.searchLayout != null) {
            navBarLayout.searchLayout = null;
        }
    }

    @Override
    public final void onDataReceived(Map map, int i2) {
        if (i2 == 0) {
            if (!map.containsValue(Boolean.FALSE)) {
                BuriedPointDAO.updateBuriedPoint(contentResolver, null, 400L, 101L, 1000L, 4001011000L, 0, 1L);
                new QrScanner(this).startScan(null);
                return;
            }
            PermissionUtils.showMessage(getActivity(), 2131232169, getResources().getString(R.string.av_call_permission_camera));
        } else if (i2 == 7) {
            // The grant is stored and a CinMessage is sent only when every permission was granted
            // and settings exist.
            if (!map.containsValue(Boolean.FALSE) && RcsAppContext.instance.getSettingsManager().getSettings() != null) {
                RcsAppContext.instance.getSettingsManager().getSettings().markContactPermissionGranted();
                RcsAppContext.instance.getMainListener().send(new CinMessage((byte) -120));
            }
            // The parked action below runs whether or not the permissions were granted; only the
            // grant bookkeeping above depends on the result.
            if (pendingOpenContacts) {
                pendingOpenContacts = false;
                Intent intent1 = new Intent(getActivity(), ChatSelectorActivity.class);
                intent1.putExtra("DISPLAY_MODE", "CONTACTS");
                requireActivity().startActivity(intent1);
            } else if (pendingSingleChat) {
                pendingSingleChat = false;
                BuriedPointDAO.updateBuriedPoint(contentResolver, null, 300L, 100L, 1000L, 3001001000L, 0, 1L);
                openPicker(0, 1);
            } else if (pendingGroupChat) {
                pendingGroupChat = false;
                BuriedPointDAO.updateBuriedPoint(contentResolver, null, 300L, 100L, 1001L, 3001001001L, 0, 1L);
                openPicker(1, 2);
            } else if (pendingCall) {
                pendingCall = false;
                openCallContacts(pendingCallType);
                // Reset after use, so a later call request starts from no stored type.
                pendingCallType = -1;
            }
        }
    }

    @Override
    public final void handleActivityResult(int i, int i2, Intent intent) {
        if (i2 == -1) {
            if (i == 1) {
                if (intent == null) {
                    return;
                }
                ArrayList arrayList = (ArrayList) intent.getSerializableExtra("data");
                if (arrayList != null && arrayList.size() > 0) {
                    // Only the first picked contact is used.
                    ContactItemViewModel contactItemViewModel = (ContactItemViewModel) arrayList.get(0);
                    long userId = contactItemViewModel.id;
                    // The chat type is derived from the contact model: modelType 1 gives 2,
                    // anything else gives 0, and an assistant id overrides either to 6. For
                    // example, modelType 1 with a non-assistant id opens type 2.
                    int i3 = contactItemViewModel.modelType == 1L ? 2 : 0;
                    if (CinHelper.isAssistant(userId)) {
                        i3 = 6;
                    }
                    FragmentActivity activity = getActivity();
                    // The picked id is passed as both the contact id and the user id, with the
                    // phone number in the display-name position.
                    NavigationUtils.openChatWithBundle(activity, contactItemViewModel.id, contactItemViewModel.id, i3, contactItemViewModel.telnum, false, -1L, null);
                }
            } else if (i == 2) {
                if (intent == null) {
                    return;
                }
                ArrayList arrayList2 = (ArrayList) intent.getSerializableExtra("data");
                ArrayList arrayList3 = new ArrayList();
                if (arrayList2 != null && arrayList2.size() > 0) {
                    for (int i4 = 0; i4 < arrayList2.size(); i4++) {
                        arrayList3.add(Long.valueOf(((ContactItemViewModel) arrayList2.get(i4)).id));
                    }
                    // The group's default name comes from a string resource filled with the user's
                    // own contact name. CreateGroupActivity receives it together with the picked
                    // ids and type 4100.
                    String string = getString(R.string.alert_create_conf_title,
                            RcsAppContext.instance.getSelfContact().getName());
                    Intent intent2 = new Intent(getActivity(), CreateGroupActivity.class);
                    intent2.putExtra("type", 4100);
                    intent2.putExtra("list", arrayList3);
                    intent2.putExtra("name", string);
                    startActivity(intent2);
                }
            } else if (i == 3) {
                ArrayList arrayList4 = (ArrayList) intent.getSerializableExtra("data");
                if (arrayList4 != null && arrayList4.size() > 0) {
                    ArrayList arrayList5 = new ArrayList();
                    ArrayList arrayList6 = new ArrayList();
                    // Splits the picks by id. A positive id goes to the user list; otherwise a
                    // non-empty phone number goes to the number list, and an entry with neither is
                    // dropped. For example, [id 42, id 0 with number 555] gives users [42] and
                    // numbers [555].
                    for (int i5 = 0; i5 < arrayList4.size(); i5++) {
                        ContactItemViewModel contactItemViewModel = (ContactItemViewModel) arrayList4.get(i5);
                        long userId = contactItemViewModel.id;
                        if (userId > 0) {
                            arrayList5.add(Long.valueOf(userId));
                        } else if (!TextUtils.isEmpty(contactItemViewModel.telnum)) {
                            arrayList6.add(contactItemViewModel.telnum);
                        }
                    }
                    NavigationUtils.openMultipleChat(getActivity(), arrayList5, arrayList6);
                }
            } else if (i == 4) {
                ArrayList arrayList7 = (ArrayList) intent.getSerializableExtra("data");
                if (arrayList7 != null && arrayList7.size() > 0 && arrayList7.size() > 0) {
                    ArrayList arrayList8 = new ArrayList();
                    // Only phone numbers are kept; null entries and entries without a number are
                    // skipped, and no chat opens if none remain.
                    for (int i6 = 0; i6 < arrayList7.size(); i6++) {
                        ContactItemViewModel contactItemViewModel = (ContactItemViewModel) arrayList7.get(i6);
                        if (contactItemViewModel != null && !TextUtils.isEmpty(contactItemViewModel.telnum)) {
                            arrayList8.add(contactItemViewModel.telnum);
                        }
                    }
                    if (arrayList8.size() > 0) {
                        NavigationUtils.openMultipleChat(getActivity(), null, arrayList8);
                    }
                }
            }
        }
    }

    @Override
    public final boolean isBroadcastEnabled() {
        return true;
    }

    @Override
    public final void onRefresh() {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    @Override
    public final void configureFilter(IntentFilter intentFilter) {
        StringUtils.addActions(intentFilter, "NOTIFY_SESSION_LIST_REFRESH", "NOTIFY_USER_ID_REFRESH", "NOTIFY_GROUP_LIST_REFRESH_UI", "NOTIFY_SET_DND_RESULT");
        StringUtils.addActions(intentFilter, "NOTIFY_VOICE_PLAY_MODE_CHANGE", "NOTIFY_LANGUAGE_CHANGE", "NOTIFY_SYS_CONTACT_CHANGE", "NOTIFY_TYPING");
        StringUtils.addActions(intentFilter, "NOTIFY_TYPING_CANCLE", "NOTIFY_INVITE_BY_SMS", "NOTIFY_GET_INVITE_REFERRAL_CODE", "NOTIFY_CINCLIENT_LOGON");
        intentFilter.addAction("NOTIFY_INVITE_FRIEND_TINY_URL");
    }

    @Override
    public final void onSearchClosed() {
        if (actionMode != null) {
            actionMode = null;
            if (RcsAppContext.instance.getActiveUser() != null && MainActivity.instance != null && !MainActivity.instance.isSearchActive()) {
                MainActivity.instance.restoreToolbar();
            }
        }
    }

    /**
     * Builds a launch intent aimed at the app's ShortcutLauncher, carrying user_id, SESSION_TYPE
     * and selfUserID, then asks ShortcutManager to pin it under the session's user id. The icon is
     * the cached avatar, scaled, or a per-type default. The label is the remark name,
     * public-account name or display name. A shortcut already pinned with that id only shows a
     * duplicate toast. Any exception shows the failure toast if a context is still attached.
     */
    public final void createDynamicShortcut(RCSSession rcsSession) {
        try {
            Intent intent = new Intent();
            String str = "";
            int sessionType = rcsSession.getType();
            long userID = RcsAppContext.instance.getSelfContact().getUserId();
            // A session with no positive user id and no display name gets no shortcut and no
            // toast.
            if (rcsSession.getUserId() > 0 || !TextUtils.isEmpty(rcsSession.getDisplayName())) {
                intent.putExtra("user_id", rcsSession.getUserId());
                intent.setAction("com.normevex.jiochatapp.shortcut");
                Bitmap avatarBitmap = null;
                Icon defaultUserIcon = null;
                if (sessionType == 0 || sessionType == 6) {
                    // Types 0 and 6 (one-to-one) are both stored as SESSION_TYPE 0 in the launch intent.
                    intent.putExtra("SESSION_TYPE", 0);
                    // Short-circuit: the avatar is loaded only when a portrait key exists, and
                    // scaled only when decoding returned a bitmap.
                    if (!(rcsSession.getContact().getPortraitCrc() == null || (avatarBitmap = loadAvatarBitmap(rcsSession.getUserId(), rcsSession.getContact().getPortraitCrc())) == null)) {
                        avatarBitmap = ImageUtils.scaleBitmap(avatarBitmap, 400.0f);
                    }
                    if (avatarBitmap != null) {
                        defaultUserIcon = Icon.createWithBitmap(avatarBitmap);
                    } else {
                        defaultUserIcon = DefaultIconProvider.getDefaultUserIcon(getContext());
                    }
                    if (rcsSession.getRemarkName() != null) {
                        str = rcsSession.getRemarkName();
                    } else {
                        str = rcsSession.getDisplayName();
                    }
                } else if (sessionType == 4) {
                    // Public accounts use their portrait URL as the avatar cache key; this type
                    // alone also passes public_account_id.
                    if (!(rcsSession.getPublicAccount().getPortraitUrl() == null || (avatarBitmap = loadAvatarBitmap(rcsSession.getUserId(), rcsSession.getPublicAccount().getPortraitUrl())) == null)) {
                        avatarBitmap = ImageUtils.scaleBitmap(avatarBitmap, 400.0f);
                    }
                    if (avatarBitmap != null) {
                        defaultUserIcon = Icon.createWithBitmap(avatarBitmap);
                    } else {
                        defaultUserIcon = DefaultIconProvider.getDefaultPublicIcon(getContext());
                    }
                    intent.putExtra("SESSION_TYPE", 4);
                    intent.setAction("com.normevex.jiochatapp.shortcut");
                    intent.putExtra("public_account_id", rcsSession.getPublicAccount().getPublicAccountId());
                    if (rcsSession.getPublicAccount().getName() != null) {
                        str = rcsSession.getPublicAccount().getName();
                    } else {
                        str = rcsSession.getDisplayName();
                    }
                } else if (sessionType == 5) {
                    intent.putExtra("SESSION_TYPE", 5);
                    defaultUserIcon = DefaultIconProvider.getDefaultPublicIcon(getContext());
                    if (rcsSession.getPublicAccount().getName() != null) {
                        str = rcsSession.getPublicAccount().getName();
                    } else {
                        str = rcsSession.getDisplayName();
                    }
                } else if (sessionType == 2) {
                    // a group (type 2) takes the group avatar
                    if (rcsSession.getGroup().portraitId != null) {
                        Bitmap loadedBitmap = loadAvatarBitmap(rcsSession.getUserId(), rcsSession.getGroup().portraitId);
                        if (loadedBitmap != null) {
                            avatarBitmap = ImageUtils.scaleBitmap(loadedBitmap, 400.0f);
                        }
                    }
                    if (avatarBitmap != null) {
                        defaultUserIcon = Icon.createWithBitmap(avatarBitmap);
                    } else {
                        defaultUserIcon = DefaultIconProvider.getDefaultGroupIcon(getContext());
                    }
                    intent.putExtra("SESSION_TYPE", 2);
                    if (rcsSession.getRemarkName() != null) {
                        str = rcsSession.getRemarkName();
                    } else {
                        str = rcsSession.getDisplayName();
                    }
                }
                // With CLEAR_TOP and SINGLE_TOP, an existing launcher activity at the top of the
                // task receives the intent instead of a new instance being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PackageManager packageManager = RcsAppContext.instance.getContext().getPackageManager();
                try {
                    // The component is the package name plus .ShortcutLauncher. If the package
                    // lookup fails, the exception is swallowed and the intent keeps no explicit
                    // component.
                    PackageInfo packageInfo = packageManager.getPackageInfo(RcsAppContext.instance.getContext().getPackageName(), 0);
                    intent.setComponent(new ComponentName(packageInfo.packageName, packageInfo.packageName + ".ShortcutLauncher"));
                } catch (Exception exception) {
                }
                intent.putExtra("selfUserID", userID);
                intent.putExtra("duplicate", false);
                ShortcutManager shortcutManager = getContext().getSystemService(ShortcutManager.class);
                boolean found = false;
                // Pinned shortcut ids are the session user id as a string, so a second request for
                // the same session is detected here.
                for (ShortcutInfo shortcutInfo : shortcutManager.getPinnedShortcuts()) {
                    if (shortcutInfo.getId().equals(String.valueOf(rcsSession.getUserId()))) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    if (!TextUtils.isEmpty(str)) {
                        // The duplicate message is formatted with the label, or with a single
                        // space when the label is empty.
                        str = String.format(getActivity().getString(R.string.shortcut_duplication_toast_text), str);
                    } else {
                        str = String.format(getActivity().getString(R.string.shortcut_duplication_toast_text), " ");
                    }
                    Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
                } else if (shortcutManager.isRequestPinShortcutSupported()) {
                    InputMimeUtils.init();
                    ShortcutInfo shortcutInfo2 = InputMimeUtils.createShortcutBuilder(getContext(), String.valueOf(rcsSession.getUserId())).setIcon(defaultUserIcon).setIntent(intent).setShortLabel(str).build();
                    // The result intent is retargeted to ShortCutReceiver, with the label as an
                    // extra. It is wrapped in a broadcast PendingIntent with request code 0 and
                    // FLAG_UPDATE_CURRENT, so a later request replaces the extras of an earlier
                    // one. FLAG_IMMUTABLE is set, as recent platforms require an explicit
                    // mutability flag.
                    Intent pinnedShortcutIntent = shortcutManager.createShortcutResultIntent(shortcutInfo2);
                    pinnedShortcutIntent.setClass(getContext(), ShortCutReceiver.class);
                    pinnedShortcutIntent.putExtra("shorcutLabel", str);
                    PlatformHelper.requestPinnedShortcut(shortcutManager, shortcutInfo2, PendingIntent.getBroadcast(getActivity(), 0, pinnedShortcutIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).getIntentSender());
                } else {
                    // Launchers that cannot pin shortcuts get the failure toast instead.
                    Toast.makeText(getContext(), getString(R.string.create_shortcut_unsuccess_msg), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception exception2) {
            if (getContext() != null) {
                Toast.makeText(getContext(), getString(R.string.create_shortcut_unsuccess_msg), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Pre-API 26 path. An inner intent (intent2) carries the same launch extras as the dynamic
     * version. An outer INSTALL_SHORTCUT broadcast carries that inner intent, the name and either
     * a bitmap icon or an icon resource. There is no check for an existing shortcut beyond the
     * duplicate=false extra, and every exception is swallowed without any message.
     */
    public final void createLegacyShortcut(RCSSession rcsSession) {
        try {
            Intent intent = new Intent();
            Intent intent2 = new Intent();
            int sessionType = rcsSession.getType();
            long userID = RcsAppContext.instance.getSelfContact().getUserId();
            if (rcsSession.getUserId() > 0 || !TextUtils.isEmpty(rcsSession.getDisplayName())) {
                intent2.putExtra("user_id", rcsSession.getUserId());
                intent2.setAction("com.normevex.jiochatapp.shortcut");
                Bitmap avatarBitmap = null;
                if (sessionType == 0 || sessionType == 6) {
                    intent2.putExtra("SESSION_TYPE", 0);
                    if (!(rcsSession.getContact().getPortraitCrc() == null || (avatarBitmap = loadAvatarBitmap(rcsSession.getUserId(), rcsSession.getContact().getPortraitCrc())) == null)) {
                        avatarBitmap = ImageUtils.scaleBitmap(avatarBitmap, 400.0f);
                    }
                    if (avatarBitmap == null) {
                        avatarBitmap = null;
                    }
                    if (avatarBitmap != null) {
                        // A decoded avatar is sent as the ICON bitmap; without one, ICON_RESOURCE
                        // names a drawable the launcher loads itself.
                        intent.putExtra("android.intent.extra.shortcut.ICON", avatarBitmap);
                    } else {
                        intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(getActivity(), R.drawable.shortcut_default_user));
                    }
                    if (rcsSession.getRemarkName() != null) {
                        intent.putExtra("android.intent.extra.shortcut.NAME", rcsSession.getRemarkName());
                    } else {
                        intent.putExtra("android.intent.extra.shortcut.NAME", rcsSession.getDisplayName());
                    }
                } else if (sessionType == 4) {
                    if (!(rcsSession.getPublicAccount().getPortraitUrl() == null || (avatarBitmap = loadAvatarBitmap(rcsSession.getUserId(), rcsSession.getPublicAccount().getPortraitUrl())) == null)) {
                        avatarBitmap = ImageUtils.scaleBitmap(avatarBitmap, 400.0f);
                    }
                    if (avatarBitmap == null) {
                        avatarBitmap = null;
                    }
                    if (avatarBitmap != null) {
                        intent.putExtra("android.intent.extra.shortcut.ICON", avatarBitmap);
                    } else {
                        intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(getActivity(), R.drawable.shortcut_default_public));
                    }
                    intent2.putExtra("SESSION_TYPE", 4);
                    intent2.setAction("com.normevex.jiochatapp.shortcut");
                    intent2.putExtra("public_account_id", rcsSession.getPublicAccount().getPublicAccountId());
                    if (rcsSession.getPublicAccount().getName() != null) {
                        intent.putExtra("android.intent.extra.shortcut.NAME", rcsSession.getPublicAccount().getName());
                    } else {
                        intent.putExtra("android.intent.extra.shortcut.NAME", rcsSession.getDisplayName());
                    }
                } else if (sessionType == 5) {
                    intent2.putExtra("SESSION_TYPE", 5);
                    intent2.setAction("com.normevex.jiochatapp.shortcut");
                    intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(getActivity(), R.drawable.shortcut_default_public));
                    if (rcsSession.getPublicAccount().getName() != null) {
                        intent.putExtra("android.intent.extra.shortcut.NAME", rcsSession.getPublicAccount().getName());
                    } else {
                        intent.putExtra("android.intent.extra.shortcut.NAME", rcsSession.getDisplayName());
                    }
                } else if (sessionType == 2) {
                    // a group (type 2) takes the group avatar
                    if (!(rcsSession.getGroup().portraitId == null || (avatarBitmap = loadAvatarBitmap(rcsSession.getUserId(), rcsSession.getGroup().portraitId)) == null)) {
                        avatarBitmap = ImageUtils.scaleBitmap(avatarBitmap, 400.0f);
                    }
                    if (avatarBitmap != null) {
                        intent.putExtra("android.intent.extra.shortcut.ICON", avatarBitmap);
                    } else {
                        intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(getActivity(), R.drawable.shortcut_default_jiogroup));
                    }
                    intent2.putExtra("SESSION_TYPE", 2);
                    if (rcsSession.getRemarkName() != null) {
                        intent.putExtra("android.intent.extra.shortcut.NAME", rcsSession.getRemarkName());
                    } else {
                        intent.putExtra("android.intent.extra.shortcut.NAME", rcsSession.getDisplayName());
                    }
                }
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PackageManager packageManager = RcsAppContext.instance.getContext().getPackageManager();
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(RcsAppContext.instance.getContext().getPackageName(), 0);
                    intent2.setComponent(new ComponentName(packageInfo.packageName, packageInfo.packageName + ".ShortcutLauncher"));
                } catch (Exception exception) {
                }
                intent2.putExtra("selfUserID", userID);
                // The launch intent travels nested inside the install broadcast, which is sent
                // from the application context.
                intent.putExtra("android.intent.extra.shortcut.INTENT", intent2);
                intent.putExtra("duplicate", false);
                intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                RcsAppContext.instance.getContext().sendBroadcast(intent);
            }
        } catch (Exception exception2) {
        }
    }

    /**
     * Returns the decoded avatar, or null when the checked file is missing. Above API 25 the
     * thumbnail PNG in the avatar-thumb directory is checked and decoded.
     */
    public final Bitmap loadAvatarBitmap(long j, String str) {
        // The full-size avatar path is worked out on every API level, but it is the file checked
        // only on API 25 and below. BitmapFactory.decodeFile also returns null when the file
        // exists but cannot be decoded.
        String avatarPath = PathUtils.getAvatarPath(getContext(), str, j, true);
        File file = new File(avatarPath);
        File newFile = Build.VERSION.SDK_INT > 25 ? new File(PathUtils.getDirectoryPath(getContext(), Directory.DIR_AVATAR_THUMB), PathUtils.getAvatarName(j, str) + ".png") : file;
        if (newFile.exists()) {
            return BitmapFactory.decodeFile(newFile.getAbsolutePath());
        }
        return null;
    }

    public final void openSessionChat(RCSSession session) {
        // Opens the chat for a list session. The contact id comes from ContactSyncHelper and the
        // user id, type and display name from the session, with the same trailing false, -1L and
        // null that handleActivityResult passes.
        NavigationUtils.openChatWithBundle(getActivity(), ContactSyncHelper.getSessionContactId(session), session.getUserId(), session.getType(), session.getDisplayName(), false, -1L, null);
    }

    /** A call to a contact who is not a user of the app: invite the contact instead. */
    public final void onSessionAction(RCSSession session) {
        TContact contact = session.getContact();
        // Without a contact there is no phone number to invite, so nothing happens.
        if (contact != null) {
            RcsAppContext.instance.getInviteReferralManager().openInvite(getActivity(), contact.getPhoneNumber());
        }
    }

    /**
     * The argument is the view id of the entry that was tapped. Only ll_call_by_audio marks the
     * call as audio; every other id, including the -1 of an unset pendingCallType, opens the
     * picker in video mode.
     */
    public final void openCallContacts(int i) {
        Intent intent = new Intent();
        intent.setClass(fragmentActivity, ChatSelectorActivity.class);
        intent.putExtra("DISPLAY_MODE", "CALL_CONTACTS");
        if (i == R.id.ll_call_by_audio) {
            intent.putExtra("IS_CALL_TYPE_AUDIO", true);
        } else {
            intent.putExtra("IS_CALL_TYPE_AUDIO", false);
        }
        startActivity(intent);
    }

    /**
     * Does nothing unless refreshPending is set, which is why every caller sets it first. With z
     * true it submits refreshTask at once. Otherwise it submits only when more than 2500 ms have
     * passed since the last non-forced submission: calls at 0, 1000 and 3000 ms submit at 0 and
     * 3000. The flag is cleared even when the throttle skipped the call.
     */
    public final void refreshSessions(boolean z) {
        if (refreshPending) {
            if (actionMode != null) {
                actionMode.finish();
            }
            if (z) {
                try {
                    if (executor != null && !executor.isShutdown() && !executor.isTerminating()) {
                        // Removing before executing drops a copy still waiting in the queue, so
                        // repeated refreshes keep at most one pending run; a copy already running
                        // is not affected.
                        executor.remove(refreshTask);
                        executor.execute(refreshTask);
                    }
                } catch (Exception exception) {
                }
            } else if (System.currentTimeMillis() - lastRefreshTime > 2500) {
                lastRefreshTime = System.currentTimeMillis();
                try {
                    if (executor != null && !executor.isShutdown() && !executor.isTerminating()) {
                        executor.remove(refreshTask);
                        executor.execute(refreshTask);
                    }
                } catch (Exception exception2) {
                }
            }
            refreshPending = false;
        }
    }

    /**
     * The first argument chooses the picker: 0 opens ChatSelectorActivity for one contact, and
     * anything else opens CreateGroupSelectorActivity. The second argument is the request code
     * that handleActivityResult later switches on. The count limit defaults to one less than the
     * service's group maximum; for example, a maximum of 50 allows 49 picks.
     */
    public final void openPicker(int i, int i2) {
        if (getActivity() != null) {
            Intent intent = new Intent();
            if (i == 0) {
                intent.setClass(RcsAppContext.instance.getContext(), ChatSelectorActivity.class);
            } else {
                intent.setClass(RcsAppContext.instance.getContext(), CreateGroupSelectorActivity.class);
            }
            intent.putExtra("picker_selection_type", i);
            intent.putExtra("picker_count_limit", RcsAppContext.instance.getSettingsManager().getServiceSettings().getGroupMaxCount() - 1);
            // Request code 4 switches the contact type to 6. For the group picker it also replaces
            // the limit with the free SMS daily quota, cast to int and clamped at 0, and shows
            // select-all.
            if (i2 == 4) {
                intent.putExtra("picker_contact_type", 6);
            } else {
                intent.putExtra("picker_contact_type", 0);
            }
            if (i == 0) {
                intent.putExtra("picker_hide_group", false);
            } else {
                if (i2 == 4) {
                    int minCount = (int) RcsAppContext.instance.getSettingsManager().getServiceSettings().getFreeSmsDayQuota();
                    if (minCount < 0) {
                        minCount = 0;
                    }
                    intent.putExtra("picker_count_limit", minCount);
                    intent.putExtra("is_show_select_all", true);
                } else {
                    intent.putExtra("picker_count_limit", RcsAppContext.instance.getSettingsManager().getServiceSettings().getGroupMaxCount() - 1);
                }
                // The multi-select picker always hides the assistant entry.
                intent.putExtra("picker_hide_normevexAssistant", true);
            }
            // Request code 2 shows select-all and records the entry point on the tracker's static
            // field before launch.
            if (i2 == 2) {
                intent.putExtra("is_show_select_all", true);
                AnalyticsTracker.getTracker();
                AnalyticsTracker.entryPoint = "Home Page Plus Icon";
            }
            ((BaseActivity) getActivity()).launchActivityForResult(intent, i2);
        }
    }

    /**
     * Only runs while attached. It cancels and empties the user's timer holder, removes the map
     * entry even if none existed, and posts a repaint task. The lookup autoboxes j to Long, the
     * same key type used when the entry was stored in onReceive.
     */
    public final void cancelTyping(long j) {
        if (getActivity() != null) {
            HashMap hashMap = typingTimers;
            SessionTimerHolder holder = (SessionTimerHolder) hashMap.get(j);
            if (holder != null) {
                System.currentTimeMillis();
                holder.timer.cancel();
                holder.timer = null;
                holder.session = null;
            }
            hashMap.remove(j);
            handler.post(new UiUpdateTask(this, 2));
        }
    }

    /** The typing state of a session ended (its timer ran out): the list shows the session again. */
    public final void onSessionUpdated(String sessionId) {
        if (getActivity() != null) {
            // Posting through the handler moves the repaint onto the handler's thread, wherever
            // the timer callback ran.
            handler.post(new UiUpdateTask(this, 2));
        }
    }

    public final void updateTitle() {
        // getString needs an attached fragment, and the nav bar may not exist yet, so both are
        // checked.
        if (navBarLayout != null && getActivity() != null) {
            String title = getString(R.string.menu_label_chats);
            navBarLayout.setTitleText(title);
        }
    }

    /** The action mode ended: no session stays marked. */
    @Override
    public final void clearSelection() {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    /**
     * With enable true it starts the support action mode only when none is running. It builds the
     * u_2 callback from the activity, this fragment and the selection, then hands the mode to
     * MainActivity. The cast to Serializable throws if the selection is not serializable. With
     * enable false it finishes any running mode.
     */
    public final void toggleSelectionMode(Object selection, boolean enable) {
        if (enable) {
            if (actionMode == null) {
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                u_2 c = new u_2(getActivity(), this, (Serializable) selection);
                actionMode = activity.startSupportActionMode(c);
                if (MainActivity.instance != null) {
                    MainActivity.instance.setActionMode(actionMode);
                }
            }
        } else if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public final void onClick(View view) {
        if (fragmentActivity == null && getActivity() != null) {
            fragmentActivity = getActivity();
        }
        if (view.getId() == R.id.ll_call_by_chat) {
            // This check uses the application context, while the other entries check with
            // fragmentActivity.
            if (!PermissionUtils.checkPermission(RcsAppContext.instance.getContext())) {
                pendingSingleChat = true;
                PermissionUtils.requestPermission(fragmentActivity);
            } else {
                BuriedPointDAO.updateBuriedPoint(contentResolver, null, 300L, 100L, 1000L, 3001001000L, 0, 1L);
                openPicker(0, 1);
            }
        } else if (view.getId() == R.id.ll_call_by_group) {
            try {
                if (!PermissionUtils.checkPermission(fragmentActivity)) {
                    pendingGroupChat = true;
                    PermissionUtils.requestPermission(fragmentActivity);
                } else {
                    BuriedPointDAO.updateBuriedPoint(contentResolver, null, 300L, 100L, 1001L, 3001001001L, 0, 1L);
                    openPicker(1, 2);
                }
            } catch (Exception exception) {
            }
        } else if (view.getId() == R.id.ll_call_by_audio) {
            if (!PermissionUtils.checkPermission(fragmentActivity)) {
                pendingCall = true;
                pendingCallType = R.id.ll_call_by_audio;
                PermissionUtils.requestPermission(fragmentActivity);
            } else {
                openCallContacts(R.id.ll_call_by_audio);
            }
        } else if (view.getId() == R.id.ll_call_by_video) {
            if (!PermissionUtils.checkPermission(fragmentActivity)) {
                pendingCall = true;
                pendingCallType = R.id.ll_call_by_video;
                PermissionUtils.requestPermission(fragmentActivity);
            } else {
                openCallContacts(R.id.ll_call_by_video);
            }
        } else if (view.getId() == R.id.ll_call_by_video_room) {
            // The video room entry needs no permission check here and goes straight to the room
            // flow.
            AnalyticsTracker.getRoomLogger().trackEvent("Plus Icon- Chats Tab");
            NavigationUtils.openVideoRoomCheck(getActivity(), Action.NEW_ROOM, null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown lets tasks already queued finish but rejects new ones. Nulling the field makes
        // every later submission site skip.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onReceive(final String action, int i2, Bundle bundle) {
        RCSSession typingSession;
        languageChanged = false;
        if ("NOTIFY_SESSION_LIST_REFRESH".equals(action) || "NOTIFY_USER_ID_REFRESH".equals(action)) {
            refreshPending = true;
            if (i2 == 1048577 || i2 == 1048579) {
                // When asked, the cached session map is emptied before the forced refresh. The
                // followed public accounts are reloaded from the database only if the receiver's
                // map is missing or empty.
                if (bundle.containsKey("CLEAR_SESSION_LIST_MAP")) {
                    SessionManager sessionManager = RcsAppContext.instance.getGroupMessageManager();
                    Map sessionMap = sessionManager.sessionMap;
                    if (sessionMap != null) {
                        sessionMap.clear();
                        PublicAccountReceiver publicAccountReceiver = RcsAppContext.instance.getContactSyncManager();
                        Map focusPublicMap = publicAccountReceiver.focusPublics;
                        if (focusPublicMap == null || focusPublicMap.isEmpty()) {
                            publicAccountReceiver.focusPublics = PublicDAO.getFocusPublicMap(publicAccountReceiver.resolver);
                        }
                    }
                }
                refreshSessions(true);
            } else if (i2 != 1048580) {
                if (active) {
                    refreshSessions(false);
                    needsRefresh = false;
                } else {
                    needsRefresh = true;
                }
            }
            // Cleared after every list or user-id notice, including ignored codes and deferred
            // ones, which rely on needsRefresh instead.
            refreshPending = false;
        } else if ("NOTIFY_GROUP_LIST_REFRESH_UI".equals(action)) {
            refreshPending = true;
            // When inactive, refreshPending stays set and nothing is scheduled, so the next
            // refreshSessions call from elsewhere acts on it.
            if (active) {
                refreshSessions(false);
                refreshPending = false;
            }
        } else if ("NOTIFY_SET_DND_RESULT".equals(action)) {
            updateTitle();
        } else if ("NOTIFY_VOICE_PLAY_MODE_CHANGE".equals(action)) {
            // Casts the host to MainActivity, and the title is redrawn only while its current tab
            // is 0.
            int tab = ((MainActivity) getActivity()).currentTab;
            int tabCount = MainActivity.tabCount;
            if (tab == 0) {
                updateTitle();
            }
        } else if (action.equals("NOTIFY_LANGUAGE_CHANGE")) {
            languageChanged = true;
            needsRefresh = true;
            SessionManager session = RcsAppContext.instance.getGroupMessageManager();
            if (session != null) {
                // Looks up the session registered under the name -1 and gives it a string resource
                // in the new language, repainting the list if an adapter exists.
                typingSession = session.getSessionByName(String.valueOf(-1L));
                if (typingSession != null) {
                    typingSession.setName(RcsAppContext.instance.getContext().getString(R.string.menu_call_jiocats));
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            boolean systemContactChanged = action.equals("NOTIFY_SYS_CONTACT_CHANGE");
            if (systemContactChanged) {
                if (1048579 == i2) {
                    synchronized (this) {
                        // At most one delayed sync is posted per 2500 ms, and each runs 3500 ms
                        // later. Changes at 0 and 2000 ms give a single task at 3500 ms; a change
                        // at 3000 ms adds another at 6500 ms. The lock on this keeps the time
                        // check and update together.
                        if (System.currentTimeMillis() - lastContactSyncTime > 2500) {
                            lastContactSyncTime = System.currentTimeMillis();
                            handler.postDelayed(delayedSyncTask, 3500L);
                        }
                    }
                }
            } else {
                boolean typingNow = action.equals("NOTIFY_TYPING");
                if (typingNow) {
                    long typingUserId = bundle.getLong("user_id");
                    if (typingUserId > 0) {
                        typingSession = null;
                        // Finds the first session whose user id matches, holding the list's
                        // monitor for the whole iteration.
                        synchronized (sessionList) {
                            for (RCSSession tmp : (List<RCSSession>) sessionList) {
                                if (tmp != null && tmp.getUserId() == typingUserId) {
                                    typingSession = tmp;
                                    break;
                                }
                            }
                        }
                        // A session already marked as typing is left alone, so repeated typing
                        // notices do not restart its timer.
                        if (typingSession != null && !typingSession.isTyping()) {
                            typingSession.setTyping(true);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            HashMap hashMap = typingTimers;
                            if (hashMap != null) {
                                SessionTimerHolder holder = (SessionTimerHolder) hashMap.get(typingUserId);
                                // The holder is created once per user and keeps the session and
                                // this fragment as its callback.
                                if (holder == null) {
                                    holder = new SessionTimerHolder();
                                    holder.counter = 0;
                                    holder.session = typingSession;
                                    holder.timerTask = this;
                                    hashMap.put(typingUserId, holder);
                                }
                                Timer timer = holder.timer;
                                if (timer != null) {
                                    timer.cancel();
                                }
                                // Any previous timer is cancelled first. The counter is reset and
                                // a fresh Timer runs DispatchTask(holder, 4) every 1000 ms,
                                // starting after 1000 ms.
                                if (holder.session != null) {
                                    holder.timer = new Timer();
                                    holder.counter = 0;
                                    Timer timer2 = holder.timer;
                                    DispatchTask timerTask = new DispatchTask(holder, 4);
                                    timer2.schedule(timerTask, 1000L, 1000L);
                                }
                            }
                        }
                    }
                } else if ("NOTIFY_TYPING_CANCLE".equals(action)) {
                    long typingUserId = bundle.getLong("user_id");
                    if (typingUserId > 0) {
                        cancelTyping(typingUserId);
                    }
                } else if ("NOTIFY_GET_INVITE_REFERRAL_CODE".equals(action)) {
                } else if ("NOTIFY_INVITE_BY_SMS".equals(action)) {
                    // Code 1048579 means the SMS invite went out; any other code shows the failure
                    // toast.
                    if (1048579 == i2) {
                        ToastUtils.show(R.string.invite_toast_sendsms_ok, getActivity());
                    } else {
                        ToastUtils.show(R.string.invite_toast_sendsms_failed, getActivity());
                    }
                } else if ("NOTIFY_CINCLIENT_LOGON".equals(action)) {
                } else if (!action.equals("NOTIFY_INVITE_FRIEND_TINY_URL")) {
                } else {
                    // Acts only while attached and after an invite was requested. A missing KEY
                    // link shows a failure toast. Otherwise a plain-text share chooser opens with
                    // the link placed in the invite text. The progress dialog is hidden and the
                    // request cleared either way.
                    if (getActivity() == null) {
                    } else if (inviteRequested) {
                        String inviteInLink = bundle.getString("KEY");
                        if (inviteInLink == null) {
                            ToastUtils.show(R.string.invite_friend_failed, getActivity());
                        } else {
                            Intent shareIntent = new Intent();
                            shareIntent.setAction("android.intent.action.SEND");
                            shareIntent.putExtra("android.intent.extra.TEXT", getContext().getResources().getString(R.string.invite_friend_text, inviteInLink));
                            shareIntent.putExtra("android.intent.extra.TITLE", "Invite friends via");
                            shareIntent.setType("text/plain");
                            shareIntent.setPackage(null);
                            startActivity(shareIntent);
                        }
                        ProgressDialogMananger.hideProgressDialg();
                        inviteRequested = false;
                    }
                }
            }
        }
    }

    @Override
    public final void onResume() {
        // Refreshes the cached activity, then hands a surviving action mode back to MainActivity.
        // When the adapter is missing or empty it clears sessionsLoaded and queues
        // initialLoadTask. A deferred refresh is forced last, before super.onResume runs.
        fragmentActivity = getActivity();
        if (actionMode != null) {
            // Assumes MainActivity.instance is set whenever an action mode survives to resume.
            MainActivity.instance.setActionMode(actionMode);
        }
        if (adapter == null || adapter.sessions.size() == 0) {
            sessionsLoaded = false;
            try {
                if (executor != null && !executor.isShutdown() && !executor.isTerminating()) {
                    executor.execute(initialLoadTask);
                }
            } catch (Exception exception) {
            }
        }
        if (needsRefresh) {
            refreshPending = true;
            refreshSessions(true);
            needsRefresh = false;
        }
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (getActivity() != null) {
            // The resolver and activity captured here are used by the analytics and permission
            // calls in onClick.
            contentResolver = getActivity().getContentResolver();
            fragmentActivity = getActivity();
        }
        // onStart queues initialLoadTask whenever a session manager exists, so a start followed by
        // onResume with an empty adapter can queue it twice.
        if (RcsAppContext.instance.getGroupMessageManager() != null) {
            try {
                if (executor != null && !executor.isShutdown() && !executor.isTerminating()) {
                    executor.execute(initialLoadTask);
                }
            } catch (Exception exception) {
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (adapter != null) {
            SessionListAdapter sessionListAdapter = adapter;
            // The adapter's picker dialog is dismissed so it is not left showing while the
            // fragment is stopped.
            Dialog b = sessionListAdapter.pickerDialog;
            if (b != null && b.isShowing()) {
                b.dismiss();
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.menuCallbacks = new MainMenuCallbacks(this, 3);
        // The chats tab is shown first and no tab change has set a menu yet: its menu is the
        // main screen's until the tab listener swaps it.
        if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).menuTab == -1) {
            ((MainActivity) getActivity()).menuTab = 0;
            ((MainActivity) getActivity()).addMenuProvider(this.menuCallbacks);
        }
    }

    @Override
    public final void bindViews(LayoutInflater layoutInflater, ViewGroup viewGroup, View view, Bundle bundle) {
        // A re-created view shuts down the previous pool before building a new one, so old worker
        // threads do not pile up. Executors.newFixedThreadPool returns a ThreadPoolExecutor, which
        // makes the cast valid. DiscardPolicy silently drops any task rejected by the pool.
        if (this.executor != null) {
            this.executor.shutdown();
        }
        this.executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(10);
        this.executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        view.findViewById(R.id.jc_search_view).setVisibility(View.GONE);
        this.container = view.findViewById(R.id.container_layout);
        View inviteTipsLayout = view.findViewById(R.id.invite_tips_layout);
        inviteTipsLayout.setBackgroundResource(R.drawable.invitetips_bg);
        this.emptyView = view.findViewById(R.id.empty_view_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        getActivity();
        // Vertical and not reversed, with a fixed-size RecyclerView and the default item animator.
        layoutManager = new NpaLinearLayoutManager(RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_session_main2;
    }

    @Override
    public final void setupContent() {
    }

    @Override
    public final void setupNavBar(NavBarLayout navBarLayout) {
        updateTitle();
        // Reads the fragment's navBarLayout field, which updateTitle has just titled, rather than
        // the parameter.
        View view = this.navBarLayout;
        if (view != null) {
            // This fragment hides the shared nav bar after setting its title.
            view.setVisibility(View.GONE);
        }
    }
}
