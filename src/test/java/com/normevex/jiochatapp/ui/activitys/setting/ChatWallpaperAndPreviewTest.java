package com.normevex.jiochatapp.ui.activitys.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.core.RcsAppContext;
import app.session.SessionThemeCache;
import app.socket.SocketConnection;

import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.SessionThemeDAO;
import com.normevex.jiochatapp.model.chat.SessionTheme;
import com.normevex.jiochatapp.ui.activitys.ChatScreenTest;
import com.normevex.jiochatapp.ui.activitys.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The chat settings' wallpaper and message preview (alerts, shake, theme colour: SettingsScreensTest; font, delay: ChatSettingsTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChatWallpaperAndPreviewTest {

    @Test
    public void aChatWallpaperChosenIsStoredForEveryChatAndShownOnTheChatSettings() {
        MessageSettingActivity screen = SettingsScreensTest.openChatSettings();
        screen.findViewById(R.id.session_theme).performClick();
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        SessionThemeSettingActivity themes = SettingsScreensTest.open(SessionThemeSettingActivity.class, open.intent);
        themes.themeGrid.performItemClick(null, 3, 3L);
        themes.onBackPressed();
        assertTrue(themes.isFinishing());
        shadowOf(screen).receiveResult(open.intent, shadowOf(themes).getResultCode(), shadowOf(themes).getResultIntent());

        // user 0: the theme of every chat that has none of its own
        SessionTheme stored = SessionThemeDAO.getGlobalSessionTheme(RuntimeEnvironment.getApplication().getContentResolver());
        assertEquals("R.drawable.theme_inner_3", stored.token);
        assertEquals(SessionThemeCache.secondaryIconIds[3], shadowOf(screen.sessionThemeImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void messagePreviewTurnedOnGoesToTheServerAndWhatItConfirmsIsStoredAndShown() throws Exception {
        MessageSettingActivity screen = SettingsScreensTest.openChatSettings();
        SocketConnection socket = SettingsScreensTest.connectCore();
        assertFalse(screen.previewToggle.isChecked());

        screen.previewToggle.performClick();
        CinRequest sent = SettingsScreensTest.serverGets(socket, 1, 39L);
        assertEquals(1L, sent.getHeader((byte) 19).longValue());
        android.app.Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        SettingsScreensTest.serverAccepts(socket, sent);
        ChatScreenTest.idleUntil(() -> !waiting.isShowing());

        assertTrue(RcsAppContext.instance.getSettingsManager().getServiceSettings().isMessagePreviewShown());
        assertTrue(screen.previewToggle.isChecked());
        assertFalse(waiting.isShowing());
        socket.transactions.close();
    }
}
