/*
 * Implements a list footer with a rotating arrow icon and a hint text inside a content layout that
 * can be collapsed. init inflates the layout into this view, builds three rotation animations, and
 * records the holder's first non-zero height from a layout listener. setState chooses an animation
 * from both the new state and the stored previous one, so each transition must go through it to
 * keep the arrow consistent. show, hide and setVisiableHeight change the content layout's height
 * params, while setBottomPadding changes only the padding; getContentHeight returns 0 until a
 * layout pass has measured the holder.
 */
package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;

public class PullListViewFooter extends LinearLayout {
	protected final String TAG = getClass().getName();
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;
	public final static int STATE_END = 3;

	/**
	 * Duration in milliseconds of the up and down flips; the loading spin uses its own 1000 ms.
	 */
	private final int animationDuration = 250;
	private RotateAnimation rotateUpAnimation;
	private RotateAnimation rotateDownAnimation;
	private RotateAnimation loadingAnimation;

	private ViewGroup contentLayout;
	ViewGroup layoutHolder;
	/**
	 * Zero means "not measured yet"; the layout listener in init fills it in once.
	 */
	int contentHeight;
	/**
	 * Previous state, which setState compares against before it overwrites it.
	 */
	private int state = STATE_NORMAL;
	private ImageView arrowImage;
	private TextView hintText;

	public PullListViewFooter(Context context) {
		super(context);
		init();
	}

	public PullListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// A pivot of 0.5 relative to self turns the icon about its centre, and setFillAfter holds
		// the end angle, so the arrow stays at -180 until rotateDownAnimation turns it back to 0.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(animationDuration);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(animationDuration);
		rotateDownAnimation.setFillAfter(true);
		// One full turn per second, repeated until it is cleared in STATE_END or replaced by
		// another startAnimation.
		loadingAnimation = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		loadingAnimation.setInterpolator(new LinearInterpolator());
		loadingAnimation.setDuration(1000);
		loadingAnimation.setRepeatCount(Animation.INFINITE);
		// Inflating with this view as root attaches the layout's children here, so the
		// findViewById calls below depend on this step coming first.
		PullListViewFooter.this.inflate(getContext(),
				R.layout.pull_listview_footer, this);
		// show() casts the footer's params to AbsListView.LayoutParams, which holds as long as
		// these params are kept.
		setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.TOP);

		arrowImage = findViewById(R.id.pull_to_refresh_loading_top_row_icon);
		hintText = findViewById(R.id.pull_to_refresh_loading_top_row_text);
		contentLayout = findViewById(R.id.pull_to_refresh_loading_layout);
		layoutHolder = findViewById(R.id.layout_holder);
		// The listener stays registered and runs on every layout, but the zero check keeps only
		// the first non-zero height.
		layoutHolder.getViewTreeObserver().addOnGlobalLayoutListener(
					new OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// remember the first measured height of the holder
					int height = layoutHolder.getHeight();
					if (contentHeight == 0) {
						contentHeight = height;
					}
				}

			});

	}

	public void setState(int state) {
		// READY flips only on a change, so repeated READY calls while dragging do not restart the
		// flip.
		if (state == STATE_READY && this.state != state) {
			arrowImage.startAnimation(rotateUpAnimation);
			arrowImage.setVisibility(View.VISIBLE);
		} else if (state == STATE_LOADING) {
			arrowImage.setVisibility(View.VISIBLE);
			arrowImage.startAnimation(loadingAnimation);
		} else if (state == STATE_NORMAL) {
			arrowImage.setVisibility(View.VISIBLE);
			if (this.state != STATE_NORMAL)
				arrowImage.startAnimation(rotateDownAnimation);
		} else if (state == STATE_END) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
		}
		// Values outside the four constants change nothing visible but are still stored.
		this.state = state;
	}

	/**
	 * @return int the current footer state
	 */
	public int getState() {
		return state;
	}

	/**
	 * Negative heights are ignored, and the other three paddings are always reset to 0.
	 */
	public void setBottomPadding(int height) {
		if (height < 0)
			return;
		setPadding(0, 0, 0, height);
	}

	public int getBottomPadding() {
		return getPaddingBottom();
	}

	/**
	 * normal and loading only toggle visibility and leave the stored state unchanged.
	 */
	public void normal() {
		hintText.setVisibility(View.VISIBLE);
		arrowImage.setVisibility(View.INVISIBLE);
	}

	public void loading() {
		hintText.setVisibility(View.INVISIBLE);
		arrowImage.setVisibility(View.VISIBLE);
	}

	public int getContentHeight() {
		return contentHeight;
	}

	/**
	 * Restores this footer's own height and the inner content layout that hide() collapses.
	 */
	public void show() {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) getLayoutParams();
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		setLayoutParams(lp);
		LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) contentLayout
				.getLayoutParams();
		contentLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		contentLayout.setLayoutParams(contentLp);
	}

	/**
	 * Collapses only the inner content; the footer's own height param stays as it was.
	 */
	public void hide() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout
				.getLayoutParams();
		lp.height = 0;
		contentLayout.setLayoutParams(lp);
	}

	public void setVisiableHeight(int height) {
		// Clamps negatives, so -15 becomes 0 and the content is fully collapsed.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout
				.getLayoutParams();
		lp.height = height;
		contentLayout.setLayoutParams(lp);
	}

	/**
	 * Reads the laid-out height, which may lag a height param set just before until the next
	 * layout pass.
	 */
	public int getVisiableHeight() {
		return contentLayout.getHeight();
	}

}
