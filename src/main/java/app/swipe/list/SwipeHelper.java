package app.swipe.list;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.ViewCompat;

import com.android.api.ui.swipelistview.SwipeListView;
import com.android.api.ui.swipelistview.SwipeListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The swipe list's touch listener: a sideways drag on a row moves its front view; let go past half
 * the row's width it slides open (to three quarters of the width, the side it was dragged to),
 * else back shut. Opening, closing and taps on the front view are told to the list's listener.
 */
public final class SwipeHelper implements View.OnTouchListener {

	public final SwipeListView listView;
	/** The id of a row's front view; 0 when the whole row moves. */
	public int frontViewId;
	public boolean swipeEnabled = true;
	/** True while the list is scrolled by touch: no swipe starts then. */
	public boolean scrollIdle;
	/** Open rows close as soon as the list starts scrolling. */
	public boolean resetOnIdle = true;
	/** A close was asked for from outside: no new swipe starts until it has ended. */
	public boolean pendingClose;
	public int pressedPosition = -1;
	public final List<Boolean> itemOpened = new ArrayList<Boolean>();
	public final List<Boolean> itemChecked = new ArrayList<Boolean>();
	/** Row animations still running that the rows wait on (ResetHeightListener counts them down). */
	public int pendingCount;
	public final ArrayList<PendingView> pendingViews = new ArrayList<PendingView>();

	private final int touchSlop;
	private View frontView;
	private float downX;
	private float startTranslation;
	private boolean swiping;

	public SwipeHelper(SwipeListView listView) {
		this.listView = listView;
		this.touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
	}

	/** One closed, unchecked state per row of the adapter. */
	public void resetItems() {
		itemOpened.clear();
		itemChecked.clear();
		int count = listView.getAdapter() == null ? 0 : listView.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			itemOpened.add(Boolean.FALSE);
			itemChecked.add(Boolean.FALSE);
		}
	}

	private boolean isOpened(int position) {
		return position >= 0 && position < itemOpened.size() && itemOpened.get(position).booleanValue();
	}

	private void setOpened(int position, boolean opened) {
		if (position >= 0 && position < itemOpened.size()) {
			itemOpened.set(position, Boolean.valueOf(opened));
		}
	}

	/** The front view of the row at position, when the row is on screen. */
	private View frontViewAt(int position) {
		View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
		if (row == null || frontViewId == 0) {
			return row;
		}
		View front = row.findViewById(frontViewId);
		return front != null ? front : row;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (!swipeEnabled) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				swiping = false;
				frontView = null;
				if (scrollIdle || pendingClose) {
					return false;
				}
				pressedPosition = listView.pointToPosition((int) event.getX(), (int) event.getY());
				if (pressedPosition != SwipeListView.INVALID_POSITION) {
					frontView = frontViewAt(pressedPosition);
					if (frontView != null && frontViewId != 0) {
						frontView.setOnClickListener(new SwipeClickListener(this, 0));
					}
				}
				downX = event.getRawX();
				startTranslation = frontView == null ? 0 : frontView.getTranslationX();
				return false;
			case MotionEvent.ACTION_MOVE:
				if (frontView == null) {
					return false;
				}
				float dx = event.getRawX() - downX;
				if (!swiping && Math.abs(dx) > touchSlop) {
					swiping = true;
					listView.touchState = SwipeListView.TOUCH_STATE_SCROLLING_X;
					listView.requestDisallowInterceptTouchEvent(true);
					SwipeListViewListener listener = listView.swipeListViewListener;
					if (listener != null) {
						if (isOpened(pressedPosition)) {
							listener.onStartClose(pressedPosition, startTranslation > 0);
						} else {
							listener.onStartOpen(pressedPosition, 0, dx > 0);
						}
					}
				}
				if (swiping) {
					frontView.setTranslationX(startTranslation + dx);
					if (listView.swipeListViewListener != null) {
						listView.swipeListViewListener.onMove(pressedPosition, startTranslation + dx);
					}
					return true;
				}
				return false;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!swiping || frontView == null) {
					return false;
				}
				swiping = false;
				float moved = frontView.getTranslationX();
				if (Math.abs(moved) > frontView.getWidth() / 2f) {
					openItem(pressedPosition, frontView, moved > 0, false);
				} else {
					closeItem(pressedPosition, frontView);
				}
				return true;
			default:
				return false;
		}
	}

	/**
	 * Slides the row's front view open to three quarters of its width, to the right when toRight;
	 * the listener hears onOpened when the slide ends.
	 */
	public void openItem(int position, View front, boolean toRight, boolean unused) {
		if (front == null) {
			return;
		}
		setOpened(position, true);
		float to = (toRight ? 0.75f : -0.75f) * front.getWidth();
		ViewCompat.animate(front).translationX(to).setListener(new SwipeAnimEndListener(this, true, true, position, false));
	}

	/** Slides the row's front view shut; the listener hears onClosed when the slide ends. */
	public void closeItem(int position, View front) {
		if (front == null) {
			pendingClose = false;
			return;
		}
		setOpened(position, false);
		pendingClose = false;
		ViewCompat.animate(front).translationX(0).setListener(new SwipeAnimEndListener(this, true, false, position, false));
	}

	/** Closes every open row that is on screen. */
	public void resetPending() {
		for (int position = 0; position < itemOpened.size(); position++) {
			if (isOpened(position)) {
				closeItem(position, frontViewAt(position));
			}
		}
	}
}
