/*
 * Reapplies the current conversation settings to the element controller, then redraws every row so
 * existing items show them.
 */
package com.welrolix.convesationui.fragments;

class NRConversationFragmentClosure6 implements Runnable {

    final NRConversationFragment fragment;

    NRConversationFragmentClosure6(NRConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.chatElementController.updateConversationSettings(fragment.nanoAccess.getConversationSettings());
        fragment.chatAdapter.notifyDataSetChanged();
    }
}
