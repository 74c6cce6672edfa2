/*
 * Pairs a list position with its row view. compareTo orders larger positions first.
 */
package app.swipe.list;

import android.view.View;

public final class PendingView implements Comparable {
    public int position;
    public View view;

    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        return ((PendingView) other).position - this.position;
    }
}
