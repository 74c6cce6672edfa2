/*
 * Caches a grid cell's ImageView as the view tag so ListItemAdapter can reuse it when a recycled
 * cell is rebound.
 */
package app.ui;

import android.widget.ImageView;

public final class ImageHolder
{
	  public ImageView image;
}
