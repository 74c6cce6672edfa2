/*
 * Groups a contact row's portrait layout, header view and hint text as plain fields without
 * behaviour.
 */
package app.chat.list;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

public final class ContactViewHolder {
    public RelativeLayout layout;
    public ContactHeaderView headerView;
    public TextView hintView;
}
