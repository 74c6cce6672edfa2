/*
 * Handles the results of group operations, writes them to the group, chat and session tables where
 * needed, and announces each outcome through CoreService. The handlers receive a success flag or
 * raw response data, update GroupDAO, ChatsDAO, ChannelsDAO or SessionDAO, and then broadcast a
 * named notification. Success is sent as 1048579 or 1048577, and failure as 1048580, or 1048578
 * for one response code. sendGroupInvite goes through TinyUrlHandler with action 2, whose answer
 * stores the group's invite link. dispatchGroupMessage chooses between the inherited
 * sendTransaction and the emoji helper by message type.
 */
package app.notify;

import com.normevex.jiochatapp.model.chat.MessageFactory;

import android.content.ContentResolver;
import android.os.Bundle;

import androidx.fragment.app.p0_2;

import app.chat.notify.MessageHandler;
import app.chat.notify.SyncPacketHandler;
import app.core.AppContextHolder;
import app.io.FileUtils;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import common.StringHelper;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.util.CinHelper;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.service.CoreService;

import java.io.File;
import java.util.HashMap;
import com.normevex.jiochatapp.R;

public final class GroupEventHandler extends SyncPacketHandler implements MessageHandler {
    public static final HashMap groupCache = new HashMap();
    public static final HashMap sessionCache = new HashMap();
    public androidx.emoji2.text.u_2 emojiHelper;

    public static void sendGroupInvite(long groupId, String inviteCode) {
        // The invite text is the general_invite_link string with the code prefixed by
        // Group_INVITE_. It is sent as header 22 with the flag true, which TinyUrlHandler's action
        // 2 reads back as a revoke and answers with the new-link broadcast.
        String string = AppContextHolder.instance.getContext().getString(R.string.general_invite_link, StringHelper.concat("Group_INVITE_", inviteCode));
        CinMessage packet = TinyUrlHandler.buildTinyUrlRequest(2, AppContextHolder.instance.getActiveUser().userId, groupId, string, true);
        AppContextHolder.instance.coreListener.getTinyUrlHandler().sendTransaction(packet);
    }

    /**
     * Non-null bytes mean the info arrived, and they are broadcast as content with 1048579. Null
     * bytes mean failure: the code is 1048578 when the response carries code -124, else 1048580,
     * which includes the case of no response at all.
     */
    public final void handleGroupInfoGet(CinTransaction incomingPacket, long groupId, byte[] bytes) {
        if (bytes != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("group_id", groupId);
            bundle.putByteArray("content", bytes);
            CoreService.broadcast("NOTIFY_GROUP_INFO_GET", 1048579, bundle);
            return;
        }
        Bundle bundle2 = p0_2.c("group_id", groupId);
        CinResponse cinResponse = incomingPacket.response;
        CoreService.broadcast("NOTIFY_GROUP_INFO_GET", (cinResponse != null && cinResponse.isResponseCode((byte) -124)) ? 1048578 : 1048580, bundle2);
    }

    public final void saveGroupAvatar(boolean success, long groupId, String key, byte[] bytes) {
        if (success) {
            // The avatar is written to a path built from key and group id. Two broadcasts follow:
            // one keyed by user_id with the path, and one keyed by group_id with KEY.
            String path = PathUtils.getAvatarPath(AppContextHolder.instance.getContext(), key, groupId, true);
            FileUtils.saveBytesToFile(bytes, new File(path));
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", groupId);
            bundle.putString("path", path);
            CoreService.broadcast("NOTFIY_AIDL_TRANSACTION", 1048579, bundle);
            Bundle bundle2 = new Bundle();
            bundle2.putLong("group_id", groupId);
            bundle2.putString("KEY", key);
            CoreService.broadcast("NOTIFY_GET_GROUP_AVATAR_THUMB", 1048579, bundle2);
            return;
        }
        // On failure only the user_id notification goes out with 1048580;
        // NOTIFY_GET_GROUP_AVATAR_THUMB is not sent.
        Bundle bundle3 = new Bundle();
        bundle3.putLong("user_id", groupId);
        CoreService.broadcast("NOTFIY_AIDL_TRANSACTION", 1048580, bundle3);
    }

    public final void updateGroupMessageType(long groupId, long status, boolean b) {
        // The table update and broadcast run only when b is true. The helper's a is set to b and
        // i() is called in either case.
        if (b) {
            GroupDAO.updateMessageType(AppContextHolder.instance.getContext().getContentResolver(), groupId, (int) status);
            Bundle bundle = new Bundle();
            bundle.putLong("group_id", groupId);
            bundle.putLong("status", status);
            CoreService.broadcast("NOTIFY_GET_GROUP_PROFILE", 1048579, bundle);
        }
        this.emojiHelper.a = b;
        this.emojiHelper.i();
    }

    /**
     * On success the new admin is stored, and unless the group has groupType 1 a read tip message
     * from sender 0 is added to the group's conversation. created records whether a session had to
     * be made, which picks the message_received code: 1048582 for a new session, 1048576
     * otherwise.
     */
    public final void onGroupAdminTransferred(long groupId, long index, long version, boolean success) {
        int created = 0;
        Bundle bundle = p0_2.c("group_id", groupId);
        bundle.putLong("user_id", index);
        bundle.putLong("VERSION", version);
        if (success) {
            // The tip text is built before the admin update, from the contact's display name; a
            // missing contact row falls back to the user id.
            TContact admin = RCSContactDataDAO.getContactByUserId(AppContextHolder.instance.getContext().getContentResolver(), index);
            String string = AppContextHolder.instance.getContext().getString(R.string.group_chatwindownotification, admin != null ? admin.getDisplayName() : String.valueOf(index));
            GroupDAO.updateGroupAdmin(AppContextHolder.instance.getContext().getContentResolver(), groupId, index, version);
            RCSGroup group = GroupDAO.getGroup(AppContextHolder.instance.getContext().getContentResolver(), groupId);
            // A group missing from the table also gets the tip; only groupType 1 suppresses it.
            if (group == null || group.groupType != 1) {
                MessageBase tipMessage = (MessageText) MessageFactory.createMessage(AppContextHolder.instance.getContext(), 1, CinHelper.newMessageId());
                tipMessage.setContent(string);
                tipMessage.setRead(true);
                tipMessage.setFrom(0L);
                ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
                RCSSession session = DialogUtils.findSession(contentResolver, groupId);
                // With no session, the tip starts at local sequence 1 and becomes the first
                // message of the session that createSession makes.
                if (session == null) {
                    tipMessage.setLocalSequence(1L);
                    tipMessage.setDateTime(System.currentTimeMillis());
                    tipMessage.setLocalDatetime(System.currentTimeMillis());
                    tipMessage.setStatus(1);
                    session = DialogUtils.createSession(2, groupId, tipMessage, contentResolver);
                    created = 1;
                } else {
                    // The next sequence is one past the current maximum: from the channels table
                    // for session type 4, and from the chats table otherwise. For example, a
                    // maximum of 41 gives 42. The session's last message is updated before the tip
                    // itself is inserted.
                    tipMessage.setLocalSequence((session.getSessionType() == 4 ? ChannelsDAO.getMaxLocalSequence(contentResolver, session.getPeerId()) : ChatsDAO.getMaxLocalSequence(contentResolver, session.getSessionId())) + 1L);
                    tipMessage.setDateTime(System.currentTimeMillis());
                    tipMessage.setLocalDatetime(System.currentTimeMillis());
                    tipMessage.setStatus(1);
                    SessionDAO.updateSessionLastMessage(contentResolver, session.getSessionId(), tipMessage);
                }
                int i = created != 0 ? 1048582 : 1048576;
                // The tip is inserted into the same table its sequence was read from. Type-4
                // sessions use the channel table keyed by the peer id as text.
                if (session.getSessionType() == 4) {
                    ChannelsDAO.insert(contentResolver, tipMessage, session.getSessionId(), session.getPeerId() + "");
                } else {
                    ChatsDAO.insert(contentResolver, tipMessage, session.getSessionId());
                }
                Bundle messageBundle = MessageBridge.buildMessageBundle(tipMessage.getMessageId(), session.getSessionId());
                messageBundle.putLong("user_id", session.getPeerId());
                CoreService.broadcast("message_received", i, messageBundle);
            }
            // The success broadcast is sent whether or not a tip was written.
            CoreService.broadcast("NOTIFY_TRANSFER_GROUP_ADMIN", 1048579, bundle);
            return;
        }
        CoreService.broadcast("NOTIFY_TRANSFER_GROUP_ADMIN", 1048580, bundle);
    }

    public final void onGroupPortraitChanged(boolean success, long groupId, String path, long version, long index) {
        if (success) {
            try {
                // An exception from the update, the group lookup or the broadcast falls through to
                // the failure broadcast. The success bundle carries the refreshed group row as
                // content.
                GroupDAO.updatePortrait(AppContextHolder.instance.getContext().getContentResolver(), groupId, path, version, index);
                Bundle bundle = new Bundle();
                bundle.putLong("index", index);
                bundle.putLong("group_id", groupId);
                bundle.putSerializable("content", GroupDAO.getGroup(AppContextHolder.instance.getContext().getContentResolver(), groupId));
                CoreService.broadcast("NOTIFY_GROUP_PORTRAIT_CHANGE", 1048577, bundle);
                return;
            } catch (Exception e) {
                Bundle bundle2 = new Bundle();
                bundle2.putLong("group_id", groupId);
                CoreService.broadcast("NOTIFY_GROUP_PORTRAIT_CHANGE", 1048580, bundle2);
                return;
            }
        }
        Bundle bundle3 = new Bundle();
        bundle3.putLong("group_id", groupId);
        CoreService.broadcast("NOTIFY_GROUP_PORTRAIT_CHANGE", 1048580, bundle3);
    }

    public final void dispatchGroupMessage(CinMessage packetBuilder) {
        // Header 13 is read as a type. Type 4 with header 19 goes to sendTransaction, and so do packets with no
        // type or a type other than 4 and 33. Only 33, or 4 without header 19, go to the emoji
        // helper.
        if (packetBuilder.containsHeader((byte) 13) && packetBuilder.getHeader((byte) 13).getLong() == 4 && packetBuilder.containsHeader((byte) 19)) {
            sendTransaction((CinMessage) packetBuilder);
        } else if (packetBuilder.getHeader((byte) 13) == null || (packetBuilder.getHeader((byte) 13).getLong() != 4 && packetBuilder.getHeader((byte) 13).getLong() != 33)) {
            sendTransaction((CinMessage) packetBuilder);
        } else {
            this.emojiHelper.e(4, packetBuilder);
        }
    }

    public GroupEventHandler(int i) {
        super(i);
    }
}
