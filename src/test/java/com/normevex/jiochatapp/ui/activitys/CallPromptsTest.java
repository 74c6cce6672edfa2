package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.socket.SocketConnection;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.av.models.CallType;
import com.normevex.jiochatapp.av.models.SessionStatus;
import com.normevex.jiochatapp.av.ui.AVActivity;
import com.normevex.jiochatapp.core.worker.JioMoneyWorkerTest;
import com.normevex.jiochatapp.ui.activitys.avchat.AudioVideoNetworkDisconnectDialogActivity;
import com.normevex.jiochatapp.ui.activitys.avchat.HDCallFailDialogActivity;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.activitys.avchat.TimeoutDialogDialogActivity;
import com.normevex.jiochatapp.ui.activitys.avchat.UserNotOnlinePromptDialogActivity;
import com.normevex.jiochatapp.ui.activitys.contact.BlockedUsersTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The call prompts: a call placed from the calls tab, the server's answer or the call's state
 * showing a prompt, and what its button does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class CallPromptsTest {

    private static final long RAVI = 2002L;
    private SocketConnection socket;

    /** A fresh core, as each test has a fresh application (UnlinkTest). */
    @Before
    public void freshCore() {
        AppContextHolder.instance = null;
    }

    @After
    public void close() {
        if (CallsTabTest.lastMain != null) {
            CallsTabTest.lastMain.pause().stop().destroy();
            CallsTabTest.lastMain = null;
        }
        if (socket != null) {
            socket.transactions.close();
        }
    }

    /**
     * Signed in, the core logged on; a voice call to Ravi placed from his row's call icon in the
     * calls tab: the call's eligibility request (method 28, event 18) the server gets.
     */
    private CinRequest callRavi() throws InterruptedException {
        CallsTabTest.signedIn();
        AppContextHolder.instance.activeUser = RcsAppContext.instance.activeUser;
        socket = JioMoneyWorkerTest.logOn();
        BlockedUsersTest.syncedAppUser(1L, "Ravi", "+91980002002", RAVI);
        CallsTabTest.call(RAVI, "Ravi", true, CallType.AUDIO, SessionStatus.IN_CALL);
        CallsTabTest.loggedOnForCalls();
        MainActivity main = CallsTabTest.callsTab();
        main.callsFragment.callLogFragment.recyclerView.getChildAt(0).findViewById(R.id.file_receive_status).performClick();
        CallsTabTest.idle(5);
        CallsTabTest.callStarted(RAVI, CallType.AUDIO);
        CinRequest asked = ChannelsTabTest.serverGets(socket, 28, 18);
        assertEquals(RAVI, asked.getHeader((byte) 2).getInt64());
        return asked;
    }

    /** The server's answer to the eligibility request: the peer's status (19) and the call's timeout (28). */
    private void serverAnswers(CinRequest asked, long peerStatus, long timeOut) throws Exception {
        CreateGroupTest.serverReplies(socket, asked, (byte) -128, new CinHeader((byte) 28, timeOut),
                new CinHeader((byte) 31, 0L), new CinHeader((byte) 19, peerStatus));
    }

    private Intent nextScreen() {
        CallsTabTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aPeerTheServerSaysIsOfflineIsOfferedAPhoneCallAndTheAppCallEnds() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        CinRequest asked = callRavi();

        serverAnswers(asked, 2L, 60000L);
        Intent prompt = nextScreen();
        assertNotNull("no prompt", prompt);
        assertEquals(UserNotOnlinePromptDialogActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals("+91980002002", prompt.getStringExtra("phone_number"));
        UserNotOnlinePromptDialogActivity shown = Robolectric.buildActivity(UserNotOnlinePromptDialogActivity.class, prompt).setup().get();
        assertEquals(shown.getString(2131953581), ((TextView) shown.findViewById(R.id.content_text)).getText().toString());

        // its call button calls Ravi's number over the phone network and ends the app's call
        shown.findViewById(R.id.right_button).performClick();
        Intent phoneCall = shadowOf(shown).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, phoneCall.getAction());
        assertEquals("tel:+91980002002", phoneCall.getDataString());
        CallsTabTest.idle(5);
        assertNull("the call is still on", AVActivity.currentCall());
    }

    @Test
    public void aCallSessionTheServerRefusesShowsTheFailurePromptWhoseRetryCallsAgain() throws Exception {
        CinRequest asked = callRavi();
        serverAnswers(asked, 0L, 60000L);
        // the call's session asked for (event 1) and refused
        CreateGroupTest.serverReplies(socket, ChannelsTabTest.serverGets(socket, 28, 1), (byte) -127);

        Intent prompt = nextScreen();
        assertNotNull("no prompt", prompt);
        assertEquals(HDCallFailDialogActivity.class.getName(), prompt.getComponent().getClassName());
        assertNull("the call is still on", AVActivity.currentCall());
        HDCallFailDialogActivity shown = Robolectric.buildActivity(HDCallFailDialogActivity.class, prompt).setup().get();
        assertEquals(shown.getString(2131952547), ((TextView) shown.findViewById(R.id.content_text)).getText().toString());

        // its retry button calls Ravi again, by voice
        shown.findViewById(R.id.right_button).performClick();
        CallsTabTest.callStarted(RAVI, CallType.AUDIO);
    }

    @Test
    public void anUnansweredCallTimesOutWithAPromptThatOpensTheChatWithThePeer() throws Exception {
        CinRequest asked = callRavi();
        // the server gives the call 100 ms to be answered
        serverAnswers(asked, 0L, 100L);

        Intent prompt = nextScreen();
        assertNotNull("no prompt", prompt);
        assertEquals(TimeoutDialogDialogActivity.class.getName(), prompt.getComponent().getClassName());
        TimeoutDialogDialogActivity shown = Robolectric.buildActivity(TimeoutDialogDialogActivity.class, prompt).setup().get();
        assertEquals(shown.getString(2131952500, "Ravi"), ((TextView) shown.findViewById(R.id.content_text)).getText().toString());
        CallsTabTest.idle(5);
        assertNull("the call is still on", AVActivity.currentCall());

        // its button opens the chat with Ravi
        shown.findViewById(R.id.right_button).performClick();
        Intent chat = shadowOf(shown).getNextStartedActivity();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(RAVI, chat.getLongExtra("user_id", 0L));
    }

    @Test
    public void aCallPlacedWhileTheCoreIsNotConnectedShowsTheAppsNetworkNotice() throws Exception {
        CallsTabTest.signedIn();
        BlockedUsersTest.syncedAppUser(1L, "Ravi", "+91980002002", RAVI);
        CallsTabTest.call(RAVI, "Ravi", true, CallType.AUDIO, SessionStatus.IN_CALL);
        CallsTabTest.loggedOnForCalls();
        // the core's connection lost: the call's first packet can't go out
        RcsAppContext.getUtils().setState((byte) 0, false);
        MainActivity main = CallsTabTest.callsTab();
        main.callsFragment.callLogFragment.recyclerView.getChildAt(0).findViewById(R.id.file_receive_status).performClick();

        Intent notice = nextScreen();
        assertNotNull("no notice", notice);
        assertEquals(AudioVideoNetworkDisconnectDialogActivity.class.getName(), notice.getComponent().getClassName());
        // a component of the app's manifest, so Android can start it
        assertNotNull("not in the manifest", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(notice, 0));
        AudioVideoNetworkDisconnectDialogActivity shown = Robolectric.buildActivity(AudioVideoNetworkDisconnectDialogActivity.class, notice).setup().get();
        assertEquals(shown.getString(2131952241), ((TextView) shown.findViewById(R.id.content_text)).getText().toString());
    }
}
