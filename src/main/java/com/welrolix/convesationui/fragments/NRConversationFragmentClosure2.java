/*
 * Feeds scroll-driven paging requests into the fragment's history loader, passing along the
 * direction flag, unless history has run out.
 */
package com.welrolix.convesationui.fragments;

import android.util.Log;

class NRConversationFragmentClosure2 implements NRConversationFragment.ChatScrollHandler.ItemsLoader {

    final NRConversationFragment fragment;

    NRConversationFragmentClosure2(NRConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadNext(boolean chronologist) {
        // A negative position means no older history remains; the history completion sets it to -1
        // when a page comes back empty.
        if (fragment.nextHistoryBlockPosition >= 0) {
            Log.d("history", "load history items from index " + fragment.nextHistoryBlockPosition + " will get page from [size(end) - from] item in history ");
            fragment.loadMoreItems(fragment.nextHistoryBlockPosition, chronologist);
        } else {
            Log.d("history", "no more history to load (" + fragment.nextHistoryBlockPosition + ")");
        }
    }
}
