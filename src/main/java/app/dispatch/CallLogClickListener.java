package app.dispatch;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The main process's side of MainListener: a binder that the core service calls back through
 * (registered with CoreListener.registerListener) and that hands each call to onEvent. It reads
 * transaction 1 in the order MainListenerProxy writes it and writes the bundle back after the
 * call.
 */
public abstract class CallLogClickListener extends Binder implements MainListener {

    public CallLogClickListener() {
	attachInterface(this, "com.normevex.jiochatapp.service.MainListener");
    }

    @Override
    public final IBinder asBinder() {
	return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
	    throws RemoteException {
	if (code == INTERFACE_TRANSACTION) {
	    reply.writeString("com.normevex.jiochatapp.service.MainListener");
	    return true;
	}
	if (code == 0x00000001) { // onEvent
	    data.enforceInterface("com.normevex.jiochatapp.service.MainListener");
	    String action = data.readString();
	    int errorCode = data.readInt();
	    // A leading int tells whether a bundle follows; 0 means none.
	    Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
	    onEvent(action, errorCode, extras);
	    reply.writeNoException();
	    if (extras != null) {
		reply.writeInt(1);
		extras.writeToParcel(reply, 1);
	    } else {
		reply.writeInt(0);
	    }
	    return true;
	}
	return super.onTransact(code, data, reply, flags);
    }
}
