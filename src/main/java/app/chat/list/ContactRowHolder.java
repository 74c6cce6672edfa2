/*
 * View holder for a member cell; ContactListAdapter fills it once per inflated row and stores it
 * as the row's tag.
 */
package app.chat.list;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

public final class ContactRowHolder {

  public TextView nameText;
  public ContactHeaderView header;
  public RelativeLayout row;
  public ImageView checkBox;
}
