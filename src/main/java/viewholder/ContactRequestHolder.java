package viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

/**
 * The views of one contact request row of the chat list (layout_social_contacts_list_item), kept in
 * the row's tag.
 */
public final class ContactRequestHolder {
    public TextView statusText;
    public Button acceptButton;
    public Button ignoreButton;
    public Button addButton;
    public RelativeLayout portraitLayout;
    public ContactHeaderView portrait;
    public View itemLayout;
    public View actionArea;
}
