/*
 * Channel feed screen built on the shared chat activity. On creation it sets channelMode, resets
 * the chat message manager and its feed cursor, and logs how many public accounts are followed. On
 * destruction it clears those flags, clears the group message manager and broadcasts a
 * session-list refresh. In between, broadcasts drive it: a newer channel post can show the
 * new-messages hint, a fetched thumbnail is written into the matching listed message, a tiny-URL
 * reply completes a pending share, and other actions finish the screen or refresh the list.
 */
package com.normevex.jiochatapp.ui.activitys.chat;

import app.socket.AnalyticsTracker;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.util.HashMap;
import java.util.Iterator;

import util.StringUtils;
import app.core.RcsAppContext;

import app.chat.MultiCallbackListener;
import app.chat.BaseChatActivity;
import app.chat.ChannelsBackClickListener;
import android.view.View;

public class ChannelsFeedActivity extends BaseChatActivity {
    public final HashMap seenMessageIds = new HashMap();
    /** Whether a channel feed screen is open (set from its creation to its end). */
    public static boolean channelMode;
    /** The "new messages" hint shown above the feed (the feed fragment's new_message_banner_top). */
    public TextView cancelText;

    @Override
    public final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // onReceive dereferences cancelText without a null check, so it has to be bound here.
        cancelText = findViewById(R.id.new_message_banner_top);
    }

    /**
     * A thumbnail fetched for a listed message: the bundle's "message_id" picks the message,
     * "path" is the file and "POSITION" the adapter row (for type 10 the image within it instead).
     */
    public final void applyMessagePath(Bundle bundle) {
        MessageBase message = null;
        // Linear search for the first non-null listed message whose id equals the bundle's
        // "message_id". When nothing matches, the bundle is ignored.
        Iterator iterator = messageItems.iterator();
        while (iterator.hasNext()) {
            MessageBase item = (MessageBase) iterator.next();
            if (item != null && item.getMessageId() != null && item.getMessageId().equals(bundle.getString("message_id"))) {
                message = item;
                break;
            }
        }
        if (message == null) {
            return;
        }
        String path = bundle.getString("path");
        int position = bundle.getInt("POSITION");
        // Type 2 sets the message's single thumbnail and redraws only that row. Type 10 sets one
        // image inside the message and redraws the whole list, because POSITION is not a row index
        // there. Any other type is left unchanged.
        if (message.getType() == 2) {
            ((MessageMultiple) message).setThumbPath(path);
            messageAdapter.notifyItemChanged(position);
        } else if (message.getType() == 10) {
            ((MessageImages) message).getImgInfos().get(position).setThumbPath(path);
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        // With no navigation bar, no title, back button or callback is set up.
        if (navBarLayout == null) return;
        navBarLayout.setTitleRes(R.string.pp_session_list_title);
        navBarLayout.setBackButtonListener(new ChannelsBackClickListener(this, 0));
        navBarLayout.bindNavCallback(new MultiCallbackListener(this, 4));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The static flag and the manager resets run before the base class's onCreate, so that
        // setup runs after they are in place.
        channelMode = true;
        hasDraftLoaded = true;
        RcsAppContext.instance.getChatMessageManager().reset();
        // the feed loads from its start, as the channels tab's does (an earlier load that found no
        // post left the manager's feed marked exhausted)
        RcsAppContext.instance.getChatMessageManager().resetFeedCursor();
        // Logs "Open_ChannelFeed" with the size of the followed public-account list; for example,
        // 3 followed channels give a FollowedChannels_Count of 3.
        AnalyticsTracker analytics = AnalyticsTracker.getTracker();
        int channelCount = RcsAppContext.instance.getContactSyncManager().getFocusPublicList().size();
        HashMap eventParams = analytics.getEventParams("Open_ChannelFeed");
        eventParams.put("FollowedChannels_Count", channelCount);
        analytics.trackEvent("Open_ChannelFeed", eventParams);
        super.onCreate(savedInstanceState);
        seenMessageIds.clear();
        // feedLoaded is cleared after the base class's onCreate, so it is false whatever that
        // setup left there.
        RcsAppContext.instance.getChatMessageManager().feedLoaded = false;
    }

    @Override
    public final void onDestroy() {
        // Undoes onCreate's flags and also clears feedVisible, which onResume sets. The
        // session-list refresh broadcast is sent before the base teardown.
        channelMode = false;
        seenMessageIds.clear();
        RcsAppContext.instance.getChatMessageManager().feedVisible = false;
        RcsAppContext.instance.getChatMessageManager().reset();
        if (RcsAppContext.instance.getGroupMessageManager() != null) {
            RcsAppContext.instance.getGroupMessageManager().clear();
        }
        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SESSION_LIST_REFRESH", 1048577, null);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onReceive(String action, int msgType, Bundle bundle) {
        if ("NOTIFY_JIO_TINY_URL_FOR_STORIES_AND_CHANNELS_ACTIVITY".equals(action)) {
            String url = bundle.getString("JIO_TINY_URL");
            MessageBase msg = lastMessage;
            // A share runs only when both the pending message and its bitmap are present. Both are
            // then cleared, so each URL reply completes one share at most.
            if (msg != null) {
                Bitmap cachedBitmap = pendingShareBitmap;
                if (cachedBitmap != null) {
                    PermissionUtils.shareMessageWithImage(this, msg, cachedBitmap, mediaPath, url);
                    lastMessage = null;
                    pendingShareBitmap = null;
                }
            }
        }

        if ("NOTIFY_NEW_CHANNEL_FEED_MSG".equals(action)) {
            long publicId = bundle.getLong("from");
            PublicEntity publicEntity = RcsAppContext.instance.getContactSyncManager().getPublicEntity(publicId)
;
            // Posts from an unknown sender, from a channel pinned to chat, or from one with follow
            // type 1 show no hint.
            if (publicEntity != null && publicEntity.getPinToChat() != 1 && publicEntity.getFollowType() != 1) {
                long time = bundle.getLong("datetime", -1L);
                // A post without a "datetime" extra gets the -1 default and is ignored.
                if (time != -1) {
                    MessageBase row = null;
                    boolean found = false;
                    // The comparison row is the first listed message whose message type is not 63.
                    // For example, if that row's time is 1000, a post at 1000 or 900 is dropped
                    // and one at 1001 shows the hint. With no such row, any dated post shows the
                    // hint.
                    Iterator iterator = messageItems.iterator();
                    while (iterator.hasNext()) {
                        MessageBase item = (MessageBase) iterator.next();
                        if (item.getMessageType() != 63) {
                            row = item;
                            found = true;
                            break;
                        }
                    }
                    // Nothing to announce when the newest listed message is not older
                    if (found && (row == null || time <= row.getTime())) {
                        return;
                    }
                    // In view mode 2 the hint is centred horizontally (rule 14), 140px from the
                    // top.
                    if (cancelText.getVisibility() != View.VISIBLE) {
                        if (messageAdapter != null && messageAdapter.viewMode == 2) {
                            // The hint is sized to wrap its content (-2 by -2).
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                            params.setMargins(0, 140, 0, 0);
                            params.addRule(14);
                            cancelText.setLayoutParams(params);
                        }
                        cancelText.setVisibility(View.VISIBLE);
                    }
                    // After the hint is shown, BaseChatActivity.isActiveInstance is set to true.
                    // The group message manager, when present, then rebuilds the session list and
                    // announces the change.
                    BaseChatActivity.isActiveInstance = true;
                    if (RcsAppContext.instance.getGroupMessageManager() != null) {
                        RcsAppContext.instance.getGroupMessageManager().updateSessionList();
                        RcsAppContext.instance.getGroupMessageManager().notifyListChanged();
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }

        if ("NOTIFY_FINISH_CHANNEL_FEED".equals(action)) {
            finish();
        } else if ("NOTIFY_CHAT_MESSAGE_LIST_REFRESH".equals(action)) {
            refreshMessageList();
        } else if ("notify_thumb_receive".equals(action)) {
            applyMessagePath(bundle);
        }
    }

    @Override
    public final void onFeedRefresh() {
    }

    @Override
    public final void onFeedUpdated() {
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Hides the chat_secret_input_hud view each time the screen resumes.
        findViewById(R.id.chat_secret_input_hud).setVisibility(View.GONE);
        RcsAppContext.instance.getChatMessageManager().requestPending = false;
        // feedVisible is cleared only in onDestroy, not on pause, so it stays true while the
        // screen is paused.
        RcsAppContext.instance.getChatMessageManager().feedVisible = true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
        // Four actions are added through StringUtils and the tiny-URL action separately, so all
        // five that onReceive tests reach it.
        StringUtils.addActions(filter,
                "NOTIFY_NEW_CHANNEL_FEED_MSG",
                "NOTIFY_FINISH_CHANNEL_FEED",
                "NOTIFY_CHAT_MESSAGE_LIST_REFRESH",
                "notify_thumb_receive");
        filter.addAction("NOTIFY_JIO_TINY_URL_FOR_STORIES_AND_CHANNELS_ACTIVITY");
    }
}
