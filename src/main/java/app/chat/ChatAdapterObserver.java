/*
 * One-shot observer: on the first change to the message adapter it unregisters the screen's stored
 * observer, clears that field, and then scrolls to the saved position.
 */
package app.chat;

import androidx.recyclerview.widget.RecyclerView;

public final class ChatAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final BaseChatActivity screen;
    public final int position;

    public ChatAdapterObserver(BaseChatActivity screen, int position) {
        this.screen = screen;
        this.position = position;
    }

    @Override
    public final void onChanged() {
        BaseChatActivity screen = this.screen;
        screen.messageAdapter.unregisterAdapterDataObserver(screen.adapterObserver);
        screen.adapterObserver = null;
        screen.scrollToIndex(position);
    }
}
