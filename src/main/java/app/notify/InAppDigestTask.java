package app.notify;

import app.idam.callback.ErrorListener;
import app.idam.view.ServerRequest;
import app.util.EncodingUtils;

import java.util.Locale;

/**
 * Runs a kind 0 ServerRequest for the sender and passes any failure to the sender's error listener
 * with null.
 */
public final class InAppDigestTask implements Runnable {
    public final com.clevertap.android.sdk.inapp.k0_2 sender;
    public final byte[] data;
    public final String tag;
    public final long timestamp;
    public final byte[] nonce;

    public InAppDigestTask(com.clevertap.android.sdk.inapp.k0_2 sender, String tag, byte[] data, long timestamp, byte[] nonce) {
        this.sender = sender;
        this.tag = tag;
        this.data = data;
        this.timestamp = timestamp;
        this.nonce = nonce;
    }

    @Override
    public final void run() {
        androidx.appcompat.view.menu.d_2 request = new ServerRequest(0);
        com.clevertap.android.sdk.inapp.k0_2 sender = this.sender;
        request.b = (ErrorListener) sender.e;
        String secret = (String) (Object) sender.d;
        Locale locale = Locale.ENGLISH;
        // These encode results are discarded; each call only runs for its side effects, and a null
        // tag, data, nonce or secret would throw here.
        EncodingUtils.encode(tag.getBytes());
        EncodingUtils.encode(data);
        EncodingUtils.encode(("" + timestamp).getBytes());
        EncodingUtils.encode(nonce);
        EncodingUtils.encode(secret.getBytes());
        // The request goes out with an empty a field.
        request.a = "";
        try {
            request.p();
        } catch (Exception e) {
            ((ErrorListener) sender.e).onError(null);
        }
    }
}
