package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import app.config2.ActiveUser;
import app.core.RcsAppContext;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import stubs.keystore.AndroidKeyStore;

/**
 * The start as a user meets it: the Application as the manifest names it, the core service bound
 * through the host (Robolectric), the launcher started; a new user goes on to registration, a
 * returning user (their account stored) to the main screen. Run it alone with
 * -Dsurefire.redirectTestOutputToFile=false to see what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class StartTest {

    /**
     * The application as a device starts it: the device's key store is there before the app
     * (stubs.keystore.AndroidKeyStore), and Android creates the manifest's content providers
     * before Application.onCreate, Robolectric doesn't; the start-up provider (which initialises
     * EmojiCompat for the start thread and WorkManager) is created here first.
     */
    public static class HostApplication extends RCSApplication {
        @Override
        public void onCreate() {
            AndroidKeyStore.install();
            Robolectric.setupContentProvider(InitializationProvider.class, getPackageName() + ".androidx-startup");
            super.onCreate();
        }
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
        ServiceController<CoreService> core = Robolectric.buildService(CoreService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CoreService.class),
                core.get().onBind(new Intent(RuntimeEnvironment.getApplication(), CoreService.class)));
        // the application's start thread posts its bind of the core (FetchTask 15), which the
        // service's create may run before the host serves the core: that bind got no binder
        if (RcsAppContext.instance.listener != null && RcsAppContext.instance.listener.coreListener == null) {
            RcsAppContext.instance.bindCoreService();
        }
        return RcsAppContext.instance.getActiveUser();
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
}
