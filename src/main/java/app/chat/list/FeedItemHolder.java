/*
 * Plain holder of view references for one feed entry, grouped into an author header, the post body
 * with photo and media areas, a footer block, reaction, like and comment parts, share, action and
 * more rows, and date, source and tag details. It carries no behavior of its own.
 */
package app.chat.list;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

public final class FeedItemHolder {

  public TextView nameText;
  public TextView timeText;
  public ContactHeaderView avatar;
  public FrameLayout photoFrame;
  public TextView contentText;
  public LinearLayout attachmentRow;
  public RelativeLayout mediaRow;
  public ImageView mediaIcon;
  public LinearLayout footerColumn;
  public TextView footerTitle;
  public RelativeLayout footerRowA;
  public RelativeLayout footerRowB;
  public LinearLayout reactionRow;
  public TextView reactionText;
  public ImageView likeIcon;
  public TextView likeCount;
  public LinearLayout commentRow;
  public LinearLayout commentColumn;
  public TextView commentText;
  public LinearLayout shareRow;
  public LinearLayout actionRow;
  public LinearLayout moreRow;
  public TextView moreText;
  public ImageView moreIcon;
  public TextView dateText;
  public TextView sourceText;
  public RelativeLayout tagRow;
  public TextView tagText;
  public ImageView tagIcon;
  public RelativeLayout headerRow;
}
