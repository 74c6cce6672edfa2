/*
 * Builds analytics property maps for chat actions and hands them to logEvent, starting each one
 * from the map that getProperties returns for the event name. Most actions log two events with the
 * same values under different event and key names. Static screen fields and flags are written by
 * the setters and read by the next event that needs them; they are shared by every instance. Some
 * of them are one-shot: isFromNotification is cleared by messageEvent, isFromCleverTap by
 * notificationReceived, and screenName is reset by createGroup. The per-instance maps pair a start
 * call with a later finish call for the same message id: setUploadTime before messageEvent, and
 * setdownloadStart before downloadOk. The finish call removes the entry so that it is not reused.
 */
package com.normevex.jiochatapp.analytics;

import android.text.TextUtils;

import java.util.HashMap;

public class MessageEvents extends EventLogBase {
    public static final String ATTACHMENT_DRAWER_CLICK = "Attachment_Drawer_Click";
    public static final String CHAT_INFORMATION = "Chat_Information";
    public static final String FREE_SMS = "FreeSMS";
    public static final String GIF_SEARCH = "GIF_Search";
    /**
     * Static, so a value set through any instance is seen by all of them; createGroup reads it and
     * then puts back this default.
     */
    private static String screenName = "Home Page Plus Icon";

    private static String blockScreen = "Chat Window";

    private static String smsScreen = "Contacts";

    /**
     * One-shot gate for notificationReceived, which logs only while this is true and then sets it
     * back to false.
     */
    private static Boolean isFromCleverTap = false;
    /**
     * When true, the next messageEvent reports "Notification Reply" as its initiation point;
     * messageEvent clears it on both of its exits.
     */
    private static Boolean isFromNotification = false;

    /**
     * Per instance, unlike the screen fields above; getBroadcastScreen turns it into the broadcast
     * initiation label.
     */
    private Boolean broadcastPlus = false;

    /**
     * Message id to upload start time, written by setUploadTime and read and removed by
     * messageEvent.
     */
    private final HashMap<String, Long> uploadTimes = new HashMap<>();
    /**
     * Message id to download start time, written by setdownloadStart and read and removed by
     * downloadOk.
     */
    private final HashMap<String, Long> downloadStartTimes = new HashMap<>();

    /**
     * Logs "Message_Sent" and "Message" with the same values under differently spelled keys.
     * Message type 6 adds the sticker name. Session type 4 needs a channel name. Types 2, 3, 4 and
     * 5 add an upload time and a file size.
     */
    public void messageEvent(int sessionType, int messageType, String messageId, long uploadEnd, long cufil, String stickerName, String channelName) {
        HashMap<String, Object> eventName =  getProperties("Message_Sent");
        HashMap<String, Object> eventNameAck = getProperties("Message");
        eventName.put("Initiation_Point", isFromNotification?"Notification Reply":"Chat Window");
        eventNameAck.put("Initiation_Point", isFromNotification?"Notification Reply":"Chat Window");

        eventName.put("Session_Type", AnalyticsUtil.getSessionSingleName(sessionType));
        eventNameAck.put("Session Type", AnalyticsUtil.getSessionSingleName(sessionType));

        eventName.put("Message_Type", AnalyticsUtil.getMessageTypeNameFromValue(messageType));
        eventNameAck.put("Type of message", AnalyticsUtil.getMessageTypeNameFromValue(messageType));

        eventName.put("Message_ID", messageId);
        eventNameAck.put("Message_Id", messageId);

        if (messageType == 6) {
            eventName.put("Sticker_Name", stickerName);
            eventNameAck.put("Sticker_Name", stickerName);
        }
        // With no channel name nothing is logged, but the stored upload start is still dropped and
        // the notification flag cleared, so neither carries over to the next message.
        if (sessionType == 4) {
          // channel messages without a channel name are not logged
          if (TextUtils.isEmpty(channelName)) {
            uploadTimes.remove(messageId);
            isFromNotification = false;
            return;
          }
            eventName.put("Channel_Name", channelName);
            eventNameAck.put("Channel_Name", channelName);
        }

        // The upload time is the gap between uploadEnd and the recorded start. For example, a
        // start of 10000 and an uploadEnd of 12500 pass 2500 to getTimeinString. With no recorded
        // start, or a start of 0 or less, the time stays "0.00".
        if (messageType == 4 || messageType == 2 || messageType == 5 || messageType == 3) {
            String time ="0.00";
            if(getUploadStartTime(messageId)>0){
                time = AnalyticsUtil.getTimeinString(uploadEnd-getUploadStartTime(messageId));
            }
            eventName.put("Upload_Time", time + " Seconds");
            eventNameAck.put("Upload_Time", time + " Seconds");

            // Removed only on this media path and on the channel early return; a start stored for
            // any other message type stays in the map.
            uploadTimes.remove(messageId);

            // Float division by 1000, not 1024: a cufil of 2048 gives "2.048 KB".
            float fileSize = (float)cufil/1000;
            eventName.put("File_Size", fileSize+" KB");
            eventNameAck.put("File_Size", fileSize+" KB");
        }

        logEvent("Message_Sent", eventName);
        logEvent("Message", eventNameAck);

        // Cleared so that a later send not started from a notification is reported as "Chat
        // Window".
        isFromNotification = false;
    }

    /**
     * Logs one "Download_Attachment" event. For every type except 3 it also adds a download time
     * measured from the start stored by setdownloadStart and then removes that start.
     */
    public void downloadOk(int sessionType, int msgerytype, long cufil, long endTime, String msgid) {
        HashMap<String, Object> hashMap = getProperties("Download_Attachment");
        hashMap.put("Session_Type", AnalyticsUtil.getSessionSingleName(sessionType));
        hashMap.put("Attachment_Type", AnalyticsUtil.getMessageTypeNameFromValue(msgerytype));
        if(msgerytype!=3) {
            // With no stored start this falls back to 0, so the reported time is endTime itself,
            // for example getTimeinString(5000) for an endTime of 5000.
            long startTime = downloadStartTimes.get(msgid)==null?0:downloadStartTimes.get(msgid);
            hashMap.put("Download_Time", AnalyticsUtil.getTimeinString(endTime - startTime) + " Seconds");
            downloadStartTimes.remove(msgid);
        }

        // For example, 1500 gives "1.5 KB".
        hashMap.put("File_Size", (cufil/1000.0F)+" KB");
        logEvent("Download_Attachment", hashMap);
    }

    /**
     * Overwrites any earlier start for the same id and, as HashMap.put does, returns the replaced
     * value, or null if there was none.
     */
    public Long setdownloadStart(Long startTime, String msgid) {
        return downloadStartTimes.put(msgid, startTime);
    }

    /**
     * Logs "Message_Delete" and "MessageDelete". Session type 0 is written out as "P2P" or
     * "Peer-to-Peer" instead of being passed to getSessionSingleName.
     */
    public void deleteEvent(int sessionType, String messageId, int messageType, String channelName, int count) {
        HashMap<String, Object> eventName = getProperties("Message_Delete");
        HashMap<String, Object> eventNameAck = getProperties("MessageDelete");
        if(sessionType==0) {
            eventName.put("Session_Type", "P2P");
            eventNameAck.put("Chattype", "Peer-to-Peer");
        }else{
            eventName.put("Session_Type", AnalyticsUtil.getSessionSingleName(sessionType));
            eventNameAck.put("Chattype", AnalyticsUtil.getSessionSingleName(sessionType));
        }

        // For a multi-message delete, one message's type and id cannot stand for all of them, so
        // both become "Multiple"; the actual number goes in Message_Count.
        if(count>1){
            eventName.put("Message_Type", "Multiple");
            eventNameAck.put("MessageType", "Multiple");
            if(sessionType==4){
                eventName.put("Post_ID", "Multiple");
                eventNameAck.put("Post_ID", "Multiple");
            }else {
                eventName.put("Message_ID", "Multiple");
                eventNameAck.put("Message_ID", "Multiple");
            }
        }else{
            eventName.put("Message_Type", AnalyticsUtil.getMessageTypeNameFromValue(messageType));
            eventNameAck.put("MessageType", AnalyticsUtil.getMessageTypeNameFromValue(messageType));
            if(sessionType==4){
                eventName.put("Post_ID", messageId);
                eventNameAck.put("Post_ID", messageId);
            }else {
                eventName.put("Message_ID", messageId);
                eventNameAck.put("Message_ID", messageId);
            }
        }
        eventName.put("Message_Count", count);
        eventNameAck.put("Message_Count", count);
        if(sessionType==4) {
            eventName.put("Channel_Name", channelName);
            eventNameAck.put("Channel_Name", channelName);
        }
        logEvent("Message_Delete", eventName);
        logEvent("MessageDelete", eventNameAck);
    }

    public void forwardContact(Boolean group){
        HashMap<String, Object> eventName = getProperties("Forward_Contact");
        eventName.put("Sent_Via", group?"Group":"P2P");
        logEvent("Forward_Contact", eventName);
    }

    /**
     * Builds the same shape as deleteEvent and adds To_Chat_Type from the group flag.
     * Message_Count is put only into the "Message_Forward" map, not into "MessageForward".
     */
    public void forwardEvent(int sessionType, Boolean group, String messageId, int messageType, String channelName, int count) {
        HashMap<String, Object> eventName = getProperties("Message_Forward");
        HashMap<String, Object> eventNameAck = getProperties("MessageForward");
        if(sessionType==0) {
            eventName.put("Session_Type", "P2P");
            eventNameAck.put("Chattype", "Peer-to-Peer");
        }else{
            eventName.put("Session_Type", AnalyticsUtil.getSessionSingleName(sessionType));
            eventNameAck.put("Chattype", AnalyticsUtil.getSessionSingleName(sessionType));
        }

        eventName.put("To_Chat_Type", group?"Group": "P2P");
        eventNameAck.put("To_Chat_Type", group?"Group": "P2P");
        if(count>1){
            eventName.put("Message_Type", "Multiple");
            eventNameAck.put("MessageType", "Multiple");
            if(sessionType==4){
                eventName.put("Post_ID", "Multiple");
                eventNameAck.put("Post_ID", "Multiple");
            }else {
                eventName.put("Message_ID", "Multiple");
                eventNameAck.put("Message_ID", "Multiple");
            }
        }else{
            eventName.put("Message_Type", AnalyticsUtil.getMessageTypeNameFromValue(messageType));
            eventNameAck.put("MessageType", AnalyticsUtil.getMessageTypeNameFromValue(messageType));
            if(sessionType==4){
                eventName.put("Post_ID", messageId);
                eventNameAck.put("Post_ID", messageId);
            }else {
                eventName.put("Message_ID", messageId);
                eventNameAck.put("Message_ID", messageId);
            }
        }
        eventName.put("Message_Count", count);
        if(sessionType==4) {
            eventName.put("Channel_Name", channelName);
            eventNameAck.put("Channel_Name", channelName);
        }
        logEvent("Message_Forward", eventName);
        logEvent("MessageForward" , eventNameAck);
    }

    /**
     * Session type 0 is reported as "P2P" and any other value as "Group", without calling
     * getSessionSingleName.
     */
    public void messageReceived(int sessionType, int messageType, String messageId){
        HashMap<String, Object> eventName = getProperties("Message_Received");
        eventName.put("Session_Type", sessionType==0?"P2P":"Group");
        eventName.put("Message_ID", messageId);
        eventName.put("Message_Type", AnalyticsUtil.getMessageTypeNameFromValue(messageType));
        logEvent("Message_Received", eventName);
    }

    public void quoteMessage(int sessionType, int messageType, int quotedType){
        HashMap<String, Object> eventName = getProperties("Message_Quote");
        HashMap<String, Object> eventNameAck = getProperties("MessageQuote");
        if(sessionType==0) {
            eventName.put("Session_Type", "P2P");
            eventNameAck.put("ChatType", "Peer-to-Peer");
        }else{
            eventName.put("Session_Type", AnalyticsUtil.getSessionSingleName(sessionType));
            eventNameAck.put("ChatType", AnalyticsUtil.getSessionSingleName(sessionType));
        }

        eventName.put("Message_Type", AnalyticsUtil.getMessageTypeNameFromValue(messageType));
        eventNameAck.put("MessageType", AnalyticsUtil.getMessageTypeNameFromValue(messageType));
        eventName.put("QuotedMessageType", AnalyticsUtil.getMessageTypeNameFromValue(quotedType));
        eventNameAck.put("QuotedMessageType", AnalyticsUtil.getMessageTypeNameFromValue(quotedType));
        logEvent("Message_Quote", eventName);
        logEvent("MessageQuote", eventNameAck);
    }

    public void chatLongPress(int sessionType, int messageType){
        HashMap<String, Object> eventName = getProperties("Message_LongPress");
        HashMap<String, Object> eventNameAck = getProperties("MessageLongPress");

        if(sessionType==0) {
            eventName.put("Session_Type", "P2P");
            eventNameAck.put("ChatType", "Peer-to-Peer");
        }else{
            eventName.put("Session_Type", AnalyticsUtil.getSessionSingleName(sessionType));
            eventNameAck.put("ChatType", AnalyticsUtil.getSessionSingleName(sessionType));
        }
        eventName.put("Message_Type", AnalyticsUtil.getMessageTypeNameFromValue(messageType));
        eventNameAck.put("MessageType", AnalyticsUtil.getMessageTypeNameFromValue(messageType));
        logEvent("Message_LongPress", eventName);
        logEvent("MessageLongPress", eventNameAck);
    }

    /**
     * The initiation point is whatever setScreenName last stored. It is reset to "Home Page Plus
     * Icon" after being copied into both maps, so a later call without setScreenName reports the
     * default.
     */
    public void createGroup(int size){
        HashMap<String, Object> eventName = getProperties("New_Group");
        HashMap<String, Object> eventNameAck = getProperties("CreateNewGroup");
        eventName.put("Initiation_Point", screenName);
        eventNameAck.put("Initiation_Point", screenName);
        eventName.put("Member_Count", size);
        eventNameAck.put("Total members", size);
        setScreenName("Home Page Plus Icon");
        logEvent("New_Group", eventName);
        logEvent("CreateNewGroup", eventNameAck);
    }

    /**
     * cufil is an int here; the file size is added only for message types 2, 3, 4 and 5, as in
     * messageEvent.
     */
    public void broadcastMessage(int size, int messageType, int cufil){
        HashMap<String, Object> eventName = getProperties("Broadcast_Message");
        eventName.put("Receivers", size);
        eventName.put("Initiation_Point", getBroadcastScreen());
        eventName.put("Message_Type", AnalyticsUtil.getMessageTypeNameFromValue(messageType));
        if (messageType == 4 || messageType == 2 || messageType == 5 || messageType == 3)
            eventName.put("File_Size", (cufil/1000.0F)+" KB");
        logEvent("Broadcast_Message", eventName);
    }

    /**
     * blockScreen is not reset after use, so it keeps the last value given to setScreenBlock for
     * both block and unblock events.
     */
    public void blockEvent(Boolean normeVex){
        HashMap<String, Object> eventName = getProperties("Block_Contact");
        eventName.put("Initiation_Point", blockScreen);
        eventName.put("NormeVex_Contact", AnalyticsUtil.getYesNo(normeVex));
        logEvent("Block_Contact", eventName);
    }

    public void unblockEvent(Boolean normeVex){
        HashMap<String, Object> eventName = getProperties("Unblock_Contact");
        eventName.put("Initiation_Point", blockScreen);
        eventName.put("NormeVex_Contact", AnalyticsUtil.getYesNo(normeVex));
        logEvent("Unblock_Contact", eventName);
    }

    public void addToPhoneBook(String initiation, long userId){
        HashMap<String, Object> eventName = getProperties("Add_Contact");
        eventName.put("User_Id", userId);
        eventName.put("Initiation_Point", initiation);
        logEvent("Add_Contact", eventName);
    }

    public void chatWindowEvent(int sessionType, String initiation){
        HashMap<String, Object> eventName = getProperties("Open_Chat_Window");
        eventName.put("Session_Type", (sessionType==0)?"P2P":"Group");
        eventName.put("Initiation_Point", initiation);
        logEvent("Open_Chat_Window", eventName);
    }

    public void profileTap(String initiation){
        HashMap<String, Object> eventName = getProperties("Profile_Pic_Tap");
        eventName.put("Initiation_Point", initiation);
        logEvent("Profile_Pic_Tap", eventName);
    }

    public void viewProfile(String initiation){
        HashMap<String, Object> eventName = getProperties("View_Contact_Profile");
        eventName.put("Initiation_Point", initiation);
        logEvent("View_Contact_Profile", eventName);
    }

    public void messageInfo(boolean groupChat){
        HashMap<String, Object> eventName = getProperties("Message_Info");
        eventName.put("Session_Type", groupChat?"Group":"P2P");
        logEvent("Message_Info", eventName);
    }

    public void messageCopy(int sessionType, int messageType){
        HashMap<String, Object> eventName = getProperties("Message_Copy");
        HashMap<String, Object> eventNameAck = getProperties("MessageCopy");
        if(sessionType==0) {
            eventName.put("Session_Type", "P2P");
            eventNameAck.put("ChatType", "Peer-to-Peer");
        }else{
            eventName.put("Session_Type", AnalyticsUtil.getSessionSingleName(sessionType));
            eventNameAck.put("ChatType", AnalyticsUtil.getSessionSingleName(sessionType));
        }
        eventName.put("Message_Type", AnalyticsUtil.getMessageTypeNameFromValue(messageType));
        eventNameAck.put("MessageType", AnalyticsUtil.getMessageTypeNameFromValue(messageType));
        logEvent("Message_Copy", eventName);
        logEvent("MessageCopy", eventNameAck);
    }

    public void messageShare(int sessionType, int messageType){
        HashMap<String, Object> eventName = getProperties("Message_Share_Attempted");
        HashMap<String, Object> eventNameAck = getProperties("MessageShareAttempted");
        if(sessionType==0) {
            eventName.put("Session_Type", "P2P");
            eventNameAck.put("FromChatType", "Peer-to-Peer");
        }else{
            eventName.put("Session_Type", AnalyticsUtil.getSessionSingleName(sessionType));
            eventNameAck.put("FromChatType", AnalyticsUtil.getSessionSingleName(sessionType));
        }
        eventName.put("Message_Type", AnalyticsUtil.getMessageTypeNameFromValue(messageType));
        eventNameAck.put("MessageType", AnalyticsUtil.getMessageTypeNameFromValue(messageType));
        logEvent("Message_Share_Attempted", eventName);
        logEvent("MessageShareAttempted", eventNameAck);
    }

    public void voiceMessage(int sessionType){
        HashMap<String, Object> eventName = getProperties("Initiate_Voice_Message");
        eventName.put("Session_Type", AnalyticsUtil.getSessionSingleName(sessionType));
        logEvent("Initiate_Voice_Message", eventName);
    }

    /**
     * The caller supplies the event name, which is used both to fetch the properties and as the
     * logged name.
     */
    public void emojiClick(String eventName, int sessionType){
        HashMap<String, Object> hashMap = getProperties(eventName);
        hashMap.put("Session_Type", AnalyticsUtil.getSessionSingleName(sessionType));
        logEvent(eventName, hashMap);
    }

    public void searchGif(int sessionType){
        HashMap<String, Object> hashMap = getProperties("GIF_Search");
        hashMap.put("Session_Type", AnalyticsUtil.getSessionSingleName(sessionType));
        logEvent("GIF_Search", hashMap);
    }

    public void unknownChat(){
        logEvent("Unknown_Chat", getProperties("Unknown_Chat"));
    }

    public void chatInfo(){
        logEvent("Chat_Information", getProperties("Chat_Information"));
    }

    public void freeSMS(){
        HashMap<String, Object> hashMap = getProperties("FreeSMS");
        hashMap.put("Initiation_Point", smsScreen);
        logEvent("FreeSMS", hashMap);
    }

    /**
     * The channel name is added only for session type 4; for other sessions it is ignored.
     */
    public void attachmentClick(int sessionType, String channelName, String type){
        HashMap<String, Object> hashMap = getProperties("Attachment_Drawer_Click");
        hashMap.put("Session_Type", AnalyticsUtil.getSessionSingleName(sessionType));
        if(sessionType==4)
            hashMap.put("Channel_Name", channelName);
        hashMap.put("Option_Selected", type);
        logEvent("Attachment_Drawer_Click", hashMap);
    }

    /**
     * Does nothing unless setIsFromCleverTap(true) came first, then logs once and clears the flag.
     * Content is the name getMessageTypeNameFromValue gives for the int argument.
     */
    public void notificationReceived(String type, int timestamp){
        if(isFromCleverTap) {
            HashMap<String, Object> hashMap = getProperties("Notification_Received");
            hashMap.put("Sent_Via", "CleverTap");
            hashMap.put("Type", type);
            hashMap.put("Content", AnalyticsUtil.getMessageTypeNameFromValue(timestamp));
            logEvent("Notification_Received", hashMap);
            isFromCleverTap = false;
        }
    }

    public void setBroadcastPlus(Boolean broadcastPlus){
        this.broadcastPlus = broadcastPlus;
    }
    public String getBroadcastScreen(){
        if(broadcastPlus)
            return "Plus Icon";
        else
            return "Send Another";
    }

    // 0 when no upload start time was recorded for the message
    private Long getUploadStartTime(String messageId){
        return uploadTimes.get(messageId)==null?0:uploadTimes.get(messageId);
    }

    /**
     * Overwrites any earlier start for the same message id.
     */
    public void setUploadTime(Long startTime, String messageId){
        uploadTimes.put(messageId, startTime);
    }

    /**
     * This and the setters below are instance methods that write static fields, so they change
     * what every instance reports.
     */
    public void setScreenName(String value) {
        screenName = value;
    }

    public void setSmsScreen(String value) {
        smsScreen = value;
    }

    public void setScreenBlock(String value) {
        blockScreen = value;
    }

    public void setIsFromCleverTap(Boolean value) {
        isFromCleverTap = value;
    }

    public void setIsFromNotification(Boolean isFromNotification) {
        MessageEvents.isFromNotification = isFromNotification;
    }
}
