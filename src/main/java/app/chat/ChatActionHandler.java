/*
 * Carries out chat-screen actions for a BaseChatActivity, reading and changing that screen's
 * fields directly and keeping no state of its own beyond the screen and the type code. Grouped
 * messages live in the screen's groupedMessages map from a group key to a message list. The
 * lookup, selection, removal and status methods all walk that map, and removal can flatten a
 * shrunken group back into the main list through ChatMessageManager. The remaining methods drive
 * the camera, long press, emoji panel, voice-note sending, history loading and calls, reaching
 * shared managers through RcsAppContext.instance.
 */
package app.chat;

import com.normevex.jiochatapp.common.IntentCommonBuilder;
import app.socket.AnalyticsTracker;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;

import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.bumptech.glide.f_2;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.camerafeature.CameraPreviewActivity;
import com.normevex.jiochatapp.ui.adapters.MediaMessageAdapter;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;
import util.StringUtils;
import app.chat.helper.ActivityUtils;
import app.chat.input.ChatInputFragment;
import app.chat.input.ChatMarker;
import app.chat.notify.SyncPacketHandler;
import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.session.ChatMessageManager;
import app.session.SessionWorkerThread;
import top.oply.opuslib.OpusRecorder;
import voice.player.VoicePlaybackView;
import toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

public final class ChatActionHandler implements ChatMarker {
    /**
     * Selects the branch in onCameraAction: 0 forwards to the screen's more-click listener, and
     * any other value runs the camera flow; no other method reads it.
     */
    public final int type;
    /**
     * The chat screen whose fields every method here reads and mutates.
     */
    public final BaseChatActivity screen;

    public ChatActionHandler(BaseChatActivity screen, int type) {
        this.type = type;
        this.screen = screen;
    }

    /**
     * Scans every group list for an exact id match and returns on the first hit, so a message that
     * sits only in the main list and in no group is reported as absent.
     */
    public final boolean hasMessage(String messageId) {
        BaseChatActivity screen = this.screen;
        for (String groupKey : (Set<String>) screen.groupedMessages.keySet()) {
            for (MessageBase message : (ArrayList<MessageBase>) screen.groupedMessages.get(groupKey)) {
                if (message.getMessageId().equals(messageId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A type-62 message stands for a group, so selection is judged by the first member of the
     * group keyed by its own id; one with no group entry is judged as a single message.
     */
    public final boolean isSelected(MessageBase message) {
        int messageType = message.getType();
        BaseChatActivity screen = this.screen;
        if (messageType == 62 && screen.groupedMessages.get(message.getMessageId()) != null) {
            return screen.selectedMessages.contains(((ArrayList) screen.groupedMessages.get(message.getMessageId())).get(0));
        }
        return screen.selectedMessages.contains(message);
    }

    /**
     * Removes the first message with the given id, then stops scanning. If the group drops below 4
     * items while messageList4 is visible, the group is flattened back into the main list and its
     * key is removed. Otherwise the media adapter is re-pointed at the shrunk list.
     */
    public final void removeMessage(String messageId) {
        BaseChatActivity screen = this.screen;
        // Stays 1 unless the flatten path below has already refreshed the list, so the closing
        // block does not refresh a second time.
        int refreshList = 1;
        int found = 0;
        for (String groupKey : (Set<String>) screen.groupedMessages.keySet()) {
            for (MessageBase message : (ArrayList<MessageBase>) screen.groupedMessages.get(groupKey)) {
                if (!message.getMessageId().equals(messageId)) {
                    continue;
                }
                ((ArrayList) screen.groupedMessages.get(groupKey)).remove(message);
                if (((ArrayList) screen.groupedMessages.get(groupKey)).size() < 4) {
                    View view = screen.messageList4;
                    if (view != null && view.getVisibility() == View.VISIBLE) {
                        // Example: group "g1" holds 4 messages and loses one, leaving 3; if
                        // messageList4 is showing, the row in messageItems whose id is "g1" is
                        // replaced by those 3 messages and the "g1" key is dropped. If no row
                        // carries the group id, the key stays in the map.
                        screen.showSearchResults();
                        for (int index = 0; index < screen.messageItems.size(); index++) {
                            if (((MessageBase) screen.messageItems.get(index)).getMessageId().equals(groupKey)) {
                                RcsAppContext.instance.getChatMessageManager().replaceMessages(index, (ArrayList) screen.groupedMessages.get(groupKey));
                                screen.groupedMessages.remove(groupKey);
                                break;
                            }
                        }
                        screen.refreshMessageList();
                        refreshList = 0;
                    }
                } else {
                    MediaMessageAdapter mediaAdapter = screen.mediaAdapter;
                    if (mediaAdapter != null) {
                        // The adapter gets the same list object held in the map, so later removals
                        // from the group are seen by the adapter too.
                        ArrayList list = mediaAdapter.messages = (ArrayList) screen.groupedMessages.get(groupKey);
                        // The adapter's selectionHelper is another ChatActionHandler, so the
                        // update goes to that handler's screen.
                        ChatActionHandler handler = mediaAdapter.selectionHelper;
                        if (handler != null) {
                            handler.screen.updateMediaList(list);
                        }
                    }
                }
                // Setting found makes the outer loop stop as well, which is needed because the
                // list, and possibly the key set, was just changed under the open iterators.
                found = 1;
                break;
            }
            if (found != 0) {
                break;
            }
        }
        // Reached when nothing matched, when the group kept 4 or more items, or when messageList4
        // was hidden; the adapters are then refreshed only if messageList4 is visible.
        if (refreshList != 0) {
            View view = screen.messageList4;
            if (view != null && view.getVisibility() == View.VISIBLE) {
                screen.refreshListAdapter();
                screen.refreshMessageList();
            }
        }
    }

    /**
     * Returns null when the map is null or empty, when the key is missing, or when its list is
     * empty; otherwise returns whatever StringUtils.getItemAt yields for argument 1.
     */
    public final MessageBase getFirstMessage(String groupKey) {
        HashMap map = screen.groupedMessages;
        MessageBase message = null;
        if (map != null && !map.isEmpty()) {
            ArrayList list = (ArrayList) map.get(groupKey);
            if (list != null && list.size() > 0) {
                message = (MessageBase) StringUtils.getItemAt(list, 1);
            }
        }
        return message;
    }

    /**
     * Walks every key, compares each with equals, and stops at the first match.
     */
    public final boolean hasGroup(String groupKey) {
        for (String key : (Set<String>) screen.groupedMessages.keySet()) {
            if (key.equals(groupKey)) {
                return true;
            }
        }
        return false;
    }

    public final void onCameraAction() {
        int type = this.type;
        BaseChatActivity screen = this.screen;
        switch (type) {
            case 0:
                // With no more-click listener set, nothing happens. The chat type for analytics is
                // set only when the group manager has a current session: type 0 is reported as
                // P2P, 2 as group, and any other type as channel.
                if (screen.moreClickListener != null) {
                    if (RcsAppContext.instance.getGroupMessageManager().currentSession != null) {
                        int sessionType = RcsAppContext.instance.getGroupMessageManager().currentSession.getSessionType();
                        if (sessionType == 0) {
                            AnalyticsTracker eventBuilder = AnalyticsTracker.getEventBuilder();
                            int chatSource = MainActivity.chatSource;
                            eventBuilder.setChatType("P2P Chat");
                        } else {
                            AnalyticsTracker eventBuilder = AnalyticsTracker.getEventBuilder();
                            int chatSource = MainActivity.chatSource;
                            eventBuilder.setChatType(sessionType == 2 ? "Group Chat" : "Channel Chat");
                        }
                    }
                    screen.moreClickListener.onMoreClick();
                }
                return;
            default:
                if (!ChatTextFormatter.checkOfflineToast(screen) && f_2.ensureStoragePermission(screen)) {
                    // The camera opens only after the offline check and f_2.ensureStoragePermission
                    // pass. The isAttachmentPending flag blocks a second launch until it is cleared;
                    // request code 89 identifies the result.
                    screen.cameraPermissionRequested = true;
                    // Without camera permission, isDestroyed is set and a permission request is
                    // made in place of the launch, so the camera does not open on this call.
                    if (!PermissionUtils.hasCameraPermission(screen)) {
                        screen.isDestroyed = true;
                        PermissionUtils.requestCameraPermission(screen);
                    } else if (!screen.isAttachmentPending) {
                        screen.isAttachmentPending = true;
                        screen.hideKeyboard();
                        screen.launchActivityForResult(new Intent(screen, CameraPreviewActivity.class), 89);
                    }
                }
                return;
        }
    }

    /**
     * Cancels the screen's countdown timer if one exists, restores the text input unless the
     * activity is finishing, clears hasMoreMessages and hides sendProgress. sendProgress is used
     * without a null check, so it must already be set.
     */
    public final void stopPlayback() {
        BaseChatActivity screen = this.screen;
        CountDownTimer contextMenuHelper = screen.contextMenuHelper;
        if (contextMenuHelper != null) {
            contextMenuHelper.cancel();
        }
        if (screen.inputBar != null && !screen.isFinishing()) {
            screen.inputBar.showTextInput();
        }
        screen.hasMoreMessages = false;
        screen.sendProgress.setVisibility(View.GONE);
    }

    /**
     * Records the long-pressed item as pendingMessage, sends analytics, stores the entity and only
     * then calls setupMessageView, so that call sees the updated fields.
     */
    public final void onMessageLongPress(int position, ImageTextEntity entity) {
        BaseChatActivity screen = this.screen;
        ChatInputFragment inputFragment = screen.inputBar;
        if (inputFragment != null) {
            inputFragment.hideReplyBar();
        }
        // The peer id check applies only while hasDraftLoaded is false.
        if (!screen.hasDraftLoaded) {
            RCSSession session = screen.session;
            // Long press is ignored for this session id
            if (session != null && session.getPeerId() == 600000000513L) {
                return;
            }
        }
        // If the lookup throws, pendingMessage keeps whatever it held before, and the analytics
        // and setupMessageView below work with that earlier message.
        try {
            screen.pendingMessage = screen.messageAdapter.getMessageAt(position);
        } catch (Exception e) {
        }
        if (screen.session != null) {
            MessageBase message = screen.pendingMessage;
            if (message != null) {
                // A GIF, meaning type 2 with a path ending in "gif", is tracked with message type
                // -1 so it is told apart from other type-2 messages. The cast assumes that type 2
                // messages are MessageMultiple.
                if (message.getType() == 2 && ((MessageMultiple) screen.pendingMessage).getFilePath().endsWith("gif")) {
                    AnalyticsTracker.getAnalyticsTracker().trackLongPress(screen.session.getSessionType(), -1);
                } else {
                    AnalyticsTracker.getAnalyticsTracker().trackLongPress(screen.session.getSessionType(), screen.pendingMessage.getType());
                }
            }
        }
        // With hasDraftLoaded set, the long press is also reported under two event names with both
        // key spellings, always with the chat type "Channel Feed".
        if (screen.hasDraftLoaded && screen.pendingMessage != null) {
            AnalyticsTracker analytics = AnalyticsTracker.getAnalyticsTracker();
            int messageType = screen.pendingMessage.getType();
            HashMap map = analytics.getEventParams("Message_LongPress");
            HashMap map1 = analytics.getEventParams("MessageLongPress");
            map.put("Chat_Type", "Channel Feed");
            map1.put("ChatType", "Channel Feed");
            map.put("Message_Type", ActivityUtils.getMessageTypeName(messageType));
            map1.put("MessageType", ActivityUtils.getMessageTypeName(messageType));
            analytics.putEventParams("Message_LongPress", map);
            analytics.putEventParams("MessageLongPress", map1);
        }
        screen.imageTextContent = entity;
        screen.setupMessageView();
    }

    /**
     * Collapses the input panels first. If inputHelper is visible, it is hidden and bottomPanel is
     * shown; otherwise the keyboard is hidden and galleryTouchListener is posted to run 20 ms
     * later on the screen's handler.
     */
    public final void toggleEmojiPanel() {
        BaseChatActivity screen = this.screen;
        BaseChatActivity.collapseInputPanels(screen);
        screen.hideEmoticonPanel();
        ChatInputFragment inputFragment = screen.inputBar;
        screen.inputHelper.isVisible();
        inputFragment.getClass();
        if (screen.inputHelper.isVisible()) {
            screen.bottomPanel.setVisibility(View.VISIBLE);
            screen.hideFragment(screen.inputHelper);
        } else {
            screen.hideKeyboard();
            screen.handler.postDelayed(screen.galleryTouchListener, 20L);
        }
        // The voice playback view is created on the first call only, by inflating recorder_dialog
        // with the screen's callback; later calls reuse it.
        if (screen.contactSelector == null) {
            screen.contactSelector = new VoicePlaybackView(screen, screen.getLayoutInflater().inflate(R.layout.recorder_dialog, null), screen.callback);
        }
    }

    public final void finishVoiceNote() {
        BaseChatActivity screen = this.screen;
        // Swaps the bottom bar back for the input fragment and focuses its editor.
        screen.bottomBar.setVisibility(View.GONE);
        ChatInputFragment inputFragment = screen.inputBar;
        if (inputFragment != null) {
            screen.showFragment(inputFragment);
            screen.inputBar.editor.requestFocus();
        }
        VoicePlaybackView voicePlayback = screen.contactSelector;
        if (voicePlayback != null) {
            // Removing hangUpTask first keeps the pending task from running after the recording is
            // stopped here.
            voicePlayback.messageHandler.removeCallbacks(voicePlayback.hangUpTask);
            OpusRecorder recorder = voicePlayback.sender;
            if (recorder != null) {
                // The recorder is stopped and the tick loop halted before the file at the view's
                // number path is measured.
                recorder.stopRecording();
                androidx.appcompat.widget.VoiceTimerStarter timer = voicePlayback.timerRunnable;
                VoicePlaybackView playback = (VoicePlaybackView) timer.view;
                playback.timing = false;
                playback.tickHandler.removeCallbacks(playback.tickRunnable);
                File file = new File(((VoicePlaybackView) timer.view).number);
                // Recordings under 500 bytes are discarded
                if (file.length() < 500L) {
                    ToastUtils.showToast(R.string.chat_voice_toast, ((VoicePlaybackView) timer.view).activity);
                    file.delete();
                } else {
                    timer.running = false;
                    VoicePlaybackView view2 = (VoicePlaybackView) timer.view;
                    ChatActionHandler presenter = view2.presenter;
                    // The recording is sent only if the view has a presenter and its running flag
                    // is false.
                    if (presenter != null && !view2.running) {
                        String path = view2.number;
                        int elapsedSeconds = view2.elapsedSeconds;
                        boolean exists = new File(path).exists();
                        BaseChatActivity chat = presenter.screen;
                        if (exists) {
                            if (RcsAppContext.instance.getChatMessageManager() != null) {
                                MessageMultiple multiple;
                                // When the reply bar is shown, ChatActionRunnable with 3 is posted
                                // to the UI thread and the message is created as a reply to
                                // replyMessageId. The id is cleared afterwards so the next message
                                // is not sent as a reply.
                                if (chat.inputBar.isReplyVisible()) {
                                    String replyId = chat.inputBar.replyMessageId;
                                    chat.runOnUiThread(new ChatActionRunnable(presenter, 3));
                                    multiple = (MessageMultiple) RcsAppContext.instance.getChatMessageManager()
                                            .createAndSaveMessage(replyId, chat.session, 3, null, path, null, false, null, null);
                                    chat.inputBar.replyMessageId = null;
                                } else {
                                    multiple = (MessageMultiple) RcsAppContext.instance.getChatMessageManager()
                                            .createSimpleMessage(chat.session, 3, null, path, null);
                                }
                                // A null result from the manager skips sending entirely.
                                if (multiple != null) {
                                    multiple.setVoiceType(2);
                                    // Metadata is read and the message updated in storage only
                                    // when the stored duration is zero.
                                    if (multiple.getVoiceTotalTime() == 0) {
                                        int seconds = elapsedSeconds;
                                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                        try {
                                            Uri uri = Uri.parse(path);
                                            retriever.setDataSource(chat, uri);
                                            // Metadata key 9 is METADATA_KEY_DURATION, in
                                            // milliseconds. For example, 125000 ms gives 5 s plus
                                            // 2 min, which is 125 s. A missing or unparsable
                                            // duration keeps the recorder's elapsed count.
                                            int durationMs = Integer.parseInt(retriever.extractMetadata(9));
                                            seconds = durationMs % 60000 / 1000;
                                            int minutes = durationMs / 60000;
                                            if (minutes > 0) {
                                                seconds += minutes * 60;
                                            }
                                        } catch (Exception e) {
                                            seconds = elapsedSeconds;
                                        } finally {
                                            try {
                                                retriever.release();
                                            } catch (Exception e2) {
                                            }
                                        }
                                        multiple.setVoiceTotalTime(seconds - (seconds - elapsedSeconds));
                                        if (chat.session != null) {
                                            RcsAppContext.instance.getChatMessageManager().updateMessage(multiple, chat.session.getSessionKey());
                                        }
                                    }
                                    // The duration is put into the "Message" event params before
                                    // sendMessage.
                                    AnalyticsTracker analytics = AnalyticsTracker.getAnalyticsTracker();
                                    int voiceTime = multiple.getVoiceTotalTime();
                                    analytics.getEventParams("Message").put("VoiceNote_Duration", voiceTime);
                                    chat.sendMessage(multiple);
                                }
                            }
                        } else {
                            ToastUtils.showErrorToast(R.string.chat_file_none, chat);
                        }
                    }
                }
            }
            // Runs whether or not a recording existed; clearing sender makes the next call skip
            // the stop-and-send block.
            voicePlayback.timeText.setVisibility(View.GONE);
            voicePlayback.sender = null;
        }
        screen.sendButtonText.setVisibility(View.GONE);
    }

    /**
     * Hides the attachment bar, marks the session as current in the group manager, starts loading
     * history in one of two ways, then shows loadingProgress. With a null session it returns
     * before any of the later steps, including showing progress.
     */
    public final void refreshMessages() {
        BaseChatActivity screen = this.screen;
        View attachmentBar = screen.attachmentBar;
        if (attachmentBar != null) {
            attachmentBar.setVisibility(View.GONE);
        }
        if (screen.session == null) {
            return;
        }
        if (RcsAppContext.instance.getGroupMessageManager() != null) {
            RcsAppContext.instance.getGroupMessageManager().currentSession = screen.session;
        }
        if (RcsAppContext.instance.getChatMessageManager() != null) {
            ChatMessageManager chatManager = RcsAppContext.instance.getChatMessageManager();
            RCSSession session = screen.session;
            if (session == null) {
                chatManager.getClass();
            } else {
                List messages = chatManager.messages;
                // In-memory messages count as loaded unless the only one is the fixed encryption
                // notice. Loaded messages queue a SessionWorkerThread on messageExecutor; the task
                // is skipped if the executor is shutting down, and a rejection is swallowed.
                if (messages != null && messages.size() != 0 && (chatManager.messages.size() != 1 || ((MessageBase) chatManager.messages.get(0)).getContent() == null
                        || !((MessageBase) chatManager.messages.get(0)).getContent().equalsIgnoreCase("Your text messages are fully encrypted"))) {
                    ThreadPoolExecutor executor = chatManager.messageExecutor;
                    if (executor != null && !executor.isShutdown() && !executor.isTerminating()) {
                        try {
                            executor.execute(new SessionWorkerThread(chatManager, session));
                        } catch (Exception e) {
                        }
                    }
                } else if (session.getPeerId() > 0L) {
                    long maxSequence = SessionInfoDAO.getMaxSequence(chatManager.contentResolver, session.getPeerId());
                    if (maxSequence > 0L) {
                        if (session.getSessionType() != 6 && session.getSessionType() != 4) {
                            RcsAppContext.instance.getMainListener().sendRequest(SyncPacketHandler.buildUnreadRequest(false, session.getPeerId(), maxSequence, 100));
                        }
                    } else {
                        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 1048583, null);
                    }
                }
            }
        }
        View loadingProgress = screen.loadingProgress;
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A type 0 session starts a video call intent. Type 2 starts a group call only when camera,
     * record and storage permissions are all held, and otherwise requests them. Any other type
     * opens the group selector with 14. isDestroyed is set only on the video call and
     * permission-request paths.
     */
    public final void openChat() {
        BaseChatActivity screen = this.screen;
        screen.getClass();
        screen.hideKeyboard();
        RCSSession session = screen.session;
        if (session == null) {
            return;
        }
        if (session.getSessionType() == 0) {
            screen.isDestroyed = true;
            Intent intent = IntentCommonBuilder.getVideoCallIntent(screen, screen.userId, screen.phoneNumber);
            AnalyticsTracker.getSessionTracker().trackChatOpen("P2P Chat", true);
            NavigationUtils.startAudioOrVideoCall(screen, intent);
        } else if (screen.session.getSessionType() == 2) {
            if (PermissionUtils.hasCameraPermission(screen) && PermissionUtils.hasRecordPermission(screen)
                    && PermissionUtils.hasStoragePermission(screen)) {
                PermissionUtils.startGroupCall(screen, screen.session.getGroup().groupId, screen.session.getSessionKey(), false,
                        screen.session.getGroup().groupName, true, "Chat");
            } else {
                screen.isDestroyed = true;
                PermissionUtils.requestGroupPermissions(screen);
            }
        } else {
            BaseChatActivity.startGroupSelector(screen, 14);
        }
    }

    /**
     * For a type 0 session, isGroupSession chooses between an audio call intent and a confirmation
     * dialog answered by MultiCallbackListener with 2; other types open the group selector with
     * 13. skipTracking only drops the analytics call.
     */
    public final void startCall(boolean skipTracking) {
        BaseChatActivity screen = this.screen;
        screen.getClass();
        screen.hideKeyboard();
        RCSSession session = screen.session;
        if (session != null) {
            if (session.getSessionType() == 0) {
                if (screen.isGroupSession) {
                    screen.isDestroyed = true;
                    Intent intent = IntentCommonBuilder.getAudioCallIntent(screen, screen.userId, screen.phoneNumber);
                    if (skipTracking) {
                        NavigationUtils.startAudioOrVideoCall(screen, intent);
                    } else {
                        AnalyticsTracker.getSessionTracker().trackChatOpen("P2P Chat", true);
                        NavigationUtils.startAudioOrVideoCall(screen, intent);
                    }
                } else {
                    DialogUtils.showConfirmDialog(screen, 0, screen.getResources().getString(R.string.general_tips),
                            screen.getResources().getString(R.string.combine_call_to_display_name),
                            screen.getResources().getString(R.string.general_ok),
                            screen.getResources().getString(R.string.cancel), new MultiCallbackListener(this, 2), true);
                }
            } else {
                BaseChatActivity.startGroupSelector(screen, 13);
            }
        }
    }

    /**
     * Sets the status on the first grouped message with that id and stops. With no match, every
     * message is left unchanged, and no list refresh follows in either case.
     */
    public final void setMessageStatus(int status, String messageId) {
        BaseChatActivity screen = this.screen;
        int found = 0;
        for (String groupKey : (Set<String>) screen.groupedMessages.keySet()) {
            for (MessageBase message : (ArrayList<MessageBase>) screen.groupedMessages.get(groupKey)) {
                if (message.getMessageId().equals(messageId)) {
                    message.setStatus(status);
                    found = 1;
                    break;
                }
            }
            if (found != 0) {
                return;
            }
        }
    }
}
