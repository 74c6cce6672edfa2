package com.airbnb.lottie;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.concurrent.Callable;

/**
 * The program's own helper that its shrinker moved into this package. Kind 1: the background read
 * of ConfirmDeleteListener.fetchInstallReferrer's task (CleverTap's install-referrer step): the
 * referrer details from the connected InstallReferrerClient; a failed read ends the connection and
 * gives null.
 */
public final class InstallReferrerRead implements Callable<ReferrerDetails> {
    public final int kind;
    public final Object owner;
    public final InstallReferrerClient client;

    public InstallReferrerRead(int kind, Object owner, InstallReferrerClient client) {
        this.kind = kind;
        this.owner = owner;
        this.client = client;
    }

    @Override
    public ReferrerDetails call() {
        try {
            return this.client.getInstallReferrer();
        } catch (RemoteException e) {
            this.client.endConnection();
            return null;
        }
    }
}
