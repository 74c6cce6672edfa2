package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.core.AppContextHolder;
import app.notify.CallLogHandler;
import app.notify.DialogUtils;
import app.socket.SocketConnection;

import com.dalnetix.cinclient.entity.ConversionInfo;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.normevex.jiochatapp.core.worker.JioMoneyWorkerTest;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;

/** A chat's earlier messages, asked of the server by the chat screen, through the core's history worker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChatHistoryTest {

    private final ChatScreenTest chats = new ChatScreenTest();
    private SocketConnection socket;

    /** The next history request (method 2, event 4) the core sent on the connection, or null. */
    private CinRequest historyRequest() throws InterruptedException {
        LinkedBlockingQueue queue = (LinkedBlockingQueue) socket.sendThread.pendingQueue;
        for (int i = 0; i < 20; i++) {
            ChatScreenTest.idleUntil(() -> !queue.isEmpty());
            CinTransaction queued = (CinTransaction) queue.poll();
            if (queued != null && queued.request.method == 2 && queued.request.getHeader(CinMessage.EVENT) != null
                    && queued.request.getHeader(CinMessage.EVENT).getInt64() == 4L) {
                return queued.request;
            }
        }
        return null;
    }

    @Test
    public void aHistoryRequestTheServerRefusesLetsTheChatsNextOneGo() throws Exception {
        // the network is up when the session starts (its history queue then runs)
        AppContextHolder.getSessionStore().setState((byte) 2, false);
        chats.signIn();
        socket = JioMoneyWorkerTest.logOn();
        // a chat with nothing but its encryption notice, whose messages the server's conversation
        // list says go up to sequence 9
        RCSSession session = DialogUtils.createSession(0, ChatScreenTest.PEER, null, chats.context.getContentResolver());
        CallLogHandler.insertEncryptionNotice(session, 0L);
        ConversionInfo info = new ConversionInfo();
        info.peerId = ChatScreenTest.PEER;
        info.maxMsgIndex = 9L;
        SessionInfoDAO.insertBatch(chats.context, Collections.singletonList(info));
        SingleChatActivity chat = chats.openChat(chats.chatsTab(1));

        // the screen asks for the messages up to the stored sequence (its caller is in no file)
        chat.chatActionHandler.refreshMessages();
        CinRequest first = historyRequest();
        assertNotNull("the core asked the server nothing", first);
        assertEquals(ChatScreenTest.PEER, com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(first.getBlob().value).getField((byte) 1).getInt64());
        CinResponse refused = new CinResponse(first, (byte) -127);
        byte[] bytes = refused.toBytes();
        for (CinMessage message : socket.packetCodec.decode(bytes.length, bytes)) {
            socket.messageDispatcher.dispatchMessage(message);
        }
        chat.chatActionHandler.refreshMessages();

        assertNotNull("the refused request kept the history queue waiting", historyRequest());
    }
}
