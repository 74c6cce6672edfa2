/*
 * Downloads the thumbnails of a social topic one at a time, starting from a given position. Each
 * instance takes its id, path and size from the topic's image at that position, so the position
 * must be a valid index into imageInfos. Success posts the topic id, path and position to the main
 * side and queues the next position.
 */
package com.normevex.jiochatapp.core.data;

import android.os.Bundle;

import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.model.chat.ImageInfo;
import com.normevex.jiochatapp.model.social.SocialTopicInfo;
import com.normevex.jiochatapp.service.CoreService;

public class DownloadSocialThumbEntity extends DownloadBaseEntity {

    private int position;
    private SocialTopicInfo topic;

    public DownloadSocialThumbEntity(SocialTopicInfo topic, int position) {
        this.position = position;
        this.topic = topic;
        ImageInfo imageInfo = topic.imageInfos.get(position);
        mFileId = imageInfo.thumbId;
        mFilePath = imageInfo.thumbPath;
        mFileSize = imageInfo.thumbSize;
    }

    @Override
    public void onFileDownloadOk() {
        super.onFileDownloadOk();
        Bundle bundle = new Bundle();
        bundle.putLong("TOPIC_ID", topic.topicId);
        bundle.putString("path", mFilePath);
        bundle.putInt("POSITION", position);
        CoreService.sendToMain(
                "NOTIFY_SOCIAL_TOPIC_THUMB_RECEIVE",
                1048579, bundle);

        // Chain the download of the next thumbnail in the topic
        if (position < topic.imageInfos.size() - 1) {
            // For a topic with 3 images, positions 0 and 1 queue the next one and position 2 ends
            // the chain.
            CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                    .appendSocialThumbToDownload(topic, position + 1);
        }
    }

    @Override
    public void onServerNotExist(String fileId) {
        // A missing thumbnail only removes the entry and queues nothing, so the later thumbnails
        // of the topic are not fetched by this chain.
        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                .removeDownload(fileId);
    }
}
