/*
 * Holds references to one session row's child views so that binding code can reuse them without
 * looking them up again. The constructor only hands the row to RecyclerView.ViewHolder, so each
 * field stays null until the code that creates the holder assigns it.
 */
package app.chat.click;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

// 聊天会话列表视图持有者：存储列表项的所有子视图引用，避免重复查找
public final class SessionViewHolder extends RecyclerView.ViewHolder {
    public ImageView statusIcon;

    public RelativeLayout rootLayout;
    public ImageView iconView;
    public LinearLayout leftPanel;
    public LinearLayout rightPanel;
    public RelativeLayout actionLayout;
    public TextView nameText;
    public TextView previewText;
    public ImageView muteIcon;
    public FrameLayout frameLayout;
    public ContactHeaderView headerView;
    public TextView badgeText;
    public TextView timeText;
    public LinearLayout bottomLayout;
    public ImageView pinIcon;
    public View divider;
    public View selectionView;

    public SessionViewHolder(View rowView) {
        super(rowView);
    }

}
