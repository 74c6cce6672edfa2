/*
 * Downloads one image of a multi-image chat message, using the thumb, file or origin variant of
 * the image at position. Progress from onConfirmResult and completion from onFileDownloadOk go
 * through MessageWorker together with the position. Success and failure also rewrite the image's
 * stored status through updateMessageStatus, which reloads the message first. A finished thumb
 * posts a thumb-received event and queues the next image's thumb. Finished file and origin
 * downloads ask the media album to pick up the saved file.
 */
package com.normevex.jiochatapp.core.data;

import android.content.ContentResolver;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.android.api.utils.lang.FileUtils;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.worker.MessageWorker;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.service.CoreService;

import java.io.File;

public class DownloadMsgMultiImgEntity extends DownloadBaseEntity {
    private String          sessionId;
    private MessageImages   images;
    private int             downloadType;
    private int             position;

    public DownloadMsgMultiImgEntity(String sessionId, MessageImages images, int downloadType,
                                     int pos) {
        this.sessionId = sessionId;
        this.images = images;
        this.downloadType = downloadType;
        this.position = pos;
        // pos must index an existing image. Any type other than 1, 2 or 3 leaves the file fields
        // at the base class's values.
        ClientImageInfo imageInfo = this.images.getImgInfo(pos);
        // download type: 1 = thumb, 2 = file, 3 = origin
        if (1 == this.downloadType) {
            mFileId = imageInfo.getThumbId();
            mFileSize = imageInfo.getThumbSize();
            mFilePath = imageInfo.getThumbPath();
        } else if (2 == this.downloadType) {
            mFileId = imageInfo.getFileId();
            mFileSize = imageInfo.getFileSize();
            mFilePath = imageInfo.getFilePath();
        } else if (3 == this.downloadType) {
            mFileId = imageInfo.getOriginId();
            mFileSize = imageInfo.getOriginSize();
            mFilePath = imageInfo.getOriginPath();
        }
    }

    @Override
    public void onConfirmResult(boolean succ, String errmsg) {
        super.onConfirmResult(succ, errmsg);
        if (succ) {
            if (2 == this.downloadType) {
                // Progress calls carry the image position together with the received-size counter.
                MessageWorker.fileProcessChanged(sessionId, images.getMessageId(), mReceiveSize, position,
                        false);
            } else if (3 == this.downloadType) {
                MessageWorker.originDownloadProcessChanged(sessionId, images.getMessageId(), mReceiveSize,
                        position);
            }
        } else {
            // A failed confirmation goes through onDownloadResult, which sets the image's stored
            // status to 11 and the message status to 3.
            onDownloadResult(false, sessionId, images.getMessageId(), downloadType);
        }

    }

    @Override
    public void onFileDownloadOk() {
        super.onFileDownloadOk();
        onDownloadResult(true, sessionId, images.getMessageId(), downloadType);
    }

    @Override
    public void onServerNotExist(String sessionId) {
        // The session id argument is unused; status 14 is written for the entity's own image.
        updateMessageStatus(14);
    }

    public void onDownloadResult(boolean succ, String sessionId, String messageId, int downloadType) {
        // Fetched before the branch, although only the thumb path uses it.
        DataTransWorker dataTransWorker = CoreContext.getInstance().mCoreDispatcher
                .getDataTransWorker();
        if (succ) {
            // Status 13 is stored before any event or follow-up job, for every type. For origin
            // (type 3), updateMessageStatus changes no image field but still writes the reloaded
            // message back.
            updateMessageStatus(13);
            if (this.downloadType == 1) {
                Bundle bundle = MessageWorker.getMsgBundle(messageId, sessionId);
                bundle.putString("path", mFilePath);
                bundle.putInt("POSITION", position);
                CoreService.sendToMain("notify_thumb_receive", 1048579, bundle);
                // continue with the next image's thumb
                if (position < images.getImgInfoCount() - 1) {
                    // Example with images at positions 0 to 3: the count minus one is 3, so jobs
                    // 0, 1 and 2 each queue the next and job 3 ends the chain. A failed thumb also
                    // ends it, as the failure branch queues nothing.
                    dataTransWorker.appendMessageMultiImageToDownload(sessionId, images, this.downloadType, position + 1);
                }
            } else if (downloadType == 2) {
                // A finished file is reported through the same progress call as onConfirmResult,
                // with the final received size.
                MessageWorker.fileProcessChanged(this.sessionId, images.getMessageId(), mReceiveSize, position,
                        false);
                refreshAlbum(downloadType);
            } else if (downloadType == 3) {
                MessageWorker.originDownloadProcessChanged(this.sessionId, images.getMessageId(), mReceiveSize,
                        position);
                refreshAlbum(downloadType);
            }
        } else {
            // Failure writes 11 to the image's stored status and 3 to the message status.
            updateMessageStatus(11);
            MessageWorker.messageStatusChanged(sessionId, messageId, 3, 0L,
                    false);
        }
    }

    private void updateMessageStatus(int status) {
        ContentResolver cr = CoreContext.getInstance().getContext().getContentResolver();
        // The write starts from the stored message. If none is found, nothing is written and
        // images keeps its previous value.
        MessageImages tempMessage = (MessageImages) MessagesVirtualDAO.findMessage(CoreContext.getInstance().getContext(),
                sessionId, images.getMessageId());
        if (tempMessage != null) {
            // Replacing images means later callbacks and refreshAlbum read paths from the reloaded
            // message.
            images = tempMessage;
            if (downloadType == 1) {
                // Thumb jobs set the thumb status and file jobs the file status; origin jobs set
                // neither.
                ClientImageInfo imgInfo = (ClientImageInfo) tempMessage.getImgInfos().get(this.position);
                imgInfo.setThumbStatus(status);
            } else if (downloadType == 2) {
                ClientImageInfo imgInfo = (ClientImageInfo) tempMessage.getImgInfos().get(this.position);
                imgInfo.setFileStatus(status);
            }
            MessagesVirtualDAO.update(cr, images, sessionId);
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Pause changes only the message status, not the image's stored status.
        MessageWorker.messageStatusChanged(this.sessionId,
                this.images.getMessageId(),
                11, 0L, false);
    }

    /**
     * Reads the path for the given type from the image at position. Type 1, an empty path or a
     * file missing on disk each skip the album refresh.
     */
    private void refreshAlbum(int downloadType) {
        String path = null;
        if (downloadType == 2) {
            path = images.getImgInfo(position).getFilePath();
        } else if (downloadType == 3) {
            path = images.getImgInfo(position).getOriginPath();
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            FileUtils.refreshAlbum(CoreContext.getInstance().getContext(), file);
        }
    }

}
