package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.core.RcsAppContext;
import app.gallery.picker.AlbumAdapter;
import app.gallery.picker.ImageAdapter;
import app.photo.edit.PhotoEditorState;
import app.notify.DialogUtils;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.camerafeature.Image;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.camerafeature.CameraPreviewActivity;
import com.normevex.jiochatapp.ui.activitys.camerafeature.GalleryPickerActivity;
import com.normevex.jiochatapp.ui.activitys.camerafeature.GalleryPickerActivityTest;
import com.normevex.jiochatapp.ui.activitys.camerafeature.PhotoVideoPreviewActivity;
import com.normevex.jiochatapp.ui.activitys.chat.GraffitiActivity;
import com.normevex.jiochatapp.ui.activitys.chat.ImageMessagePreviewActivity;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.sun.net.httpserver.HttpServer;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A photo or video from the gallery or the camera, sent in the one-to-one chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChatMediaTest {

    private final ChatScreenTest chats = new ChatScreenTest();
    private RCSSession session;
    private SingleChatActivity chat;

    /** Signed in, with these permissions, and a chat with the peer holding one text. */
    static RCSSession chatWithAText(ChatScreenTest chats, String... permissions) throws Exception {
        // the file provider keeps the folders of the first test run in this process
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        chats.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        RCSSession session = DialogUtils.createSession(0, ChatScreenTest.PEER, null, chats.context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        return session;
    }

    @Before
    public void openChat() throws Exception {
        // no native GIF library under the JVM: its first load fails with ExceptionInInitializerError,
        // later ones with the NoClassDefFoundError the chat rows catch (they show the still thumbnail)
        try {
            new pl.droidsonroids.gif.GifDrawable(new byte[0]);
        } catch (Throwable expected) {
        }
        session = chatWithAText(chats, "android.permission.CAMERA",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        chat = chats.openChat(chats.chatsTab(1));
        shadowOf(chat).clearNextStartedActivities();
    }

    @After
    public void closeMain() {
        chats.closeMain();
    }

    /** A real picture in one of the app's folders. */
    private File file(Directory directory, String name) throws Exception {
        File file = new File(PathUtils.getDirectoryPath(chats.context, directory), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private List<MessageMultiple> stored(int type) {
        return stored(session, type);
    }

    /** The stored messages of the type in the session. */
    static List<MessageMultiple> stored(RCSSession session, int type) {
        List<MessageMultiple> out = new ArrayList<>();
        for (Object message : ChatsDAO.getSessionMessage(RuntimeEnvironment.getApplication(), session.getSessionId())) {
            if (message instanceof MessageMultiple && ((MessageMultiple) message).getType() == type) {
                out.add((MessageMultiple) message);
            }
        }
        return out;
    }

    /**
     * The attach drawer's gallery item (ChatAttachClickListener 0's id), the
     * picker's answer as GalleryPickerActivity gives it (the picks, not videos), then the preview
     * the chat opens with them and its send, handed back to the chat.
     */
    private void sendFromGallery(String... names) throws Exception {
        chat.inputBar.sendButton.performClick();
        chat.emojiPanel.findViewById(2131363068).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(GalleryPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<Image> picked = new ArrayList<>();
        for (String name : names) {
            picked.add(new Image(7L, name, file(Directory.DIR_ALBUM_IMAGE, name).getPath(), true));
        }
        Intent picks = new Intent().putParcelableArrayListExtra("selectedImages", picked).putExtra("isvideo", false);
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, picks);

        ShadowActivity.IntentForResult preview = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(PhotoVideoPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(89, chat.requestCodeTemp);
        PhotoVideoPreviewActivity shown = Robolectric.buildActivity(PhotoVideoPreviewActivity.class, preview.intent).setup().get();
        ChatScreenTest.idleUntil(() -> shown.pageFragments.size() == names.length);
        shown.controlButton.performClick();
        ChatScreenTest.idleUntil(shown::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(shown).getResultCode());
        shadowOf(chat).receiveResult(preview.intent, Activity.RESULT_OK, shadowOf(shown).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPicturePickedInTheGalleryGoesThroughThePreviewIntoTheChat() throws Exception {
        int before = stored(2).size();

        sendFromGallery("beach.jpg");

        List<MessageMultiple> pictures = stored(2);
        assertEquals(before + 1, pictures.size());
        MessageMultiple sent = pictures.get(pictures.size() - 1);
        assertTrue(new File(sent.getFilePath()).exists());
        assertTrue(new File(sent.getThumbPath()).exists());
        assertEquals(sent.getMessageId(),
                ((MessageMultiple) chat.messageItems.get(chat.messageItems.size() - 1)).getMessageId());
    }

    @Test
    public void picturesPickedTogetherAreSentOneMessageEach() throws Exception {
        int before = stored(2).size();

        sendFromGallery("beach.jpg", "hills.jpg");

        assertEquals(before + 2, stored(2).size());
    }

    /**
     * A single picture cropped in the preview (its crop item, then the cropper's answer as
     * CropImageActivity gives it: the cropped file) goes to the chat cropped, not as it was picked.
     */
    @Test
    public void aPictureCroppedInThePreviewGoesToTheChatCropped() throws Exception {
        chat.inputBar.sendButton.performClick();
        chat.emojiPanel.findViewById(2131363068).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(7L, "beach.jpg", file(Directory.DIR_ALBUM_IMAGE, "beach.jpg").getPath(), true));
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selectedImages", picked).putExtra("isvideo", false));
        PhotoVideoPreviewActivity shown = Robolectric.buildActivity(PhotoVideoPreviewActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        ChatScreenTest.idleUntil(() -> shown.pageFragments.size() == 1);

        shadowOf(shown).clickMenuItem(com.normevex.jiochatapp.R.id.crop_ext);
        ShadowActivity.IntentForResult cropper = shadowOf(shown).getNextStartedActivityForResult();
        File cropped = file(Directory.DIR_ALBUM_IMAGE, "beach-cropped.jpg");
        shadowOf(shown).receiveResult(cropper.intent, Activity.RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT",
                new CropImage.ActivityResult(null, Uri.fromFile(cropped), null, null, null, null, 0, 1)));
        shown.controlButton.performClick();
        ChatScreenTest.idleUntil(shown::isFinishing);

        Uri sent = shadowOf(shown).getResultIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(cropped.getPath(), sent.getPath());
    }

    /**
     * Two pictures of the device's media picked in the attach drawer's gallery show in the preview,
     * each on its page, with the preview's send button in the window.
     */
    @Test
    public void picturesPickedInTheGalleryShowInThePreview() throws Exception {
        GalleryPickerActivityTest.mediaWithPictures(2);
        chat.inputBar.sendButton.performClick();
        chat.emojiPanel.findViewById(2131363068).performClick();
        ShadowActivity.IntentForResult open = shadowOf(chat).getNextStartedActivityForResult();
        GalleryPickerActivity picker = Robolectric.buildActivity(GalleryPickerActivity.class, open.intent).setup().get();
        GalleryPickerActivityTest.await(picker.firstPage, AlbumAdapter.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView grid = GalleryPickerActivityTest.await(picker.firstPage, ImageAdapter.class);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(picker).clickMenuItem(com.normevex.jiochatapp.R.id.gallery_done);
        shadowOf(chat).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        PhotoVideoPreviewActivity preview = Robolectric.buildActivity(PhotoVideoPreviewActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        ChatScreenTest.idleUntil(() -> preview.pageFragments.size() == 2);
        for (int page = 0; page < 2; page++) {
            preview.viewPager.setCurrentItem(page, false);
            ImageView picture = ((PhotoEditorState) preview.pageFragments.get(page)).targetView;
            ChatScreenTest.idleUntil(() -> picture.getDrawable() != null);
            assertNotNull("page " + page + " shows no picture", picture.getDrawable());
            Rect shown = new Rect();
            assertTrue(picture.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0);
        }
        Rect send = new Rect();
        assertTrue("the send button isn't in the window",
                preview.controlButton.getGlobalVisibleRect(send) && send.width() > 0 && send.height() > 0);
    }

    @Test
    public void aPictureSentAsAReplyShowsTheTextItQuotesAboveIt() throws Exception {
        MessageMenuTest.longPress(chat, "hello");
        MessageMenuTest.press(chat, com.normevex.jiochatapp.R.id.chat_select_reply);

        sendFromGallery("beach.jpg");

        com.normevex.jiochatapp.ui.holder.ChatMessageViewHolder row = (com.normevex.jiochatapp.ui.holder.ChatMessageViewHolder)
                MessageMenuTest.row(chat, message -> message.getType() == 2);
        assertEquals(View.VISIBLE, row.rightQuoteFrame.getVisibility());
        assertTrue("the quote doesn't show the quoted text", MessageMenuTest.shows(row.rightQuoteFrame, "hello"));
    }

    /**
     * The sent picture's row (ChatItemActions): a tap on the picture reaches its bubble, whose listener
     * (ChatItemClickListener 5, the image listener) opens the chat's picture viewer on it.
     */
    @Test
    public void aSentPictureTappedInTheChatOpensTheChatsPictureViewer() throws Exception {
        sendFromGallery("beach.jpg");
        MessageMultiple sent = (MessageMultiple) chat.messageItems.get(chat.messageItems.size() - 1);
        com.normevex.jiochatapp.ui.holder.ChatMessageViewHolder row = (com.normevex.jiochatapp.ui.holder.ChatMessageViewHolder)
                MessageMenuTest.row(chat, message -> sent.getMessageId().equals(message.getMessageId()));
        View picture = row.rightContainer.findViewById(com.normevex.jiochatapp.R.id.files_left_content_photo);
        assertTrue("the picture isn't shown", picture.isShown());
        shadowOf(chat).clearNextStartedActivities();

        ((View) picture.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent view = shadowOf(chat).getNextStartedActivity();
        assertNotNull("the tap opened nothing", view);
        assertEquals(ImageMessagePreviewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(session.getSessionId(), view.getStringExtra("session_id"));
        assertEquals(sent.getMessageId(), view.getStringExtra("message_id"));
    }

    /** Under a picture theme (IS_PATTERN_THEME) the picture viewer opens with its top bar grown by the status bar (full_image__activity's RelativeLayout). */
    @Test
    public void aSentPictureOpensInTheViewerUnderAPictureTheme() throws Exception {
        sendFromGallery("beach.jpg");
        MessageMultiple sent = (MessageMultiple) chat.messageItems.get(chat.messageItems.size() - 1);
        RcsAppContext.instance.getSettingsManager().getSettings().putBoolean("IS_PATTERN_THEME", true);

        ImageMessagePreviewActivity viewer = Robolectric.buildActivity(ImageMessagePreviewActivity.class, new Intent(chat, ImageMessagePreviewActivity.class)
                .putExtra("session_id", session.getSessionId()).putExtra("message_id", sent.getMessageId())).setup().get();
        assertTrue(viewer.topBar.getLayoutParams().height >= ChatTextFormatter.dpToPx(50));
    }

    /**
     * Pictures the peer sends together (method 2, kind 0 in header 10, one picture body each: file
     * id 1, size 2, name 3, thumbnail id 4 and size 5) are one multi-picture row; a tap on it asks
     * the first picture's download (ChatItemClickListener 5; the viewer opens once it is in).
     */
    @Test
    public void picturesReceivedTogetherTappedAskTheFirstPicturesDownload() throws Exception {
        com.normevex.jiochatapp.ui.holder.ChatMessageViewHolder row = receivePictures();

        row.leftContainer.findViewById(2131365140).performClick();

        assertEquals(12, ((ClientImageInfo) ((MessageImages) row.message).getImgInfos().get(0)).getStatus());
    }

    /**
     * The picture viewer opened on a picture of a set reads the set back from the chat's table and
     * lists its pictures (each under the message's id).
     */
    @Test
    public void picturesReceivedTogetherAreListedInTheViewer() throws Exception {
        String id = receivePictures().message.getMessageId();

        ImageMessagePreviewActivity viewer = Robolectric.buildActivity(ImageMessagePreviewActivity.class, new Intent(chat, ImageMessagePreviewActivity.class)
                .putExtra("session_id", session.getSessionId()).putExtra("message_id", id).putExtra("index", 1)).setup().get();
        ChatScreenTest.idleUntil(() -> viewer.pagerAdapter.getCount() > 0);

        List<?> listed = viewer.pagerAdapter.messages;
        assertEquals(2, listed.stream().filter(page -> id.equals(((MediaFileInfo) page).key)).count());
    }

    /** The set of two pictures the peer sends (see above), as its row in the chat. */
    private com.normevex.jiochatapp.ui.holder.ChatMessageViewHolder receivePictures() throws Exception {
        CinMessage packet = ChatScreenTest.peerPacket(8L);
        packet.addHeader(new CinHeader(0L, (byte) 10));
        for (String name : new String[] {"beach", "hills"}) {
            CinMessage picture = new CinMessage((byte) 2);
            picture.addHeader(new CinHeader((byte) 1, name + "-file"));
            picture.addHeader(new CinHeader((byte) 2, 1000L));
            picture.addHeader(new CinHeader((byte) 3, name + ".jpg"));
            picture.addHeader(new CinHeader((byte) 4, name + "-thumb"));
            picture.addHeader(new CinHeader((byte) 5, 50L));
            packet.addBody(new CinBody(picture.toBytes()));
        }
        ChatEventsTest.serverSends(ChatScreenTest.connectCore(), packet);
        ChatScreenTest.idleUntil(() -> ((app.chat.click.MessageAdapter) chat.messageList4.getAdapter()).messages.stream()
                .anyMatch(message -> ((MessageBase) message).getType() == 10));
        return (com.normevex.jiochatapp.ui.holder.ChatMessageViewHolder) MessageMenuTest.row(chat, message -> message.getType() == 10);
    }

    /**
     * A sticker from the peer (method 2, kind 4 in header 10; the body holds its text, file id, size
     * and package in 1, 2, 3 and 8) whose whole file is on the device: its row gives the sticker
     * view that file to play (the view is tagged with the sticker's id) and shows the sticker's time.
     */
    @Test
    public void aReceivedStickersRowShowsItsStickerAndItsTime() throws Exception {
        View row = receiveSticker("sticker-file-1", file(Directory.DIR_EMOTICON_SINGLE, "sticker-file-1").length());
        assertEquals("sticker-file-1", row.findViewById(com.normevex.jiochatapp.R.id.msg_emoticon).getTag());
        assertTrue("the sticker's row shows no time",
                ((android.widget.TextView) row.findViewById(com.normevex.jiochatapp.R.id.text_time)).getText().length() > 0);
    }

    /**
     * A sticker from the peer whose file is not in yet (the download just asked for, its file still
     * empty): its row shows the download's percent and loading view, not the sticker.
     */
    @Test
    public void aReceivedStickerWhoseFileIsNotInShowsItsDownload() throws Exception {
        View row = receiveSticker("sticker-file-2", 100L);
        assertEquals(View.VISIBLE, row.findViewById(com.normevex.jiochatapp.R.id.layout_loading).getVisibility());
        assertEquals("0%", ((android.widget.TextView) row.findViewById(com.normevex.jiochatapp.R.id.percent)).getText().toString());
    }

    /**
     * A received sticker's download ends as the core's file task ends it (its bytes written, then its
     * success): the open chat draws its rows again and the sticker's row plays the sticker.
     */
    @Test
    public void aReceivedStickersRowShowsItOnceItsDownloadEnds() throws Exception {
        // this host's window gives the list no height, so its own layouts put the rows out of sight:
        // they are kept as they were drawn (not drawn again) until the list is told to redraw
        chat.messageList4.setItemViewCacheSize(100);
        receiveSticker("sticker-file-3", 100L);
        // the arrival's own reloads are drawn first, without the file
        CallsTabTest.idle(20);
        stickerRow("sticker-file-3");
        app.chat.favorite.PendingDownload download = (app.chat.favorite.PendingDownload) ((java.util.Map<?, ?>)
                app.core.AppContextHolder.instance.coreListener.getTransferManager().b).get("sticker-file-3");
        download.outputStream.write(new byte[100]);
        download.index = 100;
        download.onFinish("sticker-file-3", true);
        CallsTabTest.await(() -> "sticker-file-3".equals(stickerRow("sticker-file-3").findViewById(com.normevex.jiochatapp.R.id.msg_emoticon).getTag()));
        assertEquals("sticker-file-3", stickerRow("sticker-file-3").findViewById(com.normevex.jiochatapp.R.id.msg_emoticon).getTag());
    }

    /** The sticker with this file id and size from the peer, as its row in the open chat. */
    private View receiveSticker(String fileId, long size) throws Exception {
        CinMessage sticker = new CinMessage((byte) 2);
        sticker.addHeader(new CinHeader((byte) 1, "rain"));
        sticker.addHeader(new CinHeader((byte) 2, fileId));
        sticker.addHeader(new CinHeader((byte) 3, size));
        sticker.addHeader(new CinHeader((byte) 8, 77L));
        CinMessage packet = ChatScreenTest.peerPacket(7L);
        packet.addHeader(new CinHeader(4L, (byte) 10));
        packet.addBody(new CinBody(sticker.toBytes()));
        ChatEventsTest.serverSends(ChatScreenTest.connectCore(), packet);
        return stickerRow(fileId);
    }

    /** The row of the sticker with this file id, as the open chat's list shows it. */
    private View stickerRow(String fileId) {
        return ((com.normevex.jiochatapp.ui.holder.ChatMessageViewHolder)
                MessageMenuTest.row(chat, message -> message.getType() == 6 && fileId.equals(((MessageMultiple) message).getFileId()))).leftContainer;
    }

    private HttpServer gifServer;

    @After
    public void stopGifServer() {
        if (gifServer != null) {
            gifServer.stop(0);
            System.clearProperty("gif.server.url");
        }
    }

    /**
     * The input bar's GIF tab: the GIF server's trending answer (one GIF, served by the same server)
     * listed in the panel, and the GIF pressed there.
     */
    @Test
    public void aGifPickedInTheInputBarIsSentAsAPictureWithItsThumbnail() throws Exception {
        // a 1 x 1 GIF
        byte[] gif = {71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, -1, -1, -1, 0, 0, 0, 33, -7, 4, 1, 0, 0, 0, 0,
                44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59};
        gifServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + gifServer.getAddress().getPort();
        gifServer.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().equals("/wave.gif") ? gif
                    : ("{\"data\": [{\"images\": {\"fixed_height_downsampled\": {\"url\": \"" + base + "/wave.gif\"}}}]}")
                            .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        gifServer.start();
        System.setProperty("gif.server.url", base);
        int before = stored(2).size();

        chat.inputBar.gifTabButton.performClick();
        RecyclerView gifs = chat.inputBar.suggestionList;
        ChatScreenTest.idleUntil(() -> gifs.getAdapter() != null && gifs.getAdapter().getItemCount() == 1);
        gifs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        gifs.layout(0, 0, 1080, 400);
        ((app.chat.click.GifViewHolder) gifs.findViewHolderForAdapterPosition(0)).thumbnail.performClick();
        // its send thread stores it, then lists it in the chat
        ChatScreenTest.idleUntil(() -> stored(2).size() > before
                && chat.messageItems.get(chat.messageItems.size() - 1) instanceof MessageMultiple);

        List<MessageMultiple> pictures = stored(2);
        assertEquals(before + 1, pictures.size());
        // the chat shows it last; earlier tests of the store leave their pictures: found by its id
        String shown = ((MessageMultiple) chat.messageItems.get(chat.messageItems.size() - 1)).getMessageId();
        MessageMultiple sent = pictures.stream().filter(message -> shown.equals(message.getMessageId())).findFirst().get();
        assertTrue(sent.getFilePath().endsWith(".gif") && new File(sent.getFilePath()).exists());
        assertTrue(new File(sent.getThumbPath()).exists());
        // the input bar's GIFs go out marked as the GIF service's (the message's giphy header)
        assertTrue(sent.isGiphy());
    }

    /** The input bar's media button: the camera screen it opens for a result. */
    private ShadowActivity.IntentForResult openCamera() {
        chat.inputBar.mediaButton.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull("the media button opened nothing", camera);
        assertEquals(CameraPreviewActivity.class.getName(), camera.intent.getComponent().getClassName());
        return camera;
    }

    @Test
    public void aVideoRecordedWithTheCameraIsSentAsAVideo() throws Exception {
        File video = file(Directory.DIR_ALBUM_VIDEOS, "clip.mp4");
        int pictures = stored(2).size();
        int videos = stored(5).size();
        ShadowActivity.IntentForResult camera = openCamera();

        // the camera's recording in its preview (CameraFragment.createBundle, as ActionRunnable 9
        // opens it), sent from there; the camera screen hands the preview's result on
        ArrayList<Image> recorded = new ArrayList<>();
        recorded.add(new Image(0L, "video", video.getPath(), false));
        Intent open = new Intent(chats.context, PhotoVideoPreviewActivity.class).putExtra("isvideo", true)
                .putParcelableArrayListExtra("selectedImages", recorded).putExtra("isfromvideo", true)
                .putExtra("IS_CALLED_FROM_ATTACHMENT", true);
        PhotoVideoPreviewActivity preview = Robolectric.buildActivity(PhotoVideoPreviewActivity.class, open).setup().get();
        preview.controlButton.performClick();
        ChatScreenTest.idleUntil(preview::isFinishing);
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());

        assertEquals(pictures, stored(2).size());
        // earlier tests of the store leave their videos: this one is found by its file
        assertEquals(videos + 1, stored(5).size());
        assertTrue(stored(5).stream().anyMatch(message -> video.getPath().equals(message.getFilePath())));
    }

    @Test
    public void aCancelledCameraSendsNothingAndTheCameraOpensAgain() throws Exception {
        int before = ChatsDAO.getSessionMessage(chats.context, session.getSessionId()).size();
        ShadowActivity.IntentForResult camera = openCamera();
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);

        assertEquals(before, ChatsDAO.getSessionMessage(chats.context, session.getSessionId()).size());
        openCamera();
    }

    /** A graffiti saved (its Save button, the view the activity keeps as clearButton): the toast names the file after "Saved to ". */
    @Test
    public void aSavedGraffitisToastNamesItsFile() throws Exception {
        GraffitiActivity graffiti = Robolectric.buildActivity(GraffitiActivity.class, new Intent(chat, GraffitiActivity.class)).setup().get();
        graffiti.clearButton.performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Saved to /") && toast.endsWith(".jpg"));
    }

    /** Back on a graffiti with a stroke drawn asks first (confirmExit's dialog): the screen stays open until that is answered. */
    @Test
    public void backOnADrawnGraffitiAsksBeforeLeaving() throws Exception {
        GraffitiActivity graffiti = Robolectric.buildActivity(GraffitiActivity.class, new Intent(chat, GraffitiActivity.class)).setup().get();
        long now = SystemClock.uptimeMillis();
        graffiti.graffitiView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        graffiti.graffitiView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60f, 60f, 0));
        graffiti.graffitiView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 60f, 60f, 0));

        graffiti.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        graffiti.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("no confirmation asked", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse("the graffiti closed without asking", graffiti.isFinishing());
    }
}
