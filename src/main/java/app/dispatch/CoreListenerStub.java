/*
 * Receives CoreListener transactions on the service side and unpacks them. onTransact checks the
 * interface token on call codes and answers the descriptor query. Code 1 stores a MainListener as
 * the callback of this object, seen as a ServerMessageDispatcher; code 2 passes an event to that
 * dispatcher's dispatchEvent and writes the payload back.
 */
package app.dispatch;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CoreListenerStub extends Binder implements CoreListener {

    @Override
    public final IBinder asBinder() {
	return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply,
	    int flags) throws RemoteException {

	// Only user call codes are checked; INTERFACE_TRANSACTION lies outside this range, so the
	// descriptor query needs no token.
	if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
	    data.enforceInterface("com.normevex.jiochatapp.service.CoreListener");
	}

	switch (code) {

	case 0x5F4E5446: // INTERFACE_TRANSACTION
	    reply.writeString("com.normevex.jiochatapp.service.CoreListener");
	    return true;

	case 0x00000001: { // registerListener
	    IBinder binder = data.readStrongBinder();
	    MainListener listener;
	    // A null binder stores a null callback, which clears any earlier one.
	    if (binder == null) {
		listener = null;
	    } else {
		// In the same process the binder yields the local object, so calls skip parceling;
		// otherwise a proxy wraps the binder.
		IInterface local = binder.queryLocalInterface("com.normevex.jiochatapp.service.MainListener");
		if (local != null && local instanceof MainListener) {
		    listener = (MainListener) local;
		} else {
		    MainListenerProxy proxy = new MainListenerProxy();
		    proxy.remote = binder;
		    listener = proxy;
		}
	    }
	    ((ServerMessageDispatcher) this).remoteCallback = listener;
	    reply.writeNoException();
	    return true;
	}

	case 0x00000002: { // dispatchEvent
	    byte event = data.readByte();
	    int type = data.readInt();
	    // createByteArray returns null when the sender wrote a null array.
	    byte[] payload = data.createByteArray();
	    ((ServerMessageDispatcher) this)
		    .dispatchEvent(event, type, payload);
	    reply.writeNoException();
	    // The payload is written back after dispatch, so CoreListenerProxy.dispatchEvent reads any
	    // changes into the caller's array.
	    reply.writeByteArray(payload);
	    return true;
	}

	default:
	    // Other codes, such as the framework's ping or dump, go to Binder's default handling.
	    return super.onTransact(code, data, reply, flags);
	}
    }
}
