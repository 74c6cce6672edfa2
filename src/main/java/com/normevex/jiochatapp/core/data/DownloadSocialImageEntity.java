/*
 * Downloads one image of a social topic message, identified by message id and position, and
 * reports to the main side on NOTIFY_SOCIAL_TOPIC_FILE_PROCESS. Each allowed confirmation and the
 * completion send the same progress bundle with received and total byte counts. A refusal or a
 * missing file sends the same action with a different type code and a status of 11 or 14 instead.
 */
package com.normevex.jiochatapp.core.data;

import android.os.Bundle;

import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.service.CoreService;

public class DownloadSocialImageEntity extends DownloadBaseEntity {

    private String messageId;
    private int position;

    public DownloadSocialImageEntity(String strMessageID, int iPosition,String strFileID,int iFileSize,String strFilePath) {
        messageId = strMessageID;
        mFileId = strFileID;
        position = iPosition;
        mFilePath = strFilePath;
        mFileSize = iFileSize;
    }

    @Override
    public void onConfirmResult(boolean allow, String notLoadedThumb) {
        super.onConfirmResult(allow, notLoadedThumb);
        // The HTTP layer calls this with allow true on each progress tick, so this branch streams
        // the current received size to the UI.
        if (allow) {
            notifyFileProcess();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("message_id", messageId);
            bundle.putInt("POSITION", position);
            bundle.putInt("status",
                    11);
            CoreService.sendToMain(
                    "NOTIFY_SOCIAL_TOPIC_FILE_PROCESS",
                    1048580, bundle);
        }
    }

    @Override
    public void onFileDownloadOk() {
        super.onFileDownloadOk();
        notifyFileProcess();
    }

    private void notifyFileProcess() {
        Bundle bundle = new Bundle();
        bundle.putString("message_id", messageId);
        // index holds the bytes received and total_count the expected size, so 512 of 2048 means a
        // quarter has arrived.
        bundle.putInt("index", mReceiveSize);
        bundle.putInt("total_count", mFileSize);
        bundle.putInt("POSITION", position);
        CoreService.sendToMain(
                "NOTIFY_SOCIAL_TOPIC_FILE_PROCESS",
                1048579, bundle);
    }

    @Override
    public void onServerNotExist(String fileId) {
        // Unlike a refusal, a missing file also removes the entry from the worker's download list
        // before notifying.
        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                .removeDownload(fileId);
        Bundle bundle = new Bundle();
        bundle.putString("message_id", messageId);
        bundle.putInt("POSITION", position);
        bundle.putInt("status", 14);
        CoreService.sendToMain(
                "NOTIFY_SOCIAL_TOPIC_FILE_PROCESS",
                1048580, bundle);
    }
}
