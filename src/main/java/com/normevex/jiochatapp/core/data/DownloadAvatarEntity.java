/*
 * Downloads a user's avatar through the broker into the avatar path for that user and index, and
 * tells the main side whether it finished or failed with a TYPE_DOWNLOAD_AVATAR_HD message
 * carrying the user id and index.
 */
package com.normevex.jiochatapp.core.data;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import android.os.Bundle;

import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.service.CoreService;

public class DownloadAvatarEntity extends DownloadBaseEntity {
    private Bundle bundle;

    public DownloadAvatarEntity(long userID, String index, int expectedSize) {
        this.mFileId = index;
        this.mFileSize = expectedSize;
        // A 0 size falls back to the size stored for this index in the avatar index setting.
        if (this.mFileSize == 0)
            this.mFileSize = CoreContext.getInstance().getSettingManager().getAvatarIndex().get(index);

        DirectoryBuilder.createDirectories(RCSApplication.getInstance());
        this.mFilePath = DirectoryBuilder.getAvatarPath(RCSApplication.getInstance(), userID, index, false);
        bundle = new Bundle();
        bundle.putLong("user_id", userID);
        bundle.putString("index", index);
    }

    @Override
    public void onConfirmResult(boolean success, String index) {
        super.onConfirmResult(success, index);
        if (!success)
            CoreService.sendToMain("TYPE_DOWNLOAD_AVATAR_HD", 1048580, (Bundle) this.bundle.clone());
    }

    @Override
    public void onFileDownloadOk() {
        super.onFileDownloadOk();
        CoreService.sendToMain("TYPE_DOWNLOAD_AVATAR_HD", 1048579, (Bundle) this.bundle.clone());
    }

    @Override
    public void onServerNotExist(String index) {
        // Removes the task only; unlike a failed confirm, no message reaches the main side.
        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().removeDownload(index);
    }
}
