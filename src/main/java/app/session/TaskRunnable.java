/*
 * A single Runnable carries about thirty unrelated jobs: the taskType given to the constructor
 * picks one branch of run(), and target is cast to whatever type that branch expects, so a
 * mismatched pair throws ClassCastException. Values 0 to 28 each have a case, and any other value
 * falls to the group-card default. The jobs reload cached lists from the DAOs and broadcast
 * refresh events, tear down a logged-out session, send profile or token requests, update web
 * views, and route launch intents to the right screen. Tasks 12 and 11 run as a pair: 12 runs a
 * support check and then posts a new TaskRunnable for 11 whose target is the task-12 runnable
 * itself, which is why handleLaunchIntent unwraps target twice. Task 7 reposts itself every second
 * until its activity's timerRunning flag turns false.
 */
package app.session;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.TaskStackBuilder;
import app.callsignal.ChatActionHelper;
import app.calllog.ui.CallLogQueryHandler;
import androidx.core.content.ContextCompat;
import app.config2.ActiveUser;
import app.config2.MessageItemInfo;
import app.config2.NetworkStateMonitor;
import app.core.AppContextHolder;
import app.core.DispatchTask;
import app.core.RcsAppContext;
import app.io.FileUtils;
import app.notify.BackgroundTask;
import app.notify.DialogUtils;
import app.notify.PublicAccountHandler;
import app.notify.RandomCodeRequester;
import app.notify.StatusMessage;
import net.grandcentrix.tray.AppPreferences;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import app.rmc.RmcChannelManager;
import app.social.ContactNotifyManager;
import app.socket.AnalyticsTracker;
import toast.ToastUtils;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import com.normevex.jiochatapp.database.dao.contact.ContactNotificationDAO;
import com.normevex.jiochatapp.database.dao.social.SocialContactDAO;
import com.normevex.jiochatapp.database.provider.user.DBUserCipherProvider;
import com.normevex.jiochatapp.database.provider.user.DBUserProvider;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.receiver.FcmTokenUploadRequestFailListner;
import com.normevex.jiochatapp.receiver.FinAlarmReceiver;
import com.normevex.jiochatapp.manager.GroupManager;
import com.normevex.jiochatapp.receiver.PackageReplacedReceiver;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.common.IntentCommonBuilder;
import com.normevex.jiochatapp.service.UpdateProfileRcsContactService;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ChannelProfileTask;
import com.normevex.jiochatapp.ui.activitys.ChannelsWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.ContactPickerActivity;
import com.normevex.jiochatapp.ui.activitys.DatabaseUpgradeTask;
import com.normevex.jiochatapp.ui.activitys.GroupConfWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.IntentHandleActivity;
import com.normevex.jiochatapp.ui.activitys.InviteFriendsActivity;
import com.normevex.jiochatapp.ui.activitys.JioCareWebviewActivity;
import com.normevex.jiochatapp.ui.activitys.LauncherActivity;
import com.normevex.jiochatapp.ui.activitys.LauncherTask;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivityActionRunnable;
import com.normevex.jiochatapp.ui.activitys.MainClickHandler;
import com.normevex.jiochatapp.ui.activitys.PanelHideClickListener;
import com.normevex.jiochatapp.ui.activitys.PublicWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.TokenErrorRunnable;
import com.normevex.jiochatapp.ui.activitys.UpgradeActivity;
import com.normevex.jiochatapp.ui.activitys.chat.PpSessionListActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.CacheDirectoryHelper;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileMainActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.SelectPicturesActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ContactNotificationListActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ContactSearchActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.FavoriteImagesPreviewActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupAdminTransferContactPickerActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterFirstSetNameActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.ListCache;
import com.normevex.jiochatapp.utils.PermissionUtils;

import contact.sort.ContactSortHelper;

import settings.AppSettings;
import settings.SettingsBase;

import java.util.Objects;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.grandcentrix.tray.core.ItemNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;
import com.normevex.jiochatapp.R;
import android.view.View;

/**
 * Runnable that performs one of several UI or background tasks, selected by {@link #taskType}.
 */
public final class TaskRunnable implements Runnable {
    // Selects which task run() performs
    public int taskType;
    // The object the selected task works on
    public final Object target;

    /**
     * Shortcut constructor that always selects task 25, so posting it marks every contact
     * notification as viewed and broadcasts that change.
     */
    public TaskRunnable(ContactNotificationListActivity activity) {
        this(activity, 25);
    }

    /**
     * Rebuilds the GroupManager's groupList from GroupDAO, attaches each group's member ids, then
     * broadcasts NOTIFY_GROUP_LIST_REFRESH_UI with code 1048581.
     */
    private void refreshGroupList() {
        GroupManager groupHolder = (GroupManager) this.target;
        groupHolder.groupList = GroupDAO.getGroupList(groupHolder.resolver);
        List groups = groupHolder.groupList;
        if (groups != null && groups.size() != 0) {
            // The copy holds the same RCSGroup references as groupList, so setting member ids
            // through it updates the objects the manager exposes.
            ArrayList list = new ArrayList();
            list.addAll(groupHolder.groupList);

            for (int i = 0; i < list.size(); ++i) {
                RCSGroup group = (RCSGroup) list.get(i);
                // Null entries in the DAO result are skipped rather than given member ids.
                if (group != null) {
                    group.setMemberIds(groupHolder.getGroupMemberIds(group.groupId));
                }
            }
        }

        // The broadcast is sent even when the reload gives null or an empty list, so listeners
        // also redraw an empty group view.
        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_GROUP_LIST_REFRESH_UI", 1048581, null);
    }

    /**
     * Logout cleanup that wipes per-user state in a fixed order: preferences, notifications, the
     * chat and group message managers, stored counters and upgrade texts, the user databases, and
     * finally the push token.
     */
    private static void clearUserSession() {
        // Clears the whole preference store, including the "jc_username" entry that both launch
        // routes below read to decide whether the set-name screen is needed.
        PermissionUtils.getPreferences(RcsAppContext.instance.getContext()).clear();
        ((NotificationManager) RcsAppContext.instance.getContext().getSystemService("notification")).cancelAll();
        if (RcsAppContext.instance.getChatMessageManager() != null) {
            RcsAppContext.instance.getChatMessageManager().reset();
        }

        if (RcsAppContext.instance.getGroupMessageManager() != null) {
            RcsAppContext.instance.getGroupMessageManager().release();
            RcsAppContext appContext = RcsAppContext.instance;
            SessionManager sessionState = appContext.groupMessageManager;
            RcsAppContext.instance.getBroadcast().unregisterReceiver(sessionState.receiver);
            // The shared work list (ListCache, made by the first channel player) is emptied.
            if (ListCache.instance != null) {
                ListCache.instance.clear();
            }
            appContext.groupMessageManager = null;
        }
        // The block-list version and the stored phone call state go back to 0, and the
        // force-upgrade flag, URL and message are emptied.
        RcsAppContext.instance.getSettingsManager().getUserSettings().setLong(0L, "BLOCK_LIST_VERSION");
        RcsAppContext.instance.getSettingsManager().getUserSettings().setLong(0L, "PHONE_STATE_CALL");
        RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("IS_SHOW_FORCE_UPGRADE_ERROR_MSG", false);
        RcsAppContext.instance.getSettingsManager().getAppSettings().setString("FORCE_UPGRADE_DOWNLOAD_URL", "");
        RcsAppContext.instance.getSettingsManager().getAppSettings().setString("FORCE_UPGRADE_ERROR_MSG", "");

        // Both user database helpers are re-initialised with user id -1. Any exception is
        // swallowed so that the token deletion below still runs.
        try {
            DBUserProvider.initDBUserHelper(RcsAppContext.instance.getContext(), -1L);
            DBUserCipherProvider.initDBUserCipherHelper(RcsAppContext.instance.getContext(), -1L, false, (ActiveUser) null);
        } catch (Exception e) {
        }

        try {
            // Firebase Messaging deleteToken returns a task, so this call only starts the
            // deletion. Failures, including a synchronous throw, are ignored.
            FirebaseMessaging.getInstance().deleteToken();
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the ContactNotifyManager's contact list. The loading flag is true for the whole
     * build, and a fresh list is assigned first and filled in place.
     */
    private void refreshContactList() {
        ContactNotifyManager manager = (ContactNotifyManager) this.target;
        manager.loading = true;
        manager.contacts = new ArrayList();
        // Only ids stored by SocialContactDAO are considered. Each is looked up in the session
        // contact cache, and ids with no cached TContact are skipped.
        List<Long> ids = SocialContactDAO.getAllIds(manager.resolver);
        ContactSearchCache contactManager = RcsAppContext.instance.getSessionManager();

        for (Long id : ids) {
            TContact contact = contactManager.getContact(id);
            if (contact != null) {
                ContactItemViewModel model = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convert(contact, 0L);
                manager.contacts.add(model);
            }
        }

        // Sorting uses the manager's own contactNameComparator, so the display order depends on
        // that comparator and not on DAO order.
        Collections.sort(manager.contacts, manager.contactNameComparator);
        manager.loading = false;
        // A refresh broadcast is sent only when pending was set, for example when a request came
        // in during the load. With pending false the list is rebuilt silently, and pending is
        // cleared before broadcasting so the request is handled once.
        if (manager.pending) {
            manager.pending = false;
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_CONTACT_LIST", 1048577, null);
        }
    }

    /**
     * Sends the push token through a shared uploader. The lock is this runnable object, so it only
     * keeps runs of the same TaskRunnable instance apart.
     */
    private void registerPushHandler() {
        synchronized (this) {
            try {
                AppContextHolder holder = AppContextHolder.instance;
                // With no holder or no context nothing is sent. Every exception inside the block,
                // including a wrong target type, is swallowed.
                if (holder != null && holder.context != null) {
                    FcmTokenUploadRequestFailListner listener = (FcmTokenUploadRequestFailListner) this.target;
                    // The StatusMessage uploader is created once, with argument 1, and kept in a
                    // static field, so later calls and every listener share the same instance.
                    if (StatusMessage.instance2 == null) {
                        StatusMessage.instance2 = new StatusMessage(1);
                    }

                    listener.uploader = StatusMessage.instance2;
                    ((FcmTokenUploadRequestFailListner) this.target).uploader.sendFcmToken();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Starts CoreService with show_foreground set to the string "false". It is skipped while a
     * call is active.
     */
    private static void startCoreService() {
        try {
            if (!RcsAppContext.instance.isCallActive()) {
                Intent serviceIntent = new Intent(RcsAppContext.instance.getContext(), CoreService.class);
                serviceIntent.putExtra("show_foreground", "false");
                if (Build.VERSION.SDK_INT > 27) {
                    RcsAppContext.instance.getContext().startService(serviceIntent);
                } else {
                    RcsAppContext.instance.getContext().startService(serviceIntent);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Routes a launch of IntentHandleActivity. The target is the task-12 runnable, whose own
     * target is the activity. No active user means finish, a missing name means the set-name
     * screen, and otherwise a MainActivity intent is built from extras, the KEY extra, the data
     * URI and the action, and started either alone or with a chat screen on top.
     */
    private void handleLaunchIntent() {
        IntentHandleActivity activity = (IntentHandleActivity) ((TaskRunnable) this.target).target;
        int defaultFlag = IntentHandleActivity.DEFAULT_TYPE;
        ActiveUser activeUser = RcsAppContext.instance.activeUser;
        Intent intent = activity.getIntent();
        // thirdPartyUriString is overwritten on every launch, becoming null when the extra is
        // missing. resumeIntent is replaced only when the intent carries a shared STREAM item.
        BaseActivity.thirdPartyUriString = intent.getStringExtra("thirdPartyUriName");
        if (intent.getParcelableExtra("android.intent.extra.STREAM") != null) {
            BaseActivity.resumeIntent = intent;
        }

        String action = intent.getAction();
        Objects.toString(activeUser);
        // Without an active user the activity finishes without opening anything.
        if (activeUser == null) {
            activity.finish();
        } else {
            AppPreferences prefs = PermissionUtils.getPreferences(activity);
            String userName = "";
            try {
                // When the key is absent, ItemNotFoundException leaves userName empty, which sends
                // the user to the set-name screen below.
                userName = prefs.getString("jc_username");
            } catch (ItemNotFoundException e) {
            }

            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(RcsAppContext.instance.activeUser.name)) {
                BaseActivity foreground = RcsAppContext.instance.foregroundActivity;
                // The foreground activity's simple class name is compared so that a second
                // set-name screen is not stacked on one already showing.
                if (foreground == null || !"RegisterFirstSetNameActivity".equals(foreground.getClass().getSimpleName())) {
                    activity.startActivity(new Intent(activity, RegisterFirstSetNameActivity.class));
                }
                activity.finish();
                return;
            }

            Intent mainIntent = new Intent();
            mainIntent.setClass(activity, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP lets an existing MainActivity at the top of the back stack
            // receive the intent through onNewIntent instead of being recreated.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            try {
                if (activity.getIntent().getExtras() != null) {
                    // Keys are matched ignoring case but read back with their own spelling, then
                    // written under fixed names. One exception, such as a bad number or a null
                    // AUTO_FOLLOW value, stops the loop, but extras already copied stay on
                    // mainIntent.
                    for (String key : activity.getIntent().getExtras().keySet()) {
                        if (key.equalsIgnoreCase("NAVIGATE_TO")) {
                            mainIntent.putExtra("NAVIGATE_TO", activity.getIntent().getExtras().getString(key));
                        } else if (key.equalsIgnoreCase("CHANNEL_ID")) {
                            // When KEY_TYPE_CLEVER_TAP is true the channel id arrives as text and
                            // is parsed, so "123" becomes 123L. Otherwise it is read as a long,
                            // and Bundle.getLong gives 0 if the value was stored as another type.
                            if (activity.getIntent().getExtras().containsKey("KEY_TYPE_CLEVER_TAP") && activity.getIntent().getExtras().getBoolean("KEY_TYPE_CLEVER_TAP", false)) {
                                mainIntent.putExtra("CHANNEL_ID", Long.parseLong(activity.getIntent().getExtras().getString(key)));
                            } else {
                                mainIntent.putExtra("CHANNEL_ID", activity.getIntent().getExtras().getLong(key));
                            }
                        } else if (key.equalsIgnoreCase("STORY_ID")) {
                            mainIntent.putExtra("STORY_ID", activity.getIntent().getExtras().getString(key));
                        } else if (key.equalsIgnoreCase("AUTO_FOLLOW")) {
                            // Only the text "true", in any letter case, gives true. Any other text
                            // gives false.
                            if (activity.getIntent().getExtras().getString(key).equalsIgnoreCase("true")) {
                                mainIntent.putExtra("AUTO_FOLLOW", true);
                            } else {
                                mainIntent.putExtra("AUTO_FOLLOW", false);
                            }
                        } else if (key.equalsIgnoreCase("com.google.android.gms.appinvite.REFERRAL_BUNDLE")) {
                            // The referral bundle is only logged against MainActivity's current
                            // tab. If no MainActivity exists, the resulting exception ends the
                            // extras loop.
                            AnalyticsTracker.getTabTracker().trackTab(MainActivity.instance.currentTab, "Shared Download Link");
                        } else if (key.equalsIgnoreCase("STICKER_ID")) {
                            mainIntent.putExtra("STICKER_ID", activity.getIntent().getExtras().getString(key));
                        } else if (key.equalsIgnoreCase("dont_open_call_screen")) {
                            mainIntent.putExtra("dont_open_call_screen", activity.getIntent().getExtras().getBoolean(key));
                        }
                    }
                }
            } catch (Exception e) {
            }

            Uri uri;
            // A profile KEY copies the data URI and the public account id, and a single-session
            // KEY copies the user id. In both cases uri stays null, so the deep-link checks below
            // are skipped.
            if (activity.getIntent().getStringExtra("KEY") != null && activity.getIntent().getStringExtra("KEY").equals("vnd.android.cursor.item/vnd.com.normevex.jiochatapp.profile")) {
                mainIntent.setData(activity.getIntent().getData());
                mainIntent.putExtra("KEY", "vnd.android.cursor.item/vnd.com.normevex.jiochatapp.profile");
                if (activity.getIntent().hasExtra("public_account_id")) {
                    mainIntent.putExtra("public_account_id", activity.getIntent().getStringExtra("public_account_id"));
                }

                uri = null;
            } else if (activity.getIntent().getStringExtra("KEY") != null && activity.getIntent().getStringExtra("KEY").equals("com.normevex.jiochatapp.session_single")) {
                mainIntent.putExtra("user_id", activity.getIntent().getLongExtra("user_id", 0L));
                mainIntent.putExtra("KEY", "com.normevex.jiochatapp.session_single");
                uri = null;
            } else {
                uri = intent.getData();
                Objects.toString(uri);
            }

            // pathId is shared by the explore and channel branches, and -1 means no id was found.
            long pathId = -1L;
            // The match looks anywhere in the lower-cased URI. Path segment 1 is the channel id
            // and segment 2 the story id, so /explore/42/7 gives channel 42 and story 7. A bad
            // story keeps the channel, and fewer than three segments keep both ids at -1.
            if (uri != null && uri.toString().toLowerCase().contains("explore")) {
                List<String> pathSegments = uri.getPathSegments();
                long channelId = -1L;
                if (pathSegments != null && pathSegments.size() >= 3) {
                    try {
                        channelId = Long.parseLong(pathSegments.get(1));
                        try {
                            pathId = Long.parseLong(pathSegments.get(2));
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                        // A bad channel id leaves both ids at -1
                    }
                }

                Long storyId = pathId;
                Long boxedChannelId = channelId;
                RcsAppContext.instance.getChannelManager().getClass();
                Intent targetIntent;
                // When the story is already known to RmcChannelManager, the video player opens at
                // that story, in load state 2. The channel profile extras are added only when a
                // profile is found for the story.
                if (RmcChannelManager.existsStory(pathId)) {
                    targetIntent = new Intent(activity, PlayVideoActivity.class);
                    targetIntent.putExtra("RMC_CHANNELMEDIA_LOAD_STATE", 2);
                    targetIntent.putExtra("RMC_CHANNELMEDIA_TARGET_STORY", storyId);
                    RcsAppContext.instance.getChannelManager().getClass();
                    ChannelProfileInfo info = RmcChannelManager.getChannelProfileByStory(pathId);
                    if (info != null) {
                        targetIntent.putExtra("CHANNEL_ID", info.getChannelId());
                        targetIntent.putExtra("START_VIDEO_ID", info.getStartVideoId());
                        targetIntent.putExtra("TRANS_VIDEO_ID", info.getTransVideoId());
                        targetIntent.putExtra("END_VIDEO_ID", info.getEndVideoId());
                        targetIntent.putExtra("RMC_CHANNEL_INFO", info);
                    }
                } else {
                    // Otherwise MainActivity opens on the explore fragment with a flag asking it
                    // to check the story itself, carrying both ids boxed as Long.
                    targetIntent = new Intent();
                    targetIntent.setClass(activity, MainActivity.class);
                    targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    targetIntent.putExtra("RMC_MAINACTIVITY_NEED_CHECK_STORY", "RMC_MAINACTIVITY_NEED_CHECK_STORY");
                    targetIntent.putExtra("CHANNEL_ID", boxedChannelId);
                    targetIntent.putExtra("RMC_CONTENT_ID", storyId);
                    targetIntent.putExtra("com.normevex.extra.main.activity.fragment", MainActivity.exploreFragmentIndex);
                }

                activity.startActivity(targetIntent);
                // The same hold animation is used for entering and leaving, and the same call
                // follows every start in this method.
                activity.overridePendingTransition(R.anim.hold, R.anim.hold);
                activity.finish();
                return;
            }

            // Reached only when the URI has no "explore" text. Segment 1 is the channel id and
            // segment 2 the auto-follow value, so /channel/55/1 gives channel 55 with AUTO_FOLLOW
            // true. If segment 2 fails to parse, pathId keeps 55 and autoFollow becomes 0.
            if (uri != null && uri.toString().toLowerCase().contains("channel")) {
                List<String> pathSegments = uri.getPathSegments();
                long autoFollow;
                if (pathSegments != null && pathSegments.size() >= 3) {
                    try {
                        pathId = Long.parseLong(pathSegments.get(1));
                        autoFollow = Long.parseLong(pathSegments.get(2));
                    } catch (Exception e) {
                        autoFollow = 0L;
                    }
                } else {
                    autoFollow = 0L;
                }

                // These puts replace any NAVIGATE_TO, CHANNEL_ID or AUTO_FOLLOW copied from the
                // extras earlier. Here CHANNEL_ID is stored as a string such as "55", or "-1" when
                // no id was parsed.
                mainIntent.putExtra("NAVIGATE_TO", "CHANNEL");
                mainIntent.putExtra("CHANNEL_ID", String.valueOf(pathId));
                if (autoFollow == 1L) {
                    mainIntent.putExtra("AUTO_FOLLOW", true);
                } else {
                    mainIntent.putExtra("AUTO_FOLLOW", false);
                }

                // The CONNECT_AGENT flag is set when the path contains that text anywhere.
                if (uri.getPath() != null && uri.getPath().contains("CONNECT_AGENT")) {
                    mainIntent.putExtra("CONNECT_AGENT", true);
                }

                // The main screen is started and the activity finished before the share label is
                // recorded, so the label is set after the launch has been requested.
                activity.startActivity(mainIntent);
                activity.overridePendingTransition(R.anim.hold, R.anim.hold);
                activity.finish();
                // The share id is the text after the marker, so ".../Channel_Share=abc" gives
                // "abc". When the encoded query contains "mid", it is appended as "?query".
                if (uri.getPath() != null && uri.getPath().contains("Channel_Share=")) {
                    String shareId = uri.getPath().split("Channel_Share=")[1];
                    if (uri.getEncodedQuery() != null && uri.getEncodedQuery().contains("mid")) {
                        shareId = shareId.concat("?" + uri.getEncodedQuery());
                    }

                    AnalyticsTracker.getPostTracker();
                    // The shared-post label goes into a static field of AnalyticsTracker for later
                    // reporting.
                    AnalyticsTracker.sharedPostLabel = "Shared Post : " + shareId;
                    // The first commit then opened the post (NavigationUtils.openSharedPost), a
                    // step no file holds: the link lands on the main screen.
                }
                return;
            }

            // chatIntent stays null unless a group or single chat notification is being opened,
            // and that decides whether a chat screen is stacked above MainActivity at the end.
            Intent chatIntent;
            if (action != null) {
                // Session-list and missed-call actions share the branch at the else further down.
                // Every other action is checked in turn here.
                boolean isMissedCall = action.equals("com.normevex.jiochatapp.missed_call");
                if (!action.equals("com.normevex.jiochatapp.session_list") && !isMissedCall) {
                    if (action.equals("com.normevex.jiochatapp.start_call")) {
                        // When a session is present, a reply message built from its session id and
                        // KEY_CALL_REPLY is sent before the call starts, and the peer comes from
                        // the session. Otherwise the peer is the user_id extra, 0 if absent.
                        RCSSession session = (RCSSession) intent.getSerializableExtra("session_data");
                        long peerId;
                        if (session != null) {
                            CinMessage reply = new CinMessage((byte) -112);
                            reply.addField(new CinHeader(session.getSessionId(), (byte) 1));
                            reply.addField(new CinHeader("KEY_CALL_REPLY", (byte) 10));
                            RcsAppContext.instance.getMainListener().send(reply);
                            peerId = session.getPeerId();
                        } else {
                            peerId = intent.getLongExtra("user_id", 0L);
                        }

                        Intent callIntent = IntentCommonBuilder.getVideoCallIntent(activity, peerId, null);
                        AnalyticsTracker.getCallTracker().trackCall("Notification Callback", true);
                        NavigationUtils.startAudioOrVideoCall(activity, callIntent);
                        activity.finish();
                        return;
                    }

                    // Group chats use type 2 and single chats type 0. Both pass
                    // scroll_to_message_id so the chat can open at that message, and the intent is
                    // stacked at the end.
                    if (action.equals("com.normevex.jiochatapp.session_group")) {
                        AnalyticsTracker.getChatTracker().trackChat(2, "Notification");
                        chatIntent = NavigationUtils.createChatIntent(activity, intent.getLongExtra("user_id", 0L), intent.getStringExtra("scroll_to_message_id"), 2);
                    } else if (action.equals("com.normevex.jiochatapp.session_single")) {
                        AnalyticsTracker.getChatTracker().trackChat(0, "Notification");
                        chatIntent = NavigationUtils.createChatIntent(activity, intent.getLongExtra("user_id", 0L), intent.getStringExtra("scroll_to_message_id"), 0);
                    } else {
                        // Chats of type 6 open directly through openChat with no MainActivity
                        // beneath them.
                        if (action.equals("com.normevex.jiochatapp.session_robot")) {
                            NavigationUtils.openChat(activity, intent.getLongExtra("user_id", 0L), 6);
                            activity.overridePendingTransition(R.anim.hold, R.anim.hold);
                            activity.finish();
                            return;
                        }

                        // These two actions only tag mainIntent with session_action, and the stack
                        // start at the end opens it.
                        if (action.equals("com.normevex.jiochatapp.social.contact.notify.list")) {
                            mainIntent.putExtra("session_action", "com.normevex.jiochatapp.social.contact.notify.list");
                        } else if (action.equals("com.normevex.jiochatapp.social.content.notify.list")) {
                            mainIntent.putExtra("session_action", "com.normevex.jiochatapp.social.content.notify.list");
                        } else if (action.equals("com.normevex.jiochatapp.av.chat.invited")) {
                            // The invite's extras are passed on by broadcast, and the activity
                            // finishes without starting any screen from here.
                            mainIntent.putExtras(intent.getExtras());
                            mainIntent.putExtra("session_action", "com.normevex.jiochatapp.av.chat.invited");
                            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_AV_SESSION_INVITED", 1048576, intent.getExtras());
                            activity.finish();
                            return;
                        } else if (action.equals("com.normevex.jiochatapp.dialer")) {
                            mainIntent.putExtra("action", "com.normevex.jiochatapp.dialer");
                            int notificationType = intent.getIntExtra("notification_type", 0);
                            mainIntent.putExtra("notification_type", notificationType);
                            // Notification type 22 marks every call-log entry read before the
                            // dialer opens.
                            if (notificationType == 22) {
                                new CallLogQueryHandler(activity.getContentResolver(), null).markAllRead();
                            }
                        } else if (action.equals("com.normevex.jiochatapp.pp")) {
                            long publicAccountId;
                            // Without the extra the id is -1 and the public session list opens.
                            // With the extra but no long value under it, getLongExtra gives 0.
                            if (intent.hasExtra("public_account_id")) {
                                publicAccountId = intent.getLongExtra("public_account_id", 0L);
                            } else {
                                publicAccountId = -1L;
                            }

                            if (publicAccountId == -1L) {
                                AnalyticsTracker.getTabTracker().trackTab(MainActivity.publicFragmentIndex, "Notification");
                                activity.startActivity(new Intent(activity, PpSessionListActivity.class));
                                activity.overridePendingTransition(R.anim.hold, R.anim.hold);
                                activity.finish();
                                return;
                            }

                            if (intent.hasExtra("public_message")) {
                                // The pending message is kept on the activity and handed to
                                // openPublicChat when the account is already known.
                                activity.pendingAction = intent.getStringExtra("public_message");
                            }

                            if (publicAccountId != -1L) {
                                // A known account opens its chat. An unknown one with network
                                // sends a follow request and returns with the activity left open.
                                // With no network, a toast shows and MainActivity opens on the
                                // public fragment.
                                PublicEntity entity = RcsAppContext.instance.getContactSyncManager().getPublicEntity(publicAccountId);
                                Objects.toString(entity);
                                if (entity != null) {
                                    NavigationUtils.openPublicChat(activity, publicAccountId, activity.pendingAction);
                                    activity.overridePendingTransition(R.anim.hold, R.anim.hold);
                                    activity.finish();
                                    return;
                                }

                                if (NetworkStateMonitor.isNetworkAvailable(activity)) {
                                    RcsAppContext.instance.getMainListener().send(PublicAccountHandler.buildFollowRequest(RcsAppContext.instance.activeUser.userId, publicAccountId, true));
                                    return;
                                }

                                Toast.makeText(activity, activity.getString(R.string.general_nonetwork), Toast.LENGTH_LONG).show();
                                mainIntent.putExtra("com.normevex.extra.main.activity.fragment", MainActivity.publicFragmentIndex);
                                activity.startActivity(mainIntent);
                                activity.overridePendingTransition(R.anim.hold, R.anim.hold);
                                activity.finish();
                                return;
                            }
                        } else if (action.equals("com.normevex.jiochatapp.shortcut")) {
                            // SESSION_TYPE defaults to -1 and selfUserID to 0, so a shortcut
                            // missing either fails the account check below unless it is type 7.
                            int sessionType = intent.getIntExtra("SESSION_TYPE", -1);
                            long selfUserId = intent.getLongExtra("selfUserID", 0L);
                            // Shortcuts made for another account only open the main screen
                            if (sessionType != 7 && RcsAppContext.instance.getSelfContact().getUserId() != selfUserId) {
                                activity.startActivity(mainIntent);
                                activity.overridePendingTransition(R.anim.hold, R.anim.hold);
                                activity.finish();
                                return;
                            }

                            // Types 0 and 5 open a single chat at the end of this branch. Type 2
                            // opens the group if GroupDAO still has it, type 7 goes to explore,
                            // and type 4 goes to a public account. Any other type, such as -1
                            // after the account check, returns with the activity still open.
                            if (sessionType != 0) {
                                if (sessionType == 2) {
                                    if (GroupDAO.getGroup(activity.getContentResolver(), intent.getLongExtra("user_id", 0L)) != null) {
                                        NavigationUtils.openChat(activity, intent.getLongExtra("user_id", 0L), 2);
                                        activity.overridePendingTransition(R.anim.hold, R.anim.hold);
                                        activity.finish();
                                        return;
                                    }

                                    activity.startActivity(mainIntent);
                                    activity.overridePendingTransition(R.anim.hold, R.anim.hold);
                                    activity.finish();
                                    return;
                                }

                                if (sessionType == 7) {
                                    mainIntent.putExtra("NAVIGATE_TO", "EXPLORE");
                                    long channelId = intent.getLongExtra("CHANNEL_ID", 0L);
                                    // A known channel profile opens the video player at once.
                                    // Otherwise a channel-list refresh is broadcast and
                                    // ChannelProfileTask retries after 3000 ms, with 0 as its
                                    // third argument, where task 17 passes 1.
                                    ChannelProfileInfo info = RcsAppContext.instance.getChannelManager().findChannelProfile(channelId);
                                    if (info != null) {
                                        activity.openVideoPlayer(info);
                                        return;
                                    }

                                    RcsAppContext.instance.getChannelManager().postBroadcast(1048579, "RMC_CHANNEL_LIST_UI");
                                    RcsAppContext.instance.mHandler.postDelayed(new ChannelProfileTask(activity, channelId, 0), 3000L);
                                    return;
                                }

                                if (sessionType == 4) {
                                    long publicAccountId;
                                    if (intent.hasExtra("public_account_id")) {
                                        publicAccountId = intent.getLongExtra("public_account_id", 0L);
                                    } else {
                                        publicAccountId = -1L;
                                    }

                                    if (publicAccountId == -1L) {
                                        activity.startActivity(new Intent(activity, PpSessionListActivity.class));
                                        activity.overridePendingTransition(R.anim.hold, R.anim.hold);
                                        activity.finish();
                                        return;
                                    }

                                    if (intent.hasExtra("public_message")) {
                                        activity.pendingAction = intent.getStringExtra("public_message");
                                    }

                                    if (publicAccountId != -1L) {
                                        if (RcsAppContext.instance.getContactSyncManager().getPublicEntity(publicAccountId) != null) {
                                            NavigationUtils.openPublicChat(activity, publicAccountId, activity.pendingAction);
                                            activity.overridePendingTransition(R.anim.hold, R.anim.hold);
                                            activity.finish();
                                            return;
                                        }

                                        // An account not yet in the contact sync store opens its
                                        // account card instead of a chat.
                                        NavigationUtils.openPublicAccountCard(activity, publicAccountId);
                                        activity.overridePendingTransition(R.anim.hold, R.anim.hold);
                                        activity.finish();
                                    }

                                    return;
                                }

                                if (sessionType != 5) {
                                    return;
                                }
                            }

                            NavigationUtils.openChat(activity, intent.getLongExtra("user_id", 0L), 0);
                            activity.overridePendingTransition(R.anim.hold, R.anim.hold);
                            activity.finish();
                            return;
                        } else if ("android.intent.action.VIEW".equals(action)) {
                            // For a VIEW action the data URI replaces the thirdPartyUriString that
                            // was taken from the extra earlier.
                            Uri data = intent.getData();
                            if (data != null) {
                                BaseActivity.thirdPartyUriString = data.toString();
                            }
                        } else if (action.equals("com.normevex.jiochatapp.join_room")) {
                            // The join-room action and its content bundle are moved onto
                            // mainIntent so MainActivity handles the join.
                            mainIntent.setAction("com.normevex.jiochatapp.join_room");
                            mainIntent.putExtra("content", activity.getIntent().getBundleExtra("content"));
                        }

                        chatIntent = null;
                    }
                } else {
                    // The session list is logged as tab 0 and a missed call as the calls tab.
                    if (!isMissedCall) {
                        AnalyticsTracker.getTabTracker().trackTab(0, "Notification");
                    } else {
                        AnalyticsTracker.getTabTracker().trackTab(MainActivity.callsFragmentIndex, "Notification");
                    }

                    mainIntent.putExtra("session_action", !isMissedCall ? "com.normevex.jiochatapp.session_list" : "com.normevex.jiochatapp.missed_call");
                    MainActivity mainActivity = MainActivity.instance;
                    // If MainActivity exists but shows another tab, it is started and also given
                    // the intent directly through handleIntent. If it is already on the wanted
                    // tab, for example calls for a missed call, the stack path below runs instead.
                    if (mainActivity != null && ((isMissedCall && mainActivity.currentTab != MainActivity.callsFragmentIndex) || (!isMissedCall && mainActivity.currentTab != 0))) {
                        activity.startActivity(mainIntent);
                        activity.overridePendingTransition(R.anim.hold, R.anim.hold);
                        activity.finish();
                        MainActivity.instance.handleIntent(mainIntent);
                        return;
                    }

                    chatIntent = null;
                }
            } else {
                chatIntent = null;
            }

            // Start the main screen, with the chat screen on top when there is one
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity);
            stackBuilder.addNextIntent(mainIntent);
            if (chatIntent != null) {
                ComponentName component = chatIntent.getComponent();
                // Without an explicit component, the chat intent is resolved through the package
                // manager. If that also fails, no parent stack is added.
                if (component == null) {
                    component = chatIntent.resolveActivity(activity.getPackageManager());
                }

                if (component != null) {
                    stackBuilder.addParentStack(component);
                }

                stackBuilder.addNextIntent(chatIntent);
            }

            // A failure to start the stack is swallowed, and the activity still finishes at the
            // end.
            try {
                stackBuilder.startActivities();
                activity.overridePendingTransition(R.anim.hold, R.anim.hold);
            } catch (Exception e) {
            }
        }
        // Reached after the no-user path and after the stack start. Branches that returned earlier
        // finished the activity themselves or, in a few cases, left it open.
        activity.finish();
    }

    /**
     * Each case casts target to its own type and returns. The comments on the cases describe what
     * each value does.
     */
    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                this.refreshGroupList();
                return;
            case 1:
                clearUserSession();
                return;
            case 2:
                this.refreshContactList();
                return;
            case 3:
                this.registerPushHandler();
                return;
            case 4: {
                // Case 4 with an active user: if message tables or a database exist and the cipher
                // migration flag is false, the cipher helper is started in migration mode. If they
                // exist and the flag is true, nothing is initialised. In both cases a
                // DB_Upgrade_Started event of type Auto is logged and the task returns.
                PackageReplacedReceiver receiver = (PackageReplacedReceiver) this.target;
                Context context = RcsAppContext.instance.getContext();
                int state = PackageReplacedReceiver.state;
                ActiveUser activeUser = UserAccountDAO.getActiveUser(context.getContentResolver());
                fallback:
                {
                    if (activeUser != null) {
                        boolean messageTablesOrDBExist = ChatsDAO.isMessageTablesOrDBExist(context);
                        if (messageTablesOrDBExist && !PermissionUtils.getPreferences(context).getBoolean("is_cipher_db_migrated", false)) {
                            DBUserCipherProvider.initDBUserCipherHelper(context, activeUser.userId, true, activeUser);
                        } else if (!messageTablesOrDBExist) {
                            // With no message tables or database, the labelled block is left and
                            // control reaches the wake-up broadcast, as it does when there is no
                            // active user.
                            break fallback;
                        }

                        AnalyticsTracker eventLogger = AnalyticsTracker.getEventLogger();
                        HashMap params = eventLogger.createParams("DB_Upgrade_Started");
                        params.put("Upgrade_Type", "Auto");
                        eventLogger.logEvent("DB_Upgrade_Started", params);
                        return;
                    }
                }

                // An explicit broadcast to FinAlarmReceiver with the PUSH_WAKE_UP action. The
                // NEW_TASK flag is added to it.
                Intent wakeUpIntent = new Intent(RcsAppContext.instance.getContext(), FinAlarmReceiver.class);
                wakeUpIntent.setAction("com.normevex.jiochatapp.PUSH_WAKE_UP");
                wakeUpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RcsAppContext.instance.getContext().sendBroadcast(wakeUpIntent);
                return;
            }
            case 5:
                startCoreService();
                return;
            case 6: {
                // The lock is the service object, so two runs for the same service do not build
                // and send packets at the same time. The self contact is read again inside the
                // lock, so packets use its current id and version.
                UpdateProfileRcsContactService service = (UpdateProfileRcsContactService) this.target;
                int instanceCount = UpdateProfileRcsContactService.instanceCount;
                synchronized (service) {
                    service.selfContact = RcsAppContext.instance.getSelfContact();

                    try {
                        List contacts = UpdateProfileRcsContactService.getContacts();
                        // The self user id is passed for both of the first two arguments. Each
                        // packet is sent through the main listener, and an exception stops the
                        // loop and drops the remaining packets.
                        for (CinRequest packet : UpdateProfileRcsContactService.buildUpdatePackets(service.selfContact.getUserId(), service.selfContact.getUserId(), service.selfContact.getVersion(), contacts)) {
                            RcsAppContext.instance.getMainListener().send(packet);
                        }
                    } catch (Exception e) {
                    }
                }
                ((UpdateProfileRcsContactService) this.target).stopSelf();
                return;
            }
            case 7: {
                // While timerRunning is true, the counter goes up, the page's tick function gets
                // the new value as a string, and this same runnable is posted again 1000 ms later.
                // For example, a count of 4 becomes tick('5'). Once the flag is false, the next
                // run neither ticks nor reposts, which ends the loop.
                ChannelsWebViewActivity activity = (ChannelsWebViewActivity) this.target;
                if (activity.timerRunning) {
                    String count = String.valueOf(++activity.pendingCount);
                    activity.webView.loadUrl("javascript:tick('" + count + "')");
                    activity.handler.postDelayed(this, 1000L);
                }
                return;
            }
            case 8: {
                // The screen is reached through the target's screen field. The avatar path comes
                // from SELF_CARD_AVATAR_ID and the active user id, and the file bytes are
                // Base64-encoded with flag 0, Android's DEFAULT.
                ChannelsWebViewActivity activity = (ChannelsWebViewActivity) ((com.clevertap.android.sdk.inapp.WebScreenClient) this.target).screen;
                ActiveUser user = RcsAppContext.instance.getActiveUser();
                SettingsBase userSettings = RcsAppContext.instance.getSettingsManager().getUserSettings();
                String avatarBase64 = "";

                try {
                    long userId = user.userId;
                    String avatarPath = PathUtils.getAvatarPath(activity, userSettings.getString("SELF_CARD_AVATAR_ID", (String) null), userId, true);
                    File avatarFile = new File(avatarPath);
                    avatarBase64 = new String(Base64.encode(FileUtils.readFileBytes(avatarFile), 0));
                } catch (Exception e) {
                }

                // Any failure, such as no active user or no avatar file, leaves the string empty,
                // and then setProfilePic is not called.
                if (!TextUtils.isEmpty(avatarBase64)) {
                    activity.webView.loadUrl("javascript:setProfilePic('" + avatarBase64 + "')");
                }
                return;
            }
            case 9: {
                ContactPickerActivity activity = (ContactPickerActivity) this.target;
                // Opened for a group: the chip strip and count show the picker's checked contacts,
                // through the screen's selection callback (the only code that shows them).
                activity.selectionCallback.onSelectionChanged(activity.activePicker.checkedResults, 0, false);
                return;
            }
            case 10: {
                GroupConfWebViewActivity activity = (GroupConfWebViewActivity) this.target;
                // The group name is quoted so that it cannot break out of the script
                String script = "setTitle(" + JSONObject.quote(activity.groupName) + ")";
                WebView webView = activity.webView;
                // When the web view is null nothing is sent. The script result is ignored because
                // no callback is given.
                if (webView != null) {
                    webView.evaluateJavascript(script, null);
                }
                return;
            }
            case 11:
                this.handleLaunchIntent();
                return;
            case 12: {
                // The checker is created once, with an empty map, and kept in a static field. Its
                // result decides whether the launch goes on.
                if (androidx.lifecycle.a0_2.b == null) {
                    androidx.lifecycle.a0_2 checker = new androidx.lifecycle.a0_2(0, 0);
                    checker.a = new HashMap<>();
                    androidx.lifecycle.a0_2.b = checker;
                }

                boolean supported = androidx.lifecycle.a0_2.b.b(RcsAppContext.instance.getContext());
                Object host = this.target;
                // When the check fails, a not-supported toast is shown and the activity finishes.
                // Otherwise task 11 runs on the UI thread, wrapped around this runnable.
                if (!supported) {
                    Activity activity = (IntentHandleActivity) host;
                    ToastUtils.showText(activity, "Unfortunately, ChatHub is not supported on your device. Please install the app on a different device.");
                    activity.finish();
                } else {
                    ((IntentHandleActivity) host).runOnUiThread(new TaskRunnable(this, 11));
                }
                return;
            }
            case 13:
                ((InviteFriendsActivity) this.target).isCodeError = true;
                if (RcsAppContext.instance.getInviteReferralManager() != null) {
                    RcsAppContext.instance.getInviteReferralManager().getClass();
                    ChatActionHelper.fetchReferral(2, null);
                }
                return;
            case 14: {
                // The target's b field is the invite screen. Its progress view is dismissed first
                // in both outcomes.
                androidx.appcompat.app.c_2 callback = (androidx.appcompat.app.c_2) this.target;
                ((InviteFriendsActivity) callback.b).dismissProgress();
                // With no tiny URL a copy_error toast shows. Otherwise the URL is stored as
                // referralCode and copied to the clipboard.
                if (((InviteFriendsActivity) callback.b).currentUser.getInviteTinyUrl() == null) {
                    ToastUtils.showMessage(R.string.copy_error, (InviteFriendsActivity) callback.b);
                } else {
                    InviteFriendsActivity inviteActivity = (InviteFriendsActivity) callback.b;
                    inviteActivity.referralCode = inviteActivity.currentUser.getInviteTinyUrl();
                    inviteActivity = (InviteFriendsActivity) callback.b;
                    inviteActivity.copyToClipboard(inviteActivity.referralCode);
                }
                return;
            }
            case 15: {
                // Blocking network I/O. Results reach the screen only through runOnUiThread, so
                // this case is run away from the main thread.
                JioCareWebviewActivity activity = (JioCareWebviewActivity) this.target;
                HttpURLConnection connection = null;

                try {
                    // The endpoint comes from an app setting, and the request is a POST with
                    // userid and token headers and a JSON body holding only the active user's
                    // MobileNo.
                    connection = (HttpURLConnection) (new URL(RcsAppContext.instance.getSettingsManager().getAppSettings().getString("JIOCARE_WAS_POINTER", ""))).openConnection();
                    connection.setRequestMethod("POST");
                    String token = ChatTextFormatter.getToken(RcsAppContext.instance.getContext());
                    connection.setRequestProperty("userid", ChatTextFormatter.getUserId(false));
                    connection.setRequestProperty("token", token);
                    connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    connection.setRequestProperty("Accept", "application/json");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    JSONObject body = new JSONObject();
                    body.put("MobileNo", RcsAppContext.instance.getActiveUser().mobileNum);
                    DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                    outputStream.writeBytes(body.toString());
                    outputStream.flush();
                    outputStream.close();
                    // Among three-digit HTTP codes, only 200 contains the text "200". A 201 or a
                    // 404 goes to error runnable 1.
                    if (String.valueOf(connection.getResponseCode()).contains("200")) {
                        BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
                        String response;
                        try {
                            response = JioCareWebviewActivity.readStream(inputStream);
                        } finally {
                            inputStream.close();
                        }

                        try {
                            // A missing or unparsable token key posts error runnable 0. A valid
                            // token posts BackgroundTask 15 with the token text.
                            String responseToken = new JSONObject(response).getString("token");
                            activity.runOnUiThread(new BackgroundTask(15, this, responseToken));
                        } catch (JSONException e) {
                            activity.runOnUiThread(new TokenErrorRunnable(this, 0));
                        }
                    } else {
                        activity.runOnUiThread(new TokenErrorRunnable(this, 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new TokenErrorRunnable(this, 2));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return;
            }
            case 16:
                // The screen that posted it ends (the launch-from-contacts screen, which no file holds).
                ((Activity) this.target).finish();
                return;
            case 17: {
                // Launch routing for LauncherActivity. When the launcher is an
                // IntentHandleActivity nothing happens here, and that screen uses tasks 12 and 11.
                // Without an active user a code request is sent with the current region index and
                // version, and the register screen opens.
                LauncherActivity launcher = ((LauncherTask) this.target).launcher;
                int launchState = LauncherActivity.DEFAULT_TYPE;
                if (!(launcher instanceof IntentHandleActivity)) {
                    ActiveUser activeUser = RcsAppContext.instance.activeUser;
                    Intent intent = launcher.getIntent();
                    BaseActivity.thirdPartyUriString = intent.getStringExtra("thirdPartyUriName");
                    if (intent.getParcelableExtra("android.intent.extra.STREAM") != null) {
                        BaseActivity.resumeIntent = intent;
                    }

                    String action = intent.getAction();
                    if (activeUser == null) {
                        RandomCodeRequester codeRequester = launcher.randomCodeRequester;
                        AppSettings appSettings = RcsAppContext.instance.getSettingsManager().getAppSettings();
                        codeRequester.sendCode(RandomCodeRequester.resolveRegionIndex(appSettings), RcsAppContext.instance.getSettingsManager().getAppSettings().getCurrentRegionVersion());
                        launcher.navigateToRegister();
                    } else {
                        AppPreferences prefs = PermissionUtils.getPreferences(launcher);
                        String userName = "";
                        try {
                            userName = prefs.getString("jc_username");
                        } catch (ItemNotFoundException e) {
                        }

                        // A missing stored name or user name leads to the set-name screen, unless
                        // that screen is already in front.
                        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(RcsAppContext.instance.activeUser.name)) {
                            BaseActivity foreground = RcsAppContext.instance.foregroundActivity;
                            if (foreground == null || !"RegisterFirstSetNameActivity".equals(foreground.getClass().getSimpleName())) {
                                launcher.startActivity(new Intent(launcher, RegisterFirstSetNameActivity.class));
                            }

                            launcher.finish();
                            return;
                        }

                        // Before opening the main screen, all WorkManager work tagged "Worker" is
                        // cancelled.
                        androidx.work.WorkManager.getInstance(launcher).cancelAllWorkByTag("Worker");
                        Intent mainIntent = new Intent();
                        mainIntent.setClass(launcher, MainActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                        try {
                            if (launcher.getIntent().getExtras() != null) {
                                // The same copying as in handleLaunchIntent, without the
                                // dont_open_call_screen key. The first exception stops the loop
                                // but keeps the extras already copied.
                                for (String key : launcher.getIntent().getExtras().keySet()) {
                                    if (key.equalsIgnoreCase("NAVIGATE_TO")) {
                                        mainIntent.putExtra("NAVIGATE_TO", launcher.getIntent().getExtras().getString(key));
                                    } else if (key.equalsIgnoreCase("CHANNEL_ID")) {
                                        if (launcher.getIntent().getExtras().containsKey("KEY_TYPE_CLEVER_TAP") && launcher.getIntent().getExtras().getBoolean("KEY_TYPE_CLEVER_TAP", false)) {
                                            mainIntent.putExtra("CHANNEL_ID", Long.parseLong(launcher.getIntent().getExtras().getString(key)));
                                        } else {
                                            mainIntent.putExtra("CHANNEL_ID", launcher.getIntent().getExtras().getLong(key));
                                        }
                                    } else if (key.equalsIgnoreCase("STORY_ID")) {
                                        mainIntent.putExtra("STORY_ID", launcher.getIntent().getExtras().getString(key));
                                    } else if (key.equalsIgnoreCase("AUTO_FOLLOW")) {
                                        if (launcher.getIntent().getExtras().getString(key).equalsIgnoreCase("true")) {
                                            mainIntent.putExtra("AUTO_FOLLOW", true);
                                        } else {
                                            mainIntent.putExtra("AUTO_FOLLOW", false);
                                        }
                                    } else if (key.equalsIgnoreCase("com.google.android.gms.appinvite.REFERRAL_BUNDLE")) {
                                        AnalyticsTracker.getTabTracker().trackTab(MainActivity.instance.currentTab, "Shared Download Link");
                                    } else if (key.equalsIgnoreCase("STICKER_ID")) {
                                        mainIntent.putExtra("STICKER_ID", launcher.getIntent().getExtras().getString(key));
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }

                        Uri uri;
                        // A profile or single-session KEY sets uri to null, so none of the URI
                        // checks below run.
                        if (launcher.getIntent().getStringExtra("KEY") != null && launcher.getIntent().getStringExtra("KEY").equals("vnd.android.cursor.item/vnd.com.normevex.jiochatapp.profile")) {
                            mainIntent.setData(launcher.getIntent().getData());
                            mainIntent.putExtra("KEY", "vnd.android.cursor.item/vnd.com.normevex.jiochatapp.profile");
                            if (launcher.getIntent().hasExtra("public_account_id")) {
                                mainIntent.putExtra("public_account_id", launcher.getIntent().getStringExtra("public_account_id"));
                            }

                            uri = null;
                        } else if (launcher.getIntent().getStringExtra("KEY") != null && launcher.getIntent().getStringExtra("KEY").equals("com.normevex.jiochatapp.session_single")) {
                            mainIntent.putExtra("user_id", launcher.getIntent().getLongExtra("user_id", 0L));
                            mainIntent.putExtra("KEY", "com.normevex.jiochatapp.session_single");
                            uri = null;
                        } else {
                            uri = intent.getData();
                            Objects.toString(uri);
                        }

                        long pathId = -1L;
                        // Segment 1 is the channel and segment 2 the story, so /explore/42/7 gives
                        // 42 and 7. A known story opens the player, and otherwise MainActivity
                        // opens on explore.
                        if (uri != null && uri.toString().toLowerCase().contains("explore")) {
                            List<String> pathSegments = uri.getPathSegments();
                            long channelId = -1L;
                            if (pathSegments != null && pathSegments.size() >= 3) {
                                try {
                                    channelId = Long.parseLong(pathSegments.get(1));
                                    try {
                                        pathId = Long.parseLong(pathSegments.get(2));
                                    } catch (Exception e) {
                                    }
                                } catch (Exception e) {
                                    // A bad channel id leaves both ids at -1
                                }
                            }

                            Long storyId = pathId;
                            Long boxedChannelId = channelId;
                            RcsAppContext.instance.getChannelManager().getClass();
                            Intent targetIntent;
                            if (RmcChannelManager.existsStory(pathId)) {
                                targetIntent = new Intent(launcher, PlayVideoActivity.class);
                                targetIntent.putExtra("RMC_CHANNELMEDIA_LOAD_STATE", 2);
                                targetIntent.putExtra("RMC_CHANNELMEDIA_TARGET_STORY", storyId);
                                RcsAppContext.instance.getChannelManager().getClass();
                                ChannelProfileInfo info = RmcChannelManager.getChannelProfileByStory(pathId);
                                if (info != null) {
                                    targetIntent.putExtra("CHANNEL_ID", info.getChannelId());
                                    targetIntent.putExtra("START_VIDEO_ID", info.getStartVideoId());
                                    targetIntent.putExtra("TRANS_VIDEO_ID", info.getTransVideoId());
                                    targetIntent.putExtra("END_VIDEO_ID", info.getEndVideoId());
                                    targetIntent.putExtra("RMC_CHANNEL_INFO", info);
                                }
                            } else {
                                targetIntent = new Intent();
                                targetIntent.setClass(launcher, MainActivity.class);
                                targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                targetIntent.putExtra("RMC_MAINACTIVITY_NEED_CHECK_STORY", "RMC_MAINACTIVITY_NEED_CHECK_STORY");
                                targetIntent.putExtra("CHANNEL_ID", boxedChannelId);
                                targetIntent.putExtra("RMC_CONTENT_ID", storyId);
                                targetIntent.putExtra("com.normevex.extra.main.activity.fragment", MainActivity.exploreFragmentIndex);
                            }

                            launcher.startActivity(targetIntent);
                            launcher.overridePendingTransition(R.anim.hold, R.anim.hold);
                            launcher.finish();
                            return;
                        }

                        // Reached only when the URI has no "explore" text. /channel/55/1 gives
                        // channel 55 with auto-follow. Here CHANNEL_ID is stored as a long.
                        if (uri != null && uri.toString().toLowerCase().contains("channel")) {
                            List<String> pathSegments = uri.getPathSegments();
                            long autoFollow;
                            if (pathSegments != null && pathSegments.size() >= 3) {
                                try {
                                    pathId = Long.parseLong(pathSegments.get(1));
                                    autoFollow = Long.parseLong(pathSegments.get(2));
                                } catch (Exception e) {
                                    autoFollow = 0L;
                                }
                            } else {
                                autoFollow = 0L;
                            }

                            mainIntent.putExtra("NAVIGATE_TO", "CHANNEL");
                            mainIntent.putExtra("CHANNEL_ID", pathId);
                            if (autoFollow == 1L) {
                                mainIntent.putExtra("AUTO_FOLLOW", true);
                            } else {
                                mainIntent.putExtra("AUTO_FOLLOW", false);
                            }

                            launcher.startActivity(mainIntent);
                            launcher.overridePendingTransition(R.anim.hold, R.anim.hold);
                            launcher.finish();
                            // The share id is the text after the marker, with the encoded query
                            // added when it contains "mid". It is stored only as the analytics
                            // label.
                            if (uri.getPath() != null && uri.getPath().contains("Channel_Share=")) {
                                String shareId = uri.getPath().split("Channel_Share=")[1];
                                if (uri.getEncodedQuery() != null && uri.getEncodedQuery().contains("mid")) {
                                    shareId = shareId.concat("?" + uri.getEncodedQuery());
                                }

                                AnalyticsTracker.getPostTracker();
                                AnalyticsTracker.sharedPostLabel = "Shared Post : " + shareId;
                                // NavigationUtils.openSharedPost (in no file) dropped, as in handleLaunchIntent.
                            }
                            return;
                        }

                        // The query is split on "&" and then "=", so "id=5&aId=9&gameName=x" maps
                        // id to 5, aId to 9 and gameName to x. A part such as "id=" has no value
                        // after the split and is dropped, and a missing key puts a null extra.
                        if (uri != null && uri.toString().toLowerCase().contains("jiogames")) {
                            String[] queryParts = uri.getQuery() != null ? uri.getQuery().split("&") : new String[0];
                            HashMap<String, String> queryMap = new HashMap<>();
                            for (String part : queryParts) {
                                if (part != null && part.contains("=")) {
                                    String[] pair = part.split("=");
                                    String name = pair[0];
                                    if (pair.length > 1) {
                                        queryMap.put(name, pair[1]);
                                    }
                                }
                            }

                            String gameId = queryMap.get("id");
                            String gameAid = queryMap.get("aId");
                            String gameName = queryMap.get("gameName");
                            mainIntent.putExtra("KEY_GAMES_ID", gameId);
                            mainIntent.putExtra("KEY_GAMES_AID", gameAid);
                            mainIntent.putExtra("KEY_GAMES_NAME", gameName);
                            mainIntent.putExtra("NAVIGATE_TO", "GAMES");
                            // No return follows this start, so control goes on to the action
                            // checks and the stack start below.
                            launcher.startActivity(mainIntent);
                            launcher.overridePendingTransition(R.anim.hold, R.anim.hold);
                        }

                        if (action != null) {
                            // A known channel profile opens the video player. Otherwise a
                            // channel-list refresh is broadcast and ChannelProfileTask retries
                            // after 3000 ms with mode 1 on the launcher's handler.
                            if (action.equals("com.normevex.jiochatapp.open_rmc")) {
                                AnalyticsTracker.getTabTracker().trackTab(MainActivity.exploreFragmentIndex, "Notification");
                                long channelId = intent.getLongExtra("CHANNEL_ID", 0L);
                                ChannelProfileInfo info = RcsAppContext.instance.getChannelManager().findChannelProfile(channelId);
                                if (info != null) {
                                    launcher.openVideoPlayer(info);
                                    return;
                                }

                                RcsAppContext.instance.getChannelManager().postBroadcast(1048579, "RMC_CHANNEL_LIST_UI");
                                launcher.handler.postDelayed(new ChannelProfileTask(launcher, channelId, 1), 3000L);
                                return;
                            }

                            // A VIEW action replaces thirdPartyUriString with the data URI.
                            // Join-room moves the action and the content bundle onto mainIntent.
                            if ("android.intent.action.VIEW".equals(action)) {
                                Uri data = intent.getData();
                                if (data != null) {
                                    BaseActivity.thirdPartyUriString = data.toString();
                                }
                            } else if (action.equals("com.normevex.jiochatapp.join_room")) {
                                mainIntent.setAction("com.normevex.jiochatapp.join_room");
                                mainIntent.putExtra("content", launcher.getIntent().getBundleExtra("content"));
                            }
                        }

                        ArrayList<Intent> intentList = new ArrayList<>();
                        intentList.add(mainIntent);
                        if (intentList.isEmpty()) {
                            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
                        }

                        Intent[] intents = intentList.toArray(new Intent[0]);
                        // The first intent gets a copy flagged NEW_TASK, CLEAR_TASK and
                        // TASK_ON_HOME, so MainActivity starts a new task above the home screen
                        // and any older task is cleared.
                        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                        // If startActivities reports failure, the last intent is started alone
                        // with NEW_TASK. With one intent in the list, that is mainIntent again.
                        if (!ContextCompat.startActivities(launcher, intents, null)) {
                            Intent lastIntent = new Intent(intents[intents.length - 1]);
                            lastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            launcher.startActivity(lastIntent);
                        }

                        launcher.overridePendingTransition(R.anim.hold, R.anim.hold);
                    }

                    // Finishes the launcher for the no-user and stack paths. The explore, channel
                    // and channel-profile branches return before this line.
                    launcher.finish();
                }
                return;
            }
            case 18:
                ((PanelHideClickListener) this.target).activity.statusView.setVisibility(View.GONE);
                return;
            case 19: {
                // Contacts of type 8 are sorted with the shared contact comparator and assigned
                // directly to the adapter's contactList.
                ArrayList contacts = RcsAppContext.instance.getSessionManager().getContactsOfType(8);
                Collections.sort(contacts, ContactSortHelper.getContactComparator());
                ((MainActivityActionRunnable) this.target).activity.contactsAdapter.contactList = contacts;
                return;
            }
            case 20:
                ((MainClickHandler) this.target).activity.clickPending = false;
                return;
            case 21: {
                DispatchTask task = (DispatchTask) this.target;
                // Order matters: timers resume and onResume runs before the view stops loading,
                // drops its cache, loads an empty URL and is destroyed. Setting the field to null
                // at the end makes a second run see null and do nothing.
                WebView webView = ((PublicWebViewActivity) task.payload).webView;
                if (webView != null) {
                    webView.resumeTimers();
                    ((PublicWebViewActivity) task.payload).invokeWebViewMethod("onResume");
                    ((PublicWebViewActivity) task.payload).webView.stopLoading();
                    ((PublicWebViewActivity) task.payload).webView.clearCache(true);
                    ((PublicWebViewActivity) task.payload).webView.loadUrl("");
                    ((PublicWebViewActivity) task.payload).webView.destroy();
                    ((PublicWebViewActivity) task.payload).webView = null;
                }
                return;
            }
            case 22: {
                UpgradeActivity activity = (UpgradeActivity) this.target;
                // The task is stored on the activity before it starts. THREAD_POOL_EXECUTOR lets
                // it run alongside other AsyncTasks instead of waiting on the default serial
                // executor.
                DatabaseUpgradeTask upgradeTask = new DatabaseUpgradeTask(activity);
                activity.task = upgradeTask;
                upgradeTask.appContext = activity;
                upgradeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                return;
            }
            case 23: {
                // Every entry in the cache folder is deleted recursively, and the folder itself is
                // kept. A null listing, such as when the folder is missing or unreadable, leaves
                // nothing to delete.
                CacheDirectoryHelper helper = new CacheDirectoryHelper((FileMainActivity) this.target);
                String[] names = helper.getCacheFolder(null).list();
                if (names != null && names.length > 0) {
                    String[] fileNames = helper.getCacheFolder(null).list();
                    for (String fileName : fileNames) {
                        CacheDirectoryHelper.deleteFilesRecursive(new File(helper.getCacheFolder(null), fileName));
                    }
                }
                return;
            }
            case 24: {
                SelectPicturesActivity activity = (SelectPicturesActivity) this.target;
                if (activity.listView.getFooterViewsCount() > 0) {
                    activity.listView.removeFooterView(null);
                }
                return;
            }
            case 25:
                // Marks every stored contact notification viewed, then broadcasts
                // NOTIFY_NEW_CONTACT_NOTIFICATION_VIEWED with code 1048579.
                ContactNotificationDAO.viewAll(RcsAppContext.instance.getContext().getContentResolver());
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_NEW_CONTACT_NOTIFICATION_VIEWED", 1048579, null);
                return;
            case 26: {
                // All session contacts are converted to view models and sorted. The sorted list
                // goes to the search helper, the adapter gets an empty list so nothing shows
                // before a query, and fast scroll is on but visible only while scrolling.
                ArrayList contacts = RcsAppContext.instance.getSessionManager().getAllContacts();
                ArrayList models = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convert(contacts);
                Collections.sort(models, ContactSortHelper.getContactComparator());
                ContactSearchActivity activity = (ContactSearchActivity) this.target;
                activity.searchHelper.contactList = models;
                ArrayList emptyList = new ArrayList();
                activity.adapter.setItems(emptyList);
                activity.listView.setFastScrollEnabled(true);
                activity.listView.setFastScrollAlwaysVisible(false);
                // Empties the list that getAllContacts returned, after conversion.
                contacts.clear();
                return;
            }
            case 27: {
                FavoriteImagesPreviewActivity activity = (FavoriteImagesPreviewActivity) this.target;
                int initialPage = FavoriteImagesPreviewActivity.INITIAL_PAGE;
                // Builds one media list from the user's favourites: one entry for each type-2
                // message and one for each image of a type-10 message. currentIndex points at the
                // entry whose key equals messageId.
                List<MessageItemInfo> favorites = FavoriteMsgDAO.getList(activity, RcsAppContext.instance.activeUser.userId);
                if (favorites != null && favorites.size() > 0) {
                    ArrayList mediaList = new ArrayList();
                    for (int i = 0; i < favorites.size(); i++) {
                        MessageBase message = favorites.get(i).message;
                        if (message != null) {
                            if (message.getMessageType() == 2) {
                                MediaFileInfo media = new MediaFileInfo((MessageMultiple) message);
                                mediaList.add(media);
                                // The index is the entry's position in the list being built. For
                                // example, if a type-2 entry sits at index 0 and the matching key
                                // belongs to the first image of the next message, currentIndex
                                // becomes 1.
                                if (media.key.equals(activity.messageId)) {
                                    activity.currentIndex = mediaList.size() - 1;
                                }
                            } else if (message.getMessageType() == 10) {
                                List images = ((MessageImages) message).getImgInfos();
                                if (images != null && images.size() > 0) {
                                    for (int j = 0; j < images.size(); j++) {
                                        MediaFileInfo media = new MediaFileInfo((ClientImageInfo) images.get(j), message.getMessageId(), j);
                                        mediaList.add(media);
                                        // For a multi-image message only its first image, j == 0,
                                        // can set the index.
                                        if (media.key.equals(activity.messageId) && j == 0) {
                                            activity.currentIndex = mediaList.size() - 1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The list is handed to BackgroundTask 24 on the activity's handler. With no
                    // favourites nothing is posted, and currentIndex keeps its old value.
                    activity.handler.post(new BackgroundTask(24, activity, mediaList));
                }
                return;
            }
            case 28:
                ((GroupAdminTransferContactPickerActivity) ((com.clevertap.android.sdk.inapp.SearchResultsRunnable) this.target).owner).adapter.notifyDataSetChanged();
                return;
            default: {
                GroupCardActivity activity = (GroupCardActivity) this.target;
                // The group session loads only when none is held, groupId is positive and
                // sessionId is empty. A groupId of 0, for example, leaves everything unchanged.
                if (activity.session == null && activity.groupId > 0L && TextUtils.isEmpty(activity.sessionId)) {
                    activity.session = DialogUtils.loadGroupSession(2, activity.groupId, null, activity.getContentResolver());
                    activity.sessionId = activity.session.getSessionId();
                }
                return;
            }
        }
    }

    /**
     * General constructor. The activity, service or helper passed as target must be the type that
     * the case chosen by taskType casts it to in run().
     */
    public TaskRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }
}
