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
import android.widget.ImageButton;

import app.socket.SocketConnection;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import voice.player.VoicePlaybackView;

/** Recording a voice message in the open chat with the voice panel's hold-to-record button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChatVoiceRecordTest {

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
     * The voice button opens the panel; holding its record button records (the microphone is
     * Robolectric's silent AudioRecord) and lifting the finger two seconds later sends the
     * recording as a voice message of two seconds. Its upload needs the file server, which is not
     * here.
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

    /** Opens the voice panel, holds its record button two seconds and lets go; the recording. */
    private File holdTheRecordButtonForTwoSeconds() throws Exception {
        chat.inputBar.voiceMessageButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ImageButton record = chat.inputHelper.button;

        record.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 0f, 0f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        VoicePlaybackView recorder = chat.contactSelector;
        File recording = new File(recorder.number);
        // the recorder starts on its own thread
        for (int i = 0; i < 100 && !(recorder.timing && recording.length() >= 500L); i++) {
            Thread.sleep(20L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the length the platform's retriever reads from the recording
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(chat, Uri.parse(recorder.number)), 9, "2000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        record.dispatchTouchEvent(MotionEvent.obtain(0L, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return recording;
    }
}
