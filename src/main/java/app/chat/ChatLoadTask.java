/*
 * Reads the chat screen's launch intent, acts on any forwarded content it carries, then picks
 * which slice of the session's messages to load, and finally hands off to ChatActionRunnable mode
 * 1 on the UI thread. The same class also serves as a small scroll action that moves the message
 * list to a stored position. messageCount links the two uses: the loading path sets it from a
 * database count when an anchor applies and otherwise leaves it at -1. The forward-mode,
 * write-content and multi-message extras are removed once read, so a later run does not act on
 * them again.
 */
package app.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;

import app.core.RcsAppContext;
import app.imaging.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;

public final class ChatLoadTask implements Runnable {
    public final BaseChatActivity activity;
    /**
     * Value passed to loadMessages and, in scroll mode, the adapter position to scroll to.
     */
    public int messageCount;
    // 0 scrolls to messageCount, 1 handles the launch intent and loads the messages
    public final int mode;

    /**
     * Loading constructor: messageCount starts at -1, which is what loadMessages receives when no
     * anchor sets it.
     */
    public ChatLoadTask(BaseChatActivity chatActivity) {
        this.mode = 1;
        this.activity = chatActivity;
        this.messageCount = -1;
    }

    /**
     * Scroll constructor: position is used as-is by scrollToPosition.
     */
    public ChatLoadTask(BaseChatActivity chatActivity, int position) {
        this.mode = 0;
        this.activity = chatActivity;
        this.messageCount = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        BaseChatActivity chatActivity = this.activity;
        switch (mode) {
            case 0:
                chatActivity.messageList4.scrollToPosition(this.messageCount);
                return;
            default:
                // Everything up to the hand-off sits in one try, so any failure is logged and the
                // UI step still runs with whatever messageItems holds.
                try {
                    Intent intent = chatActivity.getIntent();
                    if (intent != null) {
                        chatActivity.phoneNumber = chatActivity.getIntent().getStringExtra("phone_number");
                        ArrayList arrayList = (ArrayList) chatActivity.getIntent().getSerializableExtra("MESSAGE_MULTI");
                        // When is_format is true, the phone number passes through
                        // stripSpecialChars before use.
                        if (chatActivity.getIntent().getBooleanExtra("is_format", false)) {
                            chatActivity.phoneNumber = ImageUtils.stripSpecialChars(chatActivity.phoneNumber);
                        }
                        // pageIndex holds the forward mode and defaults to -1 when absent, which
                        // skips all forwarding below.
                        chatActivity.pageIndex = chatActivity.getIntent().getIntExtra("forward_mode", -1);
                        boolean booleanExtra = intent.getBooleanExtra("is_write_content", false);
                        String stringExtra = intent.getStringExtra("session_id");
                        String stringExtra2 = intent.getStringExtra("message_id");
                        String stringExtra3 = intent.getStringExtra("content");
                        // After these removals, a later run with the same intent reads
                        // forward_mode as -1 and does not forward again; session_id, message_id
                        // and content stay on the intent.
                        chatActivity.getIntent().removeExtra("forward_mode");
                        chatActivity.getIntent().removeExtra("is_write_content");
                        chatActivity.getIntent().removeExtra("MESSAGE_MULTI");
                        // Content is posted to the list as a ForwardRunnable only when
                        // is_write_content was true and content is non-empty.
                        if (booleanExtra && !android.text.TextUtils.isEmpty(stringExtra3)) {
                            chatActivity.messageList4.post(new ForwardRunnable(chatActivity, stringExtra3, 1));
                        }
                        if (chatActivity.pageIndex != -1) {
                            // A non-empty MESSAGE_MULTI list takes precedence: each message is
                            // forwarded to session_id and the path extras are ignored.
                            if (arrayList != null && arrayList.size() > 0) {
                                for (MessageBase messageBase : (ArrayList<MessageBase>) arrayList) {
                                    BaseChatActivity.forwardMessage(chatActivity, stringExtra, messageBase);
                                }
                            } else {
                                ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("path");
                                ArrayList<String> stringArrayListExtra2 = intent.getStringArrayListExtra("thumb_path");
                                int size;
                                // Without a path list the loop runs once, and that single pass
                                // reads path and thumbnail as plain strings.
                                if (stringArrayListExtra != null) {
                                    size = stringArrayListExtra.size();
                                } else {
                                    size = 1;
                                }
                                for (int i = 0; i < size; i++) {
                                    // The list branch reads thumb_path at the same index as path,
                                    // so both lists must be the same length. Mode 202 always takes
                                    // the single-string branch.
                                    if (chatActivity.pageIndex != 202 && stringArrayListExtra != null) {
                                        BaseChatActivity.handleIntent(chatActivity, intent, stringExtra, stringExtra2, stringArrayListExtra.get(i), stringArrayListExtra2.get(i));
                                    } else {
                                        boolean hasExtra = intent.hasExtra("path");
                                        String thumbPath = "";
                                        // A missing path or thumb_path extra becomes an empty
                                        // string.
                                        String path = hasExtra ? intent.getStringExtra("path") : "";
                                        if (intent.hasExtra("thumb_path")) {
                                            thumbPath = intent.getStringExtra("thumb_path");
                                        }
                                        BaseChatActivity.handleIntent(this.activity, intent, stringExtra, stringExtra2, path, thumbPath);
                                    }
                                }
                            }
                        }
                    }
                    // Chooses the load anchor in priority order: a pending message id, then a
                    // searched sequence, then lastActionTime, and otherwise a plain load.
                    if (RcsAppContext.instance.getChatMessageManager() != null && chatActivity.session != null) {
                        if (!TextUtils.isEmpty(chatActivity.pendingMessageId)) {
                            // The pending message must exist and not be deleted. Its sequence then
                            // drives both messageCount and a reload of messages since that
                            // sequence, instead of loadMessages.
                            MessageBase findMessage = RcsAppContext.instance.getChatMessageManager().findMessageInSession(chatActivity.session.getSessionId(), chatActivity.pendingMessageId);
                            if (findMessage != null && !findMessage.isDeleted()) {
                                long sequence = findMessage.getSequence();
                                // Session type 4 is counted by peer id through ChannelsDAO; every
                                // other type is counted by session id through ChatsDAO.
                                if (chatActivity.session.getSessionType() == 4) {
                                    this.messageCount = ChannelsDAO.getMessageCount(chatActivity.getContentResolver(), chatActivity.session.getPeerId(), sequence);
                                } else {
                                    this.messageCount = ChatsDAO.getMessageCount(chatActivity.getContentResolver(), chatActivity.session.getSessionId(), sequence);
                                }
                                chatActivity.messageItems = Collections.synchronizedList(RcsAppContext.instance.getChatMessageManager().reloadMessagesSince(chatActivity.session, sequence));
                            }
                        } else if (chatActivity.getIntent().getExtras() != null
                                && chatActivity.getIntent().getExtras().containsKey("SEARCHED_TEXT_SEQUENCE")) {
                            long searchedSequence = chatActivity.getIntent().getExtras().getLong("SEARCHED_TEXT_SEQUENCE");
                            if (chatActivity.session.getSessionType() == 4) {
                                this.messageCount = ChannelsDAO.getMessageCount(chatActivity.getContentResolver(), chatActivity.session.getPeerId(), searchedSequence);
                            } else {
                                this.messageCount = ChatsDAO.getMessageCount(chatActivity.getContentResolver(), chatActivity.session.getSessionId(), searchedSequence);
                            }
                            chatActivity.messageItems = Collections.synchronizedList(RcsAppContext.instance.getChatMessageManager().loadMessages(chatActivity.session, this.messageCount, chatActivity.intentHandled, false));
                        } else if (chatActivity.lastActionTime != -1L) {
                            if (chatActivity.session.getSessionType() == 4) {
                                this.messageCount = ChannelsDAO.getMessageCount(chatActivity.getContentResolver(), chatActivity.session.getPeerId(), chatActivity.lastActionTime);
                            } else {
                                this.messageCount = ChatsDAO.getMessageCount(chatActivity.getContentResolver(), chatActivity.session.getSessionId(), chatActivity.lastActionTime);
                            }
                            chatActivity.messageItems = Collections.synchronizedList(RcsAppContext.instance.getChatMessageManager().loadMessages(chatActivity.session, this.messageCount, chatActivity.intentHandled, true));
                        } else {
                            // With no anchor, messageCount is still -1 here.
                            chatActivity.messageItems = Collections.synchronizedList(RcsAppContext.instance.getChatMessageManager().loadMessages(chatActivity.session, this.messageCount, chatActivity.intentHandled, false));
                        }
                    } else if (chatActivity.hasDraftLoaded && RcsAppContext.instance.getChatMessageManager() != null) {
                        long pendingSequence = RcsAppContext.instance.getChatMessageManager().pendingSequence;
                        if (pendingSequence != -1L) {
                            RcsAppContext.instance.getChatMessageManager().pendingSequence = -1L;
                            chatActivity.messageItems = Collections.synchronizedList(RcsAppContext.instance.getChatMessageManager().loadFollowedChannelMessages(0L, pendingSequence));
                        } else {
                            chatActivity.messageItems = Collections.synchronizedList(RcsAppContext.instance.getChatMessageManager().loadFollowedChannelMessages(0L, -1L));
                        }
                    }
                } catch (Exception e) {
                    Log.e("ChatLoadTask", "Failed to load chat messages", e);
                }
                // Runs even after an exception, so the UI step always follows the load attempt.
                chatActivity.runOnUiThread(new ChatActionRunnable(this, 1));
                return;
        }
    }
}
