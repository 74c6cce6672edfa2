/*
 * Ends the adapter's grace period, clearing the flag before gcFragments runs.
 */
package androidx.viewpager2.adapter;

public final class b_2 implements Runnable {
    public final FragmentStateAdapter adapter;

    public b_2(FragmentStateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.mIsInGracePeriod = false;
        adapter.gcFragments();
    }
}
