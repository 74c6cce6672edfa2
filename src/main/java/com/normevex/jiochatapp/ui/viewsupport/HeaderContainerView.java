package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.GridView;

/**
 * The frame of a full-width row of a grid: it measures itself as wide as the grid's content, not
 * as one cell.
 */
public class HeaderContainerView extends FrameLayout {
    private final GridView grid;
    /** Which screen's grid this row belongs to (0 the group members, 1 the sticker shop). */
    public final int kind;

    public HeaderContainerView(GridView grid, Context context, int kind) {
        super(context);
        this.grid = grid;
        this.kind = kind;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
        if (width > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
