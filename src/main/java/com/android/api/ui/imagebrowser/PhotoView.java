package com.android.api.ui.imagebrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

/**
 * A zoomable image view (pinch, double tap, fling) handing on to the served PhotoView; taps and
 * long presses reach the listeners its callers set on attacher.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

	public final PhotoViewAttacher attacher = new PhotoViewAttacher(this);

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnViewTapListener(new OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				if (attacher.selectionListener != null) {
					attacher.selectionListener.onClick(view);
				}
			}
		});
		setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				return attacher.onLongClickListener != null && attacher.onLongClickListener.onLongClick(view);
			}
		});
	}
}
