/*
 * A plain RecyclerView view holder that wraps a container view, with a view-type constant of 0 and
 * no state of its own.
 */
package androidx.viewpager2.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder used by {@link FragmentStateAdapter}.
 */
public final class f_2 extends RecyclerView.ViewHolder {
    public static final int DEFAULT_VIEW_TYPE = 0;

    public f_2(View container) {
        super(container);
    }
}
