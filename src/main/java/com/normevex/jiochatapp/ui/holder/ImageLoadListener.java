/*
 * Glide request listener tied to a link-preview holder and one image view. When a load fails, it
 * starts a new Glide request that puts the default image into the same view. When a load succeeds,
 * it does nothing of its own. Both callbacks return false, so Glide still goes on with its usual
 * handling of the result.
 */
package com.normevex.jiochatapp.ui.holder;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.normevex.jiochatapp.R;

public final class ImageLoadListener implements RequestListener {
  public final int mode;
  public final LinkPreviewHolder holder;
  public final ImageView imageView;

  public ImageLoadListener(LinkPreviewHolder holder, ImageView imageView, int mode) {
    this.mode = mode;
    this.holder = holder;
    this.imageView = imageView;
  }

  @Override
  public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
    switch (mode) {
      case 0:
        // Uses the holder's activity as the Glide context, so the fallback request follows that
        // screen's lifecycle.
        Glide.with(holder.activity)
            .load(R.drawable.default_image)
            .into(imageView);
        return false;
      default:
        Glide.with(holder.activity)
            .load(R.drawable.default_image)
            .into(imageView);
        return false;
    }
  }

  @Override
  public final boolean onResourceReady(
      Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
    switch (mode) {
      case 0:
        {
          // The cast needs the request to load bitmaps. Any other resource type throws
          // ClassCastException here.
          Bitmap bitmap = (Bitmap) resource;
          return false;
        }
      default:
        {
          Bitmap bitmap = (Bitmap) resource;
          return false;
        }
    }
  }
}
