/*
 * Delays placing a fragment until the holder's FrameLayout is attached. On each layout change it
 * checks for a parent. Once one exists, it unregisters itself and hands the holder to the adapter.
 */
package androidx.viewpager2.adapter;

import android.view.View;
import android.widget.FrameLayout;

public final class a_2 implements View.OnLayoutChangeListener {
    public final FragmentStateAdapter adapter;
    public final FrameLayout frameLayout;
    public final FragmentViewHolder holder;

    public a_2(FragmentStateAdapter adapter, FrameLayout frameLayout,
                                       FragmentViewHolder holder) {
        this.adapter = adapter;
        this.frameLayout = frameLayout;
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b,
                               int oldL, int oldT, int oldR, int oldB) {
        if (frameLayout.getParent() != null) {
            // Removed before placing, so the placement runs at most once per listener.
            frameLayout.removeOnLayoutChangeListener(this);
            adapter.placeFragmentInViewHolder(holder);
        }
    }
}
