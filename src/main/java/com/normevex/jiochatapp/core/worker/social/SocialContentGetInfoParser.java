package com.normevex.jiochatapp.core.worker.social;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnetix.cinclient.brokers.social.SocialBodyUtil.SocialBodyParseListener;
import com.dalnetix.cinclient.brokers.social.SocialPraiseEntity;
import com.dalnetix.cinclient.entity.ClientImageInfo;
import app.core.AppContextHolder;
import app.notify.SelfCardHandler;
import com.dalnetix.util.CinHelper;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.database.dao.social.SocialCommentDAO;
import com.normevex.jiochatapp.database.dao.social.SocialTopicInfoDAO;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.model.chat.RCSLocation;
import com.normevex.jiochatapp.model.social.SocialComment;
import com.normevex.jiochatapp.service.CoreService;
import dates.DateUtils2;
import sync.record.ChatMessageRecord;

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

    /**
     * A writer, commenter or liker whom the phone doesn't know gets a row, is announced and has
     * the card asked for, as a stranger's message does: the topic screens then show the name on it.
     */
    private static void appendUser(long userId) {
        if (userId <= 0 || userId == AppContextHolder.instance.getActiveUser().userId
                || RCSContactDataDAO.hasContactByUserId(AppContextHolder.instance.getContext().getContentResolver(), userId)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        RCSContactDataDAO.insertOrUpdate(AppContextHolder.instance.getContext(), values, userId);
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", userId);
        CoreService.sendToMain("NOTIFY_ADD_USER_TO_DB", 1048576, bundle);
        AppContextHolder.instance.coreListener.getCallModule().dispatchResponse(SelfCardHandler.buildCardRequest(userId, 0L, false));
    }

    @Override
    public void topicParsed(long topicId, long userId, List<Long> atUserIds, long dateTime, String content, List<ClientImageInfo> imageInfos, String address, long version) {
        // A topic is stored as the topic rows keep it (SocialTopicInfoDAO): its id in createTime,
        // its writer in lastTime, its time in sequence and its pictures as files.
        ChatMessageRecord topic = DateUtils2.createRecord();
        topic.chatId = CinHelper.getHexUUID();
        topic.createTime = topicId;
        topic.lastTime = userId;
        topic.attachments = atUserIds;
        topic.sequence = dateTime;
        topic.content = content;
        topic.version = version;
        // Every parsed topic is stored with status 2.
        topic.status = 2;
        topic.files = new ArrayList<>();
        if (!(imageInfos == null || imageInfos.isEmpty())) {
            for (ClientImageInfo image : imageInfos) {
                // Image paths come from the file and thumb ids, so the same id always maps to the
                // same local file. The old core queued the thumbnails on its transfer worker, which
                // this core has not: a picture shows once its file is there.
                MediaFileInfo file = new MediaFileInfo();
                file.title = image.getThumbId();
                file.typeCode = image.getThumbSize();
                file.description = DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_SOCIAL_IMG) + image.getThumbId() + "_thumb.jpg";
                file.originalPath = image.getFileId();
                file.originalSize = image.getFileSize();
                file.thumbPath = DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_SOCIAL_IMG) + image.getFileId() + ".jpg";
                topic.files.add(file);
            }
        }
        // A location is given only for a non-empty address; otherwise it is left blank.
        topic.location = new RCSLocation();
        if (!TextUtils.isEmpty(address)) {
            topic.location.address = address;
        }
        SocialTopicInfoDAO.insertOrUpdateContent(AppContextHolder.instance.getContext().getContentResolver(), topic);
        appendUser(userId);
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
        SocialCommentDAO.insert(AppContextHolder.instance.getContext().getContentResolver(), comment);
        appendUser(from);
        appendUser(to);
    }

    @Override
    public void praiseParsed(int type, List<SocialPraiseEntity> entityList) {
        // A null list throws; an empty list stores nothing.
        for (SocialPraiseEntity entity : entityList) {
            SocialCommentDAO.insertPraise(AppContextHolder.instance.getContext().getContentResolver(), this.topicId, entity);
            appendUser(entity.userId);
        }
    }
}
