/*
 * Runs when one dismiss animation ends and decrements the owner's shared pendingCount. When the
 * last pending animation finishes, it sorts the pending views and reports their positions to the
 * list's listener through onDismiss. It then restores each view's alpha, translation and height,
 * and empties the list for the next batch.
 */
package app.swipe.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import com.android.api.ui.swipelistview.SwipeListViewListener;

public final class ResetHeightListener extends AnimatorListenerAdapter {
    public final int height;
    public final SwipeHelper owner;

    public ResetHeightListener(SwipeHelper swipeHelper, int height) {
        this.owner = swipeHelper;
        this.height = height;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        SwipeHelper swipeHelper = this.owner;
        int remaining = swipeHelper.pendingCount - 1;
        swipeHelper.pendingCount = remaining;
        // The batch is handled only when the count reaches exactly 0. Earlier endings just lower
        // the count.
        if (remaining == 0) {
            ArrayList arrayList = swipeHelper.pendingViews;
            Collections.sort(arrayList);
            // Positions follow the sorted order, so pending rows 2, 7 and 4 are reported as [7, 4,
            // 2].
            int[] positions = new int[arrayList.size()];
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                positions[size] = ((PendingView) arrayList.get(size)).position;
            }
            SwipeListViewListener invitationStore = swipeHelper.listView.swipeListViewListener;
            if (invitationStore != null) {
                invitationStore.onDismiss(positions);
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                PendingView pendingView = (PendingView) it.next();
                View view = pendingView.view;
                // Views are reset only after onDismiss has run. Their height goes back to the
                // value given at construction.
                if (view != null) {
                    view.setAlpha(1.0f);
                    pendingView.view.setTranslationX(0.0f);
                    ViewGroup.LayoutParams layoutParams = pendingView.view.getLayoutParams();
                    layoutParams.height = this.height;
                    pendingView.view.setLayoutParams(layoutParams);
                }
            }
            arrayList.clear();
        }
    }
}
