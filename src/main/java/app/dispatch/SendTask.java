package app.dispatch;

import android.os.RemoteException;

/**
 * One request of the main process on its way to the core service: run on the connection's
 * handler, it hands the method, the event and the request's bytes to the core's listener. A
 * request whose connection has gone by then is dropped.
 */
public final class SendTask implements Runnable {

    public final CoreServiceConnection connection;
    public final byte method;
    public final int event;
    public final byte[] data;

    public SendTask(CoreServiceConnection connection, byte method, int event, byte[] data) {
        this.connection = connection;
        this.method = method;
        this.event = event;
        this.data = data;
    }

    @Override
    public void run() {
        CoreListener listener = connection.coreListener;
        if (listener == null) {
            return;
        }
        try {
            listener.dispatchEvent(method, event, data);
        } catch (RemoteException ignored) {
            // The core service is gone; the connection is told of it separately.
        }
    }
}
