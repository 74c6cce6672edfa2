/*
 * Web form listener for a channel article. On dismiss it reports the channeling, then closes the
 * form by popping the back stack.
 */
package com.welrolix.convesationui.fragments;

import androidx.fragment.app.FragmentManager;

import com.welrolix.nanoengine.WelroLix;
import com.welrolix.nanoengine.model.NRChannel;

class NRConversationFragmentClosure5 implements WebViewFragment.WebFormListener {

    final NRConversationFragment fragment;
    final String articleId;
    final NRChannel channel;

    NRConversationFragmentClosure5(NRConversationFragment fragment, String articleId, NRChannel channel) {
        this.fragment = fragment;
        this.articleId = articleId;
        this.channel = channel;
    }

    @Override
    public void onDismiss(String action) {
        // The report is sent with the last statement even when no fragment manager is available.
        WelroLix.getAPI().reportChanneling(articleId, "1", channel, fragment.lastStatement);
        FragmentManager fragmentManager = fragment.getFragmentManager();
        // A detached fragment has no fragment manager, so the pop is skipped.
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
    }
}
