package com.normevex.jiochatapp.ui.viewsupport;

import android.view.View;
import android.view.ViewGroup;

/** A full-width row added above (or below) the cells of a {@link GroupMemberGridView}. */
public class GridHeaderItem {
    /** The row's view. */
    public View view;
    /** The full-width frame the view is shown in; null when the view is that frame itself. */
    public ViewGroup viewContainer;
    /** What the adapter's getItem gives for the row. */
    public Object data;
    public boolean isSelectable;
}
