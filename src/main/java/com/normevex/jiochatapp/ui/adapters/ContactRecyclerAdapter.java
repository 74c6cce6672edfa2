/*
 * Shows the contacts of one static list as rows with an avatar and a display name.
 * onCreateViewHolder inflates a row and fills a ContactListViewHolder's fields by view id.
 * onBindViewHolder reads the contact at the given position, tags the avatar layout, and draws the
 * avatar through AvatarDisplayHelper.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.sync.TContact;
import contact.sort.AvatarDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public final class ContactRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Static, so every instance of this adapter shows the same list. Nothing here calls a notify
     * method, so a change made elsewhere appears only after the adapter is told of it.
     */
    public static List contacts = new ArrayList();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactListViewHolder viewHolder = (ContactListViewHolder) holder;
        TContact contact = (TContact) contacts.get(position);
        // A null entry leaves the recycled row showing its previous contact.
        if (contact != null) {
            // The tag is reset on every bind, before showAvatar receives itemLayout.
            View[] views = {viewHolder.avatar, viewHolder.subtitleText};
            viewHolder.itemLayout.setTag(views);
            AvatarDisplayHelper.showAvatar(viewHolder.itemLayout, contact, 2131232069, true);
            String displayName = "";
            if (contact.getDisplayName() != null) {
                displayName = contact.getDisplayName();
            }
            viewHolder.nameText.setText(displayName);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout_ attributes on the row's root view are not
        // applied against the RecyclerView.
        final View conversationView = LayoutInflater.from(parent.getContext()).inflate(2131558786, null);
        ContactListViewHolder holder = new ContactListViewHolder(conversationView);
        conversationView.setOnClickListener(holder);
        holder.itemLayout = conversationView.findViewById(R.id.lay_avatarView);
        holder.avatar = conversationView.findViewById(R.id.contact_list_item_portrait);
        holder.subtitleText = conversationView.findViewById(R.id.selection_status);
        holder.nameText = conversationView.findViewById(R.id.contact_list_item_username);
        return holder;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
