package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.click.MessageAdapter;
import app.core.RcsAppContext;
import app.socket.SocketConnection;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import voice.player.AudioPlayer;
import voice.player.VoicePlaybackView;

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
        session = ChatMediaTest.chatWithAText(chats, "android.permission.RECORD_AUDIO",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        socket = ChatScreenTest.connectCore();
        chat = chats.openChat(chats.chatsTab(1));
    }

    @After
    public void close() {
        chats.closeMain();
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
        CinMessage packet = ChatScreenTest.peerPacket(7L);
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

    /**
     * The voice button opens the panel; holding its record button records (the microphone is
     * Robolectric's silent AudioRecord) and lifting the finger two seconds later sends the
     * recording as a voice message of two seconds, and the panel's hint is its own again. Its upload
     * needs the file server, which is not here.
     */
    @Test
    public void aVoiceMessageHeldOnTheRecordButtonIsSentWhenReleased() throws Exception {
        File recording = holdTheRecordButtonForTwoSeconds();

        MessageBase shown = (MessageBase) chat.messageItems.get(chat.messageItems.size() - 1);
        MessageMultiple sent = (MessageMultiple) ChatsDAO.findMessage(chats.context, session.getSessionId(), shown.getMessageId());
        assertEquals(3, sent.getType());
        assertEquals(recording.getPath(), sent.getFilePath());
        assertTrue(recording.length() >= 500L);
        assertEquals(2, sent.getVoiceTotalTime());
        assertNull(sent.getReplyMessageBlob());
        // the panel's "Release to send" goes with the finger
        assertEquals(chat.getString(2131951851), chat.inputHelper.label.getText().toString());
    }

    /** The user's own voice message, its row tapped, plays. */
    @Test
    public void aSentVoiceMessagePlaysWhenItsRowIsTapped() throws Exception {
        holdTheRecordButtonForTwoSeconds();
        MessageBase sent = (MessageBase) chat.messageItems.get(chat.messageItems.size() - 1);
        MessageMenuTest.row(chat, message -> message == sent).itemView.findViewById(2131365260).performClick();

        AudioPlayer player = (AudioPlayer) RcsAppContext.instance.getChatMessageManager().messageStatusMap.get(sent.getMessageId());
        assertNotNull("the sent voice message does not play", player);
        assertEquals(2, player.getState());
        player.release(true);
    }

    /** Recorded while replying to a message, the voice message quotes it and the reply bar closes. */
    @Test
    public void aVoiceMessageRecordedWhileReplyingQuotesTheMessage() throws Exception {
        MessageMenuTest.longPress(chat, "hello");
        MessageMenuTest.press(chat, R.id.chat_select_reply);

        holdTheRecordButtonForTwoSeconds();

        MessageBase sent = (MessageBase) chat.messageItems.get(chat.messageItems.size() - 1);
        assertEquals(3, sent.getType());
        assertNotNull("the voice quotes nothing", ChatsDAO.findMessage(chats.context, session.getSessionId(), sent.getMessageId()).getReplyMessageBlob());
        assertFalse(chat.inputBar.isReplyVisible());
        assertNull(chat.inputBar.replyMessageId);
    }

    /** A recording whose length the platform's retriever cannot read is sent too, with the seconds the recorder counted. */
    @Test
    public void aVoiceMessageWhoseLengthCannotBeReadIsSentWithTheRecordedSeconds() throws Exception {
        File recording = holdTheRecordButtonForTwoSeconds(false);

        MessageBase shown = (MessageBase) chat.messageItems.get(chat.messageItems.size() - 1);
        MessageMultiple sent = (MessageMultiple) ChatsDAO.findMessage(chats.context, session.getSessionId(), shown.getMessageId());
        assertEquals(recording.getPath(), sent.getFilePath());
        assertEquals(2, sent.getVoiceTotalTime());
    }

    private File holdTheRecordButtonForTwoSeconds() throws Exception {
        return holdTheRecordButtonForTwoSeconds(true);
    }

    /** Opens the voice panel (shown under the bar), holds its record button two seconds and lets go; the recording. */
    private File holdTheRecordButtonForTwoSeconds(boolean lengthReadable) throws Exception {
        chat.inputBar.voiceMessageButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(View.VISIBLE, chat.bottomPanel.getVisibility());
        assertTrue("the voice panel is not shown", chat.inputHelper.isVisible());
        ImageButton record = chat.inputHelper.button;

        record.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 0f, 0f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        VoicePlaybackView recorder = chat.contactSelector;
        File recording = new File(recorder.number);
        // the recorder starts on its own thread, which marks the timer running before the main
        // thread posts its first one-second tick
        ChatScreenTest.idleUntil(() -> recorder.timing && recording.length() >= 500L
                && recorder.tickHandler.hasCallbacks(recorder.tickRunnable));
        // the length the platform's retriever reads from the recording
        if (lengthReadable) {
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(chat, Uri.parse(recorder.number)), 9, "2000");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        record.dispatchTouchEvent(MotionEvent.obtain(0L, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return recording;
    }
}
