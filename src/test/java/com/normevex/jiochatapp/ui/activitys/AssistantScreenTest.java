package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.TextView;

import app.core.RcsAppContext;
import app.notify.DialogUtils;

import com.dalnetix.util.CinHelper;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.contact.BlockedUsersTest;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The assistant's chat (an account id below CinHelper.ROBOT_ID_LIMIT): its title opens the
 * assistant's own screen (AssistantActivity) instead of a contact card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class AssistantScreenTest {

    static final long ASSISTANT = 10L;

    private final ChatScreenTest chats = new ChatScreenTest();

    @After
    public void close() {
        chats.closeMain();
    }

    /** The title tapped: the assistant's screen shows its name, and its chat row opens the chat again. */
    @Test
    public void theAssistantsChatTitleOpensItsScreenWhichLeadsBackToTheChat() throws Exception {
        chats.signIn();
        assertTrue(CinHelper.isAssistant(ASSISTANT));
        ContentValues helper = new ContentValues();
        helper.put("user_id", ASSISTANT);
        helper.put("rcs_name", "Helper");
        helper.put("active_status", 1);
        RCSContactDataDAO.insertOrUpdate(chats.context, helper, ASSISTANT);
        RCSSession session = DialogUtils.createSession(0, ASSISTANT, null, chats.context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "welcome", null, null);
        // the assistant's screen asks the contact cache only (the chat falls back to the contact table)
        RcsAppContext.instance.getSessionManager().reloadContacts();
        BlockedUsersTest.settle();
        SingleChatActivity chat = chats.openChat(chats.chatsTab(1));
        assertEquals(ASSISTANT, chat.userId);

        chat.navBarLayout.findViewById(2131364460).performClick();
        Intent open = StartTest.awaitNextActivity(chat);
        assertNotNull("the title opened nothing", open);
        assertEquals(AssistantActivity.class.getName(), open.getComponent().getClassName());

        AssistantActivity screen = Robolectric.buildActivity(AssistantActivity.class, open).setup().get();
        assertEquals("Helper", ((TextView) screen.findViewById(R.id.contact_name)).getText().toString());
        screen.findViewById(R.id.rellv_chat_contact).performClick();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(SingleChatActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(ASSISTANT, back.getLongExtra("user_id", -1L));
    }
}
