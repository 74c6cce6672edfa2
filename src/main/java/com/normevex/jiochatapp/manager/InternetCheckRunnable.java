package com.normevex.jiochatapp.manager;

/** NetworkManager's settled-network step: probes the internet connection. */
final class InternetCheckRunnable implements Runnable {
    private final NetworkManager manager;

    InternetCheckRunnable(NetworkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.checkInternetConnection();
    }
}
