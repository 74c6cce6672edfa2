/*
 * Handles the download of a shared-story message and watches network changes while it runs. onStop
 * and onError first unregister the receiver and then write thumbnail status 13 or 14. That write
 * goes to the channel store by peer id for session type 4, and otherwise to the chat store by
 * session id. onStop also broadcasts the file path, sets message status 13 and passes the story's
 * file to the media scanner. A failed onFinish, a pause, or any network state other than 2 sets
 * message status 11. requestHandler, pendingRequest, message and sessionId must be set before the
 * download runs.
 */
package app.chat.favorite;

import android.content.BroadcastReceiver;
import com.android.api.broadcast.DataBroadcast;
import android.content.ContentResolver;
import android.os.Bundle;
import android.text.TextUtils;

import app.core.AppContextHolder;
import app.io.FileUtils;
import app.notify.MessageBridge;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.service.CoreService;

import java.io.File;


public final class ShareStoryTask extends PendingDownload implements
        DataBroadcast.DataBroadcasterListener {

    public MessageShareStory message;

    public String sessionId;

    /**
     * The broadcaster that delivers onReceive.
     */
    public DataBroadcast requestHandler;

    /**
     * The receiver registered with requestHandler. It is removed in onStop, onError, a failed
     * onFinish and on network loss, but not on pause.
     */
    public BroadcastReceiver pendingRequest;

    @Override
    public final void onStop() {
        super.onStop();
        // Unregistering first means a later network change cannot overwrite the status 13 written
        // below with 11.
        requestHandler.unregisterReceiver(pendingRequest);
        ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
        String topicId = sessionId;
        RCSSession session = SessionDAO.getSessionBySessionId(
                contentResolver, topicId);
        MessageShareStory story = message;
        // A missing session falls back to the chat store keyed by sessionId.
        if (session != null && session.getSessionType() == 4) {
            ContentResolver contentResolver1 = AppContextHolder.instance.getContext().getContentResolver();
            ChannelsDAO.updateThumbStatus(contentResolver1, 13,
                    session.getPeerId(), story.getMessageId());
        } else {
            ContentResolver contentResolver1 = AppContextHolder.instance.getContext().getContentResolver();
            ChatsDAO.updateThumbStatus(contentResolver1,
                    13, topicId, story.getMessageId());
        }
        Bundle bundle = MessageBridge
                .buildMessageBundle(story.getMessageId(), topicId);
        bundle.putString("path", filePath);
        CoreService.broadcast(
                "notify_rmcshare_image_receive",
                1048579, bundle);
        String messageId1 = story.getMessageId();
        MessageBridge.setMessageStatus(13, 0L, sessionId, messageId1, false);
        // The scan uses the message's own file path, not the task's filePath, and runs only when
        // that file exists.
        String file = story.getFilePath();
        if (!TextUtils.isEmpty(file)) {
            File localPath = new File(file);
            if (localPath.exists()) {
                FileUtils.scanMediaFile(AppContextHolder.instance.getContext(), localPath);
            }
        }
    }

    @Override
    public final void onError(String error) {
        // Errors write only the thumbnail status 14. The message status and listeners are left
        // untouched.
        requestHandler.unregisterReceiver(pendingRequest);
        ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
        String topicId = sessionId;
        RCSSession session = SessionDAO.getSessionBySessionId(
                contentResolver, topicId);
        MessageBase m = message;
        if (session != null && session.getSessionType() == 4) {
            ChannelsDAO.updateThumbStatus(contentResolver,
                    14, session.getPeerId(), m.getMessageId());
        } else {
            ChatsDAO.updateThumbStatus(contentResolver, 14, topicId, m.getMessageId());
        }
    }

    @Override
    public final void onFinish(String result, boolean success) {
        super.onFinish(result, success);
        if (!success) {
            // Success ticks are progress only, so the receiver stays registered until failure or
            // onFinish.
            requestHandler.unregisterReceiver(pendingRequest);
            String messageId = message.getMessageId();
            MessageBridge.setMessageStatus(11, 0L, sessionId, messageId, false);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        String messageId = message.getMessageId();
        MessageBridge.setMessageStatus(11, 0L, sessionId, messageId, false);
    }

    @Override
    public final void onReceive(String action, int taskId, Bundle bundle) {
        if (action.equals("NOTIFY_NETWORK_CHANGED")) {
            // Any state other than 2 sets status 11 and calls the base onStop, not this class's,
            // so no status 13 or broadcast follows.
            if (bundle.getByte("network_state") != 2) {
                String messageId = message.getMessageId();
                MessageBridge.setMessageStatus(11, 0L, sessionId, messageId, false);
                super.onStop();
                requestHandler.unregisterReceiver(pendingRequest);
            }
        }
    }
}
