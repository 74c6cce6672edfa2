/*
 * Holds references to the views of one list row, from layouts and header to texts, icons and
 * panels. It has no behaviour, so whatever code inflates a row must assign each field before other
 * code reads it.
 */
package app.chat.click;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

public final class RowViewHolder
{
    public RelativeLayout rootLayout;
    public ContactHeaderView headerView;
    public TextView timeText;
    public TextView summaryText;
    public LinearLayout leftPanel;
    public ImageView badgeIcon;
    public TextView countText;
    public ImageView statusIcon;
    public RelativeLayout bottomLayout;
    public View overlayView;
    public ImageView avatarImage;
    public LinearLayout rightPanel;
    public View statusView;
    public TextView nameText;
    public ImageView arrowIcon;
}
