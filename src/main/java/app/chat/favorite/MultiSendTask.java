/*
 * Uploads one part of a multi-part message, chosen by kind: 1 for the thumbnail, 2 for the file
 * and 3 for the original. When a part completes, the next one starts: the thumbnail leads to the
 * file unless the message type is 9, the file leads to the original when the message has an origin
 * id, and the last part sends the message through the core message handler. Each chained task is
 * built with the same mode, ids, message and extra, and onProgress runs on it before startUpload.
 * The cancelled flag is set by matchesMessage and cleared by sendStartRequest, and it gates
 * progress, completion and error reports. For kind 2, isResumable may first copy the upload stream
 * into the app's album or file directory and reopen it there.
 */
package app.chat.favorite;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.t3_2;
import androidx.lifecycle.a0_2;

import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.MediaItemInfo;

import app.core.AppContextHolder;
import app.io.FileUtils;
import app.notification2.TransferNotifier;
import app.notify.MessageBridge;

import com.android.api.utils.FinLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

public final class MultiSendTask extends TransferTask {

    /**
     * mode picks the start request in sendStartRequest: 1 sends a list request with the message's
     * user ids, 2 an offset request with -1, and any other value an offset request with the
     * message's recipient.
     */
    public final int mode;
    public final int kind;
    /**
     * This is passed to MessageBridge and to sendMessage as the id before the message's own id.
     */
    public final String messageId;
    /**
     * The manager is read only in onProgress, for messages of type 5.
     */
    public final t3_2 manager;
    public final MessageMultiple message;
    /**
     * extra is passed unchanged to sendMessage and to every chained task.
     */
    public final String extra;

    public MultiSendTask(t3_2 manager, int mode, int kind, String messageId,
                  MessageMultiple message, String extra) {
        this.manager = manager;
        this.kind = kind;
        this.message = message;
        this.messageId = messageId;
        this.extra = extra;
        this.mode = mode;
        // Any other kind leaves taskId, totalSize and filePath unset, and the file check below is
        // then skipped.
        if (kind == 1) {
            this.taskId = message.getThumbId();
            this.totalSize = message.getThumbFileSize();
            this.filePath = message.getThumbPath();
        } else if (kind == 2) {
            this.taskId = message.getFileId();
            this.totalSize = message.getFileSize();
            this.filePath = message.getFilePath();
        } else if (kind == 3) {
            this.taskId = message.getOriginId();
            this.totalSize = message.getOriginSize();
            this.filePath = message.getOriginPath();
        }
        // When resolveFile returns an item for a non-empty path, its location and size replace the
        // ones read from the message.
        if (!TextUtils.isEmpty(this.filePath)) {
            MediaItemInfo mediaItemInfo = this.resolveFile();
            if (mediaItemInfo != null) {
                this.filePath = mediaItemInfo.location;
                this.totalSize = mediaItemInfo.size;
            }
        }
    }

    @Override
    public final boolean matchesMessage(String messageId) {
        // On a match, createIdRequest is sent through sendTransaction and cancelled is set. From then on,
        // progress, completion and error reports are suppressed. Status 3 is written with -1.
        if (messageId.equals(this.message.getMessageId())) {
            sendTransaction(createIdRequest(this.taskId));
            this.cancelled = true;
            MessageBridge.setMessageStatus(3,
                    -1L, this.messageId, messageId, true);
            // Returning true tells the caller that this task owned the message id.
            return true;
        }
        return false;
    }

    @Override
    public final void onProgress() {
        if (!this.cancelled) {
            // An original's progress is offset by the file size, so the count carries on from the
            // file part. For example, a 1000-byte file with 200 bytes of the original sent reports
            // 1200.
            if (this.kind == 3) {
                MessageBridge.notifyTransProcess(message.getFileSize() + bytesSent,
                        -1, this.messageId, message.getMessageId(), true);
            } else {
                MessageBridge.notifyTransProcess(bytesSent,
                        -1, this.messageId, message.getMessageId(), true);
            }
        }
        // This runs even when cancelled. The task is stored under the session id and then the
        // message id in the nested map read from manager.e, which replaces any earlier part's task
        // for that message. dropIdleSessions then runs, and the upload notification is refreshed
        // when manager.g is set.
        if (this.message.getType() == 5) {
            String sessionId = this.message.getSessionId();
            String messgeId = this.message.getMessageId();
            HashMap<String, TransferTask> tasks = (HashMap<String, TransferTask>) ((a0_2) manager.e).a.get(sessionId);
            if (tasks == null) {
                tasks = new HashMap<>();
                ((a0_2) manager.e).a.put(sessionId, tasks);
            }
            tasks.put(messgeId, this);
            t3_2.dropIdleSessions((a0_2) manager.e);
            TransferNotifier listener = (TransferNotifier) manager.g;
            if (listener != null) {
                ((TransferNotifier) listener).updateUploadNotification((a0_2) manager.e);
            }
        }
    }

    @Override
    public final void onComplete() {
        // A cancelled task skips super.onComplete as well, so no later part starts and nothing is
        // sent.
        if (!this.cancelled) {
            super.onComplete();
            switch (this.kind) {
                case 1:
                    // A type 9 message is sent as soon as its thumbnail is up. Any other type
                    // chains a kind 2 task, and onProgress registers it and reports progress
                    // before startUpload.
                    if (this.message.getType() == 9) {
                        AppContextHolder.instance.coreListener.getMessageHandler().sendMessage(this.mode,
                                this.message, this.messageId, this.extra);
                        break;
                    } else {
                        t3_2 transferManager = AppContextHolder.instance.coreListener.getTransferManager();
                        MultiSendTask task = new MultiSendTask(transferManager, this.mode, 2,
                                this.messageId, this.message, this.extra);
                        task.onProgress();
                        transferManager.startUpload(task);
                        break;
                    }
                case 2:
                    // The original is uploaded after the file only when the message has an origin
                    // id; otherwise the file is the last part.
                    if (this.message.hasOriginId()) {
                        t3_2 transferManager = AppContextHolder.instance.coreListener.getTransferManager();
                        MultiSendTask task = new MultiSendTask(transferManager, this.mode, 3,
                                this.messageId, this.message, this.extra);
                        task.onProgress();
                        transferManager.startUpload(task);
                        break;
                    } else {
                        AppContextHolder.instance.coreListener.getMessageHandler().sendMessage(this.mode,
                                this.message, this.messageId, this.extra);
                        break;
                    }
                case 3:
                    // The original is always the last part. Kinds outside 1 to 3 match no case and
                    // do nothing after super.onComplete.
                    AppContextHolder.instance.coreListener.getMessageHandler().sendMessage(this.mode,
                            this.message, this.messageId, this.extra);
                    break;
            }
        }
    }

    @Override
    public final boolean isResumable() {
        // Kinds 1 and 3 always return true without any checks.
        boolean isSuccess = true;
        if (this.kind == 2) {
            MediaItemInfo mediaItemInfo = this.resolveFile();
            // Kind 2 fails when resolveFile gives nothing, when there is no stream or when there
            // is no message.
            if (mediaItemInfo != null && this.stream != null && this.message != null) {
                // The target is the album video directory for type 5, the album image directory
                // for type 2 and the file directory for every other type, followed by the item's
                // display name. For example, a type 2 item named a.jpg goes to the image directory
                // plus a.jpg.
                String path = (message.getType() == 5
                        ? PathUtils.getDirectoryPath(AppContextHolder.instance.getContext(), Directory.DIR_ALBUM_VIDEOS)
                        : this.message.getType() == 2
                        ? PathUtils.getDirectoryPath(AppContextHolder.instance.getContext(), Directory.DIR_ALBUM_IMAGE)
                        : PathUtils.getDirectoryPath(AppContextHolder.instance.getContext(), Directory.DIR_FILE))
                        + mediaItemInfo.displayName;
                // If the file already sits at the target path, nothing is copied and the result
                // stays true.
                if (!path.equals(this.filePath)) {
                    // A failed copy returns false and leaves the message's path and database row
                    // unchanged.
                    isSuccess = FileUtils.writeStreamToFile(this.stream, path);
                    if (isSuccess) {
                        // The new path is stored on the message, saved to its chat row and
                        // announced so that listeners can pick it up.
                        this.message.setFilePath(path);
                        ChatsDAO.update(AppContextHolder.instance.getContext().getContentResolver(),
                                this.message, this.message.getSessionId());
                        Bundle dispatchData = new Bundle();
                        dispatchData.putString("session_id", this.message.getSessionId());
                        dispatchData.putString("message_id", this.message.getMessageId());
                        dispatchData.putString("path", this.message.getFilePath());
                        CoreService.dispatch("NOTIFY_MSG_FILEPATH_UPDATED", 1048577, dispatchData);
                        // The old stream is closed and replaced with one on the copy, so the
                        // upload continues from the new file. An IOException is only logged, and
                        // the result stays true.
                        try {
                            if (stream != null)
                                stream.close();
                            stream = null;
                            stream = new FileInputStream(path);
                        } catch (IOException e) {
                            FinLog.logError(e);
                        }
                    }
                }
            } else {
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    @Override
    public final void onError(String reason) {
        // A cancelled task reports nothing. Otherwise status 3 is written with 0, while
        // matchesMessage writes it with -1.
        if (!this.cancelled) {
            super.onError(reason);
            MessageBridge.setMessageStatus(3, 0L,
                    this.messageId, this.message.getMessageId(), true);
        }
    }

    @Override
    public final void sendStartRequest() {
        // Clearing the flag lets a restarted task report progress and completion again.
        this.cancelled = false;
        if (this.mode != 2) {
            if (this.mode == 1) {
                sendTransaction(createListRequest(this.totalSize, this.taskId,
                        this.message.getUserIds()));
            } else {
                sendTransaction(createOffsetRequest(this.totalSize,
                        this.taskId, this.message.getTo()));
            }
        } else {
            sendTransaction(createOffsetRequest(this.totalSize, this.taskId,
                    -1L));
        }
    }

}
