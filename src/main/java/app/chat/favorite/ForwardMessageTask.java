/*
 * Records the outcome of a download tied to a forwarded message in the message store and tells
 * listeners. When type is 1, onStop sets the thumbnail status to 13 and broadcasts the downloaded
 * path, and onError sets it to 14. Both use the chat table when a table named "chat_" plus the
 * session id exists, and otherwise use the channel row keyed by the message's recipient. A failed
 * onFinish sets message status 3, and onPause sets 11. Each callback reads message and sessionId,
 * so both must be set before the download runs.
 */
package app.chat.favorite;

import android.content.ContentResolver;
import android.os.Bundle;

import app.core.AppContextHolder;
import app.notify.MessageBridge;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.service.CoreService;

public final class ForwardMessageTask extends PendingDownload {

    public int type;

    public String sessionId;

    public MessageForward message;

    @Override
    public final void onStop() {
        super.onStop();
        MessageBase forwardMessage = message;
        String messageId = forwardMessage.getMessageId();
        // The result picks which DAO owns the row. For session id "abc", the check looks for a
        // table named "chat_abc".
        boolean isChatTable = ChatsDAO.isTableExist(AppContextHolder.instance.getContext(),
                "chat_" + sessionId);
        if (type == 1) {
            if (isChatTable) {
                ChatsDAO.updateThumbStatus(AppContextHolder.instance.getContext().getContentResolver(),
                        13, sessionId, messageId);
            } else {
                ChannelsDAO.updateThumbStatus(AppContextHolder.instance.getContext().getContentResolver(),
                        13, forwardMessage.getTo(), messageId);
            }
            Bundle bundle = MessageBridge
                    .buildMessageBundle(messageId, sessionId);
            // filePath comes from PendingDownload and gives the listener the local file to load.
            bundle.putString("path", filePath);
            CoreService.broadcast(
                    "notify_thumb_receive",
                    1048579, bundle);
        }
    }

    @Override
    public final void onError(String error) {
        // Same table test as onStop, so the error status lands in the same store the success
        // status would have.
        boolean isChatMessage = ChatsDAO.isTableExist(
                AppContextHolder.instance.getContext(), "chat_" + sessionId);
        ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
        if (type == 1) {
            MessageBase m = message;
            if (isChatMessage) {
                int msgStatus = 14;
                ChatsDAO.updateThumbStatus(contentResolver, msgStatus, sessionId, m.getMessageId());
            } else {
                ChannelsDAO.updateThumbStatus(contentResolver, 14, m.getTo(), m.getMessageId());
            }
        }
    }

    @Override
    public final void onFinish(String result, boolean success) {
        super.onFinish(result, success);
        // A successful onFinish is left entirely to the base class; only a failure changes the
        // message status here.
        if (!success) {
            String messageId = message.getMessageId();
            MessageBridge.setMessageStatus(3, 0L, sessionId, messageId, false);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        String messageId = message.getMessageId();
        MessageBridge.setMessageStatus(11, 0L, sessionId, messageId, false);
    }
}
