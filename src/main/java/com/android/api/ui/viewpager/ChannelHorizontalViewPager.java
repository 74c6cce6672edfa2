package com.android.api.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * The channel's story pager: a ViewPager whose swiping can be switched off, that lets the user
 * swipe on only as far as the stories that are there (the available count), and that reports a
 * tap with the side of the screen it hit.
 */
public class ChannelHorizontalViewPager extends ViewPager {

	/** The story pager's page listener (the pager's own name for ViewPager's). */
	public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
	}

	/** Told of a tap on the pager: rightSide when it hit the right half of the screen. */
	public interface OnItemClickListener {
		void onItemClick(boolean rightSide);
	}

	private boolean swipeable = true;
	private int avaliableCount = Integer.MAX_VALUE;
	private int screenWidth;
	private OnItemClickListener onItemClickListener;
	private float downX;
	private float downY;
	private final int touchSlop;

	public ChannelHorizontalViewPager(Context context) {
		this(context, null);
	}

	public ChannelHorizontalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeable(boolean swipeable) {
		this.swipeable = swipeable;
	}

	public boolean isSwipeable() {
		return swipeable;
	}

	/** The pages the user may swipe through: 0 to count - 1. */
	public void setAvaliableCount(int count) {
		this.avaliableCount = count;
	}

	public int getAvaliableCount() {
		return avaliableCount;
	}

	/** The width a tap's side is judged against (the pager's own width when not set). */
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	/**
	 * True when a drag of dx (negative toward the next page) is not allowed: swiping is off, or
	 * the next page lies beyond the available ones.
	 */
	boolean isBlocked(float dx) {
		return !swipeable || (dx < 0 && getCurrentItem() + 1 >= avaliableCount);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		}
		if (isBlocked(ev.getX() - downX)) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				if (onItemClickListener != null && Math.abs(ev.getX() - downX) < touchSlop
						&& Math.abs(ev.getY() - downY) < touchSlop) {
					int width = screenWidth > 0 ? screenWidth : getWidth();
					onItemClickListener.onItemClick(ev.getX() > width / 2f);
				}
				break;
			default:
				break;
		}
		if (isBlocked(ev.getX() - downX)) {
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
