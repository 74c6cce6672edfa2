/*
 * Binds a list of TContact entries into a horizontal RecyclerView, with one inflated item per
 * contact showing a portrait and a display name. getItemCount and onBindViewHolder read the list
 * given to the constructor or to setData directly, by size and by position. Each ViewHolder looks
 * up its four child views once, when it is created. Binding then tags the portrait layout with the
 * portrait and text views and hands that layout and the contact to CommonPortrait.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import java.util.ArrayList;
import java.util.List;

public class JoinGroupViaLinkHorizontalListAdapter extends RecyclerView.Adapter<JoinGroupViaLinkHorizontalListAdapter.ViewHolder> {

    /**
     * Each instance holds its own list: constructing or calling setData on an adapter
     * replaces only the data that adapter binds.
     */
    private List<TContact> contacts = new ArrayList<>();
    private Context context;

    /**
     * The context is kept in an instance field, so each adapter holds only its own context.
     */
    public JoinGroupViaLinkHorizontalListAdapter(final Context context, final List<TContact> contacts) {
        this.context = context;
        setData(contacts);

    }

    /**
     * Stores the reference without copying it and without notifying the RecyclerView, so a caller
     * that swaps lists on an attached adapter must call a notify method itself. The list must be
     * non-null, because getItemCount calls size on it directly.
     */
    public void setData(List<TContact> contacts) {
        this.contacts = contacts;
    }

    @Override
    public JoinGroupViaLinkHorizontalListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with a null parent, so the root view's layout params are not
        // resolved against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.prat_horizontal_item, null);
        JoinGroupViaLinkHorizontalListAdapter.ViewHolder viewHolder = new JoinGroupViaLinkHorizontalListAdapter.ViewHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final JoinGroupViaLinkHorizontalListAdapter.ViewHolder holder, final int position) {
        TContact contact = contacts.get(position);
        // A null entry still takes a position, and nothing is reset for it, so a recycled holder
        // keeps the portrait and name from its previous binding.
        if (contact != null) {
            // The tag is set before the portrait call, which receives only the layout and the
            // contact; the array order is portrait view first, then text view.
            View tag[] = {holder.getPortraitView(), holder.getPortraitTextView()};
            holder.getPortraitViewLayout().setTag(tag);
            CommonPortrait.setContactPortrait(holder.getPortraitViewLayout(), contact, R.drawable.group_icon_default, true);
            // A null display name is replaced with an empty string, so a recycled holder does not
            // keep the previous contact's name.
            holder.getGrpMemberNameTextView().setText(contact.getDisplayName() != null ? contact.getDisplayName() : "");
        }
    }


    @Override
    public int getItemCount() {
        return contacts.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ContactHeaderView portraitView;
        private TextView portraitTextView;
        private RelativeLayout portraitViewLayout;
        private TextView grpMemberNameTextView;

        @Override
        public void onClick(View v) {

        }

        /**
         * Child views are resolved once per holder, so binding does no lookups. The casts require
         * each id in the item layout to have the matching view type, or a ClassCastException is
         * thrown here.
         */
        public ViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            portraitViewLayout = (RelativeLayout) itemView.findViewById(R.id.rl_porait);
            portraitView = (ContactHeaderView) itemView.findViewById(R.id.portrait_view);
            portraitTextView = (TextView) itemView.findViewById(R.id.portrait_text_view);
            grpMemberNameTextView = (TextView) itemView.findViewById(R.id.txt_name);

        }

        public RelativeLayout getPortraitViewLayout() {
            return portraitViewLayout;
        }

        public ContactHeaderView getPortraitView() {
            return portraitView;
        }

        public TextView getPortraitTextView() {
            return portraitTextView;
        }

        public TextView getGrpMemberNameTextView() {
            return grpMemberNameTextView;
        }
    }
}
