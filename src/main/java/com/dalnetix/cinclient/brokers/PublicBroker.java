/*
 * Builds method-30 requests for operations on public accounts, tags each with an event code, and
 * dispatches the replies to a PublicBrokerListener. A reply arrives in onResponseOk or
 * onRespNotOk. Each handler reads the event code from the transaction and recovers context such as
 * the public id, menu or query from the headers of the original request. It then calls the
 * matching listener callback. The builders and handlers must therefore agree on which header tag
 * holds which value. Any exception in a handler, including a listener that is not a
 * PublicBrokerListener, is caught and logged.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cinclient.entity.PublicEntity;
import com.dalnetix.cinclient.entity.PublicMenuEntity;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;
import com.dalnetix.util.CinLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public class PublicBroker extends BaseBroker {
    /**
     * Every code here goes out with method 30, and getEvent on the transaction returns it for the
     * handlers to compare against. The values must therefore stay distinct from one another.
     */
    public static final byte EVENT_PUBLIC_GET_ALL = 0x01;
    public static final byte EVENT_PUBLIC_GET_MENU = 0x03;
    public static final byte EVENT_PUBLIC_SEARCH = 0x04;
    public static final byte EVENT_PUBLIC_SET_FOCUS = 0x05;
    public static final byte EVENT_PUBLIC_SET_RECEIVE = 0x06;
    public static final byte EVENT_PUBLIC_MENU_MSG = 0x07;
    public static final byte EVENT_PUBLIC_CARD_INFO = 0x08;
    public static final byte EVENT_PUBLIC_GET_RECOMMENDED_ACCOUNT  = 0x10;
    public static final byte EVENT_PUBLIC_GET_FOCUS  = 0x11;
    public static final byte EVENT_PUBLIC_REPORT = 0x21;
    public static final byte EVENT_PUBLIC_REMOVE_WHITELIST = 0x20;
    public static final byte EVENT_PUBLIC_GET_CHANNEL_TIMESTAMP = 0x72;
    /**
     * Neither handler has a branch for this code, so replies to it reach no listener callback.
     */
    public static final byte EVENT_PUBLIC_SEND_MSG_VIEW_COUNT = 0x18;
    //method 30
    //event = 1
    public static CinRequest requestPublicGetAll(long accountId, long publicId, long limit, long cursor) {
        // Header 18 carries the cursor and header 22 the limit. When the reply arrives,
        // onResponseOk reads these same two tags back from this request.
        CinRequest request = getRequest((byte) 30, EVENT_PUBLIC_GET_ALL);
        addHeader(request, (byte) 1, accountId);
        addHeader(request, (byte) 2, publicId);
        addHeader(request, (byte) 18, cursor);
        addHeader(request, (byte) 22, limit);
        return request;
    }

    //event = 17
    public static CinRequest requestPublicGetFocus(long cursor, long otherAccount) {
        CinRequest request = getRequest((byte) 30, EVENT_PUBLIC_GET_FOCUS);
        // A cursor of zero or below leaves out header 10. For example, cursor 0 gives a request
        // that carries only header 21.
        if (cursor > 0) {
            addHeader(request, (byte) 10, cursor);
        }
        addHeader(request, (byte) 21, otherAccount);
        return request;
    }

    //event = 3
    public static CinRequest requestPublicGetMenu(long accountId, long publicId) {
        CinRequest request = getRequest((byte) 30, EVENT_PUBLIC_GET_MENU);
        addHeader(request, (byte) 1, accountId);
        addHeader(request, (byte) 2, publicId);
        return request;
    }

    //event = 4
    public static CinRequest requestPublicSearch(long accountId, long publicId, long limit, long cursor, String query) {
        CinRequest request = getRequest((byte) 30, EVENT_PUBLIC_SEARCH);
        addHeader(request, (byte) 1, accountId);
        addHeader(request, (byte) 2, publicId);
        addHeader(request, (byte) 18, cursor);
        addHeader(request, (byte) 22, limit);
        // On success the search branch reads header 19 back as the query, so the header has to be
        // present.
        addHeader(request, (byte) 19, query);
        return request;
    }

    //event = 5
    public static CinRequest requestPublicSetFocus(long accountId, long publicId, boolean isFocusOn) {
        CinRequest request = getRequest((byte) 30, EVENT_PUBLIC_SET_FOCUS);
        addHeader(request, (byte) 1, accountId);
        addHeader(request, (byte) 2, publicId);
        // Focus is encoded as 1 or 0 in header 10, and the success branch treats only an exact 1
        // as on.
        addHeader(request, (byte) 10, isFocusOn ? 1L : 0L);
        return request;
    }

    //event = 5
    public static CinRequest requestPublicSetFocusExternalFollow(long accountId, long publicId, boolean isFocusOn) {
        CinRequest request = getRequest((byte) 30, EVENT_PUBLIC_SET_FOCUS);
        addHeader(request, (byte) 1, accountId);
        addHeader(request, (byte) 2, publicId);
        addHeader(request, (byte) 10, isFocusOn ? 1L : 0L);
        // onResponseOk reads header 18 equal to 1 as the external-follow flag.
        // requestPublicSetFocus leaves this header out, so that flag comes back false.
        addHeader(request, (byte) 18, 1L);
        return request;
    }

    //event = 6
    public static CinRequest requestPublicSetReceive(long accountId, long publicId, boolean isReceiveOn) {
        CinRequest request = getRequest((byte) 30, EVENT_PUBLIC_SET_RECEIVE);
        addHeader(request, (byte) 1, accountId);
        addHeader(request, (byte) 2, publicId);
        // The flag is inverted: receiving on sends 0 and off sends 1. The success branch reports
        // receive as true only when this header holds 0.
        addHeader(request, (byte) 19, isReceiveOn ? 0L : 1L);
        return request;
    }

    //event = 7
    public static CinRequest requestSendPublicMenuMsg(long accountId, long publicId, String menu) {
        CinRequest request = getRequest((byte) 30, EVENT_PUBLIC_MENU_MSG);
        addHeader(request, (byte) 1, accountId);
        addHeader(request, (byte) 2, publicId);
        // Both handlers read the menu string back from header 18 to report which menu message
        // succeeded or failed.
        addHeader(request, (byte) 18, menu);
        return request;
    }

    //Sends a channeling event, its payload split into bodies of at most 254 bytes
    public static CinRequest requestSendChannelingEvent(long accountId, long publicId, String menu, byte[] body) {
        // This uses the same event and headers as requestSendPublicMenuMsg, so the handlers treat
        // both alike; only the attached bodies differ.
        CinRequest request = getRequest((byte) 30, EVENT_PUBLIC_MENU_MSG);
        addHeader(request, (byte) 1, accountId);
        addHeader(request, (byte) 2, publicId);
        addHeader(request, (byte) 18, menu);

        if (null != body) {
            int total = body.length;
            CinLog.cinLog("requestSendChannelingEvent total bytes length=> " + total);
            int chunkSize = 254;
            int start = 0;
            int end = chunkSize;
            // chunk counts the whole 254-byte slices. For example, 600 bytes gives chunk 2, with
            // bodies for bytes 0-253 and 254-507, then lastChunkSize 92 for bytes 508-599.
            int chunk = total / chunkSize;
            for (int i = 0; i < chunk; i++) {
                byte[] part = Arrays.copyOfRange(body, start, end);
                CinBody cinBody = new CinBody(part);
                request.addBody(cinBody);
                start = end;
                end = end + chunkSize;
            }
            // When total is an exact multiple of 254, no remainder body is added. An empty array
            // adds no body at all.
            int lastChunkSize = total % chunkSize;
            if (lastChunkSize != 0) {
                byte[] lastPart = Arrays.copyOfRange(body, start, start + lastChunkSize);
                CinBody cinBody = new CinBody(lastPart);
                request.addBody(cinBody);
            }
        }
        return request;
    }

    //event = 33
    public static CinRequest requestPublicReport(long accountId, long publicId , int reason) {
        CinRequest request = getRequest((byte) 30, EVENT_PUBLIC_REPORT);
        addHeader(request, (byte) 1, accountId);
        addHeader(request, (byte) 2, publicId);
        // For this event the handlers recover only header 2 from the request, and the reason does
        // not appear in any callback.
        addHeader(request, (byte) 18, reason);
        return request;
    }

    //event = 16
    public static CinRequest requestPublicRecommendList(int count, int offset, long accountId) {
        // Here header 18 holds the count and header 22 the offset, and the account id goes in
        // header 21 rather than header 1.
        CinRequest request = getRequest((byte) 30, EVENT_PUBLIC_GET_RECOMMENDED_ACCOUNT);
        addHeader(request, (byte) 18, count);
        addHeader(request, (byte) 22, offset);
        addHeader(request, (byte) 21, accountId);
        return request;
    }

    //event = 8
    public static CinRequest requestPublicCardInfo(long publicId, long streamsId) {
        // On success the handler takes the streams id from the response's own header 21, not from
        // this request.
        CinRequest request = getRequest((byte) 30, EVENT_PUBLIC_CARD_INFO);
        addHeader(request, (byte) 2, publicId);
        addHeader(request, (byte) 21, streamsId);
        return request;
    }

    //event = 114 (0x72)
    public static CinRequest requestPublicChannelTimestamp(long accountId) {
        CinRequest request = getRequest((byte) 30, EVENT_PUBLIC_GET_CHANNEL_TIMESTAMP);
        addHeader(request, (byte) 1, accountId);
        return request;
    }

    //event = 24
    public static CinRequest sendPPMsgViewCountToServer(HashMap<String, Long> ppMsgViewCount) {
        CinRequest request = getRequest((byte) 30, EVENT_PUBLIC_SEND_MSG_VIEW_COUNT);
        // The map must be non-empty, since get(0) on an empty list throws. HashMap iteration order
        // is unspecified, so which value lands in header 2 is not fixed.
        ArrayList<Long> publicIds = new ArrayList<>(ppMsgViewCount.values());
        addHeader(request, (byte) 2, publicIds.get(0)); //only the first value is sent
        ArrayList<CinBody> bodyList = new ArrayList<>();
        // Each key becomes one string body, in the map's iteration order.
        for (String key : ppMsgViewCount.keySet()) {
            CinBody body = new CinBody(key);
            bodyList.add(body);
        }
        request.addBodys(bodyList);
        return request;
    }

    @Override
    public void onRespNotOk(byte failedType, CinTransaction transaction) {
        CinLog.cinLog("PublicBroker onRespNotOk failedType: " + failedType);
        // If anything here throws, such as a missing request header or a listener of the wrong
        // type, the catch logs it and no failure callback runs.
        try {
            int event = getEvent(transaction);
            // Only method 30 transactions are dispatched. Events with no branch, such as
            // EVENT_PUBLIC_REMOVE_WHITELIST, fall through silently.
            if (transaction.request().getMethod()==30)
            {
                if ( event== EVENT_PUBLIC_GET_ALL)
                {
                    ((PublicBrokerListener)_listener).onPublicGetAllFailed(getErrMsg(transaction));
                }else if (event == EVENT_PUBLIC_SEARCH)
                {
                    ((PublicBrokerListener)_listener).onPublicSearchFailed(getErrMsg(transaction));
                }else if (event == EVENT_PUBLIC_SET_FOCUS) {
                    // The failure path never reads the response, so the public id comes from
                    // header 2 of the original request.
                    long pId = transaction.request().getHeader((byte) 2).getInt64();
                    ((PublicBrokerListener)_listener).onPublicSetFocusFailed(pId, getErrMsg(transaction));
                }else if (event == EVENT_PUBLIC_SET_RECEIVE)
                {
                    long pId = transaction.request().getHeader((byte) 2).getInt64();
                    ((PublicBrokerListener)_listener).onPublicSetReceiveFailed(pId, getErrMsg(transaction));
                }else if (event == EVENT_PUBLIC_GET_MENU) {
                    long pId = transaction.request().getHeader((byte) 2).getInt64();
                    ((PublicBrokerListener)_listener).onPublicGetMenuFailed(pId, getErrMsg(transaction));
                }else if (event == EVENT_PUBLIC_MENU_MSG) {
                    long pId = transaction.request().getHeader((byte) 2).getInt64();
                    String menu = transaction.request().getHeader((byte) 18).getString();
                    ((PublicBrokerListener)_listener).onSendPublicMenuMsgFailed(pId, menu, getErrMsg(transaction));
                }else if (event == EVENT_PUBLIC_CARD_INFO) {
                    // This branch alone forwards failedType to the listener.
                    long pId = transaction.request().getHeader((byte) 2).getInt64();
                    ((PublicBrokerListener)_listener).onPublicCardInfoFailed(pId, failedType, getErrMsg(transaction));
                }else if (event == EVENT_PUBLIC_GET_RECOMMENDED_ACCOUNT) {
                    ((PublicBrokerListener)_listener).onPublicGetRecommendListFailed(getErrMsg(transaction));
                }else if (event == EVENT_PUBLIC_GET_FOCUS) {
                    ((PublicBrokerListener)_listener).onPublicGetFocusFailed(getErrMsg(transaction));
                }else if (event == EVENT_PUBLIC_GET_CHANNEL_TIMESTAMP) {
                    ((PublicBrokerListener)_listener).onPublicGetChannelTimestampFailed(getErrMsg(transaction));
                }else if (event == EVENT_PUBLIC_REPORT) {
                    // Report failure passes only the id, without the error text that the other
                    // branches supply.
                    long pId = transaction.request().getHeader((byte) 2).getInt64();
                    ((PublicBrokerListener)_listener).onPublicReportFailed(pId);
                }
            }
        } catch (Exception e) {
            CinLog.cinLogException(e);

        }
    }

    /**
     * The response body must hold a serialized message whose bodies each hold a further message
     * describing one entity. When the response has no body, the result is an empty list, never
     * null.
     */
    private static ArrayList<PublicEntity> parsePublicEntities(CinMessage resp) {
        ArrayList<PublicEntity> publics = new ArrayList<>();
        if (resp.getBody() != null)
        {
            CinMessage bodyMsg = CinHelper.parseMsgFromBody(resp.getBody());
            ArrayList<CinBody> bodys = bodyMsg.getBodys();
            for (CinBody cinBody : bodys) {
                CinMessage publicBody = CinHelper.parseMsgFromBody(cinBody);
                PublicEntity publicEntity = new PublicEntity();
                publicEntity.applyFields(publicBody);
                CinLog.cinLog("Channel buildPublic id " + publicEntity.getPublicId() + " name "
                        + publicEntity.getName() + "  pintochat " + publicEntity.getPinToChat());
                publics.add(publicEntity);
            }
        }
        return publics;
    }

    @Override
    public void onResponseOk(CinTransaction transaction, CinResponse resp) {
        CinLog.cinLog("publicBroker onResponseOk: res ok \n");

        try {
            int event = getEvent(transaction);
            // As in onRespNotOk, only method 30 is handled. An unmatched event leaves the listener
            // uncalled.
            if (transaction.request().getMethod()==30)
            {
                if ( event== EVENT_PUBLIC_GET_ALL)
                {
                    // nextCursor stays 0 when the response lacks header 22.
                    long nextCursor = 0;
                    if (resp.getHeader((byte) 22) != null)
                    {
                        nextCursor = resp.getHeader((byte) 22).getInt64();
                    }
                    ArrayList<PublicEntity> publics = parsePublicEntities(resp);
                    // Offset and count are taken from the request's headers 22 and 18, which hold
                    // the values requestPublicGetAll placed there. If either is missing, getInt64
                    // is called on null and the catch logs the exception.
                    long offset = transaction.request().getHeader((byte) 22).getInt64();
                    long count = transaction.request().getHeader((byte) 18).getInt64();
                    ((PublicBrokerListener)_listener).onPublicGetAllOk(offset, count, nextCursor, publics);
                }else if (event == EVENT_PUBLIC_SEARCH)
                {
                    // limit defaults to 0 when the response lacks header 18. It is passed to
                    // onPublicSearchOk in the nextOffset position.
                    long limit = 0;
                    if (resp.getHeader((byte) 18) != null)
                    {
                        limit = resp.getHeader((byte) 18).getInt64();
                    }
                    ArrayList<PublicEntity> publics = parsePublicEntities(resp);
                    long offset = transaction.request().getHeader((byte) 22).getInt64();
                    long count = transaction.request().getHeader((byte) 18).getInt64();
                    String query = transaction.request().getHeader((byte) 19).getString();
                    ((PublicBrokerListener)_listener).onPublicSearchOk(query, offset, count, limit, publics);
                }else if (event == EVENT_PUBLIC_SET_FOCUS)
                {
                    // Unlike most branches, the public id comes from the response's header 2, so a
                    // response without it throws into the catch.
                    long pId = resp.getHeader((byte) 2).getInt64();
                    boolean isFocusOn = transaction.request().getHeader((byte) 10).getInt64() == 1;

                    // -1 marks a count that the response body did not supply. desc defaults to the
                    // empty string and name to null.
                    long msgCount = -1;
                    long receiveCount = -1;
                    String desc = "";
                    String name = null;
                    // This is true only when the request carries header 18 equal to 1, which
                    // requestPublicSetFocusExternalFollow sets.
                    boolean isExternalFollow = transaction.request().containsHeader((byte) 18) ? (transaction.request().getHeader((byte) 18).getInt64() == 1) : false;
                    if (null != resp.getBody())
                    {
                        CinMessage bodyMsg = CinHelper.parseMsgFromBody(resp.getBody());
                        if (bodyMsg.containsHeader((byte) 16)) {
                            msgCount = bodyMsg.getHeader((byte) 16).getInt64();
                        }
                        if (bodyMsg.containsHeader((byte) 17)) {
                            receiveCount = bodyMsg.getHeader((byte) 17).getInt64();
                        }
                        // The name from body header 18 is passed to the listener in the
                        // publicKeyId parameter.
                        if (bodyMsg.containsHeader((byte) 18))
                            name = bodyMsg.getHeader((byte) 18).getString();

                        if (bodyMsg.containsHeader((byte) 23)) {
                            desc = bodyMsg.getHeader((byte) 23).getString();
                        }

                    }

                    ((PublicBrokerListener) _listener).onPublicSetFocusOk(pId, isFocusOn, msgCount, receiveCount, name, isExternalFollow, desc);

                }else if (event == EVENT_PUBLIC_SET_RECEIVE)
                {
                    long pId = transaction.request().getHeader((byte) 2).getInt64();
                    // This reverses the encoding in requestPublicSetReceive: a header value of 0
                    // means receiving is on.
                    boolean receive = transaction.request().getHeader((byte) 19).getInt64() == 0;
                    ((PublicBrokerListener)_listener).onPublicSetReceiveOk(pId, receive);
                }else if (event == EVENT_PUBLIC_GET_MENU) {
                    long pId = transaction.request().getHeader((byte) 2).getInt64();
                    // The body uses the same nested layout as in parsePublicEntities, but each
                    // entry also applies its sub-menus. An empty list is reported when there is no
                    // body.
                    ArrayList<PublicMenuEntity> menuList = new ArrayList<>();
                    if (resp.getBody() != null)
                    {
                        CinMessage bodyMsg = CinHelper.parseMsgFromBody(resp.getBody());
                        ArrayList<CinBody> bodys = bodyMsg.getBodys();
                        for (CinBody cinBody : bodys) {
                            CinMessage publicMenuBody = CinHelper.parseMsgFromBody(cinBody);
                            PublicMenuEntity publicMenuEntity = new PublicMenuEntity();
                            publicMenuEntity.applyWithSubMenus(publicMenuBody);
                            menuList.add(publicMenuEntity);
                        }
                    }
                    ((PublicBrokerListener)_listener).onPublicGetMenuOk(pId, menuList);
                }else if (event == EVENT_PUBLIC_MENU_MSG) {
                    long pId = transaction.request().getHeader((byte) 2).getInt64();
                    String menu = transaction.request().getHeader((byte) 18).getString();
                    ((PublicBrokerListener)_listener).onSendPublicMenuMsgOk(pId, menu);
                }else if (event == EVENT_PUBLIC_CARD_INFO) {
                    // getLong reads header 21 from the response. The entity stays null when the
                    // body is absent, and onPublicCardInfoOk then receives null.
                    long streamsId = getLong(resp, (byte) 21);
                    PublicEntity publicEntity = null;
                    if (resp.getBody() != null)
                    {
                        CinMessage bodyMsg = CinHelper.parseMsgFromBody(resp.getBody());
                        publicEntity = new PublicEntity();
                        publicEntity.applyFields(bodyMsg);
                    }
                    ((PublicBrokerListener)_listener).onPublicCardInfoOk(streamsId, publicEntity);
                }else if (event == EVENT_PUBLIC_GET_RECOMMENDED_ACCOUNT) {
                    // The response's header 18 value is reported as the cursor, or 0 when it is
                    // absent. The transaction is also passed to the listener.
                    long pId = 0L;
                    if (resp.containsHeader((byte) 18))
                        pId = resp.getHeader((byte) 18).getInt64();
                    ArrayList<PublicEntity> publicList = parsePublicEntities(resp);
                    ((PublicBrokerListener)_listener).onPublicGetRecommendListOK(pId, publicList, transaction);
                }else if (event == EVENT_PUBLIC_GET_FOCUS) {
                    ArrayList<PublicEntity> publicList = parsePublicEntities(resp);
                    // Header 21 is required. Without it the call throws, the catch logs it, and
                    // onPublicGetFocusOk is not called.
                    long lastModifiedDate = resp.getHeader((byte) 21).getInt64();
                        // explore is true only when the original request carries header 19.
                        if (transaction.request().containsHeader((byte) 19))
                            ((PublicBrokerListener)_listener).onPublicGetFocusOk(publicList, lastModifiedDate, true);
                    else
                            ((PublicBrokerListener)_listener).onPublicGetFocusOk(publicList, lastModifiedDate, false);
                }else if (event == EVENT_PUBLIC_GET_CHANNEL_TIMESTAMP) {
                    // The value stays 0 when the body or its header 1 is missing. The log formats
                    // it through Date, which treats it as milliseconds since the epoch.
                    long lastChannelTimeStamp = 0L;
                    if(resp.getBody()!=null){
                        CinMessage bodyMsg = CinHelper.parseMsgFromBody(resp.getBody());
                        if(bodyMsg.containsHeader((byte) 1)){
                            lastChannelTimeStamp =  bodyMsg.getHeader((byte) 1).getInt64();
                            CinLog.cinLog("Channel received timestamp " + new Date(lastChannelTimeStamp));

                        }

                    }

                    ((PublicBrokerListener)_listener).onPublicGetChannelTimestampOK(lastChannelTimeStamp);
                }else if (event == EVENT_PUBLIC_REPORT) {
                    long pId = transaction.request().getHeader((byte) 2).getInt64();
                    ((PublicBrokerListener)_listener).onPublicReportOK(pId);
                }else if (event == EVENT_PUBLIC_REMOVE_WHITELIST){
                    // This branch reuses onPublicSetFocusOk. It passes the id from response header
                    // 1, the request's header 10 as the focus state, zero counts, a null name and
                    // an empty description.
                    long streamsId = resp.getHeader((byte) 1).getInt64();
                    boolean isFocusOn = transaction.request().getHeader((byte) 10).getInt64() == 1;
                    ((PublicBrokerListener)_listener).onPublicSetFocusOk(streamsId, isFocusOn, 0L, 0L, null, false, "");
                }
            }
        } catch (Exception e) {
            CinLog.cinLogException(e);

        }
    }
	
    /**
     * This builds the same request as requestSendPublicMenuMsg, so its replies arrive through the
     * EVENT_PUBLIC_MENU_MSG branches.
     */
    public static CinRequest requestJioCareMsg(long accountId, long publicId, String menu) {
        CinRequest request = getRequest((byte) 30, EVENT_PUBLIC_MENU_MSG);
        addHeader(request, (byte) 1, accountId);
        addHeader(request, (byte) 2, publicId);
        addHeader(request, (byte) 18, menu);
        return request;
    }

    /**
     * The handlers cast _listener to this type. Each Ok/Failed pair corresponds to one event
     * branch, and the remove-whitelist reply reuses onPublicSetFocusOk.
     */
    public interface PublicBrokerListener extends BaseBrokerListener {
        void onPublicGetAllOk(long offset, long count, long nextOffset, ArrayList<PublicEntity> publicList);
        void onPublicGetAllFailed(String description);
        void onPublicGetMenuOk(long id, ArrayList<PublicMenuEntity> menuList);
        void onPublicGetMenuFailed(long id, String description);
        void onPublicSearchOk(String query, long offset, long count, long nextOffset, ArrayList<PublicEntity> publicList);
        void onPublicSearchFailed(String description);
        /**
         * startMsg receives the body's header 17 count, and publicKeyId receives the name from
         * body header 18.
         */
        void onPublicSetFocusOk(long id, boolean isFocusOn, long totalMsg, long startMsg, String publicKeyId, boolean isExternalFollow, String desc);
        void onPublicSetFocusFailed(long id, String description);
        void onPublicSetReceiveOk(long id, boolean isReceiveOn);
        void onPublicSetReceiveFailed(long id, String description);
        void onSendPublicMenuMsgOk(long id, String msg);
        void onSendPublicMenuMsgFailed(long id, String msg,String description);
        void onPublicCardInfoOk(long publicId, PublicEntity publicEntity);
        void onPublicCardInfoFailed(long publicId, byte failedType, String description);
        void onPublicGetRecommendListOK(long cursor, ArrayList<PublicEntity> publicList, CinTransaction tran);
        void onPublicGetRecommendListFailed(String description);
        void onPublicGetFocusOk(ArrayList<PublicEntity> publicList, long cursor, boolean explore);
        void onPublicGetFocusFailed(String description);

        void onPublicGetChannelTimestampOK(long lastChannelTimeStamp);
        void onPublicGetChannelTimestampFailed(String errMsg);

        void onPublicReportOK(long publicId);
        void onPublicReportFailed(long publicId);
    }
	
}
