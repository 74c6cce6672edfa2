package app.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.android.api.utils.bitmap.BitmapUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.PictureInfo;
import com.normevex.jiochatapp.model.chat.ForwardTarget;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import app.call.overlay.CallIndicatorActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.camerafeature.PhotoVideoPreviewActivity;
import com.normevex.jiochatapp.ui.activitys.chat.OnSingleClickListener;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.TemplateUtil;
import com.normevex.jiochatapp.ui.fragments.EmoticonFragment;
import com.normevex.jiochatapp.ui.fragments.StickerEmoticonFragment;
import app.contacts.ToolbarButtonFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.MsgPullDownListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.support.v4.media.f_2;
import app.chat.click.MessageAdapter;
import app.imaging.ImageUtils;
import app.io.FileUtils;
import app.chat.input.ChatInputFragment;
import app.core.RcsAppContext;
import app.session.SessionManager;
import com.normevex.jiochatapp.ui.adapters.MediaMessageAdapter;
import voice.player.AudioPlayer;
import voice.player.VoicePlaybackView;

/**
 * The chat screen that the one-to-one, group, channel and feed chats extend: the session and its
 * peer, the message list (loaded by ChatLoadTask, drawn by MessageAdapter, with groups of media
 * messages folded under one row), the input bar with its emoticon, sticker and voice panels,
 * selection of messages for forwarding or deleting, and sending. The screen's helpers
 * (ChatLoadTask, ChatActivityTask, ChatActionHandler, ChatActionRunnable, ChatAttachClickListener
 * ...) read and set its fields; the subclasses add their own header and menu.
 */
public abstract class BaseChatActivity extends CallIndicatorActivity implements OnSingleClickListener {

    /** True while a chat screen is in front. */
    public static boolean isActiveInstance;

    /** Waits for the "more" button of the emoticon panel. */
    public interface MoreClickListener {
        void onMoreClick();
    }

    // The session and its peer.
    public RCSSession session;
    public long userId = -1L;
    public String phoneNumber;
    public boolean isGroupSession;
    public boolean isFreeSms;
    public boolean isEncrypted;
    public String mediaPath;
    public String pendingKey;

    // Views.
    public MsgPullDownListView messageList4;
    public LinearLayoutManager layoutManager;
    public RecyclerView messageList;
    public View bottomPanel;
    public View attachmentBar;
    public View attachmentPanelView;
    public View bottomBar;
    public View bubbleLayout;
    public View footerView;
    public View groupPanel;
    /** The group of media messages the group panel shows. */
    public ArrayList clubbedMessages;
    public View loadingProgress;
    public View resizeLayout;
    public View toolbarLayout;
    public View emojiPanel;
    public TextView titleText;
    public TextView counterText;
    public TextView sendButtonText;
    public ProgressBar sendProgress;
    public ImageView avatarImageView;
    public Dialog progressDialog;
    public VoicePlaybackView contactSelector;

    // The input bar and its panels.
    public ChatInputFragment inputBar;
    public EmoticonFragment emoticonFragment;
    public StickerEmoticonFragment stickerFragment;
    public ToolbarButtonFragment inputHelper;
    public InputMethodManager inputMethodManager;
    public String draftText;
    public MessageText draftMessage;
    public boolean hasDraftLoaded;
    public boolean isDraftLocked;
    public boolean isKeyboardShown;
    public int animDuration;
    public boolean isRefreshEnabled;

    // The messages.
    public List messageItems = Collections.synchronizedList(new ArrayList());
    public HashMap<String, ArrayList<MessageBase>> groupedMessages = new HashMap<>();
    public final HashMap<String, ArrayList<MessageBase>> gridDataMap = new HashMap<>();
    public MessageAdapter messageAdapter;
    public MediaMessageAdapter mediaAdapter;
    public RecyclerView.AdapterDataObserver adapterObserver;
    public ItemTouchHelper messageLayoutManagerHelper;
    /** Added to the message list when it loads (ChatActionRunnable); the list calls it on every layout. */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    };
    public Parcelable listState;
    public boolean hasMoreMessages = true;
    /** Older messages are being loaded: ChatMessageManager holds back its history notices meanwhile. */
    public boolean isLoadingHistory;
    public boolean intentHandled;
    public boolean isLocked;
    public boolean isShowingTimestamp;
    public long lastActionTime = -1L;
    public int pageIndex = -1;
    public int scrollPosition;
    public int mentionCount;
    public String searchedText;
    public String pendingMessageId;
    public String lastMessageId;
    public MessageBase pendingMessage;
    public MessageBase lastMessage;
    public ImageTextEntity pendingEntity;
    public ImageTextEntity imageTextContent;
    public Bitmap pendingShareBitmap;
    public final ArrayList<MessageBase> selectedMessages = new ArrayList<>();
    public final ArrayList<MessageBase> pendingMessages = new ArrayList<>();
    public ArrayList forwardMessages = new ArrayList();
    public final ArrayList<ForwardTarget> failedMessages = new ArrayList<>();
    public final HashMap<String, Long> pendingReadMap = new HashMap<>();
    public List pendingDownloads = new ArrayList();

    // State of the screen's gestures and requests.
    public boolean isDestroyed;
    public boolean isAttachmentPending;
    public boolean cameraPermissionRequested;
    public boolean bubbleClicked;
    public boolean mapClicked;
    public boolean isPlayingAudio;

    // Helpers the screen hands to its list, panels and pickers.
    public final Handler handler = new app.dispatch2.UiHandler(this, Looper.getMainLooper(), 6);
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ChatActionHandler chatActionHandler = new ChatActionHandler(this, 0);
    public final ChatActionHandler messageLongClickListener = new ChatActionHandler(this, 1);
    public ChatActionHandler callback = new ChatActionHandler(this, 2);
    /** The list's quote frames (MessageAdapter.clickListener): the jump to the quoted message. */
    public final ChatAttachClickListener groupClickListener = new ChatAttachClickListener(this, 16);
    public final ChatAttachClickListener contactClickListener = new ChatAttachClickListener(this, 1);
    public final ChatAttachClickListener avatarClickListener = new ChatAttachClickListener(this, 2);
    public Runnable controller = new ChatLoadTask(this);
    /** Posted by the input bar's voice button (ChatActionHandler.toggleEmojiPanel): shows the voice panel. */
    public Runnable galleryTouchListener = new ChatActivityTask(this, 9);
    public final Runnable showEmoticonTask = new ChatActivityTask(this, 7);
    public final Runnable showStickerTask = new ChatActivityTask(this, 8);
    /** Set while the panel under the input bar (emoticons, stickers, voice) is open. */
    public boolean panelExpanded;
    /** Set while the input bar's attachment panel or mini-app bar is shown. */
    public boolean hasNewMessages;
    public CountDownTimer contextMenuHelper;
    /** Where chatActionHandler (kind 0: the attach drawer's camera item) hands on: the camera of kind 2. */
    public MoreClickListener moreClickListener = () -> callback.onCameraAction();
    public ActivityResultLauncher<Intent> audioPickerLauncher;
    public ActivityResultLauncher<Intent> filePickerLauncher;
    /** The touch listener of the row the list made last. */
    public View.OnTouchListener bottomBarHolder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    /** The pickers' results come back as a content address (the file chooser) or a file (the audio search). */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.filePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultHandler(this, 1));
        this.audioPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultHandler(this, 0));
        super.onCreate(savedInstanceState);
    }

    /** Looks up the chat views and makes the input bar and its panels. */
    @Override
    public void findViewById() {
        this.messageList4 = findViewById(R.id.messages);
        this.messageList = findViewById(R.id.mini_app_list);
        this.messageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.bottomPanel = findViewById(R.id.chat_bottom_panel);
        this.attachmentBar = findViewById(R.id.chat_attachment_bar);
        this.attachmentPanelView = findViewById(R.id.chat_attachment_panel);
        this.bottomBar = findViewById(R.id.chat_bottom_bar);
        this.bubbleLayout = findViewById(R.id.chat_bubble_layout);
        this.footerView = findViewById(R.id.chat_footer);
        this.groupPanel = findViewById(R.id.chat_group_panel);
        this.loadingProgress = findViewById(R.id.chat_loading);
        this.resizeLayout = findViewById(R.id.chat_root);
        this.toolbarLayout = findViewById(R.id.chat_toolbar);
        this.emojiPanel = findViewById(R.id.chat_emoji_panel);
        // the attach drawer's items: ChatAttachClickListener 0 tells them apart by their ids
        ChatAttachClickListener drawerListener = new ChatAttachClickListener(this, 0);
        for (int i = 0; i < ((ViewGroup) this.emojiPanel).getChildCount(); i++) {
            ((ViewGroup) this.emojiPanel).getChildAt(i).setOnClickListener(drawerListener);
        }
        this.titleText = findViewById(R.id.chat_latest_badge);
        this.counterText = findViewById(R.id.chat_mention_badge);
        this.sendButtonText = findViewById(R.id.chat_send_text);
        this.sendProgress = findViewById(R.id.chat_send_progress);
        this.avatarImageView = findViewById(R.id.chat_wallpaper);
        this.titleText.setOnClickListener(new ScrollToLatestClickListener(this, this.titleText, null));
        this.counterText.setOnClickListener(new ScrollToLatestClickListener(this, this.counterText, null));
        // the bar's clicks reach the screen through its callback (the camera, the panels, sending)
        this.inputBar = new ChatInputFragment(this.callback);
        this.emoticonFragment = new EmoticonFragment();
        this.stickerFragment = new StickerEmoticonFragment();
        // the emoji and sticker panels put what is picked into the input bar through the callback
        this.emoticonFragment.inputHost = this.callback;
        this.stickerFragment.stickerCallback = this.callback;
        // the voice panel: its hold-to-record button starts and stops the recording through the callback
        this.inputHelper = new ToolbarButtonFragment();
        this.inputHelper.emoticonHost = this.callback;
        addFragment(R.id.chat_input_container, this.inputBar, "input");
        // the selection bar's actions on the selected messages
        findViewById(R.id.chat_select_cancel).setOnClickListener(new ChatAttachClickListener(this, 7));
        findViewById(R.id.chat_select_delete).setOnClickListener(new ChatAttachClickListener(this, 8));
        findViewById(R.id.chat_select_forward).setOnClickListener(new ChatAttachClickListener(this, 9));
        findViewById(R.id.chat_select_copy).setOnClickListener(new ChatAttachClickListener(this, 10));
        findViewById(R.id.chat_select_reply).setOnClickListener(new ChatAttachClickListener(this, 15));
        findViewById(R.id.chat_select_info).setOnClickListener(new ChatAttachClickListener(this, 14));
    }

    @Override
    public void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setBackButton(this);
    }

    /**
     * Reads the session from the launch intent ("session_id", else "user_id" with "phone_number")
     * and starts loading its messages.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        this.userId = intent.getLongExtra("user_id", this.userId);
        this.pendingMessageId = intent.getStringExtra("scroll_to_message_id");
        this.searchedText = intent.getStringExtra("SEARCHED_TEXT");
        SessionManager sessions = RcsAppContext.instance.getGroupMessageManager();
        if (sessions != null) {
            this.session = sessions.getSession(intent.getStringExtra("phone_number"), intent.getStringExtra("session_id"), this.userId);
            if (this.session == null && this.userId > 0L) {
                this.updateSessionState();
                this.session = sessions.getSession(this.userId);
            }
            sessions.currentSession = this.session;
        }
        if (this.session != null) {
            // the session is known: the screen takes it as the screens take a made one (the first
            // commit's loadSession: its header, whose bind gives a group session its group from the
            // group cache), then its peer, title and header (refreshSession)
            this.applySession(this.session);
            this.refreshSession();
        }
        this.executor.execute(this.controller);
        // the mini app bar's apps: the stored mini apps (the input bar's mini app icon shows them)
        this.executor.execute(new ChatActivityTask(this, 1));
    }

    @Override
    public boolean registerReceiver() {
        return true;
    }

    @Override
    public void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("message_received");
        filter.addAction("message_status_changed");
        // the core's list refresh of a session (e.g. the encryption notice stored after a clear)
        filter.addAction("NOTIFY_CHAT_MESSAGE_LIST_REFRESH_UPDATE_DATA");
        // the rows' redraw (e.g. a sticker's download ended: ActiveRegionTask 11; ChatMessageManager)
        filter.addAction("NOTIFY_CHAT_MESSAGE_LIST_REFRESH");
        filter.addAction("NOTIFY_SESSION_LIST_REFRESH");
        filter.addAction("NOTIFY_CHAT_MESSAGE_DELETE_SINGLE_REFRESH");
    }

    /** New, changed or deleted messages of this session reload the list. */
    @Override
    public void onReceive(String action, int code, Bundle data) {
        super.onReceive(action, code, data);
        if ("NOTIFY_CHAT_MESSAGE_DELETE_SINGLE_REFRESH".equals(action)) {
            // ChatMessageManager took a message of the open chat off its list (a delete)
            this.reloadMessages();
            return;
        }
        if ("NOTIFY_CHAT_MESSAGE_LIST_REFRESH".equals(action)) {
            // the rows are bound again from what they show (as the channel feed does on it)
            this.refreshMessageList();
            return;
        }
        if (this.session == null || data == null) {
            return;
        }
        // also ChatMessageManager's refresh after it emptied the open chat's list on a clear (no session_id)
        if (this.session.getSessionId().equals(data.getString("session_id"))
                || ("NOTIFY_CHAT_MESSAGE_LIST_REFRESH_UPDATE_DATA".equals(action) && !data.containsKey("session_id"))) {
            this.reloadMessages();
        }
    }

    /**
     * The attach panel's gallery (2000) opens the preview with the picks, as the camera screen does
     * (CameraFragment.handleActivityResult); the preview's send, or the camera screen's (89), comes
     * back as TypedAsyncTask 3 sets it: one picture or video in EXTRA_STREAM, or several
     * (SEND_MULTIPLE), "type" 0 for videos.
     */
    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
        // the camera and the contact picker open again once their screen has answered
        this.isAttachmentPending = false;
        if (requestCode == 2000 && resultCode == RESULT_OK && data != null) {
            Intent preview = new Intent(this, PhotoVideoPreviewActivity.class);
            preview.putExtra("isvideo", data.getBooleanExtra("isvideo", false));
            preview.putParcelableArrayListExtra("selectedImages", data.getParcelableArrayListExtra("selectedImages"));
            preview.putExtra("isfromvideo", false);
            preview.putExtra("IS_CALLED_FROM_ATTACHMENT", true);
            launchActivityForResult(preview, 89);
        } else if (requestCode == 89 && resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = Intent.ACTION_SEND_MULTIPLE.equals(data.getAction())
                    ? data.getParcelableArrayListExtra(Intent.EXTRA_STREAM)
                    : new ArrayList<>(Collections.singletonList((Uri) data.getParcelableExtra(Intent.EXTRA_STREAM)));
            ArrayList<PictureInfo> pictures = new ArrayList<>();
            for (Uri uri : uris) {
                PictureInfo info = new PictureInfo();
                info.path = uri.getScheme() == null ? uri.getPath() : ChatTextFormatter.getPathFromUri(this, uri);
                pictures.add(info);
            }
            String replyMessageId = this.inputBar.replyMessageId;
            if (data.getIntExtra("type", 1) != 0) {
                new f_2(this, 18, pictures, replyMessageId).run();
            } else {
                for (PictureInfo video : pictures) {
                    this.sendMessage(this.createMediaMessage(5, video.path, com.normevex.jiochatapp.utils.BitmapUtils.createVideoThumbnail(video.path), replyMessageId));
                }
                this.inputBar.replyMessageId = null;
            }
        } else if (requestCode == 23 && resultCode == RESULT_OK && data != null) {
            // the contact picker's choice for a forward (ChatAttachClickListener 9): each picked
            // contact's chat gets a copy of the messages to forward, sent as this chat sends
            for (com.normevex.jiochatapp.model.ContactItemViewModel contact
                    : (ArrayList<com.normevex.jiochatapp.model.ContactItemViewModel>) data.getSerializableExtra("data")) {
                RCSSession target = app.notify.DialogUtils.createSession(0, contact.id, null, getContentResolver());
                for (MessageBase message : this.pendingMessages) {
                    MessageBase copy = RcsAppContext.instance.getChatMessageManager().copyMessageToSession(message, target);
                    RcsAppContext.instance.getMainListener().sendMessage(target.getSessionId(), target.getSessionType(), copy.getMessageId(), null);
                }
            }
            this.restoreDefaultView();
        } else if (requestCode == 22 && resultCode == RESULT_OK && data != null) {
            // the map's place and its snapshot (MapSnapshotCallback) go out as a location message
            this.sendMessage(RcsAppContext.instance.getChatMessageManager().createLocationMessage(this.session,
                    (com.normevex.jiochatapp.model.chat.RCSLocation) data.getSerializableExtra("KEY"), data.getStringExtra("path"), null, null, false));
        } else if (requestCode == 4 && resultCode == RESULT_OK && data != null) {
            // the contact picked (ChatAttachClickListener's contacts item) goes out as its card (8):
            // user id, name and number, shown as a received card is (name and number)
            app.session.ChatMessageManager manager = RcsAppContext.instance.getChatMessageManager();
            for (com.normevex.jiochatapp.model.ContactItemViewModel contact
                    : (ArrayList<com.normevex.jiochatapp.model.ContactItemViewModel>) data.getSerializableExtra("data")) {
                MessageText card = manager.createTextMessage(8, this.session, null, contact.name + "\n" + contact.telnum, null);
                card.setUserId(contact.id);
                card.setName(contact.name);
                card.setMobileNum(contact.telnum);
                manager.updateMessage(card, this.session.getSessionId());
                this.sendMessage(card);
            }
        } else if (requestCode == 12 && resultCode == RESULT_OK && data != null) {
            // the group's members picked for free SMS (ChatAttachClickListener), as GroupListActivity's 12
            // takes them: one opens its chat with its number, more a chat to the numbers they have
            ArrayList<com.normevex.jiochatapp.model.ContactItemViewModel> picked =
                    (ArrayList<com.normevex.jiochatapp.model.ContactItemViewModel>) data.getSerializableExtra("data");
            if (picked != null && picked.size() == 1) {
                com.normevex.jiochatapp.utils.NavigationUtils.openChatWithBundle(this, picked.get(0).contactId, picked.get(0).id, 0, picked.get(0).telnum, true, -1, null);
            } else if (picked != null && picked.size() > 1) {
                ArrayList<String> numbers = new ArrayList<>();
                for (com.normevex.jiochatapp.model.ContactItemViewModel member : picked) {
                    if (!TextUtils.isEmpty(member.telnum)) {
                        numbers.add(member.telnum);
                    }
                }
                if (numbers.size() > 0) {
                    com.normevex.jiochatapp.utils.NavigationUtils.openMultipleChat(this, null, numbers);
                }
            }
        }
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> values, int requestCode) {
        // the input bar asks for the microphone (17) and goes on once it is allowed
        this.inputBar.onDataReceived(values, requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        isActiveInstance = true;
        if (RcsAppContext.instance.getGroupMessageManager() != null) {
            RcsAppContext.instance.getGroupMessageManager().currentSession = this.session;
        }
        this.clearUnread();
        this.updateCurrentSessionToCore(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        isActiveInstance = false;
        this.updateCurrentSessionToCore(false);
        this.saveDraft();
        this.pauseMedia();
    }

    /**
     * Tells the core which chat is on screen (-112, KEY_VISIBLE/KEY_INVISIBLE, as the care chat's
     * first-commit screen does): the core's notifier skips that chat's messages and cancels the
     * bundle its notification is in (MessageNotifier.handleAction).
     */
    private void updateCurrentSessionToCore(boolean isForeground) {
        if (this.session == null) {
            return;
        }
        CinMessage cm = new CinMessage((byte) -112);
        cm.addHeader(new CinHeader((byte) 1, this.session.getSessionId()));
        cm.addHeader(new CinHeader((byte) 10, isForeground ? "KEY_VISIBLE" : "KEY_INVISIBLE"));
        RcsAppContext.instance.getMainListener().send(cm);
    }

    @Override
    public void onDestroy() {
        this.isDestroyed = true;
        if (RcsAppContext.instance != null && RcsAppContext.instance.getGroupMessageManager() != null
                && RcsAppContext.instance.getGroupMessageManager().currentSession == this.session) {
            RcsAppContext.instance.getGroupMessageManager().currentSession = null;
        }
        this.executor.shutdownNow();
        super.onDestroy();
    }

    // Hooks of the subclasses.

    /** Makes or shows again the session of the peer (the one-to-one chat resets it). */
    public void updateSessionState() {
    }

    public void refreshSession() {
    }

    public void showContentView() {
        this.messageList4.setVisibility(View.VISIBLE);
    }

    public void hideContentView() {
        this.messageList4.setVisibility(View.GONE);
    }

    public void syncPublicEntity() {
    }

    public void onFeedRefresh() {
    }

    public void onFeedUpdated() {
    }

    /** Shows the session in the header and takes its peer and kind. */
    public void applySession(RCSSession session) {
        if (session == null) {
            return;
        }
        this.session = session;
        this.userId = session.getPeerId();
        this.isGroupSession = session.getSessionType() == 2;
        this.navBarLayout.bindSessionHeader(session);
    }

    /** The unread messages folded inside groups (a group shows as one row, its head). */
    public static int countUnread(BaseChatActivity screen, RCSSession session) {
        int count = 0;
        for (ArrayList<MessageBase> group : screen.groupedMessages.values()) {
            for (int i = 1; i < group.size(); i++) {
                if (!group.get(i).isRead()) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The first row of a one-to-one or group chat: the notice that its messages are encrypted. */
    public void insertEncryptionNotice(RCSSession session) {
        if (session == null || (session.getSessionType() != 0 && session.getSessionType() != 2)) {
            return;
        }
        for (Object item : this.messageItems) {
            if (ENCRYPTION_NOTICE.equalsIgnoreCase(((MessageBase) item).getContent())) {
                return;
            }
        }
        MessageBase notice = com.normevex.jiochatapp.model.chat.MessageFactory.createMessage(this, 1, com.dalnetix.util.CinHelper.getEncryptedNotifyMessageHexID());
        notice.setContent(ENCRYPTION_NOTICE);
        notice.setRead(true);
        notice.setDirection(1);
        notice.setDateTime(System.currentTimeMillis());
        com.normevex.jiochatapp.database.dao.ChatsDAO.insert(getContentResolver(), notice, session.getSessionId());
        this.messageItems.add(0, notice);
        this.refreshMessageList();
    }

    public static final String ENCRYPTION_NOTICE = "Your text messages are fully encrypted";

    // Sending.

    /**
     * Adds the message to the list and to its session, and asks the core to send it; the list
     * scrolls to it.
     */
    public void sendMessage(MessageBase message) {
        if (this.session == null || message == null) {
            return;
        }
        if (RcsAppContext.instance.getChatMessageManager() != null) {
            RcsAppContext.instance.getChatMessageManager().addMessageToList(message, this.session);
        }
        SessionManager sessions = RcsAppContext.instance.getGroupMessageManager();
        if (sessions != null) {
            sessions.updateLastMessage(message, this.session.getSessionId());
        }
        RcsAppContext.instance.getMainListener().sendMessage(this.session.getSessionId(), this.session.getSessionType(), message.getMessageId(), null);
        this.refreshMessageList();
        this.scrollToIndex(this.messageItems.size() - 1);
    }

    public void sendMessage(MessageText message) {
        this.sendMessage((MessageBase) message);
    }

    public void sendMessage(MessageMultiple message) {
        this.sendMessage((MessageBase) message);
    }

    /**
     * What the input bar typed (draftText) goes out as a text message with the bar's mentions
     * (ChatMessageManager puts its pendingMessages on the message it makes), quoting the message
     * replied to, as the voice message does.
     */
    public void sendMessages(List mentions) {
        if (this.session == null || TextUtils.isEmpty(this.draftText)) {
            return;
        }
        app.session.ChatMessageManager manager = RcsAppContext.instance.getChatMessageManager();
        manager.pendingMessages = new ArrayList(mentions);
        String replyId = this.inputBar.isReplyVisible() ? this.inputBar.replyMessageId : null;
        if (replyId != null) {
            // the quote above the input goes, as the voice message's does
            this.runOnUiThread(new ChatActionRunnable(this.callback, 3));
        }
        this.inputBar.replyMessageId = null;
        this.sendMessage(manager.createTextMessage(0, this.session, replyId, this.draftText, null));
    }

    /**
     * Sends a file picked for the chat, with its size: a file message (4) over the file, which keeps
     * the picker's content address and size too (the factory reads only a file it finds on disk),
     * and then the upload's file id and the name the address gives (the upload copies such a file
     * into the chat's files).
     */
    public void sendFile(long size, String path) {
        if (this.session == null || TextUtils.isEmpty(path)) {
            return;
        }
        app.session.ChatMessageManager manager = RcsAppContext.instance.getChatMessageManager();
        MessageMultiple message = (MessageMultiple) manager.createSimpleMessage(this.session, 4, null, path, null);
        message.setFilePath(path);
        message.setFileSize((int) size);
        if (TextUtils.isEmpty(message.getFileId())) {
            com.normevex.jiochatapp.ui.activitys.chat.filebrowser.MediaItemInfo file = logging.ViewHelper.queryMediaItem(this, path);
            message.setFileId(com.normevex.jiochatapp.utils.PermissionUtils.generateName() + "_FILE");
            message.setFileName(file != null && !TextUtils.isEmpty(file.displayName) ? file.displayName : Uri.parse(path).getLastPathSegment());
        }
        manager.updateMessage(message, this.session.getSessionId());
        this.sendMessage(message);
    }

    public void sendFile(int size, String path) {
        this.sendFile((long) size, path);
    }

    /** A picture of the chat with a 300 x 300 thumbnail, as the input bar's image is sent (ViewCallbackHandler.onImageFileReady). */
    public MessageBase createPictureMessage(PictureInfo info, String replyMessageId) {
        byte[] bytes = BitmapUtils.getCompressedRebuildImage(getApplicationContext(), info.path, 65, 300, 300);
        return this.createMediaMessage(2, info.path, BitmapFactory.decodeByteArray(bytes, 0, bytes.length, ImageUtils.getDecodeOptions()), replyMessageId);
    }

    /** A picture (2) or video (5) message over the file, its thumbnail saved beside the chat's images. */
    public MessageBase createMediaMessage(int type, String path, Bitmap thumb, String replyMessageId) {
        String thumbPath = PathUtils.resolveDirectory(this, Directory.DIR_IMAGE) + com.normevex.jiochatapp.utils.PermissionUtils.newUniqueId() + "_thumb.jpg";
        try {
            FileUtils.saveBitmapJpeg(thumb, thumbPath);
        } catch (Exception ignored) {
        }
        return RcsAppContext.instance.getChatMessageManager().createAndSaveMessage(replyMessageId, this.session, type, null, path, thumbPath, false, null, null);
    }

    /** Sends a copy of a message, from another session, into the session with this id. */
    public static void forwardMessage(BaseChatActivity screen, String sessionId, MessageBase message) {
        if (screen.session == null || (sessionId != null && !sessionId.equals(screen.session.getSessionId()))) {
            return;
        }
        MessageBase copy = RcsAppContext.instance.getChatMessageManager().copyMessageToSession(message, screen.session);
        if (copy != null) {
            screen.sendMessage(copy);
        }
    }

    /**
     * A file shared into the chat from another screen (NavigationUtils.forwardMessages): sent as a
     * message of the session, its type by the forward mode (205 picture 2, 206 voice 3, 207 video 5,
     * 204 file 4), replying to the message with messageId when there is one.
     */
    public static void handleIntent(BaseChatActivity screen, Intent intent, String sessionId, String messageId, String path, String thumbPath) {
        if (TextUtils.isEmpty(path) || screen.session == null) {
            return;
        }
        int type = screen.pageIndex == 205 ? 2 : screen.pageIndex == 206 ? 3 : screen.pageIndex == 207 ? 5 : 4;
        MessageBase message = RcsAppContext.instance.getChatMessageManager().createAndSaveMessage(messageId, screen.session, type, null, path, thumbPath, false, null, null);
        screen.sendMessage(message);
    }

    /** Asks the core for the messages of the session that this device has not seen yet. */
    public static void sendSyncRequest(BaseChatActivity screen) {
        if (screen.session != null && RcsAppContext.instance.getChatMessageManager() != null) {
            RcsAppContext.instance.getChatMessageManager().getNextSequence(screen.session);
        }
    }

    // The message list.

    /**
     * Folds runs of four or more image messages (type 2) that came together into one group row,
     * keyed by the first message's id; the group's messages are kept in groupedMessages.
     */
    public static void groupMessages(BaseChatActivity screen, List items) {
        HashMap<String, ArrayList<MessageBase>> groups = new HashMap<>();
        ArrayList<MessageBase> run = new ArrayList<>();
        for (Object item : new ArrayList<Object>(items)) {
            MessageBase message = (MessageBase) item;
            if (message.getType() == 2 && (run.isEmpty() || run.get(0).getFrom() == message.getFrom())) {
                run.add(message);
                continue;
            }
            if (run.size() >= 4) {
                groups.put(run.get(0).getMessageId(), run);
            }
            run = new ArrayList<>();
            if (message.getType() == 2) {
                run.add(message);
            }
        }
        if (run.size() >= 4) {
            groups.put(run.get(0).getMessageId(), run);
        }
        screen.groupedMessages = groups;
        screen.gridDataMap.clear();
        screen.gridDataMap.putAll(groups);
    }

    /** Shows the media of one group in the group panel, starting at a position. */
    public static void bindSelectedMessages(BaseChatActivity screen, ArrayList<MessageBase> messages, int position) {
        if (messages == null || screen.groupPanel == null) {
            return;
        }
        screen.groupPanel.setVisibility(View.VISIBLE);
        if (screen.mediaAdapter != null) {
            screen.mediaAdapter.messages = messages;
            screen.mediaAdapter.notifyDataSetChanged();
        }
    }

    public void hideGroupPanel() {
        if (this.groupPanel != null) {
            this.groupPanel.setVisibility(View.GONE);
        }
    }

    public void refreshMessageList() {
        if (this.messageAdapter != null) {
            this.messageAdapter.notifyDataSetChanged();
        }
    }

    public void refreshListAdapter() {
        if (this.messageAdapter != null) {
            this.messageAdapter.messages = this.messageItems;
        }
        this.refreshMessageList();
    }

    public void refreshMediaAdapter() {
        if (this.mediaAdapter != null) {
            this.mediaAdapter.notifyDataSetChanged();
        }
    }

    public void refreshView() {
        this.refreshMessageList();
    }

    public void refreshLayout() {
        if (this.messageList4 != null) {
            this.messageList4.requestLayout();
        }
    }

    /** Loads the session's messages again; the shown adapter then shows them. */
    public void reloadMessages() {
        // the list's own adapter: an earlier reload's load may have set the field to one not shown yet
        final MessageAdapter shown = (MessageAdapter) this.messageList4.getAdapter();
        this.executor.execute(new ChatActivityTask(this, 4));
        this.executor.execute(() -> this.handler.post(() -> {
            if (shown != null) {
                this.messageAdapter = shown;
                shown.groupedReplies.putAll(this.groupedMessages);
            }
            this.refreshListAdapter();
        }));
    }

    /**
     * A long press (ChatActionHandler.onMessageLongPress) starts the selection with the pressed
     * message: the selection bar replaces the nav bar and the rows show their check boxes.
     */
    public void setupMessageView() {
        if (this.pendingMessage == null) {
            return;
        }
        this.selectedMessages.clear();
        this.navBarLayout.setVisibility(View.GONE);
        this.attachmentPanelView.setVisibility(View.VISIBLE);
        this.messageAdapter.viewMode = 2;
        this.toggleSelection(this.pendingMessage);
    }

    public void showSearchResults() {
        this.hideGroupPanel();
        this.messageList4.setVisibility(View.VISIBLE);
    }

    public void scrollToIndex(int index) {
        if (this.messageList4 != null && index >= 0) {
            this.messageList4.scrollToPosition(index);
        }
    }

    public void scrollToPositionDelayed(int index, long delay) {
        this.handler.postDelayed(new ChatLoadTask(this, index), delay);
    }

    /** Scrolls to the message with this id; false when it is not in the list. */
    public boolean scrollToMessageId(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return false;
        }
        for (int i = 0; i < this.messageItems.size(); i++) {
            if (messageId.equals(((MessageBase) this.messageItems.get(i)).getMessageId())) {
                this.scrollToIndex(i);
                return true;
            }
        }
        return false;
    }

    /** A message is shown unless it is deleted. */
    public boolean shouldDisplayMessage(MessageBase message) {
        return message != null && !message.isDeleted();
    }

    /** Messages the user may change: text messages (type 0) that are not deleted. */
    public static boolean isEditableMessage(MessageBase message) {
        return message != null && message.getType() == 0 && !message.isDeleted();
    }

    /** The row type the list uses for a message: its own type, or 62 for the head of a group. */
    public int getMessageType(MessageBase message) {
        return this.groupedMessages.containsKey(message.getMessageId()) ? 62 : message.getType();
    }

    public void updateMediaList(ArrayList messages) {
        setTitle(messages.size() + "");
    }

    public static void setUnreadBadge(TextView badge, int count) {
        ((View) badge.getParent()).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    // Selection.

    public void toggleSelection(MessageBase message) {
        if (!this.selectedMessages.remove(message)) {
            this.selectedMessages.add(message);
        }
        this.refreshMessageList();
    }

    public void toggleSelection(int index, MessageMultiple message) {
        this.toggleSelection(message);
        if (this.messageAdapter != null) {
            this.messageAdapter.notifyItemChanged(index);
        }
    }

    public void exitSelectionMode() {
        this.selectedMessages.clear();
        this.restoreDefaultView();
    }

    /**
     * Back during a selection (view mode 2, which PublicChatActivity's back leaves to this base)
     * runs the chat's back handler (ChatAttachClickListener 1: panel, keyboard, selection, nav
     * items) and the chat stays; otherwise the screen's back.
     */
    @Override
    public void onBackPressed() {
        if (this.messageAdapter != null && this.messageAdapter.viewMode == 2) {
            this.contactClickListener.onClick(null);
            return;
        }
        super.onBackPressed();
    }

    /** Back to the plain chat: no selection, the input bar shown, the action bar as it was. */
    public void restoreDefaultView() {
        this.selectedMessages.clear();
        if (this.messageAdapter != null) {
            this.messageAdapter.viewMode = 1;
        }
        if (this.bottomPanel != null) {
            this.bottomPanel.setVisibility(View.VISIBLE);
        }
        if (this.attachmentPanelView != null) {
            this.attachmentPanelView.setVisibility(View.GONE);
        }
        this.navBarLayout.setVisibility(View.VISIBLE);
        this.refreshMessageList();
    }

    public void showTopBar() {
        if (this.toolbarLayout != null) {
            this.toolbarLayout.setVisibility(View.VISIBLE);
        }
    }

    // The input bar and its panels.

    public void initInputMethodManager() {
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void hideKeyboard() {
        if (this.inputMethodManager == null) {
            this.initInputMethodManager();
        }
        View focus = getCurrentFocus();
        if (focus != null) {
            this.inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        this.isKeyboardShown = false;
    }

    public void hideEmoticonPanel() {
        if (this.emoticonFragment.isVisible()) {
            hideFragment(this.emoticonFragment);
        }
        if (this.stickerFragment.isVisible()) {
            hideFragment(this.stickerFragment);
        }
    }

    /** Hides the keyboard and every panel under the input bar. */
    public void hideAllPanels() {
        this.hideKeyboard();
        this.hideEmoticonPanel();
        if (this.inputHelper.isVisible()) {
            hideFragment(this.inputHelper);
        }
        if (this.attachmentPanelView != null) {
            this.attachmentPanelView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the attachment panel before another panel of the input bar opens, and the attach
     * drawer (emojiPanel) when one of its items is tapped (ChatAttachClickListener 0).
     */
    public static void collapseInputPanels(BaseChatActivity screen) {
        if (screen.attachmentPanelView != null) {
            screen.attachmentPanelView.setVisibility(View.GONE);
        }
        if (screen.emojiPanel != null) {
            screen.emojiPanel.setVisibility(View.GONE);
        }
    }

    /** Lays out the space under the input bar again after the bar changed its mode. */
    public void updateInputPanel() {
        if (this.bottomPanel != null && !this.panelExpanded) {
            this.bottomPanel.setVisibility(View.GONE);
        }
        if (this.isLocked && this.messageAdapter != null && this.messageAdapter.getItemCount() > 0) {
            this.scrollToIndex(this.messageAdapter.getItemCount() - 1);
        }
    }

    /** What is typed goes out: the list follows to the newest message. */
    public void prepareForSend() {
        this.isLocked = true;
    }

    /** Keeps what is typed as the session's draft. */
    public void saveDraft() {
        if (this.inputBar == null || this.session == null || this.isDraftLocked || this.inputBar.getView() == null) {
            return;
        }
        String text = this.inputBar.getEditorText();
        this.draftText = text;
        this.draftMessage = TextUtils.isEmpty(text) ? null
                : com.normevex.jiochatapp.model.chat.MessageFactory.createMessage(text);
        com.normevex.jiochatapp.database.dao.SessionDAO.updateSessionDraftMessage(getContentResolver(), this.session.getSessionId(), this.draftMessage);
    }

    /** Stops every voice message that plays, before another one starts. */
    public void pauseMedia() {
        this.isPlayingAudio = false;
        if (RcsAppContext.instance.getMessageManager() != null) {
            for (Object player : RcsAppContext.instance.getChatMessageManager().getVoicePlayerList().values()) {
                if (((AudioPlayer) player).getState() == 2) {
                    ((AudioPlayer) player).stop();
                }
            }
        }
    }

    public void updateQuotaBar() {
        if (this.footerView != null) {
            this.footerView.setVisibility(this.isFreeSms ? View.VISIBLE : View.GONE);
        }
    }

    public void showHandsetPrompt() {
        this.footerView.setVisibility(View.VISIBLE);
        this.mentionCount = 0;
        this.handler.postDelayed(new ChatActivityTask(this, 11), 1000L);
    }

    public void showProgress() {
        this.loadingProgress.setVisibility(View.VISIBLE);
    }

    public void hideLoadingState() {
        this.loadingProgress.setVisibility(View.GONE);
    }

    public void showWallpaper(Drawable drawable, String name, boolean custom) {
        this.avatarImageView.setImageDrawable(drawable);
        this.avatarImageView.setVisibility(View.VISIBLE);
    }

    // Unread and read state.

    public void clearUnread() {
        if (this.session != null && RcsAppContext.instance.getChatMessageManager() != null) {
            RcsAppContext.instance.getChatMessageManager().markSessionRead(this.session.getSessionId());
        }
    }

    public static void markSessionsRead(BaseChatActivity screen) {
        screen.clearUnread();
        SessionManager sessions = RcsAppContext.instance.getGroupMessageManager();
        if (sessions != null) {
            sessions.refreshUnread();
        }
    }

    // Other screens.

    public void openContactPicker(int requestCode, boolean multiple, boolean contactsOnly) {
        Intent intent = new Intent(this, com.normevex.jiochatapp.ui.activitys.ContactPickerActivity.class);
        intent.putExtra("multiple", multiple);
        intent.putExtra("contacts_only", contactsOnly);
        launchActivityForResult(intent, requestCode);
    }

    public static void startGroupSelector(BaseChatActivity screen, int requestCode) {
        Intent intent = new Intent(screen, com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity.class);
        intent.putExtra("user_id", screen.userId);
        screen.launchActivityForResult(intent, requestCode);
    }

    /** Asks for a permission-guarded action of the chat (attachments, camera, location ...). */
    public void requestAction(int requestCode, boolean camera, boolean storage) {
        ArrayList<String> permissions = new ArrayList<>();
        if (camera) {
            permissions.add("android.permission.CAMERA");
        }
        if (storage) {
            permissions.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        requestPermissionLauncher(permissions.toArray(new String[0]), requestCode);
    }

    public void checkWifiAndSelectMedia() {
        this.requestAction(24, false, true);
    }

    // OnSingleClickListener: the rows' taps by position and on text go to AbsMessageItemHolder's
    // listener, which no built row is handed (its holder family is out of the build).
    @Override
    public void onClick(int position) {
    }

    @Override
    public void onTextClick(View view, MessageBase message) {
    }

    /**
     * The invoice bubble's answer (InvoiceBubble.respondToRequest: the message's session and id):
     * the request's new state is written into the stored template, as the core writes a payment's
     * answer, and the open chat's copy of the message takes it.
     */
    @Override
    public void updateRequestMoneyStatusIntoDB(String sessionId, String messageId, int status) {
        this.executor.execute(() -> {
            MessageBase message = RcsAppContext.instance.getChatMessageManager().findMessageInSession(sessionId, messageId);
            if (message == null) {
                return;
            }
            String content = TemplateUtil.updateRequestMoneyStatus(message.getContent(), null, status);
            // the message's own session (the channels feed shows several channels' posts)
            RCSSession owner = RcsAppContext.instance.getGroupMessageManager().getSessionById(sessionId);
            if (owner.getSessionType() == 4) {
                ChannelsDAO.updateMessageContent(getContentResolver(), owner.getUserId(), messageId, content);
            } else {
                ChatsDAO.updateMessageContent(getContentResolver(), sessionId, messageId, content);
            }
            Bundle data = new Bundle();
            data.putString("message_id", messageId);
            data.putString("TEMPLATE_MESSAGE", content);
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_TEMPLATE_INVOICE_TRANSACTION_STATUS_UPDATED", 0, data);
        });
    }

    /** The bubble's payment step; the answer is already stored (updateRequestMoneyStatusIntoDB). */
    @Override
    public void initiatePayment(String sessionId, String messageId, String paymentRef, String amount, boolean accepted) {
        // No built file holds the payment flow, and billing is not rebuilt (stand-ins answer unpaid): nothing pays.
    }

    /** Leaves the chat for the main screen. */
    public void returnToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
