/*
 * Shows the posts of followed channels and keeps that list current. onCreate always starts
 * loadRunnable on a new thread, and onResume does so again when the list or adapter looks empty.
 * reloadMessages rebuilds the list on the calling thread and hands the same list to the adapter,
 * and refreshAdapter switches between the list and the empty text. While resumed, the fragment
 * listens for three broadcasts: a newer channel post may raise a banner, a thumbnail updates one
 * message, and a URL completes a pending share. Flags on the chat message manager (feedVisible,
 * feedLoaded, requestPending, feedRefreshNeeded) and its feed cursor tie these steps to work done
 * elsewhere.
 */
package app.contacts;

import app.socket.AnalyticsTracker;
import android.content.BroadcastReceiver;
import com.android.api.broadcast.DataBroadcast;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.activity.result.contract.ActivityResultContracts;
import app.chat.BaseChatActivity;
import app.chat.click.MessageAdapter;
import app.core.RcsAppContext;
import app.photo.preview.DelegatingCallback;
import app.notify.PublicAccountHandler;
import app.group.actions.ActionClickListener;
import app.listener.MultiTypeListener;

import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.chat.ForwardTarget;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.MsgPullDownListView;
import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager;
import com.normevex.jiochatapp.utils.CacheModule;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChannelFeedFragment extends BaseFragment {
    public static final int DEFAULT_MODE;
    /**
     * Obtained and registered in onResume. receiverRegistered records whether it is currently
     * registered: onResume registers only when the flag is false, and clearFeedData and onDestroy
     * reset it after unregistering.
     */
    public BroadcastReceiver broadcastReceiverRegistration;
    public MainMenuCallbacks viewCreatedTask;
    public MsgPullDownListView pullDownList;
    public LinearLayoutManager layoutManager;
    public TextView newMessageBanner;
    /** The feed's text while it holds no post. */
    public View emptyView;
    public MessageBase selectedMessage;
    public ImageTextEntity selectedImageText;
    /**
     * Messages waiting for a public-ids request; onCreate creates the map, and onPause sends its
     * content in one request and empties it.
     */
    public HashMap pendingShareMessages;
    /**
     * Cleared whenever the feed restarts: onCreate, the background reload in onResume,
     * reloadMessages and onDestroy.
     */
    public final HashMap map = new HashMap<>();
    public MessageAdapter adapter = null;
    /**
     * The same list object the adapter shows. reloadMessages replaces it with a synchronized list
     * and clearFeedData sets it to null, so every reader checks for null first.
     */
    public List<MessageBase> messages = new ArrayList<>();
    /**
     * Forward targets kept for analytics; onPause reports each one under the "Channels Tab" screen
     * name, then empties the list.
     */
    public final ArrayList<ForwardTarget> pendingTargets = new ArrayList<>();
    public boolean bLoaded = false;
    /**
     * first and last bound the indices refreshSessions walks (first through last-1); all three
     * counters start at -1.
     */
    public int first = -1;
    public int count = -1;
    public int last = -1;
    /**
     * Together with pendingShareMessage, this bitmap waits for the URL broadcast; onReceive
     * consumes and clears the two as a pair.
     */
    public MessageBase pendingShareMessage = null;
    public Bitmap pendingShareBitmap = null;
    public boolean paused = false;
    public boolean receiverRegistered = false;
    public final GroupLoadRunnable loadRunnable = new GroupLoadRunnable(this, 0);
    public final androidx.recyclerview.widget.VisibleRowsScrollListener pullDownListener = new androidx.recyclerview.widget.VisibleRowsScrollListener(this, 4);
    public final MultiTypeListener handlerAdapter = new MultiTypeListener(this, 6);
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created; a later call throws.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DelegatingCallback(this));

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Collects the distinct session ids of messages at indices first through last-1, skipping
     * indices past the end of the list. For each id found in the database, it updates the group
     * manager's session and marks it read. Example: first=2 and last=5 with four messages visit
     * indices 2 and 3 only, and two messages from one session yield a single update. A null or
     * empty list does nothing.
     */
    public static void refreshSessions(ChannelFeedFragment fragment) {
        List<MessageBase> list = fragment.messages;
        if (list != null && list.size() != 0) {
            HashSet<String> sessionIds = new HashSet<>();
            for (int i = fragment.first; i <= fragment.last - 1; i++) {
                if (i <= fragment.messages.size() - 1) {
                    String sessionId = fragment.messages.get(i).getSessionId();
                    if (sessionId != null) {
                        sessionIds.add(sessionId);
                    }
                }
            }
            if (sessionIds.size() > 0) {
                for (String str : sessionIds) {
                    // Each id costs one lookup through the activity's content resolver, so the
                    // fragment must be attached when this runs.
                    RCSSession sessionBySessionId = SessionDAO.getSessionBySessionId(fragment.getActivity().getContentResolver(), str);
                    if (sessionBySessionId != null) {
                        if (RcsAppContext.instance.getGroupMessageManager() != null) {
                            RcsAppContext.instance.getGroupMessageManager().updateSession(sessionBySessionId);
                        }
                        // Marking read needs a non-empty session id; a session without one is
                        // updated but not marked.
                        if (RcsAppContext.instance.getChatMessageManager() != null && !TextUtils.isEmpty(sessionBySessionId.getSessionId())) {
                            RcsAppContext.instance.getChatMessageManager().markSessionRead(sessionBySessionId.getSessionId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the chat picker in forward mode; the outcome returns through resultLauncher to
     * DelegatingCallback.
     */
    public static void openForwardPicker(ChannelFeedFragment fragment) {
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), ChatSelectorActivity.class);
        intent.putExtra("DISPLAY_MODE", "SHARE_CONTACTS");
        intent.putExtra("DISPLAY_GROUP_CONTACTS", true);
        intent.putExtra("IS_FORWARD_MESSAGE", true);
        intent.putExtra("picker_selection_type", 0);
        intent.putExtra("picker_contact_type", 0);
        intent.putExtra("picker_hide_normevexAssistant", true);
        intent.putExtra("picker_show_send_dialog", false);
        fragment.resultLauncher.launch(intent);
    }

    /**
     * isActiveInstance is set even when no group manager exists; the session reload and the
     * refresh broadcast happen only when one does.
     */
    public static void notifySessionListRefresh() {
        BaseChatActivity.isActiveInstance = true;
        if (RcsAppContext.instance.getGroupMessageManager() != null) {
            RcsAppContext.instance.getGroupMessageManager().reloadSessions();
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SESSION_LIST_REFRESH", 1048577, null);
        }
    }

    /**
     * The base-class hooks for data results, activity results and filter setup are left empty
     * here.
     */
    @Override
    public final void onDataReceived(Map results, int requestCode) {
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Reports false; this fragment registers its own receiver in onResume with its own filter.
     */
    @Override
    public final boolean isBroadcastEnabled() {
        return false;
    }

    @Override
    public final void configureFilter(IntentFilter intentFilter) {
    }

    /**
     * Drops the feed from memory, but only when an adapter exists: it nulls the list in both the
     * fragment and the adapter, empties both caches and redraws. The receiver is unregistered in
     * either case.
     */
    public final void clearFeedData() {
        if (this.adapter != null) {
            this.messages = null;
            // Both caches belong to CacheModule rather than to this fragment, so clearing them
            // empties them for every other user too.
            HashMap hardCache = CacheModule.getInstance().hardCache;
            if (hardCache != null) {
                hardCache.clear();
            }
            ConcurrentHashMap softCache = CacheModule.softCache;
            if (softCache != null) {
                softCache.clear();
            }
            MessageAdapter messageAdapter = this.adapter;
            messageAdapter.messages = null;
            // The adapter calls are wrapped, so a failure while redrawing or refreshing group
            // heads does not stop the receiver from being unregistered below.
            try {
                messageAdapter.notifyDataSetChanged();
            } catch (Exception unused) {
            }
            try {
                messageAdapter.updateGroupHeads();
            } catch (Exception unused2) {
            }
        }
        RcsAppContext.instance.getBroadcast().unregisterReceiver(this.broadcastReceiverRegistration);
        // Resetting the flag lets the next onResume register a fresh receiver.
        this.receiverRegistered = false;
    }

    public final void refreshAdapter() {
        // a user who follows no channel sees what the page is for
        this.emptyView.setVisibility(this.messages == null || this.messages.isEmpty() ? View.VISIBLE : View.GONE);
        if (this.adapter != null) {
            try {
                // Clearing the recycled view pool makes rows be created anew instead of rebound
                // from cached holders. Both calls share one try, so an exception in the first also
                // skips the redraw.
                this.pullDownList.getRecycledViewPool().clear();
                this.adapter.notifyDataSetChanged();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Full reload on the calling thread. It resets the cursor, hides the main screen's new-feed
     * indicator (8 is View.GONE) and loads every followed-channel message. It then shares the list
     * with the adapter, hides the banner, scrolls to the top and asks the session list to refresh.
     */
    public final void reloadMessages() {
        RcsAppContext.instance.getChatMessageManager().resetFeedCursor();
        if ((MainActivity) getActivity() != null) {
            ((MainActivity) getActivity()).setNewFeedIndicatorVisibility(8);
        }
        this.map.clear();
        // Wrapped so that single calls such as get, add and size lock the list; the adapter is
        // handed this same wrapped object.
        this.messages = Collections.synchronizedList(RcsAppContext.instance.getChatMessageManager().loadFollowedChannelMessages(0L, -1L));
        MessageAdapter messageAdapter = this.adapter;
        if (messageAdapter != null) {
            // The adapter holds the same reference, so later changes to messages show up after the
            // next notify.
            messageAdapter.messages = this.messages;
            messageAdapter.updateGroupHeads();
        }
        refreshAdapter();
        this.newMessageBanner.setVisibility(View.GONE);
        this.pullDownList.scrollToPosition(0);
        notifySessionListRefresh();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The cursor is reset and feedLoaded cleared before the background load starts, so the
        // load begins from a reset cursor.
        RcsAppContext.instance.getChatMessageManager().resetFeedCursor();
        super.onCreate(bundle);
        this.map.clear();
        this.pendingShareMessages = new HashMap<>();
        RcsAppContext.instance.getChatMessageManager().feedLoaded = false;
        // Each start uses a new thread; onResume can start another thread running this same
        // runnable object.
        new Thread(this.loadRunnable).start();
    }

    @Override
    public final void setupContent() {
    }

    @Override
    public final void setupNavBar(NavBarLayout navBarLayout) {
        // Hides the fragment's own navBarLayout field, not the parameter that was passed in; a
        // null field is skipped.
        View view = this.navBarLayout;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        // Resets the shared feed flags and cursor and releases the group manager. It then
        // unregisters the receiver before super.onDestroy, so no broadcast reaches the destroyed
        // fragment.
        this.map.clear();
        RcsAppContext.instance.getChatMessageManager().feedVisible = false;
        RcsAppContext.instance.getChatMessageManager().resetFeedCursor();
        if (RcsAppContext.instance.getGroupMessageManager() != null) {
            RcsAppContext.instance.getGroupMessageManager().release();
        }
        RcsAppContext.instance.getBroadcast().unregisterReceiver(this.broadcastReceiverRegistration);
        this.receiverRegistered = false;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        this.paused = true;
        super.onPause();
        // The public-ids request goes out only when messages are pending and requestPending is
        // false; the map is then cleared and the flag left false.
        if (this.pendingShareMessages != null && this.pendingShareMessages.size() > 0 && !RcsAppContext.instance.getChatMessageManager().requestPending) {
            RcsAppContext.instance.getMainListener().send(PublicAccountHandler.buildPublicIdsRequest(this.pendingShareMessages));
            this.pendingShareMessages.clear();
            RcsAppContext.instance.getChatMessageManager().requestPending = false;
        }
        // Each target collected since the last pause is reported once, because the list is cleared
        // right after.
        for (ForwardTarget forwardTarget : this.pendingTargets) {
            AnalyticsTracker.getInstance().trackForward(forwardTarget.itemId, forwardTarget.itemName, "Channels Tab");
        }
        this.pendingTargets.clear();
        // new Handler() binds to the current thread's looper, so GroupLoadRunnable mode 1 runs on
        // this thread after onPause has returned.
        new Handler().post(new GroupLoadRunnable(this, 1));
    }

    @Override
    public final void onReceive(String str, int i, Bundle bundle) {
        int i2;
        MessageBase messageBase;
        // New-post broadcast. It is ignored when the channel is unknown, has pin value 1 or follow
        // type 1, or when the datetime extra is missing (-1); an empty feed also ignores it.
        if ("NOTIFY_NEW_CHANNEL_FEED_MSG".equals(str)) {
            long j = bundle.getLong("from");
            PublicEntity e = RcsAppContext.instance.getContactSyncManager().getPublicEntity(j);
            if (e != null && e.getPinToChat() != 1L && e.getFollowType() != 1L) {
                long j2 = bundle.getLong("datetime", -1L);
                if (j2 == -1) {
                    return;
                }
                List<MessageBase> list = this.messages;
                if (list == null || list.size() == 0) {
                    return;
                }
                MessageBase messageBase2 = null;
                // The first message whose type is not 63 is the one the incoming datetime is
                // compared against; if every message has type 63, the post counts as new.
                Iterator<MessageBase> it = this.messages.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        i2 = 0;
                        break;
                    }
                    MessageBase next = it.next();
                    if (next.getType() != 63) {
                        messageBase2 = next;
                        i2 = 1;
                        break;
                    }
                }
                // Example: if that first message has datetime 1000, an incoming 1000 returns with
                // no banner, while 1001 goes on to show it.
                if (i2 != 0 && (messageBase2 == null || j2 <= messageBase2.getDateTime())) {
                    return;
                }
                // The banner is laid out and shown only when it is not already visible; while it
                // stays visible, further posts only refresh the session list.
                if (this.newMessageBanner.getVisibility() != View.VISIBLE) {
                    MessageAdapter messageAdapter = this.adapter;
                    if (messageAdapter != null && messageAdapter.viewMode == 2) {
                        // -2 is WRAP_CONTENT. In adapter view mode 2 the banner is placed 140 px
                        // below the top and centred horizontally (rule 14).
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                        layoutParams.setMargins(0, 140, 0, 0);
                        layoutParams.addRule(14);
                        this.newMessageBanner.setLayoutParams(layoutParams);
                    }
                    this.newMessageBanner.setVisibility(View.VISIBLE);
                    // 0 is View.VISIBLE: the main screen's new-feed indicator appears together
                    // with the banner.
                    if ((MainActivity) getActivity() != null) {
                        ((MainActivity) getActivity()).setNewFeedIndicatorVisibility(0);
                    }
                }
                notifySessionListRefresh();
                return;
            }
        } else if ("notify_thumb_receive".equals(str)) {
            List<MessageBase> list2 = this.messages;
            if (list2 != null && list2.size() != 0) {
                Iterator<MessageBase> it2 = this.messages.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        MessageBase next2 = it2.next();
                        // Matches the message by id; the POSITION extra gives the adapter row to
                        // refresh, and for type 10 instead which image of the message gets the
                        // thumbnail.
                        if (next2 != null && next2.getMessageId() != null && next2.getMessageId().equals(bundle.getString("message_id"))) {
                            messageBase = next2;
                            break;
                        }
                    } else {
                        messageBase = null;
                        break;
                    }
                }
                // A thumbnail for a message not in the list is dropped.
                if (messageBase == null) {
                    return;
                }
                String string = bundle.getString("path");
                int i3 = bundle.getInt("POSITION");
                // Type 2 refreshes just the row at POSITION, type 10 changes one image and redraws
                // the whole list, and other types are ignored.
                if (messageBase.getType() == 2) {
                    MessageMultiple messageMultiple = (MessageMultiple) messageBase;
                    messageMultiple.setThumbPath(string);
                    this.adapter.notifyItemChanged(i3);
                    return;
                } else if (messageBase.getType() == 10) {
                    MessageImages messageImages = (MessageImages) messageBase;
                    // POSITION must be a valid image index for this message, or get throws.
                    messageImages.getImgInfos().get(i3).setThumbPath(string);
                    this.adapter.notifyDataSetChanged();
                    return;
                } else {
                    return;
                }
            }
        } else if ("NOTIFY_JIO_TINY_URL_FOR_STORIES_AND_CHANNELS".equals(str)) {
            // The URL arrives after a share was started. The pending message and bitmap are shared
            // with the session's display name and then cleared, so a repeated URL broadcast does
            // not share again.
            String string2 = bundle.getString("JIO_TINY_URL");
            if (this.pendingShareMessage != null) {
                // Needs a group message manager and a known session for the message, since both
                // calls are chained without null checks.
                PermissionUtils.shareChannelMessage(getContext(), this.pendingShareMessage, this.pendingShareBitmap, RcsAppContext.instance.getGroupMessageManager().getSession(this.pendingShareMessage.getSessionId()).getDisplayName(), string2);
                this.pendingShareMessage = null;
                this.pendingShareBitmap = null;
            }
        }
    }

    @Override
    public final void onResume() {
        this.paused = false;
        super.onResume();
        // Clearing requestPending on resume lets the next onPause send pending public ids again.
        RcsAppContext.instance.getChatMessageManager().requestPending = false;
        RcsAppContext.instance.getChatMessageManager().feedVisible = true;
        List<MessageBase> list = this.messages;
        MessageAdapter messageAdapter;
        // Starts a background load when there is no list, no more than one message, no adapter, or
        // an empty adapter. Example: a list holding a single message triggers a fresh load.
        if (list == null || list.size() <= 1 || (messageAdapter = this.adapter) == null || messageAdapter.getItemCount() <= 0) {
            this.map.clear();
            RcsAppContext.instance.getChatMessageManager().feedLoaded = false;
            RcsAppContext.instance.getChatMessageManager().resetFeedCursor();
            new Thread(this.loadRunnable).start();
        }
        // A visible banner means a newer post arrived, so the list is reloaded now;
        // feedRefreshNeeded forces the same reload.
        if (this.newMessageBanner.getVisibility() == View.VISIBLE || RcsAppContext.instance.getChatMessageManager().feedRefreshNeeded) {
            reloadMessages();
        }
        // Cleared after the check, so a single request to refresh causes one reload at most.
        RcsAppContext.instance.getChatMessageManager().feedRefreshNeeded = false;
        if (this.newMessageBanner.getVisibility() != View.VISIBLE && (MainActivity) getActivity() != null) {
            ((MainActivity) getActivity()).setNewFeedIndicatorVisibility(8);
        }
        // The flag stops the receiver from being registered twice across resumes; the three
        // actions are the ones onReceive handles.
        if (!this.receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("NOTIFY_NEW_CHANNEL_FEED_MSG");
            intentFilter.addAction("notify_thumb_receive");
            intentFilter.addAction("NOTIFY_JIO_TINY_URL_FOR_STORIES_AND_CHANNELS");
            DataBroadcast broadcast = RcsAppContext.instance.getBroadcast();
            this.broadcastReceiverRegistration = broadcast.getReceiver(this);
            RcsAppContext.instance.getBroadcast().registerReceiver(this.broadcastReceiverRegistration, intentFilter);
            this.receiverRegistered = true;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.viewCreatedTask = new MainMenuCallbacks(this, 1);
    }

    @Override
    public final void bindViews(LayoutInflater layoutInflater, ViewGroup viewGroup, View view, Bundle bundle) {
        MsgPullDownListView msgPullDownListView = view.findViewById(R.id.messages);
        this.pullDownList = msgPullDownListView;
        getContext();
        msgPullDownListView.setLayoutManager(new NpaLinearLayoutManager(0));
        // With no item animator, item changes are drawn at once without a change animation.
        this.pullDownList.setItemAnimator(null);
        view.findViewById(R.id.lTop).setPadding(0, 0, 0, 0);
        // 2 is View.OVER_SCROLL_NEVER, so the list shows no overscroll glow.
        this.pullDownList.setOverScrollMode(2);
        this.pullDownList.setBackgroundResource(R.drawable.chat_bg);
        this.pullDownList.setScrollBarStyle(33554432);
        this.pullDownList.setBackgroundResource(R.drawable.chat_bg);
        this.pullDownList.setPadding(0, 0, 0, 0);
        // refreshAdapter uses emptyView without a null check, so it must be found here before any
        // refresh runs.
        this.emptyView = view.findViewById(R.id.channel_feed_empty);
        TextView textView = view.findViewById(R.id.new_message_banner_top);
        this.newMessageBanner = textView;
        // Tapping the banner goes to ActionClickListener mode 26.
        textView.setOnClickListener(new ActionClickListener(this, 26));
    }

    @Override
    public final int getLayoutId() {
        // bindViews finds all of its views inside this layout.
        return R.layout.feed_fragment_layout;
    }
}
