/*
 * Holds a grid cell's thumbnail ImageView, stored by PictureAdapter as the cell's tag.
 */
package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import android.widget.ImageView;

public final class ThumbnailHolder {
	public ImageView imageView;
}
