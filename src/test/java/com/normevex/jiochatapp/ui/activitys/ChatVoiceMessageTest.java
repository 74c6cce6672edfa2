package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.click.MessageAdapter;
import app.core.RcsAppContext;
import app.socket.SocketConnection;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.util.CinHelper;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;


import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import voice.player.AudioPlayer;

/** Voice messages in the one-to-one chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChatVoiceMessageTest {

    private final ChatScreenTest chats = new ChatScreenTest();
    private RCSSession session;
    private SingleChatActivity chat;
    private SocketConnection socket;

    @Before
    public void openChat() throws Exception {
        session = ChatMediaTest.chatWithAText(chats, "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE");
        socket = ChatScreenTest.connectCore();
        chat = chats.openChat(chats.chatsTab(1));
    }

    @After
    public void close() {
        socket.transactions.close();
    }

    /**
     * The peer's voice message as the server delivers it (method 2, kind 1 in header 10; the body
     * holds the voice's file id, size, format (AMR mode 7), rate and seconds) shows in the open
     * chat; once its file is downloaded, its row tapped plays it, and it reads back as heard
     * (stored and in the row).
     */
    @Test
    public void aReceivedVoiceMessageShowsInTheOpenChatAndPlaysWhenTapped() throws Exception {
        CinMessage voice = new CinMessage((byte) 2);
        voice.addHeader(new CinHeader((byte) 1, "voice-file-1"));
        voice.addHeader(new CinHeader((byte) 2, 6L + 32 * 50));
        voice.addHeader(new CinHeader((byte) 3, 7L));
        voice.addHeader(new CinHeader((byte) 4, 8000L));
        voice.addHeader(new CinHeader((byte) 5, 1L));
        CinMessage packet = new CinMessage((byte) 2);
        packet.addHeader(new CinHeader(ChatScreenTest.PEER, (byte) 1));
        packet.addHeader(new CinHeader(CinHelper.getHexUUID(), (byte) 5));
        packet.addHeader(new CinHeader(1L, (byte) 13));
        packet.addHeader(new CinHeader(7L, (byte) 21));
        packet.addHeader(new CinHeader(1L, (byte) 10));
        packet.addBody(new CinBody(voice.toBytes()));
        byte[] bytes = packet.toBytes();
        for (CinMessage message : socket.packetCodec.decode(bytes.length, bytes)) {
            socket.messageDispatcher.dispatchMessage(message);
        }
        MessageAdapter adapter = (MessageAdapter) chat.messageList4.getAdapter();
        ChatScreenTest.idleUntil(() -> adapter.messages.stream().anyMatch(message -> ((MessageBase) message).getType() == 3));
        MessageMultiple received = ChatMediaTest.stored(session, 3).get(0);
        assertTrue("the voice message is not shown", adapter.messages.stream()
                .anyMatch(message -> received.getMessageId().equals(((MessageBase) message).getMessageId())));
        assertEquals(7, received.getVoiceType());
        assertEquals(1, received.getVoiceTotalTime());

        // the file as its download leaves it: AMR-NB 12.2 (mode 7), fifty frames
        File file = new File(received.getFilePath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("#!AMR\n".getBytes());
            out.write(new byte[32 * 50]);
        }
        RecyclerView list = chat.messageList4;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int row = adapter.messages.indexOf(adapter.messages.stream()
                .filter(message -> received.getMessageId().equals(((MessageBase) message).getMessageId())).findFirst().get());
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(2131365254).performClick();

        AudioPlayer player = (AudioPlayer) RcsAppContext.instance.getChatMessageManager().messageStatusMap.get(received.getMessageId());
        assertNotNull("no player kept for the voice message", player);
        assertEquals("the voice message is not playing", 2, player.getState());
        assertEquals(received.getMessageId(), RcsAppContext.instance.getChatMessageManager().multipleMessage.getMessageId());
        assertTrue("the played voice message does not read back as heard", ChatMediaTest.stored(session, 3).get(0).isListened()
                && ((MessageMultiple) RcsAppContext.instance.getChatMessageManager().multipleMessage).isListened());
        player.release(true);
    }
}
