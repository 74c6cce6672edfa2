/*
 * Plain holder of view references for a contact row with a title, two dividers, an avatar and
 * block, reject and accept buttons; it has no behavior.
 */
package app.chat.list;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

public final class ContactActionHolder {

  public View topDivider;
  public TextView titleText;
  public View bottomDivider;
  public Button blockButton;
  public Button rejectButton;
  public Button acceptButton;
  public ContactHeaderView avatar;
  public RelativeLayout root;
}
