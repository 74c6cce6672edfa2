package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import app.socket.SocketConnection;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;
import com.normevex.jiochatapp.ui.activitys.contact.TextElementEditActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;
import com.normevex.jiochatapp.ui.activitys.setting.SessionThemeSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The group chat's commands: its menu's group info and theme, and on the group's card leaving the
 * group, the server's answers driven in at the core's connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class GroupCommandsTest {

    private final ChatScreenTest chats = new ChatScreenTest();
    private SocketConnection socket;
    private GroupChatActivity chat;

    /** Signed in, in the group the creator given made, its chat opened from the chats tab. */
    private void openGroupChat(long creatorId) throws Exception {
        chats.signIn();
        socket = ChatScreenTest.connectCore();
        GroupChatTest.groupWithAText(chats, creatorId);
        chat = GroupChatTest.openFromChatsTab(chats);
        shadowOf(chat).clearNextStartedActivities();
    }

    @After
    public void close() {
        chats.closeMain();
        if (socket != null && socket.transactions != null) {
            socket.transactions.close();
        }
    }

    /** The group card, as the menu's group info opens it. */
    private GroupCardActivity openCard() {
        CreateGroupTest.press(chat.navBarLayout, R.id.RcsMenu_GroupChat_GroupInfo);
        ShadowActivity.IntentForResult open = shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull("the menu's group info opened nothing", open);
        assertEquals(GroupCardActivity.class.getName(), open.intent.getComponent().getClassName());
        return Robolectric.buildActivity(GroupCardActivity.class, open.intent).setup().get();
    }

    @Test
    public void theMenusGroupInfoOpensTheGroupsCardAndItsThemeTheThemeSettings() throws Exception {
        openGroupChat(ChatScreenTest.SELF);

        GroupCardActivity card = openCard();
        assertEquals(GroupChatTest.GROUP, card.groupId);
        assertEquals(chat.session.getSessionId(), card.sessionId);

        CreateGroupTest.press(chat.navBarLayout, R.id.RcsMenu_GroupChat_GroupThemeSetting);
        Intent theme = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(SessionThemeSettingActivity.class.getName(), theme.getComponent().getClassName());
        assertEquals(GroupChatTest.GROUP, theme.getLongExtra("user_id", 0L));
    }

    /** A member (not the creator) leaves from the card: method 16 event 3, the group, the user's name. */
    @Test
    public void aMemberLeavingFromTheCardLosesTheGroupOnTheServersAnswer() throws Exception {
        openGroupChat(ChatScreenTest.PEER);
        GroupCardActivity card = openCard();

        card.quitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        CinRequest quit = ChannelsTabTest.serverGets(socket, 16, 3);
        assertNotNull("the core asked the server nothing", quit);
        assertEquals(GroupChatTest.GROUP, quit.getHeader((byte) 2).getInt64());
        CreateGroupTest.serverReplies(socket, quit, (byte) -128);
        ChatScreenTest.idleUntil(card::isFinishing);

        assertNull(GroupDAO.getGroup(card.getContentResolver(), GroupChatTest.GROUP));
        assertTrue(card.isFinishing());
        assertTrue(shadowOf(card).getResultIntent().getBooleanExtra("result_boolean", false));
        assertTrue(chat.isFinishing());
    }

    /** The card's name opens the editor; the new name goes to the server (method 16 event 1, the name in 23). */
    @Test
    public void aNameEditedOnTheCardRenamesTheGroupOnTheServersAnswer() throws Exception {
        openGroupChat(ChatScreenTest.SELF);
        GroupCardActivity card = openCard();
        card.nameView.performClick();
        ShadowActivity.IntentForResult edit = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(4099, edit.intent.getIntExtra("type", 0));
        TextElementEditActivity editor = Robolectric.buildActivity(TextElementEditActivity.class, edit.intent).setup().get();

        editor.activeEdit.setText("Beach trip");
        // the editor's done item, last in its bar
        ViewGroup items = editor.navBar.findViewById(2131363863);
        items.getChildAt(items.getChildCount() - 1).performClick();
        CinRequest rename = ChannelsTabTest.serverGets(socket, 16, 1);
        assertNotNull("the core asked the server nothing", rename);
        assertEquals(GroupChatTest.GROUP, rename.getHeader((byte) 2).getInt64());
        assertEquals("Beach trip", rename.getHeader((byte) 23).getString());
        CreateGroupTest.serverReplies(socket, rename, (byte) -128);
        ChatScreenTest.idleUntil(editor::isFinishing);
        shadowOf(card).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        ChatScreenTest.idleUntil(() -> "Beach trip".equals(card.nameView.getText().toString()));

        assertEquals("Beach trip", GroupDAO.getGroup(card.getContentResolver(), GroupChatTest.GROUP).groupName);
        assertEquals("Beach trip", card.nameView.getText().toString());
    }
}
