package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import app.config.PinConfig;
import app.config2.ActiveUser;
import app.core.RcsAppContext;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import com.normevex.jiochatapp.service.CoreService;
import com.galsavik.jioads.adinterfaces.JioAds;
import com.galsavik.jiogamessdk.api.RetrofitClient;
import com.galsavik.services.jaa.core.UploadComponent;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterFirstSetNameActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.PermissionUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubs.adserver.AdServer;
import stubs.chatserver.ChatData;
import stubs.chatserver.ChatServer;
import stubs.chatserver.ChatUser;
import stubs.collectionserver.CollectionServer;
import stubs.conversationserver.ConversationServer;
import stubs.fontprovider.EmojiFontProvider;
import stubs.gamesserver.GamesServer;
import stubs.keystore.AndroidKeyStore;

/**
 * The start as a user meets it: the Application as the manifest names it, the core service bound
 * through the host (Robolectric), the launcher started; a new user goes on through registration
 * and the name screen to the main screen and a chat with a second user, a returning user (their
 * account stored) to the main screen. Run it alone with
 * -Dsurefire.redirectTestOutputToFile=false to see what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class StartTest {

    /**
     * The application as a device starts it: the device's key store is there before the app
     * (stubs.keystore.AndroidKeyStore), and so is its emoji font provider, a system package
     * (stubs.fontprovider.EmojiFontProvider); Android creates the manifest's content providers
     * before Application.onCreate, Robolectric doesn't; the start-up provider (which initialises
     * EmojiCompat for the start thread and WorkManager) is created here first.
     */
    public static class HostApplication extends RCSApplication {
        @Override
        public void onCreate() {
            AndroidKeyStore.install();
            installEmojiFontProvider(this);
            Robolectric.setupContentProvider(InitializationProvider.class, getPackageName() + ".androidx-startup");
            super.onCreate();
        }
    }

    /** The emoji font provider installed as the device has it: a system package answering its intent. */
    static void installEmojiFontProvider(Application app) {
        ProviderInfo provider = new ProviderInfo();
        provider.authority = EmojiFontProvider.AUTHORITY;
        provider.packageName = EmojiFontProvider.PACKAGE;
        provider.name = EmojiFontProvider.class.getName();
        provider.exported = true;
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.packageName = EmojiFontProvider.PACKAGE;
        provider.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        PackageInfo info = new PackageInfo();
        info.packageName = EmojiFontProvider.PACKAGE;
        info.applicationInfo = provider.applicationInfo;
        info.signatures = new Signature[] {EmojiFontProvider.SIGNATURE};
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(
                new ComponentName(EmojiFontProvider.PACKAGE, provider.name), new IntentFilter(EmojiFontProvider.ACTION));
        Robolectric.buildContentProvider(EmojiFontProvider.class).create(provider);
    }

    /**
     * The started application as a returning user has it: their account stored as the program
     * stores it, then the core service bound through the host, whose start reads the account
     * back; that user returned. Registration makes the key pair that keeps the account's key
     * (ActivityAsyncTask) and stores the account once the code is checked (ContactSyncRunnable);
     * the name is stored when the server takes it (SelfCardHandler) and kept for the launcher
     * (RegisterFirstSetNameActivity).
     */
    public static ActiveUser startSignedIn(long userId) {
        Context app = RuntimeEnvironment.getApplication();
        ChatTextFormatter.generateRsaKeyPair(app);
        ActiveUser user = new ActiveUser();
        user.userId = userId;
        user.mobileNum = "+919876543210";
        user.publicKey = new byte[] {1};
        user.privateKey = new byte[] {2};
        user.type = 1;
        UserAccountDAO.insert(app.getContentResolver(), user);
        user.name = "Nila";
        UserAccountDAO.updateUser(app.getContentResolver(), user);
        PermissionUtils.getPrefs(app).putString("jc_username", user.name);
        serveCore();
        return RcsAppContext.instance.getActiveUser();
    }

    /**
     * The core service created and served by the host to the application's bind. The application's
     * start thread posts that bind (FetchTask 15) when it likes: it may run (the service's create
     * runs the main looper) before the host serves the core, and then gets no binder, and the
     * program's requests to the core are dropped: once it has run, a bind without a binder is made
     * again.
     */
    static void serveCore() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<CoreService> core = Robolectric.buildService(CoreService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CoreService.class), core.get().onBind(new Intent(app, CoreService.class)));
        BooleanSupplier bound = () -> RcsAppContext.instance.listener != null
                && shadowOf(app).getBoundServiceConnections().contains(RcsAppContext.instance.listener);
        try {
            for (int i = 0; i < 3 && !bound.getAsBoolean(); i++) {
                RegistrationTest.await(bound);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue("the application did not bind the core", bound.getAsBoolean());
        if (RcsAppContext.instance.listener.coreListener == null) {
            RcsAppContext.instance.bindCoreService();
        }
    }

    private static ChatServer chatServer;

    /**
     * The chat stand-in of this JVM (stubs.chatserver), started once and the program pointed at it:
     * its names through its proxy and its certificate trusted (ChatServer.pointHere), its key added
     * to the pins that the chat connection checks (the last pin's place: the real servers can't be
     * reached here).
     */
    public static synchronized ChatServer chatServer() throws Exception {
        if (chatServer == null) {
            chatServer = ChatServer.start();
            chatServer.pointHere();
            PinConfig.certificatePins[PinConfig.certificatePins.length - 1] = "sha256/" + chatServer.pin();
        }
        return chatServer;
    }

    /** The code the stand-in "sent" the number, read from its log (its SMS). */
    public static String smsCode(ChatServer server, String number) throws Exception {
        String code = null;
        for (String line : Files.readAllLines(server.log())) {
            if (line.startsWith("SMS to " + number + ": ")) {
                code = line.replaceAll(".* ", "");
            }
        }
        return code;
    }

    static Intent awaitNextActivity(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    static void print(String title, View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(title, group.getChildAt(i), out);
            }
        }
    }

    static void show(Activity activity) {
        StringBuilder out = new StringBuilder("Screen " + activity.getClass().getSimpleName() + ":\n");
        print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    static GamesServer games;
    static AdServer ads;
    static ConversationServer conversation;
    static CollectionServer collection;

    /**
     * Every stand-in of stubs/, before the program starts: the chat stand-in (nav, account and chat
     * servers) with the program pointed at it, the games, ads, conversation and collection servers.
     */
    @BeforeClass
    public static void startStandIns() throws Exception {
        ChatServer chat = chatServer();
        games = GamesServer.start(0);
        ads = AdServer.start();
        System.setProperty(JioAds.SERVER_URL_PROPERTY, ads.getUrl());
        conversation = new ConversationServer().start();
        collection = CollectionServer.start(0, chat.sslContext());
        System.out.println("Stand-ins: chat " + chat.chatAddress() + " (log " + chat.log() + "), games " + games.getApiUrl()
                + ", ads " + ads.getUrl() + ", conversation " + conversation.getBaseUrl() + ", collection " + collection.getUrl());
    }

    /** The stand-ins' addresses that the program reads from its settings. */
    static void pointAtStandIns(Context context) {
        context.getSharedPreferences(RetrofitClient.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(RetrofitClient.KEY_API_BASE_URL, games.getApiUrl())
                .putString(RetrofitClient.KEY_ARENA_BASE_URL, games.getArenaUrl())
                .commit();
        context.getSharedPreferences(UploadComponent.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(UploadComponent.KEY_COLLECTION_URL, collection.getUrl())
                .commit();
    }

    /** A screen that finished, taken down as the system does (its receivers go with it). */
    static void closeFinished(ActivityController<? extends Activity> screen) {
        assertTrue(screen.get().getClass().getSimpleName() + " stayed open", screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    /**
     * The next screen that the application started from the open one, within thirty seconds (the
     * program's first TLS connections take a while on a busy machine), the host's clock going on as
     * time passes (registration's step 2 goes on after a delay). Starts of the open screen pass: here
     * the core shares the application's process, and its notices (INIT_ACTIVE_USER_COMPLETED) come
     * both as a broadcast and to the client.
     */
    static Intent awaitStarted(Class<? extends Activity> open) {
        for (int i = 0; i < 600; i++) {
            CallsTabTest.idle(1);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && !next.getComponent().getClassName().equals(open.getName())) {
                return next;
            }
        }
        return null;
    }

    /**
     * A new user: the launcher opens registration; a number typed, the code that the stand-in
     * "sent" (its log) typed, the account made; on the name screen a name typed, the core logs on
     * to the stand-in, which takes the name, and the main screen opens. A second user (a plain
     * client of the stand-in) texts the new user, whose chats tab shows the chat; opened, an
     * answer typed and sent reaches the second user, whose reply shows in the chat.
     */
    @Test
    public void aNewUserRegistersThroughTheStandIns() throws Exception {
        ChatServer chat = chatServer();
        Context context = RuntimeEnvironment.getApplication();
        pointAtStandIns(context);
        serveCore();

        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        show(launcher.get());
        Intent next = awaitNextActivity(launcher.get());
        assertNotNull("the launcher went nowhere", next);
        assertEquals(RegisterMobileActivity.class.getName(), next.getComponent().getClassName());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        closeFinished(launcher);

        ActivityController<RegisterMobileActivity> registering = Robolectric.buildActivity(RegisterMobileActivity.class, next).setup();
        RegisterMobileActivity register = registering.get();
        show(register);
        // the user lets the app read and write the phone book when it asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        register.mobileEdit.setText("9876543210");
        Thread.sleep(600);
        register.findViewById(R.id.register_mobile_step1_next).performClick();
        for (int i = 0; i < 3 && register.codeStepView.getVisibility() != View.VISIBLE; i++) {
            RegistrationTest.await(() -> register.codeStepView.getVisibility() == View.VISIBLE);
        }
        show(register);
        String code = smsCode(chat, "+919876543210");
        assertNotNull("no code in the stand-in's log", code);
        System.out.println("The stand-in's log: " + Files.readAllLines(chat.log()));
        register.codeEdit.setText(code);
        Thread.sleep(600);
        register.findViewById(R.id.register_mobile_step2_next).performClick();

        next = awaitStarted(RegisterMobileActivity.class);
        assertNotNull("registration went nowhere", next);
        assertEquals(RegisterFirstSetNameActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull("the stand-in made no account", chat.data().byNumber("+919876543210"));
        closeFinished(registering);
        ActivityController<RegisterFirstSetNameActivity> naming = Robolectric.buildActivity(RegisterFirstSetNameActivity.class, next).setup();
        RegisterFirstSetNameActivity name = naming.get();
        show(name);
        name.nameEditText.setText("Nila");
        Thread.sleep(600);
        name.findViewById(R.id.b_change_my_info_name_ok_newer).performClick();

        // the name goes through the core's logon to the stand-in
        next = awaitStarted(RegisterFirstSetNameActivity.class);
        assertNotNull("the name went nowhere", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        closeFinished(naming);
        ChatData.Account self = chat.data().byNumber("+919876543210");
        assertEquals("Nila", self.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertFalse("the main screen closed", main.isFinishing());
        assertEquals(self.userId, RcsAppContext.instance.activeUser.userId);
        assertEquals("Nila", RcsAppContext.instance.activeUser.name);
        // the main screen settled: its chats tab's loads (onStart and onResume, side by side) done
        ThreadPoolExecutor loads = main.sessionListFragment.executor;
        CallsTabTest.await(() -> loads.getActiveCount() == 0 && loads.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        show(main);

        // a second user, a plain client of the stand-in, texts the new user: the chat shows in the
        // chats tab; the user opens it and answers, and the second user's reply shows there
        try (ChatUser ravi = ChatUser.logOn(chat, chat.data().register("+919812345678"))) {
            ravi.sendText(self.userId, "hello");
            RecyclerView chats = main.sessionListFragment.recyclerView;
            for (int i = 0; i < 3 && (chats.getAdapter() == null || chats.getAdapter().getItemCount() == 0); i++) {
                CallsTabTest.await(() -> chats.getAdapter() != null && chats.getAdapter().getItemCount() > 0);
            }
            ChatScreenTest.layOut(chats);
            show(main);
            ChatScreenTest screen = new ChatScreenTest();
            screen.context = context;
            SingleChatActivity talk = screen.openChat(main);
            talk.inputBar.editor.setText("see you");
            talk.inputBar.cancelButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(self.userId + ": see you", ravi.nextText(30000));
            ravi.sendText(self.userId, "on my way");
            for (int i = 0; i < 3 && !ChatScreenTest.contents(talk.messageItems).contains("on my way"); i++) {
                CallsTabTest.await(() -> ChatScreenTest.contents(talk.messageItems).contains("on my way"));
            }
            assertNotNull(MessageMenuTest.row(talk, "on my way"));
            show(talk);
        }
    }

    @Test
    public void aReturningUsersLaunchReachesTheMainScreen() throws Exception {
        startSignedIn(1001L);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = awaitNextActivity(launcher);
        assertNotNull("the launcher went nowhere", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001L, RcsAppContext.instance.activeUser.userId);
        assertEquals("Nila", RcsAppContext.instance.activeUser.name);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the main screen closed", main.isFinishing());
        show(main);
    }

    /** A returning user opens a games link that names no game (no query): the main screen opens on its games route. */
    @Test
    public void aGamesLinkWithNoQueryOpensTheMainScreenOnGames() throws Exception {
        startSignedIn(1001L);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.invalid/jiogames"))).setup().get();
        Intent next = awaitNextActivity(launcher);
        assertNotNull("the launcher went nowhere", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GAMES", next.getStringExtra("NAVIGATE_TO"));
    }
}
