/*
 * Feeds attachment-panel cells from a table of int rows, where column 0 of each row is an action
 * id, column 1 a drawable resource and column 2 a string resource. getView inflates
 * item_attach_panel_row only when no recycled view is offered, keeps the child views in a
 * ViewHolder stored as the view's tag, and on every bind refreshes the icon, title, action id,
 * badge and divider. SimpleConfig is initialized in the constructor, before any getView reads a
 * preference from it.
 */
package com.normevex.jiochatapp.ui.adapters.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.utils.SimpleConfig;
import android.widget.ImageView;
import android.widget.TextView;

public class AttachmentPanelAdater extends BaseAdapter {

    private Context context = null;
    int[][] data;
    /**
     * currentItem and holder are overwritten on every getView call, so they describe only the row
     * bound last.
     */
    int[] currentItem;
    private LayoutInflater inflater = null;
    AttachmentPanelAdater.ViewHolder holder;

    /**
     * Replaces the rows without notifying, so the caller must call notifyDataSetChanged for the
     * cells to redraw.
     */
    public void setData(int[][] data) {
        this.data = data;
    }

    public AttachmentPanelAdater(Context context, int[][] data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        SimpleConfig.initPreferences(context);
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        currentItem = data[position];
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_attach_panel_row, parent, false);
            holder = new AttachmentPanelAdater.ViewHolder(this);
            holder.findIdsAndSetTags(currentItem[0], view);
        } else {
            view = convertView;
            holder = (AttachmentPanelAdater.ViewHolder) view.getTag();
            // A recycled view keeps its holder and child view references, so only the action id
            // needs updating for the new row.
            holder.actionId = currentItem[0];
        }

        holder.iconImage.setImageResource(currentItem[1]);
        holder.titleText.setText(currentItem[2]);

        // The badge shows on the cell at position 7 only while the boolean preference under this
        // key is false, which is also the default when it is unset.
        if (position == 7 && !SimpleConfig.getBool("jiocloud_preferance_file", false)) {
            holder.badgeImage.setVisibility(View.VISIBLE);
        } else {
            holder.badgeImage.setVisibility(View.GONE);
        }
        // Hides the divider after every fourth cell: positions 3, 7 and 11 give (position + 1) % 4
        // == 0.
        if ((position + 1) % 4 == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public static class ViewHolder {
        public int actionId;
        TextView titleText;
        ImageView iconImage;
        ImageView badgeImage;

        View divider;
        final AttachmentPanelAdater adapter;

        public ViewHolder(AttachmentPanelAdater adapter) {
            this.adapter = adapter;
        }

        /**
         * Looks up the row's child views once and stores this holder as the layout's tag, which
         * getView reads back when the layout is recycled.
         */
        public void findIdsAndSetTags(int actionId, View layout) {

            this.actionId=actionId;
            this.titleText=layout.findViewById(R.id.title);
            this.iconImage=layout.findViewById(R.id.icon);
            this.badgeImage=layout.findViewById(R.id.badgeIcon);
            this.divider=layout.findViewById(R.id.divider);
            layout.setTag(this);
        }
    }
}
