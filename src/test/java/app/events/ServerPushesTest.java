package app.events;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.os.Bundle;
import app.core.AppContextHolder;
import app.dispatch.CallLogClickListener;
import app.notify.DialogUtils;
import app.notify.GroupEventHandler;
import app.socket.SocketConnection;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinHelper;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.core.ReceivedMessageTest;
import com.normevex.jiochatapp.core.worker.JioMoneyWorkerTest;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.CallsTabTest;
import com.normevex.jiochatapp.ui.activitys.ChannelsTabTest;
import com.normevex.jiochatapp.ui.activitys.ChatEventsTest;
import com.normevex.jiochatapp.ui.activitys.CreateGroupTest;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the server tells the core (notices of methods 10 and 16, a chat message) whose work asks
 * the server for more: the request goes out through the handler that reads its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerPushesTest {

    private final List<String> actions = new ArrayList<>();
    private final List<Bundle> data = new ArrayList<>();
    private SocketConnection socket;

    @Before
    public void connect() {
        socket = JioMoneyWorkerTest.coreOf1001(new CallLogClickListener() {
            @Override
            public void onEvent(String action, int code, Bundle extras) {
                actions.add(action);
                data.add(extras);
            }
        });
        // the core's session of the user, as the core brings it up after the logon (which marks the network up)
        AppContextHolder.getSessionStore().setState((byte) 2, false);
        AppContextHolder.instance.startSession(false);
    }

    @After
    public void close() throws Exception {
        socket.transactions.close();
        ReceivedMessageTest.awaitNotifications();
    }

    /** The text of the one message in the chat with peer, which is also the chat row's last message. */
    private static String chatOf(long peer) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        RCSSession session = SessionDAO.getSession(resolver, peer);
        List<MessageBase> messages = ChatsDAO.getSessionMessage(RuntimeEnvironment.getApplication(), session.getSessionId());
        assertEquals(1, messages.size());
        String stored = messages.get(0).getContent();
        assertEquals(stored, session.getLastMessage().getContent());
        return stored;
    }

    /** The "message received" events the main process got: the peer each came from. */
    private List<Long> received() {
        List<Long> peers = new ArrayList<>();
        for (int i = 0; i < actions.size(); i++) {
            if ("message_received".equals(actions.get(i))) {
                peers.add(data.get(i).getLong("user_id"));
            }
        }
        return peers;
    }

    /**
     * The user's own avatar changed on another device (method 10 event 26, its id in 21): the core
     * fetches its thumbnail (method 1 event 10) and writes the picture the server answers with.
     */
    @Test
    public void anAvatarChangedElsewhereIsFetchedAndWritten() throws Exception {
        CinMessage notice = new CinMessage((byte) 10);
        notice.addHeader(new CinHeader(26L, CinMessage.EVENT));
        notice.addHeader(new CinHeader((byte) 21, "av2"));
        notice.addBody(new byte[] {0});
        ChatEventsTest.serverSends(socket, notice);

        CinRequest request = ChannelsTabTest.serverGets(socket, 1, 10);
        CinMessage thumb = new CinMessage((byte) 1);
        thumb.addHeader(new CinHeader((byte) 1, 1001L));
        thumb.addHeader(new CinHeader((byte) 2, "av2"));
        thumb.addHeader(new CinHeader((byte) 3, 1L));
        thumb.addBody(new byte[] {7, 8, 9});
        CreateGroupTest.serverReplies(socket, request, (byte) -128, new CinBody(thumb.toBytes()));

        CallsTabTest.await(() -> actions.contains("NOTFIY_AIDL_TRANSACTION"));
        assertTrue("the picture was not written", actions.contains("NOTFIY_AIDL_TRANSACTION"));
        String path = data.get(actions.indexOf("NOTFIY_AIDL_TRANSACTION")).getString("path");
        assertArrayEquals(new byte[] {7, 8, 9}, Files.readAllBytes(new File(path).toPath()));
    }

    /**
     * The user made admin of a group another member created (method 16 event 49, the group in To):
     * the core asks for the group's invite link (method 2 event 22, action 2), and the server's
     * answer stores it with the group.
     */
    @Test
    public void aNewAdminsGroupLinkIsStoredOnTheServersAnswer() throws Exception {
        RCSGroup group = new RCSGroup();
        group.groupId = 6101L;
        group.groupName = "Trip";
        group.creatorId = 2002L;
        GroupDAO.insert(RuntimeEnvironment.getApplication().getContentResolver(), group);
        // the group's information is in (SyncPacketHandler marks it so)
        GroupEventHandler.groupCache.put(6101L, Boolean.TRUE);
        CinMessage notice = new CinMessage((byte) 16);
        notice.addHeader(new CinHeader(6101L, CinMessage.TO));
        notice.addHeader(new CinHeader(49L, CinMessage.EVENT));
        notice.addHeader(new CinHeader((byte) 18, "code7"));
        ChatEventsTest.serverSends(socket, notice);

        CinRequest request = ChannelsTabTest.serverGets(socket, 2, 22);
        CinMessage link = new CinMessage((byte) 1);
        link.addHeader(new CinHeader((byte) 22, "https://t.example/g7"));
        CreateGroupTest.serverReplies(socket, request, (byte) -128, new CinBody(link.toBytes()));

        String asked = request.getHeader((byte) 22).getString();
        CallsTabTest.await(() -> asked.equals(GroupDAO.getGroup(RuntimeEnvironment.getApplication().getContentResolver(), 6101L).groupInviteLink));
        assertEquals(asked, GroupDAO.getGroup(RuntimeEnvironment.getApplication().getContentResolver(), 6101L).groupInviteLink);
        // the local notice is the group chat's row
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.group_chatnotification_newadmin), chatOf(6101L));
        assertEquals(List.of(6101L), received());
    }

    /**
     * The user added again to a group whose chat still has 3 unread messages (method 16 event 16):
     * the "has added you" notice makes them 4.
     */
    @Test
    public void aJoinAddsItsNoticeToTheGroupChatsUnreadCount() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        RCSGroup group = new RCSGroup();
        group.groupId = 6102L;
        group.groupName = "Trip";
        GroupDAO.insert(resolver, group);
        DialogUtils.createSession(2, 6102L, null, resolver);
        SessionInfoDAO.updateUnreadCount(resolver, 6102L, 3);
        CinMessage notice = new CinMessage((byte) 16);
        notice.addHeader(new CinHeader(6102L, CinMessage.TO));
        notice.addHeader(new CinHeader(16L, CinMessage.EVENT));
        notice.addHeader(new CinHeader((byte) 18, 2002L));
        notice.addHeader(new CinHeader((byte) 23, "Trip"));
        notice.addHeader(new CinHeader((byte) 22, "Ravi"));
        notice.addHeader(new CinHeader((byte) 19, 50L));
        notice.addHeader(new CinHeader((byte) 64, 0L));
        ChatEventsTest.serverSends(socket, notice);

        CallsTabTest.await(() -> actions.contains("NOTIFY_GROUP_JOIN"));
        assertEquals(4, SessionInfoDAO.getUnreadCount(resolver, 6102L));
    }

    /**
     * A text from someone the user has no card of (method 2 event 1, a one-to-one chat): the core
     * takes the sender's card (method 15 event 1) and stores it from the server's answer.
     */
    @Test
    public void aStrangersTextFetchesAndStoresTheSendersCard() throws Exception {
        CinMessage text = new CinMessage((byte) 2);
        text.addHeader(new CinHeader(5011L, CinMessage.FROM));
        text.addHeader(new CinHeader(CinHelper.getHexUUID(), (byte) 5));
        text.addHeader(new CinHeader(1L, CinMessage.EVENT));
        text.addHeader(new CinHeader(3L, (byte) 21));
        text.addBody(new CinBody("hi, it's Ravi", (byte) -1));
        ChatEventsTest.serverSends(socket, text);

        CinRequest request = ChannelsTabTest.serverGets(socket, 15, 1);
        assertEquals(5011L, request.getHeader((byte) 2).getInt64());
        CinMessage card = new CinMessage((byte) 1);
        card.addHeader(new CinHeader((byte) 66, "Ravi"));
        CreateGroupTest.serverReplies(socket, request, (byte) -128, new CinHeader((byte) 21, 1L), new CinBody(card.toBytes()));

        CallsTabTest.await(() -> actions.contains("NOTIFY_GET_CARD"));
        assertEquals("Ravi", RCSContactDataDAO.getContactByUserId(RuntimeEnvironment.getApplication().getContentResolver(), 5011L).getRcsName());
        // the text is the chat's row, and the main process heard of it
        assertEquals("hi, it's Ravi", chatOf(5011L));
        assertEquals(List.of(5011L), received());
    }
}
