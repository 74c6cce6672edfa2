/*
 * Uploads the images of a chat image message part by part and reports progress to the message
 * bridge. Once the last part of the last image is done, it hands the message to the bridge to
 * send. Stage 1 of an image leads to stage 2, and stage 2 leads to stage 3 when that image is
 * original. Finishing an image either starts stage 1 of the next index or sends the message. A
 * matching message id cancels the task, after which the progress, completion and error callbacks
 * do nothing. An error marks the message with status 3.
 */
package app.chat.favorite;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import androidx.appcompat.widget.t3_2;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.normevex.jiochatapp.model.chat.MessageImages;

import app.core.AppContextHolder;
import app.notify.MessageBridge;

/**
 * Uploads the parts of each image of an image message in turn, reporting
 * progress, and sends the message once the last image is done.
 */
public final class ImageSendTask extends TransferTask {

    public ClientImageInfo imageInfo;
    public MessageImages images;
    public String chatKey;
    /**
     * The part of the current image: 1, 2 or 3; progress is reported only for 2 and 3.
     */
    public int stage;
    public int index;
    public String messageKey;
    public int chatType;

    @Override
    public final void sendStartRequest() {
        // chatType 1 lists all user ids of the message in header 22, chatType 2 puts -1 there, and
        // any other type puts the message's target.
        switch (chatType) {
            case 1 -> {
                final MessageImages imgs = images;
                final String reqId = taskId;
                final CinMessage post = createListRequest(totalSize, reqId, imgs.getUserIds());
                sendTransaction(post);
            }
            case 2 -> {
                final String request = taskId;
                final CinMessage req = createOffsetRequest(totalSize, request, -1);
                sendTransaction(req);
            }
            default -> {
                final MessageImages imgs = images;
                final String id = taskId;
                final CinMessage req = createOffsetRequest(totalSize, id, imgs.getTo());
                sendTransaction(req);
            }
        }
    }

    @Override
    public final boolean matchesMessage(final String messageId) {
        if (messageId.equals(images.getMessageId())) {
            // The cancel packet carries only the task id.
            sendTransaction(createIdRequest(taskId));
            cancelled = true;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onProgress() {
        if (cancelled) {
            return;
        }
        final int idx = index;
        final String msg = images.getMessageId();

        final var msgKey = chatKey;

        if (stage == 2) {
            MessageBridge.notifyTransProcess(bytesSent, idx, msgKey, msg, true);
        } else if (stage == 3) {
            // Stage 3 progress adds imageInfo.getSize() to the bytes sent, so the count continues
            // after the stage 2 part; with a size of 50000 and 8192 bytes sent, it reports 58192.
            MessageBridge.notifyTransProcess(bytesSent + imageInfo.getSize(), idx, msgKey, msg, true);
        }
    }

    @Override
    public final void onComplete() {
        if (cancelled) {
            return;
        }
        super.onComplete();

        if (stage == 1) {
            final t3_2 tm = AppContextHolder.instance.coreListener.getImageCache();
            final MessageImages imgs = images;
            final String key = messageKey;
            tm.uploadChatImage(2, index, chatType, chatKey, imgs, key);
        } else if (stage == 2) {
            // An original image gets a third part uploaded before moving on.
            if (images.getImgInfo(index).isOriginal()) {
                final t3_2 tm = AppContextHolder.instance.coreListener.getImageCache();
                final MessageImages imgs = images;
                final String key = messageKey;
                tm.uploadChatImage(3, index, chatType, chatKey, imgs, key);
            } else {
                sendNextImage();
            }
        } else if (stage == 3) {
            sendNextImage();
        }
    }

    @Override
    public final void onError(final String taskId) {
        if (cancelled) {
            return;
        }
        super.onError(taskId);
        final MessageImages info = images;
        final String msg = info.getMessageId();
        MessageBridge.setMessageStatus(3, 0, chatKey, msg, true);
    }

    /**
     * With three images, index 2 equals getImgInfoCount() minus 1 and sends the message; index 0
     * or 1 starts stage 1 of index plus 1.
     */
    public final void sendNextImage() {
        final MessageImages imgs = images;
        if (index == imgs.getImgInfoCount() - 1) {
            // Last image done: send the message
            final MessageBridge msgBridge = AppContextHolder.instance.coreListener.getMessageHandler();
            final MessageImages msg2 = images;
            final var chatKey2 = chatKey;
            final String msgKey = messageKey;
            msgBridge.sendMessage(chatType, msg2, chatKey2, msgKey);
        } else {
            // Start the next image
            final t3_2 tm = AppContextHolder.instance.coreListener.getImageCache();
            final MessageImages imgs2 = images;
            final String key2 = messageKey;
            tm.uploadChatImage(1, index + 1, chatType, chatKey, imgs2, key2);
        }
    }

}
