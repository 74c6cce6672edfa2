package com.normevex.jiochatapp.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import app.config2.ActiveUser;
import app.contact.sync.ContactSyncHelper;
import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.session.ChatMessageManager;

import com.dalnetix.cinclient.entity.ContactDataItem;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.database.provider.user.DBUserCipherProvider;
import com.normevex.jiochatapp.database.provider.user.DBUserProvider;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.SysContact;
import com.normevex.jiochatapp.model.sync.TContact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Messages and contacts kept in the signed-in user's databases, written as the app writes them. */
@RunWith(RobolectricTestRunner.class)
public class ChatCoreStoreTest {

    private static final long SELF = 1001L;
    private static final long PEER = 2002L;

    private Context context;
    private ContentResolver resolver;

    @Before
    public void signIn() {
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        ActiveUser user = new ActiveUser();
        user.userId = SELF;
        RcsAppContext.instance.activeUser = user;
        // as RcsAppContext.initAppState opens them for the active user
        DBUserProvider.initDBUserHelper(context, SELF);
        DBUserCipherProvider.initDBUserCipherHelper(context, SELF, false, user);
    }

    @Test
    public void aSentTextIsStoredAndReadBack() {
        RCSSession session = DialogUtils.createSession(0, PEER, null, resolver);
        MessageBase sent = RcsAppContext.instance.getChatMessageManager()
                .createSimpleMessage(session, 0, "hello", null, null);

        MessageBase stored = ChatsDAO.findMessage(context, session.getSessionId(), sent.getMessageId());
        assertNotNull("the message was not stored", stored);
        assertEquals("hello", stored.getContent());
        assertEquals(0, stored.getDirection());
        assertEquals(5, stored.getStatus());
        assertEquals(SELF, stored.getFrom());
        assertEquals(PEER, stored.getTo());
    }

    @Test
    public void messagesOfASessionContinueItsStoredSequenceAndReadBackNewestFirst() {
        RCSSession session = DialogUtils.createSession(0, PEER, null, resolver);
        ChatMessageManager manager = RcsAppContext.instance.getChatMessageManager();
        MessageBase first = manager.createSimpleMessage(session, 0, "one", null, null);
        MessageBase second = manager.createSimpleMessage(session, 0, "two", null, null);
        assertEquals(first.getLocalSequence() + 1, second.getLocalSequence());

        List<MessageBase> stored = ChatsDAO.getSessionMessage(context, session.getSessionId());
        assertEquals(2, stored.size());
        assertEquals("two", stored.get(0).getContent());
        assertEquals("one", stored.get(1).getContent());
    }

    @Test
    public void aMessagesStatusGoesForwardOnly() {
        RCSSession session = DialogUtils.createSession(0, PEER, null, resolver);
        String id = RcsAppContext.instance.getChatMessageManager()
                .createSimpleMessage(session, 0, "hello", null, null).getMessageId();
        String sessionId = session.getSessionId();

        // the server's answer: delivered (2), with its sequence
        assertEquals(2, ChatsDAO.updateStatus(resolver, 2, sessionId, id, 77L, 0L, 0L));
        // a late "sent" (1) does not take it back
        assertEquals(2, ChatsDAO.updateStatus(resolver, 1, sessionId, id, 0L, 0L, 0L));
        MessageBase stored = ChatsDAO.findMessage(context, sessionId, id);
        assertEquals(2, stored.getStatus());
        assertEquals(77L, stored.getSequence());
    }

    @Test
    public void theLastMessageLeavesOutDraftsAndDeletedOnes() {
        RCSSession session = DialogUtils.createSession(0, PEER, null, resolver);
        String sessionId = session.getSessionId();
        ChatMessageManager manager = RcsAppContext.instance.getChatMessageManager();
        manager.createSimpleMessage(session, 0, "shown", null, null);
        MessageBase deleted = manager.createSimpleMessage(session, 0, "deleted", null, null);
        ChatsDAO.updateStatus(resolver, 2, sessionId, deleted.getMessageId(), 88L, 0L, 0L);
        ChatsDAO.delete(resolver, sessionId, new ArrayList<>(Collections.singletonList(88L)));
        MessageBase draft = manager.createSimpleMessage(session, 0, "draft", null, null);
        ChatsDAO.updateStatus(resolver, 4, sessionId, draft.getMessageId(), 0L, 0L, 0L);

        assertEquals("shown", ChatsDAO.getLastMessage(context, sessionId).getContent());
    }

    @Test
    public void aSyncedPhoneBookContactIsFoundByItsNumber() {
        SysContact phoneBook = new SysContact();
        phoneBook.setBasicInfo("Asha", null, null);
        ContactDataItem phone = new ContactDataItem();
        phone.setValue("+919876543210");
        phoneBook.setPhoneList(new ArrayList<>(Collections.singletonList(phone)));
        HashMap<SysContact, byte[]> changes = new HashMap<>();
        changes.put(phoneBook, null);
        ContactSyncHelper.insertContacts(context, changes);

        TContact found = RCSContactDataDAO.getContactByMobNum(context, "+919876543210");
        assertNotNull("the contact was not stored", found);
        assertEquals("Asha", found.getPhonebookName());
        assertEquals("+919876543210", found.getMobileNum());
    }

    @Test
    public void aUserTheServerNamesIsWrittenOnceAndThenUpdated() {
        ContentValues values = new ContentValues();
        values.put("user_id", PEER);
        values.put("rcs_name", "Asha");
        assertFalse(RCSContactDataDAO.insertOrUpdate(context, values, PEER));
        values.put("rcs_name", "Asha K");
        assertTrue(RCSContactDataDAO.insertOrUpdate(context, values, PEER));

        assertEquals(1, RCSContactDataDAO.getContactByUserIdList(resolver, PEER).size());
        assertEquals("Asha K", RCSContactDataDAO.getContactByUserId(resolver, PEER).getRcsName());
    }
}
