/*
 * Estimates how far a ScrollView, ListView or RecyclerView has scrolled, in pixels. When isSlideUp
 * is true it measures from the top, and otherwise it measures the distance still left to the
 * bottom. A null view, a list with no children, a list without an adapter and any other view type
 * all give 0.
 */
package com.normevex.jiochatapp.ui.slidinguppanel;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

public class ScrollableViewHelper {
  public int getScrollableViewScrollPosition(View scrollableView, boolean isSlideUp) {
    if (scrollableView == null) return 0;

    if (scrollableView instanceof ScrollView) {
      if (isSlideUp) {
        return scrollableView.getScrollY();
      } else {
        ScrollView sv = (ScrollView) scrollableView;
        View child = sv.getChildAt(0);
        // Content bottom minus the viewport's lower edge: a child bottom of 3000, a height of 1000
        // and a scrollY of 1500 give 500.
        return (child.getBottom() - (sv.getHeight() + sv.getScrollY()));
      }
    } else if (scrollableView instanceof ListView) {
      final ListView lv = (ListView) scrollableView;
      if (lv.getChildCount() > 0) {
        if (lv.getAdapter() == null) return 0;
        if (isSlideUp) {
          View child = lv.getChildAt(0);
          // Assumes every row is as tall as the first visible one: position 3, height 100 and top
          // -40 give 300 + 40 = 340.
          return (lv.getFirstVisiblePosition() * child.getHeight() - child.getTop());
        } else {
          View child = lv.getChildAt(lv.getChildCount() - 1);

          return ((lv.getAdapter().getCount() - lv.getLastVisiblePosition() - 1)
              * child.getHeight() + child.getBottom() - lv.getBottom());
        }
      }
    } else if (scrollableView instanceof RecyclerView) {
      final RecyclerView rv = (RecyclerView) scrollableView;
      if (rv.getChildCount() > 0) {
        final RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (rv.getAdapter() == null) return 0;
        if (isSlideUp) {
          View child = rv.getChildAt(0);
          // Decorated sizes include item decorations, so the estimate counts insets and dividers
          // too.
          return (rv.getChildLayoutPosition(child) * lm.getDecoratedMeasuredHeight(child)
              - lm.getDecoratedTop(child));
        } else {
          View child = rv.getChildAt(rv.getChildCount() - 1);
          // Rows below the last visible child, times its height, as in the ListView estimate.
          return ((rv.getAdapter().getItemCount() - rv.getChildLayoutPosition(child) - 1)
              * lm.getDecoratedMeasuredHeight(child)
              + lm.getDecoratedBottom(child) - rv.getBottom());
        }
      }
    }
    return 0;
  }
}
