package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;

import app.chat.DelayedTask;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A chat with a contact the user has no session with: the session is made and the open chat takes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class SessionCreateTest {

    private final ChatScreenTest chats = new ChatScreenTest();

    /** The chats tab's new chat, the contact picked, then a text typed and sent in the chat it opens. */
    @Test
    public void aNewChatWithAPickedContactGetsItsMadeSessionAndSends() throws Exception {
        chats.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        MainActivity main = chats.chatsTab(0);
        shadowOf(main).clearNextStartedActivities();
        main.chatActionMenu.mMenuButton.performClick();
        main.findViewById(R.id.fab_crate_new_chat).performClick();
        Intent open = ChatsPlusMenuTest.pickPeer(main, StartTest.awaitNextActivity(main));
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, open).setup().get();

        // the session made for the peer comes back to the open chat as NOTIFY_SESSION_CREATE_SESSION_SUCCESS
        ChatScreenTest.idleUntil(() -> chat.session != null);
        assertNotNull("the chat got no session", chat.session);
        assertEquals(ChatScreenTest.PEER, chat.session.getPeerId());

        // loadChatData reloads the contact on a pool thread (DelayedTask 2): the title is still set, on the main thread
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread pool = new Thread(new DelayedTask(chat, 2));
        pool.setUncaughtExceptionHandler((thread, e) -> failure.set(e));
        pool.start();
        pool.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the pool thread touched the chat's views", failure.get());
        assertEquals("Asha", ((TextView) chat.findViewById(R.id.nav_bar_layout_title)).getText().toString());

        chat.inputBar.editor.setText("hi Asha");
        chat.inputBar.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ChatScreenTest.contents(ChatsDAO.getSessionMessage(chats.context, chat.session.getSessionId())).contains("hi Asha"));
    }
}
