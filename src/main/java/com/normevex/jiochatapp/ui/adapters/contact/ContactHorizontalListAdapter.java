/*
 * Feeds a horizontal RecyclerView of contact portraits from a list of ContactItemViewModel. An
 * empty list still yields one item of view type 1, drawn as a placeholder that gets only a
 * background. Otherwise each item's view is tagged with its model and given the shared click
 * listener. The list handed in is kept by reference and returned as-is by getCheckedResultSetList.
 */
package com.normevex.jiochatapp.ui.adapters.contact;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.model.ContactItemViewModel;

import java.util.ArrayList;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.R;

/**
 * 实现水平联系人列表.
 */
public class ContactHorizontalListAdapter extends RecyclerView.Adapter<ContactHorizontalListAdapter.ViewHolder> {
    private ArrayList<ContactItemViewModel> items;
    private View.OnClickListener            itemClickListener;

    public ContactHorizontalListAdapter(ArrayList<ContactItemViewModel> paramArrayList) {
        items = paramArrayList;
    }

    /**
     * Swaps the reference only; the caller must notify the adapter for the change to show.
     */
    public void setData(ArrayList<ContactItemViewModel> paramArrayList) {
        items = paramArrayList;
    }

    public ContactHorizontalListAdapter.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        // Inflated with a null parent, so the layout attributes of the item XML's root are not
        // applied.
        View localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.list_item_contact_horizontal, null);
        return new ContactHorizontalListAdapter.ViewHolder(localView);
    }

    public void onBindViewHolder(ContactHorizontalListAdapter.ViewHolder paramViewHolder, int paramInt) {
        // Placeholder case: only the portrait background is set, and the bind returns before the
        // tag, listener and portrait are set.
        if (getItemViewType(paramInt) == 1) {
            paramViewHolder.getPortraitView().setBackgroundResource(R.drawable.smiley_invalid);
            return;
        }
        paramViewHolder.itemView.setTag(items.get(paramInt));
        paramViewHolder.itemView.setOnClickListener(itemClickListener);
        CommonPortrait.setContactPortrait(paramViewHolder.getPortraitViewLayout(),
                                          items.get(paramInt),
                                          2131231193);
    }

    @Override
    public int getItemViewType(int paramInt) {
        // Type 1 marks the empty placeholder. Non-empty lists use the default type 0 from
        // RecyclerView.Adapter.
        if (items.size() == 0) return 1;
        return super.getItemViewType(paramInt);
    }

    public int getItemCount() {
        // Never returns 0, because an empty list counts as one item so that the placeholder shows.
        // For example, 3 items give 3 and 0 items give 1.
        if (items.size() > 0) return items.size();
        return 1;
    }

    public void setOnItemClickListener(View.OnClickListener paramOnItemClickListener) {
        itemClickListener = paramOnItemClickListener;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public ArrayList<ContactItemViewModel> getCheckedResultSetList() {
        return items;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ContactHeaderView portraitView;
        private RelativeLayout portraitLayout;
        private TextView nameView;

        public RelativeLayout getPortraitViewLayout() {
            return portraitLayout;
        }

        public ContactHeaderView getPortraitView() {
            return portraitView;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            portraitLayout = (RelativeLayout) itemView.findViewById(2131362280);
            portraitView = (ContactHeaderView) itemView.findViewById(2131362279);
            nameView = itemView.findViewById(R.id.contact_horizontal_list_adapter_name_view);
            // Tags the portrait layout with the portrait and name views; this is the layout handed
            // to CommonPortrait.setContactPortrait in onBindViewHolder.
            View[] views = {portraitView, nameView};
            portraitLayout.setTag(views);
        }
    }
}
