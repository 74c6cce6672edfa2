package com.normevex.jiochatapp.core.worker.social;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import android.text.TextUtils;

import com.dalnetix.cinclient.brokers.social.SocialBodyUtil.SocialBodyParseListener;
import com.dalnetix.cinclient.brokers.social.SocialPraiseEntity;
import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.social.SocialCommentDAO;
import com.normevex.jiochatapp.database.dao.social.SocialTopicInfoDAO;
import com.normevex.jiochatapp.model.chat.ImageInfo;
import com.normevex.jiochatapp.model.chat.RCSLocation;
import com.normevex.jiochatapp.model.social.SocialComment;
import com.normevex.jiochatapp.model.social.SocialTopicInfo;
import com.normevex.jiochatapp.model.social.SocialTopicInfoFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores one topic's details, comments and praises, all tied to the topic id given here.
 */
public class SocialContentGetInfoParser implements SocialBodyParseListener {
    private long topicId;

    public SocialContentGetInfoParser(long topicId) {
        this.topicId = topicId;
    }

    @Override
    public void topicParsed(long topicId, long userId, List<Long> atUserIds, long dateTime, String content, List<ClientImageInfo> imageInfos, String address, long version) {
        // A topic with images is saved first and then queued for thumbnail download starting at
        // image 0.
        boolean needDownload = false;
        SocialTopicInfo topic = SocialTopicInfoFactory.createTopic();
        topic.topicId = topicId;
        topic.userId = userId;
        topic.atUserIds = atUserIds;
        topic.dateTime = dateTime;
        topic.content = content;
        topic.version = version;
        // Every parsed topic is stored with status 2.
        topic.status = 2;
        topic.imageInfos = new ArrayList<>();
        if (!(imageInfos == null || imageInfos.isEmpty())) {
            needDownload = true;
            for (ClientImageInfo image : imageInfos) {
                ImageInfo newImg = new ImageInfo(image.getFileId(), image.getFileSize(), image.getThumbId(), image.getThumbSize());
                // Image paths come from the file and thumb ids, so the same id always maps to the
                // same local file.
                newImg.filePath = DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_SOCIAL_IMG) + image.getFileId() + ".jpg";
                newImg.thumbPath = DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_SOCIAL_IMG) + image.getThumbId() + "_thumb.jpg";
                topic.imageInfos.add(newImg);
            }
        }
        // A location is created only for a non-empty address; otherwise it is left unset.
        if (!TextUtils.isEmpty(address)) {
            topic.location = new RCSLocation();
            topic.location.address = address;
        }
        SocialTopicInfoDAO.insertOrUpdateContent(CoreContext.getInstance().getContext().getContentResolver(), topic);
        if (needDownload) {
            CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendSocialThumbToDownload(topic, 0);
        }
    }

    @Override
    public void commentParsed(long commentId, long from, long to, long dateTime, String content) {
        SocialComment comment = new SocialComment();
        comment.commentId = commentId;
        comment.from = from;
        comment.to = to;
        comment.dateTime = dateTime;
        comment.content = content;
        // Comments use the constructor's topic id and are stored as already read.
        comment.topicId = this.topicId;
        comment.isRead = true;
        SocialCommentDAO.insert(CoreContext.getInstance().getContext().getContentResolver(), comment);
    }

    @Override
    public void praiseParsed(int type, List<SocialPraiseEntity> entityList) {
        // A null list throws; an empty list stores nothing.
        for (SocialPraiseEntity entity : entityList) {
            SocialCommentDAO.insertPraise(CoreContext.getInstance().getContext().getContentResolver(), this.topicId, entity);
        }
    }
}
