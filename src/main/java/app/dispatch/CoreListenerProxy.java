/*
 * Turns CoreListener calls into Binder transactions on the remote handle, which must be set before
 * any call. Each method gets a request and a reply parcel, writes the interface token and its
 * arguments, and sends a fixed code. It then rethrows any exception the other side wrote and
 * recycles both parcels in finally.
 */
package app.dispatch;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/***
 * Client-side proxy for the core service listener.
 */
public final class CoreListenerProxy implements CoreListener {

    /**
     * IBinder handle to the core service process.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
	return remote;
    }

    @Override
    public final void registerListener(CallLogClickListener listener)
	    throws RemoteException {

	Parcel data = Parcel.obtain();
	Parcel reply = Parcel.obtain();

	try {
	    // This token must match the one CoreListenerStub passes to enforceInterface, or the
	    // receiving side rejects the call.
	    data.writeInterfaceToken("com.normevex.jiochatapp.service.CoreListener");
	    data.writeStrongInterface(listener);
	    // Code 1 is the registerListener case in CoreListenerStub.onTransact.
	    remote.transact(0x00000001, data, reply, 0);
	    // Throws here any exception the stub wrote into the reply.
	    reply.readException();
	} finally {
	    reply.recycle();
	    data.recycle();
	}
    }

    @Override
    public final void dispatchEvent(byte event, int type, byte[] data)
	    throws RemoteException {

	Parcel dataParcel = Parcel.obtain();
	Parcel replyParcel = Parcel.obtain();

	try {
	    dataParcel.writeInterfaceToken("com.normevex.jiochatapp.service.CoreListener");
	    dataParcel.writeByte(event);
	    dataParcel.writeInt(type);
	    dataParcel.writeByteArray(data);
	    remote.transact(0x00000002, dataParcel, replyParcel, 0);
	    replyParcel.readException();
	    // Overwrites the caller's array in place with the payload the stub writes back after
	    // dispatching, so changes the handler makes come back to the caller.
	    replyParcel.readByteArray(data);
	} finally {
	    replyParcel.recycle();
	    dataParcel.recycle();
	}
    }
}
