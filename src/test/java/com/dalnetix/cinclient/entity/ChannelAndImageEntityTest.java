package com.dalnetix.cinclient.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.dalnetix.cinclient.MessageParseUtil;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

public class ChannelAndImageEntityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String fileOf(int length) throws Exception {
        File file = folder.newFile();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[length]);
        out.close();
        return file.getPath();
    }

    @Test
    public void anImageCountsAsThereOnlyWhenWhole() throws Exception {
        ClientImageInfo info = new ClientImageInfo("f1", 100, "a.jpg", "http://h/f1", 0);
        info.setThumbSize(10);
        assertFalse(info.isFileReady());
        info.setFilePath(fileOf(60));
        assertFalse(info.isFileReady());
        info.setFilePath(fileOf(100));
        assertTrue(info.isFileReady());
        info.setThumbPath(folder.getRoot() + "/missing");
        assertFalse(info.isThumbReady());
        info.setThumbPath(fileOf(10));
        assertTrue(info.isThumbReady());
    }

    @Test
    public void theGridHasNinePlaceholderPlaces() {
        ArrayList<ChannelProfileInfo> places = ChannelProfileInfo.loadPostions();
        assertEquals(9, places.size());
        for (int i = 0; i < places.size(); i++) {
            assertEquals(i, places.get(i).getIndex());
            assertFalse(places.get(i).isReady());
            assertEquals(0, places.get(i).getChannelId());
        }
        assertTrue(new ChannelProfileInfo().isReady());
        assertEquals(-1, new ChannelProfileInfo().getFavMarkInfo());
    }

    @Test
    public void aStoryWithAVideoFirstPageHasAnIntro() {
        ContentInfo story = new ContentInfo();
        ArrayList<PageInfo> pages = new ArrayList<PageInfo>();
        PageInfo web = new PageInfo();
        web.setContentType(PageInfo.MEDIA_HTML);
        web.setVideoID(7);
        pages.add(web);
        story.setPages(pages);
        assertFalse(story.hasIntroVideo());
        assertEquals(-1, story.getIntroVideoId());
        web.setContentType(PageInfo.MEDIA_VIDEO);
        assertTrue(story.hasIntroVideo());
        assertEquals(7, story.getIntroVideoId());
    }

    @Test
    public void aReceiptIsTimedByItsLatestState() {
        MessageReceiptEntity delivered = new MessageReceiptEntity("m", 5, 6, 1, 1000, 2, 0);
        assertEquals(1000, delivered.getTimestamp());
        MessageReceiptEntity read = new MessageReceiptEntity("m", 5, 6, 1, 1000, 3, 2000);
        assertEquals(2000, read.getTimestamp());
    }

    @Test
    public void aPublicAccountsArticleKeepsItsTypeAndTitle() {
        CinMessage msg = new CinMessage((byte) 1);
        msg.addHeader(new CinHeader((byte) 1, "news"));
        msg.addHeader(new CinHeader((byte) 7, "Rain today"));
        PublicPPMessageEntity article = new PublicPPMessageEntity();
        article.parseFromMsg(msg);
        assertEquals("news", article._type);
        assertEquals("Rain today", article._title);
    }

    @Test
    public void aPlainCardWithExtraDataReachesTheListener() {
        CinMessage card = new CinMessage((byte) 1);
        card.addHeader(new CinHeader((byte) 1, 5L));
        card.addHeader(new CinHeader((byte) 3, "Ann"));
        CinMessage extra = new CinMessage((byte) 1);
        extra.addHeader(new CinHeader((byte) 24, 1L));
        CinMessage msg = new CinMessage((byte) 1);
        msg.addHeader(new CinHeader((byte) 10, 6L));
        msg.addBody(card.toBytes());
        msg.addBody(extra.toBytes());
        ArrayList<Object[]> cards = new ArrayList<Object[]>();
        MessageParseUtil.parse(msg, (MessageParseUtil.MessageParseListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {MessageParseUtil.MessageParseListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("cardMessageReceived")) {
                        cards.add(args);
                    }
                    return null;
                }));
        assertEquals(1, cards.size());
        assertEquals(5L, cards.get(0)[0]);
        assertEquals("Ann", cards.get(0)[1]);
    }
}
