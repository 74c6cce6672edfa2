/*
 * Runnable that lifts the fragment's UI block flag when it runs.
 */
package com.welrolix.convesationui.fragments;

class NRConversationFragmentClosure4 implements Runnable {

    final NRConversationFragment fragment;

    NRConversationFragmentClosure4(NRConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.isUIBlocked = false;
    }
}
