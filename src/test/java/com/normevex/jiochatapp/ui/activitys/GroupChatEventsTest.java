package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

    /** Signed in, the core connected, as for the one-to-one chat's events. */
    private final ChatEventsTest events = new ChatEventsTest();

    @Before
    public void signIn() throws Exception {
        events.signIn();
    }

    @After
    public void closeMain() {
        events.closeMain();
    }

    /** Shown read once every member's read receipt came, not at the first member's. */
    @Test
    public void aGroupMessageReadByEveryMemberShowsReadInTheOpenGroupChat() throws Exception {
        GroupChatTest.groupWithAText(events.screen, ChatScreenTest.SELF);
        GroupMappingDAO.insert(events.screen.context.getContentResolver(), GroupChatTest.GROUP, OTHER);
        GroupChatActivity chat = GroupChatTest.openFromChatsTab(events.screen);
        chat.inputBar.editor.setText("see you all");
        chat.inputBar.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MessageBase sent = (MessageBase) chat.messageItems.get(chat.messageItems.size() - 1);

        ChatEventsTest.serverSends(events.socket, ChatEventsTest.receipt(GroupChatTest.GROUP, ChatScreenTest.PEER, sent, (byte) 7));
        ChatScreenTest.idleUntil(() -> MessageReceiptDetailsDAO.getMessageReadListCount(events.screen.context.getContentResolver(),
                sent.getMessageId()) == 1);
        // one of the two members read it: not yet read
        assertNotEquals(6, sent.getStatus());
        assertNotEquals(6, ChatsDAO.findMessageStatus(events.screen.context.getContentResolver(), chat.session.getSessionId(), sent.getMessageId()));

        ChatEventsTest.serverSends(events.socket, ChatEventsTest.receipt(GroupChatTest.GROUP, OTHER, sent, (byte) 7));
        ChatScreenTest.idleUntil(() -> sent.getStatus() == 6);

        assertEquals(6, sent.getStatus());
        assertEquals(6, ChatsDAO.findMessageStatus(events.screen.context.getContentResolver(), chat.session.getSessionId(), sent.getMessageId()));
    }
}
