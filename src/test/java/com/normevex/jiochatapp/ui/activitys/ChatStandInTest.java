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

import androidx.core.content.FileProvider;

import app.config2.ActiveUser;
import app.dravino.CallManager;
import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.notify.DialogUtils;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.av.ui.AVActivity;
import com.normevex.jiochatapp.av.ui.AVActivityTest;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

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
    }

    /**
     * The signed-in user as a registered account of the stand-in, whose core logs on with its
     * keys; a second user of the stand-in among the contacts. The two accounts.
     */
    static ChatData.Account[] logOnWithASecondUser(ChatServer server, ChatScreenTest screen) throws Exception {
        ChatData.Account self = server.data().register("+919876543210");
        ChatData.Account other = server.data().register("+919812345678");
        ActiveUser user = AppContextHolder.instance.activeUser;
        user.userId = self.userId;
        user.publicKey = self.publicKey;
        user.privateKey = self.privateKey;
        AppContextHolder.instance.getPreferences().getSettings().setString("SERVER_IPENDPOINT", server.chatAddress());
        // an earlier test's logon may not have ended yet: this core's logon is a new session
        ChatServer.Session before = self.session;
        AppContextHolder.instance.bootstrap.initializeConnection();
        for (int i = 0; i < 3 && (self.session == null || self.session == before); i++) {
            ChatScreenTest.idleUntil(() -> self.session != null && self.session != before);
        }
        assertTrue("the core did not log on", self.session != null && self.session != before);
        ContentValues name = new ContentValues();
        name.put("user_id", other.userId);
        name.put("rcs_name", "Ravi");
        name.put("active_status", 1);
        RCSContactDataDAO.insertOrUpdate(screen.context, name, other.userId);
        return new ChatData.Account[] {self, other};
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

    /**
     * Two texts that the second user sends while the chat is closed: opened, the chat shows "2
     * unread messages" above the first of them, and on no other row.
     */
    @Test
    public void theUnreadBannerShowsAboveTheFirstUnreadMessageOnly() throws Exception {
        ChatServer server = StartTest.chatServer();
        ChatData.Account[] users = logOnWithASecondUser(server, screen);
        try (ChatUser ravi = ChatUser.logOn(server, users[1])) {
            ravi.sendText(users[0].userId, "are you there?");
            ravi.sendText(users[0].userId, "hello?");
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
}
