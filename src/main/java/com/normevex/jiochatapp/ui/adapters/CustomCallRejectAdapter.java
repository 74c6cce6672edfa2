/*
 * Shows a fixed array of strings, one per row, each in a single TextView. Rows are recycled: a
 * holder is created once for each inflated view, stored in that view's tag, and read back whenever
 * the view returns as convertView.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normevex.jiochatapp.R;

public class CustomCallRejectAdapter extends BaseAdapter {
    private String[] items;
    private LayoutInflater inflater;

    public CustomCallRejectAdapter(Context context, String[] items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CallRejectViewHolder viewHolder;
        // On the first use of a row view the layout is inflated and its TextView looked up once.
        // Later calls take the holder from the tag and skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_unread_message, null);
            viewHolder = new CallRejectViewHolder();
            viewHolder.text = (TextView) convertView
                    .findViewById(R.id.listitem_message_unread);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CallRejectViewHolder) convertView.getTag();
        }

        // Both the item and its id come straight from the position index.
        viewHolder.text.setText(items[position]);
        return convertView;
    }


    /** The row's views, kept in its tag. */
    static final class CallRejectViewHolder {
        TextView text;
    }
}
