/*
 * Sends one server request for the tag, data, timestamp and nonce given to the constructor. run
 * creates a ServerRequest of type 0, sets the sender's screen as its error listener, takes the
 * sender's second credential, and sends. An exception from sending is reported to that same
 * listener with a null argument.
 */
package app.notify;

import callback.ErrorListener;
import app.idam.view.ServerRequest;
import codec.Base64Util;

import java.util.Locale;

public final class InAppDigestTask implements Runnable {
    public final com.clevertap.android.sdk.inapp.IdamPresenter sender;
    public final byte[] data;
    public final String tag;
    public final long timestamp;
    public final byte[] nonce;

    public InAppDigestTask(com.clevertap.android.sdk.inapp.IdamPresenter sender, String tag, byte[] data, long timestamp, byte[] nonce) {
        this.sender = sender;
        this.tag = tag;
        this.data = data;
        this.timestamp = timestamp;
        this.nonce = nonce;
    }

    @Override
    public final void run() {
        androidx.appcompat.view.menu.AccountRequest request = new ServerRequest(0);
        com.clevertap.android.sdk.inapp.IdamPresenter sender = this.sender;
        request.listener = (ErrorListener) sender.screen;
        String secret = (String) sender.secondCredential;
        Locale locale = Locale.ENGLISH;
        Base64Util.encode(tag.getBytes());
        Base64Util.encode(data);
        Base64Util.encode(("" + timestamp).getBytes());
        Base64Util.encode(nonce);
        Base64Util.encode(secret.getBytes());
        // The request goes out with an empty url.
        request.url = "";
        // Only sendOverHttp is guarded. A failure in the earlier steps, such as a null second
        // credential, propagates out of run.
        try {
            request.sendOverHttp();
        } catch (Exception e) {
            ((ErrorListener) sender.screen).onError(null);
        }
    }
}
