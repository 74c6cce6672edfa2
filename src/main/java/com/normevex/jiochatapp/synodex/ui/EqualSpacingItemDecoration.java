/*
 * Adds the same gap around every RecyclerView item without doubling it between neighbours. Each
 * item gets the gap on its leading edges, and only the last item in a row or column also gets it
 * on its trailing edge. The layout kind can be given, or it is detected from the layout manager on
 * the first offset request.
 */
package com.normevex.jiochatapp.synodex.ui;

import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int GRID = 2;

    private final int spacing;
    private int orientation;

    public EqualSpacingItemDecoration(int spacing) {
        // -1 means "detect from the layout manager".
        this(spacing, -1);
    }

    public EqualSpacingItemDecoration(int spacing, int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildViewHolder(view).getAdapterPosition();
        int itemCount = state.getItemCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // Detection runs only on the first call, and the result is stored in orientation, so later
        // layout-manager changes are not picked up.
        if (orientation == -1) {
            orientation = (layoutManager instanceof GridLayoutManager) ?
                            GRID: (layoutManager.canScrollHorizontally()) ? HORIZONTAL: VERTICAL;
        }

        switch (orientation) {
            case HORIZONTAL:
                outRect.left = spacing;
                // Only the last item closes the row on the right; the others rely on their
                // neighbour's left gap, so each gap is one spacing wide.
                outRect.right = (pos == itemCount - 1) ? spacing: 0;
                outRect.top = spacing;
                outRect.bottom = spacing;
                break;
            case VERTICAL:
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.top = spacing;
                outRect.bottom = (pos == itemCount - 1) ? spacing: 0;
                break;
            case GRID:
                // In GRID mode with a layout manager that is not a GridLayoutManager, no offsets
                // are set.
                if (layoutManager instanceof GridLayoutManager) {
                    int columns = ((GridLayoutManager) layoutManager).getSpanCount();
                    // Row count rounded up, e.g. 10 items in 3 columns give 4 rows.
                    int count = (itemCount + columns - 1) / columns;

                    outRect.left = spacing;
                    outRect.right = (pos % columns == columns - 1) ? spacing: 0;
                    outRect.top = spacing;
                    // Bottom spacing only on the last row: with 3 columns and 4 rows, position 9
                    // gives row 9 / 3 = 3, which is count − 1, so it gets the gap; position 8 (row
                    // 2) does not.
                    outRect.bottom = (pos / columns == count - 1) ? spacing: 0;
                }
                break;
        }
    }
}
