/*
 * Builds CIN requests (method byte 16) for group and room work, such as creating, inviting,
 * quitting or kicking, member sync, group lists, portraits, admin transfer and invite links. It
 * also turns the server's replies into calls on a GroupBrokerListener. Every request builder
 * except createGroup tags its request with an event number through getRequest and then fills
 * numbered headers. When a transaction finishes, onResponseOk or onRespNotOk switches on that
 * event and reads values back from both the response and the original request, so the header
 * layout a builder writes must match what its reply branch reads. The static groupInfoGet helpers
 * read the same headers from a group-info message.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cinclient.entity.GroupMemberEntity;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The builders are static and hold no state; the instance side only handles replies, casting the
 * inherited _listener to GroupBrokerListener, so the listener set on this broker must implement
 * that interface.
 */
public class GroupBroker extends BaseBroker {
    /**
     * Event numbers given to getRequest; both reply handlers switch on getEvent of the transaction
     * to pick the matching listener callback.
     */
    public static final int EVENT_UPDATE_GROUP_INFO = 1;
    public static final int EVENT_INVITE = 2;
    public static final int EVENT_QUIT = 3;
    public static final int EVENT_INITIALIZE = 4;
    public static final int EVENT_UPDATE_GROUP_SET = 6;
    public static final int EVENT_GET_GROUP_INFO = 7;
    public static final int EVENT_ENTER_GROUP = 8;
    public static final int EVENT_UPDATE_GROUP_PORTRAIT = 22;
    public static final int EVENT_GET_GROUP_PORTRAIT = 23;
    public static final int EVENT_GET_GROUP_LIST = 32;
    public static final int EVENT_GET_GROUP_PROFILE = 33;
    public static final int EVENT_TRANSFER_GROUP_ADMIN = 34;
    public static final int EVENT_REVOKE_GROUP_LINK = 53;
    public static final int GROUP_MSG_RECEIVE_AND_ALARM = 1;
    public static final int GROUP_MSG_RECEIVE_SCLIENCE = 2;
    public static final int GROUP_MSG_NOT_RECEIVE = 3;

    public static final int TRANSFER_GROUP_ADMIN_AND_QUIT = 4;
    /**
     * Values for header 64: getGroupList sends 0, while getVideoRoomList and inviteBuddyToRoom
     * send 1; the list reply tags every returned entity with the value echoed from the request.
     */
    public static final int GROUP_TYPE_MESSAGE = 0;
    public static final int GROUP_TYPE_ROOM = 1;

    /**
     * 创建群
     */
    public static CinRequest createGroup(long userid, String strName, String strPortraitId, List<Long> memberUserIds) {
        // Built with the constructor instead of getRequest, so no event number is attached; its
        // replies go to the case 0 branches, which read this request's name and member headers.
        CinRequest cinRequest = new CinRequest((byte) 16);

        addHeader(cinRequest, (byte) 2, userid);
        addHeader(cinRequest, (byte) 23, strPortraitId);
        addHeader(cinRequest, (byte) 10, strName);

        // One header 22 per member, so an empty list adds none and a null list throws when
        // iterated; the case 0 success branch rebuilds the id list from these repeated headers.
        for (Long memberUserId : memberUserIds) {
            addHeader(cinRequest, (byte) 22, memberUserId);
        }
        return cinRequest;
    }


    /**
     * 更新群Info
     */
    public static CinRequest updateGroupInfo(long gid, String strGrpName, String strNotice) {
        CinRequest cinRequest = getRequest((byte) 16, EVENT_UPDATE_GROUP_INFO);
        addHeader(cinRequest, (byte) 2, gid);
        addHeader(cinRequest, (byte) 23, strGrpName);
        addHeader(cinRequest, (byte) 22, strNotice);
        return cinRequest;
    }

    public static CinRequest updateRoomName(long roomId, String strRoomName, String strNotice) {
        CinRequest cinRequest = getRequest((byte) 16, EVENT_UPDATE_GROUP_INFO);
        // Header 64 with value 1, equal to GROUP_TYPE_ROOM, is added before the same headers
        // updateGroupInfo writes; the reply still arrives as EVENT_UPDATE_GROUP_INFO.
        addHeader(cinRequest,(byte) 64,1);
        addHeader(cinRequest, (byte) 2, roomId);
        addHeader(cinRequest, (byte) 23, strRoomName);
        addHeader(cinRequest, (byte) 22, strNotice);
        return cinRequest;
    }

    /**
     * 发出群组邀请
     */
    public static CinRequest inviteBuddy(long gid, String strName, ArrayList<CinBody> listBody) {
        CinRequest cinRequest = getRequest((byte) 16, EVENT_INVITE);
        addHeader(cinRequest, (byte) 2, gid);
        addHeader(cinRequest, (byte) 23, strName);
        // Invitees travel only as bodies, normally built by buildInviteBody; the success branch
        // falls back to these bodies when the request has no header 22.
        cinRequest.addBodys(listBody);
        return cinRequest;
    }

    public static CinRequest inviteBuddyToRoom(long roomId, String strName, ArrayList<CinBody> listBody) {
        // Reuses inviteBuddy's layout and appends header 64 with GROUP_TYPE_ROOM, so replies go
        // through the same EVENT_INVITE branches.
        CinRequest cinRequest = inviteBuddy(roomId, strName, listBody);
        addHeader(cinRequest, (byte) 64,GROUP_TYPE_ROOM);
        return cinRequest;
    }

    public static CinBody buildInviteBody(long userId, String strName) {
        // Each invitee is a nested CinMessage serialized into one body, with header 1 for the user
        // id and header 2 for the name; the EVENT_INVITE success branch parses it and reads header
        // 1 back.
        CinMessage inviteMessage = new CinMessage((byte) 16);
        addHeader(inviteMessage, (byte) 1, userId);
        addHeader(inviteMessage, (byte) 2, strName);
        return new CinBody(inviteMessage.toBytes());
    }

    /**
     * 退出群组
     */
    public static CinRequest quit(long gid, String strName) {
        // Carries no body; both reply handlers treat a bodyless EVENT_QUIT request as the caller
        // leaving and one with a body as a kick.
        CinRequest cinRequest = getRequest((byte) 16, EVENT_QUIT);
        addHeader(cinRequest, (byte) 2, gid);
        addHeader(cinRequest, (byte) 23, strName);
        return cinRequest;
    }


    /**
     * 更新群头像
     */
    public static CinRequest updateGroupPortrait(long gid,  String strPortraitId,  long portraitSize, byte[] portrait) {
        CinRequest cinRequest = getRequest((byte) 16, EVENT_UPDATE_GROUP_PORTRAIT);
        addHeader(cinRequest, (byte) 2, gid);
        addHeader(cinRequest, (byte) 7, strPortraitId);
        // The portrait id in header 7 and the size in header 20 are read back from this request on
        // success and passed with the new version from response header 21.
        addHeader(cinRequest, (byte) 20, portraitSize);
        cinRequest.addBody(portrait);
        return cinRequest;
    }

    /**
     * 获取群头像
     */
    public static CinRequest getGroupPortrait(long gid) {
        CinRequest cinRequest = getRequest((byte) 16, EVENT_GET_GROUP_PORTRAIT);
        addHeader(cinRequest, (byte) 2, gid);
        return cinRequest;
    }

    /**
     * 获取群信息
     */
    public static CinRequest getGroupProfile(long gid) {
        CinRequest cinRequest = getRequest((byte) 16, EVENT_GET_GROUP_PROFILE);
        addHeader(cinRequest, (byte) 2, gid);
        return cinRequest;
    }


    /**
     * 转让群主
     */
    public static CinRequest transferGroupAdmin(long gid, long newAdminId) {
        CinRequest cinRequest = getRequest((byte) 16, EVENT_TRANSFER_GROUP_ADMIN);
        addHeader(cinRequest, (byte) 2, gid);
        addHeader(cinRequest, (byte) 22, newAdminId);

        return cinRequest;
    }

    /**
     * 从服务器删除群成员关系
     */
    public static CinRequest kickUser(long gid, long adminUserId, String strAdminNameBase64, String strKickedUserName) {
        // Shares EVENT_QUIT with quit and differs only by the body added below, which is what
        // makes the reply handlers call onKickOk or onKickFailed instead of the quit callbacks.
        CinRequest cinRequest = getRequest((byte) 16, EVENT_QUIT);
        addHeader(cinRequest, (byte) 2, gid);
        addHeader(cinRequest, (byte) 23, strAdminNameBase64);
        CinMessage inviteMessage = new CinMessage((byte) 16);
        // Header 1 of this body holds adminUserId; the reply branches read body header 1 and hand
        // it on as nKickUserId.
        addHeader(inviteMessage, (byte) 1, adminUserId);
        addHeader(inviteMessage, (byte) 2, strKickedUserName);
        cinRequest.addBody(inviteMessage.toBytes());
        return cinRequest;
    }

    /**
     * 群成员关系同步
     */
    public static CinRequest initialize(long gid, long nFromTimeStamp) {
        CinRequest cinRequest = getRequest((byte) 16, EVENT_INITIALIZE);
        addHeader(cinRequest, (byte) 2, gid);
        // Header 21 is the timestamp to sync from; the success branch takes the new group
        // timestamp from response header 21.
        addHeader(cinRequest, (byte) 21, nFromTimeStamp);
        return cinRequest;
    }

    public static CinRequest initialize(long gid, long nFromTimeStamp, boolean isRoomSyn) {
        CinRequest cinRequest = getRequest((byte) 16, EVENT_INITIALIZE);
        addHeader(cinRequest, (byte) 2, gid);
        addHeader(cinRequest, (byte) 21, nFromTimeStamp);
        // Header 24 is added whatever isRoomSyn holds; the reply handlers only test whether header
        // 24 exists and pass that as bRoomSync.
        addHeader(cinRequest, (byte) 24,1);
        return cinRequest;
    }

    public static CinRequest initialize(long gid, long nFromTimeStamp,int pageSize) {
        CinRequest cinRequest = getRequest((byte) 16, EVENT_INITIALIZE);
        addHeader(cinRequest, (byte) 2, gid);
        addHeader(cinRequest, (byte) 21, nFromTimeStamp);
        // Adds header 19 with pageSize on top of the plain initialize layout.
        addHeader(cinRequest, (byte) 19,pageSize);
        return cinRequest;
    }
    /**
     * 群列表
     */
    public static CinRequest getGroupList(long userId) {
        CinRequest cinRequest = getRequest((byte) 16, EVENT_GET_GROUP_LIST);
        addHeader(cinRequest, (byte) 2, userId);
        // Header 2 holds the user id here, not a group id; the success branch reads header 64 back
        // to tag the returned groups.
        addHeader(cinRequest, (byte) 64, GROUP_TYPE_MESSAGE);
        return cinRequest;
    }

    public static CinRequest getVideoRoomList(long userId) {
        CinRequest cinRequest = getRequest((byte) 16, EVENT_GET_GROUP_LIST);
        addHeader(cinRequest, (byte) 2, userId);
        addHeader(cinRequest, (byte) 64, GROUP_TYPE_ROOM);
        return cinRequest;
    }

    public static CinRequest updateGroupSet(long nGid, int nSet) {
        CinRequest cinRequest = getRequest((byte) 16, EVENT_UPDATE_GROUP_SET);
        addHeader(cinRequest, (byte) 2, nGid);
        // nSet travels in header 7, and onUpdateGroupSetOk receives it back from this request, not
        // from the response.
        addHeader(cinRequest, (byte) 7, nSet);
        return cinRequest;
    }

    /**
     * 获取群组信息
     */
    public static CinRequest getGroupInfo(long nGid) {
        CinRequest cinRequest = getRequest((byte) 16, EVENT_GET_GROUP_INFO);
        addHeader(cinRequest, (byte) 2, nGid);
        return cinRequest;
    }

    /**
     * 进群
     */
    public static CinRequest enterGroup(long nGid, String strNickName,long userId,String strUserName) {
        CinRequest cinRequest = getRequest((byte) 16, EVENT_ENTER_GROUP);
        addHeader(cinRequest, (byte) 2, nGid);
        addHeader(cinRequest, (byte) 23, strNickName);
        addHeader(cinRequest, (byte) 10, userId);
        addHeader(cinRequest, (byte) 22, strUserName);

        return cinRequest;
    }

    public static CinRequest enterGroup(long nGid, String strNickName,long userId,String strUserName,String linkCode) {
        CinRequest cinRequest = getRequest((byte) 16, EVENT_ENTER_GROUP);
        addHeader(cinRequest, (byte) 2, nGid);
        addHeader(cinRequest, (byte) 23, strNickName);
        addHeader(cinRequest, (byte) 10, userId);
        addHeader(cinRequest, (byte) 22, strUserName);
        // Same as the four-argument overload plus the link code in header 18.
        addHeader(cinRequest, (byte) 18,linkCode);
        return cinRequest;
    }

    public static CinRequest revokeGroupLink(long linkId, long gid) {
        CinRequest cinRequest = getRequest((byte) 16, EVENT_REVOKE_GROUP_LINK);
        // Header 1 holds the link id, while header 2 stays the group id, matching the gid lookup
        // that starts both reply handlers.
        addHeader(cinRequest, (byte) 1, linkId);
        addHeader(cinRequest, (byte) 2, gid);
        return cinRequest;
    }

    @Override
    public void onResponseOk(CinTransaction cinTransaction, CinResponse cinResponse) {

        GroupBrokerListener listener = (GroupBrokerListener) _listener;

        // Read before dispatch: a group id for most requests, but createGroup and the list
        // requests put a user id in header 2, and their branches do not use it.
        long gid = getLong(cinTransaction.request(), (byte) 2);
        switch (getEvent(cinTransaction)) {

            case EVENT_TRANSFER_GROUP_ADMIN:{
                long readMsgId = cinTransaction.request().getHeader((byte) 2).getInt64();
                long newAdminId = cinResponse.getHeader((byte) 21).getInt64();
                // Arguments in order: request header 2 (the group id transferGroupAdmin wrote),
                // request header 22 (the newAdminId it wrote), then response header 21.
                listener.onTransferGroupAdminResult(true,readMsgId,cinTransaction.request().getHeader((byte) 22).getInt64(),newAdminId);
            }
                break;
            case EVENT_GET_GROUP_PORTRAIT:{

                long uploadGroupId = cinTransaction.request().getHeader((byte) 2).getInt64();
                String thumbId = getString(cinResponse, (byte) 7);
                // The thumbnail bytes come from the response body, and error code 0 marks success;
                // the failure branch passes in_result instead.
                listener.onGetGroupPortraitResult(true, uploadGroupId, thumbId, cinResponse.getBody().getValue(), (byte)0);
            }
                break;
            case EVENT_UPDATE_GROUP_PORTRAIT:{
                long uploadGroupId = cinTransaction.request().getHeader((byte) 2).getInt64();
                String thumbId = cinTransaction.request().getHeader((byte) 7).getString();
                long fileSize = cinTransaction.request().getHeader((byte) 20).getInt64();

                long nNewVersion = cinResponse.getHeader((byte) 21).getInt64();
                listener.onUploadGroupAvatarResult(true, uploadGroupId, cinTransaction, thumbId, fileSize, nNewVersion);
            }
                break;
            case EVENT_GET_GROUP_PROFILE:{
                // Response header 19 fills the timestamp argument; on failure 0 is passed.
                listener.onGetGroupProfileResult(true, cinTransaction.request().getHeader((byte) 2).getInt64(), cinResponse.getHeader((byte) 19).getInt64());
            }
                break;
            case 0: {
                // Create-group reply: the new group id comes from response header 18, the count
                // from 19 and the timestamp from 21.
                long nGid = getLong(cinResponse, (byte) 18);
                int count = (int) getLong(cinResponse, (byte) 19);
                long nTimestamp = getLong(cinResponse, (byte) 21);
                // Request header 23 is the portrait id createGroup wrote and response header 22 is
                // a second string; both are passed positionally, so onCreateGroupOk receives them
                // in its third and sixth slots.
                String strGroupName = getString(cinTransaction.request(), (byte) 23);
                String strPortraitId = getString(cinResponse, (byte) 22);
                List<Long> userIdList = new ArrayList<>();
                for (CinHeader cinHeader : cinTransaction.request().getHeaders((byte) 22)) {
                    userIdList.add(cinHeader.getInt64());
                }
                listener.onCreateGroupOk(nGid, count, strGroupName, nTimestamp, userIdList, strPortraitId);
            }
                break;
            case EVENT_UPDATE_GROUP_INFO: {
                long nTimestamp = getLong(cinResponse, (byte) 21);
                // Passes back the name updateGroupInfo put in request header 23, with the new
                // timestamp from response header 21.
                listener.onUpdateInfoOk(gid, (cinTransaction.request().getHeader((byte) 23).getString()), nTimestamp);
            }
                break;
            case EVENT_GET_GROUP_INFO: {

                // The whole response is serialized and handed over; the groupInfoGet helpers read
                // the same headers once it is parsed back into a CinMessage, and the failure
                // branch passes null instead.
                listener.onGetGroupInfoResult(cinTransaction, gid, cinResponse.toBytes());
            }
                break;
            case EVENT_ENTER_GROUP: {

                // The error argument is null on success and getErrMsg's text on failure.
                listener.onEnterGroupResult(true, gid, null, cinTransaction);
            }
                break;
                 
            case EVENT_INVITE: {
                List<Long> inviteuserIdList = new ArrayList<>();
                boolean isAdd = false;
                // Invitee ids are taken from header 22 first; the body fallback runs only when no
                // such header exists, which is the case for requests built by inviteBuddy.
                for (CinHeader cinHeader : cinTransaction.request().getHeaders((byte) 22)) {
                    inviteuserIdList.add(cinHeader.getInt64());
                    isAdd = true;
                }

                if (!isAdd) {
                    // Null or unparsable bodies are skipped, so the list may be shorter than the
                    // number of bodies or empty.
                    for (CinBody cinBody : cinTransaction.request().getBodys()) {
                        if (cinBody == null) {
                            continue;
                        }
                        CinMessage buddyMessage = CinHelper.parseMsgFromBody(cinBody);
                        if (buddyMessage == null) {
                            continue;
                        }
                        inviteuserIdList.add(buddyMessage.getHeader((byte) 1).getInt64());
                    }
                }

                listener.onInviteOk(inviteuserIdList, gid);
            }
                break;
            case EVENT_GET_GROUP_LIST: {

                // Defaults to 0 (GROUP_TYPE_MESSAGE) when the request has no header 64.
                int nGroupType = 0;
                if(cinTransaction.request().containsHeader((byte) 64)){
                    nGroupType = (int)cinTransaction.request().getHeader((byte) 64).getInt64();
                }
                // Keyed by group id, so if two bodies carry the same id the later one replaces the
                // earlier.
                HashMap<Long,GroupMemberEntity> groupList = new HashMap<>();
                for (CinBody cinBody : cinResponse.getBodys()) {
                    CinMessage cinMessage = CinHelper.parseMsgFromBody(cinBody);
                    GroupMemberEntity groupEntity = new GroupMemberEntity();
                    groupEntity.groupType = nGroupType;

                    // Headers 1 and 2 are read without a presence check, unlike the optional
                    // headers 3 to 8, which leave the entity's defaults untouched when absent.
                    groupEntity.groupId = cinMessage.getHeader((byte) 1).getInt64();
                    groupEntity.version = cinMessage.getHeader((byte) 2).getInt64();

                    if (cinMessage.containsHeader((byte) 3))
                        groupEntity.mName = cinMessage.getHeader((byte) 3).getString();

                    if (cinMessage.containsHeader((byte) 4))
                        groupEntity.groupSize = ((int) cinMessage.getHeader((byte) 4).getInt64());

                    if (cinMessage.containsHeader((byte) 5))
                        groupEntity.createrUserId = cinMessage.getHeader((byte) 5).getInt64();

                    if (cinMessage.containsHeader((byte) 6)) {
                        if (cinMessage.getHeader((byte) 6) != null)
                            groupEntity.portrateId = cinMessage.getHeader((byte) 6).getString();
                    }
                    //portrate size
                    if (cinMessage.containsHeader((byte) 7)) {
                        if (cinMessage.getHeader((byte) 7) != null) {
                            groupEntity.portrateSize = ((int) cinMessage.getHeader((byte) 7).getInt64());
                        }
                    }
                    //invite url
                    if (cinMessage.containsHeader((byte) 8)) {
                        if (cinMessage.getHeader((byte) 8) != null) {
                            groupEntity.groupInviteLink = cinMessage.getHeader((byte) 8).getString();
                        }
                    }
                    groupList.put(groupEntity.groupId,groupEntity);
                }
                listener.onGetGroupListOk(groupList,nGroupType);
            }
                break;
            case EVENT_INITIALIZE: {
                //群名称
                String strGroupName = "";

                // Header 10 is read even when the response has no body; all other group fields
                // keep the defaults below in that case.
                int nMaxGroupSize = (int) getLong(cinResponse, (byte) 10);

                //初始化群成员列表
                ArrayList<GroupMemberEntity> groupMemberList = new ArrayList<>();

                // Empty-reply defaults: name "", counts and sizes 0, portrait id null and an empty
                // member list.
                long nPortraitSize = 0;
                //群类型
                int groupType = 0;
                //群成员人数
                int nUserCount = 0;
                long maxGroupMemberCount = 0;
                //群版本号
                long nTimeStamp = 0;
                //群头像ID
                String strPortraitId = null;

                // Group details are only read when the response carries member bodies
                if (cinTransaction.response().getBody() != null) {
                    groupType = (int)getLong(cinResponse,(byte) 64);
                    strGroupName = getString(cinResponse, (byte) 23);
                    nUserCount = (int) getLong(cinResponse, (byte) 19);
                    maxGroupMemberCount = getLong(cinResponse, (byte) 22);
                    nTimeStamp = getLong(cinResponse, (byte) 21);
                    strPortraitId = getString(cinResponse, (byte) 7);
                    nPortraitSize = getLong(cinResponse, (byte) 20);
                    groupMemberList = new ArrayList<>();
                    for (CinBody cinBody : cinResponse.getBodys()) {
                        CinMessage cinMessage = CinHelper.parseMsgFromBody(cinBody);
                        // Bodies that fail to parse are dropped; a member missing header 1 or 2
                        // keeps the entity's default id or name.
                        if (cinMessage != null) {
                            GroupMemberEntity groupMember = new GroupMemberEntity();
                            groupMember.groupType = groupType;
                            if (cinMessage.containsHeader((byte) 1)) {
                                groupMember.mUserid = cinMessage.getHeader((byte) 1).getInt64();
                            }

                            if (cinMessage.containsHeader((byte) 2)) {
                                groupMember.mName = cinMessage.getHeader((byte) 2).getString();
                            }
                            groupMemberList.add(groupMember);
                        }
                    }
                }
                // Argument order matters: header 10 fills the slot the interface names
                // groupversion, the header 21 timestamp fills the one named portraitSize, and the
                // last flag is whether the request carried header 24.
                listener.onInitOk(gid, strGroupName, nUserCount, maxGroupMemberCount, nMaxGroupSize, nTimeStamp,  groupMemberList, strPortraitId, nPortraitSize,groupType,cinTransaction.request().containsHeader((byte) 24));
            }
                break;
            case EVENT_QUIT: {
                // A body marks the request as built by kickUser; its header 1 is passed as the
                // kicked user id.
                if (cinTransaction.request().getBody() != null) {
                    CinMessage cinMessage = CinHelper.parseMsgFromBody(cinTransaction.request().getBody());
                    long nKickUserId = getLong(cinMessage, (byte) 1);
                    listener.onKickOk(cinTransaction, gid, nKickUserId);
                } else {
                    listener.onQuitOk(gid);
                }
            }
                break;
            case EVENT_UPDATE_GROUP_SET: {
                // Echoes the setting value from request header 7.
                listener.onUpdateGroupSetOk(gid, (int) cinTransaction.request().getHeader((byte) 7).getInt64());
            }
                break;
            case EVENT_REVOKE_GROUP_LINK:{
                // Link owner, group id and invite key all come from response headers 1, 2 and 18;
                // failure passes -1, -1 and null.
                listener.onRevokeGroupLinkResult(true,getLong(cinResponse,(byte) 1),getLong(cinResponse,(byte) 2),getString(cinResponse,(byte) 18));
            }
        }
    }

    @Override
    public void onRespNotOk(byte in_result, CinTransaction cin) {
        GroupBrokerListener listener = (GroupBrokerListener) _listener;
        // Same header 2 lookup as on success; failure callbacks mostly receive the transaction and
        // getErrMsg's text instead of response data.
        long lGid = getLong(cin.request(), (byte) 2);
        switch (getEvent(cin)) {
            case EVENT_TRANSFER_GROUP_ADMIN:
                // The new-admin value is 0 on failure, while the two request headers are echoed as
                // on success.
                listener.onTransferGroupAdminResult(false,cin.request().getHeader((byte) 2).getInt64(),cin.request().getHeader((byte) 22).getInt64(),0);
                break;
            case EVENT_GET_GROUP_PROFILE:
                listener.onGetGroupProfileResult(false, cin.request().getHeader((byte) 2).getInt64(), 0);
                break;
            case EVENT_GET_GROUP_PORTRAIT:
                listener.onGetGroupPortraitResult(false, cin.request().getHeader((byte) 2).getInt64(), null, null,in_result);
                break;
            // Case 0 is the create-group request, which carries no event number.
            case 0:
                listener.onCreateGroupFailed(getErrMsg(cin), cin);
                break;
            case EVENT_ENTER_GROUP:
                listener.onEnterGroupResult(false, lGid, getErrMsg(cin), cin);
                break;
            case EVENT_UPDATE_GROUP_INFO:
                listener.onUpdateInfoFailed(lGid, getErrMsg(cin), cin);
                break;
            case EVENT_GET_GROUP_INFO:
                listener.onGetGroupInfoResult(cin, lGid, null);
                break;
            case EVENT_INVITE:
                listener.onInviteFailed(lGid, getErrMsg(cin), cin);
                break;
            case EVENT_UPDATE_GROUP_PORTRAIT:
                // Portrait id, size and version are null, 0 and 0 on failure.
                listener.onUploadGroupAvatarResult(false, lGid, cin, null, 0, 0);
                break;
            case EVENT_GET_GROUP_LIST:
                listener.onGetGroupListFailed(cin);
                break;
            case EVENT_INITIALIZE:
                // The room-sync flag is rebuilt from header 24 so the listener can tell which
                // initialize overload failed.
                boolean bSetRoomSync = cin.request().containsHeader((byte) 24);
                listener.onInitFailed(in_result, lGid, getErrMsg(cin), cin,bSetRoomSync);
                break;
            case EVENT_QUIT:
                // Kick and quit failures are told apart the same way as successes, by whether the
                // request has a body.
                if (cin.request().getBody() != null) {
                    CinMessage cinMessage = CinHelper.parseMsgFromBody(cin.request().getBody());
                    long nKickUserId = getLong(cinMessage, (byte) 1);
                    listener.onKickFailed(cin, lGid, nKickUserId);
                } else {
                    listener.onQuitFailed(lGid, getErrMsg(cin), cin);
                }
                break;
            case EVENT_UPDATE_GROUP_SET:
                listener.onUpdateGroupSetFailed(lGid);
                break;
            case EVENT_REVOKE_GROUP_LINK:
                listener.onRevokeGroupLinkResult(false,-1,-1,null);
                break;
        }
    }


    public static String groupInfoGetName(CinMessage inGroupInfo) {
        // These helpers read the headers the EVENT_INITIALIZE branch reads from its response: 23
        // name, 19 member count, 7 portrait id, 20 portrait size and 64 group type.
        return inGroupInfo.getHeader((byte) 23).getString();
    }

    public static int groupInfoGetCount(CinMessage inGroupInfo) {
        return (int) inGroupInfo.getHeader((byte) 19).getInt64();
    }

    public static String groupInfoGetPortraitId(CinMessage inGroupInfo) {
        return getString(inGroupInfo, (byte) 7);
    }

    public static long groupInfoGetPortraitSize(CinMessage inGroupInfo) {
        return getLong(inGroupInfo, (byte) 20);
    }

    public static byte[] groupInfoGetPortraitThumb(CinMessage inGroupInfo) {

        // The body holds the portrait thumbnail; a message without a body yields null.
        if (inGroupInfo.getBody() != null) {
            return inGroupInfo.getBody().getValue();
        } else {
            return null;
        }
    }

    public static int getGroupType(CinMessage groupInfoMessage) {
        return (int) getLong(groupInfoMessage, (byte) 64);
    }

    /**
     * Callbacks fall into two styles: separate Ok and Failed methods, and single Result methods
     * whose boolean gives the outcome with zero, null or -1 placeholders on failure.
     */
    public interface GroupBrokerListener extends BaseBrokerListener {
        void onCreateGroupFailed(String in_errMsg, CinTransaction inTrans);

        void onCreateGroupOk(long lGroupId, int nCount, String strPortraitId,
                             long nTimestamp, List<Long> listUserId,String strName);

        void onEnterGroupResult(boolean bOk, long lGroupId, String strErrCode, CinTransaction inTrans);

        void onGetGroupInfoResult(CinTransaction inTrans, long lGid, byte[] groupInfo);

        void onUpdateInfoOk( long gid, String strPortraitId, long nTimestamp);
        void onUpdateInfoFailed( long gid, String strPortraitId, CinTransaction inTrans);
        void onInviteOk(List<Long> listUserId, long lGid);
        void onInviteFailed(long lGid, String strErrCode, CinTransaction inTrans);
        void onInitOk(long lGid, String strName, int count, long maxGroupMemberCount, int groupversion, long portraitSize, ArrayList<GroupMemberEntity> friends, String strPortrait, long nPortraitSize,int groupType, boolean bRoomSync);
        void onInitFailed(byte in_result, long lGid, String strErrCode, CinTransaction inTrans,boolean bRoomSync);
        void onQuitOk(long lGid);
        void onQuitFailed(long lGid, String strErrCode, CinTransaction inTrans);
        void onKickOk(CinTransaction inTrans, long lGid, long nKickUserId);
        void onKickFailed(CinTransaction inTrans, long lGid, long nKickUserId);
        void onUpdateGroupSetOk(long lGid, int nSet);
        void onUpdateGroupSetFailed(long lgid);


        void onUploadGroupAvatarResult(boolean success, long groupID, CinTransaction cin, String portraitID, long portraitSize, long newVersion);
        void onGetGroupPortraitResult(boolean success, long groupID, String portraitID, byte[] thumb,byte errorCode);
        void onGetGroupProfileResult(boolean success, long groupID, long timestamp);
        void onTransferGroupAdminResult(boolean success, long groupID, long lastReadMsgID, long newAdminID);
        void onGetGroupListOk(HashMap<Long,GroupMemberEntity> groupList,int groupType);
        void onGetGroupListFailed(CinTransaction inTrans);
        void onRevokeGroupLinkResult(boolean success,long userId,long lGroupId,String strInviteKey);
    }
}
