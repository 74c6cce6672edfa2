/*
 * Handles group chat work on the client by extending the group broker and registering itself as
 * that broker's listener, so the requests it sends and their result callbacks meet in one class.
 * Outgoing messages pass through sendMessage, which either sends them at once or appends them to a
 * TaskQueueEngine. The init and profile callbacks report a result to that queue and call goOnWork
 * so that it moves on. Most success callbacks write the server's answer into local group,
 * member-mapping, session and per-session message tables through the DAO classes, then post a
 * named notification with a Bundle through CoreService.sendToMain. Two static maps are shared by
 * every instance: one marks groups whose init has completed, the other holds invite-link values
 * that are applied once a group's init succeeds.
 */
package com.normevex.jiochatapp.core.worker;

import phonetype.ScreenUtils;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnetix.cinclient.brokers.CardBroker;
import com.dalnetix.cinclient.brokers.GroupBroker;
import com.dalnetix.cinclient.brokers.GroupBroker.GroupBrokerListener;
import com.dalnetix.cinclient.entity.GroupMemberEntity;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinHelper;
import com.android.api.utils.FinLog;
import com.android.api.utils.lang.FileUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.analytics.Analytics;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.config.Const;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageFactory;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.task.TaskQueueEngine;
import com.normevex.jiochatapp.utils.TinyURLUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpException;

public class GroupWorker extends GroupBroker implements GroupBrokerListener {
    /**
     * Created in the constructor with this worker as its owner; the init and profile callbacks
     * below report to it with setResult and then goOnWork.
     */
    private TaskQueueEngine taskQueue;
    /**
     * Static, so all instances share it. It is set to true when a group is created, initialized or
     * found unchanged in the group list, and the entry is removed when the user quits the group or
     * the group disappears from the server list.
     */
    public static HashMap<Long, Boolean> groupInitMap = new HashMap();
    /**
     * Static and keyed by group id. onInitOk reads it, turns the value into an invite link and
     * removes the entry only after the link is stored, so a failed shortening leaves the entry for
     * the next init of that group.
     */
    public static HashMap<Long, String> groupAdminRightChangedMap = new HashMap();

    /**
     * Passes the shared client and this object to init, so the broker's results come back to the
     * callbacks in this class; the queue is built afterwards with the same object.
     */
    public GroupWorker() {
        init(CoreContext.getInstance().mCinClient, this);
        this.taskQueue = new TaskQueueEngine(this);
    }

    /**
     * Worked routing: header 13 = 33 is queued even with header 19 present; header 13 = 4 without
     * header 19 is queued; header 13 = 4 with header 19, any other value, or no header 13 at all
     * goes straight to sendRequest. Every direct path casts to CinRequest, so a direct-path
     * message must be a request.
     */
    public void sendMessage(CinMessage sendMsg) {
        // Messages of type 4 or 33 go through the task queue, unless a type-4 message already carries header 19
        if ((!sendMsg.containsHeader((byte) 13) || sendMsg.getHeader((byte) 13).getInt64() != 4 || !sendMsg.containsHeader((byte) 19))) {
            // Only reachable from the first branch when header 13 is absent, because the outer
            // test is true whenever the header is missing.
            if (sendMsg.getHeader((byte) 13) == null) {
                sendRequest((CinRequest) sendMsg);
            } else if (sendMsg.getHeader((byte) 13).getInt64() == 4 || sendMsg.getHeader((byte) 13).getInt64() == 33) {
                append(sendMsg);
            } else {
                sendRequest((CinRequest) sendMsg);
            }
        } else {
            sendRequest((CinRequest) sendMsg);
        }
    }

    public void initQueue() {
        this.taskQueue.initQueue();
    }

    public void onDestory() {
        this.taskQueue.onDestory();
    }

    /**
     * Every queued message is appended with the fixed value 4, whatever type header it carries.
     */
    public void append(CinMessage sendMsg) {
        this.taskQueue.append(sendMsg, 4);
    }

    /**
     * Runs after the server accepts a new group. It stores the group row with the active user as
     * creator and message type 1, stores mapping rows for the invited users, marks the group as
     * initialized, fires the analytics event and notification, and last stores the invite link.
     */
    public void onCreateGroupOk(long groupId, int groupMaxCount, String name, long version, List<Long> userids, String group_invite_code) {
        ContentResolver contentResolver = CoreContext.getInstance().getContext().getContentResolver();
        RCSGroup newGroup = new RCSGroup();
        newGroup.groupId = groupId;
        newGroup.groupMaxCount = groupMaxCount;
        newGroup.version = version;
        newGroup.groupName = name;
        long creatId = CoreContext.getInstance().mActiveUser.userId;
        newGroup.creatorId = creatId;
        newGroup.msgType = 1;
        GroupDAO.insert(contentResolver, newGroup);
        // The active user id is passed together with the invited ids, so the mapping insert knows
        // the creator as well as the members.
        GroupMappingDAO.insertBatchMessage(contentResolver, groupId, creatId, userids);
        groupInitMap.put(Long.valueOf(groupId), Boolean.valueOf(true));
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        Analytics.getMessageEvents().chatWindowEvent(2, "Group Creation");
        CoreService.sendToMain("NOTIFY_GROUP_CREATED", 1048579, bundle);
        // Runs after the created notification, so listeners can see the group before its invite
        // link is written; a failure while shortening the link is logged inside saveInviteLink and
        // leaves the link unset.
        saveInviteLink(contentResolver, groupId, group_invite_code);
    }

    public void onCreateGroupFailed(String msg, CinTransaction transaction) {
        WorkerUtil.showToast(msg, transaction);
        CoreService.sendToMain("NOTIFY_GROUP_CREATED", false);
    }

    /**
     * taskId is used as the group id in every call below. The group is read back after updateName
     * so the notification carries the updated row, and the session title is renamed only after the
     * notification is posted.
     */
    public void onUpdateInfoOk(long taskId, String title, long contentResId) {
        ContentResolver contentResolver = CoreContext.getInstance().getContext().getContentResolver();
        GroupDAO.updateName(contentResolver, taskId, title, contentResId);
        Bundle param = new Bundle();
        param.putLong("index", contentResId);
        RCSGroup group = GroupDAO.getGroup(CoreContext.getInstance().getContext().getContentResolver(), taskId);
        param.putLong("group_id", taskId);
        param.putSerializable("content", group);
        CoreService.sendToMain("NOTIFY_GROUP_UPDATE", 1048577, param);
        SessionDAO.updateSessionName(contentResolver, taskId, title);
    }

    public void onUpdateInfoFailed(long taskId, String content, CinTransaction transaction) {
        WorkerUtil.showToast(content, transaction);
        Bundle param = new Bundle();
        param.putLong("group_id", taskId);
        CoreService.sendToMain("NOTIFY_GROUP_UPDATE", 1048580, param);
    }

    /**
     * The active user id is passed along with the invited ids, as in onCreateGroupOk.
     */
    public void onInviteOk(List<Long> userids, long taskId) {
        GroupMappingDAO.insertBatchMessage(CoreContext.getInstance().getContext().getContentResolver(), taskId, CoreContext.getInstance().mActiveUser.userId, userids);
        Bundle param = new Bundle();
        param.putLong("group_id", taskId);
        CoreService.sendToMain("NOTIFY_GROUP_MEMBER_INVITE", 1048579, param);
    }

    public void onInviteFailed(long taskId, String content, CinTransaction transaction) {
        WorkerUtil.showToast(content, transaction);
        Bundle param = new Bundle();
        param.putLong("group_id", taskId);
        CoreService.sendToMain("NOTIFY_GROUP_MEMBER_INVITE", 1048580, param);
    }

    /**
     * Removes every local trace of the group: the group row, all member mappings, and the session
     * together with its message table, then clears the init flag.
     */
    public void onQuitOk(long taskId) {
        ContentResolver contentResolver = CoreContext.getInstance().getContext().getContentResolver();
        GroupDAO.delete(contentResolver, taskId);
        GroupMappingDAO.delete(contentResolver, taskId);
        RCSSession session = SessionDAO.getSession(contentResolver, taskId);
        if (session != null) {
            SessionDAO.delete(contentResolver, taskId);
            // The message table name is "message" plus the session id; for example, session id 7
            // drops table message7. The table is dropped only when a session row existed.
            ProviderExecSQL.deleteVirtualMessageTable(contentResolver, "message" + session.getSessionId());
        }
        groupInitMap.remove(Long.valueOf(taskId));
        Bundle param = new Bundle();
        param.putLong("group_id", taskId);
        CoreService.sendToMain("NOTIFY_GROUP_QUIT", 1048579, param);
    }

    public void onQuitFailed(long taskId, String content, CinTransaction transaction) {
        WorkerUtil.showToast(content, transaction);
        Bundle param = new Bundle();
        param.putLong("group_id", taskId);
        CoreService.sendToMain("NOTIFY_GROUP_QUIT", 1048580, param);
    }

    /**
     * Deletes only the mapping row for the kicked user, keyed by both group id and user id; the
     * group row is kept.
     */
    public void onKickOk(CinTransaction transaction, long groupId, long kickedUserId) {
        GroupMappingDAO.delete(CoreContext.getInstance().getContext().getContentResolver(), groupId, kickedUserId);
        Bundle param = new Bundle();
        param.putLong("group_id", groupId);
        param.putLong("user_id", kickedUserId);
        CoreService.sendToMain("NOTIFY_GROUP_KICK_USER", 1048579, param);
    }

    public void onKickFailed(CinTransaction transaction, long groupId, long kickedUserId) {
        Bundle param = new Bundle();
        param.putLong("group_id", groupId);
        param.putLong("user_id", kickedUserId);
        CoreService.sendToMain("NOTIFY_GROUP_KICK_USER", 1048580, param);
    }

    /**
     * Applies the result of an initialize request. With version > 0 it rewrites the group and its
     * members only when the version differs from the stored one. With version <= 0 it only syncs
     * the message type of a group that is already stored. In every case it then marks the group as
     * initialized, lets the queue continue and applies any pending invite-link value.
     */
    public void onInitOk(long groupId, String name, int groupMaxCount, long groupCreater, int msgType, long version, ArrayList<GroupMemberEntity> members, String pUrl, long portraitSize, int type, boolean fromInviteGroupLink) {
        FinLog.d("groupinit", "group init OK, groupId: " + groupId + ", Version : " + version + ", msgType: " + msgType);
        ContentResolver contentResolver = CoreContext.getInstance().getContext().getContentResolver();
        // Worked case: stored version 5 and server version 7 rewrites everything; a server version
        // of 5 skips the rewrite, yet the queue still advances below.
        if (version > 0) {
            RCSGroup group = GroupDAO.getGroup(contentResolver, groupId);
            // When the group is not yet stored, a fresh object carrying only the id is filled in
            // below; since its default version differs from any positive version, the rewrite
            // branch always runs for it.
            if (group == null) {
                group = new RCSGroup();
                group.groupId = groupId;
            }
            if (version != group.version) {
                group.groupName = name;
                group.groupMaxCount = groupMaxCount;
                group.creatorId = groupCreater;
                group.msgType = msgType;
                group.version = version;
                group.portraitId = pUrl;
                group.portraitSize = portraitSize;
                group.groupType = type;
                Bundle bundle = new Bundle();
                bundle.putLong("group_id", groupId);
                bundle.putInt("type", type);
                ArrayList<Long> userIds = new ArrayList();
                // Falls back to 0 when no user is logged in, so then no member is excluded from
                // userIds.
                long mActiveId = CoreContext.getInstance().mActiveUser != null ? CoreContext.getInstance().mActiveUser.userId : 0;
                for (int i = 0; i < members.size(); i++) {
                    GroupMemberEntity entity = (GroupMemberEntity) members.get(i);
                    long userId = entity.mUserid;
                    // The active user is left out of the mapping list but still gets a contact row
                    // written in the lines that follow.
                    if (mActiveId != userId) {
                        userIds.add(Long.valueOf(userId));
                    }
                    ContentValues values = new ContentValues();
                    values.put("user_id", Long.valueOf(userId));
                    values.put("rcs_name", entity.mName);
                    values.put("active_status", Integer.valueOf(1));
                    // When insertOrUpdate returns false, the card worker is sent a card request
                    // for that user, built with the card version currently stored for them.
                    if (!RCSContactDataDAO.insertOrUpdate(CoreContext.getInstance().getContext(), values, userId)) {
                        CoreContext.getInstance().mCoreDispatcher.getCardWorker().sendMessageWithObject(CardBroker.takeCard(userId, RCSContactDataDAO.getCardVersionByUserId(contentResolver, userId)), 1);
                    }
                }
                // Mapping rows are written before the group row is updated, and the notifications
                // that follow carry the updated group object.
                GroupMappingDAO.insertBatchGroupMembers(contentResolver, groupId, mActiveId, userIds);
                GroupDAO.update(contentResolver, group);
                SessionDAO.updateSessionName(contentResolver, groupId, name);
                bundle.putSerializable("content", group);
                CoreService.sendToMain("NOTIFY_ADD_USERS_TO_DB", 1048579, bundle);
                CoreService.sendToMain("NOTIFY_GROUP_INIT", 1048581, bundle);
                FinLog.d("groupinit", "save db finish, groupId: " + groupId);
                if (fromInviteGroupLink) {
                    CoreService.sendToMain("NOTIFY_GROUP_INIT_FOR_INVITE_VIA_GROUP_LINK", 1048581, bundle);
                }
            }
        } else {
            RCSGroup group = GroupDAO.getGroup(contentResolver, groupId);
            // A stored group gets an update and a notification only when its message type actually
            // changes; an unknown group is ignored here.
            if (group != null && msgType != group.msgType) {
                GroupDAO.updateMessageType(contentResolver, groupId, msgType);
                group.msgType = msgType;
                Bundle data = new Bundle();
                data.putLong("group_id", groupId);
                data.putInt("SESSION_TYPE", type);
                data.putSerializable("content", group);
                CoreService.sendToMain("NOTIFY_GROUP_INIT", 1048581, data);
                if (fromInviteGroupLink) {
                    CoreService.sendToMain("NOTIFY_GROUP_INIT_FOR_INVITE_VIA_GROUP_LINK", 1048581, data);
                }
            }
        }
        // Reached from both branches, so the group counts as initialized even when nothing changed
        // locally.
        groupInitMap.put(Long.valueOf(groupId), Boolean.valueOf(true));
        // The success result and goOnWork let the task queue move on from the request that this
        // callback answers.
        this.taskQueue.setResult(true);
        this.taskQueue.goOnWork();
        if (groupAdminRightChangedMap.size() > 0 && groupAdminRightChangedMap.containsKey(Long.valueOf(groupId))) {
            try {
                // The stored value is used as the tail of the link text, which is formatted into
                // the share_group_invite_url string resource and then shortened; the same steps as
                // in saveInviteLink.
                String linkInfo = "Group_INVITE_" + groupAdminRightChangedMap.get(Long.valueOf(groupId));
                String linkUrl = CoreContext.getInstance().getContext().getString(R.string.share_group_invite_url, new Object[]{linkInfo});
                linkUrl = TinyURLUtils.getTinyUrl(linkUrl);
                if (TextUtils.isEmpty(linkUrl)) {
                    // If shortening returns an empty value, the raw map value is stored rather
                    // than the full formatted URL.
                    linkUrl = groupAdminRightChangedMap.get(Long.valueOf(groupId));
                }
                GroupDAO.updateGroupInviteLink(CoreContext.getInstance().getContext().getContentResolver(), groupId, linkUrl);
                // Reached only when no exception was thrown, so after a failure the entry stays in
                // the map for the next successful init of this group.
                groupAdminRightChangedMap.remove(Long.valueOf(groupId));
            } catch (HttpException e) {
                FinLog.logException(e);
            } catch (IOException e) {
                FinLog.logException(e);
            }
        }
    }

    /**
     * Error codes 2 and 3 report a false result to the queue and any other code reports true; the
     * queue advances either way. Both notifications go out without a Bundle, so receivers get no
     * group id.
     */
    public void onInitFailed(byte errorCode, long groupId, String msg, CinTransaction transaction, boolean fromInviteGroupLink) {
        FinLog.d("---------------- --> GroupWorker groupId : onInitFailed " + groupId);
        if (errorCode == (byte) 2 || errorCode == (byte) 3) {
            this.taskQueue.setResult(false);
        } else {
            this.taskQueue.setResult(true);
        }
        this.taskQueue.goOnWork();
        CoreService.sendToMain("NOTIFY_GROUP_INIT", 1048580);
        if (fromInviteGroupLink) {
            CoreService.sendToMain("NOTIFY_GROUP_INIT_FOR_INVITE_VIA_GROUP_LINK", 1048580);
        }
    }

    public void onGetGroupListFailed(CinTransaction transaction) {
    }

    /**
     * Reconciles the stored groups of one group type with the server list. Known groups are
     * compared by version, new ones are bulk-inserted and then initialized, and stored groups the
     * server no longer lists are deleted along with their sessions. Example: stored {1, 2} and
     * server {2, 3}: group 2 is compared, group 3 is inserted and initialized with version 0, and
     * group 1 is deleted.
     */
    public void onGetGroupListOk(HashMap<Long, GroupMemberEntity> groups, int groupType) {
        FinLog.d("groupinit", "Get group list OK" + groups);
        boolean isSignificantElementChanged = false;
        ContentResolver contentResolver = CoreContext.getInstance().getContext().getContentResolver();
        // Each server group found here is removed from this map in the loop, so after the loop the
        // map holds only the groups that the server no longer lists.
        HashMap<Long, RCSGroup> gropusInDb = GroupDAO.getGroupsHash(contentResolver, groupType);
        ArrayList<ContentValues> addValues = new ArrayList();
        for (Long groupId : groups.keySet()) {
            if (gropusInDb.containsKey(Long.valueOf(groupId))) {
                RCSGroup group = (RCSGroup) gropusInDb.remove(Long.valueOf(groupId));
                // A version mismatch sends initialize with the stored version. A match marks the
                // group as initialized and only asks for its profile; both requests pass through
                // sendMessage.
                if (group.version != ((GroupMemberEntity) groups.get(groupId)).version) {
                    sendMessage(GroupBroker.initialize(((Long) groupId).longValue(), group.version));
                } else {
                    groupInitMap.put((Long) groupId, Boolean.valueOf(true));
                    FinLog.d("groupinit", "send get group profile, groupId: " + groupId);
                    sendMessage(GroupBroker.getGroupProfile(((Long) groupId).longValue()));
                }
            } else {
                RCSGroup newGroup = new RCSGroup();
                newGroup.groupId = ((Long) groupId).longValue();
                newGroup.groupName = ((GroupMemberEntity) groups.get(groupId)).mName;
                newGroup.groupMaxCount = ((GroupMemberEntity) groups.get(groupId)).groupSize;
                newGroup.creatorId = ((GroupMemberEntity) groups.get(groupId)).createrUserId;
                newGroup.portraitId = ((GroupMemberEntity) groups.get(groupId)).portrateId;
                newGroup.portraitSize = ((GroupMemberEntity) groups.get(groupId)).portrateSize;
                newGroup.groupInviteLink = ((GroupMemberEntity) groups.get(groupId)).groupInviteLink;
                newGroup.groupType = ((GroupMemberEntity) groups.get(groupId)).groupType;
                // New groups are collected first and written in a single bulk insert after the
                // loop; the group's version is not set here.
                addValues.add(GroupDAO.createContentValues(newGroup));
                isSignificantElementChanged = true;
            }
        }
        ContentValues[] values_add = new ContentValues[addValues.size()];
        addValues.toArray(values_add);
        // Called even when the array is empty.
        GroupDAO.bulkInsert(contentResolver, values_add);
        Iterator<ContentValues> iterator = addValues.iterator();
        while (iterator.hasNext()) {
            // Each new group is initialized with version 0, using the group id read back from its
            // own ContentValues, only after the bulk insert has stored its row.
            sendMessage(GroupBroker.initialize(((ContentValues) iterator.next()).getAsLong("group_id").longValue(), 0));
        }
        ArrayList<Long> sessionsToDelete = new ArrayList();
        // Deletes the same things as onQuitOk for each group that is no longer listed.
        for (Long removedGroupId : gropusInDb.keySet()) {
            GroupDAO.delete(contentResolver, removedGroupId.longValue());
            GroupMappingDAO.delete(contentResolver, removedGroupId.longValue());
            RCSSession session = SessionDAO.getSession(contentResolver, removedGroupId.longValue());
            if (session != null) {
                SessionDAO.delete(contentResolver, removedGroupId.longValue());
                ProviderExecSQL.deleteVirtualMessageTable(contentResolver, "message" + session.getSessionId());
            }
            // Every removed group id is added, including those that had no session row.
            sessionsToDelete.add(removedGroupId);
            groupInitMap.remove(removedGroupId);
        }
        if (sessionsToDelete.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY", sessionsToDelete);
            CoreService.sendToMain("NOTIFY_SESSION_DELETE", 1048578, bundle);
            isSignificantElementChanged = true;
        }
        // Set only when groups were added or removed; version checks and profile requests alone do
        // not trigger the three refresh notifications.
        if (isSignificantElementChanged) {
            CoreService.sendToMain("NOTIFY_GROUP_LIST_REFRESH", true);
            CoreService.sendToMain("NOTIFY_SESSION_LIST_REFRESH", true);
            CoreService.sendToMain("NOTIFY_UPDATE_SESSION_NAMES", true);
        }
    }

    /**
     * The returned status is stored in the same message-type column that init and profile results
     * write.
     */
    public void onUpdateGroupSetOk(long groupId, int status) {
        GroupDAO.updateMessageType(CoreContext.getInstance().getContext().getContentResolver(), groupId, status);
        Bundle param = new Bundle();
        param.putLong("group_id", groupId);
        param.putInt("status", status);
        CoreService.sendToMain("NOTIFY_GROUP_UPDATE_SET", 1048579, param);
    }

    public void onUpdateGroupSetFailed(long groupId) {
        Bundle param = new Bundle();
        param.putLong("group_id", groupId);
        CoreService.sendToMain("NOTIFY_GROUP_UPDATE_SET", 1048580, param);
    }

    /**
     * With a body, the raw bytes are forwarded unchanged. Without one, the result code depends on
     * the response: 1048578 when a response exists and has code -124, and 1048580 otherwise,
     * including when there is no response at all.
     */
    public void onGetGroupInfoResult(CinTransaction transaction, long groupId, byte[] body) {
        Bundle bundle;
        if (body != null) {
            bundle = new Bundle();
            bundle.putLong("group_id", groupId);
            bundle.putByteArray("content", body);
            CoreService.sendToMain("NOTIFY_GROUP_INFO_GET", 1048579, bundle);
            return;
        }
        bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        CoreService.sendToMain("NOTIFY_GROUP_INFO_GET", transaction.response() != null && transaction.response().isResponseCode((byte) -124) ? 1048578 : 1048580, bundle);
    }

    /**
     * The message text is added under KEY only on failure, and ScreenUtils.toResultCode turns the
     * success flag into the result code.
     */
    public void onEnterGroupResult(boolean success, long taskId, String msg, CinTransaction transaction) {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", taskId);
        if (!success) {
            bundle.putString("KEY", msg);
        }
        CoreService.sendToMain("NOTIFY_GROUP_ENTER", ScreenUtils.toResultCode(success), bundle);
    }

    /**
     * A successful upload still reports failure if the database update or the read-back throws;
     * the success notification carries the group as read back after the update.
     */
    public void onUploadGroupAvatarResult(boolean success, long groupId, CinTransaction transaction, String newPortraitId, long fileSize, long index) {
        if (success) {
            try {
                GroupDAO.updatePortrait(CoreContext.getInstance().getContext().getContentResolver(), groupId, newPortraitId, fileSize, index);
                Bundle data = new Bundle();
                data.putLong("index", index);
                data.putLong("group_id", groupId);
                RCSGroup group = GroupDAO.getGroup(CoreContext.getInstance().getContext().getContentResolver(), groupId);
                data.putSerializable("content", group);
                CoreService.sendToMain("NOTIFY_GROUP_PORTRAIT_CHANGE", 1048577, data);
                return;
            } catch (Exception e) {
                FinLog.logException(e);
                Bundle errorData = new Bundle();
                errorData.putLong("group_id", groupId);
                CoreService.sendToMain("NOTIFY_GROUP_PORTRAIT_CHANGE", 1048580, errorData);
                return;
            }
        }
        Bundle failData = new Bundle();
        failData.putLong("group_id", groupId);
        CoreService.sendToMain("NOTIFY_GROUP_PORTRAIT_CHANGE", 1048580, failData);
    }

    /**
     * On success the image bytes are written to the group's avatar path before both notifications
     * are posted. The group id is sent under the user_id key for the AIDL notification, and only
     * that notification is sent on failure.
     */
    public void onGetGroupPortraitResult(boolean success, long groupId, String portraitId, byte[] data, byte fileFormat) {
        if (success) {
            String avatarPath = DirectoryBuilder.getAvatarPath(RCSApplication.getInstance(), groupId, portraitId, true);
            FileUtils.saveByteToFile(new File(avatarPath), data);
            Bundle avatarBundle = new Bundle();
            avatarBundle.putLong("user_id", groupId);
            avatarBundle.putString("path", avatarPath);
            CoreService.sendToMain("NOTFIY_AIDL_TRANSACTION", 1048579, avatarBundle);
            Bundle param = new Bundle();
            param.putLong("group_id", groupId);
            param.putString("KEY", portraitId);
            CoreService.sendToMain("NOTIFY_GET_GROUP_AVATAR_THUMB", 1048579, param);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", groupId);
        CoreService.sendToMain("NOTFIY_AIDL_TRANSACTION", 1048580, bundle);
    }

    /**
     * The status value is cast to int and stored as the message type. The queue receives the
     * success flag as its result and continues in both cases.
     */
    public void onGetGroupProfileResult(boolean success, long groupId, long status) {
        if (success) {
            FinLog.d("groupinit", "get group profile OK, groupId: " + groupId + ", receive message status: " + status);
            GroupDAO.updateMessageType(CoreContext.getInstance().getContext().getContentResolver(), groupId, (int) status);
            Bundle param = new Bundle();
            param.putLong("group_id", groupId);
            param.putLong("status", status);
            CoreService.sendToMain("NOTIFY_GET_GROUP_PROFILE", 1048579, param);
        }
        this.taskQueue.setResult(success);
        this.taskQueue.goOnWork();
    }

    /**
     * Every notification carries the group id, the user id and the version. On success the admin
     * column is updated and, unless the group's type is 1, a read system text naming the new admin
     * is added to the group session.
     */
    public void onTransferGroupAdminResult(boolean success, long groupId, long userId, long version) {
        Bundle data = new Bundle();
        data.putLong("group_id", groupId);
        data.putLong("user_id", userId);
        data.putLong("VERSION", version);
        if (success) {
            TContact contact = RCSContactDataDAO.getContactByUserId(CoreContext.getInstance().getContext().getContentResolver(), userId);
            // The text uses the display name of the new admin's contact row, which is looked up
            // before any database write.
            String content = CoreContext.getInstance().getContext().getString(R.string.system_transfer_admin, new Object[]{contact.getDisplayName()});
            GroupDAO.updateGroupAdmin(CoreContext.getInstance().getContext().getContentResolver(), groupId, userId, version);
            RCSGroup group = GroupDAO.getGroup(CoreContext.getInstance().getContext().getContentResolver(), groupId);
            // A missing group row also leads to the system message, because the null check comes
            // first.
            if (group == null || group.groupType != 1) {
                MessageText sysInvite = (MessageText) MessageFactory.createMessage(1, CinHelper.getHexUUID());
                sysInvite.setContent(content);
                sysInvite.setRead(true);
                sysInvite.setSequence(0);
                ContentResolver cr = CoreContext.getInstance().getContext().getContentResolver();
                RCSSession session = SessionUtil.findSession(cr, groupId);
                int type = 1048576;
                // Without an existing session a new one of kind 2 is created with this message at
                // local sequence 1, and the notification type becomes 1048582 instead of 1048576.
                if (session == null) {
                    sysInvite.setLocalSequence(1);
                    sysInvite.setLocalDatetime(System.currentTimeMillis());
                    sysInvite.setDatetime(System.currentTimeMillis());
                    sysInvite.setDirection(1);
                    type = 1048582;
                    session = SessionUtil.creatSession(2, groupId, sysInvite, cr);
                } else {
                    // Worked case: if the session's highest local sequence is 12, the system
                    // message gets 13 and becomes the session's last message.
                    sysInvite.setLocalSequence(MessagesVirtualDAO.getMaxLocalSequence(cr, session.getSessionId()) + 1);
                    sysInvite.setLocalDatetime(System.currentTimeMillis());
                    sysInvite.setDatetime(System.currentTimeMillis());
                    sysInvite.setDirection(1);
                    SessionDAO.updateSessionLastMessage(cr, session.getSessionId(), sysInvite);
                }
                MessagesVirtualDAO.insert(cr, sysInvite, session.getSessionId());
                // The message is inserted before the notification is built, so receivers can load
                // it by its id and session id.
                Bundle bundle = MessageWorker.getMsgBundle(sysInvite.getMessageId(), session.getSessionId());
                bundle.putLong("user_id", session.getPeerId());
                CoreService.sendToMain("message_received", type, bundle);
            }
            CoreService.sendToMain("NOTIFY_TRANSFER_GROUP_ADMIN", 1048579, data);
            return;
        }
        CoreService.sendToMain("NOTIFY_TRANSFER_GROUP_ADMIN", 1048580, data);
    }

    /**
     * The link is stored before the notification; neither outcome attaches a Bundle.
     */
    public void onRevokeGroupLinkResult(boolean success, long taskId, long groupId, String newGroupLink) {
        if (success) {
            saveInviteLink(CoreContext.getInstance().getContext().getContentResolver(), groupId, newGroupLink);
            CoreService.sendToMain("NOTIFY_NEW_GROUP_INVITE_LINK_AFTER_REVOKE", 1048579, null);
            return;
        }
        CoreService.sendToMain("NOTIFY_NEW_GROUP_INVITE_LINK_AFTER_REVOKE", 1048580, null);
    }

    /**
     * Builds the link text from linkTail, formats it into the share_group_invite_url resource,
     * shortens it and stores the result; if shortening returns an empty value, the bare linkTail
     * is stored instead.
     */
    private static void saveInviteLink(ContentResolver cr, long groupId, String linkTail) {
        try {
            String linkInfo = "Group_INVITE_" + linkTail;
            String linkUrl = CoreContext.getInstance().getContext().getString(R.string.share_group_invite_url, new Object[]{linkInfo});
            String linkHead = TinyURLUtils.getTinyUrl(linkUrl);
            if (TextUtils.isEmpty(linkHead)) {
                linkHead = linkTail;
            }
            GroupDAO.updateGroupInviteLink(cr, groupId, linkHead);
        } catch (HttpException e) {
            FinLog.logException(e);
        } catch (IOException e) {
            FinLog.logException(e);
        }
    }
}
