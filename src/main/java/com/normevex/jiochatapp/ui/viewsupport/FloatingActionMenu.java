package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.ui.contactcard.ActionClickListener;

/**
 * A floating button that opens a column of smaller buttons above it: the buttons the layout puts
 * inside the menu show while it is open. The menu button goes through the program's click listener
 * for it, which toggles the menu.
 */
public class FloatingActionMenu extends ViewGroup {
    public final FloatingActionButton mMenuButton;
    /** Whether opening and closing are animated. */
    public boolean mIsAnimated = true;
    public int mButtonSpacing;
    private boolean mMenuOpened;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mButtonSpacing = (int) (8 * context.getResources().getDisplayMetrics().density);
        mMenuButton = new FloatingActionButton(context);
        mMenuButton.setImageResource(android.R.drawable.ic_input_add);
        mMenuButton.setOnClickListener(new ActionClickListener(this, 15));
        // the menu's description in its layout names what its plus button opens
        mMenuButton.setContentDescription(getContentDescription());
        setContentDescription(null);
        addView(mMenuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the menu button is drawn above the items the layout declared
        bringChildToFront(mMenuButton);
        showItems(false, false);
    }

    public boolean isOpened() {
        return mMenuOpened;
    }

    public void open(boolean animate) {
        mMenuOpened = true;
        showItems(true, animate);
    }

    public void close(boolean animate) {
        mMenuOpened = false;
        showItems(false, animate);
    }

    public void toggle(boolean animate) {
        if (mMenuOpened) {
            close(animate);
        } else {
            open(animate);
        }
    }

    private void showItems(boolean show, boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mMenuButton) {
                continue;
            }
            child.setVisibility(show ? VISIBLE : GONE);
            if (animate && show) {
                child.setAlpha(0f);
                child.animate().alpha(1f).setDuration(150).start();
            }
        }
        mMenuButton.setRotation(show ? 45f : 0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height += child.getMeasuredHeight() + (height > 0 ? mButtonSpacing : 0);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int centerX = (right - left - getPaddingRight() + getPaddingLeft()) / 2;
        int y = bottom - top - getPaddingBottom();
        // the menu button at the bottom, the open items stacked above it
        y = place(mMenuButton, centerX, y);
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child == mMenuButton || child.getVisibility() == GONE) {
                continue;
            }
            y = place(child, centerX, y - mButtonSpacing);
        }
    }

    private int place(View child, int centerX, int bottom) {
        int width = child.getMeasuredWidth();
        int height = child.getMeasuredHeight();
        child.layout(centerX - width / 2, bottom - height, centerX + width / 2, bottom);
        return bottom - height;
    }
}
