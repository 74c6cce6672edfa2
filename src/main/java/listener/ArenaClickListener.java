package listener;

import android.view.View;

import com.normevex.jiochatapp.database.dao.contact.testTcontact.ContactListRecyclerViewAdapter;
import com.normevex.jiochatapp.database.dao.contact.testTcontact.ContactViewHolder;

/**
 * Click listener told apart by kind (24 is the only kind any file creates): a row of the contact test list
 * (ContactListRecyclerViewAdapter) was tapped; the adapter hands it to its item callback.
 */
public final class ArenaClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ArenaClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        if (kind == 24) {
            ContactListRecyclerViewAdapter.performItemClick((ContactListRecyclerViewAdapter) target, (ContactViewHolder) payload, v);
        }
    }
}
