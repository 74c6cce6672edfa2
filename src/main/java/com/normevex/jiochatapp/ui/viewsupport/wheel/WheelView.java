package com.normevex.jiochatapp.ui.viewsupport.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.fasterxml.jackson.databind.deser.std.g_2;

import java.util.LinkedList;
import java.util.List;

import app.wheel.FlingHandler;
import app.wheel.WheelFlingController;
import app.wheel.WheelScrollHelper;
import wheel.AbstractWheelAdapter;
import wheel.ScreenSize;

/**
 * A vertical wheel of items (the do-not-disturb hour pickers): the current item sits in the
 * middle, a drag scrolls through the items (WheelScrollHelper), a fling runs on
 * WheelFlingController's scroller (FlingHandler) and settles on the nearest item.
 */
public class WheelView extends View {
    /** Items shown at once, the current one in the middle. */
    private static final int VISIBLE_ITEMS = 5;

    public AbstractWheelAdapter itemAdapter;
    public int currentItem;
    /** Pixels the items are moved from the current item's place. */
    public int scrollOffset;
    public boolean isScrolling;
    public final List changeListeners = new LinkedList();
    public final WheelFlingController flingController = new WheelFlingController();
    /** Drops the item views that leave the shown run (kind 12). */
    public final g_2 recycle = new g_2(this);
    public LinearLayout itemsLayout;
    public int firstItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WheelFlingController controller = this.flingController;
        controller.helper = new WheelScrollHelper(this);
        controller.scroller = new Scroller(context);
        controller.handler = new Handler(Looper.getMainLooper(), new FlingHandler(controller));
        controller.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                flingController.helper.scrollBy((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flingController.lastY = 0;
                flingController.scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7fffffff, 0x7fffffff);
                flingController.handler.removeMessages(0);
                flingController.handler.removeMessages(1);
                flingController.handler.sendEmptyMessage(0);
                return true;
            }
        });
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        this.itemAdapter = adapter;
        if (this.itemsLayout != null) {
            this.itemsLayout.removeAllViews();
        }
        invalidate();
    }

    /** Shows item index (kept inside the items) in the middle. */
    public void setCurrentItem(int index) {
        if (this.itemAdapter == null || this.itemAdapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, this.itemAdapter.getItemsCount() - 1));
        if (index != this.currentItem) {
            this.currentItem = index;
            this.scrollOffset = 0;
            invalidate();
        }
    }

    public int getItemHeight() {
        return Math.max(1, getHeight() / VISIBLE_ITEMS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.itemAdapter == null) {
            return true;
        }
        this.flingController.gestureDetector.onTouchEvent(event);
        // A drag that ends without a fling settles on the nearest item (FlingHandler's step 0 with
        // the scroller at rest).
        if (event.getAction() == MotionEvent.ACTION_UP && this.flingController.scroller.isFinished()) {
            this.flingController.lastY = this.flingController.scroller.getCurrY();
            this.flingController.handler.sendEmptyMessage(0);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.itemAdapter == null || this.itemAdapter.getItemsCount() == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        buildItems(itemHeight);
        this.itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        this.itemsLayout.layout(0, 0, getWidth(), this.itemsLayout.getMeasuredHeight());
        canvas.save();
        int top = (getHeight() - itemHeight) / 2 - (this.currentItem - this.firstItem) * itemHeight + this.scrollOffset;
        canvas.translate(0, top);
        this.itemsLayout.draw(canvas);
        canvas.restore();
    }

    /** Fills the items layout with the views of the shown run, one item height each. */
    private void buildItems(int itemHeight) {
        int first = this.currentItem - VISIBLE_ITEMS / 2;
        int shown = VISIBLE_ITEMS;
        // The item coming in from the side the wheel is moved towards is shown too.
        if (this.scrollOffset > 0) {
            first--;
            shown++;
        } else if (this.scrollOffset < 0) {
            shown++;
        }
        if (this.itemsLayout == null) {
            this.itemsLayout = new LinearLayout(getContext());
            this.itemsLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            this.firstItem = this.recycle.recycleChildViews(this.itemsLayout, this.firstItem, new ScreenSize(first, shown));
        }
        if (this.itemsLayout.getChildCount() == 0) {
            this.firstItem = first;
        }
        for (int i = this.firstItem - 1; i >= first; i--) {
            this.itemsLayout.addView(itemView(i, itemHeight), 0);
            this.firstItem = i;
        }
        for (int i = this.firstItem + this.itemsLayout.getChildCount(); i < first + shown; i++) {
            this.itemsLayout.addView(itemView(i, itemHeight));
        }
    }

    /** The view of item index; an index past either end shows as an empty place. */
    private View itemView(int index, int itemHeight) {
        View view = index >= 0 && index < this.itemAdapter.getItemsCount()
                ? this.itemAdapter.getView(index, null, this.itemsLayout) : new View(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        return view;
    }
}
