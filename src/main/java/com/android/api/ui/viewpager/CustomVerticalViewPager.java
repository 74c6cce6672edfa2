package com.android.api.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages up and down (a story's pages): the pages are laid out as usual and moved
 * into a column, and touches reach the pager with their axes swapped. Swiping can be switched
 * off, and a pull down on the first page is reported as reaching the top edge.
 */
public class CustomVerticalViewPager extends ViewPager {

	/** Told when the user pulls down past the first page. */
	public interface OnTopEdgeListener {
		void onTopEdge();
	}

	private boolean swipeable = true;
	private OnTopEdgeListener onTopEdgeListener;
	private float downY;
	private final int touchSlop;

	public CustomVerticalViewPager(Context context) {
		this(context, null);
	}

	public CustomVerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOverScrollMode(OVER_SCROLL_NEVER);
		setPageTransformer(true, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// Undo the horizontal slide and move the page by its height instead.
				page.setTranslationX(page.getWidth() * -position);
				page.setTranslationY(position * page.getHeight());
			}
		});
	}

	public void setSwipeable(boolean swipeable) {
		this.swipeable = swipeable;
	}

	public void setOnTopEdgeListener(OnTopEdgeListener listener) {
		this.onTopEdgeListener = listener;
	}

	/** True when a release dy below the press on the first page is a pull past the top. */
	boolean isTopEdgePull(float dy) {
		return getCurrentItem() == 0 && dy > touchSlop * 3;
	}

	/** The event with x and y swapped (scaled to the other axis's size). */
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		if (width > 0 && height > 0) {
			ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
		}
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!swipeable) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		}
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swipeable) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && onTopEdgeListener != null
				&& isTopEdgePull(ev.getY() - downY)) {
			onTopEdgeListener.onTopEdge();
		}
		return super.onTouchEvent(swapXY(ev));
	}
}
