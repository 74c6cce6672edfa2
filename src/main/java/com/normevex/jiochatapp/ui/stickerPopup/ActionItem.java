/*
 * Holds a sticker's icon drawable and thumbnail bitmap, both fixed in the constructor. QuickAction
 * checks only the icon for null before loading the preview.
 */
package com.normevex.jiochatapp.ui.stickerPopup;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ActionItem {
	 private Drawable icon;
   private Bitmap thumb;

	public ActionItem(Drawable icon,Bitmap thumb) {
	    this.icon = icon;
	    this.thumb=thumb;
	}

  public Bitmap getThumb() {
    return this.thumb;
  }

	/**
	 * Get icon
	 * @return Icon
	 */
    public Drawable getIcon() { 
    	return this.icon; 
    }

}
