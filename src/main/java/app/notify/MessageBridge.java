package app.notify;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.app.CinRequestHandler;
import androidx.appcompat.widget.t3_2;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.EmoticonDAO;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.database.dao.ParentMessageIdDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.enums.CustomMessageType;
import com.normevex.jiochatapp.model.chat.DownloadState;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessageImageText;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import app.core.AppContextHolder;
import app.config2.MessageItemInfo;
import app.chat.message.MessageUtils;
import app.notification.NotificationController;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import app.chat.notify.PushNotifyHandler;
import app.chat.notify.MessageHandler;
import retrofit2.Call;
import com.dalnetix.util.CinHelper;
import app.session.MessageNotifier;
import com.dalnetix.cintransaction.CinTransaction;
import app.chat.favorite.ChatTask;
import app.chat.favorite.FileDownloadCallback;
import app.chat.favorite.FileUploadBody;
import app.chat.favorite.ForwardMessageTask2;
import app.chat.favorite.ImageDownloadTask;
import app.chat.favorite.MultiSendTask;
import app.chat.favorite.PendingDownload;
import app.chat.favorite.RequestTask;
import app.chat.favorite.ShareStoryTask2;
import app.chat.favorite.TransferTask;
import app.message.ConnectionState;
import app.message.MessageDispatcher;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import com.normevex.jiochatapp.R;

/**
 * Static builders need no instance; an instance is only needed for handleIncoming, sendMessage,
 * sendPacket and the two reply callbacks, which use the connection inherited from
 * CinRequestHandler.
 */
public final class MessageBridge extends CinRequestHandler implements MessageHandler {

    /**
     * MessageDispatcher decides which image bodies belong to base. When a token is set, only the
     * first collected image is encrypted, and it replaces the whole collection, so any later image
     * bodies are not appended. Without a token the collected bodies are appended as they are.
     * Nothing is appended when no image body is found. The iv argument must be the same one the
     * caller writes into header 28, because one IV serves every encrypted body of the packet.
     */
    public static void addEncryptedImages(MessageBase base, ArrayList list, byte[] iv) throws Exception {
        ArrayList images = new ArrayList<>();
        MessageDispatcher.addImagesToList(base, images);
        if (images.size() > 0) {
            if (CinHelper.token != null) {
                byte[] encrypted = CinHelper.encrypt(((CinBody) images.get(0)).value, CinHelper.token, iv);
                images.clear();
                images.add(new CinBody(encrypted, (byte) -1));
            }
            list.addAll(images);
        }
    }

    /**
     * Broadcasts progress for one transfer as the message_trans_process event: "index" holds the
     * bytes done and "POSITION" the total, and any negative total is sent as -1 so listeners see a
     * single value for an unknown size. For example a total of -5 is sent as -1, while 0 is sent
     * as 0. "DIRECTION" passes isOutgoing through unchanged.
     */
    public static void notifyTransProcess(int bytes_transferred, int total_bytes, String sessionId, String messageId, boolean isOutgoing) {
        Bundle bundle = buildMessageBundle(messageId, sessionId);
        bundle.putInt("index", bytes_transferred);
        if (total_bytes >= 0) {
            bundle.putInt("POSITION", total_bytes);
        } else {
            bundle.putInt("POSITION", -1);
        }
        bundle.putBoolean("DIRECTION", isOutgoing);
        CoreService.notifyEvent("message_trans_process", 1048577, bundle);
    }

    /**
     * Serialises a method-2 packet and wraps its bytes as one body entry (tag -1, as in every body
     * built here). Headers 1, 2 and 3 hold the read time, the message id and the session id; this
     * builder passes the value before the header key, the other constructor form used in this
     * file.
     */
    public static CinBody buildReadMessage(String sessionId, String messageId, long readTime) {
        CinMessage packet = new CinMessage((byte) 2);
        packet.addHeader(new CinHeader(readTime, (byte) 1));
        packet.addHeader(new CinHeader(messageId, (byte) 2));
        packet.addHeader(new CinHeader(sessionId, (byte) 3));
        return new CinBody(packet.toBytes(), (byte) -1);
    }

    /**
     * Every one of headers 1 to 8 is always written in argument order, whatever its value, so
     * callers must supply all eight values; the serialised packet is returned as a single body
     * entry ready to be added to an outer packet.
     */
    public static CinBody buildFileMessage(String sessionId, String messageId, int messageType, int metaId, int messageSequence, String filePath, int quality, long duration) {
        CinMessage packet = new CinMessage((byte) 2);
        packet.addHeader(new CinHeader((byte) 1, sessionId));
        packet.addHeader(new CinHeader((byte) 2, messageId));
        packet.addHeader(new CinHeader((byte) 3, messageType));
        packet.addHeader(new CinHeader((byte) 4, metaId));
        packet.addHeader(new CinHeader((byte) 5, messageSequence));
        packet.addHeader(new CinHeader((byte) 6, filePath));
        packet.addHeader(new CinHeader((byte) 7, quality));
        packet.addHeader(new CinHeader((byte) 8, duration));
        return new CinBody(packet.toBytes(), (byte) -1);
    }

    /**
     * The id order differs from buildReadMessage: here header 2 holds the session id and header 3
     * the message id, so the two builders cannot be swapped without changing what the receiver
     * reads.
     */
    public static CinBody buildRecallMessage(String sessionId, String messageId, long readTime) {
        CinMessage packet = new CinMessage((byte) 2);
        packet.addHeader(new CinHeader(readTime, (byte) 1));
        packet.addHeader(new CinHeader(sessionId, (byte) 2));
        packet.addHeader(new CinHeader(messageId, (byte) 3));
        return new CinBody(packet.toBytes(), (byte) -1);
    }

    /**
     * Builds a method-17 packet addressed to base.getTo() with the message id encoded by CinHelper
     * in header 5. Types other than 127, 6 and 8 send the caller's bodies plus any images added by
     * addEncryptedImages, which appends to the caller's own list. Types 127, 6 and 8 are
     * encrypted: with no token the packet is returned with its headers only and no bodies;
     * otherwise the encrypted bodies and the IV in header 28 are added.
     */
    public static CinMessage buildSendPacket(MessageBase base, byte type, ArrayList list) {
        long groupId = base.getTo();
        String buddy = base.getMessageId();
        CinMessage packet = new CinMessage((byte) 17);
        packet.addHeader(new CinHeader((byte) 2, groupId));
        packet.addHeader(new CinHeader((byte) 5, CinHelper.encodeMessageId(buddy)));
        // One IV is generated per packet and passed to every encryption step, including the image
        // encryption on the plain path, so all encrypted bodies of this packet share it.
        byte[] iv = CinHelper.generateIv();
        long sendTime = DialogUtils.getSendTime(false);
        // A send time of zero means none, and then no header 19 is written; group packets ask
        // getSendTime with true, the other builders here with false.
        if (sendTime != 0L) {
            packet.addHeader(new CinHeader((byte) 19, sendTime));
        }
        // Type 127 is never written to header 10; the receiver sees the absence of header 10
        // instead.
        if (type != 127) {
            packet.addHeader(new CinHeader((byte) 10, type));
        }
        // Any exception thrown while encrypting is caught and ignored, so the packet is returned
        // with the headers already added and without the bodies that were being built.
        try {
            if (type != 127 && type != 6 && type != 8) {
                addEncryptedImages(base, list, iv);
                packet.addBodies(list);
            } else {
                if (CinHelper.token == null)
                    return packet;
                CinBody field = (CinBody) list.get(0);
                ArrayList encryptedBodies = new ArrayList<>();
                byte[] encrypted = CinHelper.encrypt(field.value, CinHelper.token, iv);
                encryptedBodies.add(new CinBody(encrypted, (byte) -1));
                // A second body is encrypted only for types 127 and 6 and only when the list holds
                // exactly two entries. For example type 6 with three bodies sends just the first
                // one encrypted, and type 8 with two bodies also sends just the first.
                if ((type == 127 || type == 6) && list.size() == 2) {
                    byte[] encrypted1 = CinHelper.encrypt(((CinBody) list.get(1)).value, CinHelper.token, iv);
                    encryptedBodies.add(new CinBody(encrypted1, (byte) -1));
                }
                addEncryptedImages(base, encryptedBodies, iv);
                // the IV travels with the encrypted bodies in header 28
                packet.addHeader(new CinHeader((byte) 28, iv));
                packet.addBodies(encryptedBodies);
            }
        } catch (Exception e) {
        }
        return packet;
    }

    /**
     * Header 3 is written only for a non-empty file id, and headers 6 and 7 are written together
     * only for a non-empty remote URL, so fileSize is not sent when there is no URL. pkt_len goes
     * into header 11 and messageSequence into header 10, and header 13 holds the text "giphy" only
     * when isGiphy is true.
     */
    public static CinBody buildGiphyMessage(String sessionId, int quality, String fileId, String caption, int duration, String remoteUrl, int fileSize, long pkt_len, long messageSequence, boolean isGiphy) {
        CinMessage builder = new CinMessage((byte) 2);
        builder.addHeader(new CinHeader((byte) 1, sessionId));
        builder.addHeader(new CinHeader((byte) 2, quality));
        if (!CinHelper.isEmpty(fileId))
            builder.addHeader(new CinHeader((byte) 3, fileId));
        builder.addHeader(new CinHeader((byte) 4, caption));
        builder.addHeader(new CinHeader((byte) 5, duration));
        if (!CinHelper.isEmpty(remoteUrl)) {
            builder.addHeader(new CinHeader((byte) 6, remoteUrl));
            builder.addHeader(new CinHeader((byte) 7, fileSize));
        }
        builder.addHeader(new CinHeader((byte) 11, pkt_len));
        builder.addHeader(new CinHeader((byte) 10, messageSequence));
        if (isGiphy) {
            builder.addHeader(new CinHeader((byte) 13, "giphy"));
        }
        return new CinBody(builder.toBytes(), (byte) -1);
    }

    /**
     * The argument order does not follow the header keys: header 1 holds size, header 2 holds
     * still, header 3 sisi, header 4 peak and header 5 zenith.
     */
    public static CinBody buildStatusMessage(long still, String sisi, String zenith, long size, int peak) {
        CinMessage builder = new CinMessage((byte) 2);
        builder.addHeader(new CinHeader((byte) 2, still));
        builder.addHeader(new CinHeader((byte) 1, size));
        builder.addHeader(new CinHeader((byte) 3, sisi));
        builder.addHeader(new CinHeader((byte) 4, peak));
        builder.addHeader(new CinHeader((byte) 5, zenith));
        return new CinBody(builder.toBytes(), (byte) -1);
    }

    /**
     * Group packets come from CinRequestHandler.createRequest with the group id in header 2, one
     * header 11 per active user and one header 22 per contact, then the same id, send time and
     * type headers as the other builders. Either list may be null and is then skipped, but their
     * elements are cast to String and Long, so other element types throw ClassCastException. Types
     * 127, 6, 8 and 32 are encrypted; only the first body is sent, and with no token the packet
     * has no bodies at all.
     */
    public static CinMessage buildGroupPacket(long groupId, ArrayList contacts, ArrayList activeUsers, byte messageType, String buddies, ArrayList messages) {
        CinMessage packet = CinRequestHandler.createRequest(1L, (byte) 2);
        packet.addHeader(new CinHeader((byte) 2, groupId));
        Iterator iterator;
        if (activeUsers != null) {
            // The header is added in the for-loop's update clause and the loop body is empty, so
            // each element yields exactly one header, in list order.
            for (iterator = activeUsers.iterator(); iterator.hasNext(); packet.addHeader(new CinHeader((byte) 11, (String) iterator.next())))
                ;
        }
        if (contacts != null) {
            for (iterator = contacts.iterator(); iterator.hasNext(); packet.addHeader(new CinHeader((byte) 22, (Long) iterator.next())))
                ;
        }
        packet.addHeader(new CinHeader((byte) 5, CinHelper.encodeMessageId(buddies)));
        long sendTime = DialogUtils.getSendTime(true);
        if (sendTime != 0L)
            packet.addHeader(new CinHeader((byte) 19, sendTime));
        if (messageType != 127)
            packet.addHeader(new CinHeader((byte) 10, messageType));
        try {
            // Unlike buildSendPacket, no image bodies are added here on either path; the plain
            // path sends the caller's list as given.
            if (messageType != 127 && messageType != 6 && messageType != 8 && messageType != 32) {
                packet.addBodies(messages);
            } else {
                if (CinHelper.token == null)
                    return packet;
                CinBody field = (CinBody) messages.get(0);
                byte[] iv = CinHelper.generateIv();
                byte[] encrypted = CinHelper.encrypt(field.value, CinHelper.token, iv);
                ArrayList encryptedBodies = new ArrayList<>();
                encryptedBodies.add(new CinBody(encrypted, (byte) -1));
                packet.addHeader(new CinHeader((byte) 28, iv));
                packet.addBodies(encryptedBodies);
            }
        } catch (Exception e) {
        }
        return packet;
    }

    /**
     * Forward packets also come from createRequest; header 11 holds the sender only when it is not
     * null, header 2 the sequence and header 5 the encoded recipient. Header 10 is left out for
     * types 15 and 127. Types 127, 6, 8 and 32 are encrypted, and for 127 and 6 a second body is
     * encrypted whenever there are more than one, unlike the exactly-two rule in buildSendPacket;
     * bodies after the second are not sent.
     */
    public static CinMessage buildForwardPacket(String id, long sequence, String sender, byte type, String recipient, ArrayList bodies) {
        CinMessage packet = CinRequestHandler.createRequest(1L, (byte) 2);
        if (sender != null)
            packet.addHeader(new CinHeader((byte) 11, sender));
        packet.addHeader(new CinHeader((byte) 2, sequence));
        packet.addHeader(new CinHeader((byte) 5, CinHelper.encodeMessageId(recipient)));
        long ts = DialogUtils.getSendTime(false);
        if (ts != 0L)
            packet.addHeader(new CinHeader((byte) 19, ts));
        if (type != 15 && type != 127)
            packet.addHeader(new CinHeader((byte) 10, type));
        try {
            if (type != 127 && type != 6 && type != 8 && type != 32) {
                packet.addBodies(bodies);
            } else {
                if (CinHelper.token == null)
                    return packet;
                CinBody blobentry = (CinBody) bodies.get(0);
                byte[] iv = CinHelper.generateIv();
                byte[] encrypted = CinHelper.encrypt(blobentry.value, CinHelper.token, iv);
                ArrayList encryptedBodies = new ArrayList<>();
                encryptedBodies.add(new CinBody(encrypted, (byte) -1));
                if ((type == 127 || type == 6) && bodies.size() > 1) {
                    byte[] encrypted1 = CinHelper.encrypt(((CinBody) bodies.get(1)).value, CinHelper.token, iv);
                    encryptedBodies.add(new CinBody(encrypted1, (byte) -1));
                }
                packet.addHeader(new CinHeader((byte) 28, iv));
                // Header 46 is written only on the encrypted path. onResponse reads it back as
                // senderRef, and a non-empty senderRef makes updateMessageStatus look up the
                // message for the invoice-declined check.
                packet.addHeader(new CinHeader((byte) 46, id));
                packet.addBodies(encryptedBodies);
            }
        } catch (Exception e) {
        }
        return packet;
    }

    /**
     * Every event built in this file starts from this bundle, so listeners can always read
     * "message_id" and "session_id"; callers add their own keys on top.
     */
    public static Bundle buildMessageBundle(String messageId, String sessionId) {
        Bundle bundle = new Bundle();
        bundle.putString("message_id", messageId);
        bundle.putString("session_id", sessionId);
        return bundle;
    }

    /**
     * Headers 1, 2, 3, 5, 6 and 7 are written from the arguments and header 4 is not written. The
     * two file ids travel as two nested method-31 packets, each with one key-only header (1 for
     * fileId1, 2 for fileId2) and the id as its body; each nested packet is serialised and
     * appended as a body of the outer one, so the receiver tells them apart by that header key,
     * not by body order.
     */
    public static CinBody buildMultiMessage(String sessionId, String messageId, long messageType, String fileId1, long groupId1, String caption, long timestamp, String fileId2) {
        CinMessage builder = new CinMessage((byte) 2);
        builder.addHeader(new CinHeader((byte) 1, sessionId));
        builder.addHeader(new CinHeader((byte) 2, messageId));
        builder.addHeader(new CinHeader((byte) 3, messageType));
        builder.addHeader(new CinHeader((byte) 5, groupId1));
        builder.addHeader(new CinHeader((byte) 6, caption));
        builder.addHeader(new CinHeader((byte) 7, timestamp));
        CinMessage packet1 = new CinMessage((byte) 31);
        packet1.addHeader(new CinHeader((byte) 1));
        packet1.addBody(new CinBody(fileId1, (byte) -1));
        builder.addBody(new CinBody(packet1.toBytes(), (byte) -1));
        CinMessage packet2 = new CinMessage((byte) 31);
        packet2.addHeader(new CinHeader((byte) 2));
        packet2.addBody(new CinBody(fileId2, (byte) -1));
        builder.addBody(new CinBody(packet2.toBytes(), (byte) -1));
        return new CinBody(builder.toBytes(), (byte) -1);
    }

    /**
     * Method-31 packet with header 13 set to 1 before the sequence and recipient headers. Only
     * types 127 and 6 are encrypted here; type 8 goes out with its bodies as given, unlike the
     * channel and send builders. Only the first body is encrypted, and with no token the packet is
     * returned without bodies.
     */
    public static CinMessage buildChatPacket(long sequence, byte type, String recipient, ArrayList bodies) {
        CinMessage packet = new CinMessage((byte) 31);
        packet.addHeader(new CinHeader((byte) 13, 1L));
        packet.addHeader(new CinHeader((byte) 2, sequence));
        packet.addHeader(new CinHeader((byte) 5, CinHelper.encodeMessageId(recipient)));
        long sendTime = DialogUtils.getSendTime(false);
        if (sendTime != 0L)
            packet.addHeader(new CinHeader((byte) 19, sendTime));
        if (type != 127)
            packet.addHeader(new CinHeader((byte) 10, type));
        try {
            if (type != 127 && type != 6) {
                packet.addBodies(bodies);
            } else {
                if (CinHelper.token == null) return packet;
                CinBody be = (CinBody) bodies.get(0);
                byte[] iv = CinHelper.generateIv();
                byte[] encrypted = CinHelper.encrypt(be.value, CinHelper.token, iv);
                ArrayList encryptedBodies = new ArrayList<>();
                encryptedBodies.add(new CinBody(encrypted, (byte) -1));
                packet.addHeader(new CinHeader((byte) 28, iv));
                packet.addBodies(encryptedBodies);
            }
        } catch (Exception e) {
        }
        return packet;
    }

    /**
     * Argument order does not match the header keys: header 1 holds sessionId, 2 messageId, 3
     * sequence, 4 flags and 5 timestamp.
     */
    public static CinBody buildOffsetMessage(long sequence, long flags, long timestamp, String sessionId, String messageId) {
        CinMessage builder = new CinMessage((byte) 2);
        builder.addHeader(new CinHeader((byte) 1, sessionId));
        builder.addHeader(new CinHeader((byte) 2, messageId));
        builder.addHeader(new CinHeader((byte) 3, sequence));
        builder.addHeader(new CinHeader((byte) 4, flags));
        builder.addHeader(new CinHeader((byte) 5, timestamp));
        return new CinBody(builder.toBytes(), (byte) -1);
    }

    /**
     * Same layout as buildChatPacket but with method 32, and types 127, 6 and 8 are all encrypted;
     * createPacket and buildRequestMessage also use method 32 for session type 6 and method 31 for
     * type 4.
     */
    public static CinMessage buildChannelPacket(long sequence, byte type, String recipient, ArrayList bodies) {
        CinMessage packet = new CinMessage((byte) 32);
        packet.addHeader(new CinHeader((byte) 13, 1L));
        packet.addHeader(new CinHeader((byte) 2, sequence));
        packet.addHeader(new CinHeader((byte) 5, CinHelper.encodeMessageId(recipient)));
        long sendTime = DialogUtils.getSendTime(false);
        if (sendTime != 0L)
            packet.addHeader(new CinHeader((byte) 19, sendTime));
        if (type != 127)
            packet.addHeader(new CinHeader((byte) 10, type));
        try {
            if (type != 127 && type != 6 && type != 8) {
                packet.addBodies(bodies);
            } else {
                if (CinHelper.token == null)
                    return packet;
                CinBody blobentry = (CinBody) bodies.get(0);
                byte[] iv = CinHelper.generateIv();
                byte[] encrypted = CinHelper.encrypt(blobentry.value, CinHelper.token, iv);
                ArrayList encryptedBodies = new ArrayList<>();
                encryptedBodies.add(new CinBody(encrypted, (byte) -1));
                packet.addHeader(new CinHeader((byte) 28, iv));
                packet.addBodies(encryptedBodies);
            }
        } catch (Exception e) {
        }
        return packet;
    }

    /**
     * Tag -1 is the body tag every builder in this file uses, so a string wrapped here can be
     * mixed into any of their body lists.
     */
    public static CinBody wrapString(String str) {
        return new CinBody(str, (byte) -1);
    }

    /** wrapString under MessageUtils' name: a message's text as a body entry. */
    public static CinBody textBody(String str) {
        return wrapString(str);
    }

    /**
     * Headers 1 to 5 follow argument order, then header 11 holds cid, header 10 holds w and header
     * 12 holds sequence; keys 6 to 9 are not written.
     */
    public static CinBody buildUpdateMessage(String sessionId, int updateType, String browsingDomain, String adset, int status, long cid, long w, long sequence) {
        CinMessage builder = new CinMessage((byte) 2);
        builder.addHeader(new CinHeader((byte) 1, sessionId));
        builder.addHeader(new CinHeader((byte) 2, updateType));
        builder.addHeader(new CinHeader((byte) 3, browsingDomain));
        builder.addHeader(new CinHeader((byte) 4, adset));
        builder.addHeader(new CinHeader((byte) 5, status));
        builder.addHeader(new CinHeader((byte) 11, cid));
        builder.addHeader(new CinHeader((byte) 10, w));
        builder.addHeader(new CinHeader((byte) 12, sequence));
        return new CinBody(builder.toBytes(), (byte) -1);
    }

    /**
     * Headers 1 to 5 follow argument order exactly, and all five are always written, including
     * zero values.
     */
    public static CinBody buildDimensionMessage(String sessionId, int height, int width, int offset, int limit) {
        CinMessage builder = new CinMessage((byte) 2);
        builder.addHeader(new CinHeader((byte) 1, sessionId));
        builder.addHeader(new CinHeader((byte) 2, height));
        builder.addHeader(new CinHeader((byte) 3, width));
        builder.addHeader(new CinHeader((byte) 4, offset));
        builder.addHeader(new CinHeader((byte) 5, limit));
        return new CinBody(builder.toBytes(), (byte) -1);
    }

    /**
     * Shortcut for updateMessageStatus with no senderRef and messageSequence 0: status goes in as
     * the quality argument and sequence as pkt_len, so no "datetime" key is added and no invoice
     * check runs.
     */
    public static void setMessageStatus(int status, long sequence, String sessionId, String messageId, boolean direction) {
        updateMessageStatus(sessionId, messageId, null, status, sequence, direction, 0L);
    }

    /**
     * For the true direction the status passed in as quality is written through the DAO and
     * replaced by the value the DAO returns, and that returned value is what gets broadcast.
     * Session types other than 4 and 6 go to the chats table with pkt_len; type 4 goes to the
     * channels table keyed by the session's peer id; type 6 goes to the chats table with zero
     * lengths. Nothing is written for the true direction when the session is not found, but the
     * event is still broadcast.
     */
    public static void updateMessageStatus(String sessionId, String messageId, String senderRef, int quality, long pkt_len, boolean direction, long messageSequence) {
        Bundle bundle = buildMessageBundle(messageId, sessionId);
        ContentResolver cr = AppContextHolder.instance.getContext().getContentResolver();
        RCSSession session = SessionDAO.getSessionBySessionId(cr, sessionId);
        // Only the true direction writes a message status and may move the session's last message;
        // the false direction writes the value as a file status instead and skips the last-message
        // logic.
        if (direction) {
            if (session != null) {
                if (session.getSessionType() != 6 && session.getSessionType() != 4) {
                    quality = ChatsDAO.updateStatus(cr, quality, sessionId, messageId, pkt_len, pkt_len * 100, messageSequence);
                    // The last message and the stored maximum move only when pkt_len is at least
                    // the session's current maximum. For example pkt_len 7 against a maximum of 5
                    // raises it to 7 and saves the session, while pkt_len 3 leaves the session
                    // untouched.
                    if (pkt_len >= session.getMaxVersion()) {
                        session.setMaxVersion(pkt_len);
                        MessageBase base = ChatsDAO.findMessage(AppContextHolder.instance.getContext(), sessionId, messageId);
                        base.getClass();
                        // A direction-0 message of type 5 in file status 10 moves to file status
                        // 13 when the new status is 1. Both the database row and the loaded object
                        // are changed, so the last message saved on the next line carries 13 as
                        // well.
                        if (quality == 1 && base.getDirection() == 0 && base.getType() == 5 && base.getFileStatus() == 10) {
                            ChatsDAO.updateFileStatus(cr, 13, sessionId, messageId);
                            base.setFileStatus(13);
                        }
                        session.setLastMessage(base);
                        SessionDAO.update(cr, session);
                    }
                } else if (session.getSessionType() == 4) {
                    quality = ChannelsDAO.updateStatus(cr, quality, session.getPeerId(), messageId, 0L, 0L, messageSequence);
                    MessageBase base = ChannelsDAO.findMessage(AppContextHolder.instance.getContext(), session.getPeerId(), messageId);
                    long pkt_len_1 = ChannelsDAO.getMaxLocalSequence(cr, session.getPeerId());
                    // The session's last message changes only if this message is at least as new
                    // as the highest local sequence stored for the channel. For example local
                    // sequence 40 against a maximum of 42 leaves it unchanged, while 42 replaces
                    // it.
                    if (base.getLocalSequence() >= pkt_len_1) {
                        SessionDAO.updateSessionLastMessage(cr, sessionId, base);
                    }
                } else {
                    quality = ChatsDAO.updateStatus(cr, quality, sessionId, messageId, 0L, 0L, messageSequence);
                    MessageBase base = ChatsDAO.findMessage(AppContextHolder.instance.getContext(), sessionId, messageId);
                    long pkt_len_1 = ChatsDAO.getMaxLocalSequence(cr, sessionId);
                    if (base.getLocalSequence() >= pkt_len_1) {
                        SessionDAO.updateSessionLastMessage(cr, sessionId, base);
                    }
                }
            }
        } else {
            if (session.getSessionType() == 4) {
                ChannelsDAO.updateFileStatus(cr, quality, session.getPeerId(), messageId);
            } else {
                ChatsDAO.updateFileStatus(cr, quality, sessionId, messageId);
            }
        }
        // In the true direction this is the DAO's returned status; in the false direction it is
        // the caller's value unchanged.
        bundle.putInt("status", quality);
        bundle.putBoolean("DIRECTION", direction);
        bundle.putString("session_id", sessionId);
        // "datetime" is added only for a positive messageSequence, so listeners must treat a
        // missing key as no time.
        if (messageSequence > 0L) {
            bundle.putLong("datetime", messageSequence);
        }
        // A non-empty senderRef (header 46 of a forward packet, read in onResponse) makes the
        // session and message be loaded again from the channels or chats table. A type-24 message
        // whose content parses to NOTIFY_INVOICE_DECLINED then has its parent-id row deleted.
        if (senderRef != null && !senderRef.isEmpty()) {
            session = SessionDAO.getSessionBySessionId(AppContextHolder.instance.getContext().getContentResolver(), sessionId);
            MessageBase base;
            if (session != null && session.getSessionType() == 4) {
                base = ChannelsDAO.findMessage(AppContextHolder.instance.getContext(), session.getPeerId(), messageId);
            } else {
                base = ChatsDAO.findMessage(AppContextHolder.instance.getContext(), sessionId, messageId);
            }
            if (base.getType() == 24 && ChatTextFormatter.getMessageType(base.getContent()) == CustomMessageType.NOTIFY_INVOICE_DECLINED.getValue()) {
                ParentMessageIdDAO.delete(AppContextHolder.instance.getContext().getContentResolver(), messageId);
            }
        }
        CoreService.notifyEvent("message_status_changed", 1048577, bundle);
    }

    /**
     * Returns at once when the app holder or its notifier is missing, and again when the message
     * cannot be found in the channels table (type-4 sessions) or the chats table (all others).
     */
    public static void refreshLastMessage(String sessionId, String messageId) {
        ArrayList messages;
        if (AppContextHolder.instance == null || AppContextHolder.instance.notifier == null) {
            return;
        }
        RCSSession session = SessionDAO.getSessionBySessionId(AppContextHolder.instance.getContext().getContentResolver(), sessionId);
        MessageBase base;
        if (session != null && session.getSessionType() == 4) {
            base = ChannelsDAO.findMessage(AppContextHolder.instance.getContext(), session.getPeerId(), messageId);
        } else {
            base = ChatsDAO.findMessage(AppContextHolder.instance.getContext(), sessionId, messageId);
        }
        if (base == null) {
            return;
        }
        MessageNotifier msgChecker = AppContextHolder.instance.notifier;
        if (Build.VERSION.SDK_INT >= 24) {
            NotificationController helper = msgChecker.helper;
            messages = new ArrayList(Arrays.asList(new MessageBase[]{base}));
            helper.getClass();
        } else {
            msgChecker.getClass();
        }
    }

    /**
     * Marks the message with status 3 in the true direction before anything else. The quota part
     * runs only when the request's header 10 is 8 and the reply has status -127: response headers
     * 18 and 22 become the day and month free-SMS quotas, are stored in the service settings and
     * broadcast as NOTIFY_FREE_SMS_QUOTA. The toast shows the server's reason when there is one,
     * otherwise the stored general_freesms_useup text. Called from onErrorResponse for methods 2,
     * 17, 31 and 32.
     */
    public static void handleFreeSmsQuota(String sessionId, String messageId, String message, CinTransaction incomingPacket) {
        updateMessageStatus(sessionId, messageId, null, 3, 0L, true, 0L);
        if (incomingPacket.request.hasHeader((byte) 10) && incomingPacket.request.getHeader((byte) 10).getLong() == 8L && incomingPacket.response.isStatus((byte) -127)) {
            long sms_ft = incomingPacket.response.getHeader((byte) 18).getLong();
            long sms_limit = incomingPacket.response.getHeader((byte) 22).getLong();
            AppContextHolder.instance.getSettings().getServiceSettings().setFreeSmsDayQuota(sms_ft);
            AppContextHolder.instance.getSettings().getServiceSettings().setFreeSmsMonthQuota(sms_limit);
            Bundle bundle = new Bundle();
            bundle.putLong("KEY", sms_ft);
            bundle.putLong("index", sms_limit);
            CoreService.notifyEvent("NOTIFY_FREE_SMS_QUOTA", 1048579, bundle);
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showText(AppContextHolder.instance.getContext(), message);
            } else {
                ToastUtils.showTextRes(R.string.general_freesms_useup, AppContextHolder.instance.getContext());
            }
        }
        refreshLastMessage(sessionId, messageId);
    }

    /**
     * Same shape as notifyTransProcess but without "DIRECTION": the first argument goes into
     * "index" and the second into "POSITION", with any negative second value sent as -1.
     */
    public static void notifyOriginFileProcess(int width, int height, String chatKey, String messageId) {
        Bundle bundle = buildMessageBundle(messageId, chatKey);
        bundle.putInt("index", width);
        if (height >= 0) {
            bundle.putInt("POSITION", height);
        } else {
            bundle.putInt("POSITION", -1);
        }
        CoreService.notifyEvent("NOTIFY_ORIGIN_FILE_PROCESS", 1048577, bundle);
    }

    /**
     * The request to send a message already stored (the readable MessageWorker.prepareMessage):
     * channel sessions (type 4) go as method 31, robot sessions (6) as 32, the rest as 2, with the
     * session id (18), the message id (5) and the session type (10); handleIncoming sends it.
     */
    public static CinMessage createPacket(String sessionId, int sessionType, String messageId) {
        CinMessage packet;
        // The session type picks the method here, and the same type is also written into header 10
        // so the receiver can read it back.
        if (sessionType == 4) {
            packet = new CinMessage((byte) 31);
        } else if (sessionType == 6) {
            packet = new CinMessage((byte) 32);
        } else {
            packet = new CinMessage((byte) 2);
        }
        packet.addHeader(new CinHeader((byte) 18, sessionId));
        packet.addHeader(new CinHeader((byte) 5, messageId));
        packet.addHeader(new CinHeader((byte) 10, sessionType));
        return packet;
    }

    /**
     * Chooses the method the same way as createPacket, with the int argument picking it (4 gives
     * 31, 6 gives 32, any other value 2) and also being written into header 10; the string
     * argument goes into header 5.
     */
    public static CinMessage buildRequestMessage(String sessionId, int limit, String messageType) {
        CinMessage builder;
        if (limit == 4) {
            builder = new CinMessage((byte) 31);
        } else if (limit == 6) {
            builder = new CinMessage((byte) 32);
        } else {
            builder = new CinMessage((byte) 2);
        }
        builder.addHeader(new CinHeader(sessionId, (byte) 18));
        builder.addHeader(new CinHeader(messageType, (byte) 5));
        builder.addHeader(new CinHeader(limit, (byte) 10));
        return builder;
    }

    /**
     * Method-4 packet with the message sequence in header 2, the peer id in header 22 and limit in
     * header 9. Header 18 is written only for a positive timestamp and header 10 only when
     * sequence is exactly 1. Replies to method 4 are handled in onResponse and onErrorResponse by
     * reading the peer id back from header 22.
     */
    public static CinMessage buildAckMessage(long messageSequence, long peerId, long timestamp, long limit, int sequence) {
        CinMessage packet = new CinMessage((byte) 4);
        packet.addHeader(new CinHeader((byte) 2, messageSequence));
        packet.addHeader(new CinHeader((byte) 22, peerId));
        packet.addHeader(new CinHeader((byte) 9, limit));
        if (timestamp > 0L)
            packet.addHeader(new CinHeader((byte) 18, timestamp));
        if (sequence == 1)
            packet.addHeader(new CinHeader((byte) 10, sequence));
        return packet;
    }

    /**
     * With no event header the packet is a request to send a stored message: headers 18 (session
     * id), 5 (message id) and 10 (chat type) must be present because they are read directly, and
     * header 11, when present, gives the recipient. With an event header the event value selects
     * one of the cases in the switch below.
     */
    public final void handleIncoming(CinMessage packet) {
        CinHeader field = packet.event;
        String recipient = null;
        if (field == null) {
            String sender = packet.getHeader((byte) 18).getString();
            String messageId = packet.getHeader((byte) 5).getString();
            int chatType = (int) packet.getHeader((byte) 10).getLong();
            if (packet.getHeader((byte) 11) != null) {
                recipient = packet.getHeader((byte) 11).getString();
            }
            ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
            RCSSession session = SessionDAO.getSessionBySessionId(contentResolver, sender);
            MessageBase base;
            // Type-4 sessions keep their messages in the channels table keyed by peer id; all
            // other sessions, and a session that is not found, use the chats table keyed by
            // session id.
            if (session != null && session.getSessionType() == 4) {
                base = ChannelsDAO.findMessage(AppContextHolder.instance.getContext(), session.getPeerId(), messageId);
            } else {
                base = ChatsDAO.findMessage(AppContextHolder.instance.getContext(), sender, messageId);
            }
            // The parent id is set on the loaded message before it is stored as the session's last
            // message and before it is handed to the upload or send path.
            String parentId = ParentMessageIdDAO.getParentId(contentResolver, messageId);
            base.setParentMsgId(parentId);
            SessionDAO.updateSessionLastMessage(AppContextHolder.instance.getContext().getContentResolver(), sender, base);
            // Type-10 images always go to uploadChatImage, even when not marked for file upload;
            // the resend flag is set first so the upload sees it.
            if (base.getType() == 10) {
                // Header 19 with value 32 marks a resend. sendMessage writes the same value.
                if (packet.hasHeader((byte) 19) && packet.getHeader((byte) 19).getLong() == 32L) {
                    base.setResend(true);
                }
                t3_2 task = AppContextHolder.instance.coreListener.getImageCache();
                task.uploadChatImage(1, 0, chatType, sender, (MessageImages) base, recipient);
            } else if (base.getType() == 6) {
                MessageMultiple media = (MessageMultiple) base;
                if (!TextUtils.isEmpty(media.getFileId())) {
                    DownloadState download = EmoticonDAO.getEmoticon(contentResolver, media.getFileId());
                    if (download != null) {
                        media.setStickerPackageId(download.packageId);
                    }
                }
                // Emoticon messages (type 6) are sent directly, after the package of the stored
                // emoticon is attached when known.
                CinMessage p = MessageUtils.buildPacket(chatType, AppContextHolder.instance.getActiveUser().userId, media, recipient, false);
                // Header 19 from the request is copied onto the outgoing packet, so a resend
                // marker added by sendMessage survives this path.
                if (packet.hasHeader((byte) 19)) {
                    p.addHeader(packet.getHeader((byte) 19));
                }
                sendPacket(p, sender);
            } else if (base.needHandleFile() && base.isFileUploadRequired()) {
                // A type-9 message with no thumbnail id has nothing to upload, so it is sent as a
                // plain packet.
                if (base.getType() == 9 && TextUtils.isEmpty(((MessageMultiple) base).getThumbId())) {
                    CinMessage p = MessageUtils.buildPacket(chatType, AppContextHolder.instance.getActiveUser().userId, base, recipient, false);
                    if (packet.hasHeader((byte) 19)) {
                        p.addHeader(packet.getHeader((byte) 19));
                    }
                    sendPacket(p, sender);
                } else if (base.getType() == 15) {
                    if (packet.hasHeader((byte) 19) && packet.getHeader((byte) 19).getLong() == 32L) {
                        base.setResend(true);
                    }
                    // A forward with a local file path is uploaded by a ForwardMessageTask2 built
                    // from the forward's name, size and path; without a path the message is sent
                    // as an ordinary packet.
                    MessageForward fwdMessage = (MessageForward) base;
                    String filePath = fwdMessage.getFilePath();
                    if (!TextUtils.isEmpty(filePath)) {
                        t3_2 chat = AppContextHolder.instance.coreListener.getImageCache();
                        ForwardMessageTask2 task = new ForwardMessageTask2();
                        task.mode = chatType;
                        task.chatKey = sender;
                        task.forward = fwdMessage;
                        task.remoteKey = recipient;
                        task.taskId = fwdMessage.getFileName();
                        task.totalSize = (int) fwdMessage.getFileSize();
                        task.filePath = fwdMessage.getFilePath();
                        chat.startUpload(task);
                    } else {
                        CinMessage request = MessageUtils.buildPacket(chatType, AppContextHolder.instance.getActiveUser().userId, base, recipient, false);
                        if (packet.hasHeader((byte) 19)) {
                            request.addHeader(packet.getHeader((byte) 19));
                        }
                        // Header 33 from the request is copied only when the built packet has
                        // none, so metadata already put there by MessageUtils.buildPacket takes
                        // precedence.
                        if (packet.hasHeader((byte) 33)) {
                            String metaData = packet.getHeader((byte) 33).getString();
                            if (!request.hasHeader((byte) 33)) {
                                request.addHeader(new CinHeader((byte) 33, metaData));
                            }
                        }
                        sendPacket(request, sender);
                    }
                } else if (base.getType() == 21) {
                    if (packet.hasHeader((byte) 19) && packet.getHeader((byte) 19).getLong() == 32L) {
                        base.setResend(true);
                    }
                    MessageShareStory storyMessage = (MessageShareStory) base;
                    // A shared story that needs an upload goes through ShareStoryTask2 with its
                    // file name, size and path; otherwise it is sent at once as a packet, with
                    // header 19 copied across.
                    if (storyMessage.needsUpload()) {
                        t3_2 task = AppContextHolder.instance.coreListener.getImageCache();
                        ShareStoryTask2 task2 = new ShareStoryTask2();
                        task2.story = storyMessage;
                        task2.chatKey = sender;
                        task2.remoteKey = recipient;
                        task2.chatType = chatType;
                        task2.taskId = storyMessage.getFileName();
                        task2.totalSize = storyMessage.getFileSize();
                        task2.filePath = storyMessage.getFilePath();
                        task.startUpload(task2);
                    } else {
                        CinMessage request = MessageUtils.buildPacket(chatType, AppContextHolder.instance.getActiveUser().userId, base, recipient, false);
                        if (packet.hasHeader((byte) 19)) {
                            request.addHeader(packet.getHeader((byte) 19));
                        }
                        sendPacket(request, sender);
                    }
                } else {
                    if (packet.hasHeader((byte) 19) && packet.getHeader((byte) 19).getLong() == 32L) {
                        base.setResend(true);
                    }
                    // metaId 1 means the message has a thumbnail and 2 means otherwise.
                    int metaId = base.hasThumb() ? 1 : 2;
                    if (base.getType() == 2) {
                        // Header -104 on the request marks an image as a Giphy.
                        if (packet.hasHeader((byte) -104)) {
                            ((MessageMultiple) base).setGiphy(true);
                        }
                        MessageMultiple media = (MessageMultiple) base;
                        String filePath = media.getFilePath();
                        if (filePath != null) {
                            // decodeFile returns null for an unreadable file, and then the size is
                            // left as it is.
                            Bitmap bitmap = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
                            if (bitmap != null) {
                                media.setMediaWidth(bitmap.getWidth());
                                media.setMediaHeight(bitmap.getHeight());
                            }
                        }
                    }
                    // For type-5 messages the width and height come from the frame returned by
                    // getFrameAtTime and the duration from the metadata string. Any failure, such
                    // as a null frame, a missing duration or an unreadable path, is caught, and
                    // the values already set stay; for example a readable frame with no duration
                    // leaves the new size set and the old duration in place.
                    if (base.getType() == 5) {
                        String path = ((MessageMultiple) base).getFilePath();
                        if (path != null) {
                            MediaMetadataRetriever retr = new MediaMetadataRetriever();
                            try {
                                retr.setDataSource(path);
                                Bitmap frame = retr.getFrameAtTime();
                                ((MessageMultiple) base).setMediaWidth(frame.getWidth());
                                ((MessageMultiple) base).setMediaHeight(frame.getHeight());
                                String dur = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                ((MessageMultiple) base).setMediaDuration(Long.parseLong(dur));
                            } catch (Exception e) {
                            } finally {
                                // release is called in finally on both the success and the failure
                                // path, and its own exception is ignored so the upload below still
                                // starts.
                                try {
                                    retr.release();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    // Every remaining file message is uploaded through MultiSendTask with the
                    // metaId chosen above, so it must be a MessageMultiple or the cast throws.
                    t3_2 task = AppContextHolder.instance.coreListener.getImageCache();
                    MultiSendTask task1 = new MultiSendTask(task, chatType, metaId, sender, (MessageMultiple) base, recipient);
                    task.startUpload(task1);
                }
            } else {
                // Messages that need no file handling, or whose file needs no upload, are built
                // and sent at once, with headers 19 and 33 copied across as in the forward case.
                CinMessage request = MessageUtils.buildPacket(chatType, AppContextHolder.instance.getActiveUser().userId, base, recipient, false);
                if (packet.hasHeader((byte) 19)) {
                    request.addHeader(packet.getHeader((byte) 19));
                }
                if (packet.hasHeader((byte) 33)) {
                    String metaData = packet.getHeader((byte) 33).getString();
                    if (!request.hasHeader((byte) 33)) {
                        request.addHeader(new CinHeader((byte) 33, metaData));
                    }
                }
                sendPacket(request, sender);
            }
        } else {
            int flow = (int) field.getLong();
            switch (flow) {
                // Events 3 to 6 pass the packet unchanged to the news module.
                case 3:
                case 4:
                case 5:
                case 6:
                    AppContextHolder.instance.coreListener.getNewsModule().dispatchPacket((CinMessage) packet);
                    break;
                // Header 21 values are message ids and header 8 values are ids added to
                // MessageUtils.cachedList. Both header sets are removed, and header 21 is written
                // again once for each sequence ChatsDAO finds for those message ids in the session
                // named by header 7. The sync helper's flag is true only when any header 8 was
                // present; for example two header-21 ids and no header 8 give the rewritten
                // sequences with flag false.
                case 8: {
                    ArrayList array = packet.getHeaders((byte) 21);
                    ArrayList array2 = packet.getHeaders((byte) 8);
                    ArrayList<String> messages = new ArrayList<>();
                    ArrayList message_ids = new ArrayList<>();
                    for (CinHeader field2 : (ArrayList<CinHeader>) array) {
                        messages.add(field2.getString());
                    }
                    for (CinHeader field3 : (ArrayList<CinHeader>) array2) {
                        message_ids.add(field3.getString());
                    }
                    MessageUtils.cachedList.addAll(message_ids);
                    packet.removeHeaders((byte) 21);
                    packet.removeHeaders((byte) 8);
                    for (Long seq : ChatsDAO.getSeqsByMessageIds(AppContextHolder.instance.getContext().getContentResolver(), packet.getHeader((byte) 7).getString(), messages)) {
                        packet.addHeader(new CinHeader((byte) 21, seq));
                    }
                    AppContextHolder.instance.coreListener.getSyncHelper().sendMessage((CinMessage) packet, message_ids.size() > 0);
                    break;
                }
                // Event 11 sends the packet unchanged through sendTransaction, not sendPacket, so
                // no session tag is set here.
                case 11:
                    sendTransaction((CinMessage) packet);
                    break;
                // Event 21 goes to the sync helper unchanged with its flag always true.
                case 21:
                    AppContextHolder.instance.coreListener.getSyncHelper().sendMessage((CinMessage) packet, Boolean.TRUE);
                    break;
                // Cancels uploads for the message id in header 5. The loops iterate over copies of
                // the two maps so entries can be removed from the live maps without breaking
                // iteration. Entries of the second map are cancelled only when they already hold a
                // call. When several tasks match, only the message returned by the last
                // onUploadEnded call gets status 15.
                case 102: {
                    String str = packet.getHeader((byte) 5).getString();
                    t3_2 task = AppContextHolder.instance.coreListener.getImageCache();
                    HashMap chatImages = new HashMap<>((HashMap) task.a);
                    HashMap chatFiles = new HashMap<>((HashMap) task.c);
                    MessageMultiple canceled = null;
                    for (Map.Entry pairs : (Set<Map.Entry>) chatImages.entrySet()) {
                        if (((TransferTask) pairs.getValue()).matchesMessage(str)) {
                            ((HashMap) task.a).remove(pairs.getKey());
                            canceled = task.onUploadEnded((TransferTask) pairs.getValue(), true);
                        }
                    }
                    for (Map.Entry pairs : (Set<Map.Entry>) chatFiles.entrySet()) {
                        FileUploadBody media = (FileUploadBody) pairs.getValue();
                        if (media.call != null && media.task.matchesMessage(str)) {
                            media.call.cancel();
                            ((HashMap) task.c).remove(pairs.getKey());
                            canceled = task.onUploadEnded(((FileUploadBody) pairs.getValue()).task, true);
                        }
                    }
                    chatImages.clear();
                    chatFiles.clear();
                    if (canceled != null) {
                        updateMessageStatus(canceled.getSessionId(), canceled.getMessageId(), null, 15, 0L, true, 0L);
                    }
                    break;
                }
                // Removes the transfer id from both maps while holding the lock on the shared
                // object, so no other code synchronised on it sees one entry removed and the other
                // still present. A pending download is hidden and paused; a callback is hidden,
                // flagged as cancelled and has its call cancelled when it has one.
                case 103: {
                    String transferId = packet.getHeader((byte) 7).getString();
                    t3_2 favoriteTasks = AppContextHolder.instance.coreListener.getImageCache();
                    synchronized (favoriteTasks) {
                        PendingDownload video = (PendingDownload) ((HashMap) favoriteTasks.b).remove(transferId);
                        FileDownloadCallback callback = (FileDownloadCallback) ((HashMap) favoriteTasks.d).remove(transferId);
                        if (video != null) {
                            favoriteTasks.hideDownload(video);
                            video.onPause();
                        }
                        if (callback != null) {
                            favoriteTasks.hideDownload(callback.task);
                            callback.cancelled = true;
                            Call call = callback.call;
                            if (call != null) {
                                call.cancel();
                            }
                        }
                        // This break leaves the switch from inside the synchronized block, which
                        // releases the lock on the way out.
                        break;
                    }
                }
                // Starts a download from header 7 (transfer id), 22, 18 and 10. recipient is
                // always null at this point, so the jid is header 24 when present and null
                // otherwise.
                case 104: {
                    String transferId = packet.getHeader((byte) 7).getString();
                    int result = (int) packet.getHeader((byte) 22).getLong();
                    long bytes = packet.getHeader((byte) 18).getLong();
                    int chatType = (int) packet.getHeader((byte) 10).getLong();
                    String jid = recipient;
                    if (packet.getHeader((byte) 24) != null) {
                        jid = packet.getHeader((byte) 24).getString();
                    }
                    t3_2 chat2 = AppContextHolder.instance.coreListener.getImageCache();
                    chat2.startDownload(new RequestTask(chatType, transferId, result, bytes, jid));
                    break;
                }
                // Header 7 names the session. When the map is empty, every downloading message of
                // the session is reset through ChatsDAO. Otherwise each actively downloading
                // message whose file id is not a key in the map gets file status 11 and is saved;
                // for example two downloading messages with only one file id in the map leave one
                // message set to 11. Any exception, such as a message that is not a
                // MessageMultiple, ends the case without further changes.
                case 105: {
                    String sender = packet.getHeader((byte) 7).getString();
                    t3_2 chat1 = AppContextHolder.instance.coreListener.getImageCache();
                    try {
                        if (((HashMap) chat1.d) != null) {
                            if (((HashMap) chat1.d).isEmpty()) {
                                ChatsDAO.resetDownloadingStatus(AppContextHolder.instance.getContext().getContentResolver(), sender);
                                break;
                            }
                            List messages = ChatsDAO.getListOfCurrentSessionActiveFileDownloadingMsges(AppContextHolder.instance.getContext(), sender);
                            Iterator<MessageBase> iterator = messages.iterator();
                            while (iterator.hasNext()) {
                                MessageBase media = iterator.next();
                                boolean hasTaskAssociated = false;
                                Iterator it = ((HashMap) chat1.d).keySet().iterator();
                                while (it.hasNext()) {
                                    String key = (String) it.next();
                                    if (((MessageMultiple) media).getFileId().equals(key)) {
                                        hasTaskAssociated = true;
                                    }
                                }
                                if (!hasTaskAssociated) {
                                    media.setFileStatus(11);
                                    ChatsDAO.update(AppContextHolder.instance.getContext().getContentResolver(), media, sender);
                                }
                            }
                        }
                    } catch (Exception e) {
                        break;
                    }
                    break;
                }
                // If a pending download exists for the transfer id it is paused and hidden;
                // otherwise a new download with chat type 2 is started, but only when header 24 is
                // absent.
                case 112: {
                    String transferId = packet.getHeader((byte) 7).getString();
                    int result = (int) packet.getHeader((byte) 22).getLong();
                    long bytes = packet.getHeader((byte) 18).getLong();
                    boolean hasJid = packet.hasHeader((byte) 24);
                    t3_2 chat2b = AppContextHolder.instance.coreListener.getImageCache();
                    PendingDownload pd = (PendingDownload) ((HashMap) chat2b.b).remove(transferId);
                    if (pd != null) {
                        pd.onPause();
                        chat2b.hideDownload(pd);
                    } else if (!hasJid) {
                        chat2b.startDownload(new RequestTask(2, transferId, result, bytes, null));
                    }
                    break;
                }
                // Header 5 names the favourite and header 10 the chat type; header 11, when
                // present, is the recipient. The favourite is looked up for the active user.
                case 123: {
                    String favoriteId = packet.getHeader((byte) 5).getString();
                    int chatType = (int) packet.getHeader((byte) 10).getLong();
                    if (packet.hasHeader((byte) 11)) {
                        recipient = packet.getHeader((byte) 11).getString();
                    }
                    MessageItemInfo item = FavoriteMsgDAO.get(AppContextHolder.instance.getContext(), favoriteId, AppContextHolder.instance.getActiveUser().userId);
                    // A favourite is resent in one of three ways: type-10 images through the image
                    // path, file messages with a thumbnail id through the file upload, and
                    // anything else as an ack-wrapped packet.
                    if (item.message.getType() == 10) {
                        t3_2 chat5 = AppContextHolder.instance.coreListener.getImageCache();
                        chat5.uploadFavoriteImage(1, 0, chatType, (MessageImages) item.message, recipient, item.getContentLength());
                    } else if (item.message.needHandleFile() && !TextUtils.isEmpty(((MessageMultiple) item.message).getThumbId())) {
                        int metaId = item.message.hasThumb() ? 1 : 2;
                        t3_2 chat0 = AppContextHolder.instance.coreListener.getImageCache();
                        chat0.uploadFavoriteFile(metaId, chatType, (MessageMultiple) item.message, recipient, item.getContentLength());
                    } else {
                        // The packet is built with the favourite flag true, wrapped by
                        // buildFavoriteAddRequest with the item's content length, and sent through
                        // a new EmoticonMessageHandler's dispatcher keyed by the message id, not
                        // through sendPacket.
                        CinMessage request = MessageUtils.buildPacket(chatType, AppContextHolder.instance.getActiveUser().userId, item.message, recipient, true);
                        EmoticonMessageHandler eventCollector = new EmoticonMessageHandler();
                        CinMessage ackRequest = PushNotifyHandler.buildFavoriteAddRequest(item.getContentLength(), request);
                        String itemMessageId = item.message.getMessageId();
                        eventCollector.dispatcher.sendTransaction(ackRequest, itemMessageId);
                    }
                    break;
                }
                // Header 19 is read for both branches; images also use header 22 as an argument to
                // ImageDownloadTask, while every other favourite goes to downloadFavoriteFile and
                // must be a MessageMultiple.
                case 124: {
                    String favoriteId = packet.getHeader((byte) 5).getString();
                    long userId = AppContextHolder.instance.getActiveUser().userId;
                    MessageItemInfo item1 = FavoriteMsgDAO.get(AppContextHolder.instance.getContext(), favoriteId, userId);
                    int co = (int) packet.getHeader((byte) 19).getLong();
                    if (item1.message.getType() == 10) {
                        int width = (int) packet.getHeader((byte) 22).getLong();
                        t3_2 chat6 = AppContextHolder.instance.coreListener.getImageCache();
                        chat6.startDownload(new ImageDownloadTask(co, (MessageImages) item1.message, width));
                    } else {
                        t3_2 chat7 = AppContextHolder.instance.coreListener.getImageCache();
                        chat7.downloadFavoriteFile(co, (MessageMultiple) item1.message);
                    }
                    break;
                }
                // Downloads the media of a chat message: header 19 is the meta id and header 22 an
                // offset that defaults to 0. Types 10 and 14 start image downloads (only type 10
                // passes the meta id), 15 and 21 use their own download calls, and any other type
                // must be a MessageMultiple and is shown before its ChatTask starts.
                case 125: {
                    int offset = 0;
                    String sessionId = packet.getHeader((byte) 18).getString();
                    String messageId = packet.getHeader((byte) 5).getString();
                    int messageMetaId = (int) packet.getHeader((byte) 19).getLong();
                    if (packet.hasHeader((byte) 22)) {
                        offset = (int) packet.getHeader((byte) 22).getLong();
                    }
                    RCSSession session = SessionDAO.getSessionBySessionId(AppContextHolder.instance.getContext().getContentResolver(), sessionId);
                    MessageBase base;
                    if (session != null && session.getSessionType() == 4) {
                        base = ChannelsDAO.findMessage(AppContextHolder.instance.getContext(), session.getPeerId(), messageId);
                    } else {
                        base = ChatsDAO.findMessage(AppContextHolder.instance.getContext(), sessionId, messageId);
                    }
                    if (base.getType() == 10) {
                        t3_2 task4 = AppContextHolder.instance.coreListener.getImageCache();
                        task4.startDownload(new ImageDownloadTask(sessionId, (MessageImages) base, messageMetaId, offset));
                    } else if (base.getType() == 15) {
                        t3_2 task3 = AppContextHolder.instance.coreListener.getImageCache();
                        task3.downloadForwardedImage(sessionId, (MessageForward) base);
                    } else if (base.getType() == 14) {
                        t3_2 task4 = AppContextHolder.instance.coreListener.getImageCache();
                        task4.startDownload(new ImageDownloadTask(sessionId, (MessageImageText) base, offset));
                    } else if (base.getType() == 21) {
                        t3_2 task4 = AppContextHolder.instance.coreListener.getImageCache();
                        task4.downloadSharedStoryImage(sessionId, (MessageShareStory) base);
                    } else {
                        t3_2 task = AppContextHolder.instance.coreListener.getImageCache();
                        ChatTask task1 = new ChatTask(task, sessionId, (MessageMultiple) base, messageMetaId);
                        task.showDownload(task1);
                        task.startDownload(task1);
                    }
                    break;
                }
                // Events not listed are ignored.
                default:
                    break;
            }
        }
    }

    /**
     * Builds and sends a message. Resent messages get header 19 with value 32. Forwarded messages
     * of types 0, 12, 17, 21, 14, 15 and 2 to 10 also get origin metadata. Other forwarded types
     * are sent without it.
     */
    public final void sendMessage(int chatType, MessageBase base, String sessionId, String recipient) {
        // false here is the same flag handleIncoming passes; only the favourite path in event 123
        // passes true.
        CinMessage packet = MessageUtils.buildPacket(chatType, AppContextHolder.instance.getActiveUser().userId, base, recipient, false);
        if (base.isResend()) {
            packet.addHeader(new CinHeader(32L, (byte) 19));
        }
        // The type check inverts the list: forwarded types in it fall through to the metadata
        // block, any other forwarded type is sent at once without header 33. For example a
        // forwarded type 5 gets the metadata and a forwarded type 11 does not.
        if (base.getIsForward() == 1) {
            int type = base.getType();
            if (type != 0 && type != 12 && type != 17 && type != 21 && type != 14 && type != 15) {
                switch (type) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        break;
                    default:
                        sendPacket(packet, sessionId);
                        return;
                }
            }
            // forwarded messages carry their origin as Base64-encoded JSON in header 33
            int forwardFlag = base.getIsForward();
            long ownerId = base.getMsgOwner();
            String sourceMessageId = base.getOriginalForwardMsgId();
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            String metaData = "";
            try {
                object.put("mFwd", forwardFlag);
                object.put("mOwner", ownerId);
                object.put("smid", sourceMessageId);
                array.put(object);
                // The JSON is an array holding one object, for example
                // [{"mFwd":1,"mOwner":42,"smid":"abc"}]; flag 0 is Base64.DEFAULT, which wraps
                // long lines and ends the text with a newline.
                metaData = Base64.encodeToString(array.toString().getBytes("UTF-8"), 0);
            } catch (Exception e) {
            }
            if (metaData != null) {
                packet.addHeader(new CinHeader(metaData, (byte) 33));
            }
        }
        sendPacket(packet, sessionId);
    }

    /**
     * Passing this object as the callback routes the reply to onResponse or onErrorResponse;
     * requests carrying header 12 are sent with no callback, so no status update follows them. The
     * session id stored in tag is read back as a String by both callbacks.
     */
    public final void sendPacket(CinMessage request, String sessionId) {
        CinTransaction p = ((ConnectionState) connection).send(request, request.containsHeader((byte) 12) ? null : this);
        p.tag = sessionId;
        p.execute();
    }

    /**
     * Methods 2, 17 and 31 share one path: event 11 broadcasts NOTIFY_MESSAGE_CLEARRECORD, and
     * anything else reads the message id from header 5 as a hex string and passes the server's
     * reason to handleFreeSmsQuota, which sets status 3. Method 4 broadcasts NOTIFY_READ_REPLY
     * with the peer id from header 22. Method 32 is handled only for event 1 and reads header 5 as
     * a plain string. These events carry code 1048580, while onResponse uses 1048579 for the same
     * names.
     */
    @Override
    public final void onErrorResponse(byte header, CinTransaction incomingPacket) {
        CinMessage builder = incomingPacket.request;
        switch (builder.method) {
            case 2:
            case 17:
            case 31:
                if (builder.isEvent((byte) 11)) {
                    CoreService.notifyEvent("NOTIFY_MESSAGE_CLEARRECORD", 1048580, null);
                } else {
                    String messageId = builder.getHeader((byte) 5).getHexString();
                    String sessionId = (String) incomingPacket.tag;
                    String message = CinRequestHandler.getReason(incomingPacket);
                    handleFreeSmsQuota(sessionId, messageId, message, incomingPacket);
                }
                break;
            case 4: {
                long peer_id = builder.getHeader((byte) 22).getLong();
                Bundle bundle = new Bundle();
                bundle.putLong("peer_id", peer_id);
                CoreService.notifyEvent("NOTIFY_READ_REPLY", 1048580, bundle);
                break;
            }
            case 32:
                if (builder.event.getLong() == 1L) {
                    String messageId = builder.getHeader((byte) 5).getString();
                    String sessionId = (String) incomingPacket.tag;
                    String message = CinRequestHandler.getReason(incomingPacket);
                    handleFreeSmsQuota(sessionId, messageId, message, incomingPacket);
                }
                break;
        }
    }

    /**
     * For methods 2, 17 and 31 the message gets status 1, with response header 21 as the sequence
     * that updateMessageStatus compares against the session's maximum and header 6 as the
     * datetime. Type 8 also stores and broadcasts the free-SMS quotas from response headers 18 and
     * 22, without the status check used in handleFreeSmsQuota.
     */
    @Override
    public final void onResponse(CinTransaction incomingPacket, CinResponse cinResponse) {
        CinMessage builder = incomingPacket.request;
        switch (builder.method) {
            case 2:
            case 17:
            case 31:
                if (builder.isEvent((byte) 11)) {
                    CoreService.notifyEvent("NOTIFY_MESSAGE_CLEARRECORD", 1048579, null);
                } else {
                    long messageType = CinRequestHandler.getLongHeader(builder, (byte) 10);
                    // Header 46 appears only on encrypted forward packets; a non-null value makes
                    // updateMessageStatus run its invoice-declined check.
                    String senderRef = builder.hasHeader((byte) 46) && builder.getHeader((byte) 46) != null ? builder.getHeader((byte) 46).getString() : null;
                    String messageId = builder.getHeader((byte) 5).getHexString();
                    String sessionId = (String) incomingPacket.tag;
                    long datetime = CinRequestHandler.getLongHeader(cinResponse, (byte) 6);
                    long mid = CinRequestHandler.getLongHeader(cinResponse, (byte) 21);
                    updateMessageStatus(sessionId, messageId, senderRef, 1, mid, true, datetime);
                    refreshLastMessage(sessionId, messageId);
                    if (messageType == 8L) {
                        long sms_ft = CinRequestHandler.getLongHeader(cinResponse, (byte) 18);
                        long sms_limit = CinRequestHandler.getLongHeader(cinResponse, (byte) 22);
                        AppContextHolder.instance.getSettings().getServiceSettings().setFreeSmsDayQuota(sms_ft);
                        AppContextHolder.instance.getSettings().getServiceSettings().setFreeSmsMonthQuota(sms_limit);
                        Bundle bundle = new Bundle();
                        bundle.putLong("KEY", sms_ft);
                        bundle.putLong("index", sms_limit);
                        CoreService.notifyEvent("NOTIFY_FREE_SMS_QUOTA", 1048579, bundle);
                    }
                }
                break;
            // A successful read reply resets the peer's offline read count to zero in
            // SessionInfoDAO before broadcasting NOTIFY_READ_REPLY.
            case 4: {
                long peer_id = builder.getHeader((byte) 22).getLong();
                SessionInfoDAO.updateOffReadCount(AppContextHolder.instance.getContext().getContentResolver(), peer_id, 0, 0L, true);
                Bundle bundle = new Bundle();
                bundle.putLong("peer_id", peer_id);
                CoreService.notifyEvent("NOTIFY_READ_REPLY", 1048579, bundle);
                break;
            }
            case 32:
                // Method 32 replies are handled only for event 1; the datetime falls back to 0
                // when header 6 is missing, and then no "datetime" key is added to the broadcast.
                if (builder.event.getLong() == 1L) {
                    String messageId = builder.getHeader((byte) 5).getString();
                    String sessionId = (String) incomingPacket.tag;
                    long datetime = cinResponse.hasHeader((byte) 6) ? cinResponse.getHeader((byte) 6).getLong() : 0L;
                    updateMessageStatus(sessionId, messageId, null, 1, 0L, true, datetime);
                    refreshLastMessage(sessionId, messageId);
                }
                break;
        }
    }

    /**
     * handlerType is passed unchanged to CinRequestHandler.
     */
    public MessageBridge(int handlerType) {
        super(handlerType);
    }
}
