/*
 * Feeds a list of receipt contacts. getView reuses the given row or inflates one and tags it with
 * the item. It then loads the avatar through the app image cache, shows the item's name, and sets
 * a time text from MessageReceiptListActivity.formatRelativeTime. The contact is looked up by id
 * only to get its portrait CRC. A position out of range gives null from getItem and an unfilled
 * row from getView.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.MessageReceiptListActivity;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import app.core.RcsAppContext;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance holds its own receipt list. Rows are not clickable because isEnabled always
 * returns false.
 */
public final class ReceiptContactAdapter extends BaseAdapter {
    /**
     * getCount reports 0 for a null list, but getItem and getView call size directly, so those two
     * expect a non-null list.
     */
    public List<ContactItemViewModel> items = new ArrayList();
    public Context context;

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        if (i < 0 || i >= items.size()) {
            return null;
        }
        return items.get(i);
    }

    @Override
    public final boolean isEnabled(int i) {
        return false;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is, so each view below must be set on every call. When the
        // item is null, nothing is reset and the old content stays.
        View view2 = view == null ? View.inflate(this.context, 2131559121, null) : view;
        ContactItemViewModel item = null;
        if (i >= 0 && i < items.size()) {
            item = (ContactItemViewModel) items.get(i);
        }
        if (item != null) {
            view2.setTag(item);
            // With no contact, str stays null and loadRCSImage receives a null portrait CRC.
            TContact contact = RcsAppContext.instance.getSessionManager().getContactById(item.id);
            String str = null;
            if (contact != null) {
                str = contact.getPortraitCrc();
            }
            RelativeLayout relativeLayout = view2.findViewById(R.id.read_group_contact_icon);
            relativeLayout.setTag(new View[]{(ContactHeaderView) view2.findViewById(R.id.read_group_contact_avatar), (TextView) view2.findViewById(R.id.read_group_contact_avatar_word)});
            // Four-string descriptor for loadRCSImage: the item name, then two strings built by
            // appendLong from the id, then the fixed text "Single".
            String[] img = new String[]{item.name, StringUtils.appendLong(new StringBuilder(), item.id, ""), StringUtils.appendLong(new StringBuilder(), item.id, ""), "Single"};
            RcsAppContext.instance.getImageCache().loadRCSImage(item.id, img, str, relativeLayout, 2131231215, false);
            TextView nameTextView = view2.findViewById(R.id.rcsRecript_contact_name);
            TextView timeTextView = view2.findViewById(R.id.receipt_contact_time);
            // A null or empty name shows as empty text. The looked-up contact's display name is
            // not used for the name here.
            if (!TextUtils.isEmpty(item.name)) {
                nameTextView.setText(item.name);
            } else {
                nameTextView.setText("");
            }
            // The time text is built from item.contactId.
            timeTextView.setText(MessageReceiptListActivity.formatRelativeTime(item.contactId));
        }
        return view2;
    }
}
