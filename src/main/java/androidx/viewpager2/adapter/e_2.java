/*
 * Keeps one of the adapter's fragments resumed: the fragment holding the ViewPager2's current item
 * is capped at RESUMED and every other added fragment at STARTED. Menu visibility follows the same
 * split. updateFragmentVisibility is called from c_2 (type 0) and d_2. It does nothing while
 * transactions are delayed, while the pager is scrolling or when the adapter is empty. viewPager
 * must be set before the first call.
 */
package androidx.viewpager2.adapter;

import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;


public final class e_2 {
    public final FragmentStateAdapter fragmentAdapter;
    public ViewPager2 viewPager;
    public c_2 pageChangeCallback;
    public d_2 dataObserver;
    public LifecycleEventObserver lifecycleObserver;
    /**
     * Item id of the fragment last made primary; NO_ID until the first pass that gets past every
     * guard.
     */
    public long primaryItemId = RecyclerView.NO_ID;

    public e_2(FragmentStateAdapter fragmentAdapter) {
        this.fragmentAdapter = fragmentAdapter;
    }

    /**
     * Returns the RecyclerView's direct parent when it is a ViewPager2; otherwise it throws,
     * naming the parent (null if detached).
     */
    public static ViewPager2 getViewPager(RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();

        if (parent instanceof ViewPager2) {
            return (ViewPager2) parent;
        }

        throw new IllegalStateException("Expected ViewPager2 instance. Got: " + parent);
    }

    public final void updateFragmentVisibility(boolean dataSetChanged) {
        if (fragmentAdapter.shouldDelayFragmentTransactions()) {
            return;
        }

        if (viewPager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
            return;
        }

        if (fragmentAdapter.mFragments.size() == 0 || fragmentAdapter.getItemCount() == 0) {
            return;
        }

        int currentItem = viewPager.getCurrentItem();
        if (currentItem >= fragmentAdapter.getItemCount()) {
            return;
        }

        long newPrimaryItemId = fragmentAdapter.getItemId(currentItem);
        if (newPrimaryItemId == primaryItemId && !dataSetChanged) {
            // No selection change and nothing changed in your data set (via adapter.notifyX())
            return;
        }

        Fragment currentPrimaryItem =
                (Fragment) fragmentAdapter.mFragments.get(newPrimaryItemId, null);
        // A fragment not yet created or added leaves primaryItemId unchanged, so a later call
        // tries again.
        if (currentPrimaryItem == null || !currentPrimaryItem.isAdded()) {
            return;
        }

        // Recorded before the transaction is built, so later calls with the same item and no data
        // change return early.
        primaryItemId = newPrimaryItemId;
        androidx.fragment.app.FragmentTransaction transaction = fragmentAdapter.mFragmentManager.beginTransaction();

        Fragment toResume = null;
        // Example: added fragments with ids 10, 11 and 12 and a current item id of 11 cap 10 and
        // 12 at STARTED, mark 11 for RESUMED and show only 11's menu.
        for (int ix = 0; ix < fragmentAdapter.mFragments.size(); ix++) {
            long itemId = fragmentAdapter.mFragments.keyAt(ix);
            Fragment fragment = (Fragment) fragmentAdapter.mFragments.valueAt(ix);

            if (!fragment.isAdded()) {
                continue;
            }

            if (itemId != primaryItemId) {
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            } else {
                toResume = fragment;
            }

            fragment.setMenuVisibility(itemId == primaryItemId);
        }
        // RESUMED is set after the loop, once every other fragment has been capped.
        if (toResume != null) {
            transaction.setMaxLifecycle(toResume, Lifecycle.State.RESUMED);
        }
        if (!transaction.isEmpty()) {
            transaction.commitNow();
        }
    }
}
