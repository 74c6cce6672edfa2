package com.normevex.jiochatapp.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.chat.message.MessageUtils;

import com.dalnetix.cinclient.brokers.MessageBroker;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.normevex.jiochatapp.model.FavoriteMsgFactory;
import com.normevex.jiochatapp.model.chat.MessageFactory;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessagePlainText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A message rebuilt from its packet: as received (MessageUtils.buildMessage) and as a favourite
 * read back (MessageUtil.cinMsgToEntity); both fill the message through one parse listener.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageParseTest {

    private static final long SELF = 1001L;
    private static final long PEER = 2002L;

    /** A peer's image message as the server relays it: wire type 0, one image body. */
    private static CinMessage imagePacket() {
        CinMessage packet = new CinMessage((byte) 2);
        packet.addHeader(new CinHeader((byte) 1, PEER));
        packet.addHeader(new CinHeader((byte) 2, SELF));
        packet.addHeader(new CinHeader((byte) 5, "m1"));
        packet.addHeader(new CinHeader((byte) 6, 1700000000000L));
        packet.addHeader(new CinHeader((byte) 10, 0L));
        packet.addBody(MessageBroker.getImageBody("F1", 2048, "a.jpg", "T1", 300, null, 0, 640, 480, false));
        return CinMessageReader.parse(packet.toBytes());
    }

    @Test
    public void aReceivedImageGetsItsFileAndThumbnail() {
        Context context = RuntimeEnvironment.getApplication();
        MessageMultiple image = (MessageMultiple) MessageUtils.buildMessage(context, true, SELF, imagePacket());

        assertEquals(2, image.getType());
        assertEquals(1, image.getDirection());
        assertEquals(PEER, image.getFromId());
        assertEquals("F1", image.getFileId());
        assertEquals(2048, image.getFileSize());
        assertEquals("a.jpg", image.getFileName());
        assertTrue(image.getFilePath().endsWith("F1.jpg"));
        assertEquals("T1", image.getThumbId());
        assertEquals(300, image.getThumbFileSize());
        assertTrue(image.getThumbPath().endsWith("T1.jpg"));
        assertEquals(640, image.getMediaWidth());
        assertEquals(480, image.getMediaHeight());
    }

    @Test
    public void aFavouriteImageReadBackGetsItsFileAndThumbnail() {
        MessageMultiple image = (MessageMultiple) FavoriteMsgFactory
                .getInfo("m1", SELF, 7L, 1700000000000L, imagePacket().toBytes(), 1).message;

        assertEquals(2, image.getType());
        assertEquals(1, image.getDirection());
        assertEquals("F1", image.getFileId());
        assertEquals(2048, image.getFileSize());
        assertEquals("a.jpg", image.getFileName());
        assertEquals("T1", image.getThumbId());
        assertEquals(300, image.getThumbFileSize());
        assertEquals(640, image.getMediaWidth());
        assertEquals(480, image.getMediaHeight());
    }

    /** A link's row as the chat table keeps it: stored by getMultimedia, read by setMultimedia. */
    @Test
    public void aReceivedLinkThatRepliesToAnImageKeepsItsUrl() {
        Context context = RuntimeEnvironment.getApplication();
        MessagePlainText link = (MessagePlainText) MessageFactory.createMessage(context, 13, "m3");
        link.setTitle("News");
        link.setUrl("https://example.com/news");
        link.setReplyMessageBlob(imagePacket().toBytes());
        MessagePlainText read = (MessagePlainText) MessageFactory.createMessage(context, 13, "m3");
        read.setMultimedia(link.getMultimedia());

        assertEquals("https://example.com/news", read.getUrl());
        assertArrayEquals(imagePacket().toBytes(), read.getReplyMessageBlob());
    }

    /**
     * A money transfer's record as the server relays it: header 29, the record in the second body,
     * wrapped once more (not encrypted here).
     */
    private static CinMessage moneyPacket() {
        CinMessage record = new CinMessage((byte) 2);
        record.addHeader(new CinHeader((byte) 1, "TX1"));
        record.addHeader(new CinHeader((byte) 2, "1"));
        record.addHeader(new CinHeader((byte) 4, "150"));
        record.addHeader(new CinHeader((byte) 5, "P2P"));
        record.addHeader(new CinHeader((byte) 8, "000"));
        record.addHeader(new CinHeader((byte) 11, "EXT9"));
        CinMessage wrapper = new CinMessage((byte) 2);
        wrapper.addBody(new CinBody(record.toBytes()));
        CinMessage packet = new CinMessage((byte) 2);
        packet.addHeader(new CinHeader((byte) 1, PEER));
        packet.addHeader(new CinHeader((byte) 2, SELF));
        packet.addHeader(new CinHeader((byte) 5, "m2"));
        packet.addHeader(new CinHeader((byte) 13, 1L));
        packet.addHeader(new CinHeader((byte) 29, 1L));
        packet.addBody(new CinBody("150"));
        packet.addBody(new CinBody(wrapper.toBytes()));
        return CinMessageReader.parse(packet.toBytes());
    }

    @Test
    public void aMoneyTransferReadsAlikeReceivedAndAsAFavourite() {
        Context context = RuntimeEnvironment.getApplication();
        MessageBase received = MessageUtils.buildMessage(context, true, SELF, moneyPacket());
        MessageBase favourite = FavoriteMsgFactory
                .getInfo("m2", SELF, 8L, 1700000000000L, moneyPacket().toBytes(), 1).message;

        for (MessageBase money : new MessageBase[] {received, favourite}) {
            assertEquals("150", money.getContent());
            assertEquals("150", money.getJioMoneyTranAmount());
            assertEquals("P2P", money.getJioMoneyTranType());
            assertEquals("TX1", money.getJioMoneyTranId());
            assertEquals("Success", money.getJioMoneyTranStatus());
            assertEquals("000", money.getJioMoneyTranErrorCode());
            assertEquals("EXT9", money.getJioMoneyExternalTranId());
        }
    }
}
