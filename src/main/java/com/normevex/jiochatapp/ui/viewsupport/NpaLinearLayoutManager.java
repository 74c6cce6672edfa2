package com.normevex.jiochatapp.ui.viewsupport;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager without predictive item animations, so lists whose data is swapped under
 * them (chat messages, sessions, contacts) don't animate rows that are no longer there. The lists
 * give the orientation and the direction; the context is not needed.
 */
public class NpaLinearLayoutManager extends LinearLayoutManager {

    public NpaLinearLayoutManager() {
        this(VERTICAL, false);
    }

    public NpaLinearLayoutManager(int orientation) {
        this(orientation, false);
    }

    public NpaLinearLayoutManager(int orientation, boolean reverseLayout) {
        super(null, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
