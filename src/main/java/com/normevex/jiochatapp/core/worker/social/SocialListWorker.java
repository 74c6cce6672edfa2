/*
 * Keeps the local topic tables in step with topic lists from the server and refreshes a topic's
 * comments. onGetListOk has two modes. A positive userId reconciles one user's topics in the topic
 * info table, and any other value reconciles the main feed in the topic table. Both modes find the
 * lowest and highest received topic ids and load the stored topics in that range. They insert
 * topics not yet stored, rewrite those whose version changed, and delete stored ones the server no
 * longer returned. Then they post a refresh with code 1048579, while failures post 1048580.
 */
package com.normevex.jiochatapp.core.worker.social;

import android.content.ContentResolver;
import android.os.Bundle;

import com.dalnetix.cinclient.brokers.social.SocialBodyUtil;
import com.dalnetix.cinclient.brokers.social.SocialListBroker;
import com.dalnetix.cinclient.brokers.social.SocialListBroker.SocialListListener;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;
import app.core.AppContextHolder;
import com.normevex.jiochatapp.database.dao.social.SocialCommentDAO;
import com.normevex.jiochatapp.database.dao.social.SocialTopicDAO;
import com.normevex.jiochatapp.database.dao.social.SocialTopicInfoDAO;
import com.normevex.jiochatapp.model.social.SocialTopic;
import com.normevex.jiochatapp.service.CoreService;
import sync.record.ChatMessageRecord;
import sync.record.TimeRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SocialListWorker extends SocialListBroker implements SocialListBroker.SocialListListener {

	public SocialListWorker() {
		super();
		this.init(AppContextHolder.instance.syncTask, this);
	}

	@Override
	public void onGetLastTopicListOk(int retCount, long version, long user_id) {
	}

	@Override
	public void onGetLastTopicListFailed(CinTransaction transaction) {
	}

	@Override
	public void onGetListOk(long userId, long topicId, ArrayList<CinBody> bodies) {
		// A userId of 0 or less selects the main feed branch.
		boolean isUserList = userId > 0;
		ContentResolver resolver = AppContextHolder.instance.getContext().getContentResolver();
		ArrayList<SocialTopic> topics = new ArrayList<SocialTopic>();
		// fromId and toId become the smallest and largest received ids, and 0 means unset. For ids
		// 30, 12 and 25, fromId is 12 and toId is 30. An empty list leaves both at 0.
		long fromId = 0;
		long toId = 0;
		for (CinBody body : bodies) {
			CinMessage msg = CinHelper.parseMsgFromBody(body);
			SocialTopic topic = new SocialTopic();
			topic.topicId = SocialListBroker.getTopicId(msg);
			topic.version = SocialListBroker.getTopicVersion(msg);
			topics.add(topic);
			if (toId < topic.topicId) {
				toId = topic.topicId;
			}
			if (fromId == 0 || fromId > topic.topicId) {
				fromId = topic.topicId;
			}
		}
		// A non-positive topicId triggers clearTop on both topic tables with the highest received
		// id before reconciling.
		if (topicId <= 0) {
			SocialTopicDAO.clearTop(resolver, toId);
			SocialTopicInfoDAO.clearTop(resolver, toId);
		}
		if (isUserList) {
			HashMap<Long, ChatMessageRecord> oldTopics = SocialTopicInfoDAO.getUserHash(resolver, userId, fromId, toId);
			for (SocialTopic topic : topics) {
				// Each matched entry is removed from the map, so after the loop only stored topics
				// in the range that the server did not return are left.
				ChatMessageRecord info = oldTopics.remove(topic.topicId);
				if (info == null) {
					SocialTopicInfoDAO.insert(resolver, topic.topicId, topic.version, 2, userId);
				} else {
					if (topic.version != info.version) {
						// A changed version is applied by deleting the old info row, keyed by the
						// record's createTime, and inserting a fresh row with status 2.
						SocialTopicInfoDAO.delete(resolver, info.createTime);
						SocialTopicInfoDAO.insert(resolver, topic.topicId, topic.version, 2, userId);
					}
				}
			}
			// Leftovers are purged from all three tables. Stored topics outside fromId..toId are
			// not touched.
			for (Map.Entry<Long, ChatMessageRecord> entry : oldTopics.entrySet()) {
				Long key = entry.getKey();
				SocialTopicDAO.delete(resolver, key);
				SocialTopicInfoDAO.delete(resolver, key);
				SocialCommentDAO.deleteTopic(resolver, key);
			}

			Bundle bundle = new Bundle();
			bundle.putLong("user_id", userId);
			CoreService.sendToMain("NOTIFY_SOCIAL_CONTENT_SINGLE_LIST_REFRESH", 1048579, bundle);
		} else {
			HashMap<Long, Long> oldTopics = SocialTopicDAO.getTopics(resolver, fromId, toId);
			for (SocialTopic topic : topics) {
				// A null result means the topic is not stored in the range.
				Long version = oldTopics.remove(topic.topicId);
				if (version == null) {
					// the topic table keeps a topic as its id (start) and version (end)
					TimeRange row = new TimeRange();
					row.start = topic.topicId;
					row.end = topic.version;
					SocialTopicDAO.insert(resolver, row);
				} else {
					// Comparing the long with the Long unboxes it, so the values are compared
					// rather than references.
					if (topic.version != version) {
						SocialTopicDAO.update(resolver, topic.topicId, topic.version);
					}
				}
			}
			for (Map.Entry<Long, Long> entry : oldTopics.entrySet()) {
				Long key = entry.getKey();
				SocialTopicDAO.delete(resolver, key);
				SocialTopicInfoDAO.delete(resolver, key);
				SocialCommentDAO.deleteTopic(resolver, key);
			}
			CoreService.sendToMain("NOTIFY_SOCIAL_CONTENT_LIST_REFRESH", 1048579);
		}
	}

	/**
	 * The failure notice follows the same userId split as onGetListOk, so each waiting list gets
	 * its answer.
	 */
	@Override
	public void onGetListFailed(long userId, long topicId, CinTransaction transaction) {
		if (userId > 0) {
			Bundle bundle = new Bundle();
			bundle.putLong("user_id", userId);
			// As on the success path, a failed per-user fetch is reported under the single list
			// notification, which wakes the per-user loader waiting for it.
			CoreService.sendToMain("NOTIFY_SOCIAL_CONTENT_SINGLE_LIST_REFRESH", 1048580, bundle);
		} else {
			CoreService.sendToMain("NOTIFY_SOCIAL_CONTENT_LIST_REFRESH", 1048580);
		}
	}

	@Override
	public void onGetInfoOk(long userId, long topicId, ArrayList<CinBody> bodies) {
		ContentResolver resolver = AppContextHolder.instance.getContext().getContentResolver();
		// clear stored comments and praises of the topic before parsing the received ones
		SocialCommentDAO.deleteTopic(resolver, topicId);
		// The parser receives topicId, so every comment and praise parsed from the bodies is
		// attached to this topic.
		SocialBodyUtil.parseSocialBody(bodies, new SocialContentGetInfoParser(topicId));

		Bundle bundle = new Bundle();
		bundle.putLong("TOPIC_ID", topicId);
		bundle.putLong("user_id", userId);
		CoreService.sendToMain("NOTIFY_SOCIAL_GET_INFO", 1048579, bundle);
	}

	@Override
	public void onGetInfoFailed(long userId, long topicId, CinTransaction transaction) {
		// Both ids are posted so the receiver can match the failure to the request it made.
		Bundle bundle = new Bundle();
		bundle.putLong("TOPIC_ID", topicId);
		bundle.putLong("user_id", userId);
		CoreService.sendToMain("NOTIFY_SOCIAL_GET_INFO", 1048580, bundle);
	}
}
