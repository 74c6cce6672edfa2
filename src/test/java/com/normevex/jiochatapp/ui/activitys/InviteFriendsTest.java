package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.socket.SocketConnection;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Inviting friends from the chats tab's three-dot menu: the core asks the server for the invite's
 * short link (TinyUrlHandler's request, action 1), and the tab shares the link it gets back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class InviteFriendsTest {

    private final ChatScreenTest chats = new ChatScreenTest();

    @Test
    public void inviteFriendsAsksTheServerForTheLinkAndSharesIt() throws Exception {
        chats.signIn();
        MainActivity main = chats.chatsTab(0);
        shadowOf(main).clearNextStartedActivities();
        SocketConnection socket = ChatScreenTest.connectCore();
        try {
            shadowOf(main).getOptionsMenu().performIdentifierAction(2131364224, 0);
            CinRequest request = ChannelsTabTest.serverGets(socket, 2, 22);
            assertEquals(1L, request.getHeader((byte) 19).getInt64());

            // the server's answer: the short link in header 22 of its body
            CinMessage link = new CinMessage((byte) 1);
            link.addHeader(new CinHeader((byte) 22, "https://l.chatapp.example/r1001"));
            CinResponse reply = new CinResponse(request, (byte) -128);
            reply.addBody(link.toBytes());
            ChatEventsTest.serverSends(socket, reply);

            Intent share = StartTest.awaitNextActivity(main);
            assertNotNull("nothing was shared", share);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://l.chatapp.example/r1001"));
        } finally {
            socket.transactions.close();
        }
    }
}
