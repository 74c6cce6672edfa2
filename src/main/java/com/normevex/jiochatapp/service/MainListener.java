package com.normevex.jiochatapp.service;

/**
 * Callback interface the core service uses to push results and events back into the main process.
 */
public interface MainListener extends android.os.IInterface
{
    public void coreToMain(java.lang.String cmd, int errorCode, android.os.Bundle sent)
            throws android.os.RemoteException;
}
