package app.dispatch;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface whose transaction codes 1 and 2 are shared by CoreListenerProxy and
 * CoreListenerStub; all three must stay in step.
 */
public interface CoreListener extends IInterface {

    /**
     * Register a callback receiver for core service events.
     */
    void registerListener(CallLogClickListener listener)
	    throws RemoteException;

    /**
     * Dispatch an event to the core service.
     */
    void dispatchEvent(byte event, int type, byte[] data)
	    throws RemoteException;

}
