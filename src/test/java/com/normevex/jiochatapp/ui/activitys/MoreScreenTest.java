package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;

import app.core.RcsAppContext;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The More screen's rows not tested elsewhere (chat, account, about, profile: setting/SettingsScreensTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class MoreScreenTest {

    private final ChatScreenTest chats = new ChatScreenTest();

    /** The main screen's menu "Settings". */
    private MoreActivity openMore() throws Exception {
        chats.signIn();
        MainActivity main = chats.chatsTab(0);
        shadowOf(main).clearNextStartedActivities();
        assertTrue(shadowOf(main).clickMenuItem(2131364226));
        return Robolectric.buildActivity(MoreActivity.class, StartTest.awaitNextActivity(main)).setup().get();
    }

    /** The scan row without the camera: the camera is asked for and, granted, the QR scan starts. */
    @Test
    public void theScanRowAsksForTheCameraAndOnceGrantedStartsTheScan() throws Exception {
        MoreActivity more = openMore();
        more.moreFragment.moreRow.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(more).getLastRequestedPermission();
        assertArrayEquals(new String[] {"android.permission.CAMERA"}, asked.requestedPermissions);
        shadowOf(more).clearNextStartedActivities();

        shadowOf(more.getApplication()).grantPermissions(asked.requestedPermissions);
        more.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0});

        assertEquals("com.google.normevex.client.android.SCAN", StartTest.awaitNextActivity(more).getAction());
    }

    /** The "Invite by link" row with no channel address stored (the nav server named none): nothing opens. */
    @Test
    public void theInviteByLinkRowWithNoChannelAddressOpensNothing() throws Exception {
        MoreActivity more = openMore();
        assertNull(RcsAppContext.instance.getSettingsManager().getSettings().getString("CHANNEL_URL", null));
        shadowOf(more).clearNextStartedActivities();

        more.moreFragment.getView().findViewById(2131362239).performClick();

        assertNull(shadowOf(more).getNextStartedActivity());
        assertFalse(more.isFinishing());
    }

    @Test
    public void clearingTheCacheInTheMediaSettingsEmptiesTheStoryCacheAndTheAvatars() throws Exception {
        MoreActivity more = openMore();
        File cover = new File(PathUtils.getDirectoryPath(more, Directory.DIR_RMC_COVER_CACHE_PATH), "cover.jpg");
        File avatar = new File(PathUtils.getDirectoryPath(more, Directory.DIR_AVATAR), "2002.png");
        for (File file : new File[] {cover, avatar}) {
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }

        more.moreFragment.mediaRow.performClick();
        Intent open = StartTest.awaitNextActivity(more);
        assertEquals(MediaSettings.class.getName(), open.getComponent().getClassName());
        MediaSettings media = Robolectric.buildActivity(MediaSettings.class, open).setup().get();
        media.findViewById(R.id.clear_cache).performClick();
        android.app.Dialog progress = media.cacheDialog;
        assertTrue(progress.isShowing());
        ChatScreenTest.idleUntil(() -> !progress.isShowing());

        assertFalse(progress.isShowing());
        assertFalse(media.isClearingCache);
        assertFalse(cover.exists());
        assertFalse(avatar.exists());
    }
}
