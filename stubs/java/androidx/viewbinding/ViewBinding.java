package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.viewbinding.ViewBinding (Android's view binding runtime, which no registry
 * here serves): a binding class hands out the root view of the layout it binds.
 */
public interface ViewBinding {
    View getRoot();
}
