/*
 * Builds friend-management requests and maps their responses to SocialFriendListener callbacks.
 * The requests fetch a user's contact list, send an application, accept or reject one, and delete
 * a friend. Each builder calls getRequest with first argument 98 and one of the EVENT_ codes,
 * putting the target user id in header 22 (header 21 for the list request). When a transaction
 * ends, onResponseOk or onRespNotOk reads the event with getEvent and rebuilds the callback
 * arguments mostly from the original request. So header positions in the builders and the handlers
 * must match. The inherited _listener is cast to SocialFriendListener and must implement it.
 */
package com.dalnetix.cinclient.brokers.social;

import com.dalnetix.cinclient.brokers.BaseBroker;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

import java.util.ArrayList;

public class SocialContactBroker extends BaseBroker {

    /**
     * Declared as byte but compared against the int returned by getEvent; an event with no case in
     * a handler is ignored by its default branch.
     */
    public static final byte            EVENT_GET_SOCIAL_CONTACT_LIST           = 0x21;
    public static final byte            EVENT_ADD_FRIEND_APPLICATION            = 0x22;
    public static final byte            EVENT_PROCESS_ADD_FRIEND_APPLICATION    = 0x24;
    public static final byte            EVENT_DELETE_FRIEND                     = 0x26;

    public static CinRequest getSocialContactList(long userId) {
        // The owner's id goes in header 21, and onResponseOk reads the reported user id from
        // header 21 of the response.
        CinRequest request = getRequest((byte) 98, EVENT_GET_SOCIAL_CONTACT_LIST);
        addHeader(request, (byte) 21, userId);
        return request;
    }

    /**
     * 申请加用户为好友
     * @param userId 用户id
     * @param applicationMessage 申请理由
     * @param customMessage  需要加的信息，电话和邮箱的时候
     * @return CinRequest
     */
    public static CinRequest addFriendApplication(long userId, String applicationMessage, String customMessage) {
        CinRequest request = getRequest((byte) 98, EVENT_ADD_FRIEND_APPLICATION);
        addHeader(request, (byte) 22, userId);
        addHeader(request, (byte) 18, applicationMessage);
        // The body is added only when customMessage is non-null, so passing null sends a request
        // with headers only.
        if(customMessage != null){
            request.addBody(new CinBody(customMessage));
        }
        return request;
    }

    /**
     * 通过或者拒绝用户好友申请
     * @param userId 用户id
     * @param isAccept 是否同意
     * @param applicationString 申请的ID
     * @return CinRequest
     */
    public static CinRequest processAddFriendApplication(long userId, boolean isAccept, String applicationString) {
        CinRequest request = getRequest((byte) 98, EVENT_PROCESS_ADD_FRIEND_APPLICATION);
        addHeader(request, (byte) 22, userId);
        addHeader(request, (byte) 18, applicationString);
        // Accept is sent as 1 and reject as 2; onResponseOk treats only 1 as accepted.
        addHeader(request, (byte) 10, !isAccept ? 2L : 1L);
        return request;
    }


    /**
     * Only the user id in header 22 is sent, and both handlers read it back for the delete
     * callbacks.
     */
    public static CinRequest deleteFriend(long userId) {
        CinRequest request = getRequest((byte) 98, EVENT_DELETE_FRIEND);
        addHeader(request, (byte) 22, userId);
        return request;
    }

    @Override
    public void onRespNotOk(byte carMsgClass, CinTransaction mcst) {
        int event = getEvent(mcst);
        switch (event) {
            case EVENT_GET_SOCIAL_CONTACT_LIST:
                ((SocialFriendListener) _listener).onGetContactListFailed(mcst);
                break;
            case EVENT_ADD_FRIEND_APPLICATION: {
                long friendId = getLong(mcst.request(), (byte) 22);
                ((SocialFriendListener) _listener).onAddFriendApplicationFailed(friendId, mcst);
                break;
            }
            case EVENT_PROCESS_ADD_FRIEND_APPLICATION: {
                // Reports the value of header 22 of the request, the user id the builder wrote.
                long appId = getLong(mcst.request(), (byte) 22);
                ((SocialFriendListener) _listener).onProcessFriendApplicationFailed(appId, mcst);
                break;
            }
            case EVENT_DELETE_FRIEND: {
                long appId = getLong(mcst.request(), (byte) 22);
                ((SocialFriendListener) _listener).onDeleteFriendFailed(appId, mcst);
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onResponseOk(CinTransaction mcst, CinResponse response) {
        int event = getEvent(mcst);
        switch (event) {
            case EVENT_GET_SOCIAL_CONTACT_LIST: {

                long userId = getLong(response, (byte) 21);

                ArrayList<Long> friListIds = new ArrayList<>();
                // Each header 22 in the response becomes one friend id, kept in response order.
                for (CinHeader userIdHeader : response.getHeaders((byte) 22)) {
                    friListIds.add(userIdHeader.getInt64());
                }

                ((SocialFriendListener) _listener).onGetContactListOk(userId, friListIds);
                break;
            }
            case EVENT_ADD_FRIEND_APPLICATION: {
                long friendId = getLong(mcst.request(), (byte) 22);
                // The second callback argument comes from response header 6; the friend id comes
                // from the request.
                long id = getLong(response, (byte) 6);
                ((SocialFriendListener) _listener).onAddFriendApplicationOk(friendId, id);
                break;
            }
            case EVENT_PROCESS_ADD_FRIEND_APPLICATION: {
                long friendId = getLong(mcst.request(), (byte) 22);
                // Recovers the decision from request header 10 written by
                // processAddFriendApplication; for example, 2 for a rejection gives accept ==
                // false.
                boolean accept = getLong(mcst.request(), (byte) 10) == 1L;
                ((SocialFriendListener) _listener).onProcessFriendApplicationOk(accept, friendId);
                break;
            }
            case EVENT_DELETE_FRIEND: {
                long friendId = getLong(mcst.request(), (byte) 22);
                ((SocialFriendListener) _listener).onDeleteFriendOk(friendId);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Callback set for this broker; the failure methods get the transaction, while the success
     * methods get only the decoded ids and flags.
     */
    public interface SocialFriendListener extends BaseBrokerListener {

        /**
         * 获取联系人列表失败
         * @param mcst
         */
        public void onGetContactListFailed(CinTransaction mcst);
        /**
         * 获取联系人列表ok
         * @param userId
         * @param friendIdList
         */
        public void onGetContactListOk(long userId, ArrayList<Long> friendIdList);

        /**
         * 添加联系人申请Ok
         * @param userId
         * @param contactId
         */
        public void onAddFriendApplicationOk(long userId, long contactId);
        /**
         * 添加联系人申请失败
         * @param userId
         * @param mcst
         */
        public void onAddFriendApplicationFailed(long userId, CinTransaction mcst);

        /**
         * 处理联系人申请失败
         * @param userId
         * @param mcst
         */
        public void onProcessFriendApplicationFailed(long userId, CinTransaction mcst);
        /**
         * 处理联系人申请成功
         * @param accept
         * @param userId
         */
        public void onProcessFriendApplicationOk(boolean accept, long userId);

        /**
         * 删除联系人失败
         * @param userId
         * @param mcst
         */
        public void onDeleteFriendFailed(long userId, CinTransaction mcst);
        /**
         * 删除联系人成功
         * @param userId
         */
        public void onDeleteFriendOk(long userId);
    }

}
