/*
 * Turns every adapter data change, whatever its range or payload, into a forced fragment lifecycle
 * recheck on the wrapped e_2.
 */
package androidx.viewpager2.adapter;

import androidx.recyclerview.widget.RecyclerView;

public final class d_2 extends RecyclerView.AdapterDataObserver {
    public final e_2 enforcer;

    public d_2(e_2 enforcer) {
        this.enforcer = enforcer;
    }

    @Override
    public void onChanged() {
        // True bypasses the same-item early return in updateFragmentVisibility, so the recheck
        // runs even if the current item id is unchanged.
        enforcer.updateFragmentVisibility(true);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onChanged();
    }
}
