/*
 * Server side of the backport service binder: onTransact checks the descriptor, answers interface
 * queries, and for code 1 reads a callback binder and, when one is present, calls notifyChanged()
 * on the concrete service's delegate. Other codes go to Binder's default handling.
 */
package app.obtator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.backport.UnusedAppRestrictionsBackportServiceInternal;

public abstract class UnusedAppRestrictionsServiceStub extends Binder implements IUnusedAppRestrictionsBackportService {
	@Override
	public final IBinder asBinder() {
		return this;
	}

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		String str = IUnusedAppRestrictionsBackportService.DESCRIPTOR;
		IUnusedAppRestrictionsBackportCallback iUnusedAppRestrictionsBackportCallback;
		if (code >= 1 && code <= 16777215) {
			data.enforceInterface(str);
		}
		if (code == IBinder.INTERFACE_TRANSACTION) {
			reply.writeString(str);
			return true;
		} else if (code != 1) {
			return super.onTransact(code, data, reply, flags);
		} else {
			// A binder from this process yields its own callback object; a binder from another
			// process is wrapped in a BackportCallbackProxy.
			IBinder readStrongBinder = data.readStrongBinder();
			if (readStrongBinder == null) {
				iUnusedAppRestrictionsBackportCallback = null;
			} else {
				IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(IUnusedAppRestrictionsBackportCallback.DESCRIPTOR);
				if (queryLocalInterface == null || !(queryLocalInterface instanceof IUnusedAppRestrictionsBackportCallback)) {
					BackportCallbackProxy proxy = new BackportCallbackProxy();
					proxy.remote = readStrongBinder;
					iUnusedAppRestrictionsBackportCallback = proxy;
				} else {
					iUnusedAppRestrictionsBackportCallback = (IUnusedAppRestrictionsBackportCallback) queryLocalInterface;
				}
			}
			// The cast requires the instance to be UnusedAppRestrictionsBackportServiceInternal;
			// any other subclass would throw ClassCastException here.
			UnusedAppRestrictionsBackportServiceInternal service = (UnusedAppRestrictionsBackportServiceInternal) this;
			// A null binder skips the notification, but the call still returns true.
			if (iUnusedAppRestrictionsBackportCallback != null) {
				service.delegate.notifyChanged();
			}
			return true;
		}
	}
}
