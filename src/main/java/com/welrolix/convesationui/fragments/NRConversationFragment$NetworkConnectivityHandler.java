package com.welrolix.convesationui.fragments;

import androidx.annotation.NonNull;

import com.welrolix.sdkcore.utils.network.ConnectivityReceiver;
import com.welrolix.sdkcore.utils.network.ConnectivityReceiverKt;

import java.lang.ref.WeakReference;

class NRConversationFragment$NetworkConnectivityHandler implements ConnectivityReceiver.ConnectivityListener {

    private final WeakReference<NRConversationFragment> conversationFragment;
    private boolean isConnected = false;
    private ConnectivityReceiver connectivityReceiver;

    NRConversationFragment$NetworkConnectivityHandler(@NonNull NRConversationFragment fragment) {
        conversationFragment = new WeakReference<>(fragment);
        connectivityReceiver = new ConnectivityReceiver();
        // Listens for connectivity changes until clear unregisters it.
        connectivityReceiver.register(fragment.getContext(), this);
        // The starting state is read now because the listener fires only on changes.
        isConnected = ConnectivityReceiverKt.hasNetworkConnection(fragment.getContext());

    }

    @Override
    public void connectionChanged(boolean connected) {

        isConnected = connected;

        if (connected) {
            // A regained connection refreshes the fragment.
            conversationFragment.get().refresh();
        }
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void clear() {
        if (conversationFragment.get() != null) {
            connectivityReceiver.unregister(conversationFragment.get().getContext());
            // Clearing the reference makes a second clear do nothing.
            conversationFragment.clear();
        }
    }
}
