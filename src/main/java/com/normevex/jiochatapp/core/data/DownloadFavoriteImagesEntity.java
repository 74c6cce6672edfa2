/*
 * Describes one image of a favorited multi-image message as a download job. It takes the id, size
 * and path of that image's thumb, file or origin variant, by download type. The base class runs
 * the transfer and calls back. onConfirmResult posts progress for file and origin jobs, and
 * onFileDownloadOk leads to onDownloadResult, which posts a completion or progress event to the
 * main side with the message id and position. A finished thumb queues the next image's thumb, so
 * the thumbs of one message download one after another.
 */
package com.normevex.jiochatapp.core.data;

import android.os.Bundle;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.service.CoreService;

public class DownloadFavoriteImagesEntity extends DownloadBaseEntity {
    /**
     * Kept for the callbacks, which read the message id and the image count from it; position
     * indexes its image list.
     */
    private MessageImages     images;
    private int               position;
    private int               downloadType;
    private ClientImageInfo   imageInfo;

    public DownloadFavoriteImagesEntity(int download_type, MessageImages images,
                                        int position) {
        this.images = images;
        this.downloadType = download_type;
        this.position = position;
        // Position is not range-checked here, so it must index an existing image. For a type other
        // than 1, 2 or 3 no branch below runs, and the file id, size and path keep the base
        // class's values.
        imageInfo = this.images.getImgInfo(this.position);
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
        // Only a successful confirmation produces an event, and thumbs (type 1) get none; a
        // failure is left to the base class.
        if (succ) {
            if (1 != downloadType) {
                Bundle bundle = new Bundle();
                bundle.putString("message_id", images.getMessageId());
                // index carries the base class's received-size counter at the moment of this
                // confirmation.
                bundle.putInt("index", mReceiveSize);
                bundle.putInt("POSITION", position);
                if (2 == downloadType) {
                    CoreService.sendToMain("NOTIFY_FAVORITE_MSG_FILE_PROCESS", 1048579,
                            bundle);
                } else if (3 == downloadType) {
                    CoreService.sendToMain("NOTIFY_FAVORITE_MSG_ORIGIN_PROCESS", 1048579,
                            bundle);
                }
            }
        }
    }

    @Override
    public void onFileDownloadOk() {
        super.onFileDownloadOk();
        // Completion always reports success; this class never calls onDownloadResult with false.
        onDownloadResult(true, images.getMessageId());
    }

    @Override
    public void onServerNotExist(String sessionId) {
    }

    /**
     * A false succ does nothing.
     */
    public void onDownloadResult(boolean succ, String messageId) {
        if (succ) {
            Bundle bundle = new Bundle();
            bundle.putString("message_id", messageId);
            bundle.putInt("POSITION", position);

            if (1 == downloadType) {
                CoreService
                        .sendToMain("NOTIFY_FAVORITE_MSG_THUMB_OK", 1048579, bundle);
                // continue with the next image's thumb
                if (position < (images.getImgInfos().size() - 1)) {
                    // Example with three images: finishing position 0 queues 1, finishing 1 queues
                    // 2, and at 2 the test 2 < 2 fails, so the chain stops.
                    DataTransWorker dataTransWorker = CoreContext.getInstance()
                            .mCoreDispatcher.getDataTransWorker();
                    dataTransWorker.appendFavoriteImagesToDownload(
                            1, images, position + 1);
                }
            } else if (2 == downloadType) {
                bundle.putInt("status",
                        13);
                CoreService.sendToMain("NOTIFY_FAVORITE_MSG_FILE_OK", 1048579,
                        bundle);
            } else if (3 == downloadType) {
                // Origin completion is sent as one more progress event carrying the final received
                // size, not as a separate done event.
                bundle.putInt("index", mReceiveSize);
                CoreService.sendToMain("NOTIFY_FAVORITE_MSG_ORIGIN_PROCESS", 1048579,
                        bundle);
            }
        }
    }
}
