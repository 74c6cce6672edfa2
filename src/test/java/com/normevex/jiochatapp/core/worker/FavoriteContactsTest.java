package com.normevex.jiochatapp.core.worker;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;

import app.core.AppContextHolder;
import app.socket.SocketConnection;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.normevex.jiochatapp.database.dao.contact.FavorContactDAO;
import com.normevex.jiochatapp.model.sync.FavorContact;

import normevex.sync.MiniAppModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.LinkedBlockingQueue;

/** The favourite contacts the server keeps, fetched at the logon when contact sync is on. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteContactsTest {

    private SocketConnection socket;

    @After
    public void close() {
        socket.transactions.close();
    }

    @Test
    public void aNewerServerListAddsItsFavouriteToTheStoredOnes() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // a favourite an earlier fetch stored (its contact's key and number), then the server's list
        syncFavourites(new String[][] {{"1", "+919800000002"}}, new String[][] {{"1", "+919800000002"}, {"2", "+919800000003"}});

        // the stored one is kept, the new one is added
        assertEquals(2, FavorContactDAO.getAllList(resolver).size());
        FavorContact added = FavorContactDAO.getAllList(resolver, "2").get(0);
        assertEquals(1, added.status);
        assertEquals("+919800000003", added.mobile);
    }

    @Test
    public void aContactWithTwoFavouriteNumbersKeepsTwoAfterTheServerListsOne() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // two numbers of one contact, both stored as favourites by an earlier fetch; the server
        // lists the contact once, by its second number
        syncFavourites(new String[][] {{"1", "+919800000002"}, {"1", "+919800000003"}}, new String[][] {{"1", "+919800000003"}});

        // the listed number is the stored one, not a new row
        assertEquals(2, FavorContactDAO.getAllList(resolver, "1").size());
    }

    /** Stores the favourites, logs on with contact sync on and answers the core's fetch with the server's list. */
    private void syncFavourites(String[][] stored, String[][] listed) throws Exception {
        socket = JioMoneyWorkerTest.coreOf1001(null);
        // the core's session of the user, as the core brings it up after the logon
        AppContextHolder.instance.startSession(false);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        AppContextHolder.instance.getPreferences().getUserSettings().setBoolean("SYNC_CONTACT_SETTING", true);
        for (String[] favourite : stored) {
            FavorContactDAO.insert(resolver, favourite[0], favourite[1], 1);
        }

        // the logon's versions (LogonResponseHandler): the server's favourites are at version 5
        new MiniAppModule().onSyncVersions(0, 5L, 0L);
        CinRequest fetch = null;
        for (Object queued : ((LinkedBlockingQueue) socket.sendThread.pendingQueue).toArray()) {
            CinRequest request = ((CinTransaction) queued).request;
            if (request.isMethod((byte) 26) && request.isEvent((byte) 4)) {
                fetch = request;
            }
        }
        CinResponse list = new CinResponse(fetch, (byte) -128);
        // each favourite: its contact's key (field 2) and number (field 3), as the upload sends them
        for (String[] favourite : listed) {
            CinMessage entry = new CinMessage((byte) 26);
            entry.addHeader(new CinHeader((byte) 2, favourite[0]));
            entry.addHeader(new CinHeader((byte) 3, favourite[1]));
            list.addBody(entry.toBytes());
        }
        byte[] bytes = list.toBytes();
        for (CinMessage message : socket.packetCodec.decode(bytes.length, bytes)) {
            socket.messageDispatcher.dispatchMessage(message);
        }
    }
}
