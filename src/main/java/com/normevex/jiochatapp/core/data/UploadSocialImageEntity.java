/*
 * Uploads one image of a social topic, either its thumbnail (kind 1) or its full file (kind 2),
 * and moves through the topic's images one upload at a time. When a thumbnail finishes, the full
 * file at the same index is queued. When a full file finishes, the next index's thumbnail is
 * queued, or the topic is published after the last image. For a topic with two images the order is
 * (0,1), (0,2), (1,1), (1,2), then publish. A failure marks the topic as failed in the database
 * and notifies the main side.
 */
package com.normevex.jiochatapp.core.data;

import android.os.Bundle;

import com.dalnetix.cinclient.brokers.DataUploadBroker;
import com.dalnetix.cinclient.brokers.social.SocialContentBroker;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.worker.social.SocialContentWorker;
import com.normevex.jiochatapp.database.dao.social.SocialTopicInfoDAO;
import com.normevex.jiochatapp.model.chat.ImageInfo;
import com.normevex.jiochatapp.model.social.SocialTopicInfo;
import com.normevex.jiochatapp.service.CoreService;

public class UploadSocialImageEntity extends UploadBaseEntity {
	private int imageIndex;
	private int imageKind;
	private SocialTopicInfo topicInfo;

	public UploadSocialImageEntity(SocialTopicInfo topicInfo, int imageIndex,
			int imageKind) {
		this.imageIndex = imageIndex;
		this.imageKind = imageKind;
		this.topicInfo = topicInfo;
		// imageIndex must be a valid position in imageInfos. A kind other than 1 or 2 leaves the
		// inherited file id, path and size unset.
		ImageInfo imageInfo = topicInfo.imageInfos.get(imageIndex);
		if (this.imageKind == 1) {
			this.mFileId = imageInfo.thumbId;
			this.mFilePath = imageInfo.thumbPath;
			this.mFileSize = imageInfo.thumbSize;

		} else if (this.imageKind == 2) {
			this.mFileId = imageInfo.fileId;
			this.mFilePath = imageInfo.filePath;
			this.mFileSize = imageInfo.fileSize;
		}

	}

	@Override
	public void start() {
		sendRequest(DataUploadBroker.start(mFileId, mFileSize));
	}

	@Override
	public boolean cancel(String mFileId) {
		return false;
	}

	@Override
	public void onFileUploadOk() {
		super.onFileUploadOk();
		if (imageKind == 1) {
			CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
					.appendSocialTopicToUpload(topicInfo, imageIndex, 2);
		} else if (imageKind == 2) {
			// Index size()-1 is the last image, so only its full-file upload publishes the topic,
			// with the publish request tied to the topic's messageId.
			if (imageIndex == topicInfo.imageInfos.size() - 1) {
				SocialContentWorker worker = new SocialContentWorker();
				worker.sendRequestWithObj(SocialContentBroker.publishTopic(
						topicInfo.atUserIds, topicInfo.getRequestBodys()),
						topicInfo.messageId);
			} else {
				CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
						.appendSocialTopicToUpload(topicInfo, imageIndex + 1, 1);
			}
		}
	}

	@Override
	public void onUploadFailed(String fileId) {
		super.onUploadFailed(fileId);
		SocialTopicInfoDAO
				.updateStatusForSendFailed(CoreContext.getInstance()
						.getContext().getContentResolver(),
						topicInfo.messageId);
		Bundle data = new Bundle();
		data.putString("message_id", topicInfo.messageId);
		CoreService.sendToMain(
				"NOTIFY_SOCIAL_SEND_TOPIC",
				1048580, data);
	}
}
