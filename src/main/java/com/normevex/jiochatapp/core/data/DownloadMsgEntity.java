/*
 * Downloads the thumb, file or origin attachment of a chat message. It reports progress and
 * outcome through MessageWorker, the DAO and main-side events. On creation it registers for
 * network-change broadcasts. The completion, failed-confirmation, missing-file and network-change
 * paths each unregister it; pause does not. Progress comes from onConfirmResult, and completion
 * flows from onFileDownloadOk into onDownloadResult. That method stores the status and asks the
 * media album to pick up the saved file for every origin and for files of message types 2 and 5.
 */
package com.normevex.jiochatapp.core.data;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.api.broadcast.DataBroadcast;
import com.android.api.utils.lang.FileUtils;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.worker.MessageWorker;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.service.CoreService;

import java.io.File;

public class DownloadMsgEntity extends DownloadBaseEntity implements DataBroadcast.DataBroadcasterListener {

    /**
     * Field initializers run before the constructor body, so the receiver already exists when it
     * is registered.
     */
    private DataBroadcast           mBroadcast   = CoreContext.getInstance().getBroadcast();
    private BroadcastReceiver       mReceiver    = mBroadcast.getReceiver(this);
    private String                  mSessionId;
    private MessageMultiple mMessage;
    private int                     mDataType;

    public DownloadMsgEntity(String sessionId, MessageMultiple message, int dataType) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NOTIFY_NETWORK_CHANGED");
        // The receiver stays registered until one of the end paths unregisters it.
        mBroadcast.registerReceiver(mReceiver, intentFilter);
        mSessionId = sessionId;
        mMessage = message;
        // Only 1, 2 and 3 choose a source; any other value leaves the file fields at the base
        // class's values.
        mDataType = dataType;
        // data type: 1 = thumb, 2 = file, 3 = origin
        if (mDataType == 1) {
            mFileId = message.getThumbId();
            mFileSize = message.getThumbFileSize();
            mFilePath = message.getThumbPath();
        } else if (mDataType == 2) {
            mFileId = message.getFileId();
            mFileSize = message.getFileSize();
            mFilePath = message.getFilePath();
        } else if (mDataType == 3) {
            mFileId = message.getOriginId();
            mFileSize = message.getOriginSize();
            mFilePath = message.getOriginPath();
        }
    }

    @Override
    public void onConfirmResult(boolean succ, String errmsg) {
        super.onConfirmResult(succ, errmsg);
        if (succ) {
            if (mDataType == 2) {
                // File progress is not reported for messages of type 3.
                if (mMessage.getType() != 3) {
                    MessageWorker.fileProcessChanged(mSessionId, mMessage.getMessageId(), mReceiveSize, false);
                }
            } else if (mDataType == 3) {
                // -1 is passed as the position, since this message has no image list.
                MessageWorker.originDownloadProcessChanged(mSessionId, mMessage.getMessageId(), mReceiveSize, -1);
            }
        } else {
            // A failed confirmation stops listening and sets the message status to 11 without
            // calling onDownloadResult. The stored thumb or file status is left untouched.
            mBroadcast.unregisterReceiver(mReceiver);
            MessageWorker.messageStatusChanged(mSessionId,
                    mMessage.getMessageId(),
                    11, 0L, false);

        }
    }

    @Override
    public void onFileDownloadOk() {
        super.onFileDownloadOk();
        // Unregistering here means a later network change can no longer set the finished message's
        // status to 11.
        mBroadcast.unregisterReceiver(mReceiver);
        onDownloadResult(true, mSessionId, mMessage.getMessageId(), mDataType);
    }

    @Override
    public void onServerNotExist(String sessionId) {
        mBroadcast.unregisterReceiver(mReceiver);
        ContentResolver cr = CoreContext.getInstance().getContext().getContentResolver();
        // Thumb jobs set the stored thumb status to 14; file and origin jobs both set the file
        // status. The session id argument is not used.
        if (mDataType == 1) {
            MessagesVirtualDAO.updateThumbStatus(cr,
                    14, mSessionId,
                    mMessage.getMessageId());
        } else {
            MessagesVirtualDAO.updateFileStatus(cr,
                    14, mSessionId,
                    mMessage.getMessageId());
        }
    }

    /**
     * Ids and type come from the arguments, while mMessage, mFilePath and mReceiveSize come from
     * the entity.
     */
    public void onDownloadResult(boolean succ, String sessionId, String messageId, int downloadType) {
        if (succ) {
            if (downloadType == 1) {
                MessagesVirtualDAO.updateThumbStatus(CoreContext.getInstance()
                        .getContext().getContentResolver(),
                        13, sessionId, messageId);
                Bundle bundle = MessageWorker.getMsgBundle(messageId, sessionId);
                bundle.putString("path", mFilePath);
                CoreService.sendToMain("notify_thumb_receive", 1048579, bundle);
            } else if (downloadType == 2) {
                // Example: a finished file on a message of type 2 sets status 13 and then
                // refreshes the album; for type 1 only the status changes.
                MessageWorker.messageStatusChanged(sessionId, messageId, 13, 0L, false);
                if (mMessage.getType() == 2
                        || mMessage.getType() == 5) {
                    refreshAlbum(downloadType);
                }
            } else if (downloadType == 3) {
                // Origin completion reports the final received size as progress, not as a status
                // change.
                MessageWorker.originDownloadProcessChanged(mSessionId, mMessage.getMessageId(), mReceiveSize, -1);
                refreshAlbum(downloadType);
            }
        } else {
            // On failure the thumb path writes 3 to the stored thumb status; file and origin paths
            // set the message status to 3 instead.
            if (downloadType == 1) {
                MessagesVirtualDAO.updateThumbStatus(CoreContext.getInstance()
                        .getContext().getContentResolver(),
                        3, sessionId, messageId);
            } else {
                MessageWorker.messageStatusChanged(sessionId, messageId, 3, 0L,
                        false);
            }
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Pause sets status 11 but leaves the network receiver registered, so a later network
        // change sets 11 again and then unregisters.
        MessageWorker.messageStatusChanged(this.mSessionId,
                this.mMessage.getMessageId(),
                11, 0L, false);
    }

    @Override
    public void onReceive(String action, int what, Bundle data) {
        if (action.equals("NOTIFY_NETWORK_CHANGED")) {
            // The state is read as a byte from the extras and widened to int.
            int network_state = data.getByte("network_state");
            // pause the download when the network state is no longer 2
            if (network_state != 2) {
                // Any state other than 2 does three things. It sets status 11, and it ends the
                // transfer through the base class's completion handler. The qualified super call
                // bypasses this class's override, so onDownloadResult and its success reporting
                // are skipped. It then stops listening.
                MessageWorker.messageStatusChanged(this.mSessionId,
                        this.mMessage.getMessageId(),
                        11, 0L, false);
                DownloadMsgEntity.super.onFileDownloadOk();
                mBroadcast.unregisterReceiver(mReceiver);
            }
        }
    }

    /**
     * The path comes from the message for the given type. Type 1 or an empty path returns early,
     * and nothing happens if the file is not on disk.
     */
    private void refreshAlbum(int downloadType) {
        String path = null;
        if (downloadType == 2) {
            path = mMessage.getFilePath();
        } else if (downloadType == 3) {
            path = mMessage.getOriginPath();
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
