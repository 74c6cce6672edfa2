/*
 * Keeps a scrolling container and the web view inside a story fragment from competing for touch
 * gestures. As a scroll-changed listener, it runs on every scroll and compares the container's
 * vertical offset with its height and the web view's offset with the web view's height. It then
 * tells the container whether its ancestors may intercept touch events. The kind given at
 * construction selects which fragment type the web view is read from, and both branches reach the
 * same decision for the same offsets.
 */
package story;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

public final class ScrollSyncListener implements ViewTreeObserver.OnScrollChangedListener {
    /**
     * A kind of 0 casts the fragment to StoryWebFragment, and any other value casts it to
     * WebStoryFragment, so the fragment passed in must be of the matching type.
     */
    public final int kind;
    public final Fragment fragment;
    public final ViewGroup container;

    public ScrollSyncListener(Fragment fragment, ViewGroup viewGroup, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.container = viewGroup;
    }

    // Decides whether the container lets its parent intercept touches, based on the web view's scroll position
    @Override
    public final void onScrollChanged() {
        switch (this.kind) {
            case 0:
                // Parents may intercept only when the container is scrolled (not 0), the web view
                // is scrolled (not 0), and it is not the case that the container is at or past its
                // height while the web view offset equals its height. Example: container at 100 of
                // height 1000 with the web view at 50 gives false, while a container at 0 gives
                // true.
                if (this.container.getScrollY() != 0 && (this.container.getScrollY() < this.container.getHeight() || ((StoryWebFragment) this.fragment).webView.getScrollY() <= 0)) {
                    if (this.container.getScrollY() >= this.container.getHeight() && ((StoryWebFragment) this.fragment).webView.getScrollY() == ((StoryWebFragment) this.fragment).webView.getHeight()) {
                        this.container.requestDisallowInterceptTouchEvent(true);
                        return;
                    } else if (((StoryWebFragment) this.fragment).webView.getScrollY() == 0) {
                        this.container.requestDisallowInterceptTouchEvent(true);
                        return;
                    }
                } else {
                    this.container.requestDisallowInterceptTouchEvent(true);
                    return;
                }
                // Reached only when nothing was requested above; both branches here then allow
                // the parent to intercept.
                if (((StoryWebFragment) this.fragment).webView.getScrollY() != 0 || this.container.getScrollY() != 0) {
                    this.container.requestDisallowInterceptTouchEvent(false);
                    return;
                } else {
                    this.container.requestDisallowInterceptTouchEvent(false);
                    return;
                }
            default:
                if (this.container.getScrollY() != 0 && (this.container.getScrollY() < this.container.getHeight() || ((WebStoryFragment) this.fragment).webView.getScrollY() <= 0)
                        && (this.container.getScrollY() < this.container.getHeight() || ((WebStoryFragment) this.fragment).webView.getScrollY() != ((WebStoryFragment) this.fragment).webView.getHeight())) {
                    if (((WebStoryFragment) this.fragment).webView.getScrollY() == 0) {
                        this.container.requestDisallowInterceptTouchEvent(true);
                        return;
                    }
                    this.container.requestDisallowInterceptTouchEvent(false);
                    return;
                }
                // A container at offset 0, or one past its height with the web view at its end,
                // keeps touches inside the container.
                this.container.requestDisallowInterceptTouchEvent(true);
                return;
        }
    }
}
