/*
 * View holder for a picked-photo grid cell: the photo and its remove button.
 */
package app.chat.list;

import android.widget.ImageView;

public final class PhotoHolder {

  public ImageView photo;
  public ImageView removeButton;
}
