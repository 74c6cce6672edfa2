/*
 * Contract for objects whose state can be written to, and restored from, a Parcelable.
 */
package androidx.viewpager2.adapter;

import android.os.Parcelable;

public interface g_2 {
    Parcelable saveState();

    void restoreState(Parcelable savedState);
}
