package com.android.api.ui.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.swipe.list.ScrollStateListener;
import app.swipe.list.SwipeHelper;

/**
 * A ListView whose rows can be swiped open sideways (to show what lies under a row's front view)
 * and closed again. The swiping is done by its touch listener; the events go to
 * swipeListViewListener.
 */
public class SwipeListView extends ListView {

	/** touchState: no row is being swiped. */
	public static final int TOUCH_STATE_REST = 0;
	/** touchState: a row is being swiped sideways. */
	public static final int TOUCH_STATE_SCROLLING_X = 1;

	public final SwipeHelper touchListener;
	public SwipeListViewListener swipeListViewListener;
	public int touchState = TOUCH_STATE_REST;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchListener = new SwipeHelper(this);
		setOnTouchListener(touchListener);
		setOnScrollListener(new ScrollStateListener(touchListener));
	}

	/** The rows start closed; a change of the adapter's data closes them again and is reported. */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		touchListener.resetItems();
		if (adapter != null) {
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					touchListener.resetItems();
					if (swipeListViewListener != null) {
						swipeListViewListener.onListChanged();
					}
				}
			});
		}
	}
}
