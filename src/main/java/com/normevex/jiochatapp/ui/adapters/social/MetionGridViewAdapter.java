/*
 * Shows a list of contacts as grid cells, each with a portrait drawn by CommonPortrait and the
 * contact's name. setData swaps in the caller's list and refreshes the grid, and getData hands
 * back that same list. Each cell's view is inflated once and then reused through a ViewHolder kept
 * in the view's tag.
 */
package com.normevex.jiochatapp.ui.adapters.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import java.util.ArrayList;
import com.normevex.jiochatapp.R;

public class MetionGridViewAdapter extends BaseAdapter {
   private Context context;
   private ArrayList<ContactItemViewModel> items = new ArrayList();
   private LayoutInflater inflater;

   public MetionGridViewAdapter(Context context) {
      this.context = context;
      this.inflater = LayoutInflater.from(this.context);
   }

   public void setData(ArrayList<ContactItemViewModel> items) {
      this.items = items;
      this.notifyDataSetChanged();
   }

   public ArrayList<ContactItemViewModel> getData() {
      return this.items;
   }

   @Override
   public int getCount() {
      return this.items.size();
   }

   @Override
   public Object getItem(int position) {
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

      ContactItemViewModel model = (ContactItemViewModel)this.items.get(position);
      if(model != null) {
         // A null entry leaves a recycled cell showing whatever it held before.
         MetionGridViewAdapter.ViewHolder holder = (MetionGridViewAdapter.ViewHolder)convertView.getTag();
         CommonPortrait.setContactPortrait(holder.mPortraitLayout, model, 2131233534, false);
         holder.contactName.setText(model.name);
      }

      return convertView;
   }

   /**
    * Turns a cell into an add button. Taps on its portrait layout go to the context, so the
    * context must implement View.OnClickListener.
    */
   public void bindLastView(View convertView) {
      MetionGridViewAdapter.ViewHolder holder = (MetionGridViewAdapter.ViewHolder)convertView.getTag();
      holder.mPortrait.setImageResource(2131230927);
      holder.contactName.setVisibility(View.GONE);
      holder.mPortraitLayout.setOnClickListener((android.view.View.OnClickListener)this.context);
   }

   public View newView(Context context, int position) {
      View v = this.inflater.inflate(2131558978, (ViewGroup)null);
      MetionGridViewAdapter.ViewHolder holder = new MetionGridViewAdapter.ViewHolder(this);
      holder.mPortraitLayout = (RelativeLayout)v.findViewById(R.id.metion_grid_view_adapter_portrait_layout);
      holder.mPortrait = (ContactHeaderView)v.findViewById(R.id.metion_grid_view_adapter_portrait);
      holder.portraitText = (TextView)v.findViewById(R.id.metion_grid_view_adapter_portrait_text);
      // The portrait layout's tag carries the portrait image and text views, and getView passes
      // that layout to CommonPortrait.setContactPortrait.
      View[] views = new View[]{holder.mPortrait, holder.portraitText};
      holder.mPortraitLayout.setTag(views);
      holder.contactName = (TextView)v.findViewById(R.id.contact_name);
      v.setTag(holder);
      return v;
   }

    /**
     * Caches one cell's child views so getView can skip repeated lookups.
     */
    public static class ViewHolder {
       public TextView contactName;
       public ContactHeaderView mPortrait;
       public RelativeLayout mPortraitLayout;
       public TextView portraitText;
       final MetionGridViewAdapter adapter;

       public ViewHolder(MetionGridViewAdapter adapter) {
          this.adapter = adapter;
       }
    }
}
