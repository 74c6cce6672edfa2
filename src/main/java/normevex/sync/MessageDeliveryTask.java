/*
 * Builds and stores an incoming text message once a profile lookup reports back. The constructor
 * captures every message field. onResult then picks the content form, adds optional forward info
 * and extra data, parses mentions and saves the message.
 */
package normevex.sync;

import app.chat.helper.ActivityUtils;

import app.chat.message.MessageUtils;
import app.config2.ProfileData;

import audiovolume.ResultCallback;

import com.normevex.jiochatapp.model.chat.MessageText;

public final class MessageDeliveryTask implements ResultCallback {
    public final ActivityUtils handler;
    public final int type;
    public final long originalMsgId;
    public final long msgSeq;
    public final byte[] timestamp;
    public final long sessionId;
    public final long senderId;
    public final long receiverId;
    public final String text;
    public final String url;
    public final byte[] attachment;
    public final String sender;

    public MessageDeliveryTask(ActivityUtils handler, int type, long originalMsgId, long msgSeq, byte[] timestamp,
            long sessionId, long senderId, long receiverId, String text, String url, byte[] attachment, String sender) {
        this.handler = handler;
        this.type = type;
        this.originalMsgId = originalMsgId;
        this.msgSeq = msgSeq;
        this.timestamp = timestamp;
        this.sessionId = sessionId;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.text = text;
        this.url = url;
        this.attachment = attachment;
        this.sender = sender;
    }

    /**
     * A non-null profile whose isComplete is true gives a message created with kind 27, and its
     * content is JSON built from the profile and the text. A null or incomplete profile falls back
     * to kind 0 with the raw text. The cast assumes createMessage returns a MessageText for these
     * arguments.
     */
    @Override
    public final void onResult(ProfileData profileData, boolean z, String buildOgJson) {
        MessageText messageText;
        if (profileData != null && profileData.isComplete()) {
            long j = this.senderId;
            long j2 = this.receiverId;
            MessageText messageText2 = (MessageText) ActivityUtils.createMessage(this.type, 27, this.originalMsgId, this.msgSeq, this.timestamp, this.sessionId, j, j2);
            messageText2.setContent(MessageUtils.buildOgJson(profileData, this.text));
            messageText = messageText2;
        } else {
            long j3 = this.senderId;
            long j4 = this.receiverId;
            MessageText messageText3 = (MessageText) ActivityUtils.createMessage(this.type, 0, this.originalMsgId, this.msgSeq, this.timestamp, this.sessionId, j3, j4);
            messageText3.setContent(this.text);
            messageText = messageText3;
        }
        // Forward info and extra data are applied only when present, so a null url or attachment
        // leaves the message without them.
        if (this.url != null) {
            String str = this.url;
            ActivityUtils.applyForwardInfo(messageText, str);
        }
        if (this.attachment != null) {
            messageText.setExtraData(this.attachment);
        }
        // Saving comes last, so the stored message already carries its content, extras and
        // mentions.
        messageText.setMentions(MessageUtils.parseMentions(this.sender));
        ActivityUtils.saveReceivedMessage(this.type, messageText);
    }
}
