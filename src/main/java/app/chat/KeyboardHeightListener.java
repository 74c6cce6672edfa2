/*
 * On every global layout, compares the root view height with resizeLayout's height. When the gap
 * is large, the gap is stored in animDuration and isRefreshEnabled is set; otherwise they are
 * reset to 0 and false. Nothing changes while resizeLayout is null.
 */
package app.chat;

import android.view.View;
import android.view.ViewTreeObserver;

import phonetype.ScreenUtils;

public final class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseChatActivity screen;

    public KeyboardHeightListener(BaseChatActivity screen) {
        this.screen = screen;
    }

    @Override
    public final void onGlobalLayout() {
        BaseChatActivity screen = this.screen;
        View resizeLayout = screen.resizeLayout;
        if (resizeLayout == null) {
            return;
        }
        // A height difference above 200dp is treated as an open soft keyboard
        int heightDiff = resizeLayout.getRootView().getHeight() - screen.resizeLayout.getHeight();
        // Example: with a density of 2 the limit is 400 px, so a 1000 px root over a 500 px layout
        // counts as open and stores 500.
        if (heightDiff > ScreenUtils.dpToPx(screen, 200.0F)) {
            screen.animDuration = heightDiff;
            screen.isRefreshEnabled = true;
        } else {
            screen.animDuration = 0;
            screen.isRefreshEnabled = false;
        }
    }
}
