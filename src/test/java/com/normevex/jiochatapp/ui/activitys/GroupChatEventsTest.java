package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.socket.SocketConnection;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.database.dao.MessageReceiptDetailsDAO;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * What the server tells of a group's chat besides its messages, on the core's connection: its
 * members' receipts of a message the user sent (method 2 event 18, the receipt's chat the group).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class GroupChatEventsTest {

    /** The group's second member (GroupChatTest's group has the peer). */
    private static final long OTHER = 2003L;

    private final ChatScreenTest screen = new ChatScreenTest();
    private SocketConnection socket;

    @Before
    public void signIn() throws Exception {
        screen.signIn();
        socket = ChatScreenTest.connectCore();
    }

    @After
    public void close() {
        screen.closeMain();
        socket.transactions.close();
    }

    /** Shown read once every member's read receipt came, not at the first member's. */
    @Test
    public void aGroupMessageReadByEveryMemberShowsReadInTheOpenGroupChat() throws Exception {
        GroupChatTest.groupWithAText(screen, ChatScreenTest.SELF);
        GroupMappingDAO.insert(screen.context.getContentResolver(), GroupChatTest.GROUP, OTHER);
        GroupChatActivity chat = GroupChatTest.openFromChatsTab(screen);
        chat.inputBar.editor.setText("see you all");
        chat.inputBar.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MessageBase sent = (MessageBase) chat.messageItems.get(chat.messageItems.size() - 1);

        ChatEventsTest.serverSends(socket, ChatEventsTest.receipt(GroupChatTest.GROUP, ChatScreenTest.PEER, sent, (byte) 7));
        ChatScreenTest.idleUntil(() -> MessageReceiptDetailsDAO.getMessageReadListCount(screen.context.getContentResolver(),
                sent.getMessageId()) == 1);
        // one of the two members read it: not yet read
        assertNotEquals(6, sent.getStatus());
        assertNotEquals(6, ChatsDAO.findMessageStatus(screen.context.getContentResolver(), chat.session.getSessionId(), sent.getMessageId()));

        ChatEventsTest.serverSends(socket, ChatEventsTest.receipt(GroupChatTest.GROUP, OTHER, sent, (byte) 7));
        ChatScreenTest.idleUntil(() -> sent.getStatus() == 6);

        assertEquals(6, sent.getStatus());
        assertEquals(6, ChatsDAO.findMessageStatus(screen.context.getContentResolver(), chat.session.getSessionId(), sent.getMessageId()));
    }
}
