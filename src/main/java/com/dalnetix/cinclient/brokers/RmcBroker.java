/*
 * Builds method-33 requests for channel lists, channel info, story checks and a token, and turns
 * method-33 responses into entity objects for an RmcBrokerListener. Each builder tags its request
 * with one of the EVENT_ constants, and both response handlers read that event back with getEvent
 * and switch on it. Channel lists become a ChannelListEntity built from each body's parsed
 * message, channel info is split by parseChannelContent into profile and content parts, and story
 * checks rebuild a ContentInfo from page bodies plus ids stored in the request headers.
 * Transactions whose request method is not 33 reach no listener.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cinclient.entity.ChannelContentEntity;
import com.dalnetix.cinclient.entity.ChannelContentInfo;
import com.dalnetix.cinclient.entity.ChannelListEntity;
import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ChannelSummaryInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.cintransaction.cinmessage.CinParseException;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;
import com.dalnetix.util.CinLog;

import java.util.ArrayList;
import java.util.List;

public class RmcBroker extends BaseBroker {
	/**
	 * Event numbers passed to getRequest and matched in the response switches; only list, info,
	 * like and check-story have cases there, so 0x03 and 0x55 results reach no listener.
	 */
	public static final byte EVENT_RMC_CHANNEL_LIST = 0x01;
	public static final byte EVENT_RMC_CHANNEL_INFO = 0x02;
	public static final byte EVENT_RMC_CHANNEL_NOTIFICATION = 0x03;
	public static final byte EVENT_RMC_LIKE_INFO = 0x04;
	public static final byte EVENT_RMC_CHECK_STORY = 0x05;
	public static final byte EVENT_RMC_GET_CEPH_TOKEN = 0x55;
	
	/**
	 * The response returns the server's version in the same header 0x15, which onResponseOk stores
	 * on the entity.
	 */
	public static CinRequest requestchannellist(long uid, long channelListVersion) {
		CinRequest req = getRequest((byte) 33, EVENT_RMC_CHANNEL_LIST);
		addHeader(req, (byte)0x01, uid);
		addHeader(req, (byte)0x15, channelListVersion);
		return req;
	}
	
	/**
	 * Adds no headers of its own beyond what getRequest sets.
	 */
	public static CinRequest getTokenForRMCStreaming()
	{
		CinRequest req = getRequest((byte) 33, EVENT_RMC_GET_CEPH_TOKEN);
		return req;
	}	
	
	/**
	 * onResponseOk reads contentId from header 0x16 and channelId from 0x02 of this request to
	 * build its result, so both headers must stay on the request.
	 */
	public static CinRequest requestCheckStory(long uid, long channelId, long contentId) {
		CinRequest req = getRequest((byte) 33, EVENT_RMC_CHECK_STORY);
		addHeader(req, (byte)0x01, uid);
		addHeader(req, (byte)0x16, contentId);
		addHeader(req, (byte)0x02, channelId);
		return req;
	}	
	
	
	public static CinRequest requestChannelInfo(long uid, long channelId, long version, long phash) {
		CinRequest req = getRequest((byte) 33, EVENT_RMC_CHANNEL_INFO);
		addHeader(req, (byte)0x01, uid);
		addHeader(req, (byte)0x02, channelId);
		addHeader(req, (byte)0x15, version);
		addHeader(req, (byte)0x13, phash);
		return req;
	}

	@Override
	public void onRespNotOk(byte failedType, CinTransaction tran) {
		CinLog.cinLog("RmcBroker onRespNotOk failedType: " + failedType);
		
		int mc = getEvent(tran);
		
		// Every failure is logged above, but only method-33 transactions with one of four event
		// codes are passed on.
		if (tran.request().getMethod() == 33) {
			switch (mc) {
			case RmcBroker.EVENT_RMC_CHANNEL_LIST:
				((RmcBrokerListener) _listener).onRmcGetChannelListFailed(getErrMsg(tran));
				break;
			case RmcBroker.EVENT_RMC_CHANNEL_INFO:
				((RmcBrokerListener) _listener).onRmcGetChannelInfoFailed(getErrMsg(tran));
				break;
			case RmcBroker.EVENT_RMC_LIKE_INFO:
				((RmcBrokerListener) _listener).onRmcGetLikeInfoFailed(getErrMsg(tran));
				break;
			case RmcBroker.EVENT_RMC_CHECK_STORY:
				((RmcBrokerListener) _listener).onRmcStoryCheckNotOk(failedType, getErrMsg(tran));	
				break;
			}
		}		
	}
	
	@Override
	public void onResponseOk(CinTransaction tran, CinResponse res) {
		CinLog.cinLog("RmcBroker onResponseOk: res ok");
		
		int mc = getEvent(tran);
		
		if (tran.request().getMethod() == 33) {
			switch (mc) {
			case RmcBroker.EVENT_RMC_CHANNEL_LIST:
				ChannelListEntity channelList = new ChannelListEntity();
				// Header 0x15 of the response carries the server's channel list version.
				channelList.setServerChannelListVersion (res.getHeader((byte)0x15).getInt64());
				// Bodies are walked only when getBody() is non-null; a body-less response still
				// yields an entity holding just the version.
				if (res.getBody() != null) {
					for (CinBody body : res.getBodys()) {
						ChannelSummaryInfo chSummaryInfo = new ChannelSummaryInfo();
						CinMessage str = CinHelper.parseMsgFromBody(body);
						chSummaryInfo.parseFromMsg(str);
						channelList.addChSummInfo(chSummaryInfo);
					}
				}
				
				((RmcBrokerListener) _listener).onRmcGetChannelListOk(channelList);
				break;
				
			case RmcBroker.EVENT_RMC_CHANNEL_INFO:
				ChannelContentEntity channelContent = parseChannelContent(res);
				// The channel id is taken from the request's To field.
				long channelId = tran.request().To.getInt64();
				((RmcBrokerListener) _listener).onRmcGetChannelInfoOk(channelContent, channelId);
				break;
				
			case RmcBroker.EVENT_RMC_LIKE_INFO:
				long likeCount = tran.request().getHeader((byte) 0x16).
						getInt64();
				((RmcBrokerListener) _listener).onRmcGetLikeInfoOk(likeCount);
				break;
			
			case RmcBroker.EVENT_RMC_CHECK_STORY:
				// Story and channel ids come from headers 0x16 and 0x02 that requestCheckStory
				// set.
				long storyID = tran.request().getHeader((byte)0x16).getInt64();
				long cid = tran.request().getHeader((byte)0x02).getInt64();
				ContentInfo contentInfo = new ContentInfo();
				contentInfo.setContentID(storyID);
				ArrayList<PageInfo> pageInfos = new ArrayList<PageInfo>();
				// Each body becomes one PageInfo, kept in body order.
				for (CinBody body : res.getBodys()) {
					PageInfo pageInfo = new PageInfo();
					CinMessage str = CinHelper.parseMsgFromBody(body);
					pageInfo.applyHeaders(str);
					pageInfos.add(pageInfo);
				}
				contentInfo.setPageInfo(pageInfos);
				((RmcBrokerListener) _listener).onRmcStoryCheckOk(contentInfo, cid);
				break;
			}
		}
	}
	
	/**
	 * Builds a ChannelContentEntity with at most one profile and one content object: the first
	 * parsed message's header 0x01 picks the kind, then the body is parsed again with CinHelper to
	 * fill it. Bodies of the same kind feed the same object, so bodies tagged 1, 2, 2 and 7 give
	 * one profile, one content filled by two parseFromMsg calls, and the 7 is skipped. A kind with
	 * no body stays null on the entity.
	 */
	private static ChannelContentEntity parseChannelContent(CinResponse res) {
		ChannelContentEntity chContent = new ChannelContentEntity();
		ChannelProfileInfo channelProfileInfo = null;
		ChannelContentInfo channelContentInfo = null;
		
		for (CinBody body : res.getBodys()) {
			CinMessageParser parser = new CinMessageParser();
			try {
				// A null or empty parse result skips the body.
				List<CinMessage> l = parser.parse(body.getValue(), body.getValue().length);
				if (l == null || l.isEmpty())
					continue;
				
				// header 0x01 of the first message tells profile (1) from content (2)
				long event = l.get(0).getHeader((byte)0x01).getInt64();
				switch ((int)event) {
				case 1:
					if (channelProfileInfo == null)
						channelProfileInfo = new ChannelProfileInfo();
					CinMessage str = CinHelper.parseMsgFromBody(body);
					channelProfileInfo.parseFromMsg(str);
					break;
				case 2:
					if (channelContentInfo == null)
						channelContentInfo = new ChannelContentInfo();
					CinMessage str2 = CinHelper.parseMsgFromBody(body);
					channelContentInfo.parseFromMsg(str2);
					break;
				default:
					break;
				}
				
			} catch (CinParseException e) {
				// A body that fails to parse is logged and skipped while the remaining bodies are
				// still processed.
				CinLog.cinLogException(e);
			}		
		}
		chContent.setChProfileInfo(channelProfileInfo);
		chContent.setChContentInfo(channelContentInfo);
		return chContent;
	}

	/**
	 * Channel-list, channel-info and like-info failures give only an error message; the story
	 * check failure also carries the failure type.
	 */
	public interface RmcBrokerListener extends BaseBrokerListener {
		
		void onRmcGetChannelListOk(ChannelListEntity entity);
		
		void onRmcGetChannelListFailed(String errMsg);
		
		void onRmcGetChannelInfoOk(ChannelContentEntity entity, long channelId);
		
		void onRmcGetChannelInfoFailed(String errMsg);
		
		void onRmcGetLikeInfoFailed(String errMsg);
		
		void onRmcGetLikeInfoOk(long likeCount);
		
		void onRmcStoryCheckOk(ContentInfo info, long channelId);
		
		void onRmcStoryCheckNotOk(byte failType, String errMsg);
	}
}
