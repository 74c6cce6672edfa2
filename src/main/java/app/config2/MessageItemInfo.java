/*
 * Wraps a chat message with display fields and either turns it into a CinMessage for display or
 * measures its payload size. createDisplayItem picks an action code from the message's direction
 * and addressing and passes it to MessageUtils.buildPacket. getContentLength branches on the
 * message type; for some types it builds the outgoing packet just to read its data length.
 */
package app.config2;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageText;

import app.chat.message.MessageUtils;
import app.notify.MessageBridge;
import com.dalnetix.cinclient.brokers.MessageBroker;

public final class MessageItemInfo {
    public MessageBase message;
    public String content;
    public String text;
    public boolean outgoing;
    public int type;
    public long time;
    public long messageId;

    /** Create a display CinMessage for this message, or null if no message. */
    public final CinMessage createDisplayItem(final long bridgeMessageId) {
        // Unlike getContentLength, this method tolerates a null message.
        if (message == null) {
            return null;
        }
        // Checked in order: outgoing gives 2, user ids or mobiles give 1, a sender that is an
        // assistant gives 6, and anything else gives 0. An outgoing message with recipients still
        // gets 2.
        int actionType;
        if (outgoing) {
            actionType = 2;
        } else if (message.getUserIds() != null || message.getMobiles() != null) {
            actionType = 1;
        } else if (CinHelper.isAssistant(message.getFrom())) {
            actionType = 6;
        } else {
            actionType = 0;
        }
        String snippet = text;
        CinMessage packet = MessageUtils.buildPacket(actionType, bridgeMessageId,
                message, snippet, true);
        return packet;
    }
    /**
     * Calculate the message content length based on message type.
     *
     * @return content length in bytes
     */
    public int getContentLength() {
        // Needs a non-null message, or a NullPointerException is thrown; the casts below also
        // assume the concrete class matches the type code.
        int msgType = message.getMessageType();
        if (msgType == 0 ||
                msgType == 2 ||
                msgType == 3 ||
                msgType == 4 ||
                msgType == 5 ||
                msgType == 6 ||
                msgType == 24 ||
                msgType == 25) {

            // Types 2 to 6 report the stored file size instead of the content bytes.
            if (msgType == 2 ||
                    msgType == 3 ||
                    msgType == 4 ||
                    msgType == 5 ||
                    msgType == 6) {
                return ((MessageMultiple) message)
                        .getFileSize();
            }

            // Types 0, 24 and 25 count content bytes in the platform charset, UTF-8 on Android, so
            // héllo measures 6.
            return message.getContent().getBytes().length;
        }

        if (msgType == 8) {
            MessageText textMessage = (MessageText) message;
            long timestamp = textMessage.getTimestamp();
            long remotePartyId = textMessage.getUserId();
            String remoteNumber = textMessage.getMobileNum();

            // Type 8 builds the card body and measures its data.
            CinHeader readPacket = MessageBroker.getCardBody(
                    remotePartyId, textMessage.getName(), remoteNumber);
            return readPacket.data.length;
        } else if (msgType == 9) {
            MessageMultiple multipleMessage = (MessageMultiple) message;

            long berryId = multipleMessage.getLongitude();
            long timestamp = multipleMessage.getLatitude();
            String thumbId = multipleMessage.getThumbId();
            int thumbFileSize = multipleMessage.getThumbFileSize();

            CinHeader statusPacket = MessageBridge.buildStatusMessage(
                    berryId, thumbId, message.getContent(), timestamp, thumbFileSize);

            // Adds the thumbnail size to the built status body, so a 120-byte body with a
            // 2000-byte thumbnail gives 2120.
            return statusPacket.data.length +
                    ((MessageMultiple) message).getThumbFileSize();
        }

        // Any other type counts as 0.
        return 0;
    }

    /** The favourite's size as the readable FavoriteMsgInfo names it. */
    public int getSize() {
        return getContentLength();
    }
}
