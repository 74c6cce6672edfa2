/*
 * Delayed Runnable posted by CallManager.onPermissionCheck. It calls startCall with the stored
 * SDP, held in peerId, and notifies the callback only when startCall returns true.
 */
package app.dravino;

import listeners.CallStartCallback;

public final class CallTask implements Runnable
{

    @Override
    public final void run()
    {
        
        // Both cases behave identically; type only records which delay path scheduled the task.
        switch (type)
        {
        
        case 0:
            if (CallManager.startCall(manager, peerId) && callback != null)
                callback.onCallStarted();
            break;
        
        default:
            if (CallManager.startCall(manager, peerId) && callback != null)
                callback.onCallStarted();
            break;
        }
        
    }

    public final int type;
    public final CallManager manager;
    public final String peerId;
    public final CallStartCallback callback;

    public CallTask(CallManager manager, String peerId, CallStartCallback callback, int idx)
    {
        type = idx;
        this.manager = manager;
        this.peerId = peerId;
        this.callback = callback;
    }
}
