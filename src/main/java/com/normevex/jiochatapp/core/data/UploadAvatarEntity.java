/*
 * Uploads an avatar image for either the active user or a group, then announces the new avatar
 * through the matching worker. start sends an upload-start request with the file id and the size
 * measured at construction. After a successful upload, a separate image at avatarPath is read into
 * bytes and sent with the file id and size. This goes out as a group portrait update when groupId
 * is positive, or as the user's own avatar otherwise, and failure notifies the main side along the
 * same split.
 */
package com.normevex.jiochatapp.core.data;

import android.os.Bundle;

import com.dalnetix.cinclient.brokers.CardBroker;
import com.dalnetix.cinclient.brokers.DataUploadBroker;
import com.dalnetix.cinclient.brokers.GroupBroker;
import com.android.api.utils.lang.FileUtils;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.service.CoreService;

import java.io.File;

public class UploadAvatarEntity extends UploadBaseEntity {

    public static final int UPLOAD_AVATAR_TYPE_MYSELF = 0;

    public static final int UPLOAD_AVATAR_TYPE_GROUP = 1;

    private String avatarPath;

    private long groupId;

    private File avatarFile;

    public UploadAvatarEntity(String fileId, String avatarPath, String filePath,
            long groupId) {
        this.avatarPath = avatarPath;
        this.mFilePath = filePath;
        this.mFileId = fileId;
        // The size is read only here; if the file does not exist, mFileSize keeps whatever value
        // the base class gives it, and start reports that value.
        avatarFile = new File(mFilePath);
        if (avatarFile.exists()) {
            mFileSize = (int)avatarFile.length();
        }
        this.groupId = groupId;
    }

    @Override
    public void onFileUploadOk() {
        super.onFileUploadOk();
        // avatarPath is separate from the uploaded mFilePath, and its bytes travel inside the
        // broker message.
        byte[] imageBytes = FileUtils.fileToByteArray(CoreContext.getInstance()
                .getContext(), avatarPath);
        // Any positive group id selects the group path; zero or a negative id is treated as the
        // user's own avatar.
        if (groupId > 0) {
            CoreContext.getInstance().mCoreDispatcher.getGroupWorker()
                    .sendMessage(
                            GroupBroker.updateGroupPortrait(groupId, mFileId,
                                    mFileSize, imageBytes));
        } else {
            CoreContext.getInstance().mCoreDispatcher.getCardWorker()
                    .sendMessage(
                            CardBroker.uploadAvatar(mFileId, mFileSize,
                                    imageBytes));
        }
    }

    @Override
    public void start() {
        sendRequest(DataUploadBroker.start(mFileId, mFileSize));
    }

    @Override
    public void onUploadFailed(String uploadKey) {
        super.onUploadFailed(uploadKey);
        if (groupId > 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("group_id", groupId);
            CoreService.sendToMain("NOTIFY_GROUP_PORTRAIT_CHANGE",
                    1048580, bundle);
        } else {
            // The self case sends only a false flag, with no bundle.
            CoreService.sendToMain("NOTIFY_UPDATE_SELF_AVATAR", false);
        }
    }

    @Override
    public boolean cancel(String uploadKey) {
        // Always false, so the wrapping HTTP cancel reports no cancellation for avatar uploads
        // even after it aborts the call.
        return false;
    }
}
