package com.normevex.jiochatapp.model.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;

import org.junit.Test;

/**
 * A call log or a shared story travels whole in the body of a session request (method 124) to the
 * user's other clients, which read it back from the bytes they receive.
 */
public class SessionRequestBodyTest {

    private static CinBody overTheWire(CinBody body, long type) {
        CinMessage request = new CinMessage((byte) 124);
        request.addHeader(new CinHeader((byte) 13, type));
        request.addBody(body);
        CinMessage received = CinMessageReader.parse(request.build());
        assertEquals(type, received.getHeader((byte) 13).getInt64());
        return received.getBody();
    }

    @Test
    public void aMissedCallArrivesWithItsIdsTimesAndCallData() {
        MessageSingleCallLog log = new MessageSingleCallLog();
        log.setType(18);
        log.setMessageId("0a1b2c");
        log.setFrom(41L);
        log.setTo(42L);
        log.setDatetime(1700000000123L);
        log.setDirection(1);
        log.setContent("Missed call");
        // the missed call type is set first: it also sets the call type, as the offline call logs give it
        log.setMissedCallType(2);
        log.setCallType(6);
        log.setCallDuration(0L);

        MessageSingleCallLog read = MessageSingleCallLog.parse(overTheWire(MessageSingleCallLog.toPacket(log), 18));

        assertEquals("0a1b2c", read.getMessageId());
        assertEquals(18, read.getType());
        assertEquals(41L, read.getFrom());
        assertEquals(42L, read.getTo());
        assertEquals(1700000000123L, read.getDateTime());
        assertEquals(1, read.getDirection());
        assertEquals("Missed call", read.getContent());
        assertEquals(6, read.getCallType());
        assertEquals(2, read.getMissedCallType());
        assertTrue(read.isMissedCall());
        assertEquals(0, read.getCallBackState());
    }

    @Test
    public void aGroupCallAndASharedStoryKeepTheirOwnData() {
        MessageGroupCallLog group = new MessageGroupCallLog();
        group.setType(19);
        group.setCallType(4);
        MessageGroupCallLog readGroup = MessageGroupCallLog.parseFromBody(
                overTheWire(MessageGroupCallLog.buildMessageCalllogBody(group), 19));
        assertEquals(4, readGroup.getGroupCallType());

        MessageShareStory story = new MessageShareStory();
        story.setType(21);
        story.setmChannelId(7L);
        story.setmStoryTitle("Morning news");
        story.setmImageId("img-9");
        story.setmImageSize(2048);
        story.setParentMessageId(3);
        story.setShareTime(1700000000000L);
        MessageShareStory readStory = MessageShareStory.parse(overTheWire(story.toPacket(), 21));
        assertEquals(7L, readStory.getChannelId());
        assertEquals("Morning news", readStory.getStoryName());
        assertEquals("img-9", readStory.getFileId());
        assertEquals(2048, readStory.getFileSize());
        assertEquals(3, readStory.getParentMessageId());
        assertEquals(1700000000000L, readStory.getShareTime());
        assertTrue(readStory.hasImage());
    }

    @Test
    public void aSharedContactCardArrivesWithItsUserNameAndNumber() {
        MessageText card = new MessageText();
        card.setType(8);
        card.setMessageId("c4rd");
        card.setUserId(77L);
        card.setName("Asha");
        card.setMobileNum("+919800000001");
        card.setContent("Asha\n+919800000001");

        MessageText read = MessageText.parse(overTheWire(MessageText.buildTextMessage(card), 0));

        assertEquals("c4rd", read.getMessageId());
        assertEquals(8, read.getType());
        assertEquals(77L, read.getCardUserId());
        assertEquals("Asha", read.getCardName());
        assertEquals("+919800000001", read.getCardPhoneNumber());
        assertNull(new MessageText().buildContent());
    }

    @Test
    public void aCutBodyGivesNoMessage() {
        MessageSingleCallLog log = new MessageSingleCallLog();
        log.setMessageId("ff");
        byte[] whole = MessageSingleCallLog.toPacket(log).getValue();
        byte[] cut = java.util.Arrays.copyOf(whole, whole.length / 2);
        assertNull(MessageSingleCallLog.parse(new CinBody(cut)));
        assertNull(MessageShareStory.parse(null));
        assertFalse(log.isMissedCall());
    }
}
