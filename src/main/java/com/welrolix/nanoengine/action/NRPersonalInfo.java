/*
 * Pairs an id with a callback, and NRActionsManager reads the callback back through getCallback.
 */
package com.welrolix.nanoengine.action;

public class NRPersonalInfo
{
    private String personalInfoId;
    private NRPersonalInfoCallback callback;

    /**
     * The private no-argument constructor forces outside code to supply both an id and a callback.
     */
    private NRPersonalInfo()
    {
    }

    public NRPersonalInfo(String personalInfoId, NRPersonalInfoCallback callback)
    {
        this.personalInfoId = personalInfoId;
        this.callback = callback;
    }

    public NRPersonalInfoCallback getCallback()
    {
        return callback;
    }
}
