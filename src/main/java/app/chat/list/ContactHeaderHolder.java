/*
 * Plain holder for a row's root layout, its avatar header view and its name text.
 */
package app.chat.list;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

public final class ContactHeaderHolder {

  public TextView nameText;
  public ContactHeaderView header;
  public RelativeLayout row;
}
