/*
 * Declares the one-method binder contract that both the result receiver proxy and stub implement.
 */
package app.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
	public static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

	void send(int resultCode, Bundle resultData) throws RemoteException;
}
