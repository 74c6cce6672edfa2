/*
 * A single click listener type serves several controls of MainActivity, and the action code fixed
 * at construction picks which branch of onClick runs. Each branch reads and writes MainActivity's
 * fields directly: the two action menus, activeDialog and dialogCallback, floatingButtonBusy, the
 * view pager and pendingTabIndex. Code 4 turns the floating button's configured URL either into a
 * web page, a tab switch, a store, a channel, a story or a deep link. Codes 0, 1, 3, 4 and 5 have
 * their own cases, and any other code falls to the default branch. That branch reads a search or
 * list row's ContactRowHolder tag and opens the contact, message hit, group or session it holds,
 * or shows the item-unavailable notice.
 */
package com.normevex.jiochatapp.ui.activitys;

import app.socket.AnalyticsTracker;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import app.contacts.CallsTabFragment;
import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonDetailActivity;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonShopActivity;
import com.normevex.jiochatapp.ui.adapters.ContactRowHolder;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;
import app.config2.HomeIconConfig;
import app.config2.HomeIconModel;
import app.config2.LauncherSpec;
import app.config2.NetworkStateMonitor;
import app.config2.RcsSessionInfo;
import com.dalnetix.util.CinHelper;
import app.core.RcsAppContext;
import app.session.PublicAccountReceiver;
import app.session.TaskRunnable;
import app.session.TextHelper;
import app.notify.PublicAccountHandler;
import stories.StoryAnalytics;

import java.util.HashMap;
import java.util.List;

/**
 * Each instance is tied to one MainActivity and one action code, so a view gets its behaviour from
 * the code it was built with and not from its id.
 */
public final class MainClickHandler implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainClickHandler(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MainActivity activity = this.activity;
        switch (action) {
            case 0:
                // Both branches call toggle(false), but only the click made while the menu is
                // closed logs the Plus_Icon event with "Chat Tab" as its initiation point, so
                // closing an open menu is not counted.
                if (activity.chatActionMenu.isOpened()) {
                    activity.chatActionMenu.toggle(false);
                    return;
                } else {
                    AnalyticsTracker tracker = AnalyticsTracker.tracker();
                    HashMap map = tracker.createParams("Plus_Icon");
                    map.put("Initiation_Point", "Chat Tab");
                    tracker.logEvent("Plus_Icon", map);
                    activity.chatActionMenu.toggle(false);
                    return;
                }
            case 1:
                // The search collapse is skipped when callsFragment is null; the calls menu is
                // toggled either way.
                CallsTabFragment callsTab = activity.callsFragment;
                if (callsTab != null) {
                    callsTab.collapseSearch();
                }
                activity.callsActionMenu.toggle(false);
                return;
            case 3:
                Dialog dialog = activity.activeDialog;
                // The dialog is dismissed and the field cleared only when one is showing, but
                // dialogCallback is cleared on every click, even if no dialog was up.
                if (dialog != null && dialog.isShowing()) {
                    activity.activeDialog.dismiss();
                    activity.activeDialog = null;
                }
                activity.dialogCallback = null;
                return;
            case 4:
                // Clicks that arrive while floatingButtonBusy is set are dropped; the flag is set
                // before any routing, and the branch ends by posting a delayed TaskRunnable that
                // carries this listener and code 20.
                if (activity.floatingButtonBusy) {
                    return;
                }
                activity.floatingButtonBusy = true;
                // The clicked view's tag must be a HomeIconConfig; TextHelper converts it to the
                // model whose two flags choose the mode below.
                HomeIconConfig tag = (HomeIconConfig) view.getTag();
                TextHelper.getResourceInstance().getClass();
                HomeIconModel iconModel = TextHelper.convertToInfo(tag);
                // Two modes: iOSSupportedVersion 1 routes by the click URL of the spec from
                // getLauncherSpec, otherwise needLauncher 1 opens the first launcher URL with a
                // token appended; if neither flag is 1, nothing opens but the delayed task is
                // still posted.
                if (iconModel.iOSSupportedVersion == 1) {
                    LauncherSpec spec = MainActivity.getLauncherSpec(iconModel);
                    spec.getClass();
                    // An empty click URL opens nothing.
                    if (spec.getClickUrl().length() > 0) {
                        // A URL that starts with "http" or "www" opens as given in
                        // PlayAlongWebviewActivity; anything else is read as a keyword below.
                        if (spec.getClickUrl().startsWith("http") || spec.getClickUrl().startsWith("www")) {
                            AnalyticsTracker tracker = AnalyticsTracker.tracker();
                            HashMap params = tracker.createParams("Gola");
                            tracker.logEvent("Floating_Btn_Click", params);
                            AnalyticsTracker.tracker().setEntryPoint("Floating_Btn_Click");
                            String url = spec.getClickUrl();
                            Intent intent = new Intent(activity, PlayAlongWebviewActivity.class);
                            intent.putExtra("url", url);
                            activity.startActivity(intent);
                        } else if (spec.getClickUrl().length() > 0) {
                            String url = spec.getClickUrl();
                            if (url != null) {
                                // The first three keywords must equal the whole URL, ignoring
                                // case, so "JIOCALLS" opens the calls tab; the later checks use a
                                // case-sensitive contains, so their order decides the route, e.g.
                                // a URL holding both "jcExplore" and "jioChannels" takes the
                                // explore route.
                                if (url.equalsIgnoreCase("jioCalls")) {
                                    activity.tabChangedFromFloatingButton = true;
                                    activity.viewPager.setCurrentItem(MainActivity.callsTabIndex);
                                    AnalyticsTracker.tracker().logTabOpened(MainActivity.callsTabIndex, "Gola");
                                    AnalyticsTracker.tracker().setEntryPoint("Calls Tab");
                                } else if (url.equalsIgnoreCase("jioGames")) {
                                    activity.tabChangedFromFloatingButton = true;
                                    activity.viewPager.setCurrentItem(MainActivity.gamesTabIndex);
                                    AnalyticsTracker.tracker().logTabOpened(MainActivity.gamesTabIndex, "Gola");
                                    AnalyticsTracker.tracker().setEntryPoint("Games Tab");
                                } else if (url.equalsIgnoreCase("jioSticker")) {
                                    activity.startActivity(new Intent(activity, EmoticonShopActivity.class));
                                    AnalyticsTracker.stickerTracker().logStoreOpened("Gola");
                                    AnalyticsTracker.tracker().setEntryPoint("Sticker Store");
                                } else if (url.contains("jcExplore")) {
                                    AnalyticsTracker.tracker().setEntryPoint("Stories Tab");
                                    // Without a colon the explore tab opens. "jcExplore:123"
                                    // splits into two parts and looks up the channel profile with
                                    // id 123. "jcExplore:a:b" splits into three and opens story a,
                                    // b. Any other part count only sets the entry point.
                                    if (url.contains(":")) {
                                        String[] parts = url.split(":");
                                        if (parts.length == 2) {
                                            long parseLong = Long.parseLong(parts[1]);
                                            ChannelProfileInfo info = RcsAppContext.instance.getChannelManager().findChannelProfile(parseLong);
                                            if (info != null) {
                                                activity.openChannelProfile(info);
                                            } else {
                                                RcsAppContext.instance.getChannelManager().refreshChannels();
                                                activity.handler.postDelayed(new ChannelProfileTask(activity, parseLong, 2), 3000L);
                                            }
                                        } else if (parts.length == 3) {
                                            // Marking launchedFromFloatingButton lets the story
                                            // analytics tell this launch apart; it is set only on
                                            // this three-part route.
                                            activity.openStory(parts[1], parts[2]);
                                            AnalyticsTracker.storyTracker();
                                            StoryAnalytics.launchedFromFloatingButton = true;
                                        }
                                    } else {
                                        activity.tabChangedFromFloatingButton = true;
                                        activity.viewPager.setCurrentItem(MainActivity.exploreTabIndex);
                                        AnalyticsTracker.tracker().logTabOpened(MainActivity.exploreTabIndex, "Gola");
                                    }
                                } else if (url.contains("jioChannels")) {
                                    AnalyticsTracker.tracker().setEntryPoint("Channels Tab");
                                    if (url.contains(":")) {
                                        // Only the two-part form "jioChannels:42" acts; the id is
                                        // boxed to a Long because focusPublics is looked up by
                                        // Long key, and a three-part URL does nothing here.
                                        String[] parts = url.split(":");
                                        if (parts.length == 2) {
                                            String idText = parts[1];
                                            if (idText == null) {
                                                activity.viewPager.setCurrentItem(MainActivity.channelsTabIndex);
                                            } else {
                                                PublicAccountReceiver receiver = RcsAppContext.instance.getContactSyncManager();
                                                Long channelId = Long.valueOf(idText);
                                                channelId.getClass();
                                                PublicEntity entity = (PublicEntity) receiver.focusPublics.get(channelId);
                                                // For a known channel, a follow request is sent
                                                // first if the user does not follow it and the
                                                // network is up, then the chat opens with type 4 and
                                                // "Gola" recorded as entry source.
                                                if (entity != null) {
                                                    RcsAppContext.instance.getContactSyncManager().getClass();
                                                    ContactItemViewModel model = PublicAccountReceiver.toViewModel(entity);
                                                    if (!model.isFollow && NetworkStateMonitor.isNetworkAvailable(activity)) {
                                                        RcsAppContext.instance.getMainListener().send(PublicAccountHandler.buildDefaultFollowRequest(RcsAppContext.instance.activeUser.userId, Long.parseLong(idText)));
                                                    }
                                                    long longValue = Long.valueOf(idText);
                                                    NavigationUtils.openChatWithBundle(activity, model.contactId, longValue, 4, null, false, -1L, null);
                                                    AnalyticsTracker.channelTracker().getClass();
                                                    AnalyticsTracker.entrySource = "Gola";
                                                } else {
                                                    // For a channel not in focusPublics, pendingTabIndex
                                                    // is set to the channels tab. Online, a follow
                                                    // request is sent; offline, the public account card
                                                    // for the id opens instead.
                                                    activity.pendingTabIndex = MainActivity.channelsTabIndex;
                                                    if (NetworkStateMonitor.isNetworkAvailable(activity)) {
                                                        RcsAppContext.instance.getMainListener().send(PublicAccountHandler.buildDefaultFollowRequest(RcsAppContext.instance.activeUser.userId, Long.parseLong(idText)));
                                                    } else {
                                                        NavigationUtils.openPublicAccountCardFromNotification(activity, Long.valueOf(idText));
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        activity.tabChangedFromFloatingButton = true;
                                        activity.viewPager.setCurrentItem(MainActivity.channelsTabIndex);
                                        AnalyticsTracker.tracker().logTabOpened(MainActivity.channelsTabIndex, "Gola");
                                    }
                                } else if (url.contains("STICKER_STORE")) {
                                    AnalyticsTracker.tracker().setEntryPoint("Sticker Store");
                                    Intent intent = new Intent(activity, EmoticonDetailActivity.class);
                                    try {
                                        intent.putExtra("KEY", Long.parseLong(url.split(":")[1]));
                                    } catch (Exception e) {
                                        intent = new Intent(activity, EmoticonShopActivity.class);
                                    }
                                    activity.startActivity(intent);
                                } else {
                                    // Any URL that matched no keyword goes to openDeepLink with
                                    // "Gola" as its source.
                                    activity.openDeepLink(url, "Gola");
                                }
                            }
                        }
                    }
                } else if (iconModel.needLauncher == 1) {
                    // This mode opens nothing unless a JIO_WEBVIEW_TOKEN setting is stored. It
                    // uses only the first launcher entry, and the JWT built from that token is
                    // concatenated to the click URL with no separator added.
                    String token = RcsAppContext.instance.getSettingsManager().getSettings().getString("JIO_WEBVIEW_TOKEN", null);
                    if (token != null) {
                        AnalyticsTracker tracker = AnalyticsTracker.tracker();
                        HashMap params = tracker.createParams("Floating_Btn_Click");
                        tracker.logEvent("Floating_Btn_Click", params);
                        List launchers = iconModel.launcher;
                        if (launchers != null && !launchers.isEmpty()) {
                            LauncherSpec spec = (LauncherSpec) iconModel.launcher.get(0);
                            String jwt = ChatTextFormatter.createJwtToken(token);
                            String fullUrl = spec.getClickUrl() + jwt;
                            Intent intent = new Intent(activity, PlayAlongWebviewActivity.class);
                            intent.putExtra("url", fullUrl);
                            activity.startActivity(intent);
                        }
                    }
                }
                // The new Handler binds to the calling thread's looper; this post is reached after
                // every route through this case that returns normally, including the ones that
                // opened nothing.
                new Handler().postDelayed(new TaskRunnable(this, 20), 500L);
                return;
            case 5: {
                // The call manager's session is read only after the audio, camera and phone
                // permissions are all granted. Missing any one requests the call permissions and
                // starts no call.
                RCSSession session = RcsAppContext.instance.getCallManager().session;
                if (PermissionUtils.hasAudioPermission(activity) && PermissionUtils.hasCameraPermission(activity)
                        && PermissionUtils.hasPhonePermission(activity)) {
                    long groupId = session.getGroupInfo().groupId;
                    String sessionKey = session.getSessionId();
                    String groupName = session.getGroupInfo().groupName;
                    PermissionUtils.startGroupCall(this.activity, groupId, sessionKey, false, groupName, false, "HomeScreen");
                } else {
                    PermissionUtils.requestCallPermissions(activity);
                }
                return;
            }
            default:
                // The view's tag must be a ContactRowHolder. Its tagObject is dispatched by type:
                // contact model, message hit, group, and otherwise a cast to RCSSession, which a
                // null passes.
                Object tagObject = ((ContactRowHolder) view.getTag()).tagObject;
                if (tagObject instanceof ContactItemViewModel) {
                    ContactItemViewModel model = (ContactItemViewModel) tagObject;
                    int tabId = MainActivity.gamesTabIndex;
                    activity.getClass();
                    // The contact is looked up by name first and then by user id; if both miss,
                    // the unavailable notice shows instead of a chat.
                    TContact contact = RcsAppContext.instance.getSessionManager().getContactByName(model.name);
                    if (contact == null) {
                        contact = RcsAppContext.instance.getSessionManager().findContactByUserId(model.id);
                    }
                    if (contact == null) {
                        activity.showItemUnavailable();
                    } else if (CinHelper.isAssistant(model.id)) {
                        long contactId = model.id;
                        String name = model.name;
                        boolean notActive = !contact.isRcsActive();
                        NavigationUtils.openChatWithBundle(activity, model.contactId, contactId, 6, name, notActive, -1L, null);
                    } else {
                        long contactId = model.id;
                        String name = model.name;
                        boolean notActive = !contact.isRcsActive();
                        NavigationUtils.openChatWithBundle(activity, model.contactId, contactId, 0, name, notActive, -1L, null);
                    }
                } else if (tagObject instanceof RcsSessionInfo) {
                    RcsSessionInfo info = (RcsSessionInfo) tagObject;
                    if (info != null) {
                        RCSSession rcsSession = info.session;
                        if (rcsSession != null) {
                            boolean isDeleted;
                            // Session type 4 checks deletion in the channels table keyed by peer
                            // id; every other type checks the chats table of the hit's session.
                            if (rcsSession.getSessionType() == 4) {
                                isDeleted = ChannelsDAO.findMessageDeleteStatus(activity.getContentResolver(), info.session.getPeerId(), info.sender);
                            } else {
                                isDeleted = ChatsDAO.findMessageDeleteStatus(activity.getContentResolver(), info.sessionId, info.sender);
                            }
                            // A message hit that has been deleted shows the unavailable notice
                            // instead of opening. Otherwise the session opens with true plus the
                            // hit's timestamp and sender, where a plain session row passes false,
                            // -1 and null.
                            if (isDeleted) {
                                int tabId = MainActivity.gamesTabIndex;
                                activity.showItemUnavailable();
                                return;
                            }
                            RCSSession target = info.session;
                            long timestamp = info.timestamp;
                            String sender = info.sender;
                            MainActivity.openSession(this.activity, target, true, timestamp, sender);
                            return;
                        }
                    }
                    // Reached when the message hit carries no session.
                    int tabId = MainActivity.gamesTabIndex;
                    activity.showItemUnavailable();
                } else if (tagObject instanceof RCSGroup) {
                    RCSGroup group = (RCSGroup) tagObject;
                    int tabId = MainActivity.gamesTabIndex;
                    if (group != null) {
                        activity.getClass();
                        // The group opens with contact id -1 and type 2 only while the contact
                        // cache still holds it by id.
                        if (RcsAppContext.instance.getContactCache().getGroupById(group.groupId) == null) {
                            activity.showItemUnavailable();
                        } else {
                            NavigationUtils.openChatWithBundle(activity, -1L, group.groupId, 2, null, false, -1L, null);
                        }
                    } else {
                        activity.showItemUnavailable();
                    }
                } else {
                    RCSSession session = (RCSSession) tagObject;
                    if (session != null) {
                        // The session is resolved again by its id and opened only if found with
                        // isShow() true, but openSession receives the tagged object, not the
                        // resolved one.
                        RCSSession resolved = RcsAppContext.instance.getGroupMessageManager().findSession(session.getSessionId());
                        if (resolved != null && resolved.isShow()) {
                            MainActivity.openSession(this.activity, session, false, -1L, null);
                        } else {
                            int tabId = MainActivity.gamesTabIndex;
                            activity.showItemUnavailable();
                        }
                    } else {
                        int tabId = MainActivity.gamesTabIndex;
                        activity.showItemUnavailable();
                    }
                }
                return;
        }
    }
}
