/*
 * Plain holder of view references for a social item: four text views, a thumbnail and a badge.
 */
package app.chat.list;

import android.widget.ImageView;
import android.widget.TextView;

public final class SocialItemHolder {

  public TextView titleText;
  public TextView bodyText;
  public TextView subtitleText;
  public ImageView thumbnail;
  public TextView footerText;
  public ImageView badge;
}
