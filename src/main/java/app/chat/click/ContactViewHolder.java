/*
 * Caches one contact row's child views; ContactListAdapter.getView stores it as the row's tag, so
 * recycled rows skip the view lookups.
 */
package app.chat.click;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

public final class ContactViewHolder {
    public ImageView leadingIcon;
    public RelativeLayout containerLayout;
    public TextView statusView;
    public ContactHeaderView headerView;
    public TextView nameView;
    public ImageView trailingIcon;
}
