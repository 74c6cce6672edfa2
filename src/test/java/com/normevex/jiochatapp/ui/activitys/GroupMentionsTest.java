package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.click.MessageAdapter;
import app.chat.message.MessageUtils;
import app.core.RcsAppContext;
import app.session.ContactSearchCache;
import app.socket.SocketConnection;

import com.dalnetix.cinclient.entity.JCMentionItem;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.util.CinHelper;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The group chat's @-mentions: the members offered, one picked into the text and sent with the
 * message; a member's text mentioning the user received with its mention.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class GroupMentionsTest {

    static final String PEER_NUMBER = "+919800002002";

    private final ChatScreenTest chats = new ChatScreenTest();
    private SocketConnection socket;
    private GroupChatActivity chat;

    /**
     * Signed in and logged on (with the user's key, which the logon hands the core: a group's
     * texts go out encrypted with it), in a group with the peer, whose number the contacts cache
     * has read, its chat opened from the chats tab.
     */
    @Before
    public void openGroupChat() throws Exception {
        chats.signIn();
        socket = ChatScreenTest.connectCore();
        CinHelper.token = new byte[16];
        GroupChatTest.groupWithAText(chats, ChatScreenTest.SELF);
        ContentValues number = new ContentValues();
        number.put("mobile_num", PEER_NUMBER);
        RCSContactDataDAO.insertOrUpdate(chats.context, number, ChatScreenTest.PEER);
        // the cache reads the contacts again after a change, at most every 5 s
        ContactSearchCache contacts = RcsAppContext.instance.getSessionManager();
        for (int i = 0; i < 20 && contacts.getFirstContactByGroupId(ChatScreenTest.PEER) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        chat = GroupChatTest.openFromChatsTab(chats);
    }

    @After
    public void close() {
        CinHelper.token = null;
        chats.closeMain();
        socket.transactions.close();
    }

    /**
     * "@" typed in a group chat offers the group's members; the one picked goes into the text as a
     * mention, and the sent message carries it to the server: a body packing header 24 = 6 and the
     * mentions' JSON (the member's id, where "@" and the member's number stand in the text).
     */
    @Test
    public void anAtTypedInAGroupChatOffersTheMembersAndThePickedOneIsSentAsAMention() throws Exception {
        chat.inputBar.editor.setText("hi ");
        chat.inputBar.editor.setSelection(3);
        chat.inputBar.editor.getText().append("@");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView members = chat.inputBar.mentionList;
        assertNotNull("the input bar has no mention list", members);
        assertEquals(View.VISIBLE, members.getVisibility());
        ChatScreenTest.layOut(members);
        assertEquals(1, members.getAdapter().getItemCount());
        View row = members.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Asha", ((TextView) row.findViewById(R.id.mention_item_name)).getText().toString());
        row.performClick();

        assertEquals("hi @Asha ", chat.inputBar.editor.getText().toString());
        assertEquals(1, chat.inputBar.editor.getText().getSpans(0, 9, MentionSpan.class).length);
        assertEquals(View.GONE, members.getVisibility());

        chat.inputBar.cancelButton.performClick();
        CinMessage packet = GroupChatTest.messageSent(socket);
        String mentions = null;
        for (CinBody body : packet.getBodys()) {
            CinMessage part = CinMessageReader.parse(CinHelper.decrypt(body.getValue(), CinHelper.token, packet.getHeader((byte) 28).getValue()));
            if (part != null && part.containsHeader((byte) 24) && part.getHeader((byte) 24).getInt64() == 6) {
                mentions = part.getBody().getString();
            }
        }
        assertNotNull("the message carries no mention", mentions);
        List<JCMentionItem> items = MessageUtils.parseMentions(mentions);
        assertEquals(1, items.size());
        assertEquals(ChatScreenTest.PEER, items.get(0).getUserId());
        assertEquals(3, items.get(0).getOffset());
        assertEquals(("@" + PEER_NUMBER).length(), items.get(0).getLength());
    }

    /**
     * A member's text that mentions the user, as the server delivers it (encrypted with the user's
     * key, the mentions in a body of kind 6): stored in the chat with its text and its mention of
     * the user, which the open chat counts for its "@" badge, and listed in the open chat.
     */
    @Test
    public void aMembersTextMentioningTheUserIsStoredWithItsTextAndMention() throws Exception {
        byte[] iv = CinHelper.generateIv();
        CinMessage mentions = new CinMessage((byte) 2);
        mentions.addHeader(new CinHeader(6L, (byte) 24));
        mentions.addBody(new CinBody("[{\"userId\":" + ChatScreenTest.SELF + ",\"offset\":0,\"length\":14}]", (byte) -1));
        CinMessage packet = new CinMessage((byte) 17);
        packet.addHeader(new CinHeader(GroupChatTest.GROUP, CinMessage.FROM));
        packet.addHeader(new CinHeader(ChatScreenTest.SELF, CinMessage.TO));
        packet.addHeader(new CinHeader(CinHelper.getHexUUID(), (byte) 5));
        packet.addHeader(new CinHeader(1L, CinMessage.EVENT));
        packet.addHeader(new CinHeader(9L, (byte) 21));
        packet.addHeader(new CinHeader(ChatScreenTest.PEER, (byte) 22));
        packet.addHeader(new CinHeader((byte) 28, iv));
        packet.addBody(new CinBody(CinHelper.encrypt("@+919800001001 lunch?".getBytes(), CinHelper.token, iv), (byte) -1));
        packet.addBody(new CinBody(CinHelper.encrypt(mentions.toBytes(), CinHelper.token, iv), (byte) -1));
        byte[] bytes = packet.toBytes();
        for (CinMessage message : socket.packetCodec.decode(bytes.length, bytes)) {
            socket.messageDispatcher.dispatchMessage(message);
        }

        List<?> stored = ChatsDAO.getSessionMessage(chats.context, chat.session.getSessionId());
        for (int i = 0; i < 40 && !ChatScreenTest.contents(stored).contains("@+919800001001 lunch?"); i++) {
            Thread.sleep(50);
            stored = ChatsDAO.getSessionMessage(chats.context, chat.session.getSessionId());
        }
        assertTrue("the text was not stored", ChatScreenTest.contents(stored).contains("@+919800001001 lunch?"));
        MessageBase shown = (MessageBase) stored.get(ChatScreenTest.contents(stored).indexOf("@+919800001001 lunch?"));
        List<JCMentionItem> items = shown.getMentions();
        assertEquals(1, items.size());
        assertEquals(ChatScreenTest.SELF, items.get(0).getUserId());
        assertEquals(1, chat.getMessageType(shown));
        // listed in the open chat
        ChatScreenTest.idleUntil(() -> ChatScreenTest.contents(((MessageAdapter) chat.messageList4.getAdapter()).messages).contains("@+919800001001 lunch?"));
        assertTrue("the open chat does not list it", ChatScreenTest.contents(((MessageAdapter) chat.messageList4.getAdapter()).messages).contains("@+919800001001 lunch?"));
    }
}
