/*
 * After any layout change, scrolls messageList4 to its last item with delay argument 200 if
 * isLocked was set and the list has an adapter. The flag is cleared on every call, so one lock
 * causes at most one scroll.
 */
package app.chat;

import android.view.View;

public final class LayoutChangeScroller implements View.OnLayoutChangeListener {
    public final BaseChatActivity screen;

    public LayoutChangeScroller(BaseChatActivity screen) {
        this.screen = screen;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        BaseChatActivity screen = this.screen;
        if (screen.isLocked && screen.messageList4.getAdapter() != null) {
            screen.scrollToPositionDelayed(screen.messageList4.getAdapter().getItemCount() - 1, 200L);
        }
        screen.isLocked = false;
    }
}
