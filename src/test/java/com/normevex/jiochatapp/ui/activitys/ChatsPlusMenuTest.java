package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.synodex.ui.VideoRoomEligibilityCheckActivity;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonShopActivity;
import com.normevex.jiochatapp.ui.viewsupport.FloatingActionMenu;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The chats tab's plus menu: its plus button opens it, its buttons start a chat or a call (the group: CreateGroupTest);
 * the calls tab's plus menu likewise; and the chats tab's three-dot menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChatsPlusMenuTest {

    private final ChatScreenTest chats = new ChatScreenTest();
    private MainActivity main;

    @After
    public void close() {
        chats.closeMain();
    }

    @Before
    public void openChatsTab() throws Exception {
        chats.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        main = chats.chatsTab(0);
        shadowOf(main).clearNextStartedActivities();
    }

    /** The plus button opens the menu, its button with this id is pressed; the screen it opens. */
    private Intent press(FloatingActionMenu menu, int buttonId) throws InterruptedException {
        menu.mMenuButton.performClick();
        View button = menu.findViewById(buttonId);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        return StartTest.awaitNextActivity(main);
    }

    /** New chat: the contact picker, and the picked contact's chat, as the picker answers (its "data"). */
    @Test
    public void aNewChatOpensThePickedContactsChat() throws Exception {
        Intent pick = press(main.chatActionMenu, R.id.fab_crate_new_chat);
        assertEquals(ChatSelectorActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(0, pick.getIntExtra("picker_selection_type", -1));

        Intent chat = pickPeer(main, pick);
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ChatScreenTest.PEER, chat.getLongExtra("user_id", -1L));
    }

    /** The picker answers with the peer picked; the screen the main screen opens for it. */
    static Intent pickPeer(MainActivity main, Intent pick) throws InterruptedException {
        ContactItemViewModel asha = new ContactItemViewModel(1L);
        asha.id = ChatScreenTest.PEER;
        asha.name = "Asha";
        ArrayList<ContactItemViewModel> picked = new ArrayList<>();
        picked.add(asha);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        return StartTest.awaitNextActivity(main);
    }

    @Test
    public void theVoiceCallButtonOpensTheCallPickerForAVoiceCall() throws Exception {
        Intent pick = press(main.chatActionMenu, R.id.fab_new_group);

        assertEquals(ChatSelectorActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("CALL_CONTACTS", pick.getStringExtra("DISPLAY_MODE"));
        assertTrue(pick.getBooleanExtra("IS_CALL_TYPE_AUDIO", false));
    }

    @Test
    public void theCallsTabsNewCallOpensThePickerForAVoiceOrVideoCall() throws Exception {
        main.tabLayout.getTabAt(MainActivity.CALLS_TAB).select();
        Intent pick = press(main.callsActionMenu, R.id.fab_new_call);

        assertEquals(ChatSelectorActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("CALL_CONTACTS", pick.getStringExtra("DISPLAY_MODE"));
        assertTrue(pick.getBooleanExtra("IS_CALL_TYPE_AUDIO_VIDEO", false));
    }

    /** Each button guards against a second tap until the main screen is back (the user returns from what it opened). */
    @Test
    public void theCallsTabsButtonsWorkAgainOnceTheMainScreenIsBack() throws Exception {
        main.tabLayout.getTabAt(MainActivity.CALLS_TAB).select();
        press(main.callsActionMenu, R.id.fab_new_call);
        View room = main.callsActionMenu.findViewById(R.id.fab_switch_user);
        room.performClick();
        assertEquals(VideoRoomEligibilityCheckActivity.class.getName(), StartTest.awaitNextActivity(main).getComponent().getClassName());

        chats.lastMain.pause().stop().restart().start().resume();

        main.callsActionMenu.findViewById(R.id.fab_new_call).performClick();
        Intent pick = StartTest.awaitNextActivity(main);
        assertEquals(ChatSelectorActivity.class.getName(), pick == null ? null : pick.getComponent().getClassName());
        room.performClick();
        Intent rooms = StartTest.awaitNextActivity(main);
        assertEquals(VideoRoomEligibilityCheckActivity.class.getName(), rooms == null ? null : rooms.getComponent().getClassName());
    }

    /** The chats tab's three-dot menu: its contacts item opens the contacts list, its sticker shop item the shop. */
    @Test
    public void theChatsTabsMenuOpensTheContactsListAndTheStickerShop() throws Exception {
        Menu menu = shadowOf(main).getOptionsMenu();
        menu.performIdentifierAction(2131364211, 0);
        Intent contacts = StartTest.awaitNextActivity(main);
        assertEquals(ChatSelectorActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals("CONTACTS", contacts.getStringExtra("DISPLAY_MODE"));

        menu.performIdentifierAction(2131364251, 0);
        assertEquals(EmoticonShopActivity.class.getName(), StartTest.awaitNextActivity(main).getComponent().getClassName());
    }

    @Test
    public void thePlusButtonClosesTheOpenMenu() {
        main.chatActionMenu.mMenuButton.performClick();
        main.chatActionMenu.mMenuButton.performClick();

        assertEquals(View.GONE, main.findViewById(R.id.fab_crate_new_chat).getVisibility());
    }
}
