package com.normevex.jiochatapp.ui.viewsupport.camerafeature.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * GridSpacingItemDecoration under the name and the settable fields its callers use: even gaps of
 * {@link #spacing} between the cells of a grid of {@link #columns} columns.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int columns;
    public int spacing;
    public boolean includeEdge;
    private GridSpacingItemDecoration decoration;

    public GridSpacingDecoration() {
    }

    public GridSpacingDecoration(int spacing, int columns) {
        this.spacing = spacing;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (columns < 1) {
            return;
        }
        if (decoration == null || decoration.spanCount != columns || decoration.spacing != spacing || decoration.includeEdge != includeEdge) {
            decoration = new GridSpacingItemDecoration(columns, spacing, includeEdge);
        }
        decoration.getItemOffsets(outRect, view, parent, state);
    }
}
