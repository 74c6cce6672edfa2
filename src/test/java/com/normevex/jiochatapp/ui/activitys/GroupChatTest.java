package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.widget.TextView;


import app.chat.click.MessageAdapter;
import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.socket.SocketConnection;

import com.dalnetix.cinclient.entity.CalllogOfflineEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinHelper;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageGroupCallLog;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupListActivity;
import com.normevex.jiochatapp.utils.GroupCallJoinCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import login.LoginResponseBody;
import retrofit2.Response;

import static org.robolectric.Shadows.shadowOf;

/** The group chat: opened from the chats tab, a text sent to the group, a member's text received. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class GroupChatTest {

    static final long GROUP = (1L << 48) + 7001L;

    private final ChatScreenTest chats = new ChatScreenTest();
    private SocketConnection socket;
    private RCSSession session;
    private GroupChatActivity chat;

    /** Signed in, in a group with the peer that holds one text, its chat opened from the chats tab. */
    @Before
    public void openGroupChat() throws Exception {
        chats.signIn();
        socket = ChatScreenTest.connectCore();
        session = groupWithAText(chats, ChatScreenTest.SELF);
        chat = openFromChatsTab(chats);
    }

    /** A group of the user and the peer, made by the creator given, whose session holds one text. */
    static RCSSession groupWithAText(ChatScreenTest chats, long creatorId) throws InterruptedException {
        RCSGroup group = new RCSGroup();
        group.groupId = GROUP;
        group.groupName = "Trip";
        group.creatorId = creatorId;
        // the most members the server allows the group (its card offers adding while below it)
        group.groupMaxCount = 500;
        group.setMembers(Arrays.asList(ChatScreenTest.PEER));
        GroupDAO.insert(chats.context.getContentResolver(), group);
        // as given here also where an earlier test of the class left the group stored
        GroupDAO.update(chats.context.getContentResolver(), group);
        GroupMappingDAO.insert(chats.context.getContentResolver(), GROUP, ChatScreenTest.PEER);
        // the group cache reads the stored groups again (GroupManager.refreshGroups), as the
        // groups the server lists are taken in
        RcsAppContext.instance.getContactCache().refreshGroups();
        ChatScreenTest.idleUntil(() -> RcsAppContext.instance.getContactCache().getGroupById(GROUP) != null);
        RCSSession session = DialogUtils.createSession(2, GROUP, null, chats.context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        return session;
    }

    /** The group's chat, as a tap on its row in the chats tab opens it. */
    static GroupChatActivity openFromChatsTab(ChatScreenTest chats) throws Exception {
        return openFromRow(chats.chatsTab(1));
    }

    /** The group's chat, as a tap on its row in the main screen's chats tab opens it. */
    static GroupChatActivity openFromRow(MainActivity main) throws Exception {
        ((ViewGroup) ChatScreenTest.firstRow(main)).getChildAt(0).performClick();
        Intent open = StartTest.awaitNextActivity(main);
        assertNotNull("the row opened nothing", open);
        assertEquals(GroupChatActivity.class.getName(), open.getComponent().getClassName());
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, open).setup().get();
        // the list shows the chat's load (a reload sets a messageAdapter of its own before that)
        CallsTabTest.await(() -> chat.messageList4.getAdapter() != null);
        return chat;
    }

    @After
    public void close() {
        chats.closeMain();
        socket.transactions.close();
    }

    /**
     * The group's chat opened once the group's profile came (the core's NOTIFY_GROUP_UPDATE, which
     * gives the held session its group): titled with the group's name and its members with the user.
     */
    @Test
    public void aGroupChatOpenedOnceTheGroupIsKnownIsTitledWithItsNameAndMemberCount() throws Exception {
        Bundle update = new Bundle();
        update.putSerializable("content", RcsAppContext.instance.getContactCache().getGroupById(GROUP));
        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_GROUP_UPDATE", 1048577, update);
        shadowOf(Looper.getMainLooper()).idle();

        GroupChatActivity again = openFromRow(chats.lastMain.get());
        assertEquals("Trip", ((TextView) again.navBarLayout.findViewById(2131364460)).getText().toString());
        assertEquals(again.getString(2131952539, "2"), ((TextView) again.navBarLayout.findViewById(2131364458)).getText().toString());
    }

    @Test
    public void aTextSentInTheGroupChatGoesToTheServerAsTheGroupsMessage() throws Exception {
        assertEquals(session.getSessionId(), chat.session.getSessionId());

        chat.inputBar.editor.setText("see you all");
        chat.inputBar.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MessageBase sent = (MessageBase) chat.messageItems.get(chat.messageItems.size() - 1);
        assertEquals("see you all", sent.getContent());
        CinMessage packet = messageSent(socket);
        assertEquals(17, packet.method);
        assertEquals(GROUP, packet.getHeader((byte) 2).getInt64());
        assertArrayEquals(CinHelper.encodeMessageId(sent.getMessageId()), packet.getHeader((byte) 5).getValue());
    }

    /** The core's message to the group (method 17: the group in header 2, the message's id in 5). */
    static CinMessage messageSent(SocketConnection socket) throws InterruptedException {
        CinTransaction queued = CreateGroupTest.sent(socket, request -> request.getHeader((byte) 5) != null);
        CinMessage packet = queued != null ? queued.request : null;
        assertNotNull("the core sent nothing", packet);
        return packet;
    }

    /** A member's text as the server delivers it to the group (method 17, its sender in header 22). */
    static void memberSends(SocketConnection socket, long group, long member, String text) throws Exception {
        CinMessage packet = new CinMessage((byte) 17);
        packet.addHeader(new CinHeader(group, CinMessage.FROM));
        packet.addHeader(new CinHeader(AppContextHolder.instance.activeUser.userId, CinMessage.TO));
        packet.addHeader(new CinHeader(CinHelper.getHexUUID(), (byte) 5));
        packet.addHeader(new CinHeader(1L, CinMessage.EVENT));
        packet.addHeader(new CinHeader(9L, (byte) 21));
        packet.addHeader(new CinHeader(member, (byte) 22));
        packet.addBody(new CinBody(text, (byte) -1));
        byte[] bytes = packet.toBytes();
        for (CinMessage message : socket.packetCodec.decode(bytes.length, bytes)) {
            socket.messageDispatcher.dispatchMessage(message);
        }
    }

    @Test
    public void aMembersTextReceivedShowsInTheOpenGroupChat() throws Exception {
        memberSends(socket, GROUP, ChatScreenTest.PEER, "hi all");

        ChatScreenTest.idleUntil(() -> ChatScreenTest.contents(((MessageAdapter) chat.messageList4.getAdapter()).messages).contains("hi all"));
        MessageBase shown = null;
        for (Object message : ((MessageAdapter) chat.messageList4.getAdapter()).messages) {
            if ("hi all".equals(((MessageBase) message).getContent())) {
                shown = (MessageBase) message;
            }
        }
        assertNotNull("the open group chat does not show it", shown);
        assertEquals(ChatScreenTest.PEER, shown.getFrom());
    }

    /**
     * A group the user is in whose chat the session manager doesn't hold (none made yet, or
     * deleted), opened from the group list's chat button: the chat has its session made
     * (resetSession) and takes it, so what is typed goes to the group and is listed on the
     * server's answer.
     */
    @Test
    public void aGroupWithoutAChatOpenedFromTheGroupListGetsItsSession() throws Exception {
        RCSGroup group = new RCSGroup();
        group.groupId = GROUP + 1;
        group.groupName = "Hike";
        group.creatorId = ChatScreenTest.PEER;
        group.setMembers(Arrays.asList(ChatScreenTest.PEER));
        GroupDAO.insert(chats.context.getContentResolver(), group);
        GroupMappingDAO.insert(chats.context.getContentResolver(), GROUP + 1, ChatScreenTest.PEER);
        RcsAppContext.instance.getContactCache().refreshGroups();
        ChatScreenTest.idleUntil(() -> RcsAppContext.instance.getContactCache().getGroupById(GROUP + 1) != null);
        assertNull(RcsAppContext.instance.getGroupMessageManager().getSession(GROUP + 1));

        GroupListActivity list = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        View chatButton = null;
        for (int i = 0; i < list.adapter.getCount(); i++) {
            if (((RCSGroup) list.adapter.getItem(i)).groupId == GROUP + 1) {
                chatButton = list.adapter.getView(i, null, list.listView).findViewById(R.id.group_picker_delete);
            }
        }
        assertNotNull("the group list doesn't list the group", chatButton);
        chatButton.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertNotNull("the group list's chat button opened nothing", open);
        assertEquals(GroupChatActivity.class.getName(), open.getComponent().getClassName());
        GroupChatActivity hike = Robolectric.buildActivity(GroupChatActivity.class, open).setup().get();
        ChatScreenTest.idleUntil(() -> hike.session != null);

        assertNotNull("the chat has no session", hike.session);
        assertEquals(GROUP + 1, hike.session.getPeerId());
        assertNotNull(SessionDAO.getSession(chats.context.getContentResolver(), GROUP + 1));
        hike.inputBar.editor.setText("who's in?");
        hike.inputBar.cancelButton.performClick();
        CinMessage packet = messageSent(socket);
        assertEquals(17, packet.method);
        assertEquals(GROUP + 1, packet.getHeader((byte) 2).getInt64());
        // the server's answer: the sent text is listed in the chat
        CreateGroupTest.serverReplies(socket, (CinRequest) packet, (byte) -128);
        ChatScreenTest.idleUntil(() -> ChatScreenTest.contents(hike.messageItems).contains("who's in?"));
        assertEquals("who's in?", ((MessageBase) hike.messageItems.get(hike.messageItems.size() - 1)).getContent());
        // the class's other tests open the chats tab's first row: the group's chat goes, as a delete does
        RcsAppContext.instance.getGroupMessageManager().deleteSession(hike.session);
    }

    /**
     * Another group's chat started while this group's chat is open (its shortcut's route,
     * NavigationUtils.openChat type 2 from a screen: CLEAR_TOP and SINGLE_TOP): Android hands the
     * intent to the open chat's onNewIntent, and the open chat gives way to the other group's.
     */
    @Test
    public void anotherGroupsChatStartedOverTheOpenGroupChatOpensIt() {
        org.robolectric.android.controller.ActivityController<GroupChatActivity> trip = Robolectric.buildActivity(GroupChatActivity.class,
                com.normevex.jiochatapp.utils.NavigationUtils.createChatIntent(chats.context, GROUP, "", 2)).setup();
        Intent band = com.normevex.jiochatapp.utils.NavigationUtils.createChatIntent(chat, GROUP + 2, "", 2);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, band.getFlags());

        trip.newIntent(band);

        Intent reopened = shadowOf(trip.get()).getNextStartedActivity();
        assertNotNull("the open group chat stayed", reopened);
        assertEquals(GroupChatActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals(GROUP + 2, reopened.getLongExtra("user_id", -1L));
        assertEquals(true, trip.get().isFinishing());
        trip.pause().stop().destroy();
    }

    /**
     * The attach drawer's free SMS item in the group's chat just opened offers its members to pick
     * (12); one member picked opens its chat with its number.
     */
    @Test
    public void theFreeSmsItemOpensThePickedMembersChatWithItsNumber() throws Exception {
        // the item acts once the resumed input bar's draft has cleared the sending flag (its task
        // waits for the editor's window here; ChatAttachDrawerTest shows that step)
        chat.hasMoreMessages = false;
        chat.inputBar.sendButton.performClick();
        chat.emojiPanel.findViewById(2131363045).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        assertEquals(ContactPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(12, chat.requestCodeTemp);
        assertEquals(GROUP, picker.getLongExtra("group_id", 0));
        ContactItemViewModel peer = new ContactItemViewModel(1L);
        peer.id = ChatScreenTest.PEER;
        peer.telnum = "+919800000002";

        shadowOf(chat).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().putExtra("data", new java.util.ArrayList<>(Arrays.asList(peer))));

        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(SingleChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ChatScreenTest.PEER, open.getLongExtra("user_id", 0));
        assertEquals("+919800000002", open.getStringExtra("phone_number"));
    }

    /**
     * A group call the user missed while offline, as the offline call logs bring it
     * (CallLogHandler.insertCallLogs, the group in groupId): the open group chat lists its notice row
     * with the call's words.
     */
    @Test
    public void aGroupCallMissedWhileOfflineShowsItsNoticeInTheGroupChat() {
        CalllogOfflineEntity call = new CalllogOfflineEntity();
        call.userId = ChatScreenTest.PEER;
        call.groupId = GROUP;
        // a call session not logged before (the class's tests share the database)
        call.sessionId = "group-call-" + System.nanoTime();
        // a missed group voice call
        call.type = 18;
        call.time = System.currentTimeMillis();
        ArrayList<Object> calls = new ArrayList<>();
        calls.add(call);
        AppContextHolder.instance.coreListener.getNewsModule().insertCallLogs(calls);

        View row = MessageMenuTest.row(chat, message -> message instanceof MessageGroupCallLog).itemView;
        assertEquals("Missed group voice call", ((TextView) row.findViewById(2131365223)).getText().toString());
        // the class's tests share the database: the group's chat goes, as in the group list's test
        RcsAppContext.instance.getGroupMessageManager().deleteSession(chat.session);
    }

    /**
     * The group call's page, as the conference server's answer opens it (GroupCallJoinCallback):
     * its own site gets the camera and microphone it asks for, a page of another site does not.
     */
    @Test
    public void theGroupCallsPageGetsTheCameraAndMicrophoneAndAnotherSitesPageDoesNot() throws Exception {
        LoginResponseBody answer = new Gson().fromJson(
                "{\"sessionId\":\"s1\",\"token\":\"t1\",\"domain\":\"https://conf.chatapp.example\"}", LoginResponseBody.class);
        new GroupCallJoinCallback(GROUP, chat, "s1", "Trip", false).onResponse(null, Response.success(answer));
        GroupConfWebViewActivity call = Robolectric.buildActivity(GroupConfWebViewActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        WebChromeClient client = shadowOf(call.webView).getWebChromeClient();
        String[] cameraAndMicrophone = {PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE};

        assertEquals("granted", ask(client, "https://conf.chatapp.example/", cameraAndMicrophone));
        assertEquals("denied", ask(client, "https://elsewhere.example/", cameraAndMicrophone));
    }

    /** The page's answer to a page of this origin asking for these resources. */
    private static String ask(WebChromeClient client, String origin, String[] resources) {
        String[] answer = new String[1];
        client.onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse(origin); }
            @Override public String[] getResources() { return resources; }
            @Override public void grant(String[] granted) { answer[0] = "granted"; }
            @Override public void deny() { answer[0] = "denied"; }
        });
        return answer[0];
    }
}
