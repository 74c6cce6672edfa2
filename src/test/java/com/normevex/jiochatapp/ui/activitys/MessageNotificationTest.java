package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.notification.NotificationController;
import app.socket.SocketConnection;

import com.dalnetix.cinclient.entity.CalllogOfflineEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.normevex.jiochatapp.core.ReceivedMessageTest;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.receiver.FinAlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The notifications of received chat messages, as the core posts them (NotificationController). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class MessageNotificationTest {

    /** Someone not in the user's contacts. */
    private static final long STRANGER = 6006L;

    /** A second contact, who writes in a chat of their own. */
    private static final long OTHER = 2004L;

    /** A fresh core and notifier, as each test has a fresh application. */
    @Before
    public void freshCore() {
        AppContextHolder.instance = null;
        NotificationController.instance = null;
    }

    /**
     * A missed call from someone not in the contacts, as the offline call logs bring it
     * (CallLogHandler.insertCallLogs), starts a chat with them without a contact row; their text
     * then posts its notification in that chat's place.
     */
    @Test
    public void aTextFromAStrangerWhoseMissedCallStartedTheChatPostsItsNotification() throws Exception {
        new ChatScreenTest().signIn();
        SocketConnection socket = ChatScreenTest.connectCore();
        CalllogOfflineEntity call = new CalllogOfflineEntity();
        call.userId = STRANGER;
        call.sessionId = "call-1";
        call.time = System.currentTimeMillis() - 60000L;
        ArrayList<Object> calls = new ArrayList<>();
        calls.add(call);
        AppContextHolder.instance.coreListener.getNewsModule().insertCallLogs(calls);

        CinMessage text = ReceivedMessageTest.text((byte) 2, STRANGER, 1001L, (byte) 9, 7L, "it's me");
        text.removeHeaders((byte) 19);
        text.addHeader(new CinHeader(System.currentTimeMillis(), (byte) 19));
        byte[] bytes = text.toBytes();
        for (CinMessage message : socket.packetCodec.decode(bytes.length, bytes)) {
            socket.messageDispatcher.dispatchMessage(message);
        }
        String chat = SessionDAO.getSession(RuntimeEnvironment.getApplication().getContentResolver(), STRANGER).getSessionId();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        ChatScreenTest.idleUntil(() -> posted(notifications, chat) != null);
        ReceivedMessageTest.awaitNotifications();

        Notification posted = posted(notifications, chat);
        assertNotNull("the stranger's text posted no notification", posted);
        assertTrue(String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("it's me"));
    }

    /**
     * Three texts of a contact post their chat's notification with three lines and that count; the
     * user then reads the chat, and another contact's text posts only that other chat: the chat
     * read does not come back with its old messages.
     */
    @Test
    public void aChatReadSinceItsNotificationDoesNotComeBackWhenAnotherChatWrites() throws Exception {
        ChatScreenTest screen = new ChatScreenTest();
        screen.signIn();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        long now = System.currentTimeMillis();
        ChatScreenTest.peerSends("one", 7L, new CinHeader(now - 3000L, (byte) 19));
        ChatScreenTest.peerSends("two", 8L, new CinHeader(now - 2000L, (byte) 19));
        ChatScreenTest.peerSends("three", 9L, new CinHeader(now - 1000L, (byte) 19));
        String chat = SessionDAO.getSession(RuntimeEnvironment.getApplication().getContentResolver(), ChatScreenTest.PEER).getSessionId();
        ChatScreenTest.idleUntil(() -> posted(notifications, chat) != null
                && posted(notifications, chat).extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES) != null);
        ReceivedMessageTest.awaitNotifications();
        Notification three = posted(notifications, chat);
        assertEquals(3, three.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
        assertEquals("Asha (3 messages ):", String.valueOf(three.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // its tap (an action and the package, no class) finds the screen whose route opens the chat
        android.content.pm.ResolveInfo tap = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(shadowOf(three.contentIntent).getSavedIntent(), android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("the notification's tap opens nothing", tap);
        assertEquals(IntentHandleActivity.class.getName(), tap.activityInfo.name);

        try {
            notifications.cancel(chat, 11255900);
            screen.openChat(screen.chatsTab(1));
            ContentValues ravi = new ContentValues();
            ravi.put("user_id", OTHER);
            ravi.put("rcs_name", "Ravi");
            ravi.put("active_status", 1);
            RCSContactDataDAO.insertOrUpdate(RuntimeEnvironment.getApplication(), ravi, OTHER);
            CinMessage text = ReceivedMessageTest.text((byte) 2, OTHER, 1001L, (byte) 9, 17L, "ravi here");
            text.removeHeaders((byte) 19);
            text.addHeader(new CinHeader(System.currentTimeMillis(), (byte) 19));
            ChatEventsTest.serverSends(AppContextHolder.instance.syncTask.socket, text);
            String other = SessionDAO.getSession(RuntimeEnvironment.getApplication().getContentResolver(), OTHER).getSessionId();
            ChatScreenTest.idleUntil(() -> posted(notifications, other) != null);
            ReceivedMessageTest.awaitNotifications();

            assertNotNull("the other chat's text posted no notification", posted(notifications, other));
            assertNull("the chat read came back with its old messages", posted(notifications, chat));
        } finally {
            screen.lastChat.pause().stop().destroy();
            screen.closeMain();
        }
    }

    /**
     * A text comes while its chat is closed and posts the chat's notification; the chat is then
     * opened, and its screen tells the core it is on screen (-112 KEY_VISIBLE, as the care chat's
     * screen does): the core cancels the chat's bundle, whose summary takes its children with it
     * on Android (the host here leaves the children; the summary is checked).
     */
    @Test
    public void openingAChatRemovesItsNotification() throws Exception {
        ChatScreenTest screen = new ChatScreenTest();
        screen.signIn();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        ChatScreenTest.peerSends("one", 7L, new CinHeader(System.currentTimeMillis() - 1000L, (byte) 19));
        String chat = SessionDAO.getSession(RuntimeEnvironment.getApplication().getContentResolver(), ChatScreenTest.PEER).getSessionId();
        ChatScreenTest.idleUntil(() -> posted(notifications, chat) != null);
        ReceivedMessageTest.awaitNotifications();
        assertNotNull("the text posted no notification", posted(notifications, chat));
        assertEquals(summary(notifications).getGroup(), posted(notifications, chat).getGroup());

        try {
            screen.openChat(screen.chatsTab(1));
            ChatScreenTest.idleUntil(() -> summary(notifications) == null);

            assertNull("the chat's notification stayed while the chat is open", summary(notifications));
        } finally {
            screen.lastChat.pause().stop().destroy();
            screen.closeMain();
        }
    }

    /**
     * A reply typed into a chat's notification goes to FinAlarmReceiver, which runs in the core's
     * process, where the screens' RcsAppContext does not exist: the reply is stored in the chat and
     * sent to the peer.
     */
    @Test
    public void aReplyTypedIntoTheNotificationIsStoredAndSentByTheCore() throws Exception {
        new ChatScreenTest().signIn();
        SocketConnection socket = ChatScreenTest.connectCore();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        ChatScreenTest.peerSends("one", 7L, new CinHeader(System.currentTimeMillis() - 1000L, (byte) 19));
        String chat = SessionDAO.getSession(RuntimeEnvironment.getApplication().getContentResolver(), ChatScreenTest.PEER).getSessionId();
        ChatScreenTest.idleUntil(() -> posted(notifications, chat) != null);
        ReceivedMessageTest.awaitNotifications();
        Notification.Action reply = posted(notifications, chat).actions[0];
        Intent typed = shadowOf(reply.actionIntent).getSavedIntent();
        // the reply's intent is FinAlarmReceiver's, mutable: the typed text is filled into it
        assertTrue(typed.getComponent().getClassName().endsWith("FinAlarmReceiver"));
        assertTrue((shadowOf(reply.actionIntent).getFlags() & PendingIntent.FLAG_MUTABLE) != 0);
        Bundle text = new Bundle();
        text.putCharSequence("KEY_TEXT_REPLY", "on my way");
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), typed, text);

        RcsAppContext screens = RcsAppContext.instance;
        RcsAppContext.instance = null;
        try {
            new FinAlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), typed);
        } finally {
            RcsAppContext.instance = screens;
        }

        assertTrue(ChatScreenTest.contents(ChatsDAO.getSessionMessage(RuntimeEnvironment.getApplication(), chat)).contains("on my way"));
        CinTransaction sent = CreateGroupTest.sent(socket, request -> request.method == 2 && request.getHeader((byte) 5) != null);
        assertNotNull("the core sent no reply", sent);
        assertEquals(ChatScreenTest.PEER, sent.request.getHeader((byte) 2).getInt64());
    }

    /** A text coming while its chat is open posts no notification (the core skips the chat on screen). */
    @Test
    public void aTextComingWhileItsChatIsOpenPostsNoNotification() throws Exception {
        ChatScreenTest screen = new ChatScreenTest();
        screen.signIn();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        String chat = app.notify.DialogUtils.createSession(0, ChatScreenTest.PEER, null, RuntimeEnvironment.getApplication().getContentResolver()).getSessionId();
        try {
            screen.openChat(screen.chatsTab(1));
            ChatScreenTest.idleUntil(() -> chat.equals(AppContextHolder.instance.notifier.helper.visibleSessionId));
            ChatScreenTest.peerSends("are you there?", 7L, new CinHeader(System.currentTimeMillis(), (byte) 19));
            ReceivedMessageTest.awaitNotifications();

            assertNull("the open chat's text posted a notification", posted(notifications, chat));
        } finally {
            screen.lastChat.pause().stop().destroy();
            screen.closeMain();
        }
    }

    /**
     * A text comes while the loader posts the pending messages (held here inside its walk over
     * them): its add waits for the walk, and the post ends without an exception (which would end
     * the core process).
     */
    @Test
    public void aTextComingWhileTheNotificationsArePostedDoesNotBreakThePost() throws Exception {
        new ChatScreenTest().signIn();
        ChatScreenTest.peerSends("one", 7L, new CinHeader(System.currentTimeMillis() - 2000L, (byte) 19));
        ReceivedMessageTest.awaitNotifications();
        String chat = SessionDAO.getSession(RuntimeEnvironment.getApplication().getContentResolver(), ChatScreenTest.PEER).getSessionId();
        CountDownLatch walking = new CountDownLatch(1);
        CountDownLatch go = new CountDownLatch(1);
        NotificationController.instance.pendingMessages.add(0, new MessageBase() {
            @Override
            public String getSessionId() {
                walking.countDown();
                try {
                    go.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return chat;
            }
        });
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            NotificationController.instance.startLoad(NotificationController.loadCounter++, false, false);
            assertTrue(walking.await(5, TimeUnit.SECONDS));
            Thread network = new Thread(() -> ChatScreenTest.peerSends("two", 8L, new CinHeader(System.currentTimeMillis(), (byte) 19)));
            network.start();
            network.join(2000L);
            go.countDown();
            network.join(5000L);
            ReceivedMessageTest.awaitNotifications();
        } finally {
            go.countDown();
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("the post broke: " + thrown, 0, thrown.size());
    }

    /** The one-to-one chats' bundle summary (posted untagged under the bundle's id), if shown. */
    private static Notification summary(NotificationManager notifications) {
        for (StatusBarNotification shown : shadowOf(notifications).getActiveNotifications()) {
            if (shown.getTag() == null && shown.getId() == 11255900) {
                return shown.getNotification();
            }
        }
        return null;
    }

    /** The chat's notification (posted under the chat's session id as its tag), if shown. */
    private static Notification posted(NotificationManager notifications, String chat) {
        for (StatusBarNotification shown : shadowOf(notifications).getActiveNotifications()) {
            if (chat.equals(shown.getTag())) {
                return shown.getNotification();
            }
        }
        return null;
    }
}
