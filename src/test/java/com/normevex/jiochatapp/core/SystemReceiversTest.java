package com.normevex.jiochatapp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import app.account.AuthenticatorService;
import app.config2.ActiveUser;
import app.core.RcsAppContext;
import app.core.AppContextHolder;
import app.notification2.TransferNotifier;
import app.socket.SocketConnection;

import com.dalnetix.cintransaction.CinTransaction;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.bundlenotification.BundledNotificationHelper;
import com.normevex.jiochatapp.contactsync.SyncService;
import com.normevex.jiochatapp.core.data.uiNotification.UploadService;
import com.normevex.jiochatapp.core.worker.JioMoneyWorkerTest;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.receiver.DBUpgradeReceiver;
import com.galsavik.jioads.jioreel.ssai.DispatchRunnable;
import com.normevex.jiochatapp.receiver.FinAlarmReceiver;
import com.normevex.jiochatapp.receiver.ShortCutReceiver;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.service.LargeConferenceOngoingNotificationService;
import com.normevex.jiochatapp.ui.activitys.IntentHandleActivity;
import com.normevex.jiochatapp.ui.activitys.StartTest;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.normevex.jiochatapp.widget.ShortcutBadgeCountWidgetProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
/**
 * What the system delivers to the app's receivers and services, as the manifest declares them:
 * the device's start and the network's return wake the push connection, the app's update checks
 * its data, the upload/conference services show their ongoing notifications, the home-screen
 * badge, the pinned shortcut and the missed call's call-back answer, the account and sync services
 * hand their binders over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class SystemReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The broadcast delivered as the system does to the manifest's receivers: to the named one, or
     * to those whose intent filter takes its action (Robolectric only records it).
     */
    private void deliver(Intent intent) throws Exception {
        List<String> receivers = new ArrayList<>();
        if (intent.getComponent() != null) {
            receivers.add(intent.getComponent().getClassName());
        } else {
            for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(
                    new Intent(intent).setPackage(app.getPackageName()), 0)) {
                receivers.add(info.activityInfo.name);
            }
        }
        assertTrue("no receiver takes " + intent, !receivers.isEmpty());
        for (String receiver : receivers) {
            ((BroadcastReceiver) Class.forName(receiver).getConstructor().newInstance()).onReceive(app, intent);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last broadcast the app sent. */
    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    /** The broadcast the app sent to FinAlarmReceiver with the given action, waited for a while. */
    private Intent awaitPushBroadcast(String action) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if (sent.getComponent() != null
                        && FinAlarmReceiver.class.getName().equals(sent.getComponent().getClassName())
                        && action.equals(sent.getAction())) {
                    return sent;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void theDevicesStartWakesThePushConnection() throws Exception {
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(awaitPushBroadcast("com.normevex.jiochatapp.PUSH_WAKE_UP"));
    }

    @Test
    public void theAppsUpdateWithNothingToMoveWakesThePushConnection() throws Exception {
        deliver(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertNotNull(awaitPushBroadcast("com.normevex.jiochatapp.PUSH_WAKE_UP"));
    }

    @Test
    public void anUpgradedUsersOnlyChatIsMovedToTheNewDatabase() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("user_jc_77.db"), null);
        old.execSQL("CREATE TABLE message123 (msg_id TEXT PRIMARY KEY,msg_direction INTEGER,msg_content TEXT,msg_type INTEGER,msg_from INT64,msg_to INT64,msg_datatime INT64,msg_local_datatime INT64,msg_thumb_status INTEGER,msg_status INTEGER,msg_file_status INTEGER,msg_read INTEGER,msg_sequence INT64,msg_local_sequence INT64,msg_delete INTEGER,msg_tos BLOB,msg_multimedia BLOB,message_listen INTEGER DEFAULT 0,session_id TEXT,mentions TEXT)");
        old.execSQL("INSERT INTO message123 (msg_id, msg_content, session_id) VALUES ('m1', 'hello', '123')");
        old.close();
        SQLiteDatabase sessions = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("user_p_77.db"), null);
        sessions.execSQL("CREATE TABLE session (id TEXT, peer INTEGER, name TEXT, type INTEGER)");
        sessions.execSQL("INSERT INTO session VALUES ('123', 5, 'peer', 1)");
        sessions.close();
        DBUpgradeReceiver receiver = new DBUpgradeReceiver();
        receiver.activeUser = new ActiveUser();
        receiver.activeUser.userId = 77;
        receiver.activeUser.token = "t";

        new DispatchRunnable(18, receiver, app).run();

        SQLiteDatabase moved = SQLiteDatabase.openDatabase(app.getDatabasePath("jc_user_77.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor table = moved.rawQuery("SELECT name FROM sqlite_master WHERE name = 'chat_123'", null);
        assertTrue("the chat's messages were not moved", table.moveToFirst());
        table.close();
        Cursor cursor = moved.rawQuery("SELECT msg_content FROM chat_123", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("hello", cursor.getString(0));
        cursor.close();
        moved.close();
    }

    @Test
    public void theNetworksReturnConnectsThePushConnectionAndItSendsAKeepAlive() throws Exception {
        // the core, its user's session started and logged on, is in place before the network returns: the
        // manifest's receivers take the app's broadcasts, so the connect reaches this core, not one an
        // earlier test left (whose answered keep-alive would reschedule this one 4 minutes out)
        AppContextHolder.instance = new AppContextHolder(app);
        ActiveUser user = new ActiveUser();
        user.userId = 1001L;
        AppContextHolder.instance.activeUser = user;
        AppContextHolder.instance.startSession(false);
        SocketConnection socket = JioMoneyWorkerTest.logOn();
        ProxySelector system = ProxySelector.getDefault();
        HttpServer internet = null;
        try {
            // the signed-in user's start (its name stored) registers the app's network watch
            PermissionUtils.getPrefs(app).putString("jc_username", "Asha");
            RcsAppContext.instance.init();
            // the network returns: the system calls the registered callbacks; the watch's internet
            // check, 10 s on, reaches this machine's stand-in for the internet (a proxy), which answers
            internet = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            internet.createContext("/generate_204", exchange -> {
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
            });
            internet.start();
            ProxySelector.setDefault(ProxySelector.of(internet.getAddress()));
            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onAvailable(connectivity.getActiveNetwork());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Intent connect = awaitPushBroadcast("com.normevex.jiochatapp.PUSH_CONNECT_IF_NOT_CONNECTED");
            assertNotNull("the network's return connected nothing", connect);

            // the core takes the connect: the link is up, so a keep-alive goes out
            deliver(connect);
            Object sent = ((LinkedBlockingQueue) socket.sendThread.pendingQueue).peek();
            assertNotNull("no keep-alive was sent", sent);
            assertTrue(((CinTransaction) sent).request.isMethod((byte) 7));
            assertTrue(((CinTransaction) sent).request.isEvent((byte) 4));
        } finally {
            ProxySelector.setDefault(system);
            if (internet != null) {
                internet.stop(0);
            }
            socket.transactions.close();
        }
    }

    @Test
    public void anUploadKeepsItsNotificationInTheForeground() {
        Notification progress = new NotificationCompat.Builder(app, "transfer").setContentTitle("1 file").build();
        TransferNotifier.startNotificationService(app, new Intent(app, UploadService.class), 7, progress);
        Intent started = shadowOf(app).getNextStartedService();
        UploadService service = Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1).get();
        assertEquals(7, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(progress, shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void aConferenceInTheBackgroundShowsItsOngoingCallUntilStopped() {
        Intent start = new Intent(app, LargeConferenceOngoingNotificationService.class)
                .setAction("ACTION_START_FOREGROUND_SERVICE").putExtra("ACTIVE_CALL_GROUP_NAME", "Team");
        ServiceController<LargeConferenceOngoingNotificationService> controller =
                Robolectric.buildService(LargeConferenceOngoingNotificationService.class, start).create().startCommand(0, 1);
        Notification ongoing = shadowOf(controller.get()).getLastForegroundNotification();
        assertNotNull(ongoing);
        assertEquals("Team", ongoing.extras.getString(Notification.EXTRA_TITLE));

        controller.withIntent(new Intent(app, LargeConferenceOngoingNotificationService.class)
                .setAction("ACTION_STOP_FOREGROUND_SERVICE")).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    /**
     * A room's ongoing call asked to the foreground while the app is in the background: the device
     * refuses the core service's start (API 26 on) or its foreground (API 31 on); the core goes on.
     */
    @Test
    public void aForegroundCommandTheDeviceRefusesInTheBackgroundLeavesTheCoreRunning() {
        RcsAppContext.instance.startForeground(new NotificationCompat.Builder(app, "normevex_notifications").build());
        Intent command = lastBroadcast();
        new FinAlarmReceiver().onReceive(new ContextWrapper(app) {
            @Override
            public ComponentName startService(Intent service) {
                throw new IllegalStateException("Not allowed to start service " + service + ": app is in background");
            }
        }, command);

        ServiceController<CoreService> core = Robolectric.buildService(CoreService.class,
                new Intent(app, CoreService.class).putExtras(command)).create();
        shadowOf(core.get()).setThrowInStartForeground(new ForegroundServiceStartNotAllowedException("not allowed"));
        core.startCommand(0, 1);
        assertNull(shadowOf(core.get()).getLastForegroundNotification());
    }

    @Test
    public void theBadgeCountReachesTheHomeScreenWidget() throws Exception {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int id = shadowOf(widgets).createWidget(ShortcutBadgeCountWidgetProvider.class, R.layout.appwidget_shortcut_normevex_layout);
        ChatTextFormatter.updateBadgeCount(app, "5");
        deliver(lastBroadcast());
        assertEquals("5", ((TextView) shadowOf(widgets).getViewFor(id).findViewById(R.id.text_badge)).getText().toString());
    }

    @Test
    public void anAcceptedShortcutIsToldToTheUser() throws Exception {
        Intent accepted = new Intent(app, ShortCutReceiver.class).putExtra("shorcutLabel", "Asha");
        deliver(accepted);
        assertEquals(app.getString(R.string.shortcut_created, "Asha"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissedCallNotificationsCallBackOpensTheCall() throws Exception {
        RCSSession session = new RCSSession(2002L, 0);
        session.setSessionId("2002");
        PendingIntent callBack = new BundledNotificationHelper(app, null).createOnCallIntent(app, 2002L, session);
        deliver(shadowOf(callBack).getSavedIntent());
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(IntentHandleActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("com.normevex.jiochatapp.start_call", call.getAction());
        assertEquals(2002L, call.getLongExtra("user_id", 0L));
    }

    @Test
    public void theAccountAndSyncServicesHandTheirBindersToTheSystem() throws Exception {
        IBinder authenticator = Robolectric.buildService(AuthenticatorService.class).create().get()
                .onBind(new Intent("android.accounts.AccountAuthenticator"));
        assertEquals("android.accounts.IAccountAuthenticator", authenticator.getInterfaceDescriptor());
        IBinder sync = Robolectric.buildService(SyncService.class).create().get()
                .onBind(new Intent("android.content.SyncAdapter"));
        assertEquals("android.content.ISyncAdapter", sync.getInterfaceDescriptor());
    }
}
