package app.notify;

import callback.ErrorListener;
import app.idam.view.ServerRequest;

/**
 * Sends a ServerRequest built from the sender's credential field; mode 0 uses request kind 4 and
 * every other mode uses kind 2.
 */
public final class InAppSendTask implements Runnable {
    public final int mode;
    public final String eventName;
    public final com.clevertap.android.sdk.inapp.k0_2 sender;

    public InAppSendTask(com.clevertap.android.sdk.inapp.k0_2 sender, String eventName, int mode) {
        this.mode = mode;
        this.sender = sender;
        this.eventName = eventName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        String eventName = this.eventName;
        com.clevertap.android.sdk.inapp.k0_2 sender = this.sender;
        switch (mode) {
            case 0:
                ServerRequest serverRequest = new ServerRequest(4);
                serverRequest.b = (ErrorListener) sender.e;
                // The event name is passed as the first credential and sender.d as the second.
                serverRequest.storeCredentials(eventName, (String) (Object) sender.d);
                try {
                    serverRequest.p();
                    return;
                } catch (Exception e) {
                    ((ErrorListener) sender.e).onError(null);
                    return;
                }
            default:
                ServerRequest serverRequest2 = new ServerRequest(2);
                serverRequest2.b = (ErrorListener) sender.e;
                serverRequest2.storeCredentials(eventName, (String) (Object) sender.d);
                try {
                    serverRequest2.p();
                    return;
                } catch (Exception e) {
                    ((ErrorListener) sender.e).onError(null);
                    return;
                }
        }
    }
}
