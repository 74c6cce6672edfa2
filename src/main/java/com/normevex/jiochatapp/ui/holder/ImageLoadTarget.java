/*
 * Glide custom target that receives a loaded bitmap and picks how to show it in the holder's image
 * view. A bitmap wider than it is tall goes straight into the view. A square or portrait bitmap
 * starts a second Glide load of the same url, center-cropped to a maxWidth square with the default
 * image as placeholder. Every mode takes this same path.
 */
package com.normevex.jiochatapp.ui.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.normevex.jiochatapp.R;

public final class ImageLoadTarget extends CustomTarget {
  public final int mode;
  public final LinkPreviewHolder holder;
  public final ImageView imageView;
  public final String url;

  public ImageLoadTarget(LinkPreviewHolder holder, ImageView imageView, String url, int mode) {
    super();
    this.mode = mode;
    this.holder = holder;
    this.imageView = imageView;
    this.url = url;
  }

  @Override
  public final void onResourceReady(Object resource, Transition transition) {
    switch (mode) {
      case 0:
        showBitmap((Bitmap) resource);
        break;
      default:
        showBitmap((Bitmap) resource);
        break;
    }
  }

  /**
   * The target keeps no reference to the bitmap, only hands it to the image view, so there is
   * nothing to release here.
   */
  @Override
  public final void onLoadCleared(Drawable placeholder) {}

  public final void showBitmap(Bitmap bitmap) {
    switch (mode) {
      case 0:
        // For example, 800x600 is shown as it is, while 600x600 or 600x800 is reloaded as a
        // maxWidth by maxWidth center crop.
        if (bitmap.getWidth() > bitmap.getHeight()) {
          imageView.setImageBitmap(bitmap);
        } else {
          Glide.with(holder.activity)
              .load(url)
              .override(holder.maxWidth, holder.maxWidth)
              .centerCrop()
              .placeholder(R.drawable.default_image)
              .into(imageView);
        }
        break;
      default:
        if (bitmap.getWidth() > bitmap.getHeight()) {
          imageView.setImageBitmap(bitmap);
        } else {
          Glide.with(holder.activity)
              .load(url)
              .override(holder.maxWidth, holder.maxWidth)
              .centerCrop()
              .placeholder(R.drawable.default_image)
              .into(imageView);
        }
        break;
    }
  }
}
