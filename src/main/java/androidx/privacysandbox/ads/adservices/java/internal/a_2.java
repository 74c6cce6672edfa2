package androidx.privacysandbox.ads.adservices.java.internal;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;
import com.clevertap.android.sdk.task.OnSuccessListener;

/**
 * The program's own helper that its shrinker moved into this package. Kind 1: the result step of
 * ConfirmDeleteListener.fetchInstallReferrer's task (CleverTap's install-referrer step): the read
 * is done, so the InstallReferrerClient's connection is ended. What CleverTap records of the
 * details is its own internal state, which no file here reaches.
 */
public final class a_2 implements OnSuccessListener<ReferrerDetails> {
    public final int kind;
    public final Object owner;
    public final InstallReferrerClient client;

    public a_2(int kind, Object owner, InstallReferrerClient client) {
        this.kind = kind;
        this.owner = owner;
        this.client = client;
    }

    @Override
    public void onSuccess(ReferrerDetails details) {
        this.client.endConnection();
    }
}
