/*
 * Uploads a social cover image. On success a new SocialCoverWorker sends setCover with the same
 * file id and size; on failure NOTIFY_SOCIAL_SET_COVER with false is posted to the main side. It
 * cannot be cancelled.
 */
package com.normevex.jiochatapp.core.data;

import com.normevex.jiochatapp.core.worker.social.SocialCoverWorker;
import com.normevex.jiochatapp.service.CoreService;

public class UploadSocialCoverEntity extends UploadBaseEntity
{

    public UploadSocialCoverEntity(String fileId, int fileSize, String filePath)
    {
        mFileId = fileId;
        mFileSize = fileSize;
        mFilePath = filePath;
    }

    public void start()
    {
        sendRequest(start(mFileId, mFileSize));
    }

    public void onFileUploadOk()
    {
        super.onFileUploadOk();
        SocialCoverWorker socialCoverWorker = new SocialCoverWorker();
        // Registers the uploaded file as the cover through its id and size.
        socialCoverWorker.sendRequest(SocialCoverWorker.setCover(mFileId, mFileSize));
    }

    public void onUploadFailed(String fileID)
    {
        super.onUploadFailed(fileID);
        CoreService.sendToMain("NOTIFY_SOCIAL_SET_COVER", false);
    }

    public boolean cancel(String msgId)
    {
        return false;
    }

}
