/*
 * Handles social events pushed by the client library: a SocialAt, SocialComment or SocialPraise on
 * a topic, a new topic, a friend request, its approval, a friend removal and a synced approval.
 * Each handler writes what it received through the social DAOs and raises a local notification
 * where there is one. It then sets a new-topic or new-notify flag in the user settings and posts
 * one or more events with CoreService.sendToMain. The main side is told only after the database
 * writes, so it can re-read the stored rows.
 */
package com.normevex.jiochatapp.core.event;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;

import com.dalnetix.cinclient.CinClientSocialEvent;
import com.dalnetix.cinclient.brokers.social.SocialBodyUtil;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.worker.social.SocialContentGetInfoParser;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.database.dao.social.SocialCommentDAO;
import com.normevex.jiochatapp.database.dao.social.SocialContactDAO;
import com.normevex.jiochatapp.database.dao.social.SocialContactNotifyDAO;
import com.normevex.jiochatapp.database.dao.social.SocialTopicDAO;
import com.normevex.jiochatapp.model.social.BaseComment;
import com.normevex.jiochatapp.model.social.SocialAt;
import com.normevex.jiochatapp.model.social.SocialComment;
import com.normevex.jiochatapp.model.social.SocialContact;
import com.normevex.jiochatapp.model.social.SocialContactNotify;
import com.normevex.jiochatapp.model.social.SocialPraise;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.service.CoreService;

import java.util.ArrayList;

public class CinClientSocialEventImpl implements CinClientSocialEvent {

	@Override
	public void onAttentiveReceived(int action, long version,
			long timeStamp, ArrayList<CinBody> msgs) {

		// topic info
		CinMessage msg = CinHelper.parseMsgFromBody(msgs.get(0));
		// The first body is parsed as the topic message in every case. Header type 18 gives the
		// topic id and 21 the modify time, and the topic content is refreshed through
		// SocialContentGetInfoParser before the interaction is read.
		long topicId = msg.getHeader((byte) 18).getInt64();
		long modifyTime = msg.getHeader((byte) 21).getInt64();
		// update content info
		SocialBodyUtil.topicParser(new SocialContentGetInfoParser(topicId), msg);

		long uid = 0;
		BaseComment comment = null;

		// action 3 builds a SocialPraise and action 2 a SocialComment, both from the second body
		// in msgs. Action 1 builds a SocialAt from the topic message itself. uid keeps the acting
		// user for the broadcast.
		switch (action) {
		case 3:
			CinMessage comMsg = CinHelper.parseMsgFromBody(msgs.get(1));

			SocialPraise praise = new SocialPraise();
			praise.topicId = topicId;
			praise.commentId = comMsg.getHeader((byte) 22)
					.getInt64();
			praise.userId = comMsg.getHeader((byte) 1).getInt64();
			praise.dateTime = comMsg.getHeader((byte) 6)
					.getInt64();

			uid = praise.userId;
			comment = praise;
			break;
		case 2:
			CinMessage comMsg1 = CinHelper.parseMsgFromBody(msgs.get(1));

			SocialComment socialComment = new SocialComment();
			socialComment.topicId = topicId;
			socialComment.commentId = comMsg1.getHeader(
					(byte) 22).getInt64();
			socialComment.from = comMsg1.getHeader((byte) 1)
					.getInt64();

			if (comMsg1.getHeader((byte) 2) != null) {
				socialComment.to = comMsg1.getHeader(
						(byte) 2).getInt64();
			} else {
				// A comment without header 2 gets to = -1.
				socialComment.to = -1;
			}

			socialComment.dateTime = comMsg1.getHeader(
					(byte) 6).getInt64();
			socialComment.content = comMsg1.getBody().getString();

			uid = socialComment.from;
			comment = socialComment;
			break;
		case 1:
			SocialAt at = new SocialAt();
			// The loop picks headers by type (1 user, 18 topic, 6 time) and ignores the rest. The
			// topic id is then set again from the value read above.
			for (CinHeader header : msg.getHeaders()) {
				switch (header.getType()) {
				case 1:
					at.userId = header.getInt64();
					break;
				case 18:
					at.topicId = header.getInt64();
					break;
				case 6:
					at.dateTime = header.getInt64();
					break;
				default:
					break;
				}

			}

			at.topicId = topicId;
			// No comment id is read for this case, so one is made from the negated clock: at 1000
			// ms it becomes -1000.
			at.commentId = System.currentTimeMillis() * -1;
			uid = at.userId;
			comment = at;
			break;
		}

		// 1.save topic info
		SocialTopicDAO.update(CoreContext.getInstance().getContext()
				.getContentResolver(), topicId, modifyTime);
		// 2.save comment
		SocialCommentDAO.insert(CoreContext.getInstance().getContext()
				.getContentResolver(), comment);
		CoreContext.getInstance().mSocialContentNotificationManager
				.notify(comment);
		Bundle data = new Bundle();
		data.putLong("TOPIC_ID", topicId);
		data.putLong("KEY", comment.commentId);
		data.putLong("user_id", uid);

		CoreContext
				.getInstance()
				.getSettingManager()
				.getUserSetting()
				.setNewSocialNotify(true);
		CoreService.sendToMain("NOTIFY_SOCIAL_NEW_NOTIFY",
				1048579);
		CoreService.sendToMain("NOTIFY_SOCIAL_AT_RECEIVED",
				1048579, data);

	}

	@Override
	public void onNewTopicReceived(long creatorId, long topicId, String messageInfo) {

		// The arguments are unused; only the new-topic flag is set and the main side told.
		CoreContext.getInstance().getSettingManager().getUserSetting()
				.setNewTopic(true);
		CoreService.sendToMain("NOTIFY_SOCIAL_NEW_TOPIC",
				1048579);
	}

	@Override
	public void onAddFriendReceived(long fromId, String rcsName,
			String message, long time) {

		SocialContactNotify contactNoitfy = new SocialContactNotify();
		// Each request gets a fresh hex UUID as its messageId, which is posted so the main side
		// can find this row. Status 0 and type 1 set it apart from approvals, which use status 1
		// and type 2.
		contactNoitfy.messageId = CinHelper.getHexUUID();
		contactNoitfy.dateTime = time;
		contactNoitfy.fromId = fromId;
		contactNoitfy.rcsName = rcsName;
		contactNoitfy.isRead = false;
		contactNoitfy.status = 0;
		contactNoitfy.type = 1;
		ContentResolver resolver = CoreContext.getInstance().getContext()
				.getContentResolver();
		SocialContactNotifyDAO.insertOrUpdate(resolver, contactNoitfy);

		// The unread count is read after the write, so it already includes this request.
		int unreadNum = SocialContactNotifyDAO.getUnreadNotifyCount(resolver);
		CoreContext.getInstance().mSocialContactNotificationManager.notify(
				contactNoitfy, unreadNum);

		// 2.add user cache
		ContentValues values = new ContentValues();
		// The sender's name is cached in the contact table, and NOTIFY_ADD_USER_TO_DB lets the
		// main side pick it up.
		values.put("user_id", fromId);
		values.put("rcs_name", rcsName);
		RCSContactDataDAO.insertOrUpdate(CoreContext.getInstance().getContext(), values, fromId);

		Bundle tempData = new Bundle();
		tempData.putLong("user_id", fromId);
		CoreService.sendToMain("NOTIFY_ADD_USER_TO_DB",
				1048576, tempData);

		Bundle data = new Bundle();
		data.putLong("user_id", fromId);
		data.putString("message_id", contactNoitfy.messageId);
		CoreContext
				.getInstance()
				.getSettingManager()
				.getUserSetting()
				.setNewSocialNotify(true);
		CoreService.sendToMain("NOTIFY_SOCIAL_NEW_NOTIFY",
				1048579);
		CoreService.sendToMain("NOTIFY_SOCIAL_APPLY_FRIEND_RECEIVED",
				1048579, data);

	}

	@Override
	public void onApproveAddFriendReceived(long fromId, String rcsName,
			long time) {
		ContentResolver resolver = CoreContext.getInstance().getContext()
				.getContentResolver();

		SocialContact contact = new SocialContact();
		contact.userId = fromId;
		SocialContactDAO.insertOrUpdate(resolver, contact);

		SocialContactNotify contactNoitfy = new SocialContactNotify();
		contactNoitfy.messageId = CinHelper.getHexUUID();
		contactNoitfy.dateTime = time;
		contactNoitfy.fromId = fromId;
		contactNoitfy.rcsName = rcsName;
		contactNoitfy.isRead = false;
		contactNoitfy.status = 1;
		contactNoitfy.type = 2;
		// A plain insert with a new UUID adds a fresh notification row on every approval.
		SocialContactNotifyDAO.insert(resolver, contactNoitfy);

		int unreadNum = SocialContactNotifyDAO.getUnreadNotifyCount(resolver);
		CoreContext.getInstance().mSocialContactNotificationManager.notify(
				contactNoitfy, unreadNum);

		Bundle data = new Bundle();
		data.putLong("user_id", fromId);
		data.putString("message_id", contactNoitfy.messageId);
		CoreContext
				.getInstance()
				.getSettingManager()
				.getUserSetting()
				.setNewSocialNotify(true);
		CoreService.sendToMain("NOTIFY_SOCIAL_NEW_NOTIFY",
				1048579);
		CoreService.sendToMain(
				"NOTIFY_SOCIAL_APPLY_FRIEND_AGREED",
				1048579, data);

	}

	@Override
	public void onDeleteFriendReceived(long fromId) {

		ContentResolver resolver = CoreContext.getInstance().getContext()
				.getContentResolver();
		SocialContactDAO.delete(resolver, fromId);

		Bundle data = new Bundle();
		data.putLong("user_id", fromId);
		CoreService.sendToMain("NOTIFY_SOCIAL_FRIEND_DELETED",
				1048579, data);

	}

	@Override
	public void onSocialApproveAddFriend(long uid) {

		ContentResolver resolver = CoreContext.getInstance().getContext()
				.getContentResolver();
		SocialContact contact = SocialContactDAO.get(resolver, uid);

		// An existing contact keeps its other fields and only has type set to 1. A new one is
		// linked to its TContact when the contact table has that user. Either way the row is
		// written with insertOrUpdate.
		if (contact != null) {
			contact.type = 1;
		} else {
			contact = new SocialContact();
			contact.userId = uid;
			contact.type = 1;
			// add ftContact
			TContact ftContact = RCSContactDataDAO.getContactByUserId(resolver,
					uid);
			if (ftContact != null) {
				contact.tContact = ftContact;
			}
		}
		SocialContactDAO.insertOrUpdate(resolver, contact);
		Bundle data = new Bundle();
		data.putLong("user_id", uid);
		CoreService
				.sendToMain("NOTIFY_SOCIAL_SYNC_APPLY_FRIEND_HANDLE",
						1048579, data);
	}

}
