package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.normevex.jiochatapp.ui.activitys.camerafeature.CameraPreviewActivity;
import com.normevex.jiochatapp.ui.activitys.camerafeature.GalleryPickerActivity;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat's attach drawer: the input bar's attach button opens it, its items start their pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChatAttachDrawerTest {

    private final ChatScreenTest chats = new ChatScreenTest();
    private SingleChatActivity chat;

    @Before
    public void openChat() throws Exception {
        ChatMediaTest.chatWithAText(chats, "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
                "android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO");
        chat = chats.openChat(chats.chatsTab(1));
        shadowOf(chat).clearNextStartedActivities();
    }

    @After
    public void closeMain() {
        chats.closeMain();
    }

    /** The attach button opens the drawer; a tap on an item closes it and runs the item's action. */
    private Intent tap(int itemId) {
        chat.inputBar.sendButton.performClick();
        assertEquals(View.VISIBLE, chat.emojiPanel.getVisibility());
        chat.emojiPanel.findViewById(itemId).performClick();
        assertEquals(View.GONE, chat.emojiPanel.getVisibility());
        return shadowOf(chat).getNextStartedActivity();
    }

    @Test
    public void theGalleryItemOpensThePickerForUpToNinePicturesInFolders() {
        Intent picker = tap(2131363068);

        assertEquals(GalleryPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(2000, chat.requestCodeTemp);
        assertEquals(9, picker.getIntExtra("maxCount", 0));
        assertFalse(picker.getBooleanExtra("videoEnabled", true));
        assertEquals("Folder", picker.getStringExtra("folderTitle"));
        assertEquals("Tap to select", picker.getStringExtra("hint"));
        assertEquals("Camera", picker.getStringExtra("cameraTitle"));
        assertTrue(GalleryPickerActivity.foldersEnabled);
        assertEquals(2, GalleryPickerActivity.selectionMode);
    }

    /** The camera item opens the camera screen, as the input bar's media button does. */
    @Test
    public void theCameraItemOpensTheCamera() {
        Intent camera = tap(2131362145);

        assertNotNull("the camera item opened nothing", camera);
        assertEquals(CameraPreviewActivity.class.getName(), camera.getComponent().getClassName());
    }

    /** The contact item opens one contact picker; a second tap while it shows opens none. */
    @Test
    public void theContactItemOpensOneContactPickerForASingleContact() {
        Intent picker = tap(2131362513);

        assertEquals(ContactPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(4, chat.requestCodeTemp);
        assertFalse(picker.getBooleanExtra("multiple", true));
        assertTrue(picker.getBooleanExtra("contacts_only", false));
        assertNull(tap(2131362513));
    }

    /** The free SMS item in the chat just opened puts it in SMS mode, its quota bar shown. */
    @Test
    public void theFreeSmsItemPutsTheChatJustOpenedInSmsMode() throws Exception {
        // the item acts once the resumed chat's draft has cleared the sending flag
        ChatScreenTest.idleUntil(() -> !chat.hasMoreMessages);
        tap(2131363045);

        assertTrue(chat.isFreeSms);
        assertTrue(chat.inputBar.isSuppressInput);
        assertEquals(View.VISIBLE, chat.footerView.getVisibility());
    }

    @Test
    public void theAttachButtonClosesTheOpenDrawer() {
        chat.inputBar.sendButton.performClick();
        chat.inputBar.sendButton.performClick();

        assertEquals(View.GONE, chat.emojiPanel.getVisibility());
    }
}
