/*
 * Downloads a social cover image into the cover directory and records it against its owner. On
 * completion it checks whether the owner is the active user. For another user, that contact's row
 * gets the new cover id; for the active user, the cover id and size go into user settings. After
 * the base completion it posts the owner id, file id and local path to the main side.
 */
package com.normevex.jiochatapp.core.data;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import android.os.Bundle;

import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.social.SocialContactDAO;
import com.normevex.jiochatapp.model.social.SocialContact;
import com.normevex.jiochatapp.service.CoreService;

public class DownloadSocialCoverEntity extends DownloadBaseEntity {

    private long coverOwnerId;

    public DownloadSocialCoverEntity(long coverOwnerId, String coverId,
            int coverSize) {
        this.coverOwnerId = coverOwnerId;
        mFileId = coverId;
        mFileSize = coverSize;
        // The file name is the cover id itself, so the same cover id always maps to the same local
        // path.
        mFilePath = DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_SOCIAL_COVER) + coverId;
    }

    @Override
    public void onFileDownloadOk() {
        if (coverOwnerId != CoreContext.getInstance().mActiveUser.userId) {

            SocialContact contact = new SocialContact();
            contact.userId = coverOwnerId;
            contact.coverId = mFileId;
            SocialContactDAO.update(CoreContext.getInstance().getContext()
                    .getContentResolver(), contact);
        }else{
            CoreContext.getInstance().getSettingManager().getUserSetting().setSocialSelfCoverID(mFileId);
            CoreContext.getInstance().getSettingManager().getUserSetting().setSocialSelfCoverSize(mFileSize);
            
        }

        // The records are written before the base completion and the broadcast, so the stored
        // cover id is already updated when listeners are notified.
        super.onFileDownloadOk();
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", coverOwnerId);
        bundle.putString("file_Id", mFileId);
        bundle.putString("path", mFilePath);
        CoreService.sendToMain("NOTIFY_SOCIAL_GET_COVER",
                1048579, bundle);
    }

    @Override
    public void onServerNotExist(String fileId) {
        // A missing cover only removes the entry from the worker's download list; nothing is
        // stored or broadcast.
        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                .removeDownload(fileId);
    }
}
