package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import app.core.RcsAppContext;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinBase64;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.register.RegisterPicCodeActivity;
import com.normevex.jiochatapp.ui.activitys.setting.AccountAndPrivacy;
import com.normevex.jiochatapp.ui.activitys.setting.PasswordSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The login password (Account & privacy's password row): a code asked for the user's number, the
 * account server's picture check, and the new password sent with the code; the account servers
 * answer as RegistrationTest.AccountServers serves them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class, shadows = RegistrationTest.AccountServers.class)
public class PasswordSettingTest {

    private final ChatScreenTest chats = new ChatScreenTest();
    private PasswordSettingActivity password;

    @After
    public void close() {
        chats.closeMain();
    }

    /** The main screen's menu "Settings", the More screen's account row, its password row. */
    @Before
    public void openPasswordSetting() throws Exception {
        RegistrationTest.AccountServers.requests.clear();
        RegistrationTest.AccountServers.replies = PasswordSettingTest::accountServers;
        chats.signIn();
        MainActivity main = chats.chatsTab(0);
        shadowOf(main).clearNextStartedActivities();
        assertTrue(shadowOf(main).clickMenuItem(2131364226));
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, StartTest.awaitNextActivity(main)).setup().get();
        more.moreFragment.accountRow.performClick();
        AccountAndPrivacy account = Robolectric.buildActivity(AccountAndPrivacy.class, StartTest.awaitNextActivity(more)).setup().get();
        account.findViewById(2131365335).performClick();
        Intent open = StartTest.awaitNextActivity(account);
        assertEquals(PasswordSettingActivity.class.getName(), open.getComponent().getClassName());
        password = Robolectric.buildActivity(PasswordSettingActivity.class, open).setup().get();
    }

    /** The nav server's addresses, the picture check before a code is sent, the check passed, the password reset. */
    private static CinMessage accountServers(String url) {
        if (url.contains("/nav/nav")) {
            CinResponse reply = new CinResponse((byte) -128);
            reply.addHeader(new CinHeader(CinMessage.FROM, "chat.example:9000"));
            reply.addHeader(new CinHeader(CinMessage.TO, "https://pay.example/jm/ret"));
            reply.addHeader(new CinHeader((byte) 7, "acp.example"));
            reply.addHeader(new CinHeader((byte) 8, "5676"));
            return reply;
        }
        if (url.contains("getrandomcodeforchangepwd") && !url.contains("&pc=")) {
            CinResponse check = new CinResponse((byte) -122);
            check.addHeader(new CinHeader((byte) 1, "check-7"));
            check.addBody(new CinBody(new byte[] {1, 2, 3}));
            return check;
        }
        if (url.contains("getrandomcodeforchangepwd") || url.contains("/acp/resetpwd")) {
            return new CinResponse((byte) -128);
        }
        return null;
    }

    private static String last(String path) {
        String found = null;
        for (String url : RegistrationTest.AccountServers.requests) {
            if (url.contains(path)) {
                found = url;
            }
        }
        return found;
    }

    private static String param(String url, String name) {
        return new String(CinBase64.decode(Uri.parse(url).getQueryParameter(name)));
    }

    /** The nav bar's done item, pressed after typing in the code field. */
    private void done() {
        // the field typed in has the focus (Robolectric's current focus is what the test sets)
        shadowOf(password).setCurrentFocus(password.oldPasswordInput);
        ViewGroup items = password.navBarLayout.findViewById(2131363863);
        items.getChildAt(items.getChildCount() - 1).performClick();
    }

    /** The screen's code button: the server's picture check opens. */
    private RegisterPicCodeActivity askForACode() throws Exception {
        password.findViewById(R.id.button).performClick();
        ChatScreenTest.idleUntil(() -> shadowOf(password).peekNextStartedActivity() != null);
        Intent open = shadowOf(password).getNextStartedActivity();
        assertEquals(RegisterPicCodeActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterPicCodeActivity.class, open).setup().get();
    }

    @Test
    public void aCodeAskedForGoesThroughTheServersPictureCheckForTheUsersNumber() throws Exception {
        assertEquals("+919876543210", password.savedPasswordView.getText().toString());
        RegisterPicCodeActivity check = askForACode();
        assertEquals("+919876543210", param(last("getrandomcodeforchangepwd"), "id"));

        // the picture's code typed: checked for the same number, and the server's OK closes the check
        check.codeInput.setText("x7k2");
        check.findViewById(R.id.btn_code_db).performClick();
        ChatScreenTest.idleUntil(check::isFinishing);
        assertTrue(check.isFinishing());
        String checked = last("&pc=");
        assertEquals("check-7", param(checked, "pid"));
        assertEquals("x7k2", param(checked, "pc"));
        assertEquals("+919876543210", param(checked, "id"));
    }

    /**
     * The check's other button (btn_after_pic_code): a fresh picture is asked for the same number
     * (getpiccode), and a code typed afterwards is checked against the new picture.
     */
    @Test
    public void anotherPictureAskedForReplacesTheOneTheCodeIsCheckedAgainst() throws Exception {
        RegistrationTest.AccountServers.replies = url -> {
            if (url.contains("/acp/getpiccode")) {
                CinResponse picture = new CinResponse((byte) -128);
                picture.addHeader(new CinHeader((byte) 1, "check-8"));
                picture.addBody(new CinBody(new byte[] {4, 5, 6}));
                return picture;
            }
            return accountServers(url);
        };
        RegisterPicCodeActivity check = askForACode();
        check.findViewById(R.id.btn_after_pic_code).performClick();
        ChatScreenTest.idleUntil(() -> "check-8".equals(check.messageId));
        assertEquals("+919876543210", param(last("/acp/getpiccode"), "id"));
        assertFalse(check.progressDialog.isShowing());

        check.codeInput.setText("m4p9");
        check.findViewById(R.id.btn_code_db).performClick();
        ChatScreenTest.idleUntil(check::isFinishing);
        assertEquals("check-8", param(last("&pc="), "pid"));
    }

    @Test
    public void aPictureCodeTheServerRefusesShowsItsReasonAndTheCheckStays() throws Exception {
        RegistrationTest.AccountServers.replies = url -> url.contains("&pc=") ? refusal("Wrong code") : accountServers(url);
        RegisterPicCodeActivity check = askForACode();
        check.codeInput.setText("x7k3");
        check.findViewById(R.id.btn_code_db).performClick();
        ChatScreenTest.idleUntil(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());
        assertFalse(check.progressDialog.isShowing());
        assertFalse(check.isFinishing());
    }

    /** The account server's refusal, with its reason in the body. */
    private static CinMessage refusal(String reason) {
        CinResponse refused = new CinResponse((byte) -127);
        refused.addBody(new CinBody(reason));
        return refused;
    }

    @Test
    public void aResetTheServerRefusesShowsItsReasonAndKeepsTheScreen() throws Exception {
        RegistrationTest.AccountServers.replies = url -> url.contains("/acp/resetpwd") ? refusal("The code has expired") : accountServers(url);
        password.oldPasswordInput.setText("482913");
        password.newPasswordInput.setText("Secret#2026");
        password.confirmPasswordInput.setText("Secret#2026");
        done();
        ChatScreenTest.idleUntil(() -> "The code has expired".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("The code has expired", ShadowToast.getTextOfLatestToast());
        assertFalse(password.isFinishing());
    }

    @Test
    public void theNewPasswordIsSentWithTheCodeAndTheServersOkClosesTheScreen() throws Exception {
        password.oldPasswordInput.setText("482913");
        password.newPasswordInput.setText("Secret#2026");
        password.confirmPasswordInput.setText("Secret#2026");
        done();
        ChatScreenTest.idleUntil(password::isFinishing);

        assertTrue(password.isFinishing());
        String reset = last("/acp/resetpwd");
        assertEquals("+919876543210", param(reset, "id"));
    }

    @Test
    public void nothingIsSentWithoutTheCodeOrANewPasswordConfirmedAndOfTheServersPattern() throws Exception {
        done();
        assertEquals(password.getString(2131952587), ShadowToast.getTextOfLatestToast());
        password.oldPasswordInput.setText("482913");
        done();
        assertEquals(password.getString(2131953352), ShadowToast.getTextOfLatestToast());
        password.newPasswordInput.setText("Secret#2026");
        password.confirmPasswordInput.setText("Secret#2025");
        done();
        assertEquals(password.getString(2131953435), ShadowToast.getTextOfLatestToast());
        RcsAppContext.instance.getSettingsManager().getSettings().setString("PWD_PATTERN", "[0-9]{6}");
        password.confirmPasswordInput.setText("Secret#2026");
        done();
        assertEquals(password.getString(2131953352), ShadowToast.getTextOfLatestToast());

        Thread.sleep(300);
        assertNull(last("/acp/resetpwd"));
        assertFalse(password.isFinishing());
    }
}
