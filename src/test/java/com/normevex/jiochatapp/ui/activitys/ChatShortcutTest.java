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

    /** The pinned shortcut made from the action mode of the peer's row, named as given. */
    private ShortcutInfo shortcutOf(long peer, String name) throws Exception {
        MainActivity main = chats.chatsTab(2);
        SessionListFragment list = main.sessionListFragment;
        RecyclerView rows = list.recyclerView;
        SessionListAdapter adapter = (SessionListAdapter) rows.getAdapter();
        int at = adapter.getItem(0).getPeerId() == peer ? 0 : 1;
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
