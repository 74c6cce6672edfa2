package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.call.CallParticipant;
import app.call.CallSession;
import app.core.RcsAppContext;
import app.socket.SocketConnection;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.av.models.CallType;
import com.normevex.jiochatapp.av.models.SessionStatus;
import com.normevex.jiochatapp.av.ui.AVActivity;
import com.normevex.jiochatapp.core.worker.JioMoneyWorkerTest;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.receiver.avchat.AudioVideoUnreadNotificationReceiver;
import com.normevex.jiochatapp.ui.adapters.CallLogViewHolder2;
import com.normevex.jiochatapp.ui.fragments.JCCallLogFragment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The calls tab: the calls the call layer stored, shown as rows; a row's call info; calling back; clearing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class CallsTabTest {

    static void idle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Lets the main looper and the background work run until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !met(condition); i++) {
            idle(1);
        }
    }

    /** The app's process in the background, as the system reports it when the user has left the app. */
    public static void appInBackground() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo();
        away.processName = app.getPackageName();
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(away));
    }

    /** A condition that throws (what it reads is not stored yet) is not met yet. */
    private static boolean met(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    /**
     * Signed in, with the start the core's start notice runs (RcsAppContext.initAppState: the
     * user's databases, managers and self contact) done.
     */
    public static void signedIn() {
        StartTest.startSignedIn(1001L);
        // as the application's start binds the core (FetchTask 15), now that the host serves it
        RcsAppContext.instance.bindCoreService();
        await(() -> RcsAppContext.instance.dataFlow != null);
        assertNotNull("the start did not finish", RcsAppContext.instance.dataFlow);
    }

    /** A call with a known user, stored as the call layer stores it when the call ends (CallManager.saveCallLog). */
    static CallSession call(long peer, String name, boolean dialled, CallType type, SessionStatus status) {
        RCSContactDataDAO.insertOrUpdateRCSData(RuntimeEnvironment.getApplication(), peer, "+9198000" + peer, name, null, null, 1L);
        CallSession call = new CallSession(new CallParticipant(RcsAppContext.instance.getSelfContact(), dialled),
                new CallParticipant(RCSContactDataDAO.getContactByUserId(RuntimeEnvironment.getApplication().getContentResolver(), peer), !dialled),
                type);
        call.status = status;
        RcsAppContext.instance.getCallManager().avManager.saveCallLog(call);
        idle(20);
        return call;
    }

    /** Logged on (as NOTIFY_CINCLIENT_LOGON sets it), the networks named as a device names them: a call can go out. */
    public static void loggedOnForCalls() {
        RcsAppContext.getUtils().setState((byte) 2, false);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            ReflectionHelpers.setField(network, "mTypeName",
                    network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /**
     * The main screen callsTab opened, closed after each test: its calls tab stays registered for
     * the process-wide list refreshes, and each refresh restarts the one static loader id
     * (JCCallLogFragment.loaderId), so a tab kept from an earlier test made the next test's tab drop its load.
     */
    static ActivityController<MainActivity> lastMain;

    @After
    public void closeMain() {
        if (lastMain != null) {
            lastMain.pause().stop().destroy();
            lastMain = null;
        }
    }

    static MainActivity callsTab() {
        lastMain = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = lastMain.get();
        idle(10);
        main.tabLayout.getTabAt(MainActivity.CALLS_TAB).select();
        await(() -> main.callsFragment.callLogFragment.adapter.getItemCount() > 0);
        RecyclerView list = main.callsFragment.callLogFragment.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return main;
    }

    /** The calls tab listing a call dialled to Asha and a missed video call from Ravi. */
    static MainActivity callsTabWithAshaAndRavi() {
        signedIn();
        call(2002L, "Asha", true, CallType.AUDIO, SessionStatus.IN_CALL);
        call(2003L, "Ravi", false, CallType.VIDEO, SessionStatus.RINGING);
        MainActivity main = callsTab();
        assertEquals(2, main.callsFragment.callLogFragment.adapter.getItemCount());
        return main;
    }

    @Test
    public void storedCallsShowNewestFirstWithTheirKindAndTime() {
        signedIn();
        CallSession dialled = call(2002L, "Asha", true, CallType.AUDIO, SessionStatus.IN_CALL);
        CallSession missed = call(2003L, "Ravi", false, CallType.VIDEO, SessionStatus.RINGING);

        MainActivity main = callsTab();
        JCCallLogFragment log = main.callsFragment.callLogFragment;
        assertEquals(2, log.adapter.getItemCount());
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy, hh:mm aa");

        View ravi = log.recyclerView.getChildAt(0);
        TextView raviName = ravi.findViewById(R.id.grid_view_row_username);
        assertEquals("Ravi", raviName.getText().toString());
        assertEquals(format.format(new Date(missed.createdAt)),
                ((TextView) ravi.findViewById(R.id.tv_list_item_date)).getText().toString());
        // a missed video call: the video icon, the name in the missed colour
        assertEquals(2131231188, shadowOf(((ImageView) ravi.findViewById(R.id.file_receive_status)).getDrawable()).getCreatedFromResId());
        assertEquals(main.getColor(2131100570), raviName.getCurrentTextColor());

        View asha = log.recyclerView.getChildAt(1);
        TextView ashaName = asha.findViewById(R.id.grid_view_row_username);
        assertEquals("Asha", ashaName.getText().toString());
        assertEquals(format.format(new Date(dialled.createdAt)),
                ((TextView) asha.findViewById(R.id.tv_list_item_date)).getText().toString());
        assertEquals(2131231156, shadowOf(((ImageView) asha.findViewById(R.id.file_receive_status)).getDrawable()).getCreatedFromResId());
        assertEquals(main.getColor(2131099712), ashaName.getCurrentTextColor());
    }

    @Test
    public void aTappedRowOpensItsCallInfoWithTheChatsCalls() {
        signedIn();
        call(2002L, "Asha", true, CallType.AUDIO, SessionStatus.IN_CALL);
        call(2002L, "Asha", false, CallType.AUDIO, SessionStatus.IN_CALL);
        call(2002L, "Asha", false, CallType.AUDIO, SessionStatus.RINGING);

        MainActivity main = callsTab();
        JCCallLogFragment log = main.callsFragment.callLogFragment;
        // one row for the chat, its latest call
        assertEquals(1, log.adapter.getItemCount());
        log.recyclerView.getChildAt(0).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(JCCallLogInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("calltype", -1));
        JCCallLogInfoActivity info = Robolectric.buildActivity(JCCallLogInfoActivity.class, next).setup().get();
        await(() -> info.adapter.getItemCount() > 0);
        // named as the chat's contact names itself (TContact.getDisplayName): Asha is in no phone
        // book, so by the name on her card
        assertEquals("Asha", info.nameView.getText().toString());
        assertEquals(3, info.adapter.getItemCount());
        // each call a row of its own, in the window, newest first, read as the call went
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, info.recyclerView.getChildCount());
        String[] kinds = {"Missed call", "Incoming call", "Outgoing call"};
        for (int i = 0; i < 3; i++) {
            View row = info.recyclerView.getChildAt(i);
            assertTrue("call " + i + " is not in the window", row.getHeight() > 0 && row.getBottom() <= info.recyclerView.getHeight());
            assertEquals(kinds[i], ((TextView) row.findViewById(R.id.callTypeText)).getText().toString());
        }
    }

    @Test
    public void theCallIconOfAVideoRowCallsBackByVideo() {
        signedIn();
        // the core logged on, its keep-alives answered: else its own connection (no server here)
        // tells the main process it is down
        SocketConnection socket = JioMoneyWorkerTest.logOn();
        call(2003L, "Ravi", false, CallType.VIDEO, SessionStatus.RINGING);
        loggedOnForCalls();

        MainActivity main = callsTab();
        main.callsFragment.callLogFragment.recyclerView.getChildAt(0).findViewById(R.id.file_receive_status).performClick();
        idle(5);

        callStarted(2003L, CallType.VIDEO);
        socket.transactions.close();
    }

    /** Each call logged to a chat that is there already: the chat's encryption notice stays one row. */
    @Test
    public void callsLoggedToAChatKeepOneEncryptionNotice() {
        signedIn();
        for (int i = 0; i < 3; i++) {
            call(2002L, "Asha", true, CallType.AUDIO, SessionStatus.IN_CALL);
        }
        String chat = SessionDAO.getSession(RuntimeEnvironment.getApplication().getContentResolver(), 2002L).getSessionId();
        assertEquals(1, ChatsDAO.getSessionMessage(RuntimeEnvironment.getApplication(), chat).stream()
                .filter(m -> "Your text messages are fully encrypted".equals(m.getContent())).count());
    }

    /** A row's picture opens the chat's profile dialog (custom_dialog's profile views), named by the chat. */
    @Test
    public void aRowsPictureOpensTheChatsProfileDialog() {
        signedIn();
        call(2002L, "Asha", true, CallType.AUDIO, SessionStatus.IN_CALL);
        MainActivity main = callsTab();
        main.callsFragment.callLogFragment.recyclerView.getChildAt(0).findViewById(R.id.rl_call_log_top_container).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Asha", ((TextView) dialog.findViewById(R.id.profile_dialog_username)).getText().toString());
    }

    /**
     * An unread missed call, counted when the missed-call receiver runs (the chats tab sends it
     * notification_type 23 when it removes a chat): its notification is posted and its NOTIFY_CALL_NEW
     * puts the dot on the calls tab; opening the calls tab takes both away.
     */
    @Test
    public void aCountedMissedCallIsNotifiedAndDotsTheCallsTabUntilTheTabIsOpened() {
        signedIn();
        call(2003L, "Ravi", false, CallType.AUDIO, SessionStatus.RINGING);
        lastMain = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = lastMain.get();
        View dot = main.tabLayout.getTabAt(MainActivity.CALLS_TAB).getCustomView().findViewById(R.id.tab_new_indicator);
        assertEquals(View.GONE, dot.getVisibility());

        // delivered as Android delivers it (Robolectric hands on no broadcast to a manifest receiver without a filter)
        new AudioVideoUnreadNotificationReceiver().onReceive(main,
                new Intent(main, AudioVideoUnreadNotificationReceiver.class).putExtra("notification_type", 23));
        await(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // and the chat's missed-call notification: one missed voice call
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("1 " + main.getString(2131953584),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString());

        // the calls tab opened: its dot goes, and its notification_type 24 takes the notification away
        main.tabLayout.getTabAt(MainActivity.CALLS_TAB).select();
        idle(5);
        assertEquals(View.GONE, dot.getVisibility());
        new AudioVideoUnreadNotificationReceiver().onReceive(main,
                new Intent(main, AudioVideoUnreadNotificationReceiver.class).putExtra("notification_type", 24));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    /** The call screen was started for a call of this type to this user. */
    public static void callStarted(long userId, CallType type) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the call screen was not started", started);
        assertEquals(AVActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(userId, AVActivity.currentCall().remote.userId);
        assertEquals(type, AVActivity.currentCall().callType);
    }

    @Test
    public void clearingTheLogEmptiesTheTab() {
        MainActivity main = callsTabWithAshaAndRavi();
        JCCallLogFragment log = main.callsFragment.callLogFragment;

        // the menu's clear item, then OK in its confirmation
        shadowOf(main).clickMenuItem(2131364202);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btn_ok).performClick();
        await(() -> log.adapter.getItemCount() == 0);

        assertEquals(0, log.adapter.getItemCount());
        assertEquals(View.VISIBLE, log.emptyView.getVisibility());
    }

    @Test
    public void aSearchInTheCallsTabListsOnlyTheCallsOfChatsWhoseNameMatches() {
        MainActivity main = callsTabWithAshaAndRavi();
        JCCallLogFragment log = main.callsFragment.callLogFragment;

        // the menu's search item, then a name submitted (the main screen's search hands it to the tab)
        shadowOf(main).clickMenuItem(2131364225);
        idle(10);
        main.searchView.setQuery("ash", false);
        main.callsFragment.onSearchSubmit("ash");
        await(() -> log.adapter.getItemCount() == 1);

        assertEquals(1, log.adapter.getItemCount());
        log.recyclerView.layout(0, 0, 1080, 1920);
        assertEquals("Asha", ((TextView) log.recyclerView.getChildAt(0).findViewById(R.id.grid_view_row_username)).getText().toString());
    }

    @Test
    public void aLongPressedCallDeletedFromTheSelectionMenuLeavesTheLog() {
        MainActivity main = callsTabWithAshaAndRavi();
        JCCallLogFragment log = main.callsFragment.callLogFragment;

        // a long press selects Ravi's call; the toolbar shows the count and the selection menu
        log.recyclerView.getChildAt(0).performLongClick();
        idle(5);
        assertTrue(log.adapter.selectionMode);
        assertEquals("1", main.toolbar.getTitle().toString());
        shadowOf(main).clickMenuItem(2131362675);
        await(() -> log.adapter.getItemCount() == 1);

        assertEquals(1, log.adapter.getItemCount());
        assertFalse(log.adapter.selectionMode);
        log.recyclerView.layout(0, 0, 1080, 1920);
        assertEquals("Asha", ((TextView) log.recyclerView.getChildAt(0).findViewById(R.id.grid_view_row_username)).getText().toString());
    }

    /** A row stands for its chat's calls: the selection's Delete takes them all, and the row goes. */
    @Test
    public void aSelectedRowsDeleteTakesAllItsChatsCalls() {
        signedIn();
        call(2002L, "Asha", true, CallType.AUDIO, SessionStatus.IN_CALL);
        call(2002L, "Asha", false, CallType.AUDIO, SessionStatus.RINGING);
        call(2002L, "Asha", true, CallType.VIDEO, SessionStatus.IN_CALL);
        MainActivity main = callsTab();
        JCCallLogFragment log = main.callsFragment.callLogFragment;

        log.recyclerView.getChildAt(0).performLongClick();
        idle(5);
        shadowOf(main).clickMenuItem(2131362675);
        await(() -> log.adapter.getItemCount() == 0);

        assertEquals(0, log.adapter.getItemCount());
    }

    @Test
    public void backDuringACallSelectionEndsItAndTheCallsTabStays() {
        MainActivity main = callsTabWithAshaAndRavi();
        JCCallLogFragment log = main.callsFragment.callLogFragment;
        log.recyclerView.getChildAt(0).performLongClick();
        idle(5);
        assertTrue(log.adapter.selectionMode);

        main.onBackPressed();
        idle(5);

        assertFalse("the selection stayed", log.adapter.selectionMode);
        assertEquals(MainActivity.CALLS_TAB, main.viewPager.getCurrentItem());
        assertFalse(main.isFinishing());
    }

    /** A row bound while the tab reads its chats again (CallNotifyTask clears their map first) shows no other row's name. */
    @Test
    public void aRowBoundWhileTheChatsAreReadAgainShowsNoOtherRowsName() {
        MainActivity main = callsTabWithAshaAndRavi();
        JCCallLogFragment log = main.callsFragment.callLogFragment;
        CallLogViewHolder2 ravi = (CallLogViewHolder2) log.recyclerView.getChildViewHolder(log.recyclerView.getChildAt(0));
        CallLogViewHolder2 asha = (CallLogViewHolder2) log.recyclerView.getChildViewHolder(log.recyclerView.getChildAt(1));
        log.sessionMap.clear();
        // Asha's call bound into Ravi's row, as a recycled row is
        ravi.message = asha.message;
        ravi.bind();
        assertEquals("", ravi.nameText.getText().toString());
    }
}
