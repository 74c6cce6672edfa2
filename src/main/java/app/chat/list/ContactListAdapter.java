/*
 * Adapts a list of ContactItemViewModel entries to member cells, with one extra trailing "add"
 * cell. Each new row gets a ContactRowHolder as its tag. The row layout also carries its header
 * and label views for AvatarDisplayHelper. In selection mode each cell shows a checkbox tagged
 * with its position and routed to the shared ActionClickListener; otherwise the header gets the
 * long-click listener. The context must implement View.OnClickListener, because it receives taps
 * on the add cell.
 */
package app.chat.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import contact.sort.AvatarDisplayHelper;
import app.group.actions.ActionClickListener;
import app.swipe.list.CallLogLongClickListener;

import java.util.ArrayList;
import com.normevex.jiochatapp.R;

public final class ContactListAdapter extends BaseAdapter {

  public Context context;
  public ArrayList contacts;
  public LayoutInflater inflater;
  public boolean selectionMode;
  public ActionClickListener clickListener;
  public CallLogLongClickListener longClickListener;

  public final int getCount() {
    // One more than the contact count, because the last position is the add cell, so an empty list
    // still shows one cell.
    return contacts.size() + 1;
  }

  public final Object getItem(int i) {
    return contacts.get(i);
  }

  public final long getItemId(int i) {
    return (long) i;
  }

  public final View getView(int i, View view, ViewGroup viewgroup) {
    View view1 = view;
    if (view == null) {
      view1 = inflater.inflate(0x7f0d02ac, null);
      ContactRowHolder contactrowholder = new ContactRowHolder();
      contactrowholder.row = (RelativeLayout) view1.findViewById(R.id.member_cell_row);
      contactrowholder.header = (ContactHeaderView) view1.findViewById(R.id.member_cell_header);
      TextView labelView = view1.findViewById(R.id.member_cell_label);
      // The row carries its header and label views as an array tag; the row is what showItemAvatar
      // receives later.
      View[] views = {contactrowholder.header, labelView};
      contactrowholder.row.setTag(views);
      contactrowholder.nameText = (TextView) view1.findViewById(R.id.member_cell_name);
      contactrowholder.checkBox = (ImageView) view1.findViewById(R.id.member_cell_check);
      view1.setTag(contactrowholder);
    }
    // With 3 contacts getCount() is 4, so position 3 is the add cell and positions 0 to 2 are
    // contacts.
    if (i == getCount() - 1) {
      // last cell is the "add" button
      ContactRowHolder holder = (ContactRowHolder) view1.getTag();
      holder.header.setImageResource(0x7f0800ef);
      // Add cells hide the name and checkbox. Contact cells turn the name back on.
      holder.nameText.setVisibility(View.GONE);
      holder.checkBox.setVisibility(View.GONE);
      holder.header.setOnClickListener((android.view.View.OnClickListener) context);
      holder.header.setOnLongClickListener(null);
    } else {

      ContactItemViewModel model = (ContactItemViewModel) contacts.get(i);
      if (model != null) {
        ContactRowHolder holder = (ContactRowHolder) view1.getTag();
        if (selectionMode) {
          holder.checkBox.setVisibility(View.VISIBLE);
          holder.checkBox.setTag(Integer.valueOf(i));
          holder.checkBox.setOnClickListener(clickListener);
          holder.header.setOnLongClickListener(null);
        } else {
          holder.checkBox.setVisibility(View.GONE);
          holder.header.setOnLongClickListener(longClickListener);
        }
        // Contact cells clear the header's click listener, since a recycled view may have served
        // as the add cell.
        holder.header.setOnClickListener(null);
        AvatarDisplayHelper.showItemAvatar(holder.row, model, 0x7f0805d5);
        holder.nameText.setVisibility(View.VISIBLE);
        holder.nameText.setText(model.name);
      }
    }

    return view1;
  }

}
