package com.normevex.jiochatapp.ui.activitys.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.core.RcsAppContext;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.ui.activitys.StartTest;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The favourite contacts screen lists the favourites among the known contacts, and follows a change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ContactCollectionListTest {

    private static TContact contact(long id, String name, String number, boolean favourite) {
        TContact contact = new TContact();
        contact.setContactId(id);
        contact.setPhonebookName(name);
        contact.setMobileNum(number);
        contact.setFavor(favourite);
        ArrayList<TContact> entry = new ArrayList<>();
        entry.add(contact);
        ((ConcurrentHashMap) RcsAppContext.instance.getSessionManager().contactsByUid).put(id, entry);
        return contact;
    }

    @Test
    public void theListShowsOnlyFavouritesAndTakesInANewOne() {
        StartTest.startSignedIn(1001L);
        contact(1L, "Asha", "+919800000001", true);
        TContact ravi = contact(2L, "Ravi", "+919800000002", false);

        ContactCollectionListActivity screen = Robolectric.buildActivity(ContactCollectionListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.listView.getAdapter().getCount());
        View row = screen.listView.getAdapter().getView(0, null, screen.listView);
        assertEquals("Asha", ((TextView) row.findViewById(R.id.chat_list_adapter_name_view)).getText().toString());

        ravi.setFavor(true);
        // as the core tells of a changed favourite (FavorContactSync)
        CoreService.broadcast(1048581, "NOTIFY_CONTACT_FAVOR_CHANGE");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.listView.getAdapter().getCount());
    }

    /** A favourite with no mood shows its number under its name. */
    @Test
    public void aFavouriteShowsItsNumber() {
        StartTest.startSignedIn(1001L);
        contact(1L, "Asha", "+919800000001", true);
        ContactCollectionListActivity screen = Robolectric.buildActivity(ContactCollectionListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView number = screen.listView.getAdapter().getView(0, null, screen.listView).findViewById(R.id.source_view);
        assertEquals(View.VISIBLE, number.getVisibility());
        assertEquals("+919800000001", number.getText().toString());
    }
}
