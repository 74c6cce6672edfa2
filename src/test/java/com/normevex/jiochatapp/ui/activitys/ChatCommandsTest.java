package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.BaseChatActivity;
import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.socket.SocketConnection;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatSettingActivity;
import com.normevex.jiochatapp.ui.activitys.contact.BlockedUsersTest;
import com.normevex.jiochatapp.ui.activitys.group.CreateGroupActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The one-to-one chat's menu commands: block and unblock the peer, a group with the peer, and
 * clearing the chat from its more options; and the peer's last logon in its subtitle. The server's
 * answers are driven in at the core's connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChatCommandsTest {

    private final ChatScreenTest chats = new ChatScreenTest();
    private SocketConnection socket;
    private RCSSession session;
    private SingleChatActivity chat;

    /** A user's id (ChatScreenTest.PEER lies in the robot range, whose chats' menus offer no block or group). */
    private static final long RAVI = 200000002L;

    /** Signed in, with Ravi (an app user) and a chat with him that holds one text. */
    @Before
    public void start() throws Exception {
        chats.signIn();
        ContentValues ravi = new ContentValues();
        ravi.put("user_id", RAVI);
        ravi.put("rcs_name", "Ravi");
        ravi.put("active_status", 1);
        // not blocked, whatever an earlier test of the class left in the user's database
        ravi.put("is_black", 0);
        RCSContactDataDAO.insertOrUpdate(chats.context, ravi, RAVI);
        session = DialogUtils.createSession(0, RAVI, null, chats.context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        socket = ChatScreenTest.connectCore();
    }

    /** The chat, as a tap on its row in the chats tab opens it. */
    private void openChat() throws Exception {
        chat = chats.openChat(chats.chatsTab(1));
        shadowOf(chat).clearNextStartedActivities();
    }

    /**
     * The test's chat closed too: left open, it reloads on the next test's notices of the same chat
     * and the chat manager's list becomes its own, so a clear empties that one, not the open chat's.
     */
    @After
    public void close() {
        chats.closeMain();
        if (chats.lastChat != null) {
            chats.lastChat.pause().stop().destroy();
        }
        socket.transactions.close();
    }

    /** A block list change (method 1 event 5): the operation in header 10 (1 block, 0 unblock), the peer in 18. */
    private void blockListChange(long operation) throws Exception {
        CinRequest request = ChannelsTabTest.serverGets(socket, 1, 5);
        assertNotNull("the core asked the server nothing", request);
        assertEquals(operation, request.getHeader((byte) 10).getInt64());
        assertEquals(RAVI, request.getHeader((byte) 18).getInt64());
        CreateGroupTest.serverReplies(socket, request, (byte) -128);
        ChatScreenTest.idleUntil(() -> chat.contact.isRcsBlack() == (operation == 1));
    }

    @Test
    public void blockFromTheChatsMenuAfterConfirmingBlocksThePeerOnTheServersAnswer() throws Exception {
        openChat();
        CreateGroupTest.press(chat.navBarLayout, R.id.menu_mute);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        blockListChange(1);

        assertTrue(RCSContactDataDAO.getContactByUserId(chat.getContentResolver(), RAVI).isRcsBlack());
        assertTrue(chat.contact.isRcsBlack());
        // the item now offers the unblock (general_unblock, as the chat names it on the change)
        assertEquals(R.string.general_unblock, chat.titleMenu.group);
    }

    /** A blocked peer's chat: the same item unblocks at once, without a confirmation. */
    @Test
    public void unblockFromABlockedPeersChatMenuGoesWithoutConfirmingAndUnblocksOnTheServersAnswer() throws Exception {
        RCSContactDataDAO.updateBlackStateByUserId(chats.context, RAVI, true);
        openChat();

        CreateGroupTest.press(chat.navBarLayout, R.id.menu_mute);
        blockListChange(0);

        assertFalse(RCSContactDataDAO.getContactByUserId(chat.getContentResolver(), RAVI).isRcsBlack());
        assertFalse(chat.contact.isRcsBlack());
        assertEquals(R.string.general_block, chat.titleMenu.group);
    }

    /**
     * Opening the chat asks the server for the peer's last logon (method 11 event 2): no time is
     * online now; the chat asks again after the minutes the answer gives, and a time is last seen.
     */
    @Test
    public void theChatsSubtitleTellsThePeersLastLogonFromTheServersAnswers() throws Exception {
        openChat();
        TextView subtitle = chat.navBarLayout.findViewById(R.id.subtitle);
        CinRequest ask = ChannelsTabTest.serverGets(socket, 11, 2);
        assertEquals(RAVI, ask.getHeader((byte) 2).getInt64());
        CreateGroupTest.serverReplies(socket, ask, (byte) -128, new CinHeader((byte) 12, 5L));
        ChatScreenTest.idleUntil(() -> subtitle.getVisibility() == View.VISIBLE);
        assertEquals(chat.getString(R.string.general_online), subtitle.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        long logon = System.currentTimeMillis() - 3600000L;
        CreateGroupTest.serverReplies(socket, ChannelsTabTest.serverGets(socket, 11, 2), (byte) -128,
                new CinHeader((byte) 6, logon), new CinHeader((byte) 12, 5L));
        String lastSeen = chat.getString(R.string.general_lastseen, SingleChatActivity.formatMessageTime(chat, logon));
        ChatScreenTest.idleUntil(() -> lastSeen.equals(subtitle.getText().toString()));
        assertEquals(lastSeen, subtitle.getText().toString());
    }

    /**
     * The chat's title bar holds Audio, Video and the overflow button, each with its art; the
     * other commands have no art, and the overflow's menu names them.
     */
    @Test
    public void theChatsTitleBarShowsItsCallsAndAnOverflowWhoseMenuNamesTheOtherCommands() throws Exception {
        openChat();
        android.view.ViewGroup bar = chat.navBarLayout.findViewById(R.id.contact_response_layout);
        ArrayList<Integer> items = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            items.add(((app.menu.NavItem) bar.getChildAt(i).getTag()).itemId);
            assertEquals(View.VISIBLE, bar.getChildAt(i).findViewById(2131364442).getVisibility());
        }
        assertEquals(Arrays.asList(R.id.menu_more_call, R.id.menu_more_video, 2131361859), items);

        CreateGroupTest.press(chat.navBarLayout, 2131361859);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < chat.navBarLayout.popupMenu.listAdapter.getCount(); i++) {
            names.add(chat.getString(((app.menu.NavItem) chat.navBarLayout.popupMenu.listAdapter.getItem(i)).group));
        }
        assertEquals(Arrays.asList("More options", "Chat theme", "Group chat", "Block"), names);
    }

    /** The picker opens with the peer checked; the contacts picked and the peer go to the create screen. */
    @Test
    public void aGroupChatFromTheChatsMenuTakesThePickedContactsAndThePeer() throws Exception {
        openChat();
        CreateGroupTest.press(chat.navBarLayout, R.id.menu_group_chat);
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(CreateGroupSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(Arrays.asList(RAVI), pick.intent.getSerializableExtra("picker_checked_id_list"));

        ContactItemViewModel ravi = new ContactItemViewModel(1L);
        ravi.id = 3003L;
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", new ArrayList<>(Arrays.asList(ravi))));

        Intent create = shadowOf(chat).getNextStartedActivity();
        assertEquals(CreateGroupActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(4100, create.getIntExtra("type", 0));
        assertEquals(Arrays.asList(3003L, RAVI), create.getSerializableExtra("list"));
    }

    /** The chat's more options, as its menu item opens them. */
    private SingleChatSettingActivity openMoreOptions() throws Exception {
        openChat();
        CreateGroupTest.press(chat.navBarLayout, R.id.menu_more_options);
        ShadowActivity.IntentForResult open = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(SingleChatSettingActivity.class.getName(), open.intent.getComponent().getClassName());
        return Robolectric.buildActivity(SingleChatSettingActivity.class, open.intent).setup().get();
    }

    /** Clear history on the chat's more options (method 2 event 5 with the peer), confirmed. */
    @Test
    public void clearingTheChatFromItsMoreOptionsEmptiesItOnTheServersAnswer() throws Exception {
        SingleChatSettingActivity settings = openMoreOptions();

        settings.clearHistoryView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        CinRequest clear = ChannelsTabTest.serverGets(socket, 2, 5);
        assertNotNull("the core asked the server nothing", clear);
        assertEquals(RAVI, clear.getHeader((byte) 2).getInt64());
        CreateGroupTest.serverReplies(socket, clear, (byte) -128);
        ChatScreenTest.idleUntil(() -> !ChatScreenTest.contents(chat.messageItems).contains("hello"));

        assertFalse(ChatScreenTest.contents(ChatsDAO.getSessionMessage(chats.context, session.getSessionId())).contains("hello"));
        assertFalse(ChatScreenTest.contents(chat.messageItems).contains("hello"));
        // the answer stores the encryption notice and tells the open chat to reload: it shows it
        CallsTabTest.await(() -> ChatScreenTest.contents(chat.messageItems).contains(BaseChatActivity.ENCRYPTION_NOTICE));
        assertEquals(Arrays.asList(BaseChatActivity.ENCRYPTION_NOTICE), ChatScreenTest.contents(chat.messageItems));
    }

    /**
     * The block toggle on the chat's more options: a block asks to confirm, then goes to the server
     * and shows blocked on its OK; the toggle on a blocked peer unblocks at once.
     */
    @Test
    public void theMoreOptionsBlockToggleBlocksAndUnblocksThePeerOnTheServersAnswers() throws Exception {
        // the settings ask the contact cache only (the chat falls back to the contact table)
        RcsAppContext.instance.getSessionManager().reloadContacts();
        BlockedUsersTest.settle();
        SingleChatSettingActivity settings = openMoreOptions();

        settings.blacklistToggle.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        blockListChange(1);
        ChatScreenTest.idleUntil(() -> settings.contact.isRcsBlack());
        assertTrue(settings.contact.isRcsBlack());
        assertTrue(settings.blacklistToggle.isChecked());
        assertTrue(RCSContactDataDAO.getContactByUserId(chat.getContentResolver(), RAVI).isRcsBlack());

        // the screen's contact now blocked, the next tap is the unblock, with no confirmation
        settings.blacklistToggle.performClick();
        blockListChange(0);
        ChatScreenTest.idleUntil(() -> !settings.contact.isRcsBlack());
        assertFalse(settings.contact.isRcsBlack());
        assertFalse(settings.blacklistToggle.isChecked());
        assertFalse(RCSContactDataDAO.getContactByUserId(chat.getContentResolver(), RAVI).isRcsBlack());
    }

    /**
     * A text sent to a blocked peer is only stored, as failed; the chat's handler (UiHandler 6,
     * message 0, 200 ms on) then redraws the list to it.
     */
    @Test
    public void aTextSentToABlockedPeerIsStoredFailedAndTheChatsListRedrawn() throws Exception {
        RCSContactDataDAO.updateBlackStateByUserId(chats.context, RAVI, true);
        openChat();
        boolean[] redrawn = {false};
        chat.messageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });

        chat.inputBar.editor.setText("still there?");
        chat.inputBar.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        MessageBase sent = (MessageBase) chat.messageItems.get(chat.messageItems.size() - 1);
        assertEquals("still there?", sent.getContent());
        assertEquals(3, sent.getStatus());
        assertTrue("the chat's list was not redrawn", redrawn[0]);
    }
}
