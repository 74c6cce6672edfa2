/*
 * Uploads the file of a forwarded message through the chunked transfer and, when the upload
 * completes, hands the forward to the message bridge to send to the target chat. mode picks the
 * start request and is passed on to the bridge. A matching message id cancels the upload, after
 * which the completion and error callbacks do nothing. An error marks the message with status 3.
 */
package app.chat.favorite;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.normevex.jiochatapp.model.chat.MessageForward;

import app.core.AppContextHolder;
import app.notify.MessageBridge;

/**
 * Uploads the file behind a forwarded message and then re-sends it to the
 * target chat through {@link MessageBridge}.
 */
public final class ForwardMessageTask2 extends TransferTask {

    public int mode;
    public String chatKey;
    public MessageForward forward;
    public String remoteKey;

    @Override
    public final void sendStartRequest() {
        // Mode 1 lists every user id of the forward in header 22, mode 2 puts -1 there, and any
        // other mode puts the forward's target.
        switch (mode) {
            case 2 -> {
                final String reqId = taskId;
                final CinMessage req = createOffsetRequest(totalSize, reqId, -1);
                sendTransaction(req);
            }
            case 1 -> {
                final MessageForward fwd = forward;
                final String tsk = taskId;
                final CinMessage req2 = createListRequest(totalSize, tsk, fwd.getUserIds());
                sendTransaction(req2);
            }
            default -> {
                final MessageForward msg = forward;
                final String safeId = taskId;
                final CinMessage req3 = createOffsetRequest(totalSize, safeId, msg.getTo());
                sendTransaction(req3);
            }
        }
    }

    @Override
    public final boolean matchesMessage(final String messageId) {
        if (messageId.equals(forward.getMessageId())) {
            sendTransaction(createIdRequest(taskId));
            // Set after the cancel packet so that later onComplete and onError calls return early;
            // sendChunks also stops sending for a cancelled task.
            cancelled = true;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onProgress() {
    }

    @Override
    public final void onComplete() {
        // A cancelled task skips super.onComplete as well, so it is not removed from the manager
        // here.
        if (cancelled) {
            return;
        }
        super.onComplete();

        final var bridge = AppContextHolder.instance.coreListener.getMessageHandler();
        final int msgMode = mode;
        final var packet = forward;
        final var chatKey2 = chatKey;
        final var remoteKey2 = remoteKey;
        bridge.sendMessage(msgMode, packet, chatKey2, remoteKey2);
    }

    @Override
    public final void onError(final String taskId) {
        if (cancelled) {
            return;
        }
        super.onError(taskId);
        final MessageForward fwd = forward;
        final String reqId = fwd.getMessageId();
        MessageBridge.setMessageStatus(3, 0, chatKey, reqId, true);
    }

}
