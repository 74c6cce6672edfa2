/*
 * Tracks the download of one shared-story image in a chat session and keeps the message status and
 * the UI in step with the transfer. The constructor copies the image id, size and path from the
 * message into the base download fields. It also registers a network-change receiver, which stays
 * registered until a refusal, completion, network loss or missing-file callback unregisters it.
 * Completion writes thumb status 13, posts the local path to the main side and rescans the file
 * into the album.
 */
package com.normevex.jiochatapp.core.data;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.api.broadcast.DataBroadcast;
import com.android.api.utils.lang.FileUtils;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.worker.MessageWorker;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.service.CoreService;

import java.io.File;

public class DownloadRmcShareImageEntity extends DownloadBaseEntity implements
        DataBroadcast.DataBroadcasterListener {

    private DataBroadcast mBroadcast;
    private BroadcastReceiver mReceiver;
    private MessageShareStory mMessage;
    private String mSessionId;

    public DownloadRmcShareImageEntity(String sessionId,
            MessageShareStory message) {

        mBroadcast = CoreContext.getInstance().getBroadcast();
        // The receiver is built around this object, so network broadcasts arrive in onReceive
        // below.
        mReceiver = mBroadcast.getReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NOTIFY_NETWORK_CHANGED");
        mBroadcast.registerReceiver(mReceiver, intentFilter);
        mSessionId = sessionId;
        mMessage = message;
        mFileId = mMessage.getmImageId();
        mFileSize = mMessage.getmImageSize();
        mFilePath = mMessage.getmImagePath();
    }

    @Override
    public void onConfirmResult(boolean allow, String notLoadedThumb) {
        super.onConfirmResult(allow, notLoadedThumb);
        // Only a refusal stops listening for network changes; an allowed confirmation keeps the
        // receiver, so a later network drop can still mark the message.
        if (!allow) {
            mBroadcast.unregisterReceiver(mReceiver);
            MessageWorker.messageStatusChanged(mSessionId, mMessage.getMessageId(),
                    11, 0, false);
        }
    }

    @Override
    public void onFileDownloadOk() {
        super.onFileDownloadOk();
        mBroadcast.unregisterReceiver(mReceiver);
        MessagesVirtualDAO.updateThumbStatus(
                CoreContext.getInstance().getContext().getContentResolver(),
                13, mSessionId,
                mMessage.getMessageId());
        Bundle bundle = MessageWorker.getMsgBundle(mMessage.getMessageId(),
                mSessionId);
        // The bundle from getMsgBundle identifies the message and session; the local path is added
        // so the receiver can load the downloaded image.
        bundle.putString("path", mFilePath);
        CoreService.sendToMain(
                "notify_rmcshare_image_receive",
                1048579, bundle);

        MessageWorker.messageStatusChanged(mSessionId, mMessage.getMessageId(),
                13, 0, false);
        // Runs last, after the status changes, and touches the file only if the message path is
        // non-empty and exists on disk.
        refreshAlbum();
    }

    @Override
    public void pause() {
        super.pause();
        // Pausing sets status 11, the same value used for refusal and network loss, but leaves the
        // receiver registered.
        MessageWorker.messageStatusChanged(mSessionId, mMessage.getMessageId(),
                11, 0, false);
    }

    @Override
    public void onReceive(String action, int type, Bundle bundle) {
        if (action.equals("NOTIFY_NETWORK_CHANGED")){
            // Any state other than 2 sets status 11 and ends the download through the base
            // completion handler rather than this class's override, so no thumb update,
            // notification or album refresh happens.
            if (bundle
                    .getByte("network_state") != 2) {
                MessageWorker.messageStatusChanged(mSessionId,
                        mMessage.getMessageId(),
                        11, 0, false);
                super.onFileDownloadOk();
                mBroadcast.unregisterReceiver(mReceiver);
            }
        }
    }

    /**
     * Only the thumb status (14) is written; the receiver is unregistered on this path.
     */
    @Override
    public void onServerNotExist(String fileId) {
        mBroadcast.unregisterReceiver(mReceiver);
        MessagesVirtualDAO.updateThumbStatus(
                CoreContext.getInstance().getContext().getContentResolver(),
                14, mSessionId,
                mMessage.getMessageId());
    }

    /**
     * When the story image is downloaded, the image is refreshed in the album.
     */
    private void refreshAlbum() {
        String filePath = mMessage.getmImagePath();
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                FileUtils.refreshAlbum(CoreContext.getInstance().getContext(), file);
            }
        }
    }
}
