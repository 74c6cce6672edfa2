/*
 * Fills a ListView with the contacts a message was delivered to, one row per ContactItemViewModel
 * with a portrait, a name and a time string. getView reuses the recycled row when one is given. It
 * looks up the contact by id through the session manager to get a portrait CRC, then passes the
 * CRC and the row's portrait layout to the shared image cache. isEnabled returns false for every
 * position, so no row responds to selection.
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
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.MessageReceiptListActivity;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import java.util.ArrayList;
import java.util.List;

public class MessageReceiptDeliveredListAdapter extends BaseAdapter {

    /**
     * Per instance, so a new adapter does not replace the list of an existing one.
     */
    private List<ContactItemViewModel> items = new ArrayList<>();
    private Context context;

    /**
     * The caller's list is kept by reference. A null list reports zero rows through getCount, so
     * the ListView makes no getView or getItem calls for it.
     */
    public MessageReceiptDeliveredListAdapter(Context context, List<ContactItemViewModel> contacts) {
        this.context = context;
        this.items = contacts;
    }

    @Override
    public int getCount() {
        if (items != null)
            return items.size();
        else
            return 0;

    }

    @Override
    public ContactItemViewModel getItem(int i) {
        // Any position outside 0 to size minus 1 gives null, and getView then returns the row
        // without filling it.
        if (i >= 0 && i < items.size())
            return items.get(i);
        else
            return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.line_delivered_contents, null);
        }

        ContactItemViewModel model = getItem(i);
        if (model != null) {
            view.setTag(model);

            // When the contact is not known locally, crc stays null, and the image cache call
            // still runs with the model's name and id.
            TContact contact = RcsAppContext.instance.getSessionManager().getContactByUserId(model.id);
            String crc = null;
            if (contact != null)
                crc = contact.getPortraitCrc();

            RelativeLayout imageLayout = view.findViewById(R.id.portrait_layout);
            ContactHeaderView portraitView = view.findViewById(R.id.message_receipt_delivered_list_adapter_portrait_view);
            TextView portraitTextView = view.findViewById(R.id.message_receipt_delivered_list_adapter_portrait_text_view);
            // The portrait layout carries its portrait view and text view as a tag, because the
            // cache call receives only the layout.
            imageLayout.setTag(new View[]{portraitView, portraitTextView});
            String[] strings = {model.name, model.id + "", model.id + "", "Single"};
            RcsAppContext.instance.imageCache.loadRCSImage(model.id, strings, crc, imageLayout, R.drawable.portrait_icon_default, false);

            TextView name_item = view.findViewById(R.id.name_item);
            TextView time_item = view.findViewById(R.id.time_item);

            // A null or empty name clears the field, so a recycled row does not show the previous
            // contact's name.
            if (!TextUtils.isEmpty(model.name))
                name_item.setText(model.name);
            else
                name_item.setText("");

            // The time text is formatted from the model's contactId field, not from its id.
            time_item.setText(MessageReceiptListActivity.formatRelativeTime(model.contactId));

        }

        return view;
    }
}
