package com.android.api.ui.swipelistview;

/**
 * A swipe list listener that does nothing, so a listener overrides only the events it needs.
 */
public abstract class BaseSwipeListViewListener implements SwipeListViewListener {

	/** The swipe mode onChangeSwipeMode gives when a row keeps the list's own mode. */
	public static final int SWIPE_MODE_DEFAULT = -1;

	@Override
	public void onOpened(int position, boolean toRight) {
	}

	@Override
	public void onClosed(int position, boolean fromRight) {
	}

	@Override
	public void onListChanged() {
	}

	@Override
	public void onMove(int position, float x) {
	}

	@Override
	public void onStartOpen(int position, int action, boolean right) {
	}

	@Override
	public void onStartClose(int position, boolean right) {
	}

	@Override
	public void onClickFrontView(int position) {
	}

	@Override
	public void onClickBackView(int position) {
	}

	@Override
	public void onDismiss(int[] reverseSortedPositions) {
	}

	@Override
	public void onChoiceChanged(int position, boolean selected) {
	}

	@Override
	public void onChoiceEnded() {
	}

	@Override
	public void onChoiceStarted() {
	}

	@Override
	public void onFirstListItem() {
	}

	@Override
	public void onLastListItem() {
	}

	@Override
	public int onChangeSwipeMode(int position) {
		return SWIPE_MODE_DEFAULT;
	}
}
