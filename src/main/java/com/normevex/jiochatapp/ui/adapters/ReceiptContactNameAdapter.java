/*
 * Fills receipt-list rows the same way as ReceiptContactAdapter, but with a different row layout
 * and view ids. getView reuses or inflates a row, tags it with the item, loads the avatar through
 * the image cache, and sets the name and time text. The contact looked up by id supplies both the
 * portrait CRC and, when found, the name. isEnabled is not overridden, so BaseAdapter's default
 * keeps rows enabled.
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

public final class ReceiptContactNameAdapter extends BaseAdapter {
    public Context context;
    /**
     * getCount tolerates null, but getItem and getView call size directly.
     */
    public List<ContactItemViewModel> items = new ArrayList();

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
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // When the item at i is null, a recycled row keeps its earlier content.
        View view2 = view == null ? View.inflate(this.context, R.layout.message_read_list_layout, null) : view;
        ContactItemViewModel item = null;
        if (i >= 0 && i < items.size()) {
            item = (ContactItemViewModel) items.get(i);
        }
        if (item != null) {
            view2.setTag(item);
            TContact contact = RcsAppContext.instance.getSessionManager().getContactById(item.id);
            String str = null;
            if (contact != null) {
                str = contact.getPortraitCrc();
            }
            RelativeLayout relativeLayout = view2.findViewById(R.id.read_name_group_icon);
            relativeLayout.setTag(new View[]{(ContactHeaderView) view2.findViewById(R.id.read_name_group_avatar), (TextView) view2.findViewById(R.id.read_name_group_avatar_word)});
            // Same descriptor shape as in ReceiptContactAdapter: the name, two strings built from
            // the id, and "Single".
            String[] img = new String[]{item.name, StringUtils.appendLong(new StringBuilder(), item.id, ""), StringUtils.appendLong(new StringBuilder(), item.id, ""), "Single"};
            RcsAppContext.instance.getImageCache().loadRCSImage(item.id, img, str, relativeLayout, 2131231215, false);
            TextView nameTextView = view2.findViewById(R.id.rcsRecript_name_name);
            TextView timeTextView = view2.findViewById(R.id.receipt_name_time);
            // The name comes from the contact's display name first, then from item.name, then
            // empty. A found contact wins even when its display name is null or empty.
            if (contact != null) {
                nameTextView.setText(contact.getDisplayName());
            } else if (!TextUtils.isEmpty(item.name)) {
                nameTextView.setText(item.name);
            } else {
                nameTextView.setText("");
            }
            // The time text comes from item.contactId, as in ReceiptContactAdapter.
            timeTextView.setText(MessageReceiptListActivity.formatRelativeTime(item.contactId));
        }
        return view2;
    }
}
