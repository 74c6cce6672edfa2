package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleMemberActivity;
import com.normevex.jiochatapp.ui.activitys.contact.BlockedUsersTest;
import com.normevex.jiochatapp.ui.activitys.contact.ContactCardActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A broadcast's recipients: the broadcast chat's recipients bar opens their list (MultipleMemberActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class BroadcastMembersTest {

    @Test
    public void theRecipientsBarListsTheBroadcastsRecipientsAndOneTappedOpensTheirCard() throws Exception {
        new ChatScreenTest().signIn();
        BlockedUsersTest.syncedAppUser(12L, "Asha", "+919800000002", ChatScreenTest.PEER);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MultipleChatActivity.class)
                .putExtra("KEY", new ArrayList<>(Arrays.asList(ChatScreenTest.PEER)));
        MultipleChatActivity chat = Robolectric.buildActivity(MultipleChatActivity.class, open).setup().get();
        ChatScreenTest.idleUntil(() -> chat.session != null);

        chat.headerView.performClick();
        Intent list = shadowOf(chat).getNextStartedActivity();
        assertEquals(MultipleMemberActivity.class.getName(), list.getComponent().getClassName());
        MultipleMemberActivity members = Robolectric.buildActivity(MultipleMemberActivity.class, list).setup().get();
        ChatScreenTest.idleUntil(() -> members.adapter.getCount() == 1);
        View row = members.adapter.getView(0, null, members.listView);
        assertEquals("Asha", ((TextView) row.findViewById(2131364416)).getText().toString());

        // the recipient's picture opens their contact card
        row.findViewById(2131364417).performClick();
        Intent card = shadowOf(members).getNextStartedActivity();
        assertEquals(ContactCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(ChatScreenTest.PEER, ((TContact) card.getSerializableExtra("CONTACT_BCM")).getUserId());
    }
}
