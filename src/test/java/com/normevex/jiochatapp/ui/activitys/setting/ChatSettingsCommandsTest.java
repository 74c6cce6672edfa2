package com.normevex.jiochatapp.ui.activitys.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.SessionListFragment;
import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.socket.SocketConnection;

import com.android.api.broadcast.DataBroadcast;

import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.ChatScreenTest;
import com.normevex.jiochatapp.ui.activitys.CreateGroupTest;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The chat settings' commands no other test reaches: clearing the chat history on the server and on the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChatSettingsCommandsTest {

    @Test
    public void clearingTheHistoryAsksTheServerForTheUsersRecordsAndTellsTheAppItsAnswer() throws Exception {
        MessageSettingActivity screen = SettingsScreensTest.openChatSettings();
        SocketConnection socket = SettingsScreensTest.connectCore();
        List<Integer> told = new ArrayList<>();
        DataBroadcast broadcast = RcsAppContext.instance.getBroadcast();
        broadcast.registerReceiver(broadcast.getReceiver((action, code, data) -> told.add(code)),
                new IntentFilter("NOTIFY_MESSAGE_CLEARRECORD"));

        // refused: the screen's wait ends
        Dialog waiting = confirmClear(screen);
        CinRequest clear = SettingsScreensTest.serverGets(socket, 2, 11L);
        assertEquals(1001L, clear.getHeader((byte) 1).getInt64());
        assertEquals(1001L, clear.getHeader((byte) 2).getInt64());
        CreateGroupTest.serverReplies(socket, clear, (byte) -127);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(waiting.isShowing());

        // done: the app is told (the phone's chats go: the next test)
        confirmClear(screen);
        SettingsScreensTest.serverAccepts(socket, SettingsScreensTest.serverGets(socket, 2, 11L));
        assertEquals(Arrays.asList(1048580, 1048579), told);
        socket.transactions.close();
    }

    /** The server's OK to the clear deletes the phone's chats (a refusal keeps them), as the screen waits for. */
    @Test
    public void theServersOkToTheClearDeletesThePhonesChatsAndEndsTheWait() throws Exception {
        MessageSettingActivity screen = SettingsScreensTest.openChatSettings();
        SocketConnection socket = SettingsScreensTest.connectCore();
        ContentResolver resolver = screen.getContentResolver();
        RCSSession session = DialogUtils.createSession(0, 2002L, null, resolver);
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        SessionListFragment tab = Robolectric.buildActivity(MainActivity.class).setup().get().sessionListFragment;
        RecyclerView chats = tab.recyclerView;
        ChatScreenTest.idleUntil(() -> chats.getAdapter() != null && chats.getAdapter().getItemCount() == 1);
        assertEquals(1, chats.getAdapter().getItemCount());
        // refused: the phone's chats stay
        confirmClear(screen);
        CreateGroupTest.serverReplies(socket, SettingsScreensTest.serverGets(socket, 2, 11L), (byte) -127);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(session.getSessionId()), SessionDAO.getShownSessionIds(resolver));
        // the tab takes a list change at most once in 2.5 s; the user's clear comes later
        ChatScreenTest.idleUntil(() -> System.currentTimeMillis() - tab.lastRefreshTime > 2500L);

        Dialog waiting = confirmClear(screen);
        SettingsScreensTest.serverAccepts(socket, SettingsScreensTest.serverGets(socket, 2, 11L));
        ChatScreenTest.idleUntil(() -> chats.getAdapter().getItemCount() == 0);

        assertEquals(0, chats.getAdapter().getItemCount());
        assertTrue(SessionDAO.getShownSessionIds(resolver).isEmpty());
        assertTrue(ChatsDAO.getSessionMessage(screen, session.getSessionId()).isEmpty());
        assertFalse(waiting.isShowing());
        socket.transactions.close();
    }

    /** The clear history row and its confirmation; the screen's wait. */
    private static Dialog confirmClear(MessageSettingActivity screen) {
        screen.findViewById(R.id.rl_clear_record).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_ok).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        return waiting;
    }
}
