package app.dispatch;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/***
 * Main Interface that forwards the response message from core service to UI
 * service layer through AIDL.
 *
 */
public interface MainListener extends IInterface {

    /**
     * Dispatch an event from the core service to the application.
     *
     * @param action
     * the action being notified
     * @param errorCode
     * the error code
     * @param extras
     * the event metadata
     */
    void onEvent(String action, int errorCode,
	    android.os.Bundle extras) throws RemoteException;

}
