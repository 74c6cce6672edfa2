/*
 * Either refreshes the preview pager or rebuilds its item list from the session's image messages,
 * depending on the mode. The rebuild walks messages from last to first, turning each type-2
 * message into one MediaFileInfo and each type-10 message into one per image. It also records
 * which entry matches the opened message as currentPosition, then posts a BackgroundTask carrying
 * the new list to the activity's handler.
 */
package app.chat;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.ui.activitys.chat.ImageMessagePreviewActivity;

import app.core.RcsAppContext;
import app.notify.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

public final class ImagePreviewRefreshTask implements Runnable {
    public final ImageMessagePreviewActivity activity;
    /**
     * 0 only notifies the pager adapter; any other value rebuilds the list.
     */
    public final int mode;

    public ImagePreviewRefreshTask(ImageMessagePreviewActivity imageMessagePreviewActivity, int mode) {
        this.mode = mode;
        this.activity = imageMessagePreviewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        ImageMessagePreviewActivity imageMessagePreviewActivity = this.activity;
        switch (mode) {
            case 0:
                imageMessagePreviewActivity.pagerAdapter.notifyDataSetChanged();
                return;
            default:
                int defaultValue = ImageMessagePreviewActivity.DEFAULT_VALUE;
                imageMessagePreviewActivity.getClass();
                if (RcsAppContext.instance.getChatMessageManager() != null && imageMessagePreviewActivity.session != null) {
                    List sessionMessages = RcsAppContext.instance.getChatMessageManager().getSessionImageMessages(imageMessagePreviewActivity.session.getSessionId());
                    // A missing or empty list posts nothing, leaving the pager's items as they
                    // were.
                    if (sessionMessages != null && sessionMessages.size() > 0) {
                        ArrayList arrayList = new ArrayList();
                        // Reverse iteration puts the last stored message first: stored A, B, C
                        // become C, B, A, so pager index 0 is C. Null entries are skipped.
                        for (int size = sessionMessages.size() - 1; size >= 0; size--) {
                            MessageBase messageBase = (MessageBase) sessionMessages.get(size);
                            if (messageBase != null) {
                                if (messageBase.getMessageType() == 2) {
                                    MessageMultiple messageMultiple = (MessageMultiple) messageBase;
                                    MediaFileInfo mediaFileInfo = new MediaFileInfo(messageMultiple);
                                    arrayList.add(mediaFileInfo);
                                    // currentPosition becomes the index of the entry just added.
                                    // For type 2 the key alone must match, and with no match
                                    // currentPosition keeps its previous value.
                                    if (mediaFileInfo.key.equals(imageMessagePreviewActivity.messageId)) {
                                        imageMessagePreviewActivity.currentPosition = arrayList.size() - 1;
                                    }
                                } else if (messageBase.getMessageType() == 10) {
                                    List imgInfos = ((MessageImages) messageBase).getImgInfos();
                                    if (imgInfos != null && imgInfos.size() > 0) {
                                        // Each image of a type-10 message becomes its own entry,
                                        // built from the message id and image index. A match needs
                                        // both an equal key and an image index equal to the
                                        // activity's index; for example, the third image of the
                                        // opened message matches at index 2.
                                        for (int imageIndex = 0; imageIndex < imgInfos.size(); imageIndex++) {
                                            MediaFileInfo mediaFileInfo2 = new MediaFileInfo((ClientImageInfo) imgInfos.get(imageIndex), messageBase.getMessageId(), imageIndex);
                                            arrayList.add(mediaFileInfo2);
                                            if (mediaFileInfo2.key.equals(imageMessagePreviewActivity.messageId) && imageIndex == imageMessagePreviewActivity.index) {
                                                imageMessagePreviewActivity.currentPosition = arrayList.size() - 1;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The list is handed over through the handler with code 18 rather than
                        // assigned to the adapter here.
                        imageMessagePreviewActivity.handler.post(new BackgroundTask(18, imageMessagePreviewActivity, arrayList));
                    }
                    return;
                }
                return;
        }
    }
}
