package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.ActiveUser;
import app.dravino.CallManager;
import app.core.AppContextHolder;
import app.contacts.ContactsFragment;
import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.chat.notify.SyncPacketHandler;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.av.ui.AVActivity;
import com.normevex.jiochatapp.av.models.SessionStatus;
import com.normevex.jiochatapp.av.ui.AVActivityTest;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.synodex.ui.CreateVideoRoomActivity;
import com.normevex.jiochatapp.synodex.ui.ErrorActivity;
import com.normevex.jiochatapp.synodex.ui.JoinRoomEmptyActivity;
import com.normevex.jiochatapp.synodex.ui.VideoRoomEligibilityCheckActivity;
import com.normevex.jiochatapp.synodex.ui.VideoRoomOverlapMemberFragment;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.activitys.contact.BlockedUsersTest;
import com.normevex.jiochatapp.ui.activitys.contact.ContactCardActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPraiseNamesActivity;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import settings.AppSettings;
import stubs.chatserver.ChatData;
import stubs.chatserver.ChatServer;
import stubs.chatserver.ChatUser;

/**
 * The one-to-one chat through the chat stand-in (stubs.chatserver) rather than a connection the
 * test answers itself: the core's own connection logs on and carries the texts both ways. In a
 * process of its own, as the core's connection is process-wide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChatStandInTest {

    final ChatScreenTest screen = new ChatScreenTest();

    /** The chat stand-in, started before the program's first TLS connection (which fixes what it trusts). */
    @BeforeClass
    public static void startChatServer() throws Exception {
        StartTest.chatServer();
    }

    @Before
    public void signIn() throws Exception {
        screen.signIn();
    }

    @After
    public void closeMain() {
        screen.closeMain();
        if (CallsTabTest.lastMain != null) {
            CallsTabTest.lastMain.pause().stop().destroy();
            CallsTabTest.lastMain = null;
        }
    }

    /**
     * The signed-in user as a registered account of the stand-in, whose core logs on with its
     * keys; a second user of the stand-in among the contacts. The two accounts.
     */
    static ChatData.Account[] logOnWithASecondUser(ChatServer server, ChatScreenTest screen) throws Exception {
        ChatData.Account[] users = logOnWithAStranger(server);
        ContentValues name = new ContentValues();
        name.put("user_id", users[1].userId);
        name.put("rcs_name", "Ravi");
        name.put("active_status", 1);
        RCSContactDataDAO.insertOrUpdate(screen.context, name, users[1].userId);
        return users;
    }

    /**
     * The signed-in user as a registered account of the stand-in, whose core logs on with its
     * keys; a second user of the stand-in, named Ravi on its card, whom the phone doesn't know (in
     * no phone book, never seen). The two accounts.
     */
    static ChatData.Account[] logOnWithAStranger(ChatServer server) throws Exception {
        ChatData.Account self = server.data().register("+919876543210");
        ChatData.Account other = server.data().register("+919812345678");
        ActiveUser user = AppContextHolder.instance.activeUser;
        user.userId = self.userId;
        user.publicKey = self.publicKey;
        user.privateKey = self.privateKey;
        AppContextHolder.instance.getPreferences().getSettings().setString("SERVER_IPENDPOINT", server.chatAddress());
        // an earlier test's logon may not have ended yet: this core's logon is a new session, and
        // its answer taken by the core (one still on its way when the next test replaces the
        // connection times out, and its failure starts a second logon beside that test's)
        ChatServer.Session before = self.session;
        AppContextHolder.instance.bootstrap.initializeConnection();
        java.util.function.BooleanSupplier loggedOn = () -> self.session != null && self.session != before
                && ((RCSApplication) RuntimeEnvironment.getApplication()).logonInfo.containsKey("credential");
        for (int i = 0; i < 3 && !loggedOn.getAsBoolean(); i++) {
            ChatScreenTest.idleUntil(loggedOn);
        }
        assertTrue("the core did not log on", loggedOn.getAsBoolean());
        other.name = "Ravi";
        return new ChatData.Account[] {self, other};
    }

    /**
     * A second user whom the phone doesn't know texts the user: the program asks the stand-in for
     * that user's card, and the chats tab's row (with its time) and the chat show the name on it.
     */
    @Test
    public void aStrangersChatShowsTheNameOnTheirCardInTheChatsTabAndTheChat() throws Exception {
        ChatServer server = StartTest.chatServer();
        ChatData.Account[] users = logOnWithAStranger(server);
        MainActivity main = screen.chatsTab(0);

        try (ChatUser ravi = ChatUser.logOn(server, users[1])) {
            ravi.sendText(users[0].userId, "hello");
            TextView[] name = new TextView[1];
            CallsTabTest.await(() -> "Ravi".equals((name[0] = ChatScreenTest.firstRow(main).findViewById(R.id.multiline_text_view)).getText().toString()));
            assertEquals("Ravi", name[0].getText().toString());
            TextView time = ChatScreenTest.firstRow(main).findViewById(R.id.session_time_text);
            assertTrue("the row shows no time", time.isShown() && time.getText().length() > 0);

            SingleChatActivity chat = screen.openChat(main);
            assertEquals("Ravi", ((TextView) chat.findViewById(R.id.nav_bar_layout_title)).getText().toString());
        }
    }

    /**
     * That stranger, once their text has come, calls the user: the call screen names them by
     * their card; they hang up, and the calls tab's row of the missed call and its call info name
     * them so too.
     */
    @Test
    public void aStrangersCallShowsTheNameOnTheirCardOnTheCallScreenTheCallsTabAndTheCallInfo() throws Exception {
        ChatServer server = StartTest.chatServer();
        ChatData.Account[] users = logOnWithAStranger(server);
        CallsTabTest.loggedOnForCalls();
        RcsAppContext.instance.getCallManager();
        android.app.Application app = RuntimeEnvironment.getApplication();
        try (ChatUser ravi = ChatUser.logOn(server, users[1])) {
            ravi.sendText(users[0].userId, "hello");
            CallsTabTest.await(() -> "Ravi".equals(RCSContactDataDAO.getNameByUserId(app.getContentResolver(), users[1].userId)));
            while (shadowOf(app).getNextStartedActivity() != null) {
            }
            byte[] key = ravi.call(users[0].userId, "v=0");
            CallsTabTest.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            AVActivity callScreen = Robolectric.buildActivity(AVActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Ravi", callScreen.nameView.getText().toString());

            ravi.hangUp(key, 0);
            CallsTabTest.await(() -> !RcsAppContext.instance.getCallManager().isInCall());
        }
        MainActivity main = CallsTabTest.callsTab();
        View row = main.callsFragment.callLogFragment.recyclerView.getChildAt(0);
        assertEquals("Ravi", ((TextView) row.findViewById(R.id.grid_view_row_username)).getText().toString());
        row.performClick();
        JCCallLogInfoActivity info = Robolectric.buildActivity(JCCallLogInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Ravi", info.nameView.getText().toString());
    }

    /**
     * The list of who liked a topic, with a liker whom the phone doesn't know: it opens, and the
     * liker's row shows the name on their card, which the program asks the stand-in for.
     */
    @Test
    public void theLikersListOfATopicNamesALikerWhoIsNoContact() throws Exception {
        ChatServer server = StartTest.chatServer();
        ChatData.Account[] users = logOnWithAStranger(server);
        java.util.ArrayList<Long> likers = new java.util.ArrayList<>();
        likers.add(users[1].userId);
        SocialTopicPraiseNamesActivity list = Robolectric.buildActivity(SocialTopicPraiseNamesActivity.class,
                new android.content.Intent(screen.context, SocialTopicPraiseNamesActivity.class).putExtra("KEY", likers)).setup().get();

        TextView[] name = new TextView[1];
        CallsTabTest.await(() -> {
            list.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.listView.layout(0, 0, 1080, 1920);
            return "Ravi".equals((name[0] = list.listView.getChildAt(0).findViewById(R.id.name)).getText().toString());
        });
        assertEquals("Ravi", name[0].getText().toString());
    }

    /**
     * A text typed in the chat with a second user (a plain client of the stand-in) reaches that
     * user, and the user's answer shows in the open chat.
     */
    @Test
    public void aTextReachesASecondUserThroughTheStandInAndTheAnswerComesBack() throws Exception {
        ChatServer server = StartTest.chatServer();
        ChatData.Account[] users = logOnWithASecondUser(server, screen);
        ChatData.Account self = users[0];
        ChatData.Account other = users[1];
        RCSSession session = DialogUtils.createSession(0, other.userId, null, screen.context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        SingleChatActivity chat = screen.openChat(screen.chatsTab(1));

        try (ChatUser ravi = ChatUser.logOn(server, other)) {
            chat.inputBar.editor.setText("see you");
            chat.inputBar.cancelButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(self.userId + ": see you", ravi.nextText(10000));

            ravi.sendText(self.userId, "on my way");
            ChatScreenTest.idleUntil(() -> ChatScreenTest.contents(chat.messageItems).contains("on my way"));
            assertTrue(ChatScreenTest.contents(chat.messageItems).contains("on my way"));
        }
    }

    /** A group the user makes with a second user at the stand-in (16): the member's text there is shown under the member's name. */
    @Test
    public void aMembersTextInAGroupMadeAtTheStandInShowsTheMembersName() throws Exception {
        ChatServer server = StartTest.chatServer();
        ChatData.Account[] users = logOnWithASecondUser(server, screen);
        RcsAppContext.instance.getMainListener().send(SyncPacketHandler.buildGroupRequest(users[0].userId, "Asha", "Camp",
                new ArrayList<>(Arrays.asList(users[1].userId)), 0));
        ChatScreenTest.idleUntil(() -> !GroupDAO.getGroupsHash(screen.context.getContentResolver(), 0).isEmpty());
        long groupId = GroupDAO.getGroupsHash(screen.context.getContentResolver(), 0).keySet().iterator().next();

        try (ChatUser ravi = ChatUser.logOn(server, users[1])) {
            ravi.sendGroupText(groupId, "I have the tent");
            ChatScreenTest.idleUntil(() -> RcsAppContext.instance.getGroupMessageManager().getSession(groupId) != null);
            GroupChatActivity chat = GroupChatTest.openFromRow(screen.chatsTab(1));
            RecyclerView.ViewHolder row = MessageMenuTest.row(chat, message -> "I have the tent".equals(message.getContent()));
            ArrayList<View> named = new ArrayList<>();
            row.itemView.findViewsWithText(named, "Ravi", View.FIND_VIEWS_WITH_TEXT);
            assertTrue("the row does not name Ravi", named.stream().anyMatch(View::isShown));
            // the class's other tests open the chats tab's first chat, which the group's would stay: deleted
            RcsAppContext.instance.getGroupMessageManager().deleteSession(chat.session);
        }
    }

    /** A text sent in a broadcast to two second users (2/1, its recipients in 22) reaches both. */
    @Test
    public void aBroadcastReachesEachOfItsRecipients() throws Exception {
        ChatServer server = StartTest.chatServer();
        ChatData.Account[] users = logOnWithASecondUser(server, screen);
        ChatData.Account meena = server.data().register("+919812345679");
        try (ChatUser ravi = ChatUser.logOn(server, users[1]); ChatUser meenas = ChatUser.logOn(server, meena)) {
            Intent open = new Intent(screen.context, MultipleChatActivity.class)
                    .putExtra("KEY", new ArrayList<>(Arrays.asList(users[1].userId, meena.userId)));
            MultipleChatActivity chat = Robolectric.buildActivity(MultipleChatActivity.class, open).setup().get();
            ChatScreenTest.idleUntil(() -> chat.session != null);
            chat.inputBar.editor.setText("dinner at eight");
            chat.inputBar.cancelButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(users[0].userId + ": dinner at eight", ravi.nextText(10000));
            assertEquals(users[0].userId + ": dinner at eight", meenas.nextText(10000));
            // the class's other tests open the chats tab's first chat: the broadcast's is deleted
            RcsAppContext.instance.getGroupMessageManager().deleteSession(chat.session);
        }
    }

    /**
     * Two texts that a second user sends while the chat is closed: opened, the chat shows "2
     * unread messages" above the first of them, and on no other row. The user is one of its own:
     * the class's other tests leave texts and calls in the chat with the first second user.
     */
    @Test
    public void theUnreadBannerShowsAboveTheFirstUnreadMessageOnly() throws Exception {
        ChatServer server = StartTest.chatServer();
        ChatData.Account[] users = logOnWithASecondUser(server, screen);
        try (ChatUser kiran = ChatUser.logOn(server, server.data().register("+919812345680"))) {
            kiran.sendText(users[0].userId, "are you there?");
            kiran.sendText(users[0].userId, "hello?");
            MainActivity main = screen.chatsTab(1);
            ChatScreenTest.idleUntil(() -> main.sessionListFragment.adapter.getItemCount() > 0
                    && main.sessionListFragment.adapter.getItem(0).getUnreadCount() == 2);
            SingleChatActivity chat = screen.openChat(main);
            MessageMenuTest.row(chat, "hello?");

            for (int i = 0; i < chat.messageList4.getChildCount(); i++) {
                View row = chat.messageList4.getChildAt(i);
                MessageBase message = (MessageBase) ((app.chat.click.MessageAdapter) chat.messageList4.getAdapter()).messages
                        .get(chat.messageList4.getChildAdapterPosition(row));
                android.widget.TextView banner = row.findViewById(R.id.unread_banner_text);
                assertEquals(message.getContent(), "are you there?".equals(message.getContent()), banner.isShown());
                if (banner.isShown()) {
                    assertEquals("2 unread messages", banner.getText().toString());
                }
            }
        }
    }

    /**
     * A picture that a second user sends through the stand-in shows in the open chat, and its
     * thumbnail downloads (21/33, the parts 21/34, each confirmed by 35) into its file.
     */
    @Test
    public void aPictureFromASecondUserDownloadsThroughTheStandIn() throws Exception {
        ChatServer server = StartTest.chatServer();
        ChatData.Account[] users = logOnWithASecondUser(server, screen);
        RCSSession session = DialogUtils.createSession(0, users[1].userId, null, screen.context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        SingleChatActivity chat = screen.openChat(screen.chatsTab(1));
        byte[] picture = new byte[20000];
        new java.util.Random(1).nextBytes(picture);

        try (ChatUser ravi = ChatUser.logOn(server, users[1])) {
            File thumb = new File(MessageMultiple.buildThumbPath(screen.context, ravi.sendPicture(users[0].userId, picture)));
            // the chat's encryption notice is added to the list on a thread of its own, at any time;
            // the download's end is stored after its file is closed
            MessageBase[] shown = new MessageBase[1];
            ChatScreenTest.idleUntil(() -> (shown[0] = picture(chat)) != null && thumbStatus(session, shown[0]) == 13);
            assertNotNull("the picture is not listed", shown[0]);
            assertEquals(13, thumbStatus(session, shown[0]));
            assertArrayEquals(picture, Files.readAllBytes(thumb.toPath()));
        }
    }

    /**
     * A file picked in the attach drawer (the chooser answers with a content address) goes up to
     * the stand-in as a picture does (21/17, its parts 21/18, 21/19) and reaches the second user as
     * a file message (type 2 in 10) whose body gives its id (1), size (2) and name (3).
     */
    @Test
    public void aFilePickedInTheAttachDrawerReachesTheSecondUserWithItsNameAndSize() throws Exception {
        ChatServer server = StartTest.chatServer();
        ChatData.Account[] users = logOnWithASecondUser(server, screen);
        RCSSession session = DialogUtils.createSession(0, users[1].userId, null, screen.context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        SingleChatActivity chat = screen.openChat(screen.chatsTab(1));
        byte[] bytes = new byte[20000];
        new java.util.Random(2).nextBytes(bytes);
        File file = new File(screen.context.getCacheDir(), "minutes.pdf");
        Files.write(file.toPath(), bytes);
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Uri picked = FileProvider.getUriForFile(screen.context, "com.normevex.jiochatapp.files", file);

        try (ChatUser ravi = ChatUser.logOn(server, users[1])) {
            // the input bar's attach button, the drawer's file item, the chooser's answer
            chat.inputBar.sendButton.performClick();
            chat.emojiPanel.findViewById(2131362971).performClick();
            shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));

            CinMessage[] sent = new CinMessage[1];
            CallsTabTest.await(() -> (sent[0] = ravi.next(2)) != null && sent[0].getHeader((byte) 10) != null
                    && sent[0].getHeader((byte) 10).getInt64() == 2L);
            assertNotNull("no file reached the second user", sent[0]);
            CinMessage body = CinMessageReader.parse(sent[0].getBody().getValue());
            assertEquals("minutes.pdf", body.getHeader((byte) 3).getString());
            assertEquals(20000L, body.getHeader((byte) 2).getInt64());
            assertArrayEquals(bytes, server.data().file(body.getHeader((byte) 1).getString()));
        }
    }

    /**
     * A picture, a voice note and a file that the user sends and that the second user sends
     * through the stand-in: each row shows one of its sides with one bubble holding the message's
     * picture, length or name, at the row's end for the user's, at its start for the second user's.
     */
    @Test
    public void picturesVoiceNotesAndFilesSentAndReceivedShowAsOneBubbleOnTheirSide() throws Exception {
        ChatServer server = StartTest.chatServer();
        ChatData.Account[] users = logOnWithASecondUser(server, screen);
        RCSSession session = DialogUtils.createSession(0, users[1].userId, null, screen.context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        SingleChatActivity chat = screen.openChat(screen.chatsTab(1));
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        File picture = new File(screen.context.getCacheDir(), "view.jpg");
        Files.write(picture.toPath(), jpeg.toByteArray());
        File recording = new File(screen.context.getCacheDir(), "note.amr");
        Files.write(recording.toPath(), new byte[1600]);
        File file = new File(screen.context.getCacheDir(), "minutes.pdf");
        Files.write(file.toPath(), new byte[3000]);

        try (ChatUser ravi = ChatUser.logOn(server, users[1])) {
            com.normevex.jiochatapp.model.PictureInfo info = new com.normevex.jiochatapp.model.PictureInfo();
            info.path = picture.getPath();
            chat.sendMessage(chat.createPictureMessage(info, null));
            MessageMultiple voice = (MessageMultiple) RcsAppContext.instance.getChatMessageManager().createSimpleMessage(chat.session, 3, null, recording.getPath(), null);
            voice.setVoiceTotalTime(2);
            chat.sendMessage(voice);
            chat.sendFile(file.length(), file.getPath());
            java.util.List<String> received = java.util.Arrays.asList(ravi.sendPicture(users[0].userId, jpeg.toByteArray()),
                    ravi.sendVoice(users[0].userId, new byte[1600], 3), ravi.sendFile(users[0].userId, "minutes.pdf", new byte[3000]));
            // (the class's other tests leave their pictures and files in the chat too)
            java.util.function.BooleanSupplier listed = () -> media(chat, 1).stream()
                    .map(m -> ((MessageMultiple) m).getFileId()).collect(java.util.stream.Collectors.toList()).containsAll(received);
            ChatScreenTest.idleUntil(listed);

            for (MessageBase message : media(chat, 0)) {
                View row = MessageMenuTest.row(chat, shown -> shown.getMessageId().equals(message.getMessageId())).itemView;
                int[] bubble = message.getType() == 2 ? new int[] {R.id.chat_message_holder_root, R.id.files_left_content_photo}
                        : message.getType() == 3 ? new int[] {R.id.text_message_holder_bubble_0d8c, R.id.voice_duration_text}
                        : new int[] {R.id.text_message_holder_bubble_0d04, R.id.file_name_text};
                oneBubbleOnItsSide(row, bubble[0], bubble[1], true);
            }
            assertTrue("the second user's media are not listed", listed.getAsBoolean());
            for (MessageBase message : media(chat, 1)) {
                View row = MessageMenuTest.row(chat, shown -> shown.getMessageId().equals(message.getMessageId())).itemView;
                int[] bubble = message.getType() == 2 ? new int[] {R.id.content_view, R.id.files_right_content_photo}
                        : message.getType() == 3 ? new int[] {R.id.text_message_holder_bubble_0d86, R.id.chat_item_click_listener_text_view}
                        : new int[] {R.id.web_view, R.id.refresh_btn};
                oneBubbleOnItsSide(row, bubble[0], bubble[1], false);
            }
        }
    }

    /** The logon's share of files for CEPH (availability, in percent) decides a new file's key: none at 0, every one at 100. */
    @Test
    public void theCephShareOfTheLogonDecidesANewFilesKey() {
        AppSettings common = RcsAppContext.instance.getSettingsManager().getSettings();
        common.setInt(0, "CEPH_AVAILABILITY");
        assertFalse(PermissionUtils.generateFileId().startsWith("CEPH-"));
        common.setInt(100, "CEPH_AVAILABILITY");
        assertTrue(PermissionUtils.generateFileId().startsWith("CEPH-"));
    }

    /**
     * A picture from the second user: its time, a white word with a shadow, lies on the picture,
     * which it reads on (below it the row's white background hid it).
     */
    @Test
    public void aReceivedPicturesTimeLiesOnThePicture() throws Exception {
        ChatServer server = StartTest.chatServer();
        ChatData.Account[] users = logOnWithASecondUser(server, screen);
        RCSSession session = DialogUtils.createSession(0, users[1].userId, null, screen.context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        SingleChatActivity chat = screen.openChat(screen.chatsTab(1));
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);

        try (ChatUser ravi = ChatUser.logOn(server, users[1])) {
            String fileId = ravi.sendPicture(users[0].userId, jpeg.toByteArray());
            // listed, its thumbnail downloaded (slow on a busy machine)
            java.util.function.BooleanSupplier downloaded = () -> media(chat, 1).stream().anyMatch(shown ->
                    fileId.equals(((MessageMultiple) shown).getFileId()) && thumbStatus(session, shown) == 13);
            for (int i = 0; i < 3 && !downloaded.getAsBoolean(); i++) {
                ChatScreenTest.idleUntil(downloaded);
            }
            View side = MessageMenuTest.row(chat, shown -> shown instanceof MessageMultiple
                    && fileId.equals(((MessageMultiple) shown).getFileId())).itemView.findViewById(R.id.chatting_right_item_layout);
            View picture = side.findViewById(R.id.files_right_content_photo);
            TextView time = side.findViewById(R.id.files_right_content_bottom_time_tv);
            assertTrue("the time is not shown", time.isShown() && time.getText().length() > 0);
            int[] at = new int[2];
            int[] pictureAt = new int[2];
            time.getLocationOnScreen(at);
            picture.getLocationOnScreen(pictureAt);
            assertTrue("the time is not on the picture", at[0] >= pictureAt[0] && at[1] >= pictureAt[1]
                    && at[0] + time.getWidth() <= pictureAt[0] + picture.getWidth() && at[1] + time.getHeight() <= pictureAt[1] + picture.getHeight());
        }
    }

    /** The open chat's pictures, voice notes and files of a direction (0 the user's, 1 received). */
    static java.util.List<MessageBase> media(SingleChatActivity chat, int direction) {
        java.util.List<MessageBase> media = new java.util.ArrayList<>();
        synchronized (chat.messageItems) {
            for (Object item : chat.messageItems) {
                MessageBase message = (MessageBase) item;
                if (message.getDirection() == direction && message.getType() >= 2 && message.getType() <= 4) {
                    media.add(message);
                }
            }
        }
        return media;
    }

    /**
     * The row shows one of its layout's sides (session_item_... or chatting_...), whose bubble holds
     * the content view, shown, and lies at the row's end (sent) or start (received).
     */
    static void oneBubbleOnItsSide(View row, int bubbleId, int contentId, boolean sent) {
        ViewGroup root = (ViewGroup) row;
        View side = null;
        int sides = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            String name = child.getId() > 0 ? row.getResources().getResourceEntryName(child.getId()) : "";
            if (child.isShown() && child.getHeight() > 0 && (name.startsWith("session_item_") || name.startsWith("chatting_"))) {
                side = child;
                sides++;
            }
        }
        assertEquals("the row's sides shown", 1, sides);
        View bubble = side.findViewById(bubbleId);
        View content = bubble == null ? null : bubble.findViewById(contentId);
        assertNotNull("the content is not in the bubble", content);
        assertTrue(content.isShown() && content.getWidth() > 0);
        int[] at = new int[2];
        int[] rowAt = new int[2];
        bubble.getLocationOnScreen(at);
        row.getLocationOnScreen(rowAt);
        if (sent) {
            assertEquals("the sent bubble is not at the row's end", rowAt[0] + row.getWidth(), at[0] + bubble.getWidth());
        } else {
            assertEquals("the received bubble is not at the row's start", rowAt[0], at[0]);
        }
    }

    int thumbStatus(RCSSession session, MessageBase message) {
        MessageBase stored = ChatsDAO.findMessage(screen.context, session.getSessionId(), message.getMessageId());
        return stored == null ? -1 : stored.getThumbStatus();
    }

    /** The open chat's picture row (type 2), or null. */
    static MessageBase picture(SingleChatActivity chat) {
        synchronized (chat.messageItems) {
            return (MessageBase) chat.messageItems.stream().filter(m -> ((MessageBase) m).getType() == 2).findFirst().orElse(null);
        }
    }

    /**
     * A second user calls the signed-in user through the stand-in: the invite rings in the call
     * layer, whose ringing (event 13, result 2) reaches the caller (44); the caller hangs up and
     * the call ends.
     */
    @Test
    public void aCallsSignallingGoesBetweenTheUsersThroughTheStandIn() throws Exception {
        ChatServer server = StartTest.chatServer();
        ChatData.Account[] users = logOnWithASecondUser(server, screen);
        CallsTabTest.loggedOnForCalls();
        RcsAppContext.instance.getCallManager();
        try (ChatUser ravi = ChatUser.logOn(server, users[1])) {
            byte[] key = ravi.call(users[0].userId, "v=0");
            CinMessage[] ringing = new CinMessage[1];
            for (int i = 0; i < 3 && ringing[0] == null; i++) {
                ChatScreenTest.idleUntil(() -> (ringing[0] = ravi.next(28)) != null);
            }
            assertNotNull("the call did not ring", ringing[0]);
            assertEquals(44L, ringing[0].Event.getInt64());
            assertEquals(2L, ringing[0].getHeader((byte) 10).getInt64());

            ravi.hangUp(key, 0);
            ChatScreenTest.idleUntil(() -> !RcsAppContext.instance.getCallManager().isInCall());
            assertFalse(RcsAppContext.instance.getCallManager().isInCall());
        }
    }

    /**
     * The second user's call answered as soon as it rings, before the call's engine is built (a
     * second later): the caller is told (38), the call is on here and its screen leaves ringing,
     * and once the engine is there it takes the caller's offer and its answer reaches the caller (44).
     */
    @Test
    public void aCallAnsweredAsSoonAsItRingsIsInCallOnBothSides() throws Exception {
        ChatServer server = StartTest.chatServer();
        ChatData.Account[] users = logOnWithASecondUser(server, screen);
        CallsTabTest.loggedOnForCalls();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CallManager calls = RcsAppContext.instance.getCallManager().avManager;
        android.app.Application app = RuntimeEnvironment.getApplication();
        try (ChatUser ravi = ChatUser.logOn(server, users[1])) {
            ravi.call(users[0].userId, "{\"type\":\"offer\",\"sdp\":\"v=0\"}");
            ChatScreenTest.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            AVActivity callScreen = Robolectric.buildActivity(AVActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("the engine was built before the answer", calls.engine == null);
            callScreen.findViewById(R.id.acceptCall).performClick();

            CinMessage[] taken = new CinMessage[1];
            ChatScreenTest.idleUntil(() -> (taken[0] = ravi.next(28)) != null && taken[0].Event.getInt64() == 38L);
            assertEquals(38L, taken[0].Event.getInt64());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(SessionStatus.IN_CALL, calls.session.status);
            assertFalse("the screen still offers Answer", callScreen.findViewById(R.id.acceptCall).isShown());

            CinMessage[] answer = new CinMessage[1];
            CallsTabTest.await(() -> (answer[0] = ravi.next(28)) != null && answer[0].Event.getInt64() == 44L);
            assertNotNull("the answer did not reach the caller", answer[0]);
            StringBuilder sdp = new StringBuilder();
            answer[0].getBodys().forEach(body -> sdp.append(new String(body.getValue())));
            assertTrue(sdp.toString(), sdp.toString().contains("\"answer\""));
        }
    }

    /**
     * The user calls the second user from the dial pad: the invite with the
     * program's offer reaches the second user, who takes the call (its answer, 13, then 7); the
     * call is on, and the call screen's End call hangs it up at the server: the second user is
     * told (35).
     */
    @Test
    public void anOutgoingCallTheSecondUserTookIsHungUpByEndCall() throws Exception {
        ChatServer server = StartTest.chatServer();
        ChatData.Account[] users = logOnWithASecondUser(server, screen);
        CallsTabTest.loggedOnForCalls();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CallManager calls = RcsAppContext.instance.getCallManager().avManager;
        try (ChatUser ravi = ChatUser.logOn(server, users[1])) {
            AVActivity callScreen = Robolectric.buildActivity(AVActivity.class, AVActivityTest.dial(users[1].userId)).setup().get();

            CinMessage[] invite = new CinMessage[1];
            // the engine is built a second after the call is made (CallManager.onPermissionCheck)
            CallsTabTest.await(() -> (invite[0] = ravi.next(28)) != null);
            assertNotNull("the invite did not reach the second user", invite[0]);
            assertEquals(33L, invite[0].Event.getInt64());
            ravi.accept(invite[0].getHeader((byte) 18).getValue(), "{\"type\":\"answer\",\"sdp\":\"v=0\"}");
            CallsTabTest.await(() -> calls.connected);
            assertTrue("the call is not on", calls.connected);

            callScreen.findViewById(R.id.end_call_btn).performClick();
            CinMessage[] hungUp = new CinMessage[1];
            // the call's ICE candidates (46) come before it
            CallsTabTest.await(() -> (hungUp[0] = ravi.next(28)) != null && hungUp[0].Event.getInt64() == 35L);
            assertNotNull("the hang-up did not reach the second user", hungUp[0]);
            assertEquals(35L, hungUp[0].Event.getInt64());
            assertFalse(RcsAppContext.instance.getCallManager().isInCall());
        }
    }

    /**
     * The second user's contact card: its Call, shown on the card and tapped, places the call,
     * whose invite reaches the second user through the stand-in; the second user declines.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theContactCardsCallCallsTheSecondUserThroughTheStandIn() throws Exception {
        ChatServer server = StartTest.chatServer();
        ChatData.Account[] users = logOnWithASecondUser(server, screen);
        CallsTabTest.loggedOnForCalls();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RcsAppContext.instance.getSessionManager().reloadContacts();
        BlockedUsersTest.settle();
        TContact contact = RcsAppContext.instance.getSessionManager().getFirstContactByGroupId(users[1].userId);
        ContactCardActivity card = Robolectric.buildActivity(ContactCardActivity.class, new Intent(screen.context,
                ContactCardActivity.class).putExtra("CONTACT_BCM", contact)).setup().get();
        BlockedUsersTest.settle();

        try (ChatUser ravi = ChatUser.logOn(server, users[1])) {
            View call = card.findViewById(R.id.btn_profile);
            int[] at = new int[2];
            call.getLocationInWindow(at);
            assertTrue("the card's Call does not show", call.isShown() && call.getWidth() > 0 && call.getHeight() > 0
                    && at[1] + call.getHeight() <= card.getWindow().getDecorView().getHeight());
            call.performClick();
            Robolectric.buildActivity(AVActivity.class, shadowOf(card).getNextStartedActivity()).setup();

            CinMessage[] invite = new CinMessage[1];
            CallsTabTest.await(() -> (invite[0] = ravi.next(28)) != null);
            assertNotNull("the invite did not reach the second user", invite[0]);
            assertEquals(33L, invite[0].Event.getInt64());
            ravi.hangUp(invite[0].getHeader((byte) 18).getValue(), 4);
            ChatScreenTest.idleUntil(() -> !RcsAppContext.instance.getCallManager().isInCall());
        }
    }

    /**
     * A video room through the stand-in: the calls tab's new-room card, two users picked and found
     * eligible, the room named and made with them; it is listed in the calls tab; the join screen
     * the making opens joins it, the room's media server (a stand-in) can't be reached, the error
     * screen says so and the room is left: one of the members hears the user join and leave.
     */
    @Test
    public void aVideoRoomMadeWithTwoPickedUsersIsListedOpenedAndLeftThroughTheStandIn() throws Exception {
        ChatServer server = StartTest.chatServer();
        ChatData.Account[] users = logOnWithASecondUser(server, screen);
        ChatData.Account meena = server.data().register("+919812345679");
        // both in the phone book, as the contact sync stores them
        ContentValues ravisEntry = new ContentValues();
        ravisEntry.put("contact_id", 1L);
        ravisEntry.put("mobile_num", users[1].number);
        ravisEntry.put("phone_book_name", "Ravi");
        RCSContactDataDAO.updateValue(screen.context, ravisEntry, users[1].userId);
        BlockedUsersTest.syncedAppUser(2L, "Meena", meena.number, meena.userId);
        CallsTabTest.loggedOnForCalls();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                "android.permission.BLUETOOTH_CONNECT");
        RcsAppContext.instance.getSelfContact().rcsUser.setName("Asha");
        MainActivity main = screen.chatsTab(0);
        main.tabLayout.getTabAt(MainActivity.CALLS_TAB).select();
        VideoRoomOverlapMemberFragment rooms = main.callsFragment.roomMembersFragment;
        CallsTabTest.await(() -> rooms.roomAdapter != null && rooms.roomAdapter.getItemCount() == 1);

        try (ChatUser ravi = ChatUser.logOn(server, users[1])) {
            // the new-room card: the room check opens the picker, Ravi and Meena are picked
            roomCard(rooms, 0).performClick();
            VideoRoomEligibilityCheckActivity check = Robolectric.buildActivity(VideoRoomEligibilityCheckActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            Intent picker = shadowOf(check).getNextStartedActivityForResult().intent;
            CreateGroupSelectorActivity selector = Robolectric.buildActivity(CreateGroupSelectorActivity.class, picker).setup().get();
            ContactsFragment contacts = (ContactsFragment) selector.tabFragments[0];
            ChatScreenTest.idleUntil(() -> contacts.friendsAdapter != null && contacts.friendsAdapter.getCount() >= 2);
            for (int i = 0; i < contacts.friendsAdapter.getCount(); i++) {
                View row = contacts.friendsAdapter.getView(i, null, contacts.listView);
                if (row.getTag() instanceof ContactItemViewModel && Arrays.asList(users[1].userId, meena.userId)
                        .contains(((ContactItemViewModel) row.getTag()).id)) {
                    row.performClick();
                }
            }
            assertEquals(2, selector.selectedAdapter.getItemCount());
            CreateGroupTest.press(selector.navBarLayout, 2131364232);
            shadowOf(check).receiveResult(picker, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
            // both may join: the room is named and made
            CallsTabTest.await(check::isFinishing);
            assertTrue("the room check did not end", check.isFinishing());
            CreateVideoRoomActivity create = Robolectric.buildActivity(CreateVideoRoomActivity.class,
                    shadowOf(check).getNextStartedActivityForResult().intent).setup().get();
            create.nameInput.setText("Cricket");
            ViewGroup items = create.navBar.findViewById(2131363863);
            items.getChildAt(items.getChildCount() - 1).performClick();
            CallsTabTest.await(create::isFinishing);
            assertTrue("the room was not made", create.isFinishing());
            Intent join = shadowOf(create).getNextStartedActivity();

            // listed in the calls tab with its two members
            CallsTabTest.await(() -> rooms.roomAdapter.getItemCount() == 2);
            assertEquals("Cricket", ((TextView) roomCard(rooms, 1).findViewById(R.id.text)).getText().toString());
            long roomId = GroupDAO.getGroupsHash(screen.context.getContentResolver(), 1).keySet().iterator().next();
            assertEquals(new HashSet<>(Arrays.asList(users[1].userId, meena.userId)),
                    new HashSet<>(GroupMappingDAO.getGroupMemberUserId(screen.context.getContentResolver(), roomId)));

            // opened: joined at the stand-in; the media server fails, the error screen says so, the room is left
            JoinRoomEmptyActivity joining = Robolectric.buildActivity(JoinRoomEmptyActivity.class, join).setup().get();
            CallsTabTest.await(joining::isFinishing);
            Intent error = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
            Robolectric.buildActivity(ErrorActivity.class, error).setup();
            assertEquals(main.getString(2131952346), ((TextView) ShadowDialog.getLatestDialog()
                    .findViewById(R.id.dialog_warning_content)).getText().toString());
            CinMessage[] told = new CinMessage[3];
            CallsTabTest.await(() -> {
                for (int i = 0; i < 3; i++) {
                    if (told[i] == null) {
                        told[i] = ravi.next(16);
                    }
                }
                return told[2] != null;
            });
            assertNotNull("Ravi did not hear of the room and the user join and leave", told[2]);
            assertEquals(Arrays.asList(16L, roomId, 1L, 0L), Arrays.asList(told[0].Event.getInt64(), told[1].To.getInt64(),
                    told[1].getHeader((byte) 19).getInt64(), told[2].getHeader((byte) 19).getInt64()));
        }
    }

    /** A room another user makes with the user: the user's core hears of it, and the calls tab lists it. */
    @Test
    public void aVideoRoomAnotherUserMakesWithTheUserIsListedInTheCallsTab() throws Exception {
        ChatServer server = StartTest.chatServer();
        ChatData.Account[] users = logOnWithASecondUser(server, screen);
        try (ChatUser ravi = ChatUser.logOn(server, users[1])) {
            long roomId = ravi.makeRoom("Chess", users[0].userId);
            CallsTabTest.await(() -> GroupDAO.getGroup(screen.context.getContentResolver(), roomId) != null);
            MainActivity main = screen.chatsTab(0);
            main.tabLayout.getTabAt(MainActivity.CALLS_TAB).select();
            VideoRoomOverlapMemberFragment rooms = main.callsFragment.roomMembersFragment;
            CallsTabTest.await(() -> rooms.roomAdapter != null && rooms.roomAdapter.getItemCount() >= 2);
            List<String> listed = new ArrayList<>();
            for (int i = 1; rooms.roomAdapter != null && i < rooms.roomAdapter.getItemCount(); i++) {
                listed.add(((TextView) roomCard(rooms, i).findViewById(R.id.text)).getText().toString());
            }
            assertTrue("the room is not listed: " + listed, listed.contains("Chess"));
        }
    }

    /**
     * Message info on a text from the second user: the receipt screen shows when it was delivered,
     * from the stand-in's answer (2/16) of the receipts it relayed (that one to the second user).
     */
    @Test
    public void messageInfoShowsWhenAReceivedTextWasDeliveredFromTheStandInsAnswer() throws Exception {
        ChatServer server = StartTest.chatServer();
        ChatData.Account[] users = logOnWithASecondUser(server, screen);
        RCSSession session = DialogUtils.createSession(0, users[1].userId, null, screen.context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        SingleChatActivity chat = screen.openChat(screen.chatsTab(1));
        try (ChatUser ravi = ChatUser.logOn(server, users[1])) {
            ravi.sendText(users[0].userId, "are you coming?");
            ChatScreenTest.idleUntil(() -> ChatScreenTest.contents(chat.messageItems).contains("are you coming?"));
            MessageMenuTest.longPress(chat, "are you coming?");
            shadowOf(chat).clearNextStartedActivities();
            MessageMenuTest.press(chat, R.id.chat_select_info);
            MessageReceiptListActivity info = Robolectric.buildActivity(MessageReceiptListActivity.class,
                    shadowOf(chat).getNextStartedActivity()).setup().get();

            ChatScreenTest.idleUntil(() -> info.deliveredTimeText.getText().length() > 0);
            assertEquals("Just now", info.deliveredTimeText.getText().toString());
        }
    }

    /** The calls tab's room card at this position, the list laid out. */
    private static View roomCard(VideoRoomOverlapMemberFragment rooms, int position) {
        rooms.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rooms.recyclerView.layout(0, 0, 4000, 600);
        return rooms.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }
}
