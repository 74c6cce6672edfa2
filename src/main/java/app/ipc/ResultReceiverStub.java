/*
 * Receiving side of the result receiver binder: onTransact unpacks code-1 calls written by
 * ResultReceiverProxy and passes the code and Bundle through send() to the wrapped ResultReceiver.
 */
package app.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

public final class ResultReceiverStub extends Binder implements IResultReceiver {
	public static final int DEFAULT_CODE = 0;
	public final ResultReceiver receiver;

	public ResultReceiverStub(ResultReceiver resultReceiver) {
		this.receiver = resultReceiver;
		// Registering the descriptor lets queryLocalInterface return this object to callers in the
		// same process.
		attachInterface(this, IResultReceiver.DESCRIPTOR);
	}

	@Override
	public final IBinder asBinder() {
		return this;
	}

	@Override
	public final void send(int resultCode, Bundle resultData) {
		ResultReceiver resultReceiver = this.receiver;
		resultReceiver.send(resultCode, resultData);
	}

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		String str = IResultReceiver.DESCRIPTOR;
		Bundle bundle = null;
		// Only codes in the user-call range (1 to 0xFFFFFF) carry the descriptor token.
		if (code >= 1 && code <= 16777215) {
			data.enforceInterface(str);
		}
		switch (code) {
			case 1:
				int readInt = data.readInt();
				// A nonzero marker means the proxy wrote a Bundle; zero leaves it null.
				if (data.readInt() != 0) {
					bundle = (Bundle) Bundle.CREATOR.createFromParcel(data);
				}
				send(readInt, bundle);
				return true;
			case IBinder.INTERFACE_TRANSACTION:
				reply.writeString(str);
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
		}
	}
}
