package com.normevex.jiochatapp.ui.activitys.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ListAdapter;
import android.os.Looper;
import android.view.ViewGroup;

import app.chat.favorite.AvatarUploadTask;
import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.socket.AnalyticsTracker;
import app.socket.SocketConnection;

import com.normevex.jiochatapp.application.RCSApplication;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.normevex.jiochatapp.service.UpdateProfileRcsContactService;
import com.normevex.jiochatapp.ui.activitys.MoreActivity;
import com.normevex.jiochatapp.ui.activitys.contact.BlockedUsersTest;
import com.normevex.jiochatapp.ui.activitys.contact.ContactGenderActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ExpressionChangeActivity;
import com.normevex.jiochatapp.ui.activitys.contact.PersonalCardActivity;
import com.normevex.jiochatapp.ui.activitys.contact.PersonalPortraitActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import com.normevex.jiochatapp.ui.activitys.contact.TextElementEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The user's own profile, opened from the More screen: the status and the photo, sent to the server and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.normevex.jiochatapp.ui.activitys.StartTest.HostApplication.class)
public class ProfileScreenTest {

    private SocketConnection socket;

    /** A fresh core, as each test has a fresh application (see AccountPrivacyTest's set-up). */
    @Before
    public void freshCore() {
        AppContextHolder.instance = null;
    }

    @After
    public void close() {
        if (socket != null) {
            socket.transactions.close();
        }
    }

    /** The More screen's "my profile" row, with the core logged on. */
    private PersonalCardActivity openProfile() throws Exception {
        SettingsScreensTest.signIn();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        socket = SettingsScreensTest.connectCore();
        more.moreFragment.myProfileRow.performClick();
        return SettingsScreensTest.open(PersonalCardActivity.class, SettingsScreensTest.next(more));
    }

    @Test
    public void aNewStatusGoesToTheServerAndItsOkShowsItOnTheProfile() throws Exception {
        PersonalCardActivity card = openProfile();
        card.moodEditRow.performClick();
        Intent editIntent = SettingsScreensTest.next(card);
        assertEquals(4098, editIntent.getIntExtra("type", 0));
        TextElementEditActivity edit = SettingsScreensTest.open(TextElementEditActivity.class, editIntent);
        edit.activeEdit.setText("At the beach");
        ViewGroup items = edit.navBar.findViewById(2131363863);
        items.getChildAt(items.getChildCount() - 1).performClick();
        CinMessage sent = SettingsScreensTest.serverAcceptsTheLastRequest(socket, new CinHeader((byte) 21, 3L));

        // the self card update carries the status alone
        CinMessage card2 = CinMessageReader.parse(sent.getBody().value);
        assertEquals("At the beach", card2.getHeader((byte) 67).getString());
        assertNull(card2.getHeader((byte) 66));
        assertEquals("At the beach", RcsAppContext.instance.getSettingsManager().getServiceSettings().getString("SELF_CARD_MOOD", null));
        assertTrue(edit.isFinishing());
        assertEquals("At the beach", card.statusText.getText().toString());
    }

    /** The card's OK starts UpdateProfileRcsContactService, which tells the user's app contacts of the change (method 2 event 27, a header 22 each). */
    @Test
    public void aCardChangesOkIsToldToTheAppContacts() throws Exception {
        PersonalCardActivity card = openProfile();
        BlockedUsersTest.syncedAppUser(1L, "Ravi", "+919800000002", 2002L);
        card.moodEditRow.performClick();
        TextElementEditActivity edit = SettingsScreensTest.open(TextElementEditActivity.class, SettingsScreensTest.next(card));
        edit.activeEdit.setText("At work");
        ViewGroup items = edit.navBar.findViewById(2131363863);
        items.getChildAt(items.getChildCount() - 1).performClick();
        SettingsScreensTest.serverAcceptsTheLastRequest(socket, new CinHeader((byte) 21, 3L));

        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!UpdateProfileRcsContactService.class.getName().equals(started.getComponent().getClassName()));
        UpdateProfileRcsContactService service = Robolectric.buildService(UpdateProfileRcsContactService.class, started).create().startCommand(0, 1).get();
        for (int i = 0; i < 250 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(20);
        }
        assertEquals(2002L, SettingsScreensTest.serverGets(socket, 2, 27).getHeader((byte) 22).getInt64());
    }

    @Test
    public void theStatusEditorsBackArrowLeavesWithoutSending() throws Exception {
        PersonalCardActivity card = openProfile();
        card.moodEditRow.performClick();
        TextElementEditActivity edit = SettingsScreensTest.open(TextElementEditActivity.class, SettingsScreensTest.next(card));
        edit.activeEdit.setText("Gone fishing");
        edit.navBar.findViewById(2131363866).performClick();

        assertTrue(edit.isFinishing());
        assertNotEquals("Gone fishing", RcsAppContext.instance.getSettingsManager().getServiceSettings().getString("SELF_CARD_MOOD", null));
    }

    @Test
    public void aGenderPickedGoesToTheServerAndItsOkShowsItOnTheProfile() throws Exception {
        PersonalCardActivity card = openProfile();
        card.genderRow.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(card).getNextStartedActivityForResult();
        ContactGenderActivity genders = SettingsScreensTest.open(ContactGenderActivity.class, pick.intent);
        genders.findViewById(com.normevex.jiochatapp.R.id.male_option).performClick();
        shadowOf(card).receiveResult(pick.intent, shadowOf(genders).getResultCode(), shadowOf(genders).getResultIntent());
        SettingsScreensTest.serverAcceptsTheLastRequest(socket, new CinHeader((byte) 21, 3L));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(card.getString(com.normevex.jiochatapp.R.string.user_detail_male), card.genderText.getText().toString());
    }

    @Test
    public void aPickedExpressionGoesToTheServerAndItsOkShowsItOnTheProfile() throws Exception {
        AnalyticsTracker.currentEvent = null; // as a fresh app has it, whichever test ran before
        PersonalCardActivity card = openProfile();
        card.expressionRow.performClick();
        ExpressionChangeActivity expressions = SettingsScreensTest.open(ExpressionChangeActivity.class, SettingsScreensTest.next(card));
        // the third cell: expression 3
        expressions.gridView.getAdapter().getView(2, null, expressions.gridView).performClick();
        CinMessage sent = SettingsScreensTest.serverAcceptsTheLastRequest(socket, new CinHeader((byte) 21, 3L));

        assertEquals(3L, CinMessageReader.parse(sent.getBody().value).getHeader((byte) 68).getInt64());
        assertTrue(expressions.isFinishing());
        assertEquals(3, RcsAppContext.instance.getSelfContact().getExpression());
        assertEquals(2131231396, shadowOf(card.statusIcon.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aGalleryPhotoIsCroppedUploadedAndBecomesTheProfilePhoto() throws Exception {
        PersonalCardActivity card = openProfile();
        // the gallery's picture, as its provider serves it
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(card.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));

        // the avatar's edit button, then the sheet's "choose an existing picture"
        card.avatarEditButton.performClick();
        ListAdapter actions = card.pickerMenu.gridView.getAdapter();
        actions.getView(0, null, card.pickerMenu.gridView).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(card).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));

        // the crop screen cuts it square
        ShadowActivity.IntentForResult crop = shadowOf(card).getNextStartedActivityForResult();
        CropImageActivity cropper = SettingsScreensTest.open(CropImageActivity.class, crop.intent);
        ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        shadowOf(card).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // the portrait screen saves it and hands it back for the upload
        ShadowActivity.IntentForResult portrait = shadowOf(card).getNextStartedActivityForResult();
        PersonalPortraitActivity saved = SettingsScreensTest.open(PersonalPortraitActivity.class, portrait.intent);
        assertTrue(saved.isFinishing());
        shadowOf(card).receiveResult(portrait.intent, shadowOf(saved).getResultCode(), shadowOf(saved).getResultIntent());
        String fileId = shadowOf(saved).getResultIntent().getStringExtra("BINDLE_KEY_GUID");

        // the file goes up in chunks from the offset the server holds, then the avatar itself
        CinRequest start = SettingsScreensTest.serverGets(socket, 21, 17);
        SettingsScreensTest.serverAccepts(socket, start, new CinHeader((byte) 7, 0L));
        CinRequest chunk = SettingsScreensTest.serverGets(socket, 21, 18);
        assertEquals(fileId, chunk.getHeader((byte) 18).getString());
        SettingsScreensTest.serverAccepts(socket, SettingsScreensTest.serverGets(socket, 21, 19));
        CinRequest avatar = SettingsScreensTest.serverGets(socket, 1, 9);
        assertEquals(fileId, avatar.getHeader((byte) 21).getString());
        Bitmap sent = BitmapFactory.decodeByteArray(avatar.getBody().value, 0, avatar.getBody().value.length);
        assertEquals(sent.getWidth(), sent.getHeight());
        SettingsScreensTest.serverAccepts(socket, avatar);

        assertEquals(fileId, RcsAppContext.instance.getSettingsManager().getServiceSettings().getString("SELF_CARD_AVATAR_ID", null));
        assertEquals(fileId, RcsAppContext.instance.getSelfContact().getPortraitCrc());
    }

    /** A photo whose file is gone by the time the server answers the upload's start: the upload ends as failed, so it can be started again. */
    @Test
    public void aPhotoWhoseFileIsGoneEndsItsUpload() throws Exception {
        openProfile();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Files.write(photo.toPath(), new byte[100]);
        AvatarUploadTask task = new AvatarUploadTask();
        task.filePath = task.localPath = photo.getPath();
        task.taskId = "photo";
        task.totalSize = 100;
        AppContextHolder.instance.coreListener.getImageCache().startUpload(task);
        CinRequest start = SettingsScreensTest.serverGets(socket, 21, 17);
        photo.delete();
        SettingsScreensTest.serverAccepts(socket, start, new CinHeader((byte) 7, 0L));

        assertTrue(((Map) AppContextHolder.instance.coreListener.getImageCache().a).isEmpty());
    }

    /** The QR row's code starts with the QR address the nav answer keeps in the common settings, also once the settings read so far are dropped (a new session). */
    @Test
    public void theQrRowsCodeStartsWithTheNavQrAddressInANewSession() throws Exception {
        PersonalCardActivity card = openProfile();
        RcsAppContext.instance.getSettingsManager().getSettings().setString("BASE_QR_URL", "https://qr.example/");
        RCSApplication.instance.resetSession();
        card.qrCodeRow.performClick();
        String data = shadowOf(card).getNextStartedActivity().getStringExtra("ENCODE_DATA");
        assertTrue(data, data.startsWith("https://qr.example/"));
    }
}
