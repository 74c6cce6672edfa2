package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import app.config.PinConfig;
import app.config2.ActiveUser;
import app.core.RcsAppContext;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.nio.file.Files;

import stubs.chatserver.ChatServer;

/**
 * The start as a user meets it: the Application as the manifest names it, the core service bound
 * through the host (Robolectric), the launcher started; a new user goes on to registration. Run it
 * alone with -Dsurefire.redirectTestOutputToFile=false to see what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class StartTest {

    /**
     * The application as a device starts it: Android creates the manifest's content providers
     * before Application.onCreate, Robolectric doesn't; the start-up provider (which initialises
     * EmojiCompat for the start thread) is created here first.
     */
    public static class HostApplication extends RCSApplication {
        @Override
        public void onCreate() {
            Robolectric.setupContentProvider(InitializationProvider.class, getPackageName() + ".androidx-startup");
            super.onCreate();
        }
    }

    /** The started application as a signed-in user has it: the core service bound through the host, the user active (returned: the start that the service's create can run re-reads the field, unset where the account isn't stored). */
    public static ActiveUser startSignedIn(long userId) {
        // the user first: the service's create can run the start (its notice after the start
        // thread's bind), which reads the user then and gives up for good without one
        ActiveUser user = new ActiveUser();
        user.userId = userId;
        RcsAppContext.instance.activeUser = user;
        ServiceController<CoreService> core = Robolectric.buildService(CoreService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CoreService.class),
                core.get().onBind(new Intent(RuntimeEnvironment.getApplication(), CoreService.class)));
        // the application's start thread posts its bind of the core (FetchTask 15), which the
        // service's create may run before the host serves the core: that bind got no binder
        if (RcsAppContext.instance.listener != null && RcsAppContext.instance.listener.coreListener == null) {
            RcsAppContext.instance.bindCoreService();
        }
        return user;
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

    @Test
    public void aNewUsersLaunchReachesRegistration() throws Exception {
        ServiceController<CoreService> core = Robolectric.buildService(CoreService.class).create();
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), CoreService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CoreService.class), core.get().onBind(bind));

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        show(launcher);
        Intent next = awaitNextActivity(launcher);
        assertNotNull("the launcher went nowhere", next);
        assertEquals(RegisterMobileActivity.class.getName(), next.getComponent().getClassName());

        RegisterMobileActivity register = Robolectric.buildActivity(RegisterMobileActivity.class, next).setup().get();
        show(register);
    }
}
