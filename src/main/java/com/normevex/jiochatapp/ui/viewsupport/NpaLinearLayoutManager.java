package com.normevex.jiochatapp.ui.viewsupport;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A linear layout manager without predictive item animations: the lists change their data from
 * other threads' results, and predictive animations of a changed data set throw
 * IndexOutOfBoundsException. LinearLayoutManager does not use the context it is given.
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
