/*
 * Records the server's answers to social actions (publishing topics, commenting, praising and
 * deleting) in the local tables and reports each outcome to the main side. The constructor
 * registers this object as the listener of its own broker on the sync task, so every broker
 * callback lands here. Success callbacks write through the DAOs with the app's content resolver,
 * then post a bundle under a notification name with code 1048579. Failure callbacks post the same
 * name with 1048580, and the publish, comment and praise failures first show a toast. Topic rows
 * are stored as a TimeRange whose start is the topic id and whose end is the version.
 */
package com.normevex.jiochatapp.core.worker.social;

import android.content.ContentResolver;
import android.os.Bundle;

import com.dalnetix.cinclient.brokers.social.SocialContentBroker;
import com.dalnetix.cinclient.brokers.social.SocialContentBroker.SocialContentListener;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;
import app.core.AppContextHolder;
import com.normevex.jiochatapp.core.worker.WorkerUtil;
import com.normevex.jiochatapp.database.dao.social.SocialCommentDAO;
import com.normevex.jiochatapp.database.dao.social.SocialTopicDAO;
import com.normevex.jiochatapp.database.dao.social.SocialTopicInfoDAO;
import com.normevex.jiochatapp.model.social.SocialComment;
import sync.record.TimeRange;
import com.normevex.jiochatapp.service.CoreService;

public class SocialContentWorker extends SocialContentBroker implements SocialContentBroker.SocialContentListener {

	public SocialContentWorker() {
		super();
		// Passing this as the listener makes the broker deliver its results back to the overrides
		// below.
		this.init(AppContextHolder.instance.syncTask, this);
	}
	
	@Override
	public void onPublishOk(long topicId, long index, long version, Object state) {
		ContentResolver resolver = AppContextHolder.instance.getContext().getContentResolver();
		// The transaction state is the message id string given when the topic was published, so
		// the cast must match what the sender stored.
		String messageId = (String) state;

		// TimeRange serves as the topic row, with start holding the topic id and end holding the
		// version.
		TimeRange topic = new TimeRange();
		topic.start = topicId;
		topic.end = version;
		SocialTopicDAO.insert(resolver, topic);
		// Finds the pending topic info row by the local message id and stores status 2 together
		// with the server's topic id, index and version.
		SocialTopicInfoDAO.updateStatus(resolver, messageId, 2,topicId, index, version);
		
		Bundle bundle = new Bundle();
		bundle.putString("message_id", messageId);
		// topic.start holds the same value as topicId.
		bundle.putLong("TOPIC_ID", topic.start);
		bundle.putLong("index", index);
		CoreService.sendToMain("NOTIFY_SOCIAL_SEND_TOPIC", 1048579, bundle);
	}

	@Override
	public void onPublishTopicFailed(CinTransaction transaction) {
		WorkerUtil.showToast(this.getErrMsg(transaction), transaction);
		
		// The failure path recovers the same message id from the transaction state, so the pending
		// row can be marked failed.
		String messageId = (String) transaction.getStateObject();
		ContentResolver resolver = AppContextHolder.instance.getContext().getContentResolver();
		SocialTopicInfoDAO.updateStatusForSendFailed(resolver, messageId);
		
		Bundle bundle = new Bundle();
		bundle.putString("message_id", messageId);
		CoreService.sendToMain("NOTIFY_SOCIAL_SEND_TOPIC", 1048580, bundle);
	}

	@Override
	public void onCommentOk(long topicId, long commentId, long dateTime, long version, CinTransaction transaction) {
		SocialComment comment = new SocialComment();
		comment.commentId = commentId;
		comment.dateTime = dateTime;
		comment.topicId = topicId;
		// The callback does not carry the comment text, so the code re-parses the body of the
		// original request to recover it.
		CinMessage msg = CinHelper.parseMsgFromBody(transaction.request().getBody());
		comment.content = msg.getBody().getString();
		// This device sent the comment, so the sender is the active user.
		comment.from = AppContextHolder.instance.getActiveUser().userId;
		// The recipient is read from request header 18 as a 64-bit value.
		comment.to = transaction.request().getHeader((byte) 18).getInt64();
		comment.isRead = true;
		
		ContentResolver resolver = AppContextHolder.instance.getContext().getContentResolver();
		SocialCommentDAO.insert(resolver, comment);
		// Storing the server's new version in both topic tables means a later list sync in
		// SocialListWorker finds equal versions and leaves the topic as it is.
		SocialTopicDAO.update(resolver, topicId, version);
		SocialTopicInfoDAO.updateStatus(resolver, topicId, version);
		
		Bundle bundle = new Bundle();
		bundle.putLong("TOPIC_ID", comment.topicId);
		bundle.putLong("KEY", comment.commentId);
		CoreService.sendToMain("NOTIFY_SOCIAL_SEND_COMMENT", 1048579, bundle);
	}

	@Override
	public void onPublishCommentFailed(long topicId, CinTransaction transaction) {
		WorkerUtil.showToast(this.getErrMsg(transaction), transaction);
		
		Bundle bundle = new Bundle();
		bundle.putLong("TOPIC_ID", topicId);
		CoreService.sendToMain("NOTIFY_SOCIAL_SEND_COMMENT", 1048580, bundle);
	}

	@Override
	public void onPraiseOk(long praiseId, long topicId, long dateTime, long version, CinTransaction transaction) {
		long user = AppContextHolder.instance.getActiveUser().userId;
		ContentResolver resolver = AppContextHolder.instance.getContext().getContentResolver();
		// Praises are stored through SocialCommentDAO, keyed by praiseId, alongside comments.
		SocialCommentDAO.insertPraise(resolver, praiseId, topicId, user, dateTime);
		SocialTopicDAO.update(resolver, topicId, version);
		SocialTopicInfoDAO.updateStatus(resolver, topicId, version);
		
		Bundle bundle = new Bundle();
		bundle.putLong("TOPIC_ID", topicId);
		bundle.putLong("KEY", praiseId);
		CoreService.sendToMain("NOTIFY_SOCIAL_SEND_PRAISE", 1048579, bundle);
	}

	@Override
	public void onPublicPraiseFailed(long topicId, CinTransaction transaction) {
		WorkerUtil.showToast(this.getErrMsg(transaction), transaction);
		
		Bundle bundle = new Bundle();
		bundle.putLong("TOPIC_ID", topicId);
		CoreService.sendToMain("NOTIFY_SOCIAL_SEND_PRAISE", 1048580, bundle);
	}

	@Override
	public void onDeleteTopicOk(long topicId) {
		ContentResolver resolver = AppContextHolder.instance.getContext().getContentResolver();
		// Deleting a topic clears its topic row, its info row, and all of its comments and
		// praises.
		SocialTopicDAO.delete(resolver, topicId);
		SocialTopicInfoDAO.delete(resolver, topicId);
		SocialCommentDAO.deleteTopic(resolver, topicId);
		
		Bundle bundle = new Bundle();
		bundle.putLong("TOPIC_ID", topicId);
		CoreService.sendToMain("NOTIFY_SOCIAL_DELETE_TOPIC", 1048579, bundle);
	}

	@Override
	public void onDeleteTopicFailed(long topicId, CinTransaction transaction) {
		// Unlike the publish, comment and praise failures, delete failures show no toast and
		// change no tables.
		Bundle bundle = new Bundle();
		bundle.putLong("TOPIC_ID", topicId);
		CoreService.sendToMain("NOTIFY_SOCIAL_DELETE_TOPIC", 1048580, bundle);
	}

	@Override
	public void onDeleteCommentOk(long topicId, long conmmentId, long version) {
		ContentResolver resolver = AppContextHolder.instance.getContext().getContentResolver();
		SocialCommentDAO.delete(resolver, topicId, conmmentId);
		SocialTopicDAO.update(resolver, topicId, version);
		SocialTopicInfoDAO.updateStatus(resolver, topicId, version);
		
		Bundle bundle = new Bundle();
		bundle.putLong("TOPIC_ID", topicId);
		bundle.putLong("KEY", conmmentId);
		CoreService.sendToMain("NOTIFY_SOCIAL_DELETE_COMMENT", 1048579, bundle);	
	}

	@Override
	public void onDeleteCommentFailed(long topicId, long conmmentId, CinTransaction transaction) {
		Bundle bundle = new Bundle();
		bundle.putLong("TOPIC_ID", topicId);
		bundle.putLong("KEY", conmmentId);
		CoreService.sendToMain("NOTIFY_SOCIAL_DELETE_COMMENT", 1048580, bundle);
		
	}

	@Override
	public void onDeletePraiseOk(long topicId, long praiseId, long version) {
		ContentResolver resolver = AppContextHolder.instance.getContext().getContentResolver();
		// Praise deletion uses the same comment delete as onDeleteCommentOk because praises are
		// kept in the comment table.
		SocialCommentDAO.delete(resolver, topicId, praiseId);
		SocialTopicDAO.update(resolver, topicId, version);
		SocialTopicInfoDAO.updateStatus(resolver, topicId, version);
		
		Bundle bundle = new Bundle();
		bundle.putLong("TOPIC_ID", topicId);
		bundle.putLong("KEY", praiseId);
		CoreService.sendToMain("NOTIFY_SOCIAL_DELETE_PRAISE", 1048579, bundle);	
	}

	@Override
	public void onDeletePraiseFailed(long topicId, long praiseId, CinTransaction transaction) {
		Bundle bundle = new Bundle();
		bundle.putLong("TOPIC_ID", topicId);
		bundle.putLong("KEY", praiseId);
		CoreService.sendToMain("NOTIFY_SOCIAL_DELETE_PRAISE", 1048580, bundle);
		
	}

}
