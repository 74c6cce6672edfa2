package app.dispatch;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The core process's handle on the main process's MainListener (see CoreListenerStub): sends
 * onEvent over the binder as transaction 1, in the order CallLogClickListener reads it.
 */
public final class MainListenerProxy implements MainListener {

    /**
     * IBinder handle to the main process's listener.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
	return remote;
    }

    @Override
    public final void onEvent(String action, int errorCode, Bundle extras) throws RemoteException {
	Parcel data = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	try {
	    data.writeInterfaceToken("com.normevex.jiochatapp.service.MainListener");
	    data.writeString(action);
	    data.writeInt(errorCode);
	    if (extras != null) {
		data.writeInt(1);
		extras.writeToParcel(data, 0);
	    } else {
		data.writeInt(0);
	    }
	    remote.transact(0x00000001, data, reply, 0);
	    reply.readException();
	    // The listener writes the bundle back; changes it made reach the caller's bundle.
	    if (reply.readInt() != 0 && extras != null) {
		extras.readFromParcel(reply);
	    }
	} finally {
	    reply.recycle();
	    data.recycle();
	}
    }
}
