package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import app.config2.MessageItemInfo;
import app.config2.RcsSessionInfo;
import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.menu.NavItem;
import app.socket.SocketConnection;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.util.CinHelper;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.camerafeature.GalleryPickerActivityTest;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleListActivity;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleMemberActivity;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.activitys.contact.PersonalCardActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.FavoriteMessageActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** The chats tab's three-dot menu: broadcast, view card, grievances (settings, contacts, sticker shop: their own tests). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChatsMenuTest {

    private final ChatScreenTest chats = new ChatScreenTest();
    private MainActivity main;
    private Menu menu;

    private final List<ActivityController<MultipleListActivity>> lists = new ArrayList<>();
    private final List<ActivityController<MultipleChatActivity>> broadcastChats = new ArrayList<>();

    @After
    public void close() {
        // each broadcast list closed, as back does (a list left open answers a later test's load)
        lists.forEach(list -> list.pause().stop().destroy());
        // and each broadcast chat (one left open reloads the shared list on a later test's server answers)
        broadcastChats.forEach(chat -> chat.pause().stop().destroy());
        chats.closeMain();
    }

    private MultipleListActivity list(Intent open) {
        lists.add(Robolectric.buildActivity(MultipleListActivity.class, open).setup());
        return lists.get(lists.size() - 1).get();
    }

    private MultipleChatActivity chat(Intent open) {
        broadcastChats.add(Robolectric.buildActivity(MultipleChatActivity.class, open).setup());
        return broadcastChats.get(broadcastChats.size() - 1).get();
    }

    @Before
    public void openChatsTab() throws Exception {
        chats.signIn();
        main = chats.chatsTab(0);
        shadowOf(main).clearNextStartedActivities();
        menu = shadowOf(main).getOptionsMenu();
    }

    /** The contacts list's menu item that scans a code (nav_item_share), without the camera: asked, granted, the scan starts. */
    @Test
    public void theContactsListsScanItemAsksForTheCameraAndOnceGrantedStartsTheScan() throws Exception {
        ChatSelectorActivity list = Robolectric.buildActivity(ChatSelectorActivity.class,
                new Intent(main, ChatSelectorActivity.class).putExtra("DISPLAY_MODE", "CONTACTS")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        list.navBarLayout.navCallback.onItemAction(new NavItem(R.id.nav_item_share, 0, 0, 0, false, null));
        ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        assertArrayEquals(new String[] {"android.permission.CAMERA"}, asked.requestedPermissions);
        shadowOf(list).clearNextStartedActivities();

        shadowOf(list.getApplication()).grantPermissions(asked.requestedPermissions);
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0});

        assertEquals("com.google.normevex.client.android.SCAN", StartTest.awaitNextActivity(list).getAction());
    }

    @Test
    public void broadcastOpensTheBroadcastsAndANewBroadcastsTextIsListedInItsSessionAndHandedToTheCore() throws Exception {
        menu.performIdentifierAction(2131364215, 0);
        Intent open = StartTest.awaitNextActivity(main);
        assertEquals(MultipleListActivity.class.getName(), open.getComponent().getClassName());
        MultipleListActivity list = list(open);
        shadowOf(Looper.getMainLooper()).idle();

        CreateGroupTest.press(list.navBarLayout, 2131364215);
        Intent pick = StartTest.awaitNextActivity(list);
        assertEquals(CreateGroupSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ContactItemViewModel asha = new ContactItemViewModel(1L);
        asha.id = ChatScreenTest.PEER;
        asha.name = "Asha";
        ArrayList<ContactItemViewModel> picked = new ArrayList<>(Arrays.asList(asha));
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picked));

        Intent broadcast = StartTest.awaitNextActivity(list);
        assertEquals(MultipleChatActivity.class.getName(), broadcast.getComponent().getClassName());
        MultipleChatActivity chat = chat(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(ChatScreenTest.PEER), chat.receiverIds);

        // a text typed and sent (the input bar's send control) is listed in the broadcast session and handed to the core
        SocketConnection socket = ChatScreenTest.connectCore();
        chat.inputBar.editor.setText("meeting at 5");
        chat.inputBar.cancelButton.performClick();
        MessageBase sent = (MessageBase) chat.messageItems.get(chat.messageItems.size() - 1);
        assertEquals("meeting at 5", sent.getContent());
        assertEquals("_multiple", chat.session.getSessionId());
        CinTransaction packet = CreateGroupTest.sent(socket, request -> request.getHeader((byte) 5) != null);
        assertEquals(2, packet.request.method);
        assertArrayEquals(CinHelper.encodeMessageId(sent.getMessageId()), packet.request.getHeader((byte) 5).getValue());
        // each recipient's user id goes in a header 22 (MessageUtils.buildPacket, entity 1)
        assertEquals(1, packet.request.getHeaders((byte) 22).size());
        assertEquals(ChatScreenTest.PEER, packet.request.getHeader((byte) 22).getLong());
        socket.transactions.close();
    }

    /**
     * Broadcast from the menu after a chat was read and left (its rows, the encryption notice
     * among them, still loaded in the message manager): the list opens with the broadcasts alone.
     */
    @Test
    public void theBroadcastListOpenedAfterAChatWasReadListsTheBroadcastsAlone() throws Exception {
        Intent open = new Intent(main, MultipleChatActivity.class).putExtra("KEY", new ArrayList<>(Arrays.asList(ChatScreenTest.PEER)));
        MultipleChatActivity broadcastChat = chat(open);
        ChatScreenTest.idleUntil(() -> broadcastChat.session != null);
        broadcastChat.inputBar.editor.setText("meeting at 5");
        broadcastChat.inputBar.cancelButton.performClick();
        broadcastChats.remove(0).pause().stop().destroy();
        // a user's chat (one in the robot range gets no notice)
        RCSSession session = DialogUtils.createSession(0, 200000002L, null, chats.context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        ActivityController<SingleChatActivity> read = Robolectric.buildActivity(SingleChatActivity.class,
                new Intent(main, SingleChatActivity.class).putExtra("session_id", session.getSessionId())).setup();
        ChatScreenTest.idleUntil(() -> read.get().messageItems.stream().anyMatch(message -> ((MessageBase) message).getType() == 1));
        read.pause().stop().destroy();

        menu.performIdentifierAction(2131364215, 0);
        MultipleListActivity list = list(StartTest.awaitNextActivity(main));
        list.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.listView.layout(0, 0, 1080, 1920);

        List<String> listed = ChatScreenTest.contents(list.messageAdapter.items);
        assertTrue(listed.toString(), listed.contains("meeting at 5"));
        assertFalse(listed.toString(), listed.contains("hello"));
    }

    /**
     * A broadcast long-pressed in the broadcast list: its menu's Add to favourites keeps it, and
     * the favourite messages screen lists it.
     */
    @Test
    public void aBroadcastAddedToFavouritesFromItsMenuIsListedInTheFavourites() throws Exception {
        // the session's key, which a kept text is stored under
        CinHelper.token = "0123456789abcdef".getBytes();
        Intent open = new Intent(main, MultipleChatActivity.class).putExtra("KEY", new ArrayList<>(Arrays.asList(ChatScreenTest.PEER)));
        MultipleChatActivity chat = chat(open);
        ChatScreenTest.idleUntil(() -> chat.session != null);
        chat.inputBar.editor.setText("keep this");
        chat.inputBar.cancelButton.performClick();
        MessageBase kept = (MessageBase) chat.messageItems.get(chat.messageItems.size() - 1);
        broadcastChats.remove(0).pause().stop().destroy();
        addToFavourites(list(null), kept);

        FavoriteMessageActivity favourites = Robolectric.buildActivity(FavoriteMessageActivity.class).setup().get();
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < favourites.swipeList.getAdapter().getCount(); i++) {
            listed.add(((MessageItemInfo) favourites.swipeList.getAdapter().getItem(i)).message.getContent());
        }
        assertTrue(listed.toString(), listed.contains("keep this"));
        CinHelper.token = null;
    }

    /** The broadcast list's row of the message long-pressed, and Add to favourites chosen in the menu it opens. */
    static void addToFavourites(MultipleListActivity list, MessageBase kept) {
        int at = 0;
        while (!kept.getMessageId().equals(list.messageAdapter.getItem(at).getMessageId())) {
            at++;
        }
        View row = list.messageAdapter.getView(at, null, list.listView);
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, row, at, at);

        // the menu the long press opens: its items as the list adds them
        List<MenuItem> items = new ArrayList<>();
        list.onCreateContextMenu((ContextMenu) java.lang.reflect.Proxy.newProxyInstance(ContextMenu.class.getClassLoader(),
                new Class<?>[] {ContextMenu.class}, (proxy, method, args) -> {
                    MenuItem item = new RoboMenuItem((Integer) args[1]);
                    item.setTitle(list.getString((Integer) args[3]));
                    items.add(item);
                    return item;
                }), row, null);
        MenuItem favourite = items.stream().filter(item -> "Add to favourites".equals(item.getTitle().toString())).findFirst().orElse(null);
        assertNotNull("the broadcast's menu has no Add to favourites", favourite);
        list.onContextItemSelected(favourite);
    }

    /** A sent broadcast, listed again from the store, names its recipients: a tap on them opens the member list (MessageClickListener 1). */
    @Test
    public void aStoredBroadcastsRecipientsOpenTheMemberList() throws Exception {
        Intent open = new Intent(main, MultipleChatActivity.class).putExtra("KEY", new ArrayList<>(Arrays.asList(ChatScreenTest.PEER)));
        MultipleChatActivity chat = chat(open);
        ChatScreenTest.idleUntil(() -> chat.session != null);
        chat.inputBar.editor.setText("meeting at 5");
        chat.inputBar.cancelButton.performClick();

        RcsAppContext.instance.getChatMessageManager().clearMessages();
        MultipleListActivity list = list(null);
        View row = list.messageAdapter.getView(0, null, list.listView);
        row.findViewById(R.id.multiple_list_members).performClick();
        Intent members = shadowOf(list).getNextStartedActivity();
        assertEquals(MultipleMemberActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(Arrays.asList(ChatScreenTest.PEER), members.getSerializableExtra("user_id"));
    }

    /** A broadcast file (its file in the media store), long-pressed in the broadcast list: "save to media" hands its file to the media scanner. */
    @Test
    public void aBroadcastFilesSaveToMediaHandsItsFileToTheMediaScanner() throws Exception {
        Intent open = new Intent(main, MultipleChatActivity.class).putExtra("KEY", new ArrayList<>(Arrays.asList(ChatScreenTest.PEER)));
        MultipleChatActivity chat = chat(open);
        ChatScreenTest.idleUntil(() -> chat.session != null);
        File file = new File(main.getExternalFilesDir("Documents"), "notes.pdf");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        ReflectionHelpers.setStaticField(GalleryPickerActivityTest.MediaStoreProvider.class, "picture", file.getPath());
        ReflectionHelpers.setStaticField(GalleryPickerActivityTest.MediaStoreProvider.class, "videos", 1);
        Robolectric.setupContentProvider(GalleryPickerActivityTest.MediaStoreProvider.class, "media");
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(chat.session, 4, null, file.getPath(), null);

        RcsAppContext.instance.getChatMessageManager().clearMessages();
        MultipleListActivity list = list(null);
        int at = 0;
        while (list.messageAdapter.getItem(at).getType() != 4) {
            at++;
        }
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, list.messageAdapter.getView(at, null, list.listView), at, at);
        list.onContextItemSelected(new RoboMenuItem(3));

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(intent -> "android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(intent.getAction())
                && Uri.fromFile(file).equals(intent.getData())));
    }

    /** Broadcasts sent one after another from the broadcast chat are listed each once, newest first (each has its own local sequence). */
    @Test
    public void theBroadcastListShowsEachSentBroadcastOnceNewestFirst() throws Exception {
        Intent open = new Intent(main, MultipleChatActivity.class).putExtra("KEY", new ArrayList<>(Arrays.asList(ChatScreenTest.PEER)));
        MultipleChatActivity chat = chat(open);
        ChatScreenTest.idleUntil(() -> chat.session != null);
        for (String text : new String[] {"one", "two", "three"}) {
            chat.inputBar.editor.setText(text);
            chat.inputBar.cancelButton.performClick();
        }

        RcsAppContext.instance.getChatMessageManager().clearMessages();
        MultipleListActivity list = list(null);
        List<String> listed = new ArrayList<>();
        for (int at = 0; at < list.messageAdapter.getCount(); at++) {
            listed.add(list.messageAdapter.getItem(at).getContent());
        }
        // (an earlier test's broadcasts may follow them)
        assertEquals(Arrays.asList("three", "two", "one"), listed.subList(0, 3));
        assertTrue(list.loadComplete);
    }

    /**
     * 41 broadcasts, which the server's answers give one time (stored as theirs): the list shows the newest 20, and
     * scrolled to its end it adds the older ones, each once.
     */
    @Test
    public void theBroadcastListScrolledToItsEndListsEachOf41BroadcastsOnce() throws Exception {
        Intent open = new Intent(main, MultipleChatActivity.class).putExtra("KEY", new ArrayList<>(Arrays.asList(ChatScreenTest.PEER)));
        ActivityController<MultipleChatActivity> screen = Robolectric.buildActivity(MultipleChatActivity.class, open).setup();
        MultipleChatActivity chat = screen.get();
        ChatScreenTest.idleUntil(() -> chat.session != null);
        SocketConnection socket = ChatScreenTest.connectCore();
        List<String> sent = new ArrayList<>();
        for (int n = 1; n <= 41; n++) {
            sent.add("broadcast " + n);
            chat.inputBar.editor.setText("broadcast " + n);
            chat.inputBar.cancelButton.performClick();
        }
        // the chat left (back), then the server's answers come
        screen.pause().stop().destroy();
        for (int n = 1; n <= 41; n++) {
            CinTransaction packet = CreateGroupTest.sent(socket, request -> request.getHeader((byte) 5) != null);
            CreateGroupTest.serverReplies(socket, packet.request, (byte) -128, new CinHeader((byte) 6, 1797500000000L));
        }
        socket.transactions.close();

        RcsAppContext.instance.getChatMessageManager().clearMessages();
        MultipleListActivity list = list(null);
        for (int load = 0; load < 3 && !list.loadComplete; load++) {
            list.listView.setSelection(list.listView.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            list.scrollListener.onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            ChatScreenTest.idleUntil(() -> list.footerView.getVisibility() == View.INVISIBLE);
        }
        List<String> listed = new ArrayList<>();
        HashSet<String> ids = new HashSet<>();
        for (int at = 0; at < list.messageAdapter.getCount(); at++) {
            listed.add(list.messageAdapter.getItem(at).getContent());
            ids.add(list.messageAdapter.getItem(at).getMessageId());
        }
        // (an earlier test's broadcasts may be listed too)
        assertTrue(listed.toString(), listed.containsAll(sent));
        assertEquals(listed.toString(), listed.size(), ids.size());
    }

    @Test
    public void viewCardOpensTheUsersOwnCard() throws Exception {
        // the self contact as the signed-in start builds it from the account
        RcsAppContext.instance.activeUser.name = "Ravi";
        RcsAppContext.instance.loadSelfContact();
        menu.performIdentifierAction(2131364248, 0);
        Intent open = StartTest.awaitNextActivity(main);
        assertEquals(PersonalCardActivity.class.getName(), open.getComponent().getClassName());
        PersonalCardActivity card = Robolectric.buildActivity(PersonalCardActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ravi", card.nameText.getText().toString());
    }

    /** The page's address is the static domain the logon's configuration gave (LogonResponseHandler). */
    @Test
    public void grievancesShowsTheGrievancePageOfTheServersStaticDomain() throws Exception {
        RcsAppContext.instance.getSettingsManager().getSettings().setString("JIO_STATIC_DOMAIN_FOR_WEBVIEW", "https://static.chatapp.example");
        menu.performIdentifierAction(2131364222, 0);
        Intent open = StartTest.awaitNextActivity(main);
        assertEquals(ShowPrivacyPolicyActivity.class.getName(), open.getComponent().getClassName());
        ShowPrivacyPolicyActivity page = Robolectric.buildActivity(ShowPrivacyPolicyActivity.class, open).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        assertEquals("https://static.chatapp.example/grievance.html", web.getLastLoadedUrl());
        assertTrue(page.isGrievance);
    }

    /**
     * Search opens the search row over the tabs; a contact's name typed there lists him in the
     * search's results (SearchTextListener, after its 500 ms pause).
     */
    @Test
    public void searchOpensTheSearchRowAndANameTypedThereListsTheContact() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        // an app user, as the contact sync leaves him in the contact cache
        ContactItemViewModel ravi = new ContactItemViewModel(1L);
        ravi.id = 919800000002L;
        ravi.name = "Ravi";
        ravi.isActiveUser = true;
        ((java.util.concurrent.ConcurrentHashMap) RcsAppContext.instance.getSessionManager().viewModels).put(1L, ravi);

        menu.performIdentifierAction(2131364225, 0);
        assertEquals(View.VISIBLE, main.searchView.getVisibility());
        assertTrue(main.searchView.isSearchOpen());
        ChatScreenTest.idleUntil(() -> main.contactsAdapter.contactList != null);
        main.searchView.editText.setText("Rav");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        ChatScreenTest.idleUntil(() -> main.searchItems.contains(ravi));

        assertEquals(View.VISIBLE, main.searchResultPanel.getVisibility());
        assertTrue(main.searchItems.toString(), main.searchAdapter.items.contains(ravi));
    }

    /** A word typed in the search that nothing matches: after the pause, the no-results text shows and the result list doesn't. */
    @Test
    public void aSearchThatMatchesNothingShowsNoResultsWithoutTheResultList() throws Exception {
        menu.performIdentifierAction(2131364225, 0);
        main.searchView.editText.setText("holiday");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        ChatScreenTest.idleUntil(() -> main.emptyResultView.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, main.emptyResultView.getVisibility());
        assertEquals(View.GONE, main.searchListView.getVisibility());
    }

    /** A word of a received text typed in the search lists the text under Messages: its row shows the text. */
    @Test
    public void aWordOfAReceivedTextTypedInTheSearchShowsTheTextInItsRow() throws Exception {
        ChatScreenTest.peerSends("Cricket at Ashok's tonight?", 7L);
        menu.performIdentifierAction(2131364225, 0);
        main.searchView.editText.setText("cricket");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        ChatScreenTest.idleUntil(() -> main.searchItems.stream().anyMatch(item -> item instanceof RcsSessionInfo));

        int hit = main.searchItems.indexOf(main.searchItems.stream().filter(item -> item instanceof RcsSessionInfo).findFirst().get());
        View row = main.searchAdapter.getView(hit, null, main.searchListView);
        TextView text = row.findViewById(R.id.usc_widget_contactlist_status_text_view);
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("Cricket"));
        for (View shown = text; shown != row; shown = (View) shown.getParent()) {
            assertEquals(View.VISIBLE, shown.getVisibility());
        }
    }

    /** Words typed in the search with a bracket, as the received text has it, still show the text in its row. */
    @Test
    public void aWordWithABracketTypedInTheSearchShowsTheTextInItsRow() throws Exception {
        ChatScreenTest.peerSends("Dinner [sat] at 8", 7L);
        menu.performIdentifierAction(2131364225, 0);
        main.searchView.editText.setText("[sat");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        ChatScreenTest.idleUntil(() -> main.searchItems.stream().anyMatch(item -> item instanceof RcsSessionInfo));

        int hit = main.searchItems.indexOf(main.searchItems.stream().filter(item -> item instanceof RcsSessionInfo).findFirst().get());
        View row = main.searchAdapter.getView(hit, null, main.searchListView);
        TextView text = row.findViewById(R.id.usc_widget_contactlist_status_text_view);
        assertEquals("Dinner [sat] at 8", text.getText().toString());
    }
}
