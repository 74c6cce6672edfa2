package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.core.RcsAppContext;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.activitys.camerafeature.GalleryPickerActivityTest;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileSearchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Files into the one-to-one chat: a video shared from another app, a file or a song picked in the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChatFilesTest {

    private static final String[] CONTACTS = {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

    private final ChatScreenTest chats = new ChatScreenTest();
    private RCSSession session;

    @Before
    public void signIn() throws Exception {
        session = ChatMediaTest.chatWithAText(chats,
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE");
        // the session list as the running app holds it (read at its start)
        RcsAppContext.instance.getGroupMessageManager().refreshAll();
    }

    @After
    public void closeMain() {
        chats.closeMain();
    }

    /** A real file in the app's cache. */
    private File file(String name, int bytes) throws Exception {
        File file = new File(chats.context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** A real file as another app hands it out: by a content address. */
    private Uri shared(String name, int bytes) throws Exception {
        return FileProvider.getUriForFile(chats.context, "com.normevex.jiochatapp.files", file(name, bytes));
    }

    /** The stored message of the type over this file (earlier tests of the process leave theirs). */
    private MessageMultiple stored(int type, String filePath) {
        for (MessageMultiple message : ChatMediaTest.stored(session, type)) {
            if (filePath.equals(message.getFilePath())) {
                return message;
            }
        }
        return null;
    }

    /**
     * Another app's share of a video: the share screen asks for the contacts (its answer's code 7)
     * and, granted, opens the selector; the chat picked there opens with the video.
     */
    @Test
    public void aVideoSharedFromAnotherAppIsSentAsAVideoWithItsFile() throws Exception {
        int before = ChatMediaTest.stored(session, 5).size();
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, shared("trip.mp4", 2048));
        MediaShareToChatActivity share = Robolectric.buildActivity(MediaShareToChatActivity.class, send).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(share).getLastRequestedPermission();
        assertArrayEquals(CONTACTS, asked.requestedPermissions);
        shadowOf(share.getApplication()).grantPermissions(CONTACTS);
        share.onRequestPermissionsResult(asked.requestCode, CONTACTS, new int[] {0, 0});
        ShadowActivity.IntentForResult selector = shadowOf(share).getNextStartedActivityForResult();
        while (selector != null && selector.intent.getComponent() == null) {
            selector = shadowOf(share).getNextStartedActivityForResult(); // the permission request's own start
        }
        assertNotNull("the share opened no chat selector", selector);
        assertEquals(ChatSelectorActivity.class.getName(), selector.intent.getComponent().getClassName());
        ArrayList<ContactItemViewModel> picked = new ArrayList<>();
        ContactItemViewModel asha = new ContactItemViewModel(ChatScreenTest.PEER);
        asha.id = ChatScreenTest.PEER;
        picked.add(asha);
        shadowOf(share).receiveResult(selector.intent, Activity.RESULT_OK, new Intent(selector.intent).putExtra("data", picked));

        Intent open = shadowOf(share).getNextStartedActivity();
        assertEquals(SingleChatActivity.class.getName(), open.getComponent().getClassName());
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, open).setup().get();
        ChatScreenTest.idleUntil(() -> ChatMediaTest.stored(session, 5).size() > before);

        assertEquals(before + 1, ChatMediaTest.stored(session, 5).size());
        MessageMultiple video = (MessageMultiple) chat.messageItems.get(chat.messageItems.size() - 1);
        assertEquals(5, video.getType());
        assertEquals("trip.mp4", new File(video.getFilePath()).getName());
        assertEquals(2048, stored(5, video.getFilePath()).getFileSize());
    }

    /** A second share handed to the share screen still open (onNewIntent) is the one the picked chat gets. */
    @Test
    public void aSecondShareReachingTheOpenShareScreenIsTheOneSent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACTS);
        ActivityController<MediaShareToChatActivity> controller = Robolectric.buildActivity(MediaShareToChatActivity.class,
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "first note")).setup();
        MediaShareToChatActivity share = controller.get();
        shadowOf(share).clearNextStartedActivities();
        controller.newIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "second note"));
        ShadowActivity.IntentForResult selector = shadowOf(share).getNextStartedActivityForResult();
        ArrayList<ContactItemViewModel> picked = new ArrayList<>();
        ContactItemViewModel asha = new ContactItemViewModel(ChatScreenTest.PEER);
        asha.id = ChatScreenTest.PEER;
        picked.add(asha);
        shadowOf(share).receiveResult(selector.intent, Activity.RESULT_OK, new Intent(selector.intent).putExtra("data", picked));

        assertEquals("second note", shadowOf(share).getNextStartedActivity().getStringExtra("content"));
    }

    /**
     * The chat opened from the chats tab, an item of its attach drawer pressed (ChatAttachClickListener
     * 0's id), and the picker it opens answered.
     */
    private void pick(int itemId, java.util.function.Consumer<Intent> opened, Intent answer) throws Exception {
        SingleChatActivity chat = chats.openChat(chats.chatsTab(1));
        shadowOf(chat).clearNextStartedActivities();
        chat.inputBar.sendButton.performClick();
        chat.emojiPanel.findViewById(itemId).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        opened.accept(picker);
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, answer);
    }

    /** The attach panel's file item (2131362971), answered as a file chooser answers: a content address. */
    @Test
    public void aFilePickedForTheChatIsSentAsAFileMessageWithItsFileAndSize() throws Exception {
        int before = ChatMediaTest.stored(session, 4).size();
        Uri picked = shared("notes.pdf", 1500);

        pick(2131362971, chooser -> assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction()), new Intent().setData(picked));

        assertEquals(before + 1, ChatMediaTest.stored(session, 4).size());
        assertEquals(1500, stored(4, picked.toString()).getFileSize());
    }

    /**
     * The attach panel's audio item (2131361965): FileSearchActivity lists the songs of the media
     * store; the song's row tapped and its dialog's OK answer the chat with the song's file and its
     * media-store address (g_2 8).
     */
    @Test
    public void aSongPickedForTheChatIsSentAsAFileMessageWithItsAddressAndSize() throws Exception {
        int before = ChatMediaTest.stored(session, 4).size();
        ReflectionHelpers.setStaticField(GalleryPickerActivityTest.MediaStoreProvider.class, "picture", file("song.mp3", 900).getPath());
        ReflectionHelpers.setStaticField(GalleryPickerActivityTest.MediaStoreProvider.class, "videos", 1);
        Robolectric.setupContentProvider(GalleryPickerActivityTest.MediaStoreProvider.class, "media");
        Intent answer = new Intent();

        pick(2131361965, search -> answer.putExtras(songPicked(search)), answer);

        assertEquals(before + 1, ChatMediaTest.stored(session, 4).size());
        Uri address = ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUri("external"), 7L);
        assertEquals(900, stored(4, address.toString()).getFileSize());
    }

    /** The song search opened by that intent, its first row tapped and the dialog's OK pressed: its answer. */
    private static Intent songPicked(Intent search) {
        try {
            assertEquals(FileSearchActivity.class.getName(), search.getComponent().getClassName());
            FileSearchActivity screen = Robolectric.buildActivity(FileSearchActivity.class, search).setup().get();
            ChatScreenTest.idleUntil(() -> screen.loaded);
            assertEquals(1, screen.listView.getAdapter().getCount());
            screen.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.listView.layout(0, 0, 1080, 1920);
            View row = screen.listView.getChildAt(0);
            assertEquals("song.mp3", ((TextView) row.findViewById(2131363834)).getText().toString());
            screen.listView.performItemClick(row, 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_ok).performClick();
            return shadowOf(screen).getResultIntent();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
