package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config2.ActiveUser;
import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.core.AppContextHolder;
import app.message.ConnectionState;
import app.socket.SocketConnection;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.util.CinHelper;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinParseException;

import com.dalnetix.cinclient.entity.CalllogOfflineEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.av.models.CallType;
import com.normevex.jiochatapp.av.models.SessionStatus;
import com.normevex.jiochatapp.core.worker.JioMoneyWorkerTest;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The one-to-one chat: opened from the chats tab, a text sent from its input, a message received. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChatScreenTest {

    static final long SELF = 1001L;
    static final long PEER = 2002L;

    Context context;

    @Before
    public void signIn() throws InterruptedException {
        context = RuntimeEnvironment.getApplication();
        ActiveUser user = StartTest.startSignedIn(SELF);
        // the start thread (initAppState) opens the user's databases and builds the managers (on
        // a loaded machine it takes longer than one wait)
        for (int i = 0; i < 4 && !RcsAppContext.instance.coreStarted; i++) {
            idleUntil(() -> RcsAppContext.instance.coreStarted);
        }
        // the core's side of the same user, as the core brings up its session after the logon
        AppContextHolder.instance.activeUser = user;
        AppContextHolder.instance.startSession(false);
        ContentValues asha = new ContentValues();
        asha.put("user_id", PEER);
        asha.put("rcs_name", "Asha");
        asha.put("active_status", 1);
        RCSContactDataDAO.insertOrUpdate(context, asha, PEER);
    }

    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chats tab, as the launcher opens the main screen, with its sessions loaded. */
    MainActivity chatsTab(int rows) throws InterruptedException {
        Intent launch = new Intent(context, MainActivity.class).setFlags(603979776);
        lastMain = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity main = lastMain.get();
        RecyclerView chats = main.sessionListFragment.recyclerView;
        idleUntil(() -> chats.getAdapter() != null && chats.getAdapter().getItemCount() >= rows);
        layOut(chats);
        return main;
    }

    /** The list laid out as on a screen; again if a late refresh of it left its rows unbound. */
    static void layOut(RecyclerView list) throws InterruptedException {
        idleUntil(() -> laidOut(list));
        // the wait's last idle may have run a late refresh that took the rows off: lay out again
        laidOut(list);
    }

    private static boolean laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getAdapter() == null || list.getAdapter().getItemCount() == 0
                || list.findViewHolderForAdapterPosition(0) != null;
    }

    /** The main screen chatsTab opened, to take it through the user leaving and coming back. */
    org.robolectric.android.controller.ActivityController<MainActivity> lastMain;

    /**
     * The main screen closed after the test (as CallsTabTest.closeMain): left open, its chats tab
     * stays on the process-wide broadcasts, and its refresh in the next test, reading that test's
     * user while the start thread has it unset, writes it back unset after signIn has put it back.
     */
    @After
    public void closeMain() {
        if (lastMain != null) {
            lastMain.pause().stop().destroy();
        }
    }

    org.robolectric.android.controller.ActivityController<SingleChatActivity> lastChat;

    /**
     * The chats tab's first row as the list lays it out, once the tab's session loads are done: its
     * start loads them more than once side by side (onStart and onResume, on the tab's pool), each
     * load able to leave the list empty for a while, so the row is taken when none runs or waits.
     */
    static View firstRow(MainActivity main) {
        java.util.concurrent.ThreadPoolExecutor loads = main.sessionListFragment.executor;
        RecyclerView list = main.sessionListFragment.recyclerView;
        View[] row = new View[1];
        CallsTabTest.await(() -> {
            if (loads.getActiveCount() > 0 || !loads.getQueue().isEmpty()
                    || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
                return false;
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
            return (row[0] = holder == null ? null : holder.itemView) != null;
        });
        return row[0];
    }

    /** The chat with the peer, as a tap on its row opens it. */
    SingleChatActivity openChat(MainActivity main) throws InterruptedException {
        ((ViewGroup) firstRow(main)).getChildAt(0).performClick();
        Intent open = StartTest.awaitNextActivity(main);
        assertNotNull("the row opened nothing", open);
        assertEquals(SingleChatActivity.class.getName(), open.getComponent().getClassName());
        lastChat = Robolectric.buildActivity(SingleChatActivity.class, open).setup();
        SingleChatActivity chat = lastChat.get();
        // the list shows the chat's load (a reload sets a messageAdapter of its own before that)
        CallsTabTest.await(() -> chat.messageList4.getAdapter() != null);
        return chat;
    }

    static List<String> contents(List<?> messages) {
        List<String> out = new java.util.ArrayList<>();
        for (Object message : messages) {
            out.add(((MessageBase) message).getContent());
        }
        return out;
    }

    /** The core's connection, logged on (as JioMoneyWorkerTest has it). */
    static SocketConnection connectCore() {
        return JioMoneyWorkerTest.logOn();
    }

    @Test
    public void aChatOpensFromTheChatsTabWithItsMessages() throws Exception {
        RCSSession session = DialogUtils.createSession(0, PEER, null, context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);

        SingleChatActivity chat = openChat(chatsTab(1));

        assertEquals(PEER, chat.userId);
        assertEquals(session.getSessionId(), chat.session.getSessionId());
        assertEquals("Asha", ((TextView) chat.navBarLayout.findViewById(2131364460)).getText().toString());
        assertTrue(contents(chat.messageItems).contains("hello"));
    }

    @Test
    public void aTextTypedAndSentShowsIsStoredAndGoesToTheCore() throws Exception {
        SocketConnection socket = connectCore();
        RCSSession session = DialogUtils.createSession(0, PEER, null, context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        SingleChatActivity chat = openChat(chatsTab(1));

        chat.inputBar.editor.setText("see you");
        // the input bar's send control (2131362272)
        chat.inputBar.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MessageBase sent = (MessageBase) chat.messageItems.get(chat.messageItems.size() - 1);
        assertEquals("see you", sent.getContent());
        assertEquals("", chat.inputBar.getEditorText());
        // listed once on screen
        assertEquals(1, java.util.Collections.frequency(contents(((app.chat.click.MessageAdapter) chat.messageList4.getAdapter()).messages), "see you"));
        assertTrue(contents(ChatsDAO.getSessionMessage(context, session.getSessionId())).contains("see you"));
        // the core's message to the peer (method 2: the peer in header 2, the message's id in 5)
        // waits on the connection
        CinTransaction queued = CreateGroupTest.sent(socket, request -> request.getHeader((byte) 5) != null);
        CinMessage packet = queued != null ? queued.request : null;
        assertNotNull("the core sent nothing", packet);
        assertEquals(2, packet.method);
        assertEquals(PEER, packet.getHeader((byte) 2).getInt64());
        assertArrayEquals(CinHelper.encodeMessageId(sent.getMessageId()), packet.getHeader((byte) 5).getValue());
    }

    /**
     * A text sent in the open chat that the server refuses (-127) is failed (3): back on the chats
     * tab its row shows the failed mark (2131231080).
     */
    @Test
    public void aTextTheServerRefusesShowsTheFailedMarkOnItsChatsTabRow() throws Exception {
        SocketConnection socket = connectCore();
        RCSSession session = DialogUtils.createSession(0, PEER, null, context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        MainActivity main = chatsTab(1);
        SingleChatActivity chat = openChat(main);
        chat.inputBar.editor.setText("on my way");
        chat.inputBar.cancelButton.performClick();
        CinTransaction text = CreateGroupTest.sent(socket, request -> request.getHeader((byte) 5) != null);
        // the server answers 3 s later (the chats tab refreshes at most once in 2.5 s)
        long answer = System.currentTimeMillis() + 3000L;
        idleUntil(() -> System.currentTimeMillis() > answer);
        CreateGroupTest.serverReplies(socket, text.request, (byte) -127);
        lastChat.pause().stop().destroy();

        RecyclerView chats = main.sessionListFragment.recyclerView;
        android.widget.ImageView[] mark = new android.widget.ImageView[1];
        idleUntil(() -> {
            chats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            chats.layout(0, 0, 1080, 1920);
            mark[0] = ((ViewGroup) chats.getChildAt(0)).getChildAt(0).findViewById(2131365298);
            return mark[0].getVisibility() == View.VISIBLE && shadowOf(mark[0].getDrawable()).getCreatedFromResId() == 2131231080;
        });
        assertEquals(View.VISIBLE, mark[0].getVisibility());
        assertEquals(2131231080, shadowOf(mark[0].getDrawable()).getCreatedFromResId());
    }

    /** A chat message of the peer's as the server pushes it (method 2): sender in 1, its id in 5, 13 = 1, sequence in 21. */
    static CinMessage peerPacket(long sequence) {
        CinMessage packet = new CinMessage((byte) 2);
        packet.addHeader(new CinHeader(PEER, (byte) 1));
        packet.addHeader(new CinHeader(CinHelper.getHexUUID(), (byte) 5));
        packet.addHeader(new CinHeader(1L, (byte) 13));
        packet.addHeader(new CinHeader(sequence, (byte) 21));
        return packet;
    }

    /**
     * A text from the peer, as the server delivers it (method 2 event 1, sender in header 1, the
     * message's id in 5, its sequence in 21, the text in the body; more headers, such as its time
     * in 19, as given), read by the core's connection.
     */
    public static void peerSends(String text, long sequence, CinHeader... more) {
        CinMessage packet = peerPacket(sequence);
        for (CinHeader header : more) {
            packet.addHeader(header);
        }
        packet.addBody(new CinBody(text, (byte) -1));
        ConnectionState client = AppContextHolder.instance.syncTask;
        SocketConnection socket = client != null && client.socket != null ? client.socket : connectCore();
        byte[] bytes = packet.toBytes();
        try {
            for (CinMessage message : socket.packetCodec.decode(bytes.length, bytes)) {
                socket.messageDispatcher.dispatchMessage(message);
            }
        } catch (CinParseException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aTextReceivedMeanwhileShowsInTheChatsTabWithItsUnreadCount() throws Exception {
        peerSends("are you there?", 7L);
        peerSends("hello?", 8L);

        MainActivity main = chatsTab(1);

        assertEquals(1, main.sessionListFragment.adapter.getItemCount());
        RCSSession session = main.sessionListFragment.adapter.getItem(0);
        assertEquals(PEER, session.getPeerId());
        assertEquals(2, session.getUnreadCount());
    }

    @Test
    public void aReceivedTextShowsInTheOpenChat() throws Exception {
        RCSSession session = DialogUtils.createSession(0, PEER, null, context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        SingleChatActivity chat = openChat(chatsTab(1));

        peerSends("are you there?", 7L);
        // what the list on screen shows
        idleUntil(() -> contents(((app.chat.click.MessageAdapter) chat.messageList4.getAdapter()).messages).contains("are you there?"));

        assertTrue(contents(((app.chat.click.MessageAdapter) chat.messageList4.getAdapter()).messages).contains("are you there?"));
        // its row's received bubble shows the text (run through EmojiCompat, set up from the
        // device's emoji font provider)
        View received = MessageMenuTest.row(chat, "are you there?").itemView.findViewById(com.normevex.jiochatapp.R.id.session_item_text_right);
        assertEquals("are you there?", ((com.normevex.jiochatapp.ui.viewsupport.TailTextView)
                received.findViewById(com.normevex.jiochatapp.R.id.tail_text_view)).textView.getText().toString());
    }

    @Test
    public void aTextLeftUnsentIsKeptAsTheSessionsDraft() throws Exception {
        RCSSession session = DialogUtils.createSession(0, PEER, null, context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        SingleChatActivity chat = openChat(chatsTab(1));

        chat.inputBar.editor.setText("call me later");
        lastChat.pause();

        assertEquals("call me later", com.normevex.jiochatapp.database.dao.SessionDAO
                .getSessionDraftMessage(context.getContentResolver(), session.getSessionId()).getContent());
    }

    /** An emoji picked in the input bar's emoji panel goes into the text being typed. */
    @Test
    public void anEmojiPickedInTheEmojiPanelGoesIntoTheText() throws Exception {
        RCSSession session = DialogUtils.createSession(0, PEER, null, context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        SingleChatActivity chat = openChat(chatsTab(1));

        chat.inputBar.editor.setText("hi ");
        chat.inputBar.editor.setSelection(3);
        // the bar's emoji button opens the panel on the emoji tab (text is typed)
        chat.inputBar.emojiButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        android.widget.GridView grid = (android.widget.GridView) chat.emoticonFragment.pagerAdapter.pages
                .get(chat.emoticonFragment.viewPager.getCurrentItem());
        grid.performItemClick(null, 0, 0L);

        assertEquals("hi \uD83D\uDE00", chat.inputBar.getEditorText());
    }

    /**
     * The chat's call rows, as the call layer logs a call Asha was called on, one she made that the
     * user answered and one the user missed: each row shows the call's kind, oldest first.
     */
    @Test
    public void theChatsCallRowsReadAsTheCallsWent() throws Exception {
        CallsTabTest.call(PEER, "Asha", true, CallType.AUDIO, SessionStatus.IN_CALL);
        CallsTabTest.call(PEER, "Asha", false, CallType.AUDIO, SessionStatus.IN_CALL);
        CallsTabTest.call(PEER, "Asha", false, CallType.AUDIO, SessionStatus.RINGING);
        SingleChatActivity chat = openChat(chatsTab(1));
        layOut(chat.messageList4);

        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < chat.messageList4.getChildCount(); i++) {
            View row = chat.messageList4.getChildAt(i);
            for (int id : new int[] {R.id.call_status_tv, R.id.group_call_status_tv}) {
                TextView kind = row.findViewById(id);
                if (kind != null && kind.isShown() && kind.getWidth() > 0) {
                    kinds.add(kind.getText().toString().trim());
                }
            }
        }
        assertEquals(java.util.Arrays.asList("Outgoing call", "Incoming call", "Missed call"), kinds);
    }

    /**
     * A voice call missed while offline, as the offline call logs bring it after the logon
     * (CallLogHandler.insertCallLogs), is its chat's last message: the chats tab lays out the chat's
     * row with the missed call's label.
     */
    @Test
    public void aCallMissedWhileOfflineShowsAsTheLastMessageOfItsChatsTabRow() throws Exception {
        MainActivity main = chatsTabAfterMissedCall(System.currentTimeMillis());
        TextView summary = ((ViewGroup) main.sessionListFragment.recyclerView.getChildAt(0)).getChildAt(0).findViewById(2131365297);
        assertEquals("[icon_text] [ Missed call ]", summary.getText().toString());
    }

    /** A voice call missed while offline a day ago: its chat's row in the chats tab shows "Yesterday" as its time. */
    @Test
    public void aCallMissedYesterdayShowsYesterdayAsItsChatsTabRowsTime() throws Exception {
        MainActivity main = chatsTabAfterMissedCall(System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
        TextView time = ((ViewGroup) main.sessionListFragment.recyclerView.getChildAt(0)).getChildAt(0).findViewById(R.id.session_time_text);
        assertEquals("Yesterday", time.getText().toString());
    }

    /** The chats tab after a voice call from the peer, missed while offline at the given time, came with the offline call logs. */
    private MainActivity chatsTabAfterMissedCall(long time) throws Exception {
        connectCore();
        CalllogOfflineEntity call = new CalllogOfflineEntity();
        call.userId = PEER;
        call.sessionId = "call-1";
        call.hdCallType = 1;
        call.time = time;
        ArrayList<Object> calls = new ArrayList<>();
        calls.add(call);
        AppContextHolder.instance.coreListener.getNewsModule().insertCallLogs(calls);
        return chatsTab(1);
    }

    /**
     * A chat opened from a contact (the chats menu's contacts list, then his row): a text typed and
     * sent there is listed in it.
     */
    @Test
    public void aTextSentInAChatOpenedFromTheContactsListIsListed() throws Exception {
        connectCore();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        com.normevex.jiochatapp.ui.activitys.contact.BlockedUsersTest.syncedAppUser(1L, "Ravi", "+919800000002", 919800000002L);
        ChatSelectorActivity selector = Robolectric.buildActivity(ChatSelectorActivity.class,
                new Intent(context, ChatSelectorActivity.class).putExtra("DISPLAY_MODE", "CONTACTS")).setup().get();
        com.normevex.jiochatapp.ui.activitys.contact.BlockedUsersTest.settle();
        app.contacts.ContactsFragment list = (app.contacts.ContactsFragment) selector.tabFragments[0];
        View row = null;
        for (int i = 0; i < list.contactsAdapter.getCount() && row == null; i++) {
            View view = list.contactsAdapter.getView(i, null, list.listView);
            if (view.getTag() != null && "Ravi".equals(((com.normevex.jiochatapp.model.ContactItemViewModel) view.getTag()).name)) {
                row = view;
            }
        }
        row.performClick();
        Intent open = StartTest.awaitNextActivity(selector);
        assertEquals(SingleChatActivity.class.getName(), open.getComponent().getClassName());
        lastChat = Robolectric.buildActivity(SingleChatActivity.class, open).setup();
        SingleChatActivity chat = lastChat.get();
        // the chat with no session yet has it made (resetSession) and takes it when it is made
        idleUntil(() -> chat.session != null);

        chat.inputBar.editor.setText("hello Ravi");
        chat.inputBar.cancelButton.performClick();
        long later = System.currentTimeMillis() + 2000L;
        idleUntil(() -> System.currentTimeMillis() > later);

        assertNotNull("the chat lists nothing", chat.messageList4.getAdapter());
        assertTrue(contents(((app.chat.click.MessageAdapter) chat.messageList4.getAdapter()).messages).contains("hello Ravi"));
        // the class's other tests take the chats tab's rows: Ravi's chat goes, as a delete does
        RcsAppContext.instance.getGroupMessageManager().deleteSession(chat.session);
    }
}
