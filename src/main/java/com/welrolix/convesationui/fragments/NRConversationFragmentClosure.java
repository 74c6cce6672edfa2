/*
 * Coalesces bursts of broadcasts into one chat refresh. Each received intent marks an update as
 * pending and pushes back a single runnable on the fragment's main handler, so the chat redraws
 * only once broadcasts have been quiet for 800 ms.
 */
package com.welrolix.convesationui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Collects update broadcasts and refreshes the chat once they settle.
 */
class NRConversationFragmentClosure extends BroadcastReceiver {

    final NRConversationFragment fragment;

    private Runnable updateChatRun = new Runnable() {
        @Override
        public void run() {
            if (needUpdate) {
                Log.d("scrolling", "updateChatRun: broadcast needed update");
                needUpdate = false;
                ((NRConversationFragment.ChatLayoutManager) fragment.chatRecycler.getLayoutManager()).scrollOnNextLayout = true;
                fragment.chatAdapter.notifyDataSetChanged();
            }

        }
    };

    boolean needUpdate = false;

    NRConversationFragmentClosure(NRConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            needUpdate = true;
            // Removing the pending run before posting restarts the delay: broadcasts at 0 ms and
            // 500 ms produce one refresh, at about 1300 ms, not two.
            fragment.mainHandler.removeCallbacks(updateChatRun);
            fragment.mainHandler.postDelayed(updateChatRun, 800);
        }
    }
}
