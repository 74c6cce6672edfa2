/*
 * Wraps a remote callback binder; it makes no calls, only returns it.
 */
package app.obtator;

import android.os.IBinder;

public final class BackportCallbackProxy implements IUnusedAppRestrictionsBackportCallback {
	public IBinder remote;

	@Override
	public final IBinder asBinder() {
		return remote;
	}
}
