/*
 * Downloads one image of a message (thumbnail, file or original) and reports the outcome to the
 * message store and to broadcast listeners. Each of the three constructors sets a mode, and the
 * mode fixes how source and target are typed; every callback switches on it. onStop reports
 * success through notifyResult in modes 1 and 2 and through favorite broadcasts in mode 0.
 * Thumbnail successes in modes 0 and 2 start a new task for the next position, so a message's
 * thumbnails download one after another. The status helpers reload the message, choosing the
 * channel store for session type 4 and the chat store otherwise, and keep the reloaded copy.
 */
package app.chat.favorite;

import android.content.ContentResolver;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.t3_2;

import app.core.AppContextHolder;
import app.io.FileUtils;
import app.notify.MessageBridge;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.chat.MessageImageText;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.service.CoreService;

import java.io.File;
import java.io.Serializable;

public final class ImageDownloadTask extends PendingDownload {

    // Set by the constructor used; decides how source and target are typed.
    public final int mode;

    /**
     * Holds the MessageImages in modes 0 and 2 and the session id in mode 1. updateImagesStatus
     * may replace it with the copy reloaded from storage.
     */
    public Serializable source;

    /**
     * Holds the ClientImageInfo in mode 0, the session id in mode 2 and the MessageImageText in
     * mode 1. updateImageTextStatus may replace it with the reloaded message.
     */
    public Object target;

    /**
     * 1 selects thumbnail, 2 the file, 3 the original; any other value leaves fileName (the
     * download's address, its key as in every PendingDownload), fileSize and filePath unset.
     */
    public final int type;

    /**
     * Index of the image inside the message. Thumbnail chaining stops once it reaches the last
     * index, size - 1.
     */
    public final int position;

    /**
     * Mode 0 has no session id. Its results go out only as favorite broadcasts keyed by message id
     * and POSITION.
     */
    public ImageDownloadTask(int type, MessageImages messageImages, int position) {
        this.source = messageImages;
        this.type = type;
        this.position = position;
        target = messageImages.getImgInfo(position);
        if (this.type == 1) {
            fileName = ((ClientImageInfo) target).getThumbId();
            fileSize = ((ClientImageInfo) target).getThumbSize();
            filePath = ((ClientImageInfo) target).getThumbPath();
        } else if (this.type == 2) {
            fileName = ((ClientImageInfo) target).getFileUrl();
            fileSize = ((ClientImageInfo) target).getFileSize();
            filePath = ((ClientImageInfo) target).getFilePath();
        } else if (this.type == 3) {
            fileName = ((ClientImageInfo) target).getOriginId();
            fileSize = ((ClientImageInfo) target).getOriginSize();
            filePath = ((ClientImageInfo) target).getOriginPath();
        }
        mode = 0;
    }

    /**
     * Mode 2 picks the same fields per type as mode 0, but keeps the session id in target so
     * results can be written to the session's stored message.
     */
    public ImageDownloadTask(String sessionId, MessageImages messageImages,
                             int type, int position) {
        target = sessionId;
        source = messageImages;
        this.type = type;
        this.position = position;
        ClientImageInfo clientImageInfo = messageImages.getImgInfo(position);
        if (this.type == 1) {
            fileName = clientImageInfo.getThumbId();
            fileSize = clientImageInfo.getThumbSize();
            filePath = clientImageInfo.getThumbPath();
        } else if (this.type == 2) {
            fileName = clientImageInfo.getFileUrl();
            fileSize = clientImageInfo.getFileSize();
            filePath = clientImageInfo.getFilePath();
        } else if (this.type == 3) {
            fileName = clientImageInfo.getOriginId();
            fileSize = clientImageInfo.getOriginSize();
            filePath = clientImageInfo.getOriginPath();
        }
        mode = 2;
    }

    /**
     * Mode 1 forces type to 1, so only the entity's url, size and path at position are used. The
     * size is narrowed to int.
     */
    public ImageDownloadTask(String sessionId, MessageImageText messageImageText, int position) {
        source = sessionId;
        target = messageImageText;
        type = 1;
        this.position = position;
        // The list element at position is cast to ImageTextEntity, so position must be within the
        // list.
        ImageTextEntity imageTextEntity = (ImageTextEntity) messageImageText.getList().get(this.position);
        if (type == 1) {
            fileName = imageTextEntity.getUrl();
            fileSize = (int) imageTextEntity.getSize();
            filePath = imageTextEntity.getPath();
        }
        mode = 1;
    }

    @Override
    public final void onStop() {
        // Every branch calls super.onStop first. Any mode value other than 0, 1 or 2 does nothing.
        switch (mode) {
            case 1: {
                super.onStop();
                String sessionId = (String) source;
                String messageId = ((MessageImageText) target).getMessageId();
                notifyResult(type, sessionId, messageId, true);
                break;
            }
            case 2: {
                super.onStop();
                String sessionId = (String) target;
                String messageId = ((MessageImages) source).getMessageId();
                notifyResult(type, sessionId, messageId, true);
                break;
            }
            case 0: {
                super.onStop();
                // The bundle carries the message id and POSITION so a receiver can find the image
                // within the favorite message.
                Bundle imgInfo = com.google.android.gms.internal.location.a_2.bundleOf("message_id",
                        ((MessageImages) source).getMessageId());
                imgInfo.putInt("POSITION", position);
                if (type == 1) {
                    CoreService.broadcast(
                            "NOTIFY_FAVORITE_MSG_THUMB_OK",
                            1048579, imgInfo);
                    int size = ((MessageImages) source).getImgInfos().size();
                    // With three images, finishing position 0 starts position 1, position 1 starts
                    // position 2, and position 2 starts nothing.
                    if (position < size - 1) {
                        AppContextHolder.instance.coreListener.getImageCache().startDownload(new ImageDownloadTask(type,
                                (MessageImages) source, position + 1));
                    }
                } else if (type == 2) {
                    imgInfo.putInt("status", 13);
                    CoreService.broadcast(
                            "NOTIFY_FAVORITE_MSG_FILE_OK",
                            1048579, imgInfo);
                } else if (type == 3) {
                    // progress is the byte count that ProgressForwardingSource last stored in the
                    // task.
                    imgInfo.putInt("index", progress);
                    CoreService.broadcast("NOTIFY_FAVORITE_MSG_ORIGIN_PROCESS",
                            1048579, imgInfo);
                }
                break;
            }
        }
    }

    @Override
    public final void onError(String error) {
        // Status 14 is written for errors in modes 1 and 2. Mode 0 writes nothing.
        switch (mode) {
            case 1: {
                updateImageTextStatus(14);
                break;
            }
            case 2: {
                updateImagesStatus(14);
                break;
            }
        }
    }

    @Override
    public final void onFinish(String result, boolean success) {
        // ProgressForwardingSource calls onFinish repeatedly with success true as progress ticks.
        // So success branches forward progress, and only failure reports an end result.
        switch (mode) {
            case 1: {
                super.onFinish(result, success);
                if (!success) {
                    String sessionId = (String) source;
                    String messageId = ((MessageImageText) target).getMessageId();
                    notifyResult(type, sessionId, messageId, false);
                }
                break;
            }
            case 2: {
                super.onFinish(result, success);
                if (success) {
                    if (type == 2) {
                        String sessionId = (String) target;
                        String messageId = ((MessageImages) source).getMessageId();
                        MessageBridge.notifyTransProcess(progress, position, sessionId, messageId, false);
                    } else if (type == 3) {
                        String sessionId = (String) target;
                        String messageId = ((MessageImages) source).getMessageId();
                        MessageBridge.notifyOriginFileProcess(progress, position, sessionId, messageId);
                    }
                } else {
                    String sessionId = (String) target;
                    String messageId = ((MessageImages) source).getMessageId();
                    notifyResult(type, sessionId, messageId, false);
                }
                break;
            }
            case 0: {
                super.onFinish(result, success);
                if (success) {
                    // Thumbnails report no progress in mode 0, only completion in onFinish.
                    if (type != 1) {
                        Bundle imgInfo = new Bundle();
                        imgInfo.putString("message_id", ((MessageImages) source).getMessageId());
                        imgInfo.putInt("index", progress);
                        imgInfo.putInt("POSITION", position);
                        if (type == 2) {
                            CoreService.broadcast(
                                    "NOTIFY_FAVORITE_MSG_FILE_PROCESS",
                                    1048579, imgInfo);
                        } else if (type == 3) {
                            CoreService.broadcast(
                                    "NOTIFY_FAVORITE_MSG_ORIGIN_PROCESS",
                                    1048579, imgInfo);
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onPause() {
        // In mode 0 a pause reaches only the base class. Modes 1 and 2 also set message status 11.
        switch (mode) {
            case 1: {
                super.onPause();
                String sessionId = (String) source;
                String messageId = ((MessageImageText) target).getMessageId();
                MessageBridge.setMessageStatus(11, 0L, sessionId, messageId, false);
                break;
            }
            case 2: {
                super.onPause();
                String sessionId = (String) target;
                String messageId = ((MessageImages) source).getMessageId();
                MessageBridge.setMessageStatus(11, 0L, sessionId, messageId, false);
                break;
            }
            case 0: {
                super.onPause();
                break;
            }
        }
    }

    /**
     * The thumbnail checks read the field this.type, while the file and original checks read the
     * parameter type. Every caller here passes the field, so the two agree.
     */
    public final void notifyResult(int type, String sessionId, String messageId, boolean success) {
        switch (mode) {
            case 1: {
                if (success) {
                    updateImageTextStatus(13);
                    if (this.type == 1) {
                        // The path and POSITION let the receiver show the thumbnail that just
                        // arrived.
                        Bundle bundle = MessageBridge.buildMessageBundle(messageId, sessionId);
                        bundle.putString("path", filePath);
                        bundle.putInt("POSITION", position);
                        CoreService.broadcast(
                                "notify_thumb_receive",
                                1048579, bundle);
                    }
                } else {
                    // On failure the image status becomes 11 and the message status becomes 3.
                    updateImageTextStatus(11);
                    MessageBridge.setMessageStatus(3, 0L, sessionId, messageId, false);
                }
                break;
            }
            case 0:
            case 2: {
                // The image cache from coreListener accepts startDownload for the chained task.
                t3_2 requestHandler = AppContextHolder.instance.coreListener.getImageCache();
                if (success) {
                    updateImagesStatus(13);
                    if (this.type == 1) {
                        Bundle bundle = MessageBridge.buildMessageBundle(messageId, sessionId);
                        bundle.putString("path", filePath);
                        bundle.putInt("POSITION", position);
                        CoreService.broadcast(
                                "notify_thumb_receive",
                                1048579, bundle);
                        // getImgInfoCount bounds the chain at the last index, just as
                        // getImgInfos().size() does in mode 0.
                        int size = ((MessageImages) source).getImgInfoCount();
                        if (position < size - 1) {
                            requestHandler.startDownload(new ImageDownloadTask(
                                    sessionId, (MessageImages) source, this.type, position + 1));
                        }
                    } else if (type == 2) {
                        String sessionId1 = (String) target;
                        String messageId1 = ((MessageImages) source).getMessageId();
                        MessageBridge.notifyTransProcess(progress, position, sessionId1, messageId1, false);
                        // After progress is reported, the finished file is passed to the media
                        // scanner if it exists.
                        openFile(type);
                    } else if (type == 3) {
                        String sessionId1 = (String) target;
                        String messageId1 = ((MessageImages) source).getMessageId();
                        MessageBridge.notifyOriginFileProcess(progress, position, sessionId1, messageId1);
                        openFile(type);
                    }
                } else {
                    updateImagesStatus(11);
                    MessageBridge.setMessageStatus(3, 0L, sessionId, messageId, false);
                }
                break;
            }
        }
    }

    /**
     * Type 2 uses the file path and type 3 the original path. Any other type leaves path null, and
     * an empty or missing path does nothing.
     */
    public final void openFile(int type) {
        String path = null;
        if (type == 2) {
            path = ((MessageImages) source).getImgInfo(position).getFilePath();
        } else if (type == 3) {
            path = ((MessageImages) source).getImgInfo(position).getOriginPath();
        }
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                FileUtils.scanMediaFile(AppContextHolder.instance.getContext(), file);
            }
        }
    }

    /**
     * Reloads the MessageImageText from storage before writing, so the update starts from the
     * stored state rather than the copy held in target. Session type 4 reads through the channel
     * store by peer id; any other type, or a missing session, uses the chat store by session id.
     */
    public final void updateImageTextStatus(int status) {
        ContentResolver cr = AppContextHolder.instance.getContext().getContentResolver();
        String sessionId = (String) source;
        RCSSession session = SessionDAO.getSessionBySessionId(cr, sessionId);
        MessageImageText messageImageText;
        if (session != null && session.getSessionType() == 4) {
            messageImageText = (MessageImageText) ChannelsDAO.findMessage(
                    AppContextHolder.instance.getContext(), session.getPeerId(),
                    ((MessageImageText) target).getMessageId());
        } else {
            messageImageText = (MessageImageText) ChatsDAO.findMessage(
                    AppContextHolder.instance.getContext(), (String) source,
                    ((MessageImageText) target).getMessageId());
        }
        // If the message is not found in storage, nothing is written and target keeps its old
        // value.
        if (messageImageText != null) {
            target = messageImageText;
            // Mode 1 always has type 1, so the thumbnail status of the entity at position is the
            // one set.
            if (type == 1) {
                ((ImageTextEntity) ((MessageImageText) target).getList().get(position)).setThumbStatus(status);
            }
            // The same session test picks the store for the write. The peer id is turned into a
            // string with + "".
            if (session != null && session.getSessionType() == 4) {
                ChannelsDAO.update(cr, (MessageImageText) target,
                        (String) source, session.getPeerId() + "");
            } else {
                ChatsDAO.update(cr, (MessageImageText) target, (String) source);
            }
        }
    }

    /**
     * Mirror of updateImageTextStatus for modes 0 and 2: it reads the session id from target and
     * the message from source. Type 1 sets the thumbnail status and type 2 the file status. Type 3
     * rewrites the reloaded message with no status change.
     */
    public final void updateImagesStatus(int status) {
        ContentResolver cr = AppContextHolder.instance.getContext().getContentResolver();
        RCSSession session = SessionDAO.getSessionBySessionId(cr, (String) target);
        MessageImages messageImages;
        if (session != null && session.getSessionType() == 4) {
            messageImages = (MessageImages) ChannelsDAO.findMessage(
                    AppContextHolder.instance.getContext(), session.getPeerId(),
                    ((MessageImages) source).getMessageId());
        } else {
            messageImages = (MessageImages) ChatsDAO.findMessage(
                    AppContextHolder.instance.getContext(), (String) target,
                    ((MessageImages) source).getMessageId());
        }
        if (messageImages != null) {
            source = messageImages;
            if (type == 1) {
                ((MessageImages) source).getImgInfos().get(position).setThumbStatus(status);
            } else if (type == 2) {
                ((MessageImages) source).getImgInfos().get(position).setFileStatus(status);
            }
            if (session != null && session.getSessionType() == 4) {
                ChannelsDAO.update(cr, (MessageImages) source,
                        (String) target, session.getPeerId() + "");
            } else {
                ChatsDAO.update(cr, (MessageImages) source, (String) target);
            }
        }
    }
}
