package com.normevex.jiochatapp.ui.activitys.contact;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.CallsTabTest;
import com.normevex.jiochatapp.ui.activitys.StartTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The contact search: a typed name lists the contacts it matches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ContactSearchTest {

    @Test
    public void aTypedNameListsTheContactsItMatches() throws Exception {
        CallsTabTest.signedIn();
        BlockedUsersTest.syncedAppUser(1L, "Ravi", "+919800000002", 919800000002L);
        BlockedUsersTest.syncedAppUser(2L, "Meena", "+919800000003", 919800000003L);
        ContactSearchActivity search = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
        BlockedUsersTest.settle();

        search.searchView.setQuery("Ra", false);
        CallsTabTest.await(() -> search.adapter.getCount() == 1);

        List<String> listed = new ArrayList<>();
        for (int i = 0; i < search.adapter.getCount(); i++) {
            View row = search.adapter.getView(i, null, search.listView);
            listed.add(((TextView) row.findViewById(R.id.tv_contact_item_name)).getText().toString());
        }
        assertEquals(Arrays.asList("Ravi"), listed);
    }
}
