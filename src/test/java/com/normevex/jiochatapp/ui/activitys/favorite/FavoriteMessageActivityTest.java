package com.normevex.jiochatapp.ui.activitys.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.FileProvider;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.chat.message.MessageUtils;
import app.config2.ActiveUser;
import app.config2.MessageItemInfo;
import app.core.RcsAppContext;
import app.io.FileUtils;

import com.android.api.ui.imagebrowser.PhotoView;
import com.dalnetix.cinclient.brokers.MessageBroker;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.util.CinHelper;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.database.provider.user.DBUserCipherProvider;
import com.normevex.jiochatapp.database.provider.user.DBUserProvider;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.MessageFactory;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.ui.activitys.ChatScreenTest;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;
import com.normevex.jiochatapp.ui.viewsupport.CustomImageView;
import com.normevex.jiochatapp.ui.viewsupport.ImagePreviewView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The favourite messages screen lists a message the user kept (its kind, and its content in the row); a row opens the message's preview. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteMessageActivityTest {

    /** A signed-in user with the user's databases open, as RcsAppContext.initAppState leaves them. */
    public static ActiveUser signIn(Context context) {
        ActiveUser user = new ActiveUser();
        user.userId = 1001L;
        RcsAppContext.instance.activeUser = user;
        DBUserProvider.initDBUserHelper(context, user.userId);
        DBUserCipherProvider.initDBUserCipherHelper(context, user.userId, false, user);
        return user;
    }

    /** The message kept as a favourite under this id. */
    static void keep(Context context, ActiveUser user, MessageBase message, long id) {
        MessageItemInfo favorite = new MessageItemInfo();
        favorite.messageId = id;
        favorite.time = System.currentTimeMillis();
        favorite.message = message;
        favorite.content = message.getMessageId();
        FavoriteMsgDAO.insert(context.getContentResolver(), favorite, user.userId);
    }

    /** The favourites list opened, its first row tapped, and the message preview that opens. */
    static MessagePreviewActivity openKeptRow() {
        FavoriteMessageActivity activity = Robolectric.buildActivity(FavoriteMessageActivity.class).setup().get();
        activity.swipeList.performItemClick(null, 0, 0L);
        return Robolectric.buildActivity(MessagePreviewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aKeptFileIsListedWithItsNameAndOpensItsPreview() {
        Context context = RuntimeEnvironment.getApplication();
        ActiveUser user = signIn(context);

        MessageMultiple file = (MessageMultiple) MessageFactory.createMessage(context, 4, null);
        file.setFileId("f-1");
        file.setFileName("minutes.pdf");
        file.setFileSize(2048);
        keep(context, user, file, 7L);

        FavoriteMessageActivity activity = Robolectric.buildActivity(FavoriteMessageActivity.class).setup().get();
        ListView list = activity.swipeList;
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(context.getString(2131952278),
                ((TextView) row.findViewById(R.id.list_item_indicator_favorite_message_title)).getText().toString());
        assertEquals("minutes.pdf",
                ((TextView) row.findViewById(R.id.list_item_indicator_favorite_message_file_title)).getText().toString());
        // the resend button carries the row's favourite
        MessageItemInfo shown = (MessageItemInfo) list.getAdapter().getItem(0);
        assertSame(shown, row.findViewById(R.id.list_item_indicator_favorite_message_resend).getTag());
        assertEquals(7L, shown.messageId);

        // the row opens the file's preview: its name and size
        list.performItemClick(row, 0, 0L);
        MessageFilePreviewActivity preview = Robolectric.buildActivity(MessageFilePreviewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("minutes.pdf", preview.titleText.getText().toString());
        assertEquals(FileUtils.formatFileSize(2048), preview.fileSizeText.getText().toString());
    }

    @Test
    public void aKeptFileOnceReceivedOpensInAViewingAppFromItsPreview() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActiveUser user = signIn(context);
        MessageMultiple file = (MessageMultiple) MessageFactory.createMessage(context, 4, null);
        file.setFileId("f-2");
        file.setFileName("notes.pdf");
        File onDevice = new File(MessageMultiple.buildFilePath(context, false, 4, "f-2", "notes.pdf"));
        onDevice.getParentFile().mkdirs();
        Files.write(onDevice.toPath(), new byte[] {1, 2, 3});
        file.setFilePath(onDevice.getPath());
        file.setFileSize(3);
        keep(context, user, file, 13L);

        FavoriteMessageActivity activity = Robolectric.buildActivity(FavoriteMessageActivity.class).setup().get();
        activity.swipeList.performItemClick(null, 0, 0L);
        MessageFilePreviewActivity preview = Robolectric.buildActivity(MessageFilePreviewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        FavoriteMsgDAO.delete(context.getContentResolver(), file.getMessageId()); // the store outlives the test: the other tests open the first row
        Bundle done = new Bundle();
        done.putString("message_id", preview.message.getMessageId()); // the id as the download reads it from the store
        RcsAppContext.instance.getBroadcast().send("NOTIFY_FAVORITE_MSG_FILE_OK", 1048579, done);
        shadowOf(Looper.getMainLooper()).idle();
        preview.actionButton.performClick();
        // the file provider keeps this test's folders in this process; the class's later tests have others
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();

        Intent open = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertTrue(open.getData().toString().endsWith("notes.pdf"));
    }

    @Test
    public void aKeptTextOpensItsPreviewShowingTheText() {
        Context context = RuntimeEnvironment.getApplication();
        ActiveUser user = signIn(context);
        CinHelper.token = "0123456789abcdef".getBytes(); // the session's key, which a kept text is stored under
        MessageText text = (MessageText) MessageFactory.createMessage(context, 0, null);
        text.setContent("See you at noon");
        keep(context, user, text, 8L);

        MessagePreviewActivity preview = openKeptRow();
        assertEquals("See you at noon", ((TextView) preview.contentLayout.getChildAt(0)).getText().toString());
    }

    /** A kept text removed while its row is still listed: tapping the row closes the preview. */
    @Test
    public void aKeptTextRemovedBeforeItsRowIsTappedClosesItsPreview() {
        Context context = RuntimeEnvironment.getApplication();
        ActiveUser user = signIn(context);
        CinHelper.token = "0123456789abcdef".getBytes();
        MessageText text = (MessageText) MessageFactory.createMessage(context, 0, null);
        text.setContent("Gone soon");
        keep(context, user, text, 15L);

        FavoriteMessageActivity activity = Robolectric.buildActivity(FavoriteMessageActivity.class).setup().get();
        FavoriteMsgDAO.delete(context.getContentResolver(), text.getMessageId());
        activity.swipeList.performItemClick(null, 0, 0L);
        MessagePreviewActivity preview = Robolectric.buildActivity(MessagePreviewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aKeptPictureOpensItsPreviewShowingThePicture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActiveUser user = signIn(context);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MessageMultiple picture = (MessageMultiple) MessageFactory.createMessage(context, 2, null);
        picture.setFileId("p-1");
        picture.setFileSize(png.size());
        // the picture is here, where a received picture is kept
        File file = new File(MessageMultiple.buildFilePath(context, false, 2, "p-1", null));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), png.toByteArray());
        keep(context, user, picture, 9L);

        FavoriteMessageActivity activity = Robolectric.buildActivity(FavoriteMessageActivity.class).setup().get();
        activity.swipeList.performItemClick(null, 0, 0L);
        FavoriteImagesPreviewActivity preview = Robolectric.buildActivity(FavoriteImagesPreviewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ChatScreenTest.idleUntil(() -> preview.imageAdapter.views.get(0) != null
                && ((ImagePreviewView) preview.imageAdapter.views.get(0)).photoView.getDrawable() != null);
        assertEquals("1/1", preview.infoText.getText().toString());
        PhotoView shown = ((ImagePreviewView) preview.imageAdapter.views.get(0)).photoView;
        assertEquals(120, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aKeptVoiceMessageOpensItsPreviewWithItsLength() {
        Context context = RuntimeEnvironment.getApplication();
        ActiveUser user = signIn(context);
        MessageMultiple voice = (MessageMultiple) MessageFactory.createMessage(context, 3, null);
        voice.setFileId("v-1");
        voice.setFileSize(900);
        voice.setVoiceTotalTime(5);
        keep(context, user, voice, 10L);

        MessagePreviewActivity preview = openKeptRow();
        assertEquals("00:05", ((TextView) preview.contentLayout.findViewById(R.id.message_item_voice_time)).getText().toString());
    }

    @Test
    public void aKeptStickerOpensItsPreviewWithTheStickerView() {
        Context context = RuntimeEnvironment.getApplication();
        ActiveUser user = signIn(context);
        MessageMultiple sticker = (MessageMultiple) MessageFactory.createMessage(context, 6, null);
        sticker.setFileId("s-1");
        sticker.setFileSize(300);
        keep(context, user, sticker, 11L);

        MessagePreviewActivity preview = openKeptRow();
        assertEquals(context.getString(2131952273), preview.titleView.getText().toString());
        assertTrue(preview.contentLayout.findViewById(R.id.message_from_image) instanceof CustomImageView);
    }

    /** A kept contact card (type 8) opens; the preview's two texts (link title and url) are not what a card carries, so they are not checked. */
    @Test
    public void aKeptContactCardOpensItsPreview() {
        Context context = RuntimeEnvironment.getApplication();
        ActiveUser user = signIn(context);
        MessageText card = (MessageText) MessageFactory.createMessage(context, 8, null);
        card.setUserId(2002L);
        card.setName("Ravi");
        card.setMobileNum("+919800000001");
        keep(context, user, card, 12L);

        MessagePreviewActivity preview = openKeptRow();
        assertEquals(context.getString(2131952480), preview.titleView.getText().toString());
        assertTrue(preview.contentLayout.findViewById(R.id.multiple_message_app_item_title) instanceof TextView);
    }

    /**
     * A picture kept on the server, as the favourite notify stores it (the message built from the
     * server's packet, whose header 5 carries the id's bytes), is forwarded from its preview: the
     * picked group's chat opens with the picture.
     */
    @Test
    public void aKeptPictureIsForwardedFromItsPreviewToThePickedChat() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActiveUser user = signIn(context);
        CinMessage packet = new CinMessage((byte) 2);
        packet.addHeader(new CinHeader((byte) 1, 2002L));
        packet.addHeader(new CinHeader((byte) 2, user.userId));
        packet.addHeader(new CinHeader((byte) 5, CinHelper.getUUID()));
        packet.addHeader(new CinHeader((byte) 10, 0L));
        packet.addBody(MessageBroker.getImageBody("p-9", 2048, "beach.jpg", "t-9", 300, null, 0, 640, 480, false));
        MessageBase picture = MessageUtils.buildMessage(context, true, user.userId, CinMessageReader.parse(packet.toBytes()));
        keep(context, user, picture, 14L);

        FavoriteMessageActivity activity = Robolectric.buildActivity(FavoriteMessageActivity.class).setup().get();
        activity.swipeList.performItemClick(null, 0, 0L);
        FavoriteImagesPreviewActivity preview = Robolectric.buildActivity(FavoriteImagesPreviewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ChatScreenTest.idleUntil(() -> preview.imageAdapter.getCount() > 0);
        // the more menu's forward (1) opens the chat picker; a group is picked
        preview.findViewById(2131363552).performClick();
        GridView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popup_item_view);
        menu.getAdapter().getView(0, null, menu).performClick();
        Intent picker = shadowOf(preview).getNextStartedActivity();
        ContactItemViewModel group = new ContactItemViewModel();
        group.modelType = 1;
        group.id = 3003L;
        shadowOf(preview).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().putExtra("data", new ArrayList<>(List.of(group))));

        Intent chat = shadowOf(preview).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(3003L, chat.getLongExtra("user_id", 0));
        assertEquals(205, chat.getIntExtra("forward_mode", 0));
        assertEquals(((MessageMultiple) picture).getFilePath(), chat.getStringExtra("path"));
        FavoriteMsgDAO.delete(context.getContentResolver(), picture.getMessageId()); // the store outlives the test
    }
}
