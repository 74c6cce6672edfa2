package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.TextView;

import app.core.AppContextHolder;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.https.Connection;
import com.dalnetix.https.Request;
import com.dalnetix.https.Response;
import com.dalnetix.util.CinBase64;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import stubs.chatserver.ChatServer;

/**
 * A new user's registration as the launcher opens it: the number typed and sent, the account
 * servers' replies (the nav server's addresses, the code sent, the code checked) coming back on
 * the program's own connection, and the screen moving on or showing the server's refusal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class, shadows = RegistrationTest.AccountServers.class)
public class RegistrationTest {

    /**
     * The account servers (nav and acp), which don't exist here: each request the program's
     * connection sends is recorded and answered with the reply the test gives for its address, as
     * the server's Base64 text; no reply is an unreachable server. Without replies (null) the
     * request goes out, to the account stand-in (stubs.chatserver) where a test points it there.
     */
    @Implements(Connection.class)
    public static class AccountServers {
        static final List<String> requests = new CopyOnWriteArrayList<>();
        static volatile Function<String, CinMessage> replies = url -> null;

        @RealObject
        Connection<CinMessage> connection;

        @Implementation
        protected Response<CinMessage> execute() {
            Request<CinMessage> request = connection.getRequest();
            Response<CinMessage> response = new Response<>();
            response.setRequest(request);
            String url = request.getUrl();
            requests.add(url);
            if (replies == null) {
                return reflector(Sent.class, connection).execute();
            }
            CinMessage reply = replies.apply(url);
            if (reply == null) {
                request.getCallback().requestFail(url);
                return response;
            }
            return request.handleResponse(response, CinBase64.encode(reply.toBytes()).getBytes());
        }
    }

    @ForType(Connection.class)
    interface Sent {
        @Direct
        Response<CinMessage> execute();
    }

    ActivityController<RegisterMobileActivity> screen;
    RegisterMobileActivity register;

    /** The chat stand-in, started before the program's first TLS connection (which fixes what it trusts). */
    @BeforeClass
    public static void startChatServer() throws Exception {
        StartTest.chatServer();
    }

    @Before
    public void launchAsANewUser() throws Exception {
        AccountServers.requests.clear();
        AccountServers.replies = url -> null;
        // a fresh core, as each test has a fresh application
        AppContextHolder.instance = null;
        CoreService core = Robolectric.buildService(CoreService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CoreService.class),
                core.onBind(new Intent(RuntimeEnvironment.getApplication(), CoreService.class)));
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent next = StartTest.awaitNextActivity(launcher.get());
        assertEquals(RegisterMobileActivity.class.getName(), next.getComponent().getClassName());
        // the launcher finished itself; Android destroys it (and what else it started is no longer news)
        launcher.pause().stop().destroy();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        screen = Robolectric.buildActivity(RegisterMobileActivity.class, next).setup();
        register = screen.get();
        await(() -> AccountServers.requests.size() >= 2);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the user types and presses; a second press within half a second counts as none. */
    private void press(int id) throws InterruptedException {
        Thread.sleep(600);
        register.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The keyboard's action key on a field: the action the field offers, or a new line where it offers none (a multi-line field). */
    static void keyboardAction(TextView field) {
        EditorInfo offered = new EditorInfo();
        InputConnection keyboard = field.onCreateInputConnection(offered);
        if ((offered.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            keyboard.commitText("\n", 1);
        } else {
            keyboard.performEditorAction(offered.imeOptions & EditorInfo.IME_MASK_ACTION);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String param(String url, String name) {
        String value = Uri.parse(url).getQueryParameter(name);
        return value == null ? null : new String(CinBase64.decode(value));
    }

    private static String last(String path) {
        String found = null;
        for (String url : AccountServers.requests) {
            if (url.contains(path)) {
                found = url;
            }
        }
        return found;
    }

    private static CinMessage ok(Object... headers) {
        CinResponse reply = new CinResponse((byte) -128);
        for (int i = 0; i < headers.length; i += 2) {
            byte type = ((Number) headers[i]).byteValue();
            Object value = headers[i + 1];
            reply.addHeader(value instanceof Long ? new CinHeader(type, (Long) value) : new CinHeader(type, (String) value));
        }
        return reply;
    }

    private static CinMessage refused(String text) {
        CinResponse reply = new CinResponse((byte) -127);
        reply.addBody(new CinBody(text));
        return reply;
    }

    /** The nav server's addresses (the acp domain the code is checked under), then the code sent. */
    private static CinMessage accountServers(String url) {
        if (url.contains("/nav/nav")) {
            return ok(CinMessage.FROM, "chat.example:9000", CinMessage.TO, "https://pay.example/jm/ret",
                    7, "acp.example", 8, "5676");
        }
        if (url.contains("getrandomcodeforregister")) {
            return ok();
        }
        return null;
    }

    private void sendNumber(String typed) throws InterruptedException {
        register.mobileEdit.setText(typed);
        press(R.id.register_mobile_step1_next);
        await(() -> register.codeStepView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aNumberIsSentWithItsDialCodeAndTheCodeStepOpens() throws Exception {
        AccountServers.replies = RegistrationTest::accountServers;
        sendNumber("0 98765 43210");

        assertEquals(View.VISIBLE, register.codeStepView.getVisibility());
        assertEquals("+919876543210", param(last("/nav/nav"), "id"));
        assertEquals("+919876543210", param(last("getrandomcodeforregister"), "id"));
        assertTrue(register.hintView.getText().toString().contains("+919876543210"));
    }

    @Test
    public void theCodeStepStaysWhenTheScreenIsTurned() throws Exception {
        AccountServers.replies = RegistrationTest::accountServers;
        sendNumber("9876543210");
        screen.recreate();
        register = screen.get();

        assertEquals(View.VISIBLE, register.codeStepView.getVisibility());
        assertEquals("9876543210", register.mobileEdit.getText().toString());
    }

    /** The keyboard's Done on the number, then on the code, does what each step's button does. */
    @Test
    public void theKeyboardsDoneSendsTheNumberAndThenTheCode() throws Exception {
        AccountServers.replies = url -> url.contains("registeruserbytoken")
                ? refused("The verification code entered is incorrect") : accountServers(url);
        register.mobileEdit.setText("9876543210");
        Thread.sleep(600);
        keyboardAction(register.mobileEdit);
        await(() -> register.codeStepView.getVisibility() == View.VISIBLE);
        assertEquals("the number's Done sent it", View.VISIBLE, register.codeStepView.getVisibility());

        register.codeEdit.setText("1234");
        keyboardAction(register.codeEdit);
        await(() -> last("registeruserbytoken") != null && !register.isVerifying);
        assertNotNull("the code's Done sent it", last("registeruserbytoken"));
        assertEquals("+919876543210", param(last("registeruserbytoken"), "id"));
    }

    @Test
    public void aNumberIsNotSentEmptyOrUnderAnUnservedDialCode() throws Exception {
        press(R.id.register_mobile_step1_next);
        assertEquals(register.getString(2131952920), ShadowToast.getTextOfLatestToast());

        register.countrySpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        register.mobileEdit.setText("9876543210");
        press(R.id.register_mobile_step1_next);
        assertEquals(register.getString(2131952019), ShadowToast.getTextOfLatestToast());

        register.otherCountryCodeEdit.setText("999");
        press(R.id.register_mobile_step1_next);
        assertTrue(register.unsupportedDialog.isShowing());
        assertNull(last("getrandomcodeforregister"));
    }

    @Test
    public void aRefusedCodeRequestShowsTheServersText() throws Exception {
        AccountServers.replies = url -> url.contains("getrandomcodeforregister")
                ? refused("Too many requests, try later") : accountServers(url);
        register.mobileEdit.setText("9876543210");
        press(R.id.register_mobile_step1_next);
        await(() -> "Too many requests, try later".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertEquals("Too many requests, try later", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, register.mobileStepView.getVisibility());
    }

    @Test
    public void aWrongCodeIsShownAsSuch() throws Exception {
        AccountServers.replies = url -> url.contains("registeruserbytoken")
                ? refused("The verification code entered is incorrect") : accountServers(url);
        sendNumber("9876543210");
        register.codeEdit.setText("1234");
        press(R.id.register_mobile_step2_next);
        await(() -> !register.isVerifying);

        assertNotNull(last("registeruserbytoken"));
        assertEquals("+919876543210", param(last("registeruserbytoken"), "id"));
        assertEquals(register.getString(R.string.error_invalid_verification_code), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, register.codeStepView.getVisibility());
    }

    @Test
    public void aNewUsersCodeCheckGoesThroughItsContactsCleanup() throws Exception {
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler kept = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        // the cleanup's last step: the app account's raw contacts deleted from the phone book
        BooleanSupplier cleaned = () -> shadowOf(register.getContentResolver()).getDeletedUris().stream()
                .anyMatch(uri -> uri.toString().startsWith(ContactsContract.RawContacts.CONTENT_URI.toString()));
        AccountServers.replies = RegistrationTest::accountServers;
        try {
            sendNumber("9876543210");
            register.codeEdit.setText("1234");
            press(R.id.register_mobile_step2_next);
            await(() -> !uncaught.isEmpty() || cleaned.getAsBoolean());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(kept);
        }

        assertEquals("[]", uncaught.toString());
        assertTrue(cleaned.getAsBoolean());
    }

    /**
     * Through the account stand-in: the number gets a code (its SMS, the stand-in's log), and the
     * code typed gives the number an account (its id and keys), which the program stores.
     */
    @Test
    public void aNewNumberIsRegisteredThroughTheStandIn() throws Exception {
        ChatServer server = StartTest.chatServer();
        AccountServers.replies = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        sendNumber("9876543210");
        register.codeEdit.setText(StartTest.smsCode(server, "+919876543210"));
        press(R.id.register_mobile_step2_next);
        // the program's first TLS connections take a while on a busy machine
        for (int i = 0; i < 3 && UserAccountDAO.getUserCount(register.getContentResolver()) == 0; i++) {
            await(() -> UserAccountDAO.getUserCount(register.getContentResolver()) > 0);
        }

        assertNotNull("the stand-in made no account; sent: " + AccountServers.requests, server.data().byNumber("+919876543210"));
        assertEquals(1, UserAccountDAO.getUserCount(register.getContentResolver()));
    }

    @Test
    public void theAgreementOpensTheLicencePage() throws Exception {
        press(R.id.register_mobile_agreement);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent shown = shadowOf(register).getNextStartedActivity();

        assertEquals(ShowAgreementActivity.class.getName(), shown.getComponent().getClassName());
        WebView page = Robolectric.buildActivity(ShowAgreementActivity.class, shown).setup().get().findViewById(R.id.element);
        assertEquals("file:///android_asset/html/License Agreement.htm", shadowOf(page).getLastLoadedUrl());
    }
}
