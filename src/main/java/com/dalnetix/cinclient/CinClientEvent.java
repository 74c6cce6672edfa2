/*
 * Callback interface for session, contact, group and settings notifications pushed by the server.
 * CinClient keeps one instance of it. At connect(), CinRequestReceiveHandler hands that same
 * instance to its notify, group, channel, token and VoLTE receivers, so one implementation serves
 * all five. The handler takes whatever listener is set at connect time, so if none was set, a null
 * listener reaches every one of those receivers.
 */
package com.dalnetix.cinclient;

import com.dalnetix.cinclient.entity.ConversionInfo;
import com.dalnetix.cinclient.entity.PublicPPMessageEntity;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface CinClientEvent {
    /**
     * Some parameters arrive as raw protocol objects rather than parsed values; here the country
     * codes are CinBody items that the implementation reads itself.
     */
    void onLogonOK(int type, byte[] credential, long selfId, long sequence, long expireTime,
                   long serialNumber, long registerTime, long onMiniApp, String selfName,
                   String aliasName, String avatarUrl, ArrayList<CinBody> countryCode);

    void onLogonFailed(int lastError, byte usernamePwdErrors);

    void logoff(String reason);

    void clearCredentials();

    void needToRegister(String aliasName);

    void forceUpdate(String newAvatarName, String oldAvatarName);

    void selfAvatarChanged(String fileKey, byte[] fileHash);

    /**
     * The interface does not tie the three lists to one length. Any pairing between ids, cards and
     * present ids comes from the caller. Contact cards are whole CinMessage objects.
     */
    void onContactListChanged(long totalCount, List<Long> contactIds,
                              List<CinMessage> contactCards,
                              List<Long> presentIds);


    /**
     * Like onLogonOK, this passes raw CinBody items, here the changed favourite contacts.
     */
    void onFavoriteContactChanged(long action, ArrayList<CinBody> contacts);

    void onFavoriteMsgChanged(boolean added, long version, long messageId, byte[] data);

    void onRoomDeleted(long roomId);

    void onGroupInfoChanged(long latitude, long longitude, String userName, long roomId,
                            int groupType, String groupName);

    void onGroupAdminUpdated(long userType, long subGroupType, String master, long adminId);


    void onGroupAdminUpdatedForNewAdmin(long userType, long subGroupType, String subject);

    /**
     * Members arrive as a HashMap from a long id to a string, so iteration order carries no member
     * order.
     */
    void onGroupBuddyUpdate(long latitude, long longitude, long userId, String userName,
                            HashMap<Long, String> groupMembers, boolean isAdd, boolean isSelfJoined);

    void onGetUserIdNotify();

    void onPCCancelUploadContactNotify();

    void onPCOfflineUploadContactNotify();

    void onPCUploadContactNotify();

    void onUserProfileChanged(long oldGroupName, long newGroupName);

    void onClientStatusChanged(long sequence, boolean sequenceChanged, long subIndex);

    void onGroupPortraitChanged(long timezoneOffset, long userId, String userName,
                                long roomId, long groupType, byte[] imageData);

    void onGroupJoined(long latitude, long longitude, String userName, int userId,
                       String groupName, int groupType);

    void onMissedCall(long userId, long sequence, long adminId, String roomId, String flag);

    void onPhoneBookChanged(long totalInMessage);

    void reverseContactChanged(long totalInMessage, long parsedCount, String latitude, String longitude);

    void blacklistChanged(boolean isSetAllReceiveMsg, long userId, boolean isBlocked, long sequence, String latitude, String longitude);

    void onSetLastSeenChanged(boolean showLastSeen);

    void onSetReceiveFriendChanged(boolean receiveFriends);

    void onSetReceiveContentChanged(boolean receiveContent);

    void onMessagePreviewChanged(boolean showPreview);

    void onFreeSmsQuotaChange(long balance, long total);

    void onPublicSetFocus(long roomIdOrQueue, boolean msgType);

    void onFetchMiniAppList();

    void onGroupSetChanged(long roomId, int type_changed);

    void onDNDSettingChanged(boolean show, long setting, long changeFlag);

    void onSwitchingRequest(long alias, String aliasName);

    void onContactListNotify(ArrayList<Long> contactIds, ArrayList<String> convDetails, ArrayList<String> bookDetails);

    void onNotifyReadReply(ArrayList<ConversionInfo> uinChanges);

    void onMessaageReadReplyChange(boolean readReplyOn);

    /**
     * Participants use the same HashMap shape as onGroupBuddyUpdate, with no ordering.
     */
    void onGroupBuddyLeave(long sourceIndex, long groupState, long groupVersion, String voicesSource, HashMap<Long, String> groupParticipants);

    void onPublicReceiveMsgNotify(long publicMsgId, long roomId, byte[] body, long queue,
                                  ArrayList<PublicPPMessageEntity> ppList);

    void onRmcUpdateNotification();

    void onGroupJoinedSyncNotify(long version);

    void getInfoFromServer(long userId, int type, int latitude, long longitude, long version, long timestamp);

    void getSettingFromServer(long userId, int type, long groupname, long version, int subtype);

    void onPeerJoinLeftRoomStatus(long roomId, long peerId, long status, String latitude);

    /**
     * Receives the whole CinRequest instead of extracted fields, so the implementation reads its
     * headers directly.
     */
    void onIdamRequestReceived(CinRequest request);
}
