/*
 * Decodes notification requests by their Event value and forwards each one to a callback on the
 * CinClientEvent given at construction, while logoff has its own entry point. Most cases read
 * fixed header types straight from the request. Others parse one or more bodies into nested
 * CinMessages with CinHelper.parseMsgFromBody and read headers from those. Blacklist and
 * contact-list notifications go to helpers that may call the event once per item, once, or not at
 * all. Unknown Event values are ignored.
 */
package com.dalnetix.cinclient.reqreceived;

import com.dalnetix.cinclient.CinClientEvent;
import com.dalnetix.cinclient.entity.ConversionInfo;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinHelper;

import java.util.ArrayList;

public class NotifyReceived {
	private CinClientEvent event;

	public NotifyReceived(CinClientEvent event) {
		this.event = event;
	}

	public void receive(CinRequest req) {
		// This local int shadows the field, which is why every call below goes through this.event.
		int event = (int) req.Event.getInt64();
		switch (event) {
		case 5:
			long flagValue1 = req.getHeader((byte) 21).getInt64();
			CinMessage mySelf = CinHelper.parseMsgFromBody(req.getBody());
			long userId = mySelf.getHeader((byte) 1).getInt64();
			String userName = mySelf.getHeader((byte) 2).getString();
			String greeting = null;
			// The greeting is optional and stays null when the nested message has no header 3.
			if (mySelf.getHeader((byte) 3) != null) {
				greeting = mySelf.getHeader((byte) 3).getString();
			}
			this.event.reverseContactChanged(flagValue1, userId, userName,
					greeting);
			break;

		case 26:
			String fileId = req.getHeader((byte) 21)
					.getString();
			byte[] data = req.getBody().getValue();
			this.event.selfAvatarChanged(fileId, data);
			break;

		case 25:
			this.event.onPCUploadContactNotify();
			break;
		case 28:
			this.event.onPCOfflineUploadContactNotify();
			break;
		case 29:
			this.event.onPCCancelUploadContactNotify();
			break;

		case 16:
			// The flag is true only when the first byte of header 19 is 1; any other first byte
			// gives false.
			this.event
					.onMessagePreviewChanged(req.getHeader((byte) 19)
							.getValue()[0] == 1);
			break;

		case 9:
			this.event.onSetLastSeenChanged(req
					.getHeader((byte) 19).getValue()[0] == 1);
			break;

		case 8:
			CinMessage autoDlMsgParam = CinHelper.parseMsgFromBody(req
					.getBody());
			int autoDownloadType = (int) autoDlMsgParam
					.getHeader((byte) 10).getInt64();
			// Header 10 chooses which setting the first byte of header 18 applies to; any value
			// other than 1 or 2 fires no callback.
			if (autoDownloadType == 1) {
				this.event.onSetReceiveContentChanged(autoDlMsgParam
						.getHeader((byte) 18).getValue()[0] == 1);
			} else if (autoDownloadType == 2) {
				this.event.onSetReceiveFriendChanged(autoDlMsgParam
						.getHeader((byte) 18).getValue()[0] == 1);
			}
			break;

		case 7:
			CinHeader hdDND = req.getHeader((byte) 10);
			boolean isEnabledParam = ((int) hdDND.getInt64() == 1);
			long startTime = -1;
			long endTime = -1;
			CinHeader hdStartTime = null;
			CinHeader hdEndTime = null;

			// When DND is off both times stay -1; when it is on, headers 6 and 12 must both be
			// present.
			if (isEnabledParam) {
				// init headers
				hdStartTime = req.getHeader((byte) 6);
				hdEndTime = req.getHeader((byte) 12);
				// init values
				startTime = hdStartTime.getInt64();
				endTime = hdEndTime.getInt64();
			}
			this.event.onDNDSettingChanged(isEnabledParam, startTime, endTime);
			break;

		case 4:
			CinMessage mySelf1 = CinHelper.parseMsgFromBody(req.getBody());

			long action = mySelf1.getHeader((byte) 1).getInt64();
			// Action 1 sets a favorite and is the only case that reads the body content and the
			// header 3 timestamp; otherwise they stay null and 0.
			boolean isSetFavorite = action == 1;
			long msgId = mySelf1.getHeader((byte) 2)
					.getInt64();

			byte[] msgContent = null;
			if (isSetFavorite)
				msgContent = mySelf1.getBody().getValue();
			long timestamp = 0;
			if (isSetFavorite)
				timestamp = mySelf1.getHeader((byte) 3)
						.getInt64();

			this.event.onFavoriteMsgChanged(isSetFavorite, msgId, timestamp,
					msgContent);
			break;

		case 20:
			long flag2 = req.getHeader((byte) 21)
					.getInt64();
			ArrayList<CinBody> bodys1 = req.getBodys();

			this.event.onFavoriteContactChanged(flag2, bodys1);
			break;
		case 2:
			long flag3 = req.getHeader((byte) 21).getInt64();
			ArrayList<Long> addContactList = new ArrayList<Long>();
			ArrayList<CinMessage> modifyContactList = new ArrayList<CinMessage>();
			ArrayList<Long> deleteContactList = new ArrayList<Long>();
			ArrayList<CinBody> bodys2 = req.getBodys();
			// Each body is one contact entry. Action 0 deletes. Any other action, for example 2,
			// adds the id and its nested message, so the add and modify lists stay index-aligned.
			for (CinBody bd2 : bodys2) {
				CinMessage tmp = CinHelper.parseMsgFromBody(bd2);
				long userId2 = tmp.getHeader((byte) 1).getInt64();
				int action2 = (int) tmp.getHeader((byte) 2).getInt64();
				if (action2 == 0)
					deleteContactList.add(userId2);
				else {
					addContactList.add(userId2);
					modifyContactList.add(CinHelper.parseMsgFromBody(tmp
							.getBody()));
				}

			}
			this.event.onContactListChanged(flag3, addContactList,
					modifyContactList, deleteContactList);
			break;

		case 42:
			long userId4 = req.getHeader((byte) 1).getInt64();
			long uptValue = req.getHeader((byte) 24)
					.getInt64();
			this.event.onUserProfileChanged(userId4, uptValue);
			break;

		case 12:
			long uid = req.From.getInt64();
			boolean onlineOrOffline;
			long lastseen = 0;
			// The presence of header 6 marks the user offline with that last-seen value; its
			// absence means online with last-seen 0.
			if (req.containsHeader((byte) 6)) {
				onlineOrOffline = false;
				lastseen = req.getHeader((byte) 6).getInt64();
			} else
				onlineOrOffline = true;
			this.event.onClientStatusChanged(uid, onlineOrOffline, lastseen);
			break;

		case 32:
			long publicId = req.getHeader((byte) 1).getInt64();
			boolean isSetFocus = req
					.getHeader((byte) 10).getInt64() == 1;
			this.event.onPublicSetFocus(publicId, isSetFocus);
			break;

		case 21:
			long flag4 = req.getHeader((byte) 21)
					.getInt64();
			this.event.onPhoneBookChanged(flag4);
			break;
		case 37:
			long value       = 0l;
			if(req.containsHeader((byte) 19)){
				value    = (req.getHeader((byte) 19)).getInt64();
			}			
			// Any nonzero value enables the setting; a missing header 19 disables it.
			boolean isCHecked = (value != 0);
			
			this.event.onMessaageReadReplyChange(isCHecked);
			break;
		case 11:
			long serverMessageId = (req.getHeader((byte) 1)).getInt64();
			long groupId = (req.getHeader((byte) 2)).getInt64();
			String mediaType = (req.getHeader((byte) 23)).getString();
			String callDuration = (req.getHeader((byte) 11)).getString();
			long timeStamp = (req.getHeader((byte) 10)).getInt64();
			
			this.event.onMissedCall(serverMessageId, groupId, timeStamp, mediaType, callDuration);
			break;
		case 35:
			ArrayList<CinBody> bodyList = req.getBodys();
			ArrayList<ConversionInfo> fromIdListAndServerMsgIdArrayParam = new ArrayList<ConversionInfo>();
			for (CinBody body1 : bodyList) {
				ConversionInfo conversionInfo = new ConversionInfo();
				CinMessage msg = CinHelper.parseMsgFromBody(body1);
				long uidC = msg.getHeader((byte) 1)
						.getInt64();
				long unreadCount = msg.getHeader(
						(byte) 2).getInt64();
				long maxMsgIndex = msg.getHeader(
						(byte) 3).getInt64();
				conversionInfo.peerId = uidC;
				// The 64-bit unread count is cast to int.
				conversionInfo.unreadCount = (int) unreadCount;
				conversionInfo.maxMsgIndex = maxMsgIndex;
				fromIdListAndServerMsgIdArrayParam.add(conversionInfo);

			}

			this.event.onNotifyReadReply(fromIdListAndServerMsgIdArrayParam);
			break;

		case 13:
			long quotaLimit = req.getHeader((byte) 18)
					.getInt64();
			long freeSmsQuotaUsed = req.getHeader((byte) 22).getInt64();
			this.event.onFreeSmsQuotaChange(quotaLimit, freeSmsQuotaUsed);
			break;		

		case 3:
			handleBlacklist(req);
			break;

		case 17:
			handleContactNotify(req);
			break;
		
		}
	}

	/**
	 * Action 2 fires one callback with user id -1 and null names. Actions 1 and 0 fire once per
	 * listed item. Any other action parses the items but fires nothing.
	 */
	private void handleBlacklist(CinRequest req) {
		long flagValue = req.getHeader((byte) 21).getInt64();
		byte[] bodyData = req.getBody().getValue();
		CinMessage blackListRes = CinMessageReader.parse(bodyData);
		int action = (int) blackListRes.getHeader((byte) 10)
				.getInt64();

		if (action == 2) {
			this.event.blacklistChanged(true, flagValue, true, -1l, null, null);
		} else {		
			for (CinBody bd : blackListRes.getBodys()) {
				CinMessage blackListItem = CinHelper.parseMsgFromBody(bd);
				long userId = blackListItem.getHeader((byte) 1)
						.getInt64();
				String userName = blackListItem.getHeader((byte) 2)
						.getString();
				String imgLastModTs = blackListItem.getHeader(
						(byte) 3).getString();
				
				if (action == 1) { // 1:add					
					this.event.blacklistChanged(false, flagValue, true, userId,
							userName, imgLastModTs);
				} else if (action == 0) { // 0:delete					
					this.event.blacklistChanged(false, flagValue, false,
							userId, userName, imgLastModTs);
				}
			}
		}
	}

	private void handleContactNotify(CinRequest req) {
		// Service type 1 fires a single notify; type 0 collects contacts; any other type, or a
		// missing header 10, does nothing.
		if (req == null || !req.containsHeader((byte) 10)) {
			return;
		}
		long serviceType = req.getHeader((byte) 10).getInt64();
		if (serviceType == 1l) {
			this.event.onGetUserIdNotify();
		} else if (serviceType == 0l) { 
			ArrayList<Long> userIds = new ArrayList<Long>();
			ArrayList<String> userNames = new ArrayList<String>();
			ArrayList<String> accountTags = new ArrayList<String>();
			ArrayList<CinBody> bodys = req.getBodys();
			for (CinBody bd : bodys) {
				CinMessage msg = CinHelper.parseMsgFromBody(bd);
				if (msg.containsHeader((byte) 1)
						&& msg.containsHeader((byte) 2)) {
					long userId = msg.getHeader((byte) 1).getInt64();
					String userName = msg.getHeader((byte) 2)
							.getString();
					String accountTag = null;
					if (msg.containsHeader((byte) 3)) {
						accountTag = msg.getHeader((byte) 3)
								.getString();
					}
					// An entry is kept only with a non-empty name, a positive id and an id not yet
					// collected, so bodies with ids 5, 5, 0 yield just the first 5. An absent tag
					// adds "" so the three lists stay the same length.
					if (userName != null && userName.length() > 0
							&& userId > 0 && userIds.contains(userId) == false) {
						userNames.add(userName);
						userIds.add(userId);
						if (accountTag != null) {
							accountTags.add(accountTag);
						} else {
							accountTags.add("");
						}
					}
				}
			}
			// The callback fires only when at least one entry survives the filter.
			if (userIds.size() > 0) {
				this.event.onContactListNotify(userIds, userNames, accountTags);
			} else {
				userIds.clear();
				userNames.clear();
				accountTags.clear();
			}
		}
	}

	public void logoff(CinRequest req) {

		// A request without a body passes a null message to logoff.
		String msg = req.getBody() == null ? null : req.getBody().getString();
		this.event.logoff(msg);
	}
}
