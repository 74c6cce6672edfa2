/*
 * Fills a ListView with the contacts who have read a message, one row per ContactItemViewModel
 * with a portrait, a name and a time string. getView reuses the recycled row, looks up the contact
 * by id to get a portrait CRC, and hands the row's tagged portrait layout to the shared image
 * cache. Unlike the delivered-receipt adapter, it does not override isEnabled, so rows keep
 * BaseAdapter's default of being enabled.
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

public class MessageReceiptReadListAdapter extends BaseAdapter {

    /**
     * Per instance, so a new adapter does not swap the data of an existing one.
     */
    private List<ContactItemViewModel> items = new ArrayList<>();
    private Context context;

    /**
     * The list is kept by reference and not copied. A null list makes getCount return 0, so no row
     * is ever requested.
     */
    public MessageReceiptReadListAdapter(Context context, List<ContactItemViewModel> contacts) {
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
        // An out-of-range position yields null, and getView then leaves the row as it was.
        if (i >= 0 && i < items.size())
            return items.get(i);
        else
            return null;
    }

    @Override
    public long getItemId(int i) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.line_read_contents, null);
        }

        ContactItemViewModel model = getItem(i);
        if (model != null) {
            view.setTag(model);

            // An unknown contact leaves crc null; the portrait is still requested using the
            // model's own name and id.
            TContact contact = RcsAppContext.instance.getSessionManager().getContactByUserId(model.id);
            String crc = null;
            if (contact != null)
                crc = contact.getPortraitCrc();

            RelativeLayout imageLayout = view.findViewById(R.id.laymgImageRead);
            ContactHeaderView portraitView = view.findViewById(R.id.message_receipt_read_list_adapter_portrait_view);
            TextView portraitTextView = view.findViewById(2131364060);
            // The portrait view and the text view travel as the layout's tag, because loadRCSImage
            // is given only the layout.
            imageLayout.setTag(new View[]{portraitView, portraitTextView});
            String[] strings = {model.name, model.id + "", model.id + "", "Single"};
            RcsAppContext.instance.imageCache.loadRCSImage(model.id, strings, crc, imageLayout, R.drawable.portrait_icon_default, false);

            TextView name_item = view.findViewById(R.id.name_item_read);
            TextView time_item = view.findViewById(R.id.time_item_read);

            // The name field is cleared for a null or empty name, so recycled rows do not keep old
            // text.
            if (!TextUtils.isEmpty(model.name))
                name_item.setText(model.name);
            else
                name_item.setText("");

            // The time shown comes from the model's contactId field passed to formatRelativeTime.
            time_item.setText(MessageReceiptListActivity.formatRelativeTime(model.contactId));

        }

        return view;
    }
}
