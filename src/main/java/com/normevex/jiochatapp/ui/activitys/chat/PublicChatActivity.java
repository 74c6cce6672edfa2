/*
 * Shows the chat screen of a public channel account, or sends the user to a web page or browser
 * when the channel has a URL. initData reads the account id from the intent and then does one of
 * three things: it redirects, opens the channel through openPublicChannel, or builds the chat
 * through setupChannel. onReceive makes the same choice again if a session is created later. The
 * three menu buttons bound in onCreate show the channel's menus through showMenuEntries.
 * onMenuEntryClick then sends a menu request, opens a linked page or pops up a submenu list.
 * publicEntity and mediaPath (the channel name) are shared state, and setupChannel relies on
 * openPublicChannel having loaded publicEntity first.
 */
package com.normevex.jiochatapp.ui.activitys.chat;

import app.socket.AnalyticsTracker;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.CinRequestHandler;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.res.ResourcesCompat;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.dalnetix.cinclient.entity.PublicMenuEntity;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.ChannelsWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.JioCareWebviewActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import android.widget.PopupWindow;
import com.normevex.jiochatapp.utils.NavigationUtils;

import app.core.RcsAppContext;
import app.chat.BaseChatActivity;
import app.chat.MultiCallbackListener;
import app.chat.PublicChatClickListener;
import app.chat.PublicChatTask;
import app.chat.PublicMenuClickListener;
import app.config2.NetworkStateMonitor;
import app.dispatch.CoreServiceConnection;
import app.notify.BackgroundTask;
import app.notify.DialogUtils;
import app.notify.PublicAccountHandler;

import util.StringUtils;
import phonetype.ScreenUtils;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;



public class PublicChatActivity extends BaseChatActivity {
    /**
     * Set to this activity in initData and used as the Context for views and resources built
     * later, such as the submenu popup. It is null until initData runs.
     */
    public PublicChatActivity activityContext = null;
    public PublicEntity publicEntity = null;
    /**
     * The channel's top-level menus, taken from publicEntity. onMenuEntryClick indexes into this
     * list by button position (0 left, 1 center, 2 right).
     */
    public ArrayList menuEntities;
    /** The loading view shown from a menu click until the menu's reply (the chat_ui_loading stub, inflated on first use). */
    public View loadingView;
    public NavBarLayout titleNavBar;
    /**
     * Holds the most recently shown submenu popup. Each type-2 menu click replaces it.
     */
    public PopupWindow menuPopup = null;
    /**
     * Time in milliseconds of the last click that isRapidClick accepted. It starts at 0, so the
     * first click is never treated as rapid.
     */
    public long lastClickTime;
    /**
     * Read from the intent with a default of true. When set, onKeyDown returns to the main screen
     * instead of only finishing.
     */
    public boolean isBackToSessionList;
    public boolean isFromChannelFeed = false;

    public View menuContainer;
    public View contentContainer;
    public TextView secondHintText;
    public TextView firstHintText;
    /**
     * The three arrays are indexed by menu position, matching onMenuButtonClick: 0 left, 1 center,
     * 2 right.
     */
    public final View[] menuButtons = new View[3];
    public final TextView[] menuLabels = new TextView[3];
    public final ImageView[] menuIcons = new ImageView[3];

    /**
     * The list most recently passed to showMenuEntries. onMenuEntryClick reads menuEntities
     * instead.
     */
    public List menuList;

    @Override
    public final void initData(Bundle savedInstanceState) {
        // A missing extra gives -1, which the session lookup and the later id comparisons then use
        // as is.
        userId = getIntent().getLongExtra("user_id", -1L);
        // This session may be null if none exists yet. The NOTIFY_SESSION_CREATE_SESSION_SUCCESS
        // branch of onReceive finishes setup once one is created.
        RCSSession session = RcsAppContext.instance.getGroupMessageManager().getSession(null, null, userId);
        activityContext = this;
        isBackToSessionList = getIntent().getBooleanExtra("is_back_to_session_list", true);
        isFromChannelFeed = getIntent().getBooleanExtra("from_channel_feed", false);

        // The customer care account is served by its own web view
        if (userId == 600000000513L) {
            // This path returns before super.initData, so no chat UI is built. onResume then
            // finishes this activity when the id matches.
            Intent mIntent = new Intent(PublicChatActivity.this, JioCareWebviewActivity.class);
            if (getIntent().getStringExtra("AGENT_QUERY") != null) {
                mIntent.putExtra("AGENT_QUERY", getIntent().getStringExtra("AGENT_QUERY"));
            }
            startActivity(mIntent);
            return;
        }


        // openPublicChannel also loads publicEntity. When it returns false, setupChannel still
        // needs that value and returns at once if the entity is null.
        if (openPublicChannel(session, userId))
            return;
        super.initData(savedInstanceState);
        setupChannel();
    }

    @Override
    public final void initTitle(NavBarLayout layout) {
        super.initTitle(layout);
        titleNavBar = layout;
        // The title listener set here is replaced in setupChannel by one built with a different
        // second argument once a channel is set up.
        layout.setTitleClickListener(new PublicChatClickListener(this, 1));
        layout.bindNavCallback(new MultiCallbackListener(this, 7));
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Clears the chat message manager's initialized flag each time this screen comes back to
        // the foreground.
        RcsAppContext.instance.getChatMessageManager().initialized = false;

        if (userId == 600000000513L)
            finish();

    }

        @Override
    public final void onReceive(String action, int resultCode, Bundle resultData) {
        // Any exception from the base handling is swallowed, so the channel-specific actions below
        // still run.
        try {
            super.onReceive(action, resultCode, resultData);
        } catch (Exception e) {
        }
        // Stops once the activity is finishing or the nav bar is missing, because every branch
        // below touches views or may finish again.
        if (navBarLayout == null || isFinishing()) return;
        if ("NOTIFY_PUBLIC_SET_FOCUS_UI".equals(action)) {
            if (resultCode == 1048579) {
                if (resultData.getLong("PUBLIC_ID") != userId) {
                    return;
                }
                // When the broadcast is for this channel and KEY is false, the screen closes.
                if (!resultData.getBoolean("KEY")) {
                    finish();
                }
            }
        } else if ("NOTIFY_SESSION_CREATE_SESSION_SUCCESS".equals(action)) {
            RCSSession session = (RCSSession) resultData.getSerializable("GET_SESSION");
            // Adopts the new session only if none is held yet and it belongs to this peer. Later
            // duplicate broadcasts are therefore ignored.
            if (this.session == null && userId == session.getPeerId()) {
                this.session = session;
                if (!openPublicChannel(this.session, userId)) {
                    applySession(this.session);
                    setupChannel();
                }
            }
        }
        else if ("NOTIFY_PUBLIC_GET_MENU_UI".equals(action)) {
            if (resultCode == 1048579) {
                if (publicEntity != null) {
                    if (resultData.getLong("PUBLIC_ID") == publicEntity.getPublicId()) {
                        // Reloads the menus from the cached entity rather than from the broadcast,
                        // then redraws the buttons.
                        menuEntities = publicEntity.getMenus();
                        showMenuEntries(menuEntities);
                    }
                }
            }
        } else if ("NOTIFY_PUBLIC_MENU_MSG_UI".equals(action)) {
            // Hides the loading view that onMenuEntryClick showed for a type-0 menu request.
            if (resultCode == 1048580 && loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }

        else if ("NOTFIY_AIDL_TRANSACTION".equals(action)) {
            if (resultCode == 1048579) {
                long event = resultData.getLong("user_id");
                if (publicEntity != null && event == publicEntity.getPublicId()) {
                    // Runs the task one second later, and only when the broadcast's user_id
                    // matches this channel's public id.
                    handler.postDelayed(new PublicChatTask(this, 0), 1000L);
                }
            }

        }
    }

    /**
     * Opens the channel's web page when the session and its public entity are valid.
     *
     * @return true if the channel was opened and this activity finished
     */
    public final boolean openPublicChannel(RCSSession session, long userId) {
        // Assigns the field before any check, so publicEntity is set even when this method returns
        // false.
        publicEntity = RcsAppContext.instance.getContactSyncManager().getPublicEntity(userId);
        if (session == null || publicEntity == null || TextUtils.isEmpty(publicEntity.getUrl())) {
            return false;
        }
        String sessionTitle = publicEntity.getName();
        // mediaPath holds the channel name. reportChannelOpen and the menu click analytics read
        // it.
        mediaPath = sessionTitle;
        // Builds the in-app URL by appending a jwt query parameter with the token from
        // ChatTextFormatter. The browser branch below launches the plain entity URL instead.
        String content = publicEntity.getUrl() + "?jwt=";
        content = StringUtils.concat(content, ChatTextFormatter.getJwtToken("YOUR_JWT_KEY"));
        if (publicEntity.isOpenInBrowser()) {//open with browser
            try {
                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                intentBuilder.setUrlBarHidingEnabled(true);
                // ORing with 0xff000000 forces full alpha, so the toolbar color is opaque whatever
                // alpha the resource has.
                Integer colorInt = activityContext.getResources().getColor(R.color.app_c20) | 0xff000000;
                intentBuilder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder().setToolbarColor(colorInt).build());
                CustomTabsIntent customTabsIntent = intentBuilder.build();
                String chromePackage = DialogUtils.getCustomTabsPackage(this);
                // Pins the custom tab to the package DialogUtils returns. With none, the system
                // picks the handler. Any launch failure is swallowed, and the activity still
                // finishes below.
                if (!TextUtils.isEmpty(chromePackage))
                    customTabsIntent.intent.setPackage(chromePackage);
                customTabsIntent.launchUrl(this, Uri.parse(publicEntity.getUrl()));
            } catch (Exception ex) {
            }
        } else {//open with inapp browser
            long r = session.getPeerId();
            if (!TextUtils.isEmpty(content)) {
                Intent intent = new Intent();
                intent.setClass(this, ChannelsWebViewActivity.class);
                intent.putExtra("content", content);
                intent.putExtra("user_id", r);
                // FLAG_ACTIVITY_NEW_TASK starts the web view in a new task, which is needed
                // because this activity finishes immediately afterwards.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        new Handler().post(new BackgroundTask(20, this, session));
        reportChannelOpen();
        // The chat screen is never shown for channels that have a URL. The caller must stop its
        // own setup when this returns true.
        finish();
        return true;
    }

    @Override
    public final void showContentView() {
        // contentContainer is bound in onCreate, so these overrides need onCreate to have run
        // first.
        contentContainer.setVisibility(View.VISIBLE);
        super.showContentView();
    }

    @Override
    public final void hideContentView() {
        contentContainer.setVisibility(View.GONE);
        super.hideContentView();
    }

    public final void setupChannel() {
        // Without an entity, for example when the account is unknown to the contact sync manager,
        // no chat setup happens at all.
        if (publicEntity == null) return;

        applySession(session);

        CoreServiceConnection listener = RcsAppContext.instance.getMainListener();
        long tokenUserId = RcsAppContext.instance.getActiveUser().userId;
        long publicId = publicEntity.getPublicId();
        // Builds a request carrying two headers, the active user's id and this channel's public
        // id, and sends it through the main listener.
        CinMessage publicInfoRemark = CinRequestHandler.createRequest(3L, (byte) 30);
        publicInfoRemark.addHeader(new CinHeader((byte) 1, tokenUserId));
        publicInfoRemark.addHeader(new CinHeader((byte) 2, publicId));
        listener.send(publicInfoRemark);

        String sessionTitle = publicEntity.getName();
        mediaPath = sessionTitle;

        titleNavBar.setTitleText(sessionTitle);
        navBarLayout.bindSessionHeader(session);

        navBarLayout.setTitleClickListener(new PublicChatClickListener(this, 0));
        inputBar.limitLength = true;

        int isPrivate = (int) publicEntity.getPublicType();
        // A public type of 2 marks a private channel. It sets the input bar's hasPendingInput flag
        // and stores IS_PRIVATE_CHANNEL. A forward type of 1 likewise stores IS_FORWARD_CHANNEL as
        // true.
        inputBar.hasPendingInput = isPrivate == 2 ? true : false;
        RcsAppContext.instance.getSettingsManager().getPreferences().putBoolean("IS_PRIVATE_CHANNEL", isPrivate == 2 ? true : false);
        int isForward = (int) publicEntity.getForwardType();
        RcsAppContext.instance.getSettingsManager().getPreferences().putBoolean("IS_FORWARD_CHANNEL", isForward == 1 ? true : false);
        if (publicEntity.getMenus() != null) {
            menuEntities = publicEntity.getMenus();
            if (menuEntities.size() > 0) {
                // Posted to the handler so the buttons are filled after the current setup pass,
                // rather than inline.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        showMenuEntries(menuEntities);
                    }
                });
            }
        }
        // Sends a message handed over by the caller into this channel
        if (session != null && getIntent().hasExtra("public_message") && !TextUtils.isEmpty(getIntent().getStringExtra("public_message"))) {
            String message = getIntent().getStringExtra("public_message");
            MessageBase messageBase = RcsAppContext.instance.getChatMessageManager().createTextMessage(0, session, message, null, null);
            if (RcsAppContext.instance.getMainListener() != null && session != null && messageBase != null)
                RcsAppContext.instance.getMainListener().sendPublicMessage(session.getSessionId(), session.getSessionType(), messageBase.getMessageId(), null);
        }
    }

    public final void reportChannelOpen() {
        // Does nothing until mediaPath has been set to the channel name by openPublicChannel or
        // setupChannel.
        if (!TextUtils.isEmpty(mediaPath)) {
            AnalyticsTracker tracker = AnalyticsTracker.getTracker();
            String channelName = mediaPath;
            // The same open is logged twice, once under each event name with its own key spelling
            // for the channel name.
            HashMap map = tracker.createEventMap("Channel_Open");
            HashMap legacyMap = tracker.createEventMap("ChannelOpen");
            map.put("Channel_Name", channelName);
            map.put("Initiation_Point", AnalyticsTracker.initiationPoint);
            legacyMap.put("ChannelName", channelName);
            legacyMap.put("Initiation_Point", AnalyticsTracker.initiationPoint);
            tracker.logEvent("Channel_Open", map);
            tracker.logEvent("ChannelOpen", legacyMap);
            // Resets the shared initiation point after logging. The next open reports "Channels
            // Tab" unless other code sets it first.
            AnalyticsTracker.initiationPoint = "Channels Tab";
        }
    }

    private static final long LIMIT_CLICK_TIME = 500;

    /**
     * A click counts as rapid when it comes more than 0 and less than 500 ms after the last
     * accepted one. For example, with lastClickTime 1000, a click at 1300 (diff 300) is rapid and
     * leaves the time unchanged. A click at 1600 (diff 600) is accepted and stores 1600. A diff of
     * 0 or a negative diff counts as not rapid.
     */
    public static boolean isRapidClick(PublicChatActivity activity) {
        long clickTime = System.currentTimeMillis();
        long diff = clickTime - activity.lastClickTime;
        if (0 < diff && diff < LIMIT_CLICK_TIME) {
            return true;
        }
        activity.lastClickTime = clickTime;

        return false;
    }

    /**
     * One listener is shared by the three menu buttons in onCreate.
     */
    public final PublicChatClickListener buttonClickListener = new PublicChatClickListener(this, 2);

    public static void onMenuButtonClick(PublicChatActivity activity, View v) {
        // Maps each button id to its menu position and passes the id on, so onMenuEntryClick can
        // find the view that anchors the popup's width. Other ids are ignored.
        switch (v.getId()) {
            case R.id.channel_btn_left: {
                activity.onMenuEntryClick(0, R.id.channel_btn_left, v);
                break;
            }
            case R.id.channel_btn_center: {
                activity.onMenuEntryClick(1, R.id.channel_btn_center, v);
                break;
            }
            case R.id.channel_btn_right: {
                activity.onMenuEntryClick(2, R.id.channel_btn_right, v);
                break;
            }
        }
    }

    /**
     * Method to display channel menu
     */
    public final void showMenuEntries(List menuLists) {
        menuList = menuLists;
        // A null or empty list hides both the menu bar and the chat layout.
        if (menuList != null && menuList.size() > 0) {
            menuContainer.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.VISIBLE);
            // With one entry, only the left button stays visible and both hint texts are hidden.
            // With two entries, the right button and the second hint are hidden. Views hidden here
            // are not made visible again by a later call with more entries.
            if (menuList.size() == 1) {
                menuButtons[1].setVisibility(View.GONE);
                menuButtons[2].setVisibility(View.GONE);
                firstHintText.setVisibility(View.GONE);
                secondHintText.setVisibility(View.GONE);
            } else if (menuList.size() == 2) {
                menuButtons[2].setVisibility(View.GONE);
                secondHintText.setVisibility(View.GONE);
            }
            // Stops after three entries, since only three buttons exist. Entries beyond the third
            // are not shown.
            for (int i = 0; (i < menuList.size()) && i != 3; i++) {
                PublicMenuEntity menuEntry = (PublicMenuEntity) menuList.get(i);
                if (menuEntry != null) {
                    menuLabels[i].setText(menuEntry.getName());
                    // Types 0 and 1 hide the icon but keep its space. Any other type, such as a
                    // submenu, leaves the icon as the layout set it.
                    if (menuEntry.getType() == 0) {
                        menuIcons[i].setVisibility(View.INVISIBLE);
                    } else if (menuEntry.getType() == 1) {
                        menuIcons[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            menuContainer.setVisibility(View.GONE);
            contentContainer.setVisibility(View.GONE);
        }
    }

    public final void onMenuEntryClick(int position, int id, View v) {
        // Ignores clicks before the menus are loaded. position must be below menuEntities.size(),
        // which holds for the buttons showMenuEntries leaves visible.
        if (this.menuEntities == null || this.menuEntities.isEmpty()) {
            return;
        }
        PublicMenuEntity menuEntry = (PublicMenuEntity) menuEntities.get(position);
        List menuList = menuEntry.getSubMenus();
        // Only entries without submenus are logged as clicks here.
        if (menuList.size() == 0) {
            AnalyticsTracker.getTracker().logMenuClick(mediaPath, menuEntry.getName(), "");
        }
        switch ((int) menuEntry.getType()) {
            case 0: {
                if (NetworkStateMonitor.isNetworkAvailable(this)) {
                    CoreServiceConnection listener = RcsAppContext.instance.getMainListener();
                    long tokenUserId = RcsAppContext.instance.getActiveUser().userId;
                    long publicId = publicEntity.getPublicId();
                    String interFaceMessage = menuEntry.getKey();
                    // Type 0 sends the entry's key to the channel as a request and shows a loading
                    // view until NOTIFY_PUBLIC_MENU_MSG_UI arrives.
                    CinMessage publicChangeSetting = PublicAccountHandler.buildMessageRequest(
tokenUserId, interFaceMessage, publicId);
                    listener.send(publicChangeSetting);
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                    } else {
                        // On the first click the stub is inflated, which makes it visible. Later
                        // clicks reuse the inflated view.
                        loadingView = ((ViewStub) findViewById(R.id.chat_ui_loading)).inflate();
                    }
                } else {
                    ToastUtils.show(R.string.alert_network_not_availabe, this);
                }
                break;
            }
            case 1:
                if (NetworkStateMonitor.isNetworkAvailable(this)) {
                    // Type 1 opens the entry's URL in the public web view, tagged with this
                    // channel's id and name.
                    MessageForward messageData = new MessageForward();
                    messageData.setUrl(menuEntry.getUrl());
                    messageData.setContent(menuEntry.getUrl());
                    if (publicEntity != null) {
                        messageData.setPublicId(publicEntity.getPublicId());
                        messageData.setPublicName(publicEntity.getName());
                    }
                        try {
                            final CoreServiceConnection listener = RcsAppContext.instance.getMainListener();
                            final long tokenUserId = RcsAppContext.instance.getActiveUser().userId;
                            final long publicId = publicEntity.getPublicId();
                            final String interfaceName = menuEntry.getKey();
                            // The request name is "interface_" plus the third underscore-separated
                            // part of the key. For example, "menu_click_news" becomes
                            // "interface_news". A key with fewer than three parts throws, the
                            // error is swallowed and no request is sent, but the web view still
                            // opens.
                            final String analyticsaction[] = interfaceName.split("_");

                            String finalaction = "interface_" + analyticsaction[2];
                            CinMessage publicChangeSetting = PublicAccountHandler.buildMessageRequest(
tokenUserId, finalaction, publicId);
                            listener.send(publicChangeSetting);
                        } catch (Exception e) {
                        }
                    NavigationUtils.openPublicWebView(this, messageData);
                } else {
                    ToastUtils.show(R.string.alert_network_not_availabe, this);
                }
                break;
            case 2:
                // Type 2 builds a vertical list of the submenus and shows it as a popup under the
                // menu bar.
                ArrayList list = menuEntry.getSubMenus();
                int count = list.size();
                if (count > 0) {
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    final LinearLayout menuLayout = new LinearLayout(activityContext);
                    menuLayout.setOrientation(LinearLayout.VERTICAL);
                    menuLayout.setLayoutParams(params1);
                    View firstMenuLeft = findViewById(id);
                    // The list's minimum width is the clicked button's width plus 10 dp when the
                    // button is the last of two or three, and plus 30 dp otherwise.
                    if (menuEntities.size() > 2 && position == 2) {
                        int firstWidth = firstMenuLeft.getWidth();
                        menuLayout.setMinimumWidth(firstWidth + ScreenUtils.dip2px(activityContext, 10f));
                    } else if (menuEntities.size() == 2 && position == 1) {
                        int firstWidth = firstMenuLeft.getWidth();
                        menuLayout.setMinimumWidth(firstWidth + ScreenUtils.dip2px(activityContext, 10f));
                    } else {
                        int firstWidth = firstMenuLeft.getWidth();
                        menuLayout.setMinimumWidth(firstWidth + ScreenUtils.dip2px(activityContext, 30f));
                    }
                    final TextView[] bb = new TextView[count];
                    for (int j = 0; j < count; j++) {
                        PublicMenuEntity menuEntity = (PublicMenuEntity) list.get(j);
                        int menutype = (int) menuEntity.getType();
                        bb[j] = (TextView) LayoutInflater.from(activityContext).inflate(R.layout.channel_menu_textview_list, menuLayout,
                                false);
                        bb[j].setBackgroundColor(this.getResources().getColor(R.color.white));
                        bb[j].setText(((PublicMenuEntity) list.get(j)).getName());
                        // Each row's listener receives the parent entry, the submenu entry and its
                        // type, so it can act on the chosen row.
                        bb[j].setOnClickListener(new PublicMenuClickListener(this, menuEntry, menuEntity, menutype));
                        bb[j].setId(j);
                        menuLayout.addView(bb[j]);

                        // A one-pixel divider in the divider color is added after each row.
                        if (j < count) {
                            // for adding separator to the list
                            TextView v1 = new TextView(activityContext);
                            v1.setLayoutParams(params2);
                            v1.setBackgroundColor(getResources().getColor(R.color.alertdialog_divider));
                            menuLayout.addView(v1);
                        }
                    }

                    PopupWindow mPopup = new PopupWindow(menuLayout,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, false);
                    menuPopup = mPopup;

                    mPopup.setBackgroundDrawable(ResourcesCompat.getDrawable(activityContext.getResources(), R.drawable.bg_choice, null));
                    // Focusable and outside-touchable let a tap outside or the back key dismiss
                    // the popup.
                    mPopup.setFocusable(true);
                    mPopup.setTouchable(true);
                    mPopup.setElevation(10f);

                    mPopup.setOutsideTouchable(true);

                    // The popup window's width is set to the clicked view's width, while the list
                    // keeps the minimum width computed above.
                    mPopup.setWidth(v.getWidth());
                    /**
                     * In split screen mode the status bar height is left out of the popup's offset
                     */
                    if (isInMultiWindowMode()) {
                        int popupY = navBarLayout.getHeight() + 1 + ChatTextFormatter.dpToPx(50);
                        activityContext.getResources().getDimensionPixelSize(R.dimen.space_50);
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        mPopup.showAtLocation(v, Gravity.TOP | Gravity.START, location[0], popupY);
                    } else {
                        int statusBarHeight = 0;
                        // Reads the platform status bar height resource and falls back to 0 when
                        // it is absent.
                        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                        if (statusBarId > 0) {
                            statusBarHeight = getResources().getDimensionPixelSize(statusBarId);
                        }
                        // The popup's top is placed below the status bar, the nav bar, one pixel
                        // and 50 dp. For example, with a 48 px status bar, a 112 px nav bar and
                        // dpToPx(50) giving 100 px, popupY is 48 + 112 + 1 + 100 = 261. The left
                        // edge matches the clicked view's left edge.
                        int popupY = statusBarHeight + navBarLayout.getHeight() + 1 + ChatTextFormatter.dpToPx(50);
                        activityContext.getResources().getDimensionPixelSize(R.dimen.space_50);
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        mPopup.showAtLocation(v, Gravity.TOP | Gravity.START, location[0], popupY);
                    }
                }
                break;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Takes over the back key unless the message adapter is in view mode 2. In that case the
        // base class handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && (messageAdapter == null || 2 != messageAdapter.viewMode)) {
            // The exits are checked in order: opened from a notification leads to the main
            // screen's default fragment, from the channel feed leads back to the feed, otherwise
            // it returns to the session list or just finishes.
            if (getIntent().getBooleanExtra("FROM_NOTIFICATION", false)) {
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                intent.putExtra("com.normevex.extra.main.activity.fragment", MainActivity.DEFAULT_FRAGMENT);
                startActivity(intent);
                finish();
            } else if (isFromChannelFeed) {
                Intent intent = new Intent();
                intent.setClass(this, ChannelsFeedActivity.class);
                intent.putExtra("user_id", -1L);
                startActivity(intent);
                finish();
            }
            else if (isBackToSessionList) {
                returnToMain();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        menuContainer = findViewById(R.id.channel_menu_layout);
        contentContainer = findViewById(R.id.chat_layout);

        contentContainer.setBackgroundColor(getResources().getColor(R.color.white));
        menuContainer.setBackgroundColor(this.getResources().getColor(R.color.alertdialog_divider));

        menuButtons[0] = findViewById(R.id.channel_btn_left);
        menuButtons[1] = findViewById(R.id.channel_btn_center);
        menuButtons[2] = findViewById(R.id.channel_btn_right);

        menuIcons[0] = (ImageView) findViewById(R.id.channel_ic_left);
        menuIcons[1] = (ImageView) findViewById(R.id.channel_ic_center);
        menuIcons[2] = (ImageView) findViewById(R.id.channel_ic_right);

        firstHintText = findViewById(R.id.first_hint_text);
        secondHintText = findViewById(R.id.second_hint_text);

        menuLabels[0] = (TextView) findViewById(R.id.channel_text_left);
        menuLabels[1] = (TextView) findViewById(R.id.channel_text_center);
        menuLabels[2] = (TextView) findViewById(R.id.channel_text_right);

        menuButtons[0].setOnClickListener(buttonClickListener);
        menuButtons[1].setOnClickListener(buttonClickListener);
        menuButtons[2].setOnClickListener(buttonClickListener);

        reportChannelOpen();
    }

    @Override
    public final void updateSessionState(){
        // Passes 4 and this account's id to the group message manager's resetSession.
        RcsAppContext.instance.getGroupMessageManager().resetSession(4, null, userId);
    }

    @Override
    public final void syncPublicEntity() {
        // Takes the entity from the session when there is one. Otherwise the current publicEntity
        // is kept.
        if (session != null)
            publicEntity = session.getPublicEntity();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The screen is restarted with the new intent, so initData runs again with the new extras
        // instead of updating this instance in place.
        finish();
        startActivity(intent);
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
        super.setBroadcaseFilter(filter);
        // Registers the actions onReceive handles, plus NOTIFY_DEEP_LINK_FLAG and
        // NOTIFY_PP_MESSAGE_RECEIVED, which this class does not handle itself.
        // NOTFIY_AIDL_TRANSACTION is spelled here exactly as onReceive compares it.
        StringUtils.addActions(filter,
                "NOTIFY_PUBLIC_SET_FOCUS_UI",
                "NOTIFY_SESSION_CREATE_SESSION_SUCCESS",
                "NOTIFY_PUBLIC_GET_MENU_UI",
                "NOTIFY_PUBLIC_MENU_MSG_UI"
        );
        StringUtils.addMoreActions(filter, "NOTFIY_AIDL_TRANSACTION",
                "NOTIFY_DEEP_LINK_FLAG",
                "NOTIFY_PP_MESSAGE_RECEIVED");
    }

}
