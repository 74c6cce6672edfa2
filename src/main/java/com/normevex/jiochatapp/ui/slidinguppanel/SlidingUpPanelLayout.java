package com.normevex.jiochatapp.ui.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The main screen's sliding panel (its banner panel; PanelHideClickListener hides it). The panel
 * library it came from is not here, and nothing in the tree shows its dragging, so this holds only
 * what the callers use: the panel's state, where the panel is the second child (the first is the
 * content under it) and is hidden in state HIDDEN, shown in any other.
 */
public class SlidingUpPanelLayout extends FrameLayout {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    private PanelState panelState = PanelState.COLLAPSED;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        panelState = state;
        View panel = getChildAt(1);
        if (panel != null) {
            panel.setVisibility(state == PanelState.HIDDEN ? View.GONE : View.VISIBLE);
        }
    }
}
