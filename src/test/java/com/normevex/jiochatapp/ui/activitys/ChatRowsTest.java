package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.chat.BaseChatActivity;
import app.chat.click.MessageAdapter;
import app.config2.EmoticonItem;
import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.socket.SocketConnection;
import app.ui.emoticon.EmoticonDetailFragment;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;

import com.dalnetix.cinclient.brokers.MessageBroker;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.EmoticonPackageDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ContactCardActivity;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonDetailActivity;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonMineActivity;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonShopActivity;
import com.normevex.jiochatapp.ui.activitys.template.SeeFullTemplateActivity;
import com.normevex.jiochatapp.ui.adapters.emoticon.EmoticonAdapter;
import com.normevex.jiochatapp.ui.adapters.emoticon.ItemViewHolder;
import com.normevex.jiochatapp.ui.holder.ChatMessageViewHolder;
import app.menu.NavItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * The rows a one-to-one chat holds besides the texts: its encryption notice, a sent message's receipt state,
 * a received sticker and template tapped; the sticker shop's own packages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChatRowsTest {

    private final ChatScreenTest chats = new ChatScreenTest();

    @After
    public void closeMain() {
        chats.closeMain();
    }

    private static int notices(List<?> messages) {
        return Collections.frequency(ChatScreenTest.contents(messages), BaseChatActivity.ENCRYPTION_NOTICE);
    }

    private int storedNotices(RCSSession session) {
        return notices(ChatsDAO.getSessionMessage(RuntimeEnvironment.getApplication(), session.getSessionId()));
    }

    /** The chat, opened from the chats tab, once its notice thread has put the notice in. */
    private SingleChatActivity openChat() throws Exception {
        SingleChatActivity chat = chats.openChat(chats.chatsTab(1));
        ChatScreenTest.idleUntil(() -> notices(chat.messageItems) > 0);
        // the notice thread's last steps (store, list) come after the first sight of it
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    @Test
    public void theEncryptionNoticeIsListedAndStoredOnceAlsoWhenTheChatIsOpenedAgain() throws Exception {
        chats.signIn();
        ChatScreenTest.connectCore();
        // a user's id (ChatScreenTest.PEER lies in the robot range, whose chats get no notice)
        RCSSession session = DialogUtils.createSession(0, 200000002L, null, chats.context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);

        SingleChatActivity chat = openChat();
        assertEquals(1, notices(chat.messageItems));
        assertEquals(1, storedNotices(session));
        // its row shows its words and the lock
        View row = MessageMenuTest.row(chat, BaseChatActivity.ENCRYPTION_NOTICE).itemView;
        assertEquals("Your text messages are \nfully encrypted", ((TextView) row.findViewById(R.id.notice_text)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.lock_icon).getVisibility());

        chats.lastChat.pause().stop().destroy();
        chat = openChat();
        assertEquals(1, notices(chat.messageItems));
        assertEquals(1, storedNotices(session));
        // still the chat's first row, as it was listed
        assertEquals(BaseChatActivity.ENCRYPTION_NOTICE, ChatScreenTest.contents(chat.messageItems).get(0));
    }

    /** A receipt that the peer has the message (6 the delivery time) but no read time (7): delivered, not read. */
    @Test
    public void aDeliveredReceiptWithoutAReadTimeMarksTheSentMessageDeliveredNotRead() throws Exception {
        ChatMediaTest.chatWithAText(chats);
        SocketConnection socket = ChatScreenTest.connectCore();
        SingleChatActivity chat = chats.openChat(chats.chatsTab(1));
        // the user's text in the chat (only its shown state is checked: with no server answering
        // the core here, its stored row was seen rewritten to pending after this class's other test)
        MessageBase sent = (MessageBase) chat.messageItems.get(ChatScreenTest.contents(chat.messageItems).indexOf("hello"));

        ChatEventsTest.serverSends(socket, ChatEventsTest.receipt(sent, (byte) 6));
        ChatScreenTest.idleUntil(() -> sent.getStatus() == 2 || sent.getStatus() == 6);

        // shown delivered (2), not read (6), in the open chat
        assertEquals(2, sent.getStatus());
    }

    /** The row of the chat's last message of the type, once the chat shows it. */
    private static ChatMessageViewHolder row(SingleChatActivity chat, int type) throws Exception {
        ChatScreenTest.idleUntil(() -> ((MessageAdapter) chat.messageList4.getAdapter()).messages.stream()
                .anyMatch(message -> ((MessageBase) message).getType() == type));
        return (ChatMessageViewHolder) MessageMenuTest.row(chat, message -> message.getType() == type);
    }

    /**
     * A sticker from the peer (method 2, kind 4 in header 10; the body holds its text, file id,
     * size and package in 1, 2, 3 and 8), its package in the sticker shop's list (as the shop's
     * answer stores it): tapped in the chat, it opens its package's page, with its price.
     */
    @Test
    public void aReceivedStickerTappedInTheChatOpensItsPackagesPage() throws Exception {
        ChatMediaTest.chatWithAText(chats);
        SocketConnection socket = ChatScreenTest.connectCore();
        EmoticonItem monsoon = new EmoticonItem();
        monsoon.emoticonId = 77L;
        monsoon.md5 = "Monsoon";
        monsoon.packageName = "monsoon";
        // a priced package: its price and pay type (the shop's headers 9 and 10)
        monsoon.localPath = "49";
        monsoon.description = " INR";
        EmoticonPackageDAO.insertShop(chats.context, monsoon);
        CinMessage sticker = new CinMessage((byte) 2);
        sticker.addHeader(new CinHeader((byte) 1, "rain"));
        sticker.addHeader(new CinHeader((byte) 2, "sticker-file-1"));
        sticker.addHeader(new CinHeader((byte) 3, 100L));
        sticker.addHeader(new CinHeader((byte) 6, "sticker-thumb-1"));
        sticker.addHeader(new CinHeader((byte) 7, 50L));
        sticker.addHeader(new CinHeader((byte) 8, 77L));
        CinMessage packet = ChatScreenTest.peerPacket(7L);
        packet.addHeader(new CinHeader(4L, (byte) 10));
        packet.addBody(new CinBody(sticker.toBytes()));
        ChatEventsTest.serverSends(socket, packet);
        SingleChatActivity chat = chats.openChat(chats.chatsTab(1));

        row(chat, 6).leftContainer.findViewById(2131365100).performClick();

        Intent open = shadowOf(chat).getNextStartedActivity();
        assertNotNull("the sticker opened nothing", open);
        assertEquals(EmoticonDetailActivity.class.getName(), open.getComponent().getClassName());
        EmoticonDetailActivity page = Robolectric.buildActivity(EmoticonDetailActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EmoticonDetailFragment detail = (EmoticonDetailFragment) page.getSupportFragmentManager().findFragmentById(R.id.emoticon_fragment);
        assertEquals("Monsoon", detail.nameText.getText().toString());
        assertEquals("Get 49 INR", detail.validityText.getText().toString());
    }

    /**
     * A location from the peer (kind 7 in header 10; the body holds its latitude and longitude in
     * millionths in 1 and 2, then 3, 4 and 5 as the core's parser reads them): tapped in the chat,
     * it opens the map at its place.
     */
    @Test
    public void aReceivedLocationTappedInTheChatOpensTheMap() throws Exception {
        ChatMediaTest.chatWithAText(chats);
        SocketConnection socket = ChatScreenTest.connectCore();
        CinMessage location = new CinMessage((byte) 2);
        location.addHeader(new CinHeader((byte) 1, 19076090L));
        location.addHeader(new CinHeader((byte) 2, 72877426L));
        location.addHeader(new CinHeader((byte) 3, "map-thumb-1"));
        location.addHeader(new CinHeader((byte) 4, 50L));
        location.addHeader(new CinHeader((byte) 5, "Gateway"));
        CinMessage packet = ChatScreenTest.peerPacket(8L);
        packet.addHeader(new CinHeader(7L, (byte) 10));
        // its time makes its chat the chats tab's first, as the template's
        packet.addHeader(new CinHeader(System.currentTimeMillis(), (byte) 19));
        packet.addBody(new CinBody(location.toBytes()));
        ChatEventsTest.serverSends(socket, packet);
        SingleChatActivity chat = chats.openChat(chats.chatsTab(1));

        row(chat, 9).leftContainer.findViewById(2131365174).performClick();

        Intent open = shadowOf(chat).getNextStartedActivity();
        assertNotNull("the location opened nothing", open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString(), open.getDataString().contains("query=19.07609,72.877426"));
    }

    /**
     * A card of a user in no contact row yet (kind 6 in header 10; the card body holds the user's
     * id, number and name): tapped in the chat, it stores the user and opens their contact card.
     */
    @Test
    public void aReceivedCardOfAStrangerTappedInTheChatOpensTheirContactCard() throws Exception {
        ChatMediaTest.chatWithAText(chats);
        SocketConnection socket = ChatScreenTest.connectCore();
        CinMessage packet = ChatScreenTest.peerPacket(10L);
        packet.addHeader(new CinHeader(6L, (byte) 10));
        packet.addHeader(new CinHeader(System.currentTimeMillis(), (byte) 19));
        packet.addBody(MessageBroker.getCardBody(200000077L, "Meena", "+919800000077"));
        ChatEventsTest.serverSends(socket, packet);
        SingleChatActivity chat = chats.openChat(chats.chatsTab(1));

        row(chat, 8).rightContainer.findViewById(2131365091).performClick();

        Intent open = shadowOf(chat).getNextStartedActivity();
        assertNotNull("the stranger's card opened nothing", open);
        assertEquals(ContactCardActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(200000077L, ((TContact) open.getSerializableExtra("CONTACT_BCM")).getUserId());
    }

    /**
     * A template from the peer (a custom message: kind 32 in header 10, its JSON the body; a
     * generic list with its three header texts and one row): its bubble tapped in the chat opens
     * the whole template, read-only.
     */
    @Test
    public void aReceivedTemplateTappedInTheChatOpensTheWholeTemplate() throws Exception {
        ChatMediaTest.chatWithAText(chats);
        ChatScreenTest.connectCore();
        String template = "{\"MESSAGE_TYPE\":1,\"MESSAGE_DATA\":{\"templateType\":1,\"referenceNo\":\"Ravi\","
                + "\"templateHeader\":[\"D-1\",\"O-2\",\"R-3\"],"
                + "\"templateData\":[{\"firstItem\":\"rice\",\"secondItem\":\"2\",\"thirdItem\":\"kg\"}]}}";
        ChatScreenTest.peerSends(template, 9L, new CinHeader(32L, (byte) 10), new CinHeader(System.currentTimeMillis(), (byte) 19));
        // its time makes the chat with it the chats tab's first (the notice test's chat has one)
        SingleChatActivity chat = chats.openChat(chats.chatsTab(1));

        row(chat, 24).rightContainer.findViewById(2131365227).performClick();

        Intent open = shadowOf(chat).getNextStartedActivity();
        assertNotNull("the template opened nothing", open);
        assertEquals(SeeFullTemplateActivity.class.getName(), open.getComponent().getClassName());
        SeeFullTemplateActivity whole = Robolectric.buildActivity(SeeFullTemplateActivity.class, open).setup().get();
        assertEquals("D-1", ((EditText) whole.editFields.get(0)).getText().toString());
        assertEquals(1, whole.templateRecycler.getAdapter().getItemCount());
    }

    /**
     * The sticker shop's "My stickers" (its title bar item 2131364232) lists the user's installed
     * packages; a package's row opens its page.
     */
    @Test
    public void theShopsMyStickersListsTheInstalledPackagesAndARowOpensItsPage() throws Exception {
        chats.signIn();
        EmoticonItem monsoon = new EmoticonItem();
        monsoon.emoticonId = 78L;
        monsoon.md5 = "Monsoon";
        monsoon.packageName = "monsoon-mine";
        // installed (8)
        monsoon.version = 8;
        EmoticonPackageDAO.insertShop(chats.context, monsoon);
        EmoticonPackageDAO.insertMy(chats.context, monsoon);
        EmoticonShopActivity shop = Robolectric.buildActivity(EmoticonShopActivity.class).setup().get();

        shop.navBarLayout.navCallback.onItemAction(new NavItem(2131364232, 0, 0, 0, true, null));
        Intent mine = shadowOf(shop).getNextStartedActivity();
        assertEquals(EmoticonMineActivity.class.getName(), mine.getComponent().getClassName());
        EmoticonMineActivity list = Robolectric.buildActivity(EmoticonMineActivity.class, mine).setup().get();
        assertEquals(1, list.mineAdapter.getCount());
        // the list's first row is its header
        list.listView.performItemClick(null, 1, 0);

        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(EmoticonDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(78L, open.getLongExtra("KEY", 0));
    }

    /** An installed package's row in My stickers: its action area deletes the package, and the list no longer has it. */
    @Test
    public void anInstalledPackagesActionAreaInMyStickersDeletesIt() throws Exception {
        chats.signIn();
        EmoticonItem monsoon = new EmoticonItem();
        monsoon.emoticonId = 81L;
        monsoon.md5 = "Monsoon";
        monsoon.packageName = "monsoon-delete";
        monsoon.version = 8;
        EmoticonPackageDAO.insertShop(chats.context, monsoon);
        EmoticonPackageDAO.insertMy(chats.context, monsoon);
        EmoticonMineActivity list = Robolectric.buildActivity(EmoticonMineActivity.class).setup().get();
        assertEquals(1, list.mineAdapter.getCount());

        list.mineAdapter.getView(0, null, list.listView).findViewById(R.id.container).performClick();
        ChatScreenTest.idleUntil(() -> list.mineAdapter.getCount() == 0);
        assertEquals(0, list.mineAdapter.getCount());
    }

    /**
     * The chat's sticker tab (ChatActivityTask 8) opens the sticker panel; its shop page lists the
     * stored shop package, and the package's row opens its page.
     */
    @Test
    public void theStickerTabOpensThePanelWhoseShopRowOpensThePackagesPage() throws Exception {
        ChatMediaTest.chatWithAText(chats);
        SingleChatActivity chat = stickerPanel(79L, "monsoon-panel");
        View panel = chat.stickerFragment.getView();
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 800);
        EmoticonAdapter shop = chat.stickerFragment.shopAdapter;
        assertEquals(1, shop.getCount());
        shop.getView(0, null, chat.stickerFragment.shopGrid).findViewById(R.id.container).performClick();

        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(EmoticonDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(79L, open.getLongExtra("KEY", 0));
    }

    /**
     * A package's download from its page (opened from the chat's sticker panel) sends the order
     * (27/3) and its check (27/5); the server refuses the check (-127): the user's package is
     * marked failed (5) and the open panel re-reads its shop row, which offers the download again.
     */
    @Test
    public void aStickerDownloadWhoseOrderCheckTheServerRefusesIsOfferedAgainInThePanel() throws Exception {
        ChatMediaTest.chatWithAText(chats);
        SocketConnection socket = ChatScreenTest.connectCore();
        SingleChatActivity chat = stickerPanel(80L, "monsoon-check");
        EmoticonAdapter shop = chat.stickerFragment.shopAdapter;
        shop.getView(0, null, chat.stickerFragment.shopGrid).findViewById(R.id.container).performClick();
        EmoticonDetailActivity page = Robolectric.buildActivity(EmoticonDetailActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EmoticonDetailFragment detail = (EmoticonDetailFragment) page.getSupportFragmentManager().findFragmentById(R.id.emoticon_fragment);

        // the download needs mounted external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        detail.downloadButton.performClick();
        CinRequest check = ChannelsTabTest.serverGets(socket, 27, 5L);
        assertEquals(80L, check.getHeader((byte) 18).getInt64());
        // the panel's row shows the download in progress (2)
        ItemViewHolder row = (ItemViewHolder) shop.getView(0, null, chat.stickerFragment.shopGrid).getTag();
        assertEquals(View.VISIBLE, row.progressBar.getVisibility());
        CreateGroupTest.serverReplies(socket, check, (byte) -127);

        ChatScreenTest.idleUntil(() -> ((EmoticonItem) shop.items.get(0)).version == 5);
        row = (ItemViewHolder) shop.getView(0, null, chat.stickerFragment.shopGrid).getTag();
        assertEquals(View.VISIBLE, row.container.getVisibility());
        assertEquals(View.GONE, row.progressBar.getVisibility());
    }

    /**
     * A package downloading (2) whose size the shop did not give (0), its partial zip already on
     * disk: the panel's row shows the download at no progress.
     */
    @Test
    public void aDownloadingStickerPackageOfNoKnownSizeShowsItsRowInThePanel() throws Exception {
        ChatMediaTest.chatWithAText(chats);
        SingleChatActivity chat = stickerPanel(83L, "monsoon-partial");
        EmoticonAdapter shop = chat.stickerFragment.shopAdapter;
        ((EmoticonItem) shop.items.get(0)).version = 2;
        File partial = new File(PathUtils.getDirectory(chats.context, Directory.DIR_EMOTICON) + "monsoon-partial.zip");
        partial.getParentFile().mkdirs();
        Files.write(partial.toPath(), new byte[512]);

        ItemViewHolder row = (ItemViewHolder) shop.getView(0, null, chat.stickerFragment.shopGrid).getTag();
        assertEquals(View.VISIBLE, row.progressBar.getVisibility());
        assertEquals(0, row.progressBar.getProgress());
    }

    /** A shop package ("Monsoon") stored, the chat opened from the chats tab and its sticker tab tapped: the panel's shop page. */
    private SingleChatActivity stickerPanel(long id, String packageName) throws InterruptedException {
        EmoticonItem monsoon = new EmoticonItem();
        monsoon.emoticonId = id;
        monsoon.md5 = "Monsoon";
        monsoon.packageName = packageName;
        EmoticonPackageDAO.insertShop(chats.context, monsoon);
        SingleChatActivity chat = chats.openChat(chats.chatsTab(1));

        chat.inputBar.stickerTabButton.performClick();
        // the tab shows the panel 20 ms later (ChatActivityTask 8)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        ChatScreenTest.idleUntil(() -> chat.stickerFragment.shopAdapter != null);
        return chat;
    }
}
