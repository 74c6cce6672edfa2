package com.normevex.jiochatapp.ui.activitys.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;

import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.notification.NotificationController;
import app.socket.SocketConnection;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.normevex.jiochatapp.ui.activitys.ChatScreenTest;
import com.normevex.jiochatapp.ui.activitys.CreateGroupTest;
import com.normevex.jiochatapp.core.ReceivedMessageTest;
import com.normevex.jiochatapp.ui.activitys.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import org.almenex.voice.PlayWith;

import settings.ServiceSettings;
import voice.player.AmrAudioPlayer;

/** The chat settings' notification toggles and the handset (earpiece) toggle, and who reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class NotificationSettingsTest {

    /** A fresh core and notifier, as each test has a fresh application (the notifier posts through its own). */
    @Before
    public void freshCore() {
        AppContextHolder.instance = null;
        NotificationController.instance = null;
    }

    private static ServiceSettings settings() {
        return RcsAppContext.instance.getSettingsManager().getServiceSettings();
    }

    @Test
    public void messageNotificationsTurnedOffAreStoredAndAReceivedTextPostsNoNotificationUntilTurnedOnAgain() throws Exception {
        new ChatScreenTest().signIn();
        MessageSettingActivity screen = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(screen.newsNotifyToggle.isChecked());

        screen.newsNotifyToggle.performClick();
        assertFalse(settings().getBoolean("NEWS_ALERT_NOTIFY", true));
        ChatScreenTest.peerSends("are you there?", 7L, new CinHeader(System.currentTimeMillis(), (byte) 19));
        ReceivedMessageTest.awaitNotifications();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        screen.newsNotifyToggle.performClick();
        ChatScreenTest.peerSends("hello?", 8L, new CinHeader(System.currentTimeMillis(), (byte) 19));
        ChatScreenTest.idleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());
        ReceivedMessageTest.awaitNotifications();
    }

    @Test
    public void aPreviewChangeTheServerRefusesIsNotKeptAndTheToggleGoesBack() throws Exception {
        SettingsScreensTest.signIn();
        MessageSettingActivity screen = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        SocketConnection socket = SettingsScreensTest.connectCore();

        screen.previewToggle.performClick();
        android.app.Dialog waiting = ShadowDialog.getLatestDialog();
        CreateGroupTest.serverReplies(socket, SettingsScreensTest.serverGets(socket, 1, 39L), (byte) -127);
        ChatScreenTest.idleUntil(() -> !waiting.isShowing());

        assertFalse(settings().isMessagePreviewShown());
        assertFalse(screen.previewToggle.isChecked());
        assertFalse(waiting.isShowing());
        socket.transactions.close();
    }

    /** A voice message's player, as a tap on its row makes it (MessageClickListener), plays on the voice-call stream (the earpiece). */
    @Test
    public void theHandsetToggleIsStoredAndAVoiceMessagePlaysThroughTheEarpiece() throws Exception {
        MessageSettingActivity screen = SettingsScreensTest.openChatSettings();
        assertFalse(screen.handsetToggle.isChecked());

        screen.handsetToggle.performClick();
        assertTrue(settings().isUseHandset());
        AmrAudioPlayer player = new AmrAudioPlayer("");
        assertEquals(PlayWith.PlayWithPhoneReceiver, player.config.output);
        player.play();
        assertEquals(AudioManager.STREAM_VOICE_CALL, player.decodeTask.audioTrack.getAudioAttributes().getVolumeControlStream());
        player.release(true);
    }
}
