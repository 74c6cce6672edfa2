package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.click.SessionListAdapter;
import app.contacts.SessionListFragment;
import app.core.RcsAppContext;
import app.notify.DialogUtils;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.utils.PermissionUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chats tab's "create shortcut" on a long-pressed chat row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChatShortcutTest {

    private final ChatScreenTest chats = new ChatScreenTest();

    @After
    public void close() {
        chats.closeMain();
    }

    /**
     * The shortcut of a one-to-one chat and of a group chat listed in the chats tab is pinned with
     * the chat's name, and its launch intent (TaskRunnable's shortcut route) opens that chat.
     */
    @Test
    public void aChatRowsShortcutIsPinnedWithItsNameAndOpensTheChat() throws Exception {
        chats.signIn();
        RCSSession asha = DialogUtils.createSession(0, ChatScreenTest.PEER, null, chats.context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(asha, 0, "hello", null, null);
        GroupChatTest.groupWithAText(chats, ChatScreenTest.SELF);
        // a registered user (the name screen is done), as VideoRoomsListTest has her
        RcsAppContext.instance.activeUser.name = "Ravi";
        RcsAppContext.instance.getSelfContact().rcsUser.setName("Ravi");
        PermissionUtils.getPrefs(chats.context).putString("jc_username", "Ravi");

        assertEquals(SingleChatActivity.class.getName(), opened(shortcutOf(ChatScreenTest.PEER, "Asha")));
        assertEquals(GroupChatActivity.class.getName(), opened(shortcutOf(GroupChatTest.GROUP, "Trip")));
    }

    /**
     * A one-to-one chat's shortcut tapped while another one-to-one chat is open: the route starts
     * the chat screen with CLEAR_TOP and SINGLE_TOP, so Android hands it to the open chat's
     * onNewIntent; the open chat gives way to the shortcut's chat.
     */
    @Test
    public void aChatsShortcutTappedWhileAnotherChatIsOpenOpensItsChat() throws Exception {
        chats.signIn();
        long ravi = 3003L;
        android.content.ContentValues contact = new android.content.ContentValues();
        contact.put("user_id", ravi);
        contact.put("rcs_name", "Ravi");
        contact.put("active_status", 1);
        com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO.insertOrUpdate(chats.context, contact, ravi);
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(
                DialogUtils.createSession(0, ravi, null, chats.context.getContentResolver()), 0, "hi", null, null);
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(
                DialogUtils.createSession(0, ChatScreenTest.PEER, null, chats.context.getContentResolver()), 0, "hello", null, null);
        RcsAppContext.instance.activeUser.name = "Ravi";
        RcsAppContext.instance.getSelfContact().rcsUser.setName("Ravi");
        PermissionUtils.getPrefs(chats.context).putString("jc_username", "Ravi");
        ShortcutInfo shortcut = shortcutOf(ravi, "Ravi");
        org.robolectric.android.controller.ActivityController<SingleChatActivity> asha = Robolectric.buildActivity(SingleChatActivity.class,
                com.normevex.jiochatapp.utils.NavigationUtils.createChatIntent(chats.context, ChatScreenTest.PEER, "", 0)).setup();

        Intent open = StartTest.awaitNextActivity(Robolectric.buildActivity(IntentHandleActivity.class,
                new Intent(shortcut.getIntent()).setClass(chats.context, IntentHandleActivity.class)).setup().get());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, open.getFlags());
        asha.newIntent(open);

        Intent reopened = shadowOf(asha.get()).getNextStartedActivity();
        assertNotNull("the open chat stayed", reopened);
        assertEquals(ravi, reopened.getLongExtra("user_id", -1L));
        assertEquals(true, asha.get().isFinishing());
        asha.pause().stop().destroy();
    }

    /** The pinned shortcut made from the action mode of the peer's row, named as given. */
    private ShortcutInfo shortcutOf(long peer, String name) throws Exception {
        MainActivity main = chats.chatsTab(2);
        SessionListFragment list = main.sessionListFragment;
        RecyclerView rows = list.recyclerView;
        SessionListAdapter adapter = (SessionListAdapter) rows.getAdapter();
        int at = 0;
        while (adapter.getItem(at).getPeerId() != peer) {
            at++;
        }
        ChatScreenTest.layOut(rows);
        ((ViewGroup) rows.findViewHolderForAdapterPosition(at).itemView).getChildAt(0).performLongClick();
        assertEquals(peer, list.selectedSession.getPeerId());
        list.onMenuItemSelected(list.actionMode.getMenu().findItem(R.id.menu_shortcut));
        chats.closeMain();
        chats.lastMain = null;
        ShortcutInfo pinned = null;
        for (ShortcutInfo info : main.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            if (info.getId().equals(String.valueOf(peer))) {
                pinned = info;
            }
        }
        assertNotNull("no shortcut pinned", pinned);
        assertEquals(name, pinned.getShortLabel().toString());
        return pinned;
    }

    /** The screen the shortcut's launch intent opens, handed through IntentHandleActivity. */
    private String opened(ShortcutInfo shortcut) throws Exception {
        // the launcher starts the shortcut's component, the app's ShortcutLauncher
        ResolveInfo target = chats.context.getPackageManager().resolveActivity(shortcut.getIntent(), 0);
        assertNotNull("the shortcut's component is not in the app", target);
        assertEquals(IntentHandleActivity.class.getName(), target.activityInfo.targetActivity);
        Intent launch = new Intent(shortcut.getIntent()).setClass(chats.context, IntentHandleActivity.class);
        IntentHandleActivity handler = Robolectric.buildActivity(IntentHandleActivity.class, launch).setup().get();
        Intent open = StartTest.awaitNextActivity(handler);
        assertNotNull("the shortcut opened nothing", open);
        assertEquals(shortcut.getIntent().getLongExtra("user_id", 0L), open.getLongExtra("user_id", -1L));
        return open.getComponent().getClassName();
    }
}
