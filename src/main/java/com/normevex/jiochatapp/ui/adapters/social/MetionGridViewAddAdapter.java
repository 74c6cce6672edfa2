/*
 * Shows chosen contacts in a grid followed by one add cell, and lets the user remove contacts. A
 * long press on a portrait sets inDeleteMode and refreshes the grid, so every contact cell then
 * shows a delete icon tagged with its position. Tapping an icon removes that entry from items and
 * refreshes again. Only setData clears delete mode here. Taps on the add cell's portrait go to the
 * context, which must implement View.OnClickListener.
 */
package com.normevex.jiochatapp.ui.adapters.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import java.util.ArrayList;
import com.normevex.jiochatapp.R;

public class MetionGridViewAddAdapter extends BaseAdapter {
   Context context;
   private LayoutInflater inflater;
   ArrayList<ContactItemViewModel> items = new ArrayList();
   boolean inDeleteMode = false;
   /**
    * Every cell shares these two listeners, and each listener holds this adapter.
    */
   private View.OnLongClickListener longClickListener = new ItemLongClickListener(this);
   private View.OnClickListener clickListener = new ItemClickListener(this);

   // Switches the adapter into delete mode; always reports the event as handled.
   static boolean enterDeleteMode(MetionGridViewAddAdapter adapter) {
      adapter.inDeleteMode = true;
      // Returning true marks the long press as consumed, so no click follows it.
      return true;
   }

   public MetionGridViewAddAdapter(Context context) {
      this.context = context;
      this.inflater = LayoutInflater.from(this.context);
   }

   public void setData(ArrayList<ContactItemViewModel> items) {
      this.items = items;
      // New data always starts outside delete mode.
      this.inDeleteMode = false;
      this.notifyDataSetChanged();
   }

   public ArrayList<ContactItemViewModel> getData() {
      return this.items;
   }

   @Override
   public int getCount() {
      // Adds one cell for the add button: two contacts give three cells, with the add cell at
      // position 2.
      return this.items.size() + 1;
   }

   @Override
   public Object getItem(int position) {
      // Valid only below items.size(), because the add cell has no entry.
      return this.items.get(position);
   }

   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      if(convertView == null) {
         convertView = this.newView(this.context, position);
      }

      if(position == this.getCount() - 1) {
         this.bindLastView(convertView);
      } else {
         ContactItemViewModel model = (ContactItemViewModel)this.items.get(position);
         if(model != null) {
            MetionGridViewAddAdapter.ViewHolder holder = (MetionGridViewAddAdapter.ViewHolder)convertView.getTag();
            holder.contactName.setVisibility(View.VISIBLE);
            // A recycled add cell still carries the context's click listener on its portrait, so
            // it is cleared before the cell shows a contact.
            holder.mPortrait.setOnClickListener(null);
            if(this.inDeleteMode) {
               holder.delete.setVisibility(View.VISIBLE);
               holder.delete.setTag(Integer.valueOf(position));
               holder.delete.setOnClickListener(this.clickListener);
               // In delete mode long presses do nothing. The delete icon's tag is refreshed on
               // every bind so that it matches the cell's current position.
               holder.mPortrait.setOnLongClickListener(null);
            } else {
               holder.delete.setVisibility(View.GONE);
               holder.mPortrait.setOnLongClickListener(this.longClickListener);
            }

            CommonPortrait.setContactPortrait(holder.mPortraitLayout, model, 2131233534, false);
            holder.contactName.setText(model.name);
         }
      }

      return convertView;
   }

   public void bindLastView(View convertView) {
      MetionGridViewAddAdapter.ViewHolder holder = (MetionGridViewAddAdapter.ViewHolder)convertView.getTag();
      holder.mPortrait.setImageResource(2131230927);
      // The add cell hides its name; contact binds make it visible again.
      holder.contactName.setVisibility(View.GONE);
      holder.delete.setVisibility(View.GONE);
      holder.mPortrait.setOnClickListener((android.view.View.OnClickListener)this.context);
   }

   public View newView(Context context, int position) {
      View v = this.inflater.inflate(2131558978, (ViewGroup)null);
      MetionGridViewAddAdapter.ViewHolder holder = new MetionGridViewAddAdapter.ViewHolder(this);
      holder.mPortraitLayout = (RelativeLayout)v.findViewById(R.id.metion_grid_view_adapter_portrait_layout);
      holder.mPortrait = (ContactHeaderView)v.findViewById(R.id.metion_grid_view_adapter_portrait);
      holder.mPortraitText = (TextView)v.findViewById(R.id.metion_grid_view_adapter_portrait_text);
      View[] views = new View[]{holder.mPortrait, holder.mPortraitText};
      // The portrait layout's tag carries the portrait image and text views, and that layout is
      // later passed to CommonPortrait.setContactPortrait.
      holder.mPortraitLayout.setTag(views);
      holder.contactName = (TextView)v.findViewById(R.id.contact_name);
      holder.delete = (ImageView)v.findViewById(R.id.delete);
      v.setTag(holder);
      return v;
   }

    public static class ViewHolder {
       public TextView contactName;
       public ImageView delete;
       public ContactHeaderView mPortrait;
       public TextView mPortraitText;
       public RelativeLayout mPortraitLayout;
       final MetionGridViewAddAdapter adapter;

       public ViewHolder(MetionGridViewAddAdapter adapter) {
          this.adapter = adapter;
       }
    }

    /** Long press on a portrait: every cell shows its delete icon. */
    static class ItemLongClickListener implements View.OnLongClickListener {
       final MetionGridViewAddAdapter adapter;

       ItemLongClickListener(MetionGridViewAddAdapter adapter) {
          this.adapter = adapter;
       }

       @Override
       public boolean onLongClick(View v) {
          boolean handled = MetionGridViewAddAdapter.enterDeleteMode(adapter);
          adapter.notifyDataSetChanged();
          return handled;
       }
    }

    /** Delete icon: removes the contact at the position its tag carries. */
    static class ItemClickListener implements View.OnClickListener {
       final MetionGridViewAddAdapter adapter;

       ItemClickListener(MetionGridViewAddAdapter adapter) {
          this.adapter = adapter;
       }

       @Override
       public void onClick(View v) {
          int position = ((Integer) v.getTag()).intValue();
          // Removes the entry from the same list that getData returns, so the caller sees the
          // change. The refresh then re-tags the remaining icons with their new positions:
          // deleting position 0 of three contacts moves the other two to positions 0 and 1.
          adapter.items.remove(position);
          adapter.notifyDataSetChanged();
       }
    }
}
