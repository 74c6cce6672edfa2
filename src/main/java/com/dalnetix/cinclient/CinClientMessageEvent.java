/*
 * Callback interface for incoming chat content, with one method per message kind. At connect(),
 * CinClient hands the instance to CinRequestReceiveHandler, which passes it to MessageReceived;
 * that receiver gets requests of methods 2, 3, 4, 12, 17, 21, 31, 32, 64, 65 and 66. Most content
 * callbacks start with the same seven parameters, session_route through count, followed by fields
 * for the specific kind. That shared prefix lets an implementation route and store those kinds
 * through common code. Receipts, typing, replies and the payment callbacks do not use that prefix.
 */
package com.dalnetix.cinclient;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageReceiptEntity;

import java.util.ArrayList;
import java.util.List;

public interface CinClientMessageEvent {

    /**
     * Interface fields are implicitly public static final. The four distinct values 1 to 4 are the
     * names to compare an int session_route against.
     */
    static final int SESSIONGROUP = 1; //route type
    static final int SESSIONSINGLE = 2; //route type
    static final int SESSIONPUBLIC = 3; //route type
    static final int SESSIONROBOT = 4; //route type

    void PlainTextReceived(int session_route, long pTag, long prtUrl, byte[] buddyMessages,
                           long msgId, long parseLimit, long count, String senderBuddyKey,
                           long srcUrl, String sessionName, String sessionKey,
                           String groupName, byte[] msg);

    /**
     * The single-image and multi-image callbacks differ only in taking one ClientImageInfo or a
     * List of them, so one handler can wrap the single case in a one-element list.
     */
    void imageReceived(int session_route, long pTag, long prtUrl, byte[] buddyMessages,
                       long msgId, long parseLimit, long count, ClientImageInfo senderBuddyKey,
                       byte[] srcUrl);

    void multiImgReceived(int session_route, long pTag, long prtUrl, byte[] buddyMessages,
                          long msgId, long parseLimit, long count, List<ClientImageInfo> senderBuddyKey,
                          byte[] srcUrl);

    /**
     * Unlike the other content callbacks, session_route is a String and pTag a byte array here, so
     * the int route constants above cannot be compared directly.
     */
    void dataDownloadReceived(String session_route, byte[] pTag, long prtUrl);

    void locationMessageReceived(int session_route, long pTag, long prtUrl, byte[] buddyMessages,
                                 long msgId, long parseLimit, long count, long senderBuddyKey,
                                 long srcUrl, String sessionName, int duration, String sessionKey,
                                 byte[] msg, String translationMethod);

    /**
     * Here session_route is a long and prtUrl a String, which breaks the shared prefix types.
     * Route comparisons still work after widening, but prtUrl needs its own handling.
     */
    void freeSMSMessageReceived(long session_route, long pTag, String prtUrl, byte[] buddyMessages,
                                long msgId, long parseLimit, long count, String senderBuddyKey);

    void fileReceived(int session_route, long pTag, long prtUrl, byte[] buddyMessages, long msgId,
                      long parseLimit, long count, String senderBuddyKey, int srcUrl,
                      String sessionName, byte[] duration, String sessionKey);

    void videoReceived(int session_route, long pTag, long prtUrl, byte[] buddyMessages,
                       long msgId, long parseLimit, long count, String senderBuddyKey,
                       int srcUrl, String sessionName, String imageType, int duration,
                       long dimensionName, byte[] sessionKey, String groupName);

    void textMessageReceived(int session_route, long pTag, long prtUrl, byte[] buddyMessages,
                             long msgId, long parseLimit, long count, String senderBuddyKey,
                             byte[] srcUrl, String sessionName, String duration, String sessionKey);

    void voiceReceived(int session_route, long pTag, long prtUrl, byte[] buddyMessages,
                       long msgId, long parseLimit, long count, String senderBuddyKey,
                       int srcUrl, int sessionName, int duration, int fileLink,
                       byte[] title, String fileKey);

    void emoticonReceived(int session_route, long pTag, long prtUrl, byte[] buddyMessages,
                          long msgId, long parseLimit, long count, String senderBuddyKey,
                          String srcUrl, int artistId, int zoneId,
                          int serviceId, String logoUrl, int duration, long size,
                          byte[] sessionKey, String groupName);

    void cardMessageReceived(int session_route, long pTag, long prtUrl, byte[] buddyMessages,
                             long msgId, long parseLimit, long count, long sessionKey,
                             String senderBuddyKey, String senderName, byte[] cardImageUrl,
                             String cardImageHash);

    /**
     * Carries a list of ImageTextEntity items where other callbacks carry the sender key, plus one
     * trailing byte array.
     */
    void ImageTextReceived(int session_route, long pTag, long prtUrl, byte[] buddyMessages,
                           long msgId, long parseLimit, long count, ArrayList<ImageTextEntity> imageCount,
                           byte[] senderBuddyKey);

    void channelHtmlMessageReceived(int session_route, long pTag, long prtUrl, byte[] buddyMessages,
                                    long msgId, long parseLimit, long count, String senderBuddyKey,
                                    byte[] srcUrl);

    void miniAppNotificationReceived(int session_route, long pTag, long prtUrl, byte[] buddyMessages,
                                     long msgId, long parseLimit, long count, String senderBuddyKey);

    void customJsonMessageReceived(int session_route, long pTag, long prtUrl, byte[] buddyMessages,
                                   long msgId, long parseLimit, long count, String senderBuddyKey,
                                   String srcUrl, String sessionName, byte[] rateLimit);

    void miniAppHtmlMessageReceived(int session_route, long pTag, long prtUrl, byte[] buddyMessages,
                                    long msgId, long parseLimit, long count, String senderBuddyKey,
                                    String srcUrl, long sessionId, byte[] sessionKey);

    /**
     * Read receipts come as a batch in one list, with no route prefix.
     */
    void messageReadReceiptReceived(ArrayList<MessageReceiptEntity> msgReadData);

    /**
     * Carries only msgId, sender key, srcUrl and parseLimit, and no route prefix.
     */
    void miniAppHtmlMessageUpdateReceived(long msgId, String senderBuddyKey, String srcUrl, long parseLimit);

    void forwardRmcShareMessageReceived(int session_route, long pTag, long prtUrl, byte[] buddyMessages,
                                        long msgId, long parseLimit, long count, String senderBuddyKey,
                                        String srcUrl, long duration, long sessionKey,
                                        long shareId, byte[] msg, String groupId);

    void forwardPublicAccountCardMessageReceived(int session_route, long pTag, long prtUrl, byte[] buddyMessages,
                                                 long msgId, long parseLimit, long count, long senderBuddyKey,
                                                 String srcUrl, String sessionName, byte[] sessionKey);

    /**
     * The widest content callback: the shared prefix plus ten more fields, ending with a byte
     * array msg.
     */
    void ForwardReceived(int session_route, long pTag, long prtUrl, byte[] buddyMessages,
                         long msgId, long parseLimit, long count, String senderBuddyKey,
                         String srcUrl, long duration, String sessionName, long fileSize,
                         String sessionKey, long forwardTime, String groupName, String body,
                         byte[] msg);

    /**
     * Drops the shared prefix. It starts with sessionid and queueType, carries mostly String
     * fields, and holds the message id as a byte array.
     */
    void JioMoneyReceived(int sessionid, long queueType, long userId, byte[] messageId,
                          long tag, long status, long userState, String userName,
                          String huntGroupNumber, String groupname, String transactionType,
                          String transaction_code, String errMsg, String userCountryCode,
                          String masterUsername, String userImpu, String email,
                          String bankName, String isdnGroupKey, String outgoingCall, byte[] upi);

    /**
     * Every parameter here is a String, so argument order is the only thing that tells the values
     * apart.
     */
    void jioMoneyLoadJioMoneyRetUrlCalled(String tag, String info, String userId, String key,
                                          String username, String info1, String userUsername,
                                          String info2, String senderBuddyKey);

    void jioMoneySignupDetailsReceived(String serverCode, String serverMessage, String serverTimestamp);

    void jioMoneyTransactionDetailsReceived(long prtUrl, long serverTimestamp, String transactionCode,
                                            String sessionKey, String serverMessage, String senderBuddyKey,
                                            String userVersion, String remoteUser, String userEmail,
                                            String remotePeer, String groupName, String userType);

    /**
     * The reply, read-reply and typing callbacks take no route prefix and carry at most three
     * values each.
     */
    void replyReceived(long rxBytes, byte[] buddyMessages);

    void readReplyReceived(long pTag, boolean prtUrl, long buddyMessages);

    void typingReceived(long buddyMessages);
}
