/*
 * Builds requests for account settings and invitations, and turns their responses into
 * ServiceBrokerListener callbacks. The settings are last-seen visibility, message preview, read
 * replies, social notifications, do-not-disturb and language; the other requests are SMS and email
 * invitations and the free SMS quota. Each static builder asks getRequest for a request with first
 * argument 1 and one of the EVENT_ codes, then adds headers or a body. When the transaction ends,
 * onResponseOk or onRespNotOk reads the event back with getEvent and switches on it. Most cases
 * rebuild their result from the original request (mcst.request()), not the response, so the
 * builders' header layout and the handlers' parsing must stay in step. The inherited _listener is
 * cast to ServiceBrokerListener and must implement it.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;

public class ServiceBroker extends BaseBroker{

    /**
     * Event codes written by the builders and switched on by both handlers; a code with no case in
     * a handler falls to its empty default branch and reaches no callback.
     */
    public static final int EVENT_INVITE_BY_EMAIL      = 0x3;
    public static final int EVENT_INVITE_BY_SMS        = 0x4;
    public static final int EVENT_SET_DND              = 0x21;
    public static final int EVENT_SET_SOCIAL_NOTIFY    = 0x25;
    public static final int EVENT_SET_LAST_SEEN        = 0x26;
    public static final int EVENT_SET_MESSAGE_PREVIEW  = 0x27;
    public static final int EVENT_SET_MESSAGE_READREPLY   = 0x28;
    public static final int EVENT_GET_FREE_SMS_QUOTA   = 0x40;
    public static final int EVENT_CHANGE_LANGUAGE      = 0x41;


    /**
     * 免费短消息失败
     */
    public static final int FREE_SMS_GET_FAILED = 0;
    /**
     * 正在获取免费短消息配额
     */
    public static final int FREE_SMS_GETTING    = -2;

    /**
     * Values carried in header 10 of the social-notify body: setSocialContentNotify writes 1 and
     * setSocialFriendNotify writes 2. Both handlers compare against these to choose between
     * onSetReceiveContentResult and onSetReceiveFriendResult.
     */
    public static final int TYPE_RECEIVE_CONTENT      = 1;
    public static final int TYPE_RECEIVE_FRIEND       = 2;
    /**
     * 设置最近上线是否可见
     * @param visiable 是否可见
     * @return CinRequest
     */
    public static CinRequest setLastSeenVisiable(boolean visiable){
        // The flag goes into header type 19 as 1 or 0; both handlers test the first byte of that
        // header's value for 1 to report the setting back through onSetLastSeenResult.
        CinRequest request = getRequest((byte) 1, EVENT_SET_LAST_SEEN);
        addHeader(request, (byte) 19, visiable ?  1L : 0L);
        return request;
    }

    /**
     * 设置消息预览
     * @param enable 是否可见
     * @return CinRequest
     */
    public static CinRequest setMessagePreview(boolean enable){
        // Same layout as setLastSeenVisiable, with header 19 holding 1 or 0 and only the event
        // code differing; the handlers read the flag back from header 19 of the request.
        CinRequest request = getRequest((byte) 1, EVENT_SET_MESSAGE_PREVIEW);
        addHeader(request, (byte) 19, enable ?  1L : 0L);
        return request;
    }

    /**
     * 设置消息阅读回执
     * @param enable 是否阅读回执
     * @return CinRequest
     */
    public static CinRequest setMessageReadReply(boolean enable){
        // Header 19 holds 1 or 0 as in the other toggles, and both handlers read it back for
        // onMessageReadReplyResult.
        CinRequest request = getRequest((byte) 1, EVENT_SET_MESSAGE_READREPLY);
        addHeader(request, (byte) 19, enable ?  1L : 0L);
        return request;
    }


    // 设置是否接收社交内容通知
    public static CinRequest setSocialContentNotify(boolean isNotify){
        // Unlike the header-19 toggles, this setting travels in a nested CinMessage serialized
        // into the body, with the kind in header 10 (1, TYPE_RECEIVE_CONTENT) and the on/off value
        // in header 18. Both handlers parse this body back with CinHelper.parseMsgFromBody.
        CinRequest request = getRequest((byte) 1, EVENT_SET_SOCIAL_NOTIFY);
        CinMessage message = new CinMessage((byte) 1);
        message.addHeader(new CinHeader((byte) 10, 1L));
        message.addHeader(new CinHeader((byte) 18, isNotify ? 1L : 0L));
        request.addBody(message.toBytes());
        return request;
    }

    // 设置是否接收好友通知
    public static CinRequest setSocialFriendNotify(boolean isNotify){
        // Same event code and body layout as setSocialContentNotify; only header 10 differs (2,
        // TYPE_RECEIVE_FRIEND), so the handlers tell the two apart by that header alone.
        CinRequest request = getRequest((byte) 1, EVENT_SET_SOCIAL_NOTIFY);
        CinMessage message = new CinMessage((byte) 1);
        message.addHeader(new CinHeader((byte) 10, 2L));
        message.addHeader(new CinHeader((byte) 18, isNotify ? 1L : 0L));
        request.addBody(message.toBytes());
        return request;
    }

    /**
     * Sends no headers or body; the counts come back in response headers 18 (remaining) and 22
     * (total), read in onResponseOk.
     */
    public static CinRequest getFreeSmsQuota(){
        CinRequest request = getRequest((byte) 1, EVENT_GET_FREE_SMS_QUOTA);
        return request;
    }

    /**
     * The phone number goes in header 11, where both handlers read it back for
     * onInviteBySMSResult; the letter text becomes the body, encoded by String.getBytes() with the
     * platform default charset.
     */
    public static CinRequest inviteBySMS(String phonenum, String invitatingLetter){
        CinRequest request = getRequest((byte) 1, EVENT_INVITE_BY_SMS);
        addHeader(request, (byte) 11, phonenum);
        request.addBody(invitatingLetter.getBytes());
        return request;
    }

    /**
     * langId goes in header 26 and langFile in header 20; neither handler has a case for
     * EVENT_CHANGE_LANGUAGE, so its outcome reaches no listener callback.
     */
    public static CinRequest changeLanguage(byte langId, String langFile){
        CinRequest request = getRequest((byte) 1, EVENT_CHANGE_LANGUAGE);
        addHeader(request, (byte) 26, langId);
        addHeader(request, (byte) 20, langFile);
        return request;
    }


    /**
     * The address in header 25 is the only payload, and both handlers read it back from the
     * request for onInviteByEmailResult.
     */
    public static CinRequest inviteByEmail(String emailAddr){
        CinRequest request = getRequest((byte) 1, EVENT_INVITE_BY_EMAIL);
        addHeader(request, (byte) 25, emailAddr);
        return request;
    }

    // 设置消息免打扰，开启时带上开始和结束时间
    public static CinRequest setDND(boolean checked, long startTime, long endTime){
        // Header 10 holds 1 or 0 for on/off. The start and end times (headers 6 and 12) are added
        // only when checked is true, and onResponseOk uses the presence of header 6 to decide
        // whether to read them.
        CinRequest request = getRequest((byte) 1, EVENT_SET_DND);
        addHeader(request, (byte) 10, checked ? 1L : 0L);
        if (checked){
            addHeader(request, (byte) 6, startTime);
            addHeader(request, (byte) 12, endTime);
        }
        return request;
    }

    @Override
    public void onRespNotOk(byte carMsgClass, CinTransaction mcst) {
        // Failure path: each callback here reports false, and any value passed along is taken from
        // the headers or body the builders wrote into the request, not from a response.
        int event = getEvent(mcst);
        switch (event){
            case EVENT_INVITE_BY_EMAIL:{
                String emailAddr = getString(mcst.request(), (byte) 25);
                ((ServiceBrokerListener)_listener).onInviteByEmailResult(false, emailAddr, mcst);
                break;
            }
            case EVENT_INVITE_BY_SMS:{
                String phonenum = getString(mcst.request(), (byte) 11);
                ((ServiceBrokerListener)_listener).onInviteBySMSResult(false, phonenum, mcst);
                break;
            }
            case EVENT_GET_FREE_SMS_QUOTA:{
                ((ServiceBrokerListener)_listener).onGetFreeSmsQuotaResult(false, 0L, 0L, mcst);
                break;
            }
            case EVENT_SET_DND:{
                ((ServiceBrokerListener)_listener).onSetDndFailed(getErrMsg(mcst), mcst);
                break;
            }
            // A failed read-reply request stops here and does not run the social-notify case
            // below, which parses the request body; requests from setMessageReadReply carry
            // no body.
            case EVENT_SET_MESSAGE_READREPLY:{
                ((ServiceBrokerListener)_listener).onMessageReadReplyResult(false, mcst.request().getHeader((byte) 19).getValue()[0] == 1, mcst);
                // 不按社交通知解析请求体
                break;
            }
            case EVENT_SET_SOCIAL_NOTIFY:{
                // The body is the nested CinMessage built by the social-notify builders; a
                // header-10 value other than 1 or 2 matches neither branch, and no callback fires.
                CinMessage message = CinHelper.parseMsgFromBody(mcst.request().getBody());
                int type = (int)message.getHeader((byte) 10).getInt64();
                if(type == TYPE_RECEIVE_CONTENT){
                    ((ServiceBrokerListener)_listener).onSetReceiveContentResult(false, message.getHeader((byte) 18).getValue()[0] == 1, mcst);
                }else if(type == TYPE_RECEIVE_FRIEND){
                    ((ServiceBrokerListener)_listener).onSetReceiveFriendResult(false, message.getHeader((byte) 18).getValue()[0] == 1, mcst);
                }
                break;
            }
            case EVENT_SET_LAST_SEEN:{
                ((ServiceBrokerListener)_listener).onSetLastSeenResult(false, mcst.request().getHeader((byte) 19).getValue()[0] == 1, mcst);
                break;
            }
            case EVENT_SET_MESSAGE_PREVIEW:{
                ((ServiceBrokerListener)_listener).onMessagePreviewResult(false, mcst.request().getHeader((byte) 19).getValue()[0] == 1, mcst);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onResponseOk(CinTransaction mcst, CinResponse response) {
        // Success path: the same switch as onRespNotOk, with true as the result; only the quota
        // case reads the response itself.
        int event = getEvent(mcst);
        switch (event){
            case EVENT_INVITE_BY_EMAIL:{
                String emailAddr = getString(mcst.request(), (byte) 25);
                ((ServiceBrokerListener)_listener).onInviteByEmailResult(true, emailAddr, mcst);
                break;
            }
            case EVENT_INVITE_BY_SMS:{
                String phonenum = getString(mcst.request(), (byte) 11);
                ((ServiceBrokerListener)_listener).onInviteBySMSResult(true, phonenum, mcst);
                break;
            }
            case EVENT_GET_FREE_SMS_QUOTA:{
                // Remaining count is in header 18 and total in header 22; for example, 7 and 10
                // are passed as onGetFreeSmsQuotaResult(true, 7, 10, mcst).
                long quotaRemain = getLong(response, (byte) 18);
                long quotaTotal  = getLong(response, (byte) 22);
                ((ServiceBrokerListener)_listener).onGetFreeSmsQuotaResult(true, quotaRemain, quotaTotal, mcst);
                break;
            }
            case EVENT_SET_DND:{
                // Both stay 0 when DND was switched off, because setDND then wrote no header 6 or
                // 12. When header 6 is present, header 12 is read too, since setDND writes the two
                // together.
                long startTime = 0L;
                long endTime   = 0L;
                if(mcst.request().getHeader((byte) 6) != null){
                    startTime = mcst.request().getHeader((byte) 6).getInt64();
                    endTime = mcst.request().getHeader((byte) 12).getInt64();
                }
                
                ((ServiceBrokerListener)_listener).onSetDndOk(startTime, endTime);
                
                break;
            }
            case EVENT_SET_SOCIAL_NOTIFY:{
                CinMessage message = CinHelper.parseMsgFromBody(mcst.request().getBody());
                int type = (int)message.getHeader((byte) 10).getInt64();
                if(type == TYPE_RECEIVE_CONTENT){
                    ((ServiceBrokerListener)_listener).onSetReceiveContentResult(true, message.getHeader((byte) 18).getValue()[0] == 1, mcst);
                }else if(type == TYPE_RECEIVE_FRIEND){
                    ((ServiceBrokerListener)_listener).onSetReceiveFriendResult(true, message.getHeader((byte) 18).getValue()[0] == 1, mcst);
                }
                break;
            }
            case EVENT_SET_LAST_SEEN:{
                ((ServiceBrokerListener)_listener).onSetLastSeenResult(true, mcst.request().getHeader((byte) 19).getValue()[0] == 1, mcst);
                break;
            }
            case EVENT_SET_MESSAGE_PREVIEW:{
                ((ServiceBrokerListener)_listener).onMessagePreviewResult(true, mcst.request().getHeader((byte) 19).getValue()[0] == 1, mcst);
                break;
            }
            // Read-reply success reads header 19 of the request, as the last-seen and preview
            // cases do.
            case EVENT_SET_MESSAGE_READREPLY:{
                ((ServiceBrokerListener)_listener).onMessageReadReplyResult(true, mcst.request().getHeader((byte) 19).getValue()[0] == 1, mcst);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Callback set for this broker; each result method gets the success flag plus the value
     * rebuilt from the request, and onSetDndOk is the only one called without the transaction.
     */
    public interface ServiceBrokerListener extends BaseBrokerListener {

        /**
         * 设置消息免打扰结果
         * @param startTime 开始时间，时间戳
         * @param endTime  结束时间
         */
        public void onSetDndOk(long startTime, long endTime);
        /**
         * 设置消息免打扰结果
         * @param errMsg 错误消息
         * @param mcst   Transaction
         */
        public void onSetDndFailed(String errMsg, CinTransaction mcst);
        /**
         * 接收内容
         * @param sucess  接收内容是否操作成功
         * @param isXxx   接收内容是否开启
         * @param mcst    Transaction
         */
        void onSetReceiveContentResult(boolean sucess, boolean isXxx, CinTransaction mcst);

        /**
         * 接收好友
         * @param sucess 接收好友是否操作成功
         * @param isXxx  接收好友是否开启
         * @param mcst   Transaction
         */
        void onSetReceiveFriendResult(boolean sucess, boolean isXxx, CinTransaction mcst);

        /**
         * 设置最近上线是否可见
         * @param sucess  是否成功
         * @param visible 是否可见
         * @param mcst     Transaction
         */
        public void onSetLastSeenResult(boolean sucess, boolean visible, CinTransaction mcst);


        /**
         * 设置消息预览结果
         * @param sucess  是否成功
         * @param visible 是否可见
         * @param mcst   Transaction
         */
        public void onMessagePreviewResult(boolean sucess, boolean visible, CinTransaction mcst);

        /**
         * 设置消息阅读回执结果
         * @param sucess  是否成功
         * @param visible 是否可见
         * @param mcst    Transaction
         */
        public void onMessageReadReplyResult(boolean sucess, boolean visible, CinTransaction mcst);

        /**
         * 邀请手机好友结果
         * @param success 是否成功
         * @param phonenum 手机号码
         * @param mcst     Transaction
         */
        public void onInviteBySMSResult(boolean success, String phonenum, CinTransaction mcst);

        /**
         * 邀请Email好友
         * @param success   是否成功
         * @param emailAddr 邮箱地址
         * @param mcst      Transaction
         */
        public void onInviteByEmailResult(boolean success, String emailAddr, CinTransaction mcst);

        /**
         * 免费短信获取结果
         * @param success   是否成功
         * @param remaining 短信余额
         * @param total     短信总数
         * @param mcst      Transaction
         */
        public void onGetFreeSmsQuotaResult(boolean success,
                                            long remaining, long total,
                                            CinTransaction mcst);

    }
}
