package com.normevex.jiochatapp.ui.adapters.social;

import android.widget.ImageView;

/**
 * Holds the image and delete views of one grid cell, attached as the view tag.
 */
public class ImageGridViewAdapter$ViewHolder {
   public ImageView delete;
   public ImageView mImage;
   final ImageGridViewAdapter adapter;

   public ImageGridViewAdapter$ViewHolder(ImageGridViewAdapter adapter) {
      this.adapter = adapter;
   }
}
