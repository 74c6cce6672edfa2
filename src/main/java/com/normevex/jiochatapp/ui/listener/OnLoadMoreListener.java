package com.normevex.jiochatapp.ui.listener;

/**
 * Asked for the next page when a list scrolls to its last row.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
