package com.normevex.jiochatapp.ui.activitys.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import app.contacts.ContactsFragment;
import app.core.RcsAppContext;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import app.socket.SocketConnection;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.av.models.CallType;
import com.normevex.jiochatapp.av.ui.AVActivity;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.CallsTabTest;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupTest;
import com.normevex.jiochatapp.ui.activitys.StartTest;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A contact's card opened from the contacts list, its chat action, and a blocked contact's card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ContactCardTest {

    private SocketConnection socket;

    @After
    public void close() {
        socket.transactions.close();
    }

    private static ContactCardActivity openCard(Intent intent) {
        return Robolectric.buildActivity(ContactCardActivity.class, intent).setup().get();
    }

    @Test
    public void theCardFromAContactsPictureShowsTheContactAndItsChatActionOpensTheChat() throws Exception {
        socket = CreateGroupTest.startWithCore(1001L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        BlockedUsersTest.syncedAppUser(1L, "Ravi", "+919800000002", 919800000002L);

        // the contacts list, as the chats tab's menu opens it (MainMenuCallbacks 3, its contacts item)
        Intent contacts = new Intent(RuntimeEnvironment.getApplication(), ChatSelectorActivity.class).putExtra("DISPLAY_MODE", "CONTACTS");
        ChatSelectorActivity selector = Robolectric.buildActivity(ChatSelectorActivity.class, contacts).setup().get();
        BlockedUsersTest.settle();
        ContactsFragment list = (ContactsFragment) selector.tabFragments[0];
        ListAdapter adapter = list.contactsAdapter;
        View row = null;
        for (int i = 0; i < adapter.getCount() && row == null; i++) {
            View view = adapter.getView(i, null, list.listView);
            if (view.getTag() != null && "Ravi".equals(((ContactItemViewModel) view.getTag()).name)) {
                row = view;
            }
        }
        // the contact's picture opens its menu; the menu's profile item opens the card
        row.findViewById(R.id.cs_contact_header).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(2131364676).performClick();
        Intent cardIntent = shadowOf(selector).getNextStartedActivity();
        assertEquals(ContactCardActivity.class.getName(), cardIntent.getComponent().getClassName());
        ContactCardActivity card = openCard(cardIntent);
        BlockedUsersTest.settle();
        // the card's title is the phone book's name
        assertEquals("Ravi", ((CollapsingToolbarLayout) card.findViewById(R.id.collapsing_toolbar)).getTitle().toString());

        assertTrue(card.findViewById(R.id.btn_groupchat).isEnabled());
        card.findViewById(R.id.btn_groupchat).performClick();
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void aBlockedContactsCardOffersNoChatOrCall() throws Exception {
        socket = CreateGroupTest.startWithCore(1001L);
        BlockedUsersTest.syncedAppUser(1L, "Ravi", "+919800000002", 919800000002L);
        // blocked, as the core stores the server's answer
        RCSContactDataDAO.updateBlackStateByUserId(RuntimeEnvironment.getApplication(), 919800000002L, true);
        BlockedUsersTest.settle();

        TContact ravi = RcsAppContext.instance.getSessionManager().getFirstContactByGroupId(919800000002L);
        ContactCardActivity card = openCard(new Intent(RuntimeEnvironment.getApplication(), ContactCardActivity.class).putExtra("CONTACT_BCM", ravi));
        BlockedUsersTest.settle();
        assertFalse(card.findViewById(R.id.btn_groupchat).isEnabled());
        assertFalse(card.findViewById(R.id.btn_profile).isEnabled());
    }

    @Test
    public void theCardsCallActionCallsTheContact() throws Exception {
        socket = CreateGroupTest.startWithCore(1001L);
        BlockedUsersTest.syncedAppUser(1L, "Ravi", "+919800000002", 919800000002L);
        BlockedUsersTest.settle();
        CallsTabTest.loggedOnForCalls();

        TContact ravi = RcsAppContext.instance.getSessionManager().getFirstContactByGroupId(919800000002L);
        ContactCardActivity card = openCard(new Intent(RuntimeEnvironment.getApplication(), ContactCardActivity.class).putExtra("CONTACT_BCM", ravi));
        BlockedUsersTest.settle();
        card.findViewById(R.id.btn_profile).performClick();
        BlockedUsersTest.settle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the call screen was not started", started);
        assertEquals(AVActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(919800000002L, AVActivity.currentCall().remote.userId);
        assertEquals(CallType.AUDIO, AVActivity.currentCall().callType);
    }
}
