package com.normevex.jiochatapp.av.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import app.core.RcsAppContext;

import com.galsavik.jioads.adinterfaces.JioAdView;
import com.galsavik.jioads.adinterfaces.JioAds;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.av.models.SessionStatus;
import com.normevex.jiochatapp.config.Const;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.database.provider.user.DBUserProvider;
import com.normevex.jiochatapp.ui.activitys.CallsTabTest;
import com.normevex.jiochatapp.ui.activitys.ChatEventsTest;
import com.normevex.jiochatapp.ui.activitys.ChatScreenTest;
import com.normevex.jiochatapp.ui.activitys.JioAdActivity;
import com.normevex.jiochatapp.ui.activitys.StartTest;
import com.normevex.jiochatapp.utils.ActivityJumper;
import com.normevex.jiochatapp.utils.JioAdLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.util.ReflectionHelpers;

import stubs.adserver.AdServer;

/** A voice call placed to a contact opens the call screen (no hint of the peer's microphone or camera while it dials), and its end-call control ends the call (and shows the call's ad when ads are on). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class AVActivityTest {

    @Test
    public void aPlacedCallOpensTheCallScreenAndItsEndButtonEndsIt() {
        Intent started = placeCall();
        AVActivity screen = Robolectric.buildActivity(AVActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // while it dials, the peer's microphone and camera are on: the hint tells of neither
        assertEquals("", screen.hintView.getText().toString());
        screen.findViewById(R.id.end_call_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull("the call is still on", AVActivity.currentCall());
    }

    /** The peer's busy answer to the placed call (the core's NOTIFY_AV_INVITEE_BUSY for its key, status 0, no answer): the call screen says who is on another call. */
    @Test
    public void aBusyPeerIsNamedOnTheCallScreen() {
        Intent started = placeCall();
        AVActivity screen = Robolectric.buildActivity(AVActivity.class, started).setup().get();
        // the server's answer to the invite names the call's key
        Bundle created = new Bundle();
        created.putString("KEY", "k7");
        RcsAppContext.instance.getBroadcast().send("NOTIFY_AV_CREATE_SESSION", 1048579, created);
        Bundle busy = new Bundle();
        busy.putString("KEY", "k7");
        busy.putInt("status", 0);
        RcsAppContext.instance.getBroadcast().send("NOTIFY_AV_INVITEE_BUSY", 1048579, busy);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SessionStatus.BUSY, AVActivity.currentCall().status);
        assertEquals("Ravi is on another call", screen.statusText);
    }

    /** With call ads on (the logon's ads config), the ad the call screen asked for is shown when the call ends. */
    @Test
    public void aCallEndedWithCallAdsOnShowsTheAdTheCallScreenPrepared() throws Exception {
        AdServer server = AdServer.start();
        System.setProperty(JioAds.SERVER_URL_PROPERTY, server.getUrl());
        try {
            Intent started = placeCall();
            RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("IS_ADS_ENABLED_FOR_CALL", true);
            AVActivity screen = Robolectric.buildActivity(AVActivity.class, started).setup().get();
            JioAdView ad = JioAdLoader.getAdView(screen, "AD_SPOT_ID");
            ChatScreenTest.idleUntil(() -> ad.getAdState() == JioAdView.AdState.PREPARED);
            screen.findViewById(R.id.end_call_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            Intent shown = shadowOf(screen).getNextStartedActivity();
            assertNotNull("no ad after the call", shown);
            assertEquals(JioAdActivity.class.getName(), shown.getComponent().getClassName());
            JioAdActivity adScreen = Robolectric.buildActivity(JioAdActivity.class, shown).setup().get();
            assertSame(adScreen.findViewById(R.id.adview_container), ad.getAdView().getParent());
        } finally {
            System.clearProperty(JioAds.SERVER_URL_PROPERTY);
            server.stop();
        }
    }

    /** The user leaves the app (home) with the call screen on top: the running call keeps its ongoing notification (the call layer asks the core service for it, not to stop it). */
    @Test
    public void aCallKeepsItsOngoingNotificationWhenTheUserLeavesTheApp() {
        Intent started = placeCall();
        ActivityController<AVActivity> screen = Robolectric.buildActivity(AVActivity.class, started).setup();
        // the call screen stays its task's top, the app's process goes to the background
        ChatEventsTest.onTop(screen.get());
        CallsTabTest.appInBackground();
        int before = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        screen.pause().stop();
        CallsTabTest.await(() -> foregroundCommand(before) != null);

        assertEquals(Const.Commands.START_AV_FOREGROUND, foregroundCommand(before));
    }

    /** A video call's screen, once closed, lets go of the camera service's availability callback, which holds the screen. */
    @Test
    public void aClosedVideoCallScreenLetsGoOfItsCameraCallback() {
        Intent started = placeCall(1);
        ActivityController<AVActivity> screen = Robolectric.buildActivity(AVActivity.class, started).setup();
        Set<?> callbacks = ReflectionHelpers.getStaticField(ShadowCameraManager.class, "registeredCallbacks");
        assertEquals(1, callbacks.size());
        screen.pause().stop().destroy();

        assertTrue("the closed screen still hears the cameras", callbacks.isEmpty());
    }

    /** The call layer's first start or stop of the core service's foreground notification sent after the given count of broadcasts. */
    private static Object foregroundCommand(int from) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : sent.subList(from, sent.size())) {
            Object command = intent.getSerializableExtra("command_key");
            if (command == Const.Commands.START_AV_FOREGROUND || command == Const.Commands.STOP_FOREGROUND) {
                return command;
            }
        }
        return null;
    }

    /** A voice call placed to a user as the dial pad places it: the start of the screen it opens. */
    public static Intent dial(long userId) {
        return dial(userId, 0);
    }

    /** A call placed to a user as the dial pad places it (type 0 voice, 1 video): the start of the screen it opens. */
    private static Intent dial(long userId, int type) {
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(userId);
        Bundle data = new Bundle();
        data.putSerializable("id_list", ids);
        data.putInt("call_av_type", type);
        ActivityJumper.intoAVChatActivity(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("session_data", data), true);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A voice call placed to Ravi, a known app user (as the dial pad places it): the call screen's start. */
    private static Intent placeCall() {
        return placeCall(0);
    }

    private static Intent placeCall(int type) {
        // the start awaited: in the class's second test the call screen otherwise at times found no user
        CallsTabTest.signedIn();
        // the networks named as a device names them
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            ReflectionHelpers.setField(network, "mTypeName",
                    network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        DBUserProvider.initDBUserHelper(RuntimeEnvironment.getApplication(), 1001L);
        // logged on (as NOTIFY_CINCLIENT_LOGON sets it)
        RcsAppContext.getUtils().setState((byte) 2, false);
        RCSContactDataDAO.insertOrUpdateRCSData(RuntimeEnvironment.getApplication(), 2002L, "+919800000002",
                "Ravi", null, null, 1L);

        Intent started = dial(2002L, type);
        assertNotNull("the call screen was not started", started);
        assertEquals(AVActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SessionStatus.CALLING, AVActivity.currentCall().status);
        return started;
    }
}
