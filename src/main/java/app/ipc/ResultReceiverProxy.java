/*
 * Client side of the result receiver binder: send() writes the descriptor, the code and an
 * optional Bundle into a Parcel and transacts it to remote.
 */
package app.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ResultReceiverProxy implements IResultReceiver {
	public IBinder remote;

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	@Override
	public final void send(int resultCode, Bundle resultData) throws RemoteException {
		Parcel obtain = Parcel.obtain();
		try {
			obtain.writeInterfaceToken(IResultReceiver.DESCRIPTOR);
			obtain.writeInt(resultCode);
			if (resultData != null) {
				// The 1 or 0 marker tells the stub whether a Bundle follows.
				obtain.writeInt(1);
				resultData.writeToParcel(obtain, 0);
			} else {
				obtain.writeInt(0);
			}
			remote.transact(1, obtain, null, 1);
		} finally {
			obtain.recycle();
		}
	}
}
