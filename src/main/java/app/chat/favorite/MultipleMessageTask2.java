/*
 * Uploads the parts of a multiple-content message being added to favorites, with one task per
 * stage, and sends the favorite-add request when the chain ends. Stage 1 ends the chain for
 * message type 9 and otherwise starts stage 2. Stage 2 starts stage 3 only when the message has an
 * origin id. Stage 3 always ends the chain. A message cancel never applies.
 */
package app.chat.favorite;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import androidx.appcompat.widget.t3_2;

import com.normevex.jiochatapp.model.chat.MessageMultiple;

import app.chat.message.MessageUtils;
import app.chat.notify.PushNotifyHandler;
import app.core.AppContextHolder;
import app.notify.EmoticonMessageHandler;

/**
 * Uploads the parts of a multiple-content message stage by stage and then
 * sends the message.
 */
public final class MultipleMessageTask2 extends TransferTask {

    public MessageMultiple message;
    /**
     * One of 1, 2 or 3; any other value makes onComplete do nothing after the shared completion.
     */
    public int stage;
    public int chatType;
    public String remoteKey;
    public int requestId;

    @Override
    public final void sendStartRequest() {
        final String tid = taskId;
        final CinMessage req = createOffsetRequest(totalSize, tid, -1);
        // Header 19 set to 1 is added to the start request, which carries -1 in header 22.
        req.addHeader(new CinHeader((byte) 19, 1L));
        sendTransaction(req);
    }

    @Override
    public final boolean matchesMessage(final String messageId) {
        return false;
    }

    @Override
    public final void onProgress() {
    }

    @Override
    public final void onComplete() {
        super.onComplete();

        final var msg = message;

        if (stage == 1) {
            if (msg.getType() == 9) {
                sendMessage();
            } else {
                final t3_2 tm = AppContextHolder.instance.coreListener.getImageCache();
                final String key = remoteKey;
                final var imgs = message;
                final int req = requestId;

                tm.uploadFavoriteFile(2, chatType, imgs, key, req);
            }
        } else if (stage == 2) {
            if (msg.hasOriginId()) {
                final t3_2 tm = AppContextHolder.instance.coreListener.getImageCache();
                final String key = remoteKey;
                final int req = requestId;

                tm.uploadFavoriteFile(3, chatType, message, key, req);
            } else {
                sendMessage();
            }
        } else if (stage == 3) {
            sendMessage();
        }
    }

    @Override
    public final void onError(final String taskId) {
        super.onError(taskId);
    }

    /**
     * Builds the packet for the active user, wraps it in a favorite-add request with requestId,
     * and sends it through a new handler's dispatcher keyed by the message id.
     */
    public final void sendMessage() {
        final var packet = MessageUtils.buildPacket(chatType, AppContextHolder.instance.getActiveUser().userId, message, remoteKey, true);
        final EmoticonMessageHandler msgMgr = new EmoticonMessageHandler();
        final CinMessage sendPacket = PushNotifyHandler.buildFavoriteAddRequest(requestId, packet);
        msgMgr.dispatcher.sendTransaction(sendPacket, message.getMessageId());
    }

}
