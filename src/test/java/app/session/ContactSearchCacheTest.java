package app.session;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;

import app.config2.ActiveUser;
import app.core.RcsAppContext;

import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.database.provider.user.DBUserProvider;
import com.normevex.jiochatapp.model.ContactItemViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contact cache's refresh of the stored contacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchCacheTest {

    @Test
    public void aContactStoredWhileARefreshRunsIsListedOnceTheRefreshesEnd() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        ActiveUser user = new ActiveUser();
        user.userId = 1001L;
        RcsAppContext.instance.activeUser = user;
        DBUserProvider.initDBUserHelper(context, 1001L);
        ContactSearchCache cache = new ContactSearchCache(context, RcsAppContext.instance);
        BaseTask refresh = (BaseTask) cache.refreshScheduler;

        // a refresh has read the table; its end waits on the main thread (the looper runs only up to
        // the refresh's start: had the refresh ended, the reload would wait out the 5000 ms between refreshes)
        cache.reloadContacts();
        while (refresh.scheduled) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        for (int i = 0; i < 400 && cache.lastRefreshTime == 0; i++) {
            Thread.sleep(5);
        }
        ContentValues row = new ContentValues();
        row.put("contact_id", 1L);
        row.put("mobile_num", "+919800000002");
        row.put("phone_book_name", "Ravi");
        row.put("user_id", 919800000002L);
        row.put("active_status", 1);
        RCSContactDataDAO.insert(context, row);
        cache.reloadContacts();
        for (int i = 0; i < 400 && refresh.running; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull("the contact stored during the refresh is not listed", cache.getFirstContactByGroupId(919800000002L));
    }

    /** A search in Chinese typed as the pinyin initials of a name (as performSearch passes it): the name is found. */
    @Test
    public void aChineseNameIsFoundByThePinyinInitialsTyped() {
        ContactSearchCache search = new ContactSearchCache();
        ContactItemViewModel contact = new ContactItemViewModel();
        contact.name = "\u674e\u56db";
        contact.pyname = "LiSi";

        assertTrue(search.matchPinyin(contact, "[l]-[s]-", "ls"));
    }
}
