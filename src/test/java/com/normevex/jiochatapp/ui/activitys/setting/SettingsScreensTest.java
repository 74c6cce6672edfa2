package com.normevex.jiochatapp.ui.activitys.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Function;

import com.dalnetix.http.HttpClient;
import com.dalnetix.http.message.HttpResponse;
import com.dalnetix.http.message.HttpResponseCode;
import http.model.HttpRequest;

import android.view.ViewGroup;

import app.contacts.MoreFragment;
import app.core.AppContextHolder;
import app.message.ConnectionState;
import app.socket.SocketConnection;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import settings.ServiceSettings;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.provider.user.DBUserProvider;
import com.normevex.jiochatapp.ui.activitys.contact.PersonalCardActivity;
import com.normevex.jiochatapp.ui.activitys.contact.TextElementEditActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.MoreActivity;
import com.normevex.jiochatapp.ui.activitys.CallsTabTest;
import com.normevex.jiochatapp.ui.activitys.ChatEventsTest;
import com.normevex.jiochatapp.ui.activitys.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** The settings reached from the main screen's menu: the More screen, the chat settings' alerts and shake, the theme colour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class SettingsScreensTest {

    static Intent next(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * A registered user: kept in the accounts table, where the started core reads it back; its
     * start (which reopens the user's databases) waited for to its end.
     */
    static void signIn() {
        StartTest.startSignedIn(1001L);
        CallsTabTest.await(() -> RcsAppContext.instance.coreStarted);
    }

    /** A fresh core, as each test has a fresh application (see AccountPrivacyTest's set-up). */
    @Before
    public void freshCore() {
        AppContextHolder.instance = null;
    }

    /** The main screen's menu "Settings" item. */
    static MoreActivity openMore() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(main).clickMenuItem(2131364226));
        return open(MoreActivity.class, next(main));
    }

    /** The More screen's chat settings row. */
    static MessageSettingActivity openChatSettings() {
        MoreActivity more = openMore();
        more.moreFragment.chatSettingsRow.performClick();
        return open(MessageSettingActivity.class, next(more));
    }

    @Test
    public void theMoreScreenFromTheMainMenuOpensTheChatAccountAndAboutSettings() {
        MoreActivity more = openMore();

        more.moreFragment.chatSettingsRow.performClick();
        assertEquals(MessageSettingActivity.class.getName(), next(more).getComponent().getClassName());
        more.moreFragment.accountRow.performClick();
        open(AccountAndPrivacy.class, next(more));
        more.moreFragment.aboutRow.performClick();
        open(AboutActivity.class, next(more));
    }

    /** The More screen recreated (as the app's language change does) shows its page once, not a second on top. */
    @Test
    public void theMoreScreenRecreatedByALanguageChangeShowsItsPageOnce() {
        signIn();
        ActivityController<MoreActivity> screen = Robolectric.buildActivity(MoreActivity.class).setup();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof MoreFragment && page.getId() == R.id.more_container).count());
    }

    /** The media screen's call, video call and video room settings open, each stored value shown as its item's summary. */
    @Test
    public void theMediaScreensCallVideoAndRoomSettingsOpenShowingTheStoredValues() {
        MoreActivity more = openMore();
        more.moreFragment.mediaRow.performClick();
        com.normevex.jiochatapp.ui.activitys.MediaSettings media = open(com.normevex.jiochatapp.ui.activitys.MediaSettings.class, next(more));
        android.preference.PreferenceManager.getDefaultSharedPreferences(media).edit()
                .putString(media.getString(R.string.pref_audiocodec_key), "ISAC")
                .putString(media.getString(R.string.pref_videocodec_key), "H264")
                .putString(media.getString(R.string.room_count_key), "3").commit();

        media.webRtcAudioItem.performClick();
        com.normevex.jiochatapp.ui.activitys.WebRtcSettingsActivity audio = open(com.normevex.jiochatapp.ui.activitys.WebRtcSettingsActivity.class, next(media));
        assertEquals("ISAC", audio.settingsFragment.findPreference(audio.keyFive).getSummary().toString());
        media.webRtcVideoItem.performClick();
        com.normevex.jiochatapp.ui.activitys.WebRtcVideoSettingsActivity video = open(com.normevex.jiochatapp.ui.activitys.WebRtcVideoSettingsActivity.class, next(media));
        assertEquals("H264", video.settingsFragment.findPreference(video.keyFive).getSummary().toString());
        media.videoRoomItem.performClick();
        com.normevex.jiochatapp.synodex.ui.VideoRoomSettingsActivity rooms = open(com.normevex.jiochatapp.synodex.ui.VideoRoomSettingsActivity.class, next(media));
        assertEquals("3", rooms.settingsFragment.findPreference(media.getString(R.string.room_count_key)).getSummary().toString());
    }

    /** The settings screen opens and its About row shows the upgrade hint while one is pending. */
    @Test
    public void theSettingsScreenOpensWithTheUpgradeHintOnItsAboutRow() {
        signIn();
        RcsAppContext.instance.getSettingsManager().getPreferences().putInt(1, "UPGRADE_HINT_STEP");
        com.normevex.jiochatapp.ui.activitys.SettingActivity settings = Robolectric.buildActivity(com.normevex.jiochatapp.ui.activitys.SettingActivity.class).setup().get();
        assertEquals(android.view.View.VISIBLE, settings.upgradeHintIcon.getVisibility());
    }

    @Test
    public void turningOffAlertSoundAndVibrationIsStoredAndTheMessageAlertNeitherRingsNorVibrates() {
        MessageSettingActivity screen = openChatSettings();
        ServiceSettings settings = RcsAppContext.instance.getSettingsManager().getServiceSettings();
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(screen.newsSoundToggle.isChecked());
        assertTrue(screen.newsShakeToggle.isChecked());

        screen.newsSoundToggle.performClick();
        screen.newsShakeToggle.performClick();
        assertFalse(settings.getBoolean("NEWS_ALERT_SOUND", true));
        assertFalse(settings.getBoolean("NEWS_ALERT_SHAKE", true));
        RcsAppContext.instance.getMessageManager().playRingtone();
        assertFalse(shadowOf(vibrator).isVibrating());

        // vibration alone back on: the alert vibrates without sound
        screen.newsShakeToggle.performClick();
        RcsAppContext.instance.getMessageManager().playRingtone();
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void theVoiceAssistantShakeToggleMakesTheMainScreenListenToTheAccelerometer() {
        MessageSettingActivity screen = openChatSettings();
        assertFalse(screen.voiceAssistantToggle.isChecked());
        screen.voiceAssistantToggle.performClick();
        assertTrue(RcsAppContext.instance.getSettingsManager().getServiceSettings().getBoolean("VOICE_ASSISTANT_VIA_SHAKE", false));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        assertTrue(shadowOf(sensors).hasListener(main.shakeListener));
    }

    @Test
    public void aChosenThemeColourIsStoredAndTheNextScreensThemeIsIt() {
        MessageSettingActivity screen = openChatSettings();
        screen.findViewById(R.id.loTheme).performClick();
        ThemeColorSettingActivity colours = open(ThemeColorSettingActivity.class, next(screen));
        // the current (default) theme's swatch is marked
        assertEquals(0, colours.findViewById(2131365383).getVisibility());

        colours.findViewById(2131365364).performClick();
        assertEquals(0, colours.findViewById(2131365365).getVisibility());
        assertEquals(8, colours.findViewById(2131365383).getVisibility());
        assertEquals(2132017171, RcsAppContext.instance.getSettingsManager().getSettings().getThemeResId());
        assertEquals(0xFFD9628F, RcsAppContext.instance.getSettingsManager().getSettings().getThemeBackgroundColor());

        // a screen opened afterwards (the chat settings again) wears the chosen theme
        MessageSettingActivity after = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        android.util.TypedValue value = new android.util.TypedValue();
        after.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        assertEquals(0xFFD9628F, value.data);
    }

    /** A picture swatch (Hot summer): the chat settings opened afterwards preview the theme's picture as the wallpaper. */
    @Test
    public void underAPictureThemeTheChatSettingsOpenWithItsWallpaperPreview() {
        MessageSettingActivity screen = openChatSettings();
        screen.findViewById(R.id.loTheme).performClick();
        ThemeColorSettingActivity colours = open(ThemeColorSettingActivity.class, next(screen));
        colours.findViewById(2131365390).performClick();
        assertTrue(RcsAppContext.instance.getSettingsManager().getSettings().isPatternTheme());

        MessageSettingActivity after = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        assertTrue(after.wallpaperImage.getDrawable() != null);
    }

    /**
     * The chat settings' theme row counts each tap (7001021001); a day after the last upload, the
     * next logon the server accepts (7/3) sends the usage packet (25/3) with the count, which the
     * server's OK clears.
     */
    @Test
    public void theTapsTheSettingsCountGoToTheServerInTheNextDaysUsagePacket() throws Exception {
        MessageSettingActivity screen = openChatSettings();
        screen.findViewById(R.id.loTheme).performClick();
        screen.findViewById(R.id.loTheme).performClick();
        SocketConnection socket = UnlinkTest.coreConnection();
        socket.listener = AppContextHolder.instance.bootstrap;
        AppContextHolder.instance.getPreferences().getAppSettings().setLong(System.currentTimeMillis() - 2 * 86400000L, "LAST_LOGIN_TIME");

        socket.sendLogin(false);
        // the server's OK: the new credential (9) and the logon's settings (an empty record)
        serverAccepts(socket, serverGets(socket, 7, 3L), new CinHeader((byte) 9, new byte[] {3}), new CinBody(new CinMessage((byte) 1).toBytes()));
        CinRequest usage = serverGets(socket, 25, 3L);
        assertEquals(1, usage.getBodys().size());
        CinMessage entry = CinMessageReader.parse(usage.getBody().value);
        assertEquals(7001021001L, entry.getHeader((byte) 4).getInt64());
        assertEquals(2L, entry.getHeader((byte) 7).getInt64());
        // the server's OK clears the sent counts of the signed-in number
        serverAccepts(socket, usage);
        assertTrue(BuriedPointDAO.getAllData(screen.getContentResolver()).isEmpty());
        socket.transactions.close();
    }

    /**
     * The core with its user and, once its own start has made its connection (no server here), a
     * logged-on connection as JioMoneyWorkerTest makes it.
     */
    static SocketConnection connectCore() throws InterruptedException {
        AppContextHolder.instance.activeUser = RcsAppContext.instance.activeUser;
        DBUserProvider.initDBUserHelper(RuntimeEnvironment.getApplication(), 1001L);
        ConnectionState client = ConnectionState.getInstance();
        for (int i = 0; i < 100 && client.textHelper == null; i++) {
            Thread.sleep(20);
        }
        Object start = AppContextHolder.instance.bootstrap != null ? AppContextHolder.instance.bootstrap : client;
        synchronized (start) {
            AppContextHolder.instance.setupCoreListener(client);
        }
        SocketConnection socket = new SocketConnection();
        socket.connected = true;
        client.socket = socket;
        client.credential = new byte[] {1};
        return socket;
    }

    /**
     * The screen's last request reaches the core (on the connection's thread); the server's OK
     * comes back. The core's keep-alives (method 7, event 4) on the connection are no screen's.
     */
    static CinMessage serverAcceptsTheLastRequest(SocketConnection socket, CinHeader... headers) throws Exception {
        shadowOf(RcsAppContext.instance.getMainListener().handler.getLooper()).idle();
        CinTransaction sent = null;
        for (Object t : (LinkedBlockingQueue) socket.sendThread.pendingQueue) {
            CinRequest request = ((CinTransaction) t).request;
            if (!(request.isMethod((byte) 7) && request.isEvent((byte) 4))) {
                sent = (CinTransaction) t;
            }
        }
        serverAccepts(socket, sent.request, headers);
        return sent.request;
    }

    /** The core's next request of this method and event on the connection (the connection's thread run first); others pass by. */
    static CinRequest serverGets(SocketConnection socket, int method, long event) {
        LinkedBlockingQueue queue = (LinkedBlockingQueue) socket.sendThread.pendingQueue;
        for (int i = 0; i < 200; i++) {
            shadowOf(RcsAppContext.instance.getMainListener().handler.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            CinTransaction sent = (CinTransaction) queue.poll();
            if (sent != null && sent.request.method == method && sent.request.event.getInt64() == event) {
                return sent.request;
            }
        }
        throw new AssertionError("no request " + method + "/" + event + " was sent");
    }

    /** The server's OK to the request with these headers and bodies, decoded and dispatched as the connection's reader does. */
    static void serverAccepts(SocketConnection socket, CinRequest request, CinHeader... parts) throws Exception {
        CinResponse reply = new CinResponse(request, (byte) -128);
        for (CinHeader part : parts) {
            if (part instanceof CinBody) {
                reply.addBody((CinBody) part);
            } else {
                reply.addHeader(part);
            }
        }
        byte[] bytes = reply.toBytes();
        for (CinMessage message : socket.packetCodec.decode(bytes.length, bytes)) {
            socket.messageDispatcher.dispatchMessage(message);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPrivacyToggleGoesToTheServerAndWhatItConfirmsIsTheUsersSettingAfterARestart() throws Exception {
        signIn();
        AccountAndPrivacy screen = Robolectric.buildActivity(AccountAndPrivacy.class).setup().get();
        SocketConnection socket = connectCore();
        assertTrue(screen.readReceiptToggle.isChecked());
        assertTrue(screen.lastSeenToggle.isChecked());

        screen.readReceiptToggle.performClick();
        serverAcceptsTheLastRequest(socket);
        assertFalse(screen.isToggling);
        screen.lastSeenToggle.performClick();
        serverAcceptsTheLastRequest(socket);
        assertFalse(screen.readReceiptToggle.isChecked());
        assertFalse(screen.lastSeenToggle.isChecked());

        // a new start reads the user's settings afresh
        RCSApplication.instance.resetSession();
        ServiceSettings settings = RcsAppContext.instance.getSettingsManager().getServiceSettings();
        assertFalse(settings.getBoolean("MESSAGE_READ_REPLY", true));
        assertFalse(settings.isLastSeenVisible());
        socket.transactions.close();
    }

    /**
     * The server's notice that the contact alert was turned off on another device (method 10
     * event 8: in its body the setting's kind in 10, 2 the contact alert, and its value in 18): the
     * chat settings show the contact alert off and the content alert still on.
     */
    @Test
    public void aContactAlertTurnedOffElsewhereShowsOffAndLeavesTheContentAlertOn() throws Exception {
        signIn();
        SocketConnection socket = connectCore();
        // the server's requests go to the client's receivers, as connect hands them over
        socket.messageDispatcher.listeners = ConnectionState.getInstance().receivers();
        CinMessage setting = new CinMessage((byte) 1);
        setting.addHeader(new CinHeader((byte) 10, 2L));
        setting.addHeader(new CinHeader((byte) 18, new byte[] {0}));
        CinMessage notice = new CinMessage((byte) 10);
        notice.addHeader(new CinHeader(8L, CinMessage.EVENT));
        notice.addBody(setting.toBytes());
        ChatEventsTest.serverSends(socket, notice);
        shadowOf(Looper.getMainLooper()).idle();

        MessageSettingActivity screen = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        assertFalse(screen.socialContactToggle.isChecked());
        assertTrue(screen.socialContentToggle.isChecked());
        socket.transactions.close();
    }

    @Test
    public void aNewNameOnTheProfileGoesToTheCoreAndTheServersReplyShowsItOnTheProfile() throws Exception {
        signIn();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SocketConnection socket = connectCore();
        more.moreFragment.myProfileRow.performClick();
        PersonalCardActivity card = open(PersonalCardActivity.class, next(more));
        card.nameRow.performClick();
        Intent editIntent = next(card);
        assertEquals(4097, editIntent.getIntExtra("type", 0));
        TextElementEditActivity edit = open(TextElementEditActivity.class, editIntent);
        edit.activeEdit.setText("Asha Rao");
        ViewGroup items = edit.navBar.findViewById(2131363863);
        items.getChildAt(items.getChildCount() - 1).performClick();
        // the screen's request reaches the core on the connection's own thread
        serverAcceptsTheLastRequest(socket, new CinHeader((byte) 21, 2L));

        assertEquals("Asha Rao", RcsAppContext.instance.getSettingsManager().getServiceSettings().getString("SELF_CARD_NAME", null));
        assertTrue(edit.isFinishing());
        assertEquals("Asha Rao", card.nameText.getText().toString());
        socket.transactions.close();
    }

    @Test
    public void feedbackWrittenOnTheAboutScreenGoesToTheServerAndItsOkClosesTheScreen() throws Exception {
        signIn();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SocketConnection socket = connectCore();
        more.moreFragment.aboutRow.performClick();
        AboutActivity about = open(AboutActivity.class, next(more));
        about.findViewById(R.id.feedback_text).performClick();
        FeedbackActivity feedback = open(FeedbackActivity.class, next(about));
        feedback.feedbackInput.setText("Stickers load slowly");
        ViewGroup items = feedback.navBarLayout.findViewById(2131363863);
        items.getChildAt(items.getChildCount() - 1).performClick();

        CinRequest sent = serverGets(socket, 25, 1L);
        assertEquals("Stickers load slowly", sent.getBody().getString());
        serverAccepts(socket, sent);
        assertTrue(feedback.isFinishing());
        socket.transactions.close();
    }

    /**
     * The nav server (the version check's address), which doesn't exist here: the program's HTTP
     * client's request is answered with the message the test gives for its address; none is a
     * failed request.
     */
    @Implements(HttpClient.class)
    public static class NavServer {
        static volatile Function<String, CinMessage> replies = url -> null;

        @Implementation
        protected void sendRequest(HttpRequest request, HttpClient.ResponseListener listener) {
            CinMessage reply = replies.apply(request.getURL().toString());
            if (reply == null) {
                listener.onFailed();
                return;
            }
            HttpResponse response = new HttpResponse(HttpResponseCode.OK, "OK");
            response.addBody(reply.toBytes());
            listener.onResponse(response);
        }
    }

    @Test
    @Config(shadows = NavServer.class)
    public void checkingForUpdatesOnTheAboutScreenOffersTheNewerVersionTheServerNames() throws Exception {
        NavServer.replies = url -> {
            if (!url.contains("/checkversion")) {
                return null;
            }
            CinMessage reply = new CinResponse((byte) -128);
            reply.addHeader(new CinHeader((byte) 21, "https://download.messaging.example/app.apk"));
            return reply;
        };
        MoreActivity more = openMore();
        more.moreFragment.aboutRow.performClick();
        AboutActivity about = open(AboutActivity.class, next(more));
        about.findViewById(R.id.version_check_text).performClick();
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        android.app.AlertDialog offer = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(about.dialog.isShowing());

        // "update now" opens the newer version's address
        offer.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent download = next(about);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://download.messaging.example/app.apk", download.getDataString());
    }
}
