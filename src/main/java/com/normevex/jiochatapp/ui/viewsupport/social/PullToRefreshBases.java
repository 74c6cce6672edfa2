package com.normevex.jiochatapp.ui.viewsupport.social;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling view that refreshes when pulled down from its top: past a threshold and released,
 * it shows that it is refreshing and tells its listener; the screen ends the refresh with
 * {@link #onRefreshComplete()} (or {@code setState(State.RESET)}).
 */
public abstract class PullToRefreshBases<T extends View> extends LinearLayout {

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshBases<?> refreshView);
    }

    public final T refreshableView;
    public OnRefreshListener onRefreshListener;
    private final TextView headerView;
    private State state = State.RESET;
    private float downY = -1;
    private final int threshold;

    public PullToRefreshBases(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The refreshable view shows its first row at its top edge. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final State getState() {
        return state;
    }

    public final void setState(State newState) {
        state = newState;
        switch (newState) {
            case PULL_TO_REFRESH:
                headerView.setText("\u2193");
                headerView.setVisibility(VISIBLE);
                break;
            case RELEASE_TO_REFRESH:
                headerView.setText("\u2191");
                headerView.setVisibility(VISIBLE);
                break;
            case REFRESHING:
                headerView.setText("\u2026");
                headerView.setVisibility(VISIBLE);
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(this);
                }
                break;
            default:
                headerView.setVisibility(GONE);
                break;
        }
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = isReadyForPull() ? event.getY() : -1;
                return false;
            case MotionEvent.ACTION_MOVE:
                return downY >= 0 && event.getY() - downY > 0 && isReadyForPull();
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isRefreshing() || downY < 0) {
            return super.onTouchEvent(event);
        }
        float pulled = event.getY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setState(pulled > threshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                setState(state == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
                return true;
            default:
                return true;
        }
    }
}
