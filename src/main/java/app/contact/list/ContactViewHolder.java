/*
 * RecyclerView holder with two public view slots that the constructor leaves null for callers to
 * fill.
 */
package app.contact.list;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

public final class ContactViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout contentLayout;
    public ContactHeaderView avatarView;

    public ContactViewHolder(View itemView) {
        super(itemView);
    }
}
