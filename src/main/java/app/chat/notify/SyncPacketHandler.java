/*
 * Turns replies and errors for outgoing Cin requests into local database writes and app-wide
 * CoreService broadcasts, and builds several of those requests with static helpers. The final
 * kind, set by the subclass, picks the branch in onResponse and onErrorResponse: 0 for groups, 1
 * for message sync, 2 for contact sync and upload, and any other value for call sessions and video
 * rooms. Each branch then switches on the request's event and reads fields from both the original
 * request and the reply. The inherited listener is cast to the module type for that kind, so kind
 * and listener must agree. Static caches on GroupEventHandler, CallLogHandler and MessageUtils are
 * read and changed across branches.
 */
package app.chat.notify;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.CinRequestHandler;
import androidx.emoji2.text.u_2;
import androidx.fragment.app.p0_2;
import androidx.lifecycle.t0_2;

import app.socket.AnalyticsTracker;
import com.dalnetix.cinclient.entity.AccountInfo;
import com.dalnetix.cinclient.entity.CalllogOfflineEntity;
import com.dalnetix.cinclient.entity.ConversionInfo;
import com.dalnetix.cinclient.entity.EntityList;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.RtmUserInfo;
import com.dalnetix.cinclient.entity.StatusSyncEntity;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.fasterxml.jackson.annotation.h0_2;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.database.dao.contact.CloudContactCopyDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.SysContact;
import com.normevex.jiochatapp.service.CoreService;

import app.emoji.DataChunk;
import app.core.AppContextHolder;
import com.dalnetix.https.ThreadPoolWrap;

import java.util.Objects;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;

import app.chat.message.MessageUtils;
import observer.ContactObserver;
import app.notify.VideoRoomResponder;
import app.notify.BackgroundTask;
import app.notify.CallLogHandler;
import notify.ContactLogSyncTask;
import app.notify.ContactSyncTask2;
import app.notify.ContactUploadTask;
import app.notify.GroupEventHandler;
import app.notify.SelfCardHandler;
import app.notify.TinyUrlHandler;
import phonetype.ScreenUtils;
import queue.QueueState;
import settings.SettingsBase;
import app.cache.CacheEntry;
import com.normevex.jiochatapp.R;

/**
 * A reply and its error for the same event are handled in parallel switches in onResponse and
 * onErrorResponse, so changing one event's fields usually means editing both places.
 */
public abstract class SyncPacketHandler
		extends CinRequestHandler {

	/**
	 * Read on every reply and error: 0 routes to handleGroupPush, 1 to handleMessagePush, 2 to the
	 * inline contact branch, and any other value to the call and video-room branch.
	 */
	public final int kind;

	public SyncPacketHandler(int type) {
		// The superclass gets the same argument 1 for every kind; only kind tells the handlers
		// apart.
		super(1);
		this.kind = type;
	}

	/**
	 * Builds a type-16 message directly rather than through createRequest. Field 2 carries the
	 * group id, 23 the subject, 10 the name and -11 memberCount, then one field 22 per id in list
	 * order; an empty list adds no field 22 and a null list throws. handleGroupPush reads field 23
	 * as the group name and field -11 as the add-member rights, and the video-room create branch
	 * reads field 23 and the 22 fields the same way.
	 */
	public static CinMessage buildGroupRequest(long groupId, String groupName, String subject, ArrayList<Long> memberIds,
			int memberCount) {
		CinMessage msg = new CinMessage((byte) 16);
		msg.addHeader(new CinHeader((byte) 2, groupId));
		msg.addHeader(new CinHeader((byte) 23, subject));
		msg.addHeader(new CinHeader((byte) 10, groupName));
		msg.addHeader(new CinHeader((byte) -11, memberCount));

		Iterator memberIdsIterator = memberIds.iterator();

		while (memberIdsIterator.hasNext()) {
			long mid = ((Long) memberIdsIterator.next()).longValue();

			// Each id is unboxed and boxed again, so the header always gets a primitive long; a
			// null element in the list throws at the cast above.
			msg.addHeader(new CinHeader((byte) 22, Long.valueOf(mid).longValue()));
		}

		return msg;
	}

	/**
	 * Pages contact sync: handleContactSync calls this with the next page number as groupId and a
	 * contact version as the second value. Field 18 always carries the page number; field 21 is
	 * added only when the page is 0, so page 0 would send 18=0 and 21=version while page 1 sends
	 * only 18=1. createRequest gets 2, the same number the contact branch of onResponse tests
	 * before calling handleContactSync.
	 */
	public static CinMessage buildSessionRequest(int groupId, long conversationPeerId) {
		CinMessage msg = CinRequestHandler.createRequest(2L, (byte) 26);

		if (groupId == 0) {
			msg.addHeader(new CinHeader((byte) 21, conversationPeerId));
		}

		msg.addHeader(new CinHeader((byte) 18, groupId));
		return msg;
	}

	/**
	 * Packs one blob per conversation, each a nested type-2 message: field 1 peer id, field 2
	 * offline read count, and field 3 the last offline read sequence only when it is above 0.
	 * Example: peer 42 with count 3 and sequence 0 gives a blob holding fields 1 and 2 only. An
	 * empty list yields a request with no blobs; createRequest gets 3, the number
	 * handleMessagePush's conversation case switches on.
	 */
	public static CinMessage buildConversionListRequest(List<ConversionInfo> conversations) {
		CinMessage msg = CinRequestHandler.createRequest(3L, (byte) 2);

		ArrayList contactList = new ArrayList();
		Iterator iterator = conversations.iterator();

		while (iterator.hasNext()) {
			ConversionInfo con = (ConversionInfo) iterator.next();
			CinMessage contactInfoTlv = new CinMessage((byte) 2);

			contactInfoTlv.addHeader(new CinHeader((byte) 1, con.peerId));
			contactInfoTlv.addHeader(new CinHeader((byte) 2, (long) con.offlineReadCount));
			if (con.offlineReadLastSeq > 0L) {
				contactInfoTlv.addHeader(new CinHeader((byte) 3, con.offlineReadLastSeq));
			}

			CinBody tlv2 = new CinBody(contactInfoTlv.toBytes(), (byte) -1);

			contactList.add(tlv2);
		}

		msg.addBlobs(contactList);
		return msg;
	}

	/**
	 * Starts from buildBaseRequest, so field 29 is 4. The fixed "1.0" strings go into fields 21,
	 * 50, 51 and, when not a mobile pin, 27 and 28. Birthday is added only when non-empty and
	 * keeps its last 253 bytes if over 255; location keeps its first 253 bytes. With isMobilePin
	 * true the portrait blob, gender, location and fields 27 and 28 are all left out.
	 */
	public static CinMessage buildProfileRequest(String pinHash, long userId, long portraitId, String fullName,
			String portrait64, String displayName, String usernameHash, boolean isMobilePin, String dob,
			String gender, String location, String birthday) {
		CinMessage msg = buildBaseRequest(12L);

		msg.addHeader(new CinHeader((byte) 1, userId));
		// The pin hash string is turned into bytes by CinHelper.toByteArray before sending, as
		// buildTimedRequest does with its session hash.
		msg.addHeader(new CinHeader((byte) 18, CinHelper.toByteArray(pinHash)));
		msg.addHeader(new CinHeader((byte) 22, portraitId));
		msg.addHeader(new CinHeader((byte) 10, dob));
		msg.addHeader(new CinHeader((byte) 12, fullName));
		msg.addHeader(new CinHeader((byte) 21, "1.0"));
		msg.addHeader(new CinHeader((byte) 48, displayName));
		msg.addHeader(new CinHeader((byte) 50, "1.0"));
		msg.addHeader(new CinHeader((byte) 49, usernameHash));
		msg.addHeader(new CinHeader((byte) 51, "1.0"));
		if ((birthday != null) && (birthday.length() > 0)) {
			birthday = truncateUtf8(birthday, false);
			msg.addHeader(new CinHeader((byte) 31, birthday));
		}
		if (!isMobilePin) {
			if (portrait64 != null) {
				// The portrait travels as a blob, not a header, encoded with String.getBytes() and
				// so the platform default charset; a null portrait adds no blob while the other
				// fields are still sent.
				CinBody portraitTlv = new CinBody(portrait64.getBytes(), (byte) -1);
				msg.addBlob(portraitTlv);
			}
			msg.addHeader(new CinHeader((byte) 27, "1.0"));
			msg.addHeader(new CinHeader((byte) 28, "1.0"));
			msg.addHeader(new CinHeader((byte) 11, gender));
			location = truncateUtf8(location, true);
			msg.addHeader(new CinHeader((byte) 25, location));
		}
		return msg;
	}

	/**
	 * Field 29 is 7 for a delete and 6 otherwise, and mailId goes to createRequest as its first
	 * argument. The call branches of onResponse and onErrorResponse return early on event 20 when
	 * field 29 is 6 or 7.
	 */
	public static CinMessage buildFlaggedRequest(long mailId, boolean isDelete) {
		CinMessage msg = CinRequestHandler.createRequest(mailId, (byte) 28);

		if (isDelete) {
			msg.addHeader(new CinHeader((byte) 29, 7L));
		} else {
			msg.addHeader(new CinHeader((byte) 29, 6L));
		}

		return msg;
	}

	/**
	 * Asks for one peer's unread messages. Field 19=1 is added only when isOnline; inside the
	 * nested body, field 2 is left out for any negative unreadSeq, so -1 means no start sequence.
	 * handleMessagePush calls this with isOnline true and an offset capped at 200, and
	 * createRequest gets 4, the case whose handler turns field 19 into the duplicate flag.
	 */
	public static CinMessage buildUnreadRequest(boolean isOnline, long peerId, long unreadSeq, int offsetType) {
		CinMessage msg = CinRequestHandler.createRequest(4L, (byte) 2);

		if (isOnline) {
			msg.addHeader(new CinHeader((byte) 19, 1L));
		}

		CinMessage contactInfoTlv = new CinMessage((byte) 2);

		contactInfoTlv.addHeader(new CinHeader((byte) 1, peerId));
		if (unreadSeq >= 0L) {
			contactInfoTlv.addHeader(new CinHeader((byte) 2, unreadSeq));
		}

		contactInfoTlv.addHeader(new CinHeader((byte) 3, offsetType));

		msg.addBody(contactInfoTlv.toBytes());

		return msg;
	}

	/**
	 * Same field 29 value of 4 as buildBaseRequest, plus peer id, session hash bytes in field 18,
	 * update counter in 19 and sequence in 2. createRequest gets 20; in the call branch, event 20
	 * with field 29 of 4 falls through to the generic path, which reads field 18 as a session key.
	 */
	public static CinMessage buildTimedRequest(long peerId, long unreadSeq, long updateCounter, String sessionHash) {
		CinMessage msg = CinRequestHandler.createRequest(20L, (byte) 28);

		msg.addHeader(new CinHeader((byte) 1, peerId));
		msg.addHeader(new CinHeader((byte) 18, CinHelper.toByteArray(sessionHash)));
		msg.addHeader(new CinHeader((byte) 29, 4L));
		msg.addHeader(new CinHeader((byte) 19, updateCounter));
		msg.addHeader(new CinHeader((byte) 2, unreadSeq));
		return msg;
	}

	/**
	 * Shared start for requests whose field 29 is 4; buildProfileRequest builds on it with 12.
	 */
	public static CinMessage buildBaseRequest(long mailId) {
		CinMessage msg = CinRequestHandler.createRequest(mailId, (byte) 28);

		msg.addHeader(new CinHeader((byte) 29, 4L));
		return msg;
	}

	/**
	 * Cuts strings longer than 255 UTF-8 bytes down to 253 bytes, keeping either the start or the tail.
	 */
	public static final String truncateUtf8(String str, boolean fromBeginning) {
		// A null string comes back null. If the UTF-8 charset were unavailable, the exception is
		// swallowed and the string is returned uncut. A string of exactly 255 bytes is kept whole;
		// only 256 or more triggers the cut to 253.
		if (str != null) {
			try {
				byte[] arr = str.getBytes("UTF-8");

				if (arr.length > 255) {
					// Bytes over the limit are cut at a fixed 253-byte length, so a multi-byte
					// UTF-8 character can be split at the cut; the String decoder replaces the
					// broken tail bytes. Example: a 300-byte string keeps bytes 0..252 from the
					// start, or bytes 47..299 for the tail.
					str = fromBeginning ? new String(arr, 0, 253, "UTF-8") : new String(arr, arr.length - 253, 253, "UTF-8");
				}
			} catch (UnsupportedEncodingException unsupportedencodingexception) {
			}
		}

		return str;
	}

	/**
	 * Requests group details: field 2 is the group id and field 21 the locally stored version. The
	 * group-list case of handleGroupPush sends the stored version for changed groups and 0 for
	 * groups it has just inserted; createRequest gets 4, the number of the case that stores the
	 * returned details.
	 */
	public static CinMessage buildVersionRequest(long requestId, long headerMode) {
		CinMessage msg = CinRequestHandler.createRequest(4L, (byte) 16);

		msg.addHeader(new CinHeader((byte) 2, requestId));
		msg.addHeader(new CinHeader((byte) 21, headerMode));
		return msg;
	}

	/**
	 * Group replies. groupId is read from request field 2 for every case, although creation (case
	 * 0) takes its id from the reply. Most cases write through GroupDAO, GroupMappingDAO or
	 * SessionDAO and then broadcast; cases 7, 22, 23, 33 and 34 hand the values to the
	 * GroupEventHandler listener instead.
	 */
	private void handleGroupPush(CinTransaction req, CinResponse resp) {
		long groupId = CinRequestHandler.getLongHeader(req.request, (byte) 2);
		int eventType = CinRequestHandler.getEvent(req);
		CinMessage reqBody = req.request;

		switch (eventType) {
			// Creation reply: the server supplies the id (reply field 18), max size (19), version
			// (21) and invite link (22), while the name and member ids come from the request. A
			// reply without field -11 gives rights 0.
			case 0: {
				long newGroupId = CinRequestHandler.getLongHeader(resp, (byte) 18);
				int maxCount = (int) CinRequestHandler.getLongHeader(resp, (byte) 19);
				long version = CinRequestHandler.getLongHeader(resp, (byte) 21);
				String groupName = CinRequestHandler.getStringHeader(reqBody, (byte) 23);
				String inviteLink = CinRequestHandler.getStringHeader(resp, (byte) 22);
				int addMemberRights;
				if (resp.hasField((byte) -11)) {
					addMemberRights = (int) CinRequestHandler.getLongHeader(resp, (byte) -11);
				} else {
					addMemberRights = 0;
				}
				ArrayList<Long> memberIds = new ArrayList<>();
				for (CinHeader field : (ArrayList<CinHeader>) reqBody.getFields((byte) 22)) {
					memberIds.add(Long.valueOf(field.getLong()));
				}
				ContentResolver cr = AppContextHolder.instance.getContext().getContentResolver();
				RCSGroup group = new RCSGroup();
				group.groupId = newGroupId;
				group.groupMaxCount = maxCount;
				group.version = version;
				group.groupName = groupName;
				group.addMemberRights = addMemberRights;
				// getActiveUser must return a user here, because its id becomes the creator and
				// the mapping owner; case 4 falls back to 0 when there is none.
				long creatorId = group.creatorId = AppContextHolder.instance.getActiveUser().userId;
				group.msgType = 1;
				// The group row and member mapping exist before NOTIFY_GROUP_CREATED goes out, but
				// the invite link is stored and sent only after that broadcast, and the rights
				// value is written once more with updateAddMemberInGroupRights at the end.
				GroupDAO.insert(cr, group);
				GroupMappingDAO.insertBatchMessage(cr, newGroupId, creatorId, memberIds);
				GroupEventHandler.groupCache.put(newGroupId, Boolean.TRUE);
				Bundle data = new Bundle();
				data.putLong("group_id", newGroupId);
				data.putInt("can_Member_Add", addMemberRights);
				AnalyticsTracker.getInstance().logEvent(2, "Group Creation");
				CoreService.broadcast("NOTIFY_GROUP_CREATED", 1048579, data);
				GroupDAO.updateGroupInviteLink(cr, newGroupId, inviteLink);
				GroupEventHandler.sendGroupInvite(newGroupId, inviteLink);
				GroupDAO.updateAddMemberInGroupRights(cr, newGroupId, addMemberRights);
				break;
			}
			// Update reply with two exclusive paths chosen by request field -11: present means a
			// rights change, absent (-1) means a rename. Field 23 must be present either way
			// because it is read first. Example: buildGroupUpdateRequest with rights -1 sends no
			// -11, so this case renames the group and its session using the version from reply
			// field 21.
			case 1: {
				long requestId = CinRequestHandler.getLongHeader(resp, (byte) 21);
				int addMemberRights;
				if (reqBody.hasField((byte) -11)) {
					addMemberRights = (int) reqBody.getField((byte) -11).getLong();
				} else {
					addMemberRights = -1;
				}
				String newName = reqBody.getField((byte) 23).getString();
				ContentResolver userStatus = AppContextHolder.instance.getContext().getContentResolver();
				Bundle data = new Bundle();
				if (addMemberRights != -1) {
					// Rights are written only when they differ from the stored row, and only then
					// does the bundle carry can_Member_Add. The group must already be stored, as
					// the looked-up row is used without a null check.
					RCSGroup invite = GroupDAO.getGroup(AppContextHolder.instance.getContext().getContentResolver(), groupId);

					if (invite.addMemberRights != addMemberRights) {
						GroupDAO.updateAddMemberInGroupRights(userStatus, groupId, addMemberRights);
						data.putInt("can_Member_Add", addMemberRights);
					}
				} else {
					GroupDAO.updateName(userStatus, groupId, newName, requestId);
					SessionDAO.updateSessionName(userStatus, groupId, newName);
				}

				data.putLong("index", requestId);

				// The group is reloaded after the writes so the broadcast content reflects them;
				// index carries the reply version on both paths.
				RCSGroup group = GroupDAO.getGroup(AppContextHolder.instance.getContext().getContentResolver(), groupId);

				data.putLong("group_id", groupId);
				data.putSerializable("content", group);
				CoreService.broadcast("NOTIFY_GROUP_UPDATE", 1048577, data);
				break;
			}
			// Invite reply: member ids come from request fields 22. Only when there are none are
			// the request blobs parsed, taking field 1 of each; null blobs and blobs that parse to
			// null are skipped.
			case 2: {
				ArrayList<Long> groupMembers = new ArrayList<>();
				boolean isMasked = false;

				for (CinHeader maskedTlv : (ArrayList<CinHeader>) reqBody.getFields((byte) 22)) {
					groupMembers.add(Long.valueOf(maskedTlv.getLong()));

					isMasked = true;
				}

				if (!isMasked) {
					Iterator iterator = reqBody.blobs.iterator();
					while (iterator.hasNext()) {
						CinBody memberEntry = (CinBody) iterator.next();
						if (memberEntry != null) {
							CinMessage memberBody = CinMessageReader.parse(memberEntry.value);
							if (memberBody != null) {
								groupMembers.add(Long.valueOf(memberBody.getField((byte) 1).getLong()));
							}
						}
					}
				}

				// Mapping rows are added with the active user as the second argument, the same
				// role the creator id has in case 0.
				GroupMappingDAO.insertBatchMessage(AppContextHolder.instance.getContext().getContentResolver(), groupId,
						AppContextHolder.instance.getActiveUser().userId, groupMembers);

				Bundle data = new Bundle();
				data.putLong("group_id", groupId);
				CoreService.broadcast("NOTIFY_GROUP_MEMBER_INVITE", 1048579, data);
				break;
			}
			// A request blob means one member was removed, its id in the blob's field 1. No blob
			// means the local user left: the group row and its mappings are deleted, then the
			// session and its chat_<sessionId> message table if a session exists, and the id
			// leaves groupCache.
			case 3: {
				if (reqBody.getBlob() != null) {
					CinHeader fieldMemberId = reqBody.getBlob();
					long memberId = CinRequestHandler.getLongHeader(CinMessageReader.parse(fieldMemberId.value), (byte) 1);

					GroupMappingDAO.delete(AppContextHolder.instance.getContext().getContentResolver(), groupId, memberId);

					Bundle data = new Bundle();
					data.putLong("group_id", groupId);
					data.putLong("user_id", memberId);
					CoreService.broadcast("NOTIFY_GROUP_KICK_USER", 1048579, data);
				} else {
					ContentResolver resolver = AppContextHolder.instance.getContext().getContentResolver();

					GroupDAO.delete(resolver, groupId);
					GroupMappingDAO.delete(resolver, groupId);

					RCSSession session = SessionDAO.getSession(resolver, groupId);
					if (session != null) {
						SessionDAO.delete(resolver, groupId);
						ProviderExecSQL.deleteVirtualMessageTable(resolver, "chat_" + session.getSessionId());
					}
					GroupEventHandler.groupCache.remove(Long.valueOf(groupId));

					Bundle data = new Bundle();
					data.putLong("group_id", groupId);
					CoreService.broadcast("NOTIFY_GROUP_QUIT", 1048579, data);
				}
				break;
			}
			// Group-details reply. Reply field 10 becomes msgType. With reply blobs, attributes
			// come from reply fields and each blob is one member; without blobs every value
			// defaults to empty or 0 and rights to 1. A version above 0 rewrites the whole group
			// and its members; version 0 only updates msgType when the group exists and the type
			// changed.
			case 4: {
				int listType = (int) CinRequestHandler.getLongHeader(resp, (byte) 10);

				ArrayList<AccountInfo> pushMembers = new ArrayList<>();
				int type;
				String portraitId;
				int groupItemCount;
				long version;
				int groupAddMemParamFlag;
				long portraitSize;
				String groupName;
				long createDate;
				if (req.response.getBlob() != null) {
					type = (int) CinRequestHandler.getLongHeader(resp, (byte) 64);
					groupName = CinRequestHandler.getStringHeader(resp, (byte) 23);
					groupItemCount = (int) CinRequestHandler.getLongHeader(resp, (byte) 19);
					createDate = CinRequestHandler.getLongHeader(resp, (byte) 22);
					version = CinRequestHandler.getLongHeader(resp, (byte) 21);
					portraitId = CinRequestHandler.getStringHeader(resp, (byte) 7);
					portraitSize = CinRequestHandler.getLongHeader(resp, (byte) 20);
					pushMembers = new ArrayList<>();
					// When the reply has blobs, a missing rights field reads as whatever CinRequestHandler.getLongHeader
					// returns for an absent field. The no-blob path uses 1.
					groupAddMemParamFlag = (int) CinRequestHandler.getLongHeader(resp, (byte) -11);

					Iterator iterator = resp.blobs.iterator();
					while (iterator.hasNext()) {
						CinHeader memberTlv = (CinBody) iterator.next();
						CinMessage memberBody = CinMessageReader.parse(memberTlv.value);
						if (memberBody != null) {
							AccountInfo member = new AccountInfo();

							// Every member carries the group type in its port field; field 1 is
							// the user id, field 2 goes to rcs_name and field 11 to mobile_num.
							member.port = type;
							if (memberBody.hasField((byte) 1)) {
								member.id = memberBody.getField((byte) 1).getLong();
							}
							if (memberBody.hasField((byte) 2)) {
								member.description = memberBody.getField((byte) 2).getString();
							}
							if (memberBody.hasField((byte) 11)) {
								member.name = memberBody.getField((byte) 11).getString();
							}
							pushMembers.add(member);
						}
					}
				} else {
					groupName = "";
					type = 0;
					portraitId = null;
					groupItemCount = 0;
					createDate = 0L;
					version = 0L;
					portraitSize = 0L;
					groupAddMemParamFlag = 1;
				}
				boolean isFromGroupLink = reqBody.hasField((byte) 24);
				GroupEventHandler handler = (GroupEventHandler) listener;
				Integer activeStatus = 1;
				if (version > 0L) {
					ContentResolver cr = AppContextHolder.instance.getContext().getContentResolver();

					RCSGroup storedGroup = GroupDAO.getGroup(cr, groupId);
					// A group not yet stored is created in memory and handed to GroupDAO.update
					// below; creatorId is filled from reply field 22.
					if (storedGroup == null) {
						storedGroup = new RCSGroup();
						storedGroup.groupId = groupId;
					}
					storedGroup.groupName = groupName;
					storedGroup.groupMaxCount = groupItemCount;
					storedGroup.creatorId = createDate;
					storedGroup.msgType = listType;
					storedGroup.version = version;
					storedGroup.portraitId = portraitId;
					storedGroup.portraitSize = portraitSize;
					storedGroup.groupType = type;
					storedGroup.addMemberRights = groupAddMemParamFlag;

					Bundle data = new Bundle();
					data.putLong("group_id", groupId);
					data.putInt("type", type);
					ArrayList<Long> readers = new ArrayList<>();
					long usrId;
					// With no signed-in user the id is 0, so no member is left out of readers.
					if (AppContextHolder.instance.getActiveUser() != null) {
						usrId = AppContextHolder.instance.getActiveUser().userId;
					} else {
						usrId = 0L;
					}
					// All members are upserted into the contact table, but the local user is left
					// out of readers, the list given to the member mapping. Example: members
					// [self, 55, 77] store three contacts and map only 55 and 77.
					for (int i = 0; i < pushMembers.size(); i++) {
						AccountInfo contact = pushMembers.get(i);
						long contactId = contact.id;

						if (usrId != contactId) {
							readers.add(Long.valueOf(contactId));
						}
						ContentValues cv = new ContentValues();

						cv.put("user_id", Long.valueOf(contactId));
						cv.put("rcs_name", contact.description);
						cv.put("active_status", activeStatus);
						if (!TextUtils.isEmpty(contact.name)) {
							cv.put("mobile_num", contact.name);
						}
						if (!RCSContactDataDAO.insertOrUpdate(AppContextHolder.instance.getContext(), cv, contactId)) {
							// queue a card request for contacts that could not be stored locally
							SelfCardHandler cardHandler = AppContextHolder.instance.coreListener.getCallModule();
							// The card request carries the contact's stored card version and
							// false; it is serialised and queued as a type-6 entry under the
							// body's key.
							CinMessage body = SelfCardHandler.buildCardRequest(contactId,
									RCSContactDataDAO.getCardVersionByUserId(cr, contactId), false);
							u_2 sender = cardHandler.loadingState;
							CacheEntry cardTask = new CacheEntry(6, body.toBytes());
							// activeStatus (1 here) travels as the packet's extra and comes back as its
							// tag: the card answer reads 1 as "in a group".
							cardTask.extra = activeStatus;
							cardTask.key = body.getKey();
							// LinkedBlockingQueue.put waits while the queue is full; if the thread
							// is interrupted, this card request is not queued and the loop goes on
							// to the next member.
							QueueState packetQueue = (QueueState) sender.b;
							try {
								((LinkedBlockingQueue) packetQueue.queue).put(cardTask);
							} catch (InterruptedException e1) {
							}
						}
					}
					// The writes follow the member loop in this order: mapping, group row, session
					// name, so the broadcasts below see refreshed rows. The group-link notice
					// follows only when the request had field 24.
					GroupMappingDAO.insertBatchGroupMembers(cr, groupId, usrId, readers);
					GroupDAO.update(cr, storedGroup);
					SessionDAO.updateSessionName(cr, groupId, groupName);

					data.putSerializable("content", storedGroup);

					CoreService.broadcast("NOTIFY_ADD_USERS_TO_DB", 1048579, data);
					CoreService.broadcast("NOTIFY_GROUP_INIT", 1048581, data);
					if (isFromGroupLink) {
						CoreService.broadcast("NOTIFY_GROUP_INIT_FOR_INVITE_VIA_GROUP_LINK", 1048581, data);
					}
				} else {
					ContentResolver cr = AppContextHolder.instance.getContext().getContentResolver();

					RCSGroup storedGroup = GroupDAO.getGroup(cr, groupId);
					// Version 0 path: nothing is written or broadcast unless the group exists and
					// its stored msgType differs from the reply's field 10; this bundle uses the
					// SESSION_TYPE key for the type.
					if ((storedGroup != null) && (listType != storedGroup.msgType)) {
						GroupDAO.updateMessageType(cr, groupId, listType);
						storedGroup.msgType = listType;
						Bundle data = new Bundle();
						data.putLong("group_id", groupId);
						data.putInt("SESSION_TYPE", type);
						data.putSerializable("content", storedGroup);
						CoreService.broadcast("NOTIFY_GROUP_INIT", 1048581, data);
						if (isFromGroupLink) {
							CoreService.broadcast("NOTIFY_GROUP_INIT_FOR_INVITE_VIA_GROUP_LINK", 1048581, data);
						}
					}
				}
				// Runs after both version paths, so every details reply marks the group in
				// groupCache.
				GroupEventHandler.groupCache.put(groupId, Boolean.TRUE);

				u_2 handler1 = handler.emojiHelper;

				handler1.a = true;
				handler1.i();

				HashMap sessionCache = GroupEventHandler.sessionCache;
				// If sessionCache holds a value for this group, that value, cast to String and
				// prefixed with Group_INVITE_, is formatted into the general_invite_link text and
				// sent as a tiny-URL request for the active user. The cache entry is left in
				// place.
				if ((sessionCache.size() > 0) && (sessionCache.containsKey(groupId))) {
					String msgStr = AppContextHolder.instance.getContext().getString(R.string.general_invite_link,
							"Group_INVITE_" + (String) sessionCache.get(Long.valueOf(groupId)));
					CinMessage msg = TinyUrlHandler.buildTinyUrlRequest(2, AppContextHolder.instance.getActiveUser().userId,
							groupId, msgStr, false);

					AppContextHolder.instance.coreListener.getTinyUrlHandler().sendTransaction(msg);
				}
				break;
			}
			// The value sent in request field 7 (see buildStatusRequest, whose createRequest gets
			// 6) is stored as the group's msgType and echoed as status in the broadcast.
			case 6: {
				int statusMask = (int) reqBody.getField((byte) 7).getLong();

				GroupDAO.updateMessageType(AppContextHolder.instance.getContext().getContentResolver(), groupId, statusMask);

				Bundle data = new Bundle();
				data.putLong("group_id", groupId);
				data.putInt("status", statusMask);
				CoreService.broadcast("NOTIFY_GROUP_UPDATE_SET", 1048579, data);
				break;
			}
			case 7: {
				// The whole reply is serialised and passed on; the error path calls the same
				// method with null content.
				byte[] content = resp.toBytes();
				((GroupEventHandler) listener).handleGroupInfoGet(req, groupId, content);
				break;
			}
			case 8: {
				Bundle data = new Bundle();
				data.putLong("group_id", groupId);
				CoreService.broadcast("NOTIFY_GROUP_ENTER", ScreenUtils.toStatus(true), data);
				break;
			}
			case 22: {
				// Portrait values come from the request (group in field 2, portrait in 7, field
				// 20) and the time from reply field 21; the error path passes the group id with
				// null, zeros and false.
				long requestId = reqBody.getField((byte) 2).getLong();
				String update = reqBody.getField((byte) 7).getString();
				long status = reqBody.getField((byte) 20).getLong();
				long time = resp.getField((byte) 21).getLong();

				((GroupEventHandler) listener).onGroupPortraitChanged(true, requestId, update, status, time);
				break;
			}
			case 23: {
				long avatarGroupId = reqBody.getField((byte) 2).getLong();
				String portraitId1 = CinRequestHandler.getStringHeader(resp, (byte) 7);
				// The reply must carry a blob; its bytes are the avatar handed to saveGroupAvatar.
				byte[] portraitBinary = resp.getBlob().value;

				((GroupEventHandler) listener).saveGroupAvatar(true, avatarGroupId, portraitId1, portraitBinary);
				break;
			}
			case 53: {
				// Reply field 1 is read and discarded; the group id comes from reply field 2, not
				// the request, and the new link from reply field 18.
				CinRequestHandler.getLongHeader(resp, (byte) 1);
				long linkGroupId = CinRequestHandler.getLongHeader(resp, (byte) 2);
				String link = CinRequestHandler.getStringHeader(resp, (byte) 18);

				AppContextHolder.instance.getContext().getContentResolver();
				GroupEventHandler.sendGroupInvite(linkGroupId, link);
				CoreService.broadcast("NOTIFY_NEW_GROUP_INVITE_LINK_AFTER_REVOKE", 1048579, null);
				break;
			}
			// Group-list sync. Request field 64, or 0 when absent, selects the stored groups to
			// compare and becomes groupType of new rows. Each reply blob describes one server
			// group keyed by its field 1, with field 2 as its version.
			case 32: {
				int blackListVer;
				if (reqBody.hasField((byte) 64)) {
					blackListVer = (int) reqBody.getField((byte) 64).getLong();
				} else {
					blackListVer = 0;
				}
				HashMap<Long, AccountInfo> serverMap = new HashMap<>();
				Iterator iterator = resp.blobs.iterator();

				while (iterator.hasNext()) {
					CinHeader entry = (CinBody) iterator.next();
					CinMessage grp = CinMessageReader.parse(entry.value);

					AccountInfo grpObj = new AccountInfo();

					// AccountInfo serves only as a carrier: size holds the group id, createdAt the
					// version, description the name, mode the max count, expireTime the creator,
					// owner the portrait id, state the portrait size, address the invite link, and
					// flags the rights.
					grpObj.port = blackListVer;
					grpObj.size = grp.getField((byte) 1).getLong();
					grpObj.createdAt = grp.getField((byte) 2).getLong();
					if (grp.hasField((byte) 3)) {
						grpObj.description = grp.getField((byte) 3).getString();
					}
					if (grp.hasField((byte) 4)) {
						grpObj.mode = (int) grp.getField((byte) 4).getLong();
					}
					if (grp.hasField((byte) 5)) {
						grpObj.expireTime = grp.getField((byte) 5).getLong();
					}
					if ((grp.hasField((byte) 6)) && (grp.getField((byte) 6) != null)) {
						grpObj.owner = grp.getField((byte) 6).getString();
					}
					if ((grp.hasField((byte) 7)) && (grp.getField((byte) 7) != null)) {
						grpObj.state = (int) grp.getField((byte) 7).getLong();
					}
					if ((grp.hasField((byte) 8)) && (grp.getField((byte) 8) != null)) {
						grpObj.address = grp.getField((byte) 8).getString();
					}
					if ((grp.hasField((byte) -11)) && (grp.getField((byte) -11) != null)) {
						grpObj.flags = (int) grp.getField((byte) -11).getLong();
					}
					// A group id repeated in the reply keeps the last blob.
					serverMap.put(grpObj.size, grpObj);
				}
				GroupEventHandler groupEventHandler = (GroupEventHandler) listener;

				Objects.toString(serverMap);

				ContentResolver r = AppContextHolder.instance.getContext().getContentResolver();
				HashMap<Long, RCSGroup> dbMap = GroupDAO.getGroupsHash(r, blackListVer);
				ArrayList<ContentValues> insertList = new ArrayList<>();
				boolean isGroupReset = false;

				// Each server group falls into one of three cases, and removing matches from dbMap
				// leaves only groups the server no longer lists. Example: server {10 v5, 11 v2}
				// and stored {10 v5, 12 v1}: 10 sends an event-33 request, 11 is inserted then
				// fetched with version 0, 12 is deleted with its session, and SESSION_DELETE
				// carries [12].
				for (Long serverGroupId : (Set<Long>) serverMap.keySet()) {
					if (dbMap.containsKey(serverGroupId)) {
						RCSGroup dbEntry = dbMap.remove(serverGroupId);

						// Version differs: details are fetched with the stored version and
						// groupCache is not touched here; case 4 sets it once the details reply is
						// handled.
						if (dbEntry.version != serverMap.get(serverGroupId).createdAt) {
							groupEventHandler.dispatchGroupMessage(buildVersionRequest(serverGroupId, dbEntry.version));
							continue;
						}
						GroupEventHandler.groupCache.put(serverGroupId, Boolean.TRUE);

						long unchangedGroupId = serverGroupId;
						// Version matches: the group is cached and only a createRequest 33 with
						// its id is sent, the number the case-33 branch handles.
						CinMessage msg = CinRequestHandler.createRequest(33L, (byte) 16);

						msg.addHeader(new CinHeader((byte) 2, unchangedGroupId));

						groupEventHandler.dispatchGroupMessage(msg);
						continue;
					}
					RCSGroup dbEntry = new RCSGroup();

					dbEntry.groupId = serverGroupId;
					dbEntry.groupName = serverMap.get(serverGroupId).description;
					dbEntry.groupMaxCount = serverMap.get(serverGroupId).mode;
					dbEntry.creatorId = serverMap.get(serverGroupId).expireTime;
					dbEntry.portraitId = serverMap.get(serverGroupId).owner;
					dbEntry.portraitSize = serverMap.get(serverGroupId).state;
					dbEntry.groupInviteLink = serverMap.get(serverGroupId).address;
					dbEntry.groupType = serverMap.get(serverGroupId).port;
					dbEntry.addMemberRights = serverMap.get(serverGroupId).flags;

					insertList.add(GroupDAO.createContentValues(dbEntry));
					isGroupReset = true;
				}
				// New groups are inserted in one bulk call before any detail request goes out, so
				// their rows exist before any reply to those requests is handled.
				ContentValues[] groupData = new ContentValues[insertList.size()];

				insertList.toArray(groupData);
				GroupDAO.bulkInsert(r, groupData);
				for (ContentValues cv : insertList) {
					groupEventHandler.dispatchGroupMessage(buildVersionRequest(cv.getAsLong("group_id"), 0L));
				}

				ArrayList<Long> deletedGroupIds = new ArrayList<>();
				for (Long dId : dbMap.keySet()) {
					GroupDAO.delete(r, dId);
					GroupMappingDAO.delete(r, dId.longValue());

					RCSSession session = SessionDAO.getSession(r, dId);
					if (session != null) {
						SessionDAO.delete(r, dId.longValue());
						ProviderExecSQL.deleteVirtualMessageTable(r, "chat_" + session.getSessionId());
					}
					deletedGroupIds.add(dId);
					GroupEventHandler.groupCache.remove(dId);
				}
				// Any deletion sends SESSION_DELETE and then the three refresh notices; no
				// deletion but some inserts sends only the refresh notices; no change at all sends
				// nothing.
				if (deletedGroupIds.size() > 0) {
					Bundle data = new Bundle();
					data.putSerializable("KEY", deletedGroupIds);
					CoreService.broadcast("NOTIFY_SESSION_DELETE", 1048578, data);
				} else if (!isGroupReset) {
					break;
				}
				CoreService.broadcastResult("NOTIFY_GROUP_LIST_REFRESH", true);
				CoreService.broadcastResult("NOTIFY_SESSION_LIST_REFRESH", true);
				CoreService.broadcastResult("NOTIFY_UPDATE_SESSION_NAMES", true);
				break;
			}
			case 33: {
				// Message-type reply: the group comes from request field 2 and the time from reply
				// field 19.
				long typeGroupId = reqBody.getField((byte) 2).getLong();
				long time = resp.getField((byte) 19).getLong();

				((GroupEventHandler) listener).updateGroupMessageType(typeGroupId, time, true);
				break;
			}
			case 34: {
				// Admin transfer: the new admin id is request field 22 and reply field 21 is
				// passed as the request id.
				long adminGroupId = reqBody.getField((byte) 2).getLong();
				long requestId = resp.getField((byte) 21).getLong();
				long typeId = reqBody.getField((byte) 22).getLong();

				((GroupEventHandler) listener).onGroupAdminTransferred(adminGroupId, typeId, requestId, true);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Message-sync replies. Cases 3, 5, 6, 8 and 21 update chat or channel tables directly; cases
	 * 4, 13, 20 and 26 build lists for the CallLogHandler listener, three of them through the
	 * shared thread pool. Where a case checks the session type, type 4 uses ChannelsDAO keyed by
	 * peer id and other types ChatsDAO keyed by session id.
	 */
	private void handleMessagePush(CinTransaction req, CinResponse resp) {
		int type = CinRequestHandler.getEvent(req);
		CinMessage body = req.request;

		switch (type) {
			// Conversation summary reply. The reply is serialised and parsed again; each blob
			// becomes a ConversionInfo built from fields 1, 2, 3, 5, 6, 66 and 70, and other field
			// ids are ignored.
			case 3: {
				byte[] content = resp.toBytes();
				ContentResolver cr = AppContextHolder.instance.getContext().getContentResolver();
				new Bundle().putByteArray("content", content);
				CinMessage contentBody = CinMessageReader.parse(content);
				ArrayList<ConversionInfo> conversionList = new ArrayList<>();
				if (contentBody.getBlob() != null) {
					Iterator iterator = contentBody.blobs.iterator();
					while (iterator.hasNext()) {
						CinHeader conversionTlv = (CinBody) iterator.next();
						ConversionInfo info = new ConversionInfo();
						for (CinHeader field : (ArrayList<CinHeader>) CinMessageReader.parse(conversionTlv.value).fields) {
							switch (field.id) {
								case 1:
									info.peerId = field.getLong();
									break;
								case 2:
									info.unreadCount = (int) field.getLong();
									break;
								case 3:
									info.maxMsgIndex = field.getLong();
									break;
								case 5:
									info.lastReadSeq = field.getLong();
									break;
								case 6:
									info.sessionType = (byte) field.getLong();
									break;
								case 66:
									info.sessionUserName = field.getString();
									break;
								case 70:
									info.sessionUserPortraitId = field.getString();
									break;
								default:
									break;
							}
						}
						conversionList.add(info);
					}
				}
				ArrayList<ConversionInfo> outdatedList = new ArrayList<>();
				conversionList.size();
				// pedingCallLogs is a shared map from peer id to an index compared with each
				// conversation's maxMsgIndex. Peers with unread messages not yet in it are added
				// with 0, so any max index above 0 marks them outdated below.
				HashMap pendingMap = CallLogHandler.pedingCallLogs;
				for (ConversionInfo info : conversionList) {
					if (info.unreadCount > 0 && pendingMap.get(info.peerId) == null) {
						pendingMap.put(info.peerId, 0L);
					}
				}
				if (pendingMap.size() > 0) {
					for (Map.Entry entry : (Set<Map.Entry>) pendingMap.entrySet()) {
						// Entries for groups whose msgType is 3 are skipped. For the rest, the
						// matching conversation is outdated when its max index differs from the
						// stored value, and for session type 1 a changed last-read sequence marks
						// the other side's reads in the channel or chat table. Pending peers
						// absent from this reply are left alone.
						RCSGroup group = GroupDAO.getGroup(cr, (Long) entry.getKey());
						if (group != null && group.msgType == 3) {
							continue;
						}
						for (ConversionInfo info : conversionList) {
							if (info.peerId == ((Long) entry.getKey()).longValue()) {
								if (info.maxMsgIndex != ((Long) entry.getValue()).longValue()) {
									outdatedList.add(info);
								}
								if (info.sessionType == 1
										&& SessionInfoDAO.getLastReadSeq(cr, info.peerId) != info.lastReadSeq) {
									String sessionId = SessionDAO.getSessionIdByPeerId(cr, info.peerId);
									if (sessionId != null) {
										RCSSession session = SessionDAO.getSessionBySessionId(cr, sessionId);
										if (session != null && session.getSessionType() == 4) {
											ChannelsDAO.setOtherRead(cr, session.getPeerId(), info.lastReadSeq);
											break;
										}
										ChatsDAO.setOtherRead(cr, sessionId, info.lastReadSeq);
									}
								}
								break;
							}
						}
					}
				}
				// Session info is saved for every parsed conversation before any fetch goes out.
				if (conversionList.size() > 0) {
					SessionInfoDAO.insertBatch(AppContextHolder.instance.getContext(), conversionList);
					Bundle data = new Bundle();
					data.putBoolean("IS_OFFLINE", true);
					CoreService.broadcast("message_status_changed_read", 1048579, data);
				}
				if (outdatedList.size() > 0) {
					ArrayList requestList = new ArrayList<>();
					// Assistant peers get no fetch at all. Session types 1 and 3 are set to status
					// 1048577 and batched as blobs with the count capped at 200; other types get
					// their own buildUnreadRequest. Example: type 1 with 350 unread gives a blob
					// count of 200, type 2 with 5 unread sends an unread request with offset 5.
					for (ConversionInfo info : outdatedList) {
						boolean isSystem = CinHelper.isAssistant(info.peerId);
						int count = 200;
						if (!isSystem) {
							byte sessionType = info.sessionType;
							if (sessionType == 3 || sessionType == 1) {
								SessionInfoDAO.updateStatus(AppContextHolder.instance.getContext().getContentResolver(),
										info.peerId, 1048577);
								if (info.unreadCount <= 200) {
									count = info.unreadCount;
								}
								CinMessage contactInfoTlv = new CinMessage((byte) 2);
								contactInfoTlv.addHeader(new CinHeader((byte) 1, info.peerId));
								contactInfoTlv.addHeader(new CinHeader((byte) 2, info.maxMsgIndex));
								contactInfoTlv.addHeader(new CinHeader((byte) 3, count));
								requestList.add(new CinBody(contactInfoTlv.toBytes(), (byte) -1));
								continue;
							}
						}
						if (!CinHelper.isAssistant(info.peerId)) {
							CallLogHandler messageHandler = AppContextHolder.instance.coreListener.getNewsModule();
							int unreadCount = info.unreadCount;
							messageHandler.dispatchPacket(buildUnreadRequest(true, info.peerId, info.maxMsgIndex,
									unreadCount > 200 ? 200 : unreadCount));
						}
					}
					// The batch request goes out whenever anything was outdated, even when every
					// outdated peer was an assistant or fetched individually and the blob list is
					// empty. Field 1 holds the local user id, which case 26 uses to re-key reply
					// blobs; createRequest gets 26.
					CallLogHandler messageHandler = AppContextHolder.instance.coreListener.getNewsModule();
					long userId = AppContextHolder.instance.getActiveUser().userId;
					CinMessage msg = CinRequestHandler.createRequest(26L, (byte) 2);
					msg.addHeader(new CinHeader((byte) 19, 1L));
					msg.addHeader(new CinHeader((byte) 1, userId));
					msg.addHeader(new CinHeader((byte) 3, 20L));
					msg.addBlobs(requestList);
					messageHandler.dispatchPacket(msg);
				}
				return;
			}
			// Single-peer read info: request field 19 becomes the duplicate flag, the request blob
			// gives the peer (field 1) and total (field 2), and each reply blob is parsed into
			// that peer's items. Any exception ends the case silently, including the listener
			// handoff.
			case 4: {
				try {
					HashMap readInfoMap = new HashMap<>();
					boolean duplicateFlag = body.hasField((byte) 19);
					CinHeader tlvInfo = body.getBlob();
					CinMessage readInfoBody = CinMessageReader.parse(tlvInfo.value);
					long payloadId = CinRequestHandler.getLongHeader(readInfoBody, (byte) 1);
					long payloadType = CinRequestHandler.getLongHeader(readInfoBody, (byte) 2);
					CinRequestHandler.getLongHeader(readInfoBody, (byte) 3);
					EntityList entity = new EntityList();
					entity.total = payloadType;
					readInfoMap.put(payloadId, entity);
					if (resp.getBlob() != null) {
						Iterator iterator = resp.blobs.iterator();
						while (iterator.hasNext()) {
							CinHeader readInfoTlv = (CinBody) iterator.next();
							((EntityList) readInfoMap.get(payloadId)).items.add(CinMessageReader.parse(readInfoTlv.value));
						}
					}
					CallLogHandler callLogHandler = (CallLogHandler) listener;
					u_2 dispatcher = callLogHandler.mainHandler;
					dispatcher.a = true;
					dispatcher.i();
					try {
						// The map is handed to the thread pool; a rejected task is dropped without
						// another attempt.
						ThreadPoolWrap.getThreadPool().executeTask(new t0_2(callLogHandler, duplicateFlag, readInfoMap, 1));
					} catch (RejectedExecutionException e2) {
					}
				} catch (Exception e1) {
				}
				break;
			}
			case 5: {
				// Clear history for the peer in request field 2. The broadcast goes out even with
				// no stored session, then without session_id; with a session, an encryption notice
				// is inserted with 0 after the rows are deleted.
				long peerId = CinRequestHandler.getLongHeader(body, (byte) 2);
				ContentResolver cr = AppContextHolder.instance.getContext().getContentResolver();
				Bundle data = p0_2.c("user_id", peerId);
				RCSSession session = SessionDAO.getSession(cr, peerId);
				if (session != null) {
					if (session.getSessionType() == 4) {
						ChannelsDAO.delete(cr, session.getPeerId());
					} else {
						ChatsDAO.delete(cr, session.getSessionId());
					}
					data.putString("session_id", session.getSessionId());
					CallLogHandler.insertEncryptionNotice(session, 0L);
				}
				CoreService.broadcast("NOTIFY_SESSION_CLEAR_MSG", 1048579, data);
				break;
			}
			case 6: {
				long peerId = CinRequestHandler.getLongHeader(body, (byte) 2);
				ArrayList<Long> seqs = new ArrayList<>();
				// Undelivered report: the sequences are every reply field 21, and nothing is
				// broadcast when the peer has no session.
				for (CinHeader seqTlv : (ArrayList<CinHeader>) resp.getFields((byte) 21)) {
					seqs.add(Long.valueOf(seqTlv.getLong()));
				}
				RCSSession session = SessionDAO.getSession(AppContextHolder.instance.getContext().getContentResolver(), peerId);
				if (session != null) {
					if (session.getSessionType() == 4) {
						ChannelsDAO.syncArrivedStatus(AppContextHolder.instance.getContext().getContentResolver(),
								session.getPeerId(), seqs);
					} else {
						ChatsDAO.syncArrivedStatus(AppContextHolder.instance.getContext().getContentResolver(),
								session.getSessionId(), seqs);
					}
					Bundle data = new Bundle();
					data.putSerializable("index", seqs);
					data.putString("session_id", session.getSessionId());
					CoreService.broadcast("NOTIFY_MESSAGE_GET_UNARRIVED", 1048579, data);
				}
				break;
			}
			case 8: {
				// Delete by sequence: the sequences are request fields 21 and the session id
				// request field 7, while field 22 is read and discarded. The full-text cleanup
				// below always uses ChatsDAO with the session id, channels included.
				long peerId = CinRequestHandler.getLongHeader(body, (byte) 2);
				CinRequestHandler.getLongHeader(body, (byte) 22);
				ArrayList<Long> seqs = new ArrayList<>();
				ArrayList tlvs = body.fields;
				if (tlvs != null) {
					for (CinHeader fmt : (ArrayList<CinHeader>) tlvs) {
						if (fmt != null && fmt.isId((byte) 21)) {
							seqs.add(Long.valueOf(fmt.getLong()));
						}
					}
				}
				String sessionId = CinRequestHandler.getStringHeader(body, (byte) 7);
				ContentResolver cr = AppContextHolder.instance.getContext().getContentResolver();
				RCSSession session = SessionDAO.getSessionBySessionId(cr, sessionId);
				boolean isChannel = session != null && session.getSessionType() == 4;
				if (isChannel) {
					ChannelsDAO.delete(cr, session.getPeerId(), seqs);
				} else {
					ChatsDAO.delete(cr, sessionId, seqs);
				}
				if (body.fields != null) {
					ArrayList<String> refIds = new ArrayList<>();
					for (CinHeader fmt : (ArrayList<CinHeader>) body.fields) {
						if (fmt != null && fmt.isId((byte) 5)) {
							// Each field 5 adds its own reference id.
							refIds.add(fmt.getString());
						}
					}
					for (int i = 0; i < refIds.size(); i++) {
						ChatsDAO.deleteMsgFromMessageFTSVirtualTable(cr, refIds.get(i), sessionId);
					}
				}
				ArrayList<String> messageIds;
				if (isChannel) {
					messageIds = ChannelsDAO.getMessageIdsBySeqs(cr, session.getPeerId(), seqs);
				} else {
					messageIds = ChatsDAO.getMessageIdsBySeqs(cr, sessionId, seqs);
				}
				// A Boolean true tag on the transaction adds media cleanup: only ids also present
				// in MessageUtils.cachedList get their local files deleted and are removed from
				// that shared list. The tag must be a Boolean whenever it is set.
				Object secure = req.tag;
				if (secure != null && (Boolean) secure) {
					ArrayList cachedList = MessageUtils.cachedList;
					if (cachedList.size() > 0) {
						for (String messageId : messageIds) {
							if (cachedList.contains(messageId)) {
								MessageBase message = isChannel
										? ChannelsDAO.findMessage(AppContextHolder.instance.getContext(),
												session.getPeerId(), messageId)
										: ChatsDAO.findMessage(AppContextHolder.instance.getContext(), sessionId, messageId);
								MessageUtils.deleteLocalMedia(AppContextHolder.instance.getContext(), message);
								cachedList.remove(messageId);
							}
						}
					}
				}
				Bundle data = new Bundle();
				data.putLong("user_id", peerId);
				data.putSerializable("KEY", messageIds);
				data.putString("session_id", sessionId);
				CoreService.broadcast("NOTIFY_MESSAGE_DELETE_SINGLE", 1048579, data);
				break;
			}
			case 13: {
				try {
					// Offline call logs: one CalllogOfflineEntity per reply blob. The try covers
					// the whole loop, so an exception on any blob drops the entire batch.
					ArrayList tlvs = resp.blobs;
					ArrayList callLogs = new ArrayList<>();
					if (tlvs != null && tlvs.size() > 0) {
						Iterator iterator = tlvs.iterator();
						while (iterator.hasNext()) {
							CinHeader callLogTlv = (CinBody) iterator.next();
							CinMessage callLogBody = CinMessageReader.parse(callLogTlv.value);
							CalllogOfflineEntity entity = new CalllogOfflineEntity();
							entity.parse(callLogBody);
							callLogs.add(entity);
						}
					}
					if (callLogs.size() > 0) {
						((CallLogHandler) listener).insertCallLogs(callLogs);
					}
				} catch (Exception e1) {
				}
				break;
			}
			case 20: {
				try {
					// Status sync: many header reads are discarded; each entity keeps the user id
					// (field 1), the raw message id (field 5) and the parsed blob. Any exception
					// in the loop ends the case before the listener handoff, so no part of the
					// reply reaches it.
					ArrayList statusList = new ArrayList<>();
					body.hasField((byte) 19);
					CinRequestHandler.getLongHeader(resp, (byte) 1);
					CinRequestHandler.getLongHeader(resp, (byte) 4);
					CinRequestHandler.getLongHeader(resp, (byte) 3);
					Iterator iterator = resp.blobs.iterator();
					while (iterator.hasNext()) {
						CinHeader statusTlv = (CinBody) iterator.next();
						if (statusTlv != null) {
							CinMessage statusBody = CinMessageReader.parse(statusTlv.value);
							StatusSyncEntity entity = new StatusSyncEntity();
							entity.userId = CinRequestHandler.getLongHeader(statusBody, (byte) 1);
							CinRequestHandler.getLongHeader(statusBody, (byte) 4);
							CinRequestHandler.getLongHeader(statusBody, (byte) 3);
							CinRequestHandler.getLongHeader(statusBody, (byte) 2);
							entity.messageId = statusBody.getField((byte) 5).getRawString();
							CinRequestHandler.getLongHeader(statusBody, (byte) 10);
							CinRequestHandler.getLongHeader(statusBody, (byte) 19);
							CinRequestHandler.getLongHeader(statusBody, (byte) 21);
							CinRequestHandler.getLongHeader(statusBody, (byte) 6);
							entity.body = statusBody;
							statusList.add(entity);
						}
					}
					CallLogHandler callLogHandler = (CallLogHandler) listener;
					u_2 dispatcher = callLogHandler.mainHandler;
					dispatcher.a = true;
					dispatcher.i();
					try {
						ThreadPoolWrap.getThreadPool().executeTask(new BackgroundTask(0, callLogHandler, statusList));
					} catch (RejectedExecutionException e2) {
					}
				} catch (Exception e1) {
				}
				break;
			}
			case 21: {
				// Recall: sequences are request fields 4 and reference ids are reply blob field 1.
				// Only ChatsDAO is used, and nothing further happens, broadcast included, unless
				// deleteForRecall returns true.
				long peerId = CinRequestHandler.getLongHeader(body, (byte) 2);
				CinRequestHandler.getLongHeader(resp, (byte) 3);
				String sessionId = CinRequestHandler.getStringHeader(body, (byte) 7);
				ArrayList<Long> seqs = new ArrayList<>();
				ArrayList tlvs = body.fields;
				if (tlvs != null) {
					for (CinHeader fmt : (ArrayList<CinHeader>) tlvs) {
						if (fmt != null && fmt.isId((byte) 4)) {
							seqs.add(Long.valueOf(fmt.getLong()));
						}
					}
				}
				ArrayList<String> refIds = new ArrayList<>();
				Iterator iterator = resp.blobs.iterator();
				while (iterator.hasNext()) {
					CinHeader tlv = (CinBody) iterator.next();
					if (tlv != null) {
						CinMessage contentBody = CinMessageReader.parse(tlv.value);
						if (contentBody != null) {
							refIds.add(contentBody.getField((byte) 1).getRawString());
						}
					}
				}
				ContentResolver cr = AppContextHolder.instance.getContext().getContentResolver();

				if (ChatsDAO.deleteForRecall(cr, sessionId, refIds)) {
					ArrayList<String> paths = ChatsDAO.getMessageIdsBySeqs(cr, sessionId, seqs);

					for (int i = 0; i < refIds.size(); i++) {
						ChatsDAO.deleteMsgFromMessageFTSVirtualTable(cr, refIds.get(i), sessionId);
					}

					Object secure = req.tag;
					if (secure != null && (Boolean) secure) {
						ArrayList cachedList = MessageUtils.cachedList;
						if (cachedList.size() > 0) {
							for (String requestId : paths) {
								if (cachedList.contains(requestId)) {
									MessageBase message = ChatsDAO.findMessage(AppContextHolder.instance.getContext(),
											sessionId, requestId);
									MessageUtils.deleteLocalMedia(AppContextHolder.instance.getContext(), message);
									cachedList.remove(requestId);
								}
							}
						}
					}
					Bundle data = new Bundle();
					data.putLong("user_id", peerId);
					data.putSerializable("KEY", refIds);
					data.putString("session_id", sessionId);
					CoreService.broadcast("NOTIFY_MESSAGE_DELETE_RECALL", 1048579, data);
				}
				break;
			}
			case 26: {
				boolean duplicateFlag = body.hasField((byte) 19);
				body.blobs.size();
				if (body.getBlob() != null) {
					body.getBlob().getValue();
				}
				HashMap readInfoMap = new HashMap<>();
				ArrayList tlvs = body.blobs;
				// A request with no blobs ends here after releasing the dispatcher, like the
				// other paths.
				if (tlvs == null || tlvs.size() == 0) {
					u_2 emptyDispatcher = ((CallLogHandler) listener).mainHandler;
					emptyDispatcher.a = true;
					emptyDispatcher.i();
					return;
				}
				// Request field 1 is the local user id that case 3 puts in its batch request; each
				// request blob seeds one entry keyed by peer id with its total.
				long btid = CinRequestHandler.getLongHeader(body, (byte) 1);
				Iterator iterator = tlvs.iterator();
				while (iterator.hasNext()) {
					CinHeader returnInfo = (CinBody) iterator.next();
					CinMessage returnBody = CinMessageReader.parse(returnInfo.value);
					long payloadId = CinRequestHandler.getLongHeader(returnBody, (byte) 1);
					long payloadType = CinRequestHandler.getLongHeader(returnBody, (byte) 2);
					CinRequestHandler.getLongHeader(returnBody, (byte) 3);
					EntityList entity = new EntityList();
					entity.total = payloadType;
					readInfoMap.put(payloadId, entity);
				}
				new ArrayList<>();
				ArrayList respTlvs = resp.blobs;
				if (respTlvs != null) {
					Iterator readInfo = respTlvs.iterator();
					while (readInfo.hasNext()) {
						CinHeader readInfoTlv = (CinBody) readInfo.next();
						CinMessage returnBody = CinMessageReader.parse(readInfoTlv.value);
						long payloadId = CinRequestHandler.getLongHeader(returnBody, (byte) 1);
						long payloadType = CinRequestHandler.getLongHeader(returnBody, (byte) 2);
						// Reply blobs are keyed by field 1, except that a blob whose field 1 is
						// the local user is keyed by its field 2; keys absent from the request are
						// dropped. Example: request peers {7, 9} and user 100: blob (1=100, 2=9)
						// goes to 9, blob (1=7) to 7, blob (1=8) nowhere.
						if (payloadId == btid) {
							payloadId = payloadType;
						}
						if (readInfoMap.containsKey(payloadId)) {
							((EntityList) readInfoMap.get(payloadId)).items.add(returnBody);
						}
						resp.blobs.size();
					}
				}
				CallLogHandler callLogHandler = (CallLogHandler) listener;
				u_2 dispatcher = callLogHandler.mainHandler;
				dispatcher.a = true;
				dispatcher.i();
				try {
					ThreadPoolWrap.getThreadPool().executeTask(new t0_2(callLogHandler, duplicateFlag, readInfoMap, 1));
				} catch (RejectedExecutionException e2) {
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Rename request with the group id in field 2 and the name in 23; createRequest gets 3.
	 */
	public static CinMessage buildGroupNameRequest(long groupId, String newName) {
		CinMessage msg = CinRequestHandler.createRequest(3L, (byte) 16);

		msg.addHeader(new CinHeader((byte) 2, groupId));
		msg.addHeader(new CinHeader((byte) 23, newName));
		return msg;
	}

	/**
	 * Update request with the name in field 23 and the draft string in 22. Field -11 is sent only
	 * when rights is not -1, which is how the update case of handleGroupPush tells a rights change
	 * from a rename.
	 */
	public static CinMessage buildGroupUpdateRequest(String groupName, int addMemberInGroupRights, long groupId,
			String mDraft) {
		CinMessage msg = CinRequestHandler.createRequest(1L, (byte) 16);

		msg.addHeader(new CinHeader((byte) 2, groupId));
		msg.addHeader(new CinHeader((byte) 23, groupName));
		msg.addHeader(new CinHeader((byte) 22, mDraft));

		if (addMemberInGroupRights != -1) {
			msg.addHeader(new CinHeader((byte) -11, addMemberInGroupRights));
		}

		return msg;
	}

	/**
	 * Field 7 carries the status that the case-6 group branch stores as msgType.
	 */
	public static CinMessage buildStatusRequest(int status, long groupId) {
		CinMessage msg = CinRequestHandler.createRequest(6L, (byte) 16);

		msg.addHeader(new CinHeader((byte) 2, groupId));
		msg.addHeader(new CinHeader((byte) 7, status));
		return msg;
	}

	/**
	 * Applies one page of cloud contacts. A reply field 18 of 0 selects per-record operations, any
	 * other value a full page of records; request field 18 is the page number. offset true asks
	 * for the next page through buildSessionRequest; offset false saves CLOUD_CONTACT_VERSION,
	 * sets CONTACT_SYNC_STATUS to 1 and schedules a sync. onResponse passes false, and
	 * onErrorResponse passes true for errors with status -79.
	 */
	public final void handleContactSync(CinMessage req, CinResponse resp, boolean offset) {
		boolean isFinalBatch = CinRequestHandler.getLongHeader(resp, (byte) 18) == 0L;
		int offsetAfterProcessing = (int) CinRequestHandler.getLongHeader(req, (byte) 18);
		long newVersion = CinRequestHandler.getLongHeader(resp, (byte) 21);
		ArrayList tlvs = resp.blobs;
		if (isFinalBatch) {
			ContactSyncTask2 contactSyncTask2 = (ContactSyncTask2) listener;
			for (int i = 0; i < tlvs.size(); i++) {
				try {
					CinHeader tlv = (CinBody) tlvs.get(i);
					CinMessage contactInfoTlv = CinMessageReader.parse(tlv.value);
					// The first byte of field 1 is the operation: 1 inserts the record, and 0
					// marks an existing copy removed. An empty field throws, and the catch skips
					// this record.
					byte contactStatus = CinRequestHandler.getBytesHeader(contactInfoTlv, (byte) 1)[0];
					// The record key is field 3 as hex; the contact-log branch of onResponse reads
					// its key from field 2 instead.
					String pinNum = CinHelper.bytes2Hex(CinRequestHandler.getBytesHeader(contactInfoTlv, (byte) 3));
					ContentResolver cr = contactSyncTask2.resolver;

					if (contactStatus == 1) {
						ContentValues values = CloudContactCopyDAO.packageContentValues(pinNum, contactInfoTlv.getBlob().value, 1);
						CloudContactCopyDAO.insert(cr, values);
					} else if (contactStatus == 0) {
						ContentValues values2 = CloudContactCopyDAO.packageContentValues(pinNum, null, 2);
						// only mark as removed when a matching local copy exists
						for (DataChunk contact1 : CloudContactCopyDAO.selectMd5(cr, pinNum)) {
							if (contact1.size == 1) {
								CloudContactCopyDAO.update(cr, values2, 0);
								break;
							}
						}
					}
				} catch (Exception ex) {
				}
			}
			// This path adopts the reply version before asking for the next page; the full-page
			// path below sends the existing localVersion and leaves it unchanged.
			contactSyncTask2.localVersion = newVersion;
			if (offset) {
				contactSyncTask2.sendTransaction(buildSessionRequest(offsetAfterProcessing + 1, newVersion));
			} else {
				contactSyncTask2.settings.setLong(newVersion, "CLOUD_CONTACT_VERSION");
				contactSyncTask2.settings.setInt(1, "CONTACT_SYNC_STATUS");

				ContactSyncTask2.scheduleSync(false);
			}
		} else {
			ContactSyncTask2 contactSyncTask2 = (ContactSyncTask2) listener;
			ContentResolver cr = contactSyncTask2.resolver;
			try {
				// The copy table is emptied only for page 0, so later pages add to it. Example: a
				// reply to page 0 clears the table and stores its records, then with offset true
				// page 1 is requested without field 21.
				if (offsetAfterProcessing == 0) {
					CloudContactCopyDAO.clear(cr);
				}
				Iterator iterator = tlvs.iterator();

				while (iterator.hasNext()) {
					try {
						CinHeader syncLogTlv = (CinBody) iterator.next();
						CinMessage syncLogBody = CinMessageReader.parse(syncLogTlv.value);

						// Parsing the contact is only done for its side effect of failing early; a bad
						// record throws and is skipped without stopping the rest of the page.
						new SysContact().parseSyncData(CinMessageReader.parse(syncLogBody.getBlob().value));
						ContentValues values1 = CloudContactCopyDAO.packageContentValues(
								CinHelper.bytes2Hex(CinRequestHandler.getBytesHeader(syncLogBody, (byte) 3)), syncLogBody.getBlob().value, 1);

						CloudContactCopyDAO.insert(cr, values1);
					} catch (Exception ex) {
					}
				}
			} catch (Exception ex) {
			}
			if (offset) {
				contactSyncTask2.sendTransaction(buildSessionRequest(offsetAfterProcessing + 1, contactSyncTask2.localVersion));
			} else {
				contactSyncTask2.settings.setLong(newVersion, "CLOUD_CONTACT_VERSION");
				contactSyncTask2.settings.setInt(1, "CONTACT_SYNC_STATUS");
				ContactSyncTask2.scheduleSync(false);
			}
		}
	}

	/**
	 * Failure counterpart of onResponse with the same kind and event split. Most branches
	 * broadcast the success action names with status 1048580 instead of the success statuses,
	 * often after passing the server reason to h0_2.h0 together with a message resource or -1.
	 */
	@Override
	public final void onErrorResponse(byte status, CinTransaction incpkt) {
		switch (this.kind) {
			case 0: {
				long groupId = CinRequestHandler.getLongHeader(incpkt.request, (byte) 2);
				int type = CinRequestHandler.getEvent(incpkt);
				CinMessage body = incpkt.request;
				switch (type) {
					case 0: {
						String reason = CinRequestHandler.getReason(incpkt);
						h0_2.h0(reason, incpkt, -1);
						CoreService.broadcastResult("NOTIFY_GROUP_CREATED", false);
						break;
					}
					case 1: {
						String reason = CinRequestHandler.getReason(incpkt);
						h0_2.h0(reason, incpkt, -1);

						Bundle data = new Bundle();
						data.putLong("group_id", groupId);
						CoreService.broadcast("NOTIFY_GROUP_UPDATE", 1048580, data);
						break;
					}
					case 2: {
						String reason = CinRequestHandler.getReason(incpkt);
						h0_2.h0(reason, incpkt, -1);

						Bundle data = new Bundle();
						data.putLong("group_id", groupId);
						CoreService.broadcast("NOTIFY_GROUP_MEMBER_INVITE", 1048580, data);
						break;
					}
					case 3: {
						if (body.getBlob() != null) {
							CinHeader fieldKickedOff = body.getBlob();
							long kickedOffId = CinRequestHandler.getLongHeader(CinMessageReader.parse(fieldKickedOff.value), (byte) 1);
							Bundle data = new Bundle();
							data.putLong("group_id", groupId);
							data.putLong("user_id", kickedOffId);
							CoreService.broadcast("NOTIFY_GROUP_KICK_USER", 1048580, data);
						} else {
							String reason = CinRequestHandler.getReason(incpkt);
							h0_2.h0(reason, incpkt, -1);

							Bundle data = new Bundle();
							data.putLong("group_id", groupId);
							CoreService.broadcast("NOTIFY_GROUP_QUIT", 1048580, data);
						}
						break;
					}
					case 4: {
						// The group-link flag decides whether the invite-specific notice follows,
						// and that notice carries the error status as error_type.
						boolean fromInviteViaGroupLink = body.hasField((byte) 24);

						CinRequestHandler.getReason(incpkt);

						u_2 handler1 = ((GroupEventHandler) listener).emojiHelper;
						// Status 2 or 3 sets the listener helper's a to false; any other status
						// sets true, the value the success path always sets, before i() is called.
						if ((status != 2) && (status != 3)) {
							handler1.a = true;
						} else {
							handler1.a = false;
						}
						handler1.i();

						CoreService.broadcastStatus(1048580, "NOTIFY_GROUP_INIT");
						if (fromInviteViaGroupLink) {
							Bundle data = new Bundle();
							data.putInt("error_type", status);

							CoreService.broadcast("NOTIFY_GROUP_INIT_FOR_INVITE_VIA_GROUP_LINK", 1048580, data);
						}
						break;
					}
					case 6: {
						Bundle data = new Bundle();
						data.putLong("group_id", groupId);
						CoreService.broadcast("NOTIFY_GROUP_UPDATE_SET", 1048580, data);
						break;
					}
					case 7: {
						((GroupEventHandler) listener).handleGroupInfoGet(incpkt, groupId, null);
						break;
					}
					case 8: {
						String msgStatus = CinRequestHandler.getReason(incpkt);
						Bundle data = new Bundle();
						data.putLong("group_id", groupId);
						data.putString("KEY", msgStatus);
						CoreService.broadcast("NOTIFY_GROUP_ENTER", ScreenUtils.toStatus(false), data);
						break;
					}
					case 22: {
						((GroupEventHandler) listener).onGroupPortraitChanged(false, groupId, null, 0L, 0L);
						break;
					}
					case 23: {
						long avatarGroupId = body.getField((byte) 2).getLong();
						((GroupEventHandler) listener).saveGroupAvatar(false, avatarGroupId, null, null);
						break;
					}
					case 33: {
						long typeGroupId = body.getField((byte) 2).getLong();
						((GroupEventHandler) listener).updateGroupMessageType(typeGroupId, 0L, false);
						break;
					}
					case 34: {
						long adminGroupId = body.getField((byte) 2).getLong();
						long newAdminId = body.getField((byte) 22).getLong();
						((GroupEventHandler) listener).onGroupAdminTransferred(adminGroupId, newAdminId, 0L, false);
						break;
					}
					case 53: {
						CoreService.broadcast("NOTIFY_NEW_GROUP_INVITE_LINK_AFTER_REVOKE", 1048580, null);
						break;
					}
					default:
						break;
				}
				return;
			}
			case 1: {
				int kind = CinRequestHandler.getEvent(incpkt);
				CinMessage body = incpkt.request;
				switch (kind) {
					case 4: {
						// The peer is field 1 of the request blob; its session info is set to
						// 1048580 only when the request had field 19.
						boolean isStatusSync = body.hasField((byte) 19);
						CinHeader msgFld = body.getBlob();
						CinMessage messageOutputBody = CinMessageReader.parse(msgFld.value);
						long messageId = CinRequestHandler.getLongHeader(messageOutputBody, (byte) 1);
						CinRequestHandler.getLongHeader(messageOutputBody, (byte) 2);
						CinRequestHandler.getLongHeader(messageOutputBody, (byte) 3);

						u_2 handler1 = ((CallLogHandler) listener).mainHandler;
						if ((status != 2) && (status != 3)) {
							handler1.a = true;
						} else {
							handler1.a = false;
						}
						handler1.i();
						if (isStatusSync) {
							SessionInfoDAO.updateStatus(AppContextHolder.instance.getContext().getContentResolver(), messageId,
									1048580);
						}
						Bundle data = new Bundle();
						data.putBoolean("status", isStatusSync);
						data.putLong("user_id", messageId);
						CoreService.broadcast("NOTIFY_MESSAGE_STATUS_SYNC", 1048580, data);
						break;
					}
					case 5: {
						long peerId = CinRequestHandler.getLongHeader(body, (byte) 2);

						Bundle data = new Bundle();
						data.putLong("user_id", peerId);
						CoreService.broadcast("NOTIFY_SESSION_CLEAR_MSG", 1048580, data);
						break;
					}
					case 6: {
						CinRequestHandler.getLongHeader(body, (byte) 2);
						break;
					}
					case 8: {
						long peerId = CinRequestHandler.getLongHeader(body, (byte) 2);
						int messageStatus = (int) CinRequestHandler.getLongHeader(body, (byte) 22);
						long requestMessageId = CinRequestHandler.getLongHeader(body, (byte) 21);
						String sessionId = CinRequestHandler.getStringHeader(body, (byte) 7);

						// The delete failure is reported with the message_delete_fail resource,
						// and the bundle adds request field 22 as index and field 21 as KEY.
						h0_2.h0(CinRequestHandler.getReason(incpkt), incpkt, R.string.message_delete_fail);
						Bundle data = new Bundle();
						data.putLong("user_id", peerId);
						data.putInt("index", messageStatus);
						data.putLong("KEY", requestMessageId);
						data.putString("session_id", sessionId);
						CoreService.broadcast("NOTIFY_MESSAGE_DELETE_SINGLE", 1048580, data);
						break;
					}
					case 20: {
						long messageId = CinRequestHandler.getLongHeader(body, (byte) 1);
						u_2 handler1 = ((CallLogHandler) listener).mainHandler;
						if ((status != 2) && (status != 3)) {
							handler1.a = true;
						} else {
							handler1.a = false;
						}
						handler1.i();
						Bundle data = new Bundle();
						data.putLong("user_id", messageId);
						CoreService.broadcast("NOTIFY_UPDATE_MESSAGE_STATUS_SYNC", 1048580, data);
						break;
					}
					case 21: {
						long peerId = CinRequestHandler.getLongHeader(body, (byte) 1);
						CinRequestHandler.getLongHeader(body, (byte) 3);
						long requestMessageId = CinRequestHandler.getLongHeader(body, (byte) 21);
						Bundle data = new Bundle();
						data.putLong("user_id", peerId);
						data.putLong("KEY", requestMessageId);
						CoreService.broadcast("NOTIFY_MESSAGE_DELETE_RECALL", 1048580, data);
						break;
					}
					default:
						break;
				}
				return;
			}
			case 2: {
				int type = CinRequestHandler.getEvent(incpkt);
				// Upload events 9 and 10 both reset PC_UPLOAD_CONTACT to false. Event 1 only reads
				// the reason when the status is -125. Any other event continues contact paging
				// through handleContactSync when the error carries status -79, treating that error
				// reply as a page of data.
				if (type == 9) {
					AppContextHolder.instance.getPreferences().getSettings().setBoolean("PC_UPLOAD_CONTACT", false);
				} else if (10 == type) {
					AppContextHolder.instance.getPreferences().getSettings().setBoolean("PC_UPLOAD_CONTACT", false);
				} else if (type == 1) {
					CinResponse tlv = incpkt.response;
					if (tlv != null && tlv.hasStatus((byte) -125)) {
						CinRequestHandler.getReason(incpkt);
					}
				} else {
					CinResponse tlv = incpkt.response;
					if (tlv != null && tlv.hasStatus((byte) -79)) {
						handleContactSync(incpkt.request, incpkt.response, true);
					}
				}
				return;
			}
			default: {
				// Call and video-room errors: rooms 32, 53 and 54 are answered through
				// VideoRoomResponder with false, events 20 to 25 go through the switch, 49 is
				// ignored, 19, 18 and 1 have their own branches, and the rest use request field 18
				// as the session key.
				int type = CinRequestHandler.getEvent(incpkt);
				CinMessage body = incpkt.request;
				if (type == 32) {
					ArrayList stateTlvs = body.getFields((byte) 19);
					ArrayList<Long> roomIds = new ArrayList<>();
					for (CinHeader tlv : (ArrayList<CinHeader>) stateTlvs) {
						roomIds.add(Long.valueOf(tlv.getLong()));
					}
					((VideoRoomResponder) listener).sendVideoRoomOnlineMembersResponse(false, roomIds, null);
				} else if (type == 53) {
					long roomId = body.getField((byte) 2).getLong();
					boolean noMembers = body.getBlob() == null;
					HashMap<Long, String> membersMap = new HashMap<>();
					for (CinBody memberTlv : (ArrayList<CinBody>) body.blobs) {
						CinMessage memberBody = CinMessageReader.parse(memberTlv.value);
						membersMap.put(memberBody.getField((byte) 1).getLong(), memberBody.getField((byte) 2).getString());
					}
					String reason = CinRequestHandler.getReason(incpkt);
					((VideoRoomResponder) listener).sendExitRemoveRoomMembersResponse(false, noMembers, roomId, membersMap, reason);
				} else if (type == 54) {
					long roomId = body.getField((byte) 2).getLong();
					String reason = CinRequestHandler.getReason(incpkt);
					((VideoRoomResponder) listener).sendDeleteVideoRoomResponse(roomId, false, reason);
				} else {
					switch (type) {
						case 20: {
							int state = (int) body.getField((byte) 29).getLong();
							// Event 20 returns when field 29 is 6 or 7; other values fall through
							// to the generic path, which only reads fields 18 and 19 for it.
							if (state != 6 && state != 7) {
								break;
							}
							return;
						}
						case 21: {
							String resultCode = CinRequestHandler.getReason(incpkt);
							Bundle data = new Bundle();
							data.putString("content", resultCode);
							CoreService.broadcast("NOTIFY_GROUP_CREATED", 1048580, data);
							CoreService.broadcast("CREATE_VIDEO_ROOM_RESPONSE", 1048580, data);
							return;
						}
						case 22: {
							CoreService.broadcast("CREATE_DRAMEDEX_ELIGIBILITY_RESPONSE", 1048580, null);
							return;
						}
						case 23: {
							long roomId = CinRequestHandler.getLongHeader(body, (byte) 19);
							((VideoRoomResponder) listener).sendVideoRoomJoinResponse(status, roomId, false, "", "", null, null, -1, -1);
							return;
						}
						case 24: {
							String resultCode = body.getField((byte) 18).getString();
							Bundle data = new Bundle();
							data.putString("KEY", resultCode);
							CoreService.broadcast("VIDEO_ROOM_KEEP_ALIVE_RESPONSE", 1048580, data);
							return;
						}
						case 25: {
							String resultCode = body.getField((byte) 18).getString();
							Bundle data = new Bundle();
							data.putString("KEY", resultCode);
							CoreService.broadcast("VIDEO_ROOM_LEAVE_RESPONSE", 1048580, data);
							return;
						}
						default:
							break;
					}
					if (type != 49) {
						if (type == 19) {
							long from = CinRequestHandler.getLongHeader(body, (byte) 2);
							Bundle data = new Bundle();
							data.putLong("from", from);
							CoreService.broadcast("NOTIFY_SET_DEVICE_INFO_RESULT", 1048580, data);
						} else if (type == 18) {
							long from = CinRequestHandler.getLongHeader(body, (byte) 2);
							((VideoRoomResponder) listener).sendEligibilityResponse(-1L, from, 0L, 0L, false);
						} else if (type == 1) {
							CoreService.broadcast("NOTIFY_AV_CREATE_SESSION", 1048580, null);
						} else {
							// A request whose field 18 cannot be read throws here, and the catch
							// ends processing without any broadcast.
							try {
								String sessionKey = body.getField((byte) 18).getRawString();
								if (type == 17) {
									boolean isVcard = CinRequestHandler.getStringHeader(body, (byte) 23).equals("1");
									((VideoRoomResponder) listener).sendFeedbackResponse(sessionKey, isVcard, false);
								} else if (type == 20) {
									CinRequestHandler.getLongHeader(body, (byte) 19);
								} else {
									switch (type) {
										case 2: {
											// is_blackcontact comes from reply status -123, and
											// RECONNECT is true only when request field 12 is 1.
											boolean isBlackContact = incpkt.response.hasStatus((byte) -123);
											boolean reconnect = body.hasField((byte) 12)
													&& body.getField((byte) 12).getLong() == 1L;
											Bundle data = new Bundle();
											data.putString("KEY", sessionKey);
											data.putBoolean("is_blackcontact", isBlackContact);
											data.putBoolean("RECONNECT", reconnect);
											CoreService.broadcast("NOTIFY_AV_INVITE_USER", 1048580, data);
											break;
										}
										case 4: {
											Bundle data = new Bundle();
											data.putString("KEY", sessionKey);
											CoreService.broadcast("NOTIFY_AV_GET_SESSION_INFO", 1048580, data);
											break;
										}
										case 5:
										case 6:
										case 8:
										case 10:
											CinRequestHandler.getLongHeader(body, (byte) 10);
											break;
										case 9: {
											boolean callMode = CinRequestHandler.getLongHeader(body, (byte) 10) == 1L;
											((VideoRoomResponder) listener).sendKeepRestoreSessionResponse(sessionKey, false, callMode);
											break;
										}
										case 12: {
											Bundle data = new Bundle();
											data.putString("KEY", sessionKey);
											CoreService.broadcast("NOTIFY_AV_SEND_PACKAGE_COUNT_RESULT", 1048580, data);
											break;
										}
										default:
											break;
									}
								}
							} catch (Exception e) {
							}
						}
					}
				}
				return;
			}
		}
	}

	/**
	 * Routes each successful reply by kind; groups and messages have their own methods, while
	 * contacts and call sessions are handled inline.
	 */
	@Override
	public final void onResponse(CinTransaction req, CinResponse resp) {
		switch (this.kind) {
			case 0:
				handleGroupPush(req, resp);
				return;
			case 1:
				handleMessagePush(req, resp);
				return;
			case 2: {
				int type = CinRequestHandler.getEvent(req);

				CinMessage body = req.request;
				if (type == 1) {
					// Contact-log reply: operations come from the request blobs, not the reply.
					// Operation 1 inserts the record, 0 removes through removeTop, and others are
					// ignored. No try surrounds the loop, so an exception on any blob, such as an
					// empty field 1, leaves onResponse before any version is saved.
					long logSyncSeqNewValue = CinRequestHandler.getLongHeader(resp, (byte) 21);
					ArrayList tlvs = body.blobs;

					ContactLogSyncTask syncTask = (ContactLogSyncTask) listener;
					Iterator iterator = tlvs.iterator();
					while (iterator.hasNext()) {
						CinHeader tlv = (CinBody) iterator.next();
						CinMessage contactInfoTlv = CinMessageReader.parse(tlv.value);
						byte operation = CinRequestHandler.getBytesHeader(contactInfoTlv, (byte) 1)[0];
						String pinNum = CinHelper.bytes2Hex(CinRequestHandler.getBytesHeader(contactInfoTlv, (byte) 2));

						ContentResolver cr = syncTask.resolver;
						if (operation == 1) {
							ContentValues values = CloudContactCopyDAO.packageContentValues(pinNum,
									contactInfoTlv.getBlob().value, 1);
							CloudContactCopyDAO.insert(cr, values);
							continue;
						}
						if (operation == 0) {
							CloudContactCopyDAO.removeTop(cr, pinNum);
						}
					}
					SettingsBase settingsHelper = syncTask.settings;
					// Reply field 21 becomes both SERVER_CONTACT_VERSION and CLOUD_CONTACT_VERSION
					// as well as the task's version, all before finishSync.
					settingsHelper.setLong(logSyncSeqNewValue, "SERVER_CONTACT_VERSION");
					settingsHelper.setLong(logSyncSeqNewValue, "CLOUD_CONTACT_VERSION");

					syncTask.version = logSyncSeqNewValue;
					syncTask.finishSync();
				} else if (type == 2) {
					handleContactSync(body, resp, false);
				} else if (type == 9) {
					// The upload task is created once and reused; removing its pending post before
					// posting with no delay keeps at most one queued run from this path.
					ContactObserver scheduler = AppContextHolder.instance.contactObserver;
					if (scheduler.contactQueryModule == null) {
						scheduler.contactQueryModule = new ContactUploadTask();
					}
					Handler handler1 = scheduler.handler;
					handler1.removeCallbacks(scheduler.contactQueryModule);
					handler1.postDelayed(scheduler.contactQueryModule, 0L);
				} else if (10 == type) {
					((ContactUploadTask) listener).uploadPendingBatch();
				}
				return;
			}
			default: {
				// The event is read straight from the request's event header here, while the other
				// branches use CinRequestHandler.getEvent.
				int type = (int) req.request.event.getLong();
				ArrayList respBlobs = resp.blobs;
				CinMessage body = req.request;
				if (type == 32) {
					ArrayList stateTlvs = body.getFields((byte) 19);
					ArrayList<Long> roomIds = new ArrayList<>();
					for (CinHeader tlv : (ArrayList<CinHeader>) stateTlvs) {
						roomIds.add(Long.valueOf(tlv.getLong()));
					}
					HashMap<Long, HashMap<Long, String>> roomStates = new HashMap<>();
					// Online members per room: each reply blob's field 19 is the room id and every
					// field 23 one member entry, and rooms with no members are left out. Example:
					// "123_1" maps 123 to "1". An entry without an underscore or with a
					// non-numeric id throws out of onResponse.
					for (CinBody roomTlv : (ArrayList<CinBody>) respBlobs) {
						CinMessage roomBody = CinMessageReader.parse(roomTlv.value);
						long roomKey = roomBody.getField((byte) 19).getLong();
						HashMap<Long, String> membersMap = new HashMap<>();
						for (CinHeader memberTlv : (ArrayList<CinHeader>) roomBody.getFields((byte) 23)) {
							// entries are "<userId>_<value>"
							String[] parts = memberTlv.getString().split("_");
							membersMap.put(Long.parseLong(parts[0]), parts[1]);
						}
						if (!membersMap.isEmpty()) {
							roomStates.put(roomKey, membersMap);
						}
					}
					((VideoRoomResponder) listener).sendVideoRoomOnlineMembersResponse(true, roomIds, roomStates);
				} else if (type == 53) {
					long roomId = body.getField((byte) 2).getLong();
					// Exit or remove results are built from the request's members, with noMembers
					// true when the request carried no blob; the reply contents are not read.
					boolean noMembers = body.getBlob() == null;
					HashMap<Long, String> membersMap = new HashMap<>();
					for (CinBody memberTlv : (ArrayList<CinBody>) body.blobs) {
						CinMessage memberBody = CinMessageReader.parse(memberTlv.value);
						membersMap.put(memberBody.getField((byte) 1).getLong(), memberBody.getField((byte) 2).getString());
					}
					((VideoRoomResponder) listener).sendExitRemoveRoomMembersResponse(true, noMembers, roomId, membersMap, null);
				} else if (type == 54) {
					long roomId = body.getField((byte) 2).getLong();
					((VideoRoomResponder) listener).sendDeleteVideoRoomResponse(roomId, true, null);
				} else {
					switch (type) {
						case 20: {
							int state = (int) body.getField((byte) 29).getLong();
							if (state != 6 && state != 7) {
								break;
							}
							return;
						}
						case 21: {
							// Video-room creation mirrors case 0 of handleGroupPush but sets
							// groupType 1 and the member list, stores no invite link or rights,
							// and sends both the group-created and room-created notices with the
							// same bundle.
							long roomGroupId = CinRequestHandler.getLongHeader(resp, (byte) 18);
							int maxCount = (int) CinRequestHandler.getLongHeader(resp, (byte) 19);
							long version = CinRequestHandler.getLongHeader(resp, (byte) 21);
							String groupName = CinRequestHandler.getStringHeader(body, (byte) 23);
							ArrayList<Long> memberIds = new ArrayList<>();
							for (CinHeader memberTlv : (ArrayList<CinHeader>) body.getFields((byte) 22)) {
								memberIds.add(Long.valueOf(memberTlv.getLong()));
							}
							ContentResolver cr = AppContextHolder.instance.getContext().getContentResolver();
							RCSGroup group = new RCSGroup();
							group.groupId = roomGroupId;
							group.groupMaxCount = maxCount;
							group.version = version;
							group.groupName = groupName;
							long creatorId = group.creatorId = AppContextHolder.instance.getActiveUser().userId;
							group.msgType = 1;
							group.groupType = 1;
							group.setMemberIds(memberIds);
							GroupDAO.insert(cr, group);
							GroupMappingDAO.insertBatchMessage(cr, group.groupId, creatorId, memberIds);
							GroupEventHandler.groupCache.put(group.groupId, Boolean.TRUE);
							Bundle data = new Bundle();
							data.putLong("group_id", group.groupId);
							data.putSerializable("content", group);
							CoreService.broadcast("NOTIFY_GROUP_CREATED", 1048579, data);
							CoreService.broadcast("CREATE_VIDEO_ROOM_RESPONSE", 1048579, data);
							return;
						}
						case 22: {
							HashMap<Long, Long> eligibility = new HashMap<>();
							for (CinBody userTlv : (ArrayList<CinBody>) respBlobs) {
								CinMessage userBody = CinMessageReader.parse(userTlv.value);
								long userId = userBody.getField((byte) 1).getLong();
								long firstFlag = userBody.getField((byte) 10).getLong();
								long secondFlag = userBody.getField((byte) 22).getLong();
								long result;
								// Result per user: 1 when field 10 is 1; otherwise 2 when field 22
								// is 2, else 3. Example: field 10 of 0 and field 22 of 5 give 3.
								if (firstFlag != 1L) {
									result = 2L;
									if (secondFlag != 2L) {
										result = 3L;
									}
								} else {
									result = 1L;
								}
								eligibility.put(userId, result);
							}
							Bundle data = new Bundle();
							data.putSerializable("content", eligibility);
							CoreService.broadcast("CREATE_DRAMEDEX_ELIGIBILITY_RESPONSE", 1048579, data);
							return;
						}
						case 23: {
							String roomName = resp.getField((byte) 18).getRawString();
							String content = resp.getField((byte) 23).getString();
							long roomId = CinRequestHandler.getLongHeader(body, (byte) 19);
							// The option and video flags default to 0 when the reply lacks fields
							// 22 or 24; the join callback gets status 0 and true, while the error
							// path passes -1 for both flags.
							int option = resp.hasField((byte) 22) ? (int) resp.getField((byte) 22).getLong() : 0;
							int videoBroken = resp.hasField((byte) 24) ? (int) resp.getField((byte) 24).getLong() : 0;
							ArrayList<String> members = new ArrayList<>();
							// Members are read twice: once as raw strings, and once decoded for
							// users that have both field 1 and field 23 (a TURN string is no message:
							// the reader gives null for it).
							for (CinBody memberTlv : (ArrayList<CinBody>) respBlobs) {
								members.add(memberTlv.getString());
							}
							HashMap<Long, HashMap<String, String>> memberInfoMap = new HashMap<>();
							for (CinBody memberTlv : (ArrayList<CinBody>) respBlobs) {
								CinMessage resourceItem = CinMessageReader.parse(memberTlv.value);
								if (resourceItem != null && resourceItem.hasField((byte) 1) && resourceItem.hasField((byte) 23)) {
									HashMap<String, String> item = new HashMap<>();
									Long userId = resourceItem.getField((byte) 1).getLong();
									if (resourceItem.hasField((byte) 23)) {
										item.put("ROOM_UNIQUE_NAME_KEY", resourceItem.getField((byte) 23).getString());
									}
									if (resourceItem.hasField((byte) 19)) {
										item.put("ROOM_AUDIO_STATUS_KEY",
												String.valueOf(resourceItem.getField((byte) 19).getLong()));
									}
									if (resourceItem.hasField((byte) 25)) {
										item.put("ROOM_VIDEO_STATUS_KEY",
												String.valueOf(resourceItem.getField((byte) 25).getLong()));
									}
									memberInfoMap.put(userId, item);
								}
							}
							((VideoRoomResponder) listener).sendVideoRoomJoinResponse((byte) 0, roomId, true, roomName, content, members,
									memberInfoMap, option, videoBroken);
							return;
						}
						case 24: {
							// Keep-alive and leave echo request field 18 as a raw string; the
							// error path reads the same field with getString.
							String resultCode = body.getField((byte) 18).getRawString();
							Bundle data = new Bundle();
							data.putString("KEY", resultCode);
							CoreService.broadcast("VIDEO_ROOM_KEEP_ALIVE_RESPONSE", 1048579, data);
							return;
						}
						case 25: {
							String resultCode = body.getField((byte) 18).getRawString();
							Bundle data = new Bundle();
							data.putString("KEY", resultCode);
							CoreService.broadcast("VIDEO_ROOM_LEAVE_RESPONSE", 1048579, data);
							return;
						}
						default:
							break;
					}
					if (type != 49) {
						if (type == 19) {
							long from = CinRequestHandler.getLongHeader(body, (byte) 2);
							Bundle data = new Bundle();
							data.putLong("from", from);
							CoreService.broadcast("NOTIFY_SET_DEVICE_INFO_RESULT", 1048579, data);
						} else if (type == 18) {
							long from = CinRequestHandler.getLongHeader(body, (byte) 2);
							// The eligibility callback gets reply field 19, then the sender, then
							// fields 28 and 31, in that order; the error path passes -1 and zeros.
							long first = resp.getField((byte) 28).getLong();
							long second = resp.getField((byte) 31).getLong();
							long third = resp.getField((byte) 19).getLong();
							((VideoRoomResponder) listener).sendEligibilityResponse(third, from, first, second, true);
						} else if (type == 1) {
							String sessionKey = resp.getField((byte) 18).getRawString();
							String address = resp.getField((byte) 7).getString();
							// Optional byte fields go into the bundle as null when absent, while
							// IS_EXPIRE becomes an empty string instead.
							byte[] videoType = resp.hasField((byte) 28) ? resp.getField((byte) 28).value : null;
							byte[] name = resp.hasField((byte) 23) ? resp.getField((byte) 23).value : null;
							String isExpire = resp.hasField((byte) 12) ? resp.getField((byte) 12).getRawString() : "";
							Bundle data = new Bundle();
							data.putString("KEY", sessionKey);
							data.putString("address", address);
							data.putByteArray("video_type", videoType);
							data.putByteArray("name", name);
							data.putString("IS_EXPIRE", isExpire);
							CoreService.broadcast("NOTIFY_AV_CREATE_SESSION", 1048579, data);
						} else {
							try {
								String sessionKey = body.getField((byte) 18).getRawString();
								if (type == 17) {
									boolean isVcard = CinRequestHandler.getStringHeader(body, (byte) 23).equals("1");
									((VideoRoomResponder) listener).sendFeedbackResponse(sessionKey, isVcard, true);
								} else if (type == 20) {
									resp.getField((byte) 19).getLong();
								} else {
									switch (type) {
										case 2: {
											Iterator iterator = resp.fields.iterator();
											// The list stays null when the reply has no field 22,
											// so INVITED_IDS can be null rather than an empty
											// list.
											ArrayList failedUsers = null;
											while (iterator.hasNext()) {
												CinHeader field = (CinHeader) iterator.next();
												if (field.id != 22) {
													continue;
												}
												if (failedUsers == null) {
													failedUsers = new ArrayList<>();
												}
												failedUsers.add(Long.valueOf(field.getLong()));
											}
											Bundle data = new Bundle();
											data.putString("KEY", sessionKey);
											data.putSerializable("INVITED_IDS", failedUsers);
											CoreService.broadcast("NOTIFY_AV_INVITE_USER", 1048579, data);
											break;
										}
										case 4: {
											ArrayList<RtmUserInfo> users = new ArrayList<>();
											// Null blobs are skipped and the users are copied into
											// a new ArrayList for the bundle; this broadcast uses
											// 1048577 where the other call results use 1048579.
											for (CinBody userTlv : (ArrayList<CinBody>) respBlobs) {
												if (userTlv != null) {
													users.add(new RtmUserInfo(userTlv));
												}
											}
											Bundle data = new Bundle();
											data.putString("KEY", sessionKey);
											data.putSerializable("INVITED_IDS", new ArrayList<>(users));
											CoreService.broadcast("NOTIFY_AV_GET_SESSION_INFO", 1048577, data);
											break;
										}
										// Events 5, 6, 8 and 10 only read field 10 and have no
										// other effect, on both the success and error paths.
										case 5:
										case 6:
										case 8:
										case 10:
											CinRequestHandler.getLongHeader(body, (byte) 10);
											break;
										case 9: {
											// callMode is true only when request field 10 is 1.
											boolean callMode = CinRequestHandler.getLongHeader(body, (byte) 10) == 1L;
											((VideoRoomResponder) listener).sendKeepRestoreSessionResponse(sessionKey, true, callMode);
											break;
										}
										case 12: {
											Bundle data = new Bundle();
											data.putString("KEY", sessionKey);
											CoreService.broadcast("NOTIFY_AV_SEND_PACKAGE_COUNT_RESULT", 1048579, data);
											break;
										}
										default:
											break;
									}
								}
							} catch (Exception e) {
							}
						}
					}
				}
				return;
			}
		}
	}
}
