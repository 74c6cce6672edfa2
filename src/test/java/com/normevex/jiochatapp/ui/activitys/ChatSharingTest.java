package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import app.socket.SocketConnection;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.RCSLocation;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.activitys.maps.GoogleMapActivity;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.ChatsDAO;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** What the one-to-one chat shares besides texts and files: a voice message, a location, a contact's card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChatSharingTest {

    private final ChatScreenTest chats = new ChatScreenTest();
    private RCSSession session;
    private SingleChatActivity chat;
    private SocketConnection socket;

    @Before
    public void openChat() throws Exception {
        session = ChatMediaTest.chatWithAText(chats, "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        socket = ChatScreenTest.connectCore();
        chat = chats.openChat(chats.chatsTab(1));
        shadowOf(chat).clearNextStartedActivities();
    }

    @After
    public void close() {
        socket.transactions.close();
        chats.closeMain();
    }

    /** Without the microphone allowed, the voice button asks for it; allowed, the panel opens. */
    @Test
    public void theVoiceButtonAsksForTheMicrophoneAndOpensThePanelOnceAllowed() throws Exception {
        shadowOf(chat.getApplication()).denyPermissions("android.permission.RECORD_AUDIO");
        chat.inputBar.voiceMessageButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(chat.inputHelper.isVisible());
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        assertArrayEquals(new String[] {"android.permission.RECORD_AUDIO"}, asked.requestedPermissions);

        shadowOf(chat.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        assertTrue("the voice panel is not shown", chat.inputHelper.isVisible());
    }

    /** The core's message to the peer for the chat's newest message (as ChatScreenTest finds it). */
    private CinMessage sentToThePeer(MessageBase message) throws Exception {
        CinTransaction queued = CreateGroupTest.sent(socket, request -> request.getHeader((byte) 5) != null
                && Arrays.equals(CinHelper.encodeMessageId(message.getMessageId()), request.getHeader((byte) 5).getValue()));
        if (queued != null) {
            return queued.request;
        }
        throw new AssertionError("the core sent nothing for " + message.getMessageId());
    }

    /**
     * The attach drawer's location item opens the map for request 22
     * (NavigationUtils.openGoogleMap(screen, null, false, 22) launches GoogleMapActivity when Play
     * services answer, which they don't on this host); the map answers as MapSnapshotCallback does:
     * the place ("KEY") and its snapshot ("path"). The core sends it once the snapshot is uploaded
     * to the file server, which is not here.
     */
    @Test
    public void aLocationPickedOnTheMapIsSentAsALocationMessageWithItsSnapshot() throws Exception {
        int before = ChatMediaTest.stored(session, 9).size();
        chat.launchActivityForResult(new Intent(chat, GoogleMapActivity.class), 22);
        ShadowActivity.IntentForResult map = shadowOf(chat).getNextStartedActivityForResult();
        // the map screen opens for picking, its centre label over the map
        GoogleMapActivity picker = Robolectric.buildActivity(GoogleMapActivity.class, map.intent).setup().get();
        assertEquals(View.VISIBLE, picker.overlay.getVisibility());
        RCSLocation place = new RCSLocation();
        place.latitude = 19.07609;
        place.longitude = 72.877426;
        place.address = "Tap here to get directions";
        File snapshot = new File(PathUtils.getDirectoryPath(chats.context, Directory.DIR_MAP_SNAPSHOT), "1700000000000.jpg");
        snapshot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(snapshot)) {
            Bitmap.createBitmap(64, 42, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        shadowOf(chat).receiveResult(map.intent, Activity.RESULT_OK,
                new Intent().putExtra("KEY", place).putExtra("path", snapshot.getPath()));

        List<MessageMultiple> locations = ChatMediaTest.stored(session, 9);
        assertEquals(before + 1, locations.size());
        MessageMultiple sent = locations.get(locations.size() - 1);
        assertEquals(19076090L, sent.getLatitude());
        assertEquals(72877426L, sent.getLongitude());
        assertEquals("Tap here to get directions", sent.getContent());
        assertEquals(snapshot.getPath(), sent.getThumbPath());
        assertEquals(sent.getMessageId(), ((MessageBase) chat.messageItems.get(chat.messageItems.size() - 1)).getMessageId());
    }

    /** The attach drawer's contacts item and the picker's answer: the picked contact. */
    @Test
    public void aContactPickedForTheChatIsSentAsItsCard() throws Exception {
        View item = chat.emojiPanel.findViewById(2131362513);
        chat.inputBar.sendButton.performClick();
        item.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull("the contacts item opened nothing", picker);
        assertEquals(ContactPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        ContactItemViewModel ravi = new ContactItemViewModel(1L);
        ravi.id = 919800000002L;
        ravi.name = "Ravi";
        ravi.telnum = "+919800000002";

        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", new ArrayList<>(Arrays.asList(ravi))));

        MessageText card = null;
        for (MessageBase message : ChatsDAO.getSessionMessage(chats.context, session.getSessionId())) {
            if (message.getType() == 8) {
                card = (MessageText) message;
            }
        }
        assertNotNull("no card message", card);
        assertEquals(919800000002L, card.getUserId());
        assertEquals("Ravi", card.getName());
        assertEquals("+919800000002", card.getMobileNum());
        assertEquals(card.getMessageId(), ((MessageBase) chat.messageItems.get(chat.messageItems.size() - 1)).getMessageId());
        // a card (kind 6) to the peer
        assertEquals(6L, sentToThePeer(card).getHeader((byte) 10).getInt64());
        // the picker opens again once it has answered
        chat.inputBar.sendButton.performClick();
        item.performClick();
        assertNotNull(shadowOf(chat).getNextStartedActivityForResult());
    }
}
