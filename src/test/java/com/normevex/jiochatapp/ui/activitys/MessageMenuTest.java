package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.socket.SocketConnection;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.core.worker.JioMoneyWorkerTest;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The jobs on a message of an open chat, from a long press on it: the selection bar's copy, reply
 * and delete (for me; for everyone where the message may be recalled).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class MessageMenuTest {

    private final ChatScreenTest chats = new ChatScreenTest();
    private SocketConnection socket;
    private RCSSession session;
    private SingleChatActivity chat;

    @Before
    public void openChatWithAMessage() throws Exception {
        chats.signIn();
        socket = JioMoneyWorkerTest.logOn();
        session = DialogUtils.createSession(0, ChatScreenTest.PEER, null, chats.context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        chat = chats.openChat(chats.chatsTab(1));
    }

    /** The user's long press on the text of the message with this content. */
    private MessageBase longPress(String content) {
        RecyclerView list = chat.messageList4;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < chat.messageItems.size(); i++) {
            MessageBase message = (MessageBase) chat.messageItems.get(i);
            if (content.equals(message.getContent())) {
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(2131365588).performLongClick();
                shadowOf(Looper.getMainLooper()).idle();
                return message;
            }
        }
        throw new AssertionError("no row shows " + content);
    }

    private void press(int id) {
        chat.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first request the core queued on the connection with this event, or null. */
    private CinRequest sentWithEvent(long event) throws InterruptedException {
        LinkedBlockingQueue queue = (LinkedBlockingQueue) socket.sendThread.pendingQueue;
        for (int i = 0; i < 10; i++) {
            ChatScreenTest.idleUntil(() -> !queue.isEmpty());
            CinTransaction queued = (CinTransaction) queue.poll();
            if (queued != null && queued.request.getHeader(CinMessage.EVENT) != null
                    && queued.request.getHeader(CinMessage.EVENT).getInt64() == event) {
                return queued.request;
            }
        }
        return null;
    }

    /** The server's OK to a request, decoded and dispatched as the connection's reader does. */
    private void serverAccepts(CinRequest request) throws Exception {
        byte[] bytes = new CinResponse(request, (byte) -128).toBytes();
        for (CinMessage message : socket.packetCodec.decode(bytes.length, bytes)) {
            socket.messageDispatcher.dispatchMessage(message);
        }
    }

    @Test
    public void aLongPressSelectsTheMessageAndCopyPutsItsTextOnTheClipboard() throws Exception {
        MessageBase hello = longPress("hello");

        assertEquals(1, chat.selectedMessages.size());
        assertEquals(hello.getMessageId(), chat.selectedMessages.get(0).getMessageId());
        assertEquals(View.VISIBLE, chat.attachmentPanelView.getVisibility());
        assertEquals(2, chat.messageAdapter.viewMode);

        press(R.id.chat_select_copy);

        ClipboardManager clipboard = (ClipboardManager) chats.context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(chat.selectedMessages.isEmpty());
        assertEquals(View.GONE, chat.attachmentPanelView.getVisibility());
    }
}
