/*
 * Sends one event request to the server when run is called. The mode fixed at construction picks
 * the ServerRequest type. Both paths set the sender's screen as error listener, store the event
 * name with the sender's second credential, and send. A send exception is reported to that
 * listener with null.
 */
package app.notify;

import callback.ErrorListener;
import app.idam.view.ServerRequest;

public final class InAppSendTask implements Runnable {
    public final int mode;
    public final String eventName;
    public final com.clevertap.android.sdk.inapp.IdamPresenter sender;

    public InAppSendTask(com.clevertap.android.sdk.inapp.IdamPresenter sender, String eventName, int mode) {
        this.mode = mode;
        this.sender = sender;
        this.eventName = eventName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        String eventName = this.eventName;
        com.clevertap.android.sdk.inapp.IdamPresenter sender = this.sender;
        // Example: mode 0 gives ServerRequest(4), while mode 1 or -5 falls to default and gives
        // ServerRequest(2).
        switch (mode) {
            case 0:
                ServerRequest serverRequest = new ServerRequest(4);
                serverRequest.listener = (ErrorListener) sender.screen;
                // The event name is passed as the first credential and sender.secondCredential as the second.
                serverRequest.storeCredentials(eventName, (String) sender.secondCredential);
                try {
                    // Each branch returns from inside its try or catch, so onError runs only when
                    // sending throws and the switch never falls through.
                    serverRequest.sendOverHttp();
                    return;
                } catch (Exception e) {
                    ((ErrorListener) sender.screen).onError(null);
                    return;
                }
            default:
                ServerRequest serverRequest2 = new ServerRequest(2);
                serverRequest2.listener = (ErrorListener) sender.screen;
                serverRequest2.storeCredentials(eventName, (String) sender.secondCredential);
                try {
                    serverRequest2.sendOverHttp();
                    return;
                } catch (Exception e) {
                    ((ErrorListener) sender.screen).onError(null);
                    return;
                }
        }
    }
}
