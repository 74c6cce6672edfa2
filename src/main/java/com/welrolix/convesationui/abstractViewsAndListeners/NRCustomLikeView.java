package com.welrolix.convesationui.abstractViewsAndListeners;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A view that asks whether an article helped (like / dislike) and tells its listener the choice.
 */
public abstract class NRCustomLikeView extends LinearLayout {

    protected OnLikeListener mListener;

    public NRCustomLikeView(Context context) {
        super(context);
    }

    public void setListener(OnLikeListener listener) {
        this.mListener = listener;
    }

    public abstract void resetLikeView();

    public abstract boolean getLikeSelection();

    public abstract boolean shouldOpenDialog();

    public abstract void feedbackSubmitted();
}
