package androidx.lifecycle;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.contacts.ContactListFragment;
import com.normevex.jiochatapp.ui.activitys.CallRecordActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ContactSearchActivity;
import com.normevex.jiochatapp.ui.adapters.ContactListAdapter;

import story.CallFragment;

/**
 * The program's small runnables that its shrinker merged into one class and moved into this
 * package: a = which one, b = the object it works on, c = its value, d = its flag. 2 and 5 show a
 * contact search's result in the call record screen / the contact list (d: nothing found, then the
 * empty view shows), 3 shows (d) or hides the chat's picture sending progress bar (c), 4 shows the
 * local contact search's result, 6 opens a tapped channel of the channel list.
 */
public final class t0_2 implements Runnable {

    public final int a;
    public final Object b;
    public final Object c;
    public final boolean d;

    public t0_2(Object owner, Object value, boolean flag, int kind) {
        this.b = owner;
        this.c = value;
        this.d = flag;
        this.a = kind;
    }

    public t0_2(Object owner, boolean flag, Object value, int kind) {
        this(owner, value, flag, kind);
    }

    @Override
    public void run() {
        switch (a) {
            case 2: {
                CallRecordActivity activity = (CallRecordActivity) b;
                showResult(activity.adapter, activity.emptyView, (List) c, d);
                return;
            }
            case 3:
                ((View) c).setVisibility(d ? View.VISIBLE : View.GONE);
                return;
            case 4:
                ((ContactSearchActivity) b).adapter.setItems((List) c);
                return;
            case 5: {
                ContactListFragment fragment = (ContactListFragment) b;
                showResult(fragment.adapter, fragment.emptyView, (List) c, d);
                return;
            }
            case 6: {
                // A tapped channel of the channel list, 250 ms later: the adapter opens the
                // fragment's selected channel (d: the tapped tile was the surprise tile).
                CallFragment fragment = (CallFragment) b;
                fragment.adapter.openChannel(fragment.selectedChannel, d);
                return;
            }
            case 1:
                // The read info of a synced call log reply (SyncPacketHandler): what the background
                // task does with it can't be read.
            default:
        }
    }

    private static void showResult(ContactListAdapter adapter, View emptyView, List result, boolean nothingFound) {
        adapter.setItems(nothingFound ? new ArrayList() : result);
        emptyView.setVisibility(nothingFound ? View.VISIBLE : View.GONE);
    }
}
