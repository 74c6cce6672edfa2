/*
 * Uploads the images of a message being added to favorites, with one upload task per part of each
 * image. Completing a part starts the next one through the object from getImageCache. Stage 1
 * leads to stage 2 of the same image, and stage 2 leads to stage 3 when the image is original.
 * Otherwise the next image starts at stage 1. After the last image, it builds the message packet
 * and sends it as a favorite-add request with requestId. A message cancel never applies.
 */
package app.chat.favorite;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import androidx.appcompat.widget.t3_2;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.normevex.jiochatapp.model.chat.MessageImages;

import app.chat.message.MessageUtils;
import app.chat.notify.PushNotifyHandler;
import app.core.AppContextHolder;
import app.notify.EmoticonMessageHandler;

/**
 * Uploads the parts of each image of an image message in turn and sends
 * the message once the last image is done.
 */
public final class ImageMessageTask extends TransferTask {

    public ClientImageInfo imageInfo;
    public MessageImages images;
    /**
     * The part of the image this task uploads: 1, 2 or 3; any other value makes onComplete send
     * nothing further.
     */
    public int stage;
    /**
     * Zero-based position in images.getImgInfos(); with three images, index 2 is the last.
     */
    public int index;
    public String remoteKey;
    public int requestId;
    public int chatType;

    @Override
    public final void sendStartRequest() {
        final String tid = taskId;
        final CinMessage req = createOffsetRequest(totalSize, tid, -1);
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

        if (stage == 1) {
            final t3_2 tm = AppContextHolder.instance.coreListener.getImageCache();
            final String key = remoteKey;
            final int req = requestId;
            // Stage 2 of the same image comes next.
            tm.uploadFavoriteImage(2, index, chatType, images, key, req);
        } else {
            final int reqId = requestId;
            final MessageImages msg = images;

            final int idx = index;

            if (stage == 2) {
                // Only an original image goes on to stage 3.
                if (imageInfo.isOriginal()) {
                    final t3_2 tm = AppContextHolder.instance.coreListener.getImageCache();
                    final String key = remoteKey;
                    final int req = requestId;

                    tm.uploadFavoriteImage(3, index, chatType, images, key, req);
                } else {
                    // With three images, index 2 equals the size minus 1, so the message is sent;
                    // index 0 or 1 moves to stage 1 of the next image.
                    if (idx == msg.getImgInfos().size() - 1) {
                        final var packet = MessageUtils.buildPacket(chatType, AppContextHolder.instance.getActiveUser().userId, msg, remoteKey, true);
                        final EmoticonMessageHandler msgMgr = new EmoticonMessageHandler();
                        // The built packet is wrapped in a favorite-add request carrying requestId
                        // and is sent keyed by the message id.
                        final CinMessage sendPacket = PushNotifyHandler.buildFavoriteAddRequest(reqId, packet);
                        msgMgr.dispatcher.sendTransaction(sendPacket, msg.getMessageId());
                    } else {
                        final t3_2 tm = AppContextHolder.instance.coreListener.getImageCache();
                        final String key = remoteKey;
                        final int req = requestId;

                        tm.uploadFavoriteImage(1, idx + 1, chatType, images, key, req);
                    }
                }
            } else if (stage == 3) {
                // Stage 3 always ends its image, so it either sends the message or starts the next
                // image.
                if (idx == msg.getImgInfos().size() - 1) {
                    final var packet = MessageUtils.buildPacket(chatType, AppContextHolder.instance.getActiveUser().userId, msg, remoteKey, true);
                    final EmoticonMessageHandler msgMgr = new EmoticonMessageHandler();
                    final CinMessage sendPacket = PushNotifyHandler.buildFavoriteAddRequest(reqId, packet);
                    msgMgr.dispatcher.sendTransaction(sendPacket, msg.getMessageId());
                } else {
                    final t3_2 tm = AppContextHolder.instance.coreListener.getImageCache();
                    final String key = remoteKey;
                    final int req = requestId;

                    tm.uploadFavoriteImage(1, idx + 1, chatType, images, key, req);
                }
            }
        }
    }

    @Override
    public final void onError(final String taskId) {
        super.onError(taskId);
    }

}
