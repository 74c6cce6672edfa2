package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.chat.BaseChatActivity;
import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.socket.SocketConnection;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** The rows a one-to-one chat holds besides the texts: its encryption notice, a sent message's receipt state. */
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
}
