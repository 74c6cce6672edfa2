package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.config2.ActiveUser;
import app.core.RcsAppContext;
import app.socket.SocketConnection;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.normevex.jiochatapp.ui.activitys.register.RegisterFirstSetNameActivity;
import com.normevex.jiochatapp.ui.activitys.setting.UnlinkTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Registration's name screen, as the registration screen opens it for a new user the server named no name for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class, shadows = RegistrationTest.AccountServers.class)
public class RegistrationSideScreensTest {

    @Test
    public void aNewUsersNameGoesToTheServerAndItsOkOpensTheMainScreen() throws Exception {
        RegistrationTest registration = new RegistrationTest();
        registration.launchAsANewUser();
        ActiveUser user = new ActiveUser();
        user.userId = 1001L;
        user.mobileNum = "+919876543210";
        RcsAppContext.instance.activeUser = user;
        // the registered user as the core and the main start bring it up (the accepted code
        // itself: RegistrationTest's note), then the main start's end, with no name from the server
        registration.register.onReceive("NOTIFY_LAUNCHER_FINISH", 0, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterFirstSetNameActivity.class.getName(), next.getComponent().getClassName());

        RegisterFirstSetNameActivity name = Robolectric.buildActivity(RegisterFirstSetNameActivity.class, next).setup().get();
        SocketConnection socket = UnlinkTest.coreConnection();
        name.nameEditText.setText("Asha");
        // the keyboard's Done on the name, which presses the screen's OK
        RegistrationTest.keyboardAction(name.nameEditText);
        assertEquals("the name has no new line", "Asha", name.nameEditText.getText().toString());
        // the self card's update (method 1, event 8: SelfCardHandler.buildSelfCardRequest)
        CinTransaction sent = CreateGroupTest.sent(socket, card -> card.isMethod((byte) 1) && card.isEvent((byte) 8));

        assertEquals("Asha", CinMessageReader.parse(sent.request.getBody().value).getHeader((byte) 66).getString());
        CreateGroupTest.serverReplies(socket, sent.request, (byte) -128, new CinHeader((byte) 21, 3L));
        RegistrationTest.await(() -> {
            shadowOf(RcsAppContext.instance.getMainListener().handler.getLooper()).idle();
            return name.isFinishing();
        });
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
