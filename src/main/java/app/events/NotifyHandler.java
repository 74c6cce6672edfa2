/*
 * Turns server notification packets (CinMessage) into local changes. An instance's type picks one
 * of two dispatch paths: type 0 handles group and room events, and any other type handles account,
 * contact, favorite, presence and settings notices. Each opcode branch reads numbered headers or
 * nested body messages, then does some of the following: writes through the DAO classes on the app
 * ContentResolver, stores settings, sends follow-up requests through core modules, and announces
 * the result with CoreService.broadcast. Most group branches act only when
 * GroupEventHandler.groupCache maps the group id to true. Mutable state lives only in that static
 * cache, GroupEventHandler.sessionCache and the AppContextHolder singleton.
 */
package app.events;

import com.normevex.jiochatapp.model.chat.MessageFactory;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.CinRequestHandler;
import androidx.fragment.app.p0_2;

import com.dalnetix.cinclient.entity.ConversionInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.database.dao.PublicDAO;
import com.normevex.jiochatapp.database.dao.PublicRecommendDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.config.PathUtils;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;

import util.StringUtils;
import app.io.FileUtils;
import app.chat.message.MessageUtils;
import app.config2.MessageItemInfo;
import app.room.util.RoomUtils;
import app.core.AppContextHolder;
import com.dalnetix.cinclient.brokers.CardBroker;
import app.notify.EmoticonMessageHandler;
import app.notify.TinyUrlHandler;
import app.notify.PublicAccountHandler;
import app.notify.FavorContactSync;
import app.notify.DialogUtils;
import app.notify.SelfCardHandler;
import com.dalnetix.util.CinHelper;
import app.notify.GroupEventHandler;
import app.notify.MessageBridge;
import normevex.sync.MiniAppModule;
import settings.SettingsBase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.normevex.jiochatapp.R;

/**
 * Holds no mutable state of its own, so two instances built with different types handle the same
 * packet differently, and one instance can be reused for any number of packets.
 */
public final class NotifyHandler {
	/**
	 * Chooses the dispatch in handle: 0 sends every packet to handleGroupEvent, and any other
	 * value sends it to the account and settings switch.
	 */
	public final int type;
	/**
	 * Receives the block-list changes of opcode 3 in the non-group switch; no other branch calls
	 * it.
	 */
	public final MiniAppModule callback;

	public NotifyHandler(MiniAppModule callback, int type)
	{
		this.type = type;
		this.callback = callback;
	}

	/**
	 * Accepts a name only if it is a single path component with no '/', '\\' or NUL and is not "."
	 * or "..". For example, "abc.jpg" passes while "a/b.jpg" and ".." fail. A null name returns
	 * true, so a packet without a portrait id goes on to the save step.
	 */
	private static boolean isPlainFileName(String name) {
		if (name == null) {
			return true;
		}
		return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0
				&& !name.equals(".") && !name.equals("..");
	}

	/**
	 * Dispatches on the opcode, read as a long and truncated to int; unknown opcodes reach default
	 * and do nothing. Every branch takes the group id from packet.target and reads its other
	 * values from numbered headers, some behind has() checks with defaults of 0 or null.
	 */
	private void handleGroupEvent(CinMessage packet) {
		switch ((int) packet.opcode.asLong()) {

		// joined a group
		case 16:
		{
			long groupId = packet.target.asLong();
			packet.get((byte) 18).asLong();
			String groupName = packet.get((byte) 23).asString();
			String inviterName = packet.get((byte) 22).asString();
			int maxCount = (int) packet.get((byte) 19).asLong();
			int groupType = (int) packet.get((byte) 64).asLong();
			ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
			// The group row is inserted and its info requested only when no row exists yet. A
			// repeated join packet leaves the stored row alone but still goes on to the type check
			// and the notice below.
			if (GroupDAO.getGroup(contentResolver, groupId) == null) {
				RCSGroup group = new RCSGroup();
				group.groupId = groupId;
				group.groupMaxCount = maxCount;
				group.groupName = groupName;
				group.groupType = groupType;
				GroupDAO.insert(contentResolver, group);
				// Runs only right after the insert: a group-info message from
				// GroupBroker.getGroupInfo is passed to the invite module's dispatchGroupMessage,
				// so a group already stored sends no such request here.
				AppContextHolder.instance.coreListener.getInviteModule().dispatchGroupMessage(com.dalnetix.cinclient.brokers.GroupBroker.getGroupInfo(groupId));
			}
			// Groups of type 1 get only the join broadcast, which carries the session type and the
			// inviter name; no chat notice, unread count or user notification is created for them.
			if (groupType == 1) {
				Bundle bundle = new Bundle();
				bundle.putLong("group_id", groupId);
				bundle.putInt("SESSION_TYPE", groupType);
				bundle.putString("name", inviterName);
				CoreService.broadcast("NOTIFY_GROUP_JOIN", 1048579, bundle);
				break;
			}
			// Whether a conversation already exists for this group id decides below how the
			// notice's local sequence is computed and whether a session must be created.
			RCSSession session = DialogUtils.findSession(contentResolver, groupId);
			// The notice is a MessageText from MessageFactory with a fresh message id; content,
			// direction 1 and sequence 0 are set here, before either branch adds its sequence,
			// times and status.
			MessageBase message = (MessageText) MessageFactory.createMessage(AppContextHolder.instance.getContext(),
					20, CinHelper.newMessageId());
			message.setContent(inviterName.concat(" has added you!"));
			message.setDirection(1);
			message.setSequence(0L);
			if (session == null) {
				// Without a session, the local sequence comes from SessionInfoDAO's highest
				// sequence for the group, scaled by 100 plus one; a highest value of 7 gives 701.
				// createSession then makes a conversation of kind 2 with this message as its first
				// one.
				message.setLocalSequence(SessionInfoDAO.getMaxSequence(AppContextHolder.instance.getContext()
						.getContentResolver(), groupId) * 100L + 1L);
				message.setDateTime(System.currentTimeMillis());
				message.setLocalDateTime(System.currentTimeMillis());
				message.setStatus(1);
				session = DialogUtils.createSession(2, groupId, message, contentResolver);
			} else {
				// With a session, the notice goes one above the highest stored local sequence.
				// That value is read from the channel table when the session type is 4 and from
				// the chat table otherwise, so a highest value of 41 gives 42. The session's last
				// message is then replaced by this notice.
				message.setLocalSequence((session.getSessionType() == 4
						? ChannelsDAO.getMaxLocalSequence(contentResolver, session.getPeerId())
						: ChatsDAO.getMaxLocalSequence(contentResolver, session.getSessionId()))
						+ 1L);
				message.setDateTime(System.currentTimeMillis());
				message.setLocalDateTime(System.currentTimeMillis());
				message.setStatus(1);
				SessionDAO.updateSessionLastMessage(contentResolver, session.getSessionId(), message);
			}
			// The unread counter is read and written back one higher, keyed by the session's peer
			// id rather than the session id.
			SessionInfoDAO.updateUnreadCount(contentResolver, session.getPeerId(),
					SessionInfoDAO.getUnreadCount(contentResolver, session.getPeerId()) + 1);
			Bundle bundle = new Bundle();
			bundle.putLong("group_id", groupId);
			CoreService.broadcast("NOTIFY_GROUP_JOIN", 1048579, bundle);
			// The session id is copied onto the message only now because the session may have been
			// created just above. The insert then picks the channel or chat table by the same
			// session-type-4 rule as the sequence lookup.
			message.setSessionId(session.getSessionId());
			if (session.getSessionType() == 4) {
				ChannelsDAO.insert(contentResolver, message, session.getSessionId(),
						session.getPeerId() + "");
			} else {
				ChatsDAO.insert(contentResolver, message, session.getSessionId());
			}
			AppContextHolder.instance.notifier.notifyMessage(session.getSessionType(), message);
		}
		break;

		// group info updated
		case 17:
		{
			long groupId = packet.target.asLong();
			long operatorId = packet.get((byte) 18).asLong();
			String groupName = packet.get((byte) 23).asString();
			long version = packet.get((byte) 21).asLong();
			int maxCount = (int) packet.get((byte) 19).asLong();
			String operatorName = packet.get((byte) 22).asString();
			HashMap activeGroups = GroupEventHandler.groupCache;
			// Only groups whose groupCache entry is Boolean true are updated; a missing entry or
			// false skips the whole branch, broadcast included. Checking for null first keeps the
			// unboxing cast from running on a missing entry.
			if (activeGroups.get(groupId) != null && (Boolean) activeGroups.get(groupId)) {
				ContentResolver contentResolver = AppContextHolder.instance.getContext()
						.getContentResolver();
				// A group with no stored row is built in memory with just its id. updateInfo then
				// receives it carrying the new name, version and max count, and the session name
				// is changed to match.
				RCSGroup group = GroupDAO.getGroup(contentResolver, groupId);
				if (group == null) {
					group = new RCSGroup();
					group.groupId = groupId;
				}
				group.groupName = groupName;
				group.version = version;
				group.groupMaxCount = maxCount;
				Bundle bundle = new Bundle();
				GroupDAO.updateInfo(contentResolver, group);
				SessionDAO.updateSessionName(contentResolver, groupId, groupName);
				// The notice names the operator by the local contact's display name when that user
				// is a known contact, and otherwise by the name sent in header 22.
				TContact contact = RCSContactDataDAO.getContactByUserId(AppContextHolder.instance.getContext()
						.getContentResolver(), operatorId);
				String name = contact != null ? contact.getDisplayName() : operatorName;
				MiniAppModule.insertLocalTextMessage(groupId, group,
						AppContextHolder.instance.getContext().getString(R.string.groupchat_groupname, name, groupName));
				bundle.putLong("group_id", groupId);
				bundle.putSerializable("content", group);
				CoreService.broadcast("NOTIFY_GROUP_UPDATE", 1048577, bundle);
			}
		}
		break;

		// members added to a group
		case 18:
		{
			long groupId = packet.target.asLong();
			long version = packet.get((byte) 21).asLong();
			// Operator id and name are optional: a missing header 18 gives id 0 and a missing
			// header 23 gives a null name, which the contact lookup below may replace.
			long operatorId = packet.has((byte) 18) ? packet.get((byte) 18).asLong() : 0L;
			String operatorName = packet.has((byte) 23) ? packet.get((byte) 23).asString() : null;
			HashMap<Long, String> members = new HashMap<>();
			// Each body entry is an encoded CinMessage for one member, with the user id in header
			// 1 and the name in header 2. Collecting them in a HashMap drops repeated ids, keeping
			// the last name, and the notice later lists members in map order rather than packet
			// order.
			Iterator iterator = packet.entries.iterator();
			while (iterator.hasNext()) {
				CinHeader entry = (CinBody) iterator.next();
				byte[] bytes = CinHelper.BYTES;
				CinMessage member = CinMessageReader.parse(entry.data);
				long userId = member.get((byte) 1).asLong();
				String name = member.get((byte) 2).asString();
				members.put(userId, name);
			}
			boolean inviteFlag = packet.get((byte) 10).asLong() == 1L;
			boolean joinFlag;
			// joinFlag is true only when header 19 exists and equals 1; a missing header counts as
			// false, while inviteFlag reads header 10 without a has() check.
			if (packet.has((byte) 19) && packet.get((byte) 19).asLong() == 1L) {
				joinFlag = true;
			} else {
				joinFlag = false;
			}
			HashMap activeGroups = GroupEventHandler.groupCache;
			if (activeGroups.get(groupId) != null && (Boolean) activeGroups.get(groupId)) {
				ContentResolver contentResolver = AppContextHolder.instance.getContext()
						.getContentResolver();
				ArrayList<Long> userIds = new ArrayList<>();
				StringBuilder builder = new StringBuilder();
				// For each member, the id goes into userIds and a display name is appended
				// followed by a comma. The local contact's display name is preferred, and the name
				// from the packet is used otherwise.
				for (Map.Entry<Long, String> entry : members.entrySet()) {
					Long key = entry.getKey();
					long userId = key;
					userIds.add(key);
					TContact contact = RCSContactDataDAO.getContactByUserId(contentResolver, userId);
					String name = entry.getValue();
					if (contact != null) {
						name = contact.getDisplayName();
					}
					builder.append(name);
					builder.append(",");
					// A member with no local contact row gets one holding the packet name. After
					// that come a NOTIFY_ADD_USER_TO_DB broadcast and a card request for that user
					// built with version 0 and flag false, so contact rows exist before the
					// mapping insert below.
					if (!RCSContactDataDAO.hasContactByUserId(contentResolver, userId)) {
						ContentValues values = new ContentValues();
						values.put("user_id", key);
						values.put("rcs_name", entry.getValue());
						RCSContactDataDAO.insertOrUpdate(AppContextHolder.instance.getContext(), values, userId);
						Bundle bundle = new Bundle();
						bundle.putLong("user_id", userId);
						CoreService.broadcast("NOTIFY_ADD_USER_TO_DB", 1048576, bundle);
						AppContextHolder.instance.coreListener.getCallModule()
								.dispatchResponse(SelfCardHandler.buildCardRequest(userId, 0L, false));
					}
				}
				// Only the version is set before GroupDAO.update; a group missing locally is
				// written from an object that carries just its id and this version.
				RCSGroup group = GroupDAO.getGroup(contentResolver, groupId);
				if (group == null) {
					group = new RCSGroup();
					group.groupId = groupId;
				}
				group.version = version;
				GroupDAO.update(contentResolver, group);
				// Mappings for all added ids are written in one batch call that also receives the
				// current user's id.
				GroupMappingDAO.insertBatchMessage(contentResolver, groupId,
						AppContextHolder.instance.getActiveUser().userId, userIds);
				Bundle bundle = p0_2.c("group_id", groupId);
				bundle.putLong("VERSION", version);
				bundle.putSerializable("user_id_list", userIds);
				CoreService.broadcast("NOTIFY_GROUP_MEMBER_CHANGED", 1048577, bundle);
				TContact contact = RCSContactDataDAO.getContactByUserId(contentResolver, operatorId);
				if (contact != null) {
					operatorName = contact.getDisplayName();
				}
				// Removes the last comma: members Ann and Bo build "Ann,Bo," and the notice gets
				// "Ann,Bo".
				String names = builder.substring(0, builder.length() - 1);
				// Chooses the notice text: invite and join flags both set give groupchat_qrouplink
				// with the names only; invite without join gives groupchat_join; no invite gives
				// groupchat_qrcode. The last two also take the operator name.
				MiniAppModule.insertLocalTextMessage(groupId, group,
						inviteFlag
						? joinFlag
						? AppContextHolder.instance.getContext().getString(R.string.groupchat_qrouplink, names)
						: AppContextHolder.instance.getContext().getString(R.string.groupchat_join, names, operatorName)
						: AppContextHolder.instance.getContext().getString(R.string.groupchat_qrcode, names, operatorName));
			}
		}
		break;

		// members removed from a group
		case 19:
		{
			// Version and operator id default to 0 and the operator name to null when their
			// headers are absent; the members are then parsed the same way as for additions.
			long version = 0L;
			long groupId = packet.target.asLong();
			if (packet.has((byte) 21)) {
				version = packet.get((byte) 21).asLong();
			}
			long operatorId;
			if (packet.has((byte) 18)) {
				operatorId = packet.get((byte) 18).asLong();
			} else {
				operatorId = 0L;
			}
			String operatorName = packet.has((byte) 23) ? packet.get((byte) 23).asString() : null;
			HashMap<Long, String> members = new HashMap<>();
			Iterator iterator = packet.entries.iterator();
			while (iterator.hasNext()) {
				CinHeader entry = (CinBody) iterator.next();
				byte[] bytes = CinHelper.BYTES;
				CinMessage member = CinMessageReader.parse(entry.data);
				long userId = member.get((byte) 1).asLong();
				String name = member.get((byte) 2).asString();
				members.put(userId, name);
			}
			HashMap activeGroups = GroupEventHandler.groupCache;
			if (activeGroups.get(groupId) != null && (Boolean) activeGroups.get(groupId)) {
				ContentResolver contentResolver = AppContextHolder.instance.getContext()
						.getContentResolver();
				long myUserId = AppContextHolder.instance.getActiveUser().userId;
				Bundle bundle = p0_2.c("group_id", groupId);
				ArrayList<Long> userIds = new ArrayList<>();
				StringBuilder builder = new StringBuilder();
				// The while(true) loop handles one member per pass and runs the closing block only
				// once the iterator is used up. A removal of the current user breaks out earlier,
				// so in that case the version update, the member-changed broadcast and the notice
				// are skipped.
				Iterator<Map.Entry<Long, String>> memberIterator = members.entrySet().iterator();
				while (true) {
					if (!memberIterator.hasNext()) {
						// An empty member list is handled as the operator leaving: only the
						// operator's mapping is deleted. Because the name builder then stays
						// empty, the notice falls through to groupchat_quit with the operator's
						// name.
						if (members.size() == 0) {
							GroupMappingDAO.delete(contentResolver, groupId, operatorId);
						}
						RCSGroup group = GroupDAO.getGroup(contentResolver, groupId);
						if (group == null) {
							group = new RCSGroup();
							group.groupId = groupId;
						}
						// The chained assignment stores the packet version on the group and keeps
						// the same value for the VERSION entry of the broadcast.
						long newVersion = group.version = version;
						GroupDAO.update(contentResolver, group);
						bundle.putSerializable("user_id_list", userIds);
						bundle.putLong("VERSION", newVersion);
						CoreService.broadcast("NOTIFY_GROUP_MEMBER_CHANGED", 1048578, bundle);
						String text;
						// Any named member gives groupchat_remove with the comma-joined names
						// minus the final comma; with no names the quit text for the operator is
						// used, preferring the local contact's display name over header 23.
						if (builder.length() > 0) {
							text = AppContextHolder.instance.getContext()
									.getString(R.string.groupchat_remove, builder.substring(0, builder.length() - 1));
						} else {
							TContact contact = RCSContactDataDAO.getContactByUserId(contentResolver, operatorId);
							String name = contact != null ? contact.getDisplayName() : operatorName;
							text = AppContextHolder.instance.getContext().getString(R.string.groupchat_quit, name);
						}
						MiniAppModule.insertLocalTextMessage(groupId, group, text);
						break;
					}
					Map.Entry<Long, String> entry = memberIterator.next();
					Long key = entry.getKey();
					long userId = key;
					// Each member is added to the list and named before the self check, so the
					// current user's own entry is recorded even though the early break stops the
					// list from being broadcast.
					userIds.add(key);
					TContact contact = RCSContactDataDAO.getContactByUserId(contentResolver, userId);
					if (contact != null) {
						builder.append(contact.getDisplayName());
						builder.append(",");
					} else {
						builder.append(entry.getValue());
						builder.append(",");
					}
					// the current user was removed: drop the whole group locally
					if (myUserId == userId) {
						// Local removal runs in this order: the group row, its groupCache entry,
						// all mapping rows, and then, if a session exists, the session row and its
						// per-session table named "chat_" plus the session id. NOTIFY_GROUP_QUIT
						// carries only the group id.
						GroupDAO.delete(contentResolver, groupId);
						GroupEventHandler.groupCache.remove(Long.valueOf(groupId));
						GroupMappingDAO.delete(contentResolver, groupId);
						RCSSession session = SessionDAO.getSession(contentResolver, groupId);
						if (session != null) {
							SessionDAO.delete(contentResolver, groupId);
							ProviderExecSQL.deleteVirtualMessageTable(contentResolver,
									"chat_" + session.getSessionId());
						}
						CoreService.broadcast("NOTIFY_GROUP_QUIT", 1048579, bundle);
						break;
					}
					// Any other removed member loses only its own mapping row, and the loop moves
					// on to the next entry.
					GroupMappingDAO.delete(contentResolver, groupId, userId);
				}
			}
		}
		break;

		// group message type changed
		case 20:
		{
			long groupId = packet.target.asLong();
			// This branch has no groupCache check: the message type from header 10 is stored for
			// any group, and the row read back afterwards, which may be null when none is stored,
			// goes into the update broadcast.
			int messageType = (int) packet.get((byte) 10).asLong();
			GroupDAO.updateMessageType(AppContextHolder.instance.getContext().getContentResolver(), groupId,
					messageType);
			RCSGroup group = GroupDAO.getGroup(AppContextHolder.instance.getContext()
					.getContentResolver(), groupId);
			Bundle bundle = new Bundle();
			bundle.putLong("group_id", groupId);
			bundle.putSerializable("content", group);
			CoreService.broadcast("NOTIFY_GROUP_UPDATE", 1048577, bundle);
		}
		break;

		// new group known on the server
		case 21:
		{
			long groupId = packet.target.asLong();
			ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
			// A group that is already stored ends the branch at once. Otherwise a row with only
			// the id is inserted, group info is requested the same way as for opcode 16, and the
			// group list is told to refresh.
			if (GroupDAO.getGroup(contentResolver, groupId) != null) {
				break;
			}
			RCSGroup group = new RCSGroup();
			group.groupId = groupId;
			GroupDAO.insert(contentResolver, group);
			AppContextHolder.instance.coreListener.getInviteModule().dispatchGroupMessage(com.dalnetix.cinclient.brokers.GroupBroker.getGroupInfo(groupId));
			CoreService.broadcastFlag("NOTIFY_GROUP_LIST_REFRESH", true);
		}
		break;

		// group portrait changed
		case 24:
		{
			long groupId = packet.target.asLong();
			// Version and update time default to 0 and the portrait id to null when their headers
			// are missing; operator id 0 later finds no contact.
			long version = packet.has((byte) 21) ? packet.get((byte) 21).asLong() : 0L;
			String portraitId;
			if (packet.has((byte) 7)) {
				portraitId = packet.get((byte) 7).asString();
			} else {
				portraitId = null;
			}
			long updateTime;
			if (packet.has((byte) 20)) {
				updateTime = packet.get((byte) 20).asLong();
			} else {
				updateTime = 0L;
			}
			long operatorId = packet.has((byte) 22) ? packet.get((byte) 22).asLong() : 0L;
			// The check runs before any file is written, so a portrait id that is not a single
			// plain name abandons the packet entirely.
			if (!isPlainFileName(portraitId)) {
				break;
			}
			// The payload bytes may be absent, in which case null is passed to saveBytesToFile;
			// the target path is built from the portrait id and group id before the write.
			byte[] data = packet.getPayload() != null ? packet.getPayload().data : null;
			String path = PathUtils.getGroupPortraitPath(AppContextHolder.instance.getContext(), portraitId, groupId, true);
			FileUtils.saveBytesToFile(data, new File(path));
			ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
			HashMap activeGroups = GroupEventHandler.groupCache;
			// Active groups also store the version, while the others update only the portrait id
			// and time. The value returned must exceed zero for the broadcast and the notice to
			// follow.
			if ((activeGroups.get(Long.valueOf(groupId)) != null && ((Boolean) activeGroups.get(Long.valueOf(groupId))).booleanValue()
					? GroupDAO.updatePortrait(contentResolver, groupId, portraitId, updateTime, version)
					: GroupDAO.updatePortrait(contentResolver, groupId, portraitId, updateTime)) > 0) {
				Bundle bundle = p0_2.c("group_id", groupId);
				RCSGroup group = GroupDAO.getGroup(AppContextHolder.instance.getContext().getContentResolver(), groupId);
				bundle.putSerializable("content", group);
				CoreService.broadcast("NOTIFY_GROUP_PORTRAIT_CHANGE", 1048577, bundle);
				TContact contact = RCSContactDataDAO.getContactByUserId(contentResolver, operatorId);
				String operatorName;
				if (contact != null) {
					operatorName = contact.getDisplayName();
				} else {
					operatorName = null;
				}
				// The notice needs a local contact with a non-empty display name; there is no
				// fallback to a name from the packet, so an unknown operator gets no notice.
				if (!TextUtils.isEmpty(operatorName)) {
					MiniAppModule.insertLocalTextMessage(groupId, group,
							AppContextHolder.instance.getContext().getString(R.string.groupchat_groupavatarnotice, operatorName));
				}
			}
		}
		break;

		// rights for adding members changed
		case 37:
		{
			long groupId = packet.target.asLong();
			packet.get((byte) 18).asLong();
			int rights = (int) packet.get((byte) -11).asLong();
			ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
			RCSGroup group = GroupDAO.getGroup(contentResolver, groupId);
			if (group == null) {
				group = new RCSGroup();
				group.groupId = groupId;
			}
			// Only a change in the stored rights writes the new value and adds a notice: 1 gives
			// the all-participants text and any other value the admin-only text. The update
			// broadcast is sent whether or not anything changed.
			if (group.addMemberRights != rights) {
				group.addMemberRights = rights;
				GroupDAO.updateAddMemberInGroupRights(contentResolver, groupId, rights);
				MiniAppModule.insertLocalTextMessage(groupId, group,
						group.addMemberRights == 1 ? AppContextHolder.instance.getContext().getString(R.string.all_participants_message)
						: AppContextHolder.instance.getContext().getString(R.string.admin_only_message));
			}
			Bundle bundle = new Bundle();
			bundle.putLong("group_id", groupId);
			bundle.putSerializable("content", group);
			CoreService.broadcast("NOTIFY_GROUP_UPDATE", 1048577, bundle);
		}
		break;

		// new group admin announced to the members
		case 48:
		{
			long version = 0L;
			long groupId = packet.target.asLong();
			long adminId;
			// Admin id defaults to 0, admin name to null and version to 0 when their headers are
			// missing; all three go into the broadcast bundle.
			if (packet.has((byte) 19)) {
				adminId = packet.get((byte) 19).asLong();
			} else {
				adminId = 0L;
			}
			String adminName;
			if (packet.has((byte) 23)) {
				adminName = packet.get((byte) 23).asString();
			} else {
				adminName = null;
			}
			if (packet.has((byte) 21)) {
				version = packet.get((byte) 21).asLong();
			}
			HashMap activeGroups = GroupEventHandler.groupCache;
			if (activeGroups.get(groupId) != null && (Boolean) activeGroups.get(groupId)) {
				Bundle bundle = p0_2.c("group_id", groupId);
				bundle.putLong("user_id", adminId);
				bundle.putString("USER_NAME", adminName);
				bundle.putLong("VERSION", version);
				// Admin and version are written before the broadcast. The notice passes null as
				// the group and names the admin by local contact display name, falling back to
				// header 23.
				GroupDAO.updateGroupAdmin(AppContextHolder.instance.getContext().getContentResolver(), groupId, adminId, version);
				CoreService.broadcast("NOTIFY_NEW_GROUP_ADMIN_TO_MEMBERS", 1048579, bundle);
				TContact contact = RCSContactDataDAO.getContactByUserId(AppContextHolder.instance.getContext()
						.getContentResolver(), adminId);
				String name = contact != null ? contact.getDisplayName() : adminName;
				MiniAppModule.insertLocalTextMessage(groupId, null, AppContextHolder.instance.getContext().getString(R.string.group_chatwindownotification, name));
			}
		}
		break;

		// the current user became the group admin
		case 49:
		{
			long version = 0L;
			long groupId = packet.target.asLong();
			if (packet.has((byte) 21)) {
				version = packet.get((byte) 21).asLong();
			}
			String inviteName;
			if (packet.has((byte) 18)) {
				// Header 18 is read here as a string holding the invite name, whereas other
				// opcodes read header 18 as a number.
				inviteName = packet.get((byte) 18).asString();
			} else {
				inviteName = null;
			}
			HashMap activeGroups = GroupEventHandler.groupCache;
			// For an inactive group, a non-empty inviter name is kept in GroupEventHandler.sessionCache under the
			// group id so it can be used later.
			if (activeGroups.get(groupId) != null && (Boolean) activeGroups.get(groupId)) {
				Bundle bundle = p0_2.c("group_id", groupId);
				bundle.putLong("VERSION", version);
				// When the stored creator is already the current user nothing more happens: no
				// admin update, no link request, no broadcast and no notice.
				if (GroupDAO.getGroup(AppContextHolder.instance.getContext().getContentResolver(), groupId).creatorId
						!= AppContextHolder.instance.getActiveUser().userId) {
					GroupDAO.updateGroupAdmin(AppContextHolder.instance.getContext().getContentResolver(), groupId,
							AppContextHolder.instance.getActiveUser().userId, version);
					// The link text is general_invite_link formatted with "Group_INVITE_" followed
					// by the invite name; for the name "abc" the argument is "Group_INVITE_abc".
					String text = AppContextHolder.instance.getContext()
							.getString(R.string.general_invite_link, StringUtils.concat("Group_INVITE_", inviteName));
					// The group's invite link is asked for again (a tiny-URL request, action 2), as
					// GroupEventHandler.sendGroupInvite does for a new invite code.
					CinMessage message = TinyUrlHandler.buildTinyUrlRequest(2, AppContextHolder.instance.getActiveUser().userId, groupId, text, false);
					AppContextHolder.instance.coreListener.getTinyUrlHandler().sendTransaction(message);
					CoreService.broadcast("NOTIFY_USER_BECOME_ADMIN", 1048579, bundle);
					MiniAppModule.insertLocalTextMessage(groupId, null, AppContextHolder.instance.getContext().getString(R.string.group_chatnotification_newadmin));
				}
			} else if (inviteName != null && !inviteName.isEmpty()) {
				GroupEventHandler.sessionCache.put(groupId, inviteName);
			}
		}
		break;

		// peer join status in a room
		case 51:
		{
			long groupId = packet.target.asLong();
			// Headers 18, 19 and 23 are read without has() checks and only forwarded as from,
			// status and name; nothing is stored locally.
			long from = packet.get((byte) 18).asLong();
			long status = packet.get((byte) 19).asLong();
			String name = packet.get((byte) 23).asString();
			Bundle bundle = new Bundle();
			bundle.putLong("group_id", groupId);
			bundle.putLong("from", from);
			bundle.putLong("status", status);
			bundle.putString("name", name);
			CoreService.broadcast("NOTIFY_PEER_JOIN_ROOM_STATUS", 1048579, bundle);
		}
		break;

		// room deleted
		case 52:
		{
			long groupId = packet.target.asLong();
			Bundle bundle = new Bundle();
			bundle.putLong("group_id", groupId);
			// RoomUtils.quitGroup receives the same bundle and runs before NOTIFY_ROOM_DELETED is
			// broadcast with it.
			RoomUtils.quitGroup(bundle, groupId);
			CoreService.broadcast("NOTIFY_ROOM_DELETED", 1048579, bundle);
		}
		break;

		default:
			break;
		}
	}

	/**
	 * Handles one packet. Type 0 hands it to handleGroupEvent. Other types switch on the truncated
	 * opcode, and several cases iterate entries, the packet's list of body entries. Each case ends
	 * with break and the method returns after the switch.
	 */
	public final void handle(CinMessage packet) {
		switch (this.type) {
		case 0:
			handleGroupEvent(packet);
			return;
		default:
			int opcode = (int) packet.opcode.asLong();
			ArrayList entries = packet.entries;

			switch (opcode) {
			case 2:
			{
				packet.get((byte) 21).asLong();
				ArrayList addedIds = new ArrayList<>();
				ArrayList addedBodies = new ArrayList<>();
				ArrayList removedIds = new ArrayList<>();
				Iterator iterator = entries.iterator();
				while (iterator.hasNext()) {
					CinHeader entry = (CinBody) iterator.next();
					byte[] bytes = CinHelper.BYTES;
					CinMessage body = CinMessageReader.parse(entry.data);
					long userId = body.get((byte) 1).asLong();
					// An entry whose header 2 is 0 goes only into removedIds. Any other value adds
					// the id and parses the entry's own payload as a nested CinMessage.
					if ((int) body.get((byte) 2).asLong() == 0) {
						removedIds.add(Long.valueOf(userId));
						continue;
					}
					addedIds.add(Long.valueOf(userId));
					addedBodies.add(CinMessageReader.parse(body.getPayload().data));
				}
			}
			break;

			case 3:
			{
				packet.get((byte) 21).asLong();
				// The list type is header 10 of the payload message, not of the packet. Each entry
				// of that payload carries a user id in header 1 and two strings in headers 2 and
				// 3, passed to the callback in that order.
				CinMessage body = CinMessageReader.parse(packet.getPayload().data);
				int listType = (int) body.get((byte) 10).asLong();
				// The block list: type 2 clears it (user id -1); types 1 and 0 block or unblock one user
				// at a time, and other types are ignored.
				if (listType == 2) {
					callback.handleBlackList(true, true, -1L, null, null);
				} else {
					Iterator iterator = body.entries.iterator();
					while (iterator.hasNext()) {
						CinHeader entry = (CinBody) iterator.next();
						byte[] bytes = CinHelper.BYTES;
						CinMessage item = CinMessageReader.parse(entry.data);
						long userId = item.get((byte) 1).asLong();
						String first = item.get((byte) 2).asString();
						String second = item.get((byte) 3).asString();
						// The first callback flag is false for each per-user change, and the
						// second is true for list type 1 and false for type 0.
						if (listType == 1) {
							callback.handleBlackList(false, true, userId, first, second);
							continue;
						}
						if (listType == 0) {
							callback.handleBlackList(false, false, userId, first, second);
						}
					}
				}
			}
			break;

			// favorite message added or removed
			case 4:
			{
				CinHeader payload = packet.getPayload();
				byte[] bytes = CinHelper.BYTES;
				CinMessage body = CinMessageReader.parse(payload.data);
				boolean added;
				// Header 1 equal to 1 means added. For a removal, neither a payload nor a time is
				// read, so only header 2, the favorite id, is used.
				if (body.get((byte) 1).asLong() == 1L) {
					added = true;
				} else {
					added = false;
				}
				long favoriteId = body.get((byte) 2).asLong();
				byte[] content;
				long favoriteTime;
				if (added) {
					content = body.getPayload().data;
					favoriteTime = body.get((byte) 3).asLong();
				} else {
					content = null;
					favoriteTime = 0L;
				}
				ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
				Bundle bundle = p0_2.c("KEY", favoriteId);
				if (added) {
					long userId = AppContextHolder.instance.getActiveUser().userId;
					Context context = AppContextHolder.instance.getContext();
					MessageItemInfo favorite = new MessageItemInfo();
					favorite.messageId = favoriteId;
					favorite.time = favoriteTime;
					if (content != null) {
						CinMessage messagePacket = CinMessageReader.parse(content);
						// A group message (method 17) is marked so and its text is not read;
						// otherwise field 11, when present, supplies the text.
						if (messagePacket.isMethod((byte) 17)) {
							favorite.outgoing = true;
						} else if (messagePacket.has((byte) 11)) {
							favorite.text = messagePacket.get((byte) 11).asString();
						}
						// favorite.message holds the message rebuilt by MessageUtils.buildMessage,
						// and favorite.content becomes that message's id. isExist tests this id,
						// so a favorite already saved is neither inserted again nor broadcast
						// again.
						favorite.content = (favorite.message = MessageUtils.buildMessage(context, true, userId, messagePacket)).getMessageId();
					}
					if (!FavoriteMsgDAO.isExist(contentResolver, favorite.content)) {
						FavoriteMsgDAO.insert(contentResolver, favorite, userId);
						EmoticonMessageHandler.saveEmoticonFromMessage(contentResolver, favorite);
						CoreService.broadcast("NOTIFY_FAVORITE_MSG_ADD", 1048581, bundle);
					}
				} else {
					// Removal deletes by the favorite id from header 2 and broadcasts
					// NOTIFY_FAVORITE_MSG_DELETE no matter what the delete returns.
					FavoriteMsgDAO.delete(contentResolver, favoriteId);
					CoreService.broadcast("NOTIFY_FAVORITE_MSG_DELETE", 1048581, bundle);
				}
			}
			break;

			case 5:
			{
				packet.get((byte) 21).asLong();
				CinHeader payload = packet.getPayload();
				byte[] bytes = CinHelper.BYTES;
				CinMessage body = CinMessageReader.parse(payload.data);
				body.get((byte) 1).asLong();
				body.get((byte) 2).asString();
				if (body.get((byte) 3) != null) {
					body.get((byte) 3).asString();
				}
			}
			break;

			// do-not-disturb settings
			case 7:
			{
				long start;
				long interval;
				// Header 10 equal to 1 turns do-not-disturb on, with the start from header 6 and
				// the interval from header 12; any other value stores -1 for both as the off
				// marker.
				if ((int) packet.get((byte) 10).asLong() == 1) {
					start = packet.get((byte) 6).asLong();
					interval = packet.get((byte) 12).asLong();
				} else {
					start = -1L;
					interval = -1L;
				}
				SettingsBase settings = AppContextHolder.instance.getSettings().getServiceSettings();
				// putLong takes the value first and the key second; both settings are written
				// before the result flag is broadcast.
				settings.putLong(interval, "DND_INTERVAL");
				settings.putLong(start, "DND_START");
				CoreService.broadcastFlag("NOTIFY_SET_DND_RESULT", true);
			}
			break;

			case 8:
			{
				CinHeader payload = packet.getPayload();
				byte[] bytes = CinHelper.BYTES;
				CinMessage body = CinMessageReader.parse(payload.data);
				int settingType = (int) body.get((byte) 10).asLong();
				if (settingType == 1) {
					// The first byte of field 18 set to 1 means enabled; type 1 is the content
					// alert, type 2 the contact alert.
					boolean enabled = body.get((byte) 18).data[0] == 1;
					AppContextHolder.instance.getSettings().getServiceSettings().putBoolean("SOCIAL_CONTENT_NOTIFY_ALERT", enabled);
					CoreService.broadcastFlag("NOTIFY_SET_SOCIAL_CONTENT_NOTIFY", true);
				} else if (settingType == 2) {
					boolean enabled = body.get((byte) 18).data[0] == 1;
					AppContextHolder.instance.getSettings().getServiceSettings().putBoolean("SOCIAL_CONTACT_NOTIFY_ALERT", enabled);
					CoreService.broadcastFlag("NOTIFY_SET_SOCIAL_CONTACT_NOTIFY", true);
				}
			}
			break;

			case 9:
			{
				// Only the first byte of header 19 counts: 1 makes last-seen visible and any other
				// value hides it.
				boolean visible = packet.get((byte) 19).data[0] == 1;
				AppContextHolder.instance.getSettings().getServiceSettings().putBoolean("LAST_SEEN_VISIABLE", visible);
				CoreService.broadcastFlag("NOTIFY_SET_LAST_SEEN_VISIABLE", true);
			}
			break;

			case 11:
			{
				// The missed-call data is read without has() checks and only forwarded in the
				// bundle; nothing is written locally.
				long from = packet.get((byte) 1).asLong();
				long to = packet.get((byte) 2).asLong();
				String name = packet.get((byte) 23).asString();
				String mobilePhone = packet.get((byte) 11).asString();
				long callType = packet.get((byte) 10).asLong();
				Bundle bundle = new Bundle();
				bundle.putLong("from", from);
				bundle.putLong("to", to);
				bundle.putLong("call_type", callType);
				bundle.putString("name", name);
				bundle.putString("MOBILE_PHONE", mobilePhone);
				CoreService.broadcast("NOTIFY_MISSED_CALL", 1048579, bundle);
			}
			break;

			case 12:
			{
				boolean online = true;
				long userId = packet.target.asLong();
				long datetime;
				// Header 6 marks the user as offline and supplies the time sent as datetime;
				// without it the status is online and datetime is 0.
				if (packet.has((byte) 6)) {
					datetime = packet.get((byte) 6).asLong();
					online = false;
				} else {
					datetime = 0L;
				}
				Bundle bundle = new Bundle();
				bundle.putLong("user_id", userId);
				bundle.putBoolean("status", online);
				bundle.putLong("datetime", datetime);
				CoreService.broadcast("NOTIFY_CLIENT_STATUS_CHANGED", 1048581, bundle);
			}
			break;

			case 13:
			{
				// Header 18 becomes the day quota and header 22 the month quota; the broadcast
				// repeats both under the keys KEY and index.
				long quota = packet.get((byte) 18).asLong();
				long index = packet.get((byte) 22).asLong();
				AppContextHolder.instance.getSettings().getServiceSettings().setFreeSmsDayQuota(quota);
				AppContextHolder.instance.getSettings().getServiceSettings().setFreeSmsMonthQuota(index);
				Bundle bundle = new Bundle();
				bundle.putLong("KEY", quota);
				bundle.putLong("index", index);
				CoreService.broadcast("NOTIFY_FREE_SMS_QUOTA", 1048579, bundle);
			}
			break;

			case 16:
			{
				// As with last-seen, only a first byte of exactly 1 turns message preview on.
				boolean showPreview = packet.get((byte) 19).data[0] == 1;
				AppContextHolder.instance.getSettings().getServiceSettings().putBoolean("MESSAGE_SHOW_PREVIEW", showPreview);
				CoreService.broadcastFlag("NOTIFY_SET_MESSAGE_PREVIEW", true);
			}
			break;

			// contacts that became app users
			case 17:
			{
				// Header 10 equal to 1 only clears IS_GETUSERID_OK; 0 processes the entries; any
				// other value, or a missing header, does nothing.
				if (packet.has((byte) 10)) {
					long result = packet.get((byte) 10).asLong();
					if (result == 1L) {
						AppContextHolder.instance.getSettings().getServiceSettings().putBoolean("IS_GETUSERID_OK", false);
					} else if (result == 0L) {
						ArrayList<Long> userIds = new ArrayList<>();
						ArrayList<String> phones = new ArrayList<>();
						ArrayList<String> names = new ArrayList<>();
						Iterator iterator = entries.iterator();
						while (iterator.hasNext()) {
							CinHeader entry = (CinBody) iterator.next();
							byte[] bytes = CinHelper.BYTES;
							CinMessage body = CinMessageReader.parse(entry.data);
							// An entry counts only with both header 1 and header 2. It is kept
							// when the phone is non-empty, the id is above 0 and the id is not yet
							// listed. A missing name is stored as "", so userIds, phones and names
							// stay index-aligned.
							if (body.has((byte) 1) && body.has((byte) 2)) {
								long userId = body.get((byte) 1).asLong();
								String phone = body.get((byte) 2).asString();
								String name;
								if (body.has((byte) 3)) {
									name = body.get((byte) 3).asString();
								} else {
									name = null;
								}
								if (phone.length() > 0 && userId > 0L && !userIds.contains(userId)) {
									phones.add(phone);
									userIds.add(Long.valueOf(userId));
									if (name != null) {
										names.add(name);
										continue;
									}
									names.add("");
								}
							}
						}
						if (userIds.size() > 0) {
							ContentResolver contentResolver = AppContextHolder.instance.getContext()
									.getContentResolver();
							boolean activated = false;
							for (int index = 0; index < userIds.size(); index++) {
								TContact contact = RCSContactDataDAO.getContactByUserId(contentResolver,
										(Long) userIds.get(index));
								// A user is activated only as an existing system contact with a
								// contact id above 0 and an active status of 0. Users that don't
								// match stay in the lists without any local change.
								if (contact != null
										&& contact.getContactId() > 0L
										&& contact.getActiveStatus() == 0
										&& contact.isSysContact()) {
									// The contact row is updated with id, phone and active status
									// 1, and rcs_name only when a name was sent. A card request
									// then goes out carrying the stored card version.
									ContentValues values = new ContentValues();
									values.put("user_id", (Long) userIds.get(index));
									values.put("mobile_num", (String) phones.get(index));
									values.put("active_status", Integer.valueOf(1));
									if (!TextUtils.isEmpty((CharSequence) names.get(index))) {
										values.put("rcs_name", (String) names.get(index));
									}
									RCSContactDataDAO.insertOrUpdate(AppContextHolder.instance.getContext(),
											values, (Long) userIds.get(index));
									AppContextHolder.instance.coreListener.getCallModule()
											.dispatchResponse(SelfCardHandler.buildCardRequest((Long) userIds.get(index),
											RCSContactDataDAO.getCardVersionByUserId(contentResolver,
											(Long) userIds.get(index)), false));
									String text = AppContextHolder.instance.getContext()
											.getResources().getString(R.string.chat_newjoinedmessage);
									long userId = (Long) userIds.get(index);
									MessageBase message = (MessageText) MessageFactory.createMessage(AppContextHolder.instance.getContext(),
											0, CinHelper.newMessageId());
									message.setContent(text);
									message.setDirection(1);
									message.setFromId(userId);
									message.setSequence(0L);
									ContentResolver sessionResolver = AppContextHolder.instance.getContext()
											.getContentResolver();
									// The joined notice goes into the user's one-to-one
									// conversation: a new session of kind 0 starts at local
									// sequence 1, and an existing one continues one above its
									// highest stored local sequence.
									RCSSession session = DialogUtils.findSession(sessionResolver, userId);
									boolean newSession;
									if (session == null) {
										message.setLocalSequence(1L);
										message.setDateTime(System.currentTimeMillis());
										message.setLocalDateTime(System.currentTimeMillis());
										message.setStatus(1);
										session = DialogUtils.createSession(0, userId, message, sessionResolver);
										newSession = true;
									} else {
										message.setLocalSequence((session.getSessionType() == 4
												? ChannelsDAO.getMaxLocalSequence(sessionResolver, session.getPeerId())
												: ChatsDAO.getMaxLocalSequence(sessionResolver, session.getSessionId())) + 1L);
										message.setDateTime(System.currentTimeMillis());
										message.setLocalDateTime(System.currentTimeMillis());
										message.setStatus(1);
										SessionDAO.updateSessionLastMessage(sessionResolver, session.getSessionId(), message);
										newSession = false;
									}
									SessionInfoDAO.updateUnreadCount(sessionResolver, userId,
											SessionInfoDAO.getUnreadCount(sessionResolver, userId) + 1);
									// The broadcast type differs between a newly created session
									// and an existing one; the message_received bundle also
									// carries the peer id.
									int notifyType = newSession ? 1048582 : 1048576;
									message.setSessionId(session.getSessionId());
									if (session.getSessionType() == 4) {
										ChannelsDAO.insert(sessionResolver, message, session.getSessionId(),
												session.getPeerId() + "");
									} else {
										ChatsDAO.insert(sessionResolver, message, session.getSessionId());
									}
									Bundle bundle = MessageBridge.buildMessageBundle(message.getMessageId(), session.getSessionId());
									bundle.putLong("user_id", session.getPeerId());
									CoreService.broadcast("message_received", notifyType, bundle);
									AppContextHolder.instance.notifier.notifyMessage(session.getSessionType(), message);
									Bundle activateBundle = new Bundle();
									activateBundle.putLong("user_id", (Long) userIds.get(index));
									CoreService.broadcast("NOTIFY_NEW_USER_ACTIVATE", 1048579, activateBundle);
									activated = true;
								}
							}
							// NOTIFY_USER_ID_REFRESH is sent only when at least one user was
							// activated, and it carries the full id and phone lists, non-activated
							// users included.
							if (activated) {
								Bundle bundle = new Bundle();
								bundle.putSerializable("user_id_list", userIds);
								bundle.putSerializable("phone_list", phones);
								CoreService.broadcast("NOTIFY_USER_ID_REFRESH", 1048581, bundle);
							}
						} else {
							userIds.clear();
							phones.clear();
							names.clear();
						}
					}
				}
			}
			break;

			case 20:
			{
				long version = packet.get((byte) 21).asLong();
				FavorContactSync syncTask = AppContextHolder.instance.contactObserver.favorSync;
				// The version from header 21 is set on the shared FavorContactSync before
				// syncFavorites receives the raw entries, so the sync runs with this packet's
				// version.
				syncTask.version = version;
				syncTask.syncFavorites(entries);
			}
			break;

			case 21:
			{
				long version = packet.get((byte) 21).asLong();
				AppContextHolder.instance.contactObserver.checkVersion(version);
			}
			break;

			// contact upload requested from the PC client
			case 25:
			{
				// The flag is set before the foreground test, so it is stored whether an activity
				// is started or a notification broadcast is sent.
				AppContextHolder.instance.getSettings().getAppSettings().putBoolean("PC_UPLOAD_CONTACT", true);
				if (com.android.api.utils.android.ProcessUtil.isProcessInFront(AppContextHolder.instance.getContext(),
						"com.normevex.jiochatapp")) {
					Bundle bundle = new Bundle();
					Intent intent = new Intent();
					// FLAG_ACTIVITY_NEW_TASK is needed to start an
					// activity from a non-Activity context. When the app is in the background, a
					// notification broadcast is sent instead.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction("com.normevex.jiochatapp.pc.call.upload.contact");
					intent.putExtras(bundle);
					AppContextHolder.instance.getContext().startActivity(intent);
				} else {
					CoreService.broadcast("NOTIFY_PC_UPLOAD_CONTACT_NOTIFICATION", 1, null);
				}
			}
			break;

			// own avatar changed elsewhere: its id is stored and the thumbnail fetched
			case 26:
			{
				String value = packet.get((byte) 21).asString();
				byte[] payload = packet.getPayload().data;
				AppContextHolder.instance.getPreferences().getUserSettings().setSelfCardAvatarId(value);
				long userId = AppContextHolder.instance.getActiveUser().userId;
				AppContextHolder.instance.coreListener.getCallModule().dispatchResponse(CardBroker.getAvatarThumb(userId, value));
			}
			break;

			case 28:
			{
				// Opcodes 28 and 29 both clear the flag that opcode 25 sets.
				AppContextHolder.instance.getSettings().getAppSettings().putBoolean("PC_UPLOAD_CONTACT", false);
			}
			break;

			case 29:
			{
				AppContextHolder.instance.getSettings().getAppSettings().putBoolean("PC_UPLOAD_CONTACT", false);
			}
			break;

			// public account followed or unfollowed
			case 32:
			{
				long publicId = packet.get((byte) 1).asLong();
				boolean follow;
				if (packet.get((byte) 10).asLong() == 1L) {
					follow = true;
				} else {
					follow = false;
				}
				ContentResolver contentResolver = AppContextHolder.instance.getContext()
						.getContentResolver();
				boolean recommendChanged;
				if (follow) {
					PublicEntity entity;
					// On follow, a successful focus update in the recommend table supplies the
					// full entity, whose values are copied into the public table. Otherwise a
					// minimal row with just the id and the attentive flag 1 is written.
					if (PublicRecommendDAO.updateFocusState(contentResolver, publicId, true)) {
						entity = PublicRecommendDAO.getOne(contentResolver, publicId);
						recommendChanged = true;
					} else {
						entity = null;
						recommendChanged = false;
					}
					if (entity != null) {
						PublicDAO.insertOrUpdateOne(contentResolver, publicId,
								PublicDAO.getContentValues(entity));
					} else {
						ContentValues values = new ContentValues();
						values.put("public_id", Long.valueOf(publicId));
						values.put("public_is_attentive", Integer.valueOf(1));
						PublicDAO.insertOrUpdateOne(contentResolver, publicId, values);
					}
					PublicAccountHandler publicWorker = AppContextHolder.instance.coreListener.getPublicAccountHandler();
					long userId = AppContextHolder.instance.getActiveUser().userId;
					// A request carrying the current user id in header 1 and the public id in
					// header 2 is then sent through the public account handler.
					CinMessage request = CinRequestHandler.createRequest(3L, (byte) 30);
					request.addHeader(new CinHeader((byte) 1, userId));
					request.addHeader(new CinHeader((byte) 2, publicId));
					publicWorker.sendRequest(request);
				} else {
					// On unfollow, the channel messages, the public row, the session and its
					// session info are deleted by public id before the recommend flag is cleared.
					// The resulting flag change is reported in the final broadcast.
					ChannelsDAO.delete(AppContextHolder.instance.getContext().getContentResolver(), publicId);
					PublicDAO.deleteOne(AppContextHolder.instance.getContext().getContentResolver(), publicId);
					SessionDAO.delete(AppContextHolder.instance.getContext().getContentResolver(), publicId);
					SessionInfoDAO.delete(AppContextHolder.instance.getContext().getContentResolver(), publicId);
					recommendChanged = PublicRecommendDAO.updateFocusState(contentResolver, publicId, false);
					Bundle bundle = new Bundle();
					bundle.putLong("PUBLIC_ID", publicId);
					CoreService.broadcast("NOTIFY_PUBLIC_REFRESH_SESSION", 1048578, bundle);
				}
				// NOTIFY_PUBLIC_SET_FOCUS is sent on both paths with the follow state and whether
				// the recommend table changed.
				Bundle bundle = new Bundle();
				bundle.putLong("PUBLIC_ID", publicId);
				bundle.putBoolean("KEY", follow);
				bundle.putBoolean("PUBLIC_RECOMMEND_CHANGE", recommendChanged);
				CoreService.broadcast("NOTIFY_PUBLIC_SET_FOCUS", 1048579, bundle);
			}
			break;

			// unread counts per conversation
			case 35:
			{
				ArrayList<ConversionInfo> infos = new ArrayList<>();
				Iterator iterator = entries.iterator();
				while (iterator.hasNext()) {
					CinHeader entry = (CinBody) iterator.next();
					ConversionInfo info = new ConversionInfo();
					byte[] bytes = CinHelper.BYTES;
					CinMessage body = CinMessageReader.parse(entry.data);
					long peerId = body.get((byte) 1).asLong();
					long unreadCount = body.get((byte) 2).asLong();
					long maxMsgIndex = body.get((byte) 3).asLong();
					info.peerId = peerId;
					// The unread count is narrowed from long to int, while peer id and highest
					// message index stay long.
					info.unreadCount = (int) unreadCount;
					info.maxMsgIndex = maxMsgIndex;
					infos.add(info);
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("infos", infos);
				// The batch is written before NOTIFY_READ_REPLY goes out, so the stored counts
				// already match the broadcast list when receivers get it.
				SessionInfoDAO.insertBatch(AppContextHolder.instance.getContext(), infos);
				CoreService.broadcast("NOTIFY_READ_REPLY", 1048577, bundle);
			}
			break;

			case 37:
			{
				// A missing header 19 counts as 0, so read replies turn off; any non-zero value
				// turns them on.
				boolean readReply = (packet.has((byte) 19)
						? packet.get((byte) 19).asLong() : 0L) != 0L;
				AppContextHolder.instance.getSettings().getServiceSettings().putBoolean("MESSAGE_READ_REPLY", readReply);
				CoreService.broadcastFlag("NOTIFY_SET_MESSAGE_READREPLY", true);
			}
			break;

			// contact card version changed
			case 42:
			{
				long userId = packet.get((byte) 1).asLong();
				long newCardVersion = packet.get((byte) 24).asLong();
				long cardVersion = RCSContactDataDAO.getCardVersionByUserId(AppContextHolder.instance.getContext()
						.getContentResolver(), userId);
				// A card request is sent only when the stored card version differs from header 24,
				// and the request carries the stored version.
				if (cardVersion != newCardVersion) {
					AppContextHolder.instance.coreListener.getCallModule()
							.dispatchResponse(SelfCardHandler.buildCardRequest(userId, cardVersion, false));
				}
			}
			break;

			default:
				break;
			}
			return;
		}
	}
}
