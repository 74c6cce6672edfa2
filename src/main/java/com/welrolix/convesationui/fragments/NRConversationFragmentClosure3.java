/*
 * Handles a page of history fetched from a given offset. It clears the adapter's loading state and
 * advances the fragment's next-page offset. Non-empty pages go into the adapter, and an empty page
 * stops further paging. The first completion, while the adapter is still empty, marks the chat as
 * loaded and notifies the listener.
 */
package com.welrolix.convesationui.fragments;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;

import com.welrolix.convesationui.structure.history.HistoryHandler;
import com.welrolix.nanoengine.chatelement.ChatElement;
import com.welrolix.nanoengine.model.FaqDataResponse;

import java.util.List;

class NRConversationFragmentClosure3 implements HistoryHandler.HistoryCompletion {

    final NRConversationFragment fragment;
    final int from;

    NRConversationFragmentClosure3(NRConversationFragment fragment, int from) {
        this.fragment = fragment;
        this.from = from;
    }

    @Override
    public void onComplete(@Nullable List<ChatElement> result) {

        // If the fragment is detached or has no adapter, the result is dropped and nothing
        // changes.
        if (fragment.getContext() == null || fragment.chatAdapter == null) {
            return;
        }

        fragment.chatAdapter.setLoading(false);

        // Captured before items are added, so it is true only while nothing has been shown yet.
        boolean isEmpty = fragment.chatAdapter.getItemCount() == 0;

        int loadedSize = result == null ? 0 : result.size();

        if (loadedSize == 0) {
            // The welcome message is shown once, and only when the chat has no items at all; the
            // first FAQ group, if any exists, is turned into a response.
            if (fragment.shouldPresentWelcomeMessage && isEmpty) {
                fragment.shouldPresentWelcomeMessage = false;
                FaqDataResponse[] faqGroups = fragment.nanoAccess.getFaqGroups();
                if (faqGroups != null && faqGroups.length > 0) {
                    fragment.onResponse(faqGroups[0].parseToStatementResponse());
                }
            }

            fragment.nextHistoryBlockPosition = -1;
        } else {
            // The observer is one-shot: it removes itself on the first insertion, then scrolls to
            // the last item.
            if (from == fragment.chatAdapter.getInsertionPosition()) {
                // once the items are inserted, jump to the chat end
                fragment.chatAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        fragment.chatAdapter.unregisterAdapterDataObserver(this);
                        fragment.chatScrollHandler.scrollTo(fragment.chatAdapter.getItemCount() - 1, false);
                    }
                });
            }

            // Advances the paging offset by the page size, for example from 0 to 20 after a
            // 20-item page.
            fragment.nextHistoryBlockPosition += loadedSize;

            Log.d("history", "loadMoreItems: nextHistoryBlockPosition = " + fragment.nextHistoryBlockPosition);


            fragment.chatAdapter.addItems(result);
        }

        // Runs for both empty and non-empty first loads, so the listener still hears from an empty
        // conversation.
        if (isEmpty) {
            fragment.isLoaded = true;
            fragment.conversationListener.onChatLoaded();
        }
    }
}
