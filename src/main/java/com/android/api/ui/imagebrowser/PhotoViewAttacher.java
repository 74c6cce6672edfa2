package com.android.api.ui.imagebrowser;

import android.view.View;
import android.widget.ImageView;

import selection.SelectionListener;

/**
 * The listeners and zoom of a PhotoView, as its callers reach them through photoView.attacher:
 * the tap and long-press listeners the view tells, and the zoom it hands on to the view.
 */
public class PhotoViewAttacher {

	/** The served attacher's tap on the photo, under this library's name. */
	public interface OnPhotoTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
	}

	private final PhotoView photoView;

	/** Told of a tap on the view. */
	public SelectionListener selectionListener;
	/** Told of a long press on the view. */
	public View.OnLongClickListener onLongClickListener;

	PhotoViewAttacher(PhotoView photoView) {
		this.photoView = photoView;
	}

	public ImageView getImageView() {
		return photoView;
	}

	/** Zooms to scale about the point focalX, focalY of the view. */
	public void setScale(float scale, float focalX, float focalY, boolean animate) {
		photoView.setScale(scale, focalX, focalY, animate);
	}
}
