package com.normevex.jiochatapp.ui.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import app.core.RcsAppContext;
import app.notify.BackgroundTask;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.google.firebase.messaging.FirebaseMessaging;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.ArrayList;

import com.normevex.jiochatapp.ui.adapters.ChatListAdapter;
import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import app.call.overlay.CallIndicatorActivity;
import app.ui.dialog.WarningDialogListener;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.PpSessionListActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;
import app.rmc.RmcChannelManager;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import android.content.ActivityNotFoundException;
import android.net.Uri;

import app.config2.HomeIconModel;
import app.config2.LauncherSpec;
import com.normevex.jiochatapp.ui.viewsupport.MaterialSearchView;
import com.normevex.jiochatapp.ui.slidinguppanel.SlidingUpPanelLayout;
import android.webkit.WebView;

import app.contacts.CallsTabFragment;
import app.contacts.ChannelFeedFragment;
import app.contacts.JioGamesFragment;
import app.contacts.SessionListFragment;
import story.CallFragment;

/**
 * The main screen: a toolbar over five tabs in a pager, in this order: chats, stories, channels,
 * calls and games. Other screens open it with the tab to show under
 * "com.normevex.extra.main.activity.fragment".
 */
public class MainActivity extends CallIndicatorActivity implements search.ContactListListener {
    public static final int TABHOST_SESSION = 0;
    public static final int CALL_TAB = 1;
    public static final int CHANNEL_TAB = 2;
    public static final int CALLS_TAB = 3;
    public static final int JIOGAMES_TAB = 4;
    public static final int tabCount = 5;

    // The same tabs under the names the other screens use.
    public static final int TABHOST_RMC = CALL_TAB;
    public static final int TYPE_RMC_FRAGMENT = CALL_TAB;
    public static final int exploreTabIndex = CALL_TAB;
    public static final int exploreFragmentIndex = CALL_TAB;
    public static final int TABHOST_CHANNELS = CHANNEL_TAB;
    public static final int CHANNELS_TAB = CHANNEL_TAB;
    public static final int channelTabIndex = CHANNEL_TAB;
    public static final int channelsTabIndex = CHANNEL_TAB;
    public static final int publicFragmentIndex = CHANNEL_TAB;
    public static final int LAUNCH_FRAGMENT = CHANNEL_TAB;
    public static final int callsTabIndex = CALLS_TAB;
    public static final int callsFragmentIndex = CALLS_TAB;
    public static final int gamesTabIndex = JIOGAMES_TAB;
    public static final int DEFAULT_FRAGMENT = TABHOST_SESSION;
    public static final int defaultFragment = TABHOST_SESSION;

    /**
     * The main screen while it exists; other screens reach its tabs through it.
     */
    public static MainActivity instance;
    public static MainActivity adContext;
    public static Context appContext;
    public static boolean callTabActive = false;
    public static boolean isMuted = false;
    public static boolean activityStopped = false;

    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public View headerView;
    public TabLayout tabLayout;
    /** The strip under the tab bar that the stories page hides; not the tab bar itself. */
    public View tabStrip;
    public ViewPager viewPager;
    public String[] tabs;
    public MainPagerAdapter fragmentAdapter;
    public MainTabPageChangeListener pageChangeListener;
    public PopupWindow popup;

    public SessionListFragment sessionListFragment;
    public CallFragment callFragment;
    public ChannelFeedFragment channelFeedFragment;
    public CallsTabFragment callsFragment;
    public JioGamesFragment jioGamesFragment;

    public int currentTab = TABHOST_SESSION;
    public int selectedTab = TABHOST_SESSION;
    public int lastPosition = TABHOST_SESSION;
    public int menuTab = -1;
    public boolean suppressTabEvent = false;
    public boolean pendingTabFlag = false;
    public Boolean tabTouched = Boolean.FALSE;
    public long lastTabClickTime = 0L;
    public TimerTask tabClickTask;
    public final Timer timer = new Timer();
    public int tabSwitchCount = 0;
    public boolean useFirstAdFrequency = true;
    public boolean adDialogPending = false;
    public boolean searchActive = false;
    public boolean permissionRequested = false;
    public Dialog activeDialog;
    /** The shake that starts the voice assistant (MainActivityShakeListener). */
    public SensorManager sensorManager;
    public MainActivityShakeListener shakeListener;
    public float lastAcceleration;
    public float currentAcceleration;
    public float shakeAcceleration;
    /** The listener of the dialog shown (MainClickHandler 3 clears it with the dialog). */
    public WarningDialogListener dialogCallback;
    /** What the shown tab adds to the options menu (see MainTabPageChangeListener). */
    /** Delayed work of the screen (channel profile opening, the group join timeout). */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Dialog mAlertDialog;

    // What the tab buttons and their actions have asked for (BackgroundTask, MainClickHandler,
    // TaskRunnable set and read these).
    public boolean pendingNewChat;
    public boolean pendingInviteFriends;
    public boolean pendingFabAction;
    public int pendingFabId;
    public boolean floatingButtonBusy;
    public boolean tabChangedFromFloatingButton;
    public boolean clickPending;
    public int pendingTabIndex = -1;
    /** Where the chat screen was opened from (ChatActionHandler's analytics). */
    public static int chatSource;

    // Joining a group from an invite link (DynamicLinkHandler): the invite code, the join request
    // sent, its progress dialog, and the timeout that gives up after 25 s (action 16).
    public String pendingGroupCode;
    public CinMessage groupJoinPacket;
    public Dialog groupJoinDialog;
    public boolean groupJoinPending;
    public final Runnable groupJoinTimeoutRunnable = new MainActivityActionRunnable(this, 16);
    public Dialog warningDialog;
    public boolean isGroupInviteShown;

    /**
     * The search typed last, and its delayed run (SearchTextListener): the contacts are searched on
     * the search's contact list (loadSearch; onSearchResult runs SearchTask), without it the
     * chats, groups and messages alone.
     */
    public String searchText;
    public final Handler searchHandler = new Handler(Looper.getMainLooper());
    public Runnable searchRunnable = () -> {
        if (this.contactsAdapter != null) {
            this.contactsAdapter.queueSearch(this.searchText);
        } else {
            onSearchResult(this.searchText, new ArrayList(), true);
        }
    };
    /**
     * The search results over the tabs (MainActivityListUpdater fills them; SearchTextListener hides
     * the contacts, messages and groups sections when the search is cleared).
     */
    public View searchResultPanel;
    public ListView searchListView;
    public TextView emptyResultView;
    public View searchContactsView;
    public View searchMessagesView;
    public View searchGroupsView;
    public final ArrayList searchItems = new ArrayList();
    /** The chats and calls tabs' floating menus (MainClickHandler 0/1 close them) and the hint row MainActivityActionRunnable 3 scrolls. */
    public com.normevex.jiochatapp.ui.viewsupport.FloatingActionMenu chatActionMenu;
    public com.normevex.jiochatapp.ui.viewsupport.FloatingActionMenu callsActionMenu;
    public View scrollHintView;
    public ChatListAdapter searchAdapter;
    /**
     * The search row of the tabs: the calls tab hands it to its lists (CallsTabFragment) and its
     * menu resets it, the chats menu's Search opens it (MainMenuCallbacks).
     */
    public MaterialSearchView searchView;
    /** The action mode a tab's list has started (SessionListFragment); null when none runs. */
    public ActionMode actionMode;
    /**
     * The tab bar's deferred single tap (DispatchTask 6 posts it, a double tap cancels it): the
     * chats list back to its top.
     */
    public final Runnable refreshRunnable = new MainActivityActionRunnable(this, 13);
    /**
     * The floating button over the tabs (its click is MainClickHandler 4, its tag the home-icon
     * config); the channels tab hides it (story.CallFragment). Nothing here shows it.
     */
    public View floatingButton;

    // Members only never-built paths read (MainActivityActionRunnable kinds 0, 12, 17;
    // PanelHideClickListener and its TaskRunnable 18; ChannelProfileTask 2's channel not found).
    // Nothing in the tree shows what they hold or do, so they stay unset.
    /** What nothing in the tree shows: the handler given pendingItem (MainActivityActionRunnable 0). */
    public PendingHandler pendingHandler;
    public Object pendingItem;
    /** What nothing in the tree shows: a status the screen switches on (MainActivityActionRunnable 12). */
    public StatusController statusController;
    /** What nothing in the tree shows: a web view tapped by MainActivityActionRunnable 17. */
    public WeatherHelper weatherHelper;
    /** The search's contact list (loadSearch): the contacts of type 8 (TaskRunnable 19), searched as typed. */
    public app.session.ContactSearchCache contactsAdapter;
    /** The banner's sliding panel and the view hidden after it (PanelHideClickListener, TaskRunnable 18); no layout here has them. */
    public SlidingUpPanelLayout slidingPanel;
    public View statusView;
    /** Set when the user hid the panel (PanelHideClickListener); nothing reads it. */
    public boolean hiddenByUser;
    /** Set when a channel asked for was not found yet (ChannelProfileTask 2); nothing reads it. */
    public boolean pendingChannelOpen;
    /** What nothing in the tree shows: the loader asked for that channel (ChannelProfileTask 2). */
    public ChannelLoader channelLoader;

    public interface PendingHandler {
        void handle(Object item);
    }

    public interface StatusController {
        void setActive(boolean active);
    }

    public static final class WeatherHelper {
        public WebView webView;
    }

    public interface ChannelLoader {
        void load(long channelId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void findViewById() {
        this.toolbar = findViewById(R.id.toolbar);
        this.appBarLayout = findViewById(R.id.app_bar_layout);
        this.headerView = findViewById(R.id.main_header);
        this.tabLayout = findViewById(R.id.tab_layout);
        this.tabStrip = findViewById(R.id.main_tab_strip);
        this.viewPager = findViewById(R.id.view_pager);
        this.searchResultPanel = findViewById(R.id.main_search_panel);
        this.searchListView = findViewById(R.id.main_search_list);
        this.emptyResultView = findViewById(R.id.main_search_empty);
        this.searchContactsView = findViewById(R.id.main_search_contacts);
        this.searchMessagesView = findViewById(R.id.main_search_messages);
        this.searchGroupsView = findViewById(R.id.main_search_groups);
        this.searchView = findViewById(R.id.main_search_view);
        this.searchView.setHint(getString(R.string.general_search));
        // the search row's typed text and its actions (the chats menu's Search opens it)
        this.searchView.actionCallbacks = new SearchTextListener(this);
        this.searchView.searchCallbacks = new MainActivityActionHandler(this);
        this.floatingButton = findViewById(R.id.main_floating_button);
        // the chats tab's plus menu: its plus button opens and closes it (MainClickHandler 0), its
        // buttons' clicks are the main screen's task 16 (new chat, new group, calls, room)
        this.chatActionMenu = findViewById(R.id.main_chat_action_menu);
        this.chatActionMenu.mMenuButton.setOnClickListener(new MainClickHandler(this, 0));
        // the calls tab's plus menu likewise (MainClickHandler 1; task 16's new call and room)
        this.callsActionMenu = findViewById(R.id.main_calls_action_menu);
        this.callsActionMenu.mMenuButton.setOnClickListener(new MainClickHandler(this, 1));
        for (com.normevex.jiochatapp.ui.viewsupport.FloatingActionMenu menu : new com.normevex.jiochatapp.ui.viewsupport.FloatingActionMenu[] {this.chatActionMenu, this.callsActionMenu}) {
            for (int i = 0; i < menu.getChildCount(); i++) {
                if (menu.getChildAt(i) != menu.mMenuButton) {
                    menu.getChildAt(i).setOnClickListener(button -> this.handler.post(new app.notify.BackgroundTask(16, this, button)));
                }
            }
        }
        this.searchAdapter = new ChatListAdapter(this, 0);
    }

    @Override
    public void initTitle(NavBarLayout navBarLayout) {
        // The main screen draws its own toolbar and tabs instead of the base screen's bar.
        navBarLayout.setVisibility(View.GONE);
        // the tabs' menus (their menu providers) show on this toolbar
        setSupportActionBar(this.toolbar);
        this.toolbar.setTitle(getResources().getString(R.string.app_name));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        instance = this;
        adContext = this;
        appContext = getApplicationContext();
        this.popup = new PopupWindow(this);

        this.sessionListFragment = new SessionListFragment();
        this.callFragment = new CallFragment();
        this.channelFeedFragment = new ChannelFeedFragment();
        this.callsFragment = new CallsTabFragment();
        // the calls menu's new call and room buttons are the calls tab's plus buttons: task 16
        // makes them unclickable on a tap, the tab's onResume makes them clickable again
        this.callsFragment.audioButton = this.callsActionMenu.findViewById(R.id.fab_new_call);
        this.callsFragment.newRoomButton = this.callsActionMenu.findViewById(R.id.fab_switch_user);
        this.jioGamesFragment = new JioGamesFragment();
        this.tabs = getResources().getStringArray(R.array.main_tabs);
        this.fragmentAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        this.fragmentAdapter.fragments.add(this.sessionListFragment);
        this.fragmentAdapter.fragments.add(this.callFragment);
        this.fragmentAdapter.fragments.add(this.channelFeedFragment);
        this.fragmentAdapter.fragments.add(this.callsFragment);
        this.fragmentAdapter.fragments.add(this.jioGamesFragment);
        for (String title : this.tabs) {
            this.fragmentAdapter.titles.add(title);
        }
        // Every page stays alive, so switching tabs keeps each tab's list where it was.
        this.viewPager.setOffscreenPageLimit(tabCount - 1);
        this.viewPager.setAdapter(this.fragmentAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);

        // Each tab shows its title and a dot for news on that tab; a tap on the tab that is
        // already shown scrolls its list to the top.
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < this.tabs.length; i++) {
            View tabView = inflater.inflate(R.layout.main_tab_item, null);
            ((TextView) tabView.findViewById(R.id.tab_title)).setText(this.tabs[i]);
            this.tabLayout.getTabAt(i).setCustomView(tabView);
            tabView.setOnTouchListener(i == JIOGAMES_TAB
                    ? new MainActivityTabTouchFlagListener(this) : new MainActivityTabTouchListener(this));
        }

        // The shown tab is recorded before the tab listener reacts to the change.
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
            }
        });
        this.pageChangeListener = new MainTabPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        this.appBarLayout.addOnOffsetChangedListener(new MainActivityOffsetListener(this));

        // The push token is stored for the core to upload; without a push service it stays unset.
        try {
            MainActivityCallback tokenCallback = new MainActivityCallback(this);
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(tokenCallback).addOnFailureListener(tokenCallback);
        } catch (Exception e) {
        }

        handleIntent(getIntent());
    }

    @Override
    public boolean registerReceiver() {
        return true;
    }

    @Override
    public void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_CALL_NEW");
    }

    /** The unread missed calls counted (CallNotifyTask): the calls tab's dot shows whether any is unread. */
    @Override
    public void onReceive(String action, int code, Bundle data) {
        super.onReceive(action, code, data);
        if ("NOTIFY_CALL_NEW".equals(action)) {
            this.tabLayout.getTabAt(CALLS_TAB).getCustomView().findViewById(R.id.tab_new_indicator)
                    .setVisibility(data.getBoolean("SHOULD_SHOW_DOT") ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The voice assistant's recognizer (handleShake, request 1): a recognized phrase is searched
     * as the More menu's one is.
     */
    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1 && resultCode == RESULT_OK && intent != null) {
            ArrayList<String> results = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
            if (results != null) {
                handleVoiceResults(results);
            }
        }
        // The chats tab's pickers are launched on this activity; their results go back to it.
        this.sessionListFragment.handleActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The contacts request (7) of a plus menu button (BackgroundTask 16): once granted, the button
     * waiting for it acts as if pressed again; its flag is cleared either way.
     */
    @Override
    public void onPermissionRequestResult(Map<String, Boolean> values, int requestCode) {
        // the chats tab goes on with what waited for the answer, as it hands on picker results
        this.sessionListFragment.onDataReceived(values, requestCode);
        // and, while shown, the calls tab, which hands it to its rooms list (the new-room card's
        // contacts request): the rooms list opens the room check on any granted 7
        if (this.currentTab == CALLS_TAB) {
            this.callsFragment.onDataReceived(values, requestCode);
        }
        if (requestCode == PermissionUtils.REQUEST_CONTACT) {
            int fabId = pendingNewChat ? R.id.fab_crate_new_chat : pendingInviteFriends ? R.id.fab_invite_friends : pendingFabAction ? pendingFabId : View.NO_ID;
            pendingNewChat = pendingInviteFriends = pendingFabAction = false;
            if (fabId != View.NO_ID && PermissionUtils.hasRequiredPermissions(this)) {
                new BackgroundTask(16, this, findViewById(fabId)).run();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        instance = this;
        activityStopped = false;
        // The voice assistant via shake (the message settings' toggle) listens while in front.
        if (RcsAppContext.instance.getSettingsManager().getServiceSettings().getBoolean("VOICE_ASSISTANT_VIA_SHAKE", false)) {
            if (sensorManager == null) {
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                shakeListener = new MainActivityShakeListener(this);
            }
            if (sensorManager != null) {
                sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.timer.cancel();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Back from any other tab returns to the chats tab first; on the calls tab a call log
     * selection is ended first (CallsTabFragment.collapseSearch, true when one was active).
     */
    @Override
    public void onBackPressed() {
        if (this.viewPager != null && this.viewPager.getCurrentItem() == CALLS_TAB
                && this.callsFragment != null && this.callsFragment.collapseSearch()) {
            return;
        }
        if (this.viewPager != null && this.viewPager.getCurrentItem() != TABHOST_SESSION) {
            this.viewPager.setCurrentItem(TABHOST_SESSION);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Shows the tab an intent asks for: by index under "com.normevex.extra.main.activity.fragment",
     * or by name under "NAVIGATE_TO" ("CHANNEL" or "GAMES"). An index out of range keeps the
     * current tab. The room notification's join (TaskRunnable hands on its action and "content"
     * bundle: the room, message id 201) opens the room's join screen, as a room card's tap does.
     */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if ("com.normevex.jiochatapp.join_room".equals(intent.getAction())) {
            Bundle content = intent.getBundleExtra("content");
            NavigationUtils.openJoinRoomEmpty(this, (RCSGroup) content.getSerializable("group_id"), content.getInt("message_id"));
        }
        int tab = intent.getIntExtra("com.normevex.extra.main.activity.fragment", -1);
        String navigateTo = intent.getStringExtra("NAVIGATE_TO");
        if ("CHANNEL".equals(navigateTo)) {
            tab = CHANNEL_TAB;
        } else if ("GAMES".equals(navigateTo)) {
            tab = JIOGAMES_TAB;
        }
        if (tab >= 0 && tab < tabCount) {
            this.viewPager.setCurrentItem(tab);
            this.currentTab = tab;
        }
    }

    /**
     * Shows or hides the dot on the channels tab that marks new feed items.
     */
    public void setNewFeedIndicatorVisibility(int visibility) {
        TabLayout.Tab tab = this.tabLayout.getTabAt(CHANNEL_TAB);
        if (tab != null && tab.getCustomView() != null) {
            tab.getCustomView().findViewById(R.id.tab_new_indicator).setVisibility(visibility);
        }
    }

    public int getCurrentTabIndex() {
        return this.currentTab;
    }

    public Toolbar getToolbar() {
        return this.toolbar;
    }

    public AppBarLayout getAppBarLayout() {
        return this.appBarLayout;
    }

    public TabLayout getTabsLayout() {
        return this.tabLayout;
    }

    public boolean isSearchActive() {
        return this.searchActive;
    }

    /**
     * Plays a channel's stories (MainClickHandler's floating button, ChannelProfileTask once the
     * channel is loaded): the same extras as the channel manager's start of a pending channel.
     */
    public void openChannelProfile(ChannelProfileInfo channelInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt("RMC_STORY_COVER_POS", RmcChannelManager.getStoryCoverPos(this, channelInfo.getChannelId()));
        bundle.putLong("CHANNEL_ID", channelInfo.getChannelId());
        bundle.putLong("START_VIDEO_ID", channelInfo.getStartVideoId());
        bundle.putLong("TRANS_VIDEO_ID", channelInfo.getTransVideoId());
        bundle.putLong("END_VIDEO_ID", channelInfo.getEndVideoId());
        bundle.putSerializable("RMC_CHANNEL_INFO", channelInfo);
        bundle.putString("rmc_color_code", "#" + String.format("%02X", channelInfo.getRed() & 255L)
                + String.format("%02X", channelInfo.getGreen() & 255L) + String.format("%02X", channelInfo.getBlue() & 255L));
        Intent intent = new Intent(this, PlayVideoActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * A search result whose contact, chat, message or group is gone by the time it is tapped
     * (MainClickHandler): says so instead of opening it.
     */
    public void showItemUnavailable() {
        Toast.makeText(this, R.string.message_not_available, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a chat from the main screen (MainClickHandler's session rows): the session of a peer
     * id of -1 is the aggregated one, which opens its own list. A search hit passes the searched
     * text, the found message's sequence and its id, so the chat scrolls to it.
     */
    public static void openSession(MainActivity activity, RCSSession session, boolean fromSearch, long sequence, String messageId) {
        if (session.getPeerId() == -1L) {
            activity.startActivity(new Intent(activity, PpSessionListActivity.class));
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("SEARCHED_TEXT", fromSearch ? activity.searchText : null);
        extras.putString("scroll_to_message_id", messageId);
        NavigationUtils.openChatWithBundle(activity, -1L, session.getPeerId(), session.getSessionType(), session.getMobileNumber(), false, sequence, extras);
    }

    /**
     * The chats tab's plus menu (app.notify.BackgroundTask): new chat (0, 1) or invite (1, 2), the
     * session list's picker with its selection type and request code.
     */
    public void startSelectContacts(int selectionType, int requestCode) {
        this.sessionListFragment.openPicker(selectionType, requestCode);
    }

    public void setSearchActive(boolean active) {
        this.searchActive = active;
    }

    public boolean isSearchLoaded() {
        return this.contactsAdapter != null;
    }

    /** The search's contact list, read off the main thread (MainActivityActionRunnable 14). */
    public void loadSearch() {
        this.contactsAdapter = new app.session.ContactSearchCache();
        this.contactsAdapter.context = this;
        new MainActivityActionRunnable(this, 14).run();
    }

    /** The contacts matching a search: the search task adds its chats, groups and messages. */
    @Override
    public void onSearchResult(String query, java.util.List results, boolean empty) {
        this.timer.schedule(new SearchTask(this, query, results), 0L);
    }

    /**
     * A voice search's results (MoreActivity): the best match is searched as if it were typed.
     */
    public void handleVoiceResults(ArrayList<String> results) {
        if (!results.isEmpty()) {
            new SearchTextListener(this).onTextSelected(results.get(0));
        }
    }

    /**
     * Puts the toolbar back as the tabs show it, after an action mode or a search has ended.
     */
    public void restoreToolbar() {
        this.toolbar.setTitle(getResources().getString(R.string.app_name));
        this.toolbar.setNavigationIcon(null);
        this.toolbar.setNavigationOnClickListener(null);
        this.tabLayout.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
    }

    /**
     * Called by the calls tab's menu while calls are selected (MainMenuCallbacks 0), from inside
     * the menu's creation: invalidating the menu there rebuilt it again without end, and nothing in
     * the tree shows what else it refreshes.
     */
    public void refreshMenu() {
    }

    /**
     * The voice assistant, started by a shake (MainActivityShakeListener) or from its dialog
     * (DialogClickListener 0) once the callers have checked for calls and the network: the speech
     * recognizer the More menu starts, here with the result coming back to this screen.
     */
    public void handleShake() {
        Intent voiceIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        voiceIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "en-IN");
        voiceIntent.putExtra("android.speech.extra.PROMPT", getString(R.string.shake_voice_ask));
        // One minute of silence before the speech counts as complete.
        voiceIntent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 60000);
        try {
            launchActivityForResult(voiceIntent, 1);
        } catch (ActivityNotFoundException e) {
            // no recognizer installed: nothing starts
        }
    }

    /**
     * The launcher entry a floating button's config opens when it routes inside the app
     * (MainClickHandler): the config's app-internal launcher.
     */
    public static LauncherSpec getLauncherSpec(HomeIconModel iconModel) {
        return iconModel.appInternal;
    }

    /**
     * A story asked for by channel and story id (MainClickHandler's "jcExplore:<channel>:<story>"),
     * routed as the explore deep link is (TaskRunnable's launch routing): a story kept locally
     * plays at once, any other is looked up from the explore tab. Ids that don't parse stay -1.
     */
    public void openStory(String channelIdText, String storyIdText) {
        long channelId = -1L;
        long storyId = -1L;
        try {
            channelId = Long.parseLong(channelIdText);
            storyId = Long.parseLong(storyIdText);
        } catch (Exception e) {
        }
        Intent intent;
        if (RmcChannelManager.existsStory(storyId)) {
            intent = new Intent(this, PlayVideoActivity.class);
            intent.putExtra("RMC_CHANNELMEDIA_LOAD_STATE", 2);
            intent.putExtra("RMC_CHANNELMEDIA_TARGET_STORY", storyId);
            ChannelProfileInfo info = RmcChannelManager.getChannelProfileByStory(storyId);
            if (info != null) {
                intent.putExtra("CHANNEL_ID", info.getChannelId());
                intent.putExtra("START_VIDEO_ID", info.getStartVideoId());
                intent.putExtra("TRANS_VIDEO_ID", info.getTransVideoId());
                intent.putExtra("END_VIDEO_ID", info.getEndVideoId());
                intent.putExtra("RMC_CHANNEL_INFO", info);
            }
        } else {
            intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("RMC_MAINACTIVITY_NEED_CHECK_STORY", "RMC_MAINACTIVITY_NEED_CHECK_STORY");
            intent.putExtra("CHANNEL_ID", channelId);
            intent.putExtra("RMC_CONTENT_ID", storyId);
            intent.putExtra("com.normevex.extra.main.activity.fragment", exploreFragmentIndex);
        }
        startActivity(intent);
    }

    /**
     * A link the main screen can't route itself (MainClickHandler's floating button, source
     * "Gola"): handed to the app's link handler, IntentHandleActivity, as a VIEW intent.
     */
    public void openDeepLink(String url, String source) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setClass(this, IntentHandleActivity.class);
        startActivity(intent);
    }

    /**
     * Closes the tabs' floating action menus (MainMenuCallbacks, before an overflow item is
     * handled; the readable session list's dismissFabMenu).
     */
    public void updateActionBar() {
        if (this.chatActionMenu != null && this.chatActionMenu.isOpened()) {
            this.chatActionMenu.close(true);
        }
        if (this.callsActionMenu != null && this.callsActionMenu.isOpened()) {
            this.callsActionMenu.close(true);
        }
    }

    /**
     * Called when the call bar is shown with the app in front (UiHandler 2); nothing in the tree
     * shows what it refreshes.
     */
    public void updateBadge() {
    }

    /** A tab's list has started its action mode (SessionListFragment). */
    public void setActionMode(ActionMode mode) {
        this.actionMode = mode;
    }
}
