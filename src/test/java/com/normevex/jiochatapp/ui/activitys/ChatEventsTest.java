package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import app.chat.click.MessageAdapter;
import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.dispatch.MainListener;
import app.dispatch.MainListenerProxy;
import app.notify.DialogUtils;
import app.socket.SocketConnection;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

/**
 * What the server tells of a chat besides its messages, on the core's connection: the peer read
 * a message the user sent (method 2 event 18), a mini app card changed (2/19), the peer is typing
 * (method 12).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChatEventsTest {

    final ChatScreenTest screen = new ChatScreenTest();
    SocketConnection socket;

    @Before
    public void signIn() throws Exception {
        screen.signIn();
        socket = ChatScreenTest.connectCore();
    }

    @After
    public void closeMain() {
        screen.closeMain();
    }

    /** The server's packet, decoded and dispatched as the connection's reader does. */
    private void serverSends(CinMessage request) throws Exception {
        serverSends(socket, request);
    }

    /** The screen is its task's top activity, as the system reports it. */
    public static void onTop(Activity screen) {
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.topActivity = new ComponentName(screen, screen.getClass());
        ReflectionHelpers.setField(Shadow.extract(task), "recentTaskInfo", info);
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(task));
    }

    public static void serverSends(SocketConnection socket, CinMessage request) throws Exception {
        byte[] bytes = request.toBytes();
        for (CinMessage message : socket.packetCodec.decode(bytes.length, bytes)) {
            socket.messageDispatcher.dispatchMessage(message);
        }
    }

    /**
     * The peer's receipt of the user's message (method 2 event 18), as MessageReceiptEntity reads
     * it: 1 the peer, 2 the receipt, 3 the receiver, 4 the message, and the time under the header
     * given (6 delivered, 7 read).
     */
    static CinMessage receipt(MessageBase sent, byte timeHeader) {
        return receipt(ChatScreenTest.PEER, ChatScreenTest.PEER, sent, timeHeader);
    }

    /** The receipt of a message sent in the chat given (a group's: of the member given). */
    static CinMessage receipt(long chat, long receiver, MessageBase sent, byte timeHeader) {
        CinMessage receipt = new CinMessage((byte) 2);
        receipt.addHeader(new CinHeader((byte) 1, chat));
        receipt.addHeader(new CinHeader((byte) 2, 1L));
        receipt.addHeader(new CinHeader((byte) 3, receiver));
        receipt.addHeader(new CinHeader((byte) 4, CinHelper.encodeMessageId(sent.getMessageId())));
        receipt.addHeader(new CinHeader(timeHeader, 1700000000000L));
        CinMessage request = new CinMessage((byte) 2);
        request.addHeader(new CinHeader(ChatScreenTest.PEER, CinMessage.FROM));
        request.addHeader(new CinHeader(18L, CinMessage.EVENT));
        request.addBody(receipt.toBytes());
        return request;
    }

    private SingleChatActivity openChat() throws Exception {
        Context context = screen.context;
        RCSSession session = DialogUtils.createSession(0, ChatScreenTest.PEER, null, context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        return screen.openChat(screen.chatsTab(1));
    }

    private static List<?> shown(SingleChatActivity chat) {
        return ((MessageAdapter) chat.messageList4.getAdapter()).messages;
    }

    /** A read receipt (time under 7). */
    @Test
    public void aSentMessagesReadReceiptMarksItReadInTheOpenChat() throws Exception {
        SingleChatActivity chat = openChat();
        chat.inputBar.editor.setText("see you");
        chat.inputBar.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MessageBase sent = (MessageBase) chat.messageItems.get(chat.messageItems.size() - 1);

        serverSends(receipt(sent, (byte) 7));
        ChatScreenTest.idleUntil(() -> sent.getStatus() == 6);

        // shown read (6) in the open chat, and stored so
        assertEquals(6, sent.getStatus());
        assertEquals(6, ChatsDAO.findMessageStatus(screen.context.getContentResolver(), chat.session.getSessionId(), sent.getMessageId()));
    }

    /**
     * A mini app card's update as the library's MessageReceived.handleMiniAppHtml reads it (method 2
     * event 19): the card's id (5) and, encrypted under header 28, a part of kind 2 (24) with the
     * app's id (25) and the card's new page.
     */
    @Test
    public void aMiniAppCardChangesInTheOpenChatWhenTheServerUpdatesIt() throws Exception {
        SingleChatActivity chat = openChat();
        MessageBase card = (MessageBase) chat.messageItems.get(chat.messageItems.size() - 1);
        CinHelper.token = "0123456789abcdef".getBytes();
        byte[] iv = CinHelper.generateIv();
        CinMessage part = new CinMessage((byte) 1);
        part.addHeader(new CinHeader((byte) 24, 2L));
        part.addHeader(new CinHeader((byte) 25, 77L));
        part.addBody(new CinBody("{\"title\":\"Quiz\"}"));
        CinMessage update = new CinMessage((byte) 2);
        update.addHeader(new CinHeader(ChatScreenTest.PEER, CinMessage.FROM));
        update.addHeader(new CinHeader((byte) 5, CinHelper.encodeMessageId(card.getMessageId())));
        update.addHeader(new CinHeader(19L, CinMessage.EVENT));
        update.addHeader(new CinHeader(iv, (byte) 28));
        update.addBody(new CinBody(CinHelper.encrypt(part.toBytes(), CinHelper.token, iv), (byte) -1));
        serverSends(update);
        ChatScreenTest.idleUntil(() -> card.getType() == 25);

        // the card shows and keeps the new page with its app's id, as a mini app card (25)
        assertEquals(25, card.getType());
        assertEquals(77L, new JSONObject(card.getContent()).getLong("mini_app_id"));
        assertEquals("Quiz", new JSONObject(ChatsDAO.findMessage(screen.context, chat.session.getSessionId(),
                card.getMessageId()).getContent()).getString("title"));
        // its row (MiniAppHolder) shows the card in a web view of the bubble it builds, on the
        // sent side, as the user's own card
        ChatScreenTest.layOut(chat.messageList4);
        assertNotNull(((MessageText) card).getBubble().findViewById(R.id.webview));
        assertEquals(R.id.mini_app_tail_container, ((View) ((MessageText) card).getBubble().getParent()).getId());
    }

    @Test
    public void thePeersTypingShowsInTheOpenChat() throws Exception {
        SingleChatActivity chat = openChat();
        // the chat is the task's top screen, as the chat screen checks before it shows typing
        onTop(chat);

        CinMessage typing = new CinMessage((byte) 12);
        typing.addHeader(new CinHeader(ChatScreenTest.PEER, CinMessage.FROM));
        typing.addHeader(new CinHeader(AppContextHolder.instance.activeUser.userId, CinMessage.TO));
        serverSends(typing);
        ChatScreenTest.idleUntil(() -> ((MessageBase) shown(chat).get(shown(chat).size() - 1)).getType() == 11);

        assertEquals(11, ((MessageBase) shown(chat).get(shown(chat).size() - 1)).getType());
    }

    /**
     * The server's unread counts (method 10 notice 35: a body per chat with its peer in 1, its
     * unread count in 2, its last sequence in 3) reach the chats tab from the core as on a device,
     * where the core holds the main process's listener through its binder (MainListenerProxy) and
     * the notice's bundle is written to a parcel.
     */
    @Test
    public void theServersUnreadCountsShowInTheChatsTabAcrossTheCoresBinder() throws Exception {
        RCSSession session = DialogUtils.createSession(0, ChatScreenTest.PEER, null, screen.context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        MainActivity main = screen.chatsTab(1);
        MainListener mainSide = AppContextHolder.instance.coreListener.remoteCallback;
        MainListenerProxy hop = new MainListenerProxy();
        hop.remote = mainSide.asBinder();
        AppContextHolder.instance.coreListener.remoteCallback = hop;

        CinMessage chat = new CinMessage((byte) 1);
        chat.addHeader(new CinHeader((byte) 1, ChatScreenTest.PEER));
        chat.addHeader(new CinHeader((byte) 2, 4L));
        chat.addHeader(new CinHeader((byte) 3, 9L));
        CinMessage counts = new CinMessage((byte) 10);
        counts.addHeader(new CinHeader(35L, CinMessage.EVENT));
        counts.addBody(chat.toBytes());
        // the notice comes 3 s after the tab's load (the tab refreshes at most once in 2.5 s)
        long later = System.currentTimeMillis() + 3000L;
        ChatScreenTest.idleUntil(() -> System.currentTimeMillis() > later);
        serverSends(counts);
        ChatScreenTest.idleUntil(() -> main.sessionListFragment.adapter.getItem(0).getUnreadCount() == 4);
        AppContextHolder.instance.coreListener.remoteCallback = mainSide;

        assertEquals(4, main.sessionListFragment.adapter.getItem(0).getUnreadCount());
    }
}
