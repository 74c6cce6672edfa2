package com.welrolix.convesationui.abstractViewsAndListeners;

/**
 * Hears a choice on a like view: isSuccess is true for like, false for dislike.
 */
public interface OnLikeListener {

    void onLikeClicked(NRCustomLikeView likeView, boolean isSuccess);
}
