/*
 * Turns stored chat messages and numbered worker events into network requests, transfer jobs or
 * history calls, and reports the results back as Bundles. requestReceived handles two kinds of
 * input. A CinMessage with no Event means "send this stored message": it is looked up by session
 * and message id, then either queued on the data-transfer worker for file upload or converted with
 * MessageUtil.entityToCinMsg and sent. A CinMessage with an Event is dispatched on its numeric
 * value. The MessageBroker callbacks and the static helpers update rows through the DAOs and post
 * Bundles through CoreService.sendToMain. Because the constructor registers with CoreContext's
 * client, CoreContext must be set up before a worker is created.
 */
package com.normevex.jiochatapp.core.worker;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.dalnetix.cinclient.brokers.FavoriteMsgBroker;
import com.dalnetix.cinclient.brokers.MessageBroker;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.android.api.utils.FinLog;
import toast.ToastUtils;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.MessageUtil;
import com.normevex.jiochatapp.database.dao.EmoticonDAO;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.database.dao.ParentMessageIdDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.enums.CustomMessageType;
import com.normevex.jiochatapp.model.FavoriteMsgInfo;
import com.normevex.jiochatapp.model.chat.EmoticonBean;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessageImageText;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as both the broker that sends requests and its own listener, so send, read-reply, quota and
 * clear-record results return to the overrides in this class.
 */
public class MessageWorker extends MessageBroker implements MessageBroker.MessageBrokerListener {
    /**
     * Event codes for requestReceived's switch, compared against cinMsg.Event's int value;
     * WORK_EVENT_DOWNLOAD_FAVORITE_MSG reaches an empty case.
     */
    public static final int WORK_EVENT_STOP_UPLOAD = 102;
    public static final int WORK_EVENT_STOP_DOWNLOAD = 103;
    public static final int WORK_EVENT_DOWNLOAD_EMOTICON_INFOS = 104;
    public static final int WORK_EVENT_DOWNLOAD_EMOTICON_PACKAGE = 112;
    public static final int WORK_EVENT_DOWNLOAD_FAVORITE_MSG = 122;
    public static final int WORK_EVENT_UPLOAD_FAVORITE_MSG = 123;
    public static final int WORK_EVENT_DOWNLOAD_FAVORITE_MSG_FILE = 124;
    public static final int WORK_EVENT_DOWNLOAD_MSG_FILE = 125;

    public MessageWorker() {
        // Passing this as listener routes the broker's onSendOk, onSendFailed and other callbacks
        // to this same instance.
        init(CoreContext.getInstance().mCinClient, this);
    }

    /**
     * Entry point for work requests: a message with a null Event is a send of an already stored
     * message, and any other message is routed by its Event value.
     */
    public void requestReceived(int event, CinMessage cinMsg) {
        if ((cinMsg.Event == null)) {
            // Headers 18, 5 and 10 are read without null checks, so a send command must carry the
            // session id, message id and session type; header 11 (group id) is optional.
            String sessionId = cinMsg.getHeader((byte) 18).getString();
            String message_id = cinMsg.getHeader((byte) 5).getString();
            int sessionType = (int) cinMsg.getHeader((byte) 10).getInt64();
            String groupId = null;
            if (cinMsg.getHeader((byte) 11) != null)
                groupId = cinMsg.getHeader((byte) 11).getString();

            // The message is used without a null check below, so it must already exist in the
            // local store for this session.
            MessageBase message = MessagesVirtualDAO.findMessage(CoreContext.getInstance().getContext(), sessionId, message_id);
            // The parent message id is attached and the session's last message is refreshed before
            // any branch sends or queues the message.
            message.setParentMsgId(ParentMessageIdDAO.getParentId(CoreContext.getInstance().getContext().getContentResolver(), message_id));
            SessionDAO.updateSessionLastMessage(CoreContext.getInstance().getContext().getContentResolver(), sessionId, message);


            // Type 10 is handled as MessageImages and goes to the multi-image upload queue; the
            // resend flag is set first so the queued job carries it.
            if ((message.getType() == 10)) {
                // header 19 with value 32 marks a resend
                if (cinMsg.containsHeader((byte) 19)) {
                    if (cinMsg.getHeader((byte) 19).getInt64() == 32) {
                        message.setResend(true);
                    }
                }
                CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendMessageMultiImageToSend(1, 0, sessionType, sessionId, (MessageImages) message, groupId);
            } else if ((message.getType() == 6)) {
                // For type 6, when the file id matches a stored emoticon, the sticker package id
                // is set on the entity before it is converted to a request.
                MessageMultiple multiple = (MessageMultiple) message;
                if (!TextUtils.isEmpty(multiple.getFileId())) {
                    EmoticonBean emoticon = EmoticonDAO.getEmoticon(CoreContext.getInstance().getContext().getContentResolver(), multiple.getFileId());
                    if (emoticon != null)
                        multiple.setStickerPackageId(emoticon.getPackageId());
                }
                // Copying the incoming header 19 onto the built request keeps the resend marker
                // that sendMessageEntity adds.
                CinRequest cinMessage = MessageUtil.entityToCinMsg(false, sessionType, CoreContext.getInstance().mActiveUser.userId, groupId, multiple);
                if (cinMsg.containsHeader((byte) 19))
                    cinMessage.addHeader(cinMsg.getHeader((byte) 19));
                this.sendRequest(cinMessage, sessionId);
            } else if (message.needHandleFile() && message.isFileUploadRequired()) {
                // A type 9 message with an empty thumb id skips the transfer worker and is sent as
                // a plain request.
                if (message.getType() == 9 && TextUtils.isEmpty(((MessageMultiple) message).getThumbId())) {
                    CinRequest cinMessage = MessageUtil.entityToCinMsg(false, sessionType, CoreContext.getInstance().mActiveUser.userId, groupId, message);
                    if (cinMsg.containsHeader((byte) 19))
                        cinMessage.addHeader(cinMsg.getHeader((byte) 19));
                    this.sendRequest(cinMessage, sessionId);
                } else if ((message.getType() == 15)) {
                    if (cinMsg.containsHeader((byte) 19)) {
                        if (cinMsg.getHeader((byte) 19).getInt64() == 32) {
                            message.setResend(true);
                        }
                    }
                    MessageForward messageForward = (MessageForward) message;
                    if (!TextUtils.isEmpty(messageForward.getImagePath())) {
                        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendMessageForwardToSend(1, sessionType, sessionId, messageForward, groupId);
                    } else {
                        CinRequest cinMessage = MessageUtil.entityToCinMsg(false, sessionType, CoreContext.getInstance().mActiveUser.userId, groupId, message);
                        if (cinMsg.containsHeader((byte) 19))
                            cinMessage.addHeader(cinMsg.getHeader((byte) 19));
                        // Header 33 from the command is copied only when the converted request
                        // lacks one and the value is non-null, so the request never ends up with
                        // two source headers.
                        if (cinMsg.containsHeader((byte) 33)) {
                            String sourceMsgId = cinMsg.getHeader((byte) 33).getString();
                            if (!cinMessage.containsHeader((byte) 33) && sourceMsgId != null) {
                                this.addHeader(cinMessage, (byte) 33, sourceMsgId);
                            }
                        }
                        this.sendRequest(cinMessage, sessionId);
                    }
                } else if (message.getType() == 21) {
                    if (cinMsg.containsHeader((byte) 19)) {
                        if (cinMsg.getHeader((byte) 19).getInt64() == 32) {
                            message.setResend(true);
                        }
                    }
                    // A share-story message is uploaded when its image is available and otherwise
                    // sent directly, with header 19 copied but not header 33.
                    MessageShareStory shareStory = (MessageShareStory) message;
                    if (shareStory.isImageAvaliable()) {
                        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendRmcShareToSend(sessionType, sessionId, shareStory, groupId);
                    } else {
                        CinRequest cinMessage = MessageUtil.entityToCinMsg(false, sessionType, CoreContext.getInstance().mActiveUser.userId, groupId, message);
                        if (cinMsg.containsHeader((byte) 19))
                            cinMessage.addHeader(cinMsg.getHeader((byte) 19));
                        this.sendRequest(cinMessage, sessionId);
                    }
                } else {
                    if (cinMsg.containsHeader((byte) 19)) {
                        if (cinMsg.getHeader((byte) 19).getInt64() == 32) {
                            message.setResend(true);
                        }
                    }
                    // Mode 2 is the default; messages with a thumbnail use mode 1. The mode is
                    // passed to appendMessageToSend.
                    int mode = 2;
                    if (message.hasThumb()) {
                        mode = 1;
                    }
                    if ((message.getType() == 2)) {
                        // The mere presence of header -104 marks a type 2 message as Giphy; its
                        // value is not read.
                        if (cinMsg.containsHeader((byte) -104)) {
                            MessageMultiple multiple = (MessageMultiple) message;
                            multiple.setGiphy(true);
                        }

                        MessageMultiple multiple = (MessageMultiple) message;
                        String filePath = multiple.getFilePath();
                        if (filePath != null) {
                            // The whole file is decoded only to read its size; if decoding returns
                            // null the width and height stay as they were.
                            Bitmap img = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
                            if (img != null) {
                                multiple.setMediaWidth(img.getWidth());
                                multiple.setMediaHeight(img.getHeight());
                            }
                        }
                    }
                    if ((message.getType() == 5)) {
                        MessageMultiple multiple = (MessageMultiple) message;
                        String filePath = multiple.getFilePath();
                        if (filePath != null) {
                            // For type 5 the retriever supplies the width and height of a frame
                            // and the duration in milliseconds. Any exception, including a missing
                            // duration that makes Long.parseLong fail, is logged, and the message
                            // is still queued with whatever fields were set.
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            try {
                                mmr.setDataSource(filePath);
                                Bitmap frame = mmr.getFrameAtTime();
                                ((MessageMultiple) message).setMediaWidth(frame.getWidth());
                                ((MessageMultiple) message).setMediaHeight(frame.getHeight());
                                String time = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                ((MessageMultiple) message).setMediaDuration(Long.parseLong(time));
                            } catch (Exception e) {
                                FinLog.logException(e);
                            } finally {
                                try {
                                    // Release runs in finally so the retriever is freed on both
                                    // success and failure; a failing release is only logged.
                                    mmr.release();
                                } catch (Exception e) {
                                    FinLog.logException(e);
                                }
                            }
                        }
                    }
                    // Every remaining file-upload type is cast to MessageMultiple here, so those
                    // types must be stored as that class.
                    CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendMessageToSend(mode, sessionType, sessionId, (MessageMultiple) message, groupId);
                }
            } else {
                // Messages that need no upload are converted and sent at once, with the resend and
                // source headers copied as in the forward branch.
                CinRequest cinMessage = MessageUtil.entityToCinMsg(false, sessionType, CoreContext.getInstance().mActiveUser.userId, groupId, message);
                if (cinMsg.containsHeader((byte) 19))
                    cinMessage.addHeader(cinMsg.getHeader((byte) 19));
                if (cinMsg.containsHeader((byte) 33)) {
                    String sourceMsgId = cinMsg.getHeader((byte) 33).getString();
                    if (!cinMessage.containsHeader((byte) 33) && sourceMsgId != null) {
                        this.addHeader(cinMessage, (byte) 33, sourceMsgId);
                    }
                }
                this.sendRequest(cinMessage, sessionId);
            }
        } else {
            // Event-coded requests: values 3 to 6, 8 and 11 go to the network or history paths,
            // and the WORK_EVENT_ values go to the transfer and favorite paths.
            switch ((int) cinMsg.Event.getInt64()) {
                // For Event 8, header 21 lists message ids and header 8 lists deleted ids. The
                // deleted ids are stored in MessageUtil, and the id headers are replaced by
                // sequence numbers before the request goes on.
                case 8:
                    ArrayList<CinHeader> headers = cinMsg.getHeaders((byte) 21);
                    ArrayList<CinHeader> headers2 = cinMsg.getHeaders((byte) 8);
                    ArrayList<String> albumMessageIds = new ArrayList<>();
                    ArrayList<String> deletedMessageId = new ArrayList<>();

                    for (CinHeader record : headers) {
                        albumMessageIds.add(record.getString());
                    }
                    for (CinHeader record : headers2) {
                        deletedMessageId.add(record.getString());
                    }

                    MessageUtil.setDeletedAlbumMessageIDs(deletedMessageId);
                    // Both header lists are removed so that only the sequence values added below
                    // remain; otherwise the request would carry ids and sequences together.
                    cinMsg.removeHeaders((byte) 21);
                    cinMsg.removeHeaders((byte) 8);
                    // message ids are replaced by their sequences before sending
                    ArrayList<Long> seqList = MessagesVirtualDAO.getSeqsByMessageIds(CoreContext.getInstance().getContext().getContentResolver(), cinMsg.getHeader((byte) 7).getString(), albumMessageIds);
                    for (long seq : seqList)
                        this.addHeader(cinMsg, (byte) 21, seq);

                    // The boolean tells the history worker whether any deleted ids were present;
                    // for example, one id under header 8 gives true. The return ends the method as
                    // a break would.
                    CoreContext.getInstance().mCoreDispatcher.getMessageHistoryWorker().sendMessageWithObject((CinRequest) cinMsg, deletedMessageId.size() > 0 ? true : false);
                    return;
                case 3:
                case 4:
                case 5:
                case 6:
                    // Events 3 to 6 are handed to the history worker unchanged.
                    CoreContext.getInstance().mCoreDispatcher.getMessageHistoryWorker().sendMessage((CinRequest) cinMsg);
                    break;
                case 11:
                    // Event 11 uses the broker's one-argument sendRequest, with no session id to
                    // report back in callbacks.
                    sendRequest((CinRequest) cinMsg);
                    break;
                case WORK_EVENT_STOP_UPLOAD:
                    // A stop-upload command names its target in header 5, while stop-download uses
                    // header 7.
                    String upload_session_id = cinMsg.getHeader((byte) 5).getString();
                    CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().stopUpload(upload_session_id);
                    break;
                case WORK_EVENT_STOP_DOWNLOAD:
                    String download_session_id = cinMsg.getHeader((byte) 7).getString();
                    CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().stopDownload(download_session_id);
                    break;
                case WORK_EVENT_DOWNLOAD_EMOTICON_INFOS:
                    String emoticonId = cinMsg.getHeader((byte) 7).getString();
                    int emoticonType = (int) cinMsg.getHeader((byte) 22).getInt64();
                    long packageId = cinMsg.getHeader((byte) 18).getInt64();
                    int sessionType0 = (int) cinMsg.getHeader((byte) 10).getInt64();
                    // Header 24 is optional here and gives a path; headers 7, 22, 18 and 10 are
                    // required.
                    String path = cinMsg.getHeader((byte) 24) != null ? cinMsg.getHeader((byte) 24).getString() : null;
                    CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendEmoticonToDownload(sessionType0, packageId, emoticonId, emoticonType, path);
                    break;
                case WORK_EVENT_DOWNLOAD_EMOTICON_PACKAGE:
                    String fileId = cinMsg.getHeader((byte) 7).getString();
                    int fileType = (int) cinMsg.getHeader((byte) 22).getInt64();
                    long emoPackageId = cinMsg.getHeader((byte) 18).getInt64();
                    // For package downloads only the presence of header 24 matters, and it selects
                    // the icon flag.
                    boolean isIcon = cinMsg.containsHeader((byte) 24);
                    CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendEmoticonPackageToDownload(emoPackageId, fileId, fileType, isIcon);
                    break;
                case WORK_EVENT_DOWNLOAD_FAVORITE_MSG:
                    break;
                case WORK_EVENT_UPLOAD_FAVORITE_MSG:
                    String favorite_msg_id = cinMsg.getHeader((byte) 5).getString();
                    int msg_sessionType = (int) cinMsg.getHeader((byte) 10).getInt64();
                    String groupId0 = null;
                    if (cinMsg.containsHeader((byte) 11)) {
                        groupId0 = cinMsg.getHeader((byte) 11).getString();
                    }
                    // The favorite record is looked up for the active user and used without a null
                    // check, so it must exist.
                    FavoriteMsgInfo info = FavoriteMsgDAO.get(CoreContext.getInstance().getContext(), favorite_msg_id, CoreContext.getInstance().mActiveUser.userId);
                    // A favorite is uploaded in one of three ways: as images for type 10, as a
                    // file upload when it handles a file and has a thumb id, or otherwise as a
                    // direct request.
                    if (info.message.getType() == 10) {
                        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendFavoriteImagesToUpload(1, 0, msg_sessionType, (MessageImages) info.message, groupId0, info.getSize());

                    } else if (info.message.needHandleFile() && !TextUtils.isEmpty(((MessageMultiple) info.message).getThumbId())) {
                        int mode = 2;
                        if (info.message.hasThumb()) {
                            mode = 1;
                        }
                        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendFavoriteMsgToUpload(mode, msg_sessionType, (MessageMultiple) info.message, groupId0, info.getSize());
                    } else {
                        // Direct favorites are converted with the first flag true, wrapped by
                        // FavoriteMsgBroker.add with the record's size, and sent by a fresh
                        // FavoriteMsgWorker keyed on the inner message id.
                        CinRequest cinMsg2 = MessageUtil.entityToCinMsg(true, msg_sessionType, CoreContext.getInstance().mActiveUser.userId, groupId0, info.message);
                        CinRequest request = FavoriteMsgBroker.add(info.getSize(), cinMsg2);
                        FavoriteMsgWorker work = new FavoriteMsgWorker();
                        work.sendMessageWithObj(request, info.message.getMessageId());
                    }
                    break;
                case WORK_EVENT_DOWNLOAD_MSG_FILE:
                    String sessionId = cinMsg.getHeader((byte) 18).getString();
                    String message_id = cinMsg.getHeader((byte) 5).getString();
                    // The download level comes from header 19, which is required here; the
                    // sub-type from header 22 defaults to 0 when absent.
                    int downloadLevel = (int) cinMsg.getHeader((byte) 19).getInt64();
                    int sub_type = 0;
                    if (cinMsg.containsHeader((byte) 22)) {
                        sub_type = (int) cinMsg.getHeader((byte) 22).getInt64();
                    }

                    // The stored message must exist, because its type chooses the download method
                    // without a null check.
                    MessageBase message = MessagesVirtualDAO.findMessage(CoreContext.getInstance().getContext(), sessionId, message_id);
                    // Only type 10 and the default branch use the requested download level;
                    // forward and image-text downloads always pass level 1, and share stories take
                    // no level.
                    if (message.getType() == 10) {
                        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendMessageMultiImageToDownload(sessionId, (MessageImages) message, downloadLevel, sub_type);
                    } else if (message.getType() == 15) {
                        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendMessageForwardToDownLoad(sessionId, (MessageForward) message, 1);
                    } else if (message.getType() == 14) {
                        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendMessageImageTextToDownload(sessionId, (MessageImageText) message, 1, sub_type);
                    } else if (message.getType() == 21) {
                        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendRmcShareToDownload(sessionId, (MessageShareStory) message);
                    } else {
                        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendMessageToDownload(sessionId, (MessageMultiple) message, downloadLevel);
                    }
                    break;
                case WORK_EVENT_DOWNLOAD_FAVORITE_MSG_FILE:
                    String favorite_msg_id0 = cinMsg.getHeader((byte) 5).getString();
                    long sender = CoreContext.getInstance().mActiveUser.userId;
                    FavoriteMsgInfo msgInfo = FavoriteMsgDAO.get(CoreContext.getInstance().getContext(), favorite_msg_id0, sender);
                    int downloadLevel0 = (int) cinMsg.getHeader((byte) 19).getInt64();
                    if (msgInfo.message.getType() == 10) {
                        // Header 22 is required only when the favorite is of type 10; other
                        // favorites ignore it.
                        int subMsgType = (int) cinMsg.getHeader((byte) 22).getInt64();
                        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendFavoriteImagesToDownload(downloadLevel0, (MessageImages) msgInfo.message, subMsgType);
                    } else {
                        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendFavoriteMsgToDownload((MessageMultiple) msgInfo.message, downloadLevel0);
                    }
                    break;
            }
        }
    }

    /**
     * Builds a request from an entity and sends it, adding the resend marker and, for forwarded
     * messages of the listed types, a header 33 that carries the forward flag and the original
     * owner.
     */
    public void sendMessageEntity(int sessionType, MessageBase message, String toID, String groupId) {
        CinRequest cinMsg = MessageUtil.entityToCinMsg(false, sessionType, CoreContext.getInstance().mActiveUser.userId, groupId, message);
        // Header 19 with value 32 is the same marker that requestReceived checks to restore the
        // resend flag.
        if (((MessageBase) message).isResend()) {
            cinMsg.addHeader(new CinHeader((byte) 19, 32L));
        }
        // Only an isForward value of exactly 1 leads to the forward header; other values send the
        // request without it.
        if (message.getIsForward() == 1) {
            boolean needAddForwardHeader = false;
            int msgType = message.getType();
            // Types 0, 2 to 10, 12, 14, 15, 17 and 21 get the forward header; any other type, such
            // as 1 or 11, is sent without one.
            switch (msgType) {
                case 0:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                case 21:
                    needAddForwardHeader = true;
                    break;
                default:
                    break;
            }
            if (needAddForwardHeader) {
                String forwardHeader = buildForwardHeader(((MessageBase) message).getIsForward(), ((MessageBase) message).getMsgOwner());
                if (forwardHeader != null) {
                    cinMsg.addHeader(new CinHeader((byte) 33, forwardHeader));
                }
            }
        }
        this.sendRequest(cinMsg, toID);
    }

    /**
     * Encodes a one-element JSON array as Base64 of its UTF-8 bytes. For example, forward 1 and
     * owner 42 become [{"mFwd":1,"mOwner":42}] before encoding. If anything throws, the empty
     * initial value is returned.
     */
    private static String buildForwardHeader(int forward, long msgOwner) {
        String header = "";
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("mFwd", forward);
            jsonObject.put("mOwner", msgOwner);
            jsonArray.put(jsonObject);
            byte[] bytes = jsonArray.toString().getBytes("UTF-8");
            // Base64.DEFAULT in android.util wraps long output and ends with a line break, so the
            // header text carries a trailing newline.
            header = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return header;
    }

    /**
     * Overload for callers that hold a CinMessage; it casts to CinRequest, so the argument must
     * actually be a request or a ClassCastException follows.
     */
    public void sendRequest(CinMessage request, String toID) {
        this.sendRequest((CinRequest) request, toID);
    }

    @Override
    public void onSendOk(String sessionId, String msgId, String groupId, long messageID, long sequence) {
        messageStatusChanged(sessionId, msgId, groupId, 1, sequence, true, messageID);
        notifyNewsAlertForMessage(true, sessionId, msgId);
    }

    @Override
    public void onSendFailed(String sessionId, String msgId, String groupId, CinTransaction transaction) {
        // A failure is recorded as state 3 with sequence and time 0 and no group id, before any
        // quota handling.
        messageStatusChanged(sessionId, msgId, 3, 0, true, 0);
        if (transaction.request().containsHeader((byte) 10)) {
            // Only a failed request whose header 10 equals 8 and whose response code is -127
            // updates the free-SMS quotas, taken from response headers 18 (day) and 22 (month).
            if (transaction.request().getHeader((byte) 10).getInt64() == 8L) {
                if (transaction.response().isResponseCode((byte) -127)) {
                    long dayQuota = transaction.response().getHeader((byte) 18).getInt64();
                    long monthQuota = transaction.response().getHeader((byte) 22).getInt64();
                    CoreContext.getInstance().getSettingManager().getUserSetting().setFreeSmsDayQuota(dayQuota);
                    CoreContext.getInstance().getSettingManager().getUserSetting().setFreeSmsMonthQuota(monthQuota);
                    Bundle data = new Bundle();
                    data.putLong("KEY", dayQuota);
                    data.putLong("index", monthQuota);
                    CoreService.sendToMain("NOTIFY_FREE_SMS_QUOTA", 1048579, data);
                    // A non-empty groupId is shown as the toast text; otherwise a fixed message id
                    // is passed to the toast.
                    if (!TextUtils.isEmpty(groupId)) {
                        ToastUtils.showLongToast(CoreContext.getInstance().getContext(), groupId);
                    } else {
                        ToastUtils.showLongToast(CoreContext.getInstance().getContext(), 2131755480);
                    }
                }
            }
        }

        notifyNewsAlertForMessage(false, sessionId, msgId);
    }

    /**
     * Does nothing if CoreContext or its alert manager is null. The message is re-read after the
     * status update so the alert sees the stored state, and a missing message is skipped.
     */
    private static void notifyNewsAlertForMessage(boolean isSendSuccess, String sessionId, String messageID) {
        if (CoreContext.getInstance() != null && CoreContext.getInstance().mNewsAlertManager != null) {
            MessageBase messageBase = MessagesVirtualDAO.findMessage(CoreContext.getInstance().getContext(), sessionId, messageID);
            if (messageBase != null) {
                CoreContext.getInstance().mNewsAlertManager.notifyForMessageUpdate(isSendSuccess, messageBase);
            }
        }
    }

    /**
     * Convenience overload that passes a message time of 0, so no datetime is added to the
     * broadcast.
     */
    public static void messageStatusChanged(String sessionId, String msgId, int state, long sequence, boolean isSend) {
        messageStatusChanged(sessionId, msgId, state, sequence, isSend, 0);
    }

    /**
     * Convenience overload that passes a null group id, which skips the invoice clean-up step.
     */
    public static void messageStatusChanged(String sessionId, String msgId, int state, long sequence, boolean isSend, long msgTime) {
        messageStatusChanged(sessionId, msgId, null, state, sequence, isSend, msgTime);
    }

    /**
     * Stores a message's new state, moves the session's last message forward when this message is
     * the newest, and broadcasts the result. When isSend is false, state is written as a file
     * status instead.
     */
    public static void messageStatusChanged(String sessionId, String msgId, String groupId, int state, long sequence, boolean
            isSend, long msgTime) {
        Bundle data = getMsgBundle(msgId, sessionId);
        ContentResolver resolver = CoreContext.getInstance().getContext().getContentResolver();
        RCSSession session = SessionDAO.getSessionBySessionId(resolver, sessionId);
        if (isSend) {
            // A missing session skips every database update, but the broadcast at the end is still
            // sent.
            if (session != null) {
                // For session types other than 6 and 4, the DAO stores the sequence and sequence
                // times 100 (sequence 57 stores 5700), and the state it returns replaces the one
                // passed in.
                if (session.getSessionType() != 6 &&
                        session.getSessionType() != 4) {
                    state = MessagesVirtualDAO.updateStatus(resolver, state, sessionId, msgId, sequence, sequence * 100, msgTime);
                    // The session advances only for a sequence at or above its max version. With a
                    // max of 50, sequence 57 sets it to 57 and updates the last message, while
                    // sequence 40 leaves the session unchanged.
                    if (sequence >= session.getMaxVersion()) {
                        session.setMaxVersion(sequence);
                        MessageBase messageBase = MessagesVirtualDAO.findMessage(CoreContext.getInstance().getContext(), sessionId, msgId);
                        FinLog.d("MessageWorker messageStatusChanged", "status " + state + ",getType():" + messageBase.getType() + "file status" + messageBase.getFileStatus());
                        // On state 1, a message with direction 0, type 5 and file status 10 has
                        // its file status moved to 13 both in storage and in the object placed on
                        // the session.
                        if (state == 1) {
                            if (messageBase.getDirection() == 0
                                    && messageBase.getType() == 5 &&
                                    messageBase.getFileStatus() == 10) {
                                MessagesVirtualDAO.updateFileStatus(resolver, 13, sessionId, msgId);
                                messageBase.setFileStatus(13);
                            }
                        }
                        session.setLastMessage(messageBase);
                        SessionDAO.update(resolver, session);
                    }
                } else {
                    // Sessions of type 6 or 4 store no sequence. Their last message is replaced
                    // only when this message's local sequence is at least the session's current
                    // maximum.
                    state = MessagesVirtualDAO.updateStatus(resolver, state, sessionId, msgId, 0, 0, msgTime);
                    MessageBase messageBase = MessagesVirtualDAO.findMessage(CoreContext.getInstance().getContext(), sessionId, msgId);
                    long maxLocalSequence = MessagesVirtualDAO.getMaxLocalSequence(resolver, sessionId);
                    if (messageBase.getLocalSequence() >= maxLocalSequence) {
                        SessionDAO.updateSessionLastMessage(resolver, sessionId, messageBase);
                    }
                }
            }
        } else {
            MessagesVirtualDAO.updateFileStatus(resolver, state, sessionId, msgId);
        }
        // The status sent out is the state returned by updateStatus on the send paths, not
        // necessarily the value the caller passed.
        data.putInt("status", state);
        data.putBoolean("DIRECTION", isSend);
        data.putString("session_id", sessionId);
        // The datetime key is added only for a positive time, so the two overloads that default to
        // 0 never send it.
        if (msgTime > 0) {
            data.putLong("datetime", msgTime);
        }
        // With a non-empty group id, a type 24 message whose content parses as a declined-invoice
        // notice has its parent-id mapping deleted.
        if (groupId != null && !groupId.isEmpty()) {
            MessageBase messageBase = MessagesVirtualDAO.findMessage(CoreContext.getInstance().getContext(), sessionId, msgId);
            if (messageBase.getType() == 24
                    && ChatTextFormatter.getMessageType(messageBase.getContent()) == CustomMessageType.NOTIFY_INVOICE_DECLINED.getId()) {
                ParentMessageIdDAO.delete(CoreContext.getInstance().getContext().getContentResolver(), msgId);
            }
        }
        CoreService.sendToMain("message_status_changed", 1048577, data);
    }

    /**
     * Base Bundle that every status and progress broadcast in this class starts from.
     */
    public static Bundle getMsgBundle(String msgId, String sessionId) {
        Bundle data = new Bundle();
        data.putString("message_id", msgId);
        data.putString("session_id", sessionId);
        return data;
    }

    /**
     * Picks the message method byte from the session type (4 and 6 have their own values, all
     * others use 2) and adds the target, message id, optional group and session-type headers.
     */
    public static CinMessage prepareMessage(int sessionType, String toId, String msgId, String groupId) {
        CinMessage message;

        if (sessionType == 4)
            message = new CinMessage((byte) 31);
        else if (sessionType == 6)
            message = new CinMessage((byte) 32);
        else
            message = new CinMessage((byte) 2);
        message.addHeader(new CinHeader((byte) 18, toId));
        message.addHeader(new CinHeader((byte) 5, msgId));
        // The group header is added only when a group id is given, and header 10 is always added.
        if (groupId != null)
            message.addHeader(new CinHeader((byte) 11, groupId));
        message.addHeader(new CinHeader((byte) 10, sessionType));
        return message;
    }

    /**
     * Broadcasts transfer progress, with the percent stored under "index" and the position under
     * "POSITION". Any negative index becomes -1, so -5 is sent as -1.
     */
    public static void fileProcessChanged(String sessionId, String msgId,
                                          int percent, int index, boolean isSend) {
        Bundle data = getMsgBundle(msgId, sessionId);
        data.putInt("index", percent);
        if (index >= 0) {
            data.putInt("POSITION", index);
        } else {
            data.putInt("POSITION", -1);
        }
        data.putBoolean("DIRECTION", isSend);
        CoreService.sendToMain("message_trans_process", 1048577, data);
    }

    /**
     * Same progress Bundle as fileProcessChanged but with no DIRECTION flag, posted under a
     * separate notification name for original-file downloads.
     */
    public static void originDownloadProcessChanged(String sessionId, String msgId,
                                                    int percent, int index) {
        Bundle data = getMsgBundle(msgId, sessionId);
        data.putInt("index", percent);
        if (index >= 0) {
            data.putInt("POSITION", index);
        } else {
            data.putInt("POSITION", -1);
        }
        CoreService.sendToMain("NOTIFY_ORIGIN_FILE_PROCESS", 1048577, data);
    }

    /**
     * Overload for transfers without a position; it passes -1 so POSITION is always -1.
     */
    public static void fileProcessChanged(String sessionId, String msgId,
                                          int percent, boolean isSend) {
        fileProcessChanged(sessionId, msgId, percent, -1, isSend);

    }

    @Override
    public void onReadReplyOk(long peerId) {
        FinLog.i("MessageWorker", "readreply successed:" + peerId);
        SessionInfoDAO.updateOffReadCount(CoreContext.getInstance().getContext().getContentResolver(), peerId, 0, 0L, true);
        Bundle data = new Bundle();
        data.putLong("peer_id", peerId);
        CoreService.sendToMain("NOTIFY_READ_REPLY", 1048579, data);
    }

    @Override
    public void onReadReplyFailed(long peerId) {
        FinLog.i("MessageWorker", "readreply failed:" + peerId);
        Bundle data = new Bundle();
        data.putLong("peer_id", peerId);
        CoreService.sendToMain("NOTIFY_READ_REPLY", 1048580, data);
    }

    @Override
    public void onFreeSmsQuotaChanged(long dayQuota, long monthQuota) {
        CoreContext.getInstance().getSettingManager().getUserSetting().setFreeSmsDayQuota(dayQuota);
        CoreContext.getInstance().getSettingManager().getUserSetting().setFreeSmsMonthQuota(monthQuota);
        Bundle data = new Bundle();
        data.putLong("KEY", dayQuota);
        data.putLong("index", monthQuota);
        CoreService.sendToMain("NOTIFY_FREE_SMS_QUOTA", 1048579, data);
    }

    @Override
    public void onClearRecordOk() {
        CoreService.sendToMain("NOTIFY_MESSAGE_CLEARRECORD", 1048579, null);
    }

    @Override
    public void onClearRecordFailed() {
        CoreService.sendToMain("NOTIFY_MESSAGE_CLEARRECORD", 1048580, null);
    }
}
