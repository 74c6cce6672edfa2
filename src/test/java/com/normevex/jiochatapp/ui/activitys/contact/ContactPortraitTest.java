package com.normevex.jiochatapp.ui.activitys.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import app.core.RcsAppContext;
import app.socket.SocketConnection;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.ui.activitys.CallsTabTest;
import com.normevex.jiochatapp.ui.activitys.CreateGroupTest;
import com.normevex.jiochatapp.ui.activitys.StartTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A contact's picture, opened full-screen from the picture on the contact's card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ContactPortraitTest {

    private SocketConnection socket;
    private ActivityController<ContactCardActivity> card;

    @After
    public void close() {
        socket.transactions.close();
        if (card != null) {
            card.pause().stop().destroy();
        }
    }

    /** Ravi's card, with his picture stored: the screen its picture's tap starts. */
    private Intent picturesOpen() throws Exception {
        socket = CreateGroupTest.startWithCore(1001L);
        BlockedUsersTest.syncedAppUser(1L, "Ravi", "+919800000002", 919800000002L);
        // Ravi's picture, as the core stores his card and the downloaded picture
        RCSContactDataDAO.insertOrUpdateRCSData(RuntimeEnvironment.getApplication(), 919800000002L, "+919800000002", "Ravi", "ab12", null, 1L);
        File picture = new File(PathUtils.getAvatarPath(RuntimeEnvironment.getApplication(), "ab12", 919800000002L, false));
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        RcsAppContext.instance.getSessionManager().reloadContacts();
        BlockedUsersTest.settle();
        TContact ravi = RcsAppContext.instance.getSessionManager().getFirstContactByGroupId(919800000002L);
        card = Robolectric.buildActivity(ContactCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactCardActivity.class).putExtra("CONTACT_BCM", ravi)).setup();
        BlockedUsersTest.settle();

        card.get().findViewById(R.id.header_avatar).performClick();

        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the picture opened nothing", open);
        return open;
    }

    @Test
    public void theCardsPictureOpensTheContactsPictureFullScreen() throws Exception {
        Intent open = picturesOpen();
        ContactPortraitActivity shown = BlockedUsersTest.open(ContactPortraitActivity.class, open);
        CallsTabTest.await(() -> shown.bitmap != null);
        assertNotNull("the picture was not shown", shown.bitmap);
        assertEquals(40, shown.bitmap.getWidth());
        assertEquals(shown.bitmap, ((android.graphics.drawable.BitmapDrawable) shown.photoView.getDrawable()).getBitmap());
    }

    /**
     * Under a pattern theme (the theme colour screen's pattern swatches set IS_PATTERN_THEME) the
     * picture's screen draws under the status bar: its top bar grows by the bar's height.
     */
    @Test
    public void underAPatternThemeThePictureOpensWithItsTopBarGrownByTheStatusBar() throws Exception {
        Intent open = picturesOpen();
        RcsAppContext.instance.getSettingsManager().getSettings().putBoolean("IS_PATTERN_THEME", true);
        try {
            ContactPortraitActivity shown = BlockedUsersTest.open(ContactPortraitActivity.class, open);
            int statusBar = shown.getResources().getDimensionPixelSize(
                    shown.getResources().getIdentifier("status_bar_height", "dimen", "android"));
            assertEquals(ChatTextFormatter.dpToPx(50) + statusBar, shown.topBarView.getLayoutParams().height);
        } finally {
            RcsAppContext.instance.getSettingsManager().getSettings().putBoolean("IS_PATTERN_THEME", false);
        }
    }
}
