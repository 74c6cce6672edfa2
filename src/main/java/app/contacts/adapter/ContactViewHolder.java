/*
 * Holds the views of one contact row for a RecyclerView; the constructor only passes the item view
 * up, so the adapter that creates the holder must fill these fields before binding reads them.
 */
package app.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

public final class ContactViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout layout;
    public ContactHeaderView headerView;
    public TextView nameView;
    public TextView statusView;
    public ImageView iconView;
    public TextView badgeView;
    public TextView timeView;
    public TextView extraView;

    public ContactViewHolder(View itemView) {
        super(itemView);
    }
}
